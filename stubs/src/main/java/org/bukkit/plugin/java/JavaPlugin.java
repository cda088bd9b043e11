/*
 * Stand-in for org.bukkit.plugin.java.JavaPlugin: a plug-in's main class, with its data folder
 * plugins/<name>/ and its config.yml there.
 */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public abstract class JavaPlugin {
    private static final Map<Class<?>, JavaPlugin> PLUGINS = new ConcurrentHashMap<>();
    private Server server;
    private String name;
    private File dataFolder;
    private FileConfiguration config;

    /**
     * Called by the stand-in server when it loads the plug-in, before onEnable.
     */
    public final void setUp(Server server, String name, File dataFolder) {
        this.server = server;
        this.name = name;
        this.dataFolder = dataFolder;
        PLUGINS.put(getClass(), this);
    }

    public static <T extends JavaPlugin> T getPlugin(Class<T> pluginClass) {
        // Gives null for a class not yet set up, where Bukkit throws.
        return pluginClass.cast(PLUGINS.get(pluginClass));
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public Server getServer() {
        return server;
    }

    public String getName() {
        return name;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            // Reads only the file in the data folder; Bukkit also takes defaults from the
            // config.yml inside the plug-in jar.
            config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
        }
        return config;
    }

    public void saveConfig() {
        try {
            getConfig().save(new File(dataFolder, "config.yml"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
