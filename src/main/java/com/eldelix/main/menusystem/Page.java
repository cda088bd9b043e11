/*
 * Holds a page number, starting at 0, that menus step forward and back.
 */
package com.eldelix.main.menusystem;

public class Page {		
	
	private int pageNumber = 0;

	public void nextPage() {
		pageNumber += 1;
	}

	public void previousPage() {
		if (pageNumber >= 0)
			pageNumber -= 1;
	}
	
	public int getPage() {
		return pageNumber;
	}
}
