/*
 * Delivery confirmation fields; timestamp is a numeric long, status a String.
 */
package com.eldelix.main.network.dtos;

public class NewDeliveryConfirmation {
    public String apiKey;
    public String storeIdentifier;
    public String paymentReference;
    public long   timestamp;
    public String status;

}
