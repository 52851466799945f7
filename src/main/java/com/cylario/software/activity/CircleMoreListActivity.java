/*
 * Shows a paged list of circles for the circleListId extra, twenty per page, with pull to refresh
 * and load more. requestList sends the request and posts either the reply or the failure to
 * handler, so handleMessage applies it on the main thread according to the LoadType ordinal in
 * arg1: a first load adopts the parsed list, a refresh clears and refills contents, and a load
 * more appends to it. contents is passed to the adapter through setData and read by position when
 * a row asks to join or quit. page is raised before a load more request and lowered again if that
 * request fails.
 */
package com.cylario.software.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.ViewSkeletonScreen;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.cylario.software.R;
import com.cylario.software.adapter.CircleMoreListAdapter;
import com.cylario.software.customview.FontIconView;
import com.cylario.software.dialog.CircleMoreListEnterDialog;
import com.cylario.software.enums.LoadType;
import com.cylario.software.entity.CircleMoreContent;
import com.cylario.software.network.HttpCallback;
import com.cylario.software.network.HttpClient;
import com.cylario.software.utils.ApiConfig;

import okhttp3.Call;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class CircleMoreListActivity extends AppCompatActivity implements Handler.Callback {
    private static final String TAG = CircleMoreListActivity.class.getSimpleName();
    @BindView(R.id.back)
    FontIconView back;
    @BindView(R.id.activity_title)
    TextView activity_title;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.root)
    ConstraintLayout root;
    @BindView(R.id.noData)
    ConstraintLayout noData;
    @BindView(R.id.networkError)
    RelativeLayout networkError;
    /**
     * page is 1-based: a refresh resets it to 1, a load more raises it before the request, and a
     * failed load more lowers it back.
     */
    private int page = 1;
    private CircleMoreListAdapter adapter;
    /**
     * The first successful load replaces this reference with the parsed list; refresh and load
     * more then change that list in place.
     */
    private List<CircleMoreContent> contents = new ArrayList<>();
    private ViewSkeletonScreen skeletonScreen;
    /**
     * Holds the last shown dialog so its confirm callback can dismiss it; opening another dialog
     * replaces it.
     */
    private CircleMoreListEnterDialog enterDialog;
    /**
     * Read once in onCreate and concatenated into every request URL.
     */
    private String circleListId;

    private Handler handler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_more_list);
        ButterKnife.bind(this);
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarColor(R.color.white);
        immersionBar.statusBarDarkFont(true);
        immersionBar.fitsSystemWindows(true);
        immersionBar.init();
        // REFRESH_FOOTER_NOTHING is static, so this text applies to every ClassicsFooter in the
        // process, not only to this screen's.
        ClassicsFooter.REFRESH_FOOTER_NOTHING = "没有更多了";
        // Created on the main thread in onCreate, so handleMessage runs there and may touch views.
        handler = new Handler(this);

        circleListId = getIntent().getStringExtra("circleListId");
        activity_title.setText("全部小圈子");
        ViewSkeletonScreen.Builder builder = Skeleton.bind(root);
        builder.load(R.layout.skeleton_content);
        builder.shimmer(true);
        builder.angle(20);
        builder.duration(3000);
        builder.color(R.color.shimmer_color);

        // The skeleton covers root until the first reply, a failure or an unreadable reply hides
        // it.
        skeletonScreen = builder.show();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull @NotNull RefreshLayout refreshLayout) {
                // A refresh starts again from the first page.
                page = 1;
                requestList(LoadType.Refresh);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull @NotNull RefreshLayout refreshLayout) {
                // page is raised before the request; case 0 of handleMessage lowers it if the
                // request fails.
                page++;
                requestList(LoadType.LoadMore);
            }
        });
        // Normal marks the first load, which the handler treats as adopting the list rather than
        // merging into it.
        requestList(LoadType.Normal);
    }

    @OnClick(R.id.back)
    public void onViewClick() {
        finish();
    }

    // what 0: request failed; what 1: response body in obj; both carry the load type ordinal in arg1
    @Override
    public boolean handleMessage(@NonNull @NotNull Message msg) {

        switch (msg.what) {
            case 0:
                skeletonScreen.hide();
                networkError.setVisibility(View.VISIBLE);
                // A failed refresh or load more ends its indicator, and a load more gives its page
                // number back.
                if (msg.arg1 == LoadType.Refresh.ordinal()) {
                    refreshLayout.finishRefresh(false);
                } else if (msg.arg1 == LoadType.LoadMore.ordinal()) {
                    page--;
                    refreshLayout.finishLoadMore(false);
                }
                break;
            case 1:
                // The first load ends the skeleton whatever it brings; a list with rows hides noData
                // again below.
                if (msg.arg1 == LoadType.Normal.ordinal()) {
                    skeletonScreen.hide();
                    noData.setVisibility(View.VISIBLE);
                }
                try {
                    // A null parse result or any code other than 100000 falls to the last else
                    // branch; text that cannot be parsed throws and reaches the catch.
                    JSONObject jsonObject = JSON.parseObject((String) msg.obj);
                    if (jsonObject != null && jsonObject.getIntValue("code") == 100000) {
                        // A reply without a data object makes getJSONObject return null, and the
                        // NullPointerException that follows is handled by the catch like a failed
                        // request.
                        JSONArray dataArray = jsonObject.getJSONObject("data").getJSONArray("data");
                        if (dataArray.size() > 0) {
                            List<CircleMoreContent> list = JSON.parseArray(jsonObject.getJSONObject("data").getJSONArray("data").toString(), CircleMoreContent.class);
                            if (msg.arg1 == LoadType.Refresh.ordinal()) {
                                contents.clear();
                                contents.addAll(0, list);
                                if (refreshLayout.getState() == RefreshState.Refreshing) {
                                    refreshLayout.finishRefresh();
                                }
                            } else if (msg.arg1 == LoadType.LoadMore.ordinal()) {
                                contents.addAll(list);
                                if (refreshLayout.getState() == RefreshState.Loading) {
                                    if (list.size() == 0) {
                                        refreshLayout.finishLoadMoreWithNoMoreData();
                                    } else {
                                        refreshLayout.finishLoadMore();
                                    }
                                }
                            } else {
                                // The first load takes the parsed list itself as contents, so
                                // later refreshes and load mores modify that same list.
                                contents = list;
                                skeletonScreen.hide();
                            }
                            // Rows are present at this point, which hides the noData view that a
                            // first load showed above.
                            if (contents.size() == 0) {
                                noData.setVisibility(View.VISIBLE);
                            } else {
                                noData.setVisibility(View.GONE);
                            }

                            // The adapter and layout manager are set up once, on the first
                            // non-empty page; the row listeners look up contents at click time, so
                            // they see later refills.
                            if (adapter == null) {
                                adapter = new CircleMoreListAdapter(this);
                                adapter.setItemListener(new CircleMoreListAdapter.ItemActionListener() {
                                    @Override
                                    public void onJoin(int position) {
                                        showApplyDialog(contents.get(position), position);
                                    }

                                    @Override
                                    public void onQuit(int position) {
                                        showQuitDialog(contents.get(position), position);

                                    }
                                });
                                recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                                recyclerView.setAdapter(adapter);
                            }
                            // setData runs on every non-empty page, after contents has been
                            // changed.
                            adapter.setData(contents);

                            // arg1 holds a LoadType ordinal.
                            if (msg.arg1 == LoadType.Refresh.ordinal()) {
                                recyclerView.scrollToPosition(0);
                            }
                        } else {
                            // An empty page leaves contents and the adapter untouched. The refresh
                            // layout is only updated if it is still refreshing or loading; an empty
                            // next page means there is no more.
                            if (msg.arg1 == LoadType.Refresh.ordinal()) {
                                if (refreshLayout.getState() == RefreshState.Refreshing) {
                                    refreshLayout.finishRefresh();
                                }
                            } else if (msg.arg1 == LoadType.LoadMore.ordinal()) {
                                if (refreshLayout.getState() == RefreshState.Loading) {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            }
                        }
                    } else {
                        // A non-success code or null body only ends any running indicator;
                        // contents and the adapter stay as they were.
                        if (msg.arg1 == LoadType.Refresh.ordinal()) {
                            if (refreshLayout.getState() == RefreshState.Refreshing) {
                                refreshLayout.finishRefresh();
                            }
                        } else if (msg.arg1 == LoadType.LoadMore.ordinal()) {
                            if (refreshLayout.getState() == RefreshState.Loading) {
                                refreshLayout.finishLoadMore();
                            }
                        }
                    }
                } catch (Exception e) {
                    // A reply that can't be read ends the loading as a failed request does.
                    e.printStackTrace();
                    // The built message keeps the same arg1, so a failed load more still lowers
                    // page and a failed refresh still ends its indicator.
                    handleMessage(Message.obtain(handler, 0, msg.arg1, 0));
                }
                break;
        }
        // Returning false lets the Handler's own handleMessage run as well, which does nothing for
        // a plain Handler like this one.
        return false;

    }

    /**
     * Builds serverUrl + circleListPath + circleListId + "/list" with the current page. Both
     * outcomes go to handler rather than touching views inside the callback.
     */
    private void requestList(LoadType loadType) {
        String url = ApiConfig.serverUrl + ApiConfig.circleListPath + circleListId + "/list";
        Map<String, String> params = new HashMap<>();
        // page is read when the request is built, so a later change does not alter a request
        // already sent.
        params.put("page", String.valueOf(page));
        params.put("page_size", String.valueOf(20));
        HttpClient.get(url, params, new HttpCallback(this) {
            @Override
            public void onFailure(Call call, Exception e) {
                e.printStackTrace();
                Log.d(TAG, "onFailure: " + e.getMessage());
                Message message = Message.obtain();
                message.what = 0;
                // loadType is captured from this call, so each reply is matched to the load that
                // started it even if another load has begun since.
                message.arg1 = loadType.ordinal();
                handler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, String response) throws IOException {
                Message message = Message.obtain();
                message.what = 1;
                message.arg1 = loadType.ordinal();
                message.obj = response;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * showQuitDialog and showApplyDialog differ only in the last argument passed to
     * requestMemberAction (0 here, 1 there) and in this one setting its own button and title text.
     */
    private void showQuitDialog(CircleMoreContent content, int position) {
        enterDialog = CircleMoreListEnterDialog.newInstance(content);
        enterDialog.setListener(new CircleMoreListEnterDialog.EnsureListener() {
            @Override
            public void onConfirm() {
                adapter.requestMemberAction(content.getId(), position, 0);
                enterDialog.dismiss();
            }
        });
        enterDialog.setOkText("我要退出");
        enterDialog.setTitleText("确定退出这个圈子吗");
        enterDialog.show(getSupportFragmentManager(), "circleMoreEnterDialog");
    }

    /**
     * No title or button text is set, so the dialog keeps its own defaults.
     */
    private void showApplyDialog(CircleMoreContent content, int position) {
        enterDialog = CircleMoreListEnterDialog.newInstance(content);
        enterDialog.setListener(new CircleMoreListEnterDialog.EnsureListener() {
            @Override
            public void onConfirm() {
                adapter.requestMemberAction(content.getId(), position, 1);
                enterDialog.dismiss();
            }
        });
        enterDialog.show(getSupportFragmentManager(), "circleMoreEnterDialog");
    }
}
