/*
 * Queues incoming gifts and shows them as banners in an attached container, with at most MAX_SHOWN
 * on screen at once. addGift enqueues a gift and tries showNext. Each banner shown schedules its
 * own removal after SHOW_MILLIS, and that removal calls showNext again, which is what drains the
 * queue. Gifts added before attach() wait until a later addGift triggers showNext. release()
 * cancels pending removals, empties the queue and clears the container.
 */
package com.cylario.software.liverewardgift;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylario.software.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * Shows the gifts sent in a room as banners in its gift container: at most two at a time, each for
 * three seconds, the others waiting in turn.
 */
public class GiftAnimationManager {
  static final int MAX_SHOWN = 2;
  static final long SHOW_MILLIS = 3000;

  private final Context context;
  private final Handler handler = new Handler(Looper.getMainLooper());
  private final Queue<GiftMessage> waiting = new ArrayDeque<>();
  private LinearLayout container;

  public GiftAnimationManager(Context context) {
    this.context = context;
  }

  public void attach(LinearLayout container) {
    this.container = container;
  }

  public void addGift(GiftMessage gift) {
    waiting.add(gift);
    showNext();
  }

  private void showNext() {
    // The container's child count stands for the banners on screen, so with two showing, a third
    // gift stays queued until a removal frees a slot.
    if (container == null || waiting.isEmpty() || container.getChildCount() >= MAX_SHOWN) return;
    GiftMessage gift = waiting.poll();
    final View banner = LayoutInflater.from(context).inflate(R.layout.live_gift_item, container, false);
    ((TextView) banner.findViewById(R.id.gift_sender)).setText(gift.nickName);
    ((TextView) banner.findViewById(R.id.gift_name)).setText("送出 " + gift.giftName);
    ((TextView) banner.findViewById(R.id.gift_count)).setText("x" + gift.count);
    setImage((SimpleDraweeView) banner.findViewById(R.id.gift_avatar), gift.avatarUrl);
    setImage((SimpleDraweeView) banner.findViewById(R.id.gift_icon), gift.giftIconUrl);
    container.addView(banner);
    banner.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left));
    // Each banner owns one delayed removal. For example, with gifts A, B and C arriving together,
    // A and B show at once, and C appears three seconds later when A's removal calls showNext.
    handler.postDelayed(() -> {
      container.removeView(banner);
      showNext();
    }, SHOW_MILLIS);
  }

  private static void setImage(SimpleDraweeView view, String url) {
    if (!TextUtils.isEmpty(url)) view.setImageURI(Uri.parse(url));
  }

  public void release() {
    // Cancels every pending removal, so no later showNext runs against the cleared container.
    handler.removeCallbacksAndMessages(null);
    waiting.clear();
    if (container != null) container.removeAllViews();
  }
}
