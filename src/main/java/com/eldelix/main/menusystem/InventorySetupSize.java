/*
 * Puts control buttons and alternating glass panes in the top and bottom rows of menu inventories.
 * Only the 27-slot and 54-slot layouts fill anything; the other sizes return null and leave the
 * inventory untouched. Every item is made by itemCreate, which gives it a coloured display name.
 */
package com.eldelix.main.menusystem;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class InventorySetupSize { 
	
	public Inventory sizeNine(Inventory inventory) {
		return null;
	}
	
	public Inventory sizeEightTeen(Inventory inventory) {
		return null;
	}
	
	/**
	 * Top row: Close at slot 0 and View All at 4. Bottom row (slots 18-26): Back at 22, with
	 * Previous and Next Page at 21 and 23 only when category is true, otherwise panes there.
	 */
	public Inventory sizeTwentySeven(Inventory inventory, boolean category) {
		for (int i = 0; i < 9; i++){
			if(i == 0){
				inventory.setItem(i, (itemCreate(Material.BARRIER, ChatColor.DARK_RED + "Close")));
			}else{
				if(i == 4) {
					inventory.setItem(i, (itemCreate(Material.CHEST, ChatColor.GREEN + "View All")));
				} else {
					// Even slots get lime panes and odd slots green, e.g. slot 2 lime and slot 3
					// green.
					if(i % 2 == 0) {
						inventory.setItem(i, (itemCreate(Material.LIME_STAINED_GLASS_PANE, ChatColor.GREEN + "")));
					} else {
						inventory.setItem(i, (itemCreate(Material.GREEN_STAINED_GLASS_PANE, ChatColor.GREEN + "")));
					}
				}
			}
		}			
		for (int i = 18; i < 27; i++){
			if(i == 21 && category){
				inventory.setItem(i, (itemCreate(Material.STONE_BUTTON, ChatColor.GREEN + "Previous Page")));
			} else if (i == 22) {
				inventory.setItem(i, (itemCreate(Material.ANVIL, ChatColor.DARK_RED + "Back")));
			} else if(i == 23 && category) {
				inventory.setItem(i, (itemCreate(Material.STONE_BUTTON, ChatColor.GREEN + "Next Page")));
			} else if(i % 2 == 0) {
				inventory.setItem(i, (itemCreate(Material.LIME_STAINED_GLASS_PANE, ChatColor.GREEN + "")));
			} else {
				inventory.setItem(i, (itemCreate(Material.GREEN_STAINED_GLASS_PANE, ChatColor.GREEN + "")));
			}
		}
		return inventory;
	}
	
	public Inventory sizeThirtySix(Inventory inventory) {
		return null;
	}
	
	public Inventory sizeFourtyFive(Inventory inventory) {
		return null;
	}
	
	/**
	 * Top row: Close at 0 and SortBy at 4. Bottom row (slots 45-53): Previous Page at 48,
	 * Categories at 49 and Next Page at 50. Slots 9-44, 36 in all, stay empty for product items.
	 */
	public Inventory sizeFiftyFour(Inventory inventory) {
		for (int i = 0; i < 9; i++){
			if(i == 0){
				inventory.setItem(i, (itemCreate(Material.BARRIER, ChatColor.DARK_RED + "Close")));
			}else{
				if(i == 4) {
					inventory.setItem(i, (itemCreate(Material.ARROW, ChatColor.GREEN + "SortBy")));
				}else{
					if(i % 2 == 0){
						inventory.setItem(i, (itemCreate(Material.LIME_STAINED_GLASS_PANE, ChatColor.GREEN + "")));
					}else{
						inventory.setItem(i, (itemCreate(Material.GREEN_STAINED_GLASS_PANE, ChatColor.GREEN + "")));
					}
				}
			}
		}
		for (int i = 45; i < 54; i++){
			if(i == 48){
				inventory.setItem(i, (itemCreate(Material.STONE_BUTTON, ChatColor.GREEN + "Previous Page")));
			}else if (i == 49) {
				inventory.setItem(i, (itemCreate(Material.ARMOR_STAND, ChatColor.GREEN + "Categories")));
			}else if(i == 50){
				inventory.setItem(i, (itemCreate(Material.STONE_BUTTON, ChatColor.GREEN + "Next Page")));
			}else{
				if(i % 2 == 0){
					inventory.setItem(i, (itemCreate(Material.LIME_STAINED_GLASS_PANE, ChatColor.GREEN + "")));
				}else{
					inventory.setItem(i, (itemCreate(Material.GREEN_STAINED_GLASS_PANE, ChatColor.GREEN + "")));
				}
			}
		}
		return inventory;
	}
	
	/**
	 * Bukkit's getItemMeta returns a copy, so the renamed meta must be set back on the item; a
	 * pane's name is only a colour code, so it shows blank.
	 */
	private ItemStack itemCreate(Material material, String name){
		ItemStack item = new ItemStack(material);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(name);
		item.setItemMeta(meta);
		return item;
	}
}
