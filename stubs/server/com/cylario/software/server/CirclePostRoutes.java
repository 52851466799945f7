/*
 * Stand-in for the app's backend (see Backend): the circle posts — the feed, likes, share
 * statistics, reports, and for a circle's admins the audit of waiting posts, pin, elite and delete.
 */
package com.cylario.software.server;

import static com.cylario.software.server.Backend.fail;
import static com.cylario.software.server.Backend.ok;
import static com.cylario.software.server.Backend.page;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class CirclePostRoutes {

  static void register(Backend backend) {
    // the feed: published posts, of the circle categories mults[i] if given; tab_type 1 pinned, 2 elite
    backend.route("GET", "/v1/circle_posts", request -> {
      Set<Integer> categories = new HashSet<>();
      for (int i = 0; request.param("mults[" + i + "]") != null; i++) {
        categories.add(Integer.valueOf(request.param("mults[" + i + "]")));
      }
      int tab = request.intParam("tab_type", 0);
      List<JSONObject> posts = new ArrayList<>();
      for (Object row : backend.table("circle_posts")) {
        JSONObject post = (JSONObject) row;
        if (post.getIntValue("status") != 1) continue;
        if (!categories.isEmpty() && !categories.contains(categoryOf(post))) continue;
        if (tab == 1 && post.getIntValue("is_post_top") != 1) continue;
        if (tab == 2 && post.getIntValue("elite") != 1) continue;
        posts.add(forUser(backend, post, request.user));
      }
      posts.sort(Comparator.comparing((JSONObject post) -> post.getString("publish_at")).reversed());
      return ok(page(posts, request, 20));
    });

    // like (type 1) or unlike (type 0) a post
    backend.route("GET", "/v1/circle_post_like", request -> {
      if (request.user == null) return fail(Backend.LOGIN_EXPIRED, "登录已过期");
      JSONObject post = backend.find("circle_posts", "id", request.param("id"));
      if (post == null) return fail(Backend.NOT_FOUND, "帖子不存在");
      boolean liked = likedBy(backend, post, request.user);
      boolean like = "1".equals(request.param("type"));
      if (like && !liked) {
        JSONObject row = new JSONObject();
        row.put("post_id", post.getIntValue("id"));
        row.put("user_id", request.user.getIntValue("id"));
        backend.table("post_likes").add(row);
        post.put("like", post.getIntValue("like") + 1);
      } else if (!like && liked) {
        backend.table("post_likes").removeIf(row -> isLike((JSONObject) row, post, request.user));
        post.put("like", Math.max(0, post.getIntValue("like") - 1));
      }
      JSONObject data = new JSONObject();
      data.put("like", post.getIntValue("like"));
      return ok(data);
    });

    // a page of the posts of one status (2: waiting for audit) in the circle of this category
    backend.route("GET", "/v1/circles/(\\d+)/practice/list", request -> {
      JSONObject refused = refuse(backend, request);
      if (refused != null) return refused;
      List<JSONObject> posts = new ArrayList<>();
      for (Object row : backend.table("circle_posts")) {
        JSONObject post = (JSONObject) row;
        if (categoryOf(post) == request.pathInt(1) && post.getIntValue("status") == request.intParam("status", 2)) {
          posts.add(forUser(backend, post, request.user));
        }
      }
      posts.sort(Comparator.comparing((JSONObject post) -> post.getString("created_at")).reversed());
      return ok(page(posts, request, 20));
    });

    // approve (state 4: published) or reject (state 3) the waiting posts id[0], id[1], ...
    backend.route("POST", "/v1/circles/(\\d+)/practice/audit", request -> {
      JSONObject refused = refuse(backend, request);
      if (refused != null) return refused;
      for (int i = 0; request.param("id[" + i + "]") != null; i++) {
        JSONObject post = backend.find("circle_posts", "id", request.param("id[" + i + "]"));
        if (post == null || categoryOf(post) != request.pathInt(1) || post.getIntValue("status") != 2) {
          return fail(Backend.NOT_FOUND, "帖子不存在");
        }
        post.put("status", "4".equals(request.param("state")) ? 1 : 3);
      }
      return ok(null);
    });

    // change a post of the circle of this category: up_type 1 delete, 2 elite, 3 pinned (up_value 1 or 0)
    backend.route("PUT", "/v1/circles/(\\d+)/practice/info/(\\d+)", request -> {
      JSONObject refused = refuse(backend, request);
      if (refused != null) return refused;
      JSONObject post = backend.find("circle_posts", "id", request.pathInt(2));
      if (post == null || categoryOf(post) != request.pathInt(1)) return fail(Backend.NOT_FOUND, "帖子不存在");
      int type = request.intParam("up_type", 0);
      if (type == 1) backend.table("circle_posts").remove(post);
      else if (type == 2 || type == 3) post.put(type == 2 ? "elite" : "is_post_top", request.intParam("up_value", 0));
      else return fail(Backend.REFUSED, "操作失败");
      return ok(null);
    });

    // a report of a post, kept with its reason
    backend.route("POST", "/v1/reports", request -> {
      if (backend.find("circle_posts", "id", request.param("id")) == null) return fail(Backend.NOT_FOUND, "帖子不存在");
      JSONObject report = new JSONObject();
      report.putAll(request.params);
      if (request.user != null) report.put("user_id", request.user.getIntValue("id"));
      backend.table("reports").add(report);
      return ok(report);
    });

    // a share made by the app, kept for the statistics
    backend.route("POST", "/v1/share_statistics", request -> {
      JSONObject record = new JSONObject();
      record.putAll(request.params);
      backend.table("share_records").add(record);
      return ok(record);
    });
  }

  /** Why the signed-in user may not manage the posts of the circle of the path's category, or null. */
  private static JSONObject refuse(Backend backend, Backend.Request request) {
    return CircleMemberRoutes.refuse(backend, request.user, backend.find("circles", "category_id", request.pathInt(1)));
  }

  static int categoryOf(JSONObject post) {
    JSONArray category = post.getJSONArray("category");
    return category == null || category.isEmpty() ? 0 : category.getJSONObject(0).getIntValue("id");
  }

  /** The post as the given user sees it: whether he likes it. */
  static JSONObject forUser(Backend backend, JSONObject post, JSONObject user) {
    JSONObject copy = (JSONObject) post.clone();
    copy.put("is_like", user != null && likedBy(backend, post, user) ? 1 : 0);
    return copy;
  }

  private static boolean likedBy(Backend backend, JSONObject post, JSONObject user) {
    for (Object row : backend.table("post_likes")) {
      if (isLike((JSONObject) row, post, user)) return true;
    }
    return false;
  }

  private static boolean isLike(JSONObject like, JSONObject post, JSONObject user) {
    return like.getIntValue("post_id") == post.getIntValue("id")
        && like.getIntValue("user_id") == user.getIntValue("id");
  }
}
