/* Stand-in for the player view of Aliyun's player demo module (never published): a plain view that keeps its
   source, cover and settings; it decodes and renders no video. */
package com.aliyun.vodplayerview.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.aliyun.player.source.UrlSource;

public class AliyunVodPlayerView extends FrameLayout {
  public enum Theme { Blue, Green, Orange, Red }

  private UrlSource source;
  private String coverUri;
  private Theme theme;
  private boolean circlePlay;
  private boolean released;

  public AliyunVodPlayerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setBackgroundColor(Color.BLACK);
  }

  /**
   * Gives null in this stub, unlike the demo view, which returns its player's config.
   */
  public Object getPlayerConfig() {
    return null;
  }

  public void setPlayingCache(boolean enable, String saveDir, int maxDuration, long maxSizeMB) {
  }

  public void setTheme(Theme theme) {
    this.theme = theme;
  }

  public void setCirclePlay(boolean circlePlay) {
    this.circlePlay = circlePlay;
  }

  public void setBackBtnVisiable(int visibility) {
  }

  public void setLockBtnVisiable(int visibility) {
  }

  public void setLocalSource(UrlSource source) {
    this.source = source;
  }

  public void setCoverUri(String coverUri) {
    this.coverUri = coverUri;
  }

  public UrlSource getLocalSource() {
    return source;
  }

  public String getCoverUri() {
    return coverUri;
  }

  public boolean isCirclePlay() {
    return circlePlay;
  }

  public void onDestroy() {
    released = true;
    source = null;
  }

  public boolean isReleased() {
    return released;
  }
}
