/*
 * Tests the circle-member management screen against a fresh backend, signed in as the circle's
 * owner. open() starts the screen from a copy of the backend's circle 1, and page() lets the main
 * looper run before it fetches a tab's fragment view by tag ("f0" or "f1"). rows(), row() and
 * text() read that tab's RecyclerView through page(), so each read sees the layout after pending
 * work has run. The tests approve, refuse, search, toggle admins and remove members, and check
 * both the rows shown and the rows left in the "circle_members" table. Further tests check that
 * checked rows and pages survive reloads and failed requests.
 */
package com.cylario.software.activity;

import static com.cylario.software.AppTest.backend;
import static com.cylario.software.AppTest.signIn;
import static com.cylario.software.AppTest.tap;
import static com.cylario.software.AppTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.cylario.software.R;
import com.cylario.software.entity.CircleLitterDetail;
import com.cylario.software.server.Backend;
import com.cylario.software.utils.ApiConfig;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CircleMemberAuditActivityTest {
  /**
   * The per-test backend whose tables the tests read and change directly, e.g. adding requests or
   * removing a row's "user".
   */
  private Backend backend;
  private CircleMemberAuditActivity activity;

  @Before
  public void setUp() {
    // The backend is created before signIn and open, so the signed-in user and the screen's first
    // requests both use it.
    backend = backend();
    signIn("13800000001");
    activity = open();
  }

  /** The circle's owner opens member management, as CircleCenterActivity starts it. */
  private CircleMemberAuditActivity open() {
    // The role fields below are set on a copy, so the backend's own circle row stays unchanged for
    // the other requests.
    JSONObject circle = (JSONObject) backend.find("circles", "id", 1).clone();
    // the viewer's role, as the circle's info answers its owner
    circle.put("is_super", 1);
    circle.put("is_admin", 0);
    Bundle bundle = new Bundle();
    // The circle travels as a serializable CircleLitterDetail under "CircleLitterDetail", inside a
    // Bundle extra named "Bundle".
    bundle.putSerializable("CircleLitterDetail", circle.toJavaObject(CircleLitterDetail.class));
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleMemberAuditActivity.class)
        .putExtra("Bundle", bundle);
    return Robolectric.buildActivity(CircleMemberAuditActivity.class, intent).setup().get();
  }

  /** The page of a tab ("f0" join requests, "f1" members), laid out after what has come. */
  private View page(String tag) {
    // Idling the main looper for 100 ms lets posted and delayed UI work run first; without it a
    // fragment just added by a tab tap may not be found yet, and getView() would be called on
    // null.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    return activity.getSupportFragmentManager().findFragmentByTag(tag).getView();
  }

  /** The number of rows the tab's list holds, -1 before its first answer. */
  private int rows(String tag) {
    RecyclerView list = page(tag).findViewById(R.id.recyclerView);
    // The -1 separates "no answer yet" (no list or no adapter) from an answered list of 0 rows, so
    // a wait for a count cannot pass early.
    return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
  }

  private View row(String tag, int position) {
    RecyclerView list = page(tag).findViewById(R.id.recyclerView);
    // findViewHolderForAdapterPosition gives null for a position that is not laid out, so tests
    // scroll before reading far rows such as position 20.
    RecyclerView.ViewHolder holder = list == null ? null : list.findViewHolderForAdapterPosition(position);
    return holder == null ? null : holder.itemView;
  }

  /** The text of a view of a row, null while the row is not there. */
  private String text(String tag, int position, int id) {
    View row = row(tag, position);
    return row == null ? null : ((TextView) row.findViewById(id)).getText().toString();
  }

  /** The user pulls the list up for its next page. */
  private void pullUp(String tag) {
    ((SmartRefreshLayout) page(tag).findViewById(R.id.refreshLayout)).autoLoadMore();
    // The second of idling lets the load-more answer arrive and the footer finish before the test
    // counts rows.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
  }

  /** The user pulls the list down to load it again. */
  private SmartRefreshLayout pullDown(String tag) {
    SmartRefreshLayout refresh = page(tag).findViewById(R.id.refreshLayout);
    // It returns without idling, so callers can wait on both the row count and the layout's state
    // returning to None.
    refresh.autoRefresh();
    return refresh;
  }

  private void openMembersTab() {
    TabLayout tabs = activity.findViewById(R.id.circle_tab_layout);
    assertEquals("已加入", tabs.getTabAt(1).getText().toString());
    tap(tabs.getTabAt(1).view);
    // The members tab's first page holds 20 rows; tests that open it start from that page.
    waitUntil(() -> rows("f1") == 20);
  }

  /** 20 more people ask to join, after the 3 there: 23 requests, on two pages. */
  private void moreRequests() {
    // Each copy of user 203's pending row gets id 100+i and user_id 300+i (i=0 gives id 100, user
    // 300), so none clashes with existing rows and member() still finds the original 203.
    for (int i = 0; i < 20; i++) {
      JSONObject request = (JSONObject) member(203).clone();
      request.put("id", 100 + i);
      request.put("user_id", 300 + i);
      backend.table("circle_members").add(request);
    }
  }

  private JSONObject member(int userId) {
    for (Object row : backend.table("circle_members")) {
      // Returns the first row with that user_id, or null; tests assert null to show a row was
      // deleted.
      if (((JSONObject) row).getIntValue("user_id") == userId) return (JSONObject) row;
    }
    return null;
  }

  @Test
  public void approvesTheCheckedRequests() {
    assertEquals("成员管理", ((TextView) activity.findViewById(R.id.activity_title)).getText().toString());
    // The backend starts with three pending requests.
    waitUntil(() -> rows("f0") == 3);
    assertEquals("申请人小王", text("f0", 0, R.id.name));
    View agree = page("f0").findViewById(R.id.agree_layout);
    // With nothing checked, the agree button is not clickable.
    assertFalse(agree.isClickable());
    // a pull past the last request finds no more; the approval must still reload the first page
    pullUp("f0");
    // The pull past the end leaves the count at 3.
    waitUntil(() -> rows("f0") == 3);

    // A tap on a row toggles its checkbox; rows 0 and 2 are users 201 and 203, as the status
    // checks below show.
    tap(row("f0", 0));
    tap(row("f0", 2));
    assertTrue(((CheckBox) row("f0", 2).findViewById(R.id.checkbox)).isChecked());
    assertTrue(agree.isClickable());
    tap(agree);

    // The two approved rows leave the list, 3 - 2 = 1, leaving the unchecked 202.
    waitUntil(() -> rows("f0") == 1);
    assertEquals("申请人小张", text("f0", 0, R.id.name));
    assertEquals("通过成功", ShadowToast.getTextOfLatestToast());
    // Approved rows hold status 2, while the untouched request keeps 1.
    assertEquals(2, member(201).getIntValue("status"));
    assertEquals(2, member(203).getIntValue("status"));
    assertEquals(1, member(202).getIntValue("status"));
    // The reload clears the checked rows, so agree is disabled again.
    assertFalse(agree.isClickable());
  }

  @Test
  public void refusesARequest() {
    waitUntil(() -> rows("f0") == 3);
    View refuse = page("f0").findViewById(R.id.refuse_layout);
    // checked and unchecked again: nothing left to send
    tap(row("f0", 1));
    assertTrue(refuse.isClickable());
    tap(row("f0", 1));
    assertFalse(refuse.isClickable());

    tap(row("f0", 0));
    tap(refuse);

    waitUntil(() -> rows("f0") == 2);
    assertEquals("申请人小张", text("f0", 0, R.id.name));
    assertEquals("拒绝成功", ShadowToast.getTextOfLatestToast());
    // A refused request's row is deleted outright rather than given a new status.
    assertNull(member(201));
    assertEquals(1, member(202).getIntValue("status"));
  }

  @Test
  public void searchesMembersAndKeepsTheKeywordForTheNextPage() {
    openMembersTab();
    assertEquals("圈主小林", text("f1", 0, R.id.name));
    EditText search = page("f1").findViewById(R.id.search_edit);
    search.setText("摄友");
    // Typing shows the close button that clears the search.
    assertEquals(View.VISIBLE, page("f1").findViewById(R.id.close).getVisibility());
    // The done action sends the keyword; the first match is 摄友01.
    search.onEditorAction(EditorInfo.IME_ACTION_DONE);
    waitUntil(() -> "摄友01".equals(text("f1", 0, R.id.name)));

    // The next page must send the same keyword: the matches grow from 20 to 21, whereas the
    // unfiltered list would grow to 26 as the last test shows.
    pullUp("f1");
    waitUntil(() -> rows("f1") == 21);
    ((RecyclerView) page("f1").findViewById(R.id.recyclerView)).scrollToPosition(20);
    assertEquals("摄友21", text("f1", 20, R.id.name));

    // Close empties the field and reloads the unfiltered first page of 20, with the owner first
    // again.
    tap(page("f1").findViewById(R.id.close));
    assertEquals("", search.getText().toString());
    waitUntil(() -> rows("f1") == 20);
    ((RecyclerView) page("f1").findViewById(R.id.recyclerView)).scrollToPosition(0);
    assertEquals("圈主小林", text("f1", 0, R.id.name));
  }

  @Test
  public void setsAndUnsetsAnAdmin() {
    openMembersTab();
    // Row 0 is the owner, tagged and with no change button; row 1 already holds admin, and row 2
    // does not.
    assertEquals("圈主", text("f1", 0, R.id.tag));
    assertEquals(View.GONE, row("f1", 0).findViewById(R.id.change).getVisibility());
    assertEquals("取消小圈主", text("f1", 1, R.id.change));
    assertEquals("设为小圈主", text("f1", 2, R.id.change));

    // The change button toggles is_admin on user 3's row, and the button's text flips with it.
    tap(row("f1", 2).findViewById(R.id.change));
    waitUntil(() -> "取消小圈主".equals(text("f1", 2, R.id.change)));
    assertEquals("小圈主", text("f1", 2, R.id.tag));
    assertEquals("设置小圈主成功", ShadowToast.getTextOfLatestToast());
    assertEquals(1, member(3).getIntValue("is_admin"));

    tap(row("f1", 2).findViewById(R.id.change));
    waitUntil(() -> "设为小圈主".equals(text("f1", 2, R.id.change)));
    assertEquals("取消小圈主成功", ShadowToast.getTextOfLatestToast());
    assertEquals(0, member(3).getIntValue("is_admin"));
  }

  @Test
  public void removesAMemberOnceConfirmed() {
    openMembersTab();
    assertEquals("成员小美", text("f1", 2, R.id.name));

    tap(row("f1", 2).findViewById(R.id.quit));
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    // The negative button leaves the member in place.
    tap(dialog.getButton(AlertDialog.BUTTON_NEGATIVE));
    assertEquals(3, member(3).getIntValue("user_id"));

    tap(row("f1", 2).findViewById(R.id.quit));
    dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
    // Once user 3 is removed, 摄友01 moves up to position 2.
    waitUntil(() -> "摄友01".equals(text("f1", 2, R.id.name)));
    assertEquals("踢出成员成功", ShadowToast.getTextOfLatestToast());
    assertNull(member(3));
  }

  @Test
  public void listsRequestsAndMembersWhoseUserIsGone() {
    waitUntil(() -> rows("f0") == 3);
    // Rows whose nested "user" is gone must still list, with an empty name, while the other rows
    // keep theirs.
    member(202).remove("user");
    member(3).remove("user");
    // A pull down reloads the first page so the edited rows are fetched again.
    pullDown("f0");
    waitUntil(() -> "".equals(text("f0", 1, R.id.name)));
    assertEquals("申请人小李", text("f0", 2, R.id.name));
    openMembersTab();
    assertEquals("", text("f1", 2, R.id.name));
  }

  @Test
  public void aCheckedRequestStaysCheckedAsMoreLoad() {
    waitUntil(() -> rows("f0") == 3);
    // The requests are added after the first load, so a pull down is needed to see them: 20 on the
    // first page, 23 after the next.
    moreRequests();
    SmartRefreshLayout refresh = pullDown("f0");
    waitUntil(() -> rows("f0") == 20 && refresh.getState() == RefreshState.None);
    // Row 0 is checked before the second page loads; the check must survive the adapter gaining
    // rows 21 to 23.
    tap(row("f0", 0));
    pullUp("f0");
    waitUntil(() -> rows("f0") == 23 && refresh.getState() == RefreshState.None);
    ((RecyclerView) page("f0").findViewById(R.id.recyclerView)).scrollToPosition(0);
    assertTrue(((CheckBox) row("f0", 0).findViewById(R.id.checkbox)).isChecked());
    tap(row("f0", 0));
    assertFalse(((CheckBox) row("f0", 0).findViewById(R.id.checkbox)).isChecked());
    // Unchecking the only checked row disables agree again.
    assertFalse(page("f0").findViewById(R.id.agree_layout).isClickable());
  }

  @Test
  public void loadsRequestsAgainAfterTheNetworkFailed() {
    // The requests are added before opening, so the backend holds 23.
    moreRequests();
    String server = ApiConfig.serverUrl;
    ApiConfig.serverUrl = "http://127.0.0.1:1"; // nothing listens there
    // The screen is opened again with the server unreachable, so its first load fails.
    activity = open();
    // the skeleton, over the list until the first answer, has gone
    waitUntil(() -> page("f0").findViewById(R.id.refreshLayout) != null);

    ApiConfig.serverUrl = server;
    // After the failed first load, a pull down must bring the first 20 requests.
    SmartRefreshLayout refresh = pullDown("f0");
    waitUntil(() -> rows("f0") == 20 && refresh.getState() == RefreshState.None);
    // A failed next page must end the footer without moving the page on, so the retry below yields
    // 23 rather than skipping past rows 21 to 23.
    ApiConfig.serverUrl = "http://127.0.0.1:1";
    pullUp("f0");
    waitUntil(() -> refresh.getState() == RefreshState.None);
    ApiConfig.serverUrl = server;
    pullUp("f0");
    waitUntil(() -> rows("f0") == 23);
  }

  @Test
  public void loadsMembersAgainAfterTheNetworkFailed() {
    waitUntil(() -> rows("f0") == 3);
    String server = ApiConfig.serverUrl;
    ApiConfig.serverUrl = "http://127.0.0.1:1"; // nothing listens there
    TabLayout tabs = activity.findViewById(R.id.circle_tab_layout);
    // The members tab is first opened while the server is unreachable.
    tap(tabs.getTabAt(1).view);
    waitUntil(() -> page("f1").findViewById(R.id.refreshLayout) != null);

    ApiConfig.serverUrl = server;
    SmartRefreshLayout refresh = pullDown("f1");
    waitUntil(() -> rows("f1") == 20 && refresh.getState() == RefreshState.None);
    ApiConfig.serverUrl = "http://127.0.0.1:1";
    pullUp("f1");
    waitUntil(() -> refresh.getState() == RefreshState.None);
    ApiConfig.serverUrl = server;
    pullUp("f1");
    // 26 members in all: the 20 of the first page plus 6.
    waitUntil(() -> rows("f1") == 26);
  }
}
