/*
 * Fills the six view fields of a CircleMoreListAdapter.CircleMoreListViewHolder from one inflated
 * circle row and clears them again when unbound. A second unbind call throws instead of clearing
 * twice.
 */
package com.cylario.software.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cylario.software.R;

public class CircleMoreListAdapter$CircleMoreListViewHolder_ViewBinding implements Unbinder {
  private CircleMoreListAdapter.CircleMoreListViewHolder target;

  @UiThread
  public CircleMoreListAdapter$CircleMoreListViewHolder_ViewBinding(
      CircleMoreListAdapter.CircleMoreListViewHolder target, View source) {
    this.target = target;

    // logo must be a SimpleDraweeView and the other five must be TextViews. A missing id, or a
    // view of another class, makes the constructor throw, so the row layout has to keep all six
    // ids.
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", SimpleDraweeView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
    target.contents_count = Utils.findRequiredViewAsType(source, R.id.contents_count, "field 'contents_count'", TextView.class);
    target.member_count = Utils.findRequiredViewAsType(source, R.id.member_count, "field 'member_count'", TextView.class);
    target.enter = Utils.findRequiredViewAsType(source, R.id.enter, "field 'enter'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleMoreListAdapter.CircleMoreListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields are cleared is what makes a repeated unbind reach the
    // exception above.
    this.target = null;

    target.logo = null;
    target.name = null;
    target.desc = null;
    target.contents_count = null;
    target.member_count = null;
    target.enter = null;
  }
}
