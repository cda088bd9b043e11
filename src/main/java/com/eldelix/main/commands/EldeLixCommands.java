/*
 * Runs the /eldelix command for players and the console, choosing a branch by argument count and
 * then by the first word. With no arguments a player gets the shop window when openShopWindow
 * allows it. Single words handle deregister, buy, help and qr/shop, five arguments handle
 * register, and three arguments handle set command. initialize must be called with the
 * EldeLixPlugin before any command arrives, because every branch reads the config through it.
 * Linking and unlinking are passed to EldeLixPlugin, which shuts the server down after a success.
 */
package com.eldelix.main.commands;

import com.google.inject.Inject;
import com.eldelix.main.EldeLixPlugin;
import com.eldelix.main.events.player.MapQR;
import com.eldelix.main.network.Network;
import com.eldelix.utils.ChatUtils;
import com.eldelix.utils.PLPermissions;
import com.eldelix.utilsinterface.IChatInterface;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.MapMeta;
import org.bukkit.map.MapView;

/**
 * Implement in-game commands for the Plugin to link the store and buy products!
 */
public class EldeLixCommands implements CommandExecutor {

    /**
     * Null until initialize is called.
     */
    private EldeLixPlugin plugin;
    private ChatUtils chat;

    @Inject
    EldeLixCommands(Network network, IChatInterface chatUtils) {
        // The cast requires the bound IChatInterface to be a ChatUtils; any other binding throws
        // ClassCastException during injection.
        this.chat = (ChatUtils)chatUtils;
    }

