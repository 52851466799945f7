/*
 * Stand-in for the app's backend (see Backend): the panels of a live room. The gifts and sending
 * one (its value goes to the sender's heat in the room and to the room's heat, and the gift and the
 * room's new heat are pushed to the room's group), the heat and invite rankings, the password red
 * packets, and the detail of a lucky red packet (who got what).
 */
package com.cylario.software.server;

import static com.cylario.software.server.Backend.fail;
import static com.cylario.software.server.Backend.ok;

import com.alibaba.fastjson.JSONObject;
import com.tencent.imsdk.v2.V2TIMManager;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class LivePanelRoutes {

  static void register(Backend backend) {
    backend.route("GET", "/v1/rooms/(\\d+)/props", request -> ok(backend.table("live_props")));

    backend.route("POST", "/v1/rooms/send_prop", request -> {
      if (request.user == null) return fail(Backend.LOGIN_EXPIRED, "登录已过期");
      JSONObject room = backend.find("live_rooms", "id", request.param("room_id"));
      JSONObject prop = backend.find("live_props", "id", request.param("prop_id"));
      if (room == null || prop == null) return fail(Backend.NOT_FOUND, "礼物不存在");
      int amount = request.intParam("amount", 1);
      int value = prop.getIntValue("price") * amount;
      room.put("hot_index", room.getIntValue("hot_index") + value);
      JSONObject contribution = null;
      for (Object row : rowsOf(backend, "live_contributions", room.getIntValue("id"))) {
        if (((JSONObject) row).getIntValue("user_id") == request.user.getIntValue("id")) contribution = (JSONObject) row;
      }
      if (contribution == null) {
        contribution = new JSONObject(true).fluentPut("room_id", room.get("id")).fluentPut("user_id", request.user.get("id"))
            .fluentPut("nick_name", request.user.getString("nickname")).fluentPut("hot", 0);
        backend.table("live_contributions").add(contribution);
      }
      contribution.put("hot", contribution.getIntValue("hot") + value);
      JSONObject gift = new JSONObject(true).fluentPut("nick_name", request.user.getString("nickname"))
          .fluentPut("prop_name", prop.getString("prop_name")).fluentPut("amount", amount).fluentPut("prop_icon_url", prop.getString("prop_icon_url"));
      V2TIMManager.pushGroupText(room.getString("im_id_chat"), new JSONObject(true).fluentPut("event", "Chat").fluentPut("messageType", 12)
          .fluentPut("userId", String.valueOf(request.user.get("id"))).fluentPut("nickName", request.user.getString("nickname"))
          .fluentPut("userLog", request.user.getString("avatar")).fluentPut("msg", gift).toJSONString());
      LiveRoutes.pushHeat(room);
      return ok(new JSONObject().fluentPut("hot_index", room.getIntValue("hot_index")));
    });

    backend.route("GET", "/v1/rooms/(\\d+)/hot_ranks", request ->
        ok(sorted(rowsOf(backend, "live_contributions", request.pathInt(1)), "hot")));

    backend.route("GET", "/v1/rooms/(\\d+)/password_red_bags", request ->
        ok(rowsOf(backend, "live_password_red_packets", request.pathInt(1))));

    backend.route("GET", "/v1/red_bags/(\\d+)", request -> {
      JSONObject packet = backend.find("red_packets", "id", request.pathInt(1));
      return packet == null ? fail(Backend.NOT_FOUND, "红包不存在") : ok(packet);
    });
  }

  private static List<Object> rowsOf(Backend backend, String table, int roomId) {
    List<Object> rows = new ArrayList<>();
    for (Object row : backend.table(table)) {
      if (((JSONObject) row).getIntValue("room_id") == roomId) rows.add(row);
    }
    return rows;
  }

  /** Largest first. */
  private static List<Object> sorted(List<Object> rows, String key) {
    rows.sort(Comparator.comparingInt(row -> -((JSONObject) row).getIntValue(key)));
    return rows;
  }
}
