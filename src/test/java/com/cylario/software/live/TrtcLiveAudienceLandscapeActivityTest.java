/*
 * Drives the audience live-room screen under Robolectric against a fake backend. It checks
 * playback, tabs, chat, adverts, gifts, sharing, the pass-phrase gate and link-mic. Each test
 * opens the room through open, which records its controller in screens so that tearDown can hand
 * every opened screen to leave. Tests then change room or stream rows through LiveRoutes, or push
 * group and C2C texts through V2TIMManager, and poll views or private fields until the expected
 * change appears. Several tests wait for the groupListener field to be set before changing state
 * or pushing messages, so those changes come after the screen is listening.
 */
package com.cylario.software.live;

import static com.cylario.software.AppTest.backend;
import static com.cylario.software.AppTest.field;
import static com.cylario.software.AppTest.leave;
import static com.cylario.software.AppTest.signIn;
import static com.cylario.software.AppTest.tap;
import static com.cylario.software.AppTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cylario.software.R;
import com.cylario.software.activity.PassPhraseActivity;
import com.cylario.software.activity.WebViewActivity;
import com.cylario.software.server.Backend;
import com.cylario.software.server.LiveRoutes;
import com.google.android.material.tabs.TabLayout;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.live2.impl.V2TXLivePlayerImpl;
import com.tencent.live2.impl.V2TXLivePusherImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Robolectric supplies the Android framework, the paused main looper and the shadows that shadowOf
 * returns throughout.
 */
@RunWith(RobolectricTestRunner.class)
public class TrtcLiveAudienceLandscapeActivityTest {
  /**
   * Controller of the room opened last by open; the fullscreen test drives its configuration
   * change through it. A screen built directly, as in the pass-phrase test, does not replace it.
   */
  private ActivityController<TrtcLiveAudienceLandscapeActivity> controller;
  /**
   * Every controller a test starts, including extra ones built outside open, so that none is
   * skipped when the test ends.
   */
  private final List<ActivityController<?>> screens = new ArrayList<>();

  @After
  public void tearDown() {
    // Runs after each test whether it passed or failed, so every screen the test opened is handed
    // to leave.
    leave(screens);
  }

