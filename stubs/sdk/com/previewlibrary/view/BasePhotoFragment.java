/* Stand-in for the image preview library (not served by any registry): the page of one picture. */
package com.previewlibrary.view;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.facebook.drawee.view.SimpleDraweeView;
import com.previewlibrary.enitity.IThumbViewInfo;

public class BasePhotoFragment extends Fragment {
  public static final String KEY_INFO = "info";

  public IThumbViewInfo getBeanViewInfo() {
    return getArguments() == null ? null : getArguments().getParcelable(KEY_INFO);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    SimpleDraweeView image = new SimpleDraweeView(inflater.getContext());
    IThumbViewInfo info = getBeanViewInfo();
    if (info != null && info.getUrl() != null) image.setImageURI(Uri.parse(info.getUrl()));
    return image;
  }
}
