/*
 * Plays one audio stream at a time on a MediaPlayer and keeps its own play state in one int, which
 * play, pause, resume and the player's listeners move between the STATE_ constants. onStartCommand
 * passes a url to play, which releases any earlier player before preparing the new one
 * asynchronously, and the prepared listener then starts it. From onCreate until onDestroy the
 * service is registered with AudioPlayerManager, so that singleton can reach it.
 */
package com.cylario.software.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

import com.cylario.software.utils.AudioPlayerManager;

import java.io.IOException;

/**
 * The app's background audio: started with the extra {@code url}, it plays that audio until it is
 * paused; screens bind to it (see BaseAudioActivity) to read its state and pause it, and
 * AudioPlayerManager resumes it.
 */
public class AudioService extends Service {
  public static final int STATE_IDLE = 0;
  public static final int STATE_PAUSED = 2;
  public static final int STATE_PLAYING = 3;
  public static final int STATE_PREPARING = 4;

  private final IBinder binder = new AudioBinder();
  private MediaPlayer player;
  private int state = STATE_IDLE;

  public class AudioBinder extends Binder {
    public AudioService getService() {
      return AudioService.this;
    }
  }

  @Override
  public void onCreate() {
    super.onCreate();
    AudioPlayerManager.getInstance().setService(this);
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // A missing intent or url leaves the current playback as it is.
    String url = intent == null ? null : intent.getStringExtra("url");
    if (url != null) play(url);
    return START_NOT_STICKY;
  }

  @Override
  public IBinder onBind(Intent intent) {
    return binder;
  }

  private void play(String url) {
    // Releasing first lets a new url replace the old stream, and it resets the state to STATE_IDLE
    // before preparing begins.
    release();
    player = new MediaPlayer();
    try {
      player.setDataSource(url);
      player.setOnPreparedListener(mp -> {
        mp.start();
        state = STATE_PLAYING;
      });
      player.setOnCompletionListener(mp -> state = STATE_IDLE);
      state = STATE_PREPARING;
      // prepareAsync returns at once, so the state stays STATE_PREPARING until the prepared
      // listener runs.
      player.prepareAsync();
    } catch (IOException | RuntimeException e) {
      release();
    }
  }

  /** STATE_IDLE, STATE_PAUSED, STATE_PLAYING or STATE_PREPARING. */
  public int getPlayState() throws RemoteException {
    return state;
  }

  public void pause() {
    if (state == STATE_PLAYING) player.pause();
    if (state == STATE_PLAYING || state == STATE_PREPARING) state = STATE_PAUSED;
  }

  /** Plays on where pause() stopped. */
  public void resume() {
    // Only STATE_PAUSED resumes, so a call in any other state does nothing.
    if (state == STATE_PAUSED) {
      player.start();
      state = STATE_PLAYING;
    }
  }

  private void release() {
    if (player != null) player.release();
    player = null;
    state = STATE_IDLE;
  }

  @Override
  public void onDestroy() {
    release();
    AudioPlayerManager.getInstance().setService(null);
    super.onDestroy();
  }
}
