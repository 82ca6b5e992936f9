/*
 * Holds one module's name and its children; getChilds returns the list itself, so changes made
 * through it reach the adapter directly.
 */
package mig.app.photomagix.mainmenu.download;

import java.util.ArrayList;
import java.util.List;

/**
 * A module row of the shop: its name (a string resource id) and its sub-module rows.
 */
public class GroupInfo {

	private int name;
	private ArrayList<ChildInfo> childs = new ArrayList<ChildInfo>();

	public int getName() {
		return name;
	}

	public void setName(int name) {
		this.name = name;
	}

	public List<ChildInfo> getChilds() {
		return childs;
	}

	public void setChilds(ArrayList<ChildInfo> childs) {
		this.childs = childs;
	}
}
