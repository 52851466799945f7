/*
 * Stand-in for Tencent LiteAV's player (com.tencent.live2.impl): keeps the url, the render view,
 * the fill mode and the playing state, and reports a url it cannot play through the observer. It
 * decodes and draws nothing.
 */
package com.tencent.live2.impl;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.live2.V2TXLiveDef;
import com.tencent.live2.V2TXLivePlayer;
import com.tencent.live2.V2TXLivePlayerObserver;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class V2TXLivePlayerImpl extends V2TXLivePlayer {
  public static final int V2TXLIVE_OK = 0;
  public static final int V2TXLIVE_ERROR_INVALID_PARAMETER = -2;

  private V2TXLivePlayerObserver observer;
  private TXCloudVideoView renderView;
  private V2TXLiveDef.V2TXLiveFillMode fillMode = V2TXLiveDef.V2TXLiveFillMode.V2TXLiveFillModeFill;
  private String url;
  private boolean playing;
  private boolean audioPaused;
  private boolean videoPaused;

  public V2TXLivePlayerImpl(Context context) {
  }

  @Override
  public void setObserver(V2TXLivePlayerObserver observer) {
    this.observer = observer;
  }

  @Override
  public int setRenderView(TXCloudVideoView view) {
    renderView = view;
    return V2TXLIVE_OK;
  }

  @Override
  public int setRenderFillMode(V2TXLiveDef.V2TXLiveFillMode mode) {
    fillMode = mode;
    return V2TXLIVE_OK;
  }

  @Override
  public int startPlay(String url) {
    // Only the presence of "://" is checked; any other url counts as playing at once, where LiteAV
    // connects and reports later failures through the observer.
    if (TextUtils.isEmpty(url) || !url.contains("://")) {
      if (observer != null) observer.onError(this, V2TXLIVE_ERROR_INVALID_PARAMETER, "invalid url: " + url, null);
      return V2TXLIVE_ERROR_INVALID_PARAMETER;
    }
    this.url = url;
    playing = true;
    return V2TXLIVE_OK;
  }

  @Override
  public int stopPlay() {
    playing = false;
    return V2TXLIVE_OK;
  }

  @Override
  public int isPlaying() {
    return playing ? 1 : 0;
  }

  @Override
  public int pauseAudio() {
    // Only records the flag; LiteAV also silences the stream's sound.
    audioPaused = true;
    return V2TXLIVE_OK;
  }

  @Override
  public int resumeAudio() {
    audioPaused = false;
    return V2TXLIVE_OK;
  }

  @Override
  public int pauseVideo() {
    videoPaused = true;
    return V2TXLIVE_OK;
  }

  @Override
  public int resumeVideo() {
    videoPaused = false;
    return V2TXLIVE_OK;
  }

  /** The url last played (stand-in state, read by tests). */
  public String getUrl() {
    return url;
  }

  public TXCloudVideoView getRenderView() {
    return renderView;
  }

  public V2TXLiveDef.V2TXLiveFillMode getRenderFillMode() {
    return fillMode;
  }

  public boolean isAudioPaused() {
    return audioPaused;
  }

  public boolean isVideoPaused() {
    return videoPaused;
  }
}
