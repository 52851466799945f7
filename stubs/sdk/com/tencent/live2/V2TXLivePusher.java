/* Stand-in for Tencent LiteAV (com.tencent.live2): a live pusher (camera, microphone, push). */
package com.tencent.live2;

import com.tencent.rtmp.ui.TXCloudVideoView;

public abstract class V2TXLivePusher {
  public abstract int setRenderView(TXCloudVideoView view);

  public abstract int startCamera(boolean frontCamera);

  public abstract int stopCamera();

  public abstract int startMicrophone();

  public abstract int stopMicrophone();

  public abstract int startPush(String url);

  public abstract int stopPush();

  /** 1 while pushing, 0 otherwise. */
  public abstract int isPushing();
}
