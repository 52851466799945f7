/*
 * Drives a popup menu of actions on one circle post, picking one of three fixed title and icon
 * lists by mode: 0 gives a single report entry, 1 gives delete, mute and report, and 2 puts
 * set-top and elite before those. Binding rewrites the toggling titles in the shared arrays from
 * flags on circleContent. Each click reads the title at its position to choose a
 * CircleMenuListener callback, and report also opens ReportActivity with the post id.
 * setMenuListener must therefore be called before any row is tapped.
 */
package com.cylario.software.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cylario.software.R;
import com.cylario.software.activity.ReportActivity;
import com.cylario.software.callback.CircleMenuListener;
import com.cylario.software.customview.FontIconView;
import com.cylario.software.entity.CircleListContent;
import com.cylario.software.utils.DisplayUtils;

import org.jetbrains.annotations.NotNull;

public class CircleMenuAdapter extends RecyclerView.Adapter{

    private Context context;
    /**
     * mode selects the title and icon arrays; any value other than 0, 1 or 2 yields an empty list.
     */
    private int mode = 0;
    private CircleListContent circleContent;
    /**
     * Each title array lines up index by index with the icon array below it, and the list position
     * indexes both.
     */
    private String [] singleMenuTitles = new String [] {"举报"};
    private String [] singleMenuIcons = new String [] {"&#xe6d0;"};
    /**
     * The mute entry here, and also the set-top and elite entries in topMenuTitles, are
     * overwritten in place during binding, so these arrays hold per-adapter state rather than
     * constants.
     */
    private String [] postMenuTitles = new String [] {"删除","禁言","举报"};
    private String [] postMenuIcons = new String [] {"&#xe632;","&#xe6cf;","&#xe6d0;"};
    private String [] topMenuTitles = new String [] {"设为置顶","帖子加精","删除","禁言","举报"};
    private String [] topMenuIcons = new String [] {"&#xe6ce;","&#xe6bc;","&#xe632;","&#xe6cf;","&#xe6d0;"};
    private CircleMenuListener actionListener;

    public CircleMenuAdapter(Context context, int mode,CircleListContent circleContent) {
        this.context = context;
        this.mode = mode;
        this.circleContent = circleContent;

    }

    public void setMenuListener(CircleMenuListener listener){
        actionListener = listener;
    }

