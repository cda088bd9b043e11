package com.eldelix.utilsinterface;

import java.util.logging.Level;

/**
 *
 * Describes the interface to interact with chat and log engine
 */
public interface IChatInterface {

    /**
     * Broadcasts a message to all players (Default color is taken if no color specified)
     * @param text Message to send
     */
    void broadcastMessage(String text);

    /**
     * Sends a message to send to the player.
     * @param playerName Player to send the message
     * @param text Message to send (default color taken if none specified)
     * @param details Details of the text (something like suffix or additional text between message text and addresse)
     */
    void sendMessage(String playerName, String text, String details);

    /**
     * Sends a message to send to the player.
     * @param playerName Player to send the message
     * @param text Message to send (default color taken if none specified)
     */
    void sendMessage(String playerName, String text);

    /**
     *
     * @param playerName Player to send the message
     * @param helpMessage Parts of a message that use special help message colors (taken if not specified)
     */
    void sendHelpMessage(String playerName,String helpMessage);

    /**
     * Change prefix of chat
     * @param newPrefix Prefix to apply to chat messages */
    void setPrefix(String newPrefix);

    /**
     * Change suffix of chat
     * @param newSuffix Suffix to apply to chat messages */
    void setSuffix(String newSuffix);

    /**
     * Change color of all chat messages body
     * @param newColor Color to apply to the text body */
    void setTextBodyColor(String newColor);

    /**
     * Log a message to log output
     * @param level Level of log entry
     * @param message Entry to write to log
     */
    void log(Level level,String message);

    /**
     * Logs a message.
     * @param message Message to put into log
     */
    void log(String message);

    /**
     * Sends an error message to one player by name. The interface fixes no error color or prefix,
     * so the look of the text is left to each implementation, and callers should not rely on it
     * matching sendMessage. Like the other send methods, the player is given by name only; nothing
     * here says what happens when that player is offline, so callers may check IPlayerInterface
     * first.
     */
    void sendErrorMessage(String playerName, String message);
}
