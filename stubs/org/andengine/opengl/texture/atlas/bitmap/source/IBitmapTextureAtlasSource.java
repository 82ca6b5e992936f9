// Stand-in for AndEngine's IBitmapTextureAtlasSource: gives the size and, when its atlas loads, the bitmap of a texture region.
package org.andengine.opengl.texture.atlas.bitmap.source;

import android.graphics.Bitmap;

public interface IBitmapTextureAtlasSource {

	int getTextureWidth();

	int getTextureHeight();

	Bitmap onLoadBitmap(Bitmap.Config pBitmapConfig);
}
