/*
 * A player counts as online when Bukkit finds them by name; any exception from the lookup also
 * gives false.
 */
package com.eldelix.utils;

import com.eldelix.utilsinterface.IPlayerInterface;

import org.bukkit.Bukkit;

public class PlayerUtils implements IPlayerInterface {
    @Override
    public boolean isPlayerOnline(String playerName) {
        try {
            return Bukkit.getPlayer(playerName) != null;
        } catch (Exception e) {
            return false;
        }
    }
}
