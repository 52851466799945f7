/*
 * Fetches the interact room of one live room with a single GET and reports the outcome on the main
 * thread. start() sends the request, and the HTTP callback decides between success and failure on
 * OkHttp's thread. Only a body whose code is 100000 and whose data parses into a room info counts
 * as ready. The callback field is read only inside the posted runnables, so its value at that
 * moment is what counts.
 */
package com.cylario.software.live;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cylario.software.entity.TrtcRoomInfo;
import com.cylario.software.network.HttpCallback;
import com.cylario.software.network.HttpClient;
import com.cylario.software.utils.ApiConfig;

import okhttp3.Call;

/**
 * Asks the server for the interact (link-mic) room of a live room and hands its id to the callback,
 * on the main thread; the callback may be set right after start().
 */
public class LiveInteractManager {
  private final Context context;
  private final InteractRequest request;
  /**
   * Both HTTP outcomes arrive on OkHttp's thread and are posted to this handler, so the callback
   * runs on the UI thread.
   */
  private final Handler handler = new Handler(Looper.getMainLooper());
  private InteractCallback callback;

  public static class InteractRequest {
    public final int roomId;

    public InteractRequest(int roomId) {
      this.roomId = roomId;
    }
  }

  public interface InteractCallback {
    void onFailure();

    void onRoomReady(int roomId);
  }

  public LiveInteractManager(Context context, InteractRequest request) {
    this.context = context;
    this.request = request;
  }

  public void setCallback(InteractCallback callback) {
    this.callback = callback;
  }

  public void start() {
    HttpClient.get(ApiConfig.serverUrl + ApiConfig.interactPath + request.roomId, null, new HttpCallback(context) {
      @Override
      public void onFailure(Call call, Exception e) {
        handler.post(() -> {
          if (callback != null) callback.onFailure();
        });
      }

      @Override
      public void onResponse(Call call, String body) {
        TrtcRoomInfo room = null;
        try {
          JSONObject json = JSON.parseObject(body);
          // Any code other than 100000 leaves room null, which ends in onFailure.
          if (json.getIntValue("code") == 100000) room = json.getObject("data", TrtcRoomInfo.class);
        } catch (RuntimeException e) {
          // not an answer of the server: a failure
        }
        // This final copy exists so the lambda can capture the result, since room is reassigned
        // above.
        final TrtcRoomInfo ready = room;
        handler.post(() -> {
          // If no callback is set when the runnable runs, the result is dropped, not kept for
          // later.
          if (callback == null) return;
          if (ready != null) callback.onRoomReady(ready.trtc_id);
          else callback.onFailure();
        });
      }
    });
  }
}
