package com.cylario.software.im;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cylario.software.entity.IMUserSiger;
import com.cylario.software.network.HttpCallback;
import com.cylario.software.network.HttpClient;
import com.cylario.software.utils.ApiConfig;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Asks the server for the IM identity (app id, user id, signature) of this viewer of a room, given
 * the room's player token; answers on the main thread.
 */
public class ImSigManager {
  private static final ImSigManager instance = new ImSigManager();

  public interface ImSigCallback {
    void onSuccess(IMUserSiger siger);

    void onFailure();
  }

  public static ImSigManager getInstance() {
    return instance;
  }

  public void requestUserSig(Context context, String serverToken, final ImSigCallback callback) {
    final Handler main = new Handler(Looper.getMainLooper());
    Map<String, String> params = new HashMap<>();
    params.put("server_token", serverToken == null ? "" : serverToken);
    HttpClient.get(ApiConfig.serverUrl + ApiConfig.imUserSigPath, params, new HttpCallback(context) {
      @Override
      public void onFailure(Call call, Exception e) {
        main.post(callback::onFailure);
      }

      @Override
      public void onResponse(Call call, String body) {
        try {
          JSONObject json = JSON.parseObject(body);
          if (json.getIntValue("code") == 100000) {
            final IMUserSiger siger = json.getObject("data", IMUserSiger.class);
            main.post(() -> callback.onSuccess(siger));
            return;
          }
        } catch (RuntimeException e) {
          // not an answer of the server: a failure
        }
        main.post(callback::onFailure);
      }
    });
  }
}
