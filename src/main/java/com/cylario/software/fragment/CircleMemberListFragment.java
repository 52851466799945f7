/*
 * Shows a circle's members in a pull-to-refresh list and lets the user search by keyword, kick a
 * member or toggle a member's sub-admin flag. Each action calls loadMembers, setAdmin or
 * kickMember, which send an HTTP request and pass the reply as a Message to a Handler built on
 * this fragment, so handleMessage applies each result on that handler's looper. page and keyword
 * are shared state. Refresh, search, the close icon and a successful admin or kick change reset
 * page to 1, load-more increments it, and a failed load-more decrements it. The first load starts
 * in onCreateView and shows a skeleton until its reply arrives.
 */
package com.cylario.software.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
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
import com.cylario.software.customview.FontIconView;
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

/**
 * Lists the members of one circle with paging, keyword search, kicking and toggling admin. Network
 * replies come back as Messages: 1 is a member page, 0 a page that failed, 2 an admin change, 3 a
 * kick.
 */
public class CircleMemberListFragment extends Fragment implements Handler.Callback {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.search_edit)
    EditText search_edit;
    @BindView(R.id.close)
    FontIconView close;
    @BindView(R.id.noData)
    ConstraintLayout noData;
    @BindView(R.id.root)
    ConstraintLayout root;

    /**
     * Circle read from the arguments in onCreate; its id goes into every request URL.
     */
    private CircleLitterDetail detail;

    /**
     * 1-based page number sent with each list request; callers set it before calling loadMembers,
     * which reads it when it builds the query.
     */
    private int page = 1;
    // The keyword of the last first-page load: the pages loaded after it keep its filter.
    private String keyword = "";

    private CircleMemberAdapter adapter;
    /**
     * Backing list handed to the adapter; Refresh and LoadMore change it in place, while the first
     * load swaps in the parsed list.
     */
    private List<CircleMember> members = new ArrayList<>();
    private ViewSkeletonScreen skeletonScreen;
    /**
     * Created in onCreate on the thread that runs it; network callbacks post here so that
     * handleMessage touches views on that looper.
     */
    private Handler handler;

    public CircleMemberListFragment() {
        // Required empty public constructor
    }

    /**
     * Runs on the looper the handler was built on in onCreate. For codes 0 and 1, arg1 is a
     * LoadType ordinal; for code 2, arg1 is the admin value that was sent. Only a reply with code
     * 100000 counts as success. Always returns false.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what){
            case 1:
                try {
                    JSONObject json = JSON.parseObject((String) msg.obj);
                    if (json != null && json.getIntValue("code") == 100000) {
                        if (json.getJSONObject("data") != null){
                            // The members sit under data.data; a missing inner array throws inside
                            // the try and is turned into a code 0 failure for the same load type.
                            List<CircleMember> list = JSON.parseArray(json.getJSONObject("data").getJSONArray("data").toString(), CircleMember.class);
                            if (msg.arg1 == LoadType.Refresh.ordinal()) {
                                members.clear();
                                members.addAll(0,list);
                                // finishRefresh runs only in the refreshing state, because search
                                // and the close icon also use Refresh without a pull gesture.
                                if (refreshLayout.getState() == RefreshState.Refreshing) {
                                    refreshLayout.finishRefresh();
                                }
                            }else if (msg.arg1 == LoadType.LoadMore.ordinal()) {
                                members.addAll(list);
                                if (refreshLayout.getState() == RefreshState.Loading) {
                                    // An empty page marks the end: the footer switches to
                                    // no-more-data and the method returns before the empty-view
                                    // and adapter updates, which have nothing new to show.
                                    if (list.size() == 0) {
                                        refreshLayout.finishLoadMoreWithNoMoreData();
                                        return false;
                                    } else
                                        refreshLayout.finishLoadMore();
                                }
                            } else {
                                // The Normal (first) load replaces the reference. members is empty
                                // until this branch has run, so a Refresh after a failed first load
                                // fills it.
                                members = list;
                                skeletonScreen.hide();
                            }
                            // The empty view follows the whole list, not the page just loaded; for
                            // example, a search keyword that matches nobody gives size 0 and shows
                            // it.
                            if (members.size() == 0){
                                noData.setVisibility(View.VISIBLE);
                            }else {
                                noData.setVisibility(View.GONE);
                            }
                            // The layout manager and adapter are created once per list view, on the
                            // first reply that reaches this point. Later replies reuse them.
                            if (recyclerView.getAdapter() == null){
                                recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
                                adapter = new CircleMemberAdapter(getContext());
                                recyclerView.setAdapter(adapter);
                            }
                            // Mode, detail, data and listener are applied again on every
                            // successful reply, since the list object may have been replaced.
                            adapter.setMode(2);
                            adapter.setDetail(detail);
                            adapter.setData(members);
                            // The listener reads the members field at click time, so a position
                            // indexes the list as it stands then, not the list of this reply.
                            adapter.setListener(new CircleMemberActionListener() {
                                @Override
                                public void onAuditChecked(boolean checked, int position) {
                                }

                                @Override
                                public void onRemove(final int position) {
                                    new AlertDialog.Builder(getContext())
                                            .setTitle("确定踢出当前成员？")
                                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            })
                                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // The kick is sent only from the positive button,
                                                    // and its reply comes back as code 3.
                                                    kickMember(members.get(position).getUser_id());
                                                    dialog.dismiss();
                                                }
                                            })
                                            .create()
                                            .show();
                                }

                                @Override
                                public void onSetSubAdmin(int position) {
                                    // Toggles the flag: a member whose is_admin is 1 is sent 0,
                                    // and any other value is sent 1. The value sent comes back in
                                    // arg1 and picks the toast text.
                                    setAdmin(members.get(position).getIs_admin() == 1 ? 0 : 1, members.get(position).getUser_id());
                                }
                            });
                        }
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                    // A parse or cast failure is reported as a failed page of the same load type,
                    // which then lands in case 0.
                    handler.sendMessage(Message.obtain(handler, 0, msg.arg1, 0));
                }
                break;
            case 0:
                // A failed page: the skeleton goes and the load ends; load-more asks for the same
                // page next time.
                skeletonScreen.hide();
                // For a failed Normal load, only the skeleton is hidden.
                if (msg.arg1 == LoadType.Refresh.ordinal()) {
                    refreshLayout.finishRefresh(false);
                } else if (msg.arg1 == LoadType.LoadMore.ordinal()) {
                    // For example, if load-more raised page from 3 to 4, a failure drops it back
                    // to 3, so the next pull increments it to 4 again.
                    page--;
                    refreshLayout.finishLoadMore(false);
                }
                break;
            case 2:
                try {
                    JSONObject json = JSON.parseObject((String) msg.obj);
                    if (json != null && json.getIntValue("code") == 100000) {
                        // After a successful change the list reloads from page 1 with no keyword,
                        // which also clears the stored keyword even though the search box keeps
                        // its text.
                        page = 1;
                        loadMembers(LoadType.Refresh,"");
                        Toast.makeText(getContext(),msg.arg1 == 0 ? "取消小圈主成功":"设置小圈主成功",Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(getContext(),msg.arg1 == 0 ? "取消小圈主失败":"设置小圈主失败",Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    Toast.makeText(getContext(),msg.arg1 == 0 ? "取消小圈主失败":"设置小圈主失败",Toast.LENGTH_SHORT).show();
                }
                break;
            case 3:
                try {
                    JSONObject json = JSON.parseObject((String) msg.obj);
                    if (json != null && json.getIntValue("code") == 100000) {
                        // A successful kick reloads from page 1 without a keyword, the same way as
                        // an admin change.
                        page = 1;
                        loadMembers(LoadType.Refresh,"");
                        Toast.makeText(getContext(),"踢出成员成功",Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(getContext(),"踢出成员失败",Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    Toast.makeText(getContext(),"踢出成员失败",Toast.LENGTH_SHORT).show();
                }
                break;
        }
        return false;
    }

    /**
     * Sends the admin flag for one user as a PUT with action 2 and the flag under "resualt": admin
     * 0 sends 0 and any other value sends 1. A transport failure is only logged, so no toast
     * appears.
     */
    private void setAdmin(final int admin,int userId){
        String url = ApiConfig.serverUrl + ApiConfig.circlePath + detail.getId() + "/member/user";
        Map<String, String> param = new HashMap();
        param.put("action",String.valueOf(2));
        param.put("resualt",String.valueOf(admin == 0 ? 0 : 1));
        param.put("user_ids[0]",String.valueOf(userId));
        HttpClient.put(url, param, new HttpCallback(getContext()) {
            @Override
            public void onFailure(Call call, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, String json) throws IOException {
                Message message = Message.obtain();
                message.what = 2;
                message.obj = json;
                message.arg1 = admin;
                handler.sendMessage(message);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The circle must come in under the same "CircleLitterDetail" key that newInstance
            // uses.
            detail = (CircleLitterDetail) getArguments().getSerializable("CircleLitterDetail");
            getArguments().getString(ARG_PARAM2);
        }
        handler = new Handler(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_circle_member_list, container, false);
        ButterKnife.bind(this,view);
        // A pull resets to page 1, reloads without a keyword and clears a non-empty search box.
        // The close icon is visible exactly when the box has text, via the watcher below.
        refreshLayout.setOnRefreshListener(layout -> {
            page = 1;
            loadMembers(LoadType.Refresh,"");
            if (close.getVisibility() == View.VISIBLE){
                search_edit.setText("");
                close.setVisibility(View.GONE);
            }
        });
        refreshLayout.setOnLoadMoreListener(layout -> {
            // Load-more stops once page has reached 25. Each request asks for 20 rows.
            if (page < 25) {
                // For example, page 24 becomes 25 and fetches rows 481 to 500; the next pull finds
                // 25 and stops, which caps the list at 500 rows.
                page++;
                // Load-more passes the keyword saved by the last non-LoadMore load.
                loadMembers(LoadType.LoadMore,keyword);
            } else {
                layout.finishLoadMore();
                Toast.makeText(getContext(),"最多显示500条成员",Toast.LENGTH_SHORT).show();
            }
        });
        search_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The close icon tracks whether the search box has text.
                close.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action starts a search; returning false leaves the action to the
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    page = 1;
                    // The typed text becomes the saved keyword that later load-more pages reuse.
                    loadMembers(LoadType.Refresh,v.getText().toString());
                }
                return false;
            }
        });
        // Skeleton placeholder over the root view, hidden once the first list arrives
        ViewSkeletonScreen.Builder skeletonScreenBuilder = Skeleton.bind(root);
        skeletonScreenBuilder.load(R.layout.skeleton_article_detail);
        skeletonScreenBuilder.shimmer(true);
        skeletonScreenBuilder.angle(20);
        skeletonScreenBuilder.duration(3000);
        skeletonScreenBuilder.color(R.color.shimmer_color);
        // show returns the screen whose hide runs when the first page arrives or a load fails.
        skeletonScreen = skeletonScreenBuilder.show();
        // The first load uses Normal, which replaces members and hides the skeleton.
        loadMembers(LoadType.Normal,"");
        return view;
    }

    @OnClick({R.id.close})
    public void onViewClicked(View view) {
        if (DisplayUtils.isFastClick(500)){
            return;
        }
        switch (view.getId()){
            case R.id.close:
                // Clearing the text also hides the close icon through the watcher; the list then
                // reloads from page 1 with no keyword.
                search_edit.setText("");
                page = 1;
                loadMembers(LoadType.Refresh,"");
                break;
        }
    }

    private static final String ARG_PARAM2 = "param2";

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param detail Circle whose members are listed.
     * @param param2 Parameter 2.
     * @return A new instance of fragment CircleMemberListFragment.
     */
    public static CircleMemberListFragment newInstance(CircleLitterDetail detail, String param2) {
        // The circle and param2 travel in the arguments Bundle so they survive fragment
        // re-creation; onCreate reads them back.
        CircleMemberListFragment fragment = new CircleMemberListFragment();
        Bundle args = new Bundle();
        args.putSerializable("CircleLitterDetail",detail);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    private void loadMembers(final LoadType loadType,String keyword) {
        // LoadMore does not overwrite the stored keyword, and its callers pass the stored value
        // in.
        if (loadType != LoadType.LoadMore) this.keyword = keyword;
        String url = ApiConfig.serverUrl + ApiConfig.circlePath + detail.getId() + "/member/list";
        Map<String, String> param = new HashMap<>();
        // page_size is fixed at 20, so page n covers rows 20(n-1)+1 to 20n; the keyword is sent
        // only when it is non-empty.
        param.put("page", String.valueOf(page));
        param.put("page_size", String.valueOf(20));
        param.put("status",String.valueOf(2));
        if (keyword != null && !TextUtils.isEmpty(keyword)){
            param.put("keyword",keyword);
        }
        HttpClient.get(url, param, new HttpCallback(getContext()) {
            @Override
            public void onFailure(Call call, Exception e) {
                e.printStackTrace();
                // Transport failures go straight to case 0 with the load type.
                handler.sendMessage(Message.obtain(handler, 0, loadType.ordinal(), 0));
            }

            @Override
            public void onResponse(Call call, String json) throws IOException {
                Message message = Message.obtain();
                message.what = 1;
                message.obj = json;
                // arg1 carries the load type so the reply is applied as Normal, Refresh or
                // LoadMore.
                message.arg1 = loadType.ordinal();
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Removes one user with a DELETE. Only a response reaches the handler, as code 3; a failure is
     * only logged.
     */
    private void kickMember(Integer user_id) {
        String url = ApiConfig.serverUrl + ApiConfig.circlePath + detail.getId() + "/member/info";
        Map<String, String> param = new HashMap<>();
        param.put("user_ids[0]",String.valueOf(user_id));
        HttpClient.delete(url, param, new HttpCallback(getContext()) {
            @Override
            public void onFailure(Call call, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, String json) throws IOException {
                Message message = Message.obtain();
                message.what = 3;
                message.obj = json;
                handler.sendMessage(message);
            }
        });
    }
}
