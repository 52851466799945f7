/*
 * Lists the pending join requests of one circle, 20 per page, lets the user tick members, and
 * posts a refuse or approve for the ticked user ids. Network callbacks never touch views; they
 * post Messages to a Handler whose callback is this fragment: what 1 carries a list response, 0 a
 * failed load, 2 an audit result. arg1 carries the LoadType ordinal for list messages and the
 * submitted result for audit messages. page and selectedUserIds are shared by the refresh
 * listeners, handleMessage and submitAudit. detail must arrive through newInstance arguments
 * before onCreateView, since both request URLs use detail.getId().
 */
package com.cylario.software.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.ViewSkeletonScreen;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.cylario.software.R;
import com.cylario.software.adapter.CircleMemberAdapter;
import com.cylario.software.listener.CircleMemberActionListener;
import com.cylario.software.enums.LoadType;
import com.cylario.software.entity.CircleLitterDetail;
import com.cylario.software.entity.CircleMember;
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

public class CircleAuditMemberFragment extends Fragment implements Handler.Callback{
    /**
     * Log tag, used when the selection count changes.
     */
    private final static String    TAG          = CircleAuditMemberFragment.class.getSimpleName();
    @BindView(R.id.agree_layout)
    LinearLayout                   agree_layout;
    @BindView(R.id.noData)
    ConstraintLayout               noData;
    @BindView(R.id.recyclerView)
    RecyclerView                   recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout             refreshLayout;
    @BindView(R.id.refuse_layout)
    LinearLayout                   refuse_layout;
    @BindView(R.id.root)
    ConstraintLayout               root;
    @BindView(R.id.tv_refuse)
    TextView tv_refuse;
    /**
     * Read from the arguments in onCreate; both request URLs dereference it, so the fragment needs
     * to be built through newInstance with a non-null detail.
     */
    private CircleLitterDetail     detail;
    private CircleMemberAdapter    adapter;
    /**
     * Created in onCreate with this fragment as callback, so every network result is handled in
     * handleMessage on the looper of the thread that ran onCreate.
     */
    private Handler                handler;
    /**
     * Backs the adapter; a Normal response replaces the reference, a Refresh clears and refills
     * it, and a LoadMore appends to it.
     */
    private List<com.cylario.software.entity.CircleMember> members = new ArrayList<>();
    private ViewSkeletonScreen skeletonScreen;

    /**
     * One-based page number sent with each list request; load-more raises it before the request
     * and a failed load-more lowers it again.
     */
    private int page = 1;

    /**
     * User ids ticked in the adapter, in tick order, sent as indexed user_ids keys by submitAudit;
     * a Refresh response clears it.
     */
    private List<Integer> selectedUserIds = new ArrayList<>();

