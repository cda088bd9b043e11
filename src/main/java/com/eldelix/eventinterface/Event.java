package com.eldelix.eventinterface;

/**
 * An event from the store; event is the payload its type names.
 */
public class Event {
    public EventType eventType;
    public Object event;

    public Event(EventType eventType, Object event) {
        this.eventType = eventType;
        this.event = event;
    }
}
