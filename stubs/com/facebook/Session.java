// Stand-in for the Facebook SDK's Session: a sign-in that stays closed until the app's login opens it; an open sign-in is remembered on the device until closed and cleared.
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public class Session {

	public interface StatusCallback {

		void call(Session pSession, SessionState pState, Exception pException);
	}

	private static final String TOKEN_CACHE = "com.facebook.Session";
	private static final String KEY_SIGNED_IN = "signed_in";
	private static Session sActiveSession;

	private final Context mContext;
	private SessionState mState = SessionState.CLOSED;

	private Session(Context pContext) {
		mContext = pContext.getApplicationContext();
	}

	public static Session getActiveSession() {
		return sActiveSession;
	}

	public static void setActiveSession(Session pSession) {
		sActiveSession = pSession;
	}

	// With the login UI the user signs in; without it only a remembered sign-in opens. The callback runs on the main thread.
	public static Session openActiveSession(Activity pActivity, boolean pAllowLoginUI, final StatusCallback pCallback) {
		if (!pAllowLoginUI && !tokenCache(pActivity).getBoolean(KEY_SIGNED_IN, false))
			return null;
		// No login screen is shown: the session opens at once, where the SDK's would first let the
		// user sign in.
		final Session session = new Session(pActivity);
		session.open();
		if (pCallback != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					pCallback.call(session, session.mState, null);
				}
			});
		}
		return session;
	}

	public static Session openActiveSessionFromCache(Context pContext) {
		if (!tokenCache(pContext).getBoolean(KEY_SIGNED_IN, false))
			return null;
		Session session = new Session(pContext);
		session.open();
		return session;
	}

	private void open() {
		mState = SessionState.OPENED;
		// Only a signed-in flag is kept, with no access token, unlike the SDK's token cache.
		tokenCache(mContext).edit().putBoolean(KEY_SIGNED_IN, true).commit();
		setActiveSession(this);
	}

	private static SharedPreferences tokenCache(Context pContext) {
		return pContext.getSharedPreferences(TOKEN_CACHE, Context.MODE_PRIVATE);
	}

	public boolean isOpened() {
		return mState == SessionState.OPENED;
	}

	public boolean isClosed() {
		return mState == SessionState.CLOSED;
	}

	public void closeAndClearTokenInformation() {
		mState = SessionState.CLOSED;
		tokenCache(mContext).edit().remove(KEY_SIGNED_IN).commit();
	}

	@Override
	public String toString() {
		return "{Session state:" + mState + "}";
	}
}
