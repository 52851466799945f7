/*
 * Connects CircleEditActivity's views and clicks. The constructor looks up each view by id, stores
 * it on the target's field, and for the five clickable views keeps a reference and installs a
 * debouncing listener that forwards to onViewClicked. unbind clears the target's view fields and
 * removes those listeners; it can run only once, because the target is set to null on the first
 * call.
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

public class CircleEditActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private CircleEditActivity target;

  /**
   * Kept only so that unbind can remove the listeners from these five views.
   */
  private View backView;
  private View circleLogoLayoutView;
  private View nameLayoutView;
  private View backgroundLayoutView;
  private View editView;

  @UiThread
  public CircleEditActivity_ViewBinding(CircleEditActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not in the layout, and uses the description in its
    // error message.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    // castView checks that the found view is a FontIconView before assigning it.
    target.back = Utils.castView(view, R.id.back, "field 'back'", FontIconView.class);
    backView = view;
    // Each clickable view forwards to the same onViewClicked, which tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without click handling are looked up and cast in one step.
    target.activity_title = Utils.findRequiredViewAsType(source, R.id.activity_title, "field 'activity_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.circle_logo_layout, "field 'circle_logo_layout' and method 'onViewClicked'");
    target.circle_logo_layout = Utils.castView(view, R.id.circle_logo_layout, "field 'circle_logo_layout'", ConstraintLayout.class);
    circleLogoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.circle_logo = Utils.findRequiredViewAsType(source, R.id.circle_logo, "field 'circle_logo'", SimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.name_layout, "field 'name_layout' and method 'onViewClicked'");
    target.name_layout = Utils.castView(view, R.id.name_layout, "field 'name_layout'", ConstraintLayout.class);
    nameLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.name_tv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'name_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.background_layout, "field 'background_layout' and method 'onViewClicked'");
    target.background_layout = Utils.castView(view, R.id.background_layout, "field 'background_layout'", ConstraintLayout.class);
    backgroundLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit, "field 'edit' and method 'onViewClicked'");
    target.edit = Utils.castView(view, R.id.edit, "field 'edit'", TextView.class);
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleEditActivity target = this.target;
    // Calling unbind a second time throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.activity_title = null;
    target.circle_logo_layout = null;
    target.circle_logo = null;
    target.name_layout = null;
    target.name_tv = null;
    target.background_layout = null;
    target.edit = null;

    // Listeners are removed so the views no longer hold a reference back to the activity.
    backView.setOnClickListener(null);
    backView = null;
    circleLogoLayoutView.setOnClickListener(null);
    circleLogoLayoutView = null;
    nameLayoutView.setOnClickListener(null);
    nameLayoutView = null;
    backgroundLayoutView.setOnClickListener(null);
    backgroundLayoutView = null;
    editView.setOnClickListener(null);
    editView = null;
  }
}
