package com.qiniu.droid.rtc;

import org.webrtc.VideoFrame;

/**
 * Receives each video frame as a WebRTC VideoFrame.
 */
public interface VideoFrameListener {
    /**
     * 获得实时的视频帧
     *
     * @param videoFrame 视频帧
     */
    void onVideoFrame(VideoFrame videoFrame);
}
