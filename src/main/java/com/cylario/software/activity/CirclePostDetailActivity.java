/*
 * Shows one circle post with its paged comments, and lets the user post top-level comments, reply,
 * praise and delete comments, and share the post. onCreate reads the post id from the intent and
 * starts two requests: loadDetail for the post and loadComments for the first page. Each network
 * callback packs its result into a Message for the activity's own Handler, so handleMessage
 * applies every result on the thread that ran onCreate, keyed by what: 0 error, 1 detail, 2
 * comment page, 3 posted comment, 4 praise, 6 delete. The fields postDetail, comments, page and
 * lastClickTimes are shared between those results and the click listeners.
 */
package com.cylario.software.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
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
import com.aliyun.apsara.alivclittlevideo.utils.BitmapProviderFactory;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.ViewSkeletonScreen;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hjq.toast.ToastUtils;
import com.mylhyl.circledialog.callback.ConfigButton;
import com.mylhyl.circledialog.view.listener.OnInputClickListener;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.cylario.software.R;
import com.cylario.software.adapter.CirclePostDetailAdapter;
import com.cylario.software.listener.CircleItemListener;
import com.cylario.software.listener.CommentReplyListener;
import com.cylario.software.listener.CommentItemListener;
import com.cylario.software.customview.FontIconView;
import com.cylario.software.dialog.ShareDialog;
import com.cylario.software.entity.CircleListContent;
import com.cylario.software.entity.CirclePostDetail;
import com.cylario.software.entity.Comment;
import com.cylario.software.entity.ImageInfo;
import com.cylario.software.entity.PraiseSuccInfo;
import com.cylario.software.entity.User;
import com.cylario.software.network.HttpCallback;
import com.cylario.software.network.HttpClient;
import com.cylario.software.fragment.PicturePreviewFragment;
import com.cylario.software.utils.ApiConfig;
import com.cylario.software.utils.DisplayUtils;
import com.cylario.software.utils.ImageLoader;
import com.sum.slike.SuperLikeLayout;

import okhttp3.Call;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is the Handler.Callback of its own handler, so all response handling lives in
 * handleMessage rather than in the network callbacks.
 */
public class CirclePostDetailActivity extends AppCompatActivity implements Handler.Callback {
    private static final String TAG = CirclePostDetailActivity.class.getSimpleName();
    @BindView(R.id.activity_title)
    TextView activity_title;
    @BindView(R.id.right_icon)
    FontIconView right_icon;
    @BindView(R.id.back)
    FontIconView back;

