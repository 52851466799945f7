/*
 * Runs the audience side of a live room. It loads the room details over HTTP, then builds the
 * tabbed pages from the room's menus, logs into the IM SDK, joins the room's chat group and starts
 * pulling the stream into the anchor view. Incoming IM texts and REST custom data drive room state
 * changes (not started, live, ended, paused), chat, gifts, red packets, adverts, viewer counts and
 * a link-mic exchange whose progress is held in linkState. The fetched roomInfo is the shared
 * state that most methods read and several message handlers update in place. Teardown runs once,
 * through releaseResources, either from onPause while finishing or from onDestroy.
 */
package com.cylario.software.live;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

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
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.ViewSkeletonScreen;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.cylario.software.MyApplication;
import com.cylario.software.R;
import com.cylario.software.activity.BaseAudioActivity;
import com.cylario.software.activity.PassPhraseActivity;
import com.cylario.software.activity.WebViewActivity;
import com.cylario.software.manager.ActivityStack;
import com.cylario.software.event.ControlEvent;
import com.cylario.software.event.EventMessage;
import com.cylario.software.customview.BannerView;
import com.cylario.software.customview.FontIconView;
import com.cylario.software.im.ImSigManager;
import com.cylario.software.dialog.ShareDialog;
import com.cylario.software.entity.BannerInfo;
import com.cylario.software.entity.C2CMessage;
import com.cylario.software.entity.ChatMessage;
import com.cylario.software.entity.IMUserSiger;
import com.cylario.software.entity.LinkMickContent;
import com.cylario.software.entity.LinkMickMsg;
import com.cylario.software.entity.LiveGiftMessageInfo;
import com.cylario.software.entity.LiveOnlineViewer;
import com.cylario.software.entity.LiveRoomInfo;
import com.cylario.software.entity.RedPacketInfo;
import com.cylario.software.entity.User;
import com.cylario.software.network.ChatRoomClient;
import com.cylario.software.network.HttpCallback;
import com.cylario.software.network.HttpClient;
import com.cylario.software.fragment.ImgTextFragment;
import com.cylario.software.fragment.ImgTextLiveFragment;
import com.cylario.software.fragment.InviteRankFragment;
import com.cylario.software.fragment.LiveChatFragment;
import com.cylario.software.liverewardgift.GiftAnimationManager;
import com.cylario.software.liverewardgift.GiftMessage;
import com.cylario.software.utils.ApiConfig;
import com.cylario.software.utils.DeviceUtils;
import com.cylario.software.utils.DisplayUtils;
import com.cylario.software.utils.ImageLoader;
import com.cylario.software.enums.LoadType;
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

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class TrtcLiveAudienceLandscapeActivity extends BaseAudioActivity implements Handler.Callback {
    /**
     * Read from the "type" intent extra in onCreate, defaulting to 4 when the extra is absent.
     */
    public int roomType;
    @BindView(R.id.subscribe)
    LinearLayout subscribe;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tabPageIndicator)
    TabLayout tabPageIndicator;
    @BindView(R.id.tv_subscribe)
    TextView tv_subscribe;
    @BindView(R.id.tv_time_subscribe)
    TextView tv_time_subscribe;
    @BindView(R.id.iv_subscribe)
    FontIconView iv_subscribe;
    @BindView(R.id.bt_subscribe)
    LinearLayout bt_subscribe;
    @BindView(R.id.llyt_link_mick)
    LinearLayout mLinkMickLlyt;
    @BindView(R.id.lebSurfaceView)
    TXCloudVideoView mVideoViewAnchor;
    @BindView(R.id.host_leave)
    FrameLayout hostLeaveLayout;
    @BindView(R.id.root)
    LinearLayout root;
    @BindView(R.id.cover)
    SimpleDraweeView liveCover;

    @BindView(R.id.live_hot_button)
    Button live_hot_button;


    /**
     * Queues and animates gift banners inside giftContainer. It is attached in onCreate and
     * released in releaseResources, and every gift path checks it for null first.
     */
    private GiftAnimationManager giftManager;

    /**
     * Used only by resubscribeChat and releaseResources, and both skip it while it is null.
     */
    private ChatRoomClient chatClient;

    @BindView(R.id.giftContainer)
    LinearLayout giftContainer;


    @BindView(R.id.host_leave_text)
    TextView noAnchorTv;

    @BindView(R.id.audit)
    TextView viewerCountTextView;


    /**
     * Replaced on every setupFragments call and null until the first one, which is why
     * setupFragments notifies it only when fragments is already non-empty.
     */
    private FragmentAdapter pagerAdapter;
    /**
     * Page fragments, in the same order as the filtered menus list. The adapter holds this very
     * list, so setupFragments clears and refills it in place.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private String streamName;

    private V2TXLivePlayer player;
    private V2TXLivePlayerObserver playerObserver;

    @BindView(R.id.homepage)
    FontIconView homepage;

    @BindView(R.id.attention)
    TextView attention;

    @BindView(R.id.host_header)
    SimpleDraweeView hostHeader;

    @BindView(R.id.share)
    FontIconView share;

    private String roomId;
    /**
     * Query string returned by the play-auth endpoint. When it is non-empty, startPlayback appends
     * it to the pull URL after a '?'.
     */
    private String playParams;

    /**
     * Room details parsed in loadRoomInfo; null until that request succeeds. IM handlers later
     * mutate it in place: state, stream state, pull URLs, audit flags, display count and the
     * expand activity URL.
     */
    private LiveRoomInfo roomInfo;
    private LiveChatFragment chatFragment;
    private ImgTextFragment imgTextFragment;
    private InviteRankFragment inviteRankFragment;
    private ImgTextLiveFragment imgTextLiveFragment;
    /**
     * Created in initLinkMickViews before the room request starts, because the IM login callback
     * calls setSelfUserId on it without a null check.
     */
    private LinkMicManager linkMickManager;

    @BindView(R.id.adverts_top)
    RelativeLayout advertsTop;
    @BindView(R.id.adverts_below)
    RelativeLayout advertsBelow;
    @BindView(R.id.player_container)
    RelativeLayout playerContainer;
    @BindView(R.id.fullCreen)
    RelativeLayout fullCreen;
    @BindView(R.id.fullCreenIcon)
    FontIconView fullCreenIcon;
    @BindView(R.id.status)
    TextView statusTextView;
    @BindView(R.id.live_hot)
    ConstraintLayout live_hot;

    private ViewSkeletonScreen skeletonScreen;
    /**
     * Signature obtained in loginIm; null before that, and buildLinkMickMessage returns an empty
     * string while it is null.
     */
    private IMUserSiger userSign;

    /**
     * Menu list from the room info. filterMenus deletes entries from it in place, so after
     * filtering it holds only in-use menus with showtype 1, 2, 11 or 14.
     */
    private List<LiveRoomInfo.RoomInfoBean.MenusBean> menus;
    /**
     * From the "verify" extra, defaulting to true. When set, a room with entry_mode 2 hands off to
     * PassPhraseActivity and this activity finishes.
     */
    private boolean verifyRequired;
    private boolean chatSubscribed = false;

    /**
     * Dispatches the bound clicks. Share and homepage do nothing until roomInfo has loaded,
     * fullscreen flips the requested orientation, the live_hot button closes the page, and
     * subscribe has no action.
     */
    @OnClick({R.id.fullCreen, R.id.subscribe, R.id.share, R.id.homepage, R.id.live_hot_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.share:
                if (roomInfo != null && roomInfo.getRoom_info() != null) {
                    // The referrer id is appended even without a logged-in user, which gives
                    // '&from_user_id=' with an empty value.
                    String shareUrl = roomInfo.getRoom_info().getH5_index() + "&from_user_id=" + (User.getInstance() == null ? "" : User.getInstance().getId());
                    showShareDialog(roomInfo.getRoom_info().getName(), roomInfo.getRoom_info().getDes(), roomInfo.getRoom_info().getCover_url(), shareUrl);

                }
                break;

            case R.id.subscribe:
                break;
            case R.id.fullCreen:
                toggleOrientation();
                break;
            case R.id.homepage:
                if (roomInfo == null || roomInfo.getRoom_info() == null) {
                    break;
                }
                int anchor_id = roomInfo.getRoom_info().getAnchor_id();
                int merchant_id = roomInfo.getRoom_info().getMerchant_id();
                // Opens the anchor detail web page with the stream name and the anchor and
                // merchant ids from roomInfo, then finishes this activity, so the viewer leaves
                // the room.
                WebViewActivity.start(this, ApiConfig.h5Url + "/anchor-detail?stream_name=" + streamName + "&anchor_id=" + anchor_id + "&merchant_id=" + merchant_id);
                finish();
                break;
            case R.id.live_hot_button:
                finish();
                break;
        }
    }

    /**
     * Set by filterMenus when an in-use menu has showtype 6, 14 or 8 respectively. filterMenus
     * only ever sets them to true, while updateMenuFlags can also clear hasAdverts.
     */
    public boolean hasCameraMenu = false;
    public boolean hasRankMenu = false;
    public boolean hasAdverts = false;

    /**
     * Reports a share to the statistics endpoint with fixed source_type and type values; user_id
     * is sent only when a user is logged in. The response and any failure are only logged, so a
     * failed report never reaches the viewer.
     */
    public void shareStatistics(final String channel, final String share_id, final String shardUrl) {
        String url = ApiConfig.serverUrl + ApiConfig.shareStatistics;
        Map<String, String> params = new HashMap<>();
        if (User.getInstance() != null) {
            params.put("user_id", String.valueOf(User.getInstance().getId()));
        }
        params.put("channel", channel);
        params.put("post_id", share_id);
        params.put("source_type", "3");
        params.put("type", "1");
        params.put("shard_url", shardUrl);
        HttpClient.post(url, params, new HttpCallback(this) {
            @Override
            public void onResponse(final Call call, String response) throws IOException {
                Log.i("test", response);
            }

            @Override
            public void onFailure(Call call, Exception exception) {
                Log.i("test", exception.toString());
            }
        });
    }


    private void showShare(String channel, String title, String text, final String imageUrl, final String url) {
        String url1 = imageUrl;
        if (imageUrl.startsWith("http://")) {
            url1 = imageUrl.replace("http://", "https://");
        }
        final String imagUrl = url1;
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        oks.setPlatform(channel);

        // QQ and Weibo are hidden from the share panel when their client apps are not valid on the
        // device.
        if (!ShareSDK.getPlatform(QQ.NAME).isClientValid()) {
            oks.addHiddenPlatform(QQ.NAME);
        }
        if (!ShareSDK.getPlatform(SinaWeibo.NAME).isClientValid()) {
            oks.addHiddenPlatform(SinaWeibo.NAME);
        }
        // Fills the share fields per platform and picks the statistics channel code: '2' for
        // Weibo, '3' for QQ, and '1' for the three WeChat targets and for anything else. Weibo
        // gets the title and link joined into its text, and the WeChat targets share as a web
        // page.
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                String shareChannel = "";
                if (SinaWeibo.NAME.equals(platform.getName())) {
                    shareChannel = "2";
                    if (!TextUtils.isEmpty(imagUrl)) {
                        //设置分享图片
                        paramsToShare.setImageUrl(imagUrl);
                    }
                    paramsToShare.setText(title + url);

                } else if (QQ.NAME.equals(platform.getName())) {
                    shareChannel = "3";
                    paramsToShare.setTitle(title);
                    if (!TextUtils.isEmpty(imagUrl)) {
                        //设置分享图片
                        paramsToShare.setImageUrl(imagUrl);
                    }
                    paramsToShare.setTitleUrl(url);
                    paramsToShare.setText(text);
                } else if (Wechat.NAME.equals(platform.getName())) {
                    shareChannel = "1";
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                    paramsToShare.setTitle(title);
                    paramsToShare.setUrl(url);
                    if (!TextUtils.isEmpty(imagUrl)) {
                        paramsToShare.setImageUrl(imagUrl);
                    }
                    paramsToShare.setText(text);
                    Log.d("ShareSDK", paramsToShare.toMap().toString());
                } else if (WechatMoments.NAME.equals(platform.getName())) {
                    shareChannel = "1";
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                    paramsToShare.setTitle(title);
                    paramsToShare.setUrl(url);
                    if (!TextUtils.isEmpty(imagUrl)) {
                        paramsToShare.setImageUrl(imagUrl);
                    }
                } else if (WechatFavorite.NAME.equals(platform.getName())) {
                    shareChannel = "1";
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                    paramsToShare.setTitle(title);
                    paramsToShare.setUrl(url);
                    if (!TextUtils.isEmpty(imagUrl)) {
                        paramsToShare.setImageUrl(imagUrl);
                    }
                } else {
                    shareChannel = "1";
                }
                // The statistics report is sent while the share content is being prepared, before
                // the platform reports success or cancel. It reads roomInfo.getRoom_info(), which
                // the share click has already checked for null.
                shareStatistics(shareChannel, roomInfo.getRoom_info().getId() + "", url);
            }
        });

        // All three result callbacks are empty, so completion, errors and cancels are not acted
        // on.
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
     * Shows the platform picker with extra options hidden. Choosing a platform passes its channel
     * name, together with the title, text, image and link captured here, on to showShare.
     */
    private void showShareDialog(String title, String content, String imgUrl, final String targetUrl) {
        ShareDialog dialogFragment = ShareDialog.newInstance(false, false);

        dialogFragment.setExtraOptionsVisible(false);
        dialogFragment.setShareListener(new ShareDialog.ShareDialogListener() {
            @Override
            public void onPlatformSelected(String channel) {
                showShare(channel, title, content, imgUrl, targetUrl);
            }
        });
        dialogFragment.show(getSupportFragmentManager(), "ShareDialog");
    }


    /**
     * Sets up the window, theme and bindings, shows a skeleton over root, reads the intent extras
     * and starts the room request. The theme is applied before super.onCreate so that the views
     * inflated afterwards use it. initLinkMickViews must run before loadRoomInfo, because the
     * request's callback chain reaches loginIm, which uses linkMickManager. The skeleton stays
     * until loadRoomInfo hides it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setTheme(MyApplication.getInstance().getThemeId());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trtc_live_landscape);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
                .init();
        // Registered here and unregistered once, in releaseResources.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);

        {
            // A shimmering placeholder layout is drawn over root, sweeping at a 20 degree angle
            // over 3000 ms.
            ViewSkeletonScreen.Builder builder = Skeleton.bind(root);
            builder.load(R.layout.skeleton_video_detail);
            builder.shimmer(true);
            builder.angle(20);
            builder.duration(3000);
            builder.color(R.color.shimmer_color);
            skeletonScreen = builder.show();
        }

        // Missing extras fall back to verification on and type 4; streamName and roomId have no
        // defaults.
        this.verifyRequired = getIntent().getBooleanExtra("verify", true);
        this.streamName = getIntent().getStringExtra("streamName");
        this.roomId = getIntent().getStringExtra("roomId");
        this.roomType = getIntent().getIntExtra("type", 4);
        hostLeaveLayout.setVisibility(View.GONE);
        giftManager = new GiftAnimationManager(this);
        giftManager.attach(giftContainer);
        initLinkMickViews();

        loadRoomInfo(streamName, roomId);
        ActivityStack.getInstance().addActivity(this);
    }

    /**
     * Matches the "FullCreen" control event but takes no action on it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(ControlEvent controlEvent) {
        if (controlEvent.getEventName().equals("FullCreen")) {


        }
    }

    /**
     * Handles two app-wide events on the main thread. "modifyMenu" reruns filterMenus on the
     * current menus, and "showGift" adds a gift banner from the event's JSON payload. Because the
     * subscriber already runs on the main thread, runOnUiThread executes the gift block at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(EventMessage eventMessage) {
        if (eventMessage.getEventName().equals("modifyMenu")) {
            filterMenus();
        } else if (eventMessage.getEventName().equals("showGift")) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The payload supplies nick_name, prop_name, amount and prop_icon_url, with
                    // userLog taken from the event data; a null parse result is skipped.
                    JSONObject msg = JSON.parseObject(eventMessage.getData().getMsg());
                    if(msg != null) {
                        {
                            String nickName = msg.getString("nick_name");
                            String giftName = msg.getString("prop_name");
                            String userLog = eventMessage.getData().getUserLog();
                            int giftCount = msg.getInteger("amount");
                            String giftIconUrl = msg.getString("prop_icon_url");
                            if (giftManager != null) {
                                giftManager.addGift(new GiftMessage(nickName, userLog, giftCount, giftName, giftIconUrl));
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * 退出im聊天室
     */
    public void leaveImGroups() {
        // Both IM listeners are detached first, so no further message reaches the activity during
        // teardown. The quit and logout calls run only when the matching flag was set by a
        // successful join or login, and each flag is cleared only in its own success callback.
        if (simpleMsgListener != null) {
            V2TIMManager.getInstance().removeSimpleMsgListener(simpleMsgListener);
        }

        if (groupListener != null) {
            V2TIMManager.getInstance().removeGroupListener(groupListener);
        }

        if(groupJoined) {
            if (roomInfo != null && roomInfo.getRoom_info() != null) {
                V2TIMManager.getInstance().quitGroup(roomInfo.getRoom_info().getIm_id_chat(),
                        new V2TIMCallback() {
                            @Override
                            public void onSuccess() {
                                groupJoined = false;
                                Log.d("BaseAudioActivity",
                                        "onSuccess: im用户退出群组" + roomInfo.getRoom_info().getIm_id_chat());
                            }

                            @Override
                            public void onError(int i, String s) {

                            }
                        });
            }
        }

        if(loggedIn) {
            V2TIMManager.getInstance().logout(new V2TIMCallback() {
                @Override
                public void onSuccess() {
                    loggedIn = false;
                    Log.d("BaseAudioActivity", "onSuccess: im用户登出");
                }

                @Override
                public void onError(int i, String s) {

                }
            });
        }

        // A viewer still waiting for the anchor to answer a link request sends link signal 11 to
        // the room group.
        if(waitingLink){
            sendLinkMickSignal(11);
        }
    }

    /**
     * The listener is created and added only once; later joins reuse it. REST custom data arriving
     * for any group is turned into a string and routed to handleChatEvent.
     */
    public void registerGroupListener() {
        if (groupListener != null) {
            return;
        }
        groupListener = new V2TIMGroupListener() {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onReceiveRESTCustomData(String groupID, byte[] customData) {
                super.onReceiveRESTCustomData(groupID, customData);
                String content = new String(customData);
                Log.d("BaseAudioActivity", "onReceiveRESTCustomData: " + content);
                TrtcLiveAudienceLandscapeActivity.this.handleChatEvent(content);
            }
        };
        V2TIMManager.getInstance().addGroupListener(groupListener);
    }


    /**
     * Returns the shared room details, or null before loadRoomInfo has succeeded.
     */
    public LiveRoomInfo getRoomInfo() {
        return roomInfo;
    }

    /**
     * Link-related toast; cancelToastAndTimer cancels and clears it when it is set.
     */
    private Toast toast;

    /**
     * Subscribes again to the room's common chat topic, built as 'room.chat.common.' plus roomId,
     * only when a chat client exists and chatSubscribed is true.
     */
    public void resubscribeChat() {
        if (chatClient != null && chatSubscribed) {
            chatClient.subscribe("room.chat.common." + roomId);
        }
    }

    /**
     * Reapplies the player layout whenever the activity receives a configuration change, such as
     * the one caused by toggleOrientation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updatePlayerViewMode();
    }

    /**
     * Sizes the player for the current orientation. In portrait the container is full width with a
     * 16:9 height, so a 1080 px wide screen gives (int)(9 × 1080 / 16) = 607 px; fullscreen is
     * cleared and window fitting is kept. In landscape the container fills its parent and window
     * fitting is turned off. The icon text switches between the enter-fullscreen and
     * exit-fullscreen strings.
     */
    private void updatePlayerViewMode() {
        Configuration configuration = getResources().getConfiguration();
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            LinearLayout.LayoutParams layoutParams = ((LinearLayout.LayoutParams) playerContainer.getLayoutParams());
            layoutParams.height = (int) (9.f * ScreenUtils.getWidth(this) / 16.f);
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            playerContainer.setLayoutParams(layoutParams);
            fullCreenIcon.setText(R.string.full_screen);
            ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true).init();
        } else if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LinearLayout.LayoutParams layoutParams = ((LinearLayout.LayoutParams) playerContainer.getLayoutParams());
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            playerContainer.setLayoutParams(layoutParams);
            fullCreenIcon.setText(R.string.full_screen_cancel);
            ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(false).init();
        }
    }

    /**
     * Stops pulling while the activity is not visible; onResume calls startPlayback to pull again.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (player != null) {
            player.stopPlay();
        }
    }

    /**
     * Second teardown path; releaseResources returns at once if onPause already ran it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    /**
     * Releases early when the activity is finishing, so IM and link teardown start before
     * onDestroy; a plain pause keeps everything running.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (isFinishing()) {
            releaseResources();
        }
    }

    /**
     * Stops the stream before the default back handling finishes the activity.
     */
    @Override
    public void onBackPressed() {
        if (player != null) {
            player.stopPlay();
        }
        super.onBackPressed();
    }

    /**
     * Set at the end of releaseResources so that the teardown runs at most once.
     */
    private boolean released = false;

    /**
     * Tears everything down in this order: the timer and all handler callbacks (this ends the
     * per-second countdown, any pending link timeout and the delayed menu update), the chat
     * client, the player, the gift animations, the EventBus registration, the IM session and any
     * link-mic session. endLinkMick exits the link only when linkState is 2, but it always
     * releases the link manager.
     */
    private void releaseResources() {
        if (released) {
            return;
        }
        heartbeatTimer.cancel();
        handler.removeCallbacksAndMessages(null);
        if (chatClient != null) {
            chatClient.release();
        }
        if (player != null) {
            player.stopPlay();
        }
        if (giftManager != null) {
            giftManager.release();
        }
        EventBus.getDefault().unregister(this);
        leaveImGroups();
        endLinkMick();
        released = true;
    }

    /**
     * Reapplies the layout and tries to pull; startPlayback does nothing before roomInfo has
     * loaded or when no player was created.
     */
    @Override
    protected void onResume() {
        super.onResume();
        updatePlayerViewMode();
        startPlayback();
    }

    /**
     * Created together with the activity on the main thread, so everything posted to it runs on
     * the main thread.
     */
    private Handler handler = new Handler();
    private Timer heartbeatTimer = new Timer();

    /**
     * Requests play authorisation for the room. On a response, it starts playback if the room is
     * in state 2 with stream_state 1. Only code 100000 stores the returned data in playParams. On
     * any other code or a parse error, playback is still attempted with whatever playParams held
     * before, so the pull URL may go out without the extra query. A network failure is only logged
     * and nothing plays.
     */
    private void fetchPlayUrl() {
        String url = ApiConfig.serverUrl + ApiConfig.playAuthPath;
        Map<String, String> params = new HashMap<>();
        params.put("room_id", "" + roomId);
        params.put("type", "play");
        HttpClient.get(url, params, new HttpCallback(this) {
            @Override
            public void onResponse(final Call call, String response) throws IOException {
                try {
                    JSONObject jsonObject = JSON.parseObject(response);

                    if (jsonObject != null && jsonObject.getIntValue("code") == 100000) {
                        String playParams = jsonObject.getString("data");
                        TrtcLiveAudienceLandscapeActivity.this.playParams = playParams;
                        TrtcLiveAudienceLandscapeActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (roomInfo.getRoom_info().getState() == 2 && roomInfo.getRoom_info().getStream_state() == 1) {

                                        startPlayback();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else {
                        if (roomInfo.getRoom_info().getState() == 2 && roomInfo.getRoom_info().getStream_state() == 1) {
                            startPlayback();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (roomInfo.getRoom_info().getState() == 2 && roomInfo.getRoom_info().getStream_state() == 1) {
                        startPlayback();
                    }
                }

            }

            @Override
            public void onFailure(Call call, Exception exception) {
                Log.e("test", exception.toString());
            }
        });
    }


    /**
     * Shows the time left until estimate_play_time, parsed as 'yyyy-MM-dd HH:mm:ss' in the device
     * time zone. The difference in ms is split into days, hours, minutes and seconds, each padded
     * to two digits. For example, 90061000 ms is 1 day, 1 h, 1 min and 1 s, shown as '
     * 01天01时01分01秒'. Once the start time has passed (difference ≤ 0), the text is left as it was;
     * a parse failure is only logged.
     */
    @SuppressLint("SetTextI18n")
    private void updateCountdown() {
        long diff;
        long days;
        long hours;
        long minutes;
        long seconds;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            //当前系统时间
            Date curDate = new Date(System.currentTimeMillis());
            //预计开播时间
            Date endDate = sdf.parse(roomInfo.getRoom_info().getEstimate_play_time());

            diff = endDate.getTime() - curDate.getTime();

            if (diff <= 0) {
                return;
            }

            days = diff / (1000 * 60 * 60 * 24);
            hours = (diff - (days * (1000 * 60 * 60 * 24))) / (1000 * 60 * 60);
            minutes = (diff - (days * (1000 * 60 * 60 * 24)) - (hours * (1000 * 60 * 60))) / (1000 * 60);
            seconds = (diff - (days * (1000 * 60 * 60 * 24)) - (hours * (1000 * 60 * 60)) - (minutes * (1000 * 60))) / 1000;

            String hoursText = (hours < 10) ? "0" + hours : String.valueOf(hours);
            String minutesText = (minutes < 10) ? "0" + minutes : String.valueOf(minutes);
            String secondsText = (seconds < 10) ? "0" + seconds : String.valueOf(seconds);
            String daysText = (days < 10) ? "0" + days : String.valueOf(days);

            //更新时间
            tv_time_subscribe.setText(" " + daysText + "天" + hoursText + "时" + minutesText + "分" + secondsText + "秒");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pager adapter over the activity's own menus and fragments lists (the same instances), so
     * position i must give both the tab title from menus and the page from fragments.
     * setupFragments keeps this true by creating exactly one fragment for each in-use menu with
     * showtype 1, 2, 11 or 14, which is all that filterMenus leaves. Returning POSITION_NONE makes
     * the pager treat every page as changed on notifyDataSetChanged, so the pages are rebuilt
     * after the list is refilled.
     */
    public class FragmentAdapter extends FragmentStatePagerAdapter {
        private List<LiveRoomInfo.RoomInfoBean.MenusBean> menus;
        private List<Fragment> fragments;

        public FragmentAdapter(FragmentManager fm, List<LiveRoomInfo.RoomInfoBean.MenusBean> menus, List<Fragment> fragments) {
            super(fm);
            this.menus = menus;
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @NotNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return menus.get(position).getMenu_name();
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    /**
     * Gets an IM user signature using the room's play_users server token, or an empty token when
     * it is absent. On success it starts the interact manager, records the user id for link-mic
     * targeting, initialises IM with the returned app id and logs in. A successful login sets
     * loggedIn and registers the message listeners, which in turn join the chat group. A signature
     * failure or login error ends the chain, leaving the viewer without chat or link-mic.
     */
    private void loginIm() {
        String playToken = "";
        if (roomInfo != null) {
            LiveRoomInfo.PlayUsers playUsers = roomInfo.play_users;
            if (playUsers != null) {
                playToken = playUsers.serverToken;
            }
        }
        ImSigManager.getInstance().requestUserSig(this, playToken , new ImSigManager.ImSigCallback() {

            @Override
            public void onFailure() {
            }

            @Override
            public void onSuccess(IMUserSiger userSiger) {
                userSign = userSiger;
                // A success callback with a null signature stops here, so the session is never
                // initialised.
                if (userSign == null) {
                    return;
                }
                initInteractManager();
                selfUserId =  userSign.getUser_id();
                linkMickManager.setSelfUserId(selfUserId);
                // The app id arrives as a string and must parse as an int.
                MyApplication.initIm(TrtcLiveAudienceLandscapeActivity.this, Integer.parseInt(userSign.getIm_app_id()));
                V2TIMManager.getInstance().login(userSign.getUser_id(), userSign.getSign(), new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                        loggedIn = true;
                        registerMessageListeners();

                    }

                    @Override
                    public void onError(int i, String s) {
                        Log.d("BaseAudioActivity",
                                "onError: " + i + " msg: " + s + "当前用户的登录状态：" + V2TIMManager.getInstance().getLoginStatus());
                    }
                });
            }
        });
    }


    /**
     * Listeners and session flags shared by login, join and leaveImGroups; the flags tell
     * leaveImGroups which IM steps actually happened and need undoing.
     */
    private V2TIMSimpleMsgListener simpleMsgListener;
    private V2TIMGroupListener groupListener;

    private boolean groupJoined = false;
    private boolean loggedIn = false;

    /**
     * Adds the simple message listener once, routing one-to-one texts to handleC2CMessage and
     * group texts to handleGroupMessage. It then joins the chat group only when the room state is
     * 2 or 4. For a room in state 1, the group is joined later, when the start message arrives in
     * handleC2CMessage.
     */
    private void registerMessageListeners() {
        if (simpleMsgListener == null) {
            simpleMsgListener = new V2TIMSimpleMsgListener() {
                @Override
                public void onRecvC2CTextMessage(String msgID, V2TIMUserInfo sender, String text) {
                    super.onRecvC2CTextMessage(msgID, sender, text);
                    Log.i("BaseAudioActivity", "onRecvC2CTextMessage---" + text);
                    TrtcLiveAudienceLandscapeActivity.this.handleC2CMessage(text);
                }

                @Override
                public void onRecvGroupTextMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, String text) {
                    super.onRecvGroupTextMessage(msgID, groupID, sender, text);
                    Log.i("BaseAudioActivity", "onRecvGroupTextMessage---" + text);
                    TrtcLiveAudienceLandscapeActivity.this.handleGroupMessage(text);
                }
            };
            V2TIMManager.getInstance().addSimpleMsgListener(simpleMsgListener);
        }
        LiveRoomInfo.RoomInfoBean roomInfoBean = roomInfo.getRoom_info();
        if (roomInfoBean.getState() == 2 || roomInfoBean.getState() == 4) {

            joinImGroup(roomInfoBean.getIm_id_chat());
        }
    }


    /**
     * IM user id from the signature. Link-mic camera and mic messages compare their targetUserId
     * with it to decide whether to show a toast.
     */
    private String selfUserId = "";

    /**
     * Parses one-to-one IM texts; anything empty or not starting with '{' is dropped. A
     * messageType of 19 carries a link-mic message as a JSON string in msg; one that cannot be
     * parsed becomes null, and handleLinkMickMsg ignores it. Without messageType, the nested msg
     * object is read as a C2CMessage.Msg, and its text decides between starting and closing the
     * room. Every error is caught and logged.
     */
    private void handleC2CMessage(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (!text.startsWith("{")) {
            return;
        }
        try {
            JSONObject messageInfo = JSON.parseObject(text);
            if (messageInfo.containsKey("messageType")) {
                int messageType = messageInfo.getIntValue("messageType");
                if (messageType == 19) {
                    String msg = messageInfo.getString("msg");
                    LinkMickMsg linkMickMsg = null;
                    try {
                        linkMickMsg = GsonUtils.fromJson(msg, LinkMickMsg.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    TrtcLiveAudienceLandscapeActivity.this.handleLinkMickMsg(linkMickMsg);
                }
            } else if (messageInfo.containsKey("msg")) {
                JSONObject msg = messageInfo.getJSONObject("msg");
                C2CMessage.Msg msg1 = JSON.parseObject(msg.toJSONString(), C2CMessage.Msg.class);
                // The start message is applied only while the room is in state 1. The room's
                // fields, including state, stream state and pull URLs, are copied from the message
                // before updateRoomState(2) redraws the view, and then the chat group named in the
                // message is joined. A repeated start message while already live is ignored.
                if (msg1.getMsg().equals("开启直播间") && roomInfo.getRoom_info().getState() == 1) {
                    LiveRoomInfo.RoomInfoBean roomInfoBean = roomInfo.getRoom_info();
                    roomInfoBean.setState(msg1.getRoom().getState());
                    roomInfoBean.setStream_state(msg1.getRoom().getStream_state());
                    roomInfoBean.setStream_name(msg1.getRoom().getStream_name());
                    roomInfoBean.setRts_pull_url(msg1.getRoom().getRts_pull_url());
                    roomInfoBean.setIm_id_chat(msg1.getRoom().getIm_id_chat());
                    roomInfoBean.setName(msg1.getRoom().getName());
                    roomInfoBean.setDes((String) msg1.getRoom().getDes());
                    roomInfoBean.setCover_url(msg1.getRoom().getCover_url());
                    roomInfoBean.setLive_driver(msg1.getRoom().getLive_driver());
                    roomInfoBean.setIs_rtslive(msg1.getRoom().getIs_rtslive());
                    roomInfoBean.setRts_push_url(msg1.getRoom().getRts_push_url());
                    roomInfoBean.setPull_url(msg1.getRoom().getPull_url());
                    roomInfoBean.setPush_url(msg1.getRoom().getPush_url());
                    roomInfoBean.setRtmpPlayUrl(msg1.getRoom().getRtmpPlayUrl());
                    roomInfoBean.setFlvPlayUrl(msg1.getRoom().getFlvPlayUrl());
                    roomInfoBean.setHLSPlayUrl(msg1.getRoom().getHLSPlayUrl());
                    roomInfoBean.setUsing_url(msg1.getRoom().getUsing_url());
                    updateRoomState(2);
                    joinImGroup(msg1.getRoom().getIm_id_chat());
                    Log.d("BaseAudioActivity", "onRecvC2CTextMessage: " + msg1.getMsg());

                } else if (msg1.getMsg().equals("关闭直播间")) {
                    // The close message is honoured in any state and switches the view to the
                    // ended state.
                    updateRoomState(3);
                    Log.d("BaseAudioActivity", "onRecvC2CTextMessage: " + msg1.getMsg());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Requested-orientation flag flipped by toggleOrientation; it starts false, so the first
     * toggle requests landscape.
     */
    private boolean landscape = false;

    private void toggleOrientation() {
        landscape = !landscape;
        if (landscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }


    /**
     * Each observer override only forwards to the base implementation, so errors and warnings from
     * the player are not acted on here.
     */
    private void initPlayerObserver() {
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
            public void onWarning(V2TXLivePlayer player, int warningCode, String warningMsg, Bundle extraInfo) {
                super.onWarning(player, warningCode, warningMsg, extraInfo);
            }
        };

    }

    /**
     * Creates the pull player, wires up the observer and renders into the anchor view in fill
     * mode. It is called only when the room's live_driver is 'tencent' and is_rtslive is 2;
     * otherwise player stays null and every playback path skips it.
     */
    private void createPlayer() {
        player = new V2TXLivePlayerImpl(this);
        initPlayerObserver();
        player.setObserver(playerObserver);
        player.setRenderView(mVideoViewAnchor);
        player.setRenderFillMode(V2TXLiveDef.V2TXLiveFillMode.V2TXLiveFillModeFill);
    }

    private void initViewsPlaceholder() {
    }

    /**
     * Link-mic state. linkUserId is the anchor's IM id from the accept message and is the target
     * of connection checks. waitingLink is true from the received-request message until the accept
     * or reject. linkCount goes up when a link starts and down on kick, stop, cancel and
     * endLinkMick.
     */
    private String linkUserId;
    private boolean linkMickActive;
    private boolean waitingLink;
    private int linkCount = 0;
    private Timer tipTimer;

    /**
     * Clears link tips and tells the chat page that linking is off, without touching linkState or
     * the link manager.
     */
    private void resetLinkState() {
        cancelToastAndTimer();
        if (chatFragment != null) {
            chatFragment.setLinkMicking(false);
        }
    }

    /**
     * 0 when no link is in progress, 1 after the anchor acknowledges the request (message type 5),
     * and 2 once the anchor accepts it (type 2). exitLinkMick and a reject put it back to 0, and
     * most link actions run only at 2.
     */
    private int linkState = 0;
    /**
     * Shared between the 30 s timer in sendLinkRequest and the type 13 reply, so only the first of
     * the two decides whether the link ends.
     */
    private boolean linkTimeoutHandled = false;

    /**
     * Runs a connection check with the anchor: it arms a 30000 ms timeout, then sends a type 12
     * link message to linkUserId. If a type 13 reply arrives first, handleLinkMickMsg sets
     * linkTimeoutHandled and the timeout does nothing. If no reply arrives within 30 s, the
     * timeout exits the link and resumes the stream. Nothing happens while linkUserId is empty.
     */
    private void sendLinkRequest() {
        if (TextUtils.isEmpty(linkUserId)) {
            return;
        }
        linkTimeoutHandled = false;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!linkTimeoutHandled) {
                    exitLinkMick(true);
                }
                linkTimeoutHandled = true;
            }
        }, 30000);

        // Built after the timer is armed; if userSign is null, the message is an empty string.
        String message = buildLinkMickMessage(12);
        V2TIMManager.getInstance().sendC2CTextMessage(message, linkUserId, new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {

            }

            @Override
            public void onError(int i, String s) {

            }
        });
    }

    /**
     * Full link teardown used by releaseResources: it exits without resuming playback, releases
     * the link manager and clears tips.
     */
    private void endLinkMick() {
        exitLinkMick(false);
        hideLinkMick();
        linkCount--;
        cancelToastAndTimer();
    }

    private void hideLinkMick() {
        if (linkMickManager != null) {
            linkMickManager.release();
        }
    }


    /**
     * Cancels and nulls both the toast and the tip timer, so a second call does nothing.
     */
    private void cancelToastAndTimer() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        if (tipTimer != null) {
            tipTimer.cancel();
            tipTimer = null;
        }
    }


    /**
     * Rebuilds the pager from menus. Every page gets the same Bundle with streamName, roomId and
     * the serialised roomInfo. Showtype 1 creates the chat page, 2 the image-text page, 14 the
     * invite rank page and 11 the image-text live page. Each creation replaces the matching field,
     * so handlers talk to the latest instance. With more than 5 menus the tabs scroll; otherwise
     * they share the width. An empty or null list hides the pager and tabs.
     */
    private void setupFragments() {
        try {
            if (menus != null && menus.size() > 0) {
                viewPager.setVisibility(View.VISIBLE);
                tabPageIndicator.setVisibility(View.VISIBLE);

                Bundle bundle = new Bundle();
                bundle.putString("streamName", streamName);
                bundle.putString("roomId", roomId);
                bundle.putSerializable("LiveRoomInfo", roomInfo);
                // Clearing and notifying the existing adapter first lets it drop its pages before
                // a new adapter takes over the refilled list. On the first call pagerAdapter is
                // still null but fragments is empty, so this step is skipped.
                if (fragments.size() > 0) {
                    fragments.clear();
                    pagerAdapter.notifyDataSetChanged();
                }
                for (int i = 0; i < menus.size(); i++) {
                    if (menus.get(i).getShowtype() == 1) {
                        chatFragment = new LiveChatFragment();
                        chatFragment.setArguments(bundle);
                        fragments.add(chatFragment);
                    } else if (menus.get(i).getShowtype() == 2) {
                        imgTextFragment = new ImgTextFragment();
                        imgTextFragment.setArguments(bundle);
                        fragments.add(imgTextFragment);
                    } else if (menus.get(i).getShowtype() == 14) {

                        inviteRankFragment = new InviteRankFragment();
                        inviteRankFragment.setArguments(bundle);
                        fragments.add(inviteRankFragment);
                    } else if (menus.get(i).getShowtype() == 11) {
                        imgTextLiveFragment = new ImgTextLiveFragment();
                        imgTextLiveFragment.setArguments(bundle);
                        fragments.add(imgTextLiveFragment);
                    }
                }
                pagerAdapter = new FragmentAdapter(getSupportFragmentManager(), menus, fragments);
                viewPager.setAdapter(pagerAdapter);
                tabPageIndicator.setupWithViewPager(viewPager, true);
                // Keeps up to 20 pages on each side alive, so switching tabs does not recreate
                // them.
                viewPager.setOffscreenPageLimit(20);
                if (menus.size() > 5) {
                    tabPageIndicator.setTabMode(TabLayout.MODE_SCROLLABLE);
                } else {
                    tabPageIndicator.setTabMode(TabLayout.MODE_FIXED);
                }
            } else {
                viewPager.setVisibility(View.INVISIBLE);
                tabPageIndicator.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private boolean advertsOnTop = false;

    /**
     * Turns advert entries into banner items and shows them when hasAdverts is set and the list is
     * non-empty; otherwise both advert slots are hidden. Each entry overwrites advertsOnTop, so
     * only the last entry's show_position counts: 2 puts the banner in the top slot, and anything
     * else puts it below. The banner height is screen width / 5.36, so a 1080 px screen gives 201
     * px. Clicking an item opens its url through DisplayUtils.openUrl.
     */
    private void handleAdverts(List<LiveRoomInfo.RoomInfoBean.AdvertisesBean> adverts) {
        if ((adverts != null) && !adverts.isEmpty() && hasAdverts) {
            List<BannerInfo> bannerInfos = new ArrayList<>();
            for (int i = 0, size = adverts.size(); i < size; i++) {
                BannerInfo bannerInfo = new BannerInfo();
                LiveRoomInfo.RoomInfoBean.AdvertisesBean advertise = adverts.get(i);
                bannerInfo.setLogo(advertise.getPic_url());
                bannerInfo.setUrl(advertise.getUrl());
                bannerInfos.add(bannerInfo);
                if (advertise.getShow_position() != null && advertise.getShow_position() == 2) {
                    advertsOnTop = true;
                } else {
                    advertsOnTop = false;
                }
            }
            BannerView bannerView = new BannerView(this);
            int height = (int) (DisplayUtils.getScreenWidth() / 5.36);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    height);
            if (advertsOnTop) {
                advertsTop.addView(bannerView, layoutParams);
            } else {
                advertsBelow.addView(bannerView, layoutParams);
            }
            bannerView.setData(bannerInfos);
            bannerView.setOnItemClickListener(new BannerView.OnItemClickListener() {
                @Override
                public void onClick(View view) {
                    BannerInfo bannerInfo = (BannerInfo) view.getTag();
                    String url = bannerInfo.getUrl();
                    String title = bannerInfo.getTitle();
                    String logo = bannerInfo.getLogo();
                    DisplayUtils.openUrl(TrtcLiveAudienceLandscapeActivity.this, url, title, logo);
                }
            });

            updateAdvertVisibility();
        }else{
            advertsTop.setVisibility(View.GONE);
            advertsBelow.setVisibility(View.GONE);
        }
    }

    /**
     * Shows exactly one advert slot when hasAdverts is set, chosen by advertsOnTop, and hides both
     * otherwise.
     */
    private void updateAdvertVisibility() {
        if (!hasAdverts) {
            advertsTop.setVisibility(View.GONE);
            advertsBelow.setVisibility(View.GONE);
        } else {
            advertsTop.setVisibility(advertsOnTop ? View.VISIBLE : View.GONE);
            advertsBelow.setVisibility(advertsOnTop ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Collects the nine remote video views and three row containers from the link layout and hands
     * them to a new LinkMicManager. The listener tracks whether this viewer is speaking. On each
     * connection check from the manager, it sends a request to the anchor only while linkState is
     * 2. Stream add and remove events are ignored.
     */
    private void initLinkMickViews() {
        initViewsPlaceholder();
        List<TCVideoView> mRemoteViewList = new ArrayList<>();
        mRemoteViewList.add((TCVideoView) mLinkMickLlyt.findViewById(R.id.tx_videoview1));
        mRemoteViewList.add((TCVideoView) mLinkMickLlyt.findViewById(R.id.tx_videoview2));
        mRemoteViewList.add((TCVideoView) mLinkMickLlyt.findViewById(R.id.tx_videoview3));
        mRemoteViewList.add((TCVideoView) mLinkMickLlyt.findViewById(R.id.tx_videoview4));
        mRemoteViewList.add((TCVideoView) mLinkMickLlyt.findViewById(R.id.tx_videoview5));
        mRemoteViewList.add((TCVideoView) mLinkMickLlyt.findViewById(R.id.tx_videoview6));
        mRemoteViewList.add((TCVideoView) mLinkMickLlyt.findViewById(R.id.tx_videoview7));
        mRemoteViewList.add((TCVideoView) mLinkMickLlyt.findViewById(R.id.tx_videoview8));
        mRemoteViewList.add((TCVideoView) mLinkMickLlyt.findViewById(R.id.tx_videoview9));

        List<LinearLayout> mRemoteContainerList = new ArrayList<LinearLayout>();
        mRemoteContainerList.add((LinearLayout) mLinkMickLlyt.findViewById(R.id.llyt_vt1));
        mRemoteContainerList.add((LinearLayout) mLinkMickLlyt.findViewById(R.id.llyt_vt2));
        mRemoteContainerList.add((LinearLayout) mLinkMickLlyt.findViewById(R.id.llyt_vt3));

        linkMickManager = new LinkMicManager(getApplicationContext(), mRemoteViewList, mRemoteContainerList);
        linkMickManager.setListener(new LinkMicManager.LinkMicListener() {

            @Override
            public void onSpeakingStarted() {
                linkMickActive = true;

            }

            @Override
            public void onSpeakingStopped() {
                linkMickActive = false;

            }

            @Override
            public void onCheckConnection() {
                if (linkState == 2) {
                    sendLinkRequest();
                }
            }

            @Override
            public void onStreamAdded(String userId) {

            }

            @Override
            public void onStreamRemoved(String userId) {

            }
        });
    }


    /**
     * Starts pulling the room's rts_pull_url only when roomInfo has loaded, a player exists and
     * isPlaying() reports 0. A non-empty playParams is joined with '?', so a pull URL u and params
     * p become 'u?p'. Room state is not checked here; fetchPlayUrl and updateRoomState check it
     * before calling.
     */
    public void startPlayback() {
        if (roomInfo == null || roomInfo.getRoom_info() == null) {
            return;
        }
        if (player != null && player.isPlaying() == 0) {
            String tencentPullUrl = roomInfo.getRoom_info().getRts_pull_url();
            if (!TextUtils.isEmpty(playParams)) {
                player.startPlay(tencentPullUrl + "?" + playParams);
            } else {
                player.startPlay(tencentPullUrl);
            }
        }
    }

    /**
     * Loads the room details for streamName, sending roomId and the device id with dashes removed.
     * On code 100000 it parses roomInfo and then, in order: stops with the live_hot overlay if
     * online_count has reached concurrent_count; shows the viewer count, cover and anchor avatar;
     * posts 'liveRoomInfo'; filters the menus and builds pages; schedules updateMenuFlags; logs
     * into IM; possibly hands off to passphrase entry; and finally creates the player, applies the
     * room state and adverts, and hides the skeleton. Other codes leave the skeleton showing; a
     * network failure hides it.
     */
    private void loadRoomInfo(String streamName, String roomId) {
        String url = ApiConfig.serverUrl + ApiConfig.roomInfoPath + streamName;
        Map<String, String> params = new HashMap<>();
        params.put("room_id", roomId);
        params.put("device_id", DeviceUtils.getDeviceId(TrtcLiveAudienceLandscapeActivity.this).replace("-", ""));
        HttpClient.get(url, params, new HttpCallback(this) {
            @Override
            public void onResponse(final Call call, String response) throws IOException {
                try {
                    JSONObject jsonObject = JSON.parseObject(response);
                    if (jsonObject != null && jsonObject.getIntValue("code") == 100000) {
                        roomInfo = JSON.parseObject(jsonObject.getJSONObject("data").toJSONString(), LiveRoomInfo.class);
                        // Example: an online_count of 500 against a concurrent_count of 500 shows
                        // the overlay and skips everything below, including IM login and player
                        // creation.
                        if(roomInfo.getRoom_info().getOnline_count() >= roomInfo.getRoom_info().getConcurrent_count()){

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    skeletonScreen.hide();
                                    live_hot.setVisibility(View.VISIBLE);
                                }
                            });
                            return;
                        }

                        updateViewerCount();

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Uri pic_url = Uri.parse(roomInfo.getRoom_info().getCover_url());
                                int w = DisplayUtils.dip2px(375);
                                int h = DisplayUtils.dip2px(200);
                                ImageLoader.loadImage(pic_url, liveCover, w, h);
                                Uri logo_url = Uri.parse(roomInfo.getRoom_info().getAnchor().getLogo());
                                w = DisplayUtils.dip2px(65);
                                h = DisplayUtils.dip2px(65);
                                ImageLoader.loadImage(logo_url, hostHeader, w, h);
                            }
                        });
                        EventBus.getDefault().post(new EventMessage("liveRoomInfo"));
                        menus = roomInfo.getRoom_info().getMenus();

                        // The deep copy is taken before filterMenus runs, because filtering
                        // deletes the entries with showtypes 6, 8, 10 and 12, which
                        // updateMenuFlags needs to switch red packets, adverts, gifts and
                        // link-mic.
                        ArrayList<LiveRoomInfo.RoomInfoBean.MenusBean> menusBeans = copyMenus(menus);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                filterMenus();
                            }
                        });
                        // Delayed by 600 ms on the main handler. The filterMenus block queued just
                        // before always runs first, so chatFragment exists by then if an in-use
                        // chat menu was present.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                updateMenuFlags(menusBeans);
                            }
                        }, 600L);
                        loginIm();
                        if (roomInfo != null) {
                            LiveRoomInfo.RoomInfoBean roomInfoBean = roomInfo.getRoom_info();
                            // With entry_mode 2 and verifyRequired set, the passphrase screen
                            // receives roomInfo and this activity finishes; the IM login has
                            // already started above, and the UI block below is still queued.
                            if (roomInfoBean.getEntry_mode() == 2) {
                                if (verifyRequired) {
                                    Intent intent = new Intent(TrtcLiveAudienceLandscapeActivity.this, PassPhraseActivity.class);
                                    intent.putExtra("LiveRoomInfo", roomInfo);
                                    startActivity(intent);
                                    finish();
                                }
                            }
                        }
                        TrtcLiveAudienceLandscapeActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Only this driver and is_rtslive combination creates a
                                    // player. The state update below then starts pulling through
                                    // fetchPlayUrl when the room is in state 2 with a stream.
                                    if (roomInfo.getRoom_info().getLive_driver().equals("tencent") && roomInfo.getRoom_info().getIs_rtslive() == 2) {
                                        createPlayer();
                                    }


                                    updateRoomState(roomInfo.getRoom_info().getState());

                                    List<LiveRoomInfo.RoomInfoBean.AdvertisesBean> advertises = roomInfo.getRoom_info().getAdvertises();
                                    handleAdverts(advertises);
                                    skeletonScreen.hide();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call call, Exception exception) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        skeletonScreen.hide();
                    }
                });
            }
        });
    }

    /**
     * Scans menus once. In-use menus with showtype 14, 8 or 6 set hasRankMenu, hasAdverts or
     * hasCameraMenu, and every menu that is not in use, or whose showtype is not 1, 2, 11 or 14,
     * is removed in place. For example, in-use menus with showtypes 1, 6 and 14 leave [1, 14] and
     * set hasCameraMenu and hasRankMenu. The surviving list then rebuilds the pages.
     */
    private void filterMenus() {
        Iterator<LiveRoomInfo.RoomInfoBean.MenusBean> iterator = menus.iterator();
        while (iterator.hasNext()) {
            LiveRoomInfo.RoomInfoBean.MenusBean menu = iterator.next();
            if (menu.getShowtype() == 14 && menu.getUsing() == 1) {
                hasRankMenu = true;
            }

            if (menu.getShowtype() == 8 && menu.getUsing() == 1) {
                hasAdverts = true;
            }

            if (menu.getShowtype() == 6 && menu.getUsing() == 1) {
                hasCameraMenu = true;
            }

            if (!(menu.getUsing() == 1 && (menu.getShowtype() == 1 || menu.getShowtype() == 2
                    || menu.getShowtype() == 11 || menu.getShowtype() == 14))) {
                iterator.remove();
                continue;
            }
        }
        setupFragments();


    }

    /**
     * Deep-copies the menu list by writing it through Java serialisation and reading it back, so
     * the list and its MenusBean entries must be Serializable. Any failure, including a result
     * that is not an ArrayList, is logged and gives null, which updateMenuFlags treats as no
     * menus.
     */
    public ArrayList<LiveRoomInfo.RoomInfoBean.MenusBean> copyMenus(List<LiveRoomInfo.RoomInfoBean.MenusBean>  menus) {
        ByteArrayOutputStream bos = null;
        ObjectOutputStream oos = null;
        ArrayList<LiveRoomInfo.RoomInfoBean.MenusBean> newmenus = null;
        try {
            bos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(bos);
            oos.writeObject(menus);
            ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
            ObjectInputStream ois = new ObjectInputStream(bis);
            newmenus = (ArrayList<LiveRoomInfo.RoomInfoBean.MenusBean>)ois.readObject();
            return newmenus;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (bos != null) bos.close();
                if (oos != null) oos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return newmenus;
    }

    /**
     * Maps each in-use menu by showtype, with later duplicates replacing earlier ones, then
     * applies the toggles: 6 enables red packets, 10 gifts and 12 link-mic on the chat page, and 8
     * sets hasAdverts and refreshes the advert slots. A null or empty list changes nothing, and
     * the chat toggles are skipped while chatFragment is null.
     */
    private void updateMenuFlags(List<LiveRoomInfo.RoomInfoBean.MenusBean> menusBeans) {
        if (menusBeans != null && !menusBeans.isEmpty()) {
            Map<Integer, LiveRoomInfo.RoomInfoBean.MenusBean> menuMap = new ArrayMap<>();
            for (LiveRoomInfo.RoomInfoBean.MenusBean menu : menusBeans) {
                if (menu != null && menu.getUsing() != null && menu.getUsing() == 1) {//use字段值为1,菜单启用
                    menuMap.put(menu.getShowtype(), menu);
                }
            }

            if (chatFragment != null) {
                chatFragment.setRedPacketEnabled(menuMap.containsKey(6));
            }

            if(!menuMap.containsKey(8)) {
                hasAdverts = false;
            }else{
                hasAdverts = true;
            }
            updateAdvertVisibility();

            if (chatFragment != null) {
                chatFragment.setGiftEnabled(menuMap.containsKey(10));
            }

            if (chatFragment != null) {
                chatFragment.setLinkMickEnabled(menuMap.containsKey(12));
            }
        }
    }

    /**
     * Applies a menu list pushed over IM. The current menus list is emptied in place, because the
     * adapter shares it, and refilled with the entries of showtype 1, 2, 11 or 14. filterMenus
     * then drops those not in use and rebuilds the pages. The pager and tab strip go back to the
     * first tab, and the full parsed list, not the filtered one, drives the feature toggles.
     */
    private void updateMenus(String menuJson) {
        List<LiveRoomInfo.RoomInfoBean.MenusBean> menusBeans = GsonUtils.fromJson(menuJson,
                new TypeToken<List<LiveRoomInfo.RoomInfoBean.MenusBean>>() {
                }.getType());
        Map<Integer, LiveRoomInfo.RoomInfoBean.MenusBean> menuMap = new ArrayMap<>();
        if (menus != null) {
            menus.clear();
        } else {
            menus = new ArrayList<>();
        }
        for (LiveRoomInfo.RoomInfoBean.MenusBean menu : menusBeans) {
            if (menu != null && menu.getUsing() != null && menu.getUsing() == 1) {
                menuMap.put(menu.getShowtype(), menu);
            }
            if (menu.getShowtype() == 1 || menu.getShowtype() == 2 || menu.getShowtype() == 11 || menu.getShowtype() == 14) {
                menus.add(menu);
            }
        }
        // MenusBean's compareTo decides the order, which becomes the tab order.
        Collections.sort(menus);
        filterMenus();
        viewPager.setCurrentItem(0);
        tabPageIndicator.scrollTo(0, 0);
        updateMenuFlags(menusBeans);
    }



    /**
     * Joins the chat group with an empty message. On success it sets groupJoined, so leaveImGroups
     * will quit the group, and adds the group listener. Join errors are ignored, which leaves the
     * viewer without group messages.
     */
    private void joinImGroup(String groupId) {
        V2TIMManager.getInstance().joinGroup(groupId, "", new V2TIMCallback() {
            @Override
            public void onSuccess() {
                Log.d("BaseAudioActivity", "onSuccess: im用户加入群组" + groupId);
                groupJoined = true;
                registerGroupListener();
            }

            @Override
            public void onError(int i, String s) {

            }
        });
    }

    /**
     * Redraws the player area for a room state. State 1 shows the cover and, when an estimated
     * start time exists, a countdown. State 2 shows either the stream or an away notice, depending
     * on stream_state. State 3 shows the ended notice and a dialog that cannot be cancelled. State
     * 4 shows the paused notice. State 0 and unknown values change nothing, and states 1, 3 and 4
     * always stop the player.
     */
    private void updateRoomState(int state) {
        switch (state) {
            case 0:
                break;
            case 1:
                statusTextView.setText("未开始");
                liveCover.setVisibility(View.VISIBLE);

                if (player != null) {
                    player.stopPlay();
                }
                mVideoViewAnchor.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(roomInfo.getRoom_info().getEstimate_play_time())) {
                    subscribe.setVisibility(View.VISIBLE);
                    // The runnable reposts itself every 1000 ms, so the countdown keeps refreshing
                    // until releaseResources removes all handler callbacks.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            updateCountdown();
                            handler.postDelayed(this, 1000);
                        }
                    });
                }
                break;
            case 2:
                statusTextView.setText("直播");
                if (subscribe.getVisibility() == View.VISIBLE) {
                    subscribe.setVisibility(View.GONE);
                }
                // With stream_state 1, the pull is requested only when a player exists and is
                // idle, so a running stream is not restarted; fetchPlayUrl then starts it after
                // refreshing playParams. Otherwise the anchor is shown as away, and an active link
                // is closed without resuming playback.
                if (roomInfo.getRoom_info().getStream_state() == 1) {
                    liveCover.setVisibility(View.GONE);
                    hostLeaveLayout.setVisibility(View.GONE);
                    mVideoViewAnchor.setVisibility(View.VISIBLE);

                    if (player != null && player.isPlaying() == 0) {
                        fetchPlayUrl();
                    }
                } else {
                    hostLeaveLayout.setVisibility(View.VISIBLE);
                    if (player != null) {
                        player.stopPlay();
                    }
                    noAnchorTv.setText("主播暂时离开~");
                    mVideoViewAnchor.setVisibility(View.GONE);
                    exitLinkMick(false);
                }
                // The 'ChatInput' event is posted whether or not a stream is present.
                EventBus.getDefault().post(new EventMessage("ChatInput"));
                break;
            case 3:
                statusTextView.setText("已结束");
                hostLeaveLayout.setVisibility(View.VISIBLE);
                if (player != null) {
                    player.stopPlay();
                }
                noAnchorTv.setText("当前直播已经结束");
                mVideoViewAnchor.setVisibility(View.GONE);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("直播已结束");
                builder.setCancelable(false);
                builder.setNegativeButton("知道了", null);
                builder.show();
                EventBus.getDefault().post(new EventMessage("LiveEnd"));

                break;
            case 4:
                statusTextView.setText("已暂停");
                hostLeaveLayout.setVisibility(View.VISIBLE);
                if (player != null) {
                    player.stopPlay();
                }
                noAnchorTv.setText("主播暂时离开~");
                mVideoViewAnchor.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * Routes group texts by messageType and event. Link-mic messages (messageType 19) are handled
     * first and end the processing. Red packet types 16 and 17 are shown whatever the event. Under
     * the 'Chat' event: 1 adds a chat line if ActivityStack allows it, 20 replaces the adverts, 13
     * adds a line unconditionally, 15 and 30 reload the first page of the image-text live page, 12
     * shows a gift, and 33 updates the audit flags. 'ChatSystem' with type 5 applies a new menu
     * list.
     */
    private void handleGroupMessage(String text) {
        if(TextUtils.isEmpty(text)) return;
        try {
            JSONObject messageInfo = JSON.parseObject(text);
            if (messageInfo.containsKey("messageType")) {
                int messageType = messageInfo.getIntValue("messageType");
                if (messageType == 19) {
                    String msg = messageInfo.getString("msg");
                    LinkMickMsg linkMickMsg = null;
                    try {
                        linkMickMsg = GsonUtils.fromJson(msg, LinkMickMsg.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    TrtcLiveAudienceLandscapeActivity.this.handleLinkMickMsg(linkMickMsg);
                    return;
                }
            }
            ChatMessage chatMessage = JSON.parseObject(text, ChatMessage.class);
            if (chatMessage.getMessageType() == 16 ||
                    chatMessage.getMessageType() == 17) {
                RedPacketInfo redPacketInfo = GsonUtils.fromJson(chatMessage.getMsg(), RedPacketInfo.class);
                if (chatFragment != null) {
                    chatFragment.showRedPacket(redPacketInfo);
                }
            } else if (chatMessage.getEvent().equals("Chat")) {
                if (chatMessage.getMessageType() == 1) {
                    if (ActivityStack.getInstance().shouldShowMessage(roomInfo, chatMessage)) {
                        // Chat lines go through the main handler, so the fragment is touched on
                        // the main thread.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (chatFragment != null) {
                                    chatFragment.addMessage(chatMessage);
                                }
                            }
                        });
                    }

                } else if (chatMessage.getMessageType() == 20) {
                    try {//解析广告消息
                        Type type = new TypeToken<List<LiveRoomInfo.RoomInfoBean.AdvertisesBean>>() {
                        }.getType();
                        List<LiveRoomInfo.RoomInfoBean.AdvertisesBean> adverts = GsonUtils.fromJson(chatMessage.getMsg(), type);
                        handleAdverts(adverts);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (chatMessage.getMessageType() == 13) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (chatFragment != null) {
                                chatFragment.addMessage(chatMessage);
                            }
                        }
                    });
                } else if (chatMessage.getMessageType() == 15 ||
                        chatMessage.getMessageType() == 30) {
                    if (imgTextLiveFragment != null) {
                        imgTextLiveFragment.loadData(LoadType.Normal, 1);
                    }
                } else if (chatMessage.getMessageType() == 12) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Same gift parsing as the 'showGift' event: nick_name, prop_name,
                            // amount and prop_icon_url from msg, plus the sender's userLog.
                            JSONObject msg = JSON.parseObject(chatMessage.getMsg());

                            if(msg != null) {
                            {
                                String nickName = msg.getString("nick_name");
                                String giftName = msg.getString("prop_name");
                                String userLog = chatMessage.getUserLog();
                                int giftCount = msg.getInteger("amount");
                                String giftIconUrl = msg.getString("prop_icon_url");
                                if (giftManager != null) {
                                    giftManager.addGift(new GiftMessage(nickName, userLog, giftCount, giftName, giftIconUrl));
                                }
                            }
                        }
                    }
                });
                }else if(chatMessage.getMessageType() == 33){
                    // The audit values are copied into roomInfo; a missing key reads as 0.
                    JSONObject jsonObject = JSON.parseObject(chatMessage.getMsg());
                    if(roomInfo != null && roomInfo.getRoom_info() != null){
                        roomInfo.getRoom_info().setAi_audit(jsonObject.getIntValue("ai_audit"));
                        roomInfo.getRoom_info().setAudit(jsonObject.getIntValue("audit"));
                    }
                }
            } else if (chatMessage.getEvent().equals("ChatSystem")) {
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
                    JSONObject jsonObject = JSON.parseObject(chatMessage.getMsg());
                    if (jsonObject != null) {
                        int heart_num = jsonObject.getInteger("heart_num");
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });

                    }
                } catch (Exception e) {
                    Log.v("SL", e.getMessage());
                }
            } else if (chatMessage.getEvent().equals("ExpandActivityToggleEvent")) {
                // The url at the top level of the raw message replaces the url of the first expand
                // activity in roomInfo; a room without expand activities is left unchanged.
                try {
                    JSONObject jsonObject = JSON.parseObject(text);
                    if (jsonObject != null) {
                        int status = jsonObject.getIntValue("status");
                    }
                    if (roomInfo != null
                            && roomInfo.getRoom_info() != null
                            && roomInfo.getRoom_info().getExpand_activities().size() > 0) {
                        roomInfo.getRoom_info().getExpand_activities().get(0).setUrl(jsonObject.getString("url"));
                    }
                } catch (Exception e) {
                    Log.v("SL", e.getMessage());
                }
            } else if (chatMessage.getEvent().equals("UserJoinEvent")) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles REST custom data pushed to the group. For 'Chat', messageType 2 with the start text
     * sets state 2 and redraws, while the pause text redraws as state 4 without changing
     * roomInfo's state; types 16 and 17 show a red packet. 'FlowChangeEvent' with messageType 25
     * updates stream_state from its state field. 'UserChangeEvent' with messageType 27 refreshes
     * the viewer count. Outside the flow branch, a parse failure is not caught here.
     */
    private void handleChatEvent(String content) {
        JSONObject eventInfo = JSON.parseObject(content);
        String event = eventInfo.getString("event");
        if (TextUtils.equals(event, "Chat")) {
            ChatMessage chatMessage = JSON.parseObject(content, ChatMessage.class);
            if (chatMessage.getMessageType() == 2) {
                if (TextUtils.equals(chatMessage.getMsg(), "开启直播间")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            roomInfo.getRoom_info().setState(2);
                            updateRoomState(2);
                        }
                    });
                } else if (TextUtils.equals(chatMessage.getMsg(), "暂停直播间")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateRoomState(4);
                        }
                    });
                }
            } else if (chatMessage.getMessageType() == 16 || chatMessage.getMessageType() == 17) {
                RedPacketInfo redPacketInfo = GsonUtils.fromJson(chatMessage.getMsg(), RedPacketInfo.class);
                if (chatFragment != null) {
                    chatFragment.showRedPacket(redPacketInfo);
                }
            }
        } else if (TextUtils.equals(event, "FlowChangeEvent")) {
            try {
                if (eventInfo.getIntValue("messageType") == 25) {
                    // A state of '0' marks the stream as stopped and always redraws, which shows
                    // the away notice and closes any link. Any other value marks the stream as
                    // running but redraws only when no link is active. Redrawing at stream_state 1
                    // would show the anchor view and start a pull while the link layout is on
                    // screen.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //推流状态变化
                            if (eventInfo.getString("state").equals("0")) {
                                roomInfo.getRoom_info().setStream_state(0);
                                updateRoomState(2);
                            } else {
                                roomInfo.getRoom_info().setStream_state(1);
                                if (linkState != 2) {
                                    updateRoomState(2);
                                }
                            }
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (TextUtils.equals(event, "UserChangeEvent") && eventInfo.getIntValue("messageType") == 27) {
            handleOnlineViewer(content);
        }
    }

    /**
     * Wraps a link message of the given action type, carrying this viewer's IM id, nickname and
     * avatar, in a content object tagged 19. This is the same messageType that both receive paths
     * route to handleLinkMickMsg. Returns an empty string until a signature has been obtained.
     */
    private String buildLinkMickMessage(int action) {
        if (userSign == null) {
            return "";
        }
        LinkMickMsg linkMickMsg = new LinkMickMsg();
        linkMickMsg.type = action;
        linkMickMsg.userId = userSign.getUser_id();
        linkMickMsg.nickname = User.getInstance().getNickname();
        linkMickMsg.avatar = User.getInstance().getAvatar();
        LinkMickContent linkMickContent = new LinkMickContent(19, linkMickMsg);
        return GsonUtils.toJson(linkMickContent);
    }

    /**
     * Parses a viewer-count push and applies it on the main thread; a missing msg part is ignored
     * and parse errors are logged.
     */
    private void  handleOnlineViewer(String  text){
        try {
            LiveOnlineViewer liveOnlineViewer = JSON.parseObject(text, LiveOnlineViewer.class);
            if (liveOnlineViewer == null || liveOnlineViewer.getMsg() == null) {
                return;
            }
            LiveOnlineViewer.MsgBean onlineViewer = liveOnlineViewer.getMsg();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateViewerCountFromBean(onlineViewer);
                }
            });
        }catch (Exception e){
            Log.i("SL", e.getMessage());
        }
    }

    /**
     * Drives the link-mic exchange from the anchor's messages. A typical flow: type 5 acknowledges
     * the request (linkState 1), and type 2 accepts it and starts linking (linkState 2). After
     * that, types 6 to 9 switch cameras and mics, 13 answers connection checks, and 3, 4 or 10
     * reject, kick or stop. Any other type is ignored.
     */
    private void handleLinkMickMsg(LinkMickMsg linkMickMsg) {
        if (linkMickMsg == null) {
            return;
        }

        switch (linkMickMsg.type) {
            case 2: {//主播同意连麦
                linkUserId = linkMickMsg.userId;
                waitingLink = false;
                if (chatFragment != null) {
                    chatFragment.setLinkWaiting(false);
                }
                Toast.makeText(this, "主播已同意你的连麦申请", Toast.LENGTH_SHORT).show();
                cancelToastAndTimer();
                // Audio and video are enabled only when the message sets them to exactly 1; a
                // missing value counts as off.
                boolean audioEnable = linkMickMsg.audio != null && linkMickMsg.audio == 1;
                boolean videoEnable = linkMickMsg.video != null && linkMickMsg.video == 1;
                startLinkMick(audioEnable, videoEnable);

                linkState = 2;
            }
            break;

            case 3: {//主播拒绝连麦
                waitingLink = false;
                if (chatFragment != null) {
                    chatFragment.setLinkWaiting(false);
                }
                Toast.makeText(this, "主播已拒绝你的连麦申请", Toast.LENGTH_SHORT).show();
                resetLinkState();
                linkState = 0;
            }
            break;

            case 4: {//踢人下麦
                Toast.makeText(this, "主播将您踢出了连麦", Toast.LENGTH_SHORT).show();
                linkCount--;
                exitLinkMick(true);
            }
            break;

            case 5: {//主播收到连麦请求
                waitingLink = true;
                linkState = 1;
                Toast.makeText(this, "主播已收到您的连麦请求，请等待接听", Toast.LENGTH_SHORT).show();
                if (chatFragment != null) {
                    chatFragment.setLinkWaiting(true);
                }
            }
            break;

            case 6: {//关闭摄像头
                if (linkState == 2) {
                    // The toast appears only when the target is this viewer or 'all', but the
                    // manager is always told about the target, so another participant's view is
                    // updated too.
                    if (TextUtils.equals(linkMickMsg.targetUserId, selfUserId) || TextUtils.equals(linkMickMsg.targetUserId, "all")) {
                        Toast.makeText(this, "主播关闭了您的摄像头", Toast.LENGTH_SHORT).show();
                    }

                    linkMickManager.setCameraEnabled(false, linkMickMsg.targetUserId);
                }
            }
            break;

            case 7: {//关闭麦克风
                if (linkState == 2) {
                    if (TextUtils.equals(linkMickMsg.targetUserId, selfUserId) || TextUtils.equals(linkMickMsg.targetUserId, "all")) {
                        Toast.makeText(this, "主播关闭了您的麦克风", Toast.LENGTH_SHORT).show();
                    }
                    linkMickManager.setMicEnabled(false, linkMickMsg.targetUserId);
                }
            }
            break;


            case 8: {//打开摄像头

                if (linkState == 2) {
                    if (TextUtils.equals(linkMickMsg.targetUserId, selfUserId) || TextUtils.equals(linkMickMsg.targetUserId, "all")) {
                        Toast.makeText(this, "主播打开了您的摄像头", Toast.LENGTH_SHORT).show();
                    }
                    linkMickManager.setCameraEnabled(true, linkMickMsg.targetUserId);
                }

            }
            break;

            case 9: {//打开麦克风
                if (linkState == 2) {
                    if (TextUtils.equals(linkMickMsg.targetUserId, selfUserId) || TextUtils.equals(linkMickMsg.targetUserId, "all")) {
                        Toast.makeText(this, "主播打开了您的麦克风", Toast.LENGTH_SHORT).show();
                    }
                    linkMickManager.setMicEnabled(true, linkMickMsg.targetUserId);
                }
            }
            break;

            // Unlike a kick, stopping the link shows the away notice and does not resume the
            // stream; exitLinkMick(false) acts only while linkState is 2.
            case 10: {//中断连麦
                Toast.makeText(this, "主播停止连麦", Toast.LENGTH_SHORT).show();
                linkCount--;
                hostLeaveLayout.setVisibility(View.VISIBLE);
                if (player != null) {
                    player.stopPlay();
                }
                noAnchorTv.setText("主播暂时离开~");
                mVideoViewAnchor.setVisibility(View.GONE);
                exitLinkMick(false);
            }
            break;

            // Reply to a connection check. A connect value of 0 ends the link and resumes the
            // stream, unless the 30 s timeout already handled it. Any reply marks the check as
            // handled, so the pending timeout does nothing. Replies outside linkState 2 are
            // ignored.
            case 13: {
                if (linkState == 2) {
                    if (linkMickMsg.connect== 0) {
                        if (!linkTimeoutHandled) {
                            exitLinkMick(true);
                            Toast.makeText(this, "关闭连麦", Toast.LENGTH_SHORT).show();
                        }
                    }
                    linkTimeoutHandled = true;

                }
            }
            break;
        }
    }

    /**
     * Asks for confirmation before ending the link. Confirming exits with the stream resumed,
     * which has an effect only while linkState is 2; cancelling just closes the dialog.
     */
    public void showCancelLinkDialog() {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("是否取消连麦")
                .setCancelable(true)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        linkCount--;
                        exitLinkMick(true);
                    }
                }).create().show();
    }


    /**
     * Posts the viewer and room ids to cancel a pending link application. Success is silent. A
     * non-success code shows the server's msg, an empty body shows a fixed failure text, a
     * malformed body is swallowed, and network failures are only logged.
     */
    public void cancelLinkApply(String roomId) {
        String url = ApiConfig.serverUrl + "/v4/user_cancel_apply_interact";
        Map<String, String> params = new HashMap<>();
        params.put("userId", "" + User.getInstance().getId());
        params.put("roomId", roomId);
        HttpClient.post(url, params, new HttpCallback(this) {
            @Override
            public void onResponse(final Call call, String response) throws IOException {
                try {
                    JSONObject jsonObject = JSON.parseObject(response);
                    if (jsonObject == null || jsonObject.getIntValue("code") != 100000) {
                        if (jsonObject != null) {
                            com.hjq.toast.ToastUtils.show(jsonObject.getString("msg"));
                        } else {
                            com.hjq.toast.ToastUtils.show("取消连麦失败");
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call call, Exception exception) {
                Log.e("test", exception.toString());
            }
        });
    }

    /**
     * Swaps the anchor view for the link layout and stops pulling before the link manager starts,
     * then marks the chat page as linking.
     */
    private void startLinkMick(boolean audioEnable, boolean videoEnable) {
        mVideoViewAnchor.setVisibility(View.GONE);
        mLinkMickLlyt.setVisibility(View.VISIBLE);

        stopPlayer();
        if (linkMickManager != null) {
            linkMickManager.startLinkMick(audioEnable, videoEnable);
        }
        pauseLinkChat(audioEnable);
    }

    private void stopPlayer() {
        /************************** 拉流结束 *****************************/
        if (player != null) {
            player.stopPlay();

        }
    }

    /**
     * Marks the chat page as linking and counts one more link session in linkCount.
     */
    private void pauseLinkChat(boolean chatEnable) {
        if (chatFragment != null) {
            chatFragment.setLinkMicking(true);
        }
        linkCount++;
    }

    /**
     * Ends an accepted link and does nothing unless linkState is 2, which makes repeated calls
     * harmless. linkState is reset first, then the chat page, link layout and manager are stopped.
     * When the startPlayback argument is true, the anchor view is shown and the stream restarted.
     * The argument only shadows the method name as a variable, so startPlayback() still calls the
     * method.
     */
    public void exitLinkMick(boolean startPlayback) {
        if (linkState != 2) {
            return;
        }

        linkState = 0;
        if (chatFragment != null) {
            chatFragment.setLinkMicking(false);
        }
        mLinkMickLlyt.setVisibility(View.GONE);
        linkMickManager.stopLinkMick();
        if (startPlayback) {
            mVideoViewAnchor.setVisibility(View.VISIBLE);
            startPlayback();
        }
    }

    /**
     * Starts the interact manager for the room's numeric id once the IM signature is known. When
     * it reports the room as ready, the link manager enters that room with the signature. The id
     * in onRoomReady is the callback's int, not the activity's string roomId. Failures are
     * ignored, and nothing starts before roomInfo has loaded.
     */
    private void initInteractManager() {
        if (roomInfo == null || roomInfo.getRoom_info() == null) {
            return;
        }
        LiveInteractManager.InteractRequest request = new LiveInteractManager.InteractRequest(
                roomInfo.getRoom_info().getId());
        LiveInteractManager interactManager = new LiveInteractManager(this,
                request);
        interactManager.start();
        interactManager.setCallback(new LiveInteractManager.InteractCallback() {
            @Override
            public void onFailure() {
            }

            @Override
            public void onRoomReady(int roomId) {
                if (linkMickManager != null) {
                    linkMickManager.enterRoom(userSign, roomId, null);
                }
            }

        });
    }

    /**
     * 更新观看人数显示
     */
    private void updateViewerCount() {
        // Shows total_count with the unit chosen by display_count: 1 gives, for example, '120人', 2
        // gives '120观看人次', and any other value clears the text. Returns early before roomInfo has
        // loaded.
        if (roomInfo == null || roomInfo.getRoom_info() == null) {
            return;
        }
        final LiveRoomInfo.RoomInfoBean roomInfoBean = roomInfo.getRoom_info();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String viewCount = "";
                if (roomInfoBean.display_count == 1) {//观看人数
                    viewCount = "" + roomInfoBean.getTotal_count() + "人";
                } else if (roomInfoBean.display_count == 2) {//观看人次
                    viewCount = "" + roomInfoBean.getTotal_count() + "观看人次";
                }

                viewerCountTextView.setText(viewCount);

            }
        });
    }

    /**
     * Applies the first virtual user setting of a viewer push. Its display_count is stored back
     * into roomInfo, so later updateViewerCount calls use the same unit. Then 1 shows total_count
     * with '人', 2 shows total_user_count with '观看人次', and other values clear the text. A push
     * without settings leaves everything unchanged.
     */
    private void updateViewerCountFromBean(LiveOnlineViewer.MsgBean onlineViewerBean) {
        if (onlineViewerBean != null) {
            if (!com.blankj.utilcode.util.CollectionUtils.isNotEmpty(onlineViewerBean.virtual_user_setting)) {
                return;
            }
            LiveOnlineViewer.VirtualUserSetting virtualUserSetting = onlineViewerBean.virtual_user_setting.get(0);
            if (roomInfo != null && roomInfo.getRoom_info() != null) {
                roomInfo.getRoom_info().display_count = virtualUserSetting.display_count;
            }
            String viewerCountText = "";
            if (virtualUserSetting.display_count == 1) {//观看人数
                viewerCountText = onlineViewerBean.getTotal_count() + "人";
            } else if (virtualUserSetting.display_count == 2) {//观看人次
                viewerCountText = onlineViewerBean.total_user_count + "观看人次";
            }
            viewerCountTextView.setText(viewerCountText);
        }
    }

    /**
     * Queues a gift banner from a typed gift message; a null message is ignored, and
     * giftMessageInfo.msg must be present.
     */
    public void showGift(LiveGiftMessageInfo giftMessageInfo) {
        if (giftMessageInfo == null) {
            return;
        }
        if (giftManager != null) {
            giftManager.addGift(new GiftMessage(giftMessageInfo.nickName, giftMessageInfo.userLog,
                    giftMessageInfo.msg.amount, giftMessageInfo.msg.prop_name, giftMessageInfo.msg.prop_icon_url));
        }
    }

    /**
     * Broadcasts a link message of the given type to the room's chat group at high priority; the
     * result is only logged. Skipped before roomInfo has loaded.
     */
    public void sendLinkMickSignal(int type) {
        if (roomInfo == null || roomInfo.getRoom_info() == null) {
            return;
        }
        final String message = buildLinkMickMessage(type);
        String groupId = roomInfo.getRoom_info().getIm_id_chat();
        V2TIMManager.getInstance().sendGroupTextMessage(message, groupId, V2TIMMessage.V2TIM_PRIORITY_HIGH,
                new V2TIMValueCallback<V2TIMMessage>() {
                    @Override
                    public void onSuccess(V2TIMMessage v2TIMMessage) {
                        Log.i("BaseAudioActivity", message + " onSuccess");
                    }

                    @Override
                    public void onError(int i, String s) {
                        Log.i("BaseAudioActivity", message + " onError");
                    }
                });
    }

    /**
     * Handler.Callback hook that consumes nothing by returning false; the handler field is built
     * without a callback, so it does not call this method.
     */
    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }
}
