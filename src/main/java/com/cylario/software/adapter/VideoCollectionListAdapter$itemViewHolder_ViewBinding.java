/*
 * Wires the eleven views of a collection list row into an itemViewHolder and clears them again.
 * The constructor looks up each view by id in the row's root, typed as a text view, drawee view or
 * constraint layout as declared. It throws with the field name when an id is missing or the type
 * differs. unbind drops the holder reference first and then nulls every field, so the same binding
 * cannot be cleared twice.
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

public class VideoCollectionListAdapter$itemViewHolder_ViewBinding implements Unbinder {
  /**
   * This is non-null from construction until unbind, and its null value is what makes a repeated
   * unbind throw.
   */
  private VideoCollectionListAdapter.itemViewHolder holder;

  @UiThread
  public VideoCollectionListAdapter$itemViewHolder_ViewBinding(VideoCollectionListAdapter.itemViewHolder holder,
      View source) {
    this.holder = holder;

    holder.position = Utils.findRequiredViewAsType(source, R.id.position, "field 'position'", TextView.class);
    holder.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", SimpleDraweeView.class);
    holder.play = Utils.findRequiredViewAsType(source, R.id.play, "field 'play'", SimpleDraweeView.class);
    holder.play_layout = Utils.findRequiredViewAsType(source, R.id.play_layout, "field 'play_layout'", ConstraintLayout.class);
    holder.duration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'duration'", TextView.class);
    holder.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    holder.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ConstraintLayout.class);
    // merchant, comments, plays_or_reads and time must all exist in the layout, even though the
    // adapter hides merchant and comments on every bind.
    holder.merchant = Utils.findRequiredViewAsType(source, R.id.merchant, "field 'merchant'", TextView.class);
    holder.comments = Utils.findRequiredViewAsType(source, R.id.comments, "field 'comments'", TextView.class);
    holder.plays_or_reads = Utils.findRequiredViewAsType(source, R.id.plays_or_reads, "field 'plays_or_reads'", TextView.class);
    holder.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoCollectionListAdapter.itemViewHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.position = null;
    holder.logo = null;
    holder.play = null;
    holder.play_layout = null;
    holder.duration = null;
    holder.title = null;
    holder.root = null;
    holder.merchant = null;
    holder.comments = null;
    holder.plays_or_reads = null;
    holder.time = null;
  }
}