    /**
     * Post id from the "circleDetailId" intent extra. It is sent as id in the detail request and
     * as post_id in comment requests, and it is appended to the login jump_url and the share
     * statistics URL.
     */
    String postId;
    @BindView(R.id.content_recyclerview)
    RecyclerView content_recyclerview;
    /**
     * Placeholder that covers root until the detail result arrives. The success path, the noData
     * path and the error path in handleMessage each hide it.
     */
    private ViewSkeletonScreen skeletonScreen;
    private CirclePostDetailAdapter adapter;
    private Handler handler;
    /**
     * Dialog holding the comment input, assigned by builder.show in both the write path and the
     * reply path. Each send button dismisses it after calling postComment; the listener only runs
     * after show has returned and set the field.
     */
    private DialogFragment commentDialog;
    /**
     * Set only from a parsed detail response and null until then. While it is null the share icon
     * does nothing.
     */
    CirclePostDetail postDetail;
    @BindView(R.id.root)
    ConstraintLayout root;
    @BindView(R.id.super_like_layout)
    SuperLikeLayout superLikeLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Page number of the latest comment request. A full load resets it to 1, each load-more raises
     * it before sending, and a failed load-more lowers it again.
     */
    private int page = 1;
    /**
     * Comments currently shown. A full load replaces this list with the parsed page, a load-more
     * appends to it, and after each page the list is handed to the adapter again.
     */
    private List<Comment> comments = new ArrayList<>();
    @BindView(R.id.commentsIcon)
    FontIconView commentsIcon;
    @BindView(R.id.commentNumber)
    TextView commentNumber;
    @BindView(R.id.commentNumLayout)
    FrameLayout commentNumLayout;
    @BindView(R.id.writeComment)
    TextView writeComment;
    @BindView(R.id.logo_layout)
    ConstraintLayout logo_layout;
    @BindView(R.id.top_logo)
    SimpleDraweeView top_logo;
    @BindView(R.id.top_name)
    TextView top_name;
    @BindView(R.id.networkError)
    RelativeLayout networkError;
    @BindView(R.id.noData)
    ConstraintLayout noData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_detail);
        // Views must be bound before any of the setup below touches them.
        ButterKnife.bind(this);
        // Built here, on the thread running onCreate, so it delivers to that thread's looper. It
        // has to exist before loadDetail and loadComments below, because their callbacks send to
        // it.
        handler = new Handler(this);
        com.gyf.immersionbar.ImmersionBar mImmersionBar = com.gyf.immersionbar.ImmersionBar.with(this);
        mImmersionBar.statusBarColor(R.color.white);
        mImmersionBar.statusBarDarkFont(true);
        mImmersionBar.fitsSystemWindows(true);
        mImmersionBar.init();
        // The header has no title. The author avatar in logo_layout takes its place, and the right
        // icon opens the share sheet.
        activity_title.setVisibility(View.GONE);
        right_icon.setVisibility(View.VISIBLE);
        back.setOnClickListener(v -> finish());
        right_icon.setOnClickListener(v -> {
            // When DisplayUtils.isFastClick(500) reports a quick repeat, the tap is dropped so the
            // share dialog is not opened twice.
            if (DisplayUtils.isFastClick(500)) {
                return;
            }
            if (postDetail != null) {
                // The two flags are true when the post's collection and report_status fields are
                // non-zero.
                ShareDialog shareDialog = ShareDialog.newInstance(postDetail.getCollection() != 0, postDetail.getReport_status() != 0);
                shareDialog.setShowReport(true);
                shareDialog.setShareListener(new CirclePostShareListener(this));
                shareDialog.show(getSupportFragmentManager(), "ShareDialog");
            }
        });
        Intent intent = getIntent();
        postId = intent.getStringExtra("circleDetailId");
        // Provider for the burst animation that superLikeLayout.launch plays on praise taps.
        superLikeLayout.setProvider(BitmapProviderFactory.getHDProvider(this));
        ViewSkeletonScreen.Builder builder = Skeleton.bind(root);
        skeletonScreen = builder.load(R.layout.skeleton_article_detail).shimmer(true).angle(20).duration(3000).color(R.color.shimmer_color).show();
        adapter = new CirclePostDetailAdapter(this);
        content_recyclerview.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        content_recyclerview.setAdapter(adapter);
        // Pull-to-refresh is off and only load-more is used. Each load-more asks for the next page
        // with loadType 1, so its result is appended.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(refreshlayout -> {
            // page is raised before the request so that loadComments sends the next page number.
            // If that page fails, handleMessage lowers it again.
            page++;
            loadComments(1);
        });
        // The two requests are independent and their responses can arrive in either order.
        // handleMessage handles them separately under what 1 and what 2.
        loadDetail();
        loadComments(0);
    }

    /**
     * GETs the post by id. A failure sends what 0, which hides the skeleton and shows
     * networkError. A response body is passed on unparsed as what 1 and parsed in handleMessage.
     */
    public void loadDetail() {
        String url = ApiConfig.serverUrl + ApiConfig.circlePostDetail;
        Map<String, String> params = new HashMap<>();
        params.put("id", postId);
        HttpClient.get(url, params, new HttpCallback(CirclePostDetailActivity.this) {
            @Override
            public void onFailure(Call call, Exception ex) {
                ex.printStackTrace();
                Log.d(TAG, "onFailure: " + ex.getMessage());
                Message message = Message.obtain();
                message.what = 0;
                handler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, String response) throws IOException {
                Message message = Message.obtain();
                message.what = 1;
                message.obj = response;
                handler.sendMessage(message);
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                try {
                    JSONObject responseJson = JSON.parseObject((String) msg.obj);
                    // A body that parses but has another code, or no data object, shows noData
                    // instead of the post. A body that throws while parsing is routed to what 0 by
                    // the catch below and shows networkError.
                    if (responseJson != null && responseJson.getIntValue("code") == 100000 && responseJson.getJSONObject("data") != null) {
                        postDetail = JSON.parseObject(responseJson.getJSONObject("data").toString(), CirclePostDetail.class);
                        if (postDetail != null) {
                            skeletonScreen.hide();
                            // With no user_info, or an empty avatar, the default user drawable is
                            // shown. Otherwise the avatar URL is loaded at 26 dp square.
                            if (postDetail.getUser_info() != null) {
                                if (postDetail.getUser_info().getAvatar() == null || TextUtils.isEmpty(postDetail.getUser_info().getAvatar())) {
                                    ImageLoader.loadResource(top_logo, R.drawable.ic_user3);
                                } else {
                                    ImageLoader.loadImage(Uri.parse(postDetail.getUser_info().getAvatar()), top_logo, DisplayUtils.dip2px(26.0F), DisplayUtils.dip2px(26.0F));
                                }
                            } else {
                                ImageLoader.loadResource(top_logo, R.drawable.ic_user3);
                            }
                            adapter.setPostDetail(postDetail);
                            // Only onMediaClick does anything. The other listener methods are
                            // empty, so those taps on the post body have no effect here.
                            adapter.setMediaClickListener(new CircleItemListener() {
                                public void onContentClick(CircleListContent circleListContent) {

                                }

                                public void onItemClick(int position) {

                                }

                                @Override
                                public void onMediaClick(int mediaIndex, int position) {
                                    ArrayList previewImages = new ArrayList<>();
                                    // The preview list is rebuilt from the post's micro images on
                                    // every tap, and mediaIndex is the starting index.
                                    for (int i = 0; i < postDetail.getMicro().getImage().size(); i++) {
                                        ImageInfo imageInfo = new ImageInfo(postDetail.getMicro().getImage().get(i).getUrl());
                                        previewImages.add(imageInfo);
                                        // Each bound is a zero-size rect at the screen centre, for
                                        // example (540, 1170, 540, 1170) on a 1080 by 2340 screen.
                                        // So every image gets the same centre point as its source
                                        // bounds rather than the tapped view's position.
                                        imageInfo.setBounds(new Rect(DisplayUtils.getScreenWidth() / 2, DisplayUtils.getScreenHeight() / 2, DisplayUtils.getScreenWidth() / 2, DisplayUtils.getScreenHeight() / 2));
                                    }
                                    com.previewlibrary.GPreviewBuilder builder = com.previewlibrary.GPreviewBuilder.from(CirclePostDetailActivity.this);
                                    builder.setData(previewImages)
                                            .setCurrentIndex(mediaIndex)
                                            .setUserFragment(PicturePreviewFragment.class)
                                            .setDrag(true, 0.6f) // 是否启用退出手势及透明度
                                            .setSingleFling(true)  // 是否启用上拉下滑关闭
                                            .setType(com.previewlibrary.GPreviewBuilder.IndicatorType.Number)  // 指示器样式
                                            .start();
                                }

                                public void onPraiseClick(int position) {

                                }

                                public void onCommentClick(int position) {
                                }

                                public void onShareClick(int position) {
                                }
                            });
                        }
                    } else {
                        skeletonScreen.hide();
                        noData.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    // Any exception while parsing or binding the detail is turned into a what 0
                    // message, so the error view is shown instead of a partly filled screen.
                    Message message = Message.obtain();
                    message.what = 0;
                    handler.sendMessage(message);
                    Log.d(TAG, "onFailure: " + e.getMessage());
                }
                break;
            case 0:
                // Reached from a failed detail request or a detail body that could not be handled.
                // The skeleton is hidden and networkError shown; the comment list is not touched.
                skeletonScreen.hide();
                networkError.setVisibility(View.VISIBLE);
                break;
            case 2:
                // A failed request arrives here with a null obj. Whether parseObject then returns
                // null or throws, pageResponse stays null and the failure branch at the end of
                // this case runs.
                JSONObject pageResponse = null;
                try {
                    pageResponse = JSON.parseObject((String) msg.obj);
                } catch (Exception e) {
                    Log.d(TAG, "handleMessage: " + e.getMessage());
                }
                if (pageResponse != null && pageResponse.getIntValue("code") == 100000) {
                    // comment_total updates both the adapter's count and the bottom bar number
                    // before the page itself is parsed.
                    int commentsCount = pageResponse.getJSONObject("data").getInteger("comment_total");
                    adapter.setCommentCount(commentsCount);
                    commentNumber.setText(String.valueOf(commentsCount));
                    List<Comment> data = JSON.parseArray(pageResponse.getJSONObject("data").getJSONArray("data").toJSONString(), Comment.class);
                    if (msg.arg1 == 0) {
                        // A full load replaces the list with the page just parsed. After a post or
                        // a delete, the view therefore starts again from page 1.
                        comments = data;
                    } else if (msg.arg1 == 1) {
                        // A page is only closed out while the refresh layout is in Loading state.
                        // finishLoadMoreWithNoMoreData() is called for an empty page and
                        // finishLoadMore() for a non-empty one.
                        if (refreshLayout.getState() == RefreshState.Loading) {
                            if (data == null || data.size() == 0) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                        }
                        // The new page is added to the list already held, and the whole list is
                        // passed to the adapter below.
                        comments.addAll(data);
                    }
                    // With no comments at all, load-more is disabled; this also runs after an
                    // append when the list is still empty.
                    if (comments == null || comments.size() == 0) {
                        refreshLayout.setEnableLoadMore(false);
                    }
                    adapter.setComments(comments);
                    // This listener and the reply listener are passed to the adapter again on
                    // every page result, not only the first.
                    adapter.setCommentActionListener(new CommentItemListener() {
                        @Override
                        public void onPraiseClick(Comment comment, View praiseTv) {
                            // A second tap on the same comment within 1000 ms counts as a repeat.
                            // On a comment whose icon is not activated, a repeat only plays
                            // superLikeLayout.launch at the icon and sends no request. On an activated
                            // icon, every tap sends praiseComment.
                            if (User.getInstance() != null) {
                                // Example: a tap at 0 ms sends a request. A second tap at 800 ms
                                // on an icon that is not activated only plays the burst. A tap at
                                // 2000 ms sends again. The time is stored on every tap,
                                // animation-only ones included, so taps at 0, 800 and 1600 ms each
                                // count as repeats of the one before.
                                Long lastClickTime = lastClickTimes.get(comment.getId());
                                if (lastClickTime != null && System.currentTimeMillis() - lastClickTime <= 1000) {
                                    if (!praiseTv.isActivated()) {
                                        int[] itemLoc = new int[2];
                                        int[] parentLoc = new int[2];
                                        praiseTv.getLocationOnScreen(itemLoc);
                                        superLikeLayout.getLocationOnScreen(parentLoc);
                                        // x is the icon's horizontal centre on screen, and y is
                                        // its vertical centre measured from superLikeLayout's top.
                                        // Example: an icon at screen (300, 1200), 60 by 40, in a
                                        // layout whose top is at 100 gives x 330 and y 1120.
                                        int x = itemLoc[0] + praiseTv.getWidth() / 2;
                                        int y = itemLoc[1] - parentLoc[1] + praiseTv.getHeight() / 2;
                                        superLikeLayout.launch(x, y);
                                    } else {
                                        praiseComment(comment, praiseTv);
                                    }
                                } else {
                                    praiseComment(comment, praiseTv);
                                }
                                lastClickTimes.put(comment.getId(), System.currentTimeMillis());
                            } else {
                                // A signed-out user is sent to login with a jump_url to this
                                // post's web page, started with request code 5.
                                Intent intent = new Intent(CirclePostDetailActivity.this, NewLoginActivity.class);
                                intent.putExtra("jump_url", ApiConfig.h5Url + ApiConfig.circlePostDetail + postId);
                                startActivityForResult(intent, 5);
                            }
                        }

                        @Override
                        public void onDeleteClick(Comment comment, View view) {
                            // The dialog cannot be closed by back or by an outside touch. Only the
                            // confirming action calls deleteComment, and the list reloads only
                            // once the delete response succeeds.
                            QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(CirclePostDetailActivity.this)
                                    .setMessage("确认删除此评论？")
                                    .setCanceledOnTouchOutside(false)
                                    .setCancelable(false)
                                    .setSkinManager(QMUISkinManager.defaultInstance(CirclePostDetailActivity.this))
                                    .addAction("取消", new QMUIDialogAction.ActionListener() {
                                        @Override
                                        public void onClick(QMUIDialog dialog, int index) {
                                            dialog.dismiss();
                                        }
                                    });
                            builder.addAction(0, "确定", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    deleteComment(comment);
                                    dialog.dismiss();
                                }
                            }).create(R.style.QMUI_Dialog).show();
                        }
                    });
                    adapter.setReplyListener(new CommentReplyListener() {
                        @Override
                        public void onReplyClick(Comment comment) {
                            // Replying needs a signed-in user with a phone number. A signed-out
                            // user goes to login with bindPhone set, a user without a phone goes
                            // to BindPhoneActivity, and only otherwise does the input dialog open.
                            if (User.getInstance() == null) {
                                Intent intent = new Intent(CirclePostDetailActivity.this, NewLoginActivity.class);
                                intent.putExtra("bindPhone", true);
                                intent.putExtra("jump_url", ApiConfig.h5Url + ApiConfig.circlePostDetail + postId);
                                startActivityForResult(intent, 5);
                            } else if (TextUtils.isEmpty(User.getInstance().getPhone())) {
                                Intent intent = new Intent(CirclePostDetailActivity.this, BindPhoneActivity.class);
                                startActivity(intent);
                            } else {
                                com.mylhyl.circledialog.CircleDialog.Builder builder = new com.mylhyl.circledialog.CircleDialog.Builder();
                                builder.setCanceledOnTouchOutside(false);
                                builder.setCancelable(true);
                                builder.setInputManualClose(true);
                                builder.setTitle("发表评论");
                                builder.setInputHint("写评论");
                                builder.autoInputShowKeyboard();
                                builder.configDialog(new com.mylhyl.circledialog.callback.ConfigDialog() {
                                    @Override
                                    public void onConfig(com.mylhyl.circledialog.params.DialogParams params) {
                                        // A radius of 0 gives the dialog square corners.
                                        params.radius = 0;
                                    }
                                });
                                builder.setNegative(getString(android.R.string.cancel), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        DisplayUtils.hideSoftInput(CirclePostDetailActivity.this);
                                    }
                                });
                                builder.configPositive(new ConfigButton() {
                                    @Override
                                    public void onConfig(com.mylhyl.circledialog.params.ButtonParams params) {
                                        params.textColor = DisplayUtils.getThemeColor(CirclePostDetailActivity.this);
                                    }
                                });
                                builder.setPositiveInput("发表", new OnInputClickListener() {
                                    @Override
                                    public void onClick(String text, View v) {
                                        if (TextUtils.isEmpty(text)) {
                                            ToastUtils.show("请输入内容");
                                        } else {
                                            DisplayUtils.hideSoftInput(CirclePostDetailActivity.this);
                                            // A reply sends the target comment's id as both
                                            // parent_id and base_comment_id; a top-level comment
                                            // from the bottom bar sends "0" for both.
                                            postComment(text, String.valueOf(comment.getId()), String.valueOf(comment.getId()));
                                            commentDialog.dismiss();
                                        }
                                    }
                                });
                                commentDialog = builder.show(getSupportFragmentManager());
                            }
                        }
                    });
                } else if (msg.arg1 == 1) {
                    // A page that did not come is asked for again by the next load-more.
                    page--;
                    // finishLoadMore(false) ends the loading indicator as a failed load. The rest
                    // of this case is skipped, so the count and the list stay as they were.
                    refreshLayout.finishLoadMore(false);
                }
                break;
            case 3:
                // Posting result. On 100000 a toast and a full reload from page 1 bring in the new
                // comment. Code 4009011 only shows its own toast, and any other code is silent.
                JSONObject commentResponse = JSON.parseObject((String) msg.obj);
                if (commentResponse != null) {
                    int code = commentResponse.getIntValue("code");
                    if (code == 100000) {
                        ToastUtils.show("发表成功");
                        loadComments(0);
                    } else if (code == 4009011) {
                        ToastUtils.show("当前评论功能已关闭");
                    }
                }
                break;
            case 4:
                JSONObject praiseResponse = null;
                try {
                    // The response text comes from the Bundle, because msg.obj is taken by the
                    // comment and its praise view, captured when the request was sent.
                    praiseResponse = JSON.parseObject(msg.getData().getString("response"));
                    if (praiseResponse != null) {
                        int code = praiseResponse.getIntValue("code");
                        if (code == 100000) {
                            PraiseSuccInfo praiseSuccInfo = (PraiseSuccInfo) msg.obj;
                            TextView praiseTv = praiseSuccInfo.praiseTv;
                            Comment comment = praiseSuccInfo.comment;
                            // A data value of 1 activates the icon and lowers the shown number by
                            // one, blanking it at 1 or below ("3" becomes "2", "1" becomes empty);
                            // it also sets fabulous to 0 and lowers like_count. Any other value
                            // deactivates the icon and raises the number (empty becomes "1", "4"
                            // becomes "5"). That branch also sets fabulous to 1, raises like_count
                            // and plays the burst at the icon.
                            if (praiseResponse.getInteger("data") == 1) {
                                praiseTv.setActivated(true);
                                String praiseText = praiseTv.getText().toString();
                                if (TextUtils.isEmpty(praiseText)) {
                                    praiseTv.setText("");
                                } else {
                                    int praiseCount = Integer.parseInt(praiseText);
                                    if (praiseCount > 1) {
                                        praiseTv.setText(String.valueOf(praiseCount - 1));
                                    } else {
                                        praiseTv.setText("");
                                    }
                                }
                                comment.setFabulous(0);
                                comment.setLike_count(comment.getLike_count() - 1);
                            } else {
                                praiseTv.setActivated(false);
                                if (TextUtils.isEmpty(praiseTv.getText().toString())) {
                                    praiseTv.setText(String.valueOf(1));
                                } else {
                                    int praiseCount = Integer.parseInt(praiseTv.getText().toString());
                                    praiseTv.setText(String.valueOf(praiseCount + 1));
                                }
                                comment.setFabulous(1);
                                comment.setLike_count(comment.getLike_count() + 1);
                                int[] itemLoc = new int[2];
                                int[] parentLoc = new int[2];
                                praiseTv.getLocationOnScreen(itemLoc);
                                superLikeLayout.getLocationOnScreen(parentLoc);
                                int x = itemLoc[0] + praiseTv.getWidth() / 2;
                                int y = itemLoc[1] - parentLoc[1] + praiseTv.getHeight() / 2;
                                superLikeLayout.launch(x, y);
                            }
                        }
                    }
                } catch (Exception e) {
                    // A parse or cast failure is only printed, and the steps after the failing one
                    // are skipped.
                    e.printStackTrace();
                }
                break;
            case 6:
                // Delete result. On success, a toast and a full reload from page 1 remove the
                // deleted comment from view. Other codes and parse errors change nothing.
                try {
                    JSONObject delete = JSON.parseObject((String) msg.obj);
                    if (delete != null && delete.getIntValue("code") == 100000) {
                        ToastUtils.show("删除成功");
                        loadComments(0);
                    }
                } catch (Exception e) {
                }
                break;
        }
        return false;
    }

    @OnClick({R.id.writeComment})
    public void onViewClicked(View view) {
        if (DisplayUtils.isFastClick(500)) {
            return;
        }
        switch (view.getId()) {
            case R.id.writeComment:
                if (User.getInstance() == null) {
                    Intent intent = new Intent(this, NewLoginActivity.class);
                    intent.putExtra("bindPhone", true);
                    intent.putExtra("jump_url", ApiConfig.h5Url + ApiConfig.circlePostDetail + postId);
                    startActivityForResult(intent, 5);
                } else {
                    // The null check repeats the outer one; here it is always true, so only the
                    // phone number decides between BindPhoneActivity and the input dialog.
                    if (User.getInstance() != null && TextUtils.isEmpty(User.getInstance().getPhone())) {
                        Intent intent = new Intent(this, BindPhoneActivity.class);
                        startActivity(intent);
                    } else {
                        com.mylhyl.circledialog.CircleDialog.Builder builder = new com.mylhyl.circledialog.CircleDialog.Builder();
                        builder.setCanceledOnTouchOutside(false);
                        builder.setCancelable(true);
                        builder.setInputManualClose(true);
                        builder.setTitle("发表评论");
                        builder.setInputHint("写评论");
                        builder.autoInputShowKeyboard();
                        builder.setInputCounter(200);
                        builder.configDialog(new com.mylhyl.circledialog.callback.ConfigDialog() {
                            @Override
                            public void onConfig(com.mylhyl.circledialog.params.DialogParams params) {
                                params.radius = 0;
                            }
                        });
                        builder.configPositive(new ConfigButton() {
                            @Override
                            public void onConfig(com.mylhyl.circledialog.params.ButtonParams params) {
                                params.textColor = DisplayUtils.getThemeColor(CirclePostDetailActivity.this);
                            }
                        });
                        builder.setNegative("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                        builder.setPositiveInput("发表", new OnInputClickListener() {
                            @Override
                            public void onClick(String text, View v) {
                                if (TextUtils.isEmpty(text)) {
                                    ToastUtils.show("请输入内容");
                                } else {
                                    postComment(text, "0", "0");
                                    commentDialog.dismiss();
                                }
                            }
                        });
                        commentDialog = builder.show(getSupportFragmentManager());
                    }
                }
                break;
        }
    }

    /**
     * Reports one share to the statistics endpoint. user_id is sent only when a user is signed in,
     * and the response or error is only logged. showShare calls it from its customise callback.
     */
    public void shareStatistics(final String channel, final String id, final String url) {
        String shardStatisticsUrl = ApiConfig.serverUrl + ApiConfig.shareStatistics;
        Map<String, String> params = new HashMap<>();
        if (User.getInstance() != null) {
            params.put("user_id", String.valueOf(User.getInstance().getId()));
        }
        params.put("channel", channel);
        params.put("post_id", id);
        params.put("source_type", "3");
        params.put("type", "1");
        params.put("shard_url", url);
        HttpClient.post(shardStatisticsUrl, params, new HttpCallback(CirclePostDetailActivity.this) {
            @Override
            public void onResponse(Call call, String response) throws IOException {
                Log.i("test", response);
            }

            @Override
            public void onFailure(Call call, Exception ex) {
                Log.i("test", ex.toString());
            }
        });
    }

    /**
     * Requests one page of 10 comments at the current page. loadType 0 first resets page to 1, and
     * loadType is echoed in arg1 so that handleMessage knows whether to replace or append.
     * Example: after two load-mores page is 3, and posting a comment calls loadComments(0), which
     * asks for page 1 again.
     */
    private void loadComments(final int loadType) {
        if (loadType == 0) {
            page = 1;
        }
        String url = ApiConfig.serverUrl + ApiConfig.comment;
        Map<String, String> params = new HashMap<>();
        params.put("post_id", String.valueOf(postId));
        params.put("page", String.valueOf(page));
        params.put("page_size", String.valueOf(10));
        HttpClient.get(url, params, new HttpCallback(CirclePostDetailActivity.this) {
            @Override
            public void onResponse(Call call, String response) throws IOException {
                Message message = Message.obtain();
                message.what = 2;
                message.arg1 = loadType;
                message.obj = response;
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(Call call, Exception ex) {
                // With no body, the page counts as one that did not come.
                handler.sendMessage(Message.obtain(handler, 2, loadType, 0));
            }
        });
    }

    /**
     * PUTs the comment id to the praise endpoint. The praise view is cast to TextView because
     * handleMessage reads and rewrites its text. A failure sends no message, so the icon and count
     * stay as they were.
     */
    private void praiseComment(Comment comment, View praiseTv) {
        String url = ApiConfig.serverUrl + ApiConfig.commentPraise;
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(comment.getId()));
        HttpClient.put(url, params, new HttpCallback(CirclePostDetailActivity.this) {
            @Override
            public void onResponse(Call call, String response) throws IOException {
                Message message = Message.obtain();
                message.what = 4;
                Bundle bundle = new Bundle();
                bundle.putString("response", response);
                message.setData(bundle);
                message.obj = new PraiseSuccInfo(comment, (TextView) praiseTv);
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(Call call, Exception ex) {

            }
        });
    }

    /**
     * DELETEs the comment by id, and the response becomes what 6. A failure sends no message, so
     * the comment stays listed.
     */
    private void deleteComment(Comment comment) {
        String url = ApiConfig.serverUrl + ApiConfig.comment;
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(comment.getId()));
        HttpClient.delete(url, params, new HttpCallback(CirclePostDetailActivity.this) {
            @Override
            public void onResponse(Call call, String response) throws IOException {
                Message message = Message.obtain();
                message.what = 6;
                message.obj = response;
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(Call call, Exception ex) {

            }
        });
    }

    /**
     * Time of the last praise tap for each comment id, read and written by onPraiseClick. Entries
     * are kept for the life of the activity.
     */
    HashMap<Integer, Long> lastClickTimes = new LinkedHashMap<Integer, Long>();

    /**
     * POSTs a comment on this post with type 1 and source_type 3, and the response becomes what 3.
     * A network failure sends no message, and the caller has already dismissed the input dialog.
     */
    private void postComment(String content, String parentId, String base_comment_id) {
        String url = ApiConfig.serverUrl + ApiConfig.comment;
        Map<String, String> params = new HashMap<>();
        params.put("post_id", String.valueOf(postId));
        params.put("type", "1");
        params.put("content", content);
        params.put("parent_id", parentId);
        params.put("base_comment_id", base_comment_id);
        params.put("source_type", String.valueOf(3));
        HttpClient.post(url, params, new HttpCallback(CirclePostDetailActivity.this) {
            @Override
            public void onResponse(Call call, String response) throws IOException {
                Message message = Message.obtain();
                message.what = 3;
                message.obj = response;
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(Call call, Exception ex) {

            }
        });
    }

    /**
     * Opens the one-key share sheet for the given platform, and a customise callback fills in the
     * content for each platform. imgUrl must not be null, because startsWith is called on it
     * first.
     */
    final void showShare(String platform, String title, String text, String imgUrl, String url) {
        if (imgUrl.startsWith("http://")) {
            imgUrl = imgUrl.replace("http://", "https://");
        }

        // Copied into a final local because the anonymous callback below can only capture
        // effectively final variables.
        final String image = imgUrl;
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setPlatform(platform);
        // QQ and Weibo are hidden from the sheet when their clients are not valid on the device.
        // No WeChat entry is hidden here.
        if (!ShareSDK.getPlatform(QQ.NAME).isClientValid()) {
            oks.addHiddenPlatform(QQ.NAME);
        }

        if (!ShareSDK.getPlatform(SinaWeibo.NAME).isClientValid()) {
            oks.addHiddenPlatform(SinaWeibo.NAME);
        }

        // 按平台定制分享内容
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // channel stays "1" for WeChat, Moments, Favorite and any other platform. Weibo
                // sets it to "2" and QQ to "3".
                String channel = "1";
                if (SinaWeibo.NAME.equals(platform.getName())) {
                    channel = "2";
                    if (!TextUtils.isEmpty(image)) {
                        paramsToShare.setImageUrl(image);
                    }
                    // Weibo's text is the title followed directly by the url, with no separator.
                    paramsToShare.setText(title + url);
                } else if (QQ.NAME.equals(platform.getName())) {
                    channel = "3";
                    paramsToShare.setTitle(title);
                    if (!TextUtils.isEmpty(image)) {
                        paramsToShare.setImageUrl(image);
                    }
                    paramsToShare.setTitleUrl(url); // 标题的超链接
                    paramsToShare.setText(text);
                } else if (Wechat.NAME.equals(platform.getName())) {
                    channel = "1";
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                    paramsToShare.setTitle(title);
                    paramsToShare.setUrl(url);
                    if (!TextUtils.isEmpty(image)) {
                        paramsToShare.setImageUrl(image);
                    }
                    paramsToShare.setText(text);
                    Log.d("ShareSDK", paramsToShare.toMap().toString());
                } else if (WechatMoments.NAME.equals(platform.getName())) {
                    channel = "1";
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                    paramsToShare.setTitle(title);
                    paramsToShare.setUrl(url);
                    if (!TextUtils.isEmpty(image)) {
                        paramsToShare.setImageUrl(image);
                    }
                } else if (WechatFavorite.NAME.equals(platform.getName())) {
                    channel = "1";
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                    paramsToShare.setTitle(title);
                    paramsToShare.setUrl(url);
                    if (!TextUtils.isEmpty(image)) {
                        paramsToShare.setImageUrl(image);
                    }
                }
                // Runs while the content is being customised, before the share completes. It
                // reports the post's web URL with "?app=android" rather than the url argument, and
                // it reads postDetail's id.
                shareStatistics(channel, postDetail.getId() + "", ApiConfig.h5Url + ApiConfig.circlePostDetail + postId + "?app=android");
            }
        });
        // Completion sends what 8, an error sends what 7 with the error message, and a cancel
        // sends nothing.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Message msg = Message.obtain();
                msg.what = 8;
                handler.sendMessage(msg);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Message msg = Message.obtain();
                msg.what = 7;
                msg.obj = throwable.getMessage();
                handler.sendMessage(msg);
            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });

// 执行图文分享
        oks.show(this);
    }
}
