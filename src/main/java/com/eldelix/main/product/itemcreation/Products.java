/*
 * Product data in package-private fields, which ProductsItemStack in the same package reads
 * directly. It has read-only getters for five fields, and materialName is the only field with a
 * setter.
 */
package com.eldelix.main.product.itemcreation;

public class Products {
    String title;
    String information;
    String sellingPrice;
    String materialName;
    String productId;
    String currencySymbol;

    String category;
    boolean available;
    String name;
    String description;
    Integer row;
    Integer pos;
    String url;
    Boolean isLegacyMaterial;

    public String getCurrencySymbol(){
        return currencySymbol;
    }
    public String getTitle(){
        return title;
    }
    public String getInformation(){
        return information;
    }
    public String getSellingPrice(){
        return sellingPrice;
    }
    public void setMaterialName(String s){
        materialName = s;
    }
    public String getProductId(){
        return productId;
    }
}
