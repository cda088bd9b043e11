/*
 * Stand-in for org.bukkit.inventory.ItemStack: an amount of one material with its name and lore.
 */
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.MapMeta;

public class ItemStack {
    private final Material type;
    private final int amount;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    /**
     * Returns the same stored object each time, unlike Bukkit, which returns a copy that only
     * setItemMeta applies.
     */
    public ItemMeta getItemMeta() {
        if (meta == null) {
            meta = type == Material.FILLED_MAP ? new MapMeta() : new ItemMeta();
        }
        return meta;
    }

    public void setItemMeta(ItemMeta meta) {
        this.meta = meta;
    }
}
