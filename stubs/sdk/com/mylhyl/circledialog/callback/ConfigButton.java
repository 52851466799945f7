/* Stand-in for the CircleDialog library (not served by any registry): adjusts a button's look. */
package com.mylhyl.circledialog.callback;

import com.mylhyl.circledialog.params.ButtonParams;

public interface ConfigButton {
  void onConfig(ButtonParams params);
}
