/*
 * Stand-in for org.bukkit.inventory.meta.MapMeta: a filled map item and the map it shows.
 */
package org.bukkit.inventory.meta;

import org.bukkit.map.MapView;

public class MapMeta extends ItemMeta {
    private MapView mapView;

    public boolean hasMapView() {
        return mapView != null;
    }

    public MapView getMapView() {
        return mapView;
    }

    public void setMapView(MapView mapView) {
        this.mapView = mapView;
    }
}
