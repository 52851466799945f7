package com.cylario.software.event;

/** A control request posted on EventBus to the live room (e.g. "FullCreen"), by its name. */
public class ControlEvent {
    private final String eventName;

    public ControlEvent(String eventName) {
        this.eventName = eventName;
    }

    public String getEventName() {
        return eventName;
    }
}
