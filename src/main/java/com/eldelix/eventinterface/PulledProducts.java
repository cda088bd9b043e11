/*
 * Holds the store catalogue as Gson fills it: shop configuration, the product list, package
 * availability and category names, each under its own nested object.
 */
package com.eldelix.eventinterface;

import com.eldelix.main.product.itemcreation.Products;

import java.util.ArrayList;

/**
 * The catalogue pulled from the shop service; field names are the JSON keys read by Gson.
 */
public class PulledProducts {
    public ConfigurationRequest configurationResponse;
    public ProductRequest productRequest;
    public PackageRequest packageRequest;
    public CategoriesList categoriesList;

    public static class ConfigurationRequest {
        public String service;
        public String shopId;
        public String shopKey;
        public String currencySymbol;
    }

    public static class ProductRequest {
        public ArrayList<Products> listData;
    }

    public static class PackageRequest {
        public ArrayList<Packages> packages;

        public static class Packages {
            public String packageId;
            public String category;
            /**
             * Availability is an object, so a package whose JSON lacks it has null here rather
             * than an unavailable entry.
             */
            public Availability availability;
        }

        public static class Availability {
            public boolean available;
        }
    }

    public static class CategoriesList {
        /**
         * Package-private with a getter, unlike the other fields; Gson still fills it, because it
         * sets fields by reflection whatever their access.
         */
        Store store;

        public Store getStore() {
            return store;
        }

        public static class Store {
            public ArrayList<Categories> categories;
        }

        public static class Categories {
            public String category;
        }
    }
}
