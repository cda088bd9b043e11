package com.eldelix.main.events.player;

import com.eldelix.actionprocessor.ActionProcessor;

import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * Runs, as the console, the commands saved for a player who was offline when a purchase came in.
 */
public class PlayerJoin implements Listener {

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        try {
            for (String savedCommand : ActionProcessor.takeSavedCommands(event.getPlayer().getName())) {
                // A saved purchase is split on ';' as a delivered one is.
                for (String command : savedCommand.split(";")) {
                    if (!command.trim().isEmpty()) {
                        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command.trim());
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
