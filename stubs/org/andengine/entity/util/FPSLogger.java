// Stand-in for AndEngine's FPSLogger: logs how many engine steps ran per second.
package org.andengine.entity.util;

import android.util.Log;

import java.util.Locale;

import org.andengine.engine.handler.IUpdateHandler;

public class FPSLogger implements IUpdateHandler {

	private float mSeconds;
	private int mFrames;

	@Override
	public void onUpdate(float pSecondsElapsed) {
		mSeconds += pSecondsElapsed;
		mFrames++;
		if (mSeconds >= 1) {
			Log.d("AndEngine", String.format(Locale.US, "FPS: %.2f", mFrames / mSeconds));
			mSeconds = 0;
			mFrames = 0;
		}
	}
}
