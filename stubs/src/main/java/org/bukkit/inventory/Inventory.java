/*
 * Stand-in for org.bukkit.inventory.Inventory: a window of item slots with its title and holder.
 */
package org.bukkit.inventory;

import java.util.Arrays;

public class Inventory {
    private final InventoryHolder holder;
    private final ItemStack[] items;
    private final String title;

    /**
     * Built directly here; in Bukkit, Inventory is an interface and windows come from
     * Bukkit.createInventory.
     */
    public Inventory(InventoryHolder holder, int size, String title) {
        this.holder = holder;
        this.items = new ItemStack[size];
        this.title = title;
    }

    public InventoryHolder getHolder() {
        return holder;
    }

    public String getTitle() {
        return title;
    }

    public int getSize() {
        return items.length;
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack item) {
        items[slot] = item;
    }

    public void clear() {
        Arrays.fill(items, null);
    }
}
