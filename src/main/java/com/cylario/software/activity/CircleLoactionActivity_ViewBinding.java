/*
 * Finds four views of CircleLoactionActivity's layout in source and writes them into its fields
 * when constructed. unbind nulls those fields again, and it works once per binding: target is
 * cleared first, so a second call throws.
 */
package com.cylario.software.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.cylario.software.R;
import com.cylario.software.customview.FontIconView;

public class CircleLoactionActivity_ViewBinding implements Unbinder {
  private CircleLoactionActivity target;

  @UiThread
  public CircleLoactionActivity_ViewBinding(CircleLoactionActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type fails here, and the quoted
    // text names the field in that error.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", FontIconView.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", TextView.class);
    target.detail = Utils.findRequiredViewAsType(source, R.id.detail, "field 'detail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleLoactionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.back = null;
    target.location = null;
    target.detail = null;
  }
}
