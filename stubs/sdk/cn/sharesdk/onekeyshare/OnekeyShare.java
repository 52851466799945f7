/* Stand-in for ShareSDK's OnekeyShare (not served by any registry): shares to the chosen platform at once; the
   content comes from the customize callback, the share is kept by ShareSDK and reported complete on the main
   thread. No platform's app is reached. */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class OnekeyShare {
  private final Set<String> hidden = new HashSet<>();
  private String platform;
  private ShareContentCustomizeCallback customizeCallback;
  private PlatformActionListener callback;

  public void disableSSOWhenAuthorize() {
  }

  public void setPlatform(String platform) {
    this.platform = platform;
  }

  public void addHiddenPlatform(String platform) {
    hidden.add(platform);
  }

  public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
    customizeCallback = callback;
  }

  public void setCallback(PlatformActionListener callback) {
    this.callback = callback;
  }

  public void show(Context context) {
    if (platform == null || hidden.contains(platform)) return;
    Platform target = ShareSDK.getPlatform(platform);
    Platform.ShareParams params = new Platform.ShareParams();
    if (customizeCallback != null) customizeCallback.onShare(target, params);
    ShareSDK.shared(target, params.toMap());
    if (callback != null) {
      new Handler(Looper.getMainLooper()).post(
          () -> callback.onComplete(target, Platform.ACTION_SHARE, new HashMap<>()));
    }
  }
}
