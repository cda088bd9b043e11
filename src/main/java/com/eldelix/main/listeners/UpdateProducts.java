/*
 * Loads categories, packages and products from the store and turns them into paged item stacks in
 * the plugin's shared ProductsReadyForGUI. run keeps retrying until a fetch returns all of its
 * parts and yields at least one category or product page. Each attempt first resets the storage,
 * then walks each category, its available packages and their matching products. Every matched item
 * goes both to that category's pages and to the all-products pages, 36 per page. The walk relies
 * on counters kept in fields.
 */
package com.eldelix.main.listeners;

import com.eldelix.eventinterface.PulledProducts;
import com.eldelix.main.EldeLixMain;
import com.eldelix.main.product.ProductsReadyForGUI;
import com.eldelix.main.product.itemcreation.CategoriesItemStack;
import com.eldelix.main.product.itemcreation.Products;
import com.eldelix.main.product.itemcreation.ProductsItemStack;

import java.util.ArrayList;
import java.util.HashMap;

public class UpdateProducts implements Runnable {

	private EldeLixMain plugin;
	private ArrayList<PulledProducts.CategoriesList.Categories> categories;
	private ArrayList<PulledProducts.PackageRequest.Packages> packages; 
	private ArrayList<Products> products;
	private String currencySymbol;
	private ProductsReadyForGUI productsForMenu;
	private boolean isSuccess = false;
	private int categoryCount = 0;
	private int productCount = 0;
	private int maxPageCurrentCategory = 0;

	public UpdateProducts(EldeLixMain plugin) {
		this.plugin = plugin;
		this.productsForMenu = plugin.productsForGui;
	}
	
