/*
 * Wires a feedback list row's four views into its holder and clears them again on unbind. The
 * constructor looks up each id in the given row view and fails if any is absent or of the wrong
 * type. unbind nulls those fields and may be called only once.
 */
package com.cylario.software.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylario.software.R;

public class FeedbackListAdapter$FeedbackViewHolder_ViewBinding implements Unbinder {
  private FeedbackListAdapter.FeedbackViewHolder target;

  @UiThread
  public FeedbackListAdapter$FeedbackViewHolder_ViewBinding(
      FeedbackListAdapter.FeedbackViewHolder target, View source) {
    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.noRead = Utils.findRequiredViewAsType(source, R.id.noRead, "field 'noRead'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackListAdapter.FeedbackViewHolder target = this.target;
    // A second unbind throws here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.noRead = null;
    target.time = null;
    target.root = null;
  }
}
