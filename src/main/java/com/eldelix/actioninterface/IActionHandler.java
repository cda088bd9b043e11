package com.eldelix.actioninterface;

import com.eldelix.main.network.dtos.EventStatus;

/**
 * Describes the interface that carries out actions on the server
 */
public interface IActionHandler {
    PLDeliveryResponse handleAction(Action action);

    /**
     * The outcome of a delivery; getResponse is the status sent back to the store.
     */
    enum PLDeliveryResponse {
        EXECUTED(EventStatus.COMPLETE),
        SAVED(EventStatus.PLAYER_NOT_ONLINE),
        FAILED(EventStatus.COMMAND_FAILED),
        ERROR(EventStatus.COMMAND_FAILED);

        private EventStatus status;

        PLDeliveryResponse(EventStatus status) {
            this.status = status;
        }

        public String getResponse() {
            return status.name();
        }
    }
}
