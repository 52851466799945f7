/*
 * Wires one LivePortraitHaveMickActivity to its inflated layout. The constructor looks up each
 * view by id, checks its type and stores it in the activity's field. For the clickable views it
 * also installs a listener that forwards to the activity's onViewClicked. A second set of fields
 * here keeps those clickable views, so unbind() can still remove their listeners after the
 * activity's fields have been nulled. After unbind(), any activity code that still reads a bound
 * field gets null.
 */
package com.cylario.software.live;

import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylario.software.R;
import com.cylario.software.customview.FontIconView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.kaisengao.likeview.like.KsgLikeView;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Binds the fields of a LivePortraitHaveMickActivity to the views of activity_live_portrait, and
 * sends clicks on the twenty-two views of its @OnClick to onViewClicked. unbind() must be called
 * exactly once to release them.
 */
public class LivePortraitHaveMickActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first by unbind(). Its null value is how a repeated
   * unbind() is detected.
   */
  private LivePortraitHaveMickActivity target;

  /** The views with a click listener, kept so that unbind() can detach it after the fields are nulled. */
  private View viewerNumberView;
  /**
   * The same pattern holds for each of the other twenty-one clickable views. Adding a clickable
   * view needs a field here, a lookup and listener in the constructor, and a detach line in
   * unbind().
   */
  private View moreView;
  private View moreMsgBtnView;
  private View phrase01View;
  private View phrase02View;
  private View phrase03View;
  private View chatBtnView;
  private View fullCreenView;
  private View panelView;
  private View closeView;
  private View close1View;
  private View headLayoutView;
  private View liveHotButtonView;
  private View ibCancelLinkMikeView;
  private View resumeClearScreenView;
  private View giftView;
  private View inviteView;
  private View goodsView;
  private View hotRangeView;
  private View inviteRangeView;
  private View passwordRedPacketView;
  private View luckAwardView;

  /**
   * Must run on the UI thread. Every lookup is required: a missing id or a view of the wrong type
   * throws at once, and the message names the field.
   */
  @UiThread
  public LivePortraitHaveMickActivity_ViewBinding(final LivePortraitHaveMickActivity target, View source) {
    // Stored before any lookup. If a lookup below throws, the caller never receives this binding,
    // but the activity fields assigned before the failure stay set.
    this.target = target;

    // A scratch variable reused for every clickable view, which needs the untyped View both for
    // the listener and for the saved field.
    View view;
    // A non-clickable view takes one step: find, check the type and assign to the activity field.
    target.playerLayout = Utils.findRequiredViewAsType(source, R.id.playerLayout, "field 'playerLayout'", RelativeLayout.class);
    // A clickable view takes two steps, findRequiredView and then castView, so one object serves
    // both as the typed field and as the listener holder. The description also names
    // onViewClicked, so a missing id reports both the field and the handler.
    view = Utils.findRequiredView(source, R.id.viewerNumber, "field 'viewerNumber' and method 'onViewClicked'");
    target.viewerNumber = Utils.castView(view, R.id.viewerNumber, "field 'viewerNumber'", TextView.class);
    // Saved before the listener is set, so unbind() can reach this view even after
    // target.viewerNumber has been nulled.
    viewerNumberView = view;
    // All the clicks go to the same onViewClicked, which tells them apart by view id; the debouncing
    // listener drops a click that comes before the last one has been handed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls the captured constructor parameter, not this.target, so nulling this.target in
        // unbind() does not silence it. Only the listener detach in unbind() stops these calls.
        target.onViewClicked(v);
      }
    });
    target.praiseNumber = Utils.findRequiredViewAsType(source, R.id.praiseNumber, "field 'praiseNumber'", TextView.class);
    // The view under this id must really be a TXCloudVideoView. A plain view with the same id
    // fails the type check here, at bind time rather than at compile time.
    target.lebSurfaceView = Utils.findRequiredViewAsType(source, R.id.lebSurfaceView, "field 'lebSurfaceView'", TXCloudVideoView.class);
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", ImageView.class);
    // surface is a SurfaceView separate from lebSurfaceView, and the layout must contain both ids.
    target.surface = Utils.findRequiredViewAsType(source, R.id.surface, "field 'surface'", SurfaceView.class);
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", SimpleDraweeView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.noAnchor = Utils.findRequiredViewAsType(source, R.id.noAnchor, "field 'noAnchor'", RelativeLayout.class);
    target.head01 = Utils.findRequiredViewAsType(source, R.id.head01, "field 'head01'", SimpleDraweeView.class);
    target.smallRedPacket = Utils.findRequiredViewAsType(source, R.id.smallRedPacket, "field 'smallRedPacket'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.more, "field 'more' and method 'onViewClicked'");
    // more is typed ImageButton. Changing the layout element to another widget class breaks this
    // cast when the screen opens.
    target.more = Utils.castView(view, R.id.more, "field 'more'", ImageButton.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The id (more_msg_btn) and the field (moreMsgBtn) are spelled differently, so renaming either
    // one means changing this line.
    view = Utils.findRequiredView(source, R.id.more_msg_btn, "field 'moreMsgBtn' and method 'onViewClicked'");
    target.moreMsgBtn = Utils.castView(view, R.id.more_msg_btn, "field 'moreMsgBtn'", ImageButton.class);
    moreMsgBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.see = Utils.findRequiredViewAsType(source, R.id.see, "field 'see'", TextView.class);
    target.showingGoods = Utils.findRequiredViewAsType(source, R.id.showingGoods, "field 'showingGoods'", LinearLayout.class);
    target.leaveLayout = Utils.findRequiredViewAsType(source, R.id.leaveLayout, "field 'leaveLayout'", RelativeLayout.class);
    target.chatInput = Utils.findRequiredViewAsType(source, R.id.chatInput, "field 'chatInput'", EditText.class);
    // phrase01, phrase02 and phrase03 each get their own listener instance, even though all three
    // forward the same way.
    view = Utils.findRequiredView(source, R.id.phrase01, "field 'phrase01' and method 'onViewClicked'");
    target.phrase01 = Utils.castView(view, R.id.phrase01, "field 'phrase01'", TextView.class);
    phrase01View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.phrase02, "field 'phrase02' and method 'onViewClicked'");
    target.phrase02 = Utils.castView(view, R.id.phrase02, "field 'phrase02'", TextView.class);
    phrase02View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.phrase03, "field 'phrase03' and method 'onViewClicked'");
    target.phrase03 = Utils.castView(view, R.id.phrase03, "field 'phrase03'", TextView.class);
    phrase03View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // chatInputLayout and bottomLayout are bound without listeners, so clicks on them are not
    // forwarded to onViewClicked.
    target.chatInputLayout = Utils.findRequiredViewAsType(source, R.id.chatInputLayout, "field 'chatInputLayout'", LinearLayout.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomLayout, "field 'bottomLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.chatBtn, "field 'chatBtn' and method 'onViewClicked'");
    target.chatBtn = Utils.castView(view, R.id.chatBtn, "field 'chatBtn'", TextView.class);
    chatBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.coming = Utils.findRequiredViewAsType(source, R.id.coming, "field 'coming'", TextView.class);
    target.goodsNumber = Utils.findRequiredViewAsType(source, R.id.goodsNumber, "field 'goodsNumber'", TextView.class);
    target.activityContainer = Utils.findRequiredViewAsType(source, R.id.activityContainer, "field 'activityContainer'", LinearLayout.class);
    // hint_Text binds id noScriptText, and hint_text_content on the next line binds noScriptText2.
    // Search by id, not field name, when tracing these two views.
    target.hint_Text = Utils.findRequiredViewAsType(source, R.id.noScriptText, "field 'hint_Text'", TextView.class);
    target.hint_text_content = Utils.findRequiredViewAsType(source, R.id.noScriptText2, "field 'hint_text_content'", TextView.class);
    // fullCreen is a clickable RelativeLayout, while fullCreenIcon, bound further down, gets no
    // listener of its own.
    view = Utils.findRequiredView(source, R.id.fullCreen, "field 'fullCreen' and method 'onViewClicked'");
    target.fullCreen = Utils.castView(view, R.id.fullCreen, "field 'fullCreen'", RelativeLayout.class);
    fullCreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // panel is also clickable, and its clicks reach onViewClicked carrying the panel's id.
    view = Utils.findRequiredView(source, R.id.panel, "field 'panel' and method 'onViewClicked'");
    target.panel = Utils.castView(view, R.id.panel, "field 'panel'", RelativeLayout.class);
    panelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.fullCreenIcon = Utils.findRequiredViewAsType(source, R.id.fullCreenIcon, "field 'fullCreenIcon'", FontIconView.class);
    // close and close1 are two distinct FontIconViews with separate ids, both forwarding to the
    // same handler.
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onViewClicked'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", FontIconView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.close1, "field 'close1' and method 'onViewClicked'");
    target.close1 = Utils.castView(view, R.id.close1, "field 'close1'", FontIconView.class);
    close1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The activity field keeps the id's spelling head_layout, while the saved view here is
    // headLayoutView.
    view = Utils.findRequiredView(source, R.id.head_layout, "field 'head_layout' and method 'onViewClicked'");
    target.head_layout = Utils.castView(view, R.id.head_layout, "field 'head_layout'", LinearLayout.class);
    headLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // cd_textView and count_down are bound only as fields, with no listener.
    target.cd_textView = Utils.findRequiredViewAsType(source, R.id.cd_textView, "field 'cd_textView'", TextView.class);
    target.count_down = Utils.findRequiredViewAsType(source, R.id.count_down, "field 'count_down'", LinearLayout.class);
    target.picture = Utils.findRequiredViewAsType(source, R.id.picture, "field 'picture'", SimpleDraweeView.class);
    target.name01 = Utils.findRequiredViewAsType(source, R.id.name01, "field 'name01'", TextView.class);
    // likeView must be an instance of com.kaisengao.likeview's KsgLikeView, or the type check
    // throws.
    target.likeView = Utils.findRequiredViewAsType(source, R.id.likeView, "field 'likeView'", KsgLikeView.class);
    // live_hot is a ConstraintLayout without a listener, whereas live_hot_button on the next
    // lookup is clickable.
    target.live_hot = Utils.findRequiredViewAsType(source, R.id.live_hot, "field 'live_hot'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.live_hot_button, "field 'live_hot_button' and method 'onViewClicked'");
    target.live_hot_button = Utils.castView(view, R.id.live_hot_button, "field 'live_hot_button'", Button.class);
    liveHotButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // One view appears under three spellings: id ib_cancel_link_mike, activity field
    // cancelLinkMikeIb and saved field ibCancelLinkMikeView.
    view = Utils.findRequiredView(source, R.id.ib_cancel_link_mike, "field 'cancelLinkMikeIb' and method 'onViewClicked'");
    target.cancelLinkMikeIb = Utils.castView(view, R.id.ib_cancel_link_mike, "field 'cancelLinkMikeIb'", ImageButton.class);
    ibCancelLinkMikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.b = Utils.findRequiredViewAsType(source, R.id.b, "field 'b'", LinearLayout.class);
    target.shakeRedPacket = Utils.findRequiredViewAsType(source, R.id.shakeRedPacket, "field 'shakeRedPacket'", ImageView.class);
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottomBar, "field 'bottomBar'", LinearLayout.class);
    target.giftContainer = Utils.findRequiredViewAsType(source, R.id.giftContainer, "field 'giftContainer'", LinearLayout.class);
    // chatMsgList is bound as a RecyclerView under id chat_msg_list. This binding sets no adapter
    // or layout manager on it.
    target.chatMsgList = Utils.findRequiredViewAsType(source, R.id.chat_msg_list, "field 'chatMsgList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.resumeClearScreen, "field 'resumeClearScreen' and method 'onViewClicked'");
    target.resumeClearScreen = Utils.castView(view, R.id.resumeClearScreen, "field 'resumeClearScreen'", FontIconView.class);
    resumeClearScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.viewerContainer = Utils.findRequiredViewAsType(source, R.id.viewerContainer, "field 'viewerContainer'", LinearLayout.class);
    // luckRedPacket and the three status texts have no listeners. Among the red packet and award
    // views, only passwordRedPacket and luckAward, bound below, forward clicks.
    target.luckRedPacket = Utils.findRequiredViewAsType(source, R.id.luckRedPacket, "field 'luckRedPacket'", RelativeLayout.class);
    target.luckRedPacketStatus = Utils.findRequiredViewAsType(source, R.id.luckRedPacketStatus, "field 'luckRedPacketStatus'", TextView.class);
    target.passwordRedPacketStatus = Utils.findRequiredViewAsType(source, R.id.passwordRedPacketStatus, "field 'passwordRedPacketStatus'", TextView.class);
    target.luckAwardStatus = Utils.findRequiredViewAsType(source, R.id.luckAwardStatus, "field 'luckAwardStatus'", TextView.class);
    // gift and invite are ImageButtons, and each click on them goes through its own debouncing
    // listener instance.
    view = Utils.findRequiredView(source, R.id.gift, "field 'gift' and method 'onViewClicked'");
    target.gift = Utils.castView(view, R.id.gift, "field 'gift'", ImageButton.class);
    giftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.invite, "field 'invite' and method 'onViewClicked'");
    target.invite = Utils.castView(view, R.id.invite, "field 'invite'", ImageButton.class);
    inviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // goods is a clickable RelativeLayout, while goodsName, bound next, has no listener.
    view = Utils.findRequiredView(source, R.id.goods, "field 'goods' and method 'onViewClicked'");
    target.goods = Utils.castView(view, R.id.goods, "field 'goods'", RelativeLayout.class);
    goodsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goodsName'", TextView.class);
    // hotRange is a TextView and inviteRange a LinearLayout, and both forward their clicks.
    view = Utils.findRequiredView(source, R.id.hotRange, "field 'hotRange' and method 'onViewClicked'");
    target.hotRange = Utils.castView(view, R.id.hotRange, "field 'hotRange'", TextView.class);
    hotRangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.inviteRange, "field 'inviteRange' and method 'onViewClicked'");
    target.inviteRange = Utils.castView(view, R.id.inviteRange, "field 'inviteRange'", LinearLayout.class);
    inviteRangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.passwordRedPacket, "field 'passwordRedPacket' and method 'onViewClicked'");
    target.passwordRedPacket = Utils.castView(view, R.id.passwordRedPacket, "field 'passwordRedPacket'", RelativeLayout.class);
    passwordRedPacketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.luckAward, "field 'luckAward' and method 'onViewClicked'");
    target.luckAward = Utils.castView(view, R.id.luckAward, "field 'luckAward'", RelativeLayout.class);
    luckAwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The last four lookups, from answer through source, are plain fields with no listeners.
    target.answer = Utils.findRequiredViewAsType(source, R.id.answer, "field 'answer'", RelativeLayout.class);
    target.answerStatus = Utils.findRequiredViewAsType(source, R.id.answerStatus, "field 'answerStatus'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    // target.source is the activity's field, while the bare source argument is the constructor's
    // root view. The two never clash because the field is always reached through target.
    target.source = Utils.findRequiredViewAsType(source, R.id.source, "field 'source'", TextView.class);
  }

  /**
   * Order matters here. this.target is cleared first so a repeated call throws, then every
   * activity field is nulled, and finally the saved views lose their listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    // A local copy, so the field can be cleared before any activity field is touched.
    LivePortraitHaveMickActivity target = this.target;
    // A repeated unbind() stops here with a clear message. Without this check it would reach the
    // detach steps and throw NullPointerException on the saved views, which were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is nulled, the non-clickable ones too, so the activity
    // keeps no reference into the view tree.
    target.playerLayout = null;
    target.viewerNumber = null;
    target.praiseNumber = null;
    target.lebSurfaceView = null;
    target.background = null;
    target.surface = null;
    target.head = null;
    target.name = null;
    target.noAnchor = null;
    target.head01 = null;
    target.smallRedPacket = null;
    target.more = null;
    target.moreMsgBtn = null;
    target.see = null;
    target.showingGoods = null;
    target.leaveLayout = null;
    target.chatInput = null;
    target.phrase01 = null;
    target.phrase02 = null;
    target.phrase03 = null;
    target.chatInputLayout = null;
    target.bottomLayout = null;
    target.chatBtn = null;
    target.coming = null;
    target.goodsNumber = null;
    target.activityContainer = null;
    target.hint_Text = null;
    target.hint_text_content = null;
    target.fullCreen = null;
    target.panel = null;
    target.fullCreenIcon = null;
    target.close = null;
    target.close1 = null;
    target.head_layout = null;
    target.cd_textView = null;
    target.count_down = null;
    target.picture = null;
    target.name01 = null;
    target.likeView = null;
    target.live_hot = null;
    target.live_hot_button = null;
    target.cancelLinkMikeIb = null;
    target.b = null;
    target.shakeRedPacket = null;
    target.bottomBar = null;
    target.giftContainer = null;
    target.chatMsgList = null;
    target.resumeClearScreen = null;
    target.viewerContainer = null;
    target.luckRedPacket = null;
    target.luckRedPacketStatus = null;
    target.passwordRedPacketStatus = null;
    target.luckAwardStatus = null;
    target.gift = null;
    target.invite = null;
    target.goods = null;
    target.goodsName = null;
    target.hotRange = null;
    target.inviteRange = null;
    target.passwordRedPacket = null;
    target.luckAward = null;
    target.answer = null;
    target.answerStatus = null;
    target.price = null;
    target.source = null;

    // Each listener holds the activity through its captured target. Detaching it removes that link
    // from the view back to the activity.
    viewerNumberView.setOnClickListener(null);
    // The saved reference is dropped right after its detach, so this binding holds no views once
    // unbind() returns.
    viewerNumberView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    moreMsgBtnView.setOnClickListener(null);
    moreMsgBtnView = null;
    phrase01View.setOnClickListener(null);
    phrase01View = null;
    phrase02View.setOnClickListener(null);
    phrase02View = null;
    phrase03View.setOnClickListener(null);
    phrase03View = null;
    chatBtnView.setOnClickListener(null);
    chatBtnView = null;
    fullCreenView.setOnClickListener(null);
    fullCreenView = null;
    panelView.setOnClickListener(null);
    panelView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    close1View.setOnClickListener(null);
    close1View = null;
    headLayoutView.setOnClickListener(null);
    headLayoutView = null;
    liveHotButtonView.setOnClickListener(null);
    liveHotButtonView = null;
    ibCancelLinkMikeView.setOnClickListener(null);
    ibCancelLinkMikeView = null;
    resumeClearScreenView.setOnClickListener(null);
    resumeClearScreenView = null;
    giftView.setOnClickListener(null);
    giftView = null;
    inviteView.setOnClickListener(null);
    inviteView = null;
    goodsView.setOnClickListener(null);
    goodsView = null;
    hotRangeView.setOnClickListener(null);
    hotRangeView = null;
    inviteRangeView.setOnClickListener(null);
    inviteRangeView = null;
    passwordRedPacketView.setOnClickListener(null);
    passwordRedPacketView = null;
    luckAwardView.setOnClickListener(null);
    // After this last detach, neither the activity nor this binding references any view bound in
    // the constructor.
    luckAwardView = null;
  }
}