  /** Opens the room as the rest of the app does, and waits until its info is shown. */
  private TrtcLiveAudienceLandscapeActivity open(String streamName, String roomId) {
    // Tests always pass matching extras such as "live201" with "201", and they pair room id 201
    // with the IM group room201.
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrtcLiveAudienceLandscapeActivity.class)
        .putExtra("streamName", streamName).putExtra("roomId", roomId);
    // setup() takes the activity through create, start and resume before any view is queried.
    controller = Robolectric.buildActivity(TrtcLiveAudienceLandscapeActivity.class, intent).setup();
    screens.add(controller);
    TrtcLiveAudienceLandscapeActivity activity = controller.get();
    // The wait ends on any one of three outcomes: the activity is finishing (the pass-phrase
    // gate), live_hot is shown (a full room), or the status text is non-empty (room info loaded).
    // So open also returns for rooms that close themselves.
    waitUntil(() -> activity.isFinishing() || activity.findViewById(R.id.live_hot).isShown()
        || text(activity, R.id.status).length() > 0);
    return activity;
  }

  private static String text(TrtcLiveAudienceLandscapeActivity activity, int id) {
    // Casts to TextView, so pass only ids of text views, such as status, audit or host_leave_text.
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  private static V2TXLivePlayerImpl player(TrtcLiveAudienceLandscapeActivity activity) {
    // Reads the activity's private player field. It is null until a player exists, and the live205
    // test expects it to stay null.
    return field(activity, "player");
  }

  private static List<String> tabs(TrtcLiveAudienceLandscapeActivity activity) {
    TabLayout tabLayout = activity.findViewById(R.id.tabPageIndicator);
    List<String> titles = new ArrayList<>();
    // Titles are collected in tab order, so comparing them with Arrays.asList checks order as well
    // as content.
    for (int i = 0; i < tabLayout.getTabCount(); i++) titles.add(String.valueOf(tabLayout.getTabAt(i).getText()));
    return titles;
  }

  /** Another member of the room's IM group, who keeps the texts it receives. */
  private static V2TIMManager member(String userId, String groupId, List<String> received) {
    // Builds a second IM client that logs in as userId and joins groupId, so texts the activity
    // sends to the group reach this listener.
    V2TIMManager client = V2TIMManager.createClient();
    client.initSDK(RuntimeEnvironment.getApplication(), 1400000001, new V2TIMSDKConfig());
    // Null callbacks ignore the login and join results; tests wait on received instead.
    client.login(userId, "sig", null);
    client.joinGroup(groupId, "", null);
    client.addSimpleMsgListener(new V2TIMSimpleMsgListener() {
      @Override
      public void onRecvGroupTextMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, String text) {
        // Texts containing UserChangeEvent are left out, so received.size() counts only the rest,
        // which the chat and link-mic tests wait on as exactly 1.
        if (!text.contains("UserChangeEvent")) received.add(text);
      }
    });
    return client;
  }

  @Test
  public void liveRoomPlaysAuthorisedStreamShowsTabsAndTogglesFullscreen() {
    backend();
    TrtcLiveAudienceLandscapeActivity activity = open("live201", "201");
    // The player is re-read on every poll because it can still be null at first; isPlaying returns
    // an int, 1 while playing.
    waitUntil(() -> player(activity) != null && player(activity).isPlaying() == 1);

    // Playback must use the stream name in the path and carry a txSecret query parameter.
    assertTrue(player(activity).getUrl().startsWith("webrtc://live.cylario.test/live/live201?txSecret="));
    assertEquals("直播", text(activity, R.id.status));
    waitUntil(() -> text(activity, R.id.audit).equals("13人")); // the seeded 12 and this viewer
    assertEquals(View.VISIBLE, activity.findViewById(R.id.lebSurfaceView).getVisibility());
    // Tabs are built after the room info arrives, so the test waits for the count instead of
    // asserting straight after open.
    waitUntil(() -> tabs(activity).size() == 4);
    assertEquals(Arrays.asList("聊天", "图文", "图文直播", "邀请榜"), tabs(activity));

    // The tap only requests landscape; Robolectric does not rotate by itself.
    tap(activity.findViewById(R.id.fullCreen));
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
    Configuration landscape = new Configuration(activity.getResources().getConfiguration());
    landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
    // Applying the landscape configuration through the controller makes the screen relayout, after
    // which the player container fills its parent and the icon text changes.
    controller.configurationChange(landscape);
    assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, activity.findViewById(R.id.player_container).getLayoutParams().height);
    assertEquals(activity.getString(R.string.full_screen_cancel), text(activity, R.id.fullCreenIcon));
    // The same view acts as a toggle, so a second tap requests portrait again.
    tap(activity.findViewById(R.id.fullCreen));
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
  }

  @Test
  public void tabsShowImageTextLiveUpdatesAndInviteRanking() {
    Backend backend = backend();
    TrtcLiveAudienceLandscapeActivity activity = open("live201", "201");
    waitUntil(() -> activity.findViewById(R.id.list) != null);
    ViewGroup pager = activity.findViewById(R.id.viewPager);
    List<ListView> lists = new ArrayList<>();
    WebView[] page = new WebView[1];
    // Pager children are sorted by kind rather than by index: the WebView becomes the image-text
    // page, and any child that holds R.id.list is taken as a list page. page is a one-element
    // array so the lambda below can read what this loop sets.
    for (int i = 0; i < pager.getChildCount(); i++) {
      View child = pager.getChildAt(i);
      if (child instanceof WebView) page[0] = (WebView) child;
      if (child.findViewById(R.id.list) != null) lists.add(child.findViewById(R.id.list));
    }
    // Both list pages must reach two rows each before the content checks run.
    waitUntil(() -> shadowOf(page[0]).getLastLoadDataWithBaseURL() != null
        && lists.get(0).getCount() == 2 && lists.get(1).getCount() == 2);
    assertTrue(shadowOf(page[0]).getLastLoadDataWithBaseURL().data.contains("周末好物清单"));
    // The updates list is picked by its content, the one whose first row contains 专享; the ranking
    // is whichever list remains.
    ListView updates = lists.get(0).getCount() == 2 && String.valueOf(lists.get(0).getItemAtPosition(0)).contains("专享")
        ? lists.get(0) : lists.get(1);
    ListView ranking = updates == lists.get(0) ? lists.get(1) : lists.get(0);
    // Ranking rows are plain strings holding rank, nickname and invite count, and the first row
    // comes from the seeded data.
    assertEquals("1. 成员小美  邀请15人", ranking.getItemAtPosition(0));

    // a new update pushed to the room reloads the live image-text tab, newest first
    waitUntil(() -> field(activity, "groupListener") != null);
    // The update is added on the backend only, so it must reach the open screen without reopening
    // it.
    LiveRoutes.addImgTextLive(backend, 201, "2024-05-01 20:20:00", "帆布包上架");
    waitUntil(() -> updates.getCount() == 3);
    // The new row lands at position 0, with its time and text joined by a newline.
    assertEquals("2024-05-01 20:20:00\n帆布包上架", updates.getItemAtPosition(0));
  }

  @Test
  public void notStartedRoomShowsCountdown() {
    backend();
    TrtcLiveAudienceLandscapeActivity activity = open("live202", "202");
    // No extra wait is needed, because open has already waited for a non-empty status.
    assertEquals("未开始", text(activity, R.id.status));
    assertEquals(View.VISIBLE, activity.findViewById(R.id.subscribe).getVisibility());
    // The countdown starts with a space, then any number of day digits, then two-digit hours,
    // minutes and seconds.
    assertTrue(text(activity, R.id.tv_time_subscribe).matches(" \\d+天\\d\\d时\\d\\d分\\d\\d秒"));
    assertEquals(View.GONE, activity.findViewById(R.id.lebSurfaceView).getVisibility());
  }

  @Test
  public void pausedThenResumedRoomStopsAndRestartsPlayer() {
    Backend backend = backend();
    TrtcLiveAudienceLandscapeActivity activity = open("live201", "201");
    waitUntil(() -> player(activity) != null && player(activity).isPlaying() == 1
        && field(activity, "groupListener") != null);

    // State values are written straight into the room. After 4 the test expects the player stopped
    // and the paused text shown; after 2 it expects playback again with host_leave hidden.
    LiveRoutes.setRoomState(backend, "live201", 4);
    waitUntil(() -> player(activity).isPlaying() == 0);
    assertEquals("已暂停", text(activity, R.id.status));
    assertEquals("主播暂时离开~", text(activity, R.id.host_leave_text));

    LiveRoutes.setRoomState(backend, "live201", 2);
    waitUntil(() -> player(activity).isPlaying() == 1);
    assertEquals("直播", text(activity, R.id.status));
    assertEquals(View.GONE, activity.findViewById(R.id.host_leave).getVisibility());
  }

  @Test
  public void roomWithoutTencentPlayerPausesAndEnds() {
    Backend backend = backend();
    TrtcLiveAudienceLandscapeActivity activity = open("live205", "205");
    waitUntil(() -> field(activity, "groupListener") != null);
    // This room never gets a player, yet its status still follows states 4 and then 3, and after 3
    // the chat input is disabled.
    assertNull(player(activity));

    LiveRoutes.setRoomState(backend, "live205", 4);
    waitUntil(() -> text(activity, R.id.status).equals("已暂停"));
    LiveRoutes.setRoomState(backend, "live205", 3);
    waitUntil(() -> text(activity, R.id.status).equals("已结束"));
    assertEquals("当前直播已经结束", text(activity, R.id.host_leave_text));
    assertFalse(activity.findViewById(R.id.chat_input).isEnabled());
  }

  @Test
  public void droppedStreamComingBackPlaysAgainForAnUnlinkedViewer() {
    Backend backend = backend();
    TrtcLiveAudienceLandscapeActivity activity = open("live201", "201");
    waitUntil(() -> player(activity) != null && player(activity).isPlaying() == 1 && field(activity, "groupListener") != null);
    // Only the stream state changes here, first to 0 and then back to 1, and the player must stop
    // and restart with it.
    LiveRoutes.setStreamState(backend, "live201", 0);
    waitUntil(() -> player(activity).isPlaying() == 0);
    LiveRoutes.setStreamState(backend, "live201", 1);
    waitUntil(() -> player(activity).isPlaying() == 1);
  }

  @Test
  public void pausedRoomPlaysWhenTheAnchorResumesIt() {
    Backend backend = backend();
    // The room row is set to state 4 before opening, so the screen starts in the paused state.
    backend.find("live_rooms", "stream_name", "live201").put("state", 4);
    TrtcLiveAudienceLandscapeActivity activity = open("live201", "201");
    // The resume is sent only once loggedIn is true as well as the status being paused.
    waitUntil(() -> text(activity, R.id.status).equals("已暂停") && (boolean) field(activity, "loggedIn"));
    LiveRoutes.setRoomState(backend, "live201", 2);
    waitUntil(() -> player(activity).isPlaying() == 1);
  }

  @Test
  public void fullRoomShowsLiveHotAndCloses() {
    backend();
    TrtcLiveAudienceLandscapeActivity activity = open("live203", "203");
    // open returned because live_hot is shown; tapping its button must finish the activity.
    assertTrue(activity.findViewById(R.id.live_hot).isShown());
    tap(activity.findViewById(R.id.live_hot_button));
    assertTrue(activity.isFinishing());
  }

  @Test
  public void chatTabSendsToImGroupAndShowsMembersMessages() {
    backend();
    // The link-mic test later sends C2C texts to user_1, the id this sign-in is expected to give
    // the viewer.
    signIn("13800000001");
    List<String> received = new ArrayList<>();
    // The member joins room201 before the room opens, so it is already listening when the first
    // chat goes out.
    V2TIMManager other = member("user_2", "room201", received);
    TrtcLiveAudienceLandscapeActivity activity = open("live201", "201");
    RecyclerView chat = activity.findViewById(R.id.chat_list);
    // The chat list must show three rows before anything is sent; sending adds the fourth row.
    waitUntil(() -> chat.getAdapter().getItemCount() == 3 && field(activity, "groupListener") != null);

    ((EditText) activity.findViewById(R.id.chat_input)).setText("主播好呀");
    tap(activity.findViewById(R.id.chat_send));
    waitUntil(() -> received.size() == 1 && chat.getAdapter().getItemCount() == 4);
    // The activity sends chat as a JSON text with msg, event and roomId fields, with roomId as a
    // string.
    JSONObject sent = JSONObject.parseObject(received.get(0));
    assertEquals("主播好呀", sent.getString("msg"));
    assertEquals("Chat", sent.getString("event"));
    assertEquals("201", sent.getString("roomId"));

    // The member's text uses the same JSON shape, with messageType 1 and a nickName, and must
    // appear as the fifth row.
    other.sendGroupTextMessage(new JSONObject().fluentPut("event", "Chat").fluentPut("messageType", 1)
        .fluentPut("nickName", "管理员阿杰").fluentPut("msg", "欢迎").toJSONString(), "room201", 1, null);
    waitUntil(() -> chat.getAdapter().getItemCount() == 5);
    // A RecyclerView creates no item views until it is measured and laid out, so without these two
    // calls findViewByPosition(4) would find nothing.
    chat.measure(0, 0);
    chat.layout(0, 0, 1000, 2000);
    assertTrue(((TextView) chat.getLayoutManager().findViewByPosition(4)).getText().toString().endsWith("欢迎"));
  }

  @Test
  public void menuPushRebuildsTabsInSortOrder() {
    backend();
    TrtcLiveAudienceLandscapeActivity activity = open("live201", "201");
    waitUntil(() -> tabs(activity).size() == 4 && field(activity, "groupListener") != null);

    // Of the three entries, the one with using 0 is dropped. The other two are ordered by
    // ascending sort, so 邀请榜 (sort 1) comes before 聊天 (sort 2) even though it is added second.
    JSONArray menus = new JSONArray();
    menus.add(new JSONObject().fluentPut("sort", 2).fluentPut("using", 1).fluentPut("showtype", 1).fluentPut("menu_name", "聊天"));
    menus.add(new JSONObject().fluentPut("sort", 1).fluentPut("using", 1).fluentPut("showtype", 14).fluentPut("menu_name", "邀请榜"));
    menus.add(new JSONObject().fluentPut("sort", 3).fluentPut("using", 0).fluentPut("showtype", 2).fluentPut("menu_name", "图文"));
    // Injects a group text into room201 as though the server sent it. The menu array travels as a
    // string inside msg.
    V2TIMManager.pushGroupText("room201", new JSONObject().fluentPut("event", "ChatSystem").fluentPut("messageType", 5)
        .fluentPut("msg", menus.toJSONString()).toJSONString());
    waitUntil(() -> tabs(activity).size() == 2);
    assertEquals(Arrays.asList("邀请榜", "聊天"), tabs(activity));
  }

  @Test
  public void advertBannerAbovePlayerOpensItsLink() {
    Backend backend = backend();
    JSONObject room = backend.find("live_rooms", "id", 201);
    // A showtype 8 menu and an advert with show_position 2 and an empty pic_url are added to the
    // seeded room before opening.
    room.getJSONArray("menus").add(new JSONObject().fluentPut("sort", 9).fluentPut("using", 1).fluentPut("showtype", 8).fluentPut("menu_name", "广告"));
    room.getJSONArray("advertises").add(new JSONObject().fluentPut("pic_url", "").fluentPut("url", "http://live.cylario.test/ad/1").fluentPut("show_position", 2));
    TrtcLiveAudienceLandscapeActivity activity = open("live201", "201");
    ViewGroup top = activity.findViewById(R.id.adverts_top);
    // The banner must appear in adverts_top while adverts_below stays GONE, so here position 2
    // goes to the top slot.
    waitUntil(() -> top.getVisibility() == View.VISIBLE && ((ViewGroup) top.getChildAt(0)).getChildCount() == 1);
    assertEquals(View.GONE, activity.findViewById(R.id.adverts_below).getVisibility());

    // Tapping the only banner item starts WebViewActivity with the advert's url as an extra.
    tap(((ViewGroup) top.getChildAt(0)).getChildAt(0));
    Intent link = shadowOf(activity).getNextStartedActivity();
    assertEquals(WebViewActivity.class.getName(), link.getComponent().getClassName());
    assertEquals("http://live.cylario.test/ad/1", link.getStringExtra("url"));
  }

  @Test
  public void pushedGiftAnimates() {
    backend();
    TrtcLiveAudienceLandscapeActivity activity = open("live201", "201");
    waitUntil(() -> field(activity, "groupListener") != null);
    // The gift is serialised into msg as a string, giving JSON nested inside a JSON text;
    // messageType 12 must add one view to giftContainer.
    JSONObject gift = new JSONObject().fluentPut("nick_name", "成员小美").fluentPut("prop_name", "火箭")
        .fluentPut("amount", 2).fluentPut("prop_icon_url", "");
    V2TIMManager.pushGroupText("room201", new JSONObject().fluentPut("event", "Chat").fluentPut("messageType", 12)
        .fluentPut("msg", gift.toJSONString()).toJSONString());
    ViewGroup gifts = activity.findViewById(R.id.giftContainer);
    waitUntil(() -> gifts.getChildCount() == 1);
  }

  @Test
  public void shareRecordsStatisticsAndAnchorPageOpens() {
    Backend backend = backend();
    TrtcLiveAudienceLandscapeActivity activity = open("live201", "201");
    tap(activity.findViewById(R.id.share));
    // The ShareDialog fragment is found by its tag once the share tap has shown it.
    tap(activity.getSupportFragmentManager().findFragmentByTag("ShareDialog").requireView().findViewById(R.id.share_wechat));
    waitUntil(() -> backend.table("share_records").size() == 1);
    // The single share record must hold channel 1, the room id as post_id and source_type 3, all
    // read back as strings.
    JSONObject share = backend.table("share_records").getJSONObject(0);
    assertEquals("1", share.getString("channel"));
    assertEquals("201", share.getString("post_id"));
    assertEquals("3", share.getString("source_type"));
    assertEquals("Wechat", cn.sharesdk.framework.ShareSDK.getLastPlatform());

    // The anchor page URL carries the stream name along with anchor id 9 and merchant id 7 from
    // the seeded data, and the room finishes as it opens.
    tap(activity.findViewById(R.id.homepage));
    Intent page = shadowOf(activity).getNextStartedActivity();
    assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
    assertTrue(page.getStringExtra("url").endsWith("/anchor-detail?stream_name=live201&anchor_id=9&merchant_id=7"));
    assertTrue(activity.isFinishing());
  }

  @Test
  public void passPhraseRoomOpensGateUnlessVerified() {
    backend();
    // Without a verify extra, the live204 room finishes itself and starts PassPhraseActivity.
    TrtcLiveAudienceLandscapeActivity gated = open("live204", "204");
    waitUntil(gated::isFinishing);
    Intent gate = shadowOf(gated).getNextStartedActivity();
    assertEquals(PassPhraseActivity.class.getName(), gate.getComponent().getClassName());

    Intent verified = new Intent(RuntimeEnvironment.getApplication(), TrtcLiveAudienceLandscapeActivity.class)
        .putExtra("streamName", "live204").putExtra("roomId", "204").putExtra("verify", false);
    // Built directly rather than through open, with verify set to false so the gate is skipped. It
    // is added to screens so that tearDown still covers it.
    ActivityController<TrtcLiveAudienceLandscapeActivity> verifiedRoom = Robolectric.buildActivity(TrtcLiveAudienceLandscapeActivity.class, verified).setup();
    screens.add(verifiedRoom);
    TrtcLiveAudienceLandscapeActivity room = verifiedRoom.get();
    waitUntil(() -> text(room, R.id.status).equals("直播"));
    assertFalse(room.isFinishing());
  }

  @Test
  public void acceptedLinkMicPushesShowsRemoteStreamAndEndsWhenTheAnchorLeaves() {
    Backend backend = backend();
    signIn("13800000001");
    List<String> anchorReceived = new ArrayList<>();
    member("anchor_9", "room201", anchorReceived);
    // anchor_9 is placed in room 201's link members, with both flags true, before the room opens.
    LiveRoutes.setLinkMember(backend, 201, "anchor_9", true, true);
    TrtcLiveAudienceLandscapeActivity activity = open("live201", "201");
    waitUntil(() -> field(activity, "groupListener") != null);
    // Robolectric's paused main looper runs delayed tasks only when its clock is moved forward.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the menu switches come 600 ms after the tabs
    assertTrue(activity.findViewById(R.id.link_mick).isShown());

    tap(activity.findViewById(R.id.link_mick));
    // The link request reaches the anchor's client as a text whose msg object has type 1.
    waitUntil(() -> anchorReceived.size() == 1);
    assertEquals(1, JSONObject.parseObject(anchorReceived.get(0)).getJSONObject("msg").getIntValue("type"));

    // The acceptance is messageType 19, and its msg is a JSON string with type 2, the anchor's id
    // and audio and video flags set to 1.
    String accept = new JSONObject().fluentPut("messageType", 19).fluentPut("msg", new JSONObject()
        .fluentPut("type", 2).fluentPut("userId", "anchor_9").fluentPut("audio", 1).fluentPut("video", 1).toJSONString()).toJSONString();
    V2TIMManager.pushC2CText("user_1", accept);
    LinkMicManager manager = field(activity, "linkMickManager");
    // Once the link is accepted, the pusher must be pushing and the plain player must stop.
    waitUntil(() -> field(manager, "pusher") != null && ((V2TXLivePusherImpl) field(manager, "pusher")).isPushing() == 1);
    assertEquals(View.VISIBLE, activity.findViewById(R.id.llyt_link_mick).getVisibility());
    assertEquals(0, player(activity).isPlaying());

    TCVideoView slot = activity.findViewById(R.id.tx_videoview1);
    // The first video slot takes the anchor's id once its remote stream is shown; the second slot
    // stays hidden.
    waitUntil(() -> "anchor_9".equals(slot.mUserId));
    assertEquals(View.VISIBLE, activity.findViewById(R.id.llyt_vt1).getVisibility());
    assertEquals(View.GONE, activity.findViewById(R.id.tx_videoview2).getVisibility());
    assertEquals(activity.getString(R.string.live_link_end), text(activity, R.id.link_mick));

    // the link lasts while the anchor stays in the interact room; once it has left, the unanswered check ends it
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
    V2TXLivePusherImpl pusher = field(manager, "pusher");
    assertEquals(1, pusher.isPushing());
    // missing from the room once, the anchor is back and answers the check that the link is up: it lasts
    LiveRoutes.removeLinkMember(backend, 201, "anchor_9");
    // With the anchor removed, the slot must clear within five simulated seconds.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    waitUntil(() -> slot.mUserId == null);
    LiveRoutes.setLinkMember(backend, 201, "anchor_9", true, true);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    waitUntil(() -> "anchor_9".equals(slot.mUserId));
    // A type 13 reply with connect 1 answers the link check, so 30 more seconds pass with the
    // pusher still pushing.
    V2TIMManager.pushC2CText("user_1", new JSONObject().fluentPut("messageType", 19)
        .fluentPut("msg", new JSONObject().fluentPut("type", 13).fluentPut("connect", 1).toJSONString()).toJSONString());
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
    assertEquals(1, pusher.isPushing());
    LiveRoutes.removeLinkMember(backend, 201, "anchor_9");
    // After the second removal no reply is sent, so 30 seconds later the pusher has stopped and
    // the plain player is playing again.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    waitUntil(() -> slot.mUserId == null);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
    assertEquals(0, pusher.isPushing());
    assertEquals(1, player(activity).isPlaying());
  }
}
