package com.eldelix.eventinterface;

/**
 * Describes the interface that watches the store for events and pulls its products
 */
public interface IEventWatcher {
    void startWatching(String apiKey, String apiSecret, String organisationIdentifier, String storeIdentifier, IEventHandler handler);

    void stopWatching();

    PulledProducts getProducts();
}
