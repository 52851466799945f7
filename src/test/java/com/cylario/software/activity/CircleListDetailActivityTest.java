/*
 * Tests a circle's detail page, started with the category id as a string under
 * "circleLitterDetailId". start() waits until the join/manage button has its text and the feed has
 * an adapter, and keeps both activity and feed, so calling it again replaces them with a fresh
 * page. Helpers confirm the join/quit dialog, open a post's popup menu and count the badge spans
 * in a post's title. The tests cover joining and quitting as a guest and as a member, the page,
 * paging, publishing and sharing, the owner's post menu, and loads that fail against an
 * unreachable serverUrl.
 */
package com.cylario.software.activity;

import static com.cylario.software.AppTest.backend;
import static com.cylario.software.AppTest.member;
import static com.cylario.software.AppTest.row;
import static com.cylario.software.AppTest.signIn;
import static com.cylario.software.AppTest.tap;
import static com.cylario.software.AppTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.cylario.software.R;
import com.cylario.software.entity.CircleLitterDetail;
import com.cylario.software.server.Backend;
import com.cylario.software.utils.ApiConfig;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A circle's detail, started as the feed's circle tag and the all-circles list start it. */
@RunWith(RobolectricTestRunner.class)
public class CircleListDetailActivityTest {
  private Backend backend;
  private CircleListDetailActivity activity;
  private RecyclerView feed;

  @Before
  public void setUp() {
    backend = backend();
  }

