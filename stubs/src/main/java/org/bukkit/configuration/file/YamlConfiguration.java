/*
 * Stand-in for org.bukkit.configuration.file.YamlConfiguration: a FileConfiguration read from a
 * YAML file, empty when the file is missing.
 */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;

public class YamlConfiguration extends FileConfiguration {
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration configuration = new YamlConfiguration();
        if (file.exists()) {
            try {
                configuration.load(file);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return configuration;
    }
}
