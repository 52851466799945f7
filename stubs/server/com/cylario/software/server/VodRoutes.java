/*
 * Stand-in for the video service and the app's transcode API (see Backend): an upload keeps the file
 * and gives it a video id; a transcode task, once submitted, moves on with each status query, until it
 * is done (with cover and play URLs) or has failed on a file that is no MP4/MOV video.
 */
package com.cylario.software.server;

import static com.cylario.software.server.Backend.fail;
import static com.cylario.software.server.Backend.ok;

import com.alibaba.fastjson.JSONObject;
import com.cylario.software.utils.ApiConfig;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;

class VodRoutes {
  /** How far a task gets between two status queries, in percent. */
  private static final int PROGRESS_STEP = 40;

  static void register(Backend backend) {
    // the video service: the file is the body, title and type are in the query
    backend.route("POST", "/v1/vod_upload", request -> {
      if (request.user == null) return fail(Backend.LOGIN_EXPIRED, "登录已过期");
      if (request.bytes.length == 0) return fail(Backend.REFUSED, "文件为空");
      JSONObject video = new JSONObject(true);
      video.put("video_id", UUID.randomUUID().toString().replace("-", ""));
      video.put("user_id", request.user.get("id"));
      video.put("title", request.param("title"));
      video.put("type", request.param("type"));
      video.put("media_type", request.param("media_type"));
      video.put("bytes", request.bytes);
      backend.table("videos").add(video);
      return ok(video.getString("video_id"));
    });

    // submit for transcoding: the answer is the task id, empty when the task is refused
    backend.route("POST", "/v1/vod_transcode", request -> {
      JSONObject video = backend.find("videos", "video_id", request.param("video_id"));
      if (video == null) return refused("视频不存在");
      if (isEmpty(request.param("merchant_id")) || isEmpty(request.param("type"))) return refused("缺少商户或类型");
      JSONObject task = new JSONObject(true);
      task.put("transcode_task_id", "task-" + (backend.table("transcode_tasks").size() + 1));
      for (String field : new String[] {"video_id", "duration", "out_no", "merchant_id", "type"}) {
        task.put(field, request.param(field));
      }
      task.put("status", "1");
      task.put("progress", 0);
      backend.table("transcode_tasks").add(task);
      return ok(task.getString("transcode_task_id"));
    });

    // the task's state; a running task moves on with each query
    backend.route("GET", "/v1/vod_transcode", request -> {
      JSONObject task = backend.find("transcode_tasks", "transcode_task_id", request.param("transcode_task_id"));
      if (task == null) return fail(Backend.NOT_FOUND, "转码任务不存在");
      if ("1".equals(task.getString("status"))) {
        JSONObject video = backend.find("videos", "video_id", task.getString("video_id"));
        if (!isVideo((byte[]) video.get("bytes"))) {
          task.put("status", "3");
        } else {
          task.put("progress", Math.min(100, task.getIntValue("progress") + PROGRESS_STEP));
          if (task.getIntValue("progress") == 100) {
            String base = ApiConfig.vodServer + "/vod/" + video.getString("video_id");
            task.put("status", "2");
            task.put("cover_url", base + "/cover.jpg");
            task.put("play_url", base + "/play.mp4");
          }
        }
      }
      return ok(task);
    });
  }

  /** The app reads a refusal from the empty task id. */
  private static JSONObject refused(String msg) {
    JSONObject answer = ok("");
    answer.put("msg", msg);
    return answer;
  }

  private static boolean isEmpty(String value) {
    return value == null || value.isEmpty();
  }

  /** An MP4/MOV file: its first box is "ftyp". */
  private static boolean isVideo(byte[] file) {
    return file.length >= 12
        && Arrays.equals(Arrays.copyOfRange(file, 4, 8), "ftyp".getBytes(StandardCharsets.US_ASCII));
  }
}
