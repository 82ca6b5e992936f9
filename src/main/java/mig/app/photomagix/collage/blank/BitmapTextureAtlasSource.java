/*
 * Wraps a bitmap as a texture source whose size is the bitmap's own width and height, passing null
 * as the first argument to Bitmap_To_Texture.
 */
package mig.app.photomagix.collage.blank;

import android.graphics.Bitmap;

import mig.app.photomagix.effects.ghost_effects.Bitmap_To_Texture;

/**
 * The name the collage and text screens use for Bitmap_To_Texture at the bitmap's own size.
 */
public class BitmapTextureAtlasSource extends Bitmap_To_Texture {
	public BitmapTextureAtlasSource(Bitmap bitmap) {
		super(null, bitmap, bitmap.getWidth(), bitmap.getHeight());
	}
}
