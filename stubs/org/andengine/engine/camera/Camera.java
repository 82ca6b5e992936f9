// Stand-in for AndEngine's Camera: the part of the scene that the view shows.
package org.andengine.engine.camera;

public class Camera {

	/**
	 * Fixed here; AndEngine's camera can be moved and resized.
	 */
	private final float mX, mY, mWidth, mHeight;

	public Camera(float pX, float pY, float pWidth, float pHeight) {
		mX = pX;
		mY = pY;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public float getXMin() {
		return mX;
	}

	public float getYMin() {
		return mY;
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}
}
