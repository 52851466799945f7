/*
 * Shows a collection's videos as list rows with an index, cover, duration, title, play count and
 * creation time, keeps one row drawn as selected and reports taps on the others. selectedPosition
 * alone decides which row is drawn selected. showSelected and showUnselected mirror that into each
 * item's selected flag, which the tap handler reads before it calls the listener and rebinds every
 * row. The list can be replaced with setContentsAndSelection or extended with addContents.
 */
package com.cylario.software.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cylario.software.MyApplication;
import com.cylario.software.R;
import com.cylario.software.entity.VideoCollectionContent;
import com.cylario.software.utils.DisplayUtils;
import com.cylario.software.utils.ImageLoader;
import com.cylario.software.utils.TimeUtils;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class VideoCollectionListAdapter extends RecyclerView.Adapter {
    private static final String TAG = VideoCollectionListAdapter.class.getSimpleName();

    private Context context;
    private LayoutInflater inflater;
    private List<VideoCollectionContent> contents;
    private boolean clicked;
    private int selectedPosition;
    private ListItemClickListener itemClickListener;


    /**
     * Keeps the given list itself, along with the index of the row to draw selected at first.
     */
    public VideoCollectionListAdapter(Context context, List<VideoCollectionContent> contents, int selectedPosition) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.contents = contents;
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getItemCount() {
        return contents.size();
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull RecyclerView.ViewHolder holder, int position) {

        try {
            itemViewHolder itemHolder = (itemViewHolder) holder;
            VideoCollectionContent data = contents.get(position);
            // merchant and comments are hidden on every row, and nothing in this adapter shows
            // them.
            itemHolder.merchant.setVisibility(View.GONE);
            itemHolder.comments.setVisibility(View.GONE);
            // The int sum is computed before the empty string is appended, so position 0 shows
            // "1", not "01".
            itemHolder.position.setText(position + 1 + "");

            if (null != data.getCover() && !TextUtils.isEmpty(data.getCover())) {
                // The cover is requested at the screen width minus 20dp with a 16:9 height. For
                // example, a width of 1020 gives 1020 by 573.
                int width = (DisplayUtils.getScreenWidth() - DisplayUtils.dip2px(20));
                int height = (int) (width * 9f / 16f);
                ImageLoader.loadImage(Uri.parse(data.getCover() + DisplayUtils.getImageSizeSuffix(width, height)), itemHolder.logo, width, height);
            } else {
                ImageLoader.loadResource(itemHolder.logo, R.drawable.video_placeholder);
            }

            // A null or non-numeric duration shows none; the rest of the row is still bound.
            String durationStr = "";
            try {
                // For "125.7", the float is truncated to 125 before formatting. A null or
                // non-numeric value leaves the text empty.
                float f = Float.parseFloat(data.getDuration());
                durationStr = DisplayUtils.formatDuration((long) f);
            } catch (NullPointerException | NumberFormatException e) {
                Log.d(TAG, "no duration: " + data.getDuration());
            }
            itemHolder.duration.setText(durationStr);
            itemHolder.title.setText(null != data.getTitle() ? data.getTitle() : "");

            // The play count appears only when the app config's is_read_volume is 1, and a null
            // count shows as zero with the same suffix. Otherwise the view is hidden.
            if (MyApplication.getInstance().getAppConfig().getIs_read_volume() == 1) {
                itemHolder.plays_or_reads.setText(null != data.getPlays() ? data.getPlays() + "播放" : "0播放");
            } else {
                itemHolder.plays_or_reads.setVisibility(View.GONE);
            }
            itemHolder.time.setText(TimeUtils.formatTime(data.getCreated_at()));
            // The listener keeps this bind's position, and the rebind after a selection refreshes
            // every row's copy.
            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (DisplayUtils.isFastClick(200)) return;
                    Log.d(TAG, "onClick: 阿巴巴");
                    // The selection moves even when the tapped row is already selected. In that
                    // case only the callback and the rebind are skipped.
                    selectedPosition = position;
                    clicked = false;
                    if (!contents.get(position).isSelected()) {
                        itemClickListener.onItemClick(contents.get(position), position);
                        VideoCollectionListAdapter.this.notifyDataSetChanged();
                    }

                }
            });

            // At most one row is drawn selected, so moving the selection needs the full rebind
            // that the tap handler and the setters trigger.
            if (position == selectedPosition) {
                showSelected(itemHolder, position);
            } else {
                showUnselected(itemHolder, position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        return new itemViewHolder(inflater.inflate(R.layout.video_collection_content_list_item, parent, false));
    }

    public class itemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.position)
        TextView position;
        @BindView(R.id.logo)
        SimpleDraweeView logo;
        @BindView(R.id.play)
        SimpleDraweeView play;
        @BindView(R.id.play_layout)
        ConstraintLayout play_layout;
        @BindView(R.id.duration)
        TextView duration;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.root)
        ConstraintLayout root;
        @BindView(R.id.merchant)
        TextView merchant;
        @BindView(R.id.comments)
        TextView comments;
        @BindView(R.id.plays_or_reads)
        TextView plays_or_reads;
        @BindView(R.id.time)
        TextView time;


        itemViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Draws a row unselected: the duration shows instead of the play overlay, and the item's
     * selected flag that the tap handler reads is cleared.
     */
    private void showUnselected(@NotNull itemViewHolder holder, final int position) {
        holder.title.setSelected(false);
        holder.play_layout.setVisibility(View.GONE);
        holder.duration.setVisibility(View.VISIBLE);
        contents.get(position).setSelected(false);

    }

    /**
     * Must be set before any unselected row is tapped, because the tap handler calls it directly.
     */
    public void setItemClickListener(ListItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Replaces the list and the selected index in one step, then rebinds every row.
     */
    public void setContentsAndSelection(List<VideoCollectionContent> contents, int selected) {
        this.contents = contents;
        this.selectedPosition = selected;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list the adapter draws from, not a copy.
     */
    public List<VideoCollectionContent> getContents() {
        return contents;
    }

    /**
     * Appends into the list already held, which is the same object a caller passed in or got from
     * getContents, so that list must accept addAll. A fixed-size list, such as one from
     * Arrays.asList, throws UnsupportedOperationException. With no list held, the given one is
     * adopted, and the selection index is left unchanged.
     */
    public void addContents(List<VideoCollectionContent> contents) {
        if (this.contents == null) {
            this.contents = contents;
        } else {
            this.contents.addAll(contents);
        }
        notifyDataSetChanged();
    }

    private void showSelected(@NotNull itemViewHolder holder, final int position) {
        holder.title.setSelected(true);
        Uri uri = Uri.parse("res://"
                + context.getPackageName()  //包名
                + "/2131230999");  //drawable资源id
        AbstractDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder().setUri(uri);
        builder.setAutoPlayAnimations(true);
        PipelineDraweeControllerBuilder pipelineBuilder = (PipelineDraweeControllerBuilder) builder;
        AbstractDraweeController controller = pipelineBuilder.build();
        holder.play.setController(controller);
        holder.play_layout.setVisibility(View.VISIBLE);
        holder.duration.setVisibility(View.GONE);
        contents.get(position).setSelected(true);

    }

    /**
     * Receives the tapped item and its index, and only for rows that were not already selected.
     */
    public interface ListItemClickListener {
        void onItemClick(VideoCollectionContent data, int position);
    }

}
