/*
 * Connects the fragment's six bound view fields to views found by id in the inflated layout, and
 * routes clicks on the close icon to onViewClicked through a DebouncingOnClickListener. The
 * constructor does all lookups at once. unbind clears the fields and the click listener, and it
 * may run only once.
 */
package com.cylario.software.fragment;

import android.view.View;
import android.widget.EditText;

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

public class CircleMemberListFragment_ViewBinding implements Unbinder {
  private CircleMemberListFragment target;

  private View closeClickListenerView;

  @UiThread
  public CircleMemberListFragment_ViewBinding(CircleMemberListFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent from source or the view has a different
    // type, so a layout mismatch shows up at bind time.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.search_edit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'search_edit'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onViewClicked'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", FontIconView.class);
    // The close view is kept so that unbind can detach its listener.
    closeClickListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.noData = Utils.findRequiredViewAsType(source, R.id.noData, "field 'noData'", ConstraintLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleMemberListFragment target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.search_edit = null;
    target.close = null;
    target.noData = null;
    target.root = null;

    closeClickListenerView.setOnClickListener(null);
    closeClickListenerView = null;
  }
}
