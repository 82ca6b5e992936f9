// Stand-in for AndEngine's TextureOptions: whether a texture is drawn smoothed when scaled.
package org.andengine.opengl.texture;

public class TextureOptions {

	public static final TextureOptions BILINEAR = new TextureOptions(true);

	public final boolean mFilter;

	public TextureOptions(boolean pFilter) {
		mFilter = pFilter;
	}
}
