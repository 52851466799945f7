/*
 * Stand-in for the app's backend (see Backend): the OSS upload settings, and Aliyun OSS itself for one
 * bucket. The OSS SDK puts objects to an IP address path-style (/bucket/key); they are kept in the data
 * ("oss_objects") and served back on GET at the same address, which is the settings' host + "/" + key.
 */
package com.cylario.software.server;

import static com.cylario.software.server.Backend.fail;
import static com.cylario.software.server.Backend.ok;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

class OssRoutes {
  static final String BUCKET = "cylario-media";

  static void register(Backend backend) {
    backend.route("GET", "/v1/oss_config", request -> {
      JSONObject config = backend.db.getJSONObject("oss_config");
      if (config == null) return fail(Backend.NOT_FOUND, "OSS未配置");
      JSONObject data = (JSONObject) config.clone();
      data.put("host", "http://127.0.0.1:" + backend.server.getAddress().getPort() + "/" + BUCKET);
      data.put("bucket", BUCKET);
      return ok(data);
    });

    backend.server.createContext("/" + BUCKET + "/", exchange -> {
      String key = exchange.getRequestURI().getPath().substring(BUCKET.length() + 2);
      byte[] body = read(exchange.getRequestBody());
      byte[] answer = new byte[0];
      int status = 200;
      synchronized (backend) {
        JSONObject config = backend.db.getJSONObject("oss_config");
        JSONObject object = backend.find("oss_objects", "key", key);
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if ("PUT".equals(exchange.getRequestMethod())) {
          // Only the access key id before the colon is compared here, and the signature after it
          // is never checked, unlike Aliyun OSS, which verifies the signature against the secret
          // key and refuses a wrong one with 403.
          if (config == null || authorization == null
              || !authorization.startsWith("OSS " + config.getString("access_key_id") + ":")) {
            status = 403;
          } else {
            if (object == null) {
              object = new JSONObject();
              object.put("key", key);
              backend.table("oss_objects").add(object);
            }
            object.put("content", body);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            object.put("type", type == null ? "application/octet-stream" : type);
            exchange.getResponseHeaders().set("ETag", "\"" + md5(body) + "\"");
          }
        } else if (object == null) {
          status = 404;
        } else {
          answer = (byte[]) object.get("content");
          exchange.getResponseHeaders().set("Content-Type", object.getString("type"));
        }
      }
      exchange.getResponseHeaders().set("x-oss-request-id", Long.toHexString(System.nanoTime()));
      // Refusals (403) and missing keys (404) go out with no body here, whereas OSS answers them
      // with an XML error document giving the error code.
      exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
      exchange.getResponseBody().write(answer);
      exchange.close();
    });
  }

  private static byte[] read(InputStream in) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buffer = new byte[8192];
    for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
    return out.toByteArray();
  }

  private static String md5(byte[] bytes) {
    try {
      return String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }
}
