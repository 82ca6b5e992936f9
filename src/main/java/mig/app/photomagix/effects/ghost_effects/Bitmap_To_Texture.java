/*
 * Reports the width and height given at construction as the texture size and, on each load, hands
 * back a fresh bitmap in the config asked for.
 */
package mig.app.photomagix.effects.ghost_effects;

import android.content.Context;
import android.graphics.Bitmap;

import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

/**
 * A bitmap as the source of a texture region, width x height in size. The atlas gets a copy,
 * since the engine may recycle what it loads while the screens keep their bitmaps.
 */
public class Bitmap_To_Texture implements IBitmapTextureAtlasSource {
	private final Bitmap bitmap;
	private final int width, height;

	public Bitmap_To_Texture(Context context, Bitmap bitmap, int width, int height) {
		this.bitmap = bitmap;
		this.width = width;
		this.height = height;
	}

	@Override
	public int getTextureWidth() {
		return width;
	}

	@Override
	public int getTextureHeight() {
		return height;
	}

	@Override
	public Bitmap onLoadBitmap(Bitmap.Config config) {
		// A source of another size is filtered to width x height first, e.g. a 512 x 512 bitmap is
		// halved for a 256 x 256 region, and the scaled result is then copied into the config.
		if (bitmap.getWidth() != width || bitmap.getHeight() != height) {
			return Bitmap.createScaledBitmap(bitmap, width, height, true).copy(config, false);
		}
		return bitmap.copy(config, false);
	}
}
