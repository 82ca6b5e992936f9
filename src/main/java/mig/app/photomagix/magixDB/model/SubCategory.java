/*
 * Holds a sub-category's id, its parent category's id and its name, all fixed at construction.
 */
package mig.app.photomagix.magixDB.model;

/**
 * A sub-category of a category (parentID), by its name.
 */
public class SubCategory {

	private final int subcatID;
	private final int parentID;
	private final String subcatName;

	public SubCategory(int subcatID, int parentID, String subcatName) {
		this.subcatID = subcatID;
		this.parentID = parentID;
		this.subcatName = subcatName;
	}

	public int getSubcatID() {
		return subcatID;
	}

	public int getParentID() {
		return parentID;
	}

	public String getSubcatName() {
		return subcatName;
	}

	@Override
	public String toString() {
		// Joins the three fields with colons, e.g. 5:2:Frames.
		return subcatID + ":" + parentID + ":" + subcatName;
	}
}
