package com.cylario.software.utils;

import android.os.SystemClock;

import com.cylario.software.MyApplication;

import java.io.File;

/**
 * Helpers for the screens: paths and sizes.
 */
public class DisplayUtils {
  private static long lastClickTime = Long.MIN_VALUE / 2;

  /** True when the last click came less than {@code ms} milliseconds ago; counts this click. */
  public static boolean isFastClick(int ms) {
    long now = SystemClock.elapsedRealtime();
    boolean fast = now - lastClickTime < ms;
    lastClickTime = now;
    return fast;
  }

  /** The app's own folder of the given kind (e.g. Environment.DIRECTORY_MOVIES), created if missing. */
  public static String getCachePath(String type) {
    File dir = MyApplication.getInstance().getExternalFilesDir(type);
    if (dir == null) {
      dir = new File(MyApplication.getInstance().getCacheDir(), type);
    }
    dir.mkdirs();
    return dir.getAbsolutePath();
  }
}
