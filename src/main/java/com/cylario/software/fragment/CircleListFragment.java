/*
 * Shows one tab of a paged list of posts and lets the user preview a post's images or share it.
 * Posts are fetched from the server using the fragment's tab type and mults values as query
 * parameters. Each network callback only posts a Message to the fragment's Handler. handleMessage
 * then hides the skeleton, fills or extends circleList, and creates the adapter on the first
 * successful reply. Loading more raises page before the request and lowers it again on failure.
 * Sharing stores the chosen post in selectedContent, which the share customize callback later
 * reads to report statistics.
 */
package com.cylario.software.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.cylario.software.MyApplication;
import com.cylario.software.R;
import com.cylario.software.adapter.CircleListAdapter;
import com.cylario.software.customview.CircleRecyclerView;
import com.cylario.software.dialog.ShareDialog;
import com.cylario.software.enums.LoadType;
import com.cylario.software.entity.CircleListContent;
import com.cylario.software.entity.ImageInfo;
import com.cylario.software.entity.User;
import com.cylario.software.listener.CircleItemListener;
import com.cylario.software.network.HttpCallback;
import com.cylario.software.network.HttpClient;
import com.cylario.software.utils.ApiConfig;
import com.cylario.software.utils.DisplayUtils;

import okhttp3.Call;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Acts as its own Handler callback. Message what 0 means a failed load and what 1 carries a raw
 * reply; in both, arg1 holds the LoadType ordinal.
 */
public class CircleListFragment extends Fragment implements Handler.Callback {

