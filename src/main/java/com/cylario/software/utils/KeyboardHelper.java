package com.cylario.software.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches the soft keyboard of a screen: after start(), each change of the height it covers at the
 * bottom of the window goes to the listener, until dismiss().
 */
public class KeyboardHelper implements ViewTreeObserver.OnGlobalLayoutListener {
  private final View root;
  private KeyboardHeightListener listener;
  private int lastHeight;

  public interface KeyboardHeightListener {
    void onKeyboardHeightChanged(int height);
  }

  public KeyboardHelper(Activity activity) {
    root = activity.getWindow().getDecorView();
  }

  public void setKeyboardHeightListener(KeyboardHeightListener listener) {
    this.listener = listener;
  }

  public void start() {
    root.getViewTreeObserver().addOnGlobalLayoutListener(this);
  }

  public void dismiss() {
    root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
  }

  @Override
  public void onGlobalLayout() {
    Rect visible = new Rect();
    root.getWindowVisibleDisplayFrame(visible);
    int height = Math.max(0, root.getRootView().getHeight() - visible.bottom);
    if (height != lastHeight) {
      lastHeight = height;
      if (listener != null) listener.onKeyboardHeightChanged(height);
    }
  }
}
