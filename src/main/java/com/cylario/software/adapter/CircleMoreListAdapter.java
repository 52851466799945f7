/*
 * Lists circles with icon, name, description, post and member counts, plus a join button whose
 * text follows each item's status. Tapping the row opens CircleListDetailActivity, and tapping the
 * button passes a join or quit to an ItemActionListener or else opens NewLoginActivity.
 * requestMemberAction sends the membership change as an HTTP PUT. JoinQuitCallback posts each
 * outcome to handler, where the item's status is updated and the row rebound, or a toast is shown.
 * items is shared by binding and those callbacks, so replacing it through setData changes what a
 * pending callback indexes.
 */
package com.cylario.software.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cylario.software.R;
import com.cylario.software.activity.CircleListDetailActivity;
import com.cylario.software.activity.NewLoginActivity;
import com.cylario.software.entity.CircleMoreContent;
import com.cylario.software.entity.User;
import com.cylario.software.network.HttpCallback;
import com.cylario.software.network.HttpClient;
import com.cylario.software.utils.ApiConfig;
import com.cylario.software.utils.DisplayUtils;
import com.cylario.software.utils.ImageLoader;

import okhttp3.Call;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class CircleMoreListAdapter extends RecyclerView.Adapter{

    Context context;
    /**
     * items starts empty, so the list shows nothing until setData is called.
     */
    List<CircleMoreContent> items = new ArrayList<>();
    private ItemActionListener itemListener;
    /**
     * new Handler() binds to the Looper of the thread that builds the adapter. The callbacks below
     * post to it so that toasts and notifyItemChanged run there rather than on whatever thread
     * HttpClient calls back on.
     */
    Handler handler = new Handler();

    public CircleMoreListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull RecyclerView.ViewHolder holder, int position) {
        CircleMoreListViewHolder circleHolder = (CircleMoreListViewHolder) holder;
        CircleMoreContent circleMoreContent = items.get(position);
        // 52dp converted to pixels is passed as both the width and the height for loading the
        // icon.
        int size = DisplayUtils.dip2px(52);
        // A null or empty icon falls back to the bundled ic_user3 drawable.
        if (circleMoreContent.getIcon() == null || TextUtils.isEmpty(circleMoreContent.getIcon())) {
            ImageLoader.loadResource(circleHolder.logo, R.drawable.ic_user3);
        } else {
            ImageLoader.loadImage(Uri.parse(circleMoreContent.getIcon()), circleHolder.logo,size,size);
        }
        circleHolder.name.setText(circleMoreContent.getName() == null || TextUtils.isEmpty(circleMoreContent.getName())?"":circleMoreContent.getName());
        circleHolder.desc.setText(circleMoreContent.getDes() == null || TextUtils.isEmpty(circleMoreContent.getDes())?"":circleMoreContent.getDes());
        // A null count shows 0; otherwise DisplayUtils.formatCount supplies the number text placed
        // before the 帖子 or 成员 suffix.
        circleHolder.contents_count.setText(circleMoreContent.getPost_count()!=null?DisplayUtils.formatCount(circleMoreContent.getPost_count())+"帖子":"0帖子");
        circleHolder.member_count.setText(circleMoreContent.getUser_count()!=null?DisplayUtils.formatCount(circleMoreContent.getUser_count())+"成员":"0成员");
        // The button's own text decides the action. 审核中 ignores the tap, 加入 with a User instance
        // calls onJoin, and 已加入 with a User instance calls onQuit. Anything else, including no
        // User instance, opens NewLoginActivity. itemListener must be set before the first tap.
        circleHolder.enter.setOnClickListener(v -> {
            if(!DisplayUtils.isFastClick(1000)) {
                if(!circleHolder.enter.getText().equals("审核中")) {
                    if (User.getInstance() != null && circleHolder.enter.getText().equals("加入")) {
                        itemListener.onJoin(position);
                    } else if (User.getInstance() != null && circleHolder.enter.getText().equals("已加入")) {
                        itemListener.onQuit(position);
                    } else{
                        Intent intent = new Intent(context, NewLoginActivity.class);
                        context.startActivity(intent);
                    }
                }
            }
        });
        circleHolder.itemView.setOnClickListener(v -> {
            if(!DisplayUtils.isFastClick(500)) {
                Intent intent = new Intent(context, CircleListDetailActivity.class);
                intent.putExtra("circleLitterDetailId",String.valueOf(circleMoreContent.getCategory_id()));
                context.startActivity(intent);
            }
        });
        // 1: under review, 2: joined, 0 and 3: not joined; other values leave the button as it is
        switch (circleMoreContent.getStatus()){
            // setActivated is false for both 加入 states and true for 审核中 and 已加入.
            case 0:
                circleHolder.enter.setActivated(false);
                circleHolder.enter.setText("加入");
                break;
            case 1:
                circleHolder.enter.setActivated(true);
                circleHolder.enter.setText("审核中");
                break;
            case 2:
                circleHolder.enter.setActivated(true);
                circleHolder.enter.setText("已加入");
                break;
            case 3:
                circleHolder.enter.setActivated(false);
                circleHolder.enter.setText("加入");
                break;
        }

    }

    @NonNull
    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.circle_more_item,parent,false);
        return new CircleMoreListViewHolder(view);
    }

    /**
     * The caller's list is kept, not copied, so its later changes show up here;
     * notifyDataSetChanged rebinds every row.
     */
    public void setData(List<CircleMoreContent> items){
        this.items = items;
        notifyDataSetChanged();
    }

    public class CircleMoreListViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.logo)
        SimpleDraweeView logo;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.desc)
        TextView desc;
        @BindView(R.id.contents_count)
        TextView contents_count;
        @BindView(R.id.member_count)
        TextView member_count;
        @BindView(R.id.enter)
        TextView enter;

        public CircleMoreListViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    public void setItemListener(ItemActionListener itemListener) {
        this.itemListener = itemListener;
    }

    public interface ItemActionListener{
        void onJoin(int position);
        void onQuit(int position);
    }

    // joinType 1 joins the circle, any other value quits it
    public void requestMemberAction(int category_id,int position,int joinType){
        // For example, category_id 12 gives serverUrl + circlePath + "12/member/info".
        String url = ApiConfig.serverUrl+ApiConfig.circlePath+category_id+"/member/info";
        // type carries joinType as text, e.g. "1" for a join.
        Map<String,String> params = new HashMap<>();
        params.put("type",String.valueOf(joinType));
        // position is stored in the callback and later used to index items, so it refers to
        // whatever item sits at that index when the response arrives.
        HttpClient.put(url, params, new JoinQuitCallback(context, joinType, position));
    }

    /**
     * An HttpCallback that carries joinType and position so its result handlers can word the toast
     * and find the item to update.
     */
    final class JoinQuitCallback extends HttpCallback {

        final int joinType;
        final int position;

        JoinQuitCallback(final Context context, int joinType, int position) {
            super(context);
            this.joinType = joinType;
            this.position = position;
        }

        @Override
        public void onFailure(Call call, Exception e) {
            e.printStackTrace();
            // Posting to handler moves the toast onto the handler's thread, and every outcome
            // below is routed the same way.
            handler.post(() -> Toast.makeText(
                context,
                joinType == 1 ? "加入" + items.get(position).getName() + "失败" : "退出" + items.get(position).getName() + "失败",
                Toast.LENGTH_SHORT
            ).show());
        }

        @Override
        public void onResponse(Call call, String response) throws IOException {
            JSONObject jsonObject = JSON.parseObject(response);
            // The code selects the outcome: 100000 applies the new status, 108008 shows the
            // server's msg, and 303001 sends the user to log in. Any other code, or a null parse
            // result, gives a generic failure toast.
            if (jsonObject != null && jsonObject.getIntValue("code") == 100000) {
                handler.post(new ApplyStatusRunnable(jsonObject));
            } else if (jsonObject != null && jsonObject.getIntValue("code") == 108008) {
                handler.post(new OwnerQuitFailToast(jsonObject));
            } else if (jsonObject != null && jsonObject.getIntValue("code") == 303001) {
                handler.post(new LoginExpiredRedirect());
            } else {
                handler.post(new ShowJoinQuitUnknownErrorToast());
            }
        }

        final class ApplyStatusRunnable implements Runnable {

            private final JSONObject response;

            public ApplyStatusRunnable(JSONObject response) {
                this.response = response;
            }

            @Override
            public void run() {
                // The new status comes from data.status. Without a data object the item falls back
                // to 0, the not-joined state, and either way the row is rebound before the success
                // toast.
                if (response.getJSONObject("data") != null) {
                    items.get(position).setStatus(response.getJSONObject("data").getIntValue("status"));
                    notifyItemChanged(position);
                    Toast.makeText(context, joinType == 1 ? "加入" + items.get(position).getName() + "成功" : "退出" + items.get(position).getName() + "成功", Toast.LENGTH_SHORT).show();
                } else {
                    items.get(position).setStatus(0);
                    notifyItemChanged(position);
                    Toast.makeText(context, joinType == 1 ? "加入" + items.get(position).getName() + "成功" : "退出" + items.get(position).getName() + "成功", Toast.LENGTH_SHORT).show();
                }
            }
        }

        final class ShowJoinQuitUnknownErrorToast implements Runnable {

            @Override
            public void run() {
                Toast.makeText(context, joinType==1?"加入"+items.get(position).getName()+"失败":"退出"+items.get(position).getName()+"失败", Toast.LENGTH_SHORT).show();
            }
        }

        final class LoginExpiredRedirect implements Runnable {

            @Override
            public void run() {
                Toast.makeText(context, "登录失效请重新登录", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(context, NewLoginActivity.class);
                context.startActivity(intent);
            }

        }

        final class OwnerQuitFailToast implements Runnable {

            private final JSONObject response;

            OwnerQuitFailToast(JSONObject response) {
                this.response = response;
            }

            @Override
            public void run() {
                // The msg field is shown when it is non-empty; otherwise a fixed message is used.
                Toast.makeText(context, !TextUtils.isEmpty(response.getString("msg")) ? response.getString("msg") : "当前用户为圈主，退出失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
