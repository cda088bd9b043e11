/*
 * Stand-in for the server's command map (org.bukkit.command.CommandMap). A command is always
 * reached as <prefix>:<name>, and as <name> too unless that name was taken first.
 */
package org.bukkit.command;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CommandMap {
    private final Map<String, Command> commands = new ConcurrentHashMap<>();

    public boolean register(String fallbackPrefix, Command command) {
        String name = command.getName().toLowerCase();
        commands.put(fallbackPrefix.toLowerCase() + ":" + name, command);
        return commands.putIfAbsent(name, command) == null;
    }

    public Command getCommand(String name) {
        return commands.get(name.toLowerCase());
    }
}
