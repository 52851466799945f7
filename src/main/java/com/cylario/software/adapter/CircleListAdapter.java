/*
 * Feeds a RecyclerView of circle posts, turning each CircleListContent into either a footer row
 * showing the app name or a post row. A post row shows the author, a rich title, a media grid,
 * topic, location and like/comment/share controls. getItemViewType picks the row kind from
 * is_foot, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills the row and
 * attaches click listeners. Those listeners open detail screens, show a popup menu, or call back
 * through CircleItemListener and AuditListener. The contents list is held by reference and is
 * changed in place by like clicks and setNoPostByUser. Audit mode swaps the bottom action bar for
 * refuse/agree controls and an AI badge.
 */
package com.cylario.software.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cylario.software.MyApplication;
import com.cylario.software.R;
import com.cylario.software.activity.CircleListDetailActivity;
import com.cylario.software.activity.CircleLoactionActivity;
import com.cylario.software.activity.CirclePostDetailActivity;
import com.cylario.software.activity.NewLoginActivity;
import com.cylario.software.listener.AuditListener;
import com.cylario.software.listener.CircleItemListener;
import com.cylario.software.customview.CustomGridLayoutManager;
import com.cylario.software.customview.CustomLinearLayoutManager;
import com.cylario.software.customview.FontIconView;
import com.cylario.software.entity.CircleListContent;
import com.cylario.software.entity.CircleMedia;
import com.cylario.software.entity.User;
import com.cylario.software.network.HttpCallback;
import com.cylario.software.network.HttpClient;
import com.cylario.software.utils.AverageGapItemDecoration;
import com.cylario.software.utils.ApiConfig;
import com.cylario.software.utils.TimeUtils;
import com.cylario.software.utils.DisplayUtils;
import com.cylario.software.utils.ImageLoader;

import okhttp3.Call;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Row view types are 0 for posts and 1 for the footer. getItemViewType, onCreateViewHolder and
 * onBindViewHolder all branch on the same value, so a new row kind has to be added in all three.
 */
public class CircleListAdapter extends RecyclerView.Adapter{

    private static final String TAG = CircleListAdapter.class.getSimpleName();

    /**
     * Used for inflation, drawables, intents and popups. Only the constructors that take a Context
     * set it, so it must be non-null before any row is created.
     */
    private Context context;
    /**
     * Stored by reference, never copied: setData and the two-argument constructor keep the
     * caller's list. Like clicks and setNoPostByUser change its items in place, so the caller sees
     * those changes.
     */
    private List<CircleListContent> contents;
    /**
     * Created on the thread that builds the adapter, so it posts to that thread's Looper;
     * requestLike's HTTP callback posts through it.
     */
    private Handler handler = new Handler();
    /**
     * Passed unchanged to each CircleMenuAdapter built for the more popup.
     */
    private int type = 0;
    /**
     * When true, onBindViewHolder shows the refuse/agree bar and the AI audit badge instead of the
     * share/comment/like bar.
     */
    private boolean isAudit = false;//是否是审核页面
    /**
     * One decoration instance shared by every post's image grid. Binding removes it before adding
     * it, so a recycled holder never carries it twice.
     */
    private AverageGapItemDecoration gapDecoration = new AverageGapItemDecoration(2,2,2);

    private AuditListener auditListener;

    public CircleListAdapter() {
    }

    @Override
    public int getItemCount() {
        // contents must be set through setData or the two-argument constructor before the
        // RecyclerView asks for a count.
        return contents.size();
    }

