/*
 * Tests one circle post with its paged comments, started with the "circleDetailId" extra. start()
 * waits until the comment list holds more than the header or the noData view shows, and row()
 * scrolls a position into view before reading it. comment() finds a comment row by its text, and
 * send() fills and sends the "circleDialog" comment dialog by finding its views by their text. The
 * tests cover the post header, reply threads, paging with failed pages, likes, comments, replies,
 * praises, deletion, signed-out and phone-less users, sharing and an unknown post, checking both
 * the rows and the backend's tables.
 */
package com.cylario.software.activity;

import static com.cylario.software.AppTest.sleep;
import static com.cylario.software.AppTest.backend;
import static com.cylario.software.AppTest.signIn;
import static com.cylario.software.AppTest.tap;
import static com.cylario.software.AppTest.touch;
import static com.cylario.software.AppTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.cylario.software.R;
import com.cylario.software.server.Backend;
import com.cylario.software.utils.ApiConfig;
import com.previewlibrary.GPreviewActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.sum.slike.SuperLikeLayout;
import com.sun.net.httpserver.HttpServer;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** One post with its paged comments, started as the feed starts it (extra circleDetailId). */
@RunWith(RobolectricTestRunner.class)
public class CirclePostDetailActivityTest {
  /**
   * The per-test backend, whose rows the tests edit before start or check after an action.
   */
  private Backend backend;
  private CirclePostDetailActivity activity;
  private RecyclerView list;

  @Before
  public void setUp() {
    backend = backend();
  }

  private void start(String id) {
    Intent intent = new Intent().putExtra("circleDetailId", id);
    activity = Robolectric.buildActivity(CirclePostDetailActivity.class, intent).setup().get();
    // the skeleton stands in for the list until the first answer
    waitUntil(() -> (list = activity.findViewById(R.id.content_recyclerview)).getAdapter().getItemCount() > 2
        || activity.findViewById(R.id.noData).isShown());
  }

  /** The row at this position, scrolled into view. */
  private View row(int position) {
    list.scrollToPosition(position);
    // The idle lets the scroll lay out the row; without it the holder below may be null.
    shadowOf(Looper.getMainLooper()).idle();
    return list.findViewHolderForAdapterPosition(position).itemView;
  }

  /** The comment row with this text. */
  private View comment(String text) {
    // Row 0 is the post header, so the search starts at 1; rows without a comments view are
    // skipped, and if no row matches the search throws.
    for (int i = 1; i < list.getAdapter().getItemCount(); i++) {
      TextView content = row(i).findViewById(R.id.comments);
      if (content != null && content.getText().toString().equals(text)) return row(i);
    }
    throw new AssertionError("no comment " + text);
  }

  private String text(View row, int id) {
    return ((TextView) row.findViewById(id)).getText().toString();
  }

