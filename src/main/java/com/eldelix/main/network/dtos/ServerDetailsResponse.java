/*
 * Holds only the domain string returned for server details.
 */
package com.eldelix.main.network.dtos;

public class ServerDetailsResponse {
    public String domain;
}
