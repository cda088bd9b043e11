package com.eldelix.utilsinterface;

/**
 * Describes the interface to check if a player is online or not
 */
public interface IPlayerInterface {
    /**
     * Answers by player name, the same key the chat methods take.
     */
    boolean isPlayerOnline(String playerName);
}