  /**
   * A depth-first search that returns the first TextView with exactly this text; an EditText is a
   * TextView, so "" finds the empty comment field.
   */
  private static View withText(View view, String text) {
    if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      View found = withText(((ViewGroup) view).getChildAt(i), text);
      if (found != null) return found;
    }
    return null;
  }

  /** Writes the text into the open comment dialog and sends it. */
  private void send(String text) {
    DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("circleDialog");
    View view = dialog.getView();
    assertTrue(withText(view, "发表评论").isShown());
    // The empty field is looked up again because once text is set, "" would no longer find it.
    assertEquals("写评论", ((EditText) withText(view, "")).getHint().toString());
    ((EditText) withText(view, "")).setText(text);
    tap(withText(view, "发表"));
  }

  private Intent nextStarted() {
    return shadowOf(activity).getNextStartedActivity();
  }

  @Test
  public void showsThePostItsRepliesAndPagesThroughComments() {
    start("1");
    View post = row(0);
    Spanned title = (Spanned) ((TextView) post.findViewById(R.id.title)).getText();
    assertTrue(title.toString().endsWith("清晨的湖面，分享给大家。"));
    assertEquals(2, title.getSpans(0, title.length(), ImageSpan.class).length); // pinned and elite
    assertEquals("管理员阿杰", text(post, R.id.name));
    assertEquals("摄影圈", text(post, R.id.tv_circle_layout));
    assertEquals("上海市人民广场", text(post, R.id.tv_location_layout));
    // The comment count shown is 18.
    assertEquals("18", ((TextView) activity.findViewById(R.id.commentNumber)).getText().toString());
    // header, 10 root comments, 1 reply under the newest and the first 3 of 5 under the next
    assertEquals(15, list.getAdapter().getItemCount());
    // Row 2 is the single reply listed under the newest root comment at row 1.
    assertEquals("一起一起", text(row(2), R.id.comments));
    assertEquals("1回复", text(comment("谢谢夸奖"), R.id.reply));
    View third = comment("我也觉得");
    assertEquals("查看全部5条回复", text(third, R.id.showMore));
    // Show-more opens the thread screen with commentId 211 and scrollToCommentId 303.
    tap(third.findViewById(R.id.showMore));
    Intent replies = nextStarted();
    assertEquals(CommentDetailActivity.class.getName(), replies.getComponent().getClassName());
    assertEquals(211, replies.getIntExtra("commentId", 0));
    assertEquals(303, replies.getIntExtra("scrollToCommentId", 0));
    CommentDetailActivity thread = Robolectric.buildActivity(CommentDetailActivity.class, replies).setup().get();
    ViewGroup threadRows = thread.findViewById(R.id.comments);
    waitUntil(() -> threadRows.getChildCount() == 6); // the comment and its 5 replies

    RecyclerView media = row(0).findViewById(R.id.image_recycleview);
    // Tapping the second image opens the preview at position 1.
    tap(media.findViewHolderForAdapterPosition(1).itemView);
    Intent preview = nextStarted();
    assertEquals(GPreviewActivity.class.getName(), preview.getComponent().getClassName());
    assertEquals(1, preview.getIntExtra("position", -1));

    SmartRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
    refresh.autoLoadMore();
    // The next page adds two root comments, 15 to 17, with 好美的湖面 last.
    waitUntil(() -> list.getAdapter().getItemCount() == 17 && refresh.getState() == RefreshState.None);
    assertEquals("好美的湖面", text(row(16), R.id.comments));
  }

  /** A server that answers every request with an error page, as a proxy in the way may. */
  private static HttpServer errorPage() throws IOException {
    // Port 0 lets the system pick a free port, which the test reads back from getAddress().
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", exchange -> {
      byte[] page = "<html><body>502 Bad Gateway</body></html>".getBytes(StandardCharsets.UTF_8);
      // Status 502 with an HTML body gives a failure that differs from a refused connection: an
      // answer arrives, but it is not the expected data.
      exchange.sendResponseHeaders(502, page.length);
      exchange.getResponseBody().write(page);
      exchange.close();
    });
    server.start();
    return server;
  }

  @Test
  public void aCommentPageThatFailsIsAskedForAgain() throws IOException {
    start("1");
    SmartRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
    String server = ApiConfig.serverUrl;
    ApiConfig.serverUrl = "http://127.0.0.1:1"; // nothing listens there
    refresh.autoLoadMore();
    // A refused connection must end the load-more; the 502 below must too, and neither may add
    // rows or move the page on.
    waitUntil(() -> refresh.getState() == RefreshState.None);

    HttpServer proxy = errorPage();
    ApiConfig.serverUrl = "http://127.0.0.1:" + proxy.getAddress().getPort();
    refresh.autoLoadMore();
    waitUntil(() -> refresh.getState() == RefreshState.None);
    proxy.stop(0);
    assertEquals(15, list.getAdapter().getItemCount());

    ApiConfig.serverUrl = server;
    refresh.autoLoadMore();
    // Back on the real server, the same next page arrives: 15 to 17.
    waitUntil(() -> list.getAdapter().getItemCount() == 17 && refresh.getState() == RefreshState.None);
    assertEquals("好美的湖面", text(row(16), R.id.comments));
  }

  @Test
  public void likesAPostThatCountsNoLikes() {
    // With the post's "like" field removed, the count shows 0.
    backend.find("circle_posts", "id", 1).remove("like");
    signIn("13800000003");
    start("1");
    assertEquals("0", text(row(0), R.id.tv_like));
    tap(row(0).findViewById(R.id.like_layout));
    // The count goes up to 1 before any wait, so the screen updates before the backend answers.
    assertEquals("1", text(row(0), R.id.tv_like));
    waitUntil(() -> backend.find("circle_posts", "id", 1).getIntValue("like") == 1);
  }

  @Test
  public void writesACommentThatHeadsTheList() {
    signIn("13800000003");
    start("1");
    tap(activity.findViewById(R.id.writeComment));
    send("第一次来这里");
    // A new comment goes straight under the header at row 1, and the count goes from 18 to 19.
    waitUntil(() -> "第一次来这里".equals(text(row(1), R.id.comments)));
    assertEquals("19", ((TextView) activity.findViewById(R.id.commentNumber)).getText().toString());
    JSONObject saved = backend.find("comments", "id", 404);
    assertEquals("第一次来这里", saved.getJSONObject("text").getString("content"));
    // The saved comment belongs to user 3, has parent_id 0 as a root comment, and has source_type
    // 3.
    assertEquals(3, saved.getIntValue("user_id"));
    assertEquals(0, saved.getIntValue("parent_id"));
    assertEquals(3, saved.getIntValue("source_type"));
  }

  @Test
  public void repliesToAComment() {
    signIn("13800000003");
    start("1");
    // The reply button opens the same dialog, now for comment 209.
    tap(comment("颜色调得不错").findViewById(R.id.reply));
    send("一起去吧");
    // The reply is inserted right under its comment, at row 9 below row 8, and the list grows by
    // one.
    waitUntil(() -> list.getAdapter().getItemCount() == 16);
    assertEquals("颜色调得不错", text(row(8), R.id.comments));
    assertEquals("一起去吧", text(row(9), R.id.comments));
    JSONObject reply = backend.find("comments", "id", 404);
    assertEquals(209, reply.getIntValue("parent_id"));
    // A reply to a root comment has both parent_id and base_comment_id set to that comment.
    assertEquals(209, reply.getIntValue("base_comment_id"));
  }

  @Test
  public void praisesAndUnpraisesAComment() {
    signIn("13800000003");
    start("1");
    TextView praise = comment("收藏了").findViewById(R.id.praiseSum);
    SuperLikeLayout burst = activity.findViewById(R.id.super_like_layout);
    assertEquals("1", praise.getText().toString());
    assertTrue(praise.isActivated()); // activated: not praised yet

    tap(praise);
    // A praise lifts the count 1 to 2, deactivates the view, launches one burst and stores
    // like_count 2.
    waitUntil(() -> "2".equals(praise.getText().toString()));
    assertFalse(praise.isActivated());
    assertEquals(1, burst.getLaunchCount());
    assertEquals(2, backend.find("comments", "id", 207).getIntValue("like_count"));

    sleep(1100); // a tap on a praised comment within a second only bursts
    tap(praise);
    waitUntil(() -> "1".equals(praise.getText().toString()));
    assertTrue(praise.isActivated());
    assertEquals(1, backend.find("comments", "id", 207).getIntValue("like_count"));
    // Unpraising brings like_count back to 1 and leaves no row in "comment_praises".
    assertEquals(0, backend.table("comment_praises").size());
  }

  @Test
  public void praisesACommentThatHasNoneWithAFinger() {
    signIn("13800000003");
    start("1");
    // Comment 206 starts with no praise; the backend must reach 1 before the row shows 1.
    touch(comment("这是哪个公园？").findViewById(R.id.praiseSum));
    waitUntil(() -> backend.find("comments", "id", 206).getIntValue("like_count") == 1);
    waitUntil(() -> "1".equals(text(comment("这是哪个公园？"), R.id.praiseSum)));
  }

  @Test
  public void deletesOnesOwnCommentAfterConfirming() {
    signIn("13800000003");
    start("1");
    // The delete button shows only on the signed-in user's own comments.
    assertEquals(View.GONE, comment("收藏了").findViewById(R.id.delete).getVisibility());
    tap(comment("湖边的雾太美了").findViewById(R.id.delete));
    View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
    assertTrue(withText(dialog, "确认删除此评论？").isShown());
    tap(withText(dialog, "确定"));
    TextView count = activity.findViewById(R.id.commentNumber);
    // After confirming, the count drops from 18 to 17 and comment 210 is gone from the backend.
    waitUntil(() -> "17".equals(count.getText().toString()));
    assertNull(backend.find("comments", "id", 210));
    // the first page reloads: the comment is gone, and the next one moves up
    assertEquals("颜色调得不错", text(row(7), R.id.comments));
    assertEquals("光线真好", text(row(14), R.id.comments));
  }

  @Test
  public void aSignedOutLikeOpensSignIn() {
    start("1");
    // Signed out, a like opens NewLoginActivity, and writing a comment opens sign-in with
    // bindPhone set and a jump_url back to the post.
    tap(row(0).findViewById(R.id.like_layout));
    assertEquals(NewLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    tap(activity.findViewById(R.id.writeComment));
    Intent login = nextStarted();
    assertTrue(login.getBooleanExtra("bindPhone", false));
    assertTrue(login.getStringExtra("jump_url").endsWith("/v1/circle_post/1"));

    signIn("13800000003");
    tap(row(0).findViewById(R.id.like_layout));
    // The post starts with one like, so after signing in the like shows 2 and the backend stores
    // 2.
    assertEquals("2", text(row(0), R.id.tv_like));
    waitUntil(() -> backend.find("circle_posts", "id", 1).getIntValue("like") == 2);
  }

  @Test
  public void sharesThePostAndRecordsIt() {
    signIn("13800000003");
    start("1");
    // The right icon opens the "ShareDialog" panel, and its WeChat button shares through ShareSDK.
    tap(activity.findViewById(R.id.right_icon));
    DialogFragment panel = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ShareDialog");
    tap(panel.getView().findViewById(R.id.share_wechat));

    assertEquals(Wechat.NAME, ShareSDK.getLastPlatform());
    assertEquals("清晨的湖面，分享给大家。", ShareSDK.getLastShare().get("title"));
    String url = (String) ShareSDK.getLastShare().get("url");
    // The shared url carries from_user_id=3, the signed-in user.
    assertTrue(url, url.contains("/v1/circle_post/1?from_user_id=3"));
    waitUntil(() -> backend.table("share_records").size() == 1);
    JSONObject record = backend.table("share_records").getJSONObject(0);
    assertEquals("1", record.getString("channel"));
    assertEquals("1", record.getString("post_id"));
    // The backend gets one share record with channel "1", the post id and the url ending in
    // app=android.
    assertTrue(record.getString("shard_url").endsWith("/v1/circle_post/1?app=android"));
  }

  @Test
  public void anUnknownPostShowsNoData() {
    start("999");
    assertTrue(activity.findViewById(R.id.noData).isShown());
    // A post the backend does not know shows noData, not the network error.
    assertFalse(activity.findViewById(R.id.networkError).isShown());
  }

  @Test
  public void aUserWithoutPhoneBindsOneBeforeWriting() {
    // User lurenjia has no phone, so writing a comment opens BindPhoneActivity instead of the
    // dialog.
    signIn("lurenjia");
    start("1");
    tap(activity.findViewById(R.id.writeComment));
    Intent bind = nextStarted();
    assertEquals(BindPhoneActivity.class.getName(), bind.getComponent().getClassName());

    BindPhoneActivity screen = Robolectric.buildActivity(BindPhoneActivity.class, bind).setup().get();
    ((EditText) screen.findViewById(R.id.phone)).setText("13800000004");
    tap(screen.findViewById(R.id.bind));
    waitUntil(screen::isFinishing);
    // The phone is saved on user 4, and the bind screen finishes.
    assertEquals("13800000004", backend.find("users", "id", 4).getString("phone"));

    tap(activity.findViewById(R.id.writeComment));
    // With a phone bound, the same tap now opens the comment dialog.
    assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("circleDialog"));
  }
}
