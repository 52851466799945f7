package com.cylario.software.customview;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * A linear layout for a list nested in a scrolling row: it does not scroll itself.
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {

  public CustomLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
    super(context, orientation, reverseLayout);
  }

  @Override
  public boolean canScrollVertically() {
    return false;
  }
}
