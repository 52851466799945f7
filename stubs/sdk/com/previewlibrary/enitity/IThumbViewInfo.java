/* Stand-in for the image preview library (not served by any registry): one picture of a preview. */
package com.previewlibrary.enitity;

import android.graphics.Rect;
import android.os.Parcelable;

public interface IThumbViewInfo extends Parcelable {
  String getUrl();

  Rect getBounds();

  String getVideoUrl();
}
