package com.cylario.software.live;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cylario.software.entity.IMUserSiger;
import com.cylario.software.entity.LinkMickStateInfo;
import com.cylario.software.entity.TrtcUserSiger;
import com.cylario.software.network.HttpCallback;
import com.cylario.software.network.HttpClient;
import com.cylario.software.utils.ApiConfig;
import com.tencent.live2.V2TXLiveDef;
import com.tencent.live2.V2TXLivePlayer;
import com.tencent.live2.V2TXLivePusher;
import com.tencent.live2.impl.V2TXLivePlayerImpl;
import com.tencent.live2.impl.V2TXLivePusherImpl;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Link-mic for a viewer of a live room: enters the interact (TRTC) room with this user's signature,
 * pushes the user's camera and microphone while linked, and plays the other members' streams (the
 * anchor's among them) in the free video views, as the server's list of the room's members says;
 * that list is read again every few seconds, and when the anchor is not among them, or the list
 * can't be read, the listener checks the connection with the anchor. Unused views are hidden.
 * Calls come and go on the main thread.
 */
public class LinkMicManager {
  static final long POLL_MILLIS = 5000;

  private final Context context;
  private final List<TCVideoView> videoViews;
  private final List<LinearLayout> containers;
  private final Handler handler = new Handler(Looper.getMainLooper());
  private final Map<String, V2TXLivePlayer> players = new HashMap<>();
  private LinkMicListener listener;
  private String selfUserId;
  private int roomId;
  private TrtcUserSiger.TrtcUserSing sign;
  private TXCloudVideoView localPreview;
  private V2TXLivePusher pusher;
  private boolean linked;
  private boolean audioWanted;
  private boolean videoWanted;

  public interface LinkMicListener {
    void onSpeakingStarted();

    void onSpeakingStopped();

    void onCheckConnection();

    /** A member's stream plays; ids with "anchor_" are the anchor's. */
    void onStreamAdded(String streamId);

    void onStreamRemoved(String streamId);
  }

  public LinkMicManager(Context context, List<TCVideoView> videoViews, List<LinearLayout> containers) {
    this.context = context;
    this.videoViews = videoViews;
    this.containers = containers;
    for (TCVideoView view : videoViews) view.setUsed(false);
  }

  public void setListener(LinkMicListener listener) {
    this.listener = listener;
  }

  public void setSelfUserId(String selfUserId) {
    this.selfUserId = selfUserId;
  }

  /** Gets this user's signature for the interact room; {@code localPreview} shows the own camera, if given. */
  public void enterRoom(IMUserSiger siger, int roomId, TXCloudVideoView localPreview) {
    this.roomId = roomId;
    this.localPreview = localPreview;
    Map<String, String> params = new HashMap<>();
    params.put("user_id", siger.getUser_id());
    HttpClient.get(ApiConfig.serverUrl + ApiConfig.trtcUserSigPath, params, new HttpCallback(context) {
      @Override
      public void onFailure(Call call, Exception e) {
      }

      @Override
      public void onResponse(Call call, String body) {
        JSONObject json = JSON.parseObject(body);
        if (json == null || json.getIntValue("code") != 100000) return;
        final TrtcUserSiger userSiger = json.getObject("data", TrtcUserSiger.class);
        if (userSiger == null || userSiger.trtc_user_sing == null) return;
        handler.post(() -> {
          sign = userSiger.trtc_user_sing;
          if (linked) push();
        });
      }
    });
  }

  /** Links: pushes the microphone and/or camera and shows the other members. */
  public void startLinkMick(boolean audio, boolean video) {
    audioWanted = audio;
    videoWanted = video;
    linked = true;
    if (sign != null) push();
  }

  private void push() {
    if (pusher == null) {
      pusher = new V2TXLivePusherImpl(context, V2TXLiveDef.V2TXLiveMode.TXLiveMode_RTC);
      if (localPreview != null) pusher.setRenderView(localPreview);
    }
    if (videoWanted) pusher.startCamera(true);
    if (audioWanted) pusher.startMicrophone();
    pusher.startPush("trtc://cloud.tencent.com/push/" + roomId + "?" + auth());
    if (listener != null) listener.onSpeakingStarted();
    handler.removeCallbacks(poll);
    handler.post(poll);
  }

  private String auth() {
    return "sdkappid=" + sign.trtc_sdk_app_id + "&userid=" + sign.user_id + "&usersig=" + sign.sign;
  }

  private final Runnable poll = new Runnable() {
    @Override
    public void run() {
      HttpClient.get(ApiConfig.serverUrl + ApiConfig.trtcRoomsPath + roomId + "/users", null, new HttpCallback(context) {
        @Override
        public void onFailure(Call call, Exception e) {
          handler.post(checkConnection);
        }

        @Override
        public void onResponse(Call call, String body) {
          JSONObject json = JSON.parseObject(body);
          if (json == null || json.getIntValue("code") != 100000) {
            handler.post(checkConnection);
            return;
          }
          final JSONObject members = json.getJSONObject("data");
          handler.post(() -> {
            if (!linked) return;
            showMembers(members);
            if (members.keySet().stream().noneMatch(id -> id.contains("anchor_"))) checkConnection.run();
          });
        }
      });
      handler.postDelayed(this, POLL_MILLIS);
    }
  };

  /** The connection with the anchor is in doubt. */
  private final Runnable checkConnection = () -> {
    if (linked && listener != null) listener.onCheckConnection();
  };

  /** Plays the members not played yet, updates their microphone and camera, drops those gone. */
  private void showMembers(JSONObject members) {
    for (Iterator<Map.Entry<String, V2TXLivePlayer>> it = players.entrySet().iterator(); it.hasNext(); ) {
      Map.Entry<String, V2TXLivePlayer> entry = it.next();
      if (!members.containsKey(entry.getKey())) {
        it.remove();
        removeStream(entry.getKey(), entry.getValue());
      }
    }
    for (String userId : members.keySet()) {
      if (userId.equals(selfUserId)) continue;
      LinkMickStateInfo state = members.getObject(userId, LinkMickStateInfo.class);
      TCVideoView view = viewOf(userId);
      if (view == null) {
        view = viewOf(null);
        if (view == null) continue;
        V2TXLivePlayer player = new V2TXLivePlayerImpl(context);
        player.setRenderView(view.getPlayerVideo());
        player.startPlay("trtc://cloud.tencent.com/play/" + roomId + "?" + auth() + "&remoteuserid=" + userId);
        players.put(userId, player);
        view.mUserId = userId;
        view.setUsed(true);
        if (listener != null) listener.onStreamAdded(userId);
      }
      view.setMickState(state.speak == 1);
      view.setPlayViewShow(state.video == 1);
    }
    updateContainers();
  }

  private void removeStream(String userId, V2TXLivePlayer player) {
    player.stopPlay();
    TCVideoView view = viewOf(userId);
    if (view != null) {
      view.mUserId = null;
      view.setUsed(false);
    }
    if (listener != null) listener.onStreamRemoved(userId);
  }

  /** The view playing that user, or with null the first free one. */
  private TCVideoView viewOf(String userId) {
    for (TCVideoView view : videoViews) {
      if (userId == null ? !view.mUsed : userId.equals(view.mUserId)) return view;
    }
    return null;
  }

  /** A row of views shows while one of its views is used. */
  private void updateContainers() {
    int perRow = (videoViews.size() + containers.size() - 1) / containers.size();
    for (int row = 0; row < containers.size(); row++) {
      boolean used = false;
      for (int i = row * perRow; i < Math.min(videoViews.size(), (row + 1) * perRow); i++) {
        used |= videoViews.get(i).mUsed;
      }
      containers.get(row).setVisibility(used ? View.VISIBLE : View.GONE);
    }
  }

  /** Turns the camera of that user (this user, another member or "all") off or on. */
  public void setCameraEnabled(boolean enabled, String userId) {
    boolean all = "all".equals(userId);
    if (pusher != null && (all || (userId != null && userId.equals(selfUserId)))) {
      if (enabled) pusher.startCamera(true);
      else pusher.stopCamera();
    }
    for (Map.Entry<String, V2TXLivePlayer> entry : players.entrySet()) {
      if (!all && !entry.getKey().equals(userId)) continue;
      if (enabled) entry.getValue().resumeVideo();
      else entry.getValue().pauseVideo();
      TCVideoView view = viewOf(entry.getKey());
      if (view != null) view.setPlayViewShow(enabled);
    }
  }

  /** Turns the microphone of that user (this user, another member or "all") off or on. */
  public void setMicEnabled(boolean enabled, String userId) {
    boolean all = "all".equals(userId);
    if (pusher != null && (all || (userId != null && userId.equals(selfUserId)))) {
      if (enabled) pusher.startMicrophone();
      else pusher.stopMicrophone();
    }
    for (Map.Entry<String, V2TXLivePlayer> entry : players.entrySet()) {
      if (!all && !entry.getKey().equals(userId)) continue;
      if (enabled) entry.getValue().resumeAudio();
      else entry.getValue().pauseAudio();
      TCVideoView view = viewOf(entry.getKey());
      if (view != null) view.setMickState(enabled);
    }
  }

  /** Ends the link: stops pushing and playing the members. */
  public void stopLinkMick() {
    boolean wasLinked = linked;
    linked = false;
    handler.removeCallbacks(poll);
    if (pusher != null) {
      pusher.stopPush();
      pusher.stopCamera();
      pusher.stopMicrophone();
    }
    for (Map.Entry<String, V2TXLivePlayer> entry : new HashMap<>(players).entrySet()) {
      players.remove(entry.getKey());
      removeStream(entry.getKey(), entry.getValue());
    }
    if (!containers.isEmpty()) updateContainers();
    if (wasLinked && listener != null) listener.onSpeakingStopped();
  }

  public void release() {
    stopLinkMick();
    handler.removeCallbacksAndMessages(null);
    pusher = null;
  }
}
