/*
 * Carries out actions on the server. RUN_COMMAND runs the command as the console on the server's
 * main thread; SAVE_COMMAND keeps it under the player's name in saved-commands.yml in the plug-in's
 * data folder, where PlayerJoin takes it when that player joins.
 */
package com.eldelix.actionprocessor;

import com.eldelix.actioninterface.Action;
import com.eldelix.actioninterface.IActionHandler;
import com.eldelix.actioninterface.commands.RunCommandDetails;
import com.eldelix.main.EldeLixMain;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class ActionProcessor implements IActionHandler {
    @Override
    public PLDeliveryResponse handleAction(Action action) {
        RunCommandDetails details = (RunCommandDetails) action.details;
        switch (action.actionType) {
            case RUN_COMMAND:
                String command = details.command;
                Bukkit.getScheduler().runTask(JavaPlugin.getPlugin(EldeLixMain.class), () -> Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command));
                return PLDeliveryResponse.EXECUTED;
            case SAVE_COMMAND:
                try {
                    saveCommand(details.playerName, details.command);
                    return PLDeliveryResponse.SAVED;
                } catch (IOException e) {
                    e.printStackTrace();
                    return PLDeliveryResponse.FAILED;
                }
            default:
                return PLDeliveryResponse.FAILED;
        }
    }

    private static synchronized void saveCommand(String playerName, String command) throws IOException {
        FileConfiguration savedCommands = YamlConfiguration.loadConfiguration(savedCommandsFile());
        List<String> commands = savedCommands.getStringList(playerName);
        commands.add(command);
        savedCommands.set(playerName, commands);
        savedCommands.save(savedCommandsFile());
    }

    /**
     * @return the commands saved for the player, who then has none saved
     */
    public static synchronized List<String> takeSavedCommands(String playerName) throws IOException {
        FileConfiguration savedCommands = YamlConfiguration.loadConfiguration(savedCommandsFile());
        List<String> commands = savedCommands.getStringList(playerName);
        if (!commands.isEmpty()) {
            savedCommands.set(playerName, null);
            savedCommands.save(savedCommandsFile());
        }
        return commands;
    }

    private static File savedCommandsFile() {
        return new File(JavaPlugin.getPlugin(EldeLixMain.class).getDataFolder(), "saved-commands.yml");
    }
}
