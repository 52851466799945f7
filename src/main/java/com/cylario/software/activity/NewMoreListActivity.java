/*
 * Shows a paged list of content items for the module passed in the launching Intent, with
 * pull-to-refresh and manual load-more. loadData builds the query from the module, pageIndex and,
 * for load-more, the last item's publish time, then sends it through HttpClient. A successful
 * response is posted to the Handler as message 1, with arg1 holding the LoadType ordinal.
 * handleMessage parses the body and replaces, refills or extends contentList before handing it to
 * the adapter. A failed request instead posts a Runnable that only ends the matching refresh or
 * load-more indicator, or the skeleton. The listeners set pageIndex before each call, since
 * loadData reads it.
 */
package com.cylario.software.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.ViewSkeletonScreen;
import com.qmuiteam.qmui.arch.QMUIFragmentActivity;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.cylario.software.MyApplication;
import com.cylario.software.R;
import com.cylario.software.adapter.ColumnDecorateContentAdapter;
import com.cylario.software.customview.CustomGridLayoutManager;
import com.cylario.software.entity.Column;
import com.cylario.software.entity.ColumnContent;
import com.cylario.software.entity.DecorModule;
import com.cylario.software.network.HttpCallback;
import com.cylario.software.network.HttpClient;
import com.cylario.software.utils.ApiConfig;
import com.cylario.software.enums.LoadType;

