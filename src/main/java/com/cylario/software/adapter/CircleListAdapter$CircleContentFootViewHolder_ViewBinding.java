/*
 * Binds the footer row holder's one TextView from the inflated row view and clears it again on
 * unbind. ButterKnife.bind in CircleContentFootViewHolder finds this class by name. A second
 * unbind throws, because target is set to null before the field is cleared.
 */
package com.cylario.software.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylario.software.R;

public class CircleListAdapter$CircleContentFootViewHolder_ViewBinding implements Unbinder {
  private CircleListAdapter.CircleContentFootViewHolder target;

  @UiThread
  public CircleListAdapter$CircleContentFootViewHolder_ViewBinding(
      CircleListAdapter.CircleContentFootViewHolder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleListAdapter.CircleContentFootViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
  }
}
