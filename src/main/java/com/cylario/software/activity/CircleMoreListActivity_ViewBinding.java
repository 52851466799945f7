/*
 * Connects CircleMoreListActivity to its layout: seven views are found in source and written into
 * the activity's fields, and a click on back calls onViewClick through a debouncing listener. The
 * back view is kept in backView so unbind can remove that listener. unbind nulls the fields, and
 * throws if called a second time because target is cleared first.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.cylario.software.R;
import com.cylario.software.customview.FontIconView;

public class CircleMoreListActivity_ViewBinding implements Unbinder {
  private CircleMoreListActivity target;

  private View backView;

  @UiThread
  public CircleMoreListActivity_ViewBinding(CircleMoreListActivity target, View source) {
    this.target = target;

    View view;
    // back is looked up once and serves both as the field and as the click source, so the error
    // text names both uses.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", FontIconView.class);
    backView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a double tap calls onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick();
      }
    });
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
    CircleMoreListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.activity_title = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.root = null;
    target.noData = null;
    target.networkError = null;

    // Removing the listener drops the reference to the activity that the anonymous listener
    // captured.
    backView.setOnClickListener(null);
    backView = null;
  }
}
