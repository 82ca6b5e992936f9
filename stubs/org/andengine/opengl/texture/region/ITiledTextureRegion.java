// Stand-in for AndEngine's ITiledTextureRegion: a texture region cut into equal tiles.
package org.andengine.opengl.texture.region;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public interface ITiledTextureRegion extends ITextureRegion {

	void drawTile(int pTileIndex, Canvas pCanvas, RectF pDst, Paint pPaint);
}
