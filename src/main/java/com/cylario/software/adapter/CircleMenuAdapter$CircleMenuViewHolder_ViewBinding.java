/*
 * Connects a CircleMenuAdapter.CircleMenuViewHolder to the views of one inflated menu row, filling
 * logo, menu_name and view on construction and nulling them again in unbind, which may run only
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
import com.cylario.software.customview.FontIconView;

public class CircleMenuAdapter$CircleMenuViewHolder_ViewBinding implements Unbinder {
  private CircleMenuAdapter.CircleMenuViewHolder target;

  @UiThread
  public CircleMenuAdapter$CircleMenuViewHolder_ViewBinding(CircleMenuAdapter.CircleMenuViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws when source has no view with that id, and the typed lookups also throw
    // when the view has another class.
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", FontIconView.class);
    target.menu_name = Utils.findRequiredViewAsType(source, R.id.menu_name, "field 'menu_name'", TextView.class);
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleMenuAdapter.CircleMenuViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a second unbind call fail.
    this.target = null;

    target.logo = null;
    target.menu_name = null;
    target.view = null;
  }
}
