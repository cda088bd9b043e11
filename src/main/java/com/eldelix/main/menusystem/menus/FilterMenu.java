/*
 * Offers two sort choices, Price and Name, as ICE items in a small chest menu that acts on the
 * ProductMenu it was opened from. setupFilterMenu builds the two items, and fromShopMenu must
 * supply that product menu before a sort click, because click calls sortByPrice or sortByName on
 * it directly and then reopens it. open builds the inventory, and a later open reuses the player's
 * current top inventory after clearing it. Barrier, anvil and chest items close the menu, go back,
 * or open a menu over all products.
 */
package com.eldelix.main.menusystem.menus;

import com.eldelix.main.EldeLixMain;
import com.eldelix.main.menusystem.InventorySetupSize;

import java.util.ArrayList;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class FilterMenu implements InventoryHolder{

	private EldeLixMain plugin;
	private String name;
	private int size;
	private Inventory inventory;
	private InventorySetupSize inventorySetup;
	protected ArrayList<ItemStack> items;
	private int inventorySlot = 0;
	private ProductMenu productMenu;

	public void setupFilterMenu(EldeLixMain plugin, String name, int size) {
		this.plugin = plugin;
		this.name = name;
		this.size = size;
		this.inventorySetup = new InventorySetupSize();

		createItems();
	}

	/**
	 * Both entries share the ICE material; only their display names, checked in click, tell them
	 * apart.
	 */
	private void createItems() {
		items = new ArrayList<ItemStack>();

		ItemStack item1 = new ItemStack(Material.ICE);
		ItemMeta meta = item1.getItemMeta();
		meta.setDisplayName("Price");
		item1.setItemMeta(meta);

		ItemStack item2 = new ItemStack(Material.ICE);
		meta = item2.getItemMeta();
		meta.setDisplayName("Name");
		item2.setItemMeta(meta);

		items.add(item1);
		items.add(item2);
	}

	public void handleInventoryClose(final InventoryCloseEvent event) {}

	public void handleInventoryClick(final InventoryClickEvent event) {
		// Cancelling stops the player from taking the filter items.
		event.setCancelled(true);
		final Player p = (Player) event.getWhoClicked();

		final Row row = getRowFromSlot(event.getSlot(),this.items);
		final boolean keepOpen = click(p, this, row, event.getSlot() - (row.getRow() * 9), event.getCurrentItem());
		if (!keepOpen) {
			close(p);
		}
	}

	public void open(Player p) {
		p.openInventory(getInventory(p));
	}


	protected Inventory getInventory(Player p) {
		createInventory(p);
		return inventory;
	}

	private boolean click(Player clicker, FilterMenu menu, Row row, int slot, ItemStack item) {
		if (item == null) {
			return true;
		}
		if (item.getType().equals(Material.BARRIER)) {
			close(clicker);
			return true;
		} else if(item.getType().equals(Material.ANVIL)) {
			if(productMenu == null) {
				ProductMenu newMenu = new ProductMenu();
				newMenu.setupProductsMenu(plugin, "shop", 54, "");
				newMenu.open(clicker);
				return true;
			} else {
				close(clicker);
				productMenu.open(clicker);
			}
		} else if(item.getType().equals(Material.CHEST)) {
			ProductMenu newMenu = new ProductMenu();
			newMenu.setupProductsMenu(plugin, "shop", 54, "");
			newMenu.open(clicker);
			return true;
		} else if(item.getType().equals(Material.ICE)) {
			// Labels are compared without colour codes and ignoring case.
			if(ChatColor.stripColor(item.getItemMeta().getDisplayName()).equalsIgnoreCase("Price")) {
				productMenu.sortByPrice();
				// The filter menu is closed first, then the product menu reopens, which writes the
				// sorted list into its inventory again.
				close(clicker);
				productMenu.open(clicker);
			} else if(ChatColor.stripColor(item.getItemMeta().getDisplayName()).equalsIgnoreCase("Name")) {
				productMenu.sortByName();
				close(clicker);
				productMenu.open(clicker);
			}
		}
		return true;
	}


	private void createInventory(Player p) {
		if(inventory == null) {
			inventory = Bukkit.createInventory(this, size, name);
		} else {
			// Emptying it first stops a second open from stacking a second copy of the layout and
			// filters.
			inventory = p.getOpenInventory().getTopInventory();
			inventory.clear();
		}

		switch (size) {
		case 9:
			inventory = inventorySetup.sizeNine(inventory);
			break;
		case 18:
			inventory = inventorySetup.sizeEightTeen(inventory);
			break;
		case 27:
			// With size 27 the two filters land in slots 9 and 10.
			inventorySlot = 9;
			inventory = inventorySetup.sizeTwentySeven(inventory, false);
			break;
		case 36:
			inventory = inventorySetup.sizeThirtySix(inventory);
			break;
		case 45:
			inventory = inventorySetup.sizeFourtyFive(inventory);
			break;
		case 54:
			inventory = inventorySetup.sizeFiftyFour(inventory);
			break;

		default:
			break;
		}
		addSortingFiltersToInventory();
	}


	private void addSortingFiltersToInventory() {
		for(int j = 0; j < items.size(); j++) {
			inventory.setItem(inventorySlot, items.get(j));
			inventorySlot++;
		}
	}


	public void close(Player p) {
		if(p != null) {
			// Only the view titled with this menu's name is closed.
			if(p.getOpenInventory().getTitle().equals(name)) {
				p.closeInventory();
			}
		}
	}

	/**
	 * Same row helper as in the other menus, here over the plain filter items: row 1 maps to list
	 * indices 9 to 17.
	 */
	public class Row {
		private ItemStack[] rowItems = new ItemStack[9];
		int row;

		public Row(int row, ArrayList<ItemStack> items) {
			this.row = row;
			int j = 0;
			for(int i=row*9; i < (row*9)+9; i++) {
				if(i < items.size()) {
					this.rowItems[j] = items.get(i);
				} else {
					this.rowItems[j] = null;
				}
				j++;
			}
		}

		public ItemStack[] getRowItems() {
			return this.rowItems;
		}

		public ItemStack getRowItem(int item) {
			return this.rowItems[item] == null ? new ItemStack(Material.AIR) : this.rowItems[item];
		}

		public int getRow() {
			return row;
		}
	}

	public Row getRowFromSlot(int slot, ArrayList<ItemStack> items) {
		return new Row(slot / 9,items);
	}

	public Row getRow(int row, ArrayList<ItemStack> items) {
		return new Row(row, items);
	}

	/**
	 * Needed before any Price or Name click, since those call the stored menu directly.
	 */
	public void fromShopMenu(ProductMenu lastMenu) {
		this.productMenu = lastMenu;

	}

	@Override
	public Inventory getInventory() {
		return null;
	}
}
