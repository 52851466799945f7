package com.cylario.software.event;

import com.cylario.software.entity.ChatMessage;

/**
 * A message posted on EventBus between screens: its name, and what goes with it (a chat message
 * in the live rooms; the video id and URLs after a video upload).
 */
public class EventMessage {
    private final String eventName;
    private ChatMessage data;
    private String videoId;
    private String coverUrl;
    private String playUrl;

    public EventMessage(String eventName) {
        this.eventName = eventName;
    }

    public String getEventName() {
        return eventName;
    }

    public ChatMessage getData() {
        return data;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }
}
