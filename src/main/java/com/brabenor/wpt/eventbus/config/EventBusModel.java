/*
 * An immutable event value: both fields are final and set only in the constructor, and the
 * one-argument form leaves msg null.
 */
package com.brabenor.wpt.eventbus.config;

/**
 * EventBus event: an event code and an optional message.
 */
public class EventBusModel {

    private final int event;

    private final String msg;

    public EventBusModel(int event) {
        this(event, null);
    }

    public EventBusModel(int event, String msg) {
        this.event = event;
        this.msg = msg;
    }

    public int getEvent() {
        return event;
    }

    public String getMsg() {
        return msg;
    }
}
