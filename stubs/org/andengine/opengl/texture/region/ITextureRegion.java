// Stand-in for AndEngine's ITextureRegion: a picture of a texture atlas that sprites draw.
package org.andengine.opengl.texture.region;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public interface ITextureRegion {

	float getWidth();

	float getHeight();

	void draw(Canvas pCanvas, RectF pDst, Paint pPaint);
}
