/*
 * Stand-in for the Aliyun player SDK: makes players that keep their source, display and settings
 * and go through the SDK's states (prepared, started, paused, stopped), reporting them to the
 * listeners on the main thread. They decode and draw nothing.
 */
package com.aliyun.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.source.UrlSource;

public class AliPlayerFactory {
  public static AliPlayer createAliPlayer(Context context) {
    return new Player();
  }

  /** The player; its getters are stand-in state, read by tests. */
  public static class Player implements AliPlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnPreparedListener preparedListener;
    private OnErrorListener errorListener;
    private OnStateChangedListener stateListener;
    private OnRenderingStartListener renderingStartListener;
    private ScaleMode scaleMode = ScaleMode.SCALE_ASPECT_FIT;
    private SurfaceHolder display;
    private boolean autoPlay;
    private UrlSource source;
    private int state = idle;

    public void setOnPreparedListener(OnPreparedListener listener) { preparedListener = listener; }

    public void setOnErrorListener(OnErrorListener listener) { errorListener = listener; }

    /**
     * These listeners are discarded here, unlike in the SDK's player, which reports loading,
     * completion, info, track and seek events, so none of these ever fires.
     */
    public void setOnLoadingStatusListener(OnLoadingStatusListener listener) { }

    public void setOnCompletionListener(OnCompletionListener listener) { }

    public void setOnInfoListener(OnInfoListener listener) { }

    public void setOnTrackChangedListener(OnTrackChangedListener listener) { }

    public void setOnStateChangedListener(OnStateChangedListener listener) { stateListener = listener; }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) { }

    public void setOnRenderingStartListener(OnRenderingStartListener listener) { renderingStartListener = listener; }

    public void setScaleMode(ScaleMode mode) { scaleMode = mode; }

    public void setDisplay(SurfaceHolder holder) { display = holder; }

    public void redraw() { }

    public void setAutoPlay(boolean autoPlay) { this.autoPlay = autoPlay; }

    public void setDataSource(UrlSource source) { this.source = source; }

    /**
     * Moves to prepared at once on the caller's thread, whereas the SDK prepares asynchronously
     * and reports completion later.
     */
    public void prepare() {
      if (source == null || TextUtils.isEmpty(source.getUri())) {
        moveTo(error);
        if (errorListener != null) handler.post(() -> errorListener.onError(new ErrorInfo()));
        return;
      }
      moveTo(prepared);
      if (preparedListener != null) handler.post(preparedListener::onPrepared);
      if (autoPlay) start();
    }

    public void start() {
      if (state != prepared && state != paused && state != started) return;
      moveTo(started);
      if (renderingStartListener != null) handler.post(renderingStartListener::onRenderingStart);
    }

    public void pause() {
      if (state == started) moveTo(paused);
    }

    public void stop() {
      if (state != idle && state != error) moveTo(stopped);
    }

    public void release() {
      state = idle;
      source = null;
    }

    private void moveTo(final int newState) {
      state = newState;
      if (stateListener != null) handler.post(() -> stateListener.onStateChanged(newState));
    }

    public int getState() { return state; }

    public UrlSource getDataSource() { return source; }

    public SurfaceHolder getDisplay() { return display; }

    public ScaleMode getScaleMode() { return scaleMode; }
  }
}
