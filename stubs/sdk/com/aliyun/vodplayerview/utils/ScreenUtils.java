/* Stand-in for the Aliyun player demo module's ScreenUtils: the screen's size in pixels. */
package com.aliyun.vodplayerview.utils;

import android.content.Context;

public class ScreenUtils {
  public static int getWidth(Context context) {
    return context.getResources().getDisplayMetrics().widthPixels;
  }

  public static int getHeight(Context context) {
    return context.getResources().getDisplayMetrics().heightPixels;
  }
}
