/*
 * Plain holder of public collections that group category and product item stacks, mostly by
 * Integer or String keys. No field is initialised here, so each starts null until filled
 * elsewhere. Only hashMap is a LinkedHashMap and keeps its keys in insertion order; the HashMap
 * fields iterate in no defined order.
 */
package com.eldelix.main.product;

import com.eldelix.main.product.itemcreation.CategoriesItemStack;
import com.eldelix.main.product.itemcreation.ProductsItemStack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class ProductsReadyForGUI {
    public HashMap<Integer, ArrayList<CategoriesItemStack>> categoriesItemStack;
    public LinkedHashMap<String, ArrayList<ProductsItemStack>> hashMap;
    public HashMap<String, HashMap<Integer, ArrayList<ProductsItemStack>>> categoriesWithProducts;
    public HashMap<Integer, ArrayList<ProductsItemStack>> allProductsByPages;
    public int maxPagesAllProducts;
    public HashMap<String, Integer> maxPagesPerCategory;
    public int maxPagesAllCategories;
    public HashMap<Integer, ArrayList<ProductsItemStack>> pageProduct;
    public ArrayList<CategoriesItemStack> arrayCategoryItemStack;
    public ArrayList<ProductsItemStack> productCategoryitemStack;
    public ArrayList<ProductsItemStack> arrayProductItemStack;

}
