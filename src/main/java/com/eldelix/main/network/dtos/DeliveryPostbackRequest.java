package com.eldelix.main.network.dtos;

/**
 * status carries an EventStatus name as a string.
 */
public class DeliveryPostbackRequest {

    /**
     * @desc The transaction token.
     * */
    public String token;
    /**
     * @desc The verification secret.
     *
     * */
    public String secret;
    /**
     * @desc The event status result as String.
     * */
    public String status;
}
