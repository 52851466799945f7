package com.cylario.software.utils;

import com.cylario.software.MyApplication;

import java.io.File;

/**
 * Helpers for the screens: paths and sizes.
 */
public class DisplayUtils {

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
