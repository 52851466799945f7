/*
 * Tests NewMoreListActivity, the "more" list that a home-page DecorModule opens. open() builds the
 * module and its column, creates the activity and checks that the shimmer skeleton holds the
 * refreshLayout id before the rest of the lifecycle runs. Once the first answer or error arrives,
 * that id belongs to a SmartRefreshLayout, which the tests use to trigger refresh and load-more.
 * rows(), cell() and title() read the RecyclerView after idling the looper, and the tests poll
 * with waitUntil because each load is asynchronous. The backend field keeps the Backend so a test
 * can add contents between two loads.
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
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.cylario.software.R;
import com.cylario.software.entity.Column;
import com.cylario.software.entity.DecorModule;
import com.cylario.software.server.Backend;
import com.cylario.software.utils.ApiConfig;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.supercharge.shimmerlayout.ShimmerLayout;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NewMoreListActivityTest {
  private Backend backend;
  private NewMoreListActivity activity;

  @Before
  public void setUp() {
    // Every test starts from this Backend's seeded tables; the first test adds a row to
    // column_contents through it.
    backend = backend();
  }

  /** Opens a module's "more" list as the home page starts it: the module and its column. */
  private void open(int type, String title, int pageAnimated, int sourceId, Integer... tags) {
    DecorModule module = new DecorModule();
    module.setType(type);
    module.setTitle(title);
    module.setPage_animated(pageAnimated);
    module.setData_source_id(sourceId);
    module.setOrder_by(1);
    // The varargs tags become the module's data_source_tag list; order_by is always 1 here, the
    // order under which the first test expects titles 12 down to 03 on page one.
    module.setData_source_tag(Arrays.asList(tags));
    Column column = new Column();
    column.setId(sourceId);
    column.setName("栏目");
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewMoreListActivity.class)
        .putExtra("decorModule", module)
        .putExtra("column", column);
    // Only create() runs at this point, so the skeleton is checked before start(), resume() and
    // visible() are run at the end of open().
    ActivityController<NewMoreListActivity> controller = Robolectric.buildActivity(NewMoreListActivity.class, intent).create();
    activity = controller.get();
    // the skeleton covers the list until the first answer
    assertTrue(activity.findViewById(R.id.refreshLayout) instanceof ShimmerLayout);
    controller.start().postCreate(null).resume().visible();
  }

  /** The number of contents shown. */
  private int rows() {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    RecyclerView list = activity.findViewById(R.id.recyclerView);
    // Gives -1 when no RecyclerView is found under that id, so a condition such as rows() == 10
    // stays false instead of throwing.
    return list == null ? -1 : list.getAdapter().getItemCount();
  }

  private View cell(int position) {
    RecyclerView list = activity.findViewById(R.id.recyclerView);
    // Throws if the row at this position is not laid out; callers read only positions that rows()
    // has let the looper lay out.
    return list.findViewHolderForAdapterPosition(position).itemView;
  }

  private String title(int position) {
    return ((TextView) cell(position).findViewById(R.id.title)).getText().toString();
  }

  private SmartRefreshLayout refreshLayout() {
    return activity.findViewById(R.id.refreshLayout);
  }

  @Test
  public void showsTheFirstPageRefreshesAndLoadsMoreByPublishTime() {
    // Type 27 with no title: the top bar falls back to a title chosen for the type, checked next.
    // The first page holds 10 contents, titles 12 down to 03.
    open(27, null, 0, 1, 1);
    QMUITopBarLayout topbar = activity.findViewById(R.id.topbar);
    assertEquals("更多视频合集", topbar.getTitleView().getText().toString());
    waitUntil(() -> rows() == 10);
    assertTrue(activity.findViewById(R.id.refreshLayout) instanceof SmartRefreshLayout);
    assertEquals("视频合集12", title(0));
    assertEquals("视频合集03", title(9));

    // a newer content comes in; the next page goes on from the last one shown, not by page number
    JSONObject newer = (JSONObject) backend.find("column_contents", "id", 12).clone();
    newer.put("id", 99);
    newer.put("title", "视频合集13");
    newer.put("publish_at", "2026-11-13 09:00:00");
    backend.table("column_contents").add(newer);
    refreshLayout().autoLoadMore();
    waitUntil(() -> rows() == 12);
    assertEquals("视频合集02", title(10));
    assertEquals("视频合集01", title(11));

    // once the footer has closed, the user pulls down
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    // A refresh replaces the list with a fresh first page: 10 rows again, now headed by the added
    // content 13.
    refreshLayout().autoRefresh();
    waitUntil(() -> rows() == 10);
    assertEquals("视频合集13", title(0));

    tap(activity.findViewById(R.id.qmui_topbar_item_left_back));
    assertTrue(activity.isFinishing());
  }

  @Test
  public void laysOutAGridModuleInTwoColumnsOfItsType() {
    // module type 15 asks for contents of type 4
    open(15, "热门短剧", 3, 3);
    // Data source 3 holds three contents of that type; they are listed 三 first and 一 last.
    waitUntil(() -> rows() == 3);
    assertEquals("热门短剧", ((QMUITopBarLayout) activity.findViewById(R.id.topbar)).getTitleView().getText().toString());
    assertEquals("短剧三", title(0));
    assertEquals("短剧一", title(2));
    // Rows 0 and 1 share a top with row 1 to the right, and row 2 starts a new line under row 0:
    // two per line.
    assertEquals(cell(0).getTop(), cell(1).getTop());
    assertTrue(cell(1).getLeft() > cell(0).getLeft());
    assertEquals(cell(0).getLeft(), cell(2).getLeft());
    assertTrue(cell(2).getTop() > cell(0).getTop());
  }

  @Test
  public void showsNoDataForAnEmptyModule() {
    // Tag 9 matches no contents: noData shows, the list has 0 rows, and the skeleton is replaced
    // all the same.
    open(27, "空模块", 0, 1, 9);
    waitUntil(() -> activity.findViewById(R.id.noData).getVisibility() == View.VISIBLE);
    assertEquals(0, rows());
    assertTrue(activity.findViewById(R.id.refreshLayout) instanceof SmartRefreshLayout);
  }

  @Test
  public void aRefusedFirstLoadUncoversTheList() {
    // the server answers the first load "no such request"
    String server = ApiConfig.serverUrl;
    // The extra path segment sends the first request to an address the backend refuses; the
    // address is restored as soon as the skeleton is gone, so the pull below reaches the real
    // routes.
    ApiConfig.serverUrl = server + "/gone";
    open(27, null, 0, 1, 1);
    waitUntil(() -> activity.findViewById(R.id.refreshLayout) instanceof SmartRefreshLayout);
    ApiConfig.serverUrl = server;
    // The refused load leaves an empty list, but an uncovered one that can still be pulled.
    assertEquals(0, rows());

    // a pull then loads the contents
    refreshLayout().autoRefresh();
    waitUntil(() -> rows() == 10);
  }
}
