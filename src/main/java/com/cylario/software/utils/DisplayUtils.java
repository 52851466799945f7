package com.cylario.software.utils;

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

  /** Device pixels for the given density-independent pixels. */
  public static int dip2px(float dp) {
    return (int) (dp * MyApplication.getInstance().getResources().getDisplayMetrics().density + 0.5f);
  }

  /**
   * Shows the image at the url in the view, decoded at about width x height pixels; the
   * placeholder shows while it loads, and alone when there is no url.
   */
  public static void loadImage(SimpleDraweeView view, int width, int height, String url,
      @DrawableRes int placeholder) {
    view.getHierarchy().setPlaceholderImage(placeholder);
    view.setController(Fresco.newDraweeControllerBuilder()
        .setOldController(view.getController())
        .setImageRequest(TextUtils.isEmpty(url) ? null
            : ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setResizeOptions(new ResizeOptions(width, height)).build())
        .build());
  }
}
