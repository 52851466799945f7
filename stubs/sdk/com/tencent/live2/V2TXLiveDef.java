/* Stand-in for Tencent LiteAV (com.tencent.live2): the shared types of players and pushers. */
package com.tencent.live2;

public class V2TXLiveDef {
  public enum V2TXLiveMode { TXLiveMode_RTMP, TXLiveMode_RTC }

  public enum V2TXLiveFillMode { V2TXLiveFillModeFill, V2TXLiveFillModeFit }

  public static class V2TXLiveVideoFrame {
  }

  public static class V2TXLivePlayerStatistics {
  }
}
