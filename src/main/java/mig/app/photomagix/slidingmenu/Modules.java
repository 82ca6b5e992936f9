/*
 * Defines the top-level menu modules, each holding a name string, an icon drawable and an ordered
 * list of SubModules. The menu adapter shows a chosen subset of these as groups. It uses each
 * module's list order as child positions, so reordering a list here reorders the menu.
 */
package mig.app.photomagix.slidingmenu;

import mig.app.photomagix.R;

public enum Modules {
	/**
	 * The menu order comes from this list, not from SubModules declaration order: COLOREFFECT
	 * comes first here although it is declared last among the effects.
	 */
	EFFECTS(R.string.effects, R.drawable.icon_menu_effect, SubModules.COLOREFFECT,
			SubModules.FUNEFFECT, SubModules.NATUREEFFECT,
			SubModules.PAPEREFFECT, SubModules.GHOSTEFFECT),
	EDITING(R.string.editing, R.drawable.icon_menu_edit, SubModules.ROTATE, SubModules.FLIP,
			SubModules.RESIZE, SubModules.CROP),
	TEXT(R.string.text, R.drawable.icon_menu_text, SubModules.TEXTCALLOUT,
			SubModules.TEXTFIELD),
	CLIPART(R.string.clipart, R.drawable.icon_menu_clipart, SubModules.ACCESSORIES,
			SubModules.BABY, SubModules.BIRTHDAY_CLIPART,
			SubModules.FLAG, SubModules.FUNNY,
			SubModules.MONSTER, SubModules.MUSIC, SubModules.NATURE,
			SubModules.SHAPES, SubModules.SPORTS,
			SubModules.TRAVEL),
	DRAWIT(R.string.drawit, R.drawable.icon_menu_drawit, SubModules.ONPHOTO, SubModules.ONCANVAS),
	/**
	 * Child positions 0 to 4 are GRIDS, MAGIXHEART, OTHERS, FACEBOOK and BLANK, in this order.
	 */
	COLLAGE(R.string.collage, R.drawable.icon_menu_collage, SubModules.GRIDS, SubModules.MAGIXHEART, SubModules.OTHERS, SubModules.FACEBOOK,
			SubModules.BLANK
			),
	GREETINGS(R.string.greetings, R.drawable.icon_menu_greeting, SubModules.BIRTHDAY,
			SubModules.CARNIVAL, SubModules.CHRISTMAS,
			SubModules.CONGRATULATION, SubModules.DIWALI, SubModules.EID,
			SubModules.FRIENDSHIP, SubModules.GETWELL, SubModules.HELLOWEENS,
			SubModules.HOLI, SubModules.ILPALIO, SubModules.INDEPENDANCE,
			SubModules.LATOMANTIA, SubModules.LOVE, SubModules.MARDIGRAS,
			SubModules.ONAM, SubModules.SORRY, SubModules.THANKYOU,
			SubModules.WEDDING, SubModules.WEDDINGANNIVERSARY),
	BORDERnFRAMES(R.string.bordernframes, R.drawable.icon_menu_bordernframes,
			SubModules.BORDER_1, SubModules.BORDER_2);

	public final int mIconResourceID;
	public final int mNameResourceID;
	/**
	 * Holds the varargs array as passed. Its length is the child count the adapter reports.
	 */
	public final SubModules[] subModules;

	/**
	 * Takes the name before the icon, while the fields declare the icon first, so arguments follow
	 * this order and not field order.
	 */
	Modules(final int pNameResourceID, final int pIconResourceID, final SubModules... pSubModules) {
		this.mNameResourceID = pNameResourceID;
		this.subModules = pSubModules;
this.mIconResourceID = pIconResourceID;
	}

}