    /**
     * Counts come from the title arrays: 1 in mode 0, 3 in mode 1 and 5 in mode 2.
     */
    @Override
    public int getItemCount() {
        switch (mode){
            case 0:
                return singleMenuTitles.length;
            case 1:
                return postMenuTitles.length;
            case 2:
                return topMenuTitles.length;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull RecyclerView.ViewHolder holder, int position) {
        switch (mode){
            case 0:
                CircleMenuViewHolder singleHolder = (CircleMenuViewHolder) holder;
                singleHolder.view.setVisibility(View.GONE);
                singleHolder.logo.setText(Html.fromHtml(singleMenuIcons[position]));
                singleHolder.menu_name.setText(singleMenuTitles[position]);
                // Clicks for which DisplayUtils.isFastClick(500) returns true are ignored. The
                // report branch calls onReport before it starts ReportActivity, passing the id as
                // a string under the key id.
                singleHolder.itemView.setOnClickListener(v -> {
                    if(!DisplayUtils.isFastClick(500)) {
                        if(singleMenuTitles[position].equals("举报")){
                            actionListener.onReport();
                            Intent intent = new Intent(context, ReportActivity.class);
                            intent.putExtra("id",circleContent.getId() + "");
                            context.startActivity(intent);
                        }
                    }
                });
                break;
            case 1:
                CircleMenuViewHolder postHolder = (CircleMenuViewHolder) holder;
                postHolder.logo.setText(Html.fromHtml(postMenuIcons[position]));
                // Example: a getNo_post() of 0 gives 禁言 and any other value gives 取消禁言. Either
                // spelling passes this check, so the entry is recomputed on every bind.
                if(postMenuTitles[position].equals("禁言")||postMenuTitles[position].equals("取消禁言")){
                    postMenuTitles[position] = circleContent.getNo_post()==0?"禁言":"取消禁言";
                }
                postHolder.menu_name.setText(postMenuTitles[position]);
                postHolder.itemView.setOnClickListener(v -> {
                    if(!DisplayUtils.isFastClick(500)) {
                        if(postMenuTitles[position].equals("举报")){
                            actionListener.onReport();
                            Intent intent = new Intent(context, ReportActivity.class);
                            intent.putExtra("id",circleContent.getId() + "");
                            context.startActivity(intent);
                        }else if(postMenuTitles[position].equals("禁言")||postMenuTitles[position].equals("取消禁言")){
                            // The flip changes only what later clicks on this row compare against.
                            // The next bind recomputes the entry from getNo_post().
                            actionListener.onMute();
                            // toggle the title between mute and unmute
                            postMenuTitles[position] = postMenuTitles[position].equals("禁言")?"取消禁言":"禁言";
                        }else if(postMenuTitles[position].equals("删除")){
                            actionListener.onDelete();
                        }
                    }
                });
                // Only the first row gets the larger top margin: 18dp converted to pixels here,
                // and 28dp in mode 2.
                if(0==position){
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) postHolder.logo.getLayoutParams();
                    params.topMargin = DisplayUtils.dip2px(18);
                }
                // position minus the array length equals -1 only on the last row, e.g. position 2
                // with 3 icons, and that row's divider view is hidden.
                if(position-postMenuIcons.length==-1){
                    postHolder.view.setVisibility(View.GONE);
                }
                break;
            case 2:
                CircleMenuViewHolder topHolder = (CircleMenuViewHolder) holder;
                topHolder.logo.setText(Html.fromHtml(topMenuIcons[position]));
                // All three toggling entries in mode 2 follow one rule: a flag of 0 on
                // circleContent gives the first title and any other value gives the second. For
                // example, a getIs_post_top() of 1 turns 设为置顶 into 取消置顶.
                if(topMenuTitles[position].equals("禁言")||topMenuTitles[position].equals("取消禁言")){
                    topMenuTitles[position] = circleContent.getNo_post()==0?"禁言":"取消禁言";
                }
                if(topMenuTitles[position].equals("设为置顶")||topMenuTitles[position].equals("取消置顶")){
                    topMenuTitles[position] = circleContent.getIs_post_top()==0?"设为置顶":"取消置顶";
                }
                if(topMenuTitles[position].equals("帖子加精")||topMenuTitles[position].equals("取消加精")){
                    topMenuTitles[position] = circleContent.getElite()==0?"帖子加精":"取消加精";
                }
                topHolder.menu_name.setText(topMenuTitles[position]);
                topHolder.itemView.setOnClickListener(v -> {
                    if(!DisplayUtils.isFastClick(500)) {
                        if(topMenuTitles[position].equals("举报")){
                            actionListener.onReport();
                            Intent intent = new Intent(context, ReportActivity.class);
                            intent.putExtra("id",circleContent.getId() + "");
                            context.startActivity(intent);
                        }else if(topMenuTitles[position].equals("禁言")||topMenuTitles[position].equals("取消禁言")){
                            // Unlike mode 1, mode 2 leaves the mute title unchanged on click.
                            actionListener.onMute();
                        }else if(topMenuTitles[position].equals("删除")){
                            actionListener.onDelete();
                        }else if(topMenuTitles[position].equals("设为置顶")||topMenuTitles[position].equals("取消置顶")){
                            // Both spellings of each toggling entry reach the same callback, so
                            // onSetTop and onElite get no hint of which title was shown.
                            actionListener.onSetTop();
                        }else if(topMenuTitles[position].equals("帖子加精")||topMenuTitles[position].equals("取消加精")){
                            actionListener.onElite();
                        }
                    }
                });
                if(0==position){
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) topHolder.logo.getLayoutParams();
                    params.topMargin = DisplayUtils.dip2px(28);
                }
                if(position-topMenuIcons.length==-1){
                    topHolder.view.setVisibility(View.GONE);
                }
                break;
        }
    }

    @NonNull
    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        // Every mode uses the one row layout, so viewType is ignored.
        View view = LayoutInflater.from(context).inflate(R.layout.circle_water_fall_menu_item,parent,false);
        return new CircleMenuViewHolder(view);
    }

    /**
     * A non-static inner holder whose three fields are filled in its constructor by
     * ButterKnife.bind through the matching _ViewBinding class.
     */
    public class CircleMenuViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.logo)
        FontIconView logo;
        @BindView(R.id.menu_name)
        TextView menu_name;
        @BindView(R.id.view)
        View view;

        public CircleMenuViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
