/*
 * Command payload with secret, player name and nested dispatch quantity.
 */
package com.eldelix.main.network.dtos;

public class ResponseData {

    public String command;
    public String secret;
    public String playerName;
    public ResponseDispatch dispatch;
    public boolean executeOffline;
}
