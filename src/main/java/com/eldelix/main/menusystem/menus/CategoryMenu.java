/*
 * Shows one page of category items from the plugin's productsForGui in a chest inventory and turns
 * clicks into navigation. setupProductsMenu must run first, since it loads the page-0 entries and
 * the last page index that open and click rely on. handleInventoryClick cancels the click and
 * passes the clicked item to click, which closes the menu, turns pages through the Page object and
 * redraws with updateInventory, or opens a ProductMenu for all products or for the matching
 * category. The Inventory is created once with this object as holder, then refilled on each open
 * or page change.
 */
package com.eldelix.main.menusystem.menus;

import com.eldelix.main.EldeLixMain;
import com.eldelix.main.menusystem.InventorySetupSize;
import com.eldelix.main.menusystem.Page;
import com.eldelix.main.product.ProductsReadyForGUI;
import com.eldelix.main.product.itemcreation.CategoriesItemStack;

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

public class CategoryMenu implements InventoryHolder{

	private EldeLixMain plugin;
	private String name;
	private Page page;
	private int size;
	private Inventory inventory;
	private InventorySetupSize inventorySetup;
	protected ArrayList<CategoriesItemStack> items;
	private int maxPages;
	private int inventorySlot = 0;
	private ProductMenu productMenu;
	private ProductsReadyForGUI productsForGui;

	public void setupProductsMenu(EldeLixMain plugin, String name, int size) {
		this.plugin = plugin;
		this.name = name;
		this.page = new Page();
		this.size = size;
		this.inventorySetup = new InventorySetupSize();

		productsForGui = this.plugin.productsForGui;

		this.items = productsForGui.categoriesItemStack.get(page.getPage());
		// Last valid page index: with three category pages this is 2, and the Next Page button
		// stops there.
		this.maxPages = plugin.productsForGui.categoriesItemStack.size() - 1;
	}
	
	public void handleInventoryClose(final InventoryCloseEvent event) {
		event.getPlayer().closeInventory();
	}
	
	public void handleInventoryClick(final InventoryClickEvent event) {
		event.setCancelled(true);
		final Player p = (Player) event.getWhoClicked();

		// The row is slot / 9 of the clicked slot; slot 20 gives row 2 and column 20 - 18 = 2.
		final Row row = getRowFromSlot(event.getSlot(),this.items);
		final boolean keepOpen = click(p, this, row, event.getSlot() - (row.getRow() * 9), event.getCurrentItem());
		if (!keepOpen) {
			close(p);
		}
	}
	
	private boolean click(Player clicker, CategoryMenu menu, Row row, int slot, ItemStack item) {
		if (item == null) {
			return true;
		}
		if (item.getType().equals(Material.BARRIER)) {
			this.close(clicker);
			return true;
		}
		if (item.getType().equals(Material.STONE_BUTTON)) {
			// Colour codes are stripped before comparing, so a coloured button label still
			// matches.
			if(ChatColor.stripColor(item.getItemMeta().getDisplayName()).equalsIgnoreCase("Previous Page")) {
				if(page.getPage() != 0) {
					page.previousPage();
					updateInventory(clicker);
				}
			}
			
			if(ChatColor.stripColor(item.getItemMeta().getDisplayName()).equalsIgnoreCase("Next Page")) {
				if(page.getPage() != this.maxPages) {
					page.nextPage();
					updateInventory(clicker);
				}
			}
		}
		if(item.getType().equals(Material.ANVIL)) {
			// productMenu is only set by fromShopMenu; without it the anvil opens a new menu over
			// all products, as the empty category string selects every product.
			if(productMenu == null) {
				ProductMenu newMenu = new ProductMenu();
				newMenu.setupProductsMenu(plugin, "shop", 54, "");
				newMenu.open(clicker);
				return true;
			} else {
				close(clicker);
				productMenu.open(clicker);
			}	
		}
		if(item.getType().equals(Material.CHEST)) {
			ProductMenu newMenu = new ProductMenu();
			newMenu.setupProductsMenu(plugin, "shop", 54, "");
			newMenu.open(clicker);
			return true;
		}
		// open a product menu for the category whose name matches the clicked item
		ArrayList<CategoriesItemStack> category = this.items;
		for(int i = 0; i < category.size(); i++) {
			// The raw display name, colour codes included, must equal the category name exactly.
			if(item.getItemMeta().getDisplayName().equals(category.get(i).getCategory())) {
				ProductMenu categoryShopMenu = new ProductMenu();
				categoryShopMenu.setupProductsMenu(plugin, item.getItemMeta().getDisplayName(), 54, category.get(i).getCategory());
				categoryShopMenu.open(clicker);
			}
		}
		return true;
	}

	
	public void updateInventory(Player p) {
		if(inventory == null) {
			getInventory(p);
		}
		
		this.items = productsForGui.categoriesItemStack.get(page.getPage());
		// The page is drawn again from the first slot after the top row, over emptied rows.
		inventorySlot = 9;
		// With size 27 this empties slots 9 to 17, the middle row, before the new page is written
		// there.
		for(int slot = 9; slot < size - 9; slot++) {
			inventory.setItem(slot, null);
		}
		addCategoriesToInventory();
		p.updateInventory();
	}
	
	

