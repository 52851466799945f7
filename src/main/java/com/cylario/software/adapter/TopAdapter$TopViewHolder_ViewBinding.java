/*
 * Wires the views of one pinned-list row into a TopViewHolder and clears them again. The
 * constructor looks up each required view by id in the row's root view and stores it in the
 * matching holder field. unbind later nulls those fields and drops the holder, and it may run only
 * once per binding.
 */
package com.cylario.software.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylario.software.R;

public class TopAdapter$TopViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind sets it to null, and that null is how a second unbind is
   * detected.
   */
  private TopAdapter.TopViewHolder holder;

  @UiThread
  public TopAdapter$TopViewHolder_ViewBinding(TopAdapter.TopViewHolder holder, View source) {
    this.holder = holder;

    // Each lookup throws if the id is missing or the view has another type, and the message names
    // the field.
    holder.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    holder.special = Utils.findRequiredViewAsType(source, R.id.special, "field 'special'", TextView.class);
    holder.merchant = Utils.findRequiredViewAsType(source, R.id.merchant, "field 'merchant'", TextView.class);
    holder.comments = Utils.findRequiredViewAsType(source, R.id.comments, "field 'comments'", TextView.class);
    holder.plays_or_reads = Utils.findRequiredViewAsType(source, R.id.plays_or_reads, "field 'plays_or_reads'", TextView.class);
    holder.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    holder.divide = Utils.findRequiredView(source, R.id.divide, "field 'divide'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TopAdapter.TopViewHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.title = null;
    holder.special = null;
    holder.merchant = null;
    holder.comments = null;
    holder.plays_or_reads = null;
    holder.time = null;
    holder.divide = null;
  }
}
