/*
 * Shows a paged list of one circle category's pending posts and sends approve or refuse decisions
 * for them. onCreate reads the category detail, shows a skeleton and starts the first load.
 * loadList and auditPost make HTTP calls whose callbacks only wrap the result in a Message.
 * handleMessage then runs on the main thread and updates page, the shared contents list, the
 * adapter, the empty and error views and the refresh indicators. A successful audit reloads from
 * page 1, so later adapter positions index the reloaded list.
 */
package com.cylario.software.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.ViewSkeletonScreen;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.cylario.software.R;
import com.cylario.software.adapter.CircleListAdapter;
import com.cylario.software.listener.AuditListener;
import com.cylario.software.listener.CircleItemListener;
import com.cylario.software.customview.FontIconView;
import com.cylario.software.enums.LoadType;
import com.cylario.software.entity.CircleListContent;
import com.cylario.software.entity.CircleLitterDetail;
import com.cylario.software.entity.ImageInfo;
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
 * Lists the posts of one circle category that wait for audit, and lets the user approve or reject
 * each one. Network callbacks only post Messages to handler, so all list and view changes happen
 * in handleMessage. what 0 is a failed list request, 1 a list response and 2 an audit response
 * (with no body when the request failed).
 */
public class CirclePostAuditActivity extends AppCompatActivity implements Handler.Callback {
    private static final String TAG = CirclePostAuditActivity.class.getSimpleName();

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
     * One-based page index sent with each list request. Load-more raises it before asking (and
     * lowers it again when the page fails), and refresh and a successful audit reset it to 1.
     */
    private int page = 1;
    /**
     * Backing list shared with the adapter; positions from the media and audit callbacks index
     * into it. A Normal load replaces it with the parsed list, while refresh and load-more change
     * it in place.
     */
    private List<CircleListContent> contents = new ArrayList<>();
    /**
     * Built in onCreate on the main thread, so every Message the HTTP callbacks send is handled
     * there by handleMessage.
     */
    private Handler handler;
    private CircleListAdapter adapter;
    /**
     * Placeholder over root until the first Normal load succeeds or any load fails.
     */
    private ViewSkeletonScreen skeletonScreen;
    /**
     * Taken from the launching Intent; its category id forms both the list URL and the audit URL.
     */
    private CircleLitterDetail detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_post_audit);
        // Must exist before the loadList call at the end of onCreate, since its callbacks post to
        // it.
        handler = new Handler(this);
        ButterKnife.bind(this);
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarColor(R.color.white);
        immersionBar.statusBarDarkFont(true);
        immersionBar.fitsSystemWindows(true);
        immersionBar.init();

        // The Intent must carry a Bundle extra "Bundle" holding a CircleLitterDetail under
        // "CircleLitterDetail"; without it this line throws and the screen never loads.
        detail = (CircleLitterDetail) getIntent().getBundleExtra("Bundle").get("CircleLitterDetail");

        activity_title.setText("发帖审核");
        ViewSkeletonScreen.Builder builder = Skeleton.bind(root);
        builder.load(R.layout.skeleton_article_detail);
        builder.shimmer(true);
        builder.angle(20);
        builder.duration(3000);
        builder.color(R.color.shimmer_color);
        skeletonScreen = builder.show();

        back.setOnClickListener(view -> {
            finish();
        });

        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            page++;
            loadList(LoadType.LoadMore);

        });

        refreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 1;
            loadList(LoadType.Refresh);
        });

        // The first load uses Normal, which hides the skeleton on success instead of finishing a
        // pull indicator.
        loadList(LoadType.Normal);
    }

    private void loadList(final LoadType type) {
        String url = ApiConfig.serverUrl + ApiConfig.circlePath + detail.getCategory_id() + "/practice/list";
        Map<String, String> params = new HashMap<>();
        // Every request asks for 20 items, with the current page and the fixed status value 2.
        params.put("page", String.valueOf(page));
        params.put("page_size", String.valueOf(20));
        params.put("status", String.valueOf(2));
        HttpClient.get(url, params, new HttpCallback(this) {
            @Override
            public void onFailure(Call call, Exception e) {
                e.printStackTrace();
                // Any failed load gets the same network-error view; the LoadType, as its ordinal,
                // says which indicator to finish.
                Message msg = Message.obtain();
                msg.what = 0;
                // The ordinal travels in arg1; handleMessage compares it with LoadType ordinals to
                // pick the refresh, load-more or first-load branch.
                msg.arg1 = type.ordinal();
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, String response) throws IOException {
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = response;
                msg.arg1 = type.ordinal();
                handler.sendMessage(msg);
            }
        });
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            // Reached from a failed request or from a response that threw while parsing; a Normal
            // load only swaps the skeleton for the error view.
            case 0:
                try {
                    skeletonScreen.hide();
                    noData.setVisibility(View.GONE);
                    networkError.setVisibility(View.VISIBLE);
                    if (message.arg1 == LoadType.Refresh.ordinal()) {
                        refreshLayout.finishRefresh(false);
                    } else if (message.arg1 == LoadType.LoadMore.ordinal()) {
                        // The page that failed is asked for again by the next load-more.
                        page--;
                        refreshLayout.finishLoadMore(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                try {
                    JSONObject jsonObject = JSON.parseObject((String) message.obj);
                    // Only code 100000 counts as success. Other codes or a null parse result
                    // leave the screen unchanged; a body that throws counts as a failed load.
                    if (jsonObject != null && jsonObject.getIntValue("code") == 100000) {
                        // Success with no data object returns without touching the list, the views
                        // or any indicator.
                        if (jsonObject.getJSONObject("data") == null) {
                            break;
                        }
                        networkError.setVisibility(View.GONE);
                        // Items sit in a nested array, data.data, and are mapped to
                        // CircleListContent.
                        List<CircleListContent> items = JSON.parseArray(jsonObject.getJSONObject("data").getJSONArray("data").toString(), CircleListContent.class);
                        if (message.arg1 == LoadType.Refresh.ordinal()) {
                            //刷新，先清空再添加
                            contents.clear();
                            contents.addAll(0, items);
                            // The state check matters because a refresh started by a successful
                            // audit never puts the layout into Refreshing, so there is nothing to
                            // finish then.
                            if (refreshLayout.getState() == RefreshState.Refreshing) {
                                refreshLayout.finishRefresh();
                            }
                        } else if (message.arg1 == LoadType.LoadMore.ordinal()) {
                            contents.addAll(items);
                            if (refreshLayout.getState() == RefreshState.Loading) {
                                // An empty page ends paging and returns at once; contents gained
                                // nothing, so the adapter and the empty view need no update.
                                if (items.size() == 0) {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                    return false;
                                }
                                refreshLayout.finishLoadMore();
                            }
                        } else {
                            // The first load swaps the whole list; an existing adapter is handed
                            // the new object through setData below.
                            contents = items;
                            skeletonScreen.hide();
                        }

                        // The empty view follows the whole list, not just the page that arrived,
                        // so a later empty page never hides posts already loaded.
                        if (contents.size() == 0) {
                            noData.setVisibility(View.VISIBLE);
                        } else {
                            noData.setVisibility(View.GONE);
                        }

                        // A fresh LinearLayoutManager is set on every successful response.
                        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
                        // The adapter is created once and reused; later responses only pass it the
                        // current list.
                        if (adapter == null) {
                            adapter = new CircleListAdapter(CirclePostAuditActivity.this, contents);
                            recyclerView.setAdapter(adapter);
                        } else {
                            adapter.setData(contents);
                        }
                        adapter.setAudit(true);

                        // Listeners are set again on every response; only onMediaClick has a body.
                        adapter.setItemClickListener(new CircleItemListener() {
                            public void onItemClick(int position) {
                            }

                            public void onContentClick(CircleListContent detail) {
                            }

                            @Override
                            public void onMediaClick(int imageIndex, int position) {
                                ArrayList<ImageInfo> list = new ArrayList<>();
                                // One ImageInfo is built per image of the tapped post. Each gets a
                                // zero-size Rect at the screen centre as its bounds: on a 1080 by
                                // 1920 screen that is Rect(540, 960, 540, 960).
                                for (int i = 0; i < contents.get(position).getMicro().getImage().size(); i++) {
                                    ImageInfo imageInfo = new ImageInfo(contents.get(position).getMicro().getImage().get(i).getUrl());
                                    list.add(imageInfo);
                                    imageInfo.setBounds(new Rect(DisplayUtils.getScreenWidth() / 2,
                                            DisplayUtils.getScreenHeight() / 2, DisplayUtils.getScreenWidth() / 2, DisplayUtils.getScreenHeight() / 2));
                                }
                                // Opens the preview at the tapped image, shown in
                                // PicturePreviewFragment with a number indicator.
                                com.previewlibrary.GPreviewBuilder.from(CirclePostAuditActivity.this).setData(list).setCurrentIndex(imageIndex)
                                        .setUserFragment(PicturePreviewFragment.class)
                                        .setDrag(true, 0.6f)
                                        .setSingleFling(true)
                                        .setType(com.previewlibrary.GPreviewBuilder.IndicatorType.Number)
                                        .start();
                            }

                            public void onLikeClick(int position) {
                            }

                            public void onCommentClick(int position) {
                            }

                            public void onShareClick(int position) {
                            }
                        });
                        adapter.setAuditListener(new AuditListener() {
                            @Override
                            public void onAgree(int position) {
                                //通过
                                auditPost(4, position);
                            }

                            @Override
                            public void onRefuse(int position) {
                                //拒绝
                                auditPost(3, position);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // The reposted failure keeps arg1, so case 0 finishes the right indicator and
                    // a failed load-more rolls page back.
                    handler.sendMessage(Message.obtain(handler, 0, message.arg1, 0));
                }
                break;
            case 2:
                try {
                    String response = (String) message.obj;
                    int state = message.arg1;
                    JSONObject jsonObject = JSON.parseObject(response);
                    if (jsonObject != null && jsonObject.getIntValue("code") == 100000) {
                        // The Refresh reload clears and refills contents, so positions in later
                        // audits index the new list.
                        page = 1;
                        loadList(LoadType.Refresh);
                        // 4 selects the agree text; any other state, here 3, selects the refuse
                        // text.
                        Toast.makeText(CirclePostAuditActivity.this, state == 4?"同意成功":"拒绝成功", Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(CirclePostAuditActivity.this, state == 4?"同意失败":"拒绝失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Log.d(TAG, "handleMessage: "+e.getMessage());
                    // state is out of scope in this catch, so the decision is read from arg1
                    // again.
                    Toast.makeText(CirclePostAuditActivity.this, message.arg1 == 4?"同意失败":"拒绝失败", Toast.LENGTH_SHORT).show();
                }
        }
        // Returning false lets Handler also run its own handleMessage; the early return in the
        // load-more branch does the same.
        return false;
    }

    /**
     * 审核通过拒绝
     */
    private void auditPost(int state, int postition) {
        // Sends the state plus the id of the post at postition as the first entry of an id array,
        // keyed "id[0]". A failed request reaches the handler with no body, which shows the
        // failure toast.
        String url = ApiConfig.serverUrl + ApiConfig.circlePath + detail.getCategory_id() + "/practice/audit";
        Map<String, String> params = new HashMap<>();
        params.put("state", String.valueOf(state));
        // postition must be a valid index into contents when the click arrives, or get throws
        // before any request is sent.
        params.put("id[0]", String.valueOf(contents.get(postition).getId()));
        HttpClient.post(url, params, new HttpCallback(this) {
            @Override
            public void onFailure(Call call, Exception e) {
                e.printStackTrace();
                // This obtain form leaves obj null while keeping what 2 and the state in arg1.
                handler.sendMessage(Message.obtain(handler, 2, state, 0));
            }

            @Override
            public void onResponse(Call call, String response) throws IOException {
                Message msg = Message.obtain();
                msg.what = 2;
                msg.obj = response;
                // arg1 carries the state so the toast in case 2 names the right decision.
                msg.arg1 = state;
                handler.sendMessage(msg);
            }
        });
    }
}