import okhttp3.Call;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewMoreListActivity extends QMUIFragmentActivity implements Handler.Callback {

    /**
     * The five bound views are null until ButterKnife.bind in onCreate runs the generated binding,
     * so nothing may touch them earlier.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.noScriptText)
    TextView noScriptText;
    @BindView(R.id.noData)
    RelativeLayout noData;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;


    /**
     * Created in init on the UI thread, so both the messages and the Runnables sent from the
     * network callbacks run on that thread's looper.
     */
    private Handler handler;
    private String defaultTitle = "";
    /**
     * One-based page number sent as "page": set back to 1 on refresh and raised by one before each
     * load-more request.
     */
    private int pageIndex = 1;
    /**
     * Items the adapter shows; its last item's publish_at is the cursor sent with the next
     * load-more request.
     */
    private List<ColumnContent> contentList = new ArrayList<>();
    /**
     * Read from the Intent in init and used for the title, the layout choice and every request
     * parameter, so the extra must be present.
     */
    private DecorModule decorModule;
    private ColumnDecorateContentAdapter contentAdapter;
    /**
     * Built only for Normal loads; it covers refreshLayout until the first response or failure
     * hides it.
     */
    private ViewSkeletonScreen skeletonScreen;

    /**
     * Needs the bound views, sets up the list before starting the first load, and ends with a
     * Normal load that shows the skeleton.
     */
    private void init() {

        topbar.addLeftImageButton(R.drawable.ic_left, R.id.qmui_topbar_item_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        QMUIStatusBarHelper.setStatusBarLightMode(this);
        handler = new Handler(this);
        Column column = (Column) getIntent().getSerializableExtra("column");
        decorModule = (DecorModule) getIntent().getSerializableExtra("decorModule");
        // The default title applies only to type 27 and is shown only when the module's own title
        // is null or empty.
        if (decorModule.getType() == 27) {
            defaultTitle = "更多视频合集";
        }
        topbar.setTitle(decorModule.getTitle() != null && !TextUtils.isEmpty(decorModule.getTitle()) ? decorModule.getTitle() : defaultTitle);

        // page_animated 3 picks a two-column grid and any other value a vertical list; the same
        // value also goes to the adapter so item layouts match.
        if (decorModule.getPage_animated() == 3) {
            CustomGridLayoutManager layoutManager = new CustomGridLayoutManager(this, 2);
            recyclerView.setLayoutManager(layoutManager);
        } else {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(linearLayoutManager);
        }

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.recycleview_divider_drawable));
        recyclerView.addItemDecoration(dividerItemDecoration);
        // With auto load-more off, load-more fires only when the user pulls up past the end, not
        // as soon as the end scrolls into view.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reset before loadData, which reads pageIndex when building the "page" parameter.
                pageIndex = 1;
                loadData(LoadType.Refresh);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                pageIndex++;
                loadData(LoadType.LoadMore);
            }
        });
        // The adapter starts with no data, so responses normally take the setData branch in
        // handleMessage.
        contentAdapter = new ColumnDecorateContentAdapter(this, null, decorModule.getPage_animated());
        recyclerView.setAdapter(contentAdapter);
        loadData(LoadType.Normal);
    }


    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            try {
                JSONObject jsonObject = JSON.parseObject((String) msg.obj);
                // Only a code of 100000 counts as success, and the items are read from the nested
                // data.data array.
                if (jsonObject != null && jsonObject.getIntValue("code") == 100000) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    JSONArray data_array = data.getJSONArray("data");
                    List<ColumnContent> list = JSON.parseArray(data_array.toJSONString(), ColumnContent.class);
                    if (msg.arg1 == LoadType.Refresh.ordinal()) {
                        // A refresh clears the list and then refills it, so the first page
                        // replaces everything shown before.
                        contentList.clear();
                        contentList.addAll(0, list);
                        refreshLayout.finishRefresh();
                    } else if (msg.arg1 == LoadType.LoadMore.ordinal()) {
                        contentList.addAll(list);
                        // The footer is ended only while still loading; an empty page marks it as
                        // having no more data, any other page just ends it.
                        if (refreshLayout.getState() == RefreshState.Loading) {
                            if (list == null || list.size() == 0) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                        }
                    }else{
                        if(skeletonScreen!=null){
                            skeletonScreen.hide();
                        }
                        // On the first load, the parsed list itself becomes contentList.
                        contentList = list;
                    }
                    // The empty placeholder follows the list size after each successful response,
                    // for example shown when a refresh returns zero items.
                    if (contentList.size() == 0) {
                        noData.setVisibility(View.VISIBLE);
                    } else {
                        noData.setVisibility(View.GONE);
                    }
                    // contentAdapter is set in init, so this branch builds a fresh adapter only if
                    // that field is null.
                    if (contentAdapter == null) {
                        contentAdapter = new ColumnDecorateContentAdapter(this, contentList, decorModule.getPage_animated());
                        contentAdapter.setOnItemClickListener(new ColumnDecorateContentAdapter.OnItemClickListener() {
                        });
                        recyclerView.setItemAnimator(new DefaultItemAnimator());
                        recyclerView.setAdapter(contentAdapter);
                    } else {
                        contentAdapter.setData(contentList);
                        contentAdapter.notifyDataSetChanged();
                        // Only a refresh scrolls back to the top, since its items replaced the old
                        // ones at the head of the list.
                        if (msg.arg1 == LoadType.Refresh.ordinal()) {
                            recyclerView.smoothScrollToPosition(0);
                        }
                    }

                } else {
                    // On a non-success code the list is left as is and only the in-progress
                    // refresh or load-more indicator, or the first load's skeleton, is ended.
                    if (msg.arg1 == LoadType.Refresh.ordinal()) {
                        if (refreshLayout.getState() == RefreshState.Refreshing) {
                            refreshLayout.finishRefresh();
                        }
                    } else if (msg.arg1 == LoadType.LoadMore.ordinal()) {
                        if (refreshLayout.getState() == RefreshState.Loading) {
                            refreshLayout.finishLoadMore();
                        }
                    } else if (skeletonScreen != null) {
                        skeletonScreen.hide();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A body that cannot be read uncovers the list too.
                if (msg.arg1 == LoadType.Normal.ordinal() && skeletonScreen != null) {
                    skeletonScreen.hide();
                }
            }
        }
        // Any message, handled or not, returns false here.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so views inflated afterwards use it.
        setTheme( MyApplication.getInstance().getThemeId());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        // Binding must come before init, which uses every bound view.
        ButterKnife.bind(this);
        init();
    }

    public void loadData(final LoadType loadType) {
        if (loadType == LoadType.Normal) {
            // Only the first load shows the shimmering skeleton over the refresh layout.
            ViewSkeletonScreen.Builder builder = Skeleton.bind(refreshLayout);
            builder.load(R.layout.skeleton_content);
            builder.shimmer(true);
            builder.angle(20);
            builder.duration(3000);
            builder.color(R.color.shimmer_color);
            skeletonScreen = builder.show();
        }
        String url = ApiConfig.serverUrl + ApiConfig.decorContentListPath;
        Map<String, String> params = new HashMap<>();
        // Pages hold 10 items; page 3, for example, is sent as "3".
        params.put("page_size", "10");
        params.put("page", pageIndex + "");
        params.put("id", decorModule.getData_source_id() + "");
        params.put("sorce_type", "0");
        params.put("order_by", decorModule.getOrder_by() + "");
        if (loadType == LoadType.Refresh) {
            // Refresh sends operation "up"; load-more sends "down" plus publish_at, which is an
            // empty string when the list is empty.
            params.put("operation", "up");
        } else if (loadType == LoadType.LoadMore) {
            params.put("operation", "down");
            String start_time ="";
            if(contentList.size()>0){
                start_time = contentList.get(contentList.size() - 1).getPublish_at();
            }
            params.put("publish_at", start_time);
        }
        if (decorModule.getData_source_tag() != null && decorModule.getData_source_tag().size() > 0) {
            // Tags go out as indexed keys: two tags become data_source_tag[0] and
            // data_source_tag[1].
            for (int i = 0; i <= decorModule.getData_source_tag().size() - 1; i++) {
                params.put("data_source_tag[" + i + "]", decorModule.getData_source_tag().get(i) + "");
            }
        }
        // Maps module type to request type: 15→4, 27→15, 16→2, 17→3, 18→7, any other→5.
        if (decorModule.getType() == 15) {
            params.put("type", "4");
        } else if (decorModule.getType() == 27) {
            params.put("type", "15");
        } else if (decorModule.getType() == 16) {
            params.put("type", "2");
        } else if (decorModule.getType() == 17) {
            params.put("type", "3");
        }else if (decorModule.getType() == 18) {
            params.put("type", "7");
        } else {
            params.put("type", "5");
        }
        // The response body reaches handleMessage through the handler, tagged with this call's
        // LoadType.
        HttpClient.get(url, params, new HttpCallback(this) {
            @Override
            public void onResponse(Call call, String body) throws IOException {
                Message message = Message.obtain();
                message.what = 1;
                message.arg1 = loadType.ordinal();
                message.obj = body;
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(Call call, Exception e) {
                // The failure is handled on the handler's thread. A failed refresh also resets the
                // no-more-data flag so load-more can run again, and each indicator is ended only
                // if it is still in the matching state.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (loadType == LoadType.Refresh) {
                                if (refreshLayout.getState() == RefreshState.Refreshing) {
                                    refreshLayout.finishRefresh();
                                    refreshLayout.resetNoMoreData();
                                }
                            } else if (loadType == LoadType.LoadMore) {
                                if (refreshLayout.getState() == RefreshState.Loading) {
                                    refreshLayout.finishLoadMore();
                                }
                            }else{
                                // Any other load type is the first Normal load, so the skeleton is
                                // hidden to uncover the list.
                                skeletonScreen.hide();
                            }
                        }catch (Exception e){

                        }
                    }
                });
            }
        });

    }
}
