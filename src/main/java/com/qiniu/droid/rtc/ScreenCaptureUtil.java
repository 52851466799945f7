/*
 * Entry points for screen capture: they check the OS level, start the permission request through
 * MediaProjectionHelper and pass the activity result back to it. After startScreenCapture returns
 * true, the caller must forward onActivityResult data to handleActivityResult.
 */
package com.qiniu.droid.rtc;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import com.qiniu.droid.rtc.capture.screen.MediaProjectionHelper;

import org.webrtc.Logging;

public class ScreenCaptureUtil {
    private static final String TAG = "QNScreenCaptureUtil";

    /**
     * 请求屏幕采集
     *
     * @param activity Activity
     * @return 是否已发起请求
     */
    public static boolean startScreenCapture(Activity activity) {
        // Screen capture needs API 21 (LOLLIPOP); below that nothing is requested.
        if (!isScreenCaptureSupported()) {
            Logging.e(TAG, "OS API < 21, unable to use screen capture");
            return false;
        }
        MediaProjectionHelper.requestScreenCapture(activity);
        // True means only that the request was started, not that the user granted it.
        return true;
    }

    /**
     * 当前系统是否支持录屏功能，需要 Android 5.0+
     */
    public static boolean isScreenCaptureSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }


    /**
     * 处理屏幕采集授权结果
     *
     * @param requestCode 授权请求码
     * @param resultCode  授权结果码
     * @param data        授权结果对应的 Intent
     * @return 授权结果是否有效
     */
    public static boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return MediaProjectionHelper.handleActivityResult(requestCode, resultCode, data);
    }
}
