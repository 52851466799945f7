/*
 * Shows the videos of a collection as fixed-width cards, draws one of them as selected and reports
 * taps on the others. Each bind loads the cover, writes the 1-based index, duration and title,
 * sizes the card, and then draws it selected or unselected. The selection lives in
 * selectedPosition and autoPlayFirst. showSelected and showUnselected mirror it into each item's
 * selected flag, which the tap handler reads before it moves the selection, calls the listener and
 * rebinds every card.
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
import com.cylario.software.R;
import com.cylario.software.entity.VideoCollectionContent;
import com.cylario.software.utils.DisplayUtils;
import com.cylario.software.utils.ImageLoader;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 *  视频合集内容列表Adapter
 */
public class VideoCollectionContentsAdapter extends RecyclerView.Adapter {
    private final static String TAG = VideoRecyclerAdapter.VideoCollectionViewHolder.class.getSimpleName();


    private Context context;
    private LayoutInflater inflater;
    private List<VideoCollectionContent> contents;
    /**
     * Must be set before any unselected card is tapped, because the tap handler calls it directly.
     */
    private ContentsItemClickListener itemClickListener;
    /** 为true时第一个item显示为选中 **/
    private boolean autoPlayFirst;
    /** 选中的item **/
    private int selectedPosition;


    /**
     * Keeps the given list itself. selectedPosition starts at 0, so card 0 is drawn selected until
     * a tap or setContentsAndSelection moves the selection.
     */
    public VideoCollectionContentsAdapter(Context context, List<VideoCollectionContent> contents) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.contents = contents;
    }

    @Override
    public int getItemCount() {
        return contents.size()  ;
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull RecyclerView.ViewHolder holder, final int position) {

        // Any exception while binding is caught and printed, so a bad item leaves its card partly
        // filled instead of stopping the list.
        try {
            Log.d(TAG, "mVideoCollectionContents: " + contents.size());
            itemViewHolder itemHolder = (itemViewHolder) holder;
            VideoCollectionContent data = contents.get(position);
            if (null != data.getCover() && !TextUtils.isEmpty(data.getCover())) {
                // The cover is requested at the screen width minus 20dp, with a 16:9 height. If
                // getScreenWidth() is 1080 and dip2px(20) is 60, the size is 1020 by 573, because
                // 9180/16 = 573.75 is truncated.
                int width = (DisplayUtils.getScreenWidth() - DisplayUtils.dip2px(20)) ;
                int height = (int) (width  * 9f / 16f);
                ImageLoader.loadImage(Uri.parse(data.getCover() + DisplayUtils.getImageSizeSuffix(width, height)), itemHolder.logo, width,height);
            } else {
                ImageLoader.loadResource(itemHolder.logo, R.drawable.video_placeholder);
            }
            itemHolder.position.setText(String.valueOf(position + 1));
            // The duration arrives as a string and its fraction is dropped before formatting. A
            // null or non-numeric value shows none; the rest of the row is still bound.
            String durationStr = "";
            try {
                float f = Float.parseFloat(data.getDuration());
                // For "125.7", the float is cut to 125 before formatting.
                durationStr = DisplayUtils.formatDuration((long) f);
            } catch (NullPointerException | NumberFormatException e) {
                Log.d(TAG, "no duration: " + data.getDuration());
            }
            itemHolder.duration.setText(durationStr);
            itemHolder.title.setText(null != data.getTitle() ? data.getTitle() : "");

            // Each card is half the screen wide less 50dp. With a 1080 screen width and dip2px(50)
            // at 150, that is 390, and the height follows the content.
            int widthPx = DisplayUtils.getScreenWidth() / 2 - DisplayUtils.dip2px(50);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(widthPx, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Every card gets a 10dp left margin, and only the last card adds a 10dp right margin.
            // The params are rebuilt on each bind, so a recycled last card does not keep its right
            // margin.
            params.leftMargin = DisplayUtils.dip2px(10);
            if (position == contents.size() - 1) {
                params.rightMargin = DisplayUtils.dip2px(10);
            }
            itemHolder.itemView.setLayoutParams(params);
            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (DisplayUtils.isFastClick(200)) return;
                    Log.d(TAG, "onClick: 阿巴巴");
                    // The selection moves and autoPlayFirst is cleared even when the tapped card
                    // is already selected. In that case only the callback and the rebind are
                    // skipped.
                    selectedPosition = position;
                    autoPlayFirst = false;
                    // isSelected reflects how showSelected or showUnselected last drew this card.
                    if (!contents.get(position).isSelected()) {
                        itemClickListener.onItemClick(contents.get(position),position);
                        VideoCollectionContentsAdapter.this.notifyDataSetChanged();
                    }

                }
            });

            // While autoPlayFirst is true, card 0 is drawn selected whatever selectedPosition
            // holds.
            if (autoPlayFirst && position == 0) {
                showSelected(itemHolder, 0);

            } else if (position == selectedPosition) {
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
        return new itemViewHolder(inflater.inflate(R.layout.video_collection_content_item,parent,false));
    }

    /**
     * Replaces the list but keeps selectedPosition, so the same index stays selected in the new
     * list.
     */
    public void setData(List<VideoCollectionContent> data) {
        this.contents = data;
        notifyDataSetChanged();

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

        itemViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Draws a card unselected: the duration shows instead of the play overlay, and the item's
     * selected flag is cleared for the tap handler.
     */
    private void showUnselected(@NotNull itemViewHolder holder, final int position) {
        holder.title.setSelected(false);
        holder.play_layout.setVisibility(View.GONE);
        holder.duration.setVisibility(View.VISIBLE);
        contents.get(position).setSelected(false);

    }

    /**
     * Replaces the list and the selected index in one step, then rebinds every card.
     */
    public void setContentsAndSelection(List<VideoCollectionContent> contents, int selected) {
        this.contents = contents;
        this.selectedPosition = selected;
        notifyDataSetChanged();
    }

    public void setItemClickListener(ContentsItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }



    private void showSelected(@NotNull itemViewHolder holder, final int position) {
        holder.title.setSelected(true);
        Uri uri = Uri.parse("res://"
                + context.getPackageName()  //包名
                + "/2131230999");  //drawable资源id
        AbstractDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder().setUri(uri);
        builder.setAutoPlayAnimations(true);
        // Fresco.newDraweeControllerBuilder returns a PipelineDraweeControllerBuilder, and setUri
        // returns that same builder, so the cast holds.
        PipelineDraweeControllerBuilder pipelineBuilder = (PipelineDraweeControllerBuilder) builder;
        AbstractDraweeController controller = pipelineBuilder.build();
        holder.play.setController(controller);
        holder.play_layout.setVisibility(View.VISIBLE);
        holder.duration.setVisibility(View.GONE);
        contents.get(position).setSelected(true);

    }

    /**
     * Receives the tapped item and its index, and only for cards that were not already selected.
     */
    public interface ContentsItemClickListener {
        void onItemClick(VideoCollectionContent data, int position);
    }



}
