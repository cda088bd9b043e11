/*
 * Names what an Action asks the server to do with its details.
 */
package com.eldelix.actioninterface;

public enum ActionType {
    RUN_COMMAND, SAVE_COMMAND
}
