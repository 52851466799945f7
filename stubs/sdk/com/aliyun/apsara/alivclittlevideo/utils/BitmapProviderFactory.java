/* Stand-in for a utility of Aliyun's little-video demo module (never published): the pictures of the praise
   burst, here small red hearts drawn as discs. */
package com.aliyun.apsara.alivclittlevideo.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.sum.slike.BitmapProvider;

public class BitmapProviderFactory {
  public static BitmapProvider.Provider getHDProvider(Context context) {
    int size = (int) (16 * context.getResources().getDisplayMetrics().density);
    Bitmap heart = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setColor(Color.rgb(0xE9, 0x43, 0x59));
    new Canvas(heart).drawCircle(size / 2f, size / 2f, size / 2f, paint);
    return () -> heart;
  }
}
