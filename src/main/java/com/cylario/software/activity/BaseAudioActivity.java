/*
 * Binds AudioService with BIND_AUTO_CREATE in onCreate and unbinds it in onDestroy only if binding
 * succeeded. When the connection arrives, the service reaches the listener only if the binder is
 * an AudioService.AudioBinder and a listener is set. Back presses all go through the one
 * overridable hook.
 */
package com.cylario.software.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import androidx.appcompat.app.AppCompatActivity;

import com.cylario.software.service.AudioService;

/**
 * A screen that binds the app's background audio (AudioService) while it lives and hands the
 * service to its ServiceConnectionListener once connected, so that it can pause the audio. Back
 * goes through doOnBackPressed, which subclasses extend.
 */
public class BaseAudioActivity extends AppCompatActivity {
  private ServiceConnectionListener serviceConnectionListener;
  /**
   * True only when bindService returned true. It guards unbindService, which throws
   * IllegalArgumentException for a connection that was never bound.
   */
  private boolean bound;

  public interface ServiceConnectionListener {
    void onServiceConnected(AudioService service);
  }

  private final ServiceConnection connection = new ServiceConnection() {
    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
      // A listener set after this callback has fired gets no service until the next connection.
      if (binder instanceof AudioService.AudioBinder && serviceConnectionListener != null) {
        serviceConnectionListener.onServiceConnected(((AudioService.AudioBinder) binder).getService());
      }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
  };

  public void setmOnServiceConnectionListener(ServiceConnectionListener listener) {
    serviceConnectionListener = listener;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    bound = bindService(new Intent(this, AudioService.class), connection, Context.BIND_AUTO_CREATE);
  }

  public Context getContext() {
    return this;
  }

  @Override
  public void onBackPressed() {
    doOnBackPressed();
  }

  /**
   * The default back action; subclasses override it to add their own steps before finishing or to
   * replace finishing.
   */
  public void doOnBackPressed() {
    finish();
  }

  @Override
  protected void onDestroy() {
    if (bound) unbindService(connection);
    bound = false;
    super.onDestroy();
  }
}
