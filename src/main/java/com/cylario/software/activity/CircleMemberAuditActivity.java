/*
 * Shows member management for one circle as two swipeable tabs: pending applications and joined
 * members. onCreate reads a CircleLitterDetail from the intent's "Bundle" extra and hands it to
 * whichever fragment each page creates. tabTitles drives the page count, the fragment choice and
 * the tab labels, so pages and tabs stay in step. ButterKnife.bind must run before back and
 * activity_title are used, since it is what fills them.
 */
package com.cylario.software.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.gyf.immersionbar.ImmersionBar;
import com.cylario.software.R;
import com.cylario.software.customview.FontIconView;
import com.cylario.software.entity.CircleLitterDetail;
import com.cylario.software.fragment.CircleAuditMemberFragment;
import com.cylario.software.fragment.CircleMemberListFragment;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class CircleMemberAuditActivity extends AppCompatActivity implements Handler.Callback {
    @BindView(R.id.back)
    FontIconView back;
    @BindView(R.id.activity_title)
    TextView activity_title;
    @BindView(R.id.circle_tab_layout)
    TabLayout circle_tab_layout;
    @BindView(R.id.circle_viewpager)
    ViewPager2 circle_viewpager;
    private String[] tabTitles = new String[]{"待审核", "已加入"};
    private CircleLitterDetail circleDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_member_audit);
        Handler handler = new Handler(this);
        ButterKnife.bind(this);
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarColor(R.color.white);
        immersionBar.statusBarDarkFont(true);
        immersionBar.fitsSystemWindows(true);
        immersionBar.init();
        back.setOnClickListener(v -> finish());
        activity_title.setText("成员管理");
        // getBundleExtra returns null when the intent has no "Bundle" extra, and the next line
        // would then throw, so every caller has to supply it.
        Bundle bundle = getIntent().getBundleExtra("Bundle");
        circleDetail = (CircleLitterDetail) bundle.getSerializable("CircleLitterDetail");
        // Offscreen page retention is left to RecyclerView.
        circle_viewpager.setOffscreenPageLimit(ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT);
        circle_viewpager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        List<Fragment> fragmentList = new ArrayList<>();
        // The adapter is given the activity, so page fragments live in its FragmentManager and are
        // created by position when a page is needed.
        circle_viewpager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // The choice goes by title text, not by index: position 0 ("待审核") gets the audit
                // fragment and any other title the joined list, so renaming the first title
                // without changing this check would send it to the list fragment too.
                if (tabTitles[position].equals("待审核"))
                    return CircleAuditMemberFragment.newInstance(circleDetail, "");
                else
                    return CircleMemberListFragment.newInstance(circleDetail, "");
            }

            @Override
            public int getItemCount() {
                return tabTitles.length;
            }
        });
        // attach() comes after setAdapter because the mediator reads the adapter's item count to
        // build one tab per page.
        new TabLayoutMediator(circle_tab_layout, circle_viewpager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull @NotNull TabLayout.Tab tab, int position) {
                tab.setText(tabTitles[position]);
            }
        }).attach();
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }
}
