/*
 * Shows one circle. It loads the circle's info by the id passed in the intent, then its paged post
 * list. From there the user can join or quit, open circle management, publish, share, and, as
 * admin, top, mark elite or delete posts and mute their authors. Replies from the info, post list,
 * join, mute and post update requests become Messages on the activity's Handler, and handleMessage
 * parses them and updates the views and the detail, contents and page fields. The callback classes
 * carry request context back in arg1 and arg2. The info reply has to come first, because post
 * loads, clicks and post callbacks all read detail.
 */
package com.cylario.software.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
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
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.ViewSkeletonScreen;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.cylario.software.MyApplication;
import com.cylario.software.R;
import com.cylario.software.adapter.CircleListAdapter;
import com.cylario.software.listener.CircleItemListener;
import com.cylario.software.customview.FontIconView;
import com.cylario.software.dialog.CircleMoreListEnterDialog;
import com.cylario.software.dialog.ShareDialog;
import com.cylario.software.enums.LoadType;
import com.cylario.software.entity.CircleListContent;
import com.cylario.software.entity.CircleLitterDetail;
import com.cylario.software.entity.CircleMoreContent;
import com.cylario.software.entity.ImageInfo;
import com.cylario.software.entity.User;
import com.cylario.software.network.HttpCallback;
import com.cylario.software.network.HttpClient;
import com.cylario.software.fragment.PicturePreviewFragment;
import com.cylario.software.utils.ApiConfig;
import com.cylario.software.utils.DisplayUtils;

import okhttp3.Call;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements Handler.Callback so that the Handler built in onCreate passes every message sent to
 * it into handleMessage on the thread that created it.
 */
public class CircleListDetailActivity extends AppCompatActivity implements Handler.Callback {


