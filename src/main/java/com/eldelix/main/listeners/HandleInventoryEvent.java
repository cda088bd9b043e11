/*
 * Sends clicks in the plugin's menu inventories to the menu that owns them. The clicked
 * inventory's holder is tested against ProductMenu, CategoryMenu and FilterMenu. On a match the
 * click is cancelled, so items can't be moved, and then that menu's own handler runs.
 */
package com.eldelix.main.listeners;

import com.eldelix.main.menusystem.menus.CategoryMenu;
import com.eldelix.main.menusystem.menus.FilterMenu;
import com.eldelix.main.menusystem.menus.ProductMenu;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.InventoryHolder;

public class HandleInventoryEvent implements Listener {

	@EventHandler
	public void onInventoryClose(InventoryCloseEvent event){
		
		
	}
	
	@EventHandler
	public void onInventoryClick(InventoryClickEvent e) {
		// A click outside any inventory has no clicked inventory, so it is ignored here, before
		// getHolder would be called on null.
		if(e.getClickedInventory() == null)
			return;
		InventoryHolder holder = e.getClickedInventory().getHolder();
		if (holder instanceof ProductMenu){
			 e.setCancelled(true); //Cancel event
			ProductMenu menu = (ProductMenu) holder;
	        menu.handleInventoryClick(e);
	        
		}
		if (holder instanceof CategoryMenu){
			e.setCancelled(true); //Cancel event
			CategoryMenu menu = (CategoryMenu) holder;
	        menu.handleInventoryClick(e);
		}
		if (holder instanceof FilterMenu){
			e.setCancelled(true); //Cancel event
			FilterMenu menu = (FilterMenu) holder;
	        menu.handleInventoryClick(e);
		}		
	}
}
