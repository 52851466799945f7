/*
 * Binds the circle function screen's views into a CircleFunctionActivity and sends clicks from six
 * of them to its onViewClicked method. The constructor looks up each view by id in the source
 * view, casts it, and stores it in the activity's field. For the clickable views it also keeps its
 * own reference. unbind undoes all of this once: it nulls the activity fields, then removes the
 * listeners through the kept references, and a second call throws.
 */
package com.cylario.software.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylario.software.R;
import com.cylario.software.customview.FontIconView;

public class CircleFunctionActivity_ViewBinding implements Unbinder {
  /**
   * Set until unbind runs; unbind treats null as its already-cleared marker.
   */
  private CircleFunctionActivity target;

  /**
   * Kept apart from the activity's fields so unbind can still remove this view's click listener
   * after those fields have been nulled.
   */
  private View viewBack;

  private View viewRightText;

  private View viewListLayout;

  private View viewWaterfallLayout;

  private View viewOpenLayout;

  private View viewPrivateLayout;

  @UiThread
  public CircleFunctionActivity_ViewBinding(final CircleFunctionActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException if the layout lacks this id, and the message
    // names the description text, so every id bound here must exist in the layout.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    // castView checks that the found view is a FontIconView and fails with the field description
    // if it is not.
    target.back = Utils.castView(view, R.id.back, "field 'back'", FontIconView.class);
    viewBack = view;
    // Every listener in this class calls the same onViewClicked, so the activity tells the sources
    // apart by the clicked view's id; the debouncing base class drops a repeat click that arrives
    // before it resets.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.activity_title = Utils.findRequiredViewAsType(source, R.id.activity_title, "field 'activity_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_text, "field 'right_text' and method 'onViewClicked'");
    target.right_text = Utils.castView(view, R.id.right_text, "field 'right_text'", TextView.class);
    viewRightText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.list_layout, "field 'list_layout' and method 'onViewClicked'");
    target.list_layout = Utils.castView(view, R.id.list_layout, "field 'list_layout'", ConstraintLayout.class);
    viewListLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Each option row's text and checkbox are bound with no listener; only the row layout around
    // them has a click handler here.
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", TextView.class);
    target.list_checkbox = Utils.findRequiredViewAsType(source, R.id.list_checkbox, "field 'list_checkbox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.waterfall_layout, "field 'waterfall_layout' and method 'onViewClicked'");
    target.waterfall_layout = Utils.castView(view, R.id.waterfall_layout, "field 'waterfall_layout'", ConstraintLayout.class);
    viewWaterfallLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.waterfall = Utils.findRequiredViewAsType(source, R.id.waterfall, "field 'waterfall'", TextView.class);
    target.waterfall_checkbox = Utils.findRequiredViewAsType(source, R.id.waterfall_checkbox, "field 'waterfall_checkbox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.open_layout, "field 'open_layout' and method 'onViewClicked'");
    target.open_layout = Utils.castView(view, R.id.open_layout, "field 'open_layout'", ConstraintLayout.class);
    viewOpenLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.open = Utils.findRequiredViewAsType(source, R.id.open, "field 'open'", TextView.class);
    target.open_checkbox = Utils.findRequiredViewAsType(source, R.id.open_checkbox, "field 'open_checkbox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.private_layout, "field 'private_layout' and method 'onViewClicked'");
    target.private_layout = Utils.castView(view, R.id.private_layout, "field 'private_layout'", ConstraintLayout.class);
    viewPrivateLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.private_tv = Utils.findRequiredViewAsType(source, R.id.private_tv, "field 'private_tv'", TextView.class);
    target.private_checkbox = Utils.findRequiredViewAsType(source, R.id.private_checkbox, "field 'private_checkbox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Working from a local copy lets the field be cleared first, so a second unbind hits the null
    // check and throws instead of touching released views.
    CircleFunctionActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.back = null;
    target.activity_title = null;
    target.right_text = null;
    target.list_layout = null;
    target.list = null;
    target.list_checkbox = null;
    target.waterfall_layout = null;
    target.waterfall = null;
    target.waterfall_checkbox = null;
    target.open_layout = null;
    target.open = null;
    target.open_checkbox = null;
    target.private_layout = null;
    target.private_tv = null;
    target.private_checkbox = null;

    // Listeners are removed through the saved views because the activity fields were nulled above;
    // this drops the anonymous listeners that hold the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewRightText.setOnClickListener(null);
    viewRightText = null;
    viewListLayout.setOnClickListener(null);
    viewListLayout = null;
    viewWaterfallLayout.setOnClickListener(null);
    viewWaterfallLayout = null;
    viewOpenLayout.setOnClickListener(null);
    viewOpenLayout = null;
    viewPrivateLayout.setOnClickListener(null);
    viewPrivateLayout = null;
  }
}