    private static final String TAG = CircleListDetailActivity.class.getSimpleName();
    /**
     * Root layout that the skeleton screen covers until the first info result arrives.
     */
    @BindView(R.id.root)
    ConstraintLayout root;
    @BindView(R.id.back)
    FontIconView back;
    @BindView(R.id.sendButton)
    SimpleDraweeView sendButton;
    @BindView(R.id.more)
    FontIconView more;
    @BindView(R.id.background)
    SimpleDraweeView background;
    @BindView(R.id.logo)
    SimpleDraweeView logo;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.desc)
    TextView desc;
    /**
     * A single button whose label and click action follow detail's status: join, under review,
     * joined or manage.
     */
    @BindView(R.id.manager_and_enter)
    TextView manager_and_enter;
    @BindView(R.id.posts)
    TextView posts;
    @BindView(R.id.members)
    TextView members;
    /**
     * Expands or collapses desc. Its tag holds a Boolean expanded flag, which onCreate sets to
     * false before any click can happen.
     */
    @BindView(R.id.show_layout)
    ConstraintLayout show_layout;
    @BindView(R.id.show_icon)
    FontIconView show_icon;
    @BindView(R.id.show_text)
    TextView show_text;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Six avatar slots, filled in order from detail's members. A slot with no member is hidden.
     */
    @BindView(R.id.user_icon_1)
    SimpleDraweeView user_icon_1;
    @BindView(R.id.user_icon_2)
    SimpleDraweeView user_icon_2;
    @BindView(R.id.user_icon_3)
    SimpleDraweeView user_icon_3;
    @BindView(R.id.user_icon_4)
    SimpleDraweeView user_icon_4;
    @BindView(R.id.user_icon_5)
    SimpleDraweeView user_icon_5;
    @BindView(R.id.user_icon_6)
    SimpleDraweeView user_icon_6;
    /**
     * The dot shows when only members are waiting for review. The count next to it shows posts
     * waiting for review.
     */
    @BindView(R.id.point)
    FontIconView point;
    @BindView(R.id.count)
    TextView count;
    /**
     * Shown when the info request fails. noData is shown when the info reply is refused or parses
     * to nothing, and list_noData is shown when the list is empty after a load more.
     */
    @BindView(R.id.networkError)
    RelativeLayout networkError;
    @BindView(R.id.noData)
    ConstraintLayout noData;
    @BindView(R.id.list_noData)
    ConstraintLayout list_noData;

    /**
     * Circle id taken from the intent. It goes into the info URL and is the mults[0] filter of the
     * post list.
     */
    private String circleId;
    /**
     * Built in onCreate with this activity as its callback. Request callbacks send their results
     * through it, and the callback classes also post their error toasts through it.
     */
    Handler handler;

    /**
     * Skeleton screen over root, hidden by the first info result whatever that result is.
     */
    private ViewSkeletonScreen skeletonScreen;
    /**
     * Null until the first accepted info reply. Several click paths check it for null because they
     * read its ids, status and display type.
     */
    private CircleLitterDetail detail;
    /**
     * Replaced by a Normal post load. Refresh and LoadMore results change this list in place, so it
     * starts empty for a refresh after a failed first load.
     */
    private List<CircleListContent> contents = new ArrayList<>();
    /**
     * Created lazily by the first accepted post list reply.
     */
    private CircleListAdapter adapter;
    /**
     * Page for the next post request. Pull-to-refresh, post updates and a return from request code
     * 17 reset it to 1; load more increments it before requesting.
     */
    private int page = 1;
    /**
     * Name, icon, description and counts copied from detail. The join/quit dialog and the join
     * failure toasts use it.
     */
    CircleMoreContent moreContent;
    /**
     * When true, the next info reply loads posts as Refresh instead of Normal. onActivityResult
     * sets it and pull-to-refresh clears it.
     */
    private boolean needRefresh = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable @org.jetbrains.annotations.Nullable Intent data) {
        // Request code 17 covers both the management screen and the publish page. Info and posts
        // (from the first page) are reloaded whatever the result code is.
        if (requestCode == 17) {
            page = 1;
            // Makes the info reply load posts as Refresh, so contents is cleared and refilled as
            // the same list object instead of being replaced.
            needRefresh = true;
            loadDetail();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_list_detail);
        // Created before the first request so that the info callback already has a handler to send
        // to.
        handler = new Handler(this);
        // Binds the @BindView fields and the @OnClick method. None of the views are touched before
        // this call.
        ButterKnife.bind(this);
        ImmersionBar immersionBar = ImmersionBar.with(this);
        // Hides the bars for this screen with FLAG_HIDE_BAR.
        immersionBar.hideBar(com.gyf.immersionbar.BarHide.FLAG_HIDE_BAR);
        immersionBar.init();
        circleId = getIntent().getStringExtra("circleLitterDetailId");
        // Seeds the expanded flag. onViewClicked casts this tag to boolean, and that cast would
        // fail on a null tag.
        show_layout.setTag(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull is ignored until detail exists, because the display type comes from it.
                if (detail != null) {
                    page = 1;
                    // Cleared so that a later info reply loads posts as Normal again.
                    needRefresh = false;
                    loadPosts(LoadType.Refresh, detail.getDisplay_type());
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (detail != null) {
                    // Incremented before the request. REQUEST_POSTS_FAILED gives the page back:
                    // for example, a failed request for page 3 returns page to 2.
                    page++;
                    loadPosts(LoadType.LoadMore, detail.getDisplay_type());
                }
            }
        });
        // Covers root with skeleton_content, shimmering at a 20 degree angle over 3000 ms, until
        // handleMessage hides it.
        ViewSkeletonScreen.Builder builder = Skeleton.bind(root);
        builder.load(R.layout.skeleton_content);
        builder.shimmer(true);
        builder.angle(20);
        builder.duration(3000);
        builder.color(R.color.shimmer_color);
        skeletonScreen = builder.show();
        // Starts the chain of requests: the info reply is what requests the first post page.
        loadDetail();
    }

    /**
     * Requests circlePath + circleId + "/info". A reply is sent to the handler as
     * REQUEST_DETAIL_RESULT with the raw text, and a failure is sent as REQUEST_NETWORK_ERROR, so
     * all parsing and view work happens in handleMessage.
     */
    private void loadDetail() {
        HttpClient.get(ApiConfig.serverUrl + ApiConfig.circlePath + circleId + "/info", null, new HttpCallback(this) {
            @Override
            public void onFailure(Call call, Exception e) {
                e.printStackTrace();
                Message message = Message.obtain();
                message.what = REQUEST_NETWORK_ERROR;
                handler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, String result) throws IOException {
                Message message = Message.obtain();
                message.what = REQUEST_DETAIL_RESULT;
                message.obj = result;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Message codes for handleMessage.
     */
    private static final int REQUEST_NETWORK_ERROR = 0x0;
    private static final int REQUEST_DETAIL_RESULT = 0x1;
    private static final int REQUEST_POSTS_RESULT = 0x2;
    /**
     * Package-private so that JoinCallback can set it as the message code.
     */
    static final int REQUEST_JOIN_OR_QUIT_RESULT = 0x3;
    private static final int SHARE_ERROR = 0x7;
    private static final int SHARE_SUCCESS = 0x8;
    /**
     * Package-private so that PostUpdateCallback can set it as the message code.
     */
    static final int REQUEST_DELET_POST_OR_UPDATE_STATE = 0x9;
    /**
     * REQUEST_POSTS_FAILED (0x11) and DELET_USER_MUTED (0x10) must stay distinct from the other
     * codes, because handleMessage switches on all of them.
     */
    private static final int REQUEST_POSTS_FAILED = 0x11;


    /**
     * Opens the ShareSDK one-key share panel for the given platform. The customize callback fills
     * in title, text, link and image for the chosen platform just before sharing, then reports the
     * share through shareStatistics. detail must be non-null, because that report reads it.
     */
    private void showShare(String platform, String title, String desc, String shareImageUrl, final String shareUrl) {
        // Swaps an http prefix for https and leaves other URLs as they are. shareImageUrl must not
        // be null here, since startsWith is called on it directly.
        if (shareImageUrl.startsWith("http://")) {
            shareImageUrl = shareImageUrl.replace("http://", "https://");
        }
        // Copied into a final local so that the anonymous callback below can read it.
        final String finalShareImageUrl = shareImageUrl;
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setPlatform(platform);
        // QQ and Weibo are hidden from the panel when ShareSDK reports that their client is not
        // valid on the device.
        if (!ShareSDK.getPlatform(QQ.NAME).isClientValid()) {
            oks.addHiddenPlatform(QQ.NAME);
        }
        if (!ShareSDK.getPlatform(SinaWeibo.NAME).isClientValid()) {
            oks.addHiddenPlatform(SinaWeibo.NAME);
        }
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // Channel value sent with the statistics call: 2 for Weibo, 3 for QQ, and 1 for
                // every other platform, including the three WeChat targets.
                String channel = "1";
                if (SinaWeibo.NAME.equals(platform.getName())) {
                    channel = "2";
                    if (!TextUtils.isEmpty(finalShareImageUrl)) {
                        paramsToShare.setImageUrl(finalShareImageUrl);
                    }
                    // Weibo gets no separate link field, so the link is appended to the title
                    // text.
                    paramsToShare.setText(title + shareUrl);
                } else if (QQ.NAME.equals(platform.getName())) {
                    channel = "3";
                    paramsToShare.setTitle(title);
                    if (!TextUtils.isEmpty(finalShareImageUrl)) {
                        paramsToShare.setImageUrl(finalShareImageUrl);
                    }
                    paramsToShare.setTitleUrl(shareUrl);
                    paramsToShare.setText(desc);
                } else if (Wechat.NAME.equals(platform.getName())) {
                    // WeChat friends get a web page card with title, link, optional image and the
                    // description. Moments and Favorites below get the same card without a
                    // description.
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                    paramsToShare.setTitle(title);
                    paramsToShare.setUrl(shareUrl);
                    if (!TextUtils.isEmpty(finalShareImageUrl)) {
                        paramsToShare.setImageUrl(finalShareImageUrl);
                    }
                    paramsToShare.setText(desc);
                    Log.d("ShareSDK", paramsToShare.toMap().toString());
                } else if (WechatMoments.NAME.equals(platform.getName())) {
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                    paramsToShare.setTitle(title);
                    paramsToShare.setUrl(shareUrl);
                    if (!TextUtils.isEmpty(finalShareImageUrl)) {
                        paramsToShare.setImageUrl(finalShareImageUrl);
                    }
                } else if (WechatFavorite.NAME.equals(platform.getName())) {
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                    paramsToShare.setTitle(title);
                    paramsToShare.setUrl(shareUrl);
                    if (!TextUtils.isEmpty(finalShareImageUrl)) {
                        paramsToShare.setImageUrl(finalShareImageUrl);
                    }
                }
                // Called from inside the parameter callback, so the report does not depend on
                // whether the share later completes. It sends detail's category id as post_id and
                // the circle share page with ?app=android as the link.
                shareStatistics(channel, detail.getCategory_id() + "", ApiConfig.h5Url + ApiConfig.circleSharePath + detail.getCategory_id() + "?app=android");
            }
        });
        // Completion and errors are sent to the handler as SHARE_SUCCESS and SHARE_ERROR, with the
        // error text attached to an error. A cancel does nothing.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Message message = Message.obtain();
                message.what = SHARE_SUCCESS;
                handler.sendMessage(message);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Message message = Message.obtain();
                message.what = SHARE_ERROR;
                message.obj = throwable.getMessage();
                handler.sendMessage(message);
            }

            @Override
            public void onCancel(Platform platform, int i) {

            }

        });
        oks.show(this);
    }

    /**
     * Handles the header buttons. A click that DisplayUtils.isFastClick(500) reports as too fast
     * is dropped before any action runs.
     */
    @OnClick({R.id.back, R.id.show_layout, R.id.more, R.id.manager_and_enter, R.id.sendButton})
    public void onViewClicked(View view) {
        if (DisplayUtils.isFastClick(500)) {
            return;
        }
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.show_layout:
                // Flips the expanded flag. Expanded shows every line of desc with the collapse
                // label (收起); collapsed keeps one line with the expand label (展开). The icon glyph
                // changes with the state.
                boolean isShow = !(boolean) show_layout.getTag();
                show_layout.setTag(isShow);
                if (isShow) {
                    show_text.setText("收起");
                    desc.setMaxLines(Integer.MAX_VALUE);
                    show_icon.setText(Html.fromHtml("&#xe628;"));
                } else {
                    show_text.setText("展开");
                    show_icon.setText(Html.fromHtml("&#xe629;"));
                    desc.setMaxLines(1);
                }
                break;
            case R.id.more: {
                // Share panel for the circle itself. The listener is attached after show, and a
                // platform choice is ignored while detail is null.
                ShareDialog shareDialog = ShareDialog.newInstance(false, false);
                shareDialog.setExtraOptionsVisible(false);
                shareDialog.show(getSupportFragmentManager(), "shareDialog");
                shareDialog.setShareListener(new ShareDialog.ShareDialogListener() {
                    @Override
                    public void onPlatformSelected(String platform) {
                        if (detail != null) {
                            // Uses the circle icon when it is present, otherwise the app's
                            // configured H5 logo.
                            String imageUrl = detail.getIcon() != null && !TextUtils.isEmpty(detail.getIcon()) ? detail.getIcon() : MyApplication.getInstance().getAppConfig().getH5_logo();
                            String shareUrl = "";
                            // A logged-in user's id is added as from_user_id. Both forms carry the
                            // circle share page as from_url, so with user 42 the link reads
                            // page?from_user_id=42&from_url=page.
                            if (User.getInstance() != null) {
                                shareUrl = ApiConfig.h5Url + ApiConfig.circleSharePath + detail.getCategory_id() + "?from_user_id=" + User.getInstance().getId() + "&from_url=" + ApiConfig.h5Url + ApiConfig.circleSharePath + detail.getCategory_id();
                            } else {
                                shareUrl = ApiConfig.h5Url + ApiConfig.circleSharePath + detail.getCategory_id() + "?from_url=" + ApiConfig.h5Url + ApiConfig.circleSharePath + detail.getCategory_id();
                            }
                            // The circle name is the share title and its description is the text.
                            showShare(platform, detail.getName(), detail.getDes(), imageUrl, shareUrl);
                        }
                    }
                });
            }
            break;
            case R.id.manager_and_enter: {
                if (detail == null) {
                    return;
                }
                // Logged-out users are sent to login. Status 0 or 3 opens the join dialog. A
                // joined member (APPLY_STATE) who is admin or super opens the management screen,
                // and any other joined member gets the quit dialog. CHECKING_STATE matches no
                // branch, so nothing happens.
                if (User.getInstance() != null) {
                    if (detail.getStatus() == DEFAULT_STATE || detail.getStatus() == 3) {
                        showEnterDialog(moreContent, ENTER_CIRCLE);
                    } else if (detail.getStatus() == APPLY_STATE) {
                        if (detail.getIs_admin() == 1 || detail.getIs_super() == 1) {
                            Intent intent = new Intent(this, CircleCenterActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("CircleLitterDetail", detail);
                            intent.putExtra("Bundle", bundle);
                            // Request code 17: coming back reloads the info and the first post
                            // page, whatever the result.
                            startActivityForResult(intent, 17);
                        } else if (detail.getStatus() == APPLY_STATE) {
                            showEnterDialog(moreContent, QUIT_CIRCLE);
                        }
                    }
                } else {
                    startActivity(new Intent(this, NewLoginActivity.class));
                }
            }
            break;
            case R.id.sendButton:
                if (User.getInstance() != null) {
                    // Opens the publish web page for this circle's category id. Request code 17
                    // makes the return reload the info and posts.
                    String url = ApiConfig.h5Url + ApiConfig.publishPostPath + detail.getCategory_id();
                    Intent intent = new Intent(this, WebViewActivity.class);
                    intent.putExtra("url", url);
                    startActivityForResult(intent, 17);
                } else {
                    startActivity(new Intent(this, NewLoginActivity.class));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Posts a share report with user_id (only when logged in), channel, the given id as post_id,
     * fixed source_type 3 and type 1, and the link as shard_url. The reply and any failure are
     * only logged, so the user never sees a failed report.
     */
    public void shareStatistics(String channel, String postID, String shardUrl) {
        String url = ApiConfig.serverUrl + ApiConfig.shareStatistics;
        Map<String, String> params = new HashMap<>();
        if (User.getInstance() != null) {
            params.put("user_id", String.valueOf(User.getInstance().getId()));
        }
        params.put("channel", channel);
        params.put("post_id", postID);
        params.put("source_type", "3");
        params.put("type", "1");
        params.put("shard_url", shardUrl);
        HttpClient.post(url, params, new HttpCallback(this) {
            @Override
            public void onResponse(Call call, String result) throws IOException {
                Log.i("test", result);
            }

            @Override
            public void onFailure(Call call, Exception e) {
                Log.i("test", e.toString());
            }
        });
    }

    /**
     * currentValue is the post's current elite or top flag: 0 sends up_value 1, anything else
     * sends 0. Delete always sends 0. PostUpdateCallback handles the result.
     */
    public void updatePostState(int categorId, int postId, int type, int currentValue) {
        // Endpoint for one post under the given category id.
        String url = ApiConfig.serverUrl + ApiConfig.circlePath + categorId + "/practice/info/" + postId;
        Map<String, String> params = new HashMap<>();
        params.put("up_type", String.valueOf(type));
        // A type other than the three constants sends only up_type, with no up_value.
        switch (type) {
            case TYPE_ELITE:
            case TYPE_TOP:
                params.put("up_value", String.valueOf(currentValue == 0 ? 1 : 0));
                break;
            case TYPE_DELETE_POST:
                params.put("up_value", "0");
                break;
        }
        // PostUpdateCallback returns type and the unflipped currentValue in arg1 and arg2, and the
        // handler picks its failure toast from them.
        HttpClient.put(url, params, new PostUpdateCallback(this, this, type, currentValue));
    }

    /**
     * Mutes or unmutes one user in the circle. nopost is the user's current no_post, and resualt
     * is its opposite: nopost 0 sends "1", anything else sends "0". index is the post's row, which
     * MuteCallback carries back so the handler can update that row.
     */
    public void setUserMuted(int categorId, int userId, int nopost, int index) {
        String url = ApiConfig.serverUrl + ApiConfig.circlePath + categorId + "/member/user";
        Map<String, String> params = new HashMap<>();
        // The member endpoint takes an indexed user list, and only the first entry is filled.
        // action is fixed at 3.
        params.put("user_ids[0]", String.valueOf(userId));
        params.put("action", "3");
        params.put("resualt", nopost == 0 ? "1" : "0");
        HttpClient.put(url, params, new MuteCallback(this, this, nopost, index));
    }

    /**
     * Runs each message on the handler's thread and returns false, so under the Handler.Callback
     * contract the Handler's own handleMessage is still called afterwards.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case REQUEST_NETWORK_ERROR:
                // Every exit of the info result calls skeletonScreen.hide(): on error, on empty data
                // and on success.
                skeletonScreen.hide();
                networkError.setVisibility(View.VISIBLE);
                break;
            case REQUEST_DETAIL_RESULT:
                try {
                    JSONObject jsonObject = JSON.parseObject((String) msg.obj);
                    // A reply is accepted only when it parses, its code is 100000 and it has a
                    // data object. Any other reply hides the skeleton and shows noData.
                    if (jsonObject != null && jsonObject.getIntValue("code") == 100000 && jsonObject.getJSONObject("data") != null) {
                        detail = JSON.parseObject(jsonObject.getJSONObject("data").toString(), CircleLitterDetail.class);
                        // If the data object parses to no detail, the screen shows noData and
                        // stops.
                        if (detail == null) {
                            skeletonScreen.hide();
                            noData.setVisibility(View.VISIBLE);
                            return false;
                        }
                        // Posts are requested before the header is drawn. Their reply arrives
                        // later as a separate message, and by then detail is already set.
                        loadPosts(needRefresh ? LoadType.Refresh : LoadType.Normal, detail.getDisplay_type());
                        // Status 0 or 3 shows join (加入). CHECKING_STATE shows under review (审核中)
                        // with the button activated. Any other status shows manage (管理) for admins
                        // and supers, or joined (已加入) for other members.
                        if (detail.getStatus() == DEFAULT_STATE || detail.getStatus() == 3) {
                            manager_and_enter.setText("加入");
                        } else if (detail.getStatus() == CHECKING_STATE) {
                            manager_and_enter.setText("审核中");
                            manager_and_enter.setActivated(true);
                        } else {
                            if (detail.getIs_admin() == 1 || detail.getIs_super() == 1) {
                                manager_and_enter.setText("管理");
                                // Pending posts win over pending members. For example, 150 pending
                                // posts show "99+" and no dot; 0 pending posts with 5 pending
                                // members show only the dot; nothing pending hides both.
                                if (detail.getWait_audit_practice() == 0 && detail.getWait_audit_user() == 0) {
                                    point.setVisibility(View.GONE);
                                    count.setVisibility(View.GONE);
                                } else if (detail.getWait_audit_practice() != 0) {
                                    point.setVisibility(View.GONE);
                                    count.setVisibility(View.VISIBLE);
                                    count.setText(detail.getWait_audit_practice() > 99 ? "99+" : String.valueOf(detail.getWait_audit_practice()));
                                } else if (detail.getWait_audit_user() != 0 && detail.getWait_audit_practice() == 0) {
                                    point.setVisibility(View.VISIBLE);
                                    count.setVisibility(View.GONE);
                                }
                            } else {
                                manager_and_enter.setText("已加入");
                                manager_and_enter.setActivated(true);
                            }
                            // Publishing needs no_post 0. When admin_content is 1, only admins and
                            // supers see the send button; otherwise every member in this branch
                            // does. The branch only runs when the status is none of 0, 3 or
                            // CHECKING_STATE.
                            if (detail.getNo_post() == 0) {
                                if (detail.getAdmin_content() == 1 && (detail.getIs_admin() == 1 || detail.getIs_super() == 1)) {
                                    sendButton.setVisibility(View.VISIBLE);
                                } else if (detail.getAdmin_content() == 1) {
                                    sendButton.setVisibility(View.GONE);
                                } else {
                                    sendButton.setVisibility(View.VISIBLE);
                                }
                            } else {
                                sendButton.setVisibility(View.GONE);
                            }
                        }
                        skeletonScreen.hide();
                        // Background size is screen width by width * 16 / 9 in integer math. A
                        // 1080 px wide screen gives 1080 * 16 / 9 = 1920 px.
                        int logoWidth = DisplayUtils.getScreenWidth();
                        int logoHeight = logoWidth * 16 / 9;
                        DisplayUtils.loadImage(background, logoWidth, logoHeight, detail.getBackgroun_url(), R.drawable.video_placeholder);
                        // The logo loads at 60 dp square. The avatars below load at 24 dp square.
                        logoWidth = DisplayUtils.dip2px(60f);
                        logoHeight = DisplayUtils.dip2px(60f);
                        DisplayUtils.loadImage(logo, logoWidth, logoHeight, detail.getIcon(), R.drawable.ic_user3);
                        logoWidth = DisplayUtils.dip2px(24f);
                        logoHeight = DisplayUtils.dip2px(24f);
                        // Members fill slots 1 to 6 in order, and members past the sixth fall to
                        // the default case and are skipped. A member with no user or avatar gets
                        // an empty URL; otherwise the 24 dp size suffix is appended to the avatar.
                        for (int i = 0; i < detail.getCircle_members_all().size(); i++) {
                            String avatar = "";
                            if (detail.getCircle_members_all().get(i).getUser() != null && detail.getCircle_members_all().get(i).getUser().getAvatar() != null) {
                                avatar = detail.getCircle_members_all().get(i).getUser().getAvatar() + DisplayUtils.getImageSizeSuffix(logoWidth, logoHeight);
                            }
                            switch (i) {
                                case 0:
                                    DisplayUtils.loadImage(user_icon_1, logoWidth, logoHeight, avatar, R.drawable.ic_user3);
                                    break;
                                case 1:
                                    DisplayUtils.loadImage(user_icon_2, logoWidth, logoHeight, avatar, R.drawable.ic_user3);
                                    break;
                                case 2:
                                    DisplayUtils.loadImage(user_icon_3, logoWidth, logoHeight, avatar, R.drawable.ic_user3);
                                    break;
                                case 3:
                                    DisplayUtils.loadImage(user_icon_4, logoWidth, logoHeight, avatar, R.drawable.ic_user3);
                                    break;
                                case 4:
                                    DisplayUtils.loadImage(user_icon_5, logoWidth, logoHeight, avatar, R.drawable.ic_user3);
                                    break;
                                case 5:
                                    DisplayUtils.loadImage(user_icon_6, logoWidth, logoHeight, avatar, R.drawable.ic_user3);
                                    break;
                                default:
                                    break;
                            }
                        }
                        // Hides every slot from the member count up to the sixth. For example, 4
                        // members hide slots 5 and 6, and 6 or more members hide none.
                        for (int i = detail.getCircle_members_all().size(); i < 6; i++) {
                            switch (i) {
                                case 0:
                                    user_icon_1.setVisibility(View.GONE);
                                    break;
                                case 1:
                                    user_icon_2.setVisibility(View.GONE);
                                    break;
                                case 2:
                                    user_icon_3.setVisibility(View.GONE);
                                    break;
                                case 3:
                                    user_icon_4.setVisibility(View.GONE);
                                    break;
                                case 4:
                                    user_icon_5.setVisibility(View.GONE);
                                    break;
                                case 5:
                                    user_icon_6.setVisibility(View.GONE);
                                default:
                                    break;
                            }
                        }

                        // Rebuilt on each accepted info reply. The join/quit dialog and the join
                        // failure toasts read it.
                        moreContent = new CircleMoreContent();
                        moreContent.setIcon(detail.getIcon());
                        name.setText(detail.getName() != null && !TextUtils.isEmpty(detail.getName()) ? detail.getName() : "");
                        moreContent.setName(detail.getName());
                        desc.setText(detail.getDes() != null && !TextUtils.isEmpty(detail.getDes()) ? detail.getDes() : "");
                        moreContent.setDes(detail.getDes());
                        // A null count shows as 0. Other counts go through formatCount before the
                        // posts (帖子) or members (成员) suffix.
                        posts.setText(detail.getPost_count() != null ? DisplayUtils.formatCount(detail.getPost_count()) + "帖子" : "0帖子");
                        moreContent.setPost_count(detail.getPost_count());
                        members.setText(detail.getUser_count() != null ? DisplayUtils.formatCount(detail.getUser_count()) + "成员" : "0成员");
                        moreContent.setUser_count(detail.getUser_count());
                        return false;
                    } else {
                        // The reply was refused or had no data.
                        skeletonScreen.hide();
                        noData.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    // A parse or view error hides the skeleton and is only logged. noData is not
                    // shown in this case.
                    skeletonScreen.hide();
                    Log.d(TAG, "handleMessage: " + e.getMessage());
                }
                break;
            case REQUEST_POSTS_FAILED:
                // A failed post request ends the refresh or load more, and a load more gives its
                // page number back.
                if (msg.arg1 == LoadType.LoadMore.ordinal()) {
                    page--;
                    refreshLayout.finishLoadMore(false);
                } else if (msg.arg1 == LoadType.Refresh.ordinal()) {
                    refreshLayout.finishRefresh(false);
                }
                break;
            case REQUEST_POSTS_RESULT:
                try {
                    JSONObject jsonObject = JSON.parseObject((String) msg.obj);
                    if (jsonObject != null && jsonObject.getIntValue("code") == 100000 && jsonObject.getJSONObject("data") != null) {
                        // The posts sit in the inner data array of the data object.
                        String data = jsonObject.getJSONObject("data").getJSONArray("data").toString();
                        List<CircleListContent> temp = JSON.parseArray(data, CircleListContent.class);
                        // arg1 is the LoadType ordinal from loadPosts. Refresh clears and refills
                        // the same list, LoadMore appends to it, and Normal replaces the list.
                        if (msg.arg1 == LoadType.Refresh.ordinal()) {
                            contents.clear();
                            contents.addAll(0, temp);
                            // finishRefresh is called only while a pull is in progress. A Refresh
                            // started by a post update or by a return from request 17 has no pull
                            // to finish.
                            if (refreshLayout.getState() == RefreshState.Refreshing) {
                                refreshLayout.finishRefresh();
                            }
                        } else if (msg.arg1 == LoadType.LoadMore.ordinal()) {
                            contents.addAll(temp);
                            if (refreshLayout.getState() == RefreshState.Loading) {
                                // An empty page ends loading with no more data and adds a footer
                                // item with is_foot 1. It then returns before the adapter setup
                                // and listener below.
                                if (temp.size() == 0) {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                    CircleListContent content = new CircleListContent();
                                    content.setIs_foot(1);
                                    contents.add(content);
                                    adapter.setData(contents);
                                    return false;
                                } else {
                                    refreshLayout.finishLoadMore();
                                }
                            }
                            if (contents.size() == 0) {
                                list_noData.setVisibility(View.VISIBLE);
                            } else {
                                list_noData.setVisibility(View.GONE);
                            }
                        } else {
                            // Normal load: the parsed list becomes contents.
                            skeletonScreen.hide();
                            contents = temp;
                        }
                        // The layout manager and adapter are created once, on the first accepted
                        // reply.
                        if (adapter == null) {
                            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                            adapter = new CircleListAdapter(this);
                            recyclerView.setAdapter(adapter);
                        }
                        adapter.setData(contents);
                        // The display type comes from detail. The role goes to setType as 2 for
                        // super, 1 for admin and 0 otherwise; super wins when both flags are set.
                        adapter.onItemSelected(detail.getDisplay_type());
                        if (detail.getIs_super() == 1) {
                            adapter.setType(2);
                        } else if (detail.getIs_admin() == 1) {
                            adapter.setType(1);
                        } else {
                            adapter.setType(0);
                        }
                        // The listener is attached again on each reply. It reads contents when a
                        // click happens, so positions always refer to the current list.
                        adapter.setItemClickListener(new CircleItemListener() {

                            @Override
                            public void onMediaClick(int mediaIndex, int position) {
                                try {
                                    ArrayList<ImageInfo> infoList = new ArrayList<>();
                                    // position picks the post, and each of its images becomes a
                                    // preview entry.
                                    for (int i = 0; i < contents.get(position).getMicro().getImage().size(); i++) {
                                        ImageInfo imageInfo = new ImageInfo(contents.get(position).getMicro().getImage().get(i).getUrl());
                                        infoList.add(imageInfo);
                                        // Each preview entry starts from a zero-size rectangle at
                                        // the centre of the screen.
                                        imageInfo.setBounds(new Rect(DisplayUtils.getScreenWidth() / 2, DisplayUtils.getScreenHeight() / 2, DisplayUtils.getScreenWidth() / 2, DisplayUtils.getScreenHeight() / 2));
                                    }
                                    com.previewlibrary.GPreviewBuilder previewBuilder = com.previewlibrary.GPreviewBuilder.from(CircleListDetailActivity.this);
                                    previewBuilder.setData(infoList);
                                    // The preview opens at the tapped image.
                                    previewBuilder.setCurrentIndex(mediaIndex);
                                    // 设置跳转的fragment页面
                                    previewBuilder.setUserFragment(PicturePreviewFragment.class);
                                    previewBuilder.setDrag(true, 0.6f);
                                    previewBuilder.setSingleFling(true);
                                    // 指示器类型
                                    previewBuilder.setType(com.previewlibrary.GPreviewBuilder.IndicatorType.Number);
                                    previewBuilder.start();
                                } catch (Exception e) {
                                    // A post without micro or images throws here, and the
                                    // exception is only logged.
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onTop(int position) {

                                // Top and elite pass the first category's id, the post id and the
                                // post's current flag, and updatePostState sends the opposite of
                                // that flag.
                                updatePostState(contents.get(position).getCategory().get(0).getId(), contents.get(position).getId(), TYPE_TOP, contents.get(position).getIs_post_top());
                            }

                            @Override
                            public void onMute(int position) {

                                // Mute uses the circle id of the post's first category, the
                                // author's id, the author's current no_post and the row position.
                                setUserMuted(contents.get(position).getCategory().get(0).getCircle().getId().intValue(), contents.get(position).getUser_id().intValue(), contents.get(position).getNo_post().intValue(), position);
                            }

                            @Override
                            public void onElite(int position) {
                                updatePostState(contents.get(position).getCategory().get(0).getId(), contents.get(position).getId(), TYPE_ELITE, contents.get(position).getElite());
                            }

                            @Override
                            public void onDelete(int position) {
                                // Delete asks for confirmation first: 确定 sends TYPE_DELETE_POST
                                // and 取消 only closes the dialog.
                                new AlertDialog.Builder(CircleListDetailActivity.this).setTitle("确定删除当前帖子？")
                                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        updatePostState(contents.get(position).getCategory().get(0).getId(), contents.get(position).getId(), TYPE_DELETE_POST, 0);
                                        dialog.dismiss();
                                    }
                                }).create().show();
                            }

                            @Override
                            public void onShare(CircleListContent content) {

                                ShareDialog shareDialog = ShareDialog.newInstance(false, false);
                                shareDialog.setExtraOptionsVisible(false);
                                shareDialog.show(getSupportFragmentManager(), "shareDialog");
                                shareDialog.setShareListener(new ShareDialog.ShareDialogListener() {
                                    @Override
                                    public void onPlatformSelected(String platform) {
                                        if (content != null) {
                                            // The share image is the post's first image, else its
                                            // non-empty video cover, else the app's H5 logo. A
                                            // post without micro also uses the logo.
                                            String imageUrl = content.getMicro() != null ? (content.getMicro().getImage() != null && content.getMicro().getImage().size() > 0 ? content.getMicro().getImage().get(0).getUrl() :
                                                    (content.getMicro().getVideo_cover() != null && !TextUtils.isEmpty(content.getMicro().getVideo_cover()) ? content.getMicro().getVideo_cover() : MyApplication.getInstance().getAppConfig().getH5_logo())) : MyApplication.getInstance().getAppConfig().getH5_logo();
                                            String shareUrl = "";
                                            if (User.getInstance() != null) {
                                                // Same link pattern as the circle share, built on
                                                // the post share page and the post id.
                                                shareUrl = ApiConfig.h5Url + ApiConfig.postSharePath + content.getId() + "?from_user_id=" + User.getInstance().getId() + "&from_url=" + ApiConfig.h5Url + ApiConfig.postSharePath + content.getId();
                                            } else {
                                                shareUrl = ApiConfig.h5Url + ApiConfig.postSharePath + content.getId() + "?from_url=" + ApiConfig.h5Url + ApiConfig.postSharePath + content.getId();
                                            }
                                            // The post description serves as both title and text.
                                            showShare(platform, content.getDes(), content.getDes(), imageUrl, shareUrl);
                                        }
                                    }
                                });
                            }
                        });
                    } else {
                        // A refused post request ends its refresh or load more as a failed one does.
                        handleMessage(Message.obtain(handler, REQUEST_POSTS_FAILED, msg.arg1, 0));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case REQUEST_JOIN_OR_QUIT_RESULT:
                try {
                    JSONObject jsonObject = JSON.parseObject((String) msg.obj);
                    if (jsonObject != null && jsonObject.getIntValue("code") == 100000) {
                        // For a join, the server's data.status decides the new state. A status
                        // other than APPLY_STATE or CHECKING_STATE leaves the button unchanged.
                        if (msg.arg1 == ENTER_CIRCLE) {
                            int nextStep = jsonObject.getJSONObject("data").getIntValue("status");
                            if (nextStep == APPLY_STATE) {
                                manager_and_enter.setText("已加入");
                                manager_and_enter.setActivated(true);
                                // admin_content 0 shows the send button to the new member; any
                                // other value hides it.
                                if (detail.getAdmin_content() == 0) {
                                    sendButton.setVisibility(View.VISIBLE);
                                } else {
                                    sendButton.setVisibility(View.GONE);
                                }
                                // The local status is updated so that the next click on the button
                                // picks the right action without reloading the info.
                                detail.setStatus(APPLY_STATE);
                            } else if (nextStep == CHECKING_STATE) {
                                manager_and_enter.setText("审核中");
                                manager_and_enter.setActivated(true);
                                detail.setStatus(CHECKING_STATE);
                            }
                        } else if (msg.arg1 == QUIT_CIRCLE) {
                            // After a quit the button reads join (加入) again, is no longer
                            // activated, and the send button is hidden.
                            manager_and_enter.setText("加入");
                            manager_and_enter.setActivated(false);
                            sendButton.setVisibility(View.GONE);
                            detail.setStatus(DEFAULT_STATE);
                        }
                    } else {
                        // The toast reads join or quit (加入/退出), then the circle name, then failed
                        // (失败).
                        Toast.makeText(this, msg.arg1 == ENTER_CIRCLE ? "加入" + moreContent.getName() + "失败" : "退出" + moreContent.getName() + "失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, msg.arg1 == ENTER_CIRCLE ? "加入" + moreContent.getName() + "失败" : "退出" + moreContent.getName() + "失败", Toast.LENGTH_SHORT).show();
                }
                break;
            case REQUEST_DELET_POST_OR_UPDATE_STATE:
                try {
                    JSONObject jsonObject = JSON.parseObject((String) msg.obj);
                    if (jsonObject != null && jsonObject.getIntValue("code") == 100000) {
                        // Success reloads the first page as Refresh, so the deletion or flag
                        // change shows in the list the server returns.
                        page = 1;
                        loadPosts(LoadType.Refresh, detail.getDisplay_type());
                    } else {
                        // A refusal gets the same failure toast as a request that broke.
                        throw new IllegalStateException(jsonObject == null ? "no reply" : jsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // arg1 is the up_type and arg2 is the flag as it was before the request. With
                    // arg2 0 the toast says setting failed; otherwise it says clearing failed.
                    switch (msg.arg1) {
                        case TYPE_DELETE_POST:
                            Toast.makeText(this, "删除帖子失败", Toast.LENGTH_SHORT).show();
                            break;
                        case TYPE_ELITE:
                            Toast.makeText(this, msg.arg2 == 0 ? "帖子加精失败" : "取消加精失败", Toast.LENGTH_SHORT).show();
                            break;
                        case TYPE_TOP:
                            Toast.makeText(this, msg.arg2 == 0 ? "帖子置顶失败" : "取消置顶失败", Toast.LENGTH_SHORT).show();
                            break;
                    }
                }
                break;
            case DELET_USER_MUTED:
                try {
                    JSONObject jsonObject = JSON.parseObject((String) msg.obj);
                    if (jsonObject != null && jsonObject.getIntValue("code") == 100000) {
                        // On success, the row at arg2 gets the opposite of the old no_post in
                        // arg1: old 0 becomes 1 with the mute-succeeded toast (禁言成功). The adapter
                        // is given the same value for that position.
                        contents.get(msg.arg2).setNo_post(msg.arg1 == 0 ? 1 : 0);
                        Toast.makeText(this, msg.arg1 == 0 ? "禁言成功" : "取消禁言成功", Toast.LENGTH_SHORT).show();
                        if (adapter != null) {
                            adapter.setNoPostByUser(msg.arg1 == 0 ? 1 : 0, msg.arg2);
                        }
                    } else {
                        Toast.makeText(this, msg.arg1 == 0 ? "禁言失败" : "取消禁言失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, msg.arg1 == 0 ? "禁言失败" : "取消禁言失败", Toast.LENGTH_SHORT).show();
                }
                break;
        }
        return false;
    }

    /**
     * Shows the join or quit confirmation built from moreContent, with the button and title text
     * chosen by type. Confirming sends requestJoinOrQuit(type) and closes the dialog. moreContent
     * is set only by an accepted info reply.
     */
    private void showEnterDialog(CircleMoreContent content, int type) {
        CircleMoreListEnterDialog dialog = CircleMoreListEnterDialog.newInstance(content);
        switch (type) {
            case ENTER_CIRCLE:
                dialog.setOkText("我要加入");
                dialog.setTitleText("加入圈子即可发布帖子");
                break;
            case QUIT_CIRCLE:
                dialog.setOkText("我要退出");
                dialog.setTitleText("确定退出这个圈子吗");
                break;
        }
        dialog.setListener(new CircleMoreListEnterDialog.EnsureListener() {
            @Override
            public void onConfirm() {
                requestJoinOrQuit(type);
                dialog.dismiss();
            }
        });
        dialog.show(getSupportFragmentManager(), "circleMoreEnterDialog");
    }

    /**
     * Requests page `page` of 20 posts filtered by circleId. loadType rides in arg1 so the handler
     * knows whether to replace, append or clear. A failure sends REQUEST_POSTS_FAILED with the
     * same arg1.
     */
    private void loadPosts(LoadType loadType, int display_type) {
        String url = ApiConfig.serverUrl + ApiConfig.postListPath;
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("page_size", String.valueOf(20));
        params.put("mults[0]", String.valueOf(circleId));
        HttpClient.get(url, params, new HttpCallback(this) {

            @Override
            public void onFailure(Call call, Exception e) {
                e.printStackTrace();
                handler.sendMessage(Message.obtain(handler, REQUEST_POSTS_FAILED, loadType.ordinal(), 0));
            }

            @Override
            public void onResponse(Call call, String result) throws IOException {
                Message message = Message.obtain();
                message.what = REQUEST_POSTS_RESULT;
                message.obj = result;
                message.arg1 = loadType.ordinal();
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Status values of detail as the UI uses them: 0 not joined, 1 under review, 2 joined. Status
     * 3 gets the same treatment as 0.
     */
    private static final int APPLY_STATE = 0x2;
    private static final int DEFAULT_STATE = 0x0;
    private static final int CHECKING_STATE = 0x01;

    // message code of a mute or unmute result, sent by MuteCallback
    static final int DELET_USER_MUTED = 0x10;

    // join / quit actions passed to the enter dialog and the member request
    static final int ENTER_CIRCLE = 0x4;
    private static final int QUIT_CIRCLE = 0x5;

    // up_type values of a post update request
    static final int TYPE_DELETE_POST = 0x1;
    static final int TYPE_ELITE = 0x2;
    static final int TYPE_TOP = 0x3;

    /**
     * Sends type 1 to join or 0 to quit for the circle at detail.getId(), and JoinCallback returns
     * the action in arg1. detail must be non-null; the dialog path checks it before getting here.
     */
    private void requestJoinOrQuit(int type) {

        String url = ApiConfig.serverUrl + ApiConfig.circlePath + detail.getId() + "/member/info";
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type == ENTER_CIRCLE ? 1 : 0));
        HttpClient.put(url, params, new JoinCallback(this, this, type));
    }
}
