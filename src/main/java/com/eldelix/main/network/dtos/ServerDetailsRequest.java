/*
 * API key, store id and numeric timestamp for a server-details request.
 */
package com.eldelix.main.network.dtos;

public class ServerDetailsRequest {
    public String apiKey;
    public String storeId;
    public long timestamp;

}
