package com.eldelix.main;

import com.google.inject.Guice;
import com.google.inject.Injector;
import com.eldelix.actionprocessor.EldeLixActionProcessorModule;
import com.eldelix.eventprocessor.EldeLixEventProcessorModule;
import com.eldelix.eventwatcher.EldeLixEventWatcherModule;
import com.eldelix.main.commands.EldeLixCommands;
import com.eldelix.main.events.player.MapQR;
import com.eldelix.main.events.player.PlayerJoin;
import com.eldelix.main.listeners.HandleInventoryEvent;
import com.eldelix.main.listeners.UpdateProducts;
import com.eldelix.main.menusystem.menus.ProductMenu;
import com.eldelix.main.network.EldeLixNetworkUtilsModule;
import com.eldelix.main.product.ProductsReadyForGUI;
import com.eldelix.utils.ChatUtils;
import com.eldelix.utils.PLPermissions;
import com.eldelix.utils.EldeLixUtilsModule;

import java.lang.reflect.Field;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandMap;
import org.bukkit.command.CommandSender;
import org.bukkit.command.defaults.BukkitCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class EldeLixMain extends JavaPlugin {

    public EldeLixPlugin plugin;
    private static String apiKey;
    private Injector injector;
    public ProductsReadyForGUI productsForGui;

    @Override
    public void onEnable()
    {
        // Defaults must be written and apiKey loaded before startPlugin, which reads both.
        setupDefaultConfiguration();
        // first we have to setup the dependency injection
        try
        {
            injector = Guice.createInjector(
                new EldeLixEventWatcherModule(),
                new EldeLixEventProcessorModule(),
                new EldeLixActionProcessorModule(),
                new EldeLixNetworkUtilsModule(),
                new EldeLixUtilsModule()
            );
            plugin = injector.getInstance(EldeLixPlugin.class);
            plugin.startPlugin(apiKey, this);
            EldeLixCommands commandInstance = injector.getInstance(EldeLixCommands.class);
            commandInstance.initialize(plugin);
            // Throws if "eldelix" is not declared in plugin.yml; the exception is caught below
            // along with any injection failure.
            getServer().getPluginCommand("eldelix").setExecutor(commandInstance);
        }
        catch (final Exception e)
        {
            e.printStackTrace();
        }
        // This runs even if the injector or startPlugin failed above, in which case plugin may be
        // null and registerCommands will throw on plugin.getPlugin().
        final BukkitScheduler scheduler = Bukkit.getScheduler();
        productsForGui = new ProductsReadyForGUI();
        // periodically refresh the product list in the background
        scheduler.runTaskTimerAsynchronously(this, new UpdateProducts(this), (20*5), 1800000L);
        // register the commands with the in game interpreter
        registerCommands(new ChatUtils());
        // set up any required permissions for the commands
        registerPermissions();
        // event registerEvents
        registerEvents();
    }
    
    @Override
    public void onDisable()
    {
        // Cancelling here and again in stopPlugin is harmless; plugin is null if startup failed,
        // which makes stopPlugin throw.
        Bukkit.getScheduler().cancelTasks(this);
        // Totally clear out any of our remaining threads
        plugin.stopPlugin();
    }

    /**
     * Register commands within the Plugin - we register them within bukkit so we have multiple ways of getting to them
     */
    private void registerCommands(final ChatUtils chat)
    {
        // The prefix shows the configured root command name, read once at startup, so a changed
        // name only appears after a restart.
        chat.setPrefix(ChatColor.GRAY + "[" + ChatColor.GREEN + (plugin.getPlugin().getConfig().getString("Root Command")) + ChatColor.GRAY + "]");
        Bukkit.getServer().getPluginManager().registerEvents(new HandleInventoryEvent(), this);
        try
        {
            // The server's command map is not exposed through the Bukkit API, so reflection is
            // used to reach it and register a command under the configurable root name; any
            // failure here only prints a stack trace and leaves the /eldelix command working.
            final Field commandMap = Bukkit.getServer().getClass().getDeclaredField("commandMap");
            commandMap.setAccessible(true);
            final CommandMap map = (CommandMap)commandMap.get(Bukkit.getServer());
            map.register("eldelix", new BukkitCommand(getConfig().getString("Root Command"))
            {
                public boolean execute(final CommandSender sender, final String commandLabel, final String[] args)
                {
                    // Console is turned away here because the custom root only serves players;
                    // /eldelix handles console senders.
                    if (!(sender instanceof Player)) {
                        chat.sendMessage(sender.getName(), "You need to be a player to use this command!");
                        chat.log("You can use EldeLix commands in console with /eldelix, and not your custom root command :)");
                        return false;
                    }
                    Player player = (Player) sender;
                    String playerName = player.getName();
                    // Falls through to the argument checks, which are false, so an empty
                    // command opens the shop window or shows help, and then returns false.
                    if (args.length == 0 && !openShopWindow(player)) {
                        chat.sendHelpMessage(player.getName(), plugin.getPlugin().getConfig().getString("Root Command"));
                    }
                    if (args.length == 1 || args.length > 1 && args[0].equalsIgnoreCase("set")) {
                        if (args[0].equalsIgnoreCase("deregister")) {
                            if (!player.hasPermission(PLPermissions.ADMIN.getPath()))
                            {
                                chat.sendErrorMessage(playerName, "You don't have the permissions to use that command!");
                                return false;
                            }
                            plugin.deregister(player, chat);
                            return true;
                        }
                        if (args[0].equalsIgnoreCase("buy")) {
                            String url = (plugin.getPlugin().getConfig().getString("server-url"));

                            // An unlinked store keeps the default empty server-url, so the link
                            // would be blank.
                            if(url.isEmpty()) {
                                chat.sendMessage(playerName, "Store not setup yet - contact your server administrator if you think this is a mistake!");
                                return false;
                            }

                            // build the clickable URL
                            String display = "Click here to visit the online shop!";
                            TextComponent textComponent = new TextComponent(display);
                            ClickEvent clickEvent;
                            clickEvent = new ClickEvent(ClickEvent.Action.OPEN_URL, url);
                            textComponent.setClickEvent(clickEvent);

                            player.spigot().sendMessage(textComponent);
                            return true;
                        }
                        if (args[0].equalsIgnoreCase("set")) {
                            if (!player.hasPermission(PLPermissions.ADMIN.getPath())) {
                                chat.sendErrorMessage(playerName, "You don't have the permissions to use that command!");
                                return false;
                            }

                            if (args.length > 1 && args[1].equalsIgnoreCase("command")) {
                                if (args.length != 3) {
                                    chat.sendErrorMessage(playerName, "/eldelix set command <command>");
                                    return false;
                                }
                                // The new name is saved, and applies only after a restart.
                                getConfig().set("Root Command", args[2]);
                                saveConfig();
                                chat.sendMessage(playerName, "Root command set to '" + args[2] + "'. Restart your server for it to be functional");
                                return true;
                            }
                        }
                        if (args[0].equalsIgnoreCase("help")) {
                            chat.sendHelpMessage(player.getName(), plugin.getPlugin().getConfig().getString("Root Command"));
                        }
                        // Unknown single arguments, and "set" without a valid subcommand, still
                        // return true, so Bukkit prints no usage line.
                        return true;
                    }
                    return false;
                }
            });
        }
        catch (final Exception ex)
        {
            ex.printStackTrace();
        }
    }
    
    /**
     * Opens the shop window of all products for a command with no arguments, when "Open shop
     * window if empty command" is set and the products have been loaded.
     * @return true if the window was opened
     */
    public boolean openShopWindow(Player player)
    {
        if (!getConfig().getBoolean("Open shop window if empty command") || productsForGui.allProductsByPages == null || productsForGui.allProductsByPages.isEmpty()) {
            return false;
        }
        ProductMenu menu = new ProductMenu();
        menu.setupProductsMenu(this, "shop", 54, "");
        menu.open(player);
        return true;
    }

    /**
     * Registers the admin permission
     */
    private void registerPermissions()
    {
        // Must match PLPermissions.ADMIN's path for the admin checks to use this registered
        // permission.
        getServer().getPluginManager().addPermission(new Permission("eldelix.admin"));
    }

    private void registerEvents() {
        getServer().getPluginManager().registerEvents(new PlayerJoin(), this);
        getServer().getPluginManager().registerEvents(new MapQR(this), this);
    }

    /**
     * API credentials will go in here
     */
    private void setupDefaultConfiguration()
    {
        // First get the default config
        final FileConfiguration configuration = getConfig();
        // Now we set the defaults, but only if not already set (i.e. not null)
        configuration.addDefault("api-key", "");
        configuration.addDefault("api-secret", "");
        configuration.addDefault("store-identifier", "");
        configuration.addDefault("organisation-identifier", "");
        configuration.addDefault("server-url", "");
        configuration.addDefault("Root Command", "eldelix");
        // copyDefaults keeps existing values and only adds missing keys, so saving here never
        // overwrites a linked store.
        configuration.addDefault("Open shop window if empty command", true);

        // Then we copy all of the old over(with the added ones)
        configuration.options().copyDefaults(true);
        // Finally, save
        saveConfig();
        // Now we can extract the slightly more important pieces into memory
        apiKey = configuration.getString("api-key");
    }
}
