package com.cylario.software.customview;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * A grid layout for a grid nested in a scrolling row: it does not scroll itself.
 */
public class CustomGridLayoutManager extends GridLayoutManager {

  public CustomGridLayoutManager(Context context, int spanCount) {
    super(context, spanCount);
  }

  public CustomGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
    super(context, spanCount, orientation, reverseLayout);
  }

  @Override
  public boolean canScrollVertically() {
    return false;
  }
}
