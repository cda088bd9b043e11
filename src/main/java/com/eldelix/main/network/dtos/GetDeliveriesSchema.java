package com.eldelix.main.network.dtos;

/**
 * @desc Used for the deliveries request.
 *
 * */
public class GetDeliveriesSchema{
    /**
     * Field names are the JSON keys sent by Gson.
     */
    public String apiKey;
    public String storeIdentifier;
    public String timestamp;
}
