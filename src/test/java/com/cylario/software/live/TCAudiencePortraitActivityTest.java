/*
 * Robolectric tests for the audience's portrait live-room screen, run against the in-process
 * backend from AppTest and a second IM client that plays the anchor. Each test seeds or changes
 * backend records, then starts the screen through start or startJoined. It drives views with tap,
 * touch or doubleTap and uses waitUntil to wait for asynchronous answers. It then checks views,
 * player and pusher state, backend records and what the anchor client received. The fields hold
 * the current screen, the backend and the anchor's inboxes, and screens collects every controller
 * so tearDown can close them all. idle drains due main-looper tasks, and ShadowSystemClock
 * advances time for countdowns and auto-hiding views.
 */
package com.cylario.software.live;

import static com.cylario.software.AppTest.sleep;
import com.cylario.software.AppTest;

import static com.cylario.software.AppTest.backend;
import static com.cylario.software.AppTest.leave;
import static com.cylario.software.AppTest.signIn;
import static com.cylario.software.AppTest.tap;
import static com.cylario.software.AppTest.touch;
import static com.cylario.software.AppTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.JSONObject;
import com.cylario.software.R;
import com.cylario.software.activity.MyWalletsActivity;
import com.cylario.software.activity.NewLoginActivity;
import com.cylario.software.entity.User;
import com.cylario.software.server.Backend;
import com.cylario.software.server.LiveRoutes;
import com.cylario.software.service.AudioService;
import com.cylario.software.utils.ApiConfig;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;
import com.tencent.imsdk.v2.V2TIMUserInfo;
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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class TCAudiencePortraitActivityTest {
  /**
   * Fetched fresh in setUp; tests read and change its records through find and put, before
   * starting a screen to seed a state, or afterwards through LiveRoutes to push a change the
   * screen must follow.
   */
  private Backend backend;
  /**
   * Point at the most recently started screen: start overwrites both, so after a second start in
   * one test every helper works on the newer room.
   */
  private TCAudiencePortraitActivity activity;
  private ActivityController<TCAudiencePortraitActivity> controller;
  /**
   * Every controller started in a test is added here, including screens later replaced, so
   * tearDown can hand them all to leave.
   */
  private final List<ActivityController<?>> screens = new ArrayList<>();
  /** The anchor, another member of the room's IM group, and what it received there. */
  private V2TIMManager anchor;
  /**
   * A copy-on-write list lets the IM listener append while waitUntil conditions read it without
   * locking.
   */
  private final List<String> anchorGot = new CopyOnWriteArrayList<>();
  /** What the anchor received one to one. */
  private final List<String> anchorAsked = new CopyOnWriteArrayList<>();

  @Before
  public void setUp() {
    backend = backend();
  }

  @After
  public void tearDown() {
    leave(screens);
  }

  /** Started as the rest of the app starts it, with the room's stream name and id. */
  private TCAudiencePortraitActivity start(String streamName) {
    // The room must exist in the backend's live_rooms, or getString on the missing record fails;
    // its id goes into the intent beside the stream name.
    JSONObject room = backend.find("live_rooms", "stream_name", streamName);
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), TCAudiencePortraitActivity.class)
        .putExtra("streamName", streamName).putExtra("roomId", room.getString("id"));
    // setup() takes the activity through create, start, resume and visible before any assertion
    // runs.
    controller = Robolectric.buildActivity(TCAudiencePortraitActivity.class, intent).setup();
    screens.add(controller);
    activity = controller.get();
    // Returns only once the room info answer has been stored, since nearly every later check
    // depends on it.
    waitUntil(() -> field("roomInfo") != null);
    return activity;
  }

  /** A live room whose IM group the viewer and the anchor have joined, its play auth come. */
  private void startJoined(String streamName) {
    start(streamName);
    // Both the group join and the play-auth query must be in before the anchor joins, so that the
    // anchor's messages find a listening viewer.
    waitUntil(() -> (boolean) field("joinedGroup") && field("playUrlQuery") != null);
    // A separate client with its own login, so the anchor's messages come from another user in the
    // same group, whose id is read from the room's im_id_chat.
    anchor = V2TIMManager.createClient();
    anchor.initSDK(RuntimeEnvironment.getApplication(), 1400000001, new V2TIMSDKConfig());
    anchor.login("anchor_9", "sig", null);
    anchor.joinGroup(backend.find("live_rooms", "stream_name", streamName).getString("im_id_chat"), "", null);
    anchor.addSimpleMsgListener(new V2TIMSimpleMsgListener() {
      @Override
      public void onRecvGroupTextMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, String text) {
        // UserChangeEvent traffic is dropped, so index 0 is the viewer's first own chat, gift or
        // link message, as the tests expect.
        if (!text.contains("UserChangeEvent")) anchorGot.add(text);
      }

      @Override
      public void onRecvC2CTextMessage(String msgID, V2TIMUserInfo sender, String text) {
        anchorAsked.add(text);
      }
    });
    // Lets the join and listener registration settle before the test sends or expects anything.
    idle();
  }

  private void anchorSays(String json) {
    // Always addresses group room201, so it is only meaningful in tests started on live201; idle
    // then delivers the message to the screen before the caller asserts.
    anchor.sendGroupTextMessage(json, "room201", 2, null);
    idle();
  }

  private Object field(String name) {
    // Reads a private field of the current activity by reflection, so tests can watch state that
    // no view shows.
    return AppTest.field(activity, name);
  }

  private V2TXLivePlayerImpl player() {
    // Null until the activity has created its player, which is why waits test player() != null
    // before calling methods on it.
    return (V2TXLivePlayerImpl) field("livePlayer");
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
    // Idles first so pending fragment transactions commit, and returns null for a missing or
    // already-removed dialog so waits can poll until it appears or check it has gone.
    return dialog == null || !dialog.isAdded() ? null : dialog.getView();
  }

  /** The rows of a live panel, once its answer has come. */
  private List<View> rows(String tag, int count) {
    // Panels fill their rows when an answer arrives, so this waits for the dialog, its rows
    // container and at least count children, then returns every child, which may be more than
    // count.
    waitUntil(() -> dialogView(tag) != null && dialogView(tag).findViewById(R.id.live_list_rows) != null
        && ((android.view.ViewGroup) dialogView(tag).findViewById(R.id.live_list_rows)).getChildCount() >= count);
    android.view.ViewGroup rows = dialogView(tag).findViewById(R.id.live_list_rows);
    List<View> views = new java.util.ArrayList<>();
    for (int i = 0; i < rows.getChildCount(); i++) views.add(rows.getChildAt(i));
    return views;
  }

  private String title(String tag) {
    return ((TextView) dialogView(tag).findViewById(R.id.live_list_title)).getText().toString();
  }

  private static String rowText(View row) {
    return ((TextView) row).getText().toString();
  }

  private Intent nextStarted() {
    // Robolectric removes the intent it returns, so each call yields the next launch and a second
    // call does not see the same one again.
    return shadowOf(activity).getNextStartedActivity();
  }

  private static void idle() {
    // Runs only tasks already due; it does not move the clock, which tests advance themselves with
    // ShadowSystemClock or idleFor.
    shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * Sends down, up, down, up at 0, 50, 150 and 200 ms after one down time, all at (290, 230) on
   * the panel, so the gaps fit within a single double tap.
   */
  private void doubleTap() {
    View panel = activity.findViewById(R.id.panel);
    long t = SystemClock.uptimeMillis();
    long[][] steps = {{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_UP, 50}, {MotionEvent.ACTION_DOWN, 150}, {MotionEvent.ACTION_UP, 200}};
    for (long[] step : steps) {
      MotionEvent event = MotionEvent.obtain(t, t + step[1], (int) step[0], 290, 230, 0);
      panel.dispatchTouchEvent(event);
      // Each event is recycled straight after dispatch, as obtained MotionEvents are pooled.
      event.recycle();
    }
    idle();
  }

  // ---- room info, states and playback

  @Test
  public void liveRoomPlaysWithHeaderAndChatHistory() {
    start("live201");
    // Three rows is the seeded chat history; playing also waits for the play auth, as the next
    // comment notes.
    waitUntil(() -> chatCount() == 3 && player() != null && player().isPlaying() == 1);
    // it plays once the play auth has come, with its query
    assertTrue(player().getUrl().startsWith("webrtc://live.cylario.test/live/live201?txSecret="));
    assertEquals("主播小周", text(R.id.name));
    assertEquals("本场热度320", text(R.id.praiseNumber));
    waitUntil(() -> "13".equals(text(R.id.viewerNumber))); // the seeded 12 and this viewer
    waitUntil(() -> shown(R.id.logo1) && shown(R.id.logo2) && !shown(R.id.logo3));
    assertTrue(shown(R.id.gift) && shown(R.id.goods) && shown(R.id.luckRedPacket) && shown(R.id.ib_cancel_link_mike));
    // leaving stops the player; coming back plays again, with the play-auth query
    controller.pause().stop();
    // Pausing and stopping the controller must stop the player; restart then builds the play URL
    // again, with the query.
    assertEquals(0, player().isPlaying());
    controller.restart();
    assertTrue(player().getUrl().contains("?txSecret="));
    tap(activity.findViewById(R.id.head_layout));
    // The anchor detail URL is built from the stream name and the seeded room's anchor 9 and
    // merchant 7.
    assertTrue(nextStarted().getStringExtra("url").contains("/anchor-detail?stream_name=live201&anchor_id=9&merchant_id=7"));
  }

  @Test
  public void roomStatesFollowTheAnchor() {
    // This room shows the live_hot view, and its button finishes the screen.
    start("live203");
    waitUntil(() -> shown(R.id.live_hot));
    tap(activity.findViewById(R.id.live_hot_button));
    assertTrue(activity.isFinishing());

    // A second screen in the same test: start replaces activity and controller, so the following
    // checks read live206.
    start("live206");
    waitUntil(() -> shown(R.id.leaveLayout));
    assertEquals("主播小周", text(R.id.name01));
    assertFalse(shown(R.id.panel));

    startJoined("live201");
    // Room state 4 hides the anchor and stops playback, 2 brings both back, and a stream_state of
    // 0 stops them again even with the room state left at 2.
    LiveRoutes.setRoomState(backend, "live201", 4);
    waitUntil(() -> shown(R.id.noAnchor) && player().isPlaying() == 0);
    assertEquals("主播暂时离开~", text(R.id.noScriptText));
    LiveRoutes.setRoomState(backend, "live201", 2);
    waitUntil(() -> !shown(R.id.noAnchor) && player().isPlaying() == 1);
    LiveRoutes.setStreamState(backend, "live201", 0);
    waitUntil(() -> shown(R.id.noAnchor) && player().isPlaying() == 0);
  }

  @Test
  public void pausedRoomPlaysWhenTheAnchorResumesIt() {
    // The state is seeded before start, so the room opens paused. The wait also requires the IM
    // login as this screen's own user, so the later state push reaches it.
    backend.find("live_rooms", "stream_name", "live201").put("state", 4);
    start("live201");
    waitUntil(() -> shown(R.id.noAnchor) && field("playUrlQuery") != null && (boolean) field("loggedIn")
        && field("selfUserId").equals(V2TIMManager.getInstance().getLoginUser()));
    assertEquals(0, player().isPlaying());
    LiveRoutes.setRoomState(backend, "live201", 2);
    waitUntil(() -> !shown(R.id.noAnchor) && player().isPlaying() == 1);
  }

  @Test
  public void phraseAndLikeBeforeTheRoomInfoComesSendNothing() {
    // Signed in, so the phrase tap and the like are not turned into a sign-in launch.
    signIn("13800000001");
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), TCAudiencePortraitActivity.class)
        .putExtra("streamName", "live201").putExtra("roomId", "201");
    // the backend answers nothing while the test holds it: the room info is on its way
    synchronized (backend) {
      controller = Robolectric.buildActivity(TCAudiencePortraitActivity.class, intent).setup();
      screens.add(controller);
      activity = controller.get();
      // Both the phrase and the like happen while roomInfo is still null.
      tap(activity.findViewById(R.id.phrase02));
      doubleTap();
      assertNull(field("roomInfo"));
    }
    waitUntil(() -> chatCount() == 3);
    // The heat is still the seeded 320 and the chat holds only its three history rows, so neither
    // the phrase nor the like was sent.
    assertEquals(320, backend.find("live_rooms", "stream_name", "live201").getIntValue("hot_index"));
  }

  @Test
  public void notStartedRoomCountsDownThenPlays() {
    // Now plus one day plus 30 minutes, formatted in local time: by the check a few seconds have
    // passed, so the countdown reads 1 day, 0 hours and 29 minutes, hence the prefix ending in
    // "2".
    String tomorrow = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 86_400_000L + 1_800_000L));
    backend.find("live_rooms", "stream_name", "live202").put("estimate_play_time", tomorrow);
    start("live202");
    waitUntil(() -> shown(R.id.count_down) && text(R.id.cd_textView).startsWith("距开始直播 01天00时2"));
    // The chat button stays unclickable until the broadcast starts.
    assertFalse(activity.findViewById(R.id.chatBtn).isClickable());
    // logged in to IM as its own viewer (not as an earlier screen's), its listeners on
    waitUntil(() -> (boolean) field("loggedIn") && field("selfUserId").equals(V2TIMManager.getInstance().getLoginUser()));
    // The stream is marked live directly, then the room state push ends the countdown and starts
    // playback.
    backend.find("live_rooms", "stream_name", "live202").put("stream_state", 1);
    LiveRoutes.setRoomState(backend, "live202", 2);
    waitUntil(() -> !shown(R.id.count_down) && player().isPlaying() == 1);
  }

  @Test
  public void backgroundAudioPausesInTheRoomAndResumesOnLeave() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    String song = "http://127.0.0.1/song.mp3";
    // ShadowMediaPlayer will only prepare a registered source; this one lasts 60 000 ms and
    // prepares with no delay.
    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song), new ShadowMediaPlayer.MediaInfo(60_000, 0));
    ServiceController<AudioService> audio = Robolectric.buildService(AudioService.class,
        new Intent(app, AudioService.class).putExtra("url", song)).create().startCommand(0, 1);
    idle();
    MediaPlayer music = (MediaPlayer) AppTest.field(audio.get(), "player");
    assertTrue(music.isPlaying());
    // Makes the activity's bindService to AudioService connect to this same service instance, so
    // the test sees the pause and resume it asks for.
    shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AudioService.class), audio.get().onBind(null));
    start("live201");
    // Entering the room pauses the background music, and closing the room, which finishes it,
    // plays the music again.
    assertEquals(AudioService.STATE_PAUSED, audio.get().getPlayState());
    assertFalse(music.isPlaying());
    tap(activity.findViewById(R.id.close));
    assertTrue(activity.isFinishing());
    assertEquals(AudioService.STATE_PLAYING, audio.get().getPlayState());
    assertTrue(music.isPlaying());
    audio.destroy();
  }

  @Test
  public void fullScreenToggleTurnsTheRoomInShowModel3() {
    start("live201");
    waitUntil(() -> player() != null && player().isPlaying() == 1);
    assertEquals("全屏", text(R.id.fullCreenIcon));
    touch(activity.findViewById(R.id.fullCreen));
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
    // Robolectric does not rotate on its own: the qualifiers and configurationChange stand in for
    // the turn, and assertSame shows the activity handled the change itself instead of being
    // recreated.
    RuntimeEnvironment.setQualifiers("+land");
    controller.configurationChange();
    // the room stays as it is (no reload), the player fills the screen, the panel is hidden
    assertSame(activity, controller.get());
    assertEquals("退出全屏", text(R.id.fullCreenIcon));
    assertFalse(shown(R.id.panel));
    assertEquals(1, player().isPlaying());
    tap(activity.findViewById(R.id.fullCreen));
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
    RuntimeEnvironment.setQualifiers("+port");
    controller.configurationChange();
    assertEquals("全屏", text(R.id.fullCreenIcon));
    assertTrue(shown(R.id.panel));
  }

  // ---- chat, likes, gifts

  @Test
  public void chatReachesTheGroupAndTheGroupReachesTheChat() {
    signIn("13800000001");
    startJoined("live201");
    waitUntil(() -> chatCount() == 3);
    // Fixed after the seeded history arrives, so the later counts are relative to it.
    int before = chatCount();
    tap(activity.findViewById(R.id.chatBtn));
    assertTrue(activity.findViewById(R.id.chatInput).hasFocus());
    ((TextView) activity.findViewById(R.id.chatInput)).setText("晚上好");
    // Enter sends the typed text; the anchor receives it as JSON carrying the message and the
    // signed-in user's nickname.
    activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    waitUntil(() -> anchorGot.size() == 1 && chatCount() == before + 1);
    JSONObject sent = JSONObject.parseObject(anchorGot.get(0));
    assertEquals("晚上好", sent.getString("msg"));
    assertEquals("圈主小林", sent.getString("nickName"));
    // a second message within the same second is refused; a second later it goes
    tap(activity.findViewById(R.id.phrase02));
    assertEquals("发送太快，请稍后再试", ShadowToast.getTextOfLatestToast());
    // Once a second has passed, the phrase tap goes through and reaches the anchor as a second
    // message with msg 666.
    sleep(1000);
    tap(activity.findViewById(R.id.phrase02));
    waitUntil(() -> anchorGot.size() == 2 && anchorGot.get(1).contains("\"msg\":\"666\""));

    anchorSays("{\"event\":\"Chat\",\"messageType\":1,\"userId\":\"9\",\"nickName\":\"主播小周\",\"msg\":\"欢迎\"}");
    anchorSays("{\"event\":\"Chat\",\"messageType\":1,\"aiAudit\":3,\"userId\":\"9\",\"nickName\":\"主播小周\",\"msg\":\"违规\"}");
    // before + 3 counts the two own messages and the anchor's welcome; the message flagged with
    // aiAudit 3 is not shown.
    assertEquals(before + 3, chatCount());
    anchorSays("{\"event\":\"UserJoinEvent\",\"nickName\":\"小王\"}");
    assertEquals("小王 来了", text(R.id.coming));
    // The join notice hides itself after three seconds, as INVISIBLE, not GONE.
    ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
    idle();
    assertEquals(View.INVISIBLE, activity.findViewById(R.id.coming).getVisibility());
  }

  @Test
  public void doubleTapLikesReachTheBackendAndTheHeat() {
    signIn("13800000001");
    startJoined("live201");
    doubleTap();
    // A like adds one to the seeded 320, in the header and in the backend record alike.
    waitUntil(() -> "本场热度321".equals(text(R.id.praiseNumber)));
    assertEquals(321, backend.find("live_rooms", "stream_name", "live201").getIntValue("hot_index"));
  }

  @Test
  public void signedOutLikeOpensSignIn() {
    start("live201");
    waitUntil(() -> player() != null);
    doubleTap();
    // Signed out, a like launches sign-in and leaves the heat at 320.
    assertEquals(NewLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    assertEquals(320, backend.find("live_rooms", "stream_name", "live201").getIntValue("hot_index"));
  }

  @Test
  public void giftPanelSendsAGiftThatAnimates() {
    signIn("13800000001");
    startJoined("live201");
    tap(activity.findViewById(R.id.gift));
    // At least three gift rows; the second is the one priced at 100 coins.
    List<View> gifts = rows("LiveAwardDialog", 3);
    assertEquals("跑车  100 币", rowText(gifts.get(1)));
    tap(gifts.get(1));
    tap(dialogView("LiveAwardDialog").findViewById(R.id.live_list_action));
    waitUntil(() -> ((android.view.ViewGroup) activity.findViewById(R.id.giftContainer)).getChildCount() == 1);
    assertEquals("送出 跑车", ((TextView) activity.findViewById(R.id.gift_name)).getText().toString());
    // Index 0 is the gift message, since the filtered inbox held nothing before it.
    assertTrue(anchorGot.get(0).contains("\"messageType\":12"));
    // 320 + 100: the heat rises by the gift's price.
    waitUntil(() -> "本场热度420".equals(text(R.id.praiseNumber)));
    assertEquals(420, backend.find("live_rooms", "stream_name", "live201").getIntValue("hot_index"));
  }

  // ---- red packets, goods, the more sheet

  @Test
  public void grabTheLuckyRedPacketAndSeeWhoGotWhat() {
    signIn("13800000001");
    start("live201");
    // The seeded red packet 300 is already in progress, so it can be opened at once.
    waitUntil(() -> "进行中".equals(text(R.id.luckRedPacketStatus)));
    tap(activity.findViewById(R.id.luckRedPacket));
    waitUntil(() -> dialogView("RedPacketDialog") != null);
    tap(dialogView("RedPacketDialog").findViewById(R.id.red_packet_open));
    // The grab lists the signed-in user's 100 and records one taker on packet 300 in the backend.
    assertEquals("圈主小林  100 元", rowText(rows("RedPacketDialog", 1).get(0)));
    assertEquals(1, backend.find("red_packets", "id", 300).getJSONArray("user").size());
  }

  @Test
  public void luckyRedPacketComingCountsDownAndASignedOutGrabOpensSignIn() {
    // Packet 300 is set to not started, so the status reads as coming and the button is not
    // clickable.
    backend.find("red_packets", "id", 300).put("state", 0);
    signIn("13800000001");
    startJoined("live201");
    waitUntil(() -> "即将开始".equals(text(R.id.luckRedPacketStatus)));
    assertFalse(activity.findViewById(R.id.luckRedPacket).isClickable());
    // the anchor hands one out: 10 s to go, then it can be grabbed
    JSONObject packet = LiveRoutes.sendRedPacket(backend, 201, 2, 100);
    idle();
    // The remaining time is read after idle, so its starting value does not matter: for example
    // "10 s" becomes "6 s" after 4 seconds.
    String left = text(R.id.luckRedPacketStatus);
    ShadowSystemClock.advanceBy(Duration.ofSeconds(4));
    idle();
    assertEquals((Integer.parseInt(left.replace(" s", "")) - 4) + " s", text(R.id.luckRedPacketStatus));
    assertFalse(activity.findViewById(R.id.luckRedPacket).isClickable());
    // 4 + 7 = 11 s is past the 10 s wait, so the packet is now in progress and clickable.
    ShadowSystemClock.advanceBy(Duration.ofSeconds(7));
    idle();
    assertEquals("进行中", text(R.id.luckRedPacketStatus));
    assertTrue(activity.findViewById(R.id.luckRedPacket).isClickable());
    tap(activity.findViewById(R.id.luckRedPacket));
    View grab = dialogView("RedPacketDialog");
    // signed out meanwhile: "开" opens sign-in and grabs nothing
    User.setInstance(null);
    tap(grab.findViewById(R.id.red_packet_open));
    assertEquals(NewLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    // The newly sent packet still has no takers.
    assertTrue(packet.getJSONArray("user").isEmpty());
  }

  @Test
  public void hotAndInviteRankingsAndTheInviteShare() {
    signIn("13800000001");
    // An enabled menu entry is appended to the seeded room before the screen starts and reads it.
    backend.find("live_rooms", "stream_name", "live201").getJSONArray("menus")
        .add(new JSONObject().fluentPut("using", 1).fluentPut("showtype", 17));
    start("live201");
    waitUntil(() -> shown(R.id.hotRange) && shown(R.id.inviteRange));
    tap(activity.findViewById(R.id.hotRange));
    List<View> hot = rows("HotRangeListDialog", 2);
    // Each ranking is ordered by its own figure, heat or invites, so the two lists order the same
    // two members differently.
    assertEquals("1. 管理员阿杰  热度 200", rowText(hot.get(0)));
    assertEquals("2. 成员小美  热度 120", rowText(hot.get(1)));

    tap(activity.findViewById(R.id.inviteRange));
    List<View> invites = rows("InviteRangeListDialog", 2);
    assertEquals("邀请榜", title("InviteRangeListDialog"));
    assertEquals("1. 成员小美  邀请 15 人", rowText(invites.get(0)));
    assertEquals("2. 管理员阿杰  邀请 8 人", rowText(invites.get(1)));
    // The list's action closes it and opens the share dialog.
    tap(dialogView("InviteRangeListDialog").findViewById(R.id.live_list_action));
    assertNull(dialogView("InviteRangeListDialog"));
    String url = ((TextView) dialogView("ShareDialog").findViewById(R.id.poster_url)).getText().toString();
    String index = ApiConfig.h5Url + "/index?stream_name=live201";
    // The index URL appears twice, unencoded, as page and as from_url, followed by the signed-in
    // user's id 1.
    assertEquals(index + "&from_url=" + index + "&from_user_id=1", url);
  }

  @Test
  public void viewerListShowsTheViewersUnlessViewsAreCounted() {
    startJoined("live201");
    tap(activity.findViewById(R.id.viewerNumber));
    List<View> viewers = rows("ViewerListDialog", 2);
    // Not signed in here, yet the viewer still counts.
    assertEquals("在线观众 14", title("ViewerListDialog")); // the seeded 12, the viewer and the anchor
    assertEquals("管理员阿杰", rowText(viewers.get(0)));
    assertEquals("成员小美", rowText(viewers.get(1)));
    ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ViewerListDialog")).dismiss();
    // the server counts views now: the count reads so, and it opens no list
    V2TIMManager.pushGroupCustomData("room201", "{\"event\":\"UserChangeEvent\",\"messageType\":27,\"msg\":"
        + "{\"total_count\":12,\"total_user_count\":30,\"virtual_user_setting\":[{\"display_count\":2}],\"avatar_list\":[]}}");
    idle();
    assertEquals("30观看人次", text(R.id.viewerNumber));
    // In that mode the viewer container opens no list.
    tap(activity.findViewById(R.id.viewerContainer));
    assertNull(dialogView("ViewerListDialog"));
  }

  @Test
  public void passwordRedPacketsAndTheLuckyAwardTheAnchorTurnsOn() {
    // An enabled menu entry is appended to the seeded room before start, after which the password
    // red packet button shows.
    backend.find("live_rooms", "stream_name", "live201").getJSONArray("menus")
        .add(new JSONObject().fluentPut("using", 1).fluentPut("showtype", 16));
    startJoined("live201");
    waitUntil(() -> shown(R.id.passwordRedPacket));
    tap(activity.findViewById(R.id.passwordRedPacket));
    assertEquals("口令「周末快乐」  50 元，剩 6/10 个", rowText(rows("RewardListDialog", 1).get(0)));

    assertFalse(shown(R.id.luckAward));
    // Status 1 with a URL shows the lucky award button, its sheet loads that URL in a WebView, and
    // status 0 hides the button again.
    anchorSays("{\"event\":\"ExpandActivityToggleEvent\",\"status\":1,\"url\":\"http://live.cylario.test/h5/lucky?room=201\"}");
    assertTrue(shown(R.id.luckAward));
    tap(activity.findViewById(R.id.luckAward));
    WebView page = dialogView("LuckAwardDialog").findViewById(R.id.luck_award_web);
    assertEquals("http://live.cylario.test/h5/lucky?room=201", shadowOf(page).getLastLoadedUrl());
    waitUntil(() -> dialogView("LuckAwardDialog").getHeight() == 420); // the sheet's 420dp, at mdpi
    anchorSays("{\"event\":\"ExpandActivityToggleEvent\",\"status\":0,\"url\":\"\"}");
    assertFalse(shown(R.id.luckAward));
  }

  @Test
  public void goodsListAndTheExplainedGoodsCard() {
    start("live201");
    // The seeded explained goods card shows its name, price, source and the goods count.
    waitUntil(() -> shown(R.id.showingGoods) && "保温杯".equals(text(R.id.goods_name)));
    assertEquals("￥59.00", text(R.id.price));
    assertEquals("来自淘宝", text(R.id.source));
    assertEquals("2", text(R.id.goodsNumber));
    tap(activity.findViewById(R.id.see));
    // The see button opens the goods URL as the intent's data.
    assertEquals("http://live.cylario.test/goods/1", nextStarted().getDataString());
    // The card hides itself after five seconds.
    ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
    idle();
    assertFalse(shown(R.id.showingGoods));

    tap(activity.findViewById(R.id.goods));
    List<View> goods = rows("LiveGoodsDialog", 2);
    assertEquals("2. 帆布包  ￥39.90", rowText(goods.get(1)));
    tap(goods.get(1));
    // A row in the goods list opens its link with ACTION_VIEW.
    assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());
  }

  @Test
  public void moreSheetOpensTheWalletSharesThePosterAndSavesIt() {
    signIn("13800000001");
    start("live201");
    tap(activity.findViewById(R.id.more));
    // In the more sheet, row 0 opens the wallet, row 1 the share dialog, and row 2 clears the
    // screen.
    tap(rows("LiveMoreDialog", 3).get(0));
    assertEquals(MyWalletsActivity.class.getName(), nextStarted().getComponent().getClassName());

    tap(activity.findViewById(R.id.more));
    tap(rows("LiveMoreDialog", 3).get(1));
    waitUntil(() -> dialogView("ShareDialog") != null);
    // Unlike the invite share, this poster URL has no from_url.
    assertEquals("http://live.cylario.test/h5/index?stream_name=live201&from_user_id=1",
        ((TextView) dialogView("ShareDialog").findViewById(R.id.poster_url)).getText().toString());
    tap(dialogView("ShareDialog").findViewById(R.id.share_wechat));
    // The WeChat button shares the index URL with a from_url through ShareSDK.
    assertEquals(Wechat.NAME, ShareSDK.getLastPlatform());
    assertTrue(ShareSDK.getLastShare().toString().contains("/index?stream_name=live201&from_url="));

    Application app = RuntimeEnvironment.getApplication();
    // Storage permission is granted first, so saving the poster goes ahead.
    shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    tap(activity.findViewById(R.id.more));
    tap(rows("LiveMoreDialog", 3).get(1));
    tap(dialogView("ShareDialog").findViewById(R.id.poster_save));
    // String.valueOf covers a null toast text while the save is still running.
    waitUntil(() -> "图片保存成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    // The last broadcast carries the saved file's path as its data, and that file must not be
    // empty.
    Intent scan = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
    assertTrue(new java.io.File(scan.getData().getPath()).length() > 0);

    tap(activity.findViewById(R.id.more));
    tap(rows("LiveMoreDialog", 3).get(2));
    // Clearing hides the bottom bar and the rankings; the resume button brings both back.
    assertTrue(shown(R.id.resumeClearScreen));
    assertFalse(shown(R.id.bottomLayout) || activity.findViewById(R.id.ranges).isShown());
    tap(activity.findViewById(R.id.resumeClearScreen));
    assertTrue(shown(R.id.bottomLayout) && activity.findViewById(R.id.ranges).isShown());
  }

  // ---- link-mic

  @Test
  public void linkMicApplyAcceptedPushingHangUpAndApplyAgain() {
    signIn("13800000001");
    // Camera and microphone are granted before applying, so the pusher can turn both on.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    startJoined("live201");
    tap(activity.findViewById(R.id.ib_cancel_link_mike));
    tap(dialogView("LiveMikeDialog").findViewById(R.id.mike_apply));
    waitUntil(() -> anchorGot.size() == 1);
    // The apply goes to the group as messageType 19 with type 1.
    assertTrue(anchorGot.get(0).contains("\"type\":1") && anchorGot.get(0).contains("\"messageType\":19"));
    // A type 5 reply makes the dialog show that the application is waiting for the anchor.
    anchorSays("{\"messageType\":19,\"msg\":\"{\\\"type\\\":5}\"}");
    assertEquals("已申请，等待主播接听", ((TextView) dialogView("LiveMikeDialog").findViewById(R.id.mike_status)).getText().toString());
    // On type 2 the link view appears, the player stops, and the pusher starts with camera and
    // microphone on.
    anchorSays("{\"messageType\":19,\"msg\":\"{\\\"type\\\":2,\\\"userId\\\":\\\"anchor_9\\\",\\\"audio\\\":1,\\\"video\\\":1}\"}");
    assertTrue(shown(R.id.llyt_link_mick));
    assertEquals(0, player().isPlaying());
    Object linkMic = field("linkMicManager");
    waitUntil(() -> AppTest.field(linkMic, "pusher") != null && ((V2TXLivePusherImpl) AppTest.field(linkMic, "pusher")).isPushing() == 1);
    V2TXLivePusherImpl pusher = (V2TXLivePusherImpl) AppTest.field(linkMic, "pusher");
    assertTrue(pusher.isCameraOn() && pusher.isMicrophoneOn());
    // Type 6 aimed at this viewer's user_1 turns the camera off.
    anchorSays("{\"messageType\":19,\"msg\":\"{\\\"type\\\":6,\\\"targetUserId\\\":\\\"user_1\\\"}\"}");
    assertFalse(pusher.isCameraOn());

    // the anchor is not among the link's members: the check asks it, it answers that the link is
    // up and is listed again, and the link outlasts the check's 30 s
    waitUntil(() -> !anchorAsked.isEmpty());
    assertTrue(anchorAsked.get(0).contains("\"type\":12"));
    LiveRoutes.setLinkMember(backend, 201, "anchor_9", true, true);
    // Five seconds pass before the anchor is found streaming again.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    waitUntil(() -> (boolean) field("isAnchorStreaming"));
    anchorSays("{\"messageType\":19,\"msg\":\"{\\\"type\\\":13,\\\"connect\\\":1}\"}");
    // 31 s runs past the check's 30 s, and the link must still be up and pushing.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
    assertTrue(shown(R.id.llyt_link_mick));
    assertEquals(1, pusher.isPushing());

    // Reset so that getLatestDialog returns the confirm dialog this tap opens.
    ShadowDialog.reset();
    tap(activity.findViewById(R.id.ib_cancel_link_mike));
    AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
    // Confirming hangs up: the link view hides, the pusher stops and the player plays again.
    tap(confirm.getButton(AlertDialog.BUTTON_POSITIVE));
    assertFalse(shown(R.id.llyt_link_mick));
    assertEquals(0, pusher.isPushing());
    assertEquals(1, player().isPlaying());
    View apply = dialogView("LiveMikeDialog").findViewById(R.id.mike_apply);
    assertTrue(apply.isEnabled());
    tap(apply);
    // The second apply is the second message in anchorGot, since the check's one-to-one messages
    // go to anchorAsked.
    waitUntil(() -> anchorGot.size() == 2);
  }
}
