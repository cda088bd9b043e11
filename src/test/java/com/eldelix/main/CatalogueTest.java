/*
 * Starts one server for the whole class, linked to a StoreStandIn serving stubs/store-sample.json,
 * and checks the shop, category and sort windows the plug-in draws. Player carol types the empty
 * command before the catalogue has loaded. Each test then joins its own player, so their open
 * windows stay apart. Windows are read back from printed output: a header line, then one line
 * indented by two spaces for each filled slot. show collects those lines, and entries keeps the
 * ones of one material.
 */
package com.eldelix.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.fail;

import com.eldelix.TestServer;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StoreStandIn;

/**
 * The catalogue of stubs/store-sample.json (44 products in 11 categories) in the shop window, on
 * one linked server that each player uses in turn.
 */
class CatalogueTest {
    @TempDir
    static File folder;
    private static HttpServer store;
    private static TestServer server;

    @BeforeAll
    static void startLinkedServer() throws Exception {
        // Port 0 lets the system pick a free port, which is then read back into standin.store so
        // the server sends its https requests there.
        store = StoreStandIn.start(0, new File("stubs/store-sample.json"));
        System.setProperty("standin.store", "http://localhost:" + store.getAddress().getPort());
        Path config = folder.toPath().resolve("plugins/EldeLix/config.yml");
        Files.createDirectories(config.getParent());
        // Writes the same keys that register stores in StoreTest, so the server comes up already
        // linked to store-1.
        Files.writeString(config, "api-key: key-1\napi-secret: secret-1\nstore-identifier: store-1\norganisation-identifier: org-1\nserver-url: shop.example.com\n");
        server = new TestServer(folder);
        // carol's empty command is queued before the catalogue has loaded;
        // catalogueLoadsAfterTheEmptyCommandGaveNoWindow checks that it opened nothing.
        server.type("join carol", "player carol eldelix");
        // Every test depends on the catalogue, so setup waits up to 30 seconds for this line.
        server.await("all products have been setup and loaded!!!", 30);
    }

    @AfterAll
    static void stopServer() throws Exception {
        // Typing stop also makes TestServer wait for any delivery loop thread to end before the
        // store goes away.
        server.stop(true);
        store.stop(0);
    }

    /**
     * Types the line and returns the filled slots of the window shown with that header after it.
     */
    private static List<String> show(String line, String header) throws InterruptedException {
        // Searching only after this index keeps a header printed by an earlier test or click from
        // matching.
        int from = server.output().size();
        server.type(line);
        for (int tenths = 0; tenths < 100; tenths++) {
            List<String> output = server.output();
            // indexOf needs the exact header line, including the trailing colon.
            int at = output.subList(from, output.size()).indexOf(header);
            if (at >= 0) {
                List<String> slots = new ArrayList<>();
                // Slots are the run of indented lines right after the header, and the first
                // unindented line ends the window. If the header is at from + at, slots start at
                // from + at + 1.
                for (int i = from + at + 1; i < output.size() && output.get(i).startsWith("  "); i++) {
                    slots.add(output.get(i).trim());
                }
                return slots;
            }
            Thread.sleep(100);
        }
        return fail("no window '" + header + "' after '" + line + "'");
    }

    private static List<String> entries(List<String> slots, String material) {
        // Trimmed slots read like 9 DIAMOND "Zeta Sword", so the material padded with spaces
        // matches the material column.
        return slots.stream().filter(slot -> slot.contains(" " + material + " ")).toList();
    }

    @Test
    void catalogueLoadsAfterTheEmptyCommandGaveNoWindow() {
        List<String> output = server.output();
        // Only lines before the load message are checked: carol's empty command ran then and must
        // not have opened a window.
        assertFalse(output.subList(0, output.indexOf("all products have been setup and loaded!!!")).stream().anyMatch(line -> line.contains("opened window")));
    }

    @Test
    void shopWindowLinksProductsAndSortsACategory() throws Exception {
        server.type("join alice");
        // The first page holds 36 of the 44 products, in slots 9 to 44, and slot 9 links to
        // product p01.
        assertEquals(36, entries(show("player alice eldelix", "alice opened window \"shop\":"), "DIAMOND").size());
        server.type("click alice 9");
        server.await("to alice: Click here to visit the online shop! <https://shop.example.com/?player=alice&productId=p01>");
        // Slot 50 turns the page, and 44 - 36 = 8 products remain for the second one.
        assertEquals(8, entries(show("click alice 50", "alice updated window \"shop\":"), "DIAMOND").size());
        // Slot 49 opens the categories, and 9 of the 11 fit on the first page.
        assertEquals(9, entries(show("click alice 49", "alice opened window \"Categories\":"), "BEDROCK").size());
        // Slot 9 of the categories is Weapons, whose four products start at slot 9.
        assertEquals(List.of("9 DIAMOND \"Zeta Sword\"", "10 DIAMOND \"Alpha Bow\"", "11 DIAMOND \"Mace\"", "12 DIAMOND \"Crossbow\""),
            entries(show("click alice 9", "alice opened window \"Weapons\":"), "DIAMOND"));
        show("click alice 4", "alice opened window \"Sort By\":");
        // After picking slot 9 in Sort By, the same four weapons come back in another order.
        assertEquals(List.of("9 DIAMOND \"Alpha Bow\"", "10 DIAMOND \"Crossbow\"", "11 DIAMOND \"Zeta Sword\"", "12 DIAMOND \"Mace\""),
            entries(show("click alice 9", "alice opened window \"Weapons\":"), "DIAMOND"));
    }

    @Test
    void pagesHoldTheirOwnEntriesFromTheFirstSlot() throws Exception {
        server.type("join bob");
        // The namespaced eldelix:eldelix opens the same shop window as the plain root command.
        show("player bob eldelix:eldelix", "bob opened window \"shop\":");
        // Page two starts again at slot 9 rather than continuing from slot 45.
        assertEquals(List.of("9 DIAMOND \"Keys Bundle\"", "10 DIAMOND \"Keys Starter\"", "11 DIAMOND \"Keys Deluxe\"", "12 DIAMOND \"Keys Mini\"",
            "13 DIAMOND \"Kits Bundle\"", "14 DIAMOND \"Kits Starter\"", "15 DIAMOND \"Kits Deluxe\"", "16 DIAMOND \"Kits Mini\""),
            entries(show("click bob 50", "bob updated window \"shop\":"), "DIAMOND"));
        // Slot 48 goes back a page, so its 36 entries run from slot 9 to slot 44 again.
        List<String> first = entries(show("click bob 48", "bob updated window \"shop\":"), "DIAMOND");
        assertEquals(List.of("9 DIAMOND \"Zeta Sword\"", "44 DIAMOND \"Cosmetics Mini\""), List.of(first.get(0), first.get(35)));
        show("click bob 49", "bob opened window \"Categories\":");
        // Slot 23 pages the categories forward, where 11 - 9 = 2 remain from slot 9; slot 21 goes
        // back to the full 9.
        assertEquals(List.of("9 BEDROCK \"Keys\"", "10 BEDROCK \"Kits\""), entries(show("click bob 23", "bob updated window \"Categories\":"), "BEDROCK"));
        assertEquals(9, entries(show("click bob 21", "bob updated window \"Categories\":"), "BEDROCK").size());
    }
}
