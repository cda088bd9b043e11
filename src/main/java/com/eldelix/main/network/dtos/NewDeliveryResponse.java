/*
 * One delivery record held in public fields, with every date kept as a raw String; quantity stays
 * 0 and executeOffline false unless set.
 */
package com.eldelix.main.network.dtos;

public class NewDeliveryResponse {

    public String organisationIdentifier;
    public String storeIdentifier;
    public String serverIdentifier;
    public String paymentReference;
    public String command;
    public String playerUniqueIdentifier;
    public boolean executeOffline;
    public String createdDt;
    public String notifiedDt;
    public String deliveredDt;
    public String status;
    public String apiKey;
    public String hmacSecret;

    public int quantity;
}
