/*
 * Plays a live room for a viewer, with chat, likes, gifts, red packets, goods and a link-mic mode
 * in which the viewer pushes their own camera stream. onCreate reads streamName and roomId from
 * the intent, fetches the link-mic URLs and loads the room info. That response logs into Tencent
 * IM, loads chat history and goods, lays out the screen, picks AliPlayer (playerType 0) or
 * V2TXLivePlayer (playerType 1) and requests an authorised play URL. After IM login, group
 * messages go to handleMessage, C2C messages to handleC2CMessage and group REST data to
 * handleFlowEvent, and all three move the room between preview, live, paused and ended through
 * updateStateView. liveRoomInfo, playParams, playerType and the red-packet fields are shared by
 * these callbacks and by the lifecycle methods that pause, restart and release both players.
 */
package com.cylario.software.live;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Service;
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
import android.view.SurfaceHolder;
import android.view.SurfaceView;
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
import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.UrlSource;
import com.aliyun.vodplayerview.utils.ScreenUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.kaisengao.likeview.like.KsgLikeView;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.cylario.software.MyApplication;
import com.cylario.software.R;
import com.cylario.software.manager.ActivityStack;
import com.cylario.software.activity.BaseAudioActivity;
import com.cylario.software.activity.MyWalletsActivity;
import com.cylario.software.activity.NewLoginActivity;
import com.cylario.software.activity.WebViewActivity;
import com.cylario.software.adapter.LiveChatListAdapter;
import com.cylario.software.customview.FontIconView;
import com.cylario.software.im.ImSigManager;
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
import com.cylario.software.entity.LiveGoodsInfo;
import com.cylario.software.entity.LiveMenuItem;
import com.cylario.software.entity.LiveMessageInfo;
import com.cylario.software.entity.LiveOnlineViewer;
import com.cylario.software.entity.LiveRoomInfo;
import com.cylario.software.entity.LiveTrtcUrlInfo;
import com.cylario.software.entity.RedPacketInfo;
import com.cylario.software.entity.User;
import com.cylario.software.network.ChatRoomClient;
import com.cylario.software.network.HttpCallback;
import com.cylario.software.network.HttpClient;
import com.cylario.software.liverewardgift.GiftAnimationManager;
import com.cylario.software.liverewardgift.GiftMessage;
import com.cylario.software.service.AudioService;
import com.cylario.software.utils.ApiConfig;
import com.cylario.software.utils.AudioPlayerManager;
import com.cylario.software.utils.BlurUtils;
import com.cylario.software.utils.DeviceUtils;
import com.cylario.software.utils.DisplayUtils;
import com.cylario.software.utils.ImageLoader;
import com.cylario.software.utils.KeyboardHelper;
import com.cylario.software.utils.TimeUtils;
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
import com.tencent.live2.V2TXLivePusher;
import com.tencent.live2.impl.V2TXLivePlayerImpl;
import com.tencent.live2.impl.V2TXLivePusherImpl;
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

@Deprecated
public  class LivePortraitHaveMickActivity extends BaseAudioActivity {

    private static final String TAG = LivePortraitHaveMickActivity.class.getSimpleName();
    /**
     * Holds both video surfaces. loadRoomInfo and updatePlayerViewMode size it to a 16:9 strip
     * below a 200dp margin or to the full screen, and updateStateView(3) hides it.
     */
    @BindView(R.id.playerLayout)
    RelativeLayout playerLayout;
    @BindView(R.id.viewerNumber)
    TextView viewerNumber;
    @BindView(R.id.praiseNumber)
    TextView praiseNumber;
    /**
     * Render target of the V2TXLivePlayer, set in initPlayer. It is made visible instead of
     * surface when playerType is 1.
     */
    @BindView(R.id.lebSurfaceView)
    TXCloudVideoView lebSurfaceView;
    @BindView(R.id.background)
    ImageView background;
    /**
     * SurfaceView that AliPlayer draws into, wired in startAliPlayer. It is made visible instead
     * of lebSurfaceView when playerType is 0.
     */
    @BindView(R.id.surface)
    SurfaceView surface;
    @BindView(R.id.head)
    SimpleDraweeView head;
    @BindView(R.id.name)
    TextView name;
    /**
     * No-picture overlay, shown with hint_Text and hint_text_content set when the live is paused,
     * the stream state is 0, or a preview has no scheduled start time.
     */
    @BindView(R.id.noAnchor)
    RelativeLayout noAnchor;
    @BindView(R.id.head01)
    SimpleDraweeView head01;
    /**
     * Shown only when the room's invite_rewards is 1; clear-screen mode hides it and restoreViews
     * applies the same rule.
     */
    @BindView(R.id.smallRedPacket)
    ImageView smallRedPacket;
    @BindView(R.id.more)
    ImageButton more;
    /**
     * Shown by appendChatMessage and showChatHistory when the list can still scroll down.
     * Scrolling to the bottom or tapping it hides it again.
     */
    @BindView(R.id.more_msg_btn)
    ImageButton moreMsgBtn;
    @BindView(R.id.see)
    TextView see;
    @BindView(R.id.showingGoods)
    LinearLayout showingGoods;
    /**
     * Ended-live card. Only updateStateView(3) makes it visible.
     */
    @BindView(R.id.leaveLayout)
    RelativeLayout leaveLayout;
    @BindView(R.id.chatInput)
    EditText chatInput;
    @BindView(R.id.phrase01)
    TextView phrase01;
    @BindView(R.id.phrase02)
    TextView phrase02;
    @BindView(R.id.phrase03)
    TextView phrase03;
    @BindView(R.id.chatInputLayout)
    LinearLayout chatInputLayout;
    @BindView(R.id.bottomLayout)
    FrameLayout bottomLayout;
    @BindView(R.id.chatBtn)
    TextView chatBtn;
    /**
     * Join banner. A UserJoinEvent shows it for 2000 ms, then it goes back to INVISIBLE rather
     * than GONE.
     */
    @BindView(R.id.coming)
    TextView coming;
    /**
     * Goods count badge. loadGoods shows it with the list size when a product is being explained
     * and hides it when the list is empty.
     */
    @BindView(R.id.goodsNumber)
    TextView goodsNumber;
    @BindView(R.id.activityContainer)
    LinearLayout activityContainer;
    @BindView(R.id.noScriptText)
    TextView hint_Text;
    @BindView(R.id.noScriptText2)
    TextView hint_text_content;
    /**
     * Full-screen toggle. loadRoomInfo sets it GONE when show_model is 2, and later code only
     * swaps it between VISIBLE and INVISIBLE, never from GONE, so that setting holds for the whole
     * session.
     */
    @BindView(R.id.fullCreen)
    RelativeLayout fullCreen;
    /**
     * Touch layer that feeds the double-tap detector for likes. It is hidden in landscape and once
     * the live has ended.
     */
    @BindView(R.id.panel)
    RelativeLayout panel;
    @BindView(R.id.fullCreenIcon)
    FontIconView fullCreenIcon;
    @BindView(R.id.close)
    FontIconView close;
    @BindView(R.id.close1)
    FontIconView close1;
    @BindView(R.id.head_layout)
    LinearLayout head_layout;
    /**
     * Countdown label, rewritten every second by updateCountdown while a preview with a start time
     * is shown.
     */
    @BindView(R.id.cd_textView)
    TextView cd_textView;
    @BindView(R.id.count_down)
    LinearLayout count_down;
    @BindView(R.id.picture)
    SimpleDraweeView picture;
    @BindView(R.id.name01)
    TextView name01;
    @BindView(R.id.likeView)
    KsgLikeView likeView;
    /**
     * Full-room notice, shown when the room's online_count has reached concurrent_count. Its
     * button finishes the screen.
     */
    @BindView(R.id.live_hot)
    ConstraintLayout live_hot;
    @BindView(R.id.live_hot_button)
    Button live_hot_button;
    /**
     * Opens the link-mic dialog through showMikeDialog.
     */
    @BindView(R.id.ib_cancel_link_mike)
    ImageButton cancelLinkMikeIb;

    /**
     * Started in onCreate to report keyboard height, and dismissed in onDestroy.
     */
    private KeyboardHelper keyboardHelper;
    /**
     * IM credentials from ImSigManager. buildLinkMickMessage reads its user id, so a link-mic
     * request needs this signature to have loaded first.
     */
    private IMUserSiger imUserSiger;
    /**
     * Both values come from the launching intent. streamName is part of the room-info URL, and
     * roomId is used in the link-mic paths.
     */
    private String streamName;
    private String roomId;
    /**
     * Queues gift banners into giftContainer. onDestroy releases it.
     */
    private GiftAnimationManager giftAnimationManager;
    /**
     * Countdown for a luck red packet that opens within 10 seconds. updateRedPacketView creates it
     * and onDestroy cancels it.
     */
    private CountDownTimer redPacketTimer;
    /**
     * Assigned only by the room-info response, on the HTTP callback, and null until then.
     * updateStateView, deleteTrtcStream and showMikeDialog read it without a null check, so they
     * need the room to have loaded.
     */
    private LiveRoomInfo liveRoomInfo;
    private AliPlayer aliPlayer;
    /**
     * Current luck red packet, replaced by each red-packet push and each record load.
     * onRedPacketClicked uses its user list to choose between the grab dialog and the detail view.
     */
    private RedPacketInfo redPacketInfo;
    /**
     * Seconds until the red packet opens: 10 after a push, or derived from the packet's start time
     * after a record load. The value -1 means not started.
     */
    private long redPacketCountdown;
    /**
     * Set by a red-packet push message and cleared before each record load. While true,
     * updateRedPacketView uses a fixed 10-second countdown instead of the start time.
     */
    private boolean redPacketPending;
    /**
     * Link-mic push URLs from fetchTrtcUrl. While it is null, every link-mic signal is ignored.
     */
    private LiveTrtcUrlInfo trtcUrlInfo;
    private Runnable loadRoomRunnable;
    /**
     * Created only by initPlayer, at the point where playerType becomes 1. Code that stops it
     * tests playerType rather than null.
     */
    private V2TXLivePlayer player = null;
    private V2TXLivePlayerObserver playerObserver;
    /**
     * Cached pool that runs loadRoomRunnable off the UI thread. onDestroy calls shutdownNow on it.
     */
    private ExecutorService executor;
    private int playerType = 0;//0 阿里云 1 腾讯云


