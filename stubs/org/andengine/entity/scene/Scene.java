// Stand-in for AndEngine's Scene: the root entity with a background colour and the touch areas that touches are given to.
package org.andengine.entity.scene;

import android.graphics.Canvas;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.Background;
import org.andengine.input.touch.TouchEvent;

public class Scene extends Entity {

	private final List<ITouchArea> mTouchAreas = new CopyOnWriteArrayList<ITouchArea>();
	private IOnAreaTouchListener mOnAreaTouchListener;
	private Background mBackground = new Background(0, 0, 0);

	public void setBackground(Background pBackground) {
		mBackground = pBackground;
	}

	public void registerTouchArea(ITouchArea pTouchArea) {
		mTouchAreas.add(pTouchArea);
	}

	public void unregisterTouchArea(ITouchArea pTouchArea) {
		mTouchAreas.remove(pTouchArea);
	}

	public void setOnAreaTouchListener(IOnAreaTouchListener pOnAreaTouchListener) {
		mOnAreaTouchListener = pOnAreaTouchListener;
	}

	// Areas are tried in the order they were registered; the first that takes the touch ends it.
	public boolean onSceneTouchEvent(TouchEvent pEvent) {
		for (ITouchArea area : mTouchAreas) {
			if (!area.contains(pEvent.getX(), pEvent.getY()))
				continue;
			float[] local = area.convertSceneToLocalCoordinates(pEvent.getX(), pEvent.getY());
			if (area.onAreaTouched(pEvent, local[0], local[1]))
				return true;
			if (mOnAreaTouchListener != null
					&& mOnAreaTouchListener.onAreaTouched(pEvent, area, local[0], local[1]))
				return true;
		}
		return false;
	}

	public void drawScene(Canvas pCanvas) {
		if (mBackground != null)
			pCanvas.drawColor(mBackground.getColor());
		onDraw(pCanvas);
	}
}
