package com.qiniu.droid.rtc;

/**
 * 轨道构造器
 */
public abstract class TrackBuilder {

    /**
     * 设置类型
     *
     * @param type 轨道类型
     */
    public abstract TrackBuilder setSource(TrackSource type);

    /**
     * 设置分辨率
     *
     * @param videoFormat 视频格式
     */
    public abstract TrackBuilder setFormat(VideoFormat videoFormat);

    /**
     * 设置最大码率
     *
     * @param maxBitrate 最大码率
     */
    public abstract TrackBuilder setMaxBitrate(int maxBitrate);

    /**
     * 设置轨道自定义标签
     *
     * @param tag 标签
     */
    public abstract TrackBuilder setTag(String tag);

    /**
     * 设置主轨道
     *
     * @param master true：主轨道
     */
    public abstract TrackBuilder setMaster(boolean master);

    /**
     * 创建媒体轨道
     */
    public abstract MediaTrack build();
}
