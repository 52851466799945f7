/*
 * Stand-in for the app's backend (see Backend): sign-in and the circle requests.
 */
package com.cylario.software.server;

import static com.cylario.software.server.Backend.fail;
import static com.cylario.software.server.Backend.ok;

import com.alibaba.fastjson.JSONObject;

class CircleRoutes {
  private static final String[] EDITABLE = {"name", "des", "icon", "backgroun_url", "display_type", "entry_type"};

  static void register(Backend backend) {
    backend.route("POST", "/v1/login", request -> {
      JSONObject user = backend.find("users", "phone", request.param("phone"));
      if (user == null || user.getString("phone").isEmpty()
          || !user.getString("password").equals(request.param("password"))) {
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
      return circle == null ? fail(Backend.NOT_FOUND, "圈子不存在") : ok(circle);
    });
  }
}
