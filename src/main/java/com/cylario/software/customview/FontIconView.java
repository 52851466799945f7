package com.cylario.software.customview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view that draws its text, the icons' code points, in the app's icon font.
 */
public class FontIconView extends AppCompatTextView {
  private static Typeface iconFont;

  public FontIconView(Context context, AttributeSet attrs) {
    super(context, attrs);
    if (iconFont == null) {
      iconFont = Typeface.createFromAsset(context.getAssets(), "iconfont.ttf");
    }
    setTypeface(iconFont);
  }
}
