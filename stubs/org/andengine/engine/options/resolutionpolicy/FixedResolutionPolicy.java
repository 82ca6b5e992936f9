// Stand-in for AndEngine's FixedResolutionPolicy: the render view takes exactly this size in pixels.
package org.andengine.engine.options.resolutionpolicy;

public class FixedResolutionPolicy {

	private final int mWidth, mHeight;

	public FixedResolutionPolicy(int pWidth, int pHeight) {
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public int getWidth() {
		return mWidth;
	}

	public int getHeight() {
		return mHeight;
	}
}
