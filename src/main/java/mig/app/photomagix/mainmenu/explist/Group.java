/*
 * Defines the menu's two sections, each holding a name string, an icon and the ordered Items shown
 * under it. The order of the varargs becomes the row order in the adapter.
 */
package mig.app.photomagix.mainmenu.explist;

import mig.app.photomagix.R;

public enum Group {
	
	SELECTPICS(R.string.select_pics, R.drawable.icon_select_pics, Item.CAMERA, Item.GALLERY, Item.FACEBOOK, Item.PICASA),
	MORE(R.string.more, R.drawable.icon_more, Item.SETTING, Item.SHARE, Item.LIKE, Item.HELP, Item.CREDITS, Item.ABOUT_COMPANY, Item.ABOUT_PRODUCT, Item.FEEDBACK, Item.MOREAPP);

	public final int mGroupIconResourceID;
	public final int mGroupNameResourceID;
	public final Item[] item;
	
	/**
	 * Parameters come name first, then icon, while the fields are declared icon first.
	 */
	private Group(int pGroupNameResourceID, int pGroupIconResourceID, Item ...pitem) {
		mGroupNameResourceID=pGroupNameResourceID;
		this.item=pitem;
		mGroupIconResourceID=pGroupIconResourceID;
	}
}
