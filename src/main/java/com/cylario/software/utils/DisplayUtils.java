package com.cylario.software.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.DrawableRes;

import com.cylario.software.MyApplication;
import com.cylario.software.R;
import com.cylario.software.activity.WebViewActivity;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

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

  public static int dip2px(float dp) {
    return (int) (dp * MyApplication.getInstance().getResources().getDisplayMetrics().density + 0.5f);
  }

  public static int getScreenWidth() {
    return MyApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
  }

  public static int getScreenHeight() {
    return MyApplication.getInstance().getResources().getDisplayMetrics().heightPixels;
  }

  /** A count as shown to users: 9999, then 1.2万. */
  public static String formatCount(int count) {
    if (count < 10000) return String.valueOf(count);
    return String.format(java.util.Locale.ROOT, "%.1f万", count / 10000f).replace(".0万", "万");
  }

  public static void hideSoftInput(Activity activity) {
    View focus = activity.getCurrentFocus();
    InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    if (focus != null && manager != null) manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
  }

  /** The query that makes the image server send the picture scaled and cropped to w x h. */
  public static String getImageSizeSuffix(int width, int height) {
    return "?x-oss-process=image/resize,m_fill,w_" + width + ",h_" + height;
  }

  /** The shared folder of the given kind (e.g. Environment.DIRECTORY_PICTURES), created if missing. */
  public static File getExternalPublicDir(String type) {
    File dir = Environment.getExternalStoragePublicDirectory(type);
    dir.mkdirs();
    return dir;
  }

  public static String getTimeStamp() {
    return String.valueOf(System.currentTimeMillis());
  }

  public static void saveBitmap(String path, Bitmap bitmap) {
    try (FileOutputStream out = new FileOutputStream(path)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /** Opens the link in the app's web page screen; title and logo describe it when it is shared. */
  public static void openUrl(Context context, String url, String title, String logo) {
    WebViewActivity.start(context, url);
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

  /** The theme's accent colour. */
  public static int getThemeColor(Context context) {
    TypedValue value = new TypedValue();
    context.getTheme().resolveAttribute(R.attr.colorAccent, value, true);
    return value.data;
  }
}
