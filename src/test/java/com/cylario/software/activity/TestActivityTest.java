/*
 * Tests TestActivity, the circle home started like the launcher, whose tabs each hold a post feed
 * in a fragment tagged "f" plus the tab's index. start() builds the screen and waits until the
 * first tab's feed has rows; row() scrolls the feed one position at a time to find a post by
 * title; nextStarted() takes the next started intent. The tests cover paging with load-more and
 * the end footer, the pinned and elite tabs, liking with and without sign-in, sharing a post and
 * the share record on the backend, the screens each part of a row opens, failed answers, and reuse
 * of one view holder across posts.
 */
package com.cylario.software.activity;

import static com.cylario.software.AppTest.backend;
import static com.cylario.software.AppTest.field;
import static com.cylario.software.AppTest.signIn;
import static com.cylario.software.AppTest.tap;
import static com.cylario.software.AppTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cylario.software.R;
import com.cylario.software.entity.CircleListContent;
import com.cylario.software.entity.ImageInfo;
import com.cylario.software.server.Backend;
import com.cylario.software.utils.ApiConfig;
import com.google.android.material.tabs.TabLayout;
import com.previewlibrary.GPreviewActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The circle home, started as the launcher, with its first tab's post feed. */
@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {
  private Backend backend;
  private TestActivity activity;
  private RecyclerView feed;

  @Before
  public void setUp() {
    backend = backend();
  }

  private void start() {
    // setup() with no intent, as the launcher starts it.
    activity = Robolectric.buildActivity(TestActivity.class).setup().get();
    // feed is looked up again on each poll and kept in the field for row() and the tests.
    waitUntil(() -> {
      feed = activity.findViewById(R.id.recyclerView);
      return feed.getAdapter().getItemCount() > 0;
    });
  }

  /** The row of the post with this title, scrolled into view. */
  private View row(String title) {
    // Each position is scrolled to and the looper idled so that it gets a bound holder; a holder
    // may still be null, hence the check. Matching uses contains, so the first title that holds
    // the text wins.
    for (int i = 0; i < feed.getAdapter().getItemCount(); i++) {
      feed.scrollToPosition(i);
      shadowOf(Looper.getMainLooper()).idle();
      RecyclerView.ViewHolder holder = feed.findViewHolderForAdapterPosition(i);
      TextView text = holder == null ? null : holder.itemView.findViewById(R.id.title);
      if (text != null && text.getText().toString().contains(title)) return holder.itemView;
    }
    // Reaching the end without a match fails the test, with the title in the message.
    throw new AssertionError("no row " + title);
  }

  private Intent nextStarted() {
    // getNextStartedActivity consumes the intent, so each call gives the activity started after
    // the one returned last.
    return shadowOf(activity).getNextStartedActivity();
  }

  @Test
  public void showsTheTabsAndPagesThroughTheFeed() {
    start();
    TabLayout tabs = activity.findViewById(R.id.circle_tab_layout);
    assertEquals("热门", tabs.getTabAt(0).getText());
    assertEquals("置顶", tabs.getTabAt(1).getText());
    assertEquals("精华", tabs.getTabAt(2).getText());
    // The first page holds 20 posts.
    assertEquals(20, feed.getAdapter().getItemCount());
    assertNotNull(row("街角的咖啡馆"));

    SmartRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
    refresh.autoLoadMore();
    // Waiting for RefreshState.None as well means the second autoLoadMore starts from an idle
    // footer.
    waitUntil(() -> feed.getAdapter().getItemCount() == 25 && refresh.getState() == RefreshState.None);
    refresh.autoLoadMore();
    // an empty page: no more data, and the footer row closes the list
    waitUntil(() -> feed.getAdapter().getItemCount() == 26);
    // 20 posts, plus 5 from the second page, plus 0 from the third, plus one footer row at index
    // 25 with view type 1: 26 in all.
    assertEquals(1, feed.getAdapter().getItemViewType(25));
  }

  @Test
  public void thePinnedAndEliteTabsListOnlyTheirPosts() {
    start();
    TabLayout tabs = activity.findViewById(R.id.circle_tab_layout);
    // Tab 1 lists pinned posts (is_post_top 1) and tab 2 elite ones (elite 1); each is expected to
    // hold as many posts as its index: one pinned, two elite.
    for (int tab = 1; tab <= 2; tab++) {
      tabs.getTabAt(tab).select();
      String tag = "f" + tab;
      waitUntil(() -> tabList(tag).size() > 0);
      for (CircleListContent post : tabList(tag)) {
        assertEquals(Integer.valueOf(1), tab == 1 ? post.getIs_post_top() : post.getElite());
      }
      assertEquals(tab, tabList(tag).size());
    }
  }

  private List<CircleListContent> tabList(String tag) {
    // Reads the fragment's circleList field through AppTest.field: the list its adapter shows.
    return field(activity.getSupportFragmentManager().findFragmentByTag(tag), "circleList");
  }

  @Test
  public void likesAndUnlikesAPost() {
    signIn("13800000003");
    start();
    View row = row("清晨的湖面");
    TextView count = row.findViewById(R.id.tv_like);
    assertEquals("1", count.getText().toString());

    // The first tap activates the icon and shows 2 at once; the backend row changes later, hence
    // the wait, and post_likes then holds one row.
    tap(row.findViewById(R.id.like_layout));
    assertTrue(row.findViewById(R.id.icon_like).isActivated());
    assertEquals("2", count.getText().toString());
    waitUntil(() -> backend.find("circle_posts", "id", 1).getIntValue("like") == 2);
    assertEquals(1, backend.table("post_likes").size());

    // A second tap takes the like back: 1 on screen, then 1 in circle_posts.
    tap(row.findViewById(R.id.like_layout));
    assertEquals("1", count.getText().toString());
    waitUntil(() -> backend.find("circle_posts", "id", 1).getIntValue("like") == 1);
  }

  @Test
  public void aSignedOutLikeOpensSignIn() {
    start();
    tap(row("清晨的湖面").findViewById(R.id.like_layout));
    // Without signIn the tap opens NewLoginActivity, and the backend count stays at 1.
    assertEquals(NewLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    assertEquals(1, backend.find("circle_posts", "id", 1).getIntValue("like"));
  }

  @Test
  public void sharesAPostAndRecordsIt() {
    signIn("13800000003");
    start();
    tap(row("清晨的湖面").findViewById(R.id.share_layout));
    Fragment page = activity.getSupportFragmentManager().getFragments().get(0);
    // The share panel is a child of the first page fragment, so it is looked up by tag in that
    // fragment's child manager.
    DialogFragment panel = (DialogFragment) page.getChildFragmentManager().findFragmentByTag("shareDialog");
    tap(panel.getView().findViewById(R.id.share_wechat));

    assertEquals(Wechat.NAME, ShareSDK.getLastPlatform());
    assertEquals("清晨的湖面，分享给大家。", ShareSDK.getLastShare().get("title"));
    String url = (String) ShareSDK.getLastShare().get("url");
    // The share address carries the post's id and a from_user_id; the url is also the failure
    // message.
    assertTrue(url, url.contains("/circle-post/1?from_user_id=3"));
    waitUntil(() -> backend.table("share_records").size() == 1);
    JSONObject record = backend.table("share_records").getJSONObject(0);
    assertEquals("1", record.getString("channel"));
    // The record stores channel "1" and post_id "101", the same 101 the circle link below carries,
    // not the post's own id 1.
    assertEquals("101", record.getString("post_id"));
  }

  @Test
  public void opensWhatARowShows() {
    start();
    View post = row("清晨的湖面");
    RecyclerView media = post.findViewById(R.id.image_recycleview);
    assertEquals(3, media.getAdapter().getItemCount());
    // Tapping the third of three media opens GPreviewActivity at position 2 with every image path.
    tap(media.findViewHolderForAdapterPosition(2).itemView);
    Intent preview = nextStarted();
    assertEquals(GPreviewActivity.class.getName(), preview.getComponent().getClassName());
    assertEquals(2, preview.getIntExtra("position", -1));
    ArrayList<ImageInfo> images = preview.getParcelableArrayListExtra("imagePaths");
    assertTrue(images.get(2).getUrl().endsWith("/static/post1-3.jpg"));

    tap(post);
    Intent detail = nextStarted();
    assertEquals(CirclePostDetailActivity.class.getName(), detail.getComponent().getClassName());
    assertEquals("1", detail.getStringExtra("circleDetailId"));

    // After each tap nextStarted() is read at once, so every intent is matched to the part of the
    // row that was tapped.
    tap(post.findViewById(R.id.circle_layout));
    Intent circle = nextStarted();
    assertEquals(CircleListDetailActivity.class.getName(), circle.getComponent().getClassName());
    assertEquals("101", circle.getStringExtra("circleLitterDetailId"));

    tap(post.findViewById(R.id.location_layout));
    Intent location = nextStarted();
    assertEquals(CircleLoactionActivity.class.getName(), location.getComponent().getClassName());
    // Latitude, longitude and address all travel as strings.
    assertEquals("31.2304", location.getStringExtra("lat"));
    assertEquals("121.4737", location.getStringExtra("lng"));
    assertEquals("上海市人民广场", location.getStringExtra("address"));

    RecyclerView video = row("街角的咖啡馆").findViewById(R.id.image_recycleview);
    // A video post's first media cell opens CirclePreviewVideoActivity with its video and cover
    // addresses.
    tap(video.findViewHolderForAdapterPosition(0).itemView);
    Intent play = nextStarted();
    assertEquals(CirclePreviewVideoActivity.class.getName(), play.getComponent().getClassName());
    assertTrue(play.getStringExtra("previewVideoUrl").endsWith("/static/post2.mp4"));
    assertTrue(play.getStringExtra("previewVideoCover").endsWith("/static/post2.jpg"));
  }

  @Test
  public void aBrokenAnswerShowsNoPostsAndAFailedPageLoadsAgain() {
    String server = ApiConfig.serverUrl;
    ApiConfig.serverUrl = server + "/gone"; // an answer without data
    activity = Robolectric.buildActivity(TestActivity.class).setup().get();
    // start() is not used here because it waits for rows that never come; fragment f0 shows noData
    // instead.
    waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("f0")
        .getView().findViewById(R.id.noData).getVisibility() == View.VISIBLE);

    ApiConfig.serverUrl = server;
    start();
    SmartRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
    ApiConfig.serverUrl = "http://127.0.0.1:1"; // no server there
    refresh.autoLoadMore();
    // A failed load-more returns the layout to None and adds no rows; with the address restored,
    // the next load-more adds the second page: 20 + 5 = 25.
    waitUntil(() -> refresh.getState() == RefreshState.None);
    ApiConfig.serverUrl = server;
    refresh.autoLoadMore();
    waitUntil(() -> feed.getAdapter().getItemCount() == 25);
  }

  @Test
  public void aRecycledRowShowsOnlyTheNewPostsTopicAndMedia() {
    start();
    List<CircleListContent> posts = tabList("f0");
    // A holder made outside the feed and bound by hand to different positions plays the part of a
    // recycled row. photos is the index of the post described 清晨的湖面; plain is the first or second
    // post, whichever is not that one.
    RecyclerView.ViewHolder holder = feed.getAdapter().createViewHolder(feed, 0);
    int photos = 0;
    while (!posts.get(photos).getDes().contains("清晨的湖面")) photos++;
    int plain = photos == 0 ? 1 : 0;
    // plain is left with no category, no images and an empty video, so nothing in it should show a
    // topic or media.
    posts.get(plain).setCategory(null);
    posts.get(plain).getMicro().setImage(null);
    posts.get(plain).getMicro().setVideo("");
    feed.getAdapter().bindViewHolder(holder, plain);
    // Binding plain, then photos, then plain again: the circle layout must show for photos, and
    // the image list must be hidden again for plain, so nothing carries over from the previous
    // post.
    feed.getAdapter().bindViewHolder(holder, photos);
    assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.circle_layout).getVisibility());
    feed.getAdapter().bindViewHolder(holder, plain);
    assertEquals(View.GONE, holder.itemView.findViewById(R.id.image_recycleview).getVisibility());
  }
}
