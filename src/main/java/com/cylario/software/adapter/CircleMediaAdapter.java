/*
 * Shows the media of a circle post as image cells in a RecyclerView. Each cell is sized by how
 * many items the list holds, and each loads either its cover or a placeholder. The list comes in
 * through the constructor or setData, and getItemCount reads it, so it must be set before the list
 * first lays out. A click goes to the registered item listener for images, or straight to a video
 * preview screen for items that carry a play URL.
 */
package com.cylario.software.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cylario.software.R;
import com.cylario.software.activity.CirclePreviewVideoActivity;
import com.cylario.software.customview.FontIconView;
import com.cylario.software.entity.CircleMedia;
import com.cylario.software.utils.DisplayUtils;
import com.cylario.software.utils.ImageLoader;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class CircleMediaAdapter extends RecyclerView.Adapter {
    private static final String TAG = CircleListAdapter.class.getSimpleName();
    private Context context;
    /**
     * Backing list, held by reference; setData swaps it and redraws every row.
     */
    private List<CircleMedia> medias;
    private CircleMediaAdapter.OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public CircleMediaAdapter(Context context) {
        this.context = context;
    }

    public CircleMediaAdapter(Context context, List<CircleMedia> medias) {
        this.context = context;
        this.medias = medias;
    }

    public void setOnItemClickListener(CircleMediaAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return medias.size();
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull RecyclerView.ViewHolder holder, int position) {
        // Only one holder type is ever created, so this cast holds for every row.
        CircleImageAndVideoViewHolder viewHolder = (CircleImageAndVideoViewHolder) holder;
        CircleMedia media = medias.get(position);
        // The delete badge is hidden on every bind, and the play icon shows only when the item has
        // a non-empty video URL. The click handler below branches on that visibility.
        viewHolder.delete.setVisibility(View.GONE);
        viewHolder.play.setVisibility(TextUtils.isEmpty(media.getVideoPlayUrl()) ? View.GONE : View.VISIBLE);
        // Cell size depends on how many media items are shown
        if (medias.size() == 1) {
            // One item: two thirds of the screen width less a 28-dip margin, at a 3:2 ratio. If
            // the screen is 1080 px and 28 dip comes to 84 px, width is 996 * 2 / 3 = 664 and
            // height is 664 * 2 / 3 = 442, with integer division dropping the fraction.
            int width = (DisplayUtils.getScreenWidth() - DisplayUtils.dip2px(28.0F)) * 2 / 3;
            int height = width * 2 / 3;
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(width, height);
            viewHolder.logo.setLayoutParams(params);
            if (!TextUtils.isEmpty(media.getCover())) {
                // The size suffix for the cell dimensions is appended to the cover URL before
                // loading; an empty cover shows the placeholder drawable instead.
                ImageLoader.loadImage(Uri.parse(media.getCover() + DisplayUtils.getImageSizeSuffix(width, height)), viewHolder.logo, width, height);
            } else {
                ImageLoader.loadResource(viewHolder.logo, R.drawable.special_placeholder);
            }
        } else if (medias.size() == 2) {
            // Two items: square cells sharing the width left after the margin and four 2-dip gaps.
            // With 84 px and 6 px as above, (1080 - 84 - 24) / 2 = 486.
            int width = (DisplayUtils.getScreenWidth() - DisplayUtils.dip2px(28.0F) - DisplayUtils.dip2px(2.0F) * 4) / 2;
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(width, width);
            viewHolder.logo.setLayoutParams(params);
            if (!TextUtils.isEmpty(media.getCover())) {
                ImageLoader.loadImage(Uri.parse(media.getCover() + DisplayUtils.getImageSizeSuffix(width, width)), viewHolder.logo, width, width);
            } else {
                ImageLoader.loadResource(viewHolder.logo, R.drawable.special_placeholder);
            }
        } else {
            // Three or more items: three square cells after six 2-dip gaps, here (1080 - 84 - 36)
            // / 3 = 320.
            int width = (DisplayUtils.getScreenWidth() - DisplayUtils.dip2px(28.0F) - DisplayUtils.dip2px(2.0F) * 6) / 3;
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(width, width);
            viewHolder.logo.setLayoutParams(params);
            if (!TextUtils.isEmpty(media.getCover())) {
                ImageLoader.loadImage(Uri.parse(media.getCover() + DisplayUtils.getImageSizeSuffix(width, width)), viewHolder.logo, width, width);
            } else {
                ImageLoader.loadResource(viewHolder.logo, R.drawable.special_placeholder);
            }
        }
        // The branch is chosen from the play icon's visibility at click time, and position is the
        // index captured at bind. Video items open the preview screen with the cover and play URL
        // as extras; other items go to the listener.
        viewHolder.itemView.setOnClickListener(view -> {
            if (viewHolder.play.getVisibility() == View.GONE) {
                Log.d(TAG, "itemMediaClick: position:" + position);
                listener.onItemClick(position);
            } else {
                Intent i = new Intent(context, CirclePreviewVideoActivity.class);
                i.putExtra("previewVideoCover", medias.get(position).getCover());
                i.putExtra("previewVideoUrl", medias.get(position).getVideoPlayUrl());
                context.startActivity(i);
            }
        });
    }

    @NonNull
    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.circle_send_media_item, parent, false);
        return new CircleImageAndVideoViewHolder(view);
    }

    public class CircleImageAndVideoViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.logo)
        SimpleDraweeView logo;
        @BindView(R.id.delete)
        SimpleDraweeView delete;
        @BindView(R.id.add)
        FontIconView add;
        @BindView(R.id.play)
        FontIconView play;

        public CircleImageAndVideoViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setData(List<CircleMedia> medias) {
        this.medias = medias;
        notifyDataSetChanged();
    }
}
