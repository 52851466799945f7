/*
 * Passes the image picker's load requests to Glide through one shared instance. Full images all go
 * through the plain loadImage, folder covers go through loadGridImage with a centre crop, and GIFs
 * are loaded as animations.
 */
package com.cylario.software.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * Loads the picture selector's images with Glide.
 */
public class PickerImageEngine implements ImageEngine {
  private static final PickerImageEngine instance = new PickerImageEngine();

  public static PickerImageEngine getInstance() {
    return instance;
  }

  @Override
  public void loadImage(Context context, String url, ImageView imageView) {
    // Glide.with(context) ties the request to that context's lifecycle.
    Glide.with(context).load(url).into(imageView);
  }

  /**
   * Long pictures take the same path as the plain overload and load straight into imageView.
   */
  @Override
  public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView,
                        OnImageCompleteCallback callback) {
    loadImage(context, url, imageView);
  }

  @Override
  public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView) {
    loadImage(context, url, imageView);
  }

  @Override
  public void loadFolderImage(Context context, String url, ImageView imageView) {
    // Folder covers are drawn like grid cells, centre-cropped to fill the ImageView.
    loadGridImage(context, url, imageView);
  }

  @Override
  public void loadAsGifImage(Context context, String url, ImageView imageView) {
    Glide.with(context).asGif().load(url).into(imageView);
  }

  @Override
  public void loadGridImage(Context context, String url, ImageView imageView) {
    Glide.with(context).load(url).centerCrop().into(imageView);
  }
}
