/*
 * Stand-in for Tencent LiteAV's pusher (com.tencent.live2.impl): keeps the mode, the preview view,
 * whether camera and microphone are on, the push url and the pushing state. It captures and sends
 * nothing.
 */
package com.tencent.live2.impl;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.live2.V2TXLiveDef;
import com.tencent.live2.V2TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Has no setObserver, unlike LiteAV's pusher, so nothing is reported.
 */
public class V2TXLivePusherImpl extends V2TXLivePusher {
  private final V2TXLiveDef.V2TXLiveMode mode;
  private TXCloudVideoView renderView;
  private boolean cameraOn;
  private boolean microphoneOn;
  private String url;
  private boolean pushing;

  public V2TXLivePusherImpl(Context context, V2TXLiveDef.V2TXLiveMode mode) {
    this.mode = mode;
  }

  @Override
  public int setRenderView(TXCloudVideoView view) {
    renderView = view;
    return V2TXLivePlayerImpl.V2TXLIVE_OK;
  }

  @Override
  public int startCamera(boolean frontCamera) {
    cameraOn = true;
    return V2TXLivePlayerImpl.V2TXLIVE_OK;
  }

  @Override
  public int stopCamera() {
    cameraOn = false;
    return V2TXLivePlayerImpl.V2TXLIVE_OK;
  }

  @Override
  public int startMicrophone() {
    microphoneOn = true;
    return V2TXLivePlayerImpl.V2TXLIVE_OK;
  }

  @Override
  public int stopMicrophone() {
    microphoneOn = false;
    return V2TXLivePlayerImpl.V2TXLIVE_OK;
  }

  @Override
  public int startPush(String url) {
    // Only checks for "://"; the push then counts as live with no connection made.
    if (TextUtils.isEmpty(url) || !url.contains("://")) return V2TXLivePlayerImpl.V2TXLIVE_ERROR_INVALID_PARAMETER;
    this.url = url;
    pushing = true;
    return V2TXLivePlayerImpl.V2TXLIVE_OK;
  }

  @Override
  public int stopPush() {
    pushing = false;
    return V2TXLivePlayerImpl.V2TXLIVE_OK;
  }

  @Override
  public int isPushing() {
    return pushing ? 1 : 0;
  }

  /** Stand-in state, read by tests. */
  public V2TXLiveDef.V2TXLiveMode getMode() {
    return mode;
  }

  public TXCloudVideoView getRenderView() {
    return renderView;
  }

  public boolean isCameraOn() {
    return cameraOn;
  }

  public boolean isMicrophoneOn() {
    return microphoneOn;
  }

  public String getUrl() {
    return url;
  }
}
