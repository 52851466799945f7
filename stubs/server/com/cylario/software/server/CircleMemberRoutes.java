/*
 * Stand-in for the app's backend (see Backend): a circle's members and join requests
 * (circle_members: status 1 pending, 2 joined), addressed by the circle's id.
 */
package com.cylario.software.server;

import static com.cylario.software.server.Backend.fail;
import static com.cylario.software.server.Backend.ok;
import static com.cylario.software.server.Backend.page;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class CircleMemberRoutes {
  static void register(Backend backend) {
    // a page of the circle's members of one status, whose nickname holds the keyword if one is given
    backend.route("GET", "/v1/circles/(\\d+)/member/list", request -> {
      String keyword = request.param("keyword");
      int status = request.intParam("status", 2);
      List<JSONObject> list = new ArrayList<>();
      for (JSONObject member : members(backend, request.pathInt(1))) {
        if (member.getIntValue("status") != status) continue;
        if (keyword != null && !member.getJSONObject("user").getString("nickname").contains(keyword)) continue;
        list.add(member);
      }
      return ok(page(list, request, 20));
    });

    // action 1: approve (resualt 1) or refuse (0) join requests; action 2: set (1) or unset (0) admins
    Backend.Handler edit = request -> {
      JSONObject refused = refuse(backend, request);
      if (refused != null) return refused;
      boolean yes = "1".equals(request.param("resualt"));
      for (JSONObject member : chosen(backend, request)) {
        if ("1".equals(request.param("action")) && member.getIntValue("status") == 1) {
          if (yes) {
            member.put("status", 2);
            member.put("entry_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
          } else {
            backend.table("circle_members").remove(member);
          }
        } else if ("2".equals(request.param("action")) && member.getIntValue("status") == 2
            && member.getIntValue("is_super") == 0) {
          member.put("is_admin", yes ? 1 : 0);
        } else {
          return fail(Backend.REFUSED, "操作失败");
        }
      }
      return ok(null);
    };
    backend.route("POST", "/v1/circles/(\\d+)/member/user", edit);
    backend.route("PUT", "/v1/circles/(\\d+)/member/user", edit);

    // remove joined members from the circle (not its owner)
    backend.route("DELETE", "/v1/circles/(\\d+)/member/info", request -> {
      JSONObject refused = refuse(backend, request);
      if (refused != null) return refused;
      for (JSONObject member : chosen(backend, request)) {
        if (member.getIntValue("is_super") == 1) return fail(Backend.REFUSED, "不能踢出圈主");
        backend.table("circle_members").remove(member);
      }
      return ok(null);
    });
  }

  private static List<JSONObject> members(Backend backend, int circleId) {
    List<JSONObject> list = new ArrayList<>();
    for (Object row : backend.table("circle_members")) {
      if (((JSONObject) row).getIntValue("circle_id") == circleId) list.add((JSONObject) row);
    }
    return list;
  }

  /** The circle's members named by user_ids[0], user_ids[1], ... */
  private static List<JSONObject> chosen(Backend backend, Backend.Request request) {
    List<JSONObject> list = new ArrayList<>();
    for (int i = 0; request.param("user_ids[" + i + "]") != null; i++) {
      int userId = Integer.parseInt(request.param("user_ids[" + i + "]"));
      for (JSONObject member : members(backend, request.pathInt(1))) {
        if (member.getIntValue("user_id") == userId) list.add(member);
      }
    }
    return list;
  }

  /** Why the signed-in user may not manage the circle's members, or null when they may. */
  private static JSONObject refuse(Backend backend, Backend.Request request) {
    if (request.user == null) return fail(Backend.LOGIN_EXPIRED, "登录已过期");
    if (backend.find("circles", "id", request.pathInt(1)) == null) return fail(Backend.NOT_FOUND, "圈子不存在");
    for (JSONObject member : members(backend, request.pathInt(1))) {
      if (member.getIntValue("user_id") == request.user.getIntValue("id") && member.getIntValue("status") == 2
          && (member.getIntValue("is_super") == 1 || member.getIntValue("is_admin") == 1)) {
        return null;
      }
    }
    return fail(Backend.REFUSED, "没有管理权限");
  }
}
