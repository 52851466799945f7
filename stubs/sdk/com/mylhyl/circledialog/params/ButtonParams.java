/* Stand-in for the CircleDialog library (not served by any registry): a button's look. */
package com.mylhyl.circledialog.params;

public class ButtonParams {
  public int textColor = 0xFF007AFF;
}
