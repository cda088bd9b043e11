/*
 * Turns a delivered purchase into game commands through the action handler given to initialize, so
 * initialize must run before triggerEvent. A purchase with no command is reported as ERROR. If the
 * command names a player, is not flagged to run offline and that player is offline, it is stored
 * with SAVE_COMMAND and that answer is returned. Otherwise the command is split on semicolons and
 * each piece runs once per unit of quantity, giving EXECUTED; any other event type returns FAILED.
 */
package com.eldelix.eventprocessor;

import com.eldelix.actioninterface.Action;
import com.eldelix.actioninterface.ActionType;
import com.eldelix.actioninterface.IActionHandler;
import com.eldelix.actioninterface.commands.RunCommandDetails;
import com.eldelix.eventinterface.Event;
import com.eldelix.eventinterface.EventResponse;
import com.eldelix.eventinterface.EventType;
import com.eldelix.eventinterface.IEventHandler;
import com.eldelix.main.network.dtos.NewDeliveryResponse;
import com.eldelix.utilsinterface.IPlayerInterface;

public class EventProcessor implements IEventHandler {
    private IActionHandler actionHandler;
    private IPlayerInterface playerInterface;
    @Override
    public void initialize(IPlayerInterface playerInterface, IActionHandler actionHandler){
        this.actionHandler = actionHandler;
        this.playerInterface = playerInterface;
    }
    @Override
    public EventResponse triggerEvent(Event event) {
        switch (event.eventType){
            case PLAYER_PURCHASE:
                // The payload is cast straight to the delivery type, so PLAYER_PURCHASE events
                // must carry a NewDeliveryResponse.
                NewDeliveryResponse purchase = (NewDeliveryResponse)event.event;
                if (purchase.command == null) {
                    System.out.println("Couldn't deliver item as there is no command associated with it!");
                    return new EventResponse(EventType.PLAYER_PURCHASE, IActionHandler.PLDeliveryResponse.ERROR);
                }
                //Save the command if the player is offline and it isn't meant to run while they are offline
                if (!purchase.executeOffline && purchase.command.contains("[player]") && !this.playerInterface.isPlayerOnline(purchase.playerUniqueIdentifier)){
                    System.out.println("Player (" + purchase.playerUniqueIdentifier + ") who purchased item isn't online! Saving to file...");
                    RunCommandDetails runCommandDetails = new RunCommandDetails();
                    // The enclosing test already required the placeholder, so the replacement
                    // always runs here and the saved command names the player.
                    runCommandDetails.command = purchase.command.contains("[player]") ? purchase.command.replace("[player]", purchase.playerUniqueIdentifier) : purchase.command;
                    runCommandDetails.playerName = purchase.playerUniqueIdentifier;
                    IActionHandler.PLDeliveryResponse response = this.actionHandler.handleAction(new Action(ActionType.SAVE_COMMAND, runCommandDetails));
                    return new EventResponse(EventType.PLAYER_PURCHASE, response);
                }
                if (purchase.command.contains(";")){
                    // Example: "give [player] a;;say hi" splits into "give [player] a", "" and
                    // "say hi"; each is lowercased and trimmed, and the empty piece is skipped by
                    // the helper.
                    String[] splitString = purchase.command.split(";");
                    for (String singleCommand : splitString){
                        handleSinglePlayerPurchaseCommand(singleCommand.toLowerCase().trim(), purchase.playerUniqueIdentifier, purchase.quantity);
                    }
                }
                else {
                    // A single command is lowercased but not trimmed, unlike the split pieces.
                    handleSinglePlayerPurchaseCommand(purchase.command.toLowerCase(), purchase.playerUniqueIdentifier, purchase.quantity);
                }
                // EXECUTED is returned whatever the RUN_COMMAND calls answered, since their
                // results are discarded.
                return new EventResponse(EventType.PLAYER_PURCHASE, IActionHandler.PLDeliveryResponse.EXECUTED);
            default:
                return new EventResponse(EventType.PLAYER_PURCHASE, IActionHandler.PLDeliveryResponse.FAILED);
        }
    }
    /**
     * Fills the placeholder and sends the same details object quantity times; an empty command
     * returns at once and a quantity of zero or less sends nothing.
     */
    private void handleSinglePlayerPurchaseCommand(String singleCommand, String playerName, int quantity){
        if (singleCommand.isEmpty()){
            return;
        }
        RunCommandDetails runCommandDetails = new RunCommandDetails();
        runCommandDetails.command = singleCommand.contains("[player]") ? singleCommand.replace("[player]", playerName) : singleCommand;
        for (int i = 0; i < quantity; i++){
            this.actionHandler.handleAction(new Action(ActionType.RUN_COMMAND, runCommandDetails));
        }
    }
}
