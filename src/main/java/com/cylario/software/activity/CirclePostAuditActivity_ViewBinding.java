/*
 * Implements the view binding for CirclePostAuditActivity: the constructor looks up each bound
 * view by id in source and assigns it to the matching activity field, and unbind clears those
 * fields. Each lookup is required, so a layout missing any of these ids fails at bind time.
 */
package com.cylario.software.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.cylario.software.R;
import com.cylario.software.customview.FontIconView;

public class CirclePostAuditActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the binding as cleared.
   */
  private CirclePostAuditActivity target;

  @UiThread
  public CirclePostAuditActivity_ViewBinding(CirclePostAuditActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType also checks the view's type, so a view under R.id.back that is not a
    // FontIconView fails here.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", FontIconView.class);
    target.activity_title = Utils.findRequiredViewAsType(source, R.id.activity_title, "field 'activity_title'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ConstraintLayout.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.noData, "field 'noData'", ConstraintLayout.class);
    target.networkError = Utils.findRequiredViewAsType(source, R.id.networkError, "field 'networkError'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CirclePostAuditActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.activity_title = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.root = null;
    target.noData = null;
    target.networkError = null;
  }
}
