/*
 * Plain data holder for a purchase: player, command, repeat count, offline flag.
 */
package com.eldelix.eventinterface.events;

public class PlayerPurchaseEvent {
    public String playerName;
    public String command;
    public Integer quantity;
    public boolean executeOffline;
}