    public CircleAuditMemberFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            detail = (CircleLitterDetail) getArguments().getSerializable("CircleLitterDetail");
            getArguments().getString("param2");
        }
        // Handler(Callback) binds to the current thread's looper, which is why it is built here
        // rather than inside a network callback.
        handler = new Handler(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_circle_audit_member, container, false);
        ButterKnife.bind(this, view);
        // A pull to refresh restarts from page 1.
        refreshLayout.setOnRefreshListener(layout -> {
            page = 1;
            loadMembers(LoadType.Refresh, "");
        });
        refreshLayout.setOnLoadMoreListener(layout -> {

            // page is incremented only while it is below 25, so the highest page requested is 25,
            // at 20 rows each: the 500 of the toast. Beyond that, a pull only ends the load-more
            // and shows the limit toast.
            if (page < 25) {
                page++;
                loadMembers(LoadType.LoadMore, "");
            } else {
                layout.finishLoadMore();
                Toast.makeText(getContext(), "最多显示500条待审成员", Toast.LENGTH_SHORT).show();
            }
        });
        // Nothing is selected yet, so refuse and approve start disabled.
        setActionButtonsEnabled(false);
        // A shimmering placeholder covers root until the first Normal response or a failed load
        // hides it.
        ViewSkeletonScreen.Builder builder = Skeleton.bind(root);
        builder.load(R.layout.skeleton_article_detail);
        builder.shimmer(true);
        builder.angle(20);
        builder.duration(3000);
        builder.color(R.color.shimmer_color);
        skeletonScreen = builder.show();
        // The first load uses Normal so that its response replaces members and hides the skeleton.
        loadMembers(LoadType.Normal, "");
        return view;
    }

    @OnClick({R.id.refuse_layout, R.id.agree_layout})
    public void onViewClicked(View view) {
        // Clicks within 500 ms of the previous one are dropped before any request is sent.
        if (DisplayUtils.isFastClick(500)) {
            return;
        }
        // The chosen button becomes the result code: refuse sends 0, approve sends 1.
        switch (view.getId()) {
            case R.id.refuse_layout:
                submitAudit(0);
                break;
            case R.id.agree_layout:
                submitAudit(1);
                break;
        }
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param detail Circle whose join requests are listed.
     * @param param2 Parameter 2.
     * @return A new instance of fragment CircleAuditMemberFragment.
     */
    public static CircleAuditMemberFragment newInstance(CircleLitterDetail detail, String param2) {
        CircleAuditMemberFragment fragment = new CircleAuditMemberFragment();
        Bundle                    args     = new Bundle();
        // The key must match the one read in onCreate, or detail stays null.
        args.putSerializable("CircleLitterDetail", detail);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                //成员列表返回
                try {
                    // Any exception in this block, including a missing inner data array, is turned
                    // into a what 0 message with the same arg1, so the pending refresh or
                    // load-more still ends.
                    JSONObject jsonObject =JSON.parseObject((String)msg.obj);
                    // Only code 100000 with a data object is handled; any other reply leaves the
                    // list, selection and refresh state as they were.
                    if (jsonObject != null && jsonObject.getIntValue("code") == 100000 && jsonObject.getJSONObject("data") != null) {
                        // The rows are read from the data array nested inside the data object.
                        List<com.cylario.software.entity.CircleMember> circleMemberList = JSON.parseArray(jsonObject.getJSONObject("data").getJSONArray("data").toString(),com.cylario.software.entity.CircleMember.class);
                        // members is empty until the first response that is neither Refresh nor
                        // LoadMore replaces it, so a Refresh after a failed first load fills it.
                        if (msg.arg1 == LoadType.Refresh.ordinal()) {
                            members.clear();
                            members.addAll(0, circleMemberList);
                            selectedUserIds.clear();
                            setActionButtonsEnabled(false);
                            // The check matters because a Refresh also follows a successful audit,
                            // when the layout is not in its refreshing state.
                            if (refreshLayout.getState() == RefreshState.Refreshing) {
                                refreshLayout.finishRefresh();
                            }
                        } else if (msg.arg1 == LoadType.LoadMore.ordinal()) {
                            members.addAll(circleMemberList);
                            if (refreshLayout.getState() == RefreshState.Loading) {
                                // An empty page ends paging with no more data and returns before
                                // the adapter is updated; members did not change, since an empty
                                // list was appended.
                                if (circleMemberList.size() == 0) {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                    return false;
                                }
                                refreshLayout.finishLoadMore();
                            }
                        } else {
                            // The parsed list itself becomes members, so later appends go into
                            // this same list.
                            members = circleMemberList;
                            skeletonScreen.hide();
                        }

                        if (members.size() == 0) {
                            noData.setVisibility(View.VISIBLE);
                        } else {
                            noData.setVisibility(View.GONE);
                        }

                        // The adapter is built once per list view, and its mode, data and listener
                        // are set again on every response.
                        if (recyclerView.getAdapter() == null) {
                            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
                            adapter = new CircleMemberAdapter(getContext());
                            recyclerView.setAdapter(adapter);
                        }

                        adapter.setMode(1);
                        adapter.setData(members);
                        // A new listener replaces the old one on every response; it reads the
                        // members field at click time, so positions resolve against the current
                        // list.
                        adapter.setListener(new CircleMemberActionListener() {
                            @Override
                            public void onRemove(int position) {

                            }

                            @Override
                            public void onSetSubAdmin(int position) {

                            }

                            @Override
                            public void onAuditChecked(boolean isChecked, int position) {
                                if (isChecked) {
                                    // Example: ticking users 7 then 9 gives [7, 9], and unticking
                                    // 7 afterwards leaves [9].
                                    int id = members.get(position).getUser_id();
                                    selectedUserIds.add(id);
                                } else {
                                    // Integer.equals compares values, so the entry matching the
                                    // unticked row's user id is removed whatever its position in
                                    // the selection.
                                    for (int i = 0; i < selectedUserIds.size(); i++) {
                                        if (selectedUserIds.get(i).equals(members.get(position).getUser_id())) {
                                            selectedUserIds.remove(i);
                                        }
                                    }
                                }
                                Log.d(TAG, "itemCheckClick: ids.size():" + selectedUserIds.size());

                                // The buttons are enabled exactly when at least one id is
                                // selected.
                                setActionButtonsEnabled(selectedUserIds.size() > 0);
                            }
                        });

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendMessage(Message.obtain(handler, 0, msg.arg1, 0));
                }
                break;
            case 0:
                // A failed page: the skeleton goes and the load ends; load-more asks for the same
                // page next time.
                skeletonScreen.hide();
                if (msg.arg1 == LoadType.Refresh.ordinal()) {
                    refreshLayout.finishRefresh(false);
                } else if (msg.arg1 == LoadType.LoadMore.ordinal()) {
                    // Example: if page 3 fails, page drops back to 2 and the next pull asks for
                    // page 3 again.
                    page--;
                    refreshLayout.finishLoadMore(false);
                }
                break;
            case 2:
                //拒绝或通过成员申请结果
                try {
                    JSONObject jsonObject =JSON.parseObject((String)msg.obj);
                    if (jsonObject != null && jsonObject.getIntValue("code") == 100000) {
                        // Success reloads the list from page 1 as a Refresh, which also clears the
                        // selection. arg1 carries the submitted result so the right message is shown.
                        page = 1;
                        loadMembers(LoadType.Refresh, "");
                        // arg1 is the result sent by submitAudit, 0 for refuse and 1 for approve.
                        Toast.makeText(getContext(), msg.arg1 == 0 ? "拒绝成功" : "通过成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getContext(), msg.arg1 == 0 ? "拒绝失败" : "通过失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), msg.arg1 == 0 ? "拒绝失败" : "通过失败", Toast.LENGTH_SHORT).show();
                }
                break;

        }
        return false;
    }

    /**
     * Disabled means activated and not clickable, enabled the reverse; only the refuse label's
     * text color changes with the state.
     */
    private void setActionButtonsEnabled(boolean isEnabled) {
        if (!isEnabled) {
            refuse_layout.setActivated(true);
            refuse_layout.setClickable(false);
            agree_layout.setActivated(true);
            agree_layout.setClickable(false);
            tv_refuse.setTextColor(getResources().getColor(R.color.x33242424));
        } else {
            refuse_layout.setActivated(false);
            refuse_layout.setClickable(true);
            agree_layout.setActivated(false);
            agree_layout.setClickable(true);
            tv_refuse.setTextColor(getResources().getColor(R.color.FF242424));
        }
    }

    private void submitAudit(final int result) {
        // The audit goes to the circle's member/user path, built from the same base as the list
        // request.
        String url = ApiConfig.serverUrl + ApiConfig.circlePath + detail.getId() + "/member/user";
        Map<String, String> params = new HashMap<>();
        // action is always 1, and the result key, spelled resualt as the request sends it, carries
        // 0 for refuse and 1 otherwise.
        params.put("action", String.valueOf(1));
        params.put("resualt", result == 0 ? String.valueOf(0) : String.valueOf(1));
        if (selectedUserIds.size() > 0) {
            for (int i = 0; i < selectedUserIds.size(); i++) {
                // Ids become indexed keys in selection order, e.g. [7, 9] gives user_ids[0]=7 and
                // user_ids[1]=9.
                params.put("user_ids[" + i + "]", String.valueOf(selectedUserIds.get(i)));
            }
        }
        HttpClient.post(url, params, new HttpCallback(getContext()) {
            @Override
            public void onFailure(Call call, Exception e) {
                // A failure only prints the stack trace; no message is posted, so no toast is
                // shown and the list stays as it was.
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, String str) throws IOException {
                // The reply string and the submitted result travel through the handler, so the
                // toast and the reload run in handleMessage.
                Message msg = Message.obtain();
                msg.what = 2;
                msg.obj = str;
                msg.arg1 = result;
                handler.sendMessage(msg);
            }
        });
    }

    private void loadMembers(final LoadType loadType, String keyword){
        // Each request asks for one page of 20 rows; callers here all pass an empty keyword, so no
        // keyword parameter is added.
        HashMap<String, String> params = new HashMap<>();
        params.put("page",String.valueOf(page));
        params.put("page_size",String.valueOf(20));
        //仅查询待审核
        params.put("status",String.valueOf(1));

        if(keyword != null && !TextUtils.isEmpty(keyword)){
            params.put("keyword",keyword);
        }

        String url = ApiConfig.serverUrl + ApiConfig.circlePath + detail.getId()+"/member/list";
        HttpClient.get(url,params,new HttpCallback(getContext()) {
            @Override
            public void onFailure(Call call, Exception e) {
                e.printStackTrace();
                // A failed request posts a what 0 message carrying the load type, so handleMessage
                // can end the matching refresh or load-more.
                handler.sendMessage(Message.obtain(handler, 0, loadType.ordinal(), 0));
            }

            @Override
            public void onResponse(Call call, String str) throws IOException {
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = str;
                // arg1 tells handleMessage whether to replace, clear and refill, or append to
                // members.
                msg.arg1 = loadType.ordinal();
                handler.sendMessage(msg);
            }
        });
    }
}
