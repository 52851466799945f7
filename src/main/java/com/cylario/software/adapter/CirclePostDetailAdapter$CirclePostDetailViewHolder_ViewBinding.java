/*
 * Fills the fifteen view fields of a CirclePostDetailAdapter.CirclePostDetailViewHolder, the post
 * header row, from its inflated layout, and clears them on unbind. The constructor resolves each
 * id inside source and casts it to the field's type. An id that is missing from the layout, or
 * that names a view of another type, fails when the holder is built rather than later during
 * binding. unbind nulls every field and drops the holder reference, so a binding can be released
 * only once.
 */
package com.cylario.software.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cylario.software.R;
import com.cylario.software.customview.FontIconView;

public class CirclePostDetailAdapter$CirclePostDetailViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to reject a repeated call.
   */
  private CirclePostDetailAdapter.CirclePostDetailViewHolder target;

  @UiThread
  public CirclePostDetailAdapter$CirclePostDetailViewHolder_ViewBinding(
      CirclePostDetailAdapter.CirclePostDetailViewHolder target, View source) {
    this.target = target;

    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", SimpleDraweeView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    // The containers are bound as ConstraintLayout, so these ids must name ConstraintLayout views
    // in the layout, or the typed lookup throws.
    target.circle_layout = Utils.findRequiredViewAsType(source, R.id.circle_layout, "field 'circle_layout'", ConstraintLayout.class);
    target.tv_circle_layout = Utils.findRequiredViewAsType(source, R.id.tv_circle_layout, "field 'tv_circle_layout'", TextView.class);
    target.location_layout = Utils.findRequiredViewAsType(source, R.id.location_layout, "field 'location_layout'", ConstraintLayout.class);
    target.tv_location_layout = Utils.findRequiredViewAsType(source, R.id.tv_location_layout, "field 'tv_location_layout'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.video_or_image_layout = Utils.findRequiredViewAsType(source, R.id.video_or_image_layout, "field 'video_or_image_layout'", ConstraintLayout.class);
    // Nested list that the adapter later fills with image or video items, giving it its own layout
    // manager.
    target.image_recycleview = Utils.findRequiredViewAsType(source, R.id.image_recycleview, "field 'image_recycleview'", RecyclerView.class);
    target.read = Utils.findRequiredViewAsType(source, R.id.read, "field 'read'", TextView.class);
    // FontIconView whose text the adapter swaps to another glyph when the like state changes.
    target.icon_like = Utils.findRequiredViewAsType(source, R.id.icon_like, "field 'icon_like'", FontIconView.class);
    target.tv_like = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tv_like'", TextView.class);
    target.like_layout = Utils.findRequiredViewAsType(source, R.id.like_layout, "field 'like_layout'", ConstraintLayout.class);
    target.disclaimer = Utils.findRequiredViewAsType(source, R.id.disclaimer, "field 'disclaimer'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CirclePostDetailAdapter.CirclePostDetailViewHolder target = this.target;
    // Throwing here stops a second unbind from running against fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logo = null;
    target.name = null;
    target.time = null;
    target.circle_layout = null;
    target.tv_circle_layout = null;
    target.location_layout = null;
    target.tv_location_layout = null;
    target.title = null;
    target.video_or_image_layout = null;
    target.image_recycleview = null;
    target.read = null;
    target.icon_like = null;
    target.tv_like = null;
    target.like_layout = null;
    target.disclaimer = null;
  }
}