	private void createInventory(Player p) {

		// Created only on first use; later calls reuse it and write the layout and entries over
		// the existing contents.
		if(inventory == null) {
			inventory = Bukkit.createInventory(this, size, name);
		}

		switch (size) {
		case 9:
			inventory = inventorySetup.sizeNine(inventory);
			break;
		case 18:
			inventory = inventorySetup.sizeEightTeen(inventory);
			break;
		case 27:
			inventorySlot = 9;
			inventory = inventorySetup.sizeTwentySeven(inventory, true);
			break;
		case 36:
			inventory = inventorySetup.sizeThirtySix(inventory);
			break;
		case 45:
			inventory = inventorySetup.sizeFourtyFive(inventory);
			break;
		case 54:
			inventorySlot = 9;
			inventory = inventorySetup.sizeFiftyFour(inventory);
			break;

		default:
			break;
		}
		addCategoriesToInventory();
	}


	private void addCategoriesToInventory() {

		// Entries take consecutive slots from inventorySlot, which createInventory and
		// updateInventory set to the first slot after the top row.
		for(int i = 0; i < items.size(); i++) {
			inventory.setItem(inventorySlot, items.get(i).getItem());
			inventorySlot++;
		}
	}


	public void open(Player p) {
		p.openInventory(getInventory(p));
	}


	protected Inventory getInventory(Player p) {
		createInventory(p);
		return inventory;
	}


	public void close(Player p) {
		if(p != null) {
			// Only closes when the player's open view carries this menu's title, so a menu opened
			// since then stays open.
			if(p.getOpenInventory().getTitle().equals(name)) {
				p.closeInventory();
			}
		}
	}


	/**
	 * Holds the nine entries of one row, taken from the items list by index rather than read from
	 * the inventory.
	 */
	public class Row {
		private ItemStack[] rowItems = new ItemStack[9];
		int row;

		public Row(int row, ArrayList<CategoriesItemStack> items) {
			this.row = row;
			int j = 0;
			// Row 2 copies list indices 18 to 26; indices past the list's end leave null.
			for(int i=row*9; i < (row*9)+9; i++) {
				if(i < items.size()) {
					this.rowItems[j] = items.get(i).getItem();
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
			// Empty positions come back as an AIR stack, never null.
			return this.rowItems[item] == null ? new ItemStack(Material.AIR) : this.rowItems[item];
		}

		public int getRow() {
			return row;
		}
	}

	public Row getRowFromSlot(int slot, ArrayList<CategoriesItemStack> items) {
		return new Row(slot / 9,items);
	}

	public Row getRow(int row, ArrayList<CategoriesItemStack> items) {
		return new Row(row, items);
	}
	
	/**
	 * Returns null until the inventory has been created by open, getInventory(Player) or
	 * updateInventory.
	 */
	public Inventory getInventory() {
		return inventory;
	}
	
	/**
	 * Records the product menu this one was opened from, so the anvil button can return to it.
	 */
	public void fromShopMenu(ProductMenu lastMenu) {
		this.productMenu = lastMenu;
	}


}
