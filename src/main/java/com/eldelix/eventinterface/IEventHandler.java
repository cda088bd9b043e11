package com.eldelix.eventinterface;

import com.eldelix.actioninterface.IActionHandler;
import com.eldelix.utilsinterface.IPlayerInterface;

/**
 * Describes the interface that turns events from the store into actions on the server
 */
public interface IEventHandler {
    void initialize(IPlayerInterface playerInterface, IActionHandler actionHandler);

    EventResponse triggerEvent(Event event);
}
