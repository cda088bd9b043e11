package com.eldelix.main.network.dtos;

/**
 * Serialized to JSON by Gson, so field names are the wire keys.
 */
public class ConfigRequest {
    /**
     * @desc The store secret.
     * */
    public String apiSecret;
    /**
     * @desc The game, the current store is set for.
     * */
    public String game;
}
