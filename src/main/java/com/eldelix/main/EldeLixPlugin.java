/*
 * Holds the store link state behind the commands. startPlugin keeps the Bukkit plugin, reads the
 * secret, store and organisation identifiers from its config, and connects the injected event
 * handler to the action handler and player interface. When a key is given, it also starts the
 * watcher with those credentials. register fetches store details over the network, saves the
 * credentials and the returned domain to the config, and schedules a shutdown; deregister deletes
 * config.yml and schedules the same shutdown. startPlugin must run first, because every other
 * method uses the plugin reference or the linked flag it sets.
 */
package com.eldelix.main;

import com.google.inject.Inject;
import com.eldelix.actioninterface.IActionHandler;
import com.eldelix.eventinterface.IEventHandler;
import com.eldelix.eventinterface.IEventWatcher;
import com.eldelix.eventinterface.PulledProducts;
import com.eldelix.main.network.Network;
import com.eldelix.main.network.NetworkVerbs;
import com.eldelix.main.network.dtos.ServerDetailsResponse;
import com.eldelix.utils.ChatUtils;
import com.eldelix.utilsinterface.IPlayerInterface;

import java.io.File;
import java.time.Instant;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public class EldeLixPlugin {

    private IEventWatcher watcher;
    private IEventHandler eventHandler;
    private IActionHandler actionHandler;
    private IPlayerInterface playerInterface;
    private Network network;
    private EldeLixMain plugin;

    private String apiSecret;
    private String storeIdentifier;
    private String organisationId;
    /**
     * Set only in startPlugin, so it describes the config as loaded at startup; register and
     * deregister do not change it, and the flag is read again only on the next start.
     */
    private boolean hasLinkedStore;

    // dependency will be injected for the watcher to decouple the implementation from the interface
    @Inject
    EldeLixPlugin(IEventWatcher eventWatcher, IEventHandler eventHandler, IActionHandler actionHandler, Network network, IPlayerInterface playerInterface) {
        this.watcher = eventWatcher;
        this.eventHandler = eventHandler;
        this.actionHandler = actionHandler;
        this.network = network;
        this.playerInterface = playerInterface;
    }

    /**
     * Start watching for in game events, so we know when to update the account for purchase counts
     */
    public void startPlugin(String apiKey, EldeLixMain plugin) {
        // reference to org.bukkit plugin needed and will pass it down to other dependencies when needed
        this.plugin = plugin;
        FileConfiguration configuration = plugin.getConfig();
        this.apiSecret = configuration.getString("api-secret");
        storeIdentifier = configuration.getString("store-identifier");
        organisationId = configuration.getString("organisation-identifier");
        eventHandler.initialize(playerInterface, actionHandler);
        // A null key skips the watcher but an empty key still starts it; only hasLinkedStore
        // treats null and empty alike.
        if (apiKey != null) {
            watcher.startWatching(apiKey, apiSecret, organisationId, storeIdentifier, eventHandler);
        }

        // A null or empty key means no store is linked, which gates register and deregister.
        hasLinkedStore = apiKey != null && !apiKey.isEmpty();
    }

    /**
     * @return true if the store details could be fetched and saved
     */
    public boolean register(String apiKey, String apiSecret, String orgIdent, String storeIdent) {
        try {
            // A store linked at startup must be deregistered, and the server restarted, before
            // another link is accepted.
            if (hasLinkedStore) {
                return false;
            }

            HashMap<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");

            // The epoch milliseconds in the query make each request URI distinct.
            long timestamp = Instant.now().toEpochMilli();
            String uri = "https://deliveries-api.example/prod/deliveries/get-details/?storeId=" + storeIdent + "&timestamp=" + timestamp;
            ServerDetailsResponse response = network.makeRequest(ServerDetailsResponse.class, NetworkVerbs.GET, uri);
            // On a null response nothing is written to the config and the caller reports a failed
            // link.
            if (response == null) {
                return false;
            }

            FileConfiguration configuration = plugin.getConfig();
            configuration.set("api-key", apiKey);
            configuration.set("store-identifier", storeIdent);
            configuration.set("organisation-identifier", orgIdent);
            configuration.set("api-secret", apiSecret);
            configuration.set("server-url", response.domain);
            plugin.saveConfig();
            // The delay is 20 * 5 = 100 ticks, which is five seconds at the server's 20 ticks per
            // second, so the caller's success message goes out before shutdown.
            plugin.getServer().getScheduler().runTaskLater(plugin, new Runnable() {
                @Override
                public void run() {
                    plugin.getServer().shutdown();
                }
            }, 20 * 5);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Stop all event watching and cache updating
     */
    public void stopPlugin()
    {
        watcher.stopWatching();
        // Cancels every task this plugin scheduled, including the repeating product refresh
        // started in onEnable.
        Bukkit.getServer().getScheduler().cancelTasks(plugin);
    }

    /**
     * Deleting config.yml drops all stored credentials; on the next start
     * setupDefaultConfiguration writes the defaults back with an empty api-key, so no store counts
     * as linked. Returns false with a message when no store was linked at startup.
     */
    public boolean deregister(CommandSender player, ChatUtils chat) {
        String playerName = player.getName();

        if(!hasLinkedStore) {
            chat.sendMessage(playerName, "You don't have a store setup to de-register!");
            return false;
        }

        File configFile = new File(plugin.getDataFolder(), "config.yml");
        configFile.delete();

        chat.sendMessage(player.getName(), "Successfully deregistered store! Server will now restart...");
        chat.log("EldeLix deregistration complete, restarting server in 5 seconds...");
        chat.broadcastMessage("Server restarting...");
        plugin.getServer().getScheduler().runTaskLater(plugin, new Runnable() {
            @Override
            public void run() {
                plugin.getServer().shutdown();
            }
        }, 20 * 5);
        return true;
    }

    /**
     * @return the currently pulled down products
     */
    public PulledProducts getUpdatedProductsList()
    {
        return watcher.getProducts();
    }

    public EldeLixMain getPlugin() {
        return plugin;
    }

}
