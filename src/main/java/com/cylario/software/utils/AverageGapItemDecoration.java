package com.cylario.software.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps between the cells of a grid: {@code gap} dp between cells, {@code top} dp above
 * each row but the first, {@code bottom} dp below each row.
 */
public class AverageGapItemDecoration extends RecyclerView.ItemDecoration {
  private final int gap;
  private final int top;
  private final int bottom;

  public AverageGapItemDecoration(int gap, int top, int bottom) {
    this.gap = DisplayUtils.dip2px(gap);
    this.top = DisplayUtils.dip2px(top);
    this.bottom = DisplayUtils.dip2px(bottom);
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    int spans = parent.getLayoutManager() instanceof GridLayoutManager
        ? ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() : 1;
    int position = parent.getChildAdapterPosition(view);
    if (position < 0) return;
    int column = position % spans;
    // each cell gives up the same width: column c keeps gap*c/spans on the left
    outRect.left = gap * column / spans;
    outRect.right = gap - gap * (column + 1) / spans;
    outRect.top = position < spans ? 0 : top;
    outRect.bottom = bottom;
  }
}
