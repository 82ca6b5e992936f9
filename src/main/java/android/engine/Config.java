/*
 * Gathers the identity values the ad engine sends with its requests: fixed build codes, the app's
 * version from the package manager, and device data from TelephonyManager, Settings.Secure, Build
 * and Locale. Most getters put "NA" or another fallback in place of a missing value, so callers
 * building request strings get text instead of null.
 */
package android.engine;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.Locale;

/**
 * Identity of the app and of the device, as the engine sends it to its servers.
 */
public class Config {

	/** Distribution channel of this build; "A610" and "A605" are the other stores. */
	public static final String DUC = "A410";
	/** File type; "3" would turn off the buy prompt and the full and rectangle ads. */
	public static final String FTYPE = "1";
	public static final String BANNER_VERSION = "1";

	public String PID = AppConstants.APPLICATION_PID;
	private final Context context;

	public Config(Context context) {
		// Keeping the application context avoids holding on to an Activity; the given context is
		// used only when it has none.
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public String getDUC() {
		return DUC;
	}

	public String getPID() {
		return PID;
	}

	public String getFTYPE() {
		return FTYPE;
	}

	public String getVersion() {
		PackageInfo info = packageInfo();
		// Falls back to AppConstants.APPLICATIN_VERSION when the package cannot be read or has no
		// versionName.
		return info != null && info.versionName != null ? info.versionName : AppConstants.APPLICATIN_VERSION;
	}

	public String getBuildNumber() {
		PackageInfo info = packageInfo();
		// The versionCode as text, or "1" when the package info is unavailable.
		return info != null ? String.valueOf(info.versionCode) : "1";
	}

	public String getEngineVersion() {
		return AppConstants.ENGINE_VERSION;
	}

	/**
	 * The phone's device id where the app may read it, else the Android id, else "NA".
	 */
	public String getIMEI() {
		String id = null;
		try {
			// getDeviceId can throw, for example without the phone-state permission; the catch
			// lets the Android id take over.
			id = telephony().getDeviceId();
		} catch (Exception e) {
		}
		if (id == null)
			id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id != null ? id : "NA";
	}

	public String getIMSI() {
		String id = null;
		try {
			id = telephony().getSubscriberId();
		} catch (Exception e) {
		}
		return id != null ? id : "NA";
	}

	public String getMODEL() {
		return Build.MODEL;
	}

	public String getONAME() {
		String name = telephony().getNetworkOperatorName();
		return name != null && name.length() > 0 ? name : "NA";
	}

	public String getCountryCode() {
		String iso = telephony().getSimCountryIso();
		// An empty or missing SIM country falls back to the country of the default locale.
		return iso != null && iso.length() > 0 ? iso : Locale.getDefault().getCountry();
	}

	public String getPhoneLanguage() {
		return Locale.getDefault().getLanguage();
	}

	public String getUserAgent() {
		// Reads the VM's http.agent system property; "NA" when it is unset.
		String agent = System.getProperty("http.agent");
		return agent != null ? agent : "NA";
	}

	public String getAppName() {
		return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
	}

	public String getAdsID() {
		return AppConstants.upperAdsID;
	}

	public String getBANNER_VERSION() {
		return BANNER_VERSION;
	}

	/**
	 * Drops the blanks, so that a value can go into a URL; null gives "NA".
	 */
	public String removeWhiteSpace(String value) {
		// Example: "Galaxy S 4" becomes "GalaxyS4"; \s also removes tabs and line breaks.
		return value == null ? "NA" : value.replaceAll("\\s", "");
	}

	private TelephonyManager telephony() {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	private PackageInfo packageInfo() {
		try {
			// Any lookup failure gives null, which both version getters handle.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (Exception e) {
			return null;
		}
	}
}
