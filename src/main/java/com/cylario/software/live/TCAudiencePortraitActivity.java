/*
 * Runs the audience screen of a live room. It reads the stream name and room id from the launching
 * Intent and fetches the room info from a background executor. It then signs in to the IM service,
 * joins the room's chat group, and starts the live player once a play-URL query has been fetched.
 * The room state (1 not started, 2 live, 3 ended, 4 paused) and the stream state decide, through
 * applyRoomState and the stream events, which of the player, the away placeholder, the countdown
 * and the end layout is shown. Group, C2C and server-pushed messages are routed through
 * handleGroupMessage, handleC2CMessage and handleServerEvent, which drive chat, gifts, likes,
 * viewers, red packets, menus and the link-mic session. The link-mic session is tracked by
 * linkMicState, linkMicCount and linkTimeoutHandled, and HTTP callbacks hand their view updates to
 * the main thread.
 */
package com.cylario.software.live;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.vodplayerview.utils.ScreenUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.kaisengao.likeview.like.KsgLikeView;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.cylario.software.MyApplication;
import com.cylario.software.R;
import com.cylario.software.activity.BaseAudioActivity;
import com.cylario.software.activity.MyWalletsActivity;
import com.cylario.software.activity.NewLoginActivity;
import com.cylario.software.activity.WebViewActivity;
import com.cylario.software.adapter.LiveChatListAdapter;
import com.cylario.software.manager.ActivityStack;
import com.cylario.software.customview.FontIconView;
import com.cylario.software.dialog.HotRangeListDialog;
import com.cylario.software.dialog.InviteRangeListDialog;
import com.cylario.software.dialog.LiveAwardDialog;
import com.cylario.software.dialog.LiveGoodsDialog;
import com.cylario.software.dialog.LiveMikeDialog;
import com.cylario.software.dialog.LiveMoreDialog;
import com.cylario.software.dialog.LuckAwardDialog;
import com.cylario.software.dialog.RedPacketDetailDialog;
import com.cylario.software.dialog.RedPacketDialog;
import com.cylario.software.dialog.RewardListDialog;
import com.cylario.software.dialog.ShareLivePosterDialog;
import com.cylario.software.dialog.ViewerListDialog;
import com.cylario.software.entity.C2CMessage;
import com.cylario.software.entity.ChatMessage;
import com.cylario.software.entity.IMUserSiger;
import com.cylario.software.entity.LinkMickContent;
import com.cylario.software.entity.LinkMickMsg;
import com.cylario.software.entity.LiveGiftMessageInfo;
import com.cylario.software.entity.LiveGoodsInfo;
import com.cylario.software.entity.LiveMenuItem;
import com.cylario.software.entity.LiveMessageInfo;
import com.cylario.software.entity.LiveOnlineViewer;
import com.cylario.software.entity.LiveRoomInfo;
import com.cylario.software.entity.RedPacketInfo;
import com.cylario.software.entity.User;
import com.cylario.software.entity.Viewer;
import com.cylario.software.network.ChatRoomClient;
import com.cylario.software.network.HttpCallback;
import com.cylario.software.network.HttpClient;
import com.cylario.software.im.ImSigManager;
import com.cylario.software.liverewardgift.GiftAnimationManager;
import com.cylario.software.liverewardgift.GiftMessage;
import com.cylario.software.service.AudioService;
import com.cylario.software.utils.ApiConfig;
import com.cylario.software.utils.TimeUtils;
import com.cylario.software.utils.DisplayUtils;
import com.cylario.software.utils.DeviceUtils;
import com.cylario.software.utils.AudioPlayerManager;
import com.cylario.software.utils.BlurUtils;
import com.cylario.software.utils.KeyboardHelper;
import com.cylario.software.utils.ImageLoader;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupListener;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;
import com.tencent.imsdk.v2.V2TIMUserInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.live2.V2TXLiveDef;
import com.tencent.live2.V2TXLivePlayer;
import com.tencent.live2.V2TXLivePlayerObserver;
import com.tencent.live2.impl.V2TXLivePlayerImpl;
import com.tencent.rtmp.ui.TXCloudVideoView;

