package com.qiniu.droid.rtc;

/**
 * Callbacks for incoming control messages and mute state changes.
 */
public interface ControlListener {

    /**
     * 收到消息
     *
     * @param message 消息内容
     */
    void onMessage(String message);


    /**
     * 静音状态变化
     *
     * @param muted 是否静音
     */
    void onMutedChanged(boolean muted);
}
