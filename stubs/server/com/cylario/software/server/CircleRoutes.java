/*
 * Stand-in for the app's backend (see Backend): sign-in, a circle's info (as the signed-in user
 * sees it) and edits, and the circles of a circle list.
 */
package com.cylario.software.server;

import static com.cylario.software.server.Backend.fail;
import static com.cylario.software.server.Backend.ok;
import static com.cylario.software.server.Backend.page;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

class CircleRoutes {
  private static final String[] EDITABLE = {"name", "des", "icon", "backgroun_url", "display_type", "entry_type"};

  static void register(Backend backend) {
    backend.route("POST", "/v1/login", request -> {
      // the account is a phone number, or the login name of a user who has none
      String account = request.param("phone");
      JSONObject user = account == null || account.isEmpty() ? null : backend.find("users", "phone", account);
      if (user == null && account != null && !account.isEmpty()) user = backend.find("users", "login_name", account);
      if (user == null || !user.getString("password").equals(request.param("password"))) {
        return fail(Backend.REFUSED, "手机号或密码错误");
      }
      JSONObject data = (JSONObject) user.clone();
      data.remove("password");
      return ok(data);
    });

    // edit a circle (category id): any of its editable fields
    backend.route("PUT", "/v1/circles/(\\d+)", request -> {
      if (request.user == null) return fail(Backend.LOGIN_EXPIRED, "登录已过期");
      JSONObject circle = backend.find("circles", "category_id", request.pathInt(1));
      if (circle == null) return fail(Backend.NOT_FOUND, "圈子不存在");
      for (String field : EDITABLE) {
        String value = request.param(field);
        if (value == null) continue;
        if (field.endsWith("_type")) circle.put(field, Integer.valueOf(value));
        else circle.put(field, value);
      }
      return ok(circle);
    });

    backend.route("GET", "/v1/circles/(\\d+)/info", request -> {
      JSONObject circle = backend.find("circles", "category_id", request.pathInt(1));
      return circle == null ? fail(Backend.NOT_FOUND, "圈子不存在") : ok(forUser(backend, circle, request.user));
    });

    // a page of the circles of a circle list (circle_lists: its circle_ids)
    backend.route("GET", "/v1/circle_lists/(\\d+)/list", request -> {
      JSONObject list = backend.find("circle_lists", "id", request.pathInt(1));
      if (list == null) return fail(Backend.NOT_FOUND, "圈子列表不存在");
      List<JSONObject> circles = new ArrayList<>();
      for (Object id : list.getJSONArray("circle_ids")) {
        circles.add(forUser(backend, backend.find("circles", "id", id), request.user));
      }
      return ok(page(circles, request, 20));
    });
  }

  /**
   * The circle as the user (or a signed-out visitor) sees it: his status (0 none, 1 asked to join,
   * 2 joined), role and mute, its joined members, the counts of members and published posts, and the
   * join requests and posts that wait for audit.
   */
  static JSONObject forUser(Backend backend, JSONObject circle, JSONObject user) {
    JSONObject view = (JSONObject) circle.clone();
    JSONObject mine = user == null ? null : CircleMemberRoutes.member(backend, circle.getIntValue("id"), user.getIntValue("id"));
    view.put("status", mine == null ? 0 : mine.getIntValue("status"));
    view.put("is_member", mine != null && mine.getIntValue("status") == 2 ? 1 : 0);
    for (String key : new String[] {"is_admin", "is_super", "no_post"}) {
      view.put(key, mine == null ? 0 : mine.getIntValue(key));
    }
    view.put("admin_content", circle.getIntValue("admin_content"));
    JSONArray joined = new JSONArray();
    int asking = 0;
    for (JSONObject member : CircleMemberRoutes.members(backend, circle.getIntValue("id"))) {
      if (member.getIntValue("status") == 2) joined.add(member);
      else asking++;
    }
    view.put("circle_members_all", joined);
    view.put("user_count", joined.size());
    view.put("wait_audit_user", asking);
    int published = 0;
    int waiting = 0;
    for (Object row : backend.table("circle_posts")) {
      JSONObject post = (JSONObject) row;
      if (CirclePostRoutes.categoryOf(post) != circle.getIntValue("category_id")) continue;
      if (post.getIntValue("status") == 1) published++;
      if (post.getIntValue("status") == 2) waiting++;
    }
    view.put("post_count", published);
    view.put("wait_audit_practice", waiting);
    return view;
  }
}
