/*
 * Stand-in for org.bukkit.command.defaults.BukkitCommand: a command a plug-in writes itself.
 */
package org.bukkit.command.defaults;

import org.bukkit.command.Command;

public abstract class BukkitCommand extends Command {
    protected BukkitCommand(String name) {
        super(name);
    }
}
