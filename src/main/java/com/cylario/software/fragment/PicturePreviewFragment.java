package com.cylario.software.fragment;

import com.previewlibrary.view.BasePhotoFragment;

/**
 * The page of one picture in the app's image preview.
 */
public class PicturePreviewFragment extends BasePhotoFragment {
}
