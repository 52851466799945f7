/*
 * Looks up the two views of LittleVideoActivity by id and assigns them to its fields; unbind
 * clears both fields again.
 */
package com.cylario.software.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.fragment.app.FragmentContainerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.cylario.software.R;

/**
 * Binds the fragment container and the top bar of LittleVideoActivity by id.
 */
public class LittleVideoActivity_ViewBinding implements Unbinder {
  private LittleVideoActivity target;

  @UiThread
  public LittleVideoActivity_ViewBinding(LittleVideoActivity target, View source) {
    this.target = target;

    // Throws with the quoted field name in its message if the id is absent or the view has another
    // type.
    target.fragmentContainerView = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainerView'", FragmentContainerView.class);
    target.activityTitle = Utils.findRequiredViewAsType(source, R.id.activity_title, "field 'activityTitle'", QMUITopBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LittleVideoActivity target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentContainerView = null;
    target.activityTitle = null;
  }
}
