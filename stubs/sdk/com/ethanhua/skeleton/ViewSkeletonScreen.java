/*
 * Stand-in for the Skeleton library (com.ethanhua.skeleton), which no registry serves: the members
 * the app calls, written from its callers. While shown, the skeleton layout takes the target
 * view's place in its parent (same index, layout params and id), shimmering over the served
 * io.supercharge:shimmerlayout when asked; hide() puts the target back.
 */
package com.ethanhua.skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorRes;
import androidx.annotation.LayoutRes;
import androidx.core.content.ContextCompat;

import io.supercharge.shimmerlayout.ShimmerLayout;

public class ViewSkeletonScreen {
  private final View target;
  private final View skeleton;

  private ViewSkeletonScreen(Builder builder) {
    target = builder.view;
    ViewGroup parent = (ViewGroup) target.getParent();
    View layout = LayoutInflater.from(target.getContext()).inflate(builder.layout, parent, false);
    if (builder.shimmer) {
      ShimmerLayout shimmerLayout = new ShimmerLayout(target.getContext());
      if (builder.color != 0) {
        shimmerLayout.setShimmerColor(ContextCompat.getColor(target.getContext(), builder.color));
      }
      shimmerLayout.setShimmerAngle(builder.angle);
      shimmerLayout.setShimmerAnimationDuration(builder.duration);
      shimmerLayout.addView(layout);
      layout = shimmerLayout;
    }
    skeleton = layout;
  }

  /** Covers the target: the skeleton stands in its place. */
  public void show() {
    ViewGroup parent = (ViewGroup) target.getParent();
    if (parent == null) return;
    int index = parent.indexOfChild(target);
    parent.removeViewAt(index);
    skeleton.setId(target.getId());
    parent.addView(skeleton, index, target.getLayoutParams());
    if (skeleton instanceof ShimmerLayout) ((ShimmerLayout) skeleton).startShimmerAnimation();
  }

  /** Uncovers the target; nothing happens when it is not covered. */
  public void hide() {
    ViewGroup parent = (ViewGroup) skeleton.getParent();
    if (parent == null) return;
    if (skeleton instanceof ShimmerLayout) ((ShimmerLayout) skeleton).stopShimmerAnimation();
    int index = parent.indexOfChild(skeleton);
    parent.removeViewAt(index);
    parent.addView(target, index, target.getLayoutParams());
  }

  public static class Builder {
    private final View view;
    private int layout;
    private boolean shimmer = true;
    private int angle = 20;
    private int duration = 1000;
    private int color;

    Builder(View view) {
      this.view = view;
    }

    /** The layout that stands in for the view. */
    public Builder load(@LayoutRes int layout) {
      this.layout = layout;
      return this;
    }

    public Builder shimmer(boolean shimmer) {
      this.shimmer = shimmer;
      return this;
    }

    /** The shimmer's slant, in degrees. */
    public Builder angle(int angle) {
      this.angle = angle;
      return this;
    }

    /** One shimmer sweep, in milliseconds. */
    public Builder duration(int duration) {
      this.duration = duration;
      return this;
    }

    public Builder color(@ColorRes int color) {
      this.color = color;
      return this;
    }

    /** Builds the skeleton and covers the view with it. */
    public ViewSkeletonScreen show() {
      ViewSkeletonScreen screen = new ViewSkeletonScreen(this);
      screen.show();
      return screen;
    }
  }
}