    public void initialize(EldeLixPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args)
    {
        // The prefix is rebuilt from the current Root Command on every call, so a renamed root
        // shows in messages at once, while the command itself changes only after a restart.
        chat.setPrefix(ChatColor.GRAY + "[" + ChatColor.GREEN + (plugin.getPlugin().getConfig().getString("Root Command")) + ChatColor.GRAY + "]");
        Player player = null;
        String playerName = sender.getName();
        if (sender instanceof Player) {
            player = ((Player) sender);
            playerName = player.getName();
        }

        // An empty command that cannot open the window falls through: a console sender, the option
        // turned off, or no products loaded yet. No later check matches zero arguments, so the
        // method returns false.
        if (args.length == 0 && player != null && plugin.getPlugin().openShopWindow(player)) {
            return true;
        }

        if (args.length == 1) {
            // deregister is checked before the player test, so the console can also unlink the
            // store.
            if (args[0].equalsIgnoreCase("deregister")) {
                if (!sender.hasPermission(PLPermissions.ADMIN.getPath())) {
                    sender.sendMessage("You don't have the permissions to use that command!");
                    return false;
                }
                plugin.deregister(sender, chat);
                return true;
            }

            // Every other single-word command needs a player, because it messages, opens a URL
            // for, or gives an item to that player.
            if (!(sender instanceof Player)) {
                chat.sendMessage(sender.getName(), "You need to be a player to use this command!");
                return false;
            }

            if (args[0].equalsIgnoreCase("buy")) {
                String url = ("https://" + plugin.getPlugin().getConfig().getString("server-url") + "/?player=" + playerName);

                // build the clickable URL
                String display = "Click here to visit the online shop!";
                TextComponent textComponent = new TextComponent(display);
                ClickEvent clickEvent = new ClickEvent(ClickEvent.Action.OPEN_URL, url);
                textComponent.setClickEvent(clickEvent);

                player.spigot().sendMessage(textComponent);
                return true;
            }
            if (args[0].equalsIgnoreCase("help")) {
                chat.sendHelpMessage(player.getName(), plugin.getPlugin().getConfig().getString("Root Command"));
                return true;
            }

            // A new map view is created in the player's world, and its existing renderers are
            // cleared so that only the MapQR renderer draws on the map.
            if (args[0].equalsIgnoreCase("qr") || args[0].equalsIgnoreCase("shop")) {
                ItemStack mapItem = new ItemStack(Material.FILLED_MAP, 1);
                MapMeta mapMeta = (MapMeta) mapItem.getItemMeta();
                MapView mapView = Bukkit.createMap(player.getWorld());
                if (!mapMeta.hasMapView()) {
                    mapMeta.setMapView(mapView);
                }
                mapMeta.getMapView().getRenderers().clear();
                mapMeta.getMapView().addRenderer(new MapQR(plugin.getPlugin()));
                mapMeta.setDisplayName("QR For Store!");
                mapItem.setItemMeta(mapMeta);
                player.getInventory().addItem(mapItem);

                chat.sendMessage(playerName, "QR Map added to your inventory!");
                return true;
            }
        }
        if (args.length == 5)
        {
            if (args[0].equalsIgnoreCase("register")) {

                // Linking is allowed for holders of the admin permission, for operators, and for
                // the console.
                if (!sender.hasPermission(PLPermissions.ADMIN.getPath()) && !sender.isOp() && !(sender instanceof ConsoleCommandSender)) {
                    chat.sendErrorMessage(playerName, "You don't have the permissions to use that command!");
                    return false;
                }
                String apiKey = args[1];
                String apiSecret = args[2];
                String organisationId = args[3];
                String storeId = args[4];
                if(sender instanceof Player) {
                    chat.sendMessage(playerName, "Attempting to link your store to this server, please wait...");
                } else {
                    chat.log("Attempting to link your store to this server, please wait...");
                }
                // False covers both an already linked store and a failed or empty details request.
                boolean response = plugin.register(apiKey, apiSecret, organisationId, storeId);
                if (sender instanceof Player) {
                    if(!response) {
                        // api-key stays at its default "" until a link succeeds, so the player
                        // hears why the link failed.
                        if (plugin.getPlugin().getConfig().getString("api-key").isEmpty()) {
                            chat.sendMessage(playerName, "Invalid API Key/Secret");
                            return false;
                        }
                        // With a non-empty stored key the failure is only written to the server
                        // log, and the player gets no message.
                        chat.log("Invalid API Key/Secret");
                        return false;
                    }

                    chat.sendMessage(playerName, "Successfully linked store to server network - restarting server...");
                } else {
                    if(!response) {
                        if (plugin.getPlugin().getConfig().getString("api-key") == null) {
                            chat.sendMessage(playerName, "Invalid API Key/Secret");
                            return false;
                        }
                        chat.log("Invalid API Key/Secret");
                        return false;
                    }

                    chat.log("Successfully linked store to server network - restarting server...");
                }
                return true;
            }
        }

        // Any three-argument command reaches here; a console sender holds every permission but
        // has no player to hear the answers.
        if (args.length == 3) {
            // set needs the admin permission, and only set command is acted on; any other second
            // word falls to the help message.
            if (args[0].equalsIgnoreCase("set")) {
                if (!sender.hasPermission(PLPermissions.ADMIN.getPath())) {
                    chat.sendErrorMessage(playerName, "You don't have the permissions to use that command!");
                    return false;
                }

                if (args[1].equalsIgnoreCase("command")) {
                    if (args.length != 3) {
                        chat.sendErrorMessage(playerName, "/eldelix set command <command>");
                        return false;
                    }
                    this.plugin.getPlugin().getConfig().set("Root Command", args[2]);
                    this.plugin.getPlugin().saveConfig();
                    chat.sendMessage(playerName, "Root command set to '" + args[2] + "'. Restart your server for it to be functional..");
                    return true;
                }
            }

            // Any other three-argument command reaches this help message and still returns false.
            chat.sendHelpMessage(playerName, plugin.getPlugin().getConfig().getString("Root Command"));
        }

        // All remaining argument counts, such as two or four, return false, and Bukkit then shows
        // the command's usage from plugin.yml.
        return false;
    }
}
