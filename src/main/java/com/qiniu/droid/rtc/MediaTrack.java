/*
 * Describes one media track: its id, owning user, kind, master flag, mute flag and a free-form
 * tag, and renders them as a compact string. Id, user and kind have no setters here, so only
 * subclasses or same-package code can fill them. Master, mute and tag change through setters with
 * no synchronization.
 */
package com.qiniu.droid.rtc;

import android.text.TextUtils;

public class MediaTrack {
    protected String trackId;           // 轨道 ID
    protected String userId;            // 用户 ID
    protected MediaKind kind;           // 媒体类型
    private boolean master;             // 是否为主轨道
    private boolean muted;              // 是否静音
    private String tag;                 // 自定义扩展

    /**
     * 获取轨道 ID
     */
    public String getTrackId() {
        return this.trackId;
    }

    /**
     * 获取用户 ID
     */
    public String getUserId() {
        return this.userId;
    }

    /**
     * 获取媒体类型
     */
    public MediaKind getKind() {
        return this.kind;
    }

    /**
     * 是否为主轨道
     */
    public boolean isMaster() {
        return master;
    }

    /**
     * 设置主轨道
     *
     * @param master true：主轨道
     */
    public void setMaster(boolean master) {
        this.master = master;
    }

    /**
     * 是否静音
     *
     * @return true：已静音
     */
    public boolean isMuted() {
        return this.muted;
    }

    /**
     * 设置是否静音
     *
     * @param muted true：静音
     */
    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    /**
     * 获取自定义扩展
     *
     * @return 自定义扩展内容
     */
    public String getTag() {
        return tag;
    }

    /**
     * 设置自定义扩展
     *
     * @param tag 自定义扩展内容
     */
    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * 是否为音频
     *
     * @return true :音频类型
     */
    public boolean isAudio() {
        // Comparing from the constant side makes a null kind return false instead of throwing.
        return MediaKind.AUDIO.equals(getKind());
    }

    /**
     * 是否为视频
     *
     * @return true :视频类型
     */
    public boolean isVideo() {
        return MediaKind.VIDEO.equals(getKind());
    }

    /**
     * 打印描述
     *
     * @return 格式化输出的字符串
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder()
                .append("{")
                .append("trackId: ").append(getTrackId())
                .append(", master: ").append(isMaster());

        // With a null kind the kind entry is left out rather than throwing.
        if (this.getKind() != null) {
            builder.append(", kind: ").append(this.getKind().name());
        }

        // TextUtils.isEmpty treats null and an empty string alike, so both omit the tag, e.g.
        // {trackId: t1, master: true, kind: VIDEO, muted: false}.
        if (!TextUtils.isEmpty(this.getTag())) {
            builder.append(", tag: ").append(this.getTag());
        }

        builder.append(", muted: ").append(isMuted())
                .append("}");

        return builder.toString();
    }
}
