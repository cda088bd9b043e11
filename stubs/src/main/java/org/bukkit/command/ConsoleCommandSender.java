/*
 * Stand-in for org.bukkit.command.ConsoleCommandSender: the server console, which holds every
 * permission; what it is sent is printed.
 */
package org.bukkit.command;

import org.bukkit.Server;

public class ConsoleCommandSender implements CommandSender {
    @Override
    public String getName() {
        return "CONSOLE";
    }

    @Override
    public boolean isOp() {
        return true;
    }

    @Override
    public boolean hasPermission(String permission) {
        return true;
    }

    @Override
    public void sendMessage(String message) {
        Server.print(message);
    }
}