    /**
     * Rewrites cd_textView with the time left until estimate_play_time. For example, 90,061,000 ms
     * left gives 1 day, then 3,661,000 ms gives 1 hour, 61,000 ms gives 1 minute and 1,000 ms
     * gives 1 second, shown padded as 01, 01, 01, 01.
     */
    @SuppressLint("SetTextI18n")
    private void updateCountdown() {
        // The start time must match this pattern. A parse failure, or a null room, is caught below
        // and only logged, so the label keeps its previous text.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            long c = System.currentTimeMillis();
            long e = df.parse(liveRoomInfo.getRoom_info().getEstimate_play_time()).getTime();

            long cd = e - c;
            // Once the start time has passed, the method returns and the last text stays. The
            // caller's loop keeps calling it every second.
            if (cd <= 0) return;
            // Each unit is taken from the milliseconds that remain after removing the larger
            // units. 86,400,000 ms is one day, 3,600,000 ms one hour and 60,000 ms one minute.
            long day = cd / (60 * 60 * 1000 * 24);

            long hour = (cd - day * (60 * 60 * 1000 * 24)) / (60 * 60 * 1000);
            long min = ((cd - day * (60 * 60 * 1000 * 24)) - hour * (60 * 60 * 1000)) / (60 * 1000);
            long s = (cd - day * (60 * 60 * 1000 * 24) - hour * (60 * 60 * 1000) - min * (60 * 1000)) / 1000;

            String d = String.valueOf(day);
            // Values below 10 get a leading zero. A count of 100 days or more prints all its
            // digits.
            if (day < 10) {
                d = "0" + day;
            }
            String h = String.valueOf(hour);
            if (hour < 10) {
                h = "0" + hour;
            }
            String m = String.valueOf(min);
            if (min < 10) {
                m = "0" + min;
            }
            String ss = String.valueOf(s);
            if (s < 10) {
                ss = "0" + s;
            }
            cd_textView.setText("距开始直播 " + d + "天" + h + "时" + m + "分" + ss + "秒");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True between enterClearScreen and restoreViews. While set, double-tap likes and gift animations
     * are suppressed.
     */
    private boolean clearScreenMode = false;

    /**
     * Reverses enterClearScreen. The join banner and the goods card come back INVISIBLE because each
     * is only shown briefly by its own event. The small red packet returns only when
     * invite_rewards is 1, the same rule loadRoomInfo uses.
     */
    private void restoreViews() {
        clearScreenMode = false;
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
        if (smallRedPacket.getVisibility() == View.GONE && liveRoomInfo.getRoom_info() != null && liveRoomInfo.getRoom_info().getInvite_rewards() == 1) {
            smallRedPacket.setVisibility(View.VISIBLE);
        }
        if (activityContainer.getVisibility() == View.GONE) {
            activityContainer.setVisibility(View.VISIBLE);
        }
        if (giftContainer.getVisibility() == View.GONE) {
            giftContainer.setVisibility(View.VISIBLE);
        }
        if (coming.getVisibility() == View.GONE) {
            coming.setVisibility(View.INVISIBLE);
        }
        if (chatMsgList.getVisibility() == View.GONE) {
            chatMsgList.setVisibility(View.VISIBLE);
        }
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

    @BindView(R.id.b)
    LinearLayout b;

    /**
     * Ends the viewer's own camera push when link-mic signal type 4 arrives. It resets the dialog
     * to status 0, stops the camera, stops the push only if isPushing reports 1, and stops the
     * microphone. It then drops the pusher so the next type-2 signal builds a new one, and asks
     * the server to delete the link-mic stream.
     */
    private void stopLinkMick() {
        if (mikeDialog != null) mikeDialog.setStatus(0);
        if (null != pusher) {
            pusher.stopCamera();
            if (pusher.isPushing() == 1) {
                pusher.stopPush();
            }
            pusher.stopMicrophone();
            pusher = null;
        }
        deleteTrtcStream();
    }

    @BindView(R.id.shakeRedPacket)
    ImageView shakeRedPacket;
    @BindView(R.id.bottomBar)
    LinearLayout bottomBar;
    @BindView(R.id.giftContainer)
    LinearLayout giftContainer;
    @BindView(R.id.chat_msg_list)
    RecyclerView chatMsgList;
    /**
     * Created once by initChatList. Every chat display path appends through it.
     */
    private LiveChatListAdapter chatAdapter;
    private ChatRoomClient chatRoomClient;
    /**
     * Kept in a field so that onDestroy can remove the same listener from V2TIMManager.
     */
    private V2TIMSimpleMsgListener msgListener;
    /**
     * RTC pusher for link-mic. It is created on the first type-2 signal and set back to null by
     * stopLinkMick.
     */
    private V2TXLivePusher pusher;
    private int aliPlayerState;

    /**
     * Resumes background audio only if this screen paused it when the service connected. The close
     * icons reach this method through closeActivity.
     */
    @Override
    public void doOnBackPressed() {
        if (pausedByService) {
            AudioPlayerManager.getInstance().resume();
        }
        super.doOnBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Registered before super.onCreate, so the listener is in place before the base class's
        // onCreate runs. If the service is playing or preparing, background audio is paused, and
        // pausedByService records that this screen did it.
        setmOnServiceConnectionListener(new BaseAudioActivity.ServiceConnectionListener() {
            @Override
            public void onServiceConnected(AudioService audioService) {
                try {
                    int state = audioService.getPlayState();
                    if (state == AudioService.STATE_PLAYING || state == AudioService.STATE_PREPARING) {
                        audioService.pause();
                        pausedByService = true;
                        AudioPlayerManager.getInstance().pause();
                    }
                } catch (RemoteException ignored) {

                }
            }
        });
        // The theme is set before super.onCreate and setContentView so the window and the inflated
        // layout both use it.
        setTheme(MyApplication.getInstance().getThemeId());
        super.onCreate(savedInstanceState);
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_live_portrait);
        // Every @BindView field stays null until this bind, so it must follow setContentView and
        // come before any view access below.
        ButterKnife.bind(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        giftAnimationManager = new GiftAnimationManager(this);
        giftAnimationManager.attach(giftContainer);
        // Created before initFromIntent starts the room load, so the room-info callbacks that post
        // here find it: the countdown loop, the join banner hide and the goods card hide.
        handler = new Handler(Looper.getMainLooper());
        // Starts fetchTrtcUrl and the room-info load. Both answer asynchronously, and everything
        // room-dependent waits on them.
        initFromIntent();
        initChatList();
        initRedPacketClick();

        // The height-minus-width difference, for example 2340 - 1080 = 1260 on a portrait phone.
        // The keyboard listener ignores a reported diff exactly equal to it.
        screenDiff = ScreenUtils.getHeight(this) - ScreenUtils.getWidth(this);
        keyboardHelper = new KeyboardHelper(this);
        keyboardHelper.start();
        keyboardHelper.setKeyboardHeightListener(new KeyboardHelper.KeyboardHeightListener() {
            @Override
            public void onKeyboardHeightChanged(int diff) {
                // A diff above 200 is taken as an open keyboard. bottomLayout is lifted by that
                // many pixels, for example 900, and the chat input replaces the bottom bar. A diff
                // of 200 or less drops the margin to 0 and shows the bar again.
                if (screenDiff == diff) return;
                if (diff > 200) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
                    layoutParams.setMargins(0, 0, 0, diff);
                    bottomLayout.setLayoutParams(layoutParams);
                    bottomBar.setVisibility(View.GONE);
                    chatInputLayout.setVisibility(View.VISIBLE);
                } else {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
                    layoutParams.setMargins(0, 0, 0, 0);
                    bottomLayout.setLayoutParams(layoutParams);
                    bottomBar.setVisibility(View.VISIBLE);
                    chatInputLayout.setVisibility(View.GONE);
                }
            }
        });

        // Pool of heart images that addFavor floats up, both for local double taps and for
        // incoming likes.
        likeView.addLikeImages(R.drawable.living_like0, R.drawable.living_like1, R.drawable.living_like2, R.drawable.living_like3);
        // A double tap on panel plays a heart and posts a like. A logged-out user is sent to login
        // instead. Nothing happens in clear-screen mode.
        final GestureDetector gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!clearScreenMode) {
                    if (User.getInstance() != null) {
                        likeView.addFavor();
                        sendLike();
                    } else {
                        Intent intent = new Intent(getApplicationContext(), NewLoginActivity.class);
                        startActivity(intent);
                    }
                }
                return super.onDoubleTap(e);
            }
        });
        // The panel hands every touch to the detector and returns its result, so only gestures the
        // detector consumes stop there.
        panel.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
        // Registers the screen with ActivityStack, whose shared state (callbackDomain, auditText,
        // shouldShowMessage) the chat code reads.
        ActivityStack.getInstance().addActivity(this);
    }

    /**
     * Tears down in this order: background work and gift animations, then both players, the
     * keyboard helper, the IM listener, the group and the IM login, the red-packet timer, and
     * finally every pending handler callback.
     */
    @Override
    protected void onDestroy() {
        Log.i("TG","onDestroy");
        super.onDestroy();
        // shutdownNow interrupts the room-load task if it is still running.
        if (null != executor) executor.shutdownNow();
        if (null != giftAnimationManager) giftAnimationManager.release();
        shakeRedPacket.clearAnimation();
        if (null != chatRoomClient) {
            chatRoomClient.release();
            throw null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (null != aliPlayer) {
            aliPlayer.stop();
            aliPlayer.release();
            aliPlayer = null;
        }
        // The Tencent player is guarded by playerType instead of null, because initPlayer runs
        // whenever playerType is set to 1.
        if (playerType == 1) {
            player.stopPlay();
        }
        keyboardHelper.dismiss();
        if (null != msgListener) V2TIMManager.getInstance().removeSimpleMsgListener(msgListener);
        // Leaves the group named by the room's current im_id_chat. When a C2C open message
        // switched groups, handleC2CMessage also copied the new id into room info, so this quits
        // the group that was joined last.
        if (liveRoomInfo != null && liveRoomInfo.getRoom_info() != null) {
            V2TIMManager.getInstance().quitGroup(liveRoomInfo.getRoom_info().getIm_id_chat(), new V2TIMCallback() {
                @Override
                public void onSuccess() {
                    Log.d(TAG, "onSuccess: im用户退出群组" + liveRoomInfo.getRoom_info().getIm_id_chat());
                }

                @Override
                public void onError(int code, String desc) {
                }
            });
        }
        // Logout is issued right after quitGroup without waiting for it. Both callbacks only log.
        V2TIMManager.getInstance().logout(new V2TIMCallback() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "onSuccess: im用户登出");
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        if (redPacketTimer != null) {
            redPacketTimer.cancel();
        }
        // Clearing every callback ends the self-reposting countdown loop and drops any pending
        // banner or goods hide.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Stops the Tencent stream whenever the screen leaves the foreground. AliPlayer is handled in
     * onStop instead.
     */
    @Override
    protected void onPause() {
        Log.v(TAG, "onPause");
        super.onPause();
        if (playerType == 1) {
            player.stopPlay();
        }
    }

    @Override
    protected void onResume() {
        Log.v(TAG, "onResume");
        super.onResume();
        // Restarts the Aliyun player only when paused or prepared, as recorded by its state
        // listener. onStop pauses it when started or prepared.
        if (null != aliPlayer && (aliPlayerState == IPlayer.paused || aliPlayerState == IPlayer.prepared))
        {
            aliPlayer.start();
        }
        // Restarts the Tencent stream only when it is idle and stream_state is 1. It appends
        // playParams when the auth request returned a non-empty value, for example rts_pull_url +
        // "?" + playParams.
        if (null != player && playerType == 1 && player.isPlaying() == 0) {
            if (liveRoomInfo.getRoom_info().getStream_state() == 1) {
                if (!TextUtils.isEmpty(playParams)) {
                    player.startPlay(liveRoomInfo.getRoom_info().getRts_pull_url() + "?" + playParams);
                } else {
                    player.startPlay(liveRoomInfo.getRoom_info().getRts_pull_url());
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        Log.v(TAG, "onStop");
        super.onStop();
        // Pauses AliPlayer only from started or prepared. onResume restarts it from the paused
        // state this leaves.
        if (null != aliPlayer && (aliPlayerState == IPlayer.started || aliPlayerState == IPlayer.prepared))
        {
            aliPlayer.pause();
        }
        if (playerType == 1) {
            player.stopPlay();
        }
    }

    /**
     * One click handler for the bottom bar, close icons, quick phrases, room menu buttons and the
     * full-screen toggle. The dialog cases do nothing until room info has loaded.
     */
    @OnClick({2131296612, 2131296613, 2131296864, 2131297297, 2131297028, 2131296910, 2131298149, 2131297287,
            2131296968, 2131297029, 2131297215, 2131297421, 2131296543, 2131296919, 2131297435, 2131297436, 2131297437,
            2131297164, 2131296950, 2131297407, 2131297594, 2131296972})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_cancel_link_mike:
                showMikeDialog();
                break;
            // A logged-out user goes to login. Otherwise the bar is hidden, the input is focused
            // and the soft keyboard is requested, and the keyboard listener then swaps in
            // chatInputLayout.
            case R.id.chatBtn:
                if (User.getInstance() == null) {
                    Intent intent = new Intent(this, NewLoginActivity.class);
                    startActivity(intent);
                } else {
                    bottomBar.setVisibility(View.GONE);
                    chatInput.setVisibility(View.VISIBLE);
                    chatInput.requestFocus();
                    InputMethodManager imm = (InputMethodManager) this.getSystemService(Service.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(chatInput, InputMethodManager.SHOW_IMPLICIT);
                }
                break;
            case R.id.close:
            case R.id.close1:
                closeActivity();
                break;
            case R.id.resumeClearScreen:
                restoreViews();
                break;
            // A quick phrase is sent as a chat line with its own text, under the same
            // one-per-second limit as typed text.
            case R.id.phrase01:
            case R.id.phrase02:
            case R.id.phrase03:
                sendChatMessage(((TextView) view).getText().toString());
                break;
            case R.id.head_layout:
                // Builds the anchor detail page URL from stream name, anchor id and merchant id.
                // It reads room info without a check, so it needs the room loaded.
                int anchor_id = liveRoomInfo.getRoom_info().getAnchor_id();
                int merchant_id = liveRoomInfo.getRoom_info().getMerchant_id();
                String url = ApiConfig.h5Url + "/anchor-detail?stream_name=" + streamName + "&anchor_id=" + anchor_id + "&merchant_id=" + merchant_id;
                WebViewActivity.start(this, url);
                break;
            case R.id.more:
                // The more menu opens only once room info exists. enterClearScreen and restoreViews,
                // reached through it, rely on that.
                if (liveRoomInfo == null || liveRoomInfo.getRoom_info() == null) {
                    return;
                }
                LiveMoreDialog liveMoreDialog = LiveMoreDialog.newInstance(liveRoomInfo.getRoom_info());
                liveMoreDialog.setOnActionListener(new LiveMoreDialog.MoreActionListener() {

                    @Override
                    public void onWalletClick() {
                        if (User.getInstance() != null) {
                            Intent intent = new Intent(LivePortraitHaveMickActivity.this, MyWalletsActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(LivePortraitHaveMickActivity.this, NewLoginActivity.class);
                            startActivityForResult(intent, 1);
                        }
                    }

                    @Override
                    public void onShareClick() {
                        // The share link is the room's h5_index plus from_user_id. The id is empty
                        // when logged out.
                        String url = liveRoomInfo.getRoom_info().getH5_index()+"&from_user_id="+(User.getInstance()!=null?User.getInstance().getId():"");
                        showSharePoster(liveRoomInfo.getRoom_info(),url);
                    }

                    @Override
                    public void clearScreen() {
                        enterClearScreen();
                    }
                });

                liveMoreDialog.show(getSupportFragmentManager(), "LiveMoreDialog");
                break;
            case R.id.gift:
                if (liveRoomInfo != null && liveRoomInfo.getRoom_info() != null) {
                    LiveAwardDialog liveAwardDialog = LiveAwardDialog.newInstance(liveRoomInfo);
                    liveAwardDialog.show(getSupportFragmentManager(), "LiveAwardDialog");
                }
                break;
            case R.id.hotRange:
                if (liveRoomInfo != null && liveRoomInfo.getRoom_info() != null) {
                    HotRangeListDialog hotRangeListDialog = HotRangeListDialog.newInstance(liveRoomInfo.getRoom_info());
                    hotRangeListDialog.show(getSupportFragmentManager(), "HotRangeListDialog");
                }
                break;
            case R.id.inviteRange:
                if (liveRoomInfo != null && liveRoomInfo.getRoom_info() != null) {
                    InviteRangeListDialog inviteRangeListDialog = InviteRangeListDialog.newInstance(liveRoomInfo.getRoom_info());
                    inviteRangeListDialog.setOnInviteListener(new InviteRangeListDialog.InviteListener() {
                        @Override
                        public void onInvite() {
                            //邀请
                            String url = ApiConfig.h5Url+"/index?stream_name="+liveRoomInfo.getRoom_info().getStream_name()+"&from_url="+ApiConfig.h5Url+"/index?stream_name="+liveRoomInfo.getRoom_info().getStream_name()+"&from_user_id="+(User.getInstance()!=null?User.getInstance().getId():"");
                            showSharePoster(liveRoomInfo.getRoom_info(),url);
                        }
                    });
                    inviteRangeListDialog.show(getSupportFragmentManager(), "InviteRangeListDialog");
                }
                break;
            case R.id.passwordRedPacket:
                if (liveRoomInfo != null && liveRoomInfo.getRoom_info() != null) {
                    RewardListDialog dialog = RewardListDialog.newInstance(liveRoomInfo.getRoom_info());
                    dialog.show(getSupportFragmentManager(), "RewardListDialog");
                }
                break;
            case R.id.luckAward:
                if (liveRoomInfo != null && liveRoomInfo.getRoom_info() != null) {
                    LuckAwardDialog luckAwardDialog = LuckAwardDialog.newInstance(liveRoomInfo.getRoom_info());
                    luckAwardDialog.show(getSupportFragmentManager(), "LuckAwardDialog");
                }
                break;
            case R.id.goods:
                if (liveRoomInfo != null && liveRoomInfo.getRoom_info() != null) {
                    LiveGoodsDialog liveGoodsDialog = LiveGoodsDialog.newInstance(liveRoomInfo.getRoom_info());
                    liveGoodsDialog.show(getSupportFragmentManager(), "LiveGoodsDialog");
                }
                break;
            case R.id.viewerNumber:
                if (liveRoomInfo != null && liveRoomInfo.getRoom_info() != null) {
                    // viewerCount is the last total from a UserChangeEvent, and 0 before the first
                    // one arrives.
                    ViewerListDialog viewerListDialog = ViewerListDialog.newInstance(liveRoomInfo.getRoom_info(), viewerCount);
                    viewerListDialog.show(getSupportFragmentManager(), "ViewerListDialog");
                }
                break;
            case R.id.live_hot_button:
                finish();
                break;
            case R.id.fullCreen:
                // Flips the landscape flag and requests the matching orientation.
                // onConfigurationChanged then re-lays out the player through updatePlayerViewMode.
                landscape = !landscape;
                if (landscape) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                // falls through to the chat scroll below
            case R.id.more_msg_btn:
                // Also reached from the full-screen case, so rotating jumps the chat to its last
                // line and hides the more-messages button.
                moreMsgBtn.setVisibility(View.GONE);
                chatMsgList.scrollToPosition(chatAdapter.getItemCount() - 1);
                break;
        }
    }

    /**
     * The raw "data" string from the stream-auth request, appended after "?" to rts_pull_url. It
     * stays null until that request answers, and is empty when it failed.
     */
    private String playParams;
    private HashMap<String, String> roomParams = new HashMap<>();
    /**
     * Main-looper handler for delayed and repeating UI work. onDestroy clears it.
     */
    private Handler handler;


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies the player layout and fill mode for whatever orientation is now current.
        updatePlayerViewMode();
    }

    private int screenDiff = 0;

    /**
     * In portrait the player becomes a 16:9 strip, for example width 1080 gives (9/16) * 1080 =
     * 607 px tall, placed 200dp from the top with the panel visible. In landscape it fills the
     * screen, the window goes full screen and the panel is hidden.
     */
    private void updatePlayerViewMode() {
        if (android.content.res.Configuration.ORIENTATION_PORTRAIT == this.getResources().getConfiguration().orientation) {
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) playerLayout.getLayoutParams();
            float with_h = 9.0f;
            int newHeight = (int) ((with_h / 16) * ScreenUtils.getWidth(this));
            params.height = newHeight;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.TOP;
            params.topMargin = DisplayUtils.dip2px(200);
            playerLayout.setLayoutParams(params);
            panel.setVisibility(View.VISIBLE);
            fullCreenIcon.setText(R.string.full_screen);
            QMUIStatusBarHelper.setStatusBarLightMode(this);
            // Only the Tencent player needs the fill mode set again. show_model 2 fills and crops;
            // any other value fits the whole frame, the same rule as initPlayer.
            if (playerType == 1) {
                if (liveRoomInfo.getRoom_info().getShow_model() == 2) {
                    player.setRenderFillMode(V2TXLiveDef.V2TXLiveFillMode.V2TXLiveFillModeFill);
                } else {
                    player.setRenderFillMode(V2TXLiveDef.V2TXLiveFillMode.V2TXLiveFillModeFit);
                }
            }

        } else if (android.content.res.Configuration.ORIENTATION_LANDSCAPE == this.getResources().getConfiguration().orientation) {
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) playerLayout.getLayoutParams();
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.TOP;
            params.topMargin = DisplayUtils.dip2px(0);
            playerLayout.setLayoutParams(params);
            panel.setVisibility(View.GONE);
            fullCreenIcon.setText(R.string.full_screen_cancel);
            if (playerType == 1) {
                if (liveRoomInfo.getRoom_info().getShow_model() == 2) {
                    player.setRenderFillMode(V2TXLiveDef.V2TXLiveFillMode.V2TXLiveFillModeFill);
                } else {
                    player.setRenderFillMode(V2TXLiveDef.V2TXLiveFillMode.V2TXLiveFillModeFit);
                }
            }
        }
    }

    /**
     * Time of the last chat message let through, in milliseconds. Rejected attempts do not update
     * it.
     */
    private long lastSendTime;

    //回车发送消息
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every Enter event is consumed, key down and key up, so it never reaches the EditText as
        // a newline. Only ACTION_DOWN sends, which gives one message per key press.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                sendChatMessage(chatInput.getText().toString());
                DisplayUtils.hideSoftInput(this);
            }
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    //按下时隐藏软键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A touch-down anywhere hides the keyboard before normal dispatch, so tapping a phrase or
        // the video also closes the input.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            DisplayUtils.hideSoftInput(this);
        }
        return super.dispatchTouchEvent(ev);
    }

    //发送聊天消息，一秒内只能发一条
    private void sendChatMessage(final String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (User.getInstance() == null) {
            Intent intent = new Intent(this, NewLoginActivity.class);
            startActivityForResult(intent, 1);
            return;
        }
        if (liveRoomInfo == null) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        // Whole seconds since the last send. For example, last = 10,000 and now = 10,999 gives 999
        // / 1000 = 0 and is rejected, while now = 11,000 gives 1 and is sent.
        if ((currentTime - lastSendTime) / 1000 < 1) {
            ToastUtils.show("发送太快，请稍后再试");
            return;
        }
        lastSendTime = currentTime;
        // The input is cleared before the send, so the text is gone even when the IM send fails.
        chatInput.setText(null);
        String imGroupId = liveRoomInfo != null ? liveRoomInfo.getRoom_info().getIm_id_chat() : "";
        LiveMessageInfo messageInfo = new LiveMessageInfo();
        messageInfo.imGroupId = imGroupId;
        messageInfo.roomId = String.valueOf(liveRoomInfo.getRoom_info().getId());
        // 32 random letters and digits identify this chat entry.
        messageInfo.chatsId = randomString(32);
        messageInfo.callbackDomain = ActivityStack.getInstance().callbackDomain;
        messageInfo.event = "Chat";
        messageInfo.messageType = 1;
        Integer aiAudit = liveRoomInfo.getRoom_info().getAi_audit();
        // When the room's ai_audit is 1, the local auditText check decides: true gives 2 and false
        // gives 3. Any other value, including null, is passed through unchanged.
        messageInfo.aiAudit = aiAudit != null && aiAudit == 1
                ? Integer.valueOf(ActivityStack.getInstance().auditText(content) ? 2 : 3) : aiAudit;
        // The room audit flag 1 is kept as 1; any other value becomes 2.
        messageInfo.audit = liveRoomInfo.getRoom_info().getAudit() == 1 ? 1 : 2;
        messageInfo.contentType = 1;
        messageInfo.msg = content;
        messageInfo.nickName = User.getInstance() != null ? User.getInstance().getNickname() : "";
        messageInfo.sendTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        messageInfo.type = 2;
        messageInfo.userId = User.getInstance() != null ? User.getInstance().getId() + "" : "";
        messageInfo.userLog = User.getInstance() != null ? User.getInstance().getAvatar() : "";
        String json = new Gson().toJson(messageInfo);
        // The JSON goes to the room's IM group. On success the line is echoed into the local list
        // through appendChatMessage; on error it is only logged and nothing is shown.
        V2TIMManager.getInstance().sendGroupTextMessage(json, imGroupId, V2TIMMessage.V2TIM_PRIORITY_NORMAL, new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage message) {
                ChatMessage chatMessage = new ChatMessage();
                chatMessage.setMsg(content);
                chatMessage.setEvent("Chat");
                chatMessage.setContentType(1);
                chatMessage.setMessageType(1);
                chatMessage.setUserId(User.getInstance().getId() + "");
                chatMessage.setUserLog(User.getInstance() != null ? User.getInstance().getAvatar() : "");
                chatMessage.setType(2);
                chatMessage.setNickName(User.getInstance() != null ? User.getInstance().getNickname() : "");
                appendChatMessage(chatMessage);
                Log.i(TAG, "sendGroupTextMessage onSuccess---" + message.getMsgID());
            }

            @Override
            public void onError(int code, String desc) {
                Log.i(TAG, "sendGroupTextMessage onError--- code:" + code + "---content:" + desc);
            }
        });
    }

    /**
     * Applies link-mic signals, but only after fetchTrtcUrl has stored trtcUrlInfo. A message that
     * failed to parse arrives as null and is ignored. Types 2, 3 and 5 update mikeDialog when the
     * user has opened it from ib_cancel_link_mike.
     */
    private void handleLinkMickMsg(LinkMickMsg linkMickMsg) {
        if (trtcUrlInfo == null) {
            return;
        }
        if (linkMickMsg == null) {
            return;
        }
        // Type 2 starts the viewer's camera and push on user_trtc_push. When startPush returns 0,
        // the server is asked to mix the viewer's stream with the room stream. The microphone
        // starts whatever the push result was.
        if (linkMickMsg.type == 2) {

            if (pusher == null) {
                pusher = new V2TXLivePusherImpl(this, V2TXLiveDef.V2TXLiveMode.TXLiveMode_RTC);
            }
            // The argument true asks the pusher for the front camera.
            pusher.startCamera(true);
            int result = pusher.startPush(trtcUrlInfo.user_trtc_push);
            if (result == 0) {
                mixStream();
            }
            pusher.startMicrophone();
            if (mikeDialog != null) mikeDialog.setStatus(2);
        } else if (linkMickMsg.type == 3) {
            if (mikeDialog != null) mikeDialog.setStatus(0);
        } else if (linkMickMsg.type == 4) {
            stopLinkMick();
        } else if (linkMickMsg.type == 5) {
            Toast.makeText(this, "连麦申请发送成功", Toast.LENGTH_SHORT).show();
            if (mikeDialog != null) mikeDialog.setStatus(1);
        } else if (linkMickMsg.type == 6) {
            if (pusher != null) {
                pusher.stopCamera();
            }
        } else if (linkMickMsg.type == 7) {
            if (pusher != null) {
                pusher.stopMicrophone();
            }
        }
    }

    /**
     * Deletes the viewer's link-mic stream on the server. For example, roomId 12 and stream abc
     * give .../v1/rooms/12/trtc/stream/abc. A missing part becomes an empty path segment. The
     * result is only logged.
     */
    private void deleteTrtcStream() {
        String roomId = TextUtils.isEmpty(this.roomId) ? "" : this.roomId;
        String streamName = liveRoomInfo.getRoom_info().getStream_name();
        streamName = TextUtils.isEmpty(streamName) ? "" : streamName;
        String url = ApiConfig.serverUrl + "/v1/rooms/" + roomId + "/trtc/stream/" + streamName;

        HttpClient.delete(url, null, new HttpCallback(this) {
            @Override
            public void onFailure(Call call, Exception exception) {
                Log.i(TAG, "cancelLinkMick--- onFailure");
            }

            @Override
            public void onResponse(Call call, String responseStr) throws IOException {

                JSONObject rootJson = JSON.parseObject(responseStr);
                if (rootJson != null) {
                    int code = rootJson.getIntValue("code");
                    if (code == 100000) {

                        Log.i(TAG, "cancelLinkMick--- onResponse code==100000");
                    }
                }
            }
        });
    }

    //添加入群监听回调
    private void setGroupListener() {
        // Installed after each successful joinGroup. Only REST custom data is acted on: it is
        // decoded with the platform default charset and passed to handleFlowEvent.
        V2TIMManager.getInstance().setGroupListener(new V2TIMGroupListener() {
            @Override
            public void onGroupAttributeChanged(String groupID, Map<String, String> groupAttributeMap) {
                super.onGroupAttributeChanged(groupID, groupAttributeMap);
            }

            @Override
            public void onReceiveRESTCustomData(String groupID, byte[] customData) {
                super.onReceiveRESTCustomData(groupID, customData);
                String msg = new String(customData);
                Log.d(TAG, "onReceiveRESTCustomData: " + msg);
                handleFlowEvent(msg);
            }
        });
    }

    private Timer timer;

    /**
     * Handles server data pushed to the group. A Chat event with messageType 2 carries one of two
     * fixed texts, mapped to updateStateView(2) for live or 4 for paused. A FlowChangeEvent with
     * messageType 25 switches stream_state from its state field. Any other event is ignored.
     */
    private void handleFlowEvent(String msg) {

        JSONObject eventJson = JSON.parseObject(msg);
        String event = eventJson.getString("event");
        if (TextUtils.equals(event, "Chat")) {
            ChatMessage chatMessage = JSON.parseObject(msg, ChatMessage.class);
            if (chatMessage.getMessageType() == 2) {
                if (TextUtils.equals(chatMessage.getMsg(), "开启直播间")) {
                    updateStateView(2);
                } else if (TextUtils.equals(chatMessage.getMsg(), "暂停直播间")) {
                    updateStateView(4);
                }
            }
        } else if (TextUtils.equals(event, "FlowChangeEvent")) {
            try {
                // A state of "0" takes the picture down and any other value brings it back. Only
                // the Tencent player is stopped or restarted here; AliPlayer keeps its current
                // state.
                if (eventJson.getIntValue("messageType") == 25) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (eventJson.getString("state").equals("0"))//暂停
                            {
                                if (liveRoomInfo != null)
                                    liveRoomInfo.getRoom_info().setStream_state(0);
                                noAnchor.setVisibility(View.VISIBLE);
                                lebSurfaceView.setVisibility(View.INVISIBLE);
                                surface.setVisibility(View.INVISIBLE);
                                if (fullCreen.getVisibility() == View.VISIBLE) {
                                    fullCreen.setVisibility(View.INVISIBLE);
                                }
                                if (playerType == 1) {
                                    player.stopPlay();
                                }
                            } else {//开始
                                if (liveRoomInfo != null)
                                    liveRoomInfo.getRoom_info().setStream_state(1);
                                noAnchor.setVisibility(View.INVISIBLE);
                                // The surface that becomes visible matches playerType: surface for
                                // AliPlayer (0) and lebSurfaceView for Tencent (1).
                                if (playerType == 0) {
                                    lebSurfaceView.setVisibility(View.INVISIBLE);
                                    surface.setVisibility(View.VISIBLE);
                                } else {
                                    lebSurfaceView.setVisibility(View.VISIBLE);
                                    surface.setVisibility(View.INVISIBLE);
                                }
                                if (fullCreen.getVisibility() == View.INVISIBLE) {
                                    fullCreen.setVisibility(View.VISIBLE);
                                }
                                // The Tencent restart is skipped if the player is already playing.
                                // Otherwise it uses playParams when the auth request returned one.
                                if (playerType == 1 && player != null && player.isPlaying() == 0) {
                                    if (!TextUtils.isEmpty(playParams)) {
                                        player.startPlay(liveRoomInfo.getRoom_info().getRts_pull_url() + "?" + playParams);
                                    } else {
                                        player.startPlay(liveRoomInfo.getRoom_info().getRts_pull_url());
                                    }
                                }
                            }

                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private String getLinkMickPath() {
        // Base link-mic path. fetchTrtcUrl GETs it, mixStream POSTs to it, and deleteTrtcStream
        // appends the stream name.
        return ApiConfig.serverUrl + "/v1/rooms/" + roomId + "/trtc/stream";
    }

    /**
     * Runs once, from initFromIntent, before room info exists. A failed or non-100000 response
     * leaves trtcUrlInfo null, and nothing else in this class requests it again, so link-mic
     * signals then stay ignored.
     */
    private void fetchTrtcUrl() {
        String path = getLinkMickPath();
        Map<String, String> params = new HashMap<>();
        HttpClient.get(path, params, new HttpCallback(this) {
            @Override
            public void onFailure(Call call, Exception exception) {
                Log.i(TAG, "getLinkMickUrl--- onFailure");
            }

            @Override
            public void onResponse(Call call, String responseStr) throws IOException {

                JSONObject rootJson = JSON.parseObject(responseStr);
                if (rootJson != null) {
                    int code = rootJson.getIntValue("code");
                    if (code == 100000) {
                        String data = rootJson.getJSONObject("data").toJSONString();
                        trtcUrlInfo = GsonUtils.fromJson(data, LiveTrtcUrlInfo.class);
                        if (trtcUrlInfo != null) {
                            Log.i(TAG, "getLinkMickUrl--- onResponse ---" + trtcUrlInfo);
                        }
                    }
                }
            }
        });
    }

    /**
     * Requested orientation: false means portrait, true landscape. Only the full-screen toggle
     * flips it.
     */
    boolean landscape = false;

    /**
     * Hides only views that are currently VISIBLE, so views that were INVISIBLE, such as an idle
     * join banner, are left as they are. It then shows the resumeClearScreen button that leads
     * back to restoreViews.
     */
    private void enterClearScreen() {
        clearScreenMode = true;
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
        if (resumeClearScreen.getVisibility() == View.GONE) {
            resumeClearScreen.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Posts a single like (amount 1) per double tap. It needs a logged-in user, and posts nothing
     * before the room info has come. The heart animation has already played locally, so the
     * response does not change the UI.
     */
    private void sendLike() {
        if (null == liveRoomInfo) return;
        String url = ApiConfig.serverUrl + ApiConfig.likePath;
        Map<String, String> params = new HashMap<>();
        // Posts a single like with the room id, the user's id, nickname and avatar, and the stream
        // name. The response code is read but not acted on.
        params.put("room_id", liveRoomInfo.getRoom_info().getId() + "");
        params.put("user_id", User.getInstance().getId() + "");
        params.put("amount", "1");
        params.put("stream_name", streamName);
        params.put("nick_name", User.getInstance().getNickname());
        params.put("user_logo", User.getInstance().getAvatar());
        HttpClient.post(url, params, new HttpCallback(this) {
            @Override
            public void onResponse(Call call, String responseStr) throws IOException {
                try {
                    JSONObject jsonObject = JSON.parseObject(responseStr);
                    if (jsonObject != null) {
                        jsonObject.getIntValue("code");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call call, Exception exception) {
                Log.e("test", exception.toString());
            }
        });
    }

    /**
     * Builds the chat list once. stackFromEnd keeps short histories pinned to the bottom.
     */
    private void initChatList() {
        if (null == chatAdapter) {
            chatAdapter = new LiveChatListAdapter(this);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setStackFromEnd(true);
            layoutManager.scrollToPositionWithOffset(chatAdapter.getItemCount() - 1, Integer.MIN_VALUE);
            chatMsgList.setLayoutManager(layoutManager);
            chatMsgList.setAdapter(chatAdapter);
            chatMsgList.setHasFixedSize(true);
            chatMsgList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Only the sign of the argument matters, and a positive value tests downward
                    // scrolling. When the list cannot scroll further down, the user has reached
                    // the newest line, so the more-messages button goes away.
                    if (!recyclerView.canScrollVertically(30)) {
                        moreMsgBtn.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Default red-packet tap handler. updateRedPacketView replaces it with a direct detail opener
     * once the packet has ended.
     */
    private void initRedPacketClick() {
        luckRedPacket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRedPacketClicked();
            }
        });
    }

    /**
     * Gets an IM signature using the room's play_users serverToken, or an empty token when that is
     * absent. It then initialises the IM SDK with the returned app id and logs in. The message
     * listener is added only after login succeeds, and a failed signature request does nothing.
     */
    private void loginIm() {
        String serverToken = "";
        if (null != liveRoomInfo && null != liveRoomInfo.play_users) {
            serverToken = liveRoomInfo.play_users.serverToken;
        }

        ImSigManager.getInstance().requestUserSig(this, serverToken, new ImSigManager.ImSigCallback() {
            @Override
            public void onSuccess(IMUserSiger imUserSiger) {
                LivePortraitHaveMickActivity.this.imUserSiger = imUserSiger;

                if (LivePortraitHaveMickActivity.this.imUserSiger == null) return;
                // The IM app id arrives as a string and is parsed to an int for initIm.
                MyApplication.initIm(LivePortraitHaveMickActivity.this, Integer.parseInt(LivePortraitHaveMickActivity.this.imUserSiger.getIm_app_id()));
                V2TIMManager.getInstance().login(LivePortraitHaveMickActivity.this.imUserSiger.getUser_id(), LivePortraitHaveMickActivity.this.imUserSiger.getSign(), new V2TIMCallback() {
                    @Override
                    public void onError(int code, String desc) {

                        Log.d(TAG, "onError: " + code + " msg: " + desc + "当前用户的登录状态：" + V2TIMManager.getInstance().getLoginStatus());
                    }

                    @Override
                    public void onSuccess() {
                        addMsgListener();
                    }
                });
            }

            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * 初始化腾讯云播放器
     */
    private void initPlayer() {
        // The observer and render view are attached before any startPlay. requestPlayUrl is called
        // right after this, so the player exists when the auth callback starts playback.
        player = new V2TXLivePlayerImpl(this);
        createPlayerObserver();
        player.setObserver(playerObserver);
        player.setRenderView(lebSurfaceView);
        if (liveRoomInfo.getRoom_info().getShow_model() == 2) {
            player.setRenderFillMode(V2TXLiveDef.V2TXLiveFillMode.V2TXLiveFillModeFill);
        } else {
            player.setRenderFillMode(V2TXLiveDef.V2TXLiveFillMode.V2TXLiveFillModeFit);
        }
    }

    /**
     * Reads streamName and roomId, starts fetchTrtcUrl, then runs the room-info load on a new
     * cached pool.
     */
    private void initFromIntent() {
        streamName = getIntent().getStringExtra("streamName");
        roomId = getIntent().getStringExtra("roomId");
        loadRoomRunnable = new Runnable() {
            @Override
            public void run() {
                loadRoomInfo(streamName, roomId);
            }
        };
        fetchTrtcUrl();

        executor = Executors.newCachedThreadPool();
        executor.submit(loadRoomRunnable);
    }

    /**
     * Creates the link-mic dialog once and reuses it, so status updates from link-mic signals
     * reach the instance on screen. It reads the anchor from room info, so it needs the room
     * loaded.
     */
    private void showMikeDialog() {
        if (mikeDialog == null) {
            LiveMikeDialog dialog = LiveMikeDialog.newInstance(liveRoomInfo.getRoom_info().getAnchor());
            dialog.setListener(new LiveMikeDialog.MikeListener() {
                @Override
                public void onMikeClicked() {
                    // Tapping the mic button in the dialog sends a type-1 link request to the room
                    // group.
                    sendLinkMickRequest();
                }
            });
            mikeDialog = dialog;
        }
        mikeDialog.show(getSupportFragmentManager(), "LiveMikeDialog");
    }

    //聊天喜欢等消息
    private void addMsgListener() {
        msgListener = new V2TIMSimpleMsgListener() {
            @Override
            public void onRecvC2CTextMessage(String msgID, V2TIMUserInfo sender, String text) {
                super.onRecvC2CTextMessage(msgID, sender, text);
                Log.i(TAG, "onRecvC2CTextMessage---" + text);
                // Direct messages carry link-mic signals and room open or close notices.
                handleC2CMessage(text);
            }

            @Override
            public void onRecvGroupTextMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, String text) {
                super.onRecvGroupTextMessage(msgID, groupID, sender, text);
                Log.i(TAG, "onRecvGroupTextMessage---" + text);
                // Group text is parsed as a ChatMessage before routing. A body that does not parse
                // shows up as an exception caught inside handleMessage.
                ChatMessage chatMessage = JSON.parseObject(text, ChatMessage.class);
                handleMessage(chatMessage, text);
            }
        };
        V2TIMManager.getInstance().addSimpleMsgListener(msgListener);
        // Joins the chat group only for states 2 and 4. A preview room (state 1) joins later, when
        // a C2C open message brings the group id.
        if (liveRoomInfo.getRoom_info().getState() == 2 || liveRoomInfo.getRoom_info().getState() == 4) {
            joinGroup(liveRoomInfo.getRoom_info().getIm_id_chat());
        }
    }

    /**
     * Handles direct messages that are JSON objects; any other text is dropped. A messageType of
     * 19 carries a link-mic signal as a JSON string in msg. A msg object carries a room notice.
     * Any exception is caught and logged.
     */
    private void handleC2CMessage(String msg) {
        if (TextUtils.isEmpty(msg)) return;
        if (!msg.startsWith("{")) return;
        try {
            JSONObject object = JSON.parseObject(msg);

            if (object.containsKey("messageType")) {
                int msgType = object.getIntValue("messageType");
                switch (msgType) {
                    case 19://连麦消息
                        String content = object.getString("msg");
                        LinkMickMsg linkMickMsg = null;
                        try {
                            // A signal that fails to parse stays null, and handleLinkMickMsg
                            // ignores null.
                            linkMickMsg = GsonUtils.fromJson(content, LinkMickMsg.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        handleLinkMickMsg(linkMickMsg);
                        break;
                }
            }
            if (object.containsKey("msg")) {
                C2CMessage.Msg c2CMessage = JSON.parseObject(object.getJSONObject("msg").toJSONString(), C2CMessage.Msg.class);
                // The open notice is applied only while the room is still in preview (state 1). It
                // copies the room's state, stream and play URLs, group id, name, description,
                // cover and driver from the message.
                if (c2CMessage.getMsg().equals("开启直播间") && liveRoomInfo.getRoom_info().getState() == 1) {
                    LiveRoomInfo.RoomInfoBean roomInfoBean = liveRoomInfo.getRoom_info();
                    roomInfoBean.setState(c2CMessage.getRoom().getState());
                    roomInfoBean.setStream_state(c2CMessage.getRoom().getStream_state());
                    roomInfoBean.setStream_name(c2CMessage.getRoom().getStream_name());
                    roomInfoBean.setRts_pull_url(c2CMessage.getRoom().getRts_pull_url());
                    roomInfoBean.setIm_id_chat(c2CMessage.getRoom().getIm_id_chat());
                    roomInfoBean.setName(c2CMessage.getRoom().getName());
                    roomInfoBean.setDes((String) c2CMessage.getRoom().getDes());
                    roomInfoBean.setCover_url(c2CMessage.getRoom().getCover_url());
                    roomInfoBean.setLive_driver(c2CMessage.getRoom().getLive_driver());
                    roomInfoBean.setIs_rtslive(c2CMessage.getRoom().getIs_rtslive());
                    roomInfoBean.setRts_push_url(c2CMessage.getRoom().getRts_push_url());
                    roomInfoBean.setPull_url(c2CMessage.getRoom().getPull_url());
                    roomInfoBean.setPush_url(c2CMessage.getRoom().getPush_url());
                    roomInfoBean.setRtmpPlayUrl(c2CMessage.getRoom().getRtmpPlayUrl());
                    roomInfoBean.setFlvPlayUrl(c2CMessage.getRoom().getFlvPlayUrl());
                    roomInfoBean.setHLSPlayUrl(c2CMessage.getRoom().getHLSPlayUrl());
                    roomInfoBean.setUsing_url(c2CMessage.getRoom().getUsing_url());
                    // With stream_state 0 the room is open but has no picture yet, so the paused
                    // card shows and chat is enabled. Otherwise updateStateView(2) shows the live
                    // view.
                    if (liveRoomInfo.getRoom_info().getStream_state() == 0) {
                        noAnchor.setVisibility(View.VISIBLE);
                        lebSurfaceView.setVisibility(View.INVISIBLE);
                        surface.setVisibility(View.INVISIBLE);
                        if (fullCreen.getVisibility() == View.VISIBLE) {
                            fullCreen.setVisibility(View.INVISIBLE);
                        }
                        hint_Text.setText("主播暂时离开~");
                        hint_text_content.setText("休息片刻，更多精彩马上回来");
                        chatBtn.setClickable(true);
                        count_down.setVisibility(View.GONE);
                    } else {
                        updateStateView(2);
                    }
                    // Joins the group named in the notice, which installs the group listener on
                    // success.
                    joinGroup(c2CMessage.getRoom().getIm_id_chat());
                    Log.d(TAG, "onRecvC2CTextMessage: " + c2CMessage.getMsg());
                } else if (c2CMessage.getMsg().equals("关闭直播间")) {
                    updateStateView(3);
                    Log.d(TAG, "onRecvC2CTextMessage: " + c2CMessage.getMsg());
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //加入聊天群组
    private void joinGroup(String id_chat) {
        // Joins with an empty request message. Success installs the group listener. An error is
        // ignored, and then no flow events arrive.
        V2TIMManager.getInstance().joinGroup(id_chat, "", new V2TIMCallback() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "onSuccess: im用户加入群组" + id_chat);
                setGroupListener();
            }

            @Override
            public void onError(int code, String desc) {

            }
        });
    }

    private void createPlayerObserver() {
        // Every callback only delegates to the base class, so player errors, warnings, frames and
        // statistics cause no reaction on this screen.
        playerObserver = new V2TXLivePlayerObserver() {
            @Override
            public void onError(V2TXLivePlayer player, int code, String msg, Bundle extraInfo) {
                super.onError(player, code, msg, extraInfo);
            }

            @Override
            public void onWarning(V2TXLivePlayer player, int code, String msg, Bundle extraInfo) {
                super.onWarning(player, code, msg, extraInfo);
            }

            @Override
            public void onRenderVideoFrame(V2TXLivePlayer player, V2TXLiveDef.V2TXLiveVideoFrame frame) {
                super.onRenderVideoFrame(player, frame);
            }

            @Override
            public void onPlayoutVolumeUpdate(V2TXLivePlayer player, int volume) {
                super.onPlayoutVolumeUpdate(player, volume);
            }

            @Override
            public void onStatisticsUpdate(V2TXLivePlayer player, V2TXLiveDef.V2TXLivePlayerStatistics statistics) {
                super.onStatisticsUpdate(player, statistics);
            }

            @Override
            public void onSnapshotComplete(V2TXLivePlayer player, Bitmap image) {
                super.onSnapshotComplete(player, image);
            }

        };
    }

    private void sendLinkMickRequest() {
        if (liveRoomInfo != null && liveRoomInfo.getRoom_info() != null) {
            // Builds a type-1 link-mic signal and sends it to the room group at high priority.
            // Success and failure are only logged, and the dialog state changes when the type-5
            // reply arrives.
            final String content = buildLinkMickMessage(1);
            String imGroupId = liveRoomInfo.getRoom_info().getIm_id_chat();
            V2TIMManager.getInstance().sendGroupTextMessage(content, imGroupId, V2TIMMessage.V2TIM_PRIORITY_HIGH, new V2TIMValueCallback<V2TIMMessage>() {
                @Override
                public void onSuccess(V2TIMMessage message) {
                    Log.i(TAG, content + " onSuccess");
                }

                @Override
                public void onError(int code, String desc) {
                    Log.i(TAG, content + " onError");
                }
            });
        }
    }

    /**
     * Routes one group message by messageType and event. Red packets come first, then chat, likes
     * and gifts, menu changes, like totals, the expand-activity toggle, joins and viewer counts.
     * Each branch catches its own errors, and an outer catch drops anything else.
     */
    private void handleMessage(ChatMessage chatMessage, String msg) {
        try {
            // Types 16 and 17 carry a red packet as JSON in msg. Marking it pending makes
            // updateRedPacketView count down a fixed 10 seconds.
            if (chatMessage.getMessageType() == 17 || chatMessage.getMessageType() == 16) {
                //更新红包信息
                redPacketPending = true;
                try {
                    redPacketInfo = GsonUtils.fromJson(chatMessage.getMsg(), RedPacketInfo.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateRedPacketView(redPacketInfo);
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }

                return;
            }
            int type = chatMessage.getMessageType();
            // A message without an event throws a NullPointerException here, which the outer catch
            // turns into a dropped message.
            if (chatMessage.getEvent().equals("Chat")) {
                if (chatMessage.getMessageType() == 1) {
                    // ActivityStack decides from the room info whether this chat line is shown.
                    if (ActivityStack.getInstance().shouldShowMessage(liveRoomInfo, chatMessage)) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                appendChatMessage(chatMessage);
                            }
                        });
                    }
                } else if (chatMessage.getMessageType() == 13) {
                    // Type 13 only plays a heart. The heat total is updated by LikeBroadcastEvent.
                    likeView.addFavor();
                } else if (chatMessage.getMessageType() == 12) {
                    // Type 12 is a gift. In clear-screen mode it is dropped, not queued.
                    if (clearScreenMode) {
                        return;
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //显示礼物效果
                            JSONObject giftJson = JSON.parseObject(chatMessage.getMsg());
                            if (giftJson != null) {
                                String nickname = giftJson.getString("nick_name");
                                String giftName = giftJson.getString("prop_name");
                                // The sender avatar comes from the message itself. Nickname, gift
                                // name, amount and icon come from the JSON in msg.
                                String userAvatar = chatMessage.getUserLog();
                                int giftCount = giftJson.getInteger("amount");
                                String picUrl = giftJson.getString("prop_icon_url");
                                if (null != giftAnimationManager) {
                                    giftAnimationManager.addGift(new GiftMessage(nickname, userAvatar, giftCount, giftName, picUrl));
                                }
                            }
                        }
                    });
                }
            } else if (chatMessage.getEvent().equals("ChatSystem")) {
                // ChatSystem with type 5 carries the full menu list, which updateMenus applies.
                if (chatMessage.getMessageType() == 5) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateMenus(chatMessage.getMsg());
                        }
                    });

                }
            } else if (chatMessage.getEvent().equals("ChatQuestionEvent")) {

            } else if (chatMessage.getEvent().equals("LikeBroadcastEvent")) {
                try {
                    likeView.addFavor();
                    JSONObject likeJson = JSON.parseObject(chatMessage.getMsg());
                    if (likeJson != null) {
                        // heart_num is the room total, shown through formatCount after the heat
                        // label prefix.
                        int totalLikeCount = likeJson.getInteger("heart_num");
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    praiseNumber.setText("本场热度" + DisplayUtils.formatCount(totalLikeCount));
                                } catch (Exception e) {
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    Log.v("SL", e.getMessage());
                }
            } else if (chatMessage.getEvent().equals("ExpandActivityToggleEvent")) {
                try {
                    JSONObject expandJson = JSON.parseObject(msg);
                    // Only status 0 hides the luck award entry. Any other value, or a body that
                    // does not parse, shows it.
                    if (expandJson != null && expandJson.getIntValue("status") == 0) {
                        luckAward.setVisibility(View.GONE);
                    } else {
                        luckAward.setVisibility(View.VISIBLE);
                    }
                    // The new URL is stored on the first expand activity only, and only when the
                    // room has one.
                    if (liveRoomInfo != null && liveRoomInfo.getRoom_info() != null && liveRoomInfo.getRoom_info().getExpand_activities() != null && liveRoomInfo.getRoom_info().getExpand_activities().size() > 0) {
                        LiveRoomInfo.RoomInfoBean.ExpandActivitiesBean expandActivitiesBean = liveRoomInfo.getRoom_info().getExpand_activities().get(0);
                        expandActivitiesBean.setUrl(expandJson.getString("url"));
                    }
                } catch (Exception e) {
                    Log.v("SL", e.getMessage());
                }
            } else if (chatMessage.getEvent().equals("UserJoinEvent")) {
                try {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            coming.setVisibility(View.VISIBLE);
                            coming.setText(chatMessage.getNickName() + " 来了");
                            // The banner text is the nickname plus a fixed suffix. It hides after
                            // 2000 ms through the handler, which onDestroy clears.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    coming.setVisibility(View.INVISIBLE);
                                }
                            }, 2000);
                        }
                    });
                } catch (Exception e) {
                    Log.v("SL", e.getMessage());
                }
            } else if (chatMessage.getEvent().equals("UserChangeEvent")) {
                try {
                    LiveOnlineViewer liveOnlineViewer = JSON.parseObject(msg, LiveOnlineViewer.class);
                    if (liveOnlineViewer != null && liveOnlineViewer.getMsg() != null) {
                        final LiveOnlineViewer.MsgBean msgBean = liveOnlineViewer.getMsg();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // total_count replaces viewerCount, which the viewer list
                                    // dialog receives when opened.
                                    viewerCount = msgBean.getTotal_count();
                                    viewerNumber.setText(viewerCount + "");
                                    // The avatar row is rebuilt from scratch each time: one 30dp
                                    // circular image per avatar with a 5dp right margin and a
                                    // placeholder until it loads.
                                    viewerContainer.removeAllViews();
                                    for (int i = 0; msgBean.getAvatar_list() != null && i < msgBean.getAvatar_list().size(); i++) {
                                        String avater = msgBean.getAvatar_list().get(i).getAvatar();
                                        SimpleDraweeView viewerAvater = new SimpleDraweeView(LivePortraitHaveMickActivity.this);
                                        viewerAvater.getHierarchy().setPlaceholderImage(R.drawable.ic_user3);
                                        viewerAvater.setAspectRatio(1);
                                        RoundingParams params = viewerAvater.getHierarchy().getRoundingParams();
                                        if (params == null) params = new RoundingParams();
                                        params.setRoundAsCircle(true);
                                        viewerAvater.getHierarchy().setRoundingParams(params);
                                        LinearLayout.LayoutParams viewerAvaterParams = new LinearLayout.LayoutParams(DisplayUtils.dip2px(30), DisplayUtils.dip2px(30));
                                        viewerAvaterParams.rightMargin = DisplayUtils.dip2px(5);
                                        viewerContainer.addView(viewerAvater, viewerAvaterParams);
                                        ImageLoader.loadImage(Uri.parse(avater), viewerAvater, DisplayUtils.dip2px(30), DisplayUtils.dip2px(30));
                                    }
                                } catch (Exception e) {
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    Log.i("SL", e.getMessage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int viewerCount;

    /**
     * Loads the room's luck red-packet record and shows it. rows is Integer.MAX_VALUE, so a single
     * page carries every record. It does nothing before room info exists.
     */
    public void loadRedPacketRecord() {
        if (null == liveRoomInfo) return;

        if (null == liveRoomInfo.getRoom_info()) return;
        String path = ApiConfig.serverUrl + "/v1/get_red_bag_record_c";
        Map<String, String> params = new HashMap<>();
        params.put("room_id", liveRoomInfo.getRoom_info().getId() + "");
        params.put("page", "1");
        params.put("rows", Integer.MAX_VALUE + "");
        HttpClient.get(path, params, new HttpCallback(this) {
            @Override
            public void onResponse(Call call, String responseStr) throws IOException {
                try {
                    JSONObject jsonObject = JSON.parseObject(responseStr);
                    if (null != jsonObject) {
                        int code = jsonObject.getIntValue("code");
                        if (code == 100000) {
                            redPacketInfo = JSON.parseObject(jsonObject.getJSONObject("data").toJSONString(), RedPacketInfo.class);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    updateRedPacketView(redPacketInfo);
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call call, Exception exception) {
                Log.e("test", exception.toString());
            }
        });
    }

    /**
     * Applies a full menu list from a ChatSystem message. Only items with using == 1 count, keyed
     * by showtype, and a later duplicate overwrites an earlier one. Every entry missing from the
     * result is hidden, so a null or empty list hides all of them and mutes chat.
     */
    private void updateMenus(String menuJson) {
        List<LiveMenuItem> menuItems = GsonUtils.fromJson(menuJson, new TypeToken<List<LiveMenuItem>>() {
        }.getType());
        Map<Integer, LiveMenuItem> menus = new ArrayMap<>();
        if (null != menuItems) {
            for (LiveMenuItem item : menuItems) {
                if (null != item && null != item.using && item.using == 1) {
                    menus.put(item.showtype, item);
                }
            }
        }

        // Showtype 1 is chat. Without it the list is hidden and the chat button shows the muted
        // hint and stops taking clicks.
        if (!menus.containsKey(1)) {
            chatMsgList.setVisibility(View.GONE);
            chatBtn.setText(R.string.live_chat_edittext_shutup_hint);
            chatBtn.setClickable(false);
        } else {
            chatMsgList.setVisibility(View.VISIBLE);
            chatBtn.setText(R.string.live_chat_edittext_normal_hint);
            chatBtn.setClickable(true);
        }

        // Showtype 6 is the luck red packet. Enabling it clears the pending flag and reloads the
        // record, so its countdown uses the packet's real start time.
        if (!menus.containsKey(6)) {
            luckRedPacket.setVisibility(View.GONE);
        } else {
            luckRedPacket.setVisibility(View.VISIBLE);
            redPacketPending = false;
            loadRedPacketRecord();
        }

        // The remaining entries map showtype 10 to gift, 13 to goods, 14 to invite ranking, 15 to
        // luck award, 16 to password red packet and 17 to hot ranking.
        if (!menus.containsKey(10)) {
            gift.setVisibility(View.GONE);
        } else {
            gift.setVisibility(View.VISIBLE);
        }

        if (!menus.containsKey(13)) {
            goods.setVisibility(View.GONE);
        } else {
            goods.setVisibility(View.VISIBLE);
        }

        if (!menus.containsKey(14)) {
            inviteRange.setVisibility(View.GONE);
        } else {
            inviteRange.setVisibility(View.VISIBLE);
        }

        if (!menus.containsKey(15)) {
            luckAward.setVisibility(View.GONE);
        } else {
            luckAward.setVisibility(View.VISIBLE);
        }

        if (!menus.containsKey(16)) {
            passwordRedPacket.setVisibility(View.GONE);
        } else {
            passwordRedPacket.setVisibility(View.VISIBLE);
        }

        if (!menus.containsKey(17)) {
            hotRange.setVisibility(View.GONE);
        } else {
            hotRange.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Loads the first page of five approved history lines (state 1). An empty room id is sent when
     * room_info is null. Failures are only logged.
     */
    private void loadChatHistory(LiveRoomInfo roomInfo) {
        String path = ApiConfig.serverUrl + "/v3/chats_history";
        Map<String, String> params = new HashMap<>();
        params.put("room_id", "" + (roomInfo.getRoom_info() != null ? roomInfo.getRoom_info().getId() : ""));
        params.put("page", "1");
        params.put("page_size", "5");
        params.put("state", "1");
        HttpClient.get(path, params, new HttpCallback(this) {
            @Override
            public void onResponse(Call call, String responseStr) throws IOException {
                try {
                    JSONObject jsonObject = JSON.parseObject(responseStr);
                    if (null != jsonObject) {
                        int code = jsonObject.getIntValue("code");
                        if (code == 100000) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            List<ChatMessage> chatMessages = JSON.parseArray(data.getJSONArray("data").toJSONString(), ChatMessage.class);
                            // The page is reversed before display, so a response of [c, b, a]
                            // appears as a, b, c from top to bottom.
                            Collections.reverse(chatMessages);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        showChatHistory(chatMessages);
                                    } catch (Exception ignored) {

                                    }
                                }
                            });
                        }
                    }
                } catch (Exception ignored) {

                }
            }

            @Override
            public void onFailure(Call call, Exception exception) {
                Log.e("test", exception.toString());
            }
        });
    }

    /**
     * Appends one line. The user's own messages always jump to the end. For any message, if the
     * list can still scroll down the more-messages button shows; otherwise the list sticks to the
     * last line.
     */
    private void appendChatMessage(ChatMessage chatMessage) {

        chatAdapter.addMessage(chatMessage);
        // Own messages are recognised by comparing the message user id with the logged-in id as a
        // string.
        if (User.getInstance() != null && chatMessage.getUserId().equals(User.getInstance().getId() + "")) {
            chatMsgList.scrollToPosition(chatAdapter.getItemCount() - 1);
        }
        if (chatMsgList.canScrollVertically(1)) {
            moreMsgBtn.setVisibility(View.VISIBLE);
        } else {
            LinearLayoutManager layoutManager = ((LinearLayoutManager) chatMsgList.getLayoutManager());
            layoutManager.scrollToPositionWithOffset(chatAdapter.getItemCount() - 1, 0);
            moreMsgBtn.setVisibility(View.GONE);
            chatAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Adds the history page and jumps to its last line. The more-messages button shows only if the
     * content still scrolls down after that.
     */
    private void showChatHistory(List<ChatMessage> chatMessages) {
        chatAdapter.addMessages(chatMessages);
        LinearLayoutManager layoutManager = ((LinearLayoutManager) chatMsgList.getLayoutManager());
        layoutManager.scrollToPositionWithOffset(chatAdapter.getItemCount() - 1, 0);
        if (chatMsgList.canScrollVertically(1)) {
            moreMsgBtn.setVisibility(View.VISIBLE);
        } else {
            moreMsgBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Picks each character independently from a 62-character alphabet. floor(random * 62) yields
     * an index from 0 to 61, so length 32 gives a 32-character id.
     */
    private String randomString(int length) {
        StringBuilder stringBuilder = new StringBuilder();
        String baseStr = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        for (int i = 0; i < length; i++) {
            double floor = Math.floor(Math.random() * baseStr.length());
            stringBuilder.append(baseStr.charAt((int) floor));
        }
        return stringBuilder.toString();
    }

    /**
     * Wraps a link-mic signal of the given type in a messageType 19 envelope, the same type
     * handleC2CMessage reads. It needs imUserSiger and a logged-in user.
     */
    private String buildLinkMickMessage(int type) {
        LinkMickMsg linkMickMsg = new LinkMickMsg();
        linkMickMsg.type = type;
        linkMickMsg.userId = imUserSiger.getUser_id();
        linkMickMsg.nickname = User.getInstance().getNickname();
        linkMickMsg.avatar = User.getInstance().getAvatar();
        return GsonUtils.toJson(new LinkMickContent(19, linkMickMsg));
    }

    private void closeActivity() {
        // Close icons share the back path so that background audio is resumed.
        doOnBackPressed();
    }

    /**
     * Loads room info by stream name, then drives the whole first screen setup from the response.
     * Only code 100000 is used; any other code or failure leaves the room unloaded and is only
     * logged.
     */
    private void loadRoomInfo(String streamName, String roomId) {
        String path = ApiConfig.serverUrl + ApiConfig.roomInfoPath + streamName;
        Map<String, String> params = new HashMap<>();
        params.put("room_id", roomId);
        // The device id is sent with hyphens removed, for example ab-cd becomes abcd.
        params.put("device_id", DeviceUtils.getDeviceId(this).replace("-", ""));
        HttpClient.get(path, params, new HttpCallback(this) {
            @Override
            public void onResponse(Call call, String responseStr) throws IOException {
                try {
                    JSONObject resultJson = JSON.parseObject(responseStr);
                    if (null != resultJson) {
                        int code = resultJson.getIntValue("code");
                        if (code == 100000) {
                            JSONObject dataJson = resultJson.getJSONObject("data");
                            liveRoomInfo = JSON.parseObject(dataJson.toJSONString(), LiveRoomInfo.class);
                            // IM login starts before the full-room check, so a full room still
                            // logs in, while history, goods and playback are skipped.
                            loginIm();
                            // The room counts as full when online_count >= concurrent_count, for
                            // example 500 online against a limit of 500.
                            if (liveRoomInfo.getRoom_info().getOnline_count() >= liveRoomInfo.getRoom_info().getConcurrent_count()) {
                                //超过直播间人数
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        live_hot.setVisibility(View.VISIBLE);
                                    }
                                });
                                return;
                            }
                            if (liveRoomInfo != null) {
                                loadChatHistory(liveRoomInfo);
                                loadGoods(liveRoomInfo.getRoom_info());
                                roomParams.put("room_id", "" + (liveRoomInfo.getRoom_info() != null ? liveRoomInfo.getRoom_info().getId() : ""));
                                roomParams.put("user_id", User.getInstance() != null ? User.getInstance().getId() + "" : "");
                                roomParams.put("message", "");
                                roomParams.put("type", "2");
                                roomParams.put("stream_name", streamName);
                                roomParams.put("nick_name", User.getInstance() != null ? User.getInstance().getNickname() : "");
                                roomParams.put("message_type", "1");
                                roomParams.put("user_logo", User.getInstance() != null ? User.getInstance().getAvatar() : "");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        LiveRoomInfo.RoomInfoBean room_info = liveRoomInfo.getRoom_info();
                                        if (room_info != null) {
                                            // An ended room (state 3) only shows the end card with
                                            // the anchor logo and name. No player is created and
                                            // no play URL is requested.
                                            if (room_info.getState() == 3) {
                                                updateStateView(3);
                                                if (room_info.getAnchor() != null) {
                                                    if (!TextUtils.isEmpty(room_info.getAnchor().getLogo())) {
                                                        ImageLoader.loadImage(Uri.parse(room_info.getAnchor().getLogo()), head01, DisplayUtils.dip2px(70), DisplayUtils.dip2px(70));
                                                    }
                                                    name01.setText(room_info.getAnchor().getName());
                                                }
                                            } else {
                                                // This runs before playerType is chosen below, so a
                                                // live state first shows the AliPlayer surface; the
                                                // final updateStateView call corrects it.
                                                updateStateView(room_info.getState());
                                                if (room_info.getAnchor() != null) {
                                                    if (!TextUtils.isEmpty(room_info.getAnchor().getLogo())) {
                                                        Uri logoUri = Uri.parse(room_info.getAnchor().getLogo());
                                                        ImageLoader.loadImage(logoUri, head, DisplayUtils.dip2px(32), DisplayUtils.dip2px(32));
                                                        ImageLoader.loadImage(logoUri, head01, DisplayUtils.dip2px(70), DisplayUtils.dip2px(70));
                                                    }
                                                    name.setText(room_info.getAnchor().getName());
                                                    name01.setText(room_info.getAnchor().getName());
                                                }
                                                // The cover is requested at one sixth of the screen
                                                // size, for example 180 x 390 on a 1080 x 2340
                                                // screen, then blurred with radius 99 as the
                                                // backdrop.
                                                Uri uri = Uri.parse(room_info.getCover_url() + DisplayUtils.getImageSizeSuffix(DisplayUtils.getScreenWidth() / 6, DisplayUtils.getScreenHeight() / 6));
                                                Glide.with(getContext()).asBitmap().load(uri).into(new SimpleTarget<Bitmap>() {
                                                    @Override
                                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                                        Bitmap bitmap = BlurUtils.blur(resource, 99);
                                                        background.setImageBitmap(bitmap);
                                                    }
                                                });
                                                praiseNumber.setText("本场热度" + DisplayUtils.formatCount(room_info.getHot_index()));
                                                if (liveRoomInfo.getRoom_info() != null && liveRoomInfo.getRoom_info().getInvite_rewards() == 1) {
                                                    smallRedPacket.setVisibility(View.VISIBLE);
                                                }
                                                List<LiveRoomInfo.RoomInfoBean.MenusBean> menus = room_info.getMenus();
                                                // This loop only shows entries that are enabled and
                                                // never hides any. Later ChatSystem menu messages go
                                                // through updateMenus, which does both.
                                                for (int i = 0; menus != null && i < menus.size(); i++) {
                                                    if (menus.get(i).getShowtype() == 6 && menus.get(i).getUsing() == 1) {
                                                        luckRedPacket.setVisibility(View.VISIBLE);
                                                        redPacketPending = false;
                                                        loadRedPacketRecord();
                                                    } else if (menus.get(i).getShowtype() == 5 && menus.get(i).getUsing() == 1) {
                                                        //点赞
                                                    } else if (menus.get(i).getShowtype() == 15 && menus.get(i).getUsing() == 1) {
                                                        luckAward.setVisibility(View.VISIBLE);
                                                    } else if (menus.get(i).getShowtype() == 16 && menus.get(i).getUsing() == 1) {
                                                        passwordRedPacket.setVisibility(View.VISIBLE);
                                                    } else if (menus.get(i).getShowtype() == 14 && menus.get(i).getUsing() == 1) {
                                                        inviteRange.setVisibility(View.VISIBLE);
                                                    } else if (menus.get(i).getShowtype() == 17 && menus.get(i).getUsing() == 1) {
                                                        hotRange.setVisibility(View.VISIBLE);
                                                    } else if (menus.get(i).getShowtype() == 10 && menus.get(i).getUsing() == 1) {
                                                        gift.setVisibility(View.VISIBLE);
                                                    } else if (menus.get(i).getShowtype() == 13 && menus.get(i).getUsing() == 1) {
                                                        goods.setVisibility(View.VISIBLE);
                                                    }
                                                }
                                                // show_model 2 has no full-screen toggle. Other
                                                // modes get the 16:9 strip 200dp from the top, with
                                                // the toggle shown.
                                                if (liveRoomInfo.getRoom_info().getShow_model() == 2) {
                                                    fullCreen.setVisibility(View.GONE);
                                                } else {
                                                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) playerLayout.getLayoutParams();
                                                    float with_h = 9;
                                                    int newHeight = (int) ((with_h / 16) * DisplayUtils.getScreenWidth());
                                                    params.height = newHeight;
                                                    params.gravity = Gravity.TOP;
                                                    params.topMargin = DisplayUtils.dip2px(200);
                                                    playerLayout.setLayoutParams(params);
                                                    fullCreen.setVisibility(View.VISIBLE);
                                                    fullCreenIcon.setText(R.string.full_screen);
                                                }
                                                // Uses the Tencent player only when live_driver is
                                                // "tencent" and is_rtslive is 2. Every other
                                                // combination uses AliPlayer. Both paths then
                                                // request the authorised play URL.
                                                if (liveRoomInfo.getRoom_info().getLive_driver().equals("tencent") && liveRoomInfo.getRoom_info().getIs_rtslive() == 2) {
                                                    playerType = 1;

                                                    initPlayer();
                                                    requestPlayUrl(liveRoomInfo.getRoom_info().getId() + "");
                                                } else {
                                                    playerType = 0;
                                                    requestPlayUrl(liveRoomInfo.getRoom_info().getId() + "");
                                                }
                                                // With no stream yet, a preview room shows its
                                                // countdown or the not-started card, and any other
                                                // state shows the paused card.
                                                if (room_info.getStream_state() == 0) {
                                                    if (room_info.getState() == 1) {
                                                        updateStateView(1);
                                                    } else {
                                                        hint_Text.setText("主播暂时离开~");
                                                        hint_text_content.setText("休息片刻，更多精彩马上回来");
                                                        noAnchor.setVisibility(View.VISIBLE);
                                                        lebSurfaceView.setVisibility(View.INVISIBLE);
                                                        surface.setVisibility(View.INVISIBLE);
                                                        if (fullCreen.getVisibility() == View.VISIBLE) {
                                                            fullCreen.setVisibility(View.INVISIBLE);
                                                        }
                                                    }
                                                } else {
                                                    // Called again now that playerType is set, so the
                                                    // surface matching the chosen player is visible.
                                                    // Tencent playback itself waits for requestPlayUrl,
                                                    // because playParams is still null here.
                                                    updateStateView(liveRoomInfo.getRoom_info().getState());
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
            public void onFailure(Call call, Exception exception) {
                Log.e("test", exception.toString());
            }
        });

    }

    //混流
    private void mixStream() {
        String stream_name = liveRoomInfo.getRoom_info().getStream_name();
        String path = getLinkMickPath();
        List<String> params = new ArrayList<>();
        // The body is a JSON array holding only the room's stream name, for example ["abc"]. The
        // result is only logged.
        params.add(stream_name);
        HttpClient.postJson(path, GsonUtils.toJson(params), new HttpCallback(this) {
            @Override
            public void onFailure(Call call, Exception exception) {
                Log.i(TAG, "mixtureSteam--- onFailure");
            }

            @Override
            public void onResponse(Call call, String responseStr) throws IOException {

                JSONObject rootJson = JSON.parseObject(responseStr);
                if (rootJson != null) {
                    int code = rootJson.getIntValue("code");
                    if (code == 100000) {
                        Log.i(TAG, "mixtureSteam--- onResponse code==100000");
                    }
                }
            }
        });
    }

    /**
     * Asks for play authorisation for the room. Code 100000 with a data string starts playback
     * with that query appended. Any other answer or a failure falls back to barePlayback.
     */
    private void requestPlayUrl(String roomId) {
        String path = ApiConfig.serverUrl + ApiConfig.playAuthPath;
        Map<String, String> params = new HashMap<>();
        params.put("room_id", roomId);
        params.put("type", "play");
        HttpClient.get(path, params, new HttpCallback(this) {
            @Override
            public void onResponse(Call call, String responseStr) throws IOException {
                try {
                    final JSONObject rootJson = JSON.parseObject(responseStr);
                    if (rootJson != null && rootJson.getIntValue("code") == 100000) {
                        final String data = rootJson.getString("data");
                        // Kept in playParams so later restarts (onResume, FlowChangeEvent,
                        // updateStateView case 2) rebuild the same authorised URL. It stays null
                        // until this request answers.
                        playParams = data;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (playerType == 1) {
                                        // The Tencent start needs the room to be live (state 2),
                                        // the stream to be up and the player idle. Otherwise it
                                        // waits for a later trigger, which reuses playParams.
                                        if (liveRoomInfo.getRoom_info().getState() == 2 && liveRoomInfo.getRoom_info().getStream_state() == 1 && player.isPlaying() == 0) {
                                            if (data != null) {
                                                player.startPlay(liveRoomInfo.getRoom_info().getRts_pull_url() + "?" + data);
                                            } else {
                                                player.startPlay(liveRoomInfo.getRoom_info().getRts_pull_url());
                                            }
                                        }
                                    } else {
                                        // AliPlayer is started whatever the room state.
                                        // updateStateView pauses or stops it when the state calls
                                        // for that.
                                        startAliPlayer(liveRoomInfo.getRoom_info().getRts_pull_url() + "?" + data);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else {
                        runOnUiThread(barePlayback);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(barePlayback);
                }
            }

            @Override
            public void onFailure(Call call, Exception exception) {
                Log.e("test", exception.toString());
                runOnUiThread(barePlayback);
            }
        });
    }

    /**
     * The fallback of requestPlayUrl: leaves playParams empty and plays the bare rts_pull_url, on
     * the UI thread like the authorised start.
     */
    private final Runnable barePlayback = new Runnable() {
        @Override
        public void run() {
            playParams = "";
            if (playerType == 1) {
                if (liveRoomInfo.getRoom_info().getState() == 2 && liveRoomInfo.getRoom_info().getStream_state() == 1 && player.isPlaying() == 0) {
                    player.startPlay(liveRoomInfo.getRoom_info().getRts_pull_url());
                }
            } else {
                startAliPlayer(liveRoomInfo.getRoom_info().getRts_pull_url());
            }
        }
    };

    @BindView(R.id.resumeClearScreen)
    FontIconView resumeClearScreen;

    @BindView(R.id.viewerContainer)
    LinearLayout viewerContainer;

    /**
     * Creates a new AliPlayer on surface and starts loading url with autoplay. Of its listeners,
     * only the state listener records anything.
     */
    private void startAliPlayer(String url) {
        // The callback attaches the player to a surface created later and redraws on size changes.
        surface.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (null != aliPlayer) {
                    aliPlayer.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                if (null != aliPlayer) {
                    aliPlayer.redraw();
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {

            }
        });
        aliPlayer = AliPlayerFactory.createAliPlayer(getApplicationContext());
        aliPlayer.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
            }
        });
        aliPlayer.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FILL);
        aliPlayer.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
            }
        });
        aliPlayer.setOnLoadingStatusListener(new IPlayer.OnLoadingStatusListener() {
            @Override
            public void onLoadingBegin() {

            }

            @Override
            public void onLoadingProgress(int i, float v) {

            }

            @Override
            public void onLoadingEnd() {

            }
        });
        aliPlayer.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {

            }
        });
        aliPlayer.setOnInfoListener(new IPlayer.OnInfoListener() {
            @Override
            public void onInfo(InfoBean infoBean) {

            }
        });

        aliPlayer.setOnInfoListener(new IPlayer.OnInfoListener() {
            @Override
            public void onInfo(InfoBean infoBean) {

            }
        });

        aliPlayer.setOnTrackChangedListener(new IPlayer.OnTrackChangedListener() {
            @Override
            public void onChangedSuccess(TrackInfo trackInfo) {

            }

            @Override
            public void onChangedFail(TrackInfo trackInfo, ErrorInfo errorInfo) {

            }
        });

        // Records the last player state. onResume restarts from paused or prepared, onStop pauses
        // from started or prepared, so this listener must stay registered for lifecycle handling to
        // work.
        aliPlayer.setOnStateChangedListener(new IPlayer.OnStateChangedListener() {
            @Override
            public void onStateChanged(int i) {
                aliPlayerState = i;
            }
        });
        aliPlayer.setOnSeekCompleteListener(new IPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete() {
            }
        });
        aliPlayer.setOnRenderingStartListener(new IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {
            }
        });
        // Attaching the holder directly covers a surface that already exists, because the callback
        // above only fires on later creation.
        aliPlayer.setDisplay(surface.getHolder());
        UrlSource urlSource = new UrlSource();
        urlSource.setUri(url);
        // Autoplay is set before prepare, so playback begins once the source is prepared, without
        // a separate start call.
        aliPlayer.setAutoPlay(true);
        aliPlayer.setDataSource(urlSource);
        aliPlayer.prepare();
    }

    //更新直播中的状态
    private void updateStateView(int state) {
        // Handles states 1 preview, 2 live, 3 ended and 4 paused. Any other value changes nothing.
        switch (state) {
            case 1://预告
                // A preview with a start time shows the countdown and hides the no-anchor card.
                // Without a start time it shows the no-anchor card over hidden surfaces.
                if (!TextUtils.isEmpty(liveRoomInfo.getRoom_info().getEstimate_play_time())) {
                    noAnchor.setVisibility(View.GONE);
                    count_down.setVisibility(View.VISIBLE);
                    if (fullCreen.getVisibility() == View.VISIBLE) {
                        fullCreen.setVisibility(View.INVISIBLE);
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            updateCountdown();
                            // The runnable reposts itself every 1000 ms. Only the handler clear in
                            // onDestroy stops the loop.
                            handler.postDelayed(this, 1000);
                        }
                    });
                } else {
                    noAnchor.setVisibility(View.VISIBLE);
                    lebSurfaceView.setVisibility(View.INVISIBLE);
                    surface.setVisibility(View.INVISIBLE);
                    if (fullCreen.getVisibility() == View.VISIBLE) {
                        fullCreen.setVisibility(View.INVISIBLE);
                    }
                }
                hint_Text.setText("直播未开始");
                hint_text_content.setText("等会再来，先看看其他直播");
                // Chat stays disabled during preview until a live or away state turns it back on.
                chatBtn.setClickable(false);
                break;
            case 2://开始直播
                hint_Text.setText("主播暂时离开~");
                hint_text_content.setText("休息片刻，更多精彩马上回来");
                if (liveRoomInfo.getRoom_info().getShow_model() == 3 && fullCreen.getVisibility() == View.INVISIBLE) {
                    fullCreen.setVisibility(View.VISIBLE);
                }
                count_down.setVisibility(View.GONE);
                noAnchor.setVisibility(View.INVISIBLE);
                if (playerType == 0) {
                    lebSurfaceView.setVisibility(View.INVISIBLE);
                    surface.setVisibility(View.VISIBLE);
                } else {
                    lebSurfaceView.setVisibility(View.VISIBLE);
                    surface.setVisibility(View.INVISIBLE);
                }
                // Only an INVISIBLE toggle is brought back, so the GONE toggle of show_model 2
                // stays hidden.
                if (fullCreen.getVisibility() == View.INVISIBLE) {
                    fullCreen.setVisibility(View.VISIBLE);
                }
                if (null != aliPlayer) {
                    aliPlayer.setAutoPlay(true);
                    aliPlayer.start();
                }
                // Resumes the Tencent stream only if it is not already playing, and only once
                // requestPlayUrl has answered (its callback starts it first), with the
                // authorised query when there is one.
                if (null != player && playerType == 1 && player.isPlaying() == 0 && playParams != null) {
                    if (!TextUtils.isEmpty(playParams)) {
                        player.startPlay(liveRoomInfo.getRoom_info().getRts_pull_url() + "?" + playParams);
                    } else {
                        player.startPlay(liveRoomInfo.getRoom_info().getRts_pull_url());
                    }
                }
                chatBtn.setClickable(true);
                break;
            case 3://直播结束

                // The end card replaces the panel and player. AliPlayer is released, not just
                // stopped, so a later live state finds it null.
                count_down.setVisibility(View.GONE);
                leaveLayout.setVisibility(View.VISIBLE);
                panel.setVisibility(View.GONE);
                playerLayout.setVisibility(View.GONE);
                if (null != aliPlayer) {
                    aliPlayer.stop();
                    aliPlayer.release();
                    aliPlayer = null;
                }
                if (playerType == 1) {
                    player.stopPlay();
                }
                break;
            case 4://直播暂停
                hint_Text.setText("主播暂时离开~");
                hint_text_content.setText("休息片刻，更多精彩马上回来");
                noAnchor.setVisibility(View.VISIBLE);
                lebSurfaceView.setVisibility(View.INVISIBLE);
                surface.setVisibility(View.INVISIBLE);
                if (fullCreen.getVisibility() == View.VISIBLE) {
                    fullCreen.setVisibility(View.INVISIBLE);
                }
                if (null != aliPlayer) {
                    // A paused live pauses AliPlayer but stops the Tencent stream, which onResume
                    // or a live event restarts.
                    aliPlayer.pause();
                }
                if (playerType == 1) {
                    player.stopPlay();
                }
                break;
        }
    }

    /**
     * A logged-out user goes to login. With a packet loaded, a user already in its user list sees
     * the detail view, and anyone else gets the grab dialog. Before any packet is loaded, a tap
     * does nothing.
     */
    private void onRedPacketClicked() {
        if (User.getInstance() == null) {
            Intent intent = new Intent(LivePortraitHaveMickActivity.this, NewLoginActivity.class);
            startActivityForResult(intent, 1);
            return;
        }
        if (null == redPacketInfo) return;
        boolean received = false;
        List<RedPacketInfo.UserBean> users = redPacketInfo.getUser();

        if (null != users && !users.isEmpty()) {
            for (RedPacketInfo.UserBean user : users) {
                // Ids are compared as primitive ints.
                if (user.getUser_id() == User.getInstance().getId()) {
                    received = true;
                    break;
                }
            }
        }
        if (received) {
            showRedPacketDetail(redPacketInfo.getId());
        } else {
            showRedPacketDialog(redPacketInfo);
        }
    }

    private void showRedPacketDetail(int rpId) {
        // Both red-packet dialogs are shown under the same fragment tag.
        RedPacketDetailDialog dialog = RedPacketDetailDialog.newInstance(rpId);
        dialog.show(getSupportFragmentManager(), "RedPacketDialog");
    }

    /**
     * Shows the grab dialog for one packet. A grab opens the detail view and records the user
     * locally as having received it, so the next tap in onRedPacketClicked goes straight to the
     * detail.
     */
    private void showRedPacketDialog(final RedPacketInfo redPacket) {
        RedPacketDialog dialog = RedPacketDialog.newInstance(redPacket, streamName);
        dialog.setListener(new RedPacketDialog.RedPacketActionListener() {
            @Override
            public void onGrab() {
                if (User.getInstance() == null) {
                    Intent intent = new Intent(LivePortraitHaveMickActivity.this, NewLoginActivity.class);
                    startActivityForResult(intent, 1);
                } else {
                    showRedPacketDetail(redPacket.getId());
                }
                //本地记录当前用户已领取
                List<RedPacketInfo.UserBean> userList = redPacketInfo.getUser();
                if (null == userList) {
                    userList = new ArrayList<>();
                }
                int id = User.getInstance().getId();
                RedPacketInfo.UserBean userBean = new RedPacketInfo.UserBean();
                userBean.setUser_id(id);
                userList.add(userBean);
                redPacketInfo.setUser(userList);
            }

            @Override
            public void onViewDetail() {
                if (User.getInstance() == null) {
                    Intent intent = new Intent(LivePortraitHaveMickActivity.this, NewLoginActivity.class);
                    startActivityForResult(intent, 1);
                    return;
                }
                showRedPacketDetail(redPacket.getId());
            }
        });
        dialog.show(getSupportFragmentManager(), "RedPacketDialog");
    }

    @BindView(R.id.luckRedPacket)
    RelativeLayout luckRedPacket;

    /**
     * Shows the luck red packet for its state: state 0 means about to start, state 1 with
     * state_end 0 means running or counting down, and state 1 with state_end 1 means ended. A null
     * packet hides the entry.
     */
    private void updateRedPacketView(final RedPacketInfo redPacket) {
        if (null == redPacket) {
            luckRedPacket.setVisibility(View.GONE);
            return;
        }
        luckRedPacket.setVisibility(View.VISIBLE);
        if (redPacket.getState() == 0) {//即将开始
            luckRedPacketStatus.setText("即将开始");
            luckRedPacket.setClickable(false);
        } else if (redPacket.getState() == 1
                && redPacket.getState_end() == 0) //进行中
        {
            // A pushed packet always counts down 10 seconds. A loaded record counts down to its
            // start time through TimeUtils.
            if (redPacketPending) {
                redPacketCountdown = 10;
            } else {
                redPacketCountdown = TimeUtils.getCountdownSeconds(redPacket.getStart());
            }
            // Only 1 to 10 seconds gets a live countdown. For example, 7 runs a 7,000 ms timer
            // that ticks once a second and makes the packet clickable when it finishes.
            if (redPacketCountdown > 0 && redPacketCountdown <= 10) {
                luckRedPacketStatus.setText(String.valueOf(redPacketCountdown));
                redPacketTimer = new CountDownTimer(redPacketCountdown * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        String time = String.valueOf((int) (millisUntilFinished / 1000));
                        luckRedPacketStatus.setText(time + " s");
                        luckRedPacket.setClickable(false);
                    }

                    @Override
                    public void onFinish() {
                        luckRedPacketStatus.setText("进行中");
                        luckRedPacket.setClickable(true);
                    }
                };
                redPacketTimer.start();
            } else if (redPacketCountdown == -1) {
                luckRedPacketStatus.setText("未开始");
                luckRedPacket.setClickable(false);
                return;
            } else {
                luckRedPacketStatus.setText("进行中");
                luckRedPacket.setClickable(true);
            }
            // Swings the icon between -15 and 15 degrees around its centre, 600 ms each way,
            // forever, until the ended state or onDestroy clears it.
            RotateAnimation rotateAnimation = new RotateAnimation(-15, 15,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(600);
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            rotateAnimation.setRepeatMode(Animation.REVERSE);
            rotateAnimation.setInterpolator(new DecelerateInterpolator());
            shakeRedPacket.startAnimation(rotateAnimation);

        } else if (redPacket.getState() == 1
                && redPacket.getState_end() == 1) //已结束
        {
            luckRedPacketStatus.setText("已结束");
            shakeRedPacket.clearAnimation();
            luckRedPacket.setClickable(true);
            // This replaces the default handler, so an ended packet always opens its detail
            // regardless of the user list.
            luckRedPacket.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showRedPacketDetail(redPacket.getId());
                }
            });
        }
    }

    @BindView(R.id.luckRedPacketStatus)
    TextView luckRedPacketStatus;
    @BindView(R.id.passwordRedPacketStatus)
    TextView passwordRedPacketStatus;
    @BindView(R.id.luckAwardStatus)
    TextView luckAwardStatus;
    @BindView(R.id.gift)
    ImageButton gift;
    @BindView(R.id.invite)
    ImageButton invite;
    @BindView(R.id.goods)
    RelativeLayout goods;
    @BindView(R.id.goods_name)
    TextView goodsName;
    @BindView(R.id.hotRange)
    TextView hotRange;
    @BindView(R.id.inviteRange)
    LinearLayout inviteRange;
    @BindView(R.id.passwordRedPacket)
    RelativeLayout passwordRedPacket;
    @BindView(R.id.luckAward)
    RelativeLayout luckAward;

    @BindView(R.id.answer)
    RelativeLayout answer;
    @BindView(R.id.answerStatus)
    TextView answerStatus;
    /**
     * Last goods list from loadGoods. The badge and the showcase card read it on the UI thread.
     */
    private LiveGoodsInfo goodsInfo;
    /**
     * Created lazily by showMikeDialog. It stays null, and link-mic status updates are skipped,
     * until the user first opens it.
     */
    private LiveMikeDialog mikeDialog;

    /**
     * Loads all goods for the room on one page (page_size Integer.MAX_VALUE) and shows the first
     * one marked in_explanation == 1 as a showcase card for 5 seconds. An empty list hides the
     * badge. A non-empty list with no explained item leaves the badge untouched. Errors and
     * failures are ignored.
     */
    private void loadGoods(final LiveRoomInfo.RoomInfoBean roomInfoBean) {
        String path = ApiConfig.goodsServer + "/v1/original_scenes/" + roomInfoBean.getId() + "/c_goods";
        Map<String, String> params = new HashMap<>();
        params.put("page", "1");
        params.put("page_size", Integer.MAX_VALUE + "");
        HttpClient.get(path, params, new HttpCallback(this) {
            @Override
            public void onResponse(Call call, String responseStr) throws IOException {
                try {
                    JSONObject jsonObject = JSON.parseObject(responseStr);
                    if (jsonObject != null) {
                        int code = jsonObject.getIntValue("code");
                        if (code == 100000) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            goodsInfo = JSON.parseObject(data.toJSONString(), LiveGoodsInfo.class);
                            if (goodsInfo != null && goodsInfo.getData().size() > 0) {
                                List<LiveGoodsInfo.DataBean> goodsBeanList = goodsInfo.getData();
                                LiveGoodsInfo.DataBean goodsBean = null;
                                for (int i = 0; i < goodsBeanList.size(); i++) {
                                    if (goodsBeanList.get(i).getIn_explanation() == 1) {
                                        goodsBean = goodsBeanList.get(i);
                                        break;
                                    }
                                }
                                if (goodsBean != null) {
                                    final LiveGoodsInfo.DataBean goodsBean2 = goodsBean;
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                goodsNumber.setVisibility(View.VISIBLE);
                                                goodsNumber.setText(goodsInfo.getData().size() + "");
                                                showingGoods.setVisibility(View.VISIBLE);//讲解中
                                                String pict_url = "";
                                                if (goodsBean2.getMerchant_goods() != null) {
                                                    pict_url = goodsBean2.getMerchant_goods().getPict_url();
                                                }
                                                if (!TextUtils.isEmpty(pict_url)) {
                                                    ImageLoader.loadImage(Uri.parse(pict_url), picture, DisplayUtils.dip2px(56), DisplayUtils.dip2px(56));
                                                }

                                                // The see button opens the product's redirect_url in
                                                // an external viewer through ACTION_VIEW.
                                                see.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        //点击查看

                                                        if (goodsBean2.getMerchant_goods() != null) {
                                                            Uri uri = Uri.parse(goodsBean2.getMerchant_goods().getRedirect_url());
                                                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                                            startActivity(intent);
                                                        }
                                                    }
                                                });
                                                if (goodsBean2.getMerchant_goods() != null) {
                                                    goodsName.setText(goodsBean2.getMerchant_goods().getGoods_name());
                                                    price.setText("￥" + goodsBean2.getMerchant_goods().getAfter_coupon_price() + "");
                                                    // Source codes 0 to 3 each get their own label. Any
                                                    // other code leaves the label as it was.
                                                    switch (goodsBean2.getMerchant_goods().getSource()) {
                                                        case 0:
                                                            source.setText("自定义");
                                                            break;
                                                        case 1:
                                                            source.setText("来自淘宝");
                                                            break;
                                                        case 2:
                                                            source.setText("来自京东");
                                                            break;
                                                        case 3:
                                                            source.setText("来自拼多多");
                                                            break;
                                                    }
                                                }
                                            } catch (Exception e) {
                                            }
                                        }
                                    });
                                    // The card hides 5000 ms after this post through the handler,
                                    // which onDestroy clears.
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                showingGoods.setVisibility(View.GONE);
                                            } catch (Exception e) {
                                            }
                                        }
                                    }, 5 * 1000);
                                }
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        goodsNumber.setVisibility(View.GONE);
                                    }
                                });
                            }
                        }
                    }
                } catch (Exception ignored) {

                }
            }

            @Override
            public void onFailure(Call call, Exception exception) {
            }
        });
    }

    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.source)
    TextView source;

    /**
     * Set only when this screen paused playing or preparing background audio. doOnBackPressed
     * reads it to resume.
     */
    private boolean pausedByService = false;

    /**
     * Opens the one-key share sheet for a web link with a title, description and cover. QQ and
     * Weibo are hidden when their clients are not valid on the device, and each platform gets its
     * own parameters. Share results are ignored.
     */
    private void showShare(String platform, final String title, final String desc, String logo, final String url) {
        final String cover = logo.startsWith("http://") ? logo.replace("http://", "https://") : logo;
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setPlatform(platform);
        if (!ShareSDK.getPlatform(QQ.NAME).isClientValid()) {
            oks.addHiddenPlatform(QQ.NAME);
        }
        if (!ShareSDK.getPlatform(SinaWeibo.NAME).isClientValid()) {
            oks.addHiddenPlatform(SinaWeibo.NAME);
        }
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // Weibo gets a single text made of title and URL joined with no separator. QQ gets
                // the link as titleUrl plus the description. The three WeChat targets share as a
                // web page, and only the chat one adds the description.
                if (SinaWeibo.NAME.equals(platform.getName())) {
                    if (!TextUtils.isEmpty(cover)) {
                        paramsToShare.setImageUrl(cover);
                    }
                    paramsToShare.setText(title + url);
                } else if (QQ.NAME.equals(platform.getName())) {
                    paramsToShare.setTitle(title);
                    if (!TextUtils.isEmpty(cover)) {
                        paramsToShare.setImageUrl(cover);
                    }
                    paramsToShare.setTitleUrl(url);
                    paramsToShare.setText(desc);
                } else if (Wechat.NAME.equals(platform.getName())) {
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                    paramsToShare.setTitle(title);
                    paramsToShare.setUrl(url);
                    if (!TextUtils.isEmpty(cover)) {
                        paramsToShare.setImageUrl(cover);
                    }
                    paramsToShare.setText(desc);
                    Log.d("ShareSDK", paramsToShare.toMap().toString());
                } else if (WechatMoments.NAME.equals(platform.getName())) {
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                    paramsToShare.setTitle(title);
                    paramsToShare.setUrl(url);
                    if (!TextUtils.isEmpty(cover)) {
                        paramsToShare.setImageUrl(cover);
                    }
                } else if (WechatFavorite.NAME.equals(platform.getName())) {
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                    paramsToShare.setTitle(title);
                    paramsToShare.setUrl(url);
                    if (!TextUtils.isEmpty(cover)) {
                        paramsToShare.setImageUrl(cover);
                    }
                }
            }
        });
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });
        oks.show(this);
    }

    /**
     * Shows the poster dialog for the given link. Its share action opens the share sheet, and its
     * save action writes the poster image to the public Pictures folder.
     */
    private void showSharePoster(final LiveRoomInfo.RoomInfoBean roomInfo, final String url) {
        final ShareLivePosterDialog shareLivePosterDialog = ShareLivePosterDialog.newInstance(roomInfo,url);
        shareLivePosterDialog.setListener(new ShareLivePosterDialog.PosterShareListener() {

            @Override
            public void onShare(String platform, LiveRoomInfo.RoomInfoBean roomInfo) {
                // The shared link is rebuilt here from the stream name and the current user id.
                // The url argument only reaches the poster dialog.
                showShare(platform, roomInfo.getName(), roomInfo.getDes(), roomInfo.getCover_url(),ApiConfig.h5Url+"/index?stream_name="+liveRoomInfo.getRoom_info().getStream_name()+"&from_url="+ApiConfig.h5Url+"/index?stream_name="+liveRoomInfo.getRoom_info().getStream_name()+"&from_user_id="+(User.getInstance()!=null?User.getInstance().getId():""));
            }

            @Override
            public void onSave(final Bitmap bitmap) {
                // Storage write permission is requested at the moment of saving. A denial shows a
                // toast and saves nothing.
                new com.tbruyelle.rxpermissions2.RxPermissions(LivePortraitHaveMickActivity.this)
                        .request(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                if (granted) {
                                    int rand = new Random().nextInt(1000);
                                    File descDir = DisplayUtils.getExternalPublicDir(Environment.DIRECTORY_PICTURES);
                                    // The file name is a timestamp followed by a random number
                                    // from 0 to 999 and .png.
                                    File desFile = new File(descDir, DisplayUtils.getTimeStamp() + rand + ".png");
                                    DisplayUtils.saveBitmap(desFile.getAbsolutePath(), bitmap);
                                    ToastUtils.show("图片保存成功");
                                    // The media scanner broadcast makes the saved file show up in
                                    // gallery apps.
                                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                    Uri uri = Uri.fromFile(desFile);
                                    intent.setData(uri);
                                    sendBroadcast(intent);
                                } else {
                                    // permission denied
                                    ToastUtils.show("未能获取相关权限，功能可能不能正常使用");
                                }
                            }
                        });


            }
        });
        shareLivePosterDialog.show(getSupportFragmentManager(), "ShareDialog");
    }
}
