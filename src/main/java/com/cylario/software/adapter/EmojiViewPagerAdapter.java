/*
 * Shows a fixed list of already built views as the pages of a ViewPager, and each page's own view
 * serves as its key object.
 */
package com.cylario.software.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class EmojiViewPagerAdapter extends PagerAdapter {

    private List<View> pages;

    public EmojiViewPagerAdapter(List<View> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    /**
     * Adds the view for this position to the pager and returns that same view as the key, which
     * isViewFromObject then matches by identity. The container must be a ViewPager or the cast
     * throws.
     */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull View container, int position) {
        ((ViewPager) container).addView(pages.get(position));
        return pages.get(position);
    }

    @Override
    public void destroyItem(@NonNull View container, int position, @NonNull Object object) {
        ((ViewPager) container).removeView(pages.get(position));
    }

    /**
     * Identity comparison works because instantiateItem returns the page view itself.
     */
    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }
}
