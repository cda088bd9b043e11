/*
 * Stand-in for org.bukkit.command.CommandExecutor: what a plug-in hands a command of its plugin.yml.
 */
package org.bukkit.command;

public interface CommandExecutor {
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
