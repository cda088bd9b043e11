/*
 * Orders product stacks alphabetically by their product titles, ignoring letter case, so
 * ProductMenu.sortByName can sort a page in place.
 */
package com.eldelix.main.menusystem.comparators;

import com.eldelix.main.product.itemcreation.ProductsItemStack;

import java.util.Comparator;

public class NameComparator implements Comparator<ProductsItemStack>{

	public NameComparator() {
	}

	@Override
	public int compare(ProductsItemStack o1, ProductsItemStack o2) {
		return (o1.getProduct().getTitle()).compareToIgnoreCase(o2.getProduct().getTitle());
	}

}
