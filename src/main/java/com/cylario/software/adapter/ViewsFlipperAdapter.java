/*
 * Feeds a RecyclerView with text labels built from a module's content entries, either one entry
 * per row or two entries per row when layoutType is 5. setContents stores the list and triggers a
 * full rebind. getItemCount and getItemViewType pick the row shape from layoutType,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder maps each row to its
 * entries by index. Tapping a label opens that entry's source_url through DisplayUtils.openUrl
 * when it is non-empty. setContents must be called before RecyclerView asks for the count, because
 * getItemCount dereferences contents directly.
 */
package com.cylario.software.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cylario.software.R;
import com.cylario.software.customview.FontIconView;
import com.cylario.software.entity.DecorModule;
import com.cylario.software.utils.DisplayUtils;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ViewsFlipperAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    private List<DecorModule.ContentsBean> contents;
    /**
     * Fixed at construction; only the value 5 gives paired rows, and any other value gives one
     * entry per row.
     */
    private final int layoutType;
    /**
     * View type for paired rows; single rows use view type 1.
     */
    private final int TWO_ITEM = 2;

    public ViewsFlipperAdapter(Context context, int layoutType) {
        this.context = context;
        this.layoutType = layoutType;
        this.inflater = LayoutInflater.from(context);
    }


    @Override
    public int getItemCount() {
        if (layoutType == 5) {
            // Pairs entries and rounds up, so an odd last entry still gets a row: 5 entries give
            // ceil(2.5) = 3 rows, the third holding only index 4. An empty list gives 0.
            return (int) Math.ceil(contents.size() / 2F);
        } else {
            return contents.size();
        }
    }

    /**
     * The type depends only on layoutType, never on position, so every row in one adapter has the
     * same shape.
     */
    @Override
    public int getItemViewType(int position) {
        // 2 为双单元格 1 位单个单元格
        return layoutType == 5 ? TWO_ITEM : 1;
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull RecyclerView.ViewHolder holder, int position) {
        // Row position p holds entries 2p and 2p + 1; for p = 2 these are indices 4 and 5.
        if (getItemViewType(position) == TWO_ITEM) {
            TwoItemViewHolder twoItemViewHolder = (TwoItemViewHolder) holder;
            // The label falls back from title to source_title to source_url. If all three are
            // empty, the first label and its point are hidden; else they are shown again, as for
            // the second slot below.
            twoItemViewHolder.title_first.setVisibility(View.VISIBLE);
            twoItemViewHolder.point_first.setVisibility(View.VISIBLE);
            if (contents.get(position * 2).getTitle() != null && !TextUtils.isEmpty(contents.get(position * 2).getTitle())) {
                twoItemViewHolder.title_first.setText(contents.get(position * 2).getTitle());
            } else if (contents.get(position * 2).getSource_title() != null && !TextUtils.isEmpty(contents.get(position * 2).getSource_title())) {
                twoItemViewHolder.title_first.setText(contents.get(position * 2).getSource_title());
            } else if (contents.get(position * 2).getSource_url() != null && !TextUtils.isEmpty(contents.get(position * 2).getSource_url())) {
                twoItemViewHolder.title_first.setText(contents.get(position * 2).getSource_url());
            } else {
                twoItemViewHolder.title_first.setVisibility(View.GONE);
                twoItemViewHolder.point_first.setVisibility(View.GONE);
            }
            // (position + 1) * 2 - 1 is 2p + 1, and this test passes only when that index exists.
            // With 5 entries, row 2 gives 6 > 5, so the second slot is hidden.
            if ((position + 1) * 2 <= contents.size()) {
                // Visibility is reset first because a recycled holder may still carry GONE from an
                // earlier row.
                twoItemViewHolder.title_second.setVisibility(View.VISIBLE);
                twoItemViewHolder.point_second.setVisibility(View.VISIBLE);
                if (contents.get((position + 1) * 2 - 1).getTitle() != null && !TextUtils.isEmpty(contents.get((position + 1) * 2 - 1).getTitle())) {
                    twoItemViewHolder.title_second.setText(contents.get((position + 1) * 2 - 1).getTitle());
                } else if (contents.get((position + 1) * 2 - 1).getSource_title() != null && !TextUtils.isEmpty(contents.get((position + 1) * 2 - 1).getSource_title())) {
                    twoItemViewHolder.title_second.setText(contents.get((position + 1) * 2 - 1).getSource_title());
                } else if (contents.get((position + 1) * 2 - 1).getSource_url() != null && !TextUtils.isEmpty(contents.get((position + 1) * 2 - 1).getSource_url())) {
                    twoItemViewHolder.title_second.setText(contents.get((position + 1) * 2 - 1).getSource_url());
                } else {
                    twoItemViewHolder.title_second.setVisibility(View.GONE);
                    twoItemViewHolder.point_second.setVisibility(View.GONE);
                }
            } else {
                twoItemViewHolder.title_second.setVisibility(View.GONE);
                twoItemViewHolder.point_second.setVisibility(View.GONE);
            }
            // The listeners capture this bind's position and read contents only when tapped, so
            // they use whatever the list holds at that index at click time. An empty or null
            // source_url does nothing.
            twoItemViewHolder.title_first.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (contents.get(position * 2).getSource_url() != null && !TextUtils.isEmpty(contents.get(position * 2).getSource_url())) {
                        DisplayUtils.openUrl(context, contents.get(position * 2).getSource_url(), null, null);
                    }
                }
            });
            twoItemViewHolder.title_second.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (contents.get((position + 1) * 2 - 1).getSource_url() != null && !TextUtils.isEmpty(contents.get((position + 1) * 2 - 1).getSource_url())) {
                        DisplayUtils.openUrl(context, contents.get((position + 1) * 2 - 1).getSource_url(), null, null);
                    }
                }
            });
        } else {
            // Single rows use the same title, source_title, source_url fallback and hide the title
            // when all three are empty. Here the whole row is clickable, not just the label.
            OneItemViewHolder oneItemViewHolder = (OneItemViewHolder) holder;
            oneItemViewHolder.title.setVisibility(View.VISIBLE);
            if (contents.get(position).getTitle() != null && !TextUtils.isEmpty(contents.get(position).getTitle())) {
                oneItemViewHolder.title.setText(contents.get(position).getTitle());
            } else if (contents.get(position).getSource_title() != null && !TextUtils.isEmpty(contents.get(position).getSource_title())) {
                oneItemViewHolder.title.setText(contents.get(position).getSource_title());
            } else if (contents.get(position).getSource_url() != null && !TextUtils.isEmpty(contents.get(position).getSource_url())) {
                oneItemViewHolder.title.setText(contents.get(position).getSource_url());
            } else {
                oneItemViewHolder.title.setVisibility(View.GONE);
            }
            oneItemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (contents.get(position).getSource_url() != null && !TextUtils.isEmpty(contents.get(position).getSource_url())) {
                        DisplayUtils.openUrl(context, contents.get(position).getSource_url(), null, null);
                    }
                }
            });
        }
    }

    @NonNull
    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType: TWO_ITEM inflates the paired layout and any other
        // type the single layout. Passing parent with false gives layout params without attaching
        // the view.
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == TWO_ITEM) {
            viewHolder = new TwoItemViewHolder(inflater.inflate(R.layout.viewsflipper_two_item, parent, false));
        } else {
            viewHolder = new OneItemViewHolder(inflater.inflate(R.layout.viewsflipper_one_item, parent, false));
        }
        return viewHolder;
    }

    /**
     * Stores the caller's list reference and redraws every row; later edits to that same list show
     * only after another notify.
     */
    public void setContents(List<DecorModule.ContentsBean> contents) {
        this.contents = contents;
        notifyDataSetChanged();
    }

    /**
     * Holder for a paired row. ButterKnife.bind fills the four annotated fields from the inflated
     * view, so they are set before onBindViewHolder reads them.
     */
    public class TwoItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title_first)
        TextView title_first;
        @BindView(R.id.title_second)
        TextView title_second;
        @BindView(R.id.point_first)
        FontIconView point_first;
        @BindView(R.id.point_second)
        FontIconView point_second;

        public TwoItemViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for a single row, whose only bound view is title.
     */
    public class OneItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        TextView title;

        public OneItemViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
