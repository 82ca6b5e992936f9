// Stand-in for AndEngine's BaseBitmapTextureAtlasSourceDecorator: loads another source's bitmap and lets a subclass paint on it.
package org.andengine.opengl.texture.atlas.bitmap.source.decorator;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;

import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

public abstract class BaseBitmapTextureAtlasSourceDecorator implements IBitmapTextureAtlasSource {

	protected final IBitmapTextureAtlasSource mBitmapTextureAtlasSource;
	protected Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public BaseBitmapTextureAtlasSourceDecorator(IBitmapTextureAtlasSource pBitmapTextureAtlasSource) {
		mBitmapTextureAtlasSource = pBitmapTextureAtlasSource;
	}

	protected abstract void onDecorateBitmap(Canvas pCanvas) throws Exception;

	public abstract BaseBitmapTextureAtlasSourceDecorator deepCopy();

	@Override
	public int getTextureWidth() {
		return mBitmapTextureAtlasSource.getTextureWidth();
	}

	@Override
	public int getTextureHeight() {
		return mBitmapTextureAtlasSource.getTextureHeight();
	}

	@Override
	public Bitmap onLoadBitmap(Bitmap.Config pBitmapConfig) {
		Bitmap bitmap = mBitmapTextureAtlasSource.onLoadBitmap(pBitmapConfig);
		if (!bitmap.isMutable())
			bitmap = bitmap.copy(pBitmapConfig, true);
		try {
			onDecorateBitmap(new Canvas(bitmap));
		} catch (Exception e) {
			Log.e("AndEngine", "onDecorateBitmap", e);
		}
		return bitmap;
	}
}
