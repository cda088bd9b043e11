package com.eldelix.main.network.dtos;

/**
 * @desc Request body for fetching new deliveries.
 * */
public class NewDeliveryRequestBody  {

    /**
     * timestamp is a primitive, so an unset value is sent as 0.
     */
    public String storeIdentifier;
    public String apiKey;
    public long timestamp;
}
