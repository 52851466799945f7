package com.cylario.software.network;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A client of the rooms' chat channels: the topics it listens to until it is released.
 */
public class ChatRoomClient {
  private final Set<String> topics = new LinkedHashSet<>();

  public void subscribe(String topic) {
    topics.add(topic);
  }

  public void release() {
    topics.clear();
  }
}
