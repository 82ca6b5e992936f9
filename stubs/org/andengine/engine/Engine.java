// Stand-in for AndEngine's Engine: holds the scene, steps it (update handlers and entities) before each draw or touch while running, draws it through the camera and turns view touches into scene touches.
package org.andengine.engine;

import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Engine {

	private final EngineOptions mEngineOptions;
	private final TextureManager mTextureManager = new TextureManager();
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private final List<IUpdateHandler> mUpdateHandlers = new CopyOnWriteArrayList<IUpdateHandler>();
	private Scene mScene;
	private boolean mRunning;
	private long mLastUpdate;

	public Engine(EngineOptions pEngineOptions) {
		mEngineOptions = pEngineOptions;
	}

	public EngineOptions getEngineOptions() {
		return mEngineOptions;
	}

	public TextureManager getTextureManager() {
		return mTextureManager;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return mVertexBufferObjectManager;
	}

	public void setScene(Scene pScene) {
		mScene = pScene;
	}

	public synchronized void start() {
		if (!mRunning) {
			mRunning = true;
			mLastUpdate = SystemClock.uptimeMillis();
		}
	}

	public synchronized void stop() {
		mRunning = false;
	}

	public synchronized boolean isRunning() {
		return mRunning;
	}

	public void registerUpdateHandler(IUpdateHandler pUpdateHandler) {
		mUpdateHandlers.add(pUpdateHandler);
	}

	public synchronized void onUpdate() {
		if (!mRunning)
			return;
		long now = SystemClock.uptimeMillis();
		float seconds = (now - mLastUpdate) / 1000f;
		mLastUpdate = now;
		for (IUpdateHandler handler : mUpdateHandlers)
			handler.onUpdate(seconds);
		if (mScene != null)
			mScene.onUpdate(seconds);
	}

	public void onDrawFrame(Canvas pCanvas, int pViewWidth, int pViewHeight) {
		// AndEngine steps the scene on its own update thread, so there it moves between frames
		// too.
		onUpdate();
		if (mScene == null) {
			pCanvas.drawColor(Color.BLACK);
			return;
		}
		Camera camera = mEngineOptions.getCamera();
		pCanvas.save();
		pCanvas.scale(pViewWidth / camera.getWidth(), pViewHeight / camera.getHeight());
		pCanvas.translate(-camera.getXMin(), -camera.getYMin());
		mScene.drawScene(pCanvas);
		pCanvas.restore();
	}

	// Each pointer's down, up and move is its own scene touch, as with a multi-touch controller.
	public boolean onTouch(MotionEvent pEvent, int pViewWidth, int pViewHeight) {
		if (!isRunning() || mScene == null)
			return false;
		onUpdate();
		boolean multiTouch = mEngineOptions.getTouchOptions().needsMultiTouch();
		int action = pEvent.getActionMasked();
		if (action == MotionEvent.ACTION_MOVE) {
			boolean handled = false;
			int count = multiTouch ? pEvent.getPointerCount() : 1;
			for (int i = 0; i < count; i++)
				handled |= dispatch(pEvent, i, TouchEvent.ACTION_MOVE, pViewWidth, pViewHeight);
			return handled;
		}
		int index = pEvent.getActionIndex();
		if (!multiTouch && index != 0)
			return false;
		if (action == MotionEvent.ACTION_POINTER_DOWN)
			action = TouchEvent.ACTION_DOWN;
		else if (action == MotionEvent.ACTION_POINTER_UP)
			action = TouchEvent.ACTION_UP;
		return dispatch(pEvent, index, action, pViewWidth, pViewHeight);
	}

	private boolean dispatch(MotionEvent pEvent, int pIndex, int pAction, int pViewWidth, int pViewHeight) {
		Camera camera = mEngineOptions.getCamera();
		float x = camera.getXMin() + pEvent.getX(pIndex) * camera.getWidth() / pViewWidth;
		float y = camera.getYMin() + pEvent.getY(pIndex) * camera.getHeight() / pViewHeight;
		return mScene.onSceneTouchEvent(new TouchEvent(x, y, pAction, pEvent.getPointerId(pIndex), pEvent));
	}
}
