// Stand-in for AndEngine's TextureRegion: holds the bitmap source placed on an atlas and, once the atlas is loaded, its bitmap.
package org.andengine.opengl.texture.region;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

public class TextureRegion implements ITextureRegion {

	protected final IBitmapTextureAtlasSource mSource;
	private final TextureOptions mOptions;
	protected Bitmap mBitmap;

	public TextureRegion(IBitmapTextureAtlasSource pSource, TextureOptions pOptions) {
		mSource = pSource;
		mOptions = pOptions;
	}

	public void load() {
		if (mBitmap == null)
			mBitmap = mSource.onLoadBitmap(Bitmap.Config.ARGB_8888);
	}

	public void unload() {
		mBitmap = null;
	}

	@Override
	public float getWidth() {
		return mSource.getTextureWidth();
	}

	@Override
	public float getHeight() {
		return mSource.getTextureHeight();
	}

	@Override
	public void draw(Canvas pCanvas, RectF pDst, Paint pPaint) {
		drawPart(null, pCanvas, pDst, pPaint);
	}

	protected void drawPart(Rect pSrc, Canvas pCanvas, RectF pDst, Paint pPaint) {
		if (mBitmap == null || mBitmap.isRecycled())
			return;
		pPaint.setFilterBitmap(mOptions.mFilter);
		pCanvas.drawBitmap(mBitmap, pSrc, pDst, pPaint);
	}
}