	/**
	 * Items per page: four rows of nine, matching the free middle slots of the 54-slot menu
	 * layout.
	 */
	int numOfItems = 9 * 4;
	public void run() {
		while (!isSuccess) {
			if(!isSuccess)  {
				try {
					// The sleep runs before every fetch, the first included, so loading starts 10
					// seconds in; an interrupt is only printed and the loop goes on.
					Thread.sleep(10000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			PulledProducts productsGroup = plugin.plugin.getUpdatedProductsList();
			// If any part is missing, nothing is rebuilt and the loop tries again after the next
			// sleep.
			if(productsGroup != null && productsGroup.categoriesList != null && productsGroup.packageRequest != null && productsGroup.productRequest != null && productsGroup.configurationResponse != null) {
				currencySymbol = productsGroup.configurationResponse.currencySymbol;
				categories = productsGroup.categoriesList.getStore().categories;
				packages = productsGroup.packageRequest.packages;
				products = productsGroup.productRequest.listData;
				createStorageForMenuSystem();
				addProductsToMinecraftUsableFormat();
				// If neither a category nor a product page was filled, the whole load is repeated.
				isSuccess = !productsForMenu.categoriesWithProducts.isEmpty() || !productsForMenu.allProductsByPages.isEmpty();
			}
		} 
		System.out.println("all products have been setup and loaded!!!");
	}

	private void createStorageForMenuSystem() {				
		// Stores one less than the number of categories, e.g. 10 categories give 9.
		productsForMenu.maxPagesAllCategories = categories.size()-1;
		//Number of items per page is 9*4
		productsForMenu.maxPagesAllProducts = products.size() / numOfItems;
		productsForMenu.allProductsByPages = new HashMap<Integer, ArrayList<ProductsItemStack>>();
		productsForMenu.maxPagesPerCategory = new HashMap<String, Integer>();
		productsForMenu.categoriesWithProducts = new HashMap<String, HashMap<Integer, ArrayList<ProductsItemStack>>>();
		productsForMenu.arrayCategoryItemStack = new ArrayList<CategoriesItemStack>();		
		productsForMenu.arrayProductItemStack = new ArrayList<ProductsItemStack>();
		productsForMenu.categoriesItemStack = new HashMap<Integer, ArrayList<CategoriesItemStack>>();	
		// Restarting productCount makes the all-products pages fill from page 0 again on each
		// attempt.
		productCount = 0;
	}

	private void addProductsToMinecraftUsableFormat() {
		loopCategories();
	}

	
	private void loopCategories() {
		for (int categoryIdx = 0; categoryIdx < categories.size(); categoryIdx++) {
			// Categories with a null name are skipped, but categoryIdx still counts them, so
			// category page slots follow list positions.
			if(categories.get(categoryIdx).category != null) {
				// Each category gets its own page map and counter, so its pages start at 0; that
				// map is stored under the category name afterwards.
				newPageProducts();
				loopPackages(categoryIdx);
				createCategoryPageData(categoryIdx);
			}
		} 		
	}

	private void newPageProducts() {
		productsForMenu.pageProduct = new HashMap<>();
		productsForMenu.productCategoryitemStack = new ArrayList<>();			
		categoryCount = 0;
		maxPageCurrentCategory = 0;
	}

	private void createCategoryPageData(int categoryIdx) {
		CategoriesItemStack categoryItem = new CategoriesItemStack(categories.get(categoryIdx).category);
		productsForMenu.arrayCategoryItemStack.add(categoryItem);
		// Each category page holds its own nine categories.
		productsForMenu.categoriesItemStack.computeIfAbsent(categoryIdx/9, page -> new ArrayList<>()).add(categoryItem);
		// maxPageCurrentCategory holds the zero-based index of the last page filled, e.g. 40
		// products give 1, and 0 when nothing matched.
		productsForMenu.maxPagesPerCategory.put(categories.get(categoryIdx).category, maxPageCurrentCategory);
		productsForMenu.categoriesWithProducts.put(categories.get(categoryIdx).category, productsForMenu.pageProduct);
	}

	private void loopPackages(int categoryI) {
		for (int packageIdx = 0; packageIdx < packages.size(); packageIdx++) {
			// Packages that aren't available add nothing to either page set.
			if(packages.get(packageIdx).availability.available == true) {				
				loopProducts(packageIdx, categoryI);	
			} 
		} 
	}

	private void loopProducts(int packageI, int categoryI) {		
		// The counters run across the whole category and across all products, so pages fill up
		// over packages.
		for (int productIdx = 0; productIdx < products.size(); productIdx++) {
			// A product is taken when the package's packageId contains the product id and the
			// category name contains the package's category, a substring match on the name.
			if(packages.get(packageI).packageId.contains(products.get(productIdx).getProductId())
					&& packages.get(packageI).category != null
					&& categories.get(categoryI).category.contains(packages.get(packageI).category)) {
				ProductsItemStack item = new ProductsItemStack(products.get(productIdx), currencySymbol, categories.get(categoryI).category);
				if(categories.get(categoryI).category.contains(packages.get(packageI).category))
					addProductsToCategories(categoryCount, item, categoryI, packageI, productIdx);
				// The all-products pages get the item once for every matching category and package
				// pair, so a product that matches several is added several times.
				addProductsToAllProducts(productCount, item);
			}
		}
	}

	private void addProductsToAllProducts(int prodCount, ProductsItemStack item) {
		productsForMenu.arrayProductItemStack.add(item);
		// Each page holds its own 36-item slice of all products.
		productsForMenu.allProductsByPages.computeIfAbsent(prodCount/numOfItems, page -> new ArrayList<>()).add(item);
		productCount++;
	}

	private void addProductsToCategories(int catItem, ProductsItemStack item, int categoryI, int packageI, int productIdx) {				
		// categoryCount 36 gives page 1, so the category's page count grows as each new page of 36
		// starts.
		if(maxPageCurrentCategory != catItem/numOfItems) {
			 maxPageCurrentCategory = catItem/numOfItems;
		}
		productsForMenu.productCategoryitemStack.add(item);
		// As with products, each page holds its own 36-item slice of the category's products.
		productsForMenu.pageProduct.computeIfAbsent(catItem/numOfItems, page -> new ArrayList<>()).add(item);
		categoryCount++;
	}
}
