/*
 * Pairs a store event's type with the delivery outcome its handling produced; only the outcome can
 * be read back.
 */
package com.eldelix.eventinterface;

import com.eldelix.actioninterface.IActionHandler;

public class EventResponse {
    private EventType eventType;
    private IActionHandler.PLDeliveryResponse response;

    public EventResponse(EventType eventType, IActionHandler.PLDeliveryResponse response) {
        this.eventType = eventType;
        this.response = response;
    }

    public IActionHandler.PLDeliveryResponse getResponse() {
        return response;
    }
}
