/*
 * Looks up the views of an audience-side portrait live screen inside a given root view and stores
 * them in fields of TCAudiencePortraitActivity. It also routes clicks on 22 of those views to the
 * activity's single onViewClicked method. The constructor does all the lookups and listener wiring
 * in one pass and needs every listed id to exist with a matching view type. The binding then holds
 * the activity and the 22 clickable views until unbind runs. unbind must be called exactly once:
 * it nulls every activity field set here and removes each click listener, and a second call
 * throws.
 */
package com.cylario.software.live;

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

import com.facebook.drawee.view.SimpleDraweeView;
import com.kaisengao.likeview.like.KsgLikeView;
import com.cylario.software.R;
import com.cylario.software.customview.FontIconView;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Implements the ButterKnife Unbinder contract, so whoever created this binding keeps it and calls
 * unbind later. Adding a new bound view means touching three places in step: a lookup in the
 * constructor, a null assignment in unbind, and, for clickable views, a holder field plus listener
 * removal.
 */
public class TCAudiencePortraitActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses the null value as its marker that the
     * bindings were already cleared.
     */
    private TCAudiencePortraitActivity target;

    /**
     * Each of these holders keeps the raw view that received a click listener. unbind can then
     * detach the listeners after the activity's typed fields have already been set to null; views
     * bound without a click handler get no holder because nothing on them needs undoing.
     */
    private View viewerNumberView;
    private View viewerContainerView;
    private View hotRangeView;
    private View inviteRangeView;
    private View moreMsgBtnView;
    private View chatBtnView;
    private View goodsView;
    private View inviteView;
    private View moreView;
    private View giftView;
    private View luckAwardView;
    private View passwordRedPacketView;
    private View closeView;
    private View phrase01View;
    private View phrase02View;
    private View phrase03View;
    private View close1View;
    private View panelView;
    private View liveHotButtonView;
    private View headLayoutView;
    private View resumeClearScreenView;
    private View buttonLinkMicView;

    /**
     * Order per clickable view is lookup, cast into the activity field, remember the raw view,
     * then attach the listener. ButterKnife's findRequiredView throws IllegalStateException when
     * the id is absent from source, and castView throws when the found view is not of the
     * requested class. The layout must therefore contain every id below with a compatible type, or
     * construction fails partway with some fields already assigned.
     */
    @UiThread
    public TCAudiencePortraitActivity_ViewBinding(final TCAudiencePortraitActivity target, View source) {
        this.target = target;

        View view;
        // The quoted description names the field and method being bound and only appears in the
        // exception message if the lookup or cast fails, so it should match the real field name to
        // keep failures readable.
        view = Utils.findRequiredView(source, R.id.viewerNumber, "field 'viewerNumber' and method 'onViewClicked'");
        target.viewerNumber = Utils.castView(view, R.id.viewerNumber, "field 'viewerNumber'", TextView.class);
        viewerNumberView = view;
        // ButterKnife's DebouncingOnClickListener drops a click that arrives while an earlier
        // click is still being handled, so quick double taps reach the handler once. The anonymous
        // class captures the final target parameter, which is why unbind must remove these
        // listeners.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every clickable view forwards to the same onViewClicked(v), so the activity has
                // to tell them apart by v's id; a new clickable view needs a matching branch there
                // or its clicks do nothing.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.viewerContainer, "field 'viewerContainer' and method 'onViewClicked'");
        target.viewerContainer = Utils.castView(view, R.id.viewerContainer, "field 'viewerContainer'", LinearLayout.class);
        viewerContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views with no click handler use findRequiredViewAsType, which combines lookup and cast
        // in one call with the same failure rules, and they are not kept in a holder field.
        target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", SimpleDraweeView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.praiseNumber = Utils.findRequiredViewAsType(source, R.id.praiseNumber, "field 'praiseNumber'", TextView.class);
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
        target.smallRedPacket = Utils.findRequiredViewAsType(source, R.id.smallRedPacket, "field 'smallRedPacket'", ImageView.class);
        target.giftContainer = Utils.findRequiredViewAsType(source, R.id.giftContainer, "field 'giftContainer'", LinearLayout.class);
        // The looked-up id and the field name differ here (chat_msg_list into chatMsgList);
        // renaming either the layout id or the field requires updating this line, and the
        // description string keeps the field name.
        target.chatMsgList = Utils.findRequiredViewAsType(source, R.id.chat_msg_list, "field 'chatMsgList'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.more_msg_btn, "field 'moreMsgBtn' and method 'onViewClicked'");
        target.moreMsgBtn = Utils.castView(view, R.id.more_msg_btn, "field 'moreMsgBtn'", ImageButton.class);
        moreMsgBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.chatBtn, "field 'chatBtn' and method 'onViewClicked'");
        target.chatBtn = Utils.castView(view, R.id.chatBtn, "field 'chatBtn'", TextView.class);
        chatBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.goods, "field 'goods' and method 'onViewClicked'");
        target.goods = Utils.castView(view, R.id.goods, "field 'goods'", RelativeLayout.class);
        goodsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.goodsNumber = Utils.findRequiredViewAsType(source, R.id.goodsNumber, "field 'goodsNumber'", TextView.class);
        view = Utils.findRequiredView(source, R.id.invite, "field 'invite' and method 'onViewClicked'");
        target.invite = Utils.castView(view, R.id.invite, "field 'invite'", ImageButton.class);
        inviteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.more, "field 'more' and method 'onViewClicked'");
        target.more = Utils.castView(view, R.id.more, "field 'more'", ImageButton.class);
        moreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.gift, "field 'gift' and method 'onViewClicked'");
        target.gift = Utils.castView(view, R.id.gift, "field 'gift'", ImageButton.class);
        giftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottomBar, "field 'bottomBar'", LinearLayout.class);
        target.chatInput = Utils.findRequiredViewAsType(source, R.id.chatInput, "field 'chatInput'", EditText.class);
        target.chatInputLayout = Utils.findRequiredViewAsType(source, R.id.chatInputLayout, "field 'chatInputLayout'", LinearLayout.class);
        target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomLayout, "field 'bottomLayout'", FrameLayout.class);
        target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", ImageView.class);
        // The layout id lebSurfaceView feeds the field mVideoViewAnchor, and the element must be a
        // TXCloudVideoView or subclass for the cast to succeed.
        target.mVideoViewAnchor = Utils.findRequiredViewAsType(source, R.id.lebSurfaceView, "field 'mVideoViewAnchor'", TXCloudVideoView.class);
        target.activityContainer = Utils.findRequiredViewAsType(source, R.id.activityContainer, "field 'activityContainer'", LinearLayout.class);
        target.luckRedPacketStatus = Utils.findRequiredViewAsType(source, R.id.luckRedPacketStatus, "field 'luckRedPacketStatus'", TextView.class);
        target.luckRedPacket = Utils.findRequiredViewAsType(source, R.id.luckRedPacket, "field 'luckRedPacket'", RelativeLayout.class);
        target.answerStatus = Utils.findRequiredViewAsType(source, R.id.answerStatus, "field 'answerStatus'", TextView.class);
        target.answer = Utils.findRequiredViewAsType(source, R.id.answer, "field 'answer'", RelativeLayout.class);
        target.luckAwardStatus = Utils.findRequiredViewAsType(source, R.id.luckAwardStatus, "field 'luckAwardStatus'", TextView.class);
        view = Utils.findRequiredView(source, R.id.luckAward, "field 'luckAward' and method 'onViewClicked'");
        target.luckAward = Utils.castView(view, R.id.luckAward, "field 'luckAward'", RelativeLayout.class);
        luckAwardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.passwordRedPacketStatus = Utils.findRequiredViewAsType(source, R.id.passwordRedPacketStatus, "field 'passwordRedPacketStatus'", TextView.class);
        view = Utils.findRequiredView(source, R.id.passwordRedPacket, "field 'passwordRedPacket' and method 'onViewClicked'");
        target.passwordRedPacket = Utils.castView(view, R.id.passwordRedPacket, "field 'passwordRedPacket'", RelativeLayout.class);
        passwordRedPacketView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.picture = Utils.findRequiredViewAsType(source, R.id.picture, "field 'picture'", SimpleDraweeView.class);
        target.goodsName = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goodsName'", TextView.class);
        target.source = Utils.findRequiredViewAsType(source, R.id.source, "field 'source'", TextView.class);
        target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
        target.see = Utils.findRequiredViewAsType(source, R.id.see, "field 'see'", TextView.class);
        target.showingGoods = Utils.findRequiredViewAsType(source, R.id.showingGoods, "field 'showingGoods'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onViewClicked'");
        // FontIconView is a project view class; the layout element with id close must be that
        // class or a subclass, otherwise castView throws even though the id exists.
        target.close = Utils.castView(view, R.id.close, "field 'close'", FontIconView.class);
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.noAnchor = Utils.findRequiredViewAsType(source, R.id.noAnchor, "field 'noAnchor'", RelativeLayout.class);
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
        target.coming = Utils.findRequiredViewAsType(source, R.id.coming, "field 'coming'", TextView.class);
        target.shakeRedPacket = Utils.findRequiredViewAsType(source, R.id.shakeRedPacket, "field 'shakeRedPacket'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.close1, "field 'close1' and method 'onViewClicked'");
        target.close1 = Utils.castView(view, R.id.close1, "field 'close1'", FontIconView.class);
        close1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.head01 = Utils.findRequiredViewAsType(source, R.id.head01, "field 'head01'", SimpleDraweeView.class);
        target.name01 = Utils.findRequiredViewAsType(source, R.id.name01, "field 'name01'", TextView.class);
        target.leaveLayout = Utils.findRequiredViewAsType(source, R.id.leaveLayout, "field 'leaveLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.panel, "field 'panel' and method 'onViewClicked'");
        target.panel = Utils.castView(view, R.id.panel, "field 'panel'", RelativeLayout.class);
        panelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The field and id spelling fullCreenIcon is used as it stands on both sides, so a
        // correction must change the layout id, the activity field and this line together.
        target.fullCreenIcon = Utils.findRequiredViewAsType(source, R.id.fullCreenIcon, "field 'fullCreenIcon'", FontIconView.class);
        target.playerLayout = Utils.findRequiredViewAsType(source, R.id.playerLayout, "field 'playerLayout'", RelativeLayout.class);
        // Another id/field mismatch: rlyt_fullcreen binds to fullRlyt.
        target.fullRlyt = Utils.findRequiredViewAsType(source, R.id.rlyt_fullcreen, "field 'fullRlyt'", RelativeLayout.class);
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
        view = Utils.findRequiredView(source, R.id.head_layout, "field 'head_layout' and method 'onViewClicked'");
        target.head_layout = Utils.castView(view, R.id.head_layout, "field 'head_layout'", LinearLayout.class);
        headLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.count_down = Utils.findRequiredViewAsType(source, R.id.count_down, "field 'count_down'", LinearLayout.class);
        target.cd_textView = Utils.findRequiredViewAsType(source, R.id.cd_textView, "field 'cd_textView'", TextView.class);
        // The ids noScriptText and noScriptText2 bind to hint_Text and hint_text_content
        // respectively; the pairing is by position in these two lines, so swapping ids here swaps
        // which text each field controls.
        target.hint_Text = Utils.findRequiredViewAsType(source, R.id.noScriptText, "field 'hint_Text'", TextView.class);
        target.hint_text_content = Utils.findRequiredViewAsType(source, R.id.noScriptText2, "field 'hint_text_content'", TextView.class);
        target.likeView = Utils.findRequiredViewAsType(source, R.id.likeView, "field 'likeView'", KsgLikeView.class);
        target.b = Utils.findRequiredViewAsType(source, R.id.b, "field 'b'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.resumeClearScreen, "field 'resumeClearScreen' and method 'onViewClicked'");
        target.resumeClearScreen = Utils.castView(view, R.id.resumeClearScreen, "field 'resumeClearScreen'", FontIconView.class);
        resumeClearScreenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The id ib_cancel_link_mike binds to mButtonLinkMic, and its raw view is kept in
        // buttonLinkMicView; onViewClicked sees the ib_cancel_link_mike id when it is tapped.
        view = Utils.findRequiredView(source, R.id.ib_cancel_link_mike, "field 'mButtonLinkMic' and method 'onViewClicked'");
        target.mButtonLinkMic = Utils.castView(view, R.id.ib_cancel_link_mike, "field 'mButtonLinkMic'", ImageButton.class);
        buttonLinkMicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mLinkMickLlyt = Utils.findRequiredViewAsType(source, R.id.llyt_link_mick, "field 'mLinkMickLlyt'", LinearLayout.class);
        // The ids logo1, logo2 and logo3 map in order to audienceHead1, audienceHead2 and
        // audienceHead3.
        target.audienceHead1 = Utils.findRequiredViewAsType(source, R.id.logo1, "field 'audienceHead1'", SimpleDraweeView.class);
        target.audienceHead2 = Utils.findRequiredViewAsType(source, R.id.logo2, "field 'audienceHead2'", SimpleDraweeView.class);
        target.audienceHead3 = Utils.findRequiredViewAsType(source, R.id.logo3, "field 'audienceHead3'", SimpleDraweeView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy is needed because the field is cleared before the activity's view fields
        // are nulled through it.
        TCAudiencePortraitActivity target = this.target;
        // A second unbind call finds target already null and throws IllegalStateException instead
        // of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference first means that even if a later step throws, a retry fails fast
        // on the check above rather than re-running half the work.
        this.target = null;

        // After these assignments any activity code that still touches a bound field gets a
        // NullPointerException, so unbind must run only once the activity no longer uses these
        // views.
        target.viewerNumber = null;
        target.viewerContainer = null;
        target.head = null;
        target.name = null;
        target.praiseNumber = null;
        target.hotRange = null;
        target.inviteRange = null;
        target.smallRedPacket = null;
        target.giftContainer = null;
        target.chatMsgList = null;
        target.moreMsgBtn = null;
        target.chatBtn = null;
        target.goods = null;
        target.goodsNumber = null;
        target.invite = null;
        target.more = null;
        target.gift = null;
        target.bottomBar = null;
        target.chatInput = null;
        target.chatInputLayout = null;
        target.bottomLayout = null;
        target.background = null;
        target.mVideoViewAnchor = null;
        target.activityContainer = null;
        target.luckRedPacketStatus = null;
        target.luckRedPacket = null;
        target.answerStatus = null;
        target.answer = null;
        target.luckAwardStatus = null;
        target.luckAward = null;
        target.passwordRedPacketStatus = null;
        target.passwordRedPacket = null;
        target.picture = null;
        target.goodsName = null;
        target.source = null;
        target.price = null;
        target.see = null;
        target.showingGoods = null;
        target.close = null;
        target.noAnchor = null;
        target.phrase01 = null;
        target.phrase02 = null;
        target.phrase03 = null;
        target.coming = null;
        target.shakeRedPacket = null;
        target.close1 = null;
        target.head01 = null;
        target.name01 = null;
        target.leaveLayout = null;
        target.panel = null;
        target.fullCreenIcon = null;
        target.playerLayout = null;
        target.fullRlyt = null;
        target.live_hot = null;
        target.live_hot_button = null;
        target.head_layout = null;
        target.count_down = null;
        target.cd_textView = null;
        target.hint_Text = null;
        target.hint_text_content = null;
        target.likeView = null;
        target.b = null;
        target.resumeClearScreen = null;
        target.mButtonLinkMic = null;
        target.mLinkMickLlyt = null;
        target.audienceHead1 = null;
        target.audienceHead2 = null;
        target.audienceHead3 = null;

        // Removing each listener drops the view's reference to the anonymous listener and, through
        // it, to the captured activity. The holder is then nulled as well. These calls assume the
        // constructor completed, since every holder is dereferenced without a null check.
        viewerNumberView.setOnClickListener(null);
        viewerNumberView = null;
        viewerContainerView.setOnClickListener(null);
        viewerContainerView = null;
        hotRangeView.setOnClickListener(null);
        hotRangeView = null;
        inviteRangeView.setOnClickListener(null);
        inviteRangeView = null;
        moreMsgBtnView.setOnClickListener(null);
        moreMsgBtnView = null;
        chatBtnView.setOnClickListener(null);
        chatBtnView = null;
        goodsView.setOnClickListener(null);
        goodsView = null;
        inviteView.setOnClickListener(null);
        inviteView = null;
        moreView.setOnClickListener(null);
        moreView = null;
        giftView.setOnClickListener(null);
        giftView = null;
        luckAwardView.setOnClickListener(null);
        luckAwardView = null;
        passwordRedPacketView.setOnClickListener(null);
        passwordRedPacketView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        phrase01View.setOnClickListener(null);
        phrase01View = null;
        phrase02View.setOnClickListener(null);
        phrase02View = null;
        phrase03View.setOnClickListener(null);
        phrase03View = null;
        close1View.setOnClickListener(null);
        close1View = null;
        panelView.setOnClickListener(null);
        panelView = null;
        liveHotButtonView.setOnClickListener(null);
        liveHotButtonView = null;
        headLayoutView.setOnClickListener(null);
        headLayoutView = null;
        resumeClearScreenView.setOnClickListener(null);
        resumeClearScreenView = null;
        buttonLinkMicView.setOnClickListener(null);
        buttonLinkMicView = null;
    }
}
