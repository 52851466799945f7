/*
 * Wires a gallery pager page's touch layout, image view and recommendation list into its holder
 * and clears them on unbind. The constructor requires all three ids to exist in the page view with
 * the matching types and fails otherwise. The touch layout field comes from
 * gallery_viewpager_smart_touch and the list field from recommend_recycleview_gallery.
 */
package com.cylario.software.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cylario.software.R;
import com.cylario.software.customview.SmartTouchLayout;

public class GalleryViewpagerAdapter$GalleryViewHolder_ViewBinding implements Unbinder {
  private GalleryViewpagerAdapter.GalleryViewHolder target;

  @UiThread
  public GalleryViewpagerAdapter$GalleryViewHolder_ViewBinding(
      GalleryViewpagerAdapter.GalleryViewHolder target, View source) {
    this.target = target;

    target.smartTouchLayout = Utils.findRequiredViewAsType(source, R.id.gallery_viewpager_smart_touch, "field 'smartTouchLayout'", SmartTouchLayout.class);
    target.item_gallery = Utils.findRequiredViewAsType(source, R.id.item_gallery, "field 'item_gallery'", SimpleDraweeView.class);
    target.ry_recommond_gallery = Utils.findRequiredViewAsType(source, R.id.recommend_recycleview_gallery, "field 'ry_recommond_gallery'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryViewpagerAdapter.GalleryViewHolder target = this.target;
    // Only one unbind is allowed; a second one finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartTouchLayout = null;
    target.item_gallery = null;
    target.ry_recommond_gallery = null;
  }
}
