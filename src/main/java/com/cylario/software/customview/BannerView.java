/*
 * Pages through a list of BannerInfo, building one SimpleDraweeView per page with a grey
 * placeholder and the banner's logo when it has one. Each page carries its BannerInfo as its view
 * tag, so the single click listener can tell which banner was tapped from the view alone. setData
 * replaces the list in place and tells the adapter to reload.
 */
package com.cylario.software.customview;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cylario.software.R;
import com.cylario.software.entity.BannerInfo;
import com.cylario.software.utils.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Ad banners, one page each: the banner's picture; a tap hands the page, tagged with its
 * BannerInfo, to the listener.
 */
public class BannerView extends ViewPager {
    private final List<BannerInfo> banners = new ArrayList<>();
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onClick(View view);
    }

    public BannerView(Context context) {
        super(context);
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return banners.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the page view itself as the key object, so identity is
                // the whole match.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                SimpleDraweeView page = new SimpleDraweeView(getContext());
                page.getHierarchy().setPlaceholderImage(R.color.FFE0E0E0);
                BannerInfo banner = banners.get(position);
                // A null or empty logo leaves the placeholder showing.
                if (banner.getLogo() != null && !banner.getLogo().isEmpty()) {
                    ImageLoader.loadImage(Uri.parse(banner.getLogo()), page, 0, 0);
                }
                page.setTag(banner);
                page.setOnClickListener(v -> {
                    // The listener is read at tap time, so a listener set after the page was built
                    // still gets the click.
                    if (listener != null) listener.onClick(v);
                });
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
    }

    public void setData(List<BannerInfo> list) {
        // The entries are copied in, so later changes to the caller's list do not reach the pager
        // until setData runs again.
        banners.clear();
        banners.addAll(list);
        getAdapter().notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
