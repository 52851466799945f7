/* Stand-in for the Aliyun player SDK: the player's calls, states and listeners. */
package com.aliyun.player;

import android.view.SurfaceHolder;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.UrlSource;

public interface IPlayer {
  int idle = 0;
  int prepared = 2;
  int started = 3;
  int paused = 4;
  int stopped = 5;
  /**
   * The SDK's IPlayer also numbers an initialized state 1 and a completion state 6, which this
   * stub leaves out.
   */
  int error = 7;

  enum ScaleMode { SCALE_ASPECT_FIT, SCALE_ASPECT_FILL, SCALE_TO_FILL }

  void setOnPreparedListener(OnPreparedListener listener);

  void setOnErrorListener(OnErrorListener listener);

  void setOnLoadingStatusListener(OnLoadingStatusListener listener);

  void setOnCompletionListener(OnCompletionListener listener);

  void setOnInfoListener(OnInfoListener listener);

  void setOnTrackChangedListener(OnTrackChangedListener listener);

  void setOnStateChangedListener(OnStateChangedListener listener);

  void setOnSeekCompleteListener(OnSeekCompleteListener listener);

  void setOnRenderingStartListener(OnRenderingStartListener listener);

  void setScaleMode(ScaleMode mode);

  void setDisplay(SurfaceHolder holder);

  void redraw();

  void setAutoPlay(boolean autoPlay);

  void setDataSource(UrlSource source);

  void prepare();

  void start();

  void pause();

  void stop();

  void release();

  interface OnPreparedListener {
    void onPrepared();
  }

  interface OnErrorListener {
    void onError(ErrorInfo errorInfo);
  }

  interface OnLoadingStatusListener {
    void onLoadingBegin();

    void onLoadingProgress(int percent, float netSpeed);

    void onLoadingEnd();
  }

  interface OnCompletionListener {
    void onCompletion();
  }

  interface OnInfoListener {
    void onInfo(InfoBean infoBean);
  }

  interface OnTrackChangedListener {
    void onChangedSuccess(TrackInfo trackInfo);

    void onChangedFail(TrackInfo trackInfo, ErrorInfo errorInfo);
  }

  interface OnStateChangedListener {
    void onStateChanged(int newState);
  }

  interface OnSeekCompleteListener {
    void onSeekComplete();
  }

  interface OnRenderingStartListener {
    void onRenderingStart();
  }
}
