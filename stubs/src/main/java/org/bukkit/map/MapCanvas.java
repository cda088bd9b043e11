/*
 * Stand-in for org.bukkit.map.MapCanvas: the 128x128 picture of a map, drawn in full colour.
 */
package org.bukkit.map;

import java.awt.Image;
import java.awt.image.BufferedImage;

public class MapCanvas {
    private final BufferedImage picture;

    MapCanvas(BufferedImage picture) {
        this.picture = picture;
    }

    public void drawImage(int x, int y, Image image) {
        picture.getGraphics().drawImage(image, x, y, null);
    }
}
