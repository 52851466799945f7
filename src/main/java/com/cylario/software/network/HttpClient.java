/*
 * Builds an OkHttp request for each verb and funnels all of them through send(). send() adds the
 * bearer token when a user with a token exists and enqueues the call on one shared client. Results
 * come back on OkHttp's callback thread. Transport errors go to onFailure, and every HTTP
 * response, whatever its status code, goes to onResponse as the body string.
 */
package com.cylario.software.network;

import com.cylario.software.entity.User;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends the app's requests asynchronously: GET with the params in the query, POST, PUT and DELETE
 * with them as a form, and JSON posts. The signed-in user's token goes along in the header.
 */
public class HttpClient {
  /**
   * A single client is shared by every call, so all requests reuse its connection and thread
   * pools.
   */
  private static final OkHttpClient client = new OkHttpClient();
  private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

  public static void get(String url, Map<String, String> params, HttpCallback callback) {
    // HttpUrl.get throws IllegalArgumentException on a malformed url, before any request is sent
    // or any callback runs.
    HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
    if (params != null) {
      for (Map.Entry<String, String> param : params.entrySet()) {
        builder.addQueryParameter(param.getKey(), param.getValue());
      }
    }
    send(new Request.Builder().url(builder.build()).get(), callback);
  }

  public static void post(String url, Map<String, String> params, HttpCallback callback) {
    send(new Request.Builder().url(url).post(form(params)), callback);
  }

  public static void put(String url, Map<String, String> params, HttpCallback callback) {
    send(new Request.Builder().url(url).put(form(params)), callback);
  }

  public static void delete(String url, Map<String, String> params, HttpCallback callback) {
    send(new Request.Builder().url(url).delete(form(params)), callback);
  }

  public static void postJson(String url, String json, HttpCallback callback) {
    send(new Request.Builder().url(url).post(RequestBody.create(JSON_TYPE, json)), callback);
  }

  private static RequestBody form(Map<String, String> params) {
    FormBody.Builder body = new FormBody.Builder();
    if (params != null) {
      for (Map.Entry<String, String> param : params.entrySet()) {
        // Entries with a null value are skipped, so such a param is left out of the form rather
        // than sent. A null map gives an empty form body.
        if (param.getValue() != null) body.add(param.getKey(), param.getValue());
      }
    }
    return body.build();
  }

  private static void send(Request.Builder request, final HttpCallback callback) {
    User user = User.getInstance();
    if (user != null && user.getToken() != null) {
      request.header("Authorization", "Bearer " + user.getToken());
    }
    client.newCall(request.build()).enqueue(new Callback() {
      @Override
      public void onFailure(Call call, IOException e) {
        callback.onFailure(call, e);
      }

      @Override
      public void onResponse(Call call, Response response) throws IOException {
        try {
          // The whole body is read into a string here. close() in finally releases the response
          // even if the callback throws.
          callback.onResponse(call, response.body().string());
        } finally {
          response.close();
        }
      }
    });
  }
}
