/* Stand-in for the CircleDialog library (not served by any registry): the dialog's look. */
package com.mylhyl.circledialog.params;

public class DialogParams {
  /** Corner radius in dp. */
  public int radius = 12;
}
