/*
 * Stand-in for the app's backend (see Backend): the live rooms. Room info by stream name (with the
 * room's player token), play auth, the IM and TRTC signatures, chat history, goods, online viewers,
 * likes, red packets (records and grab), the interact (link-mic) room and its members, a link-mic's
 * TRTC streams and their mix, and the pass phrase. It pushes room events through the IM stand-in
 * where the app expects them: the like count and red packets as group texts, pauses and stream changes as the group's custom data, the start
 * and the end of a room as one-to-one texts to its viewers, and a viewer coming in or leaving (told by the IM stand-in, as Tencent
 * IM calls the server back) as the group's custom data and a group text. Tests and the run profile change rooms
 * with the public static methods below, as the anchor's app would.
 */
package com.cylario.software.server;

import static com.cylario.software.server.Backend.fail;
import static com.cylario.software.server.Backend.ok;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tencent.imsdk.v2.V2TIMManager;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class LiveRoutes {
  static final String IM_APP_ID = "1400000001";
  static final int TRTC_APP_ID = 1400000002;
  private static final String SECRET = "cylario-live-secret";

  static void register(Backend backend) {
    backend.route("GET", "/v1/rooms/info/(.+)", request -> {
      JSONObject room = backend.find("live_rooms", "stream_name", request.path.group(1));
      if (room == null) return fail(Backend.NOT_FOUND, "直播间不存在");
      JSONObject roomInfo = (JSONObject) room.clone();
      roomInfo.remove("pass_phrase");
      roomInfo.remove("link_members");
      roomInfo.remove("mixed_streams");
      String token = "play-" + room.getIntValue("id") + "-" + request.param("device_id");
      if (backend.find("live_play_tokens", "token", token) == null) {
        backend.table("live_play_tokens").add(new JSONObject().fluentPut("token", token).fluentPut("room_id", room.get("id")));
      }
      JSONObject data = new JSONObject(true);
      data.put("room_info", roomInfo);
      data.put("play_users", new JSONObject().fluentPut("serverToken", token));
      return ok(data);
    });

    backend.route("GET", "/v1/play_auth", request -> {
      JSONObject room = backend.find("live_rooms", "id", request.param("room_id"));
      if (room == null) return fail(Backend.NOT_FOUND, "直播间不存在");
      String txTime = Long.toHexString(System.currentTimeMillis() / 1000 + 86400).toUpperCase();
      return ok("txSecret=" + md5(SECRET + room.getString("stream_name") + txTime) + "&txTime=" + txTime);
    });

    // the IM identity of a viewer: the signed-in user, else a guest of its player token
    backend.route("GET", "/v1/im/user_sig", request -> {
      JSONObject token = backend.find("live_play_tokens", "token", request.param("server_token"));
      if (token == null) return fail(Backend.REFUSED, "无效的播放凭证");
      String userId = request.user != null ? "user_" + request.user.getIntValue("id")
          : "guest_" + md5(token.getString("token")).substring(0, 8);
      token.put("im_user", userId);
      JSONObject data = new JSONObject(true);
      data.put("im_app_id", IM_APP_ID);
      data.put("user_id", userId);
      data.put("sign", md5(SECRET + IM_APP_ID + userId));
      return ok(data);
    });

    backend.route("GET", "/v3/chats_history", request -> {
      List<Object> chats = new ArrayList<>();
      for (Object row : backend.table("live_chats")) {
        JSONObject chat = (JSONObject) row;
        if (chat.getString("room_id").equals(request.param("room_id"))
            && (request.param("state") == null || chat.getString("state").equals(request.param("state")))) {
          chats.add(chat);
        }
      }
      Collections.reverse(chats);
      return ok(Backend.page(chats, request, 10));
    });

    backend.route("GET", "/v1/rooms/(\\d+)/online_users", request ->
        ok(rowsOf(backend, "live_viewers", request.pathInt(1))));

    backend.route("GET", "/v1/original_scenes/(\\d+)/c_goods", request ->
        ok(Backend.page(rowsOf(backend, "live_goods", request.pathInt(1)), request, 10)));

    backend.route("POST", "/v1/rooms/like", request -> {
      JSONObject room = backend.find("live_rooms", "id", request.param("room_id"));
      if (room == null) return fail(Backend.NOT_FOUND, "直播间不存在");
      room.put("hot_index", room.getIntValue("hot_index") + request.intParam("amount", 1));
      pushHeat(room);
      return ok(new JSONObject().fluentPut("hot_index", room.getIntValue("hot_index")));
    });

    // a viewer comes in (joins the room's group) or leaves: the room's viewer counts change, and its group is told
    V2TIMManager.setMemberCallback((groupId, joined) -> {
      JSONObject room = backend.find("live_rooms", "im_id_chat", groupId);
      if (room == null) return;
      // the views (人次) go on from the seeded count, one each time a viewer comes in
      room.put("total_user_count", room.getIntValue(room.containsKey("total_user_count") ? "total_user_count" : "total_count") + (joined ? 1 : 0));
      room.put("online_count", room.getIntValue("online_count") + (joined ? 1 : -1));
      room.put("total_count", room.getIntValue("total_count") + (joined ? 1 : -1));
      JSONArray avatars = new JSONArray();
      for (Object viewer : rowsOf(backend, "live_viewers", room.getIntValue("id"))) {
        avatars.add(new JSONObject().fluentPut("avatar", ((JSONObject) viewer).getString("avatar")));
      }
      JSONObject msg = new JSONObject(true).fluentPut("total_count", room.get("total_count")).fluentPut("total_user_count", room.get("total_user_count"))
          .fluentPut("virtual_user_setting", new JSONArray().fluentAdd(new JSONObject().fluentPut("display_count", room.get("display_count"))))
          .fluentPut("avatar_list", avatars);
      String change = new JSONObject(true).fluentPut("event", "UserChangeEvent").fluentPut("messageType", 27).fluentPut("msg", msg).toJSONString();
      V2TIMManager.pushGroupCustomData(groupId, change);
      V2TIMManager.pushGroupText(groupId, change);
    });

    // the room's lucky red packet: the latest one
    backend.route("GET", "/v1/get_red_bag_record_c", request -> {
      List<Object> packets = rowsOf(backend, "red_packets", Integer.parseInt(request.param("room_id")));
      return ok(packets.isEmpty() ? null : packets.get(packets.size() - 1));
    });

    // grab a share of a running red packet: the rest split evenly among the shares left
    backend.route("POST", "/v1/red_bags/(\\d+)/grab", request -> {
      if (request.user == null) return fail(Backend.LOGIN_EXPIRED, "登录已过期");
      JSONObject packet = backend.find("red_packets", "id", request.pathInt(1));
      if (packet == null) return fail(Backend.NOT_FOUND, "红包不存在");
      JSONArray users = packet.getJSONArray("user");
      if (contains(users, request.user.getIntValue("id"))) {
        return fail(Backend.REFUSED, "已经领过了");
      }
      if (packet.getIntValue("state") != 1 || packet.getIntValue("state_end") == 1) {
        return fail(Backend.REFUSED, "红包已结束");
      }
      int left = packet.getIntValue("count") - users.size();
      int amount = left <= 1 ? packet.getIntValue("rest") : packet.getIntValue("rest") / left;
      packet.put("rest", packet.getIntValue("rest") - amount);
      users.add(new JSONObject(true).fluentPut("user_id", request.user.getIntValue("id"))
          .fluentPut("nick_name", request.user.getString("nickname")).fluentPut("amount", amount));
      if (users.size() >= packet.getIntValue("count")) packet.put("state_end", 1);
      return ok(new JSONObject().fluentPut("amount", amount));
    });

    // the interact (link-mic) room of a live room
    backend.route("GET", "/v1/rooms/interact/(\\d+)", request -> {
      JSONObject room = backend.find("live_rooms", "id", request.pathInt(1));
      if (room == null) return fail(Backend.NOT_FOUND, "直播间不存在");
      JSONObject data = new JSONObject(true);
      data.put("id", room.get("id"));
      data.put("stream_name", room.get("stream_name"));
      data.put("trtc_id", room.get("trtc_id"));
      data.put("name", room.get("name"));
      data.put("type", 1);
      return ok(data);
    });

    backend.route("GET", "/v1/trtc/user_sig", request -> {
      String userId = request.param("user_id");
      if (userId == null || userId.isEmpty()) return fail(Backend.REFUSED, "缺少用户");
      JSONObject sing = new JSONObject(true);
      sing.put("trtc_sdk_app_id", TRTC_APP_ID);
      sing.put("user_id", userId);
      sing.put("sign", md5(SECRET + TRTC_APP_ID + userId));
      sing.put("expire", 86400);
      return ok(new JSONObject(true).fluentPut("trtc_appid", TRTC_APP_ID).fluentPut("trtc_user_sing", sing));
    });

    // the members of an interact room: user id -> {speak, video}
    backend.route("GET", "/v1/trtc/rooms/(\\d+)/users", request -> {
      JSONObject room = backend.find("live_rooms", "trtc_id", request.pathInt(1));
      if (room == null) return fail(Backend.NOT_FOUND, "房间不存在");
      return ok(linkMembers(room));
    });

    // the TRTC streams of a room's link-mic: the push and play addresses, the mix (a JSON array of
    // stream names), and taking a stream out of the mix
    backend.route("GET", "/v1/rooms/(\\d+)/trtc/stream", request -> {
      JSONObject room = backend.find("live_rooms", "id", request.pathInt(1));
      if (room == null) return fail(Backend.NOT_FOUND, "直播间不存在");
      String stream = "trtc://cloud.tencent.com/%s/" + room.getString("stream_name") + "%s?sdkappid=" + TRTC_APP_ID;
      String user = request.user != null ? "&userid=user_" + request.user.getIntValue("id") : "";
      JSONObject data = new JSONObject(true);
      data.put("main_trtc_push", String.format(stream, "push", "") + "&userid=anchor_" + room.getIntValue("anchor_id"));
      data.put("main_trtc_play", String.format(stream, "play", ""));
      data.put("user_trtc_push", String.format(stream, "push", "_link") + user);
      data.put("user_trtc_play", String.format(stream, "play", "_link"));
      return ok(data);
    });

    backend.route("POST", "/v1/rooms/(\\d+)/trtc/stream", request -> {
      JSONObject room = backend.find("live_rooms", "id", request.pathInt(1));
      if (room == null) return fail(Backend.NOT_FOUND, "直播间不存在");
      JSONArray streams = JSONArray.parseArray(request.body);
      if (streams == null || streams.isEmpty()) return fail(Backend.REFUSED, "缺少流");
      room.put("mixed_streams", streams);
      return ok(streams);
    });

    backend.route("DELETE", "/v1/rooms/(\\d+)/trtc/stream/(.*)", request -> {
      JSONObject room = backend.find("live_rooms", "id", request.pathInt(1));
      if (room == null) return fail(Backend.NOT_FOUND, "直播间不存在");
      JSONArray streams = room.getJSONArray("mixed_streams");
      if (streams != null) streams.remove(request.path.group(2));
      return ok(null);
    });

    // the tabs of the landscape room: image-text page, live image-text updates (newest first), invite ranking
    backend.route("GET", "/v1/rooms/(\\d+)/img_text", request -> {
      List<Object> pages = rowsOf(backend, "live_img_texts", request.pathInt(1));
      return ok(pages.isEmpty() ? new JSONObject().fluentPut("content", "") : pages.get(0));
    });

    backend.route("GET", "/v1/rooms/(\\d+)/img_text_lives", request -> {
      List<Object> updates = rowsOf(backend, "live_img_text_lives", request.pathInt(1));
      Collections.reverse(updates);
      return ok(Backend.page(updates, request, 20));
    });

    backend.route("GET", "/v1/rooms/(\\d+)/invite_rank", request -> {
      List<Object> invites = rowsOf(backend, "live_invites", request.pathInt(1));
      invites.sort((a, b) -> ((JSONObject) b).getIntValue("invite_count") - ((JSONObject) a).getIntValue("invite_count"));
      return ok(invites);
    });

    backend.route("POST", "/v1/rooms/pass_phrase", request -> {
      JSONObject room = backend.find("live_rooms", "id", request.param("room_id"));
      if (room == null) return fail(Backend.NOT_FOUND, "直播间不存在");
      if (!room.getString("pass_phrase").equals(request.param("pass_phrase"))) return fail(Backend.REFUSED, "口令错误");
      return ok(null);
    });
  }

  // ---- what the anchor's app does

  /** Starts (2), pauses (4) or ends (3) a room and tells its viewers. */
  public static void setRoomState(Backend backend, String streamName, int state) {
    JSONObject room = backend.find("live_rooms", "stream_name", streamName);
    int was = room.getIntValue("state");
    room.put("state", state);
    if (state == 2 && was == 1) {
      pushToViewers(backend, room, "开启直播间");
    } else if (state == 3) {
      pushToViewers(backend, room, "关闭直播间");
    } else if (state == 2 || state == 4) {
      V2TIMManager.pushGroupCustomData(room.getString("im_id_chat"), new JSONObject(true).fluentPut("event", "Chat")
          .fluentPut("messageType", 2).fluentPut("msg", state == 2 ? "开启直播间" : "暂停直播间").toJSONString());
    }
  }

  /** The anchor's stream drops (0) or comes back (1). */
  public static void setStreamState(Backend backend, String streamName, int streamState) {
    JSONObject room = backend.find("live_rooms", "stream_name", streamName);
    room.put("stream_state", streamState);
    V2TIMManager.pushGroupCustomData(room.getString("im_id_chat"), new JSONObject(true).fluentPut("event", "FlowChangeEvent")
        .fluentPut("messageType", 25).fluentPut("state", String.valueOf(streamState)).toJSONString());
  }

  /** The anchor posts a live image-text update; the room's viewers are told to reload. */
  public static void addImgTextLive(Backend backend, int roomId, String createdAt, String content) {
    JSONObject room = backend.find("live_rooms", "id", roomId);
    backend.table("live_img_text_lives").add(new JSONObject(true).fluentPut("id", backend.table("live_img_text_lives").size() + 1)
        .fluentPut("room_id", roomId).fluentPut("created_at", createdAt).fluentPut("content", content));
    V2TIMManager.pushGroupText(room.getString("im_id_chat"), new JSONObject(true).fluentPut("event", "Chat")
        .fluentPut("messageType", 15).fluentPut("msg", "").toJSONString());
  }

  /** Hands out a lucky red packet of {@code amount} in {@code count} shares, running from now. */
  public static JSONObject sendRedPacket(Backend backend, int roomId, int count, int amount) {
    JSONObject room = backend.find("live_rooms", "id", roomId);
    JSONObject packet = new JSONObject(true);
    packet.put("id", backend.table("red_packets").size() + 301);
    packet.put("room_id", roomId);
    packet.put("state", 1);
    packet.put("state_end", 0);
    packet.put("start", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
    packet.put("count", count);
    packet.put("rest", amount);
    packet.put("user", new JSONArray());
    backend.table("red_packets").add(packet);
    V2TIMManager.pushGroupText(room.getString("im_id_chat"), new JSONObject(true).fluentPut("event", "Chat")
        .fluentPut("messageType", 16).fluentPut("msg", packet.toJSONString()).toJSONString());
    return packet;
  }

  /** A member joins the room's interact room, or updates its microphone and camera. */
  public static void setLinkMember(Backend backend, int roomId, String userId, boolean speak, boolean video) {
    linkMembers(backend.find("live_rooms", "id", roomId)).put(userId,
        new JSONObject(true).fluentPut("speak", speak ? 1 : 0).fluentPut("video", video ? 1 : 0));
  }

  public static void removeLinkMember(Backend backend, int roomId, String userId) {
    linkMembers(backend.find("live_rooms", "id", roomId)).remove(userId);
  }

  // ---- helpers

  /** The room's heat, as the like count the rooms show. */
  static void pushHeat(JSONObject room) {
    JSONObject like = new JSONObject(true).fluentPut("event", "LikeBroadcastEvent").fluentPut("messageType", 13)
        .fluentPut("msg", new JSONObject().fluentPut("heart_num", room.getIntValue("hot_index")));
    V2TIMManager.pushGroupText(room.getString("im_id_chat"), like.toJSONString());
  }

  private static void pushToViewers(Backend backend, JSONObject room, String what) {
    JSONObject shown = (JSONObject) room.clone();
    shown.remove("pass_phrase");
    JSONObject msg = new JSONObject(true).fluentPut("msg", what).fluentPut("room", shown);
    String text = new JSONObject(true).fluentPut("msg", msg).toJSONString();
    for (Object row : backend.table("live_play_tokens")) {
      JSONObject token = (JSONObject) row;
      if (room.get("id").equals(token.get("room_id")) && token.getString("im_user") != null) {
        V2TIMManager.pushC2CText(token.getString("im_user"), text);
      }
    }
  }

  private static JSONObject linkMembers(JSONObject room) {
    JSONObject members = room.getJSONObject("link_members");
    if (members == null) {
      members = new JSONObject(true);
      room.put("link_members", members);
    }
    return members;
  }

  private static List<Object> rowsOf(Backend backend, String table, int roomId) {
    List<Object> rows = new ArrayList<>();
    for (Object row : backend.table(table)) {
      if (((JSONObject) row).getIntValue("room_id") == roomId) rows.add(row);
    }
    return rows;
  }

  private static boolean contains(JSONArray users, int userId) {
    for (Object user : users) {
      if (((JSONObject) user).getIntValue("user_id") == userId) return true;
    }
    return false;
  }

  static String md5(String text) {
    try {
      byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
      return String.format("%032x", new BigInteger(1, digest));
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }
}
