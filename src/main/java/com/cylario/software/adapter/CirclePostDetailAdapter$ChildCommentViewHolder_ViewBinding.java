/*
 * Binds the nine view fields of a CirclePostDetailAdapter.ChildCommentViewHolder to the matching
 * views in a reply row, and clears them again. The constructor looks up each view by id inside the
 * given source view and casts it to the field's type, failing at once when one is missing. unbind
 * nulls the same fields and can run only once per binding.
 */
package com.cylario.software.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cylario.software.R;
import com.cylario.software.customview.ReadMoreTextView;

public class CirclePostDetailAdapter$ChildCommentViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private CirclePostDetailAdapter.ChildCommentViewHolder target;

  @UiThread
  public CirclePostDetailAdapter$ChildCommentViewHolder_ViewBinding(
      CirclePostDetailAdapter.ChildCommentViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class, so
    // the reply-row layout must contain all nine ids with these types.
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", SimpleDraweeView.class);
    target.praiseSum = Utils.findRequiredViewAsType(source, R.id.praiseSum, "field 'praiseSum'", TextView.class);
    target.account = Utils.findRequiredViewAsType(source, R.id.account, "field 'account'", TextView.class);
    target.comments = Utils.findRequiredViewAsType(source, R.id.comments, "field 'comments'", ReadMoreTextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.circle = Utils.findRequiredViewAsType(source, R.id.circle, "field 'circle'", SimpleDraweeView.class);
    target.reply = Utils.findRequiredViewAsType(source, R.id.reply, "field 'reply'", TextView.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", ImageView.class);
    target.showMore = Utils.findRequiredViewAsType(source, R.id.showMore, "field 'showMore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CirclePostDetailAdapter.ChildCommentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.head = null;
    target.praiseSum = null;
    target.account = null;
    target.comments = null;
    target.time = null;
    target.circle = null;
    target.reply = null;
    target.delete = null;
    target.showMore = null;
  }
}
