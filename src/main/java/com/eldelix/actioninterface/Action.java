package com.eldelix.actioninterface;

/**
 * An action for the server to take; details is the payload its type names.
 */
public class Action {
    public ActionType actionType;
    public Object details;

    public Action(ActionType actionType, Object details) {
        this.actionType = actionType;
        this.details = details;
    }
}
