/*
 * Sends chat, help, error and log output through Bukkit, adding a prefix, a suffix and a body
 * colour stored on the instance. The setters change that state only for later calls on the same
 * instance. The player-targeted methods look the player up by name and do nothing when no online
 * player matches.
 */
package com.eldelix.utils;

import com.eldelix.utilsinterface.IChatInterface;

import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class ChatUtils implements IChatInterface {

    /**
     * Empty defaults keep String.format from printing "null" before a prefix or suffix is set.
     */
    private String prefix = "";
    private String suffix = "";
    private ChatColor chatBodyColor = ChatColor.WHITE;

    @Override
    public void sendMessage(String playerToSendMessageTo, String message) {
        Player player = Bukkit.getPlayer(playerToSendMessageTo);
        if(player == null) return;

        // With prefix "&a[Shop]" and the default colour, message "Hi" becomes "§a[Shop] §f Hi":
        // '&' codes in prefix, message and suffix turn into colour codes.
        player.sendMessage(ChatColor.translateAlternateColorCodes('&', String.format("%s %s %s%s", prefix, chatBodyColor, message, suffix)));
    }

    @Override
    public void broadcastMessage(String message) {
            // No body colour and no '&' translation; the three parts are joined with single
            // spaces.
            Bukkit.broadcastMessage(String.format("%s %s %s", prefix, message,suffix));
    }

    @Override
    public void sendMessage(String playerFromWhomTheMessageIsFrom, String playerToWhomTheMessageShallBeSent, String message) {
    }

    @Override
    public void sendHelpMessage(String playerName, String rootCommand) {
        Player player = Bukkit.getPlayer(playerName);

        if(player == null)
            return;

        player.sendMessage(ChatColor.WHITE + "--- " + ChatColor.GRAY + "[" + ChatColor.GREEN + "EldeLix Help" + ChatColor.GRAY + "]" + ChatColor.WHITE + " ---");
        player.sendMessage("/" + rootCommand + " help " + ChatColor.GRAY + "| Shows the EldeLix help screen.");
        // The register, deregister and set-command lines are shown only to players with the ADMIN
        // permission.
        if(player.hasPermission(PLPermissions.ADMIN.getPath())) {
            player.sendMessage("/" + rootCommand + " register <key> " + ChatColor.GRAY + "| Register your EldeLix store!");
            player.sendMessage("/" + rootCommand + " deregister " + ChatColor.GRAY + "| Deregister your EldeLix store.");
            player.sendMessage("/" + rootCommand + " set command <command> " + ChatColor.GRAY + "| Set your root command to replace '/eldelix'!");
        }
        player.sendMessage("/" + rootCommand + " buy " + ChatColor.GRAY + "| Get a link to the eldelix store.");
    }

    @Override
    public void setPrefix(String prefix) {
            this.prefix = prefix;
    }

    @Override
    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    @Override
    public void setTextBodyColor(String textBodyColor) {
            // The name must match a ChatColor constant exactly, e.g. "GREEN"; any other text makes
            // valueOf throw IllegalArgumentException.
            this.chatBodyColor = ChatColor.valueOf(textBodyColor);
    }

    @Override
    public void log(Level level, String message) {
        // Log lines carry the prefix but not the suffix or colour.
        Bukkit.getLogger().log(level, String.format("%s %s", prefix, message));
    }

    @Override
    public void log(String message) {
        log(Level.INFO, message);
    }

    @Override
    public void sendErrorMessage(String playerName, String message) {
        Player player = Bukkit.getPlayer(playerName);
        if(player == null) return;

        player.sendMessage(ChatColor.translateAlternateColorCodes('&', String.format("%s %s %s%s", prefix, ChatColor.RED, message, suffix)));
    }
}
