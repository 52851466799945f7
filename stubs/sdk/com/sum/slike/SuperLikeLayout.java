/* Stand-in for the SuperLike library (not served by any registry): an overlay that bursts the provider's
   pictures out from a point and lets them fade away. */
package com.sum.slike;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class SuperLikeLayout extends View {
  private static final int PARTICLES = 6;
  private final Paint paint = new Paint();
  private BitmapProvider.Provider provider;
  private int launchX;
  private int launchY;
  private float progress = 1f;
  private int launches;

  public SuperLikeLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setProvider(BitmapProvider.Provider provider) {
    this.provider = provider;
  }

  /** Starts a burst at (x, y) of this view. */
  public void launch(int x, int y) {
    launchX = x;
    launchY = y;
    launches++;
    ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(600);
    animator.addUpdateListener(a -> {
      progress = (float) a.getAnimatedValue();
      invalidate();
    });
    animator.start();
  }

  /** How many bursts were started. */
  public int getLaunchCount() {
    return launches;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    if (provider == null || progress >= 1f) return;
    paint.setAlpha((int) (255 * (1f - progress)));
    float distance = progress * getResources().getDisplayMetrics().density * 60;
    for (int i = 0; i < PARTICLES; i++) {
      double angle = Math.PI * 2 * i / PARTICLES;
      canvas.drawBitmap(provider.getRandomBitmap(), launchX + (float) (Math.cos(angle) * distance),
          launchY - (float) (Math.sin(angle) * distance), paint);
    }
  }
}
