/*
 * Stand-in for the app's backend (see Backend): a post's detail and its comments — the paged list of root
 * comments with their replies, posting, praising and deleting a comment, one comment's thread — and binding
 * a phone number to the signed-in user.
 */
package com.cylario.software.server;

import static com.cylario.software.server.Backend.fail;
import static com.cylario.software.server.Backend.ok;
import static com.cylario.software.server.Backend.page;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

class CommentRoutes {

  static void register(Backend backend) {
    // the post with the signed-in user's like; reports are not kept here, so it is never reported
    backend.route("GET", "/v1/circle_post/", request -> {
      JSONObject post = backend.find("circle_posts", "id", request.param("id"));
      if (post == null) return fail(Backend.NOT_FOUND, "帖子不存在");
      JSONObject detail = CirclePostRoutes.forUser(backend, post, request.user);
      detail.put("report_status", 0);
      return ok(detail);
    });

    // a post's root comments, newest (highest id) first, each with its replies
    backend.route("GET", "/v1/comments", request -> {
      List<JSONObject> roots = new ArrayList<>();
      int total = 0;
      for (Object row : backend.table("comments")) {
        JSONObject comment = (JSONObject) row;
        if (!comment.getString("post_id").equals(request.param("post_id"))) continue;
        total++;
        if (comment.getIntValue("base_comment_id") == 0) roots.add(withReplies(backend, comment, request.user));
      }
      roots.sort(Comparator.comparing((JSONObject comment) -> -comment.getIntValue("id")));
      JSONObject data = page(roots, request, 10);
      data.put("comment_total", total);
      return ok(data);
    });

    // one comment with all its replies
    backend.route("GET", "/v1/comments/(\\d+)", request -> {
      JSONObject comment = backend.find("comments", "id", request.pathInt(1));
      return comment == null ? fail(Backend.NOT_FOUND, "评论不存在") : ok(withReplies(backend, comment, request.user));
    });

    // a comment on a post (parent_id 0) or a reply to the comment parent_id in the thread base_comment_id
    backend.route("POST", "/v1/comments", request -> {
      if (request.user == null) return fail(Backend.LOGIN_EXPIRED, "登录已过期");
      JSONObject post = backend.find("circle_posts", "id", request.param("post_id"));
      if (post == null) return fail(Backend.NOT_FOUND, "帖子不存在");
      JSONObject comment = new JSONObject(true);
      int id = 1;
      for (Object row : backend.table("comments")) id = Math.max(id, ((JSONObject) row).getIntValue("id") + 1);
      comment.put("id", id);
      comment.put("post_id", post.getIntValue("id"));
      comment.put("source_type", request.intParam("source_type", 3));
      comment.put("parent_id", request.intParam("parent_id", 0));
      comment.put("base_comment_id", request.intParam("base_comment_id", 0));
      comment.put("user_id", request.user.getIntValue("id"));
      JSONObject user = new JSONObject(true);
      user.put("nickname", request.user.getString("nickname"));
      user.put("avatar", request.user.getString("avatar"));
      comment.put("user", user);
      comment.put("text", new JSONObject().fluentPut("content", request.param("content")));
      comment.put("like_count", 0);
      comment.put("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
      backend.table("comments").add(comment);
      return ok(comment);
    });

    // praise a comment, or take the praise back; data is 1 when it was praised before
    backend.route("PUT", "/v1/comment_praise", request -> {
      if (request.user == null) return fail(Backend.LOGIN_EXPIRED, "登录已过期");
      JSONObject comment = backend.find("comments", "id", request.param("id"));
      if (comment == null) return fail(Backend.NOT_FOUND, "评论不存在");
      boolean praised = praisedBy(backend, comment, request.user);
      if (praised) {
        backend.table("comment_praises").removeIf(row -> isPraise((JSONObject) row, comment, request.user));
        comment.put("like_count", comment.getIntValue("like_count") - 1);
      } else {
        JSONObject praise = new JSONObject();
        praise.put("comment_id", comment.getIntValue("id"));
        praise.put("user_id", request.user.getIntValue("id"));
        backend.table("comment_praises").add(praise);
        comment.put("like_count", comment.getIntValue("like_count") + 1);
      }
      return ok(praised ? 1 : 0);
    });

    // delete one's own comment, with its replies
    backend.route("DELETE", "/v1/comments", request -> {
      if (request.user == null) return fail(Backend.LOGIN_EXPIRED, "登录已过期");
      JSONObject comment = backend.find("comments", "id", request.param("id"));
      if (comment == null) return fail(Backend.NOT_FOUND, "评论不存在");
      if (comment.getIntValue("user_id") != request.user.getIntValue("id")) return fail(Backend.REFUSED, "只能删除自己的评论");
      int id = comment.getIntValue("id");
      backend.table("comments").removeIf(row -> ((JSONObject) row).getIntValue("id") == id
          || ((JSONObject) row).getIntValue("base_comment_id") == id);
      return ok(null);
    });

    backend.route("PUT", "/v1/user/phone", request -> {
      if (request.user == null) return fail(Backend.LOGIN_EXPIRED, "登录已过期");
      String phone = request.param("phone");
      if (phone == null || !phone.matches("1\\d{10}")) return fail(Backend.REFUSED, "手机号格式不正确");
      JSONObject owner = backend.find("users", "phone", phone);
      if (owner != null && owner != request.user) return fail(Backend.REFUSED, "手机号已被绑定");
      request.user.put("phone", phone);
      return ok(null);
    });
  }

  /** The comment as the user sees it, with its replies (those of its thread), oldest first. */
  private static JSONObject withReplies(Backend backend, JSONObject comment, JSONObject user) {
    JSONObject copy = forUser(backend, comment, user);
    JSONArray replies = new JSONArray();
    for (Object row : backend.table("comments")) {
      JSONObject reply = (JSONObject) row;
      if (reply.getIntValue("base_comment_id") == comment.getIntValue("id")) replies.add(forUser(backend, reply, user));
    }
    replies.sort(Comparator.comparing(reply -> ((JSONObject) reply).getIntValue("id")));
    copy.put("parent_comment", replies);
    return copy;
  }

  /** The comment as the user sees it: praised, deletable, and how many answered it. */
  private static JSONObject forUser(Backend backend, JSONObject comment, JSONObject user) {
    JSONObject copy = (JSONObject) comment.clone();
    copy.put("fabulous", user != null && praisedBy(backend, comment, user) ? 1 : 0);
    copy.put("delete", user != null && comment.getIntValue("user_id") == user.getIntValue("id") ? 1 : 0);
    int answers = 0;
    for (Object row : backend.table("comments")) {
      if (((JSONObject) row).getIntValue("parent_id") == comment.getIntValue("id")) answers++;
    }
    copy.put("comment_count", answers);
    return copy;
  }

  private static boolean praisedBy(Backend backend, JSONObject comment, JSONObject user) {
    for (Object row : backend.table("comment_praises")) {
      if (isPraise((JSONObject) row, comment, user)) return true;
    }
    return false;
  }

  private static boolean isPraise(JSONObject praise, JSONObject comment, JSONObject user) {
    return praise.getIntValue("comment_id") == comment.getIntValue("id")
        && praise.getIntValue("user_id") == user.getIntValue("id");
  }
}
