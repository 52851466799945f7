/*
 * Shows three tabs above a ViewPager2 whose pages are CircleListFragment instances.
 * TabLayoutMediator links the tabs to the pager and labels each tab from titles by position.
 */
package com.cylario.software.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.cylario.software.R;
import com.cylario.software.fragment.CircleListFragment;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class TestActivity extends AppCompatActivity {

    @BindView(R.id.circle_tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.circle_viewpager)
    ViewPager2 viewpager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.index_circle_layout);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Tab labels are taken from this array by page position, so its length must match the page
        // count.
        final String[] titles = new String[]{"热门","置顶","精华"};
        final List<Fragment> fragments = new ArrayList<>();
        // One fragment is added per title, giving three; the adapter reads only the size of this
        // list.
        for(String title:titles){
            fragments.add(new CircleListFragment());
        }
        FragmentStateAdapter adapter = new FragmentStateAdapter(this) {
            @NonNull
            @NotNull
            @Override
            public Fragment createFragment(int position) {
                // A new page each call: the pager may drop a page and ask for it again.
                return CircleListFragment.newInstance(null, position);
            }

            @Override
            public int getItemCount() {
                // Returns 3, the number of titles, which keeps every position within the titles
                // array.
                return fragments.size() ;
            }
        };
        viewpager.setAdapter(adapter);
        // attach must follow setAdapter, because the mediator reads the pager's adapter when
        // attaching.
        new TabLayoutMediator(tabLayout, viewpager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull @NotNull TabLayout.Tab tab, int position) {
                tab.setText(titles[position]);
            }
        }).attach();
    }
}
