// Stand-in for AndEngine's TiledTextureRegion: a texture region of columns x rows equal tiles, numbered row by row.
package org.andengine.opengl.texture.region;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

public class TiledTextureRegion extends TextureRegion implements ITiledTextureRegion {

	private final int mColumns, mRows;

	public TiledTextureRegion(IBitmapTextureAtlasSource pSource, TextureOptions pOptions, int pColumns, int pRows) {
		super(pSource, pOptions);
		mColumns = pColumns;
		mRows = pRows;
	}

	@Override
	public float getWidth() {
		return mSource.getTextureWidth() / mColumns;
	}

	@Override
	public float getHeight() {
		return mSource.getTextureHeight() / mRows;
	}

	@Override
	public void draw(Canvas pCanvas, RectF pDst, Paint pPaint) {
		drawTile(0, pCanvas, pDst, pPaint);
	}

	@Override
	public void drawTile(int pTileIndex, Canvas pCanvas, RectF pDst, Paint pPaint) {
		int w = mSource.getTextureWidth() / mColumns;
		int h = mSource.getTextureHeight() / mRows;
		int left = (pTileIndex % mColumns) * w;
		int top = (pTileIndex / mColumns) * h;
		drawPart(new Rect(left, top, left + w, top + h), pCanvas, pDst, pPaint);
	}
}
