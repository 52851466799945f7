/*
 * Receives video frames either as a texture buffer or as a byte array with format, size and
 * rotation, plus start and stop notifications.
 */
package com.qiniu.droid.rtc;

import org.webrtc.VideoFrame;

public interface VideoFrameCallback {
    void onStart();

    void onTextureFrame(VideoFrame.TextureBuffer buffer, long timeStampNs);

    void onI420Frame(byte[] yuvData, int format, int width, int height, int rotation, long timeStampNs);

    void onStop();
}
