// Stand-in for AndEngine's BitmapTextureAtlas: keeps the regions placed on it and loads their bitmaps on load(); clearing the sources empties the texture, so their regions draw nothing until a new source is placed and loaded.
package org.andengine.opengl.texture.atlas.bitmap;

import java.util.ArrayList;
import java.util.List;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.region.TextureRegion;

public class BitmapTextureAtlas {

	private final int mWidth;
	private final TextureOptions mTextureOptions;
	private final List<TextureRegion> mRegions = new ArrayList<TextureRegion>();

	public BitmapTextureAtlas(TextureManager pTextureManager, int pWidth, int pHeight,
			TextureOptions pTextureOptions) {
		// The height is not kept. Each region holds its own bitmap, so no texture is shared, and
		// sources are not checked against the atlas bounds as they are in AndEngine.
		mWidth = pWidth;
		mTextureOptions = pTextureOptions;
	}

	public int getWidth() {
		return mWidth;
	}

	public TextureOptions getTextureOptions() {
		return mTextureOptions;
	}

	void addRegion(TextureRegion pRegion) {
		mRegions.add(pRegion);
	}

	public void load() {
		for (TextureRegion region : mRegions)
			region.load();
	}

	public void unload() {
		for (TextureRegion region : mRegions)
			region.unload();
	}

	public void clearTextureAtlasSources() {
		unload();
		mRegions.clear();
	}
}
