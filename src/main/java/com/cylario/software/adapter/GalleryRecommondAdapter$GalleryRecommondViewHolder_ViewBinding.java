/*
 * Wires a recommended-gallery cell's cover image, title and count views into its holder and
 * releases them on unbind. The constructor requires each id to exist in the cell view with the
 * matching type and fails otherwise. unbind clears the target and those three fields, and it
 * throws if called a second time.
 */
package com.cylario.software.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cylario.software.R;

public class GalleryRecommondAdapter$GalleryRecommondViewHolder_ViewBinding implements Unbinder {
  private GalleryRecommondAdapter.GalleryRecommondViewHolder target;

  @UiThread
  public GalleryRecommondAdapter$GalleryRecommondViewHolder_ViewBinding(
      GalleryRecommondAdapter.GalleryRecommondViewHolder target, View source) {
    this.target = target;

    target.gallery_iv_recommond = Utils.findRequiredViewAsType(source, R.id.gallery_iv_recommond, "field 'gallery_iv_recommond'", SimpleDraweeView.class);
    target.gallery_tv_recommond_content = Utils.findRequiredViewAsType(source, R.id.gallery_tv_recommond_content, "field 'gallery_tv_recommond_content'", TextView.class);
    target.gallery_tv_recommond_count = Utils.findRequiredViewAsType(source, R.id.gallery_tv_recommond_count, "field 'gallery_tv_recommond_count'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryRecommondAdapter.GalleryRecommondViewHolder target = this.target;
    // Because the first unbind nulls target, any later unbind fails here instead of touching the
    // holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gallery_iv_recommond = null;
    target.gallery_tv_recommond_content = null;
    target.gallery_tv_recommond_count = null;
  }
}
