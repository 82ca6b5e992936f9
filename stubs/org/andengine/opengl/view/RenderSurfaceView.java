// Stand-in for AndEngine's RenderSurfaceView: an ordinary View, sized by the resolution policy, that draws the engine's scene on its Canvas and hands it its touches.
package org.andengine.opengl.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.Engine;
import org.andengine.engine.options.resolutionpolicy.FixedResolutionPolicy;

public class RenderSurfaceView extends View {

	private Engine mEngine;
	private IRendererListener mRendererListener;

	public RenderSurfaceView(Context pContext) {
		super(pContext);
	}

	public void setRenderer(Engine pEngine, IRendererListener pRendererListener) {
		mEngine = pEngine;
		mRendererListener = pRendererListener;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (mRendererListener != null)
			mRendererListener.onSurfaceCreated();
	}

	@Override
	protected void onMeasure(int pWidthMeasureSpec, int pHeightMeasureSpec) {
		if (mEngine == null) {
			super.onMeasure(pWidthMeasureSpec, pHeightMeasureSpec);
			return;
		}
		FixedResolutionPolicy policy = mEngine.getEngineOptions().getResolutionPolicy();
		setMeasuredDimension(policy.getWidth(), policy.getHeight());
	}

	@Override
	protected void onDraw(Canvas pCanvas) {
		if (mEngine != null)
			mEngine.onDrawFrame(pCanvas, getWidth(), getHeight());
	}

	@Override
	public boolean onTouchEvent(MotionEvent pEvent) {
		if (mEngine == null)
			return false;
		mEngine.onTouch(pEvent, getWidth(), getHeight());
		// This is a plain View, which draws only when it is invalidated, unlike AndEngine's
		// GLSurfaceView-based view, which renders frames on its own GL thread. Here each touch
		// asks for a new frame.
		invalidate();
		return true;
	}
}
