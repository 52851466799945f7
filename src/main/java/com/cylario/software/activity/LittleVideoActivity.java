/*
 * Hosts a LittleVideoFragment under a top bar titled with the column passed in the Intent.
 * onCreate adds a back button that finishes the activity, then init forwards the column and the
 * tag list to the fragment as arguments and adds it to the container.
 */
package com.cylario.software.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qmuiteam.qmui.arch.QMUIActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.cylario.software.R;
import com.cylario.software.entity.Column;
import com.cylario.software.fragment.LittleVideoFragment;

import java.util.ArrayList;

public class LittleVideoActivity extends QMUIActivity implements Handler.Callback {
    @BindView(R.id.fragment_container)
    FragmentContainerView fragmentContainerView;
    @BindView(R.id.activity_title)
    QMUITopBarLayout activityTitle;
    private ArrayList<Integer> tags;
    private Column column;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_litter_video);
        ButterKnife.bind(this);
        activityTitle.addLeftImageButton(R.drawable.ic_left, R.id.qmui_topbar_item_left_back).setOnClickListener(v -> finish());
        init();
    }

    private void init() {
        // The Intent must carry a Column under "column"; the title line below dereferences it.
        column = (Column) this.getIntent().getSerializableExtra("column");
        tags = this.getIntent().getIntegerArrayListExtra("tags");
        Bundle b = new Bundle();
        // Forwarded under "Column", capitalised unlike the Intent key "column".
        b.putSerializable("Column", column);
        b.putIntegerArrayList("tags", tags);
        activityTitle.setTitle(column.getName());
        LittleVideoFragment littleVideoFragment = new LittleVideoFragment();
        littleVideoFragment.setArguments(b);
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .add(R.id.fragment_container, littleVideoFragment)
                .commit();
    }

    @Override
    public boolean handleMessage(Message message) {
        // Handles no message: returns false for any.
        return false;
    }
}
