/* Stand-in for the SuperLike library (not served by any registry): what draws the burst's pictures. */
package com.sum.slike;

import android.graphics.Bitmap;

public class BitmapProvider {
  public interface Provider {
    /** The picture of the burst's n-th particle. */
    Bitmap getRandomBitmap();
  }
}
