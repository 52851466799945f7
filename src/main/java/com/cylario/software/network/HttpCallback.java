package com.cylario.software.network;

import android.content.Context;

import java.io.IOException;

import okhttp3.Call;

/**
 * The answer to one request of {@link HttpClient}, called on OkHttp's thread: callers hand it to
 * their Handler.
 */
public abstract class HttpCallback {
  private final Context context;

  public HttpCallback(Context context) {
    this.context = context;
  }

  public Context getContext() {
    return context;
  }

  public abstract void onFailure(Call call, Exception e);

  public abstract void onResponse(Call call, String body) throws IOException;
}
