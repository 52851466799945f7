/*
 * Binds CirclePostDetailActivity's views: the constructor finds each view by id in source and
 * assigns it to the activity's field, and unbind releases them. writeComment is also wired to the
 * activity's onViewClicked through a debouncing listener, and that view is kept here so unbind can
 * detach the listener. Every lookup is required, so a missing id or a wrong view type fails while
 * binding.
 */
package com.cylario.software.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.cylario.software.R;
import com.cylario.software.customview.FontIconView;
import com.sum.slike.SuperLikeLayout;

public class CirclePostDetailActivity_ViewBinding implements Unbinder {
  private CirclePostDetailActivity target;

  /**
   * Kept apart from the target's field because unbind nulls that field before removing the
   * listener.
   */
  private View writeCommentView;

  @UiThread
  public CirclePostDetailActivity_ViewBinding(final CirclePostDetailActivity target, View source) {
    this.target = target;

    View view;
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", FontIconView.class);
    target.right_icon = Utils.findRequiredViewAsType(source, R.id.right_icon, "field 'right_icon'", FontIconView.class);
    target.activity_title = Utils.findRequiredViewAsType(source, R.id.activity_title, "field 'activity_title'", TextView.class);
    target.logo_layout = Utils.findRequiredViewAsType(source, R.id.logo_layout, "field 'logo_layout'", ConstraintLayout.class);
    target.top_logo = Utils.findRequiredViewAsType(source, R.id.top_logo, "field 'top_logo'", SimpleDraweeView.class);
    target.top_name = Utils.findRequiredViewAsType(source, R.id.top_name, "field 'top_name'", TextView.class);
    target.content_recyclerview = Utils.findRequiredViewAsType(source, R.id.content_recyclerview, "field 'content_recyclerview'", RecyclerView.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.noData, "field 'noData'", ConstraintLayout.class);
    target.networkError = Utils.findRequiredViewAsType(source, R.id.networkError, "field 'networkError'", RelativeLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ConstraintLayout.class);
    // Found as a plain View first so the same instance can be cast for the field, stored for
    // unbind and given the click listener.
    view = Utils.findRequiredView(source, R.id.writeComment, "field 'writeComment' and method 'onViewClicked'");
    target.writeComment = Utils.castView(view, R.id.writeComment, "field 'writeComment'", TextView.class);
    writeCommentView = view;
    // Clicks go through Butter Knife's debouncing listener, which drops rapid repeat clicks before
    // calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.commentsIcon = Utils.findRequiredViewAsType(source, R.id.commentsIcon, "field 'commentsIcon'", FontIconView.class);
    target.commentNumber = Utils.findRequiredViewAsType(source, R.id.commentNumber, "field 'commentNumber'", TextView.class);
    target.commentNumLayout = Utils.findRequiredViewAsType(source, R.id.commentNumLayout, "field 'commentNumLayout'", FrameLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The layout id is super_like_layout while the field is superLikeLayout.
    target.superLikeLayout = Utils.findRequiredViewAsType(source, R.id.super_like_layout, "field 'superLikeLayout'", SuperLikeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CirclePostDetailActivity target = this.target;
    // Unbinding twice throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.right_icon = null;
    target.activity_title = null;
    target.logo_layout = null;
    target.top_logo = null;
    target.top_name = null;
    target.content_recyclerview = null;
    target.noData = null;
    target.networkError = null;
    target.root = null;
    target.writeComment = null;
    target.commentsIcon = null;
    target.commentNumber = null;
    target.commentNumLayout = null;
    target.refreshLayout = null;
    target.superLikeLayout = null;

    // Removing the listener drops the reference to the target held by the anonymous click
    // listener.
    writeCommentView.setOnClickListener(null);
    writeCommentView = null;
  }
}
