/*
 * Pages through a gallery's images and adds one extra page at the end with a grid of recommended
 * galleries. Positions below images.size() bind a zoomable image. Position images.size() hides the
 * image and fills the nested RecyclerView with a GalleryRecommondAdapter over the current
 * recommendations, which setRecommendGalleries replaces and refreshes. The adapter also keeps the
 * last created holder and the holder most recently bound at each position, both public.
 */
package com.cylario.software.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cylario.software.MyApplication;
import com.cylario.software.R;
import com.cylario.software.customview.SmartTouchLayout;
import com.cylario.software.entity.Galleria;
import com.cylario.software.utils.ScreenUtils;
import com.cylario.software.utils.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GalleryViewpagerAdapter extends RecyclerView.Adapter {

    private List<Galleria.ImagesBean> images = new ArrayList<>();
    private List<Galleria> galleries = new ArrayList<>();
    public GalleryViewHolder currentHolder;
    /**
     * Keyed by adapter position and overwritten on each bind, so a recycled holder can still sit
     * under its old position as well.
     */
    public HashMap<Integer, GalleryViewHolder> holdersByPosition = new HashMap<>();

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((GalleryViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public GalleryViewpagerAdapter(List<Galleria.ImagesBean> images) {
        this.images = images;
    }

//推荐相册适配
    public void setRecommendGalleries(List<Galleria> list) {
        // Kept for the last page, which shows them whenever it is bound.
        galleries = list;
        // Refreshes only the recommendations page at index images.size(); with 5 images that is
        // position 5.
        notifyItemChanged(images.size());
    }

    @NonNull
    public GalleryViewHolder inflateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Records the most recently created holder, which need not be the one on screen.
        currentHolder = new GalleryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery, parent, false));
        return currentHolder;
    }

    public void bindItem(@NonNull final GalleryViewHolder holder, int position) {

        holdersByPosition.put(position, holder);

        if (position < images.size()) {
            int width = ScreenUtils.getScreenWidth();
            // 16:9 from the screen width, with the int cast dropping the fraction: 1080 wide gives
            // 607.5, stored as 607.
            int height = (int) (width * 9F / 16);
            ImageLoader.loadImage(Uri.parse(images.get(position).getPost().getCover() + ScreenUtils.buildResizeParam(width, height)), holder.item_gallery, width, height);
            // A holder that showed the recommendations shows the image again.
            holder.item_gallery.setVisibility(View.VISIBLE);
            holder.ry_recommond_gallery.setVisibility(View.GONE);
            // Image pages turn on zoom and move-exit; the recommendations branch leaves both
            // settings as they were.
            holder.smartTouchLayout.setZoomEnable(true);
            holder.smartTouchLayout.setMoveExitEnable(true);
        } else if (position == images.size()) {
            holder.item_gallery.setVisibility(View.GONE);
            holder.ry_recommond_gallery.setVisibility(View.VISIBLE);
            // A new two-column grid and a new adapter are set on every bind of this page.
            holder.ry_recommond_gallery.setLayoutManager(new GridLayoutManager(MyApplication.getInstance(),2,GridLayoutManager.VERTICAL,false));
            holder.ry_recommond_gallery.setAdapter(new GalleryRecommondAdapter(galleries));
        }
    }

    @Override
    public int getItemCount() {
        // One more than the image count for the recommendations page, so an empty image list still
        // gives that single page.
        return images.size() + 1;
    }

    public static class GalleryViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_gallery)
        SimpleDraweeView item_gallery;
        @BindView(R.id.recommend_recycleview_gallery)
        RecyclerView ry_recommond_gallery;
        @BindView(R.id.gallery_viewpager_smart_touch)
        public SmartTouchLayout smartTouchLayout;

        public GalleryViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
