/*
 * Binds the single comment-count label of a CirclePostDetailAdapter.CommentTopViewHolder and
 * clears it on unbind. Construction fails if the id is missing. A second unbind throws because the
 * holder reference is already null.
 */
package com.cylario.software.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylario.software.R;

public class CirclePostDetailAdapter$CommentTopViewHolder_ViewBinding implements Unbinder {
  private CirclePostDetailAdapter.CommentTopViewHolder target;

  @UiThread
  public CirclePostDetailAdapter$CommentTopViewHolder_ViewBinding(
      CirclePostDetailAdapter.CommentTopViewHolder target, View source) {
    this.target = target;

    // Must be a TextView, because the adapter writes the count title into it.
    target.commentNum = Utils.findRequiredViewAsType(source, R.id.commentNum, "field 'commentNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CirclePostDetailAdapter.CommentTopViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commentNum = null;
  }
}
