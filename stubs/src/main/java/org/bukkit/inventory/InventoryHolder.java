/*
 * Stand-in for org.bukkit.inventory.InventoryHolder: what owns a window, such as a plug-in's menu.
 */
package org.bukkit.inventory;

public interface InventoryHolder {
    Inventory getInventory();
}
