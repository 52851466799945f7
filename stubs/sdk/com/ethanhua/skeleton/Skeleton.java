/*
 * Stand-in for the Skeleton library (com.ethanhua.skeleton), which no registry serves: the members
 * the app calls, written from its callers. See ViewSkeletonScreen.
 */
package com.ethanhua.skeleton;

import android.view.View;

public class Skeleton {
  /** Starts a skeleton over the view; the view must sit in a parent. */
  public static ViewSkeletonScreen.Builder bind(View view) {
    return new ViewSkeletonScreen.Builder(view);
  }
}
