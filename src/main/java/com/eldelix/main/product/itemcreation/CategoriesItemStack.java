/*
 * Wraps a category name in a single bedrock item whose display name is that name. The constructor
 * calls createItem, so getItem returns a ready stack, and a later createItem call replaces it with
 * a fresh one.
 */
package com.eldelix.main.product.itemcreation;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class CategoriesItemStack {
    ItemStack item;
    String category;
    public CategoriesItemStack(String category){
        this.category = category;
        createItem();
    }
    public String getCategory(){
        return category;
    }
    public void createItem() {
        item = new ItemStack(Material.BEDROCK, 1);
        ItemMeta im = item.getItemMeta();
        im.setDisplayName(category);
        item.setItemMeta(im);
    }
    public ItemStack getItem(){
        return item;
    }
}
