/*
 * Binds CirclePreviewVideoActivity's player and no-data views from source by id and clears both
 * fields on unbind; a second unbind throws, and a missing or mistyped view fails at bind time.
 */
package com.cylario.software.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.cylario.software.R;

public class CirclePreviewVideoActivity_ViewBinding implements Unbinder {
  private CirclePreviewVideoActivity target;

  @UiThread
  public CirclePreviewVideoActivity_ViewBinding(CirclePreviewVideoActivity target, View source) {
    this.target = target;

    target.aliyunVodPlayerView = Utils.findRequiredViewAsType(source, R.id.aliyunVodPlayerView, "field 'aliyunVodPlayerView'", AliyunVodPlayerView.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.noData, "field 'noData'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CirclePreviewVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the check above.
    this.target = null;

    target.aliyunVodPlayerView = null;
    target.noData = null;
  }
}
