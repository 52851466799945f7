package com.cylario.software.live;

import static com.cylario.software.AppTest.backend;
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
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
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
import com.cylario.software.server.Backend;
import com.cylario.software.server.LiveRoutes;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;
import com.tencent.live2.impl.V2TXLivePlayerImpl;
import com.tencent.live2.impl.V2TXLivePusherImpl;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TCAudiencePortraitActivityTest {
  private Backend backend;
  private TCAudiencePortraitActivity activity;
  private ActivityController<TCAudiencePortraitActivity> controller;
  /** The anchor, another member of the room's IM group, and what it received there. */
  private V2TIMManager anchor;
  private final List<String> anchorGot = new CopyOnWriteArrayList<>();

  @Before
  public void setUp() {
    backend = backend();
  }

  /** Started as the rest of the app starts it, with the room's stream name and id. */
  private TCAudiencePortraitActivity start(String streamName) {
    JSONObject room = backend.find("live_rooms", "stream_name", streamName);
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), TCAudiencePortraitActivity.class)
        .putExtra("streamName", streamName).putExtra("roomId", room.getString("id"));
    controller = Robolectric.buildActivity(TCAudiencePortraitActivity.class, intent).setup();
    activity = controller.get();
    waitUntil(() -> field("roomInfo") != null);
    return activity;
  }

  /** A live room whose IM group the viewer and the anchor have joined, its play auth come. */
  private void startJoined(String streamName) {
    start(streamName);
    waitUntil(() -> (boolean) field("joinedGroup") && field("playUrlQuery") != null);
    anchor = V2TIMManager.createClient();
    anchor.initSDK(RuntimeEnvironment.getApplication(), 1400000001, new V2TIMSDKConfig());
    anchor.login("anchor_9", "sig", null);
    anchor.joinGroup(backend.find("live_rooms", "stream_name", streamName).getString("im_id_chat"), "", null);
    anchor.addSimpleMsgListener(new V2TIMSimpleMsgListener() {
      @Override
      public void onRecvGroupTextMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, String text) {
        anchorGot.add(text);
      }
    });
    idle();
  }

  private void anchorSays(String json) {
    anchor.sendGroupTextMessage(json, "room201", 2, null);
    idle();
  }

  private Object field(String name) {
    return field(activity, name);
  }

  private static Object field(Object target, String name) {
    try {
      Field field = target.getClass().getDeclaredField(name);
      field.setAccessible(true);
      return field.get(target);
    } catch (ReflectiveOperationException e) {
      throw new AssertionError(e);
    }
  }

  private V2TXLivePlayerImpl player() {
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
    return dialog == null || !dialog.isAdded() ? null : dialog.getView();
  }

  /** The rows of a live panel, once its answer has come. */
  private List<View> rows(String tag, int count) {
    waitUntil(() -> dialogView(tag) != null && dialogView(tag).findViewById(R.id.live_list_rows) != null
        && ((android.view.ViewGroup) dialogView(tag).findViewById(R.id.live_list_rows)).getChildCount() >= count);
    android.view.ViewGroup rows = dialogView(tag).findViewById(R.id.live_list_rows);
    List<View> views = new java.util.ArrayList<>();
    for (int i = 0; i < rows.getChildCount(); i++) views.add(rows.getChildAt(i));
    return views;
  }

  private static String rowText(View row) {
    return ((TextView) row).getText().toString();
  }

  private Intent nextStarted() {
    return shadowOf(activity).getNextStartedActivity();
  }

  private static void sleep(long millis) {
    try {
      Thread.sleep(millis);
    } catch (InterruptedException e) {
      throw new AssertionError(e);
    }
  }

  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  private void doubleTap() {
    View panel = activity.findViewById(R.id.panel);
    long t = SystemClock.uptimeMillis();
    long[][] steps = {{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_UP, 50}, {MotionEvent.ACTION_DOWN, 150}, {MotionEvent.ACTION_UP, 200}};
    for (long[] step : steps) {
      MotionEvent event = MotionEvent.obtain(t, t + step[1], (int) step[0], 290, 230, 0);
      panel.dispatchTouchEvent(event);
      event.recycle();
    }
    idle();
  }

  // ---- room info, states and playback

  @Test
  public void liveRoomPlaysWithHeaderAndChatHistory() {
    start("live201");
    waitUntil(() -> chatCount() == 3 && player() != null && player().isPlaying() == 1);
    assertTrue(player().getUrl().startsWith("webrtc://live.cylario.test/live/live201"));
    assertEquals("主播小周", text(R.id.name));
    assertEquals("本场热度320", text(R.id.praiseNumber));
    assertEquals("12", text(R.id.viewerNumber));
    waitUntil(() -> shown(R.id.logo1) && shown(R.id.logo2) && !shown(R.id.logo3));
    assertTrue(shown(R.id.gift) && shown(R.id.goods) && shown(R.id.luckRedPacket) && shown(R.id.ib_cancel_link_mike));
    // leaving stops the player; coming back plays again, now with the play-auth query
    controller.pause().stop();
    assertEquals(0, player().isPlaying());
    controller.restart();
    assertTrue(player().getUrl().contains("?txSecret="));
    tap(activity.findViewById(R.id.head_layout));
    assertTrue(nextStarted().getStringExtra("url").contains("/anchor-detail?stream_name=live201&anchor_id=9&merchant_id=7"));
  }

  @Test
  public void roomStatesFollowTheAnchor() {
    start("live203");
    waitUntil(() -> shown(R.id.live_hot));
    tap(activity.findViewById(R.id.live_hot_button));
    assertTrue(activity.isFinishing());

    start("live206");
    waitUntil(() -> shown(R.id.leaveLayout));
    assertEquals("主播小周", text(R.id.name01));
    assertFalse(shown(R.id.panel));

    startJoined("live201");
    LiveRoutes.setRoomState(backend, "live201", 4);
    waitUntil(() -> shown(R.id.noAnchor) && player().isPlaying() == 0);
    assertEquals("主播暂时离开~", text(R.id.noScriptText));
    LiveRoutes.setRoomState(backend, "live201", 2);
    waitUntil(() -> !shown(R.id.noAnchor) && player().isPlaying() == 1);
    LiveRoutes.setStreamState(backend, "live201", 0);
    waitUntil(() -> shown(R.id.noAnchor) && player().isPlaying() == 0);
  }

  @Test
  public void notStartedRoomCountsDownThenPlays() {
    String tomorrow = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 86_400_000L + 5_000));
    backend.find("live_rooms", "stream_name", "live202").put("estimate_play_time", tomorrow);
    start("live202");
    waitUntil(() -> shown(R.id.count_down) && text(R.id.cd_textView).startsWith("距开始直播 01天00时00分"));
    assertFalse(activity.findViewById(R.id.chatBtn).isClickable());
    waitUntil(() -> V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED);
    backend.find("live_rooms", "stream_name", "live202").put("stream_state", 1);
    LiveRoutes.setRoomState(backend, "live202", 2);
    waitUntil(() -> !shown(R.id.count_down) && player().isPlaying() == 1);
  }

  // ---- chat, likes, gifts

  @Test
  public void chatReachesTheGroupAndTheGroupReachesTheChat() {
    signIn("13800000001");
    startJoined("live201");
    int before = chatCount();
    tap(activity.findViewById(R.id.chatBtn));
    assertTrue(activity.findViewById(R.id.chatInput).hasFocus());
    ((TextView) activity.findViewById(R.id.chatInput)).setText("晚上好");
    activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    waitUntil(() -> anchorGot.size() == 1 && chatCount() == before + 1);
    JSONObject sent = JSONObject.parseObject(anchorGot.get(0));
    assertEquals("晚上好", sent.getString("msg"));
    assertEquals("圈主小林", sent.getString("nickName"));
    // a second message within the same second is refused; a second later it goes
    tap(activity.findViewById(R.id.phrase02));
    assertEquals("发送太快，请稍后再试", ShadowToast.getTextOfLatestToast());
    sleep(1000);
    tap(activity.findViewById(R.id.phrase02));
    waitUntil(() -> anchorGot.size() == 2 && anchorGot.get(1).contains("\"msg\":\"666\""));

    anchorSays("{\"event\":\"Chat\",\"messageType\":1,\"userId\":\"9\",\"nickName\":\"主播小周\",\"msg\":\"欢迎\"}");
    anchorSays("{\"event\":\"Chat\",\"messageType\":1,\"aiAudit\":3,\"userId\":\"9\",\"nickName\":\"主播小周\",\"msg\":\"违规\"}");
    assertEquals(before + 3, chatCount());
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
    waitUntil(() -> "本场热度321".equals(text(R.id.praiseNumber)));
    assertEquals(321, backend.find("live_rooms", "stream_name", "live201").getIntValue("hot_index"));
  }

  @Test
  public void signedOutLikeOpensSignIn() {
    start("live201");
    waitUntil(() -> player() != null);
    doubleTap();
    assertEquals(NewLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    assertEquals(320, backend.find("live_rooms", "stream_name", "live201").getIntValue("hot_index"));
  }

  @Test
  public void giftPanelSendsAGiftThatAnimates() {
    signIn("13800000001");
    startJoined("live201");
    tap(activity.findViewById(R.id.gift));
    List<View> gifts = rows("LiveAwardDialog", 3);
    assertEquals("跑车  100 币", rowText(gifts.get(1)));
    tap(gifts.get(1));
    tap(dialogView("LiveAwardDialog").findViewById(R.id.live_list_action));
    waitUntil(() -> ((android.view.ViewGroup) activity.findViewById(R.id.giftContainer)).getChildCount() == 1);
    assertEquals("送出 跑车", ((TextView) activity.findViewById(R.id.gift_name)).getText().toString());
    assertTrue(anchorGot.get(0).contains("\"messageType\":12"));
    assertEquals(420, backend.find("live_rooms", "stream_name", "live201").getIntValue("hot_index"));
  }

  // ---- red packets, goods, the more sheet

  @Test
  public void grabTheLuckyRedPacketAndSeeWhoGotWhat() {
    signIn("13800000001");
    start("live201");
    waitUntil(() -> "进行中".equals(text(R.id.luckRedPacketStatus)));
    tap(activity.findViewById(R.id.luckRedPacket));
    waitUntil(() -> dialogView("RedPacketDialog") != null);
    tap(dialogView("RedPacketDialog").findViewById(R.id.red_packet_open));
    assertEquals("圈主小林  100 元", rowText(rows("RedPacketDialog", 1).get(0)));
    assertEquals(1, backend.find("red_packets", "id", 300).getJSONArray("user").size());
  }

  @Test
  public void goodsListAndTheExplainedGoodsCard() {
    start("live201");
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
    List<View> goods = rows("LiveGoodsDialog", 2);
    assertEquals("2. 帆布包  ￥39.90", rowText(goods.get(1)));
    tap(goods.get(1));
    assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());
  }

  @Test
  public void moreSheetOpensTheWalletSharesThePosterAndSavesIt() {
    signIn("13800000001");
    start("live201");
    tap(activity.findViewById(R.id.more));
    tap(rows("LiveMoreDialog", 3).get(0));
    assertEquals(MyWalletsActivity.class.getName(), nextStarted().getComponent().getClassName());

    tap(activity.findViewById(R.id.more));
    tap(rows("LiveMoreDialog", 3).get(1));
    waitUntil(() -> dialogView("ShareDialog") != null);
    assertEquals("http://live.cylario.test/h5/index?stream_name=live201&from_user_id=1",
        ((TextView) dialogView("ShareDialog").findViewById(R.id.poster_url)).getText().toString());
    tap(dialogView("ShareDialog").findViewById(R.id.share_wechat));
    assertEquals(Wechat.NAME, ShareSDK.getLastPlatform());
    assertTrue(ShareSDK.getLastShare().toString().contains("/index?stream_name=live201&from_url="));

    Application app = RuntimeEnvironment.getApplication();
    shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    tap(activity.findViewById(R.id.more));
    tap(rows("LiveMoreDialog", 3).get(1));
    tap(dialogView("ShareDialog").findViewById(R.id.poster_save));
    waitUntil(() -> "图片保存成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    Intent scan = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
    assertTrue(new java.io.File(scan.getData().getPath()).length() > 0);

    tap(activity.findViewById(R.id.more));
    tap(rows("LiveMoreDialog", 3).get(2));
    assertTrue(shown(R.id.resumeClearScreen));
    assertFalse(shown(R.id.bottomLayout));
    tap(activity.findViewById(R.id.resumeClearScreen));
    assertTrue(shown(R.id.bottomLayout));
  }

  // ---- link-mic

  @Test
  public void linkMicApplyAcceptedPushingHangUp() {
    signIn("13800000001");
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    startJoined("live201");
    tap(activity.findViewById(R.id.ib_cancel_link_mike));
    tap(dialogView("LiveMikeDialog").findViewById(R.id.mike_apply));
    waitUntil(() -> anchorGot.size() == 1);
    assertTrue(anchorGot.get(0).contains("\"type\":1") && anchorGot.get(0).contains("\"messageType\":19"));
    anchorSays("{\"messageType\":19,\"msg\":\"{\\\"type\\\":5}\"}");
    assertEquals("已申请，等待主播接听", ((TextView) dialogView("LiveMikeDialog").findViewById(R.id.mike_status)).getText().toString());
    anchorSays("{\"messageType\":19,\"msg\":\"{\\\"type\\\":2,\\\"userId\\\":\\\"anchor_9\\\",\\\"audio\\\":1,\\\"video\\\":1}\"}");
    assertTrue(shown(R.id.llyt_link_mick));
    assertEquals(0, player().isPlaying());
    Object linkMic = field("linkMicManager");
    waitUntil(() -> field(linkMic, "pusher") != null && ((V2TXLivePusherImpl) field(linkMic, "pusher")).isPushing() == 1);
    V2TXLivePusherImpl pusher = (V2TXLivePusherImpl) field(linkMic, "pusher");
    assertTrue(pusher.isCameraOn() && pusher.isMicrophoneOn());
    anchorSays("{\"messageType\":19,\"msg\":\"{\\\"type\\\":6,\\\"targetUserId\\\":\\\"user_1\\\"}\"}");
    assertFalse(pusher.isCameraOn());

    ShadowDialog.reset();
    tap(activity.findViewById(R.id.ib_cancel_link_mike));
    AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
    tap(confirm.getButton(AlertDialog.BUTTON_POSITIVE));
    assertFalse(shown(R.id.llyt_link_mick));
    assertEquals(0, pusher.isPushing());
    assertEquals(1, player().isPlaying());
  }
}
