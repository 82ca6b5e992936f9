/*
 * Writes session starts and stops, keyed by the calling class's simple name, and events to the
 * device log at info level. params prints through its toString, so a null map logs as "null".
 */
package mig.app.photomagix;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Session and event log of the app. No analytics service is reachable, so everything goes to the
 * device log under the tag "AppAnalytics".
 */
public class AppAnalytics {

	public static final String TAG = "AppAnalytics";

	public static void startSession(Context context) {
		Log.i(TAG, "session start " + context.getClass().getSimpleName());
	}

	public static void stopSession(Context context) {
		Log.i(TAG, "session stop " + context.getClass().getSimpleName());
	}

	public static void logEvent(Context context, String event, Map<String, String> params) {
		Log.i(TAG, event + " " + params);
	}

	public static void sendSingleLogEvent(Context context, String category, String action, String label) {
		Log.i(TAG, category + " / " + action + " / " + label);
	}
}
