/*
 * Shows one page of product stacks, either from all products or from one category, and turns
 * clicks into shop links and navigation. setupProductsMenu must run first: an empty category
 * string selects productsForGui.allProductsByPages, any other string selects that category's
 * pages, and both give the page-0 list and the last page index. A click on rows 1 to 4 is matched
 * against the current page to find a product and send the player a clickable shop link; clicks
 * elsewhere close the menu, open the category or sort menu linked back to this one, or turn pages
 * and redraw through updateInventory. sortByPrice and sortByName reorder the current page list,
 * which the next open writes into the inventory.
 */
package com.eldelix.main.menusystem.menus;

import com.eldelix.eventwatcher.EventWatcher;
import com.eldelix.main.EldeLixMain;
import com.eldelix.main.menusystem.InventorySetupSize;
import com.eldelix.main.menusystem.Page;
import com.eldelix.main.menusystem.comparators.NameComparator;
import com.eldelix.main.menusystem.comparators.PriceComparator;
import com.eldelix.main.product.ProductsReadyForGUI;
import com.eldelix.main.product.itemcreation.Products;
import com.eldelix.main.product.itemcreation.ProductsItemStack;

import java.util.ArrayList;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

public class ProductMenu implements InventoryHolder{

	protected String name;
	protected ArrayList<ProductsItemStack> items;
	protected EldeLixMain plugin;
	protected Page page;
	protected int size;
	protected Inventory inventory;
	protected InventorySetupSize inventorySetup;
	protected int maxPage;
	private int inventorySlot;
	private ProductsReadyForGUI productsForGui;
	private String category;

	public void setupProductsMenu(EldeLixMain plugin, String name, int size, String category) {
		this.plugin = plugin;
		this.name = name;
		this.page = new Page();
		this.size = size;
		this.inventorySetup = new InventorySetupSize();
		this.category = category;
		items = new ArrayList<ProductsItemStack>();

		productsForGui = this.plugin.productsForGui;

		// category must not be null, because isEmpty is called on it.
		if(this.category.isEmpty()) {
			items = productsForGui.allProductsByPages.get(page.getPage());
			maxPage = productsForGui.allProductsByPages.size() - 1;
		} else {
			// The category is looked up first, then the page index within it.
			items = productsForGui.categoriesWithProducts.get(this.category).get(page.getPage());
			maxPage = productsForGui.categoriesWithProducts.get(this.category).size() - 1;
		}
	}

	public void handleInventoryClose(final InventoryCloseEvent event) {}

	public void handleInventoryClick(final InventoryClickEvent event) {
		event.setCancelled(true);
		final Player p = (Player) event.getWhoClicked();

		final Row row = getRowFromSlot(event.getSlot(),this.items);
		final boolean keepOpen = click(p, this, row, event.getSlot() - (row.getRow() * 9), event.getCurrentItem());

		if (!keepOpen) {
			close(p);
		}
	}

