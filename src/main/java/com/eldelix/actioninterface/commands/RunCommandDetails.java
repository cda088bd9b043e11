package com.eldelix.actioninterface.commands;

/**
 * A command to run as the console, for the named player.
 */
public class RunCommandDetails {
    public String command;
    public String playerName;
}
