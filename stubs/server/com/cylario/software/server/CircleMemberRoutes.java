/*
 * Stand-in for the app's backend (see Backend): a circle's members and join requests
 * (circle_members: status 1 pending, 2 joined), addressed by the circle's id; joining and quitting.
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
  /** The answer when a circle's owner asks to quit it. */
  static final int OWNER_CANNOT_QUIT = 108008;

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

    // action 1: approve (resualt 1) or refuse (0) join requests; action 2: set (1) or unset (0) admins;
    // action 3: mute (1) or unmute (0) members, and their posts in the circle say so
    Backend.Handler edit = request -> {
      JSONObject circle = backend.find("circles", "id", request.pathInt(1));
      JSONObject refused = refuse(backend, request.user, circle);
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
        } else if ("3".equals(request.param("action")) && member.getIntValue("status") == 2
            && member.getIntValue("is_super") == 0) {
          member.put("no_post", yes ? 1 : 0);
          for (Object row : backend.table("circle_posts")) {
            JSONObject post = (JSONObject) row;
            if (post.getIntValue("user_id") == member.getIntValue("user_id")
                && CirclePostRoutes.categoryOf(post) == circle.getIntValue("category_id")) {
              post.put("no_post", yes ? 1 : 0);
            }
          }
        } else {
          return fail(Backend.REFUSED, "操作失败");
        }
      }
      return ok(null);
    };
    backend.route("POST", "/v1/circles/(\\d+)/member/user", edit);
    backend.route("PUT", "/v1/circles/(\\d+)/member/user", edit);

    // the signed-in user joins (type 1; a private circle, entry_type 2, takes a join request) or
    // quits (type 0; not its owner)
    backend.route("PUT", "/v1/circles/(\\d+)/member/info", request -> {
      if (request.user == null) return fail(Backend.LOGIN_EXPIRED, "登录已过期");
      JSONObject circle = backend.find("circles", "id", request.pathInt(1));
      if (circle == null) return fail(Backend.NOT_FOUND, "圈子不存在");
      JSONObject mine = member(backend, request.pathInt(1), request.user.getIntValue("id"));
      if ("1".equals(request.param("type")) && mine == null) {
        mine = new JSONObject(true);
        int id = 0;
        for (Object row : backend.table("circle_members")) id = Math.max(id, ((JSONObject) row).getIntValue("id"));
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        boolean open = circle.getIntValue("entry_type") != 2;
        mine.put("id", id + 1);
        mine.put("circle_id", request.pathInt(1));
        mine.put("user_id", request.user.getIntValue("id"));
        mine.put("status", open ? 2 : 1);
        mine.put("is_admin", 0);
        mine.put("is_super", 0);
        mine.put("no_post", 0);
        mine.put("created_at", now);
        mine.put("entry_at", open ? now : null);
        JSONObject user = new JSONObject(true);
        for (String key : new String[] {"id", "nickname", "avatar"}) user.put(key, request.user.get(key));
        mine.put("user", user);
        backend.table("circle_members").add(mine);
      } else if ("0".equals(request.param("type")) && mine != null) {
        if (mine.getIntValue("is_super") == 1) return fail(OWNER_CANNOT_QUIT, "圈主不能退出圈子");
        backend.table("circle_members").remove(mine);
        mine = null;
      }
      JSONObject data = new JSONObject();
      data.put("status", mine == null ? 0 : mine.getIntValue("status"));
      return ok(data);
    });

    // remove joined members from the circle (not its owner)
    backend.route("DELETE", "/v1/circles/(\\d+)/member/info", request -> {
      JSONObject refused = refuse(backend, request.user, backend.find("circles", "id", request.pathInt(1)));
      if (refused != null) return refused;
      for (JSONObject member : chosen(backend, request)) {
        if (member.getIntValue("is_super") == 1) return fail(Backend.REFUSED, "不能踢出圈主");
        backend.table("circle_members").remove(member);
      }
      return ok(null);
    });
  }

  static List<JSONObject> members(Backend backend, int circleId) {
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

  /** The user's row in the circle (a member or a join request), or null. */
  static JSONObject member(Backend backend, int circleId, int userId) {
    for (JSONObject member : members(backend, circleId)) {
      if (member.getIntValue("user_id") == userId) return member;
    }
    return null;
  }

  /** Why the user may not manage the circle (its members and posts), or null when he may. */
  static JSONObject refuse(Backend backend, JSONObject user, JSONObject circle) {
    if (user == null) return fail(Backend.LOGIN_EXPIRED, "登录已过期");
    if (circle == null) return fail(Backend.NOT_FOUND, "圈子不存在");
    JSONObject mine = member(backend, circle.getIntValue("id"), user.getIntValue("id"));
    if (mine != null && mine.getIntValue("status") == 2
        && (mine.getIntValue("is_super") == 1 || mine.getIntValue("is_admin") == 1)) {
      return null;
    }
    return fail(Backend.REFUSED, "没有管理权限");
  }
}
