package com.qiniu.droid.rtc;

/**
 * 连接状态
 */
public enum ConnectionState {
    /**
     * 初始状态
     */
    IDLE,

    /**
     * 正在连接
     */
    CONNECTING,

    /**
     * 已连接
     */
    CONNECTED,

    /**
     * 正在重连
     */
    RECONNECTING,

    /**
     * 已重连成功
     */
    RECONNECTED

}