    @Override
    public int getItemViewType(int position) {
        // is_foot is a boxed value that may be null, so it is checked before unboxing. Only a
        // value of 1 marks the footer; every other row falls back to the default type 0.
        if (contents.get(position).getIs_foot() !=null && contents.get(position).getIs_foot() == 1){
            return 1;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull RecyclerView.ViewHolder viewHolder, int position) {
        // Uses the same type getItemViewType reports, so each cast below matches the holder that
        // onCreateViewHolder made for that type.
        int viewType = getItemViewType(position);
        if (viewType == 1){
            CircleContentFootViewHolder footHolder = (CircleContentFootViewHolder) viewHolder;
            String appName = "";
            // The footer text is the application name, or empty when the app reports none.
            if (MyApplication.getInstance().getAppName() != null && !TextUtils.isEmpty(MyApplication.getInstance().getAppName())){
                appName = MyApplication.getInstance().getAppName();
            }
            footHolder.name.setText(appName);
        }else {
            CircleContentViewHolder contentHolder = (CircleContentViewHolder) viewHolder;
            CircleListContent content = contents.get(position);
            String title = "";
            // Builds HTML for the title. is_post_top == 1 adds the first inline image tag, elite
            // == 1 adds the second, and when both are 1 both tags come first in that order. A null
            // or empty des leaves the title empty even when these flags are set.
            if (content.getDes() != null && !TextUtils.isEmpty(content.getDes())){
                if (content.getIs_post_top() == 1 && content.getElite() == 1){
                    title = "<img src='2131231670'> " +
                            "<img src='2131231082'> "+content.getDes();
                }else if (content.getIs_post_top() ==1 && content.getElite()==0){
                    title = "<img src='2131231670'> "+content.getDes();
                }else if (content.getIs_post_top() == 0 && content.getElite() == 1){
                    title = "<img src='2131231082'> "+content.getDes();
                }else {
                    title = content.getDes();
                }
            }
            // The tag is hidden only when both flags are 0. is_super is checked first, so a post
            // with is_super 1 and is_admin 1 shows the first label.
            if (content.getIs_admin() == 0 && content.getIs_super() == 0){
                contentHolder.tag.setVisibility(View.GONE);
            }else {
                contentHolder.tag.setVisibility(View.VISIBLE);
                if (content.getIs_super() == 1){
                    contentHolder.tag.setText("圈主");
                }else if (content.getIs_admin() == 1){
                    contentHolder.tag.setText("小圈主");
                }
            }
            // The ImageGetter resolves each img src in the title. Only the two sources written
            // above are parsed to an int and loaded as drawables from context's resources; any
            // other src gets null.
            contentHolder.title.setText(Html.fromHtml(title, new Html.ImageGetter() {
                @Override
                public Drawable getDrawable(String source) {
                    Log.d(TAG, "项目图片测试_source:"+source);
                    if (!"2131231670".equals(source) && !"2131231082".equals(source)){
                        return null;
                    }
                    int id = Integer.parseInt(source);
                    Drawable drawable = context.getResources().getDrawable(id,null);
                    //这一步必须要做,否则不会显示.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    return drawable;
                }
            }, null));

            // The display name prefers the post's user_alias, then the author's nickname, and is
            // otherwise empty.
            String userName = "";
            if (content.getUser_alias() != null && !TextUtils.isEmpty(content.getUser_alias())){
                userName = content.getUser_alias();
            }else if (content.getUser_info() != null && content.getUser_info().getNickname() != null && !TextUtils.isEmpty(content.getUser_info().getNickname())){
                userName = content.getUser_info().getNickname();
            }
            contentHolder.name.setText(userName);
            String time = "";
            if (content.getPublish_at() != null && !TextUtils.isEmpty(content.getPublish_at())){
                time = TimeUtils.formatTime(content.getPublish_at());
            }
            contentHolder.time.setText(time);
            //评论点赞
            String commentNum = "评论";
            if (content.getComment() != 0){
                commentNum = String.valueOf(content.getComment());
            }
            contentHolder.tv_comments.setText(commentNum);
            String likeNum = "0";
            if (content.getLike() != 0){
                likeNum = String.valueOf(content.getLike());
            }
            contentHolder.tv_like.setText(likeNum);
            // is_like == 1 activates the icon and the count and sets one font glyph. Any other
            // value sets the other glyph and deactivates both. The like click handler below sets
            // the same pairs.
            if (content.getIs_like() == 1){
                contentHolder.icon_like.setActivated(true);
                contentHolder.icon_like.setText(Html.fromHtml("&#xe7cf;"));
                contentHolder.tv_like.setActivated(true);
            }else {
                contentHolder.icon_like.setActivated(false);
                contentHolder.icon_like.setText(Html.fromHtml("&#xe7ce;"));
                contentHolder.tv_like.setActivated(false);
            }

            //头像
            if (content.getUser_info() != null){
                if (content.getUser_info().getAvatar() != null && !TextUtils.isEmpty(content.getUser_info().getAvatar())){
                    // The same 40dp pixel size goes both into the URL size suffix and into the
                    // load call. A missing user_info or an empty avatar loads ic_user3 instead.
                    int width = DisplayUtils.dip2px(40.0f);
                    int height = DisplayUtils.dip2px(40.0f);
                    ImageLoader.loadImage(Uri.parse(content.getUser_info().getAvatar() + DisplayUtils.getImageSizeSuffix(width,height)),contentHolder.logo,width,height);
                }else {
                    ImageLoader.loadResource(contentHolder.logo, R.drawable.ic_user3);
                }
            }else {
                ImageLoader.loadResource(contentHolder.logo, R.drawable.ic_user3);
            }


            //话题
            if (content.getCategory() != null){
                String circleLayout = "";
                if (content.getCategory().get(0).getName() != null && !TextUtils.isEmpty(content.getCategory().get(0).getName())){
                    circleLayout = content.getCategory().get(0).getName();
                }
                contentHolder.tv_circle_layout.setText(circleLayout);
                contentHolder.circle_layout.setVisibility(View.VISIBLE);

            }else {
                contentHolder.circle_layout.setVisibility(View.GONE);
            }

            //地址位置
            if (content.getMicro() != null){
                if (content.getMicro().getAddress() != null && !TextUtils.isEmpty(content.getMicro().getAddress())){
                    String locationLayout = content.getMicro().getAddress();
                    contentHolder.location_layout.setVisibility(View.VISIBLE);
                    contentHolder.tv_location_layout.setText(locationLayout);
                }else {
                    contentHolder.location_layout.setVisibility(View.GONE);
                }

                //设置图片列表
                List<CircleMedia> circleMediaList = new ArrayList<>();
                CircleMediaAdapter mediaAdapter = new CircleMediaAdapter(context);
                // The media list is hidden only when there are no images and no video. Images
                // take precedence: a video is shown only when the image list is null or empty.
                if ((content.getMicro().getImage() == null || content.getMicro().getImage().size() == 0) && TextUtils.isEmpty(content.getMicro().getVideo())){
                    contentHolder.image_recycleview.setVisibility(View.GONE);
                }else {
                    if (content.getMicro().getImage() != null && content.getMicro().getImage().size() > 0){
                        //一张
                        if (content.getMicro().getImage().size() == 1){
                            CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                            contentHolder.image_recycleview.setLayoutManager(linearLayoutManager);
                            CircleMedia media = new CircleMedia();
                            media.setCover(content.getMicro().getImage().get(0).getUrl());
                            circleMediaList.add(media);
                        } else if (content.getMicro().getImage().size() == 2){ //两张
                            CustomGridLayoutManager gridLayoutManager = new CustomGridLayoutManager(context, 2, LinearLayoutManager.VERTICAL, false);
                            contentHolder.image_recycleview.setLayoutManager(gridLayoutManager);
                            // Removing the decoration first stops the shared instance from being
                            // added again when this holder is rebound, which would apply its gaps
                            // twice.
                            contentHolder.image_recycleview.removeItemDecoration(gapDecoration);
                            contentHolder.image_recycleview.addItemDecoration(gapDecoration);
                            for (int i=0;i<content.getMicro().getImage().size();i++){
                                CircleMedia media = new CircleMedia();
                                media.setCover(content.getMicro().getImage().get(i).getUrl());
                                circleMediaList.add(media);
                            }
                        } else if (content.getMicro().getImage().size() > 2){ //超多张
                            CustomGridLayoutManager gridLayoutManager = new CustomGridLayoutManager(context, 3,LinearLayoutManager.VERTICAL, false);
                            contentHolder.image_recycleview.setLayoutManager(gridLayoutManager);
                            contentHolder.image_recycleview.removeItemDecoration(gapDecoration);
                            contentHolder.image_recycleview.addItemDecoration(gapDecoration);
                            for (int i=0;i<content.getMicro().getImage().size();i++){
                                CircleMedia media = new CircleMedia();
                                media.setCover(content.getMicro().getImage().get(i).getUrl());
                                circleMediaList.add(media);
                            }
                        }
                        mediaAdapter.setData(circleMediaList);
                        contentHolder.image_recycleview.setAdapter(mediaAdapter);
                        // An earlier bind of this recycled holder may have hidden the list, so it
                        // is shown again here.
                        if (contentHolder.image_recycleview.getVisibility() == View.GONE){
                            contentHolder.image_recycleview.setVisibility(View.VISIBLE);
                        }
                    }else if (content.getMicro().getVideo() != null && !TextUtils.isEmpty(content.getMicro().getVideo()) && (content.getMicro().getImage() == null|| content.getMicro().getImage().size() == 0)){
                        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                        contentHolder.image_recycleview.setLayoutManager(linearLayoutManager);
                        CircleMedia media = new CircleMedia();
                        media.setVideoPlayUrl(content.getMicro().getVideo() != null ? content.getMicro().getVideo() : "");
                        media.setCover(content.getMicro().getVideo_cover());
                        circleMediaList.add(media);
                        mediaAdapter.setData(circleMediaList);
                        contentHolder.image_recycleview.setAdapter(mediaAdapter);
                        if (contentHolder.image_recycleview.getVisibility() == View.GONE){
                            contentHolder.image_recycleview.setVisibility(View.VISIBLE);
                        }
                    }
                }


                // A media click forwards the tapped media index together with the holder's current
                // layout position, not the position captured at bind time. itemClickListener must
                // be set before media is tapped.
                mediaAdapter.setOnItemClickListener(new CircleMediaAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int index) {
                        Log.d(TAG, "itemClick: position:"+position);
                        Log.d(TAG, "itemClick: viewholder.getAdapterPosition:"+viewHolder.getAdapterPosition());
                        Log.d(TAG, "itemClick: viewholder.getLayoutPosition:"+viewHolder.getLayoutPosition());
                        Log.d(TAG, "itemClick: viewholder.getOldPosition:"+viewHolder.getOldPosition());
                        itemClickListener.onMediaClick(index,viewHolder.getLayoutPosition());
                    }
                });
            }else {
                contentHolder.location_layout.setVisibility(View.GONE);
                contentHolder.image_recycleview.setVisibility(View.GONE);
            }

            // Audit mode switches the two bottom bars in opposite directions.
            contentHolder.bottom.setVisibility(isAudit ? View.GONE : View.VISIBLE);
            contentHolder.bottom_judgement.setVisibility(isAudit ? View.VISIBLE : View.GONE );

            if (isAudit){
                ((ConstraintLayout.LayoutParams)contentHolder.divider.getLayoutParams()).topMargin = DisplayUtils.dip2px(14.0f);
                contentHolder.more.setVisibility(View.GONE);
                contentHolder.location_layout.setClickable(false);
                contentHolder.circle_layout.setClickable(false);
                contentHolder.ai_jugement.setVisibility(View.VISIBLE);
                DisplayUtils.loadImage(contentHolder.ai_jugement,DisplayUtils.dip2px(48.0f),DisplayUtils.dip2px(48.0f),"",(content.getMicro().getAi_audit_status() == 1) ? R.drawable.ai_pass_tag : R.drawable.ai_reject);

                // Refuse and agree report the position captured at this bind to auditListener,
                // which must be set whenever audit mode is on.
                contentHolder.refuse_layout.setOnClickListener(v -> {
                    auditListener.onRefuse(position);
                });
                contentHolder.agree_layout.setOnClickListener(v -> {
                    auditListener.onAgree(position);
                });
            }

            // Tapping the row opens the post detail with the id as a string, or "0" when id is
            // null. The comments area below does the same.
            viewHolder.itemView.setOnClickListener(v -> {
                Log.d(TAG, "itemClick: position:"+position);
                Intent intent = new Intent(context,CirclePostDetailActivity.class);
                String circleDetailId = content.getId() != null ? String.valueOf(content.getId()) : "0";
                intent.putExtra("circleDetailId",circleDetailId);
                context.startActivity(intent);
            });


            //更多功能
            contentHolder.more.setOnClickListener(v -> {
                // Each tap builds a new wrap-content popup holding the circle_more_menu_layout
                // list. That list is fed by a CircleMenuAdapter given the adapter's type and this
                // post. Its CircleMenuActionListener gets this adapter, the popup and the bound
                // position. Inside the lambda, this is the CircleListAdapter, not the view.
                PopupWindow popupWindow = new PopupWindow(context);
                popupWindow.setWidth(ConstraintLayout.LayoutParams.WRAP_CONTENT);
                popupWindow.setHeight(ConstraintLayout.LayoutParams.WRAP_CONTENT);

                View menuView = LayoutInflater.from(context).inflate(R.layout.circle_more_menu_layout,null);
                RecyclerView rv_menu = menuView.findViewById(R.id.menu);
                rv_menu.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
                CircleMenuAdapter menuAdapter = new CircleMenuAdapter(context,type,contents.get(position));
                rv_menu.setAdapter(menuAdapter);
                menuAdapter.setMenuListener(new CircleMenuActionListener(this, popupWindow, position));
                popupWindow.setContentView(menuView);
                // The popup is made focusable, given a transparent background and shown just below
                // the more icon.
                popupWindow.setBackgroundDrawable(new ColorDrawable(0));
                popupWindow.setFocusable(true);
                popupWindow.showAsDropDown(contentHolder.more);
            });

            //定位详情跳转
            contentHolder.location_layout.setOnClickListener(v -> {
                // Passes micro's lat, lng and address to the location screen.
                Intent intent = new Intent(context, CircleLoactionActivity.class);
                intent.putExtra("lat",content.getMicro().getLat());
                intent.putExtra("lng",content.getMicro().getLng());
                intent.putExtra("address",content.getMicro().getAddress());
                context.startActivity(intent);
            });

            //小圈子列表跳转
            contentHolder.circle_layout.setOnClickListener(v -> {
                Intent intent = new Intent(context, CircleListDetailActivity.class);
                // Passes the first category's id, as a string, to the circle list screen.
                intent.putExtra("circleLitterDetailId", String.valueOf(content.getCategory().get(0).getId()));
                context.startActivity(intent);
            });

            //分享点击冒泡
            contentHolder.share_layout.setOnClickListener(v -> {
                // Hands the whole post to itemClickListener for sharing.
                itemClickListener.onShare(content);
            });
            //评论
            contentHolder.comments_layout.setOnClickListener(v -> {
                Intent intent = new Intent(context,CirclePostDetailActivity.class);
                String circleDetailId = content.getId() != null ? String.valueOf(content.getId()) : "0";
                intent.putExtra("circleDetailId",circleDetailId);
                context.startActivity(intent);
            });

            contentHolder.like_layout.setOnClickListener(v -> {
                // isFastClick(500) drops repeated taps that come too quickly. Without a logged-in
                // User, the login screen opens instead.
                if (!DisplayUtils.isFastClick(500)){
                    if (User.getInstance() != null){
                        // The request gets is_like as it was before the flip below, so type "1"
                        // goes out when the post was not liked. The row then changes at once,
                        // without waiting for a reply. For example, is_like 0 and like 5 become
                        // is_like 1 and like 6, and unliking at like 0 stays at 0. content is the
                        // same object held in contents, so the new state survives rebinding.
                        requestLike(content.getIs_like(), position,content.getId() != null ? content.getId() : 0);
                        if (content.getIs_like() == 0){
                            contentHolder.icon_like.setActivated(true);
                            contentHolder.icon_like.setText(Html.fromHtml("&#xe7cf;"));
                            contentHolder.tv_like.setActivated(true);
                            content.setIs_like(1);
                            content.setLike(content.getLike() + 1);
                        }else {
                            contentHolder.icon_like.setText(Html.fromHtml("&#xe7ce;"));
                            contentHolder.icon_like.setActivated(false);
                            contentHolder.tv_like.setActivated(false);
                            content.setIs_like(0);
                            content.setLike(content.getLike() > 0 ? content.getLike() - 1 : 0);
                        }
                        contentHolder.tv_like.setText(DisplayUtils.formatCount(content.getLike()));
                    }else {
                        Intent intent = new Intent(context, NewLoginActivity.class);
                        context.startActivity(intent);
                    }
                }

            });
        }

    }

    @NonNull
    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        // viewType 1 inflates the footer layout and any other value the post layout, matching
        // getItemViewType. Inflation uses the adapter's context rather than parent's.
        if (viewType == 1){
            return new CircleContentFootViewHolder(LayoutInflater.from(context).inflate(R.layout.circle_list_foot_item,parent,false));
        }
        return new CircleContentViewHolder(LayoutInflater.from(context).inflate(R.layout.index_circle_content_list_layout,parent,false));
    }


    public class CircleContentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.logo)
        SimpleDraweeView logo;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.more)
        FontIconView more;

        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.image_recycleview)
        RecyclerView image_recycleview;
        @BindView(R.id.tv_circle_layout)
        TextView tv_circle_layout;
        @BindView(R.id.tv_location_layout)
        TextView tv_location_layout;
        @BindView(R.id.tv_comments)
        TextView tv_comments;
        @BindView(R.id.tv_like)
        TextView tv_like;

        @BindView(R.id.tag)
        TextView tag;//标签圈主小圈主

        @BindView(R.id.icon_like)
        FontIconView icon_like;

        @BindView(R.id.share_layout)
        LinearLayout share_layout;
        @BindView(R.id.comments_layout)
        LinearLayout comments_layout;
        @BindView(R.id.like_layout)
        LinearLayout like_layout;
        @BindView(R.id.circle_layout)
        ConstraintLayout circle_layout;
        @BindView(R.id.location_layout)
        ConstraintLayout location_layout;
        @BindView(R.id.bottom)
        ConstraintLayout bottom;
        @BindView(R.id.bottom_judgement)
        ConstraintLayout bottom_judgement;
        @BindView(R.id.divider)
        ImageView divider;
        @BindView(R.id.refuse_layout)
        LinearLayout refuse_layout;
        @BindView(R.id.agree_layout)
        LinearLayout agree_layout;
        @BindView(R.id.ai_jugement)
        SimpleDraweeView ai_jugement;

        public CircleContentViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Footer row whose only view is the app-name text.
     */
    public class CircleContentFootViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.name)
        TextView name;
        public CircleContentFootViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Replaces the list by reference and redraws every row.
     */
    public void setData(List<CircleListContent> circleContentList){
        this.contents = circleContentList;
        notifyDataSetChanged();
    }

    /**
     * Read when a more popup opens, so a change applies to the next popup without rebinding.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Read only while binding and no notify is issued, so rows already on screen keep their mode
     * until they are bound again.
     */
    public void setAudit(boolean audit) {
        isAudit = audit;
    }

    /**
     * The second argument is used as an index into contents. Every post whose user_id equals that
     * post's user_id gets no_post set to noPost. user_id must be non-null, since equals is called
     * on it.
     */
    public void setNoPostByUser(int noPost,int position){
        // For example, with posts by users A, B, A and position 2, both posts by A get noPost and
        // the post by B is left unchanged. Rows are not redrawn here.
        for (int i = 0;i<contents.size();i++){
            if (contents.get(i).getUser_id().equals(contents.get(position).getUser_id())){
                contents.get(i).setNo_post(noPost);
            }
        }
    }

    /**
     * Leaves contents null until setData is called.
     */
    public CircleListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Package-visible; receives media taps and share requests.
     */
    CircleItemListener itemClickListener;

    public void setItemClickListener(CircleItemListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setAuditListener(AuditListener auditListener) {
        this.auditListener = auditListener;
    }

    /**
     * Stores the context and the list by reference, with no notify.
     */
    public CircleListAdapter(Context context, List<CircleListContent> contents) {
        this.context = context;
        this.contents = contents;
    }

    /**
     * Sends a GET to serverUrl + likeUrl with id and type. type is "1" when isLike is 0 and "0"
     * for any other value. The click handler has already changed the on-screen like state before
     * this call, and the response handling below does not touch the list.
     */
    public void requestLike(int isLike,int position,int discuss_id){

        String api = ApiConfig.serverUrl + ApiConfig.likeUrl;
        Map<String,String> params = new HashMap<>();
        params.put("id",String.valueOf(discuss_id));
        if (isLike == 0){
            params.put("type","1");//点赞
        }else {
            params.put("type","0");//取消点赞
        }

        HttpClient.get(api, params, new HttpCallback(context) {
            @Override
            public void onFailure(Call call, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, String content) throws IOException {
                JSONObject res = JSON.parseObject(content);
                if (res != null && res.getIntValue("code") == 100000){
                    String msg = res.getString("msg");
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
            }
        });

    }

    public void onItemSelected(int selectPos) {

    }
}
