/* Stand-in for ShareSDK (not served by any registry): hands out the platforms and keeps the last share made,
   as the platform's app would have received it. */
package cn.sharesdk.framework;

import java.util.Map;

public class ShareSDK {
  private static String lastPlatform;
  private static Map<String, Object> lastShare;

  public static Platform getPlatform(String name) {
    return new Platform(name);
  }

  /** Called by OnekeyShare when it shares. */
  public static void shared(Platform platform, Map<String, Object> content) {
    lastPlatform = platform.getName();
    lastShare = content;
  }

  public static String getLastPlatform() {
    return lastPlatform;
  }

  public static Map<String, Object> getLastShare() {
    return lastShare;
  }
}
