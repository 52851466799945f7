/*
 * Finds the four views CircleMemberAuditActivity marks with @BindView in the given source view and
 * writes them into its fields. unbind nulls them so the activity no longer holds its views. target
 * is kept only until unbind, and a second unbind throws IllegalStateException.
 */
package com.cylario.software.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.cylario.software.R;
import com.cylario.software.customview.FontIconView;

public class CircleMemberAuditActivity_ViewBinding implements Unbinder {
  private CircleMemberAuditActivity target;

  @UiThread
  public CircleMemberAuditActivity_ViewBinding(CircleMemberAuditActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type fails here with the quoted field name.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", FontIconView.class);
    target.activity_title = Utils.findRequiredViewAsType(source, R.id.activity_title, "field 'activity_title'", TextView.class);
    target.circle_tab_layout = Utils.findRequiredViewAsType(source, R.id.circle_tab_layout, "field 'circle_tab_layout'", TabLayout.class);
    target.circle_viewpager = Utils.findRequiredViewAsType(source, R.id.circle_viewpager, "field 'circle_viewpager'", ViewPager2.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleMemberAuditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that a repeated call is caught by the check above.
    this.target = null;

    target.back = null;
    target.activity_title = null;
    target.circle_tab_layout = null;
    target.circle_viewpager = null;
  }
}
