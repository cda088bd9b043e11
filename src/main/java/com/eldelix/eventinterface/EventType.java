/*
 * Kinds of store event an Event carries; purchases are the only kind.
 */
package com.eldelix.eventinterface;

public enum EventType {
    PLAYER_PURCHASE
}
