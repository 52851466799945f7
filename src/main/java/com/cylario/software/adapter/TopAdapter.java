/*
 * Shows a list of pinned content entries, one row each, and opens an entry's link when its row is
 * tapped. setData stores the list and triggers a full rebind. onCreateViewHolder inflates a row
 * whose views the holder binds by id, and onBindViewHolder fills that row from the entry and its
 * optional post. Each view whose visibility depends on the data is set in both branches, because a
 * recycled row keeps whatever the previous entry left.
 */
package com.cylario.software.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cylario.software.R;
import com.cylario.software.entity.DecorModule;
import com.cylario.software.utils.DisplayUtils;
import com.cylario.software.utils.TimeUtils;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class TopAdapter extends RecyclerView.Adapter {
    private static final String TAG = TopAdapter.class.getSimpleName();

    private Context context;
    private LayoutInflater inflater;
    /**
     * This is null until setData runs, so setData must come before the list asks for a count.
     */
    private List<DecorModule.ContentsBean> contents;


    public TopAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public int getItemCount() {
        return contents.size();
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull RecyclerView.ViewHolder holder, int position) {
        TopViewHolder itemHolder = (TopViewHolder) holder;
        //设置标题
        itemHolder.title.setText(null != contents.get(position).getSource_title() && !TextUtils.isEmpty(contents.get(position).getSource_title()) ? contents.get(position).getSource_title() : "");
        // Every row in this list shows the same fixed label in special and no play or read count.
        itemHolder.plays_or_reads.setVisibility(View.GONE);
        itemHolder.special.setText("置顶");
        itemHolder.special.setVisibility(View.VISIBLE);


        if (contents.get(position).getPost() != null) {
            // A recycled row may have hidden them for an item without a post.
            itemHolder.comments.setVisibility(View.VISIBLE);
            itemHolder.time.setVisibility(View.VISIBLE);

            // The post's comment and view counts are passed, together with the comments view, to
            // DisplayUtils.showCommentsAndViews.
            DisplayUtils.showCommentsAndViews(itemHolder.comments, contents.get(position).getPost().getComment(), contents.get(position).getPost().getView());

            // A missing or empty publish time shows as empty text instead of being formatted.
            itemHolder.time.setText(null != contents.get(position).getPost().getPublish_at() && !TextUtils.isEmpty(contents.get(position).getPost().getPublish_at()) ?
                    TimeUtils.formatTime(contents.get(position).getPost().getPublish_at()) : "");
            if (contents.get(position).getPost().getMerchant() != null) {
                itemHolder.merchant.setVisibility(View.VISIBLE);
                itemHolder.merchant.setText(null != contents.get(position).getPost().getMerchant().getName() && !TextUtils.isEmpty(contents.get(position).getPost().getMerchant().getName()) ?
                        contents.get(position).getPost().getMerchant().getName() : "");

            } else {
                itemHolder.merchant.setVisibility(View.GONE);
            }
        } else {
            itemHolder.merchant.setVisibility(View.GONE);
            itemHolder.comments.setVisibility(View.GONE);
            itemHolder.time.setVisibility(View.GONE);
        }

        // The divider is hidden only under the last row. With three entries, rows 0 and 1 show it
        // and row 2 does not.
        if (position == contents.size() - 1) {
            itemHolder.divide.setVisibility(View.GONE);
        } else {
            itemHolder.divide.setVisibility(View.VISIBLE);
        }
        // The listener captures position at bind time. setData rebinds every row, so after each
        // replacement the captured index matches the current list.
        itemHolder.itemView.setOnClickListener(v -> {
            // Taps that isFastClick(500) reports as too quick are dropped.
            if (!DisplayUtils.isFastClick(500)) {

                if (null != contents.get(position).getSource_url() && !TextUtils.isEmpty(contents.get(position).getSource_url())) {
                    DisplayUtils.jumpByUrl(context, contents.get(position).getSource_url(), null, null);
                } else {
                    // An entry without a link only logs its title, and the tap has no other
                    // effect.
                    Log.d(TAG, contents.get(position).getTitle() + ",跳转路径不存在");
                }
            }

        });
    }

    @NonNull
    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        return new TopViewHolder(inflater.inflate(R.layout.top_list_item, parent, false));
    }

    /**
     * Keeps the caller's list itself rather than a copy, then rebinds every row.
     */
    public void setData(List<DecorModule.ContentsBean> data) {
        this.contents = data;
        notifyDataSetChanged();
    }

    public class TopViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.special)
        TextView special;
        @BindView(R.id.merchant)
        TextView merchant;
        @BindView(R.id.comments)
        TextView comments;
        @BindView(R.id.plays_or_reads)
        TextView plays_or_reads;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.divide)
        View divide;

        public TopViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
