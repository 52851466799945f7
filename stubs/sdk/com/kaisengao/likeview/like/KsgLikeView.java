/*
 * Stand-in for KsgLikeView (com.kaisengao.likeview, no registry serves it): a view that floats one
 * heart, drawn with one of its like images, up and out of sight for each like.
 */
package com.kaisengao.likeview.like;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class KsgLikeView extends FrameLayout {
  private final List<Integer> likeImages = new ArrayList<>();
  private final Random random = new Random();

  public KsgLikeView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void addLikeImages(Integer... resIds) {
    for (Integer resId : resIds) likeImages.add(resId);
  }

  /** Floats one heart from the bottom centre upwards; it is removed when it has faded out. */
  public void addFavor() {
    if (likeImages.isEmpty()) return;
    final ImageView heart = new ImageView(getContext());
    heart.setImageResource(likeImages.get(random.nextInt(likeImages.size())));
    addView(heart, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    heart.animate()
        .translationY(-Math.max(getHeight(), 400))
        .translationX((random.nextFloat() - 0.5f) * 200)
        .alpha(0f)
        .setDuration(2000)
        .withEndAction(() -> removeView(heart))
        .start();
  }
}
