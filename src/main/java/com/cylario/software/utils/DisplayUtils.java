package com.cylario.software.utils;

import android.content.res.Resources;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.DrawableRes;

import com.cylario.software.MyApplication;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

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

  /** The screen's width in pixels. */
  public static int getScreenWidth() {
    return Resources.getSystem().getDisplayMetrics().widthPixels;
  }

  /** Density-independent pixels to pixels. */
  public static int dip2px(float dp) {
    return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
  }

  /** Shows the image at the url, decoded at about width x height; the placeholder while loading or with no url. */
  public static void loadImage(SimpleDraweeView view, int width, int height, String url, @DrawableRes int placeholder) {
    view.getHierarchy().setPlaceholderImage(placeholder);
    view.setController(TextUtils.isEmpty(url) ? null : Fresco.newDraweeControllerBuilder()
        .setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
            .setResizeOptions(new ResizeOptions(width, height)).build())
        .setOldController(view.getController())
        .build());
  }
}
