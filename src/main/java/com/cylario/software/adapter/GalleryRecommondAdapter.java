/*
 * Shows a grid of recommended galleries, one cell each with the first cover image, the number of
 * covers and the title, and opens the gallery screen when a cell is tapped. onCreateViewHolder and
 * onBindViewHolder only delegate to the public inflateViewHolder and bindRecommend, which do the
 * work. The list given to the constructor is kept by reference, and GalleryViewpagerAdapter builds
 * one of these adapters for its last page.
 */
package com.cylario.software.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cylario.software.MyApplication;
import com.cylario.software.R;
import com.cylario.software.activity.GalleriaActivity;
import com.cylario.software.entity.Galleria;
import com.cylario.software.utils.ScreenUtils;
import com.cylario.software.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GalleryRecommondAdapter extends RecyclerView.Adapter {

    List<Galleria> galleries = new ArrayList<>();

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindRecommend((GalleryRecommondViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public GalleryRecommondAdapter(List<Galleria> galleries) {
        this.galleries = galleries;
    }

    @NonNull
    public GalleryRecommondAdapter.GalleryRecommondViewHolder inflateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery_recommend, parent, false);
        return new GalleryRecommondAdapter.GalleryRecommondViewHolder(view);
    }

    public void bindRecommend(@NonNull final GalleryRecommondAdapter.GalleryRecommondViewHolder holder, final int position) {
        // The first cover is the cell image, so an empty cover list makes get(0) throw.
        Uri uri = Uri.parse((String) galleries.get(position).getGallerie().getCovers().get(0));
        int width = ScreenUtils.getScreenWidth();
        // Requests the image at 4:3 from the screen width; for example, 1080 wide gives 810 high.
        int height = (int) (width * 3f / 4);
        ImageLoader.loadImage(uri, holder.gallery_iv_recommond, width, height);

        // The count shown is the number of covers in the gallery.
        holder.gallery_tv_recommond_count.setText(String.valueOf(galleries.get(position).getGallerie().getCovers().size()));
        holder.gallery_tv_recommond_content.setText(galleries.get(position).getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The post id goes to a string and is parsed back to an int for the galleriaId
                // extra that GalleriaActivity receives.
                String galleriaId = String.valueOf(galleries.get(position).getGallerie().getPost_id());
                Intent intent = new Intent(MyApplication.getInstance(), GalleriaActivity.class);
                intent.putExtra("galleriaId", Integer.parseInt(galleriaId));
                // The start goes through the application context rather than an activity, and
                // Android needs FLAG_ACTIVITY_NEW_TASK for that.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MyApplication.getInstance().startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return galleries.size();
    }

    static class GalleryRecommondViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.gallery_iv_recommond)
        SimpleDraweeView gallery_iv_recommond;
        @BindView(R.id.gallery_tv_recommond_count)
        TextView gallery_tv_recommond_count;
        @BindView(R.id.gallery_tv_recommond_content)
        TextView gallery_tv_recommond_content;

        public GalleryRecommondViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
