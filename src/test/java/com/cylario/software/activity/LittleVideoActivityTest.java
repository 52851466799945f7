/*
 * Checks that LittleVideoActivity, opened with a Column and a list of tag ids, shows the column's
 * name in its QMUI top bar and lists the videos the backend holds for those tags, then finishes
 * when the top bar's back item is tapped. backend() prepares the data the list loads. The list's
 * adapter is set only after the answer is handled, so the test waits for it before counting rows.
 */
package com.cylario.software.activity;

import static com.cylario.software.AppTest.backend;
import static com.cylario.software.AppTest.tap;
import static com.cylario.software.AppTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylario.software.R;
import com.cylario.software.entity.Column;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LittleVideoActivityTest {

  @Test
  public void showsTheColumnsVideosOfTheTags() {
    backend();
    Column column = new Column();
    column.setId(2);
    column.setName("跑步小视频");
    // The Column travels as an extra object and the tags as an Integer ArrayList; tag 1 alone is
    // expected to yield the two videos checked below, in that order.
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), LittleVideoActivity.class)
        .putExtra("column", column)
        .putIntegerArrayListExtra("tags", new ArrayList<>(Arrays.asList(1)));
    LittleVideoActivity activity = Robolectric.buildActivity(LittleVideoActivity.class, intent).setup().get();
    QMUITopBarLayout title = activity.findViewById(R.id.activity_title);
    assertEquals("跑步小视频", title.getTitleView().getText().toString());

    RecyclerView list = activity.findViewById(R.id.recyclerView);
    waitUntil(() -> list.getAdapter() != null);
    // Lets the main looper run posted work for 100 ms so the RecyclerView lays out its rows;
    // findViewHolderForAdapterPosition gives null for a row that is not laid out yet.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    assertEquals(2, list.getAdapter().getItemCount());
    assertEquals("跑鞋测评", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title)).getText().toString());
    assertEquals("晨跑打卡", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.title)).getText().toString());

    tap(activity.findViewById(R.id.qmui_topbar_item_left_back));
    assertTrue(activity.isFinishing());
  }
}
