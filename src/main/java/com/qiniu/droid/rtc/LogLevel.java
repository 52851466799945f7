package com.qiniu.droid.rtc;

/**
 * 日志级别
 */
public enum LogLevel {
    /**
     * 显示含有敏感信息的详细日志
     */
    SENSITIVE,

    /**
     * 显示详细日志
     */
    VERBOSE,

    /**
     * 显示常规信息性消息日志
     */
    INFO,

    /**
     * 显示警告日志
     */
    WARNING,

    /**
     * 显示错误日志
     */
    ERROR,

    /**
     * 关闭日志
     */
    NONE,
}
