/*
 * Stand-in for org.bukkit.command.CommandSender: whoever types a command, a player or the console.
 */
package org.bukkit.command;

public interface CommandSender {
    String getName();

    boolean isOp();

    boolean hasPermission(String permission);

    void sendMessage(String message);
}
