package com.cylario.software.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text that shows its first lines and all of it once tapped.
 */
public class ReadMoreTextView extends AppCompatTextView implements View.OnClickListener {
  private static final int COLLAPSED_LINES = 4;

  public ReadMoreTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setMaxLines(COLLAPSED_LINES);
    setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    setMaxLines(getMaxLines() == COLLAPSED_LINES ? Integer.MAX_VALUE : COLLAPSED_LINES);
  }
}
