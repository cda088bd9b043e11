/*
 * Draws a QR code, built from the configured "server-url", onto chosen in-game maps. When a map is
 * initialized, onMap checks its id against the static mapIds list. On a match it swaps every
 * existing renderer for a fresh MapQR. That renderer builds the image once in its constructor, and
 * render draws it from the canvas corner on each call.
 */
package com.eldelix.main.events.player;

import com.eldelix.main.EldeLixMain;
import com.eldelix.main.utils.QRUtil;

import java.awt.image.BufferedImage;
import java.util.ArrayList;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.MapInitializeEvent;
import org.bukkit.map.MapCanvas;
import org.bukkit.map.MapRenderer;
import org.bukkit.map.MapView;

public class MapQR extends MapRenderer implements Listener {
    EldeLixMain plugin;
    BufferedImage image;
    public MapQR(EldeLixMain plugin) {
        this.plugin = plugin;

        try {
            // If QR generation fails the exception is only printed and image stays null, so the map
            // stays blank.
            image = QRUtil.generateQRCodeImage(plugin.getConfig().getString("server-url"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void render(MapView map, MapCanvas canvas, Player player) {
        try {
            if (image != null) {
                canvas.drawImage(0, 0, image);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // ids of the maps that should render the QR code
    public static ArrayList<Integer> mapIds = new ArrayList<Integer>();

    @EventHandler
    public void onMap(MapInitializeEvent event) {
        // Only maps whose ids were put in mapIds beforehand are changed; all others keep their
        // renderers.
        if(mapIds.contains(event.getMap().getId())){
            // Clearing first leaves the new QR renderer as the only one attached to this map.
            event.getMap().getRenderers().clear();
            event.getMap().addRenderer(new MapQR(plugin));
        }
    }
}
