/*
 * Stand-in for the Minecraft server (org.bukkit.Server) and its console. It loads each plug-in jar
 * in ./plugins by its plugin.yml, with the data folder plugins/<name>/, registers the commands of
 * its plugin.yml and enables it; then it runs the console's lines on one main thread:
 *   join <name> [op]              a player joins
 *   quit <name>                   a player leaves
 *   player <name> <command line>  that player types the command
 *   click <name> <slot>           that player clicks a slot of the open window
 *   stop                          disables the plug-ins and ends the server
 * Any other line is a console command. What people would see is printed, without colour codes.
 * With the system property standin.store set to an address on this machine (such as
 * http://localhost:8089), every https request is sent there, keeping its path and query.
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandMap;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.server.MapInitializeEvent;
import org.bukkit.map.MapView;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private static final Logger LOGGER = Logger.getLogger("Minecraft");
    private static boolean httpsRedirected;
    private final File folder;
    private final CommandMap commandMap = new CommandMap();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler(this);
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private final Map<String, Player> players = new ConcurrentHashMap<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final BlockingQueue<Runnable> mainThread = new LinkedBlockingQueue<>();
    private int nextMapId;
    private boolean running = true;

    public Server(File folder) {
        this.folder = folder;
        Bukkit.setServer(this);
        if (LOGGER.getHandlers().length == 0) {
            LOGGER.setUseParentHandlers(false);
            LOGGER.addHandler(new Handler() {
                @Override
                public void publish(LogRecord record) {
                    print("[" + record.getLevel() + "] " + record.getMessage());
                }

                @Override
                public void flush() {
                }

                @Override
                public void close() {
                }
            });
        }
        redirectHttps();
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."));
        File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            server.load(new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader()));
        }
        Thread consoleReader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    server.type(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
        consoleReader.setDaemon(true);
        consoleReader.start();
        server.run();
        System.exit(0);
    }

    /**
     * Prints a line as people would see it, without colour codes.
     */
    public static void print(String text) {
        System.out.println(net.md_5.bungee.api.ChatColor.stripColor(text));
    }

    private static synchronized void redirectHttps() {
        if (httpsRedirected || System.getProperty("standin.store") == null) {
            return;
        }
        httpsRedirected = true;
        // From here on, every https URL opened in the JVM goes to the standin.store address with
        // its path and query, which a real server never does. The factory can be installed only
        // once per JVM, hence the flag.
        URL.setURLStreamHandlerFactory(protocol -> !protocol.equals("https") ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL url) throws IOException {
                return new URL(System.getProperty("standin.store") + url.getFile()).openConnection();
            }
        });
    }

    /**
     * Loads the plug-in whose plugin.yml the class loader holds, registers its commands and enables it.
     */
    @SuppressWarnings("unchecked")
    public void load(ClassLoader loader) throws Exception {
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main"), true, loader).getDeclaredConstructor().newInstance();
        plugin.setUp(this, name, new File(folder, "plugins/" + name));
        for (String command : ((Map<String, Object>) description.getOrDefault("commands", Map.of())).keySet()) {
            // Only the command names from plugin.yml are registered, under the plug-in's name;
            // aliases, usage and permissions there are ignored, unlike Bukkit.
            commandMap.register(name, new PluginCommand(command));
        }
        plugins.add(plugin);
        print("Enabling " + name + " v" + description.get("version"));
        plugin.onEnable();
    }

    /**
     * Runs the tasks handed to the main thread until the server stops.
     */
    public void run() {
        print("Done! Type join <name> [op], quit <name>, player <name> <command>, click <name> <slot>, stop, or a console command");
        while (running) {
            try {
                mainThread.take().run();
            } catch (InterruptedException e) {
                return;
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    public void execute(Runnable task) {
        mainThread.add(task);
    }

    /**
     * Hands a console line to the main thread.
     */
    public void type(String line) {
        execute(() -> runLine(line.trim()));
    }

    private void runLine(String line) {
        String[] words = line.split(" +", 3);
        switch (words[0]) {
            case "" -> { }
            case "join" -> join(words[1], words.length > 2 && words[2].equals("op"));
            case "quit" -> print(players.remove(words[1].toLowerCase()) == null ? "No player " + words[1] : words[1] + " left the game");
            case "player" -> {
                Player player = getPlayer(words[1]);
                if (player == null) {
                    print("No player " + words[1]);
                } else {
                    print(player.getName() + " issued server command: " + words[2]);
                    dispatchCommand(player, words[2]);
                }
            }
            case "click" -> click(getPlayer(words[1]), Integer.parseInt(words[2]));
            case "stop" -> shutdown();
            default -> dispatchCommand(console, line);
        }
    }

    private void join(String name, boolean op) {
        Player player = new Player(name, op);
        players.put(name.toLowerCase(), player);
        print(name + " joined the game" + (op ? " (op)" : ""));
        pluginManager.callEvent(new PlayerJoinEvent(player));
    }

    private void click(Player player, int slot) {
        pluginManager.callEvent(new InventoryClickEvent(player, player.getOpenInventory().getTopInventory(), slot));
    }

    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().replaceFirst("^/", "").split(" +");
        Command command = commandMap.getCommand(words[0]);
        if (command == null) {
            // Unknown commands get Unknown command: followed by the line as typed, unlike Bukkit
            // servers, whose default reply does not repeat the line.
            sender.sendMessage("Unknown command: " + commandLine);
            return false;
        }
        try {
            return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        } catch (RuntimeException e) {
            sender.sendMessage("An internal error occurred while attempting to perform this command");
            e.printStackTrace();
            return false;
        }
    }

    public void shutdown() {
        execute(() -> {
            print("Stopping the server");
            for (JavaPlugin plugin : plugins) {
                print("Disabling " + plugin.getName());
                try {
                    plugin.onDisable();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
            running = false;
        });
    }

    public PluginCommand getPluginCommand(String name) {
        return commandMap.getCommand(name) instanceof PluginCommand command ? command : null;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public Logger getLogger() {
        return LOGGER;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public File getWorldContainer() {
        return folder;
    }

    public Player getPlayer(String name) {
        // Here only an exact name, in any case, finds a player; Bukkit's getPlayer(String) also
        // falls back to the closest online name starting with the text.
        return players.get(name.toLowerCase());
    }

    /**
     * Returns nothing here, whereas Bukkit's broadcastMessage returns how many players received
     * the message.
     */
    public void broadcastMessage(String message) {
        print("[Broadcast] " + message);
        players.values().forEach(player -> player.sendMessage(message));
    }

    public MapView createMap(World world) {
        MapView map = new MapView(nextMapId++);
        pluginManager.callEvent(new MapInitializeEvent(map));
        return map;
    }
}
