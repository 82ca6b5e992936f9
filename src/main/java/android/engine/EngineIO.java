/*
 * Wraps two preference stores: the default SharedPreferences holds the usage counter, and
 * Engine_SharedPreference holds the install time, which the first getInstallationTime call
 * records. The day count and the yyyyMMdd date are both derived from that time. The three status
 * pairs all return the fixed STATUS, and handleBuyApp sends the user to a store page.
 */
package android.engine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Persistent state of the engine: how often the app was used, when it was installed, and the
 * licence status values reported to the servers.
 */
public class EngineIO {

	private static final String USAGE_COUNT = "AppUsageCount";
	/**
	 * Milliseconds in one day: 24 × 60 × 60 × 1000 = 86,400,000.
	 */
	private static final long DAY = 24L * 60 * 60 * 1000;
	/** Host of the engine's configuration server. */
	public static final String PRIMARY_LINK = "scms.adsengine.example";
	public static final String URL_VERSION = "1";
	/** Nothing is authorized, bought or granted free until a store says so. */
	public static final String STATUS = "0";

	private final Context context;
	private final Engine_SharedPreference sharedData;

	public EngineIO(Context context) {
		this.context = context;
		sharedData = new Engine_SharedPreference(context);
	}

	public int getAppUsageCount() {
		return PreferenceManager.getDefaultSharedPreferences(context).getInt(USAGE_COUNT, 0);
	}

	public void setAppUsageCount(int count) {
		// commit writes synchronously, so the count is saved by the time this returns.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(USAGE_COUNT, count).commit();
	}

	/**
	 * Milliseconds of the first run of the app, which the first call records.
	 */
	public long getInstallationTime() {
		long time = sharedData.getInstallationDate();
		// 0 means nothing is stored yet, so the current time becomes the install time.
		if (time == 0) {
			time = System.currentTimeMillis();
			sharedData.setInstallationDate(time);
		}
		return time;
	}

	public String getInstallationDate() {
		// Formatted in the device's default time zone.
		return new SimpleDateFormat("yyyyMMdd").format(new Date(getInstallationTime()));
	}

	/** Whole days since the installation. */
	public long getDiffInDays() {
		// Integer division drops the remainder: 36 hours after installation gives 1.
		return (System.currentTimeMillis() - getInstallationTime()) / DAY;
	}

	public String getPrimaryLink() {
		return PRIMARY_LINK;
	}

	public String getUrlVersion() {
		return URL_VERSION;
	}

	public String authStatus() {
		return STATUS;
	}

	public String getAuthStatus() {
		return authStatus();
	}

	public String BuyAppStatus() {
		return STATUS;
	}

	public String getBuyAppStatus() {
		return BuyAppStatus();
	}

	public String FreeAppStatus() {
		return STATUS;
	}

	public String getFreeAppStatus() {
		return FreeAppStatus();
	}

	/**
	 * Buying on the stores that sell the app themselves: their page of the full app opens, and the
	 * purchase is theirs to record.
	 */
	public void handleBuyApp(Activity activity) {
		String url = AppConstants.BUY_URL;
		// With no usable BUY_URL, the app's own page in the market app opens instead.
		if (url == null || url.equals("NA") || url.length() == 0)
			url = "market://details?id=" + activity.getPackageName();
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// If nothing can open the URL, only a stack trace is printed.
		try {
			activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
