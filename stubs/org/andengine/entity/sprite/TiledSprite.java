// Stand-in for AndEngine's TiledSprite: a Sprite that draws one tile of a tiled texture region.
package org.andengine.entity.sprite;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class TiledSprite extends Sprite {

	private int mCurrentTileIndex;

	public TiledSprite(float pX, float pY, ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
	}

	public void setCurrentTileIndex(int pCurrentTileIndex) {
		mCurrentTileIndex = pCurrentTileIndex;
	}

	@Override
	protected void drawRegion(Canvas pCanvas, RectF pDst, Paint pPaint) {
		((ITiledTextureRegion) mTextureRegion).drawTile(mCurrentTileIndex, pCanvas, pDst, pPaint);
	}
}
