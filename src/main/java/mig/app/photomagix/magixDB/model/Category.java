/*
 * Holds a category id and name, fixed at construction and read through two getters.
 */
package mig.app.photomagix.magixDB.model;

/**
 * A content category (effects 1000, clip art 2000, greetings 3000, borders 4000) by its name.
 */
public class Category {

	private final int catID;
	private final String catName;

	public Category(int catID, String catName) {
		this.catID = catID;
		this.catName = catName;
	}

	public int getCatID() {
		return catID;
	}

	public String getCatName() {
		return catName;
	}
}
