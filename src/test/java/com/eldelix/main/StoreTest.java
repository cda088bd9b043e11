/*
 * Each test starts a StoreStandIn on a free port serving stubs/store-sample.json, then a server in
 * its own folder, and checks register, deregister and purchase delivery. Delivery outcomes are
 * read from the confirmation lines StoreStandIn prints. Commands are checked through the replies
 * to the console. The server registers only plug-in commands, so each delivered give or say shows
 * up as an Unknown command line. Config and saved-commands files are read after the server has
 * stopped.
 */
package com.eldelix.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.eldelix.TestServer;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

import standin.StoreStandIn;

/**
 * Linking a store and delivering its purchases, with the store stand-in serving stubs/store-sample.json.
 */
class StoreTest {
    @TempDir
    File folder;
    private HttpServer store;

    @BeforeEach
    void startStore() throws Exception {
        store = StoreStandIn.start(0, new File("stubs/store-sample.json"));
        // The server installs its https redirect only once per JVM but reads this property at
        // every connection, so each test's new port takes effect.
        System.setProperty("standin.store", "http://localhost:" + store.getAddress().getPort());
    }

    @AfterEach
    void stopStore() {
        store.stop(0);
    }

    private Path config() {
        return folder.toPath().resolve("plugins/EldeLix/config.yml");
    }

    private Map<String, Object> readConfig() throws Exception {
        return new Yaml().load(Files.readString(config()));
    }

    private TestServer linkedServer(String... lines) throws Exception {
        Files.createDirectories(config().getParent());
        // Writes the keys that register stores, so the server starts already linked to store-1.
        Files.writeString(config(), "api-key: key-1\napi-secret: secret-1\nstore-identifier: store-1\norganisation-identifier: org-1\nserver-url: shop.example.com\n");
        TestServer server = new TestServer(folder);
        server.type(lines);
        return server;
    }

    /**
     * Counts exact matches, so a line repeated by a second delivery is caught.
     */
    private static long count(TestServer server, String line) {
        return server.output().stream().filter(line::equals).count();
    }

    @Test
    void registerLinksAKnownStoreAndStops() throws Exception {
        TestServer server = new TestServer(folder);
        // store-1 is the only store the checks here accept, so the player and console attempts
        // with nostore both fail.
        server.type("join alice op", "player alice eldelix register key-1 secret-1 org-1 nostore", "eldelix register key-1 secret-1 org-1 nostore");
        server.await("to alice: [eldelix]  Invalid API Key/Secret");
        server.await("[INFO] [eldelix] Invalid API Key/Secret");
        server.type("eldelix register key-1 secret-1 org-1 store-1");
        // A successful link stops the server itself, so stop(false) only waits for it to end.
        server.await("[INFO] [eldelix] Successfully linked store to server network - restarting server...");
        server.stop(false);
        // This folder had no config before, yet server-url is shop.example.com, which must
        // therefore have been filled in during linking.
        assertEquals(Map.of("api-key", "key-1", "api-secret", "secret-1", "store-identifier", "store-1", "organisation-identifier", "org-1",
            "server-url", "shop.example.com", "Root Command", "eldelix", "Open shop window if empty command", true), readConfig());

        server = new TestServer(folder);
        // Registering again with other keys fails and leaves key-1 in the config.
        server.type("eldelix register key-2 secret-2 org-1 store-1");
        server.await("[INFO] [eldelix] Invalid API Key/Secret");
        server.stop(true);
        assertEquals("key-1", readConfig().get("api-key"));
    }

    @Test
    void deregisterUnlinksAndStops() throws Exception {
        TestServer server = linkedServer("join bob", "eldelix deregister");
        server.await("to bob: [eldelix] Server restarting...");
        server.stop(false);
        // config.yml is deleted; the next start writes defaults again, with an empty api-key.
        assertFalse(Files.exists(config()));
        server = new TestServer(folder);
        server.await("ApiKey Not Set");
        server.stop(true);
        assertEquals("", readConfig().get("api-key"));
    }

    @Test
    void purchasesRunAsTheConsoleAndAreConfirmed() throws Exception {
        TestServer server = linkedServer("join alice");
        // The first poll may take a while, hence 20 seconds. COMPLETE comes from EXECUTED,
        // PLAYER_NOT_ONLINE from SAVED, and COMMAND_FAILED from FAILED or ERROR.
        server.await("Store stand-in: purchase pay-1 of store-1 is COMPLETE", 20);
        server.await("Store stand-in: purchase pay-2 of store-1 is PLAYER_NOT_ONLINE");
        server.await("Store stand-in: purchase pay-3 of store-1 is COMPLETE");
        server.await("Store stand-in: purchase pay-4 of store-1 is COMMAND_FAILED");
        server.await("Unknown command: say welcome carol");
        server.stop(true);
        assertEquals(2, count(server, "Unknown command: give alice diamond 1"));
        assertEquals(2, count(server, "Unknown command: say thanks alice"));
        Map<String, Object> saved = new Yaml().load(Files.readString(folder.toPath().resolve("plugins/EldeLix/saved-commands.yml")));
        // Only bob's purchase was saved, as a one-command list under his name, since bob never
        // joined.
        assertEquals(Map.of("bob", List.of("give bob emerald 3")), saved);
        assertEquals(1, count(server, "Store stand-in: purchase pay-1 of store-1 is COMPLETE"), "a confirmed purchase is not handed out again");
    }

    @Test
    void savedPurchaseRunsWhenThePlayerJoins() throws Exception {
        TestServer server = linkedServer();
        // Waiting for the save first means bob's join finds the command in saved-commands.yml.
        server.await("Store stand-in: purchase pay-2 of store-1 is PLAYER_NOT_ONLINE", 20);
        server.type("join bob");
        // PlayerJoin runs the saved command as the console.
        server.await("Unknown command: give bob emerald 3");
        server.type("quit bob", "join bob", "player bob eldelix help");
        server.await("to bob: /eldelix buy");
        server.stop(true);
        // takeSavedCommands removed bob's entry, so the second join runs nothing; the help reply
        // shows that join was handled.
        assertEquals(1, count(server, "Unknown command: give bob emerald 3"));
    }
}
