package com.cylario.software.utils;

import android.net.Uri;

import androidx.annotation.DrawableRes;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * Loads pictures into Fresco's views: from a web address, decoded at the view's size, or from the
 * app's drawables.
 */
public class ImageLoader {

  public static void loadImage(Uri uri, SimpleDraweeView view, int width, int height) {
    view.setController(Fresco.newDraweeControllerBuilder()
        .setImageRequest(ImageRequestBuilder.newBuilderWithSource(uri)
            .setResizeOptions(width > 0 && height > 0 ? new ResizeOptions(width, height) : null).build())
        .setOldController(view.getController())
        .build());
  }

  public static void loadResource(SimpleDraweeView view, @DrawableRes int resId) {
    view.setController(null);
    view.setActualImageResource(resId);
  }
}
