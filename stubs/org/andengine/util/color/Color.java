// Stand-in for AndEngine's Color: red, green and blue from 0 to 1 (values outside are clamped when drawn).
package org.andengine.util.color;

public class Color {

	public static final Color WHITE = new Color(1, 1, 1);

	private final float mRed, mGreen, mBlue;

	public Color(float pRed, float pGreen, float pBlue) {
		mRed = pRed;
		mGreen = pGreen;
		mBlue = pBlue;
	}

	public int getARGBPackedInt() {
		return android.graphics.Color.rgb(channel(mRed), channel(mGreen), channel(mBlue));
	}

	private static int channel(float pValue) {
		return Math.round(Math.max(0, Math.min(1, pValue)) * 255);
	}
}
