/* Stand-in for the CircleDialog library (not served by any registry): the input dialog's positive button. */
package com.mylhyl.circledialog.view.listener;

import android.view.View;

public interface OnInputClickListener {
  void onClick(String text, View v);
}
