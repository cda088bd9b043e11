/*
 * Stand-in for org.bukkit.inventory.PlayerInventory: a player's own items; what it is given is
 * shown to that player.
 */
package org.bukkit.inventory;

import org.bukkit.entity.Player;

public class PlayerInventory extends Inventory {
    private final Player owner;

    public PlayerInventory(Player owner) {
        super(null, 36, "Crafting");
        this.owner = owner;
    }

    public void addItem(ItemStack... items) {
        for (ItemStack item : items) {
            for (int slot = 0; slot < getSize(); slot++) {
                if (getItem(slot) == null) {
                    setItem(slot, item);
                    owner.receive(item);
                    break;
                }
            }
        }
    }
}
