/*
 * Stand-in for the app's backend (see Backend): the contents of the columns (column_contents),
 * newest first, for a decorated module's list and for a column's short videos.
 */
package com.cylario.software.server;

import static com.cylario.software.server.Backend.ok;
import static com.cylario.software.server.Backend.page;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

class ColumnRoutes {
  static void register(Backend backend) {
    // a module's contents: its source column's of the asked type; "down" pages on from publish_at
    backend.route("GET", "/v1/decor_contents", request -> {
      List<JSONObject> list = contents(backend, request, "id", "data_source_tag");
      list.removeIf(content -> !content.getString("type").equals(request.param("type")));
      String cursor = request.param("publish_at");
      if ("down".equals(request.param("operation")) && cursor != null && !cursor.isEmpty()) {
        list.removeIf(content -> content.getString("publish_at").compareTo(cursor) >= 0);
        // the cursor stands in for the page number
        request.params.put("page", "1");
      }
      return ok(page(list, request, 10));
    });

    // a column's short videos
    backend.route("GET", "/v1/little_videos", request ->
        ok(page(contents(backend, request, "column_id", "tags"), request, 20)));
  }

  /** The contents of the column named by the parameter, with one of the tags when any are asked. */
  private static List<JSONObject> contents(Backend backend, Backend.Request request, String column, String tag) {
    List<String> tags = new ArrayList<>();
    for (int i = 0; request.param(tag + "[" + i + "]") != null; i++) tags.add(request.param(tag + "[" + i + "]"));
    List<JSONObject> list = new ArrayList<>();
    for (Object row : backend.table("column_contents")) {
      JSONObject content = (JSONObject) row;
      if (!content.getString("column_id").equals(request.param(column))) continue;
      if (!tags.isEmpty() && content.getJSONArray("tags").stream().noneMatch(t -> tags.contains(String.valueOf(t)))) continue;
      list.add(content);
    }
    list.sort((a, b) -> b.getString("publish_at").compareTo(a.getString("publish_at")));
    return list;
  }
}