    private static final String TAG= CircleListFragment.class.getSimpleName();
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    CircleRecyclerView recyclerView;
    @BindView(R.id.root)
    ConstraintLayout root;
    @BindView(R.id.noData)
    ConstraintLayout noData;
    /**
     * Filter values read from the arguments and sent as indexed mults[i] query parameters. Null
     * when no arguments were set.
     */
    private ArrayList<Integer> mults;
    private int tabType;
    /**
     * One-based number of the page last requested. onLoadMore raises it first, and a failed load
     * more lowers it back.
     */
    private int page = 1;
    private CircleListAdapter adapter;
    private Handler handler;
    /**
     * Post last picked for sharing. The share customize callback reads its first category for the
     * statistics report, so it must be set before the share sheet runs.
     */
    private CircleListContent selectedContent;
    /**
     * Every post shown so far: replaced on a normal load, appended to on a load more. Null until
     * the first successful reply.
     */
    private List<CircleListContent> circleList;
    private ViewSkeletonScreen skeletonScreen;

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments come from newInstance. Without them, mults stays null and tabType stays 0.
        if (getArguments() != null) {
            mults = getArguments().getIntegerArrayList("mults");
            tabType = getArguments().getInt("tabtype");
        }
        // Built on the calling thread, the main thread in onCreate, so replies posted from the
        // network callbacks are handled where views may be touched.
        handler = new Handler(this);
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_circle_list, container, false);
        // Fills the @BindView fields from the inflated view. Every step below uses them, so this
        // must come first.
        ButterKnife.bind(this,view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);

        // Pull to refresh is off, so only loading more at the bottom is used, and not while the
        // list is shorter than the screen.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull @NotNull RefreshLayout refreshLayout) {
                // Raised before the request so loadCircleList asks for the next page. If that load
                // fails, handleMessage lowers it again.
                page++;
                loadCircleList(LoadType.LoadMore);
            }
        });

        // The skeleton covers root until the first reply, success or failure, hides it.
        showSkeleton();

        loadCircleList(LoadType.Normal);
        return view;
    }

    /**
     * Puts a shimmering placeholder of skeleton_content over root, at a 20 degree angle with a
     * duration of 3000. It is kept in skeletonScreen so handleMessage can hide it.
     */
    private void showSkeleton(){
        ViewSkeletonScreen.Builder builder = Skeleton.bind(root);
        builder.load(R.layout.skeleton_content);
        builder.shimmer(true);
        builder.angle(20);
        builder.duration(3000);
        builder.color(R.color.shimmer_color);
        skeletonScreen = builder.show();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Called from the adapter's onShare before the share dialog opens.
     */
    public void setSelectedContent(CircleListContent content) {
        this.selectedContent = content;
    }

    /**
     * Packs the values that onCreate reads back, under the keys mults and tabtype.
     */
    public static CircleListFragment newInstance(ArrayList<Integer> mults, int tabType) {
        CircleListFragment fragment = new CircleListFragment();
        Bundle args = new Bundle();
        args.putIntegerArrayList("mults", mults);
        args.putInt("tabtype", tabType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean handleMessage( Message msg) {
        switch (msg.what){
            case 0:
                // A failed or unreadable reply: the first load shows the empty state, a load more
                // ends its footer and gives its page number back.
                skeletonScreen.hide();
                if(msg.arg1 == LoadType.LoadMore.ordinal()){
                    page--;
                    refreshLayout.finishLoadMore(false);
                }else{
                    noData.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                try {
                    // msg.obj is the raw response string posted by loadCircleList.
                    JSONObject obj = JSON.parseObject((String)msg.obj);
                    // Only a reply with code 100000 and a non-null data.data array is applied. Any
                    // other reply shows the empty state. Parse or shape errors land in the catch
                    // below and end the loading as a failed request does.
                    if(obj!=null && obj.getJSONObject("data").getJSONArray("data")!=null && obj.getIntValue("code") ==100000){
                        // Turns the data.data array back into text and maps each element to a
                        // CircleListContent.
                        List<CircleListContent> list = JSON.parseArray(obj.getJSONObject("data").getJSONArray("data").toString(),CircleListContent.class);
                        if(msg.arg1 == LoadType.LoadMore.ordinal()){

                            // Relies on circleList having been set by an earlier successful normal
                            // load.
                            circleList.addAll(list);

                            // The footer is finished only while it is still in its loading state.
                            if(refreshLayout.getState() == RefreshState.Loading){
                                // An empty page means the end of the list. The footer switches to
                                // no more data, and an item with is_foot 1 is appended and handed
                                // to the adapter. The early return then skips the empty-state and
                                // adapter steps below.
                                if(list.size() == 0){
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                    CircleListContent footerContent = new CircleListContent();
                                    footerContent.setIs_foot(1);
                                    circleList.add(footerContent);
                                    adapter.setData(circleList);
                                    return false;
                                }else{
                                    refreshLayout.finishLoadMore();
                                }
                            }
                        }else{
                            // A normal load replaces the list object itself, so an adapter created
                            // below holds this same list.
                            circleList = list;
                        }

                        // Only an empty first page gives zero here, since appending a page never
                        // shrinks the list.
                        if(circleList.size() == 0){
                            skeletonScreen.hide();
                            noData.setVisibility(View.VISIBLE);
                        }else{
                            skeletonScreen.hide();
                            noData.setVisibility(View.GONE);
                        }

                        // The adapter and its listener are made once, on the first successful
                        // reply. Later replies only hand it the list again.
                        if (adapter == null) {
                            adapter = new CircleListAdapter(getContext());
                            adapter.setData(circleList);

                            recyclerView.setAdapter(adapter);

                            adapter.setItemClickListener(new CircleItemListener() {
                                @Override
                                public void onMediaClick(int mediaPosition,int itemPostion) {
                                    Log.d(TAG, "mediaClick: mediaPosition: "+mediaPosition + " itemPostion:"+itemPostion);
                                    // Builds one preview entry per image of the tapped post. Each
                                    // bound is a zero-size rectangle at the screen centre, for
                                    // example (540, 960, 540, 960) on a 1080 by 1920 screen.
                                    ArrayList infoList = new ArrayList<>();
                                    for(int i = 0;i < circleList.get(itemPostion).getMicro().getImage().size();i++){
                                        ImageInfo imageInfo = new ImageInfo(circleList.get(itemPostion).getMicro().getImage().get(i).getUrl());
                                        infoList.add(imageInfo);
                                        imageInfo.setBounds(new Rect(DisplayUtils.getScreenWidth() / 2, DisplayUtils.getScreenHeight() / 2, DisplayUtils.getScreenWidth()/2, DisplayUtils.getScreenHeight()/2));
                                    }
                                    // Opens the preview at the tapped image, with dragging enabled
                                    // and a numeric page indicator.
                                    com.previewlibrary.GPreviewBuilder previewBuilder = com.previewlibrary.GPreviewBuilder.from(requireActivity());
                                    previewBuilder.setData(infoList);
                                    previewBuilder.setCurrentIndex(mediaPosition);
                                    previewBuilder.setUserFragment(PicturePreviewFragment.class);
                                    previewBuilder.setDrag(true, 0.6f);
                                    previewBuilder.setSingleFling(true);
                                    previewBuilder.setType(com.previewlibrary.GPreviewBuilder.IndicatorType.Number);
                                    previewBuilder.start();
                                }

                                @Override
                                public void onShare(CircleListContent content) {
                                    // Stored first because the customize callback in
                                    // shareToPlatform reads selectedContent, not this parameter.
                                    setSelectedContent(content);
                                    ShareDialog shareDialog = ShareDialog.newInstance(false,false);
                                    shareDialog.setExtraOptionsVisible(false);
                                    shareDialog.show(getChildFragmentManager(), "shareDialog");
                                    shareDialog.setShareListener(new ShareDialog.ShareDialogListener() {
                                        @Override
                                        public void onPlatformSelected(String platform) {
                                            if(content!=null){
                                                String image;
                                                // Picks the share thumbnail: the first image, else a
                                                // non-empty video cover, else the app config's H5
                                                // logo. A post with no micro also gets the logo.
                                                if (content.getMicro() != null) {
                                                    if (content.getMicro().getImage() != null
                                                            && content.getMicro().getImage().size() > 0) {
                                                        image = content.getMicro().getImage().get(0).getUrl();
                                                    } else if (content.getMicro().getVideo_cover() != null
                                                            && !TextUtils.isEmpty(content.getMicro().getVideo_cover())) {
                                                        image = content.getMicro().getVideo_cover();
                                                    } else {
                                                        image = MyApplication.getInstance().getAppConfig().getH5_logo();
                                                    }
                                                } else {
                                                    image = MyApplication.getInstance().getAppConfig().getH5_logo();
                                                }

                                                // With user 7 and post 42 this gives
                                                // h5Url+postSharePath+"42?from_user_id=7&from_url="+h5Url+postSharePath+"42".
                                                // Without a user, only from_url is added.
                                                String shardUrl = User.getInstance()!=null ? ApiConfig.h5Url+ApiConfig.postSharePath+content.getId()+"?from_user_id="+User.getInstance().getId()+"&from_url="+ApiConfig.h5Url+ApiConfig.postSharePath+content.getId():ApiConfig.h5Url+ApiConfig.postSharePath+content.getId()+"?from_url="+ApiConfig.h5Url+ApiConfig.postSharePath+content.getId();
                                                // The description serves as both the title and the
                                                // text.
                                                shareToPlatform(platform, content.getDes(),content.getDes(), image,shardUrl);
                                            }
                                        }
                                    });
                                }

                                public void commentClick(int id) {
                                }

                                public void upvoteClick(int position) {
                                }

                                public void playClick(int position) {

                                }

                                public void moreClick(int position) {
                                }
                            });
                        }else{
                            adapter.setData(circleList);
                        }
                    }else{
                        // A reply with another code or with no data array shows the empty state.
                        // The failure path then also ends a pending load more and lowers page.
                        skeletonScreen.hide();
                        noData.setVisibility(View.VISIBLE);
                        handleMessage(Message.obtain(handler, 0, msg.arg1, 0));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Handled as a failure with the same LoadType, so a load more gets its page
                    // number back.
                    handleMessage(Message.obtain(handler, 0, msg.arg1, 0));
                }
                break;
        }
        return false;
    }

    /**
     * Opens the share sheet preset to the chosen platform. QQ and Weibo are hidden when ShareSDK
     * reports their client as not valid. Each platform's parameters are filled just before
     * sending.
     */
    private void shareToPlatform(String platform, String title, String text, String imageUrl, String url) {
        if (imageUrl.startsWith("http://")) {
            imageUrl = imageUrl.replace("http://", "https://");
        }
        // Copied to a final local so the anonymous callback below can read it.
        final String finalImageUrl = imageUrl;
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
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
                // Channel code sent with the statistics report: 2 for Weibo, 3 for QQ, and 1 for
                // the WeChat targets and any other platform.
                String channel = "1";
                if (SinaWeibo.NAME.equals(platform.getName())) {
                    if (!TextUtils.isEmpty(finalImageUrl)) {
                        paramsToShare.setImageUrl(finalImageUrl);
                    }
                    // Weibo gets the link appended to the title as its text, with no separate link
                    // field.
                    paramsToShare.setText(title + url);
                    channel = "2";
                } else if (QQ.NAME.equals(platform.getName())) {
                    paramsToShare.setTitle(title);
                    if (!TextUtils.isEmpty(finalImageUrl)) {
                        paramsToShare.setImageUrl(finalImageUrl);
                    }
                    paramsToShare.setTitleUrl(url);
                    paramsToShare.setText(text);
                    channel = "3";
                } else if (Wechat.NAME.equals(platform.getName())) {
                    // The three WeChat targets share a web page card with title, link and an
                    // optional image. Only this chat target also gets text.
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                    paramsToShare.setTitle(title);
                    paramsToShare.setUrl(url);
                    if (!TextUtils.isEmpty(finalImageUrl)) {
                        paramsToShare.setImageUrl(finalImageUrl);
                    }
                    paramsToShare.setText(text);
                    Log.d("ShareSDK", paramsToShare.toMap().toString());
                    channel = "1";
                } else if (WechatMoments.NAME.equals(platform.getName())) {
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                    paramsToShare.setTitle(title);
                    paramsToShare.setUrl(url);
                    if (!TextUtils.isEmpty(finalImageUrl)) {
                        paramsToShare.setImageUrl(finalImageUrl);
                    }
                    channel = "1";
                } else if (WechatFavorite.NAME.equals(platform.getName())) {
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                    paramsToShare.setTitle(title);
                    paramsToShare.setUrl(url);
                    if (!TextUtils.isEmpty(finalImageUrl)) {
                        paramsToShare.setImageUrl(finalImageUrl);
                    }
                    channel = "1";
                }
                // Runs each time a platform's parameters are filled, so the report is sent before
                // the share's own outcome is known. It uses the selected post's first category and
                // that category's circle page URL.
                submitShare(channel,""+selectedContent.getCategory().get(0).getId(),ApiConfig.h5Url+ApiConfig.circlePath+selectedContent.getCategory().get(0).getId()+"?app=android");
            }
        });

        // 设置分享事件回调
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
                Message message = Message.obtain();
                message.what = 8;
                handler.sendMessage(message);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Message message = Message.obtain();
                message.what = 7;
                message.obj = throwable.getMessage();
                handler.sendMessage(message);
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });

        // 启动分享GUI
        oks.show(getContext());
    }

    /**
     * Posts one share statistics record. user_id is added only when User.getInstance() is
     * non-null, source_type and type are fixed, and the reply or error is only logged.
     */
    public void submitShare(String channel,String topicId, String shardUrl) {
        String url = ApiConfig.serverUrl + ApiConfig.shareStatistics;
        Map<String, String> params = new HashMap<>();

        if (User.getInstance() != null) {
            params.put("user_id", String.valueOf(User.getInstance().getId()));
        }
        params.put("channel", channel);
        params.put("post_id", topicId);
        params.put("source_type", "3");
        params.put("type", "1");
        params.put("shard_url", shardUrl);
        HttpClient.post(url, params, new HttpCallback(getContext()) {
            @Override
            public void onResponse( Call call, String response) throws IOException {
                Log.i("test", response);
            }

            @Override
            public void onFailure( Call call,  Exception exception) {
                Log.i("test", exception.toString());
            }
        });
    }

    /**
     * Requests one page of 20 posts for the current page, tab type and mults. The callback only
     * posts a message with the LoadType ordinal in arg1, so handleMessage does all the view work
     * on the handler's thread.
     */
    private void loadCircleList(final LoadType loadType) {
        String url = ApiConfig.serverUrl + ApiConfig.postListPath;
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("page_size", String.valueOf(20));
        params.put("tab_type", String.valueOf(tabType));
        // Skipped when mults is null or empty, so no mults key is sent.
        if(mults!=null && mults.size() > 0){
            //mults[0]=1&mults[1]=2
            for(int i = 0;i <= mults.size()-1;i++){
                params.put("mults["+i+"]", String.valueOf(mults.get(i)));
            }
        }
        HttpClient.get(url, params, new HttpCallback(getContext()) {
            @Override
            public void onResponse( Call call, String response) throws IOException {
                Message message = Message.obtain();
                message.what = 1;
                message.arg1 = loadType.ordinal();
                message.obj = response;
                handler.sendMessage(message);
            }

            @Override
            public void onFailure( Call call,  Exception exception) {
                // Failure carries only what 0 and the load type, the same shape handleMessage
                // builds for bad replies.
                handler.sendMessage(Message.obtain(handler, 0, loadType.ordinal(), 0));
            }
        });
    }
}
