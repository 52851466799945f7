/* Stand-in for the CircleDialog library (not served by any registry): adjusts the dialog's look. */
package com.mylhyl.circledialog.callback;

import com.mylhyl.circledialog.params.DialogParams;

public interface ConfigDialog {
  void onConfig(DialogParams params);
}
