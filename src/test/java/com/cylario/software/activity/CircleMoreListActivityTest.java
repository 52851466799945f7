/*
 * Tests the list of all circles in one circle list, started with a "circleListId" extra. start()
 * builds the activity and waits for the RecyclerView to appear before reading it, and joinOrQuit()
 * taps a circle's enter button and confirms in the "circleMoreEnterDialog" fragment. The tests
 * check joining and quitting through the button text, the toast and the member rows in the
 * backend. They also cover the owner's refusal to quit, an expired token, signed-out taps, paging
 * to the end, an empty answer and a failed page.
 */
package com.cylario.software.activity;

import static com.cylario.software.AppTest.backend;
import static com.cylario.software.AppTest.field;
import static com.cylario.software.AppTest.member;
import static com.cylario.software.AppTest.row;
import static com.cylario.software.AppTest.signIn;
import static com.cylario.software.AppTest.tap;
import static com.cylario.software.AppTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cylario.software.R;
import com.cylario.software.server.Backend;
import com.cylario.software.utils.ApiConfig;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** All circles of a circle list, started by the host with the list's id. */
@RunWith(RobolectricTestRunner.class)
public class CircleMoreListActivityTest {
  private Backend backend;
  private CircleMoreListActivity activity;
  private RecyclerView list;

  @Before
  public void setUp() {
    backend = backend();
  }

  private void start(String circleListId) {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleMoreListActivity.class)
        .putExtra("circleListId", circleListId);
    activity = Robolectric.buildActivity(CircleMoreListActivity.class, intent).setup().get();
    // the skeleton stands in for the list until the first answer
    waitUntil(() -> activity.findViewById(R.id.recyclerView) != null);
    // The list is read only after the wait, because before the first answer findViewById returns
    // null.
    list = activity.findViewById(R.id.recyclerView);
  }

  private TextView enter(String circle) {
    // The enter button of the row whose name view shows the given circle.
    return row(list, R.id.name, circle).findViewById(R.id.enter);
  }

  /** Taps the circle's button and confirms in the dialog. */
  private void joinOrQuit(String circle) {
    tap(enter(circle));
    // The dialog is found by fragment tag, so its view is read after the tap has shown it.
    DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("circleMoreEnterDialog");
    tap(dialog.getView().findViewById(R.id.ok));
  }

  @Test
  public void joinsAndQuitsCircles() {
    signIn("13800000003");
    start("1");
    // List 1 holds three circles.
    assertEquals(3, list.getAdapter().getItemCount());
    assertEquals("20帖子", ((TextView) row(list, R.id.name, "摄影圈").findViewById(R.id.contents_count)).getText().toString());

    joinOrQuit("读书圈");
    waitUntil(() -> "已加入".equals(enter("读书圈").getText().toString()));
    assertEquals("加入读书圈成功", ShadowToast.getTextOfLatestToast());
    // Joining 读书圈 succeeds at once with status 2 and 已加入, while 跑步圈 ends at status 1 with 审核中; the
    // button text follows the status the backend returns.
    assertEquals(2, member(backend, 3, 3).getIntValue("status"));

    joinOrQuit("跑步圈");
    waitUntil(() -> "审核中".equals(enter("跑步圈").getText().toString()));
    assertEquals(1, member(backend, 2, 3).getIntValue("status"));

    joinOrQuit("摄影圈");
    waitUntil(() -> "加入".equals(enter("摄影圈").getText().toString()));
    assertEquals("退出摄影圈成功", ShadowToast.getTextOfLatestToast());
    // Quitting deletes the member row rather than changing its status.
    assertNull(member(backend, 1, 3));
  }

  @Test
  public void theOwnerCannotQuitAndAnExpiredSignInAsksAgain() {
    signIn("13800000001");
    start("1");
    joinOrQuit("摄影圈");
    waitUntil(() -> "圈主不能退出圈子".equals(ShadowToast.getTextOfLatestToast()));
    // The owner's quit is refused with a toast, and the button stays 已加入.
    assertEquals("已加入", enter("摄影圈").getText().toString());

    // Changing the stored token makes the backend reject the next request; the screen then opens
    // NewLoginActivity and leaves the button at 加入.
    backend.find("users", "id", 1).put("token", "expired");
    joinOrQuit("读书圈");
    waitUntil(() -> "登录失效请重新登录".equals(ShadowToast.getTextOfLatestToast()));
    assertEquals(NewLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    assertEquals("加入", enter("读书圈").getText().toString());
  }

  @Test
  public void aSignedOutVisitorPagesOpensACircleAndIsAskedToSignIn() {
    // With no signIn, the visitor is signed out.
    start("1");
    SmartRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
    refresh.autoLoadMore();
    TextView footer = refresh.getRefreshFooter().getView().findViewById(R.id.srl_classics_title);
    // With only three circles, load more ends with the footer's 没有更多了 and no new rows.
    waitUntil(() -> "没有更多了".equals(footer.getText().toString()));
    assertEquals(3, list.getAdapter().getItemCount());

    // Signed out, the enter button opens sign-in instead of the dialog, while a tap on the row
    // itself opens the circle with its id as the string "101".
    tap(enter("读书圈"));
    assertEquals(NewLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    tap(row(list, R.id.name, "摄影圈"));
    Intent circle = shadowOf(activity).getNextStartedActivity();
    assertEquals(CircleListDetailActivity.class.getName(), circle.getComponent().getClassName());
    assertEquals("101", circle.getStringExtra("circleLitterDetailId"));
  }

  @Test
  public void anEmptyAnswerEndsTheSkeleton() {
    // List 9 answers with no circles, so once the wait ends the noData view is what shows.
    start("9");
    assertEquals(View.VISIBLE, activity.findViewById(R.id.noData).getVisibility());
  }

  @Test
  public void aFailedPageEndsItsFooterAndLoadsAgain() {
    start("1");
    String server = ApiConfig.serverUrl;
    SmartRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
    ApiConfig.serverUrl = "http://127.0.0.1:1"; // no server there
    refresh.autoLoadMore();
    waitUntil(() -> refresh.getState() == RefreshState.None);
    // The failed page leaves the page field at 1, so the next load more asks for the same page and
    // reaches the end normally.
    assertEquals(1, (int) field(activity, "page"));
    ApiConfig.serverUrl = server;
    refresh.autoLoadMore();
    TextView footer = refresh.getRefreshFooter().getView().findViewById(R.id.srl_classics_title);
    waitUntil(() -> "没有更多了".equals(footer.getText().toString()));
  }
}
