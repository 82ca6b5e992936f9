/*
 * Parallel arrays indexed by position: icon_name goes with icon, and texture goes with
 * texture_name.
 */
package mig.app.photomagix.collage.blank;

import mig.app.photomagix.R;

/**
 * The blank collage's bottom items and its background textures. BlankCollage tells the items
 * apart by the identity of these strings.
 */
public class ItemList {
	/**
	 * Order matters: BlankBootomAdapter treats index 2 as the blend item.
	 */
	public static final String[] icon_name = { "Add", "Opacity", "Blend", "Border", "Background", "Texture" };
	public static final int[] icon = { R.drawable.blank_item_add, R.drawable.blank_item_opacity,
			R.drawable.blank_item_blend, R.drawable.blank_item_border, R.drawable.blank_item_background,
			R.drawable.blank_item_texture };
	public static final int[] texture = { R.drawable.blank_texture_1, R.drawable.blank_texture_2,
			R.drawable.blank_texture_3, R.drawable.blank_texture_4, R.drawable.blank_texture_5,
			R.drawable.blank_texture_6 };
	/**
	 * Same array object as texture, not a copy, so thumbnails and full textures are the same
	 * drawables.
	 */
	public static final int[] texture_thumb = texture;
	/** Asset names under gfx/, the same pictures as texture. */
	public static final String[] texture_name = { "blank_texture_1.png", "blank_texture_2.png",
			"blank_texture_3.png", "blank_texture_4.png", "blank_texture_5.png", "blank_texture_6.png" };
}
