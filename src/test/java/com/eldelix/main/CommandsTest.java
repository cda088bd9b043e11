/*
 * Each test starts a fresh server in its own temporary folder, types joins and player commands,
 * and checks the printed replies. Some tests also read the config.yml left in that folder. Only
 * qrMapDecodesToTheServerUrl writes a config beforehand, so the others start from the defaults the
 * plug-in creates. Files are read only after the server has stopped.
 */
package com.eldelix.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.eldelix.TestServer;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

/**
 * The commands, typed into the stand-in server with EldeLix loaded.
 */
class CommandsTest {
    /**
     * Not static, so each test gets its own folder and no config carries over between tests.
     */
    @TempDir
    File folder;

    private File config() {
        return new File(folder, "plugins/EldeLix/config.yml");
    }

    /**
     * The lines are queued at once but run in order after the plug-in has loaded, because the main
     * thread loads first and then drains its queue.
     */
    private TestServer serverWith(String... lines) {
        TestServer server = new TestServer(folder);
        server.type(lines);
        return server;
    }

    @Test
    void startsWithDefaultsAndStops() throws Exception {
        TestServer server = serverWith("join alice", "player alice eldelix help", "player alice eldelix:eldelix help");
        // With no config yet, the plug-in writes defaults and reports the empty key.
        server.await("ApiKey Not Set");
        server.stop(true);
        // output() still holds lines printed while the plug-in was being disabled, so this can be
        // awaited after stop.
        server.await("PLLoop Not Defined");
        assertEquals(2, server.output().stream().filter(line -> line.contains("to alice: /eldelix help")).count(), "/eldelix and the root command answer");
        Map<String, Object> config = new Yaml().load(Files.readString(config().toPath()));
        // All seven defaults: empty store keys and server URL, root command eldelix, and the empty
        // command opening the shop.
        assertEquals(Map.of("api-key", "", "api-secret", "", "store-identifier", "", "organisation-identifier", "",
            "server-url", "", "Root Command", "eldelix", "Open shop window if empty command", true), config);
    }

    @Test
    void helpShowsAdminLinesToAdminsOnly() throws Exception {
        // alice is op and sees the admin lines, ending with deregister; bob is not op, and his
        // empty namespaced command must answer with the player help.
        TestServer server = serverWith("join alice op", "join bob", "player alice eldelix help", "player bob eldelix:eldelix");
        server.await("to alice: /eldelix deregister");
        server.await("to bob: /eldelix buy");
        assertFalse(server.output().stream().anyMatch(line -> line.startsWith("to bob: /eldelix register")));
        server.stop(true);
    }

    @Test
    void deregisterWithoutStoreOrPermissionIsRefused() throws Exception {
        TestServer server = serverWith("join alice op", "join bob", "player alice eldelix deregister",
            "player bob eldelix deregister", "player bob eldelix:eldelix deregister");
        // alice has permission, but there is no linked store to remove.
        server.await("to alice: [eldelix]  You don't have a store setup to de-register!");
        server.await("to bob: You don't have the permissions to use that command!");
        // bob is refused twice, once without and once with the [eldelix] prefix.
        server.await("to bob: [eldelix]  You don't have the permissions to use that command!");
        server.stop(true);
        // A refused deregister leaves config.yml in place, whereas the linked one in StoreTest
        // deletes it.
        assertTrue(config().exists());
    }

    @Test
    void buyGivesTheShopLink() throws Exception {
        TestServer server = serverWith("join bob", "player bob eldelix buy", "player bob eldelix:eldelix buy");
        server.await("to bob: Click here to visit the online shop! <https:///?player=bob>");
        server.await("to bob: [eldelix]  Store not setup yet - contact your server administrator if you think this is a mistake!");
        server.stop(true);
    }

    @Test
    void qrMapDecodesToTheServerUrl() throws Exception {
        Files.createDirectories(config().toPath().getParent());
        // Only server-url is set, which is all the QR map needs.
        Files.writeString(config().toPath(), "server-url: shop.example.com\n");
        TestServer server = serverWith("join bob", "player bob eldelix shop");
        // The line ends with the file the map was rendered into, given relative to the server
        // folder.
        String received = server.await("bob received 1 FILLED_MAP \"QR For Store!\" rendered into ");
        server.await("to bob: [eldelix]  QR Map added to your inventory!");
        server.stop(true);
        File map = new File(folder, received.substring(received.lastIndexOf(' ') + 1));
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new BufferedImageLuminanceSource(ImageIO.read(map))));
        // The rendered map must decode back to server-url exactly.
        assertEquals("shop.example.com", new MultiFormatReader().decode(bitmap).getText());
    }

    @Test
    void rootCommandNameWorksAfterRestart() throws Exception {
        // bob lacks permission, alice sets market, then the console sets store, which runs last
        // and is the name kept.
        TestServer server = serverWith("join alice op", "join bob", "player bob eldelix set command shop",
            "player alice eldelix set command market", "eldelix set command store");
        server.await("to bob: [eldelix]  You don't have the permissions to use that command!");
        server.await("to alice: [eldelix]  Root command set to 'market'.");
        server.stop(true);
        // After a restart, store answers; alice renames it shop, and eldelix with unknown
        // arguments then prints help under the new name.
        server = serverWith("join alice op", "player alice store help", "player alice store set command shop", "player alice eldelix a b c");
        server.await("to alice: /store buy");
        server.await("to alice: [store]  Root command set to 'shop'.");
        server.await("to alice: /shop help");
        server.stop(true);
        // A third start, with a player who is not op, shows that shop was saved.
        server = serverWith("join alice", "player alice shop help");
        server.await("to alice: /shop buy");
        server.stop(true);
    }
}