  private void start(String categoryId) {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleListDetailActivity.class)
        .putExtra("circleLitterDetailId", categoryId);
    activity = Robolectric.buildActivity(CircleListDetailActivity.class, intent).setup().get();
    // feed is assigned inside the condition, so when the wait ends it holds the RecyclerView that
    // already has its adapter.
    waitUntil(() -> text(R.id.manager_and_enter).length() > 0
        && (feed = activity.findViewById(R.id.recyclerView)).getAdapter() != null);
  }

  private String text(int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  private Intent nextStarted() {
    // Each call takes one intent off the queue, so each assertion sees what the last tap started.
    return shadowOf(activity).getNextStartedActivity();
  }

  /** Taps the join/quit button and confirms in the dialog that shows what it will do. */
  private void joinOrQuit(String title) {
    tap(activity.findViewById(R.id.manager_and_enter));
    DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("circleMoreEnterDialog");
    // The title tells which action the dialog will take: joining and quitting show different
    // texts.
    assertEquals(title, ((TextView) dialog.getView().findViewById(R.id.title)).getText().toString());
    tap(dialog.getView().findViewById(R.id.ok));
  }

  /** Opens the post menu of the post with this title and taps the entry. */
  private void menu(String post, String entry) {
    tap(row(feed, R.id.title, post).findViewById(R.id.more));
    // The post menu is the latest popup window; its entries are rows of the RecyclerView menu.
    RecyclerView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.menu);
    tap(row(menu, R.id.menu_name, entry));
  }

  /** The pinned and elite badges before the post's title. */
  private int badges(String post) {
    Spanned title = (Spanned) ((TextView) row(feed, R.id.title, post).findViewById(R.id.title)).getText();
    // Counts every ImageSpan in the title. Pinning adds one and elite adds another, so the count
    // goes 0, 1, 2, then 1 after unpinning.
    return title.getSpans(0, title.length(), ImageSpan.class).length;
  }

  @Test
  public void joinsAPublicAndAPrivateCircleAndQuits() {
    // With nobody signed in, tapping join opens the login screen instead.
    start("103");
    assertEquals("加入", text(R.id.manager_and_enter));
    tap(activity.findViewById(R.id.manager_and_enter));
    assertEquals(NewLoginActivity.class.getName(), nextStarted().getComponent().getClassName());

    signIn("13800000003");
    start("103");
    assertEquals("0成员", text(R.id.members));
    joinOrQuit("加入圈子即可发布帖子");
    waitUntil(() -> "已加入".equals(text(R.id.manager_and_enter)));
    // The first argument follows the circle (103 gives 3) and the second is user 3, who is signed
    // in. Circle 103 accepts at once: status 2.
    assertEquals(2, member(backend, 3, 3).getIntValue("status"));
    // Starting again reads the count afresh: 0 members become 1.
    start("103");
    assertEquals("1成员", text(R.id.members));

    start("102");
    joinOrQuit("加入圈子即可发布帖子");
    waitUntil(() -> "审核中".equals(text(R.id.manager_and_enter)));
    // Circle 102 needs approval: the membership waits with status 1, and the button shows the
    // pending text.
    assertEquals(1, member(backend, 2, 3).getIntValue("status"));

    start("101");
    assertEquals("已加入", text(R.id.manager_and_enter));
    joinOrQuit("确定退出这个圈子吗");
    waitUntil(() -> "加入".equals(text(R.id.manager_and_enter)));
    // Quitting removes the membership row and hides the publish button.
    assertEquals(View.GONE, activity.findViewById(R.id.sendButton).getVisibility());
    assertNull(member(backend, 1, 3));
  }

  @Test
  public void showsTheCirclePagesItsPostsPublishesAndShares() {
    signIn("13800000003");
    start("101");
    assertEquals("摄影圈", text(R.id.name));
    assertEquals("20帖子", text(R.id.posts));
    assertEquals("26成员", text(R.id.members));
    assertEquals(View.VISIBLE, activity.findViewById(R.id.user_icon_6).getVisibility());
    // The first page holds 20 posts.
    assertEquals(20, feed.getAdapter().getItemCount());
    ((SmartRefreshLayout) activity.findViewById(R.id.refreshLayout)).autoLoadMore();
    // an empty second page: the footer row closes the list
    waitUntil(() -> feed.getAdapter().getItemCount() == 21);

    tap(activity.findViewById(R.id.sendButton));
    Intent publish = nextStarted();
    assertEquals(WebViewActivity.class.getName(), publish.getComponent().getClassName());
    // The publish page's address ends with the circle's category id.
    assertTrue(publish.getStringExtra("url").endsWith("/h5/circle-publish/101"));
    // back from the publish page: the posts again from the first page
    shadowOf(activity).receiveResult(publish, Activity.RESULT_OK, null);
    // Reloading from the first page gives back 20 posts and drops the footer row.
    waitUntil(() -> feed.getAdapter().getItemCount() == 20);

    tap(activity.findViewById(R.id.more));
    DialogFragment panel = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("shareDialog");
    tap(panel.getView().findViewById(R.id.share_wechat));
    assertEquals(Wechat.NAME, ShareSDK.getLastPlatform());
    assertEquals("摄影圈", ShareSDK.getLastShare().get("title"));
    String url = (String) ShareSDK.getLastShare().get("url");
    // The shared link carries the circle and the id of the user who shared it.
    assertTrue(url, url.contains("/circle/101?from_user_id=3"));
    waitUntil(() -> backend.table("share_records").size() == 1);
    // The share is recorded with the circle's category id under post_id.
    assertEquals("101", backend.table("share_records").getJSONObject(0).getString("post_id"));
  }

  @Test
  public void theOwnerManagesPostsFromTheMenu() {
    // 100 posts wait for audit
    for (int i = 0; i < 97; i++) {
      // clone() makes each added row its own object; putting the id on the found row itself would
      // renumber post 31. Ids run from 100 to 196.
      JSONObject post = (JSONObject) backend.find("circle_posts", "id", 31).clone();
      post.put("id", 100 + i);
      backend.table("circle_posts").add(post);
    }
    signIn("13800000001");
    start("101");
    assertEquals("管理", text(R.id.manager_and_enter));
    // 97 added to the 3 already waiting for audit makes 100, which is shown as "99+".
    assertEquals("99+", text(R.id.count));
    tap(activity.findViewById(R.id.manager_and_enter));
    Intent hub = nextStarted();
    assertEquals(CircleCenterActivity.class.getName(), hub.getComponent().getClassName());
    CircleLitterDetail detail = (CircleLitterDetail) hub.getBundleExtra("Bundle").getSerializable("CircleLitterDetail");
    // The owner's manage button opens the hub with the circle it loaded, category 101.
    assertEquals(101, detail.getCategory_id().intValue());

    assertEquals(0, badges("夜色中的外滩"));
    menu("夜色中的外滩", "设为置顶");
    waitUntil(() -> badges("夜色中的外滩") == 1);
    menu("夜色中的外滩", "帖子加精");
    waitUntil(() -> badges("夜色中的外滩") == 2);
    assertEquals(1, backend.find("circle_posts", "id", 4).getIntValue("is_post_top"));
    // Pinning and elite are stored on post 4 as is_post_top 1 and elite 1.
    assertEquals(1, backend.find("circle_posts", "id", 4).getIntValue("elite"));
    menu("夜色中的外滩", "取消置顶");
    waitUntil(() -> badges("夜色中的外滩") == 1);

    menu("老城小巷", "删除");
    // Deleting asks first; only the positive button removes the post.
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
    // The list goes from 20 to 19 without a reload of the page.
    waitUntil(() -> feed.getAdapter().getItemCount() == 19);
    assertNull(backend.find("circle_posts", "id", 8));

    // every post of the muted poster follows
    menu("街角的咖啡馆", "禁言");
    waitUntil(() -> "禁言成功".equals(ShadowToast.getTextOfLatestToast()));
    // The muted poster is user 3 in circle 1. Unmuting through another post of the same poster
    // clears the same flag.
    assertEquals(1, member(backend, 1, 3).getIntValue("no_post"));
    menu("胡同里的猫", "取消禁言");
    waitUntil(() -> "取消禁言成功".equals(ShadowToast.getTextOfLatestToast()));
    assertEquals(0, member(backend, 1, 3).getIntValue("no_post"));

    menu("胡同里的猫", "举报");
    Intent report = nextStarted();
    assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
    // The report screen runs with the intent the menu started, since Robolectric starts nothing by
    // itself.
    ReportActivity reporting = Robolectric.buildActivity(ReportActivity.class, report).setup().get();
    tap(((RadioGroup) reporting.findViewById(R.id.reasons)).getChildAt(0));
    tap(reporting.findViewById(R.id.right_text));
    waitUntil(() -> backend.table("reports").size() == 1);
    assertEquals("11", backend.table("reports").getJSONObject(0).getString("id"));
  }

  @Test
  public void failedPostLoadsLeaveTheListToRefreshAndThePageToLoadAgain() {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleListDetailActivity.class)
        .putExtra("circleLitterDetailId", "101");
    activity = Robolectric.buildActivity(CircleListDetailActivity.class, intent).setup().get();
    // serverUrl is static and shared, so the working address is kept here to put back later.
    String server = ApiConfig.serverUrl;
    ApiConfig.serverUrl = "http://127.0.0.1:1"; // the info is on its way; the posts find no server
    waitUntil(() -> text(R.id.manager_and_enter).length() > 0);
    SmartRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
    feed = activity.findViewById(R.id.recyclerView);
    // Back at state None, the failed load has ended its spinner, so the list can be refreshed
    // again.
    waitUntil(() -> refresh.getState() == RefreshState.None);

    ApiConfig.serverUrl = server;
    refresh.autoRefresh();
    // With the server back, a pull-to-refresh loads the first page of 20.
    waitUntil(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() == 20);

    ApiConfig.serverUrl = "http://127.0.0.1:1";
    refresh.autoLoadMore();
    // The failed page load also ends at None without adding rows.
    waitUntil(() -> refresh.getState() == RefreshState.None);
    ApiConfig.serverUrl = server;
    // Loading more again asks for page 2 once more: the failed attempt did not move the page on.
    refresh.autoLoadMore();
    // page 2 is empty: the footer row closes the list
    waitUntil(() -> feed.getAdapter().getItemCount() == 21);
  }
}
