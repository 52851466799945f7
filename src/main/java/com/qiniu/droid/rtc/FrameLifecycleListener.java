package com.qiniu.droid.rtc;

/**
 * Deprecated start, size change and stop notifications for a frame stream.
 */
@Deprecated
public interface FrameLifecycleListener {
    /**
     * 帧数据开始回调时调用
     */
    void onStart();

    /**
     * 分辨率改变通知
     *
     * @param width  宽
     * @param height 高
     */
    void onSizeChanged(int width, int height);

    /**
     * 帧数据停止回调时调用
     */
    void onStop();
}
