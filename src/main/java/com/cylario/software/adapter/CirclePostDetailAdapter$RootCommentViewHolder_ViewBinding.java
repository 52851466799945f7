/*
 * Binds the seven view fields of a CirclePostDetailAdapter.RootCommentViewHolder, a top-level
 * comment row, and releases them. Each field is looked up by id in source and cast, throwing on a
 * missing or mistyped view. unbind nulls them all and refuses to run twice. Unlike the reply-row
 * binding, it has no circle or showMore views.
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

public class CirclePostDetailAdapter$RootCommentViewHolder_ViewBinding implements Unbinder {
  private CirclePostDetailAdapter.RootCommentViewHolder target;

  @UiThread
  public CirclePostDetailAdapter$RootCommentViewHolder_ViewBinding(
      CirclePostDetailAdapter.RootCommentViewHolder target, View source) {
    this.target = target;

    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", SimpleDraweeView.class);
    target.praiseSum = Utils.findRequiredViewAsType(source, R.id.praiseSum, "field 'praiseSum'", TextView.class);
    // Delete icon, bound as an ImageView, which the adapter shows or hides for each comment.
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", ImageView.class);
    target.account = Utils.findRequiredViewAsType(source, R.id.account, "field 'account'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    // ReadMoreTextView that holds the comment body text.
    target.comments = Utils.findRequiredViewAsType(source, R.id.comments, "field 'comments'", ReadMoreTextView.class);
    target.reply = Utils.findRequiredViewAsType(source, R.id.reply, "field 'reply'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CirclePostDetailAdapter.RootCommentViewHolder target = this.target;
    // Guards against a second unbind once target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.head = null;
    target.praiseSum = null;
    target.delete = null;
    target.account = null;
    target.time = null;
    target.comments = null;
    target.reply = null;
  }
}
