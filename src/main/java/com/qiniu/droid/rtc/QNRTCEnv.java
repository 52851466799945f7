/*
 * Process-wide static setup: init records that it ran and hands the Context to three singletons.
 * The log level and the native logging switch are kept as global settings.
 */
package com.qiniu.droid.rtc;

import android.content.Context;

import com.qiniu.droid.rtc.media.MediaFactoryHolder;
import com.qiniu.droid.rtc.util.DeviceManager;
import com.qiniu.droid.rtc.util.SdkInitializer;

import org.webrtc.Logging;

/**
 * 音视频环境上下文
 */
public class QNRTCEnv {
    private static boolean initialized = false;
    private static LogLevel logLevel = LogLevel.INFO;

    public static void init(Context context) {
        // Set before the three init calls, so it stays true even if one of them throws.
        initialized = true;
        Logging.i("QNRTCEnv", "QNRTCEnv init, version: WebRTC-f31eb9;QNDroidRTC-2.4.0");
        MediaFactoryHolder.getInstance().init(context);
        DeviceManager.getInstance().init(context);
        SdkInitializer.getInstance().init(context);
    }

    /**
     * 非线程安全，多线程使用时，需要注意加锁
     * 设置日志等级
     */
    public static void setLogLevel(LogLevel level) {
        QNRTCEnv.logLevel = level;
    }


    /**
     * 获取日志等级
     */
    public static LogLevel getLogLevel() {
        return QNRTCEnv.logLevel;
    }

    /**
     * 设置是否开启底层 WebRtc 的本地日志输出
     *
     * @param enabled 是否打开底层 WebRtc 的本地日志
     */
    public static void setLoggingEnabled(boolean enabled) {
        // Forwarded to DeviceManager; nothing is stored here, so getLogLevel is unaffected.
        DeviceManager.getInstance().setLoggingEnabled(enabled);
    }
}