import okhttp3.Call;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TCAudiencePortraitActivity extends BaseAudioActivity {

    @BindView(R.id.head_layout)
    LinearLayout head_layout;
    @BindView(R.id.resumeClearScreen)
    FontIconView resumeClearScreen;
    @BindView(R.id.coming)
    TextView coming;
    @BindView(R.id.b)
    LinearLayout b;
    @BindView(R.id.activityContainer)
    LinearLayout activityContainer;
    @BindView(R.id.fullCreenIcon)
    FontIconView fullCreenIcon;
    @BindView(R.id.close1)
    FontIconView close1;
    @BindView(R.id.logo3)
    SimpleDraweeView audienceHead3;
    @BindView(R.id.rlyt_fullcreen)
    RelativeLayout fullRlyt;
    @BindView(R.id.logo2)
    SimpleDraweeView audienceHead2;
    @BindView(R.id.logo1)
    SimpleDraweeView audienceHead1;
    @BindView(R.id.noScriptText2)
    TextView hint_text_content;
    /**
     * Created once in initChatList; appendChatMessage, showChatHistory and the more-messages
     * button all read its item count to find the last row.
     */
    private LiveChatListAdapter chatAdapter;
    @BindView(R.id.luckAward)
    RelativeLayout luckAward;
    /**
     * Looked up by hand with findViewById right after setContentView rather than bound by
     * ButterKnife. Its visibility is toggled between VISIBLE and INVISIBLE (not GONE) by the state
     * handlers, and applyRoomState(2) and the stream-resume path test for INVISIBLE to bring it
     * back, so GONE, which loadRoomInfo sets in show model 2, keeps it hidden for good.
     */
    RelativeLayout fullScreenLayout;
    @BindView(R.id.shakeRedPacket)
    ImageView shakeRedPacket;
    @BindView(R.id.luckRedPacket)
    RelativeLayout luckRedPacket;
    @BindView(R.id.chatBtn)
    TextView chatBtn;
    @BindView(R.id.bottomBar)
    LinearLayout bottomBar;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.noScriptText)
    TextView hint_Text;
    @BindView(R.id.smallRedPacket)
    ImageView smallRedPacket;
    @BindView(R.id.invite)
    ImageButton invite;
    @BindView(R.id.inviteRange)
    LinearLayout inviteRange;
    @BindView(R.id.hotRange)
    TextView hotRange;
    @BindView(R.id.chatInput)
    EditText chatInput;
    @BindView(R.id.phrase01)
    TextView phrase01;
    @BindView(R.id.phrase03)
    TextView phrase03;
    @BindView(R.id.chat_msg_list)
    RecyclerView chatMsgList;
    @BindView(R.id.source)
    TextView source;
    @BindView(R.id.count_down)
    LinearLayout count_down;
    @BindView(R.id.viewerNumber)
    TextView viewerNumber;
    @BindView(R.id.gift)
    ImageButton gift;
    @BindView(R.id.goods)
    RelativeLayout goods;
    @BindView(R.id.name01)
    TextView name01;
    @BindView(R.id.luckAwardStatus)
    TextView luckAwardStatus;
    @BindView(R.id.playerLayout)
    RelativeLayout playerLayout;
    @BindView(R.id.noAnchor)
    RelativeLayout noAnchor;
    @BindView(R.id.giftContainer)
    LinearLayout giftContainer;
    @BindView(R.id.bottomLayout)
    FrameLayout bottomLayout;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.close)
    FontIconView close;
    @BindView(R.id.answer)
    RelativeLayout answer;
    @BindView(R.id.phrase02)
    TextView phrase02;
    @BindView(R.id.viewerContainer)
    LinearLayout viewerContainer;
    @BindView(R.id.answerStatus)
    TextView answerStatus;
    @BindView(R.id.chatInputLayout)
    LinearLayout chatInputLayout;
    @BindView(R.id.live_hot)
    ConstraintLayout live_hot;
    @BindView(R.id.likeView)
    KsgLikeView likeView;
    @BindView(R.id.passwordRedPacket)
    RelativeLayout passwordRedPacket;
    @BindView(R.id.luckRedPacketStatus)
    TextView luckRedPacketStatus;
    @BindView(R.id.more)
    ImageButton more;
    @BindView(R.id.head01)
    SimpleDraweeView head01;
    @BindView(R.id.background)
    ImageView background;
    @BindView(R.id.cd_textView)
    TextView cd_textView;
    @BindView(R.id.live_hot_button)
    Button live_hot_button;
    @BindView(R.id.more_msg_btn)
    ImageButton moreMsgBtn;
    @BindView(R.id.head)
    SimpleDraweeView head;
    @BindView(R.id.goods_name)
    TextView goodsName;
    @BindView(R.id.picture)
    SimpleDraweeView picture;
    @BindView(R.id.panel)
    RelativeLayout panel;
    @BindView(R.id.passwordRedPacketStatus)
    TextView passwordRedPacketStatus;
    @BindView(R.id.ib_cancel_link_mike)
    ImageButton mButtonLinkMic;
    @BindView(R.id.goodsNumber)
    TextView goodsNumber;
    @BindView(R.id.praiseNumber)
    TextView praiseNumber;
    /**
     * Read from the launching Intent in readIntentAndLoadRoom. It forms part of the room-info
     * request path and is sent again with likes, red packets and the anchor-detail page.
     */
    private String streamName;
    private String roomId;
    /**
     * Null until loadRoomInfo parses a successful response on the HTTP callback. Many click
     * handlers and IM handlers check it first. Fields of its room_info are later overwritten in
     * place by audit, menu, stream-state and open-room messages, so it is the live copy of the
     * room's state.
     */
    private LiveRoomInfo roomInfo;
    /**
     * Filled in loadRoomInfo with the room, user and stream details once the room is known to have
     * capacity.
     */
    private HashMap<String, String> reportParams = new HashMap<>();
    private String anchorUserId;
    private Timer inviteTimer;
    /**
     * Screen height minus screen width, taken once in onCreate. The keyboard listener ignores any
     * reported height equal to this value.
     */
    private int screenHeightDiff = 0;
    /**
     * Tracks the orientation last requested by toggleOrientation rather than the one the device
     * reports, so the first toggle always asks for landscape.
     */
    boolean isLandscape = false;
    @BindView(R.id.showingGoods)
    LinearLayout showingGoods;
    private GiftAnimationManager giftManager;
    private Toast toast;
    /**
     * Set only when the audio service was playing or preparing at connection time and was paused
     * here; doOnBackPressed resumes the audio player only in that case.
     */
    private boolean audioPausedByLive = false;
    /**
     * True between enterClearScreen and restoreUi. While set, double-tap likes are ignored and
     * incoming gift messages are dropped without animation.
     */
    private boolean isClearScreen = false;
    /**
     * Main-looper handler whose callbacks, among them the countdown loop, the join banner hide,
     * the goods banner hide and the pending-request reset, are all removed by releaseResources.
     */
    private Handler mainHandler;
    private static final String logTag = TCAudiencePortraitActivity.class.getSimpleName();

    private KeyboardHelper keyboardPopup;
    @BindView(R.id.leaveLayout)
    RelativeLayout leaveLayout;
    @BindView(R.id.see)
    TextView see;
    /**
     * Second main-looper handler, used only for the 30-second link-check timeout in
     * sendLinkMicRequest; releaseResources clears mainHandler, not this one.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper());
    private IMUserSiger userSiger;
    @BindView(R.id.llyt_link_mick)
    LinearLayout mLinkMickLlyt;
    @BindView(R.id.lebSurfaceView)
    TXCloudVideoView mVideoViewAnchor;
    /**
     * Count of link-mic streams this viewer sees: onLinkMicStarted and onStreamAdded for
     * non-anchor streams raise it, stopLinkMic, endLinkMic and onStreamRemoved lower it. Only
     * whether it is above zero matters, through updateRenderFillMode.
     */
    private int linkMicCount = 0;
    private LinkMicManager linkMicManager;
    /**
     * The fill-mode state last applied by updateRenderFillMode, kept so the player mode is changed
     * only when linkMicCount crosses zero.
     */
    private boolean isLinkMicActive = false;
    /**
     * True while this viewer's own link is up; onLinkMicButtonClicked uses it to choose between
     * opening the request dialog and offering to hang up.
     */
    private boolean isLinkMicConnected = false;
    private LiveMikeDialog liveMikeDialog;
    /**
     * Empty until the IM signature arrives in loadImSigAndLogin. Link-mic messages of types 6 to 9
     * compare their targetUserId against it to decide whether to show the toast.
     */
    private String selfUserId = "";
    private Timer pollTimer;
    private ChatRoomClient chatRoomClient;
    private RedPacketInfo redPacketInfo;
    private CountDownTimer redPacketCountDown;
    /**
     * Seconds until the red packet becomes grabbable, set in updateRedPacketEntry either to a
     * fixed 10 for pushed packets or from the packet's start time.
     */
    private long redPacketCountdownSeconds;
    /**
     * True when the current red packet info came from an IM push (types 16 or 17) rather than from
     * fetchRedPacketRecords; it selects the fixed 10-second countdown.
     */
    private boolean redPacketFromPush;
    /**
     * Set when the anchor acknowledges a request (type 5) and cleared by acceptance, rejection or
     * a 30-second timer, so the button only shows a waiting toast during that window.
     */
    private boolean isLinkMicRequestPending = false;
    /**
     * Set by the type 5 acknowledgement and cleared by accept or reject. While set,
     * leaveImChannels broadcasts a type 11 signal on exit.
     */
    private boolean isLinkMicInvited = false;
    private boolean isLinkMicSpeaking;
    private boolean isAnchorStreaming;
    private LiveGoodsInfo goodsInfo;
    /**
     * Number last shown in the viewer badge, set by updateViewerCount and updateViewerInfo and
     * handed to ViewerListDialog.
     */
    private int viewerCount;
    private V2TIMGroupListener groupListener;
    private V2TIMSimpleMsgListener msgListener;
    /**
     * Set by joinImGroup's success callback and cleared by the quit callback; leaveImChannels
     * quits the group only while it is true.
     */
    private boolean joinedGroup;
    /**
     * Set by the IM login success callback; leaveImChannels logs out only while it is true.
     */
    private boolean loggedIn;
    /**
     * Guard that makes releaseResources run once, whichever of onPause (when finishing) and
     * onDestroy reaches it first.
     */
    private boolean isDestroyed;
    private Runnable loadRoomTask;
    /**
     * Cached pool created in readIntentAndLoadRoom to start the room request, and shut down with
     * shutdownNow in releaseResources.
     */
    private ExecutorService executor;
    /**
     * Time in milliseconds of the last chat send that passed the throttle; sendChatMessage
     * compares against it.
     */
    private long lastSendTime;
    /**
     * Three states: null means fetchPlayUrl has not answered and startPlay waits, empty means the
     * fetch failed and the bare pull URL is played, anything else is appended after a question
     * mark.
     */
    private String playUrlQuery;
    /**
     * Created in initLivePlayer inside the loadRoomInfo UI step, so it stays null if the room is
     * full or never loads; most users check for null before calling it.
     */
    private V2TXLivePlayer livePlayer;
    private V2TXLivePlayerObserver playerObserver;

    /* ================ 连麦连接成功 ================ */

    private void onLinkMicStarted() {
        // Reached from startLinkMicPlayback after the live player is stopped. It marks the link as
        // up, swaps the button to the hang-up icon, and counts this viewer's own stream, so in
        // show model 2 the first link flips the player from fill to fit.
        isLinkMicConnected = true;

        if (mButtonLinkMic != null) {
            mButtonLinkMic.setEnabled(true);
            mButtonLinkMic.setImageDrawable(getDrawable(R.drawable.trtcliveroom_linkmic_off));
        }
        linkMicCount = linkMicCount + 1;
        updateRenderFillMode();
    }

    /* ================ 播放器监听 ================ */

    private void initPlayerObserver() {
        // Every override only forwards to the superclass. The observer exists so initLivePlayer,
        // which calls this method first, has an instance to pass to setObserver.
        playerObserver = new V2TXLivePlayerObserver() {

            @Override
            public void onError(V2TXLivePlayer player, int code, String msg, Bundle extraInfo) {
                super.onError(player, code, msg, extraInfo);
            }

            @Override
            public void onPlayoutVolumeUpdate(V2TXLivePlayer player, int volume) {
                super.onPlayoutVolumeUpdate(player, volume);
            }

            @Override
            public void onRenderVideoFrame(V2TXLivePlayer player, V2TXLiveDef.V2TXLiveVideoFrame videoFrame) {
                super.onRenderVideoFrame(player, videoFrame);
            }

            @Override
            public void onSnapshotComplete(V2TXLivePlayer player, Bitmap image) {
                super.onSnapshotComplete(player, image);
            }

            @Override
            public void onStatisticsUpdate(V2TXLivePlayer player, V2TXLiveDef.V2TXLivePlayerStatistics statistics) {
                super.onStatisticsUpdate(player, statistics);
            }

            @Override
            public void onWarning(V2TXLivePlayer player, int code, String msg, Bundle extraInfo) {
                super.onWarning(player, code, msg, extraInfo);
            }
        };
    }

    private void resetLinkMicUi() {
        // Used after the anchor rejects a request (type 3). It puts the dialog back to status 0
        // and the button back to the link icon, but leaves linkMicState to the caller, which has
        // already set it to 0.
        liveMikeDialog.setStatus(0);
        mButtonLinkMic.setEnabled(true);
        cancelPendingToastAndTimer();
        isLinkMicConnected = false;
        mButtonLinkMic.setImageDrawable(getDrawable(R.drawable.trtcliveroom_linkmic_on));
    }

    // Asks the anchor to confirm the link; ends it if no reply arrives within 30 seconds
    private void sendLinkMicRequest() {
        // Reached from LinkMicManager's onCheckConnection only while linkMicState is 2.
        // anchorUserId comes from the acceptance message, so without one no check is sent.
        if (TextUtils.isEmpty(anchorUserId)) {
            return;
        }
        // Re-arms the flag for this round. After 30000 ms the posted task ends the link
        // (stopLinkMic(true)) unless a type 13 answer has already set the flag.
        linkTimeoutHandled = false;
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!linkTimeoutHandled) {
                    stopLinkMic(true);
                }
                linkTimeoutHandled = true;
            }
        }, 30 * 1000);
        // The type 12 check goes to the anchor as a C2C message rather than to the group. Both
        // send outcomes are ignored, so a failed send is noticed only when the 30-second timer
        // ends the link.
        String c2cMessage = buildLinkMicMessage(12);
        V2TIMManager.getInstance().sendC2CTextMessage(c2cMessage, anchorUserId, new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {

            }

            @Override
            public void onError(int i, String s) {

            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void updateCountdown() {
        // Called every second by the loop that applyRoomState(1) posts on mainHandler. The
        // estimated start time must be in "yyyy-MM-dd HH:mm:ss" form and is read in the device's
        // default time zone; a null or malformed value throws inside the try and is only printed.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            long now = System.currentTimeMillis();
            String estimate_play_time = roomInfo.getRoom_info().getEstimate_play_time();
            Date date = simpleDateFormat.parse(estimate_play_time);
            long until = date.getTime() - now;
            // Once the start time has passed, the text is left as its last value instead of
            // showing negative numbers; the loop keeps calling this until the room state changes
            // the layout.
            if (until <= 0) {
                return;
            }
            // Splits the remaining milliseconds into parts. For example, 90,061,000 ms gives day
            // 1, hour 25 - 24 = 1, minute 1501 - 1440 - 60 = 1, second 90061 - 86400 - 3600 - 60 =
            // 1.
            long day = until / (24 * 60 * 60 * 1000);
            long hour = (until / (60 * 60 * 1000) - day * 24);
            long min = ((until / (60 * 1000)) - day * 24 * 60 - hour * 60);
            long s = (until / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);


            // Each part is padded to two digits only below 10, so 7 becomes "07" while a count of
            // 120 days prints in full as "120".
            String dayString = day < 10 ? "0" + day : String.valueOf(day);
            String hourString = hour < 10 ? "0" + hour : String.valueOf(hour);
            String minuteString = min < 10 ? "0" + min : String.valueOf(min);
            String secondString = s < 10 ? "0" + s : String.valueOf(s);

            cd_textView.setText("距开始直播 " + dayString + "天" + hourString + "时" + minuteString + "分" + secondString + "秒");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void enterClearScreen() {
        // Hides each overlay that is currently visible and shows the restore button. The flag also
        // stops double-tap likes and gift animations until restoreUi runs.
        isClearScreen = true;
        if (viewerNumber.getVisibility() == View.VISIBLE) {
            viewerNumber.setVisibility(View.GONE);
        }
        if (viewerContainer.getVisibility() == View.VISIBLE) {
            viewerContainer.setVisibility(View.GONE);
        }
        if (b.getVisibility() == View.VISIBLE) {
            b.setVisibility(View.GONE);
        }
        if (smallRedPacket.getVisibility() == View.VISIBLE) {
            smallRedPacket.setVisibility(View.GONE);
        }
        if (activityContainer.getVisibility() == View.VISIBLE) {
            activityContainer.setVisibility(View.GONE);
        }
        if (giftContainer.getVisibility() == View.VISIBLE) {
            giftContainer.setVisibility(View.GONE);
        }
        if (coming.getVisibility() == View.VISIBLE) {
            coming.setVisibility(View.GONE);
        }
        if (chatMsgList.getVisibility() == View.VISIBLE) {
            chatMsgList.setVisibility(View.GONE);
        }
        if (showingGoods.getVisibility() == View.VISIBLE) {
            showingGoods.setVisibility(View.GONE);
        }
        if (bottomLayout.getVisibility() == View.VISIBLE) {
            bottomLayout.setVisibility(View.GONE);
        }
        if (likeView.getVisibility() == View.VISIBLE) {
            likeView.setVisibility(View.GONE);
        }
        // The restore button is the only way back from clear screen; onViewClicked routes it to
        // restoreUi.
        if (resumeClearScreen.getVisibility() == View.GONE) {
            resumeClearScreen.setVisibility(View.VISIBLE);
        }
    }

    private void restoreUi() {
        // Reverses enterClearScreen, but not every view returns to VISIBLE: the small red packet,
        // the join banner and the goods banner each come back in a state of their own.
        isClearScreen = false;
        if (resumeClearScreen.getVisibility() == View.VISIBLE) {
            resumeClearScreen.setVisibility(View.GONE);
        }
        if (viewerNumber.getVisibility() == View.GONE) {
            viewerNumber.setVisibility(View.VISIBLE);
        }
        if (viewerContainer.getVisibility() == View.GONE) {
            viewerContainer.setVisibility(View.VISIBLE);
        }
        if (b.getVisibility() == View.GONE) {
            b.setVisibility(View.VISIBLE);
        }
        // The small red packet reappears only when the invite entry is shown and the room's
        // invite_rewards is 1, the same rule applyMenuItems and loadRoomInfo use.
        if (inviteRange.getVisibility() == View.VISIBLE && smallRedPacket.getVisibility() == View.GONE) {
            if (roomInfo.getRoom_info() != null) {
                if (roomInfo.getRoom_info().getInvite_rewards() == 1) {
                    smallRedPacket.setVisibility(View.VISIBLE);
                }
            }
        }
        if (activityContainer.getVisibility() == View.GONE) {
            activityContainer.setVisibility(View.VISIBLE);
        }
        if (giftContainer.getVisibility() == View.GONE) {
            giftContainer.setVisibility(View.VISIBLE);
        }
        // The join banner returns to INVISIBLE, the resting state it has between UserJoinEvent
        // messages, so it keeps its space without showing stale text.
        if (coming.getVisibility() == View.GONE) {
            coming.setVisibility(View.INVISIBLE);
        }
        if (chatMsgList.getVisibility() == View.GONE) {
            chatMsgList.setVisibility(View.VISIBLE);
        }
        // The goods banner also returns to INVISIBLE, since it is only meant to be seen for the
        // five seconds after loadGoodsInfo finds an item being explained.
        if (showingGoods.getVisibility() == View.GONE) {
            showingGoods.setVisibility(View.INVISIBLE);
        }
        if (bottomLayout.getVisibility() == View.GONE) {
            bottomLayout.setVisibility(View.VISIBLE);
        }
        if (likeView.getVisibility() == View.GONE) {
            likeView.setVisibility(View.VISIBLE);
        }
    }

    /* ================ 播放 ================ */
    private void startPlay() {
        // Starts only if the player exists and reports not playing (0), so repeated calls do not
        // restart a running stream, and only once fetchPlayUrl has answered (playUrlQuery is set,
        // empty when it failed). With a query the URL becomes "<rts_pull_url>?<query>".
        if (roomInfo != null && roomInfo.getRoom_info() != null) {
            if (livePlayer != null && livePlayer.isPlaying() == 0 && playUrlQuery != null) {
                String anchorVideoUrl = roomInfo.getRoom_info().getRts_pull_url();
                if (!TextUtils.isEmpty(playUrlQuery)) {
                    livePlayer.startPlay(anchorVideoUrl + "?" + playUrlQuery);
                } else {
                    livePlayer.startPlay(anchorVideoUrl);
                }

            }
        }
    }

    private void stopPlayer() {
        // Stops the live stream before a link-mic session takes over the picture; the player
        // object itself is kept so startPlay can reuse it afterwards.
        if (livePlayer != null) {
            livePlayer.stopPlay();
        }
    }

    /* ================ 在线人数 ================ */

    private void updateViewerCount() {
        // Called from the room-info HTTP callback, so the text update is posted to the UI thread.
        if (roomInfo != null) {
            final LiveRoomInfo.RoomInfoBean roomInfoBean = roomInfo.getRoom_info();

            if (roomInfoBean != null) {
                this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int viewerNumber = 0;
                        String number = "";
                        // display_count 1 shows the plain total count; 2 shows the same total with
                        // the "观看人次" suffix. Any other value leaves the text empty and viewerCount
                        // at 0.
                        if (roomInfoBean.display_count == 1) {
                            number = "" + roomInfoBean.getTotal_count();
                            viewerNumber = roomInfoBean.getTotal_count();
                        } else if (roomInfoBean.display_count == 2) {
                            viewerNumber = roomInfoBean.getTotal_count();
                            number = roomInfoBean.getTotal_count() + "观看人次";
                        }
                        // viewerCount is later handed to ViewerListDialog, so it must match what
                        // the badge shows.
                        TCAudiencePortraitActivity.this.viewerCount = viewerNumber;
                        TCAudiencePortraitActivity.this.viewerNumber.setText(number);
                    }
                });
            }
        }
    }

    /* ================ 分享 ================ */

    private void showShare(String platform, String title, String des, String coverUrl, String url) {
        // An http cover address is switched to https before sharing, and the result is copied into
        // a final local so the content callback can capture it.
        if (coverUrl.startsWith("http://")) {
            coverUrl = coverUrl.replace("http://", "https://");
        }
        final String cover = coverUrl;
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setPlatform(platform);
        // The QQ and Sina Weibo targets are hidden from the share grid when their client app is
        // not valid on the device.
        if (!ShareSDK.getPlatform(QQ.NAME).isClientValid()) {
            oks.addHiddenPlatform(QQ.NAME);
        }
        if (!ShareSDK.getPlatform(SinaWeibo.NAME).isClientValid()) {
            oks.addHiddenPlatform(SinaWeibo.NAME);
        }
        // Fills the share parameters per target. Weibo gets the title and link joined as text; QQ
        // gets title, link and description; the three WeChat targets share as a web page, and only
        // the chat target also carries the description.
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                if (SinaWeibo.NAME.equals(platform.getName())) {
                    if (!TextUtils.isEmpty(cover))
                        paramsToShare.setImageUrl(cover);
                    paramsToShare.setText(title + url);
                } else if (QQ.NAME.equals(platform.getName())) {
                    paramsToShare.setTitle(title);
                    if (!TextUtils.isEmpty(cover))
                        paramsToShare.setImageUrl(cover);
                    paramsToShare.setTitleUrl(url);
                    paramsToShare.setText(des);
                } else if (Wechat.NAME.equals(platform.getName())) {
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                    paramsToShare.setTitle(title);
                    paramsToShare.setUrl(url);
                    if (!TextUtils.isEmpty(cover))
                        paramsToShare.setImageUrl(cover);
                    paramsToShare.setText(des);
                    Log.d("ShareSDK", paramsToShare.toMap().toString());
                } else if (WechatMoments.NAME.equals(platform.getName())) {
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                    paramsToShare.setTitle(title);
                    paramsToShare.setUrl(url);
                    if (!TextUtils.isEmpty(cover))
                        paramsToShare.setImageUrl(cover);
                } else if (WechatFavorite.NAME.equals(platform.getName())) {
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                    paramsToShare.setTitle(title);
                    paramsToShare.setUrl(url);
                    if (!TextUtils.isEmpty(cover))
                        paramsToShare.setImageUrl(cover);
                }
            }
        });
        // Share outcomes (cancel, complete, error) are not acted on.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onCancel(Platform platform, int i) {
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
            }
        });
        // 启动分享GUI
        oks.show(this);
    }

    /* ================ 竖屏/横屏切换 ================ */

    private void updatePlayerViewMode() {
        // Runs from onConfigurationChanged after toggleOrientation changes the requested
        // orientation. Portrait clears the fullscreen flag, restores the panel and, in show model
        // 3, gives the player a 16:9 box 200 dp from the top.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (roomInfo.getRoom_info().getShow_model() == 3) {
                // The first argument is the height: on a 1080 px wide screen this is 1080 * 9 / 16
                // = 607 px, placed 200 dp below the top edge.
                layoutPlayerViews(DisplayUtils.getScreenWidth() * 9 / 16, DisplayUtils.dip2px(200));
            }
            panel.setVisibility(View.VISIBLE);
            fullCreenIcon.setText(R.string.full_screen);
            QMUIStatusBarHelper.setStatusBarLightMode(this);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape sets the fullscreen flag, stretches the player to the whole window with no
            // top margin and hides the chat panel.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            layoutPlayerViews(ViewGroup.LayoutParams.MATCH_PARENT, 0);
            panel.setVisibility(View.GONE);
            fullCreenIcon.setText(R.string.full_screen_cancel);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Enter sends only on ACTION_DOWN, but both down and up are consumed, so the input
        // never receives the key.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                sendChatMessage(chatInput.getText().toString());
                DisplayUtils.hideSoftInput(this);
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any finger-down anywhere in the window hides the soft keyboard before the event is
        // dispatched, so touching outside the chat input closes it; the keyboard listener then
        // restores the bottom bar.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {

            View v = getCurrentFocus();
            if (v != null) {
                DisplayUtils.hideSoftInput(this);
            } else {
                DisplayUtils.hideSoftInput(this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void doOnBackPressed() {
        // Resumes the background audio only if this screen paused it on service connection. The
        // close buttons also reach this method through exitRoom.
        if (audioPausedByLive) {
            AudioPlayerManager.getInstance().resume();
        }
        super.doOnBackPressed();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The base call runs first so resources reflect the new orientation before
        // updatePlayerViewMode reads it.
        super.onConfigurationChanged(newConfig);
        updatePlayerViewMode();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // If the audio service is playing or preparing when it connects, it is paused, and
        // audioPausedByLive lets doOnBackPressed resume it.
        setmOnServiceConnectionListener(new BaseAudioActivity.ServiceConnectionListener() {


            @Override
            public void onServiceConnected(AudioService mAudioService) {
                try {
                    if (mAudioService.getPlayState() == AudioService.STATE_PLAYING || mAudioService.getPlayState() == AudioService.STATE_PREPARING) {
                        mAudioService.pause();
                        audioPausedByLive = true;
                        AudioPlayerManager.getInstance().pause();
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
        // The theme is set before super.onCreate and setContentView so the layout inflates with
        // it.
        int theme = MyApplication.getInstance().getThemeId();
        setTheme(theme);
        super.onCreate(savedInstanceState);
        //禁止锁屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_tcaudience_live_portrait);
        // This view is not bound by ButterKnife, so it is looked up directly after the layout is
        // set.
        fullScreenLayout = findViewById(R.id.fullCreen);
        ButterKnife.bind(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        // The gift manager is attached to its container before any IM message can arrive and call
        // addGift.
        giftManager = new GiftAnimationManager(this);
        giftManager.attach(giftContainer);
        mainHandler = new Handler(Looper.getMainLooper());
        // LinkMicManager must exist before the IM signature callback in loadImSigAndLogin calls
        // setSelfUserId and enterRoom on it.
        initLinkMicViews();

        // The room request starts here; most of the screen's state is filled in later by its
        // callback.
        readIntentAndLoadRoom();
        initChatList();
        initRedPacketClick();
        // Height minus width of the screen, for example 2340 - 1080 = 1260 px; a keyboard height
        // report equal to this value is ignored by the listener below.
        screenHeightDiff = ScreenUtils.getHeight(this) - ScreenUtils.getWidth(this);
        KeyboardHelper helper = new KeyboardHelper(this);
        helper.start();
        helper.setKeyboardHeightListener(new KeyboardHelper.KeyboardHeightListener() {
            @Override
            public void onKeyboardHeightChanged(int height) {
                if (screenHeightDiff == height)
                    return;
                // Heights above 200 px count as an open keyboard: the bottom layout is raised by
                // that height and the input row replaces the bottom bar. Anything at or below 200
                // px restores both.
                if (height > 200) {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
                    lp.setMargins(0, 0, 0, height);
                    bottomLayout.setLayoutParams(lp);
                    bottomBar.setVisibility(View.GONE);
                    chatInputLayout.setVisibility(View.VISIBLE);

                } else {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
                    lp.setMargins(0, 0, 0, 0);
                    bottomLayout.setLayoutParams(lp);
                    bottomBar.setVisibility(View.VISIBLE);
                    chatInputLayout.setVisibility(View.GONE);
                }
            }
        });
        keyboardPopup = helper;
        // The like animation picks from these four drawables; likeView.addFavor draws them for
        // local double taps and for like broadcasts.
        likeView.addLikeImages(R.drawable.living_like0,
                R.drawable.living_like1,
                R.drawable.living_like2,
                R.drawable.living_like3);
        // A double tap on the panel likes the room only outside clear screen. Logged-in users get
        // the local animation plus a like request; others are sent to login.
        final GestureDetector gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {


            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!isClearScreen) {
                    if (User.getInstance() != null) {
                        likeView.addFavor();
                        sendLikeReward();
                    } else {
                        Intent intent = new Intent(getApplicationContext(), NewLoginActivity.class);
                        startActivity(intent);
                    }
                }
                return super.onDoubleTap(e);
            }

        });
        // The panel feeds every touch to the gesture detector and returns its result, so the panel
        // consumes only the gestures the detector handles.
        panel.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
        // The activity registers itself with ActivityStack, which also supplies the callback
        // domain and the message filters used by chat.
        ActivityStack.getInstance().addActivity(this);
        // The listener reads roomInfo only when clicked, so it can be set before the room info has
        // loaded.
        setupFullScreenClick();
    }

    @Override
    protected void onDestroy() {
        // releaseResources runs after the base call; if onPause already ran it while finishing,
        // the isDestroyed guard makes this call return at once.
        Log.i("TG", "onDestroy");
        super.onDestroy();
        releaseResources();

    }

    @Override
    protected void onPause() {
        // Playback stops on every pause. When the activity is finishing, everything is released
        // here instead of waiting for onDestroy.
        Log.v(logTag, "onPause");
        super.onPause();
        if (livePlayer != null) {
            livePlayer.stopPlay();
        }
        if (isFinishing()) {
            releaseResources();
        }
    }

    @Override
    protected void onRestart() {
        Log.v(logTag, "onRestart");
        super.onRestart();
        // Resumes playback after returning to the screen when the stream is up. Unlike startPlay,
        // this path checks stream_state alone and plays without a query when playUrlQuery is null
        // or empty.
        if (livePlayer != null && livePlayer.isPlaying() == 0 && roomInfo.getRoom_info().getStream_state() == 1) {
            if (!TextUtils.isEmpty(playUrlQuery)) {
                livePlayer.startPlay(roomInfo.getRoom_info().getRts_pull_url() + "?" + playUrlQuery);
            } else {
                livePlayer.startPlay(roomInfo.getRoom_info().getRts_pull_url());
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        Log.v(logTag, "onStop");
        super.onStop();
        // Playback is stopped again on stop; stopPlay may run several times in one teardown, after
        // onPause and again in releaseResources.
        if (livePlayer != null) {
            livePlayer.stopPlay();
        }
    }


    /* ================ 点击事件 ================ */

    @OnClick({R.id.chatBtn, R.id.close1, R.id.close, R.id.inviteRange, R.id.hotRange, R.id.gift, R.id.phrase01, R.id.phrase02, R.id.phrase03,
            R.id.luckAward, 2131297029, 2131297407, 2131297421, R.id.goods, R.id.viewerContainer, R.id.viewerNumber, R.id.more, R.id.head_layout, R.id.resumeClearScreen, R.id.live_hot_button, R.id.more_msg_btn, R.id.ib_cancel_link_mike})
    public void onViewClicked(View view) {
        // One handler for every bound click; the view id selects the action, and most dialogs open
        // only when the room info has loaded.
        switch (view.getId()) {
            // The button sits on the room-full overlay that loadRoomInfo shows when online_count
            // has reached concurrent_count, so the only way out is to leave.
            case R.id.live_hot_button:
                finish();
                break;
            case R.id.resumeClearScreen:
                restoreUi();
                break;
            // Jumps to the newest message and hides the indicator; the scroll listener in
            // initChatList also hides it once the list reaches the bottom.
            case R.id.more_msg_btn:
                moreMsgBtn.setVisibility(View.GONE);
                chatMsgList.scrollToPosition(chatAdapter.getItemCount() - 1);
                break;
            // Logged-in users get the input shown, focused and the keyboard requested; the
            // keyboard listener then raises the bottom layout. Logged-out users are sent to login.
            case R.id.chatBtn:
                if (User.getInstance() != null) {
                    bottomBar.setVisibility(View.GONE);
                    chatInput.setVisibility(View.VISIBLE);
                    chatInput.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.showSoftInput(chatInput, InputMethodManager.SHOW_IMPLICIT);
                } else {
                    Intent intent = new Intent(this, NewLoginActivity.class);
                    startActivity(intent);
                }
                break;
            // Quick phrases send their own label text through sendChatMessage, so they share the
            // same one-second throttle and login check.
            case R.id.phrase01:
            case R.id.phrase02:
            case R.id.phrase03:
                sendChatMessage(((TextView) view).getText().toString());
                break;
            case R.id.close1:
            case R.id.close:
                exitRoom();
                break;
            // The more dialog offers wallet, share and clear screen; wallet opens only when logged
            // in and otherwise starts login with request code 1.
            case R.id.more:
                if (roomInfo != null && roomInfo.getRoom_info() != null) {
                    LiveMoreDialog moreDialog = LiveMoreDialog.newInstance(roomInfo.getRoom_info());
                    moreDialog.setOnActionListener(new LiveMoreDialog.MoreActionListener() {

                        @Override
                        public void onWalletClick() {
                            if (User.getInstance() != null) {
                                Intent intent = new Intent(TCAudiencePortraitActivity.this, MyWalletsActivity.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(TCAudiencePortraitActivity.this, NewLoginActivity.class);
                                startActivityForResult(intent, 1);
                            }
                        }

                        @Override
                        public void onShareClick() {
                            // The share link is the room's h5_index with "&from_user_id=" and the
                            // user id appended, or nothing after the equals sign when logged out.
                            String url = roomInfo.getRoom_info().getH5_index() + "&from_user_id=" + (User.getInstance() != null ? User.getInstance().getId() : "");
                            showSharePoster(roomInfo.getRoom_info(), url);
                        }

                        @Override
                        public void clearScreen() {
                            enterClearScreen();
                        }
                    });
                    moreDialog.show(getSupportFragmentManager(), "LiveMoreDialog");
                }
                break;
            // Opens the anchor's detail page in a web view, built from the stream name and the
            // anchor and merchant ids of the loaded room.
            case R.id.head_layout:
                if (roomInfo != null && roomInfo.getRoom_info() != null) {
                    int anchorId = roomInfo.getRoom_info().getAnchor_id();
                    int merchantId = roomInfo.getRoom_info().getMerchant_id();
                    String url = ApiConfig.h5Url + "/anchor-detail?stream_name=" + streamName + "&anchor_id=" + anchorId + "&merchant_id=" + merchantId;
                    WebViewActivity.start(this, url);
                }
                break;
            // The gift dialog receives the whole room object, while the other dialogs here receive
            // only room_info.
            case R.id.gift:
                if (roomInfo != null && roomInfo.getRoom_info() != null) {
                    LiveAwardDialog liveAwardDialog = LiveAwardDialog.newInstance(roomInfo);
                    liveAwardDialog.show(getSupportFragmentManager(), "LiveAwardDialog");
                }
                break;
            case R.id.goods:
                if (roomInfo != null && roomInfo.getRoom_info() != null) {
                    LiveGoodsDialog liveGoodsDialog = LiveGoodsDialog.newInstance(roomInfo.getRoom_info());
                    liveGoodsDialog.show(getSupportFragmentManager(), "LiveGoodsDialog");
                }
                break;
            case R.id.hotRange:
                if (roomInfo != null && roomInfo.getRoom_info() != null) {
                    HotRangeListDialog hotRangeListDialog = HotRangeListDialog.newInstance(roomInfo.getRoom_info());
                    hotRangeListDialog.show(getSupportFragmentManager(), "HotRangeListDialog");
                }
                break;
            // The invite dialog's invite action builds the room's index link with this user as
            // referrer and opens the poster dialog with it.
            case R.id.inviteRange:
                if (roomInfo != null && roomInfo.getRoom_info() != null) {
                    InviteRangeListDialog inviteRangeListDialog = InviteRangeListDialog.newInstance(roomInfo.getRoom_info());
                    inviteRangeListDialog.setOnInviteListener(new InviteRangeListDialog.InviteListener() {
                        @Override
                        public void onInvite() {
                            String url = ApiConfig.h5Url + "/index?stream_name=" + roomInfo.getRoom_info().getStream_name() + "&from_url=" + ApiConfig.h5Url + "/index?" + "stream_name=" + roomInfo.getRoom_info().getStream_name() + "&from_user_id=" + (User.getInstance() != null ? User.getInstance().getId() : "");
                            showSharePoster(roomInfo.getRoom_info(), url);
                        }
                    });
                    inviteRangeListDialog.show(getSupportFragmentManager(), "InviteRangeListDialog");
                }
                break;
            // Both the number and the avatar row open the same list, which showViewerList
            // suppresses in display_count 2 mode.
            case R.id.viewerNumber:
            case R.id.viewerContainer:
                showViewerList();
                break;
            case R.id.luckAward:
                if (roomInfo != null && roomInfo.getRoom_info() != null) {
                    LuckAwardDialog luckAwardDialog = LuckAwardDialog.newInstance(roomInfo.getRoom_info());
                    luckAwardDialog.show(getSupportFragmentManager(), "LuckAwardDialog");
                }
                break;
            case R.id.passwordRedPacket:
                if (roomInfo != null && roomInfo.getRoom_info() != null) {
                    RewardListDialog rewardListDialog = RewardListDialog.newInstance(roomInfo.getRoom_info());
                    rewardListDialog.show(getSupportFragmentManager(), "RewardListDialog");
                }
                break;
            // The link-mic button opens the request dialog or, when connected, the hang-up
            // confirmation.
            case R.id.ib_cancel_link_mike:
                onLinkMicButtonClicked();
                break;
            default:
                break;
        }
    }

    private void setupFullScreenClick() {
        // The full-screen area is made clickable explicitly; its click rotates the screen only in
        // show model 3, the mode with the 16:9 player box.
        fullScreenLayout.setClickable(true);
        fullScreenLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TCAudiencePortraitActivity.this.roomInfo.getRoom_info().getShow_model() == 3) {
                    toggleOrientation();
                }
            }
        });
    }

    private void readIntentAndLoadRoom() {
        // The stream name and room id must both be passed by the caller; they are read before any
        // request is made.
        Intent intent = getIntent();
        streamName = intent.getStringExtra("streamName");
        roomId = intent.getStringExtra("roomId");
        // The task only starts loadRoomInfo, whose HttpClient call answers through its own
        // callback, so the executor thread finishes quickly.
        loadRoomTask = new Runnable() {
            @Override
            public void run() {
                loadRoomInfo(streamName, roomId);
            }
        };
        executor = Executors.newCachedThreadPool();
        executor.submit(loadRoomTask);
    }

    private void initPlaceholder() {
    }

    private void initLinkMicViews() {
        initPlaceholder();
        // Nine video views and three kick-out layouts are passed in this order, and the manager
        // receives them as lists.
        List<TCVideoView> videoViews = new ArrayList<>();
        videoViews.add((TCVideoView) findViewById(R.id.tx_videoview1));
        videoViews.add((TCVideoView) findViewById(R.id.tx_videoview2));
        videoViews.add((TCVideoView) findViewById(R.id.tx_videoview3));
        videoViews.add((TCVideoView) findViewById(R.id.tx_videoview4));
        videoViews.add((TCVideoView) findViewById(R.id.tx_videoview5));
        videoViews.add((TCVideoView) findViewById(R.id.tx_videoview6));
        videoViews.add((TCVideoView) findViewById(R.id.tx_videoview7));
        videoViews.add((TCVideoView) findViewById(R.id.tx_videoview8));
        videoViews.add((TCVideoView) findViewById(R.id.tx_videoview9));
        List<LinearLayout> kickOutLayouts = new ArrayList<>();
        kickOutLayouts.add((LinearLayout) findViewById(R.id.llyt_vt1));
        kickOutLayouts.add((LinearLayout) findViewById(R.id.llyt_vt2));
        kickOutLayouts.add((LinearLayout) findViewById(R.id.llyt_vt3));

        linkMicManager = new LinkMicManager(getApplicationContext(), videoViews, kickOutLayouts);
        // Reacts to the link-mic session. The speaking callbacks toggle isLinkMicSpeaking; the
        // connection check sends a type 12 confirmation only while this viewer is connected.
        linkMicManager.setListener(new LinkMicManager.LinkMicListener() {
            @Override
            public void onSpeakingStarted() {
                isLinkMicSpeaking = true;
            }

            @Override
            public void onSpeakingStopped() {
                isLinkMicSpeaking = false;
            }

            @Override
            public void onCheckConnection() {
                if (linkMicState == 2) {
                    sendLinkMicRequest();
                }
            }

            @Override
            public void onStreamRemoved(String streamId) {
                // Stream ids containing "anchor_" only track whether the anchor is streaming; any
                // other id is a guest stream and moves linkMicCount. For example, while this
                // viewer is linked (count 1), a second guest joining makes 2 and leaving makes 1
                // again, so the fill mode does not change.
                if (streamId.contains("anchor_")) {
                    isAnchorStreaming = false;
                } else {
                    linkMicCount--;
                    updateRenderFillMode();
                }
            }

            @Override
            public void onStreamAdded(String streamId) {
                if (streamId.contains("anchor_")) {
                    isAnchorStreaming = true;
                } else {
                    linkMicCount++;
                    updateRenderFillMode();
                }
            }
        });
    }

    private void onLinkMicButtonClicked() {
        // Inside the 30-second window after the anchor acknowledged a request, a toast replaces
        // any new action.
        if (isLinkMicRequestPending) {
            Toast.makeText(this, "等待主播接受......", Toast.LENGTH_SHORT).show();
            return;
        }
        // When not connected, the request dialog is created on first use and then reused, so later
        // type 5 and reject messages can update the same instance's status.
        if (!isLinkMicConnected) {
            if (liveMikeDialog == null) {
                // The dialog shows the anchor of the loaded room, or receives null when the room
                // info has not arrived.
                liveMikeDialog = LiveMikeDialog.newInstance(roomInfo != null && roomInfo.getRoom_info() != null ? roomInfo.getRoom_info().getAnchor() : null);
                liveMikeDialog.setListener(new LiveMikeDialog.MikeListener() {
                    @Override
                    public void onMikeClicked() {
                        if (User.getInstance() != null) {
                            requestLinkMicPermissions();
                        } else {
                            Intent intent = new Intent(getApplicationContext(), NewLoginActivity.class);
                            startActivity(intent);
                        }
                    }
                });
            }
            liveMikeDialog.show(getSupportFragmentManager(), "LiveMikeDialog");
        } else {
            new AlertDialog.Builder(this).setTitle("提示").setMessage("是否取消连麦").setCancelable(true).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    stopLinkMic(true);
                }
            }).create().show();
        }
    }

    private void startLinkMicSession() {
        // Needs the room id, so without loaded room info no session is started.
        LiveRoomInfo.RoomInfoBean roomInfoBean = roomInfo == null ? null : roomInfo.getRoom_info();
        if (roomInfoBean == null) {
            return;
        }
        // The interact request carries the room id; once the manager reports its room ready, the
        // link-mic manager enters that room with the IM signature, which must already be set by
        // loadImSigAndLogin.
        LiveInteractManager.InteractRequest interactRequest = new LiveInteractManager.InteractRequest(roomInfoBean.getId());
        LiveInteractManager liveInteractManager = new LiveInteractManager(this, interactRequest);
        liveInteractManager.start();

        liveInteractManager.setCallback(new LiveInteractManager.InteractCallback() {
            @Override
            public void onFailure() {
            }

            @Override
            public void onRoomReady(int roomId) {
                if (linkMicManager != null) {
                    linkMicManager.enterRoom(userSiger, roomId, null);
                }
            }
        });
    }

    private void registerImListeners() {
        // Runs after each IM login success. The message listener is created and added once; later
        // calls reuse it and only repeat the group join check below.
        if (msgListener == null) {
            msgListener = new V2TIMSimpleMsgListener() {
                @Override
                public void onRecvC2CTextMessage(String msgID, V2TIMUserInfo sender, String text) {
                    super.onRecvC2CTextMessage(msgID, sender, text);
                    Log.i(logTag, "onRecvC2CTextMessage---" + text);
                    handleC2CMessage(text);
                }

                @Override
                public void onRecvGroupTextMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, String text) {
                    super.onRecvGroupTextMessage(msgID, groupID, sender, text);
                    Log.i(logTag, "onRecvGroupTextMessage---" + text);
                    handleGroupMessage(text);
                }
            };
            V2TIMManager.getInstance().addSimpleMsgListener(msgListener);
        }

        // The chat group is joined here when the room is live (state 2) or paused (state 4), whose
        // resume comes through the group. A room that has not started joins later, when the
        // "开启直播间" C2C message arrives.
        if (roomInfo.getRoom_info().getState() == 2 || roomInfo.getRoom_info().getState() == 4) {
            joinImGroup(roomInfo.getRoom_info().getIm_id_chat());
        }
    }

    private void endLinkMic() {
        // Part of teardown: stopLinkMic does nothing unless the link is up, the manager is
        // released either way, and linkMicCount is lowered regardless.
        stopLinkMic(false);
        if (linkMicManager != null) {
            linkMicManager.release();
        }
        linkMicCount--;
        cancelPendingToastAndTimer();
    }


    private void handleViewerUpdate(final String json) {
        try {
            // The payload is a UserChangeEvent of messageType 27. Parse errors are only logged;
            // the view update is posted to the UI thread.
            LiveOnlineViewer entity = JSON.parseObject(json, LiveOnlineViewer.class);
            if (entity != null && entity.getMsg() != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateViewerInfo(entity.getMsg());
                    }
                });
            }
        } catch (Exception e) {
            Log.i("SL", e.getMessage());
        }

    }

    private void updateViewerInfo(LiveOnlineViewer.MsgBean msgBean) {
        int count = 0;
        String virtualCountText = "";
        // The first virtual user setting decides the display mode and also overwrites the room's
        // display_count, so showViewerList follows the pushed mode afterwards.
        if (msgBean != null && com.blankj.utilcode.util.CollectionUtils.isNotEmpty(msgBean.virtual_user_setting)) {
            LiveOnlineViewer.VirtualUserSetting virtualUserSetting = msgBean.virtual_user_setting.get(0);
            if (roomInfo != null && roomInfo.getRoom_info() != null) {
                roomInfo.getRoom_info().display_count = virtualUserSetting.display_count;
            }
            // Mode 1 shows total_count as a plain number; mode 2 shows total_user_count with the
            // "观看人次" suffix. This differs from updateViewerCount, which uses total_count in both
            // modes.
            if (virtualUserSetting.display_count == 1) {
                virtualCountText = msgBean.getTotal_count() + "";
                count = msgBean.getTotal_count();
            } else if (virtualUserSetting.display_count == 2) {
                count = msgBean.total_user_count;
                virtualCountText = msgBean.total_user_count + "观看人次";
            }
            viewerCount = count;
            viewerNumber.setText(virtualCountText);
        }
        // The avatar row is refreshed from the same message: an empty or missing list hides all
        // three avatars, otherwise the first three are loaded.
        if (msgBean != null) {
            List<LiveOnlineViewer.MsgBean.AvatarListBean> avatarList = msgBean.getAvatar_list();
            if (avatarList == null || avatarList.isEmpty()) {
                showViewerAvatars(null);
            } else {
                List<String> avatars = new ArrayList<>();
                for (int i = 0; i < avatarList.size(); i++) {
                    avatars.add(avatarList.get(i).getAvatar());
                }
                showViewerAvatars(avatars);
            }
        }
    }

    private void onLuckRedPacketClicked() {
        // Logged-out users go to login with request code 1. With no red packet info loaded, the
        // click does nothing.
        if (User.getInstance() == null) {
            Intent intent = new Intent(this, NewLoginActivity.class);
            startActivityForResult(intent, 1);
            return;
        }
        if (redPacketInfo == null) {
            return;
        }
        // State 0 is not yet open; state 1 with state_end 1 has finished and shows its detail;
        // anything else is grabbable unless this user already appears in the packet's user list.
        if (redPacketInfo.getState() == 0) {
            Toast.makeText(this, "当前红包活动即将开始", Toast.LENGTH_SHORT).show();
        } else if (redPacketInfo.getState() == 1 && redPacketInfo.getState_end() == 1) {
            showRedPacketDetail(redPacketInfo.getId());
        } else {
            // Matches by user id: if the current user's id is 42 and a user entry has user_id 42,
            // the detail opens instead of the grab dialog.
            boolean hasGot = false;
            List<RedPacketInfo.UserBean> users = redPacketInfo.getUser();
            if (users != null && !users.isEmpty()) {
                for (RedPacketInfo.UserBean user : users) {
                    if (user.getUser_id() == User.getInstance().getId()) {
                        hasGot = true;
                        break;
                    }
                }
            }
            if (hasGot) {
                showRedPacketDetail(redPacketInfo.getId());
            } else {
                showRedPacketDialog(redPacketInfo);
            }
        }

    }

    private void showViewerList() {
        if (roomInfo != null && roomInfo.getRoom_info() != null) {
            // The viewer list is hidden in display_count 2 mode, where the badge counts views
            // rather than people.
            if (roomInfo.getRoom_info().display_count != 2) {
                ViewerListDialog viewerListDialog = ViewerListDialog.newInstance(roomInfo.getRoom_info(), viewerCount);
                viewerListDialog.show(getSupportFragmentManager(), "ViewerListDialog");
            }
        }
    }

    // Runs once, from onPause when finishing or from onDestroy
    private void releaseResources() {
        if (isDestroyed) {
            return;
        }
        // Stops the executor first so no new room request starts during teardown.
        if (executor != null) {
            executor.shutdownNow();
        }
        if (giftManager != null) {
            giftManager.release();
        }
        // Stops the swinging red packet animation that updateRedPacketEntry starts with infinite
        // repeats.
        shakeRedPacket.clearAnimation();
        if (chatRoomClient != null) {
            chatRoomClient.release();
        }
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }
        if (livePlayer != null) {
            livePlayer.stopPlay();
        }
        keyboardPopup.dismiss();
        // Removing the IM listeners here means no incoming message reaches the handlers while the
        // rest of teardown runs.
        leaveImChannels();
        if (redPacketCountDown != null) {
            redPacketCountDown.cancel();
        }
        // Clears every callback on mainHandler, which ends the one-second countdown loop and the
        // delayed banner and request resets.
        mainHandler.removeCallbacksAndMessages(null);
        endLinkMic();

        isDestroyed = true;
    }

    private void exitRoom() {
        // Leaving goes through the back-press path so the paused background audio is resumed the
        // same way.
        doOnBackPressed();
    }

    public void fetchRedPacketRecords() {
        // Red packet records need the room id, so nothing is fetched before the room info loads.
        if (roomInfo != null && roomInfo.getRoom_info() != null) {
            String url = ApiConfig.serverUrl + "/v1/get_red_bag_record_c";
            Map<String, String> params = new HashMap<>();
            params.put("room_id", "" + roomInfo.getRoom_info().getId());
            params.put("page", "1");
            // Asks for every record in one page by passing Integer.MAX_VALUE as the row count.
            params.put("rows", "" + Integer.MAX_VALUE);
            HttpClient.get(url, params, new HttpCallback(this) {
                @Override
                public void onResponse(Call call, String response) throws IOException {
                    try {
                        JSONObject json = JSON.parseObject(response);
                        if (json != null && json.getIntValue("code") == 100000) {
                            // The parsed packet replaces redPacketInfo before the entry is
                            // refreshed on the UI thread; callers clear redPacketFromPush first,
                            // so the countdown comes from the packet's start time.
                            redPacketInfo = JSON.parseObject(json.getJSONObject("data").toJSONString(), RedPacketInfo.class);
                            TCAudiencePortraitActivity.this.runOnUiThread(new Runnable() {
                                public void run() {
                                    updateRedPacketEntry(redPacketInfo);
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call call, Exception e) {
                    Log.e("test", e.toString());
                }
            });
        }
    }

    private void showRedPacketDetail(int id) {
        // The detail dialog needs only the packet id.
        RedPacketDetailDialog dialog = RedPacketDetailDialog.newInstance(id);
        dialog.show(getSupportFragmentManager(), "RedPacketDialog");
    }

    private void stopLinkMic(boolean isNeedPlay) {
        // Does nothing unless this viewer is connected, so the timeout, a hang-up, a kick, an
        // anchor stop and a stream cut can all call it without ending a link twice.
        if (linkMicState != 2) {
            return;
        }
        // State goes back to 0 before the views change, so a second call arriving during this one
        // returns at the guard.
        linkMicState = 0;
        isLinkMicConnected = false;
        if (liveMikeDialog != null) liveMikeDialog.setStatus(0);
        if (mButtonLinkMic != null) {
            mButtonLinkMic.setEnabled(true);
            mButtonLinkMic.setImageDrawable(getDrawable(R.drawable.trtcliveroom_linkmic_on));
        }
        mLinkMickLlyt.setVisibility(View.GONE);
        linkMicManager.stopLinkMick();
        // Callers pass true when the anchor's stream is still up (kick, timeout, user hang-up) and
        // false when it is not (anchor stopped, stream cut, teardown).
        if (isNeedPlay) {
            playerLayout.setVisibility(View.VISIBLE);
            startPlay();
        }
        // Lowers the count for this viewer's own stream; going from 1 to 0 switches the player
        // back to fill mode in show model 2.
        linkMicCount--;
        updateRenderFillMode();
    }

    private void handleServerEvent(String str) {
        // Handles the server events that arrive as REST custom data on the chat group, dispatching
        // on the "event" field.
        JSONObject jsonObject = JSON.parseObject(str);
        String event = jsonObject.getString("event");
        if (TextUtils.equals(event, "Chat")) {
            ChatMessage message = JSON.parseObject(str, ChatMessage.class);
            // Type 2 chat messages carry the open and pause notices, which switch the room to
            // state 2 or 4.
            if (message.getMessageType() == 2) {
                if (TextUtils.equals(message.getMsg(), "开启直播间")) {
                    applyRoomState(2);
                } else if (TextUtils.equals(message.getMsg(), "暂停直播间")) {
                    applyRoomState(4);
                }
            } else if (message.getMessageType() == 17 || message.getMessageType() == 16) {
                // Types 16 and 17 carry a red packet; marking it as pushed gives it the fixed
                // 10-second countdown in updateRedPacketEntry.
                redPacketFromPush = true;
                try {
                    redPacketInfo = GsonUtils.fromJson(message.getMsg(), RedPacketInfo.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateRedPacketEntry(redPacketInfo);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (TextUtils.equals(event, "FlowChangeEvent")) {
            // Stream-state changes are handled in handleStreamStateEvent, which itself checks for
            // messageType 25.
            handleStreamStateEvent(jsonObject);
        } else if (TextUtils.equals(event, "UserChangeEvent")) {
            // Only messageType 27 user changes update the viewer badge and avatars.
            int messageType = jsonObject.getIntValue("messageType");
            if (messageType == 27) {
                handleViewerUpdate(str);
            }
        }
    }

    /**
     * Shared by the 30 s timer in sendLinkMicRequest and the type 13 handler. Whichever of them
     * runs first with the flag false settles the round (the timer and a hang-up stop the link, an
     * answer that it is still up keeps it), and both then set it to true.
     */
    private boolean linkTimeoutHandled;

    private void handleLinkMicMessage(LinkMickMsg linkMickMsg) {
        // A null message, which happens when parsing failed in the caller, is ignored.
        if (linkMickMsg == null) return;
        if (linkMickMsg.type == 2) {//同意上麦,开始连麦
            // The anchor's id is taken from the acceptance message; sendLinkMicRequest sends its
            // later confirmation checks to this id.
            anchorUserId = linkMickMsg.userId;
            isLinkMicInvited = false;
            isLinkMicRequestPending = false;
            Toast.makeText(TCAudiencePortraitActivity.this, "主播已同意你的连麦申请", Toast.LENGTH_SHORT).show();
            cancelPendingToastAndTimer();
            //开始上麦
            boolean startAudio = linkMickMsg.audio != null && linkMickMsg.audio == 1;
            // Audio and video start only when their field is exactly 1; a missing field counts as
            // off.
            boolean startVideo = linkMickMsg.video != null && linkMickMsg.video == 1;
            startLinkMicPlayback(startAudio, startVideo);
            // The state becomes 2 only after the switch to link-mic playback, so stopLinkMic stays
            // inert until the link is fully started.
            linkMicState = 2;
        } else if (linkMickMsg.type == 3) {//拒绝连麦申请
            // A rejection clears both request flags and resets the dialog and button; linkMicCount
            // is not touched because no link was started.
            linkMicState = 0;
            isLinkMicInvited = false;
            isLinkMicRequestPending = false;
            Toast.makeText(TCAudiencePortraitActivity.this, "主播已拒绝你的连麦申请", Toast.LENGTH_SHORT).show();
            resetLinkMicUi();
        } else if (linkMickMsg.type == 4) {//踢出连麦
            // A kick ends the link and brings the live player back.
            Toast.makeText(TCAudiencePortraitActivity.this, "主播将您踢出了连麦", Toast.LENGTH_SHORT).show();
            stopLinkMic(true);
        } else if (linkMickMsg.type == 5) {//主播已收到连麦请求
            // The acknowledgement sets state 1 and, once per request, shows a toast, opens the
            // 30-second waiting window and puts the dialog in waiting status.
            linkMicState = 1;
            if (isLinkMicRequestPending == false) {
                Toast.makeText(TCAudiencePortraitActivity.this, "主播已收到您的连麦请求，请等待接听", Toast.LENGTH_SHORT).show();
                isLinkMicRequestPending = true;
                // The waiting window is posted on mainHandler, so releaseResources cancels it with
                // the other callbacks.
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isLinkMicRequestPending = false;
                    }
                }, 30 * 1000);
                liveMikeDialog.setStatus(1);
                isLinkMicInvited = true;
            }
        } else if (linkMickMsg.type == 6) {//主播关闭摄像头
            // Camera and mic commands (types 6 to 9) apply only while this viewer is connected.
            // The toast appears only when the target is this user or "all", but the manager is
            // told in every case so other guests' tiles follow too.
            if (linkMicState != 2) {//我自己不在连麦
                return;
            }
            if (TextUtils.equals(linkMickMsg.targetUserId, selfUserId) || TextUtils.equals(linkMickMsg.targetUserId, "all")) {
                Toast.makeText(TCAudiencePortraitActivity.this, "主播关闭了您的摄像头", Toast.LENGTH_SHORT).show();
            }
            linkMicManager.setCameraEnabled(false, linkMickMsg.targetUserId);
        } else if (linkMickMsg.type == 7) {//主播关闭麦克风
            if (linkMicState != 2) {//我自己不在连麦
                return;
            }
            if (TextUtils.equals(linkMickMsg.targetUserId, selfUserId) || TextUtils.equals(linkMickMsg.targetUserId, "all")) {
                Toast.makeText(TCAudiencePortraitActivity.this, "主播关闭了您的麦克风", Toast.LENGTH_SHORT).show();
            }
            linkMicManager.setMicEnabled(false, linkMickMsg.targetUserId);
        } else if (linkMickMsg.type == 8) {//主播打开摄像头
            if (linkMicState != 2) {//我自己不在连麦
                return;
            }
            if (TextUtils.equals(linkMickMsg.targetUserId, selfUserId) || TextUtils.equals(linkMickMsg.targetUserId, "all")) {
                Toast.makeText(TCAudiencePortraitActivity.this, "主播打开了您的摄像头", Toast.LENGTH_SHORT).show();
            }
            linkMicManager.setCameraEnabled(true, linkMickMsg.targetUserId);
        } else if (linkMickMsg.type == 9) {//主播打开麦克风
            if (linkMicState != 2) {//我自己不在连麦
                return;
            }
            if (TextUtils.equals(linkMickMsg.targetUserId, selfUserId) || TextUtils.equals(linkMickMsg.targetUserId, "all")) {
                Toast.makeText(TCAudiencePortraitActivity.this, "主播打开了您的麦克风", Toast.LENGTH_SHORT).show();
            }
            linkMicManager.setMicEnabled(true, linkMickMsg.targetUserId);
        } else if (linkMickMsg.type == 10) {//主播停止连麦
            // When the anchor stops, the away placeholder is shown, the player is hidden and the
            // link ends without restarting playback.
            Toast.makeText(TCAudiencePortraitActivity.this, "主播停止连麦", Toast.LENGTH_SHORT).show();
            noAnchor.setVisibility(View.VISIBLE);
            playerLayout.setVisibility(View.GONE);
            if(fullScreenLayout.getVisibility() == View.VISIBLE){
                fullScreenLayout.setVisibility(View.INVISIBLE);
            }
            stopLinkMic(false);
        } else if (linkMickMsg.type == 13) {//对方挂断
            if ( linkMicState != 2 ) {
                return;
            }
            // Only hang-ups with connect == 0 end the link. Any other value says the link is still
            // up, so the 30 s timer of the connection check no longer ends it.
            if ( linkMickMsg.connect != 0 ) {
                linkTimeoutHandled = true;
                return;
            }
            if ( linkTimeoutHandled == false ) {
                stopLinkMic(true);
                Toast.makeText(TCAudiencePortraitActivity.this, "关闭连麦", Toast.LENGTH_SHORT).show();
            }
            linkTimeoutHandled = true;
        }
    }

    private String buildLinkMicMessage(int type) {
        // Link-mic signals carry this viewer's IM user id, nickname and avatar so the anchor can
        // identify the sender.
        LinkMickMsg msg = new LinkMickMsg();
        msg.type = type;
        msg.userId = userSiger == null ? "" : userSiger.getUser_id();
        // Reads User.getInstance() directly, so callers must only run while a user is logged in.
        msg.nickname = User.getInstance().getNickname();
        msg.avatar = User.getInstance().getAvatar();
        // Wrapped with messageType 19, the value handleGroupMessage and handleC2CMessage route to
        // handleLinkMicMessage.
        LinkMickContent content = new LinkMickContent(19, msg);
        return GsonUtils.toJson(content);
    }

    private void leaveImChannels() {
        // Listeners are removed first so no further messages are handled while leaving.
        if (msgListener != null) {
            V2TIMManager.getInstance().removeSimpleMsgListener(msgListener);
        }
        if (groupListener != null) {
            V2TIMManager.getInstance().removeGroupListener(groupListener);
        }
        // If the anchor had acknowledged a request, type 11 is broadcast to the group as this
        // viewer leaves, while it is still in the group.
        if (isLinkMicInvited) {
            sendGroupSignal(11);
        }
        // Quit and logout are asynchronous, so joinedGroup and loggedIn are cleared only in their
        // success callbacks; errors leave them set.
        if (joinedGroup) {
            LiveRoomInfo.RoomInfoBean roomInfoBean = roomInfo == null ? null : roomInfo.getRoom_info();
            if (roomInfoBean != null) {
                V2TIMManager.getInstance().quitGroup(roomInfoBean.getIm_id_chat(), new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                        joinedGroup = false;
                        Log.d(logTag, "onSuccess: im用户退出群组" + roomInfo.getRoom_info().getIm_id_chat());
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {

                    }
                });
            }
        }
        if (loggedIn) {
            V2TIMManager.getInstance().logout(new V2TIMCallback() {
                @Override
                public void onSuccess() {
                    loggedIn = false;
                    Log.d(logTag, "onSuccess: im用户登出");
                }

                @Override
                public void onError(int errorCode, String errorMsg) {

                }
            });
        }
    }

    /**
     * Link-mic state shared by the message handlers: 0 idle, 1 the anchor acknowledged a request,
     * 2 connected.
     */
    private int linkMicState = 0;

    private void updateRenderFillMode() {
        // Acts only when whether any link exists has changed since the last call, so repeated
        // calls with the same count do nothing.
        boolean isActiveNow = linkMicCount > 0;
        if (isActiveNow == isLinkMicActive) {
            return;
        }
        isLinkMicActive = isActiveNow;
        if (roomInfo != null && roomInfo.getRoom_info() != null) {
            // Only show model 2 switches modes: fit while any link is active, so the anchor's
            // picture is not cropped beside guests, and fill otherwise.
            if (roomInfo.getRoom_info().getShow_model() == 2) {
                if (isLinkMicActive) {
                    livePlayer.setRenderFillMode(V2TXLiveDef.V2TXLiveFillMode.V2TXLiveFillModeFit);
                } else {
                    livePlayer.setRenderFillMode(V2TXLiveDef.V2TXLiveFillMode.V2TXLiveFillModeFill);
                }
            }

        }
    }

    private void showRedPacketDialog(final RedPacketInfo entity) {
        // The dialog receives the packet and the stream name.
        RedPacketDialog dialog = RedPacketDialog.newInstance(entity, streamName);
        dialog.setListener(new RedPacketDialog.RedPacketActionListener() {

            @Override
            public void onGrab() {
                // Grabbing needs a login; once logged in, the detail dialog opens at once.
                if (User.getInstance() == null) {
                    Intent intent = new Intent(TCAudiencePortraitActivity.this, NewLoginActivity.class);
                    startActivityForResult(intent, 1);
                    return;
                } else {
                    showRedPacketDetail(entity.getId());
                }
                // The current user is added to redPacketInfo's user list locally, so the next
                // click of the entry sees the packet as taken and opens the detail. This is the
                // same object as entity when the dialog was opened from onLuckRedPacketClicked.
                List<RedPacketInfo.UserBean> users = redPacketInfo.getUser();
                if (users == null) {
                    users = new ArrayList<>();
                }
                RedPacketInfo.UserBean userBean = new RedPacketInfo.UserBean();
                userBean.setUser_id(User.getInstance().getId());
                users.add(userBean);
                redPacketInfo.setUser(users);
            }

            @Override
            public void onViewDetail() {
                if (User.getInstance() == null) {
                    Intent intent = new Intent(TCAudiencePortraitActivity.this, NewLoginActivity.class);
                    startActivityForResult(intent, 1);
                } else {
                    showRedPacketDetail(entity.getId());
                }
            }
        });
        dialog.show(getSupportFragmentManager(), "RedPacketDialog");
    }

    private void loadOnlineUsers() {
        // Loads the avatars of online users once the room id is known.
        if (roomInfo != null && roomInfo.getRoom_info() != null) {
            Integer roomId = roomInfo.getRoom_info().getId();
            String url = ApiConfig.serverUrl + "/v1/rooms/" + roomId + "/online_users";
            Map<String, String> params = new HashMap<>();
            params.put("roomId", "" + roomId);
            HttpClient.get(url, params, new HttpCallback(this) {
                @Override
                public void onResponse(Call call, String response) throws IOException {
                    JSONObject json = JSON.parseObject(response);
                    if (json != null && json.getIntValue("code") == 100000) {
                        List<Viewer> viewers = JSON.parseArray(json.getJSONArray("data").toJSONString(), Viewer.class);
                        // An empty or missing list returns without touching the avatar row,
                        // leaving whatever it already shows.
                        if (viewers == null || viewers.isEmpty()) {
                            return;
                        }
                        final List<String> avatars = new ArrayList<>();
                        for (int x = 0; x < viewers.size(); x++) {
                            avatars.add(viewers.get(x).getAvatar());
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showViewerAvatars(avatars);
                            }
                        });
                    }
                }

                @Override
                public void onFailure(Call call, Exception e) {

                }
            });
        }
    }


    private void initChatList() {
        // The adapter is created only once; a second call does nothing.
        if (chatAdapter == null) {
            chatAdapter = new LiveChatListAdapter(this);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            // Stacking from the end keeps short lists at the bottom of the chat area, next to the
            // input.
            layoutManager.setStackFromEnd(true);
            layoutManager.scrollToPositionWithOffset(chatAdapter.getItemCount() - 1, Integer.MIN_VALUE);
            chatMsgList.setLayoutManager(layoutManager);
            chatMsgList.setAdapter(chatAdapter);
            chatMsgList.setHasFixedSize(true);
            chatMsgList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Any positive argument asks about scrolling down, so the indicator hides once
                    // the list reaches its bottom.
                    boolean bottom = !recyclerView.canScrollVertically(30);
                    if (bottom) {
                        moreMsgBtn.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    private void initRedPacketClick() {
        luckRedPacket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLuckRedPacketClicked();
            }
        });
    }

    private void loadImSigAndLogin() {
        // The server token comes from the room's play_users and is empty when the room carries
        // none.
        String serverToken = "";
        if (roomInfo != null && roomInfo.play_users != null) {
            serverToken = roomInfo.play_users.serverToken;
        }
        // Signature failures are ignored, leaving this viewer without chat or link-mic.
        ImSigManager.getInstance().requestUserSig(this, serverToken, new ImSigManager.ImSigCallback() {
            @Override
            public void onSuccess(IMUserSiger siger) {
                userSiger = siger;
                if (userSiger == null) {
                    return;
                }
                // The link-mic session and self id are set up before the IM login, so the manager
                // knows this user when link messages start to arrive.
                startLinkMicSession();
                selfUserId = userSiger.getUser_id();
                linkMicManager.setSelfUserId(selfUserId);
                // The IM app id arrives as a string and is parsed to an int before the SDK is
                // initialised.
                MyApplication.initIm(TCAudiencePortraitActivity.this, Integer.parseInt(userSiger.getIm_app_id()));
                // im登入
                V2TIMManager.getInstance().login(userSiger.getUser_id(), userSiger.getSign(), new V2TIMCallback() {
                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        Log.d(logTag, "onError: " + errorCode + " msg: " + errorMsg + "当前用户的登录状态：" + V2TIMManager.getInstance().getLoginStatus());
                    }

                    @Override
                    public void onSuccess() {
                        loggedIn = true;
                        registerImListeners();
                    }
                });
            }

            @Override
            public void onFailure() {
            }
        });
    }

    private void initLivePlayer() {
        // Created inside the loadRoomInfo UI step, before fetchPlayUrl, so startPlay finds a
        // player when the play-URL answer arrives.
        livePlayer = new V2TXLivePlayerImpl(this);
        //设置监听观察者
        initPlayerObserver();
        livePlayer.setObserver(playerObserver);
        livePlayer.setRenderView(mVideoViewAnchor);
        // Starts in fill mode; updateRenderFillMode switches to fit only while a link is active in
        // show model 2.
        livePlayer.setRenderFillMode(V2TXLiveDef.V2TXLiveFillMode.V2TXLiveFillModeFill);
    }

    /**
     * Empty text is ignored, logged-out users are sent to login, and nothing is sent before the
     * room info has come. Sends within one second of the last send are rejected: diff / 1000 < 1
     * means 999 ms is refused and 1000 ms passes. lastSendTime starts at 0, so the first send
     * always passes.
     */
    private void sendChatMessage(final String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (User.getInstance() == null) {
            startActivityForResult(new Intent(this, NewLoginActivity.class), 1);
            return;
        }
        if (roomInfo == null) {
            return;
        }

        long now = System.currentTimeMillis();
        long diff = now - lastSendTime;
        long diffSeconds = diff / 1000;
        if (diffSeconds < 1) {
            ToastUtils.show("发送太快，请稍后再试");
            return;
        }

        lastSendTime = now;
        // The input is cleared as soon as the throttle passes, before the send result is known.
        chatInput.setText(null);

        // The message goes to the room's chat group id taken from room_info.
        String groupId = "";
        if (roomInfo != null) {
            groupId = roomInfo.getRoom_info().getIm_id_chat();
        }

        LiveMessageInfo message = new LiveMessageInfo();
        message.imGroupId = groupId;
        message.roomId = String.valueOf(roomInfo.getRoom_info().getId());
        // Each message gets a 32-character random id from generateRandomId.
        message.chatsId = generateRandomId(32);
        message.callbackDomain = ActivityStack.getInstance().callbackDomain;
        message.event = "Chat";
        message.messageType = 1;
        message.parentId = 0;
        // An ai_audit of 1 means the text is checked locally: passing gives 2, failing gives 3.
        // Any other value, including null, is passed through unchanged.
        Integer aiAudit = roomInfo.getRoom_info().getAi_audit();
        if (aiAudit != null && aiAudit == 1) {
            aiAudit = ActivityStack.getInstance().auditText(text) ? 2 : 3;
        }
        message.aiAudit = aiAudit;
        // audit is normalised to 1 when the room requires it and 2 otherwise.
        message.audit = roomInfo.getRoom_info().getAudit() == 1 ? 1 : 2;
        message.contentType = 1;
        message.msg = text;
        message.nickName = User.getInstance() != null ? User.getInstance().getNickname() : "";
        // The send time uses the device clock and default time zone in the same "yyyy-MM-dd
        // HH:mm:ss" form the server uses elsewhere.
        message.sendTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        message.type = 2;
        message.userId = User.getInstance() != null ? "" + User.getInstance().getId() : "";
        message.userLog = User.getInstance() != null ? User.getInstance().getAvatar() : "";

        Gson gson = new Gson();
        String jsonStr = gson.toJson(message);

        // The sender's own line is added only after the group send succeeds, built locally rather
        // than waiting for the message to come back; on error the text is already gone from the
        // input.
        V2TIMManager.getInstance().sendGroupTextMessage(jsonStr, groupId, V2TIMMessage.V2TIM_PRIORITY_NORMAL, new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                ChatMessage chatMessage = new ChatMessage();
                chatMessage.setMsg(text);
                chatMessage.setEvent("Chat");
                chatMessage.setContentType(1);
                chatMessage.setMessageType(1);
                chatMessage.setUserId(User.getInstance().getId() + "");
                chatMessage.setUserLog(User.getInstance() != null ? User.getInstance().getAvatar() : "");
                chatMessage.setType(2);
                chatMessage.setNickName(User.getInstance() != null ? User.getInstance().getNickname() : "");
                appendChatMessage(chatMessage);
                Log.i(logTag, "sendGroupTextMessage onSuccess---" + v2TIMMessage.getMsgID());
            }

            @Override
            public void onError(int i, String s) {
                Log.i(logTag, "sendGroupTextMessage onError--- code:" + i + "---content:" + s);
            }
        });
    }

    private void showViewerAvatars(List<String> avatars) {
        // An empty list hides the three avatar views but leaves their container as it was.
        if (avatars == null || avatars.isEmpty()) {
            audienceHead1.setVisibility(View.GONE);
            audienceHead2.setVisibility(View.GONE);
            audienceHead3.setVisibility(View.GONE);
        } else {
            viewerContainer.setVisibility(View.VISIBLE);
            int length = avatars.size();
            // With one avatar the second and third views are hidden; with two, only the third. For
            // example, two avatars load into the first two views and hide the third.
            if (length == 1) {
                audienceHead2.setVisibility(View.GONE);
                audienceHead3.setVisibility(View.GONE);
            } else if (length == 2) {
                audienceHead3.setVisibility(View.GONE);
            }
            // At most three avatars are used; the loop stops at the fourth entry.
            for (int i = 0; i < length; i++) {
                String avatar = avatars.get(i);
                if (i == 3) {
                    break;
                }
                if (i == 0) {
                    loadAudienceAvatar(avatar, audienceHead1);
                }
                if (i == 1) {
                    loadAudienceAvatar(avatar, audienceHead2);
                }
                if (i == 2) {
                    loadAudienceAvatar(avatar, audienceHead3);
                }
            }
        }
    }


    private void handleGroupMessage(String str) {
        try {
            // Link-mic signals (messageType 19) are checked first and return early; a payload that
            // fails to parse reaches handleLinkMicMessage as null.
            JSONObject object = JSON.parseObject(str);
            if ( object.containsKey("messageType") && object.getIntValue("messageType") == 19 ){
                //  连麦信息
                String connectJson = object.getString("msg");
                LinkMickMsg linkMickMsg = null;
                try {
                    linkMickMsg = GsonUtils.fromJson(connectJson, LinkMickMsg.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handleLinkMicMessage(linkMickMsg);
                return;
            }
            // The same text is then read as a ChatMessage and dispatched by type and event; any
            // exception is caught at the bottom.
            final ChatMessage message = JSON.parseObject(str, ChatMessage.class);
            // Red packet pushes (types 16 and 17) are handled before the event checks, whatever
            // their event field.
            if (message.getMessageType() == 17 || message.getMessageType() == 16) {
                redPacketFromPush = true;
                try {
                    redPacketInfo = GsonUtils.fromJson(message.getMsg(), RedPacketInfo.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateRedPacketEntry(redPacketInfo);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (message.getEvent().equals("Chat")) {
                if (message.getMessageType() == 1) {//聊天消息
                    // Only chat messages that pass ActivityStack's shouldShowMessage check for this room
                    // are added to the list.
                    if (ActivityStack.getInstance().shouldShowMessage(roomInfo, message)) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                appendChatMessage(message);
                            }
                        });
                    }
                } else if (message.getMessageType() == 13) {//点赞
                    // A like message only plays the local animation; the heat figure is updated by
                    // LikeBroadcastEvent.
                    likeView.addFavor();
                } else if (message.getMessageType() == 12) {//赠送道具（礼物）
                    // Gifts are dropped, not queued, while the screen is cleared.
                    if (isClearScreen) {
                        return;
                    }
                    TCAudiencePortraitActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Gift details come from the inner JSON; the sender's avatar comes
                            // from the outer message.
                            JSONObject object = JSON.parseObject(message.getMsg());
                            if (object != null) {
                                String nickName = object.getString("nick_name");
                                String propName = object.getString("prop_name");
                                String userLog = message.getUserLog();
                                int amount = object.getInteger("amount");
                                String propIconUrl = object.getString("prop_icon_url");
                                if (giftManager != null) {
                                    giftManager.addGift(new GiftMessage(nickName, userLog, amount, propName, propIconUrl));
                                }
                            }
                        }
                    });
                } else if (message.getMessageType() == 33) {//更新直播间审核信息
                    // Audit changes are written into room_info so the next sendChatMessage uses
                    // the updated ai_audit and audit values.
                    JSONObject auditObject = JSON.parseObject(message.getMsg());
                    if (roomInfo != null && roomInfo.getRoom_info() != null) {
                        roomInfo.getRoom_info().setAi_audit(auditObject.getIntValue("ai_audit"));
                        roomInfo.getRoom_info().setAudit(auditObject.getIntValue("audit"));
                    }
                }
            } else if (message.getEvent().equals("ChatSystem")) {
                // System type 5 carries the full menu list, which applyMenuItems re-applies on the
                // UI thread.
                if (message.getMessageType() == 5) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            applyMenuItems(message.getMsg());
                        }
                    });
                }
            } else if (message.getEvent().equals("ChatQuestionEvent")) {
                // 不处理
            } else if (message.getEvent().equals("LikeBroadcastEvent")) {
                try {
                    likeView.addFavor();
                    JSONObject likeObject = JSON.parseObject(message.getMsg());
                    if (likeObject != null) {
                        // The heat figure from heart_num replaces the panel text through
                        // DisplayUtils.formatCount.
                        int heatNum = likeObject.getInteger("heart_num");
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    praiseNumber.setText("本场热度" + DisplayUtils.formatCount(heatNum));
                                } catch (Exception ignored) {

                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    try {
                        Log.v("SL", e.getMessage());
                    } catch (Exception ignored) {

                    }
                }

            } else if (message.getEvent().equals("ExpandActivityToggleEvent")) {
                try {
                    JSONObject toggleObject = JSON.parseObject(str);
                    // Status 0 hides the luck award entry; any other status, or a payload that
                    // does not parse, shows it.
                    if (toggleObject != null && toggleObject.getIntValue("status") == 0) {
                        luckAward.setVisibility(View.GONE);
                    } else {
                        luckAward.setVisibility(View.VISIBLE);
                    }
                    if (roomInfo != null && roomInfo.getRoom_info() != null) {
                        if (roomInfo.getRoom_info().getExpand_activities() != null && roomInfo.getRoom_info().getExpand_activities().size() > 0) {
                            LiveRoomInfo.RoomInfoBean.ExpandActivitiesBean expandActivitiesBean = roomInfo.getRoom_info().getExpand_activities().get(0);
                            // The new link is written into the first expand activity of the room,
                            // if any.
                            expandActivitiesBean.setUrl(toggleObject.getString("url"));
                        }
                    }
                } catch (Exception e) {
                    Log.v("SL", e.getMessage());
                }
            } else if (message.getEvent().equals("UserJoinEvent")) {
                try {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            coming.setVisibility(View.VISIBLE);
                            coming.setText(message.getNickName() + " 来了");
                            // The banner shows the joining user's name and hides after 2000 ms;
                            // each join posts its own hide.
                            mainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    coming.setVisibility(View.INVISIBLE);
                                }
                            }, 2000L);
                        }
                    });
                } catch (Exception e) {
                    Log.v("SL", e.getMessage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleC2CMessage(String str) {
        // Empty text and anything not starting with "{" are ignored.
        if (TextUtils.isEmpty(str)) {
            return;
        }
        if (str.startsWith("{") == false) {//不是json数据
            return;
        }
        try {
            JSONObject object = JSON.parseObject(str);
            // Link-mic signals are handled first but without returning, so the same text is also
            // checked for a "msg" object below.
            if (object.containsKey("messageType") && object.getIntValue("messageType") == 19) {
                //  连麦信息
                String connectJson = object.getString("msg");
                LinkMickMsg linkMickMsg = null;
                try {
                    linkMickMsg = GsonUtils.fromJson(connectJson, LinkMickMsg.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handleLinkMicMessage(linkMickMsg);
            }
            // The msg object must parse as C2CMessage.Msg; a msg that is not such an object throws
            // and is caught.
            if (object.containsKey("msg")) {
                C2CMessage.Msg msg = JSON.parseObject(object.getJSONObject("msg").toJSONString(), C2CMessage.Msg.class);
                // The open-room notice is applied only while the room is not started (state 1),
                // copying the room fields from the message into the loaded room_info.
                if (msg.getMsg().equals("开启直播间")) {
                    if (roomInfo.getRoom_info().getState() == 1) {
                        LiveRoomInfo.RoomInfoBean roomInfoBean = roomInfo.getRoom_info();
                        roomInfoBean.setState(msg.getRoom().getState());
                        roomInfoBean.setStream_state(msg.getRoom().getStream_state());
                        roomInfoBean.setStream_name(msg.getRoom().getStream_name());
                        roomInfoBean.setRts_pull_url(msg.getRoom().getRts_pull_url());
                        roomInfoBean.setIm_id_chat(msg.getRoom().getIm_id_chat());
                        roomInfoBean.setName(msg.getRoom().getName());
                        roomInfoBean.setDes((String) msg.getRoom().getDes());
                        roomInfoBean.setCover_url(msg.getRoom().getCover_url());
                        roomInfoBean.setLive_driver(msg.getRoom().getLive_driver());
                        roomInfoBean.setIs_rtslive(msg.getRoom().getIs_rtslive());
                        roomInfoBean.setRts_push_url(msg.getRoom().getRts_push_url());
                        roomInfoBean.setPull_url(msg.getRoom().getPull_url());
                        roomInfoBean.setPush_url(msg.getRoom().getPush_url());
                        roomInfoBean.setRtmpPlayUrl(msg.getRoom().getRtmpPlayUrl());
                        roomInfoBean.setFlvPlayUrl(msg.getRoom().getFlvPlayUrl());
                        roomInfoBean.setHLSPlayUrl(msg.getRoom().getHLSPlayUrl());
                        roomInfoBean.setUsing_url(msg.getRoom().getUsing_url());
                        // If the anchor has opened the room but its stream is not up yet, the away
                        // placeholder is shown and chat is enabled; otherwise the room switches to
                        // state 2 and playback starts.
                        if (roomInfo.getRoom_info().getStream_state() == 0) {
                            noAnchor.setVisibility(View.VISIBLE);
                            playerLayout.setVisibility(View.GONE);
                            if(fullScreenLayout.getVisibility() == View.VISIBLE){
                                fullScreenLayout.setVisibility(View.INVISIBLE);
                            }
                            hint_Text.setText("主播暂时离开~");
                            hint_text_content.setText("休息片刻，更多精彩马上回来");
                            chatBtn.setClickable(true);
                            count_down.setVisibility(View.GONE);
                        } else {
                            applyRoomState(2);
                        }
                        // The group is joined with the chat id carried in the message, since a
                        // not-started room skips the join in registerImListeners.
                        joinImGroup(msg.getRoom().getIm_id_chat());
                        Log.d(logTag, "onRecvC2CTextMessage: " + msg.getMsg());
                    }
                } else if (msg.getMsg().equals("关闭直播间")) {
                    // The close notice moves to the end layout and stops playback, whatever the
                    // current state.
                    applyRoomState(3);
                    Log.d(logTag, "onRecvC2CTextMessage: " + msg.getMsg());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void applyMenuItems(String json) {
        // Parses the menu list pushed by a system message; a null list leaves the map empty, so
        // every entry below is hidden.
        List<LiveMenuItem> menuItems = GsonUtils.fromJson(json, new TypeToken<List<LiveMenuItem>>() {
        }.getType());
        // Only entries with using equal to 1 are kept, keyed by showtype; a later entry with the
        // same showtype replaces an earlier one.
        Map<Integer, LiveMenuItem> menus = new ArrayMap<>();
        if (menuItems != null) {
            for (LiveMenuItem item : menuItems) {
                if (item == null) {
                    continue;
                }
                if (item.using != null && item.using == 1) {
                    menus.put(item.showtype, item);
                }
            }
        }
        // Unlike the loop in loadRoomInfo, which only shows entries, this both shows and hides.
        // For example, a list holding only showtype 1 in use enables chat and hides red packet,
        // gift, link-mic, goods, invite, luck award, password and heat.
        if (!menus.containsKey(1)) {//聊天
            chatMsgList.setVisibility(View.GONE);
            chatBtn.setText(R.string.live_chat_edittext_shutup_hint);
            chatBtn.setClickable(false);
        } else {
            chatMsgList.setVisibility(View.VISIBLE);
            chatBtn.setText(R.string.live_chat_edittext_normal_hint);
            chatBtn.setClickable(true);
        }
        // Enabling red packets clears the pushed flag and refetches records, so the entry's
        // countdown comes from the packet's start time.
        if (!menus.containsKey(6)) {//红包
            luckRedPacket.setVisibility(View.GONE);
        } else {
            luckRedPacket.setVisibility(View.VISIBLE);
            redPacketFromPush = false;
            fetchRedPacketRecords();
        }

        if (!menus.containsKey(10)) {//礼物
            gift.setVisibility(View.GONE);
        } else {
            gift.setVisibility(View.VISIBLE);
        }
        if (!menus.containsKey(12)) {//连麦
            mButtonLinkMic.setVisibility(View.GONE);
        } else {
            mButtonLinkMic.setVisibility(View.VISIBLE);
        }
        if (!menus.containsKey(13)) {//商品
            goods.setVisibility(View.GONE);
        } else {
            goods.setVisibility(View.VISIBLE);
        }
        // The invite entry brings the small red packet with it only when invite_rewards is 1.
        if (!menus.containsKey(14)) {//邀请
            inviteRange.setVisibility(View.GONE);
            smallRedPacket.setVisibility(View.GONE);
        } else {
            inviteRange.setVisibility(View.VISIBLE);
            if (roomInfo != null) {
                if (roomInfo.getRoom_info() != null && roomInfo.getRoom_info().getInvite_rewards() == 1) {
                    smallRedPacket.setVisibility(View.VISIBLE);
                } else {
                    smallRedPacket.setVisibility(View.GONE);
                }
            } else {
                smallRedPacket.setVisibility(View.GONE);
            }
        }
        if (!menus.containsKey(15)) {
            luckAward.setVisibility(View.GONE);
        } else {
            luckAward.setVisibility(View.VISIBLE);
        }
        if (!menus.containsKey(16)) {//口令
            passwordRedPacket.setVisibility(View.GONE);
        } else {
            passwordRedPacket.setVisibility(View.VISIBLE);
        }
        if (!menus.containsKey(17)) {//热度
            hotRange.setVisibility(View.GONE);
        } else {
            hotRange.setVisibility(View.VISIBLE);
        }
    }

    private void joinImGroup(String groupId) {
        // Joins with an empty message. Success marks the group as joined and adds the group
        // listener that carries server events; errors are ignored.
        V2TIMManager.getInstance().joinGroup(groupId, "", new V2TIMCallback() {
            @Override
            public void onSuccess() {
                Log.d(logTag, "onSuccess: im用户加入群组" + groupId);
                joinedGroup = true;
                registerGroupListener();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {

            }
        });
    }

    /**
     * On success the server's "data" is kept as the query appended to the pull URL. On any failure
     * (bad code, exception or network error), the query is empty and playback starts without it.
     * Until either, startPlay waits. Both paths play only
     * when state is 2 and stream_state is 1.
     */
    private void fetchPlayUrl(String roomId) {
        String url = ApiConfig.serverUrl + ApiConfig.playAuthPath;
        Map<String, String> params = new HashMap<>();
        params.put("room_id", roomId);
        params.put("type", "play");
        HttpClient.get(url, params, new HttpCallback(TCAudiencePortraitActivity.this) {
            @Override
            public void onResponse(Call call, String response) throws IOException {
                try {
                    JSONObject json = JSON.parseObject(response);
                    if (json != null && json.getIntValue("code") == 100000) {
                        final String data = json.getString("data");
                        TCAudiencePortraitActivity.this.playUrlQuery = data;
                        TCAudiencePortraitActivity.this.runOnUiThread(new Runnable() {
                            public void run() {
                                try {
                                    if (roomInfo.getRoom_info().getState() == 2 && roomInfo.getRoom_info().getStream_state() == 1) {
                                        startPlay();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else {
                        // 请求失败，fallback到走默认的画面
                        TCAudiencePortraitActivity.this.playUrlQuery = "";
                        if (roomInfo.getRoom_info().getState() == 2 && roomInfo.getRoom_info().getStream_state() == 1) {
                            startPlay();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // 请求失败，fallback到走默认的画面
                    TCAudiencePortraitActivity.this.playUrlQuery = "";
                    if (roomInfo.getRoom_info().getState() == 2 && roomInfo.getRoom_info().getStream_state() == 1) {
                        startPlay();
                    }
                }
            }

            @Override
            public void onFailure(Call call, Exception e) {
                Log.e("test", e.toString());
                // 请求失败，fallback到走默认的画面
                TCAudiencePortraitActivity.this.playUrlQuery = "";
                if (roomInfo.getRoom_info().getState() == 2 && roomInfo.getRoom_info().getStream_state() == 1) {
                    startPlay();
                }
            }
        });
    }


    private void sendGroupSignal(int type) {
        // Signals need the chat group id, so without room info nothing is sent.
        LiveRoomInfo.RoomInfoBean roomInfoBean = roomInfo == null ? null : roomInfo.getRoom_info();
        if (roomInfoBean == null) {
            return;
        }
        final String message = buildLinkMicMessage(type);
        String groupId = roomInfoBean.getIm_id_chat();
        // Signals are sent at high priority; the outcome is only logged.
        V2TIMManager.getInstance().sendGroupTextMessage(message, groupId, V2TIMMessage.V2TIM_PRIORITY_HIGH, new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                Log.i(logTag, message + " onSuccess");
            }

            @Override
            public void onError(int i, String s) {
                Log.i(logTag, message + " onError");
            }
        });
    }

    private void requestLinkMicPermissions() {
        // Asks for the camera and microphone groups before requesting a link.
        PermissionUtils request = PermissionUtils.permission("CAMERA", "MICROPHONE");
        request.rationale(new PermissionUtils.OnRationaleListener() {
            @Override
            public void rationale(@NonNull UtilsTransActivity activity, @NonNull PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
                startPlay();
                Toast.makeText(TCAudiencePortraitActivity.this, getString(R.string.link_mick_no_permission_toast_text), Toast.LENGTH_LONG).show();
            }
        });
        request.callback(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(@NonNull List<String> granted) {
                // The request signal is sent only when the granted list has exactly two entries.
                if (granted == null || granted.size() != 2) {
                    return;
                }
                // Type 1 announces the request to the whole group; the anchor's answer comes back
                // as type 5, then 2 or 3.
                sendGroupSignal(1);
            }

            @Override
            public void onDenied(@NonNull List<String> deniedForever, @NonNull List<String> denied) {
                // On denial, and also when a rationale is shown, playback is restarted and a toast
                // explains that link-mic needs the permissions.
                startPlay();
                Toast.makeText(TCAudiencePortraitActivity.this, getString(R.string.link_mick_no_permission_toast_text), Toast.LENGTH_LONG).show();
            }
        });
        request.request();
    }

    private void loadRoomInfo(String streamName, String roomId) {
        // The stream name is appended to the room path, and the room id and the device id are sent
        // as query parameters.
        String url = ApiConfig.serverUrl + ApiConfig.roomInfoPath + streamName;
        Map<String, String> params = new HashMap<>();
        params.put("room_id", roomId);
        // Hyphens are removed from the device id before sending.
        params.put("device_id", DeviceUtils.getDeviceId(this).replace("-", ""));
        HttpClient.get(url, params, new HttpCallback(this) {

            @Override
            public void onResponse(Call call, String response) throws IOException {
                try {
                    JSONObject jsonObject = JSON.parseObject(response);
                    if (jsonObject != null && jsonObject.getIntValue("code") == 100000) {
                        // roomInfo is set on the HTTP callback before any UI step reads it;
                        // responses count as successful only when code equals 100000.
                        roomInfo = JSON.parseObject(jsonObject.getJSONObject("data").toJSONString(), LiveRoomInfo.class);

                        // IM sign-in starts even when the room turns out to be full.
                        loadImSigAndLogin();
                        // A room at capacity shows only the room-full overlay and loads nothing
                        // else; for example, 500 online against a limit of 500 counts as full.
                        if (roomInfo.getRoom_info().getOnline_count() >= roomInfo.getRoom_info().getConcurrent_count()) {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    live_hot.setVisibility(View.VISIBLE);
                                }
                            });
                        } else {
                            // Otherwise the viewer count, chat history, goods and online avatars
                            // load in parallel before the UI step below.
                            if (roomInfo != null) {
                                updateViewerCount();
                                loadChatHistory(roomInfo);
                                loadGoodsInfo(roomInfo.getRoom_info());
                                loadOnlineUsers();
                                reportParams.put("room_id", "" + (roomInfo.getRoom_info() != null ? roomInfo.getRoom_info().getId() : ""));
                                reportParams.put("user_id", User.getInstance() != null ? (User.getInstance().getId() + "") : "");
                                reportParams.put("message", "");
                                reportParams.put("type", "2");
                                reportParams.put("stream_name", streamName);
                                reportParams.put("nick_name", User.getInstance() != null ? User.getInstance().getNickname() : "");
                                reportParams.put("message_type", "1");
                                reportParams.put("user_logo", User.getInstance() != null ? User.getInstance().getAvatar() : "");

                                // Everything that touches views from here on runs on the UI
                                // thread.
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        LiveRoomInfo.RoomInfoBean roomInfoBean = roomInfo.getRoom_info();
                                        if (roomInfoBean != null) {
                                            // An ended room goes straight to the end layout with
                                            // the anchor's avatar and name, and no player is
                                            // created.
                                            if (roomInfoBean.getState() == 3) {//已经结束直播
                                                TCAudiencePortraitActivity.this.applyRoomState(3);
                                                if (roomInfoBean.getAnchor() != null) {
                                                    String logo = roomInfoBean.getAnchor().getLogo();
                                                    if (!TextUtils.isEmpty(logo)) {//头像
                                                        Uri uri = Uri.parse(logo);
                                                        ImageLoader.loadImage(uri, head01, DisplayUtils.dip2px(70F), DisplayUtils.dip2px(70F));
                                                    }
                                                    name01.setText(roomInfoBean.getAnchor().getName());
                                                }
                                            } else {//暂停直播 直播中 未开播
                                                // Other states are applied first; the stream-state
                                                // check further down then adjusts the placeholder.
                                                TCAudiencePortraitActivity.this.applyRoomState(roomInfoBean.getState());

                                                if (roomInfoBean.getAnchor() != null) {
                                                    String logo = roomInfoBean.getAnchor().getLogo();
                                                    if (!TextUtils.isEmpty(logo)) {//头像
                                                        Uri uri = Uri.parse(logo);
                                                        ImageLoader.loadImage(uri, head, DisplayUtils.dip2px(32F), DisplayUtils.dip2px(32F));
                                                        ImageLoader.loadImage(uri, head01, DisplayUtils.dip2px(70F), DisplayUtils.dip2px(70F));
                                                    }
                                                    name.setText(roomInfoBean.getAnchor().getName());
                                                    name01.setText(roomInfoBean.getAnchor().getName());
                                                }
                                                String cover_url = roomInfoBean.getCover_url();
                                                // The cover is requested at one sixth of the screen
                                                // size, for example 180 x 390 on a 1080 x 2340
                                                // screen, then blurred with radius 99 as the
                                                // background.
                                                Uri cover_url_view = Uri.parse(cover_url + DisplayUtils.getImageSizeSuffix(DisplayUtils.getScreenWidth() / 6, DisplayUtils.getScreenHeight() / 6));
                                                 Glide.with(getContext()).asBitmap().load(cover_url_view).into(new SimpleTarget<Bitmap>() {
                                                     @Override
                                                     public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                                         Bitmap bitmap = BlurUtils.blur(resource, 99);

                                                         background.setImageBitmap(bitmap);
                                                     }
                                                 });
                                                praiseNumber.setText("本场热度" + DisplayUtils.formatCount(roomInfoBean.getHot_index()));

                                                // This first pass only turns entries on; anything
                                                // not listed keeps the layout's own visibility until
                                                // applyMenuItems runs.
                                                List<LiveRoomInfo.RoomInfoBean.MenusBean> menus = roomInfoBean.getMenus();
                                                for (int i = 0; menus != null && i < menus.size(); i++) {
                                                    if (menus.get(i).getShowtype() == 6 && menus.get(i).getUsing() == 1) {
                                                        luckRedPacket.setVisibility(View.VISIBLE);

                                                        redPacketFromPush = false;
                                                        fetchRedPacketRecords();
                                                    } else if (menus.get(i).getShowtype() == 5 && menus.get(i).getUsing() == 1) {
                                                        // 不处理
                                                    } else if (menus.get(i).getShowtype() == 15 && menus.get(i).getUsing() == 1) {
                                                        luckAward.setVisibility(View.VISIBLE);
                                                    } else if (menus.get(i).getShowtype() == 16 && menus.get(i).getUsing() == 1) {
                                                        passwordRedPacket.setVisibility(View.VISIBLE);
                                                    } else if (menus.get(i).getShowtype() == 14 && menus.get(i).getUsing() == 1) {//邀请
                                                        inviteRange.setVisibility(View.VISIBLE);
                                                        if (roomInfo.getRoom_info() != null && roomInfo.getRoom_info().getInvite_rewards() == 1) {
                                                            smallRedPacket.setVisibility(View.VISIBLE);
                                                        }
                                                    } else if (menus.get(i).getShowtype() == 17 && menus.get(i).getUsing() == 1) {//热度
                                                        hotRange.setVisibility(View.VISIBLE);
                                                    } else if (menus.get(i).getShowtype() == 10 && menus.get(i).getUsing() == 1) {//礼物
                                                        TCAudiencePortraitActivity.this.gift.setVisibility(View.VISIBLE);
                                                    } else if (menus.get(i).getShowtype() == 12 && menus.get(i).getUsing() == 1) {//连麦
                                                        mButtonLinkMic.setVisibility(View.VISIBLE);
                                                    } else if (menus.get(i).getShowtype() == 13 && menus.get(i).getUsing() == 1) {//商品
                                                        goods.setVisibility(View.VISIBLE);
                                                    }
                                                }

                                                // Model 2 gives the link-mic area a square, as tall
                                                // as the screen is wide, 200 dp from the top, and
                                                // hides the full-screen button. Other models use the
                                                // 16:9 player box with the full-screen button.
                                                int topMargin = DisplayUtils.dip2px(200);
                                                if (roomInfo.getRoom_info().getShow_model() == 2) {
                                                    fullScreenLayout.setVisibility(View.GONE);
                                                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mLinkMickLlyt.getLayoutParams();
                                                    lp.height = DisplayUtils.getScreenWidth();
                                                    lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                                    lp.gravity = Gravity.TOP;
                                                    lp.topMargin = topMargin;
                                                    mLinkMickLlyt.setLayoutParams(lp);
                                                } else {
                                                    layoutPlayerViews(DisplayUtils.getScreenWidth() * 9 / 16, topMargin);
                                                    fullScreenLayout.setVisibility(View.VISIBLE);
                                                    fullCreenIcon.setText(R.string.full_screen);
                                                }

                                                //====================初始化播放器==============================
                                                initLivePlayer();
                                                //首先去获取播放地址,获取结束后再开始播放
                                                fetchPlayUrl("" + roomInfo.getRoom_info().getId());
                                                // With no stream up, a not-started room shows its
                                                // countdown or placeholder, and any other state
                                                // shows the away placeholder.
                                                if (roomInfoBean.getStream_state() == 0) {
                                                    if (roomInfoBean.getState() == 1) {//未开播
                                                        TCAudiencePortraitActivity.this.applyRoomState(1);
                                                    } else {
                                                        hint_Text.setText("主播暂时离开~");
                                                        hint_text_content.setText("休息片刻，更多精彩马上回来");
                                                        noAnchor.setVisibility(View.VISIBLE);
                                                        playerLayout.setVisibility(View.GONE);
                                                        if(fullScreenLayout.getVisibility() == View.VISIBLE){
                                                            fullScreenLayout.setVisibility(View.INVISIBLE);
                                                        }
                                                    }
                                                } else {
                                                    // With the stream up, the state is applied again; in
                                                    // state 2 this calls startPlay, which waits until
                                                    // fetchPlayUrl has answered.
                                                    TCAudiencePortraitActivity.this.applyRoomState(roomInfo.getRoom_info().getState());
                                                }

                                            }
                                        }
                                    }
                                });
                            }
                        }


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("test", e.getMessage());
                }
            }

            @Override
            public void onFailure(Call call, Exception e) {
                Log.e("test", e.toString());
            }
        });
    }

    private void applyRoomState(int state) {
        // Switches the screen between the four room states. Unknown values do nothing.
        switch (state) {
            case 1://未开播
                //是定时直播 显示倒计时
                if (!TextUtils.isEmpty(roomInfo.getRoom_info().getEstimate_play_time())) {
                    // A scheduled room shows the countdown instead of the placeholder and starts a
                    // loop that reposts itself every 1000 ms on mainHandler until releaseResources
                    // clears it.
                    noAnchor.setVisibility(View.GONE);
                    count_down.setVisibility(View.VISIBLE);
                    if(fullScreenLayout.getVisibility() == View.VISIBLE){
                        fullScreenLayout.setVisibility(View.INVISIBLE);
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            updateCountdown();
                            mainHandler.postDelayed(this, 1000);
                        }
                    });
                } else {
                    // Without a scheduled time, the placeholder is shown and the player hidden.
                    noAnchor.setVisibility(View.VISIBLE);
                    playerLayout.setVisibility(View.GONE);
                    if(fullScreenLayout.getVisibility() == View.VISIBLE){
                        fullScreenLayout.setVisibility(View.INVISIBLE);
                    }
                }
                hint_Text.setText("直播未开始");
                hint_text_content.setText("等会再来，先看看其他直播");
                // Chat stays disabled until the room goes live.
                chatBtn.setClickable(false);
                break;
            case 2://直播中
                hint_Text.setText("主播暂时离开~");
                hint_text_content.setText("休息片刻，更多精彩马上回来");
                // Show model 3 brings back the full-screen button; the check below then does the
                // same for any model while it is INVISIBLE.
                if (roomInfo.getRoom_info().getShow_model() == 3 && fullScreenLayout.getVisibility() == View.INVISIBLE) {
                    fullScreenLayout.setVisibility(View.VISIBLE);
                }
                count_down.setVisibility(View.GONE);
                noAnchor.setVisibility(View.GONE);
                playerLayout.setVisibility(View.VISIBLE);
                if(fullScreenLayout.getVisibility() == View.INVISIBLE){
                    fullScreenLayout.setVisibility(View.VISIBLE);
                }
                // startPlay does nothing until fetchPlayUrl has set playUrlQuery, so switching to
                // state 2 early is harmless.
                startPlay();
                chatBtn.setClickable(true);
                break;
            case 3://结束直播
                // The end layout replaces the panel and the player, and playback stops.
                count_down.setVisibility(View.GONE);
                leaveLayout.setVisibility(View.VISIBLE);
                panel.setVisibility(View.GONE);
                playerLayout.setVisibility(View.GONE);
                if (livePlayer != null) {
                    livePlayer.stopPlay();
                }
                break;
            // A pause shows the away placeholder and stops playback; the resume comes back as
            // state 2.
            case 4://暂停直播
                hint_Text.setText("主播暂时离开~");
                hint_text_content.setText("休息片刻，更多精彩马上回来");
                noAnchor.setVisibility(View.VISIBLE);
                playerLayout.setVisibility(View.GONE);
                if(fullScreenLayout.getVisibility() == View.VISIBLE){
                    fullScreenLayout.setVisibility(View.INVISIBLE);
                }
                if (livePlayer != null) {
                    livePlayer.stopPlay();
                }
                break;
        }
    }


    private String generateRandomId(int length) {
        // Each of the length characters is drawn from 62 letters and digits; floor(random * 62)
        // gives an index from 0 to 61.
        StringBuilder builder = new StringBuilder();
        String contents = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        for (int x = 0; x < length; x++) {
            builder.append(contents.charAt((int) Math.floor(Math.random() * contents.length())));
        }
        return builder.toString();
    }

    /* ================ 滚动 ================ */

    private void showChatHistory(final List<ChatMessage> data) {
        // The history arrives reversed in loadChatHistory and is added in one batch before
        // scrolling to its last row.
        chatAdapter.addMessages(data);
        ((LinearLayoutManager) chatMsgList.getLayoutManager())
                .scrollToPositionWithOffset(chatAdapter.getItemCount() - 1, 0);
        // After the jump, a list that can still scroll down shows the more-messages indicator.
        boolean canScrollDown = chatMsgList.canScrollVertically(1);
        if (canScrollDown) {
            moreMsgBtn.setVisibility(View.VISIBLE);
        } else {
            moreMsgBtn.setVisibility(View.GONE);
        }
    }

    private void registerGroupListener() {
        // The listener is added once; the REST custom data it receives carries the server events.
        if (groupListener == null) {
            groupListener = new V2TIMGroupListener() {
                @Override
                public void onGroupAttributeChanged(String groupID, Map<String, String> groupAttributeMap) {
                    super.onGroupAttributeChanged(groupID, groupAttributeMap);
                }

                @Override
                public void onReceiveRESTCustomData(String groupID, byte[] customData) {
                    super.onReceiveRESTCustomData(groupID, customData);
                    // The bytes are decoded with the platform default charset before being parsed
                    // as JSON.
                    String str = new String(customData);
                    Log.d(logTag, "onReceiveRESTCustomData: " + str);
                    handleServerEvent(str);
                }
            };
            V2TIMManager.getInstance().addGroupListener(groupListener);
        }
    }



    private void startLinkMicPlayback(boolean startAudio, boolean startVideo) {
        // The link-mic area takes over the player's place, and the live stream stops because the
        // session now carries the anchor's picture.
        playerLayout.setVisibility(View.GONE);
        mLinkMickLlyt.setVisibility(View.VISIBLE);
        stopPlayer();
        if (linkMicManager != null) {
            linkMicManager.startLinkMick(startAudio, startVideo);
        }
        // onLinkMicStarted runs after the session starts, so the button and counters change only
        // once the link is up.
        onLinkMicStarted();
    }

    private void showSharePoster(LiveRoomInfo.RoomInfoBean roomInfoBean, String shareUrl) {
        // The poster dialog shows shareUrl, while its share action below builds the room's index
        // link again with this user as referrer.
        ShareLivePosterDialog posterDialog = ShareLivePosterDialog.newInstance(roomInfoBean, shareUrl);
        posterDialog.setListener(new ShareLivePosterDialog.PosterShareListener() {
            @Override
            public void onShare(String type, LiveRoomInfo.RoomInfoBean roomInfoBean) {
                showShare(type, roomInfoBean.getName(), roomInfoBean.getDes(), roomInfoBean.getCover_url(), ApiConfig.h5Url + "/index?stream_name=" + roomInfo.getRoom_info().getStream_name() + "&from_url=" + ApiConfig.h5Url + "/index?" + "stream_name=" + roomInfo.getRoom_info().getStream_name() + "&from_user_id=" + (User.getInstance() != null ? User.getInstance().getId() : ""));

            }

            @Override
            public void onSave(Bitmap bitmap) {
                // Saving the poster first asks for external storage permission through
                // RxPermissions.
                com.tbruyelle.rxpermissions2.RxPermissions rxPermissions = new com.tbruyelle.rxpermissions2.RxPermissions(TCAudiencePortraitActivity.this);
                rxPermissions.request(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {//获取权限成功
                            Random random = new Random();
                            int i = random.nextInt(1000);
                            // The file name is a timestamp plus a random number from 0 to 999,
                            // saved as PNG in the public pictures folder.
                            File file = new File(DisplayUtils.getExternalPublicDir(Environment.DIRECTORY_PICTURES), DisplayUtils.getTimeStamp() + i + ".png");
                            DisplayUtils.saveBitmap(file.getAbsolutePath(), bitmap);
                            ToastUtils.show("图片保存成功");

                            // 最后通知图库更新
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            Uri uri = Uri.fromFile(file);
                            intent.setData(uri);
                            // The media scanner broadcast makes the new file appear in the
                            // gallery.
                            sendBroadcast(intent);
                        } else {//获取权限失败
                            ToastUtils.show("未能获取相关权限，功能可能不能正常使用");
                        }
                    }
                });

            }
        });
        posterDialog.show(getSupportFragmentManager(), "ShareDialog");
    }

    private void updateRedPacketEntry(RedPacketInfo data) {
        // No packet hides the entry.
        if (data == null) {
            luckRedPacket.setVisibility(View.GONE);
            return;
        }
        luckRedPacket.setVisibility(View.VISIBLE);
        // State 0 means the packet is not open yet, so the entry cannot be clicked.
        if (data.getState() == 0) {
            luckRedPacketStatus.setText("即将开始");
            luckRedPacket.setClickable(false);
        } else if (data.getState() == 1 && data.getState_end() == 0) {//  进行中
            // A pushed packet always counts down 10 seconds; a fetched one counts down from its
            // start time.
            if (redPacketFromPush) {
                redPacketCountdownSeconds = 10;
            } else {
                String start = data.getStart();
                redPacketCountdownSeconds = TimeUtils.getCountdownSeconds(start);
            }
            // Only values from 1 to 10 start a countdown; the first text is the bare number, each
            // tick appends " s", and at the end the entry becomes clickable.
            if (redPacketCountdownSeconds > 0 && redPacketCountdownSeconds <= 10) {
                luckRedPacketStatus.setText(String.valueOf(redPacketCountdownSeconds));
                redPacketCountDown = new CountDownTimer(redPacketCountdownSeconds * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        String n = String.valueOf((int) (millisUntilFinished / 1000));
                        luckRedPacketStatus.setText(n + " s");
                        luckRedPacket.setClickable(false);
                    }

                    @Override
                    public void onFinish() {
                        luckRedPacketStatus.setText("进行中");
                        luckRedPacket.setClickable(true);
                    }
                };
                redPacketCountDown.start();
            } else {
                // -1 means not started and returns before the shake animation; any other value
                // shows the packet as running and clickable.
                if (redPacketCountdownSeconds == -1) {
                    luckRedPacketStatus.setText("未开始");
                    luckRedPacket.setClickable(false);
                    return;
                } else {
                    luckRedPacketStatus.setText("进行中");
                    luckRedPacket.setClickable(true);
                }
            }
            // Swings the packet between -15 and 15 degrees around its centre, 600 ms each way,
            // repeating without end until teardown clears it.
            Animation animation = new RotateAnimation(-15, 15, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(600);
            animation.setRepeatCount(Animation.INFINITE);
            animation.setRepeatMode(Animation.REVERSE);
            animation.setInterpolator(new DecelerateInterpolator());
            shakeRedPacket.startAnimation(animation);
        } else if (data.getState() == 1 && data.getState_end() == 1) {//已结束
            luckRedPacketStatus.setText("已结束");
            shakeRedPacket.clearAnimation();
            luckRedPacket.setClickable(true);
        }
    }

    private void loadChatHistory(final LiveRoomInfo liveRoomInfo) {
        // Asks for the first five chat messages of the room with state 1.
        String url = ApiConfig.serverUrl + "/v3/chats_history";
        Map<String, String> params = new HashMap<>();
        params.put("room_id", "" + (liveRoomInfo.getRoom_info() != null ? liveRoomInfo.getRoom_info().getId() : ""));
        params.put("page", "1");
        params.put("page_size", "5");
        params.put("state", "1");
        HttpClient.get(url, params, new HttpCallback(TCAudiencePortraitActivity.this) {
            @Override
            public void onResponse(Call call, String response) throws IOException {
                try {
                    JSONObject json = JSON.parseObject(response);
                    if (json != null && json.getIntValue("code") == 100000) {
                        final List<ChatMessage> data = JSON.parseArray(json.getJSONObject("data").getJSONArray("data").toJSONString(), ChatMessage.class);
                        // The list is reversed before display so the last server entry comes first
                        // in the chat.
                        Collections.reverse(data);
                        TCAudiencePortraitActivity.this.runOnUiThread(new Runnable() {
                            public void run() {
                                try {
                                    showChatHistory(data);
                                } catch (Exception ignored) {
                                }
                            }
                        });
                    }
                } catch (Exception ignored) {

                }
            }

            @Override
            public void onFailure(Call call, Exception e) {
                Log.e("test", e.toString());
            }
        });
    }

    private void appendChatMessage(ChatMessage data) {
        // The message is added first; the sender's own message always scrolls to the bottom.
        chatAdapter.addMessage(data);
        if (User.getInstance() != null && data.getUserId().equals(User.getInstance().getId() + "")) {
            chatMsgList.scrollToPosition(chatAdapter.getItemCount() - 1);
        }

        // If the list can still scroll down, the reader is looking at older messages, so only the
        // indicator is shown; otherwise the list is pinned to the newest row.
        boolean canScrollDown = chatMsgList.canScrollVertically(1);
        if (canScrollDown) {
            moreMsgBtn.setVisibility(View.VISIBLE);
        } else {
            ((LinearLayoutManager) chatMsgList.getLayoutManager())
                    .scrollToPositionWithOffset(chatAdapter.getItemCount() - 1, 0);
            moreMsgBtn.setVisibility(View.GONE);
            chatAdapter.notifyDataSetChanged();
        }
    }

    //点赞
    private void sendLikeReward() {
        // Called only after onDoubleTap has checked for a logged-in user, which it needs for the
        // id, nickname and avatar sent.
        if (roomInfo == null) {
            return;
        }
        // Each double tap posts one like (amount 1); the response is not acted on.
        String url = ApiConfig.serverUrl + ApiConfig.likePath;
        Map<String, String> params = new HashMap<>();
        params.put("room_id", "" + roomInfo.getRoom_info().getId());//房间id
        params.put("user_id", User.getInstance().getId() + "");
        params.put("amount", "1");
        params.put("stream_name", streamName);
        params.put("nick_name", User.getInstance().getNickname());
        params.put("user_logo", User.getInstance().getAvatar());
        HttpClient.post(url, params, new HttpCallback(TCAudiencePortraitActivity.this) {

            @Override
            public void onResponse(Call call, String response) throws IOException {
                try {
                    JSONObject object = JSON.parseObject(response);
                    if (object != null) {
                        object.getIntValue("code");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call call, Exception e) {
                Log.e("test", e.toString());
            }
        });
    }

    private void cancelPendingToastAndTimer() {
        // Cancels a pending toast and the invite timer, if any, and clears both so the next call
        // does nothing.
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        if (inviteTimer != null) {
            inviteTimer.cancel();
            inviteTimer = null;
        }
    }

    private void loadGoodsInfo(LiveRoomInfo.RoomInfoBean roomInfo) {
        // Goods come from a separate server, keyed by the room id, all in one page.
        String url = ApiConfig.goodsServer + "/v1/original_scenes/" + roomInfo.getId() + "/c_goods";
        Map<String, String> params = new HashMap<>();
        params.put("page", 1 + "");
        params.put("page_size", Integer.MAX_VALUE + "");
        HttpClient.get(url, params, new HttpCallback(TCAudiencePortraitActivity.this) {
            @Override
            public void onResponse(Call call, String response) throws IOException {
                try {
                    JSONObject json = JSON.parseObject(response);
                    if (json != null && json.getIntValue("code") == 100000) {
                        goodsInfo = JSON.parseObject(json.getJSONObject("data").toJSONString(), LiveGoodsInfo.class);
                        // A non-empty list sets the goods badge; an empty one hides it.
                        if (goodsInfo != null && goodsInfo.getData().size() > 0) {
                            List<LiveGoodsInfo.DataBean> dataBeans = goodsInfo.getData();
                            LiveGoodsInfo.DataBean shouldDiffusionGoodsInfo = null;
                            // The first item with in_explanation equal to 1 is the one shown in
                            // the banner.
                            for (int i = 0; i < dataBeans.size(); i++) {
                                if (dataBeans.get(i).getIn_explanation() == 1) {
                                    shouldDiffusionGoodsInfo = dataBeans.get(i);
                                    break;
                                }
                            }
                            if (shouldDiffusionGoodsInfo != null) {

                                final LiveGoodsInfo.DataBean goodsBean = shouldDiffusionGoodsInfo;

                                TCAudiencePortraitActivity.this.runOnUiThread(new Runnable() {
                                    public void run() {
                                        try {
                                            goodsNumber.setVisibility(View.VISIBLE);
                                            // The badge shows the total number of goods, not the
                                            // explained one's position; with three goods and the
                                            // second explained, the badge reads "3" and the banner
                                            // shows the second.
                                            String count = goodsInfo.getData().size() + "";
                                            goodsNumber.setText(count);
                                            showingGoods.setVisibility(View.VISIBLE);
                                            String pic = "";
                                            if (goodsBean.getMerchant_goods() != null) {
                                                pic = goodsBean.getMerchant_goods().getPict_url();
                                            }
                                            if (!TextUtils.isEmpty(pic)) {
                                                Uri uri = Uri.parse(pic);
                                                ImageLoader.loadImage(uri, picture, DisplayUtils.dip2px(56), DisplayUtils.dip2px(56));
                                            }

                                            see.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    if (goodsBean.getMerchant_goods() != null) {
                                                        Uri uri = Uri.parse(goodsBean.getMerchant_goods().getRedirect_url());
                                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                                        startActivity(intent);
                                                    }
                                                }
                                            });

                                            if (goodsBean.getMerchant_goods() != null) {
                                                goodsName.setText(goodsBean.getMerchant_goods().getGoods_name());
                                                price.setText("￥" + goodsBean.getMerchant_goods().getAfter_coupon_price());

                                                // Source codes 0 to 3 each set a fixed label; other
                                                // codes leave the text unchanged.
                                                int source = goodsBean.getMerchant_goods().getSource();
                                                switch (source) {
                                                    case 0:
                                                        TCAudiencePortraitActivity.this.source.setText("自定义");
                                                        break;
                                                    case 1:
                                                        TCAudiencePortraitActivity.this.source.setText("来自淘宝");
                                                        break;
                                                    case 2:
                                                        TCAudiencePortraitActivity.this.source.setText("来自京东");
                                                        break;
                                                    case 3:
                                                        TCAudiencePortraitActivity.this.source.setText("来自拼多多");
                                                        break;
                                                }
                                            }
                                        } catch (Exception ignored) {
                                        }
                                    }
                                });

                                // The banner hides itself after five seconds through mainHandler,
                                // so teardown cancels it.
                                mainHandler.postDelayed(new Runnable() {
                                    public void run() {
                                        try {
                                            showingGoods.setVisibility(View.GONE);
                                        } catch (Exception ignored) {
                                        }
                                    }
                                }, 5 * 1000L);
                            }
                        } else {
                            TCAudiencePortraitActivity.this.runOnUiThread(new Runnable() {
                                public void run() {
                                    goodsNumber.setVisibility(View.GONE);
                                }
                            });

                        }
                    }
                } catch (Exception ignored) {

                }
            }

            @Override
            public void onFailure(Call call, Exception e) {

            }
        });
    }

    private void loadAudienceAvatar(String avatar, SimpleDraweeView audienceHead) {
        // A missing avatar loads the default drawable instead.
        if (avatar == null || TextUtils.isEmpty(avatar)) {
            ImageLoader.loadResource(audienceHead, R.drawable.ic_user3);
        } else {
            Uri uri = Uri.parse(avatar);
            // Avatars are loaded at 20 dp.
            int size = DisplayUtils.dip2px(20);
            ImageLoader.loadImage(uri, audienceHead, size, size);
        }
        audienceHead.setVisibility(View.VISIBLE);
    }

    private void layoutPlayerViews(int height, int topMargin) {
        // Gives the player, the link-mic area and the full-screen overlay the same height and top
        // margin, so the three stack exactly over one another.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) playerLayout.getLayoutParams();
        lp.height = height;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.TOP;
        lp.topMargin = topMargin;
        playerLayout.setLayoutParams(lp);

        FrameLayout.LayoutParams lp2 = (FrameLayout.LayoutParams) mLinkMickLlyt.getLayoutParams();
        lp2.height = height;
        lp2.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp2.gravity = Gravity.TOP;
        lp2.topMargin = topMargin;
        mLinkMickLlyt.setLayoutParams(lp2);

        FrameLayout.LayoutParams lp3 = (FrameLayout.LayoutParams) fullRlyt.getLayoutParams();
        lp3.height = height;
        lp3.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp3.gravity = Gravity.TOP;
        lp3.topMargin = topMargin;
        fullRlyt.setLayoutParams(lp3);
    }


    //处理直播流状态 0:断流
    private void handleStreamStateEvent(JSONObject object) {

        // Only messageType 25 changes the stream state; the update runs on the UI thread.
        try {
            if (object.getIntValue("messageType") == 25) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // State "0" means the stream was cut: room_info records it, the away
                        // placeholder shows, playback stops and any link ends without restarting
                        // the player.
                        if (object.getString("state").equals("0")) {
                            if(roomInfo != null && roomInfo.getRoom_info() != null){
                                roomInfo.getRoom_info().setStream_state(0);
                            }
                            noAnchor.setVisibility(View.VISIBLE);
                            playerLayout.setVisibility(View.GONE);
                            if(fullScreenLayout.getVisibility() == View.VISIBLE){
                                fullScreenLayout.setVisibility(View.INVISIBLE);
                            }
                            if (livePlayer != null) {
                                livePlayer.stopPlay();
                            }
                            //断流同步结束连麦
                            stopLinkMic(false);
                        } else {
                            if(roomInfo != null && roomInfo.getRoom_info() != null){
                                roomInfo.getRoom_info().setStream_state(1);
                            }
                            noAnchor.setVisibility(View.GONE);
                            // On resume the player starts again, unless this viewer is linked, in
                            // which case the link-mic area keeps the picture.
                            if (linkMicState == 2) {//在连麦中
                                playerLayout.setVisibility(View.GONE);
                            } else {
                                playerLayout.setVisibility(View.VISIBLE);
                                startPlay();
                            }
                            if(fullScreenLayout.getVisibility() == View.INVISIBLE){
                                fullScreenLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the gift animation; a null message is ignored.
     */
    public void showGift(final LiveGiftMessageInfo data) {
        // Each gift is passed to the gift manager as a GiftMessage built from the message's
        // nickname, avatar, amount, name and icon.
        if (data == null) {
            return;
        }
        if (giftManager != null) {
            giftManager.addGift(new GiftMessage(data.nickName, data.userLog, data.msg.amount, data.msg.prop_name, data.msg.prop_icon_url));
        }
    }

    public void toggleOrientation() {
        // Only the requested orientation changes here; the layout follows in
        // onConfigurationChanged through updatePlayerViewMode.
        isLandscape = !isLandscape;
        if (isLandscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

}
