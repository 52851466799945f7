/*
 * Wires the seven views of a collection-content card into an itemViewHolder and clears them again.
 * The constructor finds each view by id in the card's root and stores it in the holder. It throws
 * with the field name if a view is missing or has another type. unbind nulls every field and the
 * holder reference, so a second call throws.
 */
package com.cylario.software.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cylario.software.R;

public class VideoCollectionContentsAdapter$itemViewHolder_ViewBinding implements Unbinder {
  /**
   * This is null once unbind has run, and unbind checks it before clearing anything.
   */
  private VideoCollectionContentsAdapter.itemViewHolder holder;

  @UiThread
  public VideoCollectionContentsAdapter$itemViewHolder_ViewBinding(VideoCollectionContentsAdapter.itemViewHolder holder,
      View source) {
    this.holder = holder;

    // logo and play must be drawee views, and play_layout and root must be constraint layouts, or
    // the lookup fails.
    holder.position = Utils.findRequiredViewAsType(source, R.id.position, "field 'position'", TextView.class);
    holder.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", SimpleDraweeView.class);
    holder.play = Utils.findRequiredViewAsType(source, R.id.play, "field 'play'", SimpleDraweeView.class);
    holder.play_layout = Utils.findRequiredViewAsType(source, R.id.play_layout, "field 'play_layout'", ConstraintLayout.class);
    holder.duration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'duration'", TextView.class);
    holder.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    holder.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoCollectionContentsAdapter.itemViewHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.position = null;
    holder.logo = null;
    holder.play = null;
    holder.play_layout = null;
    holder.duration = null;
    holder.title = null;
    holder.root = null;
  }
}
