/*
 * Stand-in for org.bukkit.map.MapRenderer: draws on a map's canvas for a player.
 */
package org.bukkit.map;

import org.bukkit.entity.Player;

public abstract class MapRenderer {
    public abstract void render(MapView map, MapCanvas canvas, Player player);
}
