/* Stand-in for the dialog base of the CircleDialog library (com.mylhyl.circledialog), which no registry
   serves: a DialogFragment whose view comes from createView, placed and sized by the given gravity and
   width share, closed by back and by a touch outside as set. */
package com.mylhyl.circledialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

public abstract class BaseCircleDialog extends DialogFragment {
  private boolean canceledBack = true;
  private boolean canceledOnTouchOutside = true;
  private int gravity = Gravity.CENTER;
  private float width = 0.9f;

  public abstract View createView(Context context, LayoutInflater inflater, ViewGroup container);

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return createView(getContext(), inflater, container);
  }

  @Override
  public void onStart() {
    super.onStart();
    Dialog dialog = getDialog();
    if (dialog == null) return;
    dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
    dialog.setOnKeyListener((d, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK && !canceledBack);
    Window window = dialog.getWindow();
    window.setGravity(gravity);
    window.setLayout((int) (getResources().getDisplayMetrics().widthPixels * width),
        ViewGroup.LayoutParams.WRAP_CONTENT);
  }

  public void setCanceledBack(boolean canceledBack) {
    this.canceledBack = canceledBack;
  }

  public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
    this.canceledOnTouchOutside = canceledOnTouchOutside;
  }

  public void setGravity(int gravity) {
    this.gravity = gravity;
  }

  /** The dialog's width as a share of the screen's width. */
  public void setWidth(float width) {
    this.width = width;
  }
}
