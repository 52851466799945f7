/*
 * Connects CircleCenterActivity's annotated fields to views found by ID in the source view. It
 * routes clicks on back, edit_circle, function_layout, member_layout and send_check_layout to the
 * activity's onViewClicked through ButterKnife's debouncing listener. The constructor does every
 * lookup at once and fails fast if a required view is missing or has the wrong type. unbind
 * reverses this: it clears the activity's view fields, removes the five click listeners and drops
 * its own references, and it may run only once per binding.
 */
package com.cylario.software.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cylario.software.R;
import com.cylario.software.customview.FontIconView;

public class CircleCenterActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private CircleCenterActivity target;

  /**
   * Kept only so unbind can remove this view's click listener; the next four fields serve the same
   * purpose for their views.
   */
  private View backView;

  private View editCircleView;

  private View functionLayoutView;

  private View memberLayoutView;

  private View sendCheckLayoutView;

  @UiThread
  public CircleCenterActivity_ViewBinding(final CircleCenterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the ID is absent, and its message names the field and method so
    // the failing binding is clear; castView then checks the type.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", FontIconView.class);
    backView = view;
    // The debounced listener forwards to onViewClicked, which also applies its own isFastClick
    // check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views without click handlers are found and type-checked in one call.
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", SimpleDraweeView.class);
    target.user_logo = Utils.findRequiredViewAsType(source, R.id.user_logo, "field 'user_logo'", SimpleDraweeView.class);
    target.circle_name = Utils.findRequiredViewAsType(source, R.id.circle_name, "field 'circle_name'", TextView.class);
    target.posts = Utils.findRequiredViewAsType(source, R.id.posts, "field 'posts'", TextView.class);
    target.members = Utils.findRequiredViewAsType(source, R.id.members, "field 'members'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
    target.member_count = Utils.findRequiredViewAsType(source, R.id.member_count, "field 'member_count'", TextView.class);
    target.posts_count = Utils.findRequiredViewAsType(source, R.id.posts_count, "field 'posts_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edit_circle, "field 'edit_circle' and method 'onViewClicked'");
    target.edit_circle = Utils.castView(view, R.id.edit_circle, "field 'edit_circle'", TextView.class);
    editCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.function_layout, "field 'function_layout' and method 'onViewClicked'");
    target.function_layout = Utils.castView(view, R.id.function_layout, "field 'function_layout'", ConstraintLayout.class);
    functionLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.member_layout, "field 'member_layout' and method 'onViewClicked'");
    target.member_layout = Utils.castView(view, R.id.member_layout, "field 'member_layout'", ConstraintLayout.class);
    memberLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_check_layout, "field 'send_check_layout' and method 'onViewClicked'");
    target.send_check_layout = Utils.castView(view, R.id.send_check_layout, "field 'send_check_layout'", ConstraintLayout.class);
    sendCheckLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // root must be bound here because onCreate passes it to Skeleton.bind right after binding.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleCenterActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields means the activity no longer holds any of its views after teardown.
    target.back = null;
    target.logo = null;
    target.user_logo = null;
    target.circle_name = null;
    target.posts = null;
    target.members = null;
    target.desc = null;
    target.member_count = null;
    target.posts_count = null;
    target.edit_circle = null;
    target.function_layout = null;
    target.member_layout = null;
    target.send_check_layout = null;
    target.root = null;

    // Each listener is removed before its view reference is dropped, so the views no longer call
    // into the activity.
    backView.setOnClickListener(null);
    backView = null;
    editCircleView.setOnClickListener(null);
    editCircleView = null;
    functionLayoutView.setOnClickListener(null);
    functionLayoutView = null;
    memberLayoutView.setOnClickListener(null);
    memberLayoutView = null;
    sendCheckLayoutView.setOnClickListener(null);
    sendCheckLayoutView = null;
  }
}
