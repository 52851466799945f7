/* Stand-in for the toast helper of Aliyun's short-video demo modules (com.aliyun.svideo.common, never
   published): shows the text as an Android toast, the long one when the duration asks for more than the
   short one lasts. */
package com.aliyun.svideo.common.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
  private static final int SHORT_MILLIS = 2000;

  public static void show(Context context, String text, int durationMillis) {
    Toast.makeText(context, text, durationMillis > SHORT_MILLIS ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
  }
}
