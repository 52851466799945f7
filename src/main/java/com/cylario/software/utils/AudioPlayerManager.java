package com.cylario.software.utils;

import com.cylario.software.service.AudioService;

/**
 * The screens' handle on the background audio of AudioService, while it runs.
 */
public class AudioPlayerManager {
  private static final AudioPlayerManager instance = new AudioPlayerManager();
  private AudioService service;

  public static AudioPlayerManager getInstance() {
    return instance;
  }

  public void setService(AudioService service) {
    this.service = service;
  }

  public void pause() {
    if (service != null) service.pause();
  }

  public void resume() {
    if (service != null) service.resume();
  }
}
