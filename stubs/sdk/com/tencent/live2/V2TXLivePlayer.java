/* Stand-in for Tencent LiteAV (com.tencent.live2): a live player. */
package com.tencent.live2;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Declares only part of LiteAV's player; methods such as setPlayoutVolume and snapshot are absent.
 */
public abstract class V2TXLivePlayer {
  public abstract void setObserver(V2TXLivePlayerObserver observer);

  public abstract int setRenderView(TXCloudVideoView view);

  public abstract int setRenderFillMode(V2TXLiveDef.V2TXLiveFillMode mode);

  public abstract int startPlay(String url);

  public abstract int stopPlay();

  /** 1 while playing, 0 otherwise. */
  public abstract int isPlaying();

  public abstract int pauseAudio();

  public abstract int resumeAudio();

  public abstract int pauseVideo();

  public abstract int resumeVideo();
}
