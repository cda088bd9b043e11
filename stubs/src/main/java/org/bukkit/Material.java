/*
 * Stand-in for org.bukkit.Material (Minecraft's item types): the ones EldeLix uses.
 */
package org.bukkit;

public enum Material {
    AIR, ANVIL, ARMOR_STAND, ARROW, BARRIER, BEDROCK, CHEST, DIAMOND, FILLED_MAP, GREEN_STAINED_GLASS_PANE, ICE,
    LIME_STAINED_GLASS_PANE, STONE_BUTTON
}
