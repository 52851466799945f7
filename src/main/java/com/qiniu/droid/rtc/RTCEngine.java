package com.qiniu.droid.rtc;

import android.content.Context;

import com.qiniu.droid.rtc.engine.RTCEngineImpl;

import java.util.List;

/**
 * 音视频引擎
 */
public abstract class RTCEngine {
    /**
     * Always returns an RTCEngineImpl bound to this context, config and listener.
     */
    public static RTCEngine create(Context context, RTCConfig config, RoomListener listener) {
        return new RTCEngineImpl(context, config, listener);
    }

    /**
     * 加入房间
     *
     * @param token 房间 token
     */
    public void joinRoom(String token) {
        // Passes null as userData, so joinRoomWithUserData implementations must accept a null
        // second argument. This is the only concrete method here; subclasses implement the rest.
        joinRoomWithUserData(token, null);
    }

    /**
     * 加入房间
     *
     * @param token    房间 token
     * @param userData 用户自定义字符串
     */
    public abstract void joinRoomWithUserData(String token, String userData);

    /**
     * 离开房间
     */
    public abstract void leaveRoom();

    /**
     * 获取房间状态
     */
    public abstract ConnectionState getState();

    /**
     * 获取轨道构造器
     *
     * @return 轨道构造器
     */
    public abstract TrackBuilder createTrackBuilder();

    /**
     * 发布轨道
     *
     * @param mediaTrackList 需要发布的媒体轨道列表
     */
    public abstract void publishTracks(List<MediaTrack> mediaTrackList);

    /**
     * 取消发布轨道
     *
     * @param mediaTrackList 需要取消发布的媒体轨道列表
     */
    public abstract void unpublishTracks(List<MediaTrack> mediaTrackList);

    /**
     * 订阅轨道
     *
     * @param mediaTrackList 需要订阅的媒体轨道列表
     */
    public abstract void subscribeTracks(List<MediaTrack> mediaTrackList);

    /**
     * 取消订阅轨道
     *
     * @param uid 用户 ID
     */
    public abstract void unsubscribe(String uid);

    /**
     * 设置音频静音状态
     *
     * @param muted muted 是否禁音
     */
    public abstract void setMuted(boolean muted);

    /**
     * 渲染视频轨道
     *
     * @param track   需要渲染的媒体轨道
     * @param surface 需要进行渲染的 surface view
     */
    public abstract void renderTrack(MediaTrack track, QNSurfaceView surface);

    /**
     * 开始预览
     */
    public abstract void startPreview();

    /**
     * 停止预览
     */
    public abstract void stopPreview();

    /**
     * 开始采集
     */
    public abstract void startCapture();

    /**
     * 停止采集
     */
    public abstract void stopCapture();

    /**
     * 设置美颜参数
     *
     * @param config 美颜参数
     */
    public abstract void setBeautyConfig(BeautyConfig config);

    /**
     * 设置控制监听器
     *
     * @param listener 控制监听器
     */
    public abstract void setControlListener(ControlListener listener);
}
