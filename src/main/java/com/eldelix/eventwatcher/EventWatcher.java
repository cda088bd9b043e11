/*
 * Starts the delivery polling loop, and the product loop once the store's config is fetched, each
 * on its own thread, and exposes pulled products and shared config. The loops and config are
 * static, so every instance shares them, and a later startWatching replaces the loop that
 * stopWatching will stop. getProducts returns null while no
 * product loop is set, and getConfig returns whatever the static config holds.
 */
package com.eldelix.eventwatcher;

import com.eldelix.eventinterface.IEventHandler;
import com.eldelix.eventinterface.IEventWatcher;
import com.eldelix.eventinterface.PulledProducts;
import com.eldelix.main.network.Endpoints;
import com.eldelix.main.network.Network;
import com.eldelix.main.network.NetworkVerbs;
import com.eldelix.main.network.dtos.ConfigRequest;
import com.eldelix.main.network.dtos.ConfigResponse;

import java.util.HashMap;

public class EventWatcher implements IEventWatcher {
    private static EldeLixLoop eldeLixLoop;
    private static EldeLixPullProductsLoop eldeLixPullProductLoop;
    IEventHandler handler;
    String apiKey;
    String apiSecret;
    boolean startup = true;
    private static ConfigResponse config;
    Network network;
    @Override
    public void startWatching(String apiKey, String apiSecret, String organisationIdentifier, String storeIdentifier, IEventHandler handler) {
        // An empty key stops setup before any loop exists, so a later stopWatching only prints a
        // notice.
        if (apiKey.isEmpty()){
            System.out.println("ApiKey Not Set");
            return;
        }
        this.handler = handler;
        this.apiSecret = apiSecret;
        this.apiKey = apiKey;
        this.network = new Network();
        eldeLixLoop = new EldeLixLoop(apiKey, apiSecret, organisationIdentifier, storeIdentifier, handler);
        Thread eldeLixThread = new Thread(eldeLixLoop);
        eldeLixThread.start();
        // The product loop reads the store's configuration on every pass, so it starts only once
        // that has been fetched.
        ConfigRequest configRequest = new ConfigRequest();
        configRequest.apiSecret = apiSecret;
        configRequest.game = "minecraft";
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("server-api-key", apiKey);
        config = network.makeRequest(ConfigResponse.class, NetworkVerbs.POST, Endpoints.CONFIG.getUrl(), headers, configRequest);
        if (config != null) {
            eldeLixPullProductLoop = new EldeLixPullProductsLoop(config, apiKey, apiSecret, handler);
            new Thread(eldeLixPullProductLoop).start();
        }
    }
    @Override
    public void stopWatching(){
        if (eldeLixLoop == null){
            System.out.println("PLLoop Not Defined");
            return;
        }
        // The product loop is stopped first when present; the delivery loop is always stopped once
        // defined.
        if (eldeLixPullProductLoop != null){
            eldeLixPullProductLoop.stopWatching();
        }
        eldeLixLoop.stopWatching();
    }
    @Override
    public PulledProducts getProducts(){
        return eldeLixPullProductLoop == null ? null : eldeLixPullProductLoop.getProducts();
    }
    public static ConfigResponse getConfig(){
        return config;
    }
}
