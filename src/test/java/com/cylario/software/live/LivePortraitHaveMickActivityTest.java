/*
 * Tests LivePortraitHaveMickActivity, the portrait live-room screen, against the Backend and its
 * LiveRoutes pushes. start() opens a room by stream name and id and waits for the room info.
 * startJoined() also waits for the IM login, play params, TRTC info and red packet, then logs in a
 * second IM client as the anchor in the room's chat group; that client records in anchorGot what
 * the screen sends there. Helpers read private fields by name, read views, find dialog fragments
 * by tag with their row lists, and synthesize a double tap. Every controller goes into screens, so
 * each start() and tearDown() leave all earlier screens first. The tests cover room states and
 * playback, chat, likes and gifts, goods and red packets, the pushed menus and their dialogs, the
 * more sheet, fullscreen, and link-mic.
 */
package com.cylario.software.live;

import com.cylario.software.AppTest;

import static com.cylario.software.AppTest.backend;
import static com.cylario.software.AppTest.leave;
import static com.cylario.software.AppTest.signIn;
import static com.cylario.software.AppTest.tap;
import static com.cylario.software.AppTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.cylario.software.R;
import com.cylario.software.activity.MyWalletsActivity;
import com.cylario.software.activity.NewLoginActivity;
import com.cylario.software.entity.IMUserSiger;
import com.cylario.software.server.Backend;
import com.cylario.software.utils.ApiConfig;
import com.cylario.software.server.LiveRoutes;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;
import com.tencent.live2.impl.V2TXLivePlayerImpl;
import com.tencent.live2.impl.V2TXLivePusherImpl;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LivePortraitHaveMickActivityTest {
  private Backend backend;
  private LivePortraitHaveMickActivity activity;
  private ActivityController<LivePortraitHaveMickActivity> controller;
  /**
   * Every controller a test builds, so leave() can take them all down in tearDown and before the
   * next start.
   */
  private final List<ActivityController<?>> screens = new ArrayList<>();
  /** The anchor, another member of the room's IM group, and what it received there. */
  private V2TIMManager anchor;
  /**
   * A CopyOnWriteArrayList, so the listener can add while a test's waitUntil reads the list.
   */
  private final List<String> anchorGot = new CopyOnWriteArrayList<>();

  @Before
  public void setUp() {
    backend = backend();
  }

  @After
  public void tearDown() {
    leave(screens);
  }

  /** Started as the rest of the app starts it, with the room's stream name and id. */
  private void start(String streamName) {
    // Leaves any earlier screen first, so only one screen of the room is live; the room-left test
    // relies on this to go out and come in again.
    leave(screens);
    JSONObject room = backend.find("live_rooms", "stream_name", streamName);
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), LivePortraitHaveMickActivity.class)
        .putExtra("streamName", streamName).putExtra("roomId", room.getString("id"));
    controller = Robolectric.buildActivity(LivePortraitHaveMickActivity.class, intent).setup();
    screens.add(controller);
    activity = controller.get();
    // liveRoomInfo is set once the room info has been handled; callers that need more wait on
    // further fields.
    waitUntil(() -> field("liveRoomInfo") != null);
  }

  /** A live room whose IM group the viewer and the anchor have joined, its play auth, TRTC info and red packet come. */
  private void startJoined(String streamName) {
    start(streamName);
    waitUntil(() -> imReady() && field("playParams") != null && field("trtcUrlInfo") != null && field("redPacketInfo") != null);
    // A separate V2TIMManager client, logged in as anchor_9, joins the group named by the room's
    // im_id_chat so that group texts the screen sends reach it.
    anchor = V2TIMManager.createClient();
    anchor.initSDK(RuntimeEnvironment.getApplication(), 1400000001, new V2TIMSDKConfig());
    anchor.login("anchor_9", "sig", null);
    anchor.joinGroup(backend.find("live_rooms", "stream_name", streamName).getString("im_id_chat"), "", null);
    anchor.addSimpleMsgListener(new V2TIMSimpleMsgListener() {
      @Override
      public void onRecvGroupTextMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, String text) {
        // UserChangeEvent texts are dropped, so anchorGot holds only chat and link-mic messages,
        // and tests can expect sizes of exactly 1 and 2.
        if (!text.contains("UserChangeEvent")) anchorGot.add(text);
      }
    });
    // Lets the login, the join and the listener settle before the test goes on.
    idle();
  }

  /**
   * The screen is logged in to IM as the viewer it asked for (not as an earlier screen's), so its
   * listeners are on and a live room's group joined: all in one turn of the main looper.
   */
  private boolean imReady() {
    // Compares the user id of the IM signature the screen fetched with the SDK's current login
    // user; this is false while an earlier screen's login is still current.
    return ((IMUserSiger) field("imUserSiger")).getUser_id().equals(V2TIMManager.getInstance().getLoginUser());
  }

  private void anchorSays(String json) {
    // Always sends to group room201, the group of the live201 room that every caller of this
    // helper uses; idle() delivers it before the test checks the screen.
    anchor.sendGroupTextMessage(json, "room201", 2, null);
    idle();
  }

  /** The anchor's link-mic answer, one to one to the viewer. */
  private void anchorAnswers(int type) {
    // The inner message is JSON carried as a string inside the outer JSON with messageType 19,
    // sent one to one to user_1. In the link-mic test, type 5 confirms the apply, 2 starts
    // pushing, 7 turns the microphone off and 4 ends the link.
    anchor.sendC2CTextMessage("{\"messageType\":19,\"msg\":\"{\\\"type\\\":" + type + "}\"}", "user_1", null);
    idle();
  }

  private Object field(String name) {
    // Reads a private field of the current activity by name through AppTest.field.
    return AppTest.field(activity, name);
  }

  private V2TXLivePlayerImpl player() {
    return (V2TXLivePlayerImpl) field("player");
  }

  private AliPlayerFactory.Player aliPlayer() {
    return (AliPlayerFactory.Player) field("aliPlayer");
  }

  private String text(int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  private boolean shown(int id) {
    return activity.findViewById(id).getVisibility() == View.VISIBLE;
  }

  private int chatCount() {
    return ((RecyclerView) activity.findViewById(R.id.chat_msg_list)).getAdapter().getItemCount();
  }

  private View dialogView(String tag) {
    idle();
    DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    // Gives null while the dialog is missing or no longer added, so a waitUntil condition stays
    // false instead of throwing; after dismiss() a dialog counts as gone.
    return dialog == null || !dialog.isAdded() ? null : dialog.getView();
  }

  /** The rows of a live panel, once its answer has come. */
  private List<String> rows(String tag, int count) {
    // Waits for at least count rows; rows appear only after the panel's answer has come, so even a
    // count of 1 waits for that answer.
    waitUntil(() -> dialogView(tag) != null && ((ViewGroup) dialogView(tag).findViewById(R.id.live_list_rows)).getChildCount() >= count);
    ViewGroup rows = dialogView(tag).findViewById(R.id.live_list_rows);
    List<String> texts = new ArrayList<>();
    for (int i = 0; i < rows.getChildCount(); i++) texts.add(((TextView) rows.getChildAt(i)).getText().toString());
    return texts;
  }

  private void tapRow(String tag, int index) {
    // Waiting for index + 1 rows makes sure the row exists before it is tapped.
    rows(tag, index + 1);
    tap(((ViewGroup) dialogView(tag).findViewById(R.id.live_list_rows)).getChildAt(index));
  }

  private Intent nextStarted() {
    return shadowOf(activity).getNextStartedActivity();
  }

  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  private void doubleTap() {
    View panel = activity.findViewById(R.id.panel);
    long t = SystemClock.uptimeMillis();
    // Each pair is an action and its offset in ms from t: down at 0, up at 50, down at 150, up at
    // 200; the second down comes 100 ms after the first up, well inside Android's default 300 ms
    // double-tap timeout.
    long[][] steps = {{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_UP, 50}, {MotionEvent.ACTION_DOWN, 150}, {MotionEvent.ACTION_UP, 200}};
    for (long[] step : steps) {
      // Every event shares the down time t and the point (290, 230) on the panel, with no meta
      // state.
      MotionEvent event = MotionEvent.obtain(t, t + step[1], (int) step[0], 290, 230, 0);
      panel.dispatchTouchEvent(event);
      event.recycle();
    }
    idle();
  }

  // ---- room info, states and playback

  @Test
  public void tencentRoomPlaysThroughTheLivePlayerWithHeaderAndChatHistory() {
    start("live201");
    // Three chat rows are the seeded history; a player with a URL means the play auth has come.
    waitUntil(() -> chatCount() == 3 && player() != null && player().getUrl() != null);
    // it plays once the play auth has come, with its query
    assertTrue(player().getUrl().startsWith("webrtc://live.cylario.test/live/live201?txSecret="));
    assertEquals(1, player().isPlaying());
    assertNull(aliPlayer());
    // A room played through V2TXLivePlayer uses lebSurfaceView, and aliPlayer stays null.
    assertTrue(shown(R.id.lebSurfaceView) && !shown(R.id.surface));
    assertEquals("主播小周", text(R.id.name));
    assertEquals("本场热度320", text(R.id.praiseNumber));
    assertTrue(shown(R.id.gift) && shown(R.id.goods) && shown(R.id.luckRedPacket) && shown(R.id.inviteRange));
    assertFalse(shown(R.id.hotRange));
    // Stopping the screen stops playback (isPlaying 0); restart and resume play again (1).
    controller.pause().stop();
    assertEquals(0, player().isPlaying());
    controller.restart().resume();
    assertEquals(1, player().isPlaying());
    tap(activity.findViewById(R.id.head_layout));
    // The header opens a page whose url carries the stream name, the anchor id and the merchant
    // id.
    assertTrue(nextStarted().getStringExtra("url").contains("/anchor-detail?stream_name=live201&anchor_id=9&merchant_id=7"));
  }

  @Test
  public void aliyunRoomPlaysThroughAliPlayerAndPlaysAgainAfterAPause() {
    start("live205");
    waitUntil(() -> aliPlayer() != null && aliPlayer().getState() == IPlayer.started);
    // This room's artc address goes to AliPlayer on the surface view, and player() stays null.
    assertTrue(aliPlayer().getDataSource().getUri().startsWith("artc://live.cylario.test/live/live205?txSecret="));
    assertTrue(shown(R.id.surface) && !shown(R.id.lebSurfaceView));
    assertNull(player());
    // leaving the screen pauses the player, coming back plays on
    controller.pause().stop();
    idle();
    assertEquals(IPlayer.paused, aliPlayer().getState());
    controller.restart().resume();
    assertEquals(IPlayer.started, aliPlayer().getState());
    // the anchor pauses the room, then goes on
    waitUntil(this::imReady);
    // Waiting for imReady first makes sure the pushed state reaches a logged-in screen; state 4
    // shows noAnchor with its text and pauses the player, state 2 hides it and plays again.
    LiveRoutes.setRoomState(backend, "live205", 4);
    waitUntil(() -> shown(R.id.noAnchor) && aliPlayer().getState() == IPlayer.paused);
    assertEquals("主播暂时离开~", text(R.id.noScriptText));
    LiveRoutes.setRoomState(backend, "live205", 2);
    waitUntil(() -> !shown(R.id.noAnchor) && shown(R.id.surface) && aliPlayer().getState() == IPlayer.started);
  }

  @Test
  public void fullEndedAndNotStartedRooms() {
    // live203 is full: the live_hot overlay shows, and its button finishes the screen.
    start("live203");
    waitUntil(() -> shown(R.id.live_hot));
    tap(activity.findViewById(R.id.live_hot_button));
    assertTrue(activity.isFinishing());

    // live206 has ended: the leave layout shows the anchor's name, and the panel is hidden.
    start("live206");
    waitUntil(() -> shown(R.id.leaveLayout));
    assertEquals("主播小周", text(R.id.name01));
    assertFalse(shown(R.id.panel));
    tap(activity.findViewById(R.id.close1));
    assertTrue(activity.isFinishing());

    // 86,400,000 ms is one day and 1,800,000 ms half an hour, so the countdown reads 01 days 00
    // hours and 29 or 30 minutes, depending on the seconds gone by; hence only "2" is matched.
    String tomorrow = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 86_400_000L + 1_800_000L));
    backend.find("live_rooms", "stream_name", "live202").put("estimate_play_time", tomorrow);
    start("live202");
    waitUntil(() -> shown(R.id.count_down) && text(R.id.cd_textView).startsWith("距开始直播 01天00时2"));
    // The chat button cannot be clicked until the room is live.
    assertFalse(activity.findViewById(R.id.chatBtn).isClickable());
    // the screen has signed in to IM and has its play auth, as before any push a live room makes
    waitUntil(() -> imReady() && field("playParams") != null);
    backend.find("live_rooms", "stream_name", "live202").put("stream_state", 1);
    // stream_state is set directly, then state 2 is pushed: the countdown goes, the player plays
    // and chat opens.
    LiveRoutes.setRoomState(backend, "live202", 2);
    waitUntil(() -> !shown(R.id.count_down) && player().isPlaying() == 1);
    assertTrue(activity.findViewById(R.id.chatBtn).isClickable());
  }

  @Test
  public void streamDropAndReturnFollowTheAnchor() {
    startJoined("live201");
    waitUntil(() -> player().isPlaying() == 1);
    // Stream state 0 shows noAnchor and stops the player; 1 plays again with a freshly signed URL;
    // room state 3 shows the leave layout.
    LiveRoutes.setStreamState(backend, "live201", 0);
    waitUntil(() -> shown(R.id.noAnchor) && player().isPlaying() == 0);
    LiveRoutes.setStreamState(backend, "live201", 1);
    waitUntil(() -> !shown(R.id.noAnchor) && player().isPlaying() == 1);
    assertTrue(player().getUrl().contains("?txSecret="));
    LiveRoutes.setRoomState(backend, "live201", 3);
    waitUntil(() -> shown(R.id.leaveLayout) && player().isPlaying() == 0);
  }

  @Test
  public void pausedRoomPlaysWhenTheAnchorResumesIt() {
    // The room is already paused (state 4) before the screen opens, so it starts with noAnchor
    // shown.
    backend.find("live_rooms", "stream_name", "live201").put("state", 4);
    start("live201");
    waitUntil(() -> shown(R.id.noAnchor) && imReady() && field("playParams") != null);
    LiveRoutes.setRoomState(backend, "live201", 2);
    waitUntil(() -> !shown(R.id.noAnchor) && player().isPlaying() == 1);
  }

  // ---- chat, likes, gifts

  @Test
  public void phraseAndLikeBeforeTheRoomInfoComesSendNothing() {
    signIn("13800000001");
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), LivePortraitHaveMickActivity.class)
        .putExtra("streamName", "live201").putExtra("roomId", "201");
    // the backend answers nothing while the test holds it: the room info is on its way
    synchronized (backend) {
      controller = Robolectric.buildActivity(LivePortraitHaveMickActivity.class, intent).setup();
      screens.add(controller);
      activity = controller.get();
      tap(activity.findViewById(R.id.phrase02));
      doubleTap();
      assertNull(field("liveRoomInfo"));
    }
    // Once the backend answers again, hot_index is still 320: neither the phrase nor the like sent
    // before the room info came reached it.
    waitUntil(() -> chatCount() == 3);
    assertEquals(320, backend.find("live_rooms", "stream_name", "live201").getIntValue("hot_index"));
  }

  @Test
  public void aRoomLeftTakesNoMoreOfItsGroupsMessages() {
    startJoined("live201");
    waitUntil(() -> chatCount() == 3);
    RecyclerView leftChat = activity.findViewById(R.id.chat_msg_list);
    start("live201"); // leaves it, and comes in again
    waitUntil(() -> imReady() && chatCount() == 3);
    // After coming in again, one anchor message adds a fourth row to the new screen's list, while
    // the left screen's list stays at 3.
    anchorSays("{\"event\":\"Chat\",\"messageType\":1,\"userId\":\"9\",\"nickName\":\"主播小周\",\"msg\":\"欢迎\"}");
    assertEquals(4, chatCount());
    assertEquals(3, leftChat.getAdapter().getItemCount());
  }

  @Test
  public void chatReachesTheGroupAndTheGroupReachesTheChat() {
    signIn("13800000001");
    startJoined("live201");
    waitUntil(() -> chatCount() == 3);
    int before = chatCount();
    tap(activity.findViewById(R.id.chatBtn));
    assertTrue(activity.findViewById(R.id.chatInput).hasFocus());
    ((TextView) activity.findViewById(R.id.chatInput)).setText("晚上好");
    // Enter in the focused input sends the text as a group message carrying the user's nickName.
    activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    waitUntil(() -> anchorGot.size() == 1 && chatCount() == before + 1);
    JSONObject sent = JSONObject.parseObject(anchorGot.get(0));
    assertEquals("晚上好", sent.getString("msg"));
    assertEquals("圈主小林", sent.getString("nickName"));
    // A second send right away is refused with the rate-limit toast.
    tap(activity.findViewById(R.id.phrase02));
    assertEquals("发送太快，请稍后再试", ShadowToast.getTextOfLatestToast());

    anchorSays("{\"event\":\"Chat\",\"messageType\":1,\"userId\":\"9\",\"nickName\":\"主播小周\",\"msg\":\"欢迎\"}");
    assertEquals(before + 2, chatCount());
    // A UserJoinEvent shows "<nickName> 来了"; after 3 s of clock the line turns INVISIBLE.
    anchorSays("{\"event\":\"UserJoinEvent\",\"nickName\":\"小王\"}");
    assertEquals("小王 来了", text(R.id.coming));
    ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
    idle();
    assertEquals(View.INVISIBLE, activity.findViewById(R.id.coming).getVisibility());
  }

  @Test
  public void doubleTapLikesReachTheBackendAndTheHeat() {
    signIn("13800000001");
    startJoined("live201");
    doubleTap();
    // One double tap raises the heat from 320 to 321, both on screen and in the backend.
    waitUntil(() -> "本场热度321".equals(text(R.id.praiseNumber)));
    assertEquals(321, backend.find("live_rooms", "stream_name", "live201").getIntValue("hot_index"));
  }

  @Test
  public void signedOutLikeOpensSignIn() {
    start("live201");
    doubleTap();
    assertEquals(NewLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    assertEquals(320, backend.find("live_rooms", "stream_name", "live201").getIntValue("hot_index"));
  }

  @Test
  public void giftPanelSendsAGiftThatAnimates() {
    signIn("13800000001");
    startJoined("live201");
    tap(activity.findViewById(R.id.gift));
    // Rows read "name  price 币"; row 1 is a gift priced 100, and sending it raises hot_index from
    // 320 to 420.
    assertEquals("跑车  100 币", rows("LiveAwardDialog", 3).get(1));
    tapRow("LiveAwardDialog", 1);
    tap(dialogView("LiveAwardDialog").findViewById(R.id.live_list_action));
    waitUntil(() -> ((ViewGroup) activity.findViewById(R.id.giftContainer)).getChildCount() == 1);
    assertEquals("送出 跑车", ((TextView) activity.findViewById(R.id.gift_name)).getText().toString());
    assertEquals(420, backend.find("live_rooms", "stream_name", "live201").getIntValue("hot_index"));
  }

  // ---- goods, red packets, the dialogs, the more sheet, fullscreen

  @Test
  public void goodsListAndTheExplainedGoodsCard() {
    start("live201");
    // The goods being explained shows as a card with price, source and the goods count; see opens
    // its link, and after 5 s of clock the card hides.
    waitUntil(() -> shown(R.id.showingGoods) && "保温杯".equals(text(R.id.goods_name)));
    assertEquals("￥59.00", text(R.id.price));
    assertEquals("来自淘宝", text(R.id.source));
    assertEquals("2", text(R.id.goodsNumber));
    tap(activity.findViewById(R.id.see));
    assertEquals("http://live.cylario.test/goods/1", nextStarted().getDataString());
    ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
    idle();
    assertFalse(shown(R.id.showingGoods));

    tap(activity.findViewById(R.id.goods));
    // List rows read "n. name  price".
    assertEquals("2. 帆布包  ￥39.90", rows("LiveGoodsDialog", 2).get(1));
  }

  @Test
  public void grabTheLuckyRedPacketAndSeeWhoGotWhat() {
    signIn("13800000001");
    start("live201");
    // The first open grabs the packet, so one user is added; after dismissal, tapping the packet
    // again shows the same detail row.
    waitUntil(() -> "进行中".equals(text(R.id.luckRedPacketStatus)));
    tap(activity.findViewById(R.id.luckRedPacket));
    tap(dialogView("RedPacketDialog").findViewById(R.id.red_packet_open));
    assertEquals("圈主小林  100 元", rows("RedPacketDialog", 1).get(0));
    assertEquals(1, backend.find("red_packets", "id", 300).getJSONArray("user").size());
    // grabbed already: the packet opens its detail
    ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("RedPacketDialog")).dismiss();
    tap(activity.findViewById(R.id.luckRedPacket));
    assertEquals("圈主小林  100 元", rows("RedPacketDialog", 1).get(0));
  }

  @Test
  public void aPushedRedPacketCountsDownTenSeconds() {
    startJoined("live201");
    LiveRoutes.sendRedPacket(backend, 201, 2, 50);
    // A pushed packet shows a countdown ending in " s" and cannot be clicked; 11 s of clock, one
    // more than the countdown, brings back 进行中 and makes it clickable.
    waitUntil(() -> text(R.id.luckRedPacketStatus).endsWith(" s"));
    assertFalse(activity.findViewById(R.id.luckRedPacket).isClickable());
    ShadowSystemClock.advanceBy(Duration.ofSeconds(11));
    idle();
    assertEquals("进行中", text(R.id.luckRedPacketStatus));
    assertTrue(activity.findViewById(R.id.luckRedPacket).isClickable());
  }

  @Test
  public void menusPushedByTheRoomOpenTheRankingsAwardsAndViewers() {
    signIn("13800000001");
    startJoined("live201");
    // A ChatSystem message of type 5 carries the menu list as a string: four showtypes with using
    // 1 and one with using 0. After it, hotRange, luckAward and passwordRedPacket show, while
    // inviteRange, gift, goods and luckRedPacket are hidden.
    V2TIMManager.pushGroupText("room201", new JSONObject(true).fluentPut("event", "ChatSystem").fluentPut("messageType", 5)
        .fluentPut("msg", "[{\"showtype\":1,\"using\":1},{\"showtype\":15,\"using\":1},{\"showtype\":16,\"using\":1},{\"showtype\":17,\"using\":1},{\"showtype\":14,\"using\":0}]")
        .toJSONString());
    waitUntil(() -> shown(R.id.hotRange) && shown(R.id.luckAward) && shown(R.id.passwordRedPacket));
    assertFalse(shown(R.id.inviteRange) || shown(R.id.gift) || shown(R.id.goods) || shown(R.id.luckRedPacket));

    tap(activity.findViewById(R.id.hotRange));
    assertEquals("1. 管理员阿杰  热度 200", rows("HotRangeListDialog", 2).get(0));
    tap(activity.findViewById(R.id.passwordRedPacket));
    assertTrue(rows("RewardListDialog", 1).get(0).contains("周末快乐"));
    tap(activity.findViewById(R.id.luckAward));
    assertTrue(dialogView("LuckAwardDialog").findViewById(R.id.luck_award_web) instanceof WebView);
    tap(activity.findViewById(R.id.inviteRange));
    assertEquals("1. 成员小美  邀请 15 人", rows("InviteRangeListDialog", 2).get(0));
    tap(dialogView("InviteRangeListDialog").findViewById(R.id.live_list_action));
    // The poster address is the index page, with from_url set to that same index page and
    // from_user_id 1.
    String index = ApiConfig.h5Url + "/index?stream_name=live201";
    assertEquals(index + "&from_url=" + index + "&from_user_id=1",
        ((TextView) dialogView("ShareDialog").findViewById(R.id.poster_url)).getText().toString());

    // the seeded 12, the viewer and the anchor have come in; the avatars of the two online viewers
    waitUntil(() -> "14".equals(text(R.id.viewerNumber)) && ((ViewGroup) activity.findViewById(R.id.viewerContainer)).getChildCount() == 2);
    tap(activity.findViewById(R.id.viewerNumber));
    // Tapping the viewer count lists the two online viewers.
    assertEquals(2, rows("ViewerListDialog", 2).size());
  }

  @Test
  public void moreSheetOpensTheWalletSharesThePosterSavesItAndClearsTheScreen() {
    signIn("13800000001");
    start("live201");
    tap(activity.findViewById(R.id.more));
    // More-sheet rows: 0 opens the wallet, 1 the share poster, 2 clears the screen.
    tapRow("LiveMoreDialog", 0);
    assertEquals(MyWalletsActivity.class.getName(), nextStarted().getComponent().getClassName());

    tap(activity.findViewById(R.id.more));
    tapRow("LiveMoreDialog", 1);
    assertEquals("http://live.cylario.test/h5/index?stream_name=live201&from_user_id=1",
        ((TextView) dialogView("ShareDialog").findViewById(R.id.poster_url)).getText().toString());
    tap(dialogView("ShareDialog").findViewById(R.id.share_wechat));
    assertEquals(Wechat.NAME, ShareSDK.getLastPlatform());
    assertTrue(ShareSDK.getLastShare().toString().contains("/index?stream_name=live201&from_url="));

    Application app = RuntimeEnvironment.getApplication();
    // Storage permission lets poster_save write the image; the last broadcast carries the saved
    // file, which must not be empty.
    shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    tap(activity.findViewById(R.id.more));
    tapRow("LiveMoreDialog", 1);
    tap(dialogView("ShareDialog").findViewById(R.id.poster_save));
    waitUntil(() -> "图片保存成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    Intent scan = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
    assertTrue(new java.io.File(scan.getData().getPath()).length() > 0);

    tap(activity.findViewById(R.id.more));
    tapRow("LiveMoreDialog", 2);
    // Clearing the screen hides bottomLayout, b and ranges and shows resumeClearScreen; tapping
    // that brings them back.
    assertTrue(shown(R.id.resumeClearScreen));
    assertFalse(shown(R.id.bottomLayout) || shown(R.id.b) || activity.findViewById(R.id.ranges).isShown());
    tap(activity.findViewById(R.id.resumeClearScreen));
    assertTrue(shown(R.id.bottomLayout) && shown(R.id.b) && activity.findViewById(R.id.ranges).isShown());
  }

  @Test
  public void fullscreenTurnsTheRoomAndFillsTheScreen() {
    start("live201");
    waitUntil(() -> shown(R.id.fullCreen));
    tap(activity.findViewById(R.id.fullCreen));
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
    // The test applies the landscape configuration itself with configurationChange: the player
    // then fills the height, the panel hides and the icon text switches to cancel.
    Configuration landscape = new Configuration(activity.getResources().getConfiguration());
    landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
    controller.configurationChange(landscape);
    assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, activity.findViewById(R.id.playerLayout).getLayoutParams().height);
    assertFalse(shown(R.id.panel));
    assertEquals(activity.getString(R.string.full_screen_cancel), text(R.id.fullCreenIcon));
    tap(activity.findViewById(R.id.fullCreen));
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
  }

  // ---- link-mic

  @Test
  public void linkMicApplyAcceptedPushingKickedByTheAnchorAndApplyAgain() {
    signIn("13800000001");
    startJoined("live201");
    tap(activity.findViewById(R.id.ib_cancel_link_mike));
    // The apply goes to the group as messageType 19 with type 1 and the viewer's userId, the first
    // message anchorGot keeps.
    tap(dialogView("LiveMikeDialog").findViewById(R.id.mike_apply));
    waitUntil(() -> anchorGot.size() == 1);
    assertTrue(anchorGot.get(0).contains("\"type\":1") && anchorGot.get(0).contains("\"messageType\":19")
        && anchorGot.get(0).contains("\"userId\":\"user_1\""));
    anchorAnswers(5);
    assertEquals("连麦申请发送成功", ShadowToast.getTextOfLatestToast());
    assertEquals("已申请，等待主播接听", ((TextView) dialogView("LiveMikeDialog").findViewById(R.id.mike_status)).getText().toString());
    anchorAnswers(2);
    // The pusher is kept in a local variable because the field is set to null when the anchor ends
    // the link.
    V2TXLivePusherImpl pusher = (V2TXLivePusherImpl) field("pusher");
    assertEquals(1, pusher.isPushing());
    assertEquals("trtc://cloud.tencent.com/push/live201_link?sdkappid=1400000002&userid=user_1", pusher.getUrl());
    assertTrue(pusher.isCameraOn() && pusher.isMicrophoneOn());
    assertEquals("连麦中", ((TextView) dialogView("LiveMikeDialog").findViewById(R.id.mike_status)).getText().toString());
    // While pushing, the backend's mixed_streams for room 201 holds live201; after the kick it is
    // empty again.
    waitUntil(() -> "[\"live201\"]".equals(String.valueOf(backend.find("live_rooms", "id", 201).get("mixed_streams"))));
    anchorAnswers(7);
    assertFalse(pusher.isMicrophoneOn());
    anchorAnswers(4);
    assertNull(field("pusher"));
    assertEquals(0, pusher.isPushing());
    waitUntil(() -> backend.find("live_rooms", "id", 201).getJSONArray("mixed_streams").isEmpty());
    View apply = dialogView("LiveMikeDialog").findViewById(R.id.mike_apply);
    // After the kick, apply can be used again, and a second apply reaches the anchor.
    assertTrue(apply.isEnabled());
    tap(apply);
    waitUntil(() -> anchorGot.size() == 2);
  }
}
