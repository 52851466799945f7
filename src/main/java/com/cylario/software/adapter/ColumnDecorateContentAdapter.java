/*
 * Binds each ColumnContent to a row that shows its title (or empty text) and its cover, loaded
 * from the cover address at 160 by 90 dp. The layout comes from pageAnimated, fixed at
 * construction: 3 picks the grid item, and any other value picks the list item. setData swaps the
 * list without notifying, so a notify call must follow it for the change to show.
 */
package com.cylario.software.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cylario.software.R;
import com.cylario.software.entity.ColumnContent;
import com.cylario.software.utils.DisplayUtils;
import com.cylario.software.utils.ImageLoader;

import java.util.List;

/**
 * Shows a module's contents with their cover and title: as list rows, or as grid cells when the
 * module's page_animated is 3. The list may be null until setData.
 */
public class ColumnDecorateContentAdapter extends RecyclerView.Adapter<ColumnDecorateContentAdapter.ContentViewHolder> {
    private Context context;
    private List<ColumnContent> contents;
    private int pageAnimated;
    private OnItemClickListener onItemClickListener;

    public ColumnDecorateContentAdapter(Context context, List<ColumnContent> contents, int pageAnimated) {
        this.context = context;
        this.contents = contents;
        this.pageAnimated = pageAnimated;
    }

    public void setData(List<ColumnContent> contents) {
        this.contents = contents;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be created before any data arrives.
        return contents == null ? 0 : contents.size();
    }

    @NonNull
    @Override
    public ContentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every holder shares the default view type, so all rows use this same layout.
        int layout = pageAnimated == 3 ? R.layout.column_content_grid_item : R.layout.column_content_list_item;
        return new ContentViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ContentViewHolder holder, int position) {
        ColumnContent content = contents.get(position);
        holder.title.setText(content.getTitle() == null ? "" : content.getTitle());
        if (!TextUtils.isEmpty(content.getCover())) {
            // The width and height passed are 160 and 90 dp converted to pixels.
            ImageLoader.loadImage(Uri.parse(content.getCover()), holder.cover, DisplayUtils.dip2px(160), DisplayUtils.dip2px(90));
        } else {
            // Clearing the controller stops a recycled holder from keeping the previous content's
            // picture.
            holder.cover.setController(null);
        }
    }

    /** What a tap on a content does; its callers give it no methods. */
    public interface OnItemClickListener {
    }

    static class ContentViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView cover;
        TextView title;

        ContentViewHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.cover);
            title = itemView.findViewById(R.id.title);
        }
    }
}
