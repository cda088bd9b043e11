/*
 * Orders product stacks by ascending selling price, read as doubles, for ProductMenu.sortByPrice.
 */
package com.eldelix.main.menusystem.comparators;

import com.eldelix.main.product.itemcreation.ProductsItemStack;

import java.util.Comparator;

public class PriceComparator implements Comparator<ProductsItemStack>{

	public PriceComparator() {
	}

	@Override
	public int compare(ProductsItemStack o1, ProductsItemStack o2) {
		double product1 = Double.valueOf(o1.getProduct().getSellingPrice());
		double product2 = Double.valueOf(o2.getProduct().getSellingPrice());

		// If either price is NaN, none of the three tests holds and the final return treats the
		// pair as equal.
		if(product1 == product2){return 0;}
		if(product1 > product2){return 1;}
		if(product1 < product2){return -1;}
		return 0;
	}

}
