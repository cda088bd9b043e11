/*
 * Stand-in for org.bukkit.entity.Player (a person on the Minecraft server). What the player would
 * see is printed: messages, links, windows and the items given, a map rendered into a PNG. Ops
 * hold every permission, other players none.
 */
package org.bukkit.entity;

import java.io.IOException;

import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.MapMeta;

public class Player implements CommandSender {
    private static final World WORLD = new World();
    private final String name;
    private final boolean op;
    private final PlayerInventory inventory = new PlayerInventory(this);
    private final Spigot spigot = new Spigot();
    private InventoryView openInventory;

    /**
     * Bukkit's Player is an interface the server implements; here it is a class built directly
     * from a name and an op flag.
     */
    public Player(String name, boolean op) {
        this.name = name;
        this.op = op;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isOp() {
        return op;
    }

    @Override
    public boolean hasPermission(String permission) {
        return op;
    }

    @Override
    public void sendMessage(String message) {
        Server.print("to " + name + ": " + message);
    }

    public Spigot spigot() {
        return spigot;
    }

    public World getWorld() {
        return WORLD;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    /**
     * The open window, or the player's own inventory when none is open.
     */
    public InventoryView getOpenInventory() {
        return openInventory != null ? openInventory : new InventoryView(inventory);
    }

    public InventoryView openInventory(Inventory window) {
        // A window already open is replaced without an InventoryCloseEvent, while Bukkit closes it
        // first and fires that event.
        openInventory = new InventoryView(window);
        show("opened");
        return openInventory;
    }

    public void updateInventory() {
        if (openInventory != null) {
            show("updated");
        }
    }

    public void closeInventory() {
        if (openInventory != null) {
            Server.print(name + " closed window \"" + openInventory.getTitle() + "\"");
            openInventory = null;
            Bukkit.getServer().getPluginManager().callEvent(new InventoryCloseEvent(this));
        }
    }

    private void show(String what) {
        Inventory window = openInventory.getTopInventory();
        StringBuilder text = new StringBuilder(name + " " + what + " window \"" + window.getTitle() + "\":");
        for (int slot = 0; slot < window.getSize(); slot++) {
            ItemStack item = window.getItem(slot);
            if (item != null) {
                text.append("\n  ").append(slot).append(' ').append(item.getType()).append(" \"").append(item.getItemMeta().getDisplayName()).append('"');
            }
        }
        Server.print(text.toString());
    }

    public void receive(ItemStack item) {
        String rendered = "";
        if (item.getItemMeta() instanceof MapMeta meta && meta.hasMapView()) {
            try {
                rendered = " rendered into " + meta.getMapView().render(this, Bukkit.getServer().getWorldContainer()).getName();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Server.print(name + " received " + item.getAmount() + " " + item.getType() + " \"" + item.getItemMeta().getDisplayName() + "\"" + rendered);
    }

    public class Spigot {
        public void sendMessage(BaseComponent component) {
            String link = component.getClickEvent() == null ? "" : " <" + component.getClickEvent().getValue() + ">";
            Player.this.sendMessage(component.toPlainText() + link);
        }
    }
}
