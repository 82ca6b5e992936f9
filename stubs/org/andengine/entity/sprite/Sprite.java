// Stand-in for AndEngine's Sprite: a rectangle of the scene that draws its texture region and can be a touch area.
package org.andengine.entity.sprite;

import android.graphics.BlendMode;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.opengl.GLES20;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Sprite extends Entity implements ITouchArea {

	protected final ITextureRegion mTextureRegion;
	protected float mWidth, mHeight;
	private boolean mBlendingEnabled;
	private int mBlendFunctionSource = GLES20.GL_SRC_ALPHA;
	private int mBlendFunctionDestination = GLES20.GL_ONE_MINUS_SRC_ALPHA;

	public Sprite(float pX, float pY, ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight(), pTextureRegion,
				pVertexBufferObjectManager);
	}

	public Sprite(float pX, float pY, float pWidth, float pHeight, ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY);
		mWidth = pWidth;
		mHeight = pHeight;
		mTextureRegion = pTextureRegion;
	}

	@Override
	public float getWidth() {
		return mWidth;
	}

	@Override
	public float getHeight() {
		return mHeight;
	}

	public void setWidth(float pWidth) {
		mWidth = pWidth;
	}

	public void setHeight(float pHeight) {
		mHeight = pHeight;
	}

	public void setBlendingEnabled(boolean pBlendingEnabled) {
		mBlendingEnabled = pBlendingEnabled;
	}

	public void setBlendFunction(int pSource, int pDestination) {
		mBlendFunctionSource = pSource;
		mBlendFunctionDestination = pDestination;
	}

	public void setBlendFunctionSource(int pSource) {
		mBlendFunctionSource = pSource;
	}

	public void setBlendFunctionDestination(int pDestination) {
		mBlendFunctionDestination = pDestination;
	}

	public int getBlendFunctionSource() {
		return mBlendFunctionSource;
	}

	public int getBlendFunctionDestination() {
		return mBlendFunctionDestination;
	}

	@Override
	public boolean contains(float pX, float pY) {
		float[] local = convertSceneToLocalCoordinates(pX, pY);
		return local[0] >= 0 && local[0] <= mWidth && local[1] >= 0 && local[1] <= mHeight;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		return false;
	}

	@Override
	protected void draw(Canvas pCanvas) {
		Paint paint = new Paint();
		// AndEngine packs the alpha as (int) (255 * alpha) into 8 bits, so values past 1 wrap round.
		paint.setAlpha((int) (255 * mAlpha) & 0xFF);
		if (mRed != 1 || mGreen != 1 || mBlue != 1)
			paint.setColorFilter(new PorterDuffColorFilter(android.graphics.Color.rgb(channel(mRed), channel(mGreen),
					channel(mBlue)), PorterDuff.Mode.MULTIPLY));
		BlendMode mode = mBlendingEnabled ? blendMode() : null;
		if (mode != null)
			paint.setBlendMode(mode);
		drawRegion(pCanvas, new RectF(0, 0, mWidth, mHeight), paint);
	}

	protected void drawRegion(Canvas pCanvas, RectF pDst, Paint pPaint) {
		mTextureRegion.draw(pCanvas, pDst, pPaint);
	}

	// The GL blend functions that have a like Canvas blend mode; the others draw over as usual. The separable
	// MULTIPLY keeps an opaque photo opaque, as (GL_DST_COLOR, GL_ONE_MINUS_SRC_ALPHA) does.
	private BlendMode blendMode() {
		if (mBlendFunctionDestination == GLES20.GL_ONE)
			return BlendMode.PLUS;
		if (mBlendFunctionSource == GLES20.GL_DST_COLOR)
			return BlendMode.MULTIPLY;
		if (mBlendFunctionSource == GLES20.GL_ONE && mBlendFunctionDestination == GLES20.GL_ONE_MINUS_SRC_COLOR)
			return BlendMode.SCREEN;
		return null;
	}

	private static int channel(float pValue) {
		return Math.round(Math.max(0, Math.min(1, pValue)) * 255);
	}
}