	private boolean click(Player clicker, ProductMenu menu, Row row, int slot, ItemStack item) {
		if (item == null) {
			return true;
		}

		// Rows 1 to 4 are the product area; slot 20 gives row 2 and goes to the product lookup,
		// while other rows reach the button checks below.
		if(row.getRow() > 0 && row.getRow() < 5) {
			Products selectedItem = null;
			//look through products for selected one, and feed product id to url
			for(int i = 0; i < this.items.size(); i++) {
				// ItemStack.equals compares the whole stack, so the clicked item must match the
				// page entry's stack in type, amount and meta.
				if(items.get(i).getItem().equals(item)) {
					selectedItem = items.get(i).getProduct();
					break;
				}
			}
			if(selectedItem == null) {
				//player did not select a item
				clicker.sendMessage("Please Select an Item");
				return true;
			}
			// The link is the configured shop URL with the player's name and the product id as
			// query parameters.
			String url = EventWatcher.getConfig().shopUrl + "?player=" + clicker.getName() + "&productId=" + selectedItem.getProductId();
			String display = "Click here to visit the online shop!";

			TextComponent textComponent = new TextComponent(display);
			ClickEvent clickEvent = new ClickEvent(ClickEvent.Action.OPEN_URL, url);
			textComponent.setClickEvent(clickEvent);
			clicker.spigot().sendMessage(textComponent);

			return true;
		}

		if (item.getType().equals(Material.BARRIER)) {
			close(clicker);
		} else if(item.getType().equals(Material.ARMOR_STAND)) {
			CategoryMenu categoryMenu = new CategoryMenu();
			// fromShopMenu gives the category menu a way back to this menu through its anvil
			// button.
			categoryMenu.setupProductsMenu(plugin, "Categories", 27);
			categoryMenu.fromShopMenu(this);
			categoryMenu.open(clicker);
		} else if(item.getType().equals(Material.ARROW)) {
			FilterMenu sortByFilter = new FilterMenu();
			// The sort menu gets this menu so its choices sort and reopen this page.
			sortByFilter.setupFilterMenu(plugin, "Sort By", 27);
			sortByFilter.fromShopMenu(this);
			sortByFilter.open(clicker);
		} else if (item.getType().equals(Material.STONE_BUTTON)) {
			if(ChatColor.stripColor(item.getItemMeta().getDisplayName()).equalsIgnoreCase("Previous Page")) {
				// At the first page the click does nothing; there is no wrap to the last page.
				if(page.getPage() == 0) {
					return true;
				} else {
					page.previousPage();
					updateInventory(clicker);
				}
			}

			if(ChatColor.stripColor(item.getItemMeta().getDisplayName()).equalsIgnoreCase("Next Page")) {
				// maxPage is the last index, so with four pages the Next Page button stops at 3.
				if(page.getPage() == maxPage) {
					return true;
				} else {
					page.nextPage();
					updateInventory(clicker);
				}
			}

		}
		return true;
	}
	
	public void updateInventory(Player p) {
		if(inventory == null) {
			getInventory(p);
		}
		
		if(this.category.isEmpty()) {
			items = productsForGui.allProductsByPages.get(page.getPage());
		} else {
			items = productsForGui.categoriesWithProducts.get(this.category).get(page.getPage());
		}
		// The page is drawn again from the first slot after the top row, over emptied rows.
		inventorySlot = 9;
		// With size 54 this empties slots 9 to 44, rows 1 to 4, the same rows click treats as
		// products.
		for(int slot = 9; slot < size - 9; slot++) {
			inventory.setItem(slot, null);
		}
		addProductsToInventory();
		p.updateInventory();
	}

	public void open(Player p) {
		p.openInventory(getInventory(p));
	}


	protected Inventory getInventory(Player p) {
		createInventory(p);
		return inventory;
	}

	private void createInventory(Player p) {
		if(inventory == null) {
			// Created once with this object as holder; later opens reuse it and write layout and
			// products over it again.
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
		addProductsToInventory();
	}


	private void addProductsToInventory() {
		// Products take consecutive slots from inventorySlot, which createInventory and
		// updateInventory set to the first slot after the top row.
		for(int i = 0; i < items.size(); i++) {
			inventory.setItem(inventorySlot, items.get(i).getItem());
			inventorySlot++;
		}
	}


	public void close(Player p) {
		if(p != null) {
			// Only the view with this menu's title is closed, so another menu opened since stays
			// open.
			if(p.getOpenInventory().getTitle().equals(name)) {
				p.closeInventory();
			}
		}
	}

	
	public class Row {
		private ItemStack[] rowItems = new ItemStack[9];
		int row;

		/**
		 * Copies list indices row * 9 to row * 9 + 8, leaving null past the list's end; row 1
		 * covers 9 to 17.
		 */
		public Row(int row, ArrayList<ProductsItemStack> items) {
			this.row = row;
			int j = 0;
			for(int i=row*9; i < (row*9)+9; i++) {
				if(i <  items.size()) {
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
			return this.rowItems[item] == null ? new ItemStack(Material.AIR) : this.rowItems[item];
		}

		public int getRow() {
			return row;
		}
	}

	public Row getRowFromSlot(int slot, ArrayList<ProductsItemStack> items) {
		return new Row(slot / 9,items);
	}

	public Row getRow(int row, ArrayList<ProductsItemStack> items) {
		return new Row(row, items);
	}

	public void sortByPrice() {
		// Ascending by selling price; only the current page list is reordered, and nothing is
		// redrawn until the menu is opened or updated.
		this.items.sort(new PriceComparator());
	}
	
	public void sortByName() {
		// Alphabetical by title, case ignored, the same in-place sort of the current page.
		this.items.sort(new NameComparator());
	}

	public Inventory getInventory() {
		return inventory;
	}

}
