/*
 * Builds a single diamond item for one product, named after its title with its information and
 * price as lore, tagged with a category. createItem runs in the constructor, and pageNumber stays
 * 0 until setPageNumber is called.
 */
package com.eldelix.main.product.itemcreation;

import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ProductsItemStack {
    private ItemStack item;
    private String category;
    private Products product;
    private String currencySymbol;
    private int pageNumber;

    public ProductsItemStack(Products product, String currencySymbol, String category){
        this.product = product;
        this.category = category;
        // The first character is dropped, so "#$" becomes "$"; an empty string throws
        // StringIndexOutOfBoundsException and null throws NullPointerException.
        this.currencySymbol = currencySymbol.substring(1);
        createItem();
    }

    public void createItem() {
        item = new ItemStack(Material.DIAMOND, 1);
        ItemMeta im = item.getItemMeta();
        im.setDisplayName(product.title);
        // Four lore lines, starting with a newline line; the price joins symbol and price with no
        // space, e.g. "$" and "4.99" give "Price: $4.99".
        im.setLore(Arrays.asList("\n" ,"Information: ", product.information,"Price: " + currencySymbol + product.sellingPrice));
        item.setItemMeta(im);
    }
    public ItemStack getItem(){
           return item;
    }
    public Products getProduct(){
        return product;
    }
    public String getCategory(){
        return category;
    }
    public int getPageNumber(){
        return pageNumber;
    }
    public void setPageNumber(int i){
        pageNumber = i;
    }
}
