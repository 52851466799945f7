package com.qiniu.droid.rtc;

import com.qiniu.droid.rtc.stats.QualityStats;

import java.util.List;

/**
 * Room event callbacks with no default methods, so every implementation must define all of them.
 * onTrackStatsList and onTrackStats carry the same kind of per-track statistics, either as a list
 * or as a single entry.
 */
public interface RoomListener {
    /**
     * 加入房间成功回调
     */
    void onJoined();

    /**
     * 引擎错误回调
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    void onError(int code, String msg);

    /**
     * 远端用户加入房间通知
     *
     * @param uid 加入房间用户 ID
     */
    void onUserJoined(String uid);

    /**
     * 远端用户离开房间通知
     *
     * @param uid 退出房间用户 ID
     */
    void onUserLeft(String uid);

    /**
     * 远端用户发布资源通知
     *
     * @param uid 用户 ID
     */
    void onUserPublished(String uid, List<MediaTrack> mediaTrackList);

    /**
     * 远端用户取消发布资源通知
     *
     * @param uid 用户 ID
     */
    void onUserUnpublished(String uid, List<MediaTrack> mediaTrackList);

    /**
     * 订阅用户轨道通知
     *
     * @param uid           用户 ID
     * @param mediaTrackList 订阅列表
     */
    void onUserSubscribed(String uid, List<MediaTrack> mediaTrackList);

    /**
     * 取消订阅用户轨道通知
     *
     * @param uid           用户 ID
     * @param mediaTrackList 取消订阅列表
     */
    void onUserUnsubscribed(String uid, List<MediaTrack> mediaTrackList);

    /**
     * 网络状态变化通知
     *
     * @param connection 连接状态
     */
    void onConnectionInfo(ConnectionInfo connection);

    /**
     * 房间状态变化通知
     *
     * @param state 房间状态
     */
    void onStateChanged(ConnectionState state);

    /**
     * 本地发布轨道通知
     *
     * @param tracks 已发布的轨道列表
     */
    void onTracksPublished(List<MediaTrack> tracks);

    /**
     * 音视频质量统计
     *
     * @param stats 质量统计信息
     */
    void onStats(QualityStats stats);

    /**
     * 轨道质量统计
     *
     * @param trackStats 轨道统计信息列表
     */
    void onTrackStatsList(List<TrackStats> trackStats);

    /**
     * 轨道质量统计
     *
     * @param trackStats 轨道统计信息
     */
    void onTrackStats(TrackStats trackStats);

    /**
     * 远端用户广播消息通知
     *
     * @param uid     用户 ID
     * @param message 广播消息
     */
    void onUserMessage(String uid, String message);
}
