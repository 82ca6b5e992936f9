// Stand-in for the Facebook SDK's AppEventsLogger: no events service is reachable, so an app activation is written to the device log.
package com.facebook;

import android.content.Context;
import android.util.Log;

public class AppEventsLogger {

	public static void activateApp(Context pContext, String pApplicationId) {
		// Only logs, while the SDK's method sends an app activation event to Facebook.
		Log.i("AppEventsLogger", "activateApp " + pContext.getPackageName() + " app id " + pApplicationId);
	}
}
