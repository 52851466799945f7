/*
 * Connects the views of the landscape audience screen to the fields of a
 * TrtcLiveAudienceLandscapeActivity and routes five clicks to it. The constructor looks up each
 * view by id in source, checks its type and stores it in the activity. The five clickable views
 * also get a debouncing listener that forwards to target.onViewClicked, and they are kept in this
 * object's own fields. unbind then nulls the activity's view fields and detaches those listeners.
 * unbind is meant to be called once: the first call clears target, so a second call throws
 * IllegalStateException.
 */
package com.cylario.software.live;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.tabs.TabLayout;
import com.cylario.software.R;
import com.cylario.software.customview.FontIconView;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class TrtcLiveAudienceLandscapeActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value is how unbind knows the bindings
   * are already gone.
   */
  private TrtcLiveAudienceLandscapeActivity target;

  /**
   * This field and the four below hold the clickable views only so that unbind can remove their
   * listeners, because unbind has already nulled the activity's own fields by the time it reaches
   * the listeners.
   */
  private View subscribeView;

  private View liveHotButtonView;

  private View homepageView;

  private View shareView;

  private View fullCreenView;

  /**
   * Must run on the main thread. Each lookup requires its view: when an id is not in source, the
   * lookup throws, and the description string names the field in that message, so a layout without
   * one of these ids fails here rather than later with a null.
   */
  @UiThread
  public TrtcLiveAudienceLandscapeActivity_ViewBinding(
      final TrtcLiveAudienceLandscapeActivity target, View source) {
    this.target = target;

    View view;
    target.playerContainer = Utils.findRequiredViewAsType(source, R.id.player_container, "field 'playerContainer'", RelativeLayout.class);
    target.mVideoViewAnchor = Utils.findRequiredViewAsType(source, R.id.lebSurfaceView, "field 'mVideoViewAnchor'", TXCloudVideoView.class);
    target.attention = Utils.findRequiredViewAsType(source, R.id.attention, "field 'attention'", TextView.class);
    target.tabPageIndicator = Utils.findRequiredViewAsType(source, R.id.tabPageIndicator, "field 'tabPageIndicator'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.advertsTop = Utils.findRequiredViewAsType(source, R.id.adverts_top, "field 'advertsTop'", RelativeLayout.class);
    target.advertsBelow = Utils.findRequiredViewAsType(source, R.id.adverts_below, "field 'advertsBelow'", RelativeLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    target.viewerCountTextView = Utils.findRequiredViewAsType(source, R.id.audit, "field 'viewerCountTextView'", TextView.class);
    target.statusTextView = Utils.findRequiredViewAsType(source, R.id.status, "field 'statusTextView'", TextView.class);
    target.liveCover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'liveCover'", SimpleDraweeView.class);
    target.hostHeader = Utils.findRequiredViewAsType(source, R.id.host_header, "field 'hostHeader'", SimpleDraweeView.class);
    target.hostLeaveLayout = Utils.findRequiredViewAsType(source, R.id.host_leave, "field 'hostLeaveLayout'", FrameLayout.class);
    target.noAnchorTv = Utils.findRequiredViewAsType(source, R.id.host_leave_text, "field 'noAnchorTv'", TextView.class);
    target.live_hot = Utils.findRequiredViewAsType(source, R.id.live_hot, "field 'live_hot'", ConstraintLayout.class);
    // The subscribe, live_hot_button, homepage, share and fullCreen clicks all go to the same
    // onViewClicked, so that method has to tell them apart by view id.
    view = Utils.findRequiredView(source, R.id.live_hot_button, "field 'live_hot_button' and method 'onViewClicked'");
    // The view found just above is cast after the lookup, so one lookup serves both the field and
    // the listener; a view of another type fails the cast with an exception naming the field.
    target.live_hot_button = Utils.castView(view, R.id.live_hot_button, "field 'live_hot_button'", Button.class);
    liveHotButtonView = view;
    // A debouncing listener ignores clicks that arrive before the main thread has handled the
    // previous one, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.homepage, "field 'homepage' and method 'onViewClicked'");
    target.homepage = Utils.castView(view, R.id.homepage, "field 'homepage'", FontIconView.class);
    homepageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'onViewClicked'");
    target.share = Utils.castView(view, R.id.share, "field 'share'", FontIconView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.giftContainer = Utils.findRequiredViewAsType(source, R.id.giftContainer, "field 'giftContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.subscribe, "field 'subscribe' and method 'onViewClicked'");
    target.subscribe = Utils.castView(view, R.id.subscribe, "field 'subscribe'", LinearLayout.class);
    subscribeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound without a listener; of the subscribe views, only subscribe itself calls onViewClicked.
    target.bt_subscribe = Utils.findRequiredViewAsType(source, R.id.bt_subscribe, "field 'bt_subscribe'", LinearLayout.class);
    target.iv_subscribe = Utils.findRequiredViewAsType(source, R.id.iv_subscribe, "field 'iv_subscribe'", FontIconView.class);
    target.tv_subscribe = Utils.findRequiredViewAsType(source, R.id.tv_subscribe, "field 'tv_subscribe'", TextView.class);
    target.tv_time_subscribe = Utils.findRequiredViewAsType(source, R.id.tv_time_subscribe, "field 'tv_time_subscribe'", TextView.class);
    // Only the icon is bound here; taps are taken by the fullCreen container below, which gets the
    // listener.
    target.fullCreenIcon = Utils.findRequiredViewAsType(source, R.id.fullCreenIcon, "field 'fullCreenIcon'", FontIconView.class);
    view = Utils.findRequiredView(source, R.id.fullCreen, "field 'fullCreen' and method 'onViewClicked'");
    target.fullCreen = Utils.castView(view, R.id.fullCreen, "field 'fullCreen'", RelativeLayout.class);
    fullCreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLinkMickLlyt = Utils.findRequiredViewAsType(source, R.id.llyt_link_mick, "field 'mLinkMickLlyt'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is read into a local and cleared before any other work, so the rest of the method
    // still has the activity while a second unbind already sees null and throws.
    TrtcLiveAudienceLandscapeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each view field the constructor set is nulled, so the activity no longer holds views after
    // unbinding.
    target.playerContainer = null;
    target.mVideoViewAnchor = null;
    target.attention = null;
    target.tabPageIndicator = null;
    target.viewPager = null;
    target.advertsTop = null;
    target.advertsBelow = null;
    target.root = null;
    target.viewerCountTextView = null;
    target.statusTextView = null;
    target.liveCover = null;
    target.hostHeader = null;
    target.hostLeaveLayout = null;
    target.noAnchorTv = null;
    target.live_hot = null;
    target.live_hot_button = null;
    target.homepage = null;
    target.share = null;
    target.giftContainer = null;
    target.subscribe = null;
    target.bt_subscribe = null;
    target.iv_subscribe = null;
    target.tv_subscribe = null;
    target.tv_time_subscribe = null;
    target.fullCreenIcon = null;
    target.fullCreen = null;
    target.mLinkMickLlyt = null;

    // Each listener refers to the activity through the captured target, so removing the listeners
    // stops the views from holding it.
    subscribeView.setOnClickListener(null);
    subscribeView = null;
    liveHotButtonView.setOnClickListener(null);
    liveHotButtonView = null;
    homepageView.setOnClickListener(null);
    homepageView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    fullCreenView.setOnClickListener(null);
    fullCreenView = null;
  }
}
