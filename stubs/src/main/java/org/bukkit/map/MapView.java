/*
 * Stand-in for org.bukkit.map.MapView: a map with its id and renderers. The stand-in server
 * renders it into map_<id>.png when a player is given it.
 */
package org.bukkit.map;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.bukkit.entity.Player;

public class MapView {
    private final int id;
    private final List<MapRenderer> renderers = new ArrayList<>();

    public MapView(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public List<MapRenderer> getRenderers() {
        return renderers;
    }

    public void addRenderer(MapRenderer renderer) {
        renderers.add(renderer);
    }

    public File render(Player player, File folder) throws IOException {
        // A full RGB picture, while a Bukkit map holds only the colours of its palette.
        BufferedImage picture = new BufferedImage(128, 128, BufferedImage.TYPE_INT_RGB);
        Graphics graphics = picture.getGraphics();
        graphics.setColor(Color.WHITE);
        graphics.fillRect(0, 0, 128, 128);
        for (MapRenderer renderer : renderers) {
            renderer.render(this, new MapCanvas(picture), player);
        }
        File file = new File(folder, "map_" + id + ".png");
        ImageIO.write(picture, "png", file);
        return file;
    }
}
