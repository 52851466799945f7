/*
 * Wires CircleAuditMemberFragment to its layout: the constructor looks up each required view by id
 * in source, casts it and assigns it to the fragment's field, and sets click listeners on the
 * refuse and agree layouts that call onViewClicked. unbind reverses this by clearing the
 * fragment's fields and both listeners, and it can run only once per binding.
 */
package com.cylario.software.fragment;

import android.view.View;
import android.widget.LinearLayout;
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

public class CircleAuditMemberFragment_ViewBinding implements Unbinder {
  private CircleAuditMemberFragment target;

  /**
   * Kept so that unbind can remove the click listener from this view.
   */
  private View refuseView;

  private View agreeView;

  @UiThread
  public CircleAuditMemberFragment_ViewBinding(final CircleAuditMemberFragment target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // findRequiredView throws when the id is absent from source, using this description in its
    // message.
    view = Utils.findRequiredView(source, R.id.refuse_layout, "field 'refuse_layout' and method 'onViewClicked'");
    target.refuse_layout = Utils.castView(view, R.id.refuse_layout, "field 'refuse_layout'", LinearLayout.class);
    refuseView = view;
    // DebouncingOnClickListener drops further clicks until its reset runs on the next frame, on
    // top of the 500 ms check in onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.agree_layout, "field 'agree_layout' and method 'onViewClicked'");
    target.agree_layout = Utils.castView(view, R.id.agree_layout, "field 'agree_layout'", LinearLayout.class);
    agreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_refuse = Utils.findRequiredViewAsType(source, R.id.tv_refuse, "field 'tv_refuse'", TextView.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.noData, "field 'noData'", ConstraintLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleAuditMemberFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.refuse_layout = null;
    target.agree_layout = null;
    target.tv_refuse = null;
    target.noData = null;
    target.root = null;

    // Removing the listeners stops the views from keeping the fragment reachable through the
    // anonymous listeners.
    refuseView.setOnClickListener(null);
    refuseView = null;
    agreeView.setOnClickListener(null);
    agreeView = null;
  }
}
