/* Stand-in for the image preview library (not served by any registry): starts the preview screen with the
   pictures, the first one shown and the page fragment to show them with. */
package com.previewlibrary;

import android.app.Activity;
import android.content.Intent;

import com.previewlibrary.enitity.IThumbViewInfo;
import com.previewlibrary.view.BasePhotoFragment;

import java.util.ArrayList;
import java.util.List;

public class GPreviewBuilder {
  public enum IndicatorType { Dot, Number }

  private final Activity activity;
  private final Intent intent;

  private GPreviewBuilder(Activity activity) {
    this.activity = activity;
    this.intent = new Intent(activity, GPreviewActivity.class);
  }

  public static GPreviewBuilder from(Activity activity) {
    return new GPreviewBuilder(activity);
  }

  public <T extends IThumbViewInfo> GPreviewBuilder setData(List<T> list) {
    intent.putParcelableArrayListExtra(GPreviewActivity.KEY_IMAGES, new ArrayList<>(list));
    return this;
  }

  public GPreviewBuilder setCurrentIndex(int index) {
    intent.putExtra(GPreviewActivity.KEY_POSITION, index);
    return this;
  }

  public GPreviewBuilder setUserFragment(Class<? extends BasePhotoFragment> fragment) {
    intent.putExtra(GPreviewActivity.KEY_FRAGMENT, fragment);
    return this;
  }

  /**
   * Both arguments are ignored; in the library this lets the user drag the picture away to close
   * the preview.
   */
  public GPreviewBuilder setDrag(boolean drag, float sensitivity) {
    return this;
  }

  /**
   * Ignored here; in the library true makes a single tap close the preview.
   */
  public GPreviewBuilder setSingleFling(boolean singleFling) {
    return this;
  }

  public GPreviewBuilder setType(IndicatorType type) {
    intent.putExtra(GPreviewActivity.KEY_TYPE, type);
    return this;
  }

  public void start() {
    activity.startActivity(intent);
    activity.overridePendingTransition(0, 0);
  }
}
