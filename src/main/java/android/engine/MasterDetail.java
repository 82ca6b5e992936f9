/*
 * Runs as an AsyncTask. doInBackground makes the network call and updates the cached answer;
 * onPostExecute, on the main thread, parses it and copies it into AppConstants and
 * Engine_SharedPreference through keep. It then builds the SDK provider lists, sets up the
 * notification and the broadcast through FulladsController, and may open the update prompt. Names
 * in the answer are matched to ResponseDetail fields by reflection, so a new setting needs a field
 * with exactly that name and a line in keep.
 */
package android.engine;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

/**
 * The engine's settings (the master detail), asked from the ad server with getAdsDetails1 once at
 * the app's start, off the main thread. The answer holds one "name=value" a line, each name a field
 * of ResponseDetail. It is kept in the prefs, and a start without an answer, or with an empty one,
 * uses the kept one. A number setting that is not a number stays as it was.
 */
public class MasterDetail extends AsyncTask<Void, Void, String> {

	private final Activity activity;

	public MasterDetail(Activity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(Void... none) {
		Config config = new Config(activity);
		Engine_SharedPreference prefs = new Engine_SharedPreference(activity);
		String answer = new AdsWebService().getAdsDetails1(config.getPID(), config.getDUC(), config.getIMEI(),
				config.getEngineVersion(), prefs.getDeviceWidth(), prefs.getDeviceHieght());
		// A failed or empty request falls back to the last stored answer and leaves the stored
		// fetch time unchanged.
		if (answer == null || answer.length() == 0)
			return prefs.getMasterResponse();
		prefs.setMasterResponse(answer);
		// Time of the last successful fetch, in milliseconds, stored as text.
		prefs.setMasterLinkTimeCheck(String.valueOf(System.currentTimeMillis()));
		return answer;
	}

	@Override
	protected void onPostExecute(String answer) {
		// An empty answer, fresh or stored, leaves every setting as it was.
		if (answer.length() == 0)
			return;
		ResponseDetail detail = new ResponseDetail();
		// Example: the line "_bannerStatus=1" sets detail._bannerStatus to "1"; the field name is
		// the trimmed text before the first '=', and the value is the trimmed text after it.
		for (String line : answer.split("\n")) {
			int eq = line.indexOf('=');
			// A line without '=' makes substring throw, and a name with no matching field makes
			// getDeclaredField throw; the catch skips both.
			try {
				ResponseDetail.class.getDeclaredField(line.substring(0, eq).trim()).set(detail, line.substring(eq + 1).trim());
			} catch (Exception notASetting) {
			}
		}
		// Keeps the raw text so the rest of the engine can read it.
		AppConstants.masterResponse = answer;
		keep(detail, new Engine_SharedPreference(activity));
		// The SDK priority JSON fills the full and rectangle SDK lists; the provider name arrays
		// are rebuilt only when the answer carried that JSON.
		if (detail._sdkjson != null) {
			new SdkNavigationJsonParser(activity).parseSdkPriorityJson(detail._sdkjson);
			AppConstants.FULL_PROVIDERS = providers(AppConstants.FULL_SDK_LIST);
			AppConstants.RECT_PROVIDERS = providers(AppConstants.RECT_SDK_LIST);
		}
		// Runs after keep, so it sees the notification and broadcast settings just applied.
		FulladsController controller = new FulladsController(activity);
		controller.createNotification();
		if (BroadCastParser.isBoradEnable == 1)
			controller.loadBroadCastData();
		// The prompt opens only while the screen is still alive, updates are switched on with "1",
		// and the served version is higher than the installed one.
		if (!activity.isFinishing() && "1".equals(AppConstants.VERSION_UPDATE_ENABLED) && newer(AppConstants.VERSION_NO, new Config(activity).getVersion())) {
			UpdateDialog.showingUpdateDialog = true;
			activity.startActivity(new Intent(activity, CustomizedPrompts.class).putExtra("fromWhere", "UPDATE"));
		}
	}

	private static String[] providers(java.util.ArrayList<SDKPriorityBean> list) {
		if (list == null)
			return null;
		String[] names = new String[list.size()];
		// Names keep the order of the priority list.
		for (int i = 0; i < names.length; i++)
			names[i] = list.get(i).getSdkName();
		return names;
	}

	/** Whether the dotted version served is above the app's; a version that is not numbers is not. */
	static boolean newer(String served, String mine) {
		// Compares part by part, counting a missing part as 0: "2.10" against "2.9" gives 10 > 9,
		// so true; "1.0" against "1" is equal in every part, so false.
		try {
			String[] s = served.split("\\."), m = mine.split("\\.");
			for (int i = 0; i < Math.max(s.length, m.length); i++) {
				int a = i < s.length ? Integer.parseInt(s[i].trim()) : 0, b = i < m.length ? Integer.parseInt(m[i].trim()) : 0;
				if (a != b)
					return a > b;
			}
		} catch (NumberFormatException notANumber) {
		}
		return false;
	}

	private static String or(String served, String old) {
		// The old value stays when the answer did not include this setting.
		return served != null ? served : old;
	}

	/** The served value if it is a whole number, else the old one. */
	private static String number(String served, String old) {
		try {
			// A null value also throws NumberFormatException here, so an absent number setting
			// keeps its old value too.
			Integer.parseInt(served);
			return served;
		} catch (NumberFormatException notANumber) {
			return old;
		}
	}

	/** Copies the settings to the AppConstants fields and prefs that the engine reads. */
	private static void keep(ResponseDetail d, Engine_SharedPreference prefs) {
		// Called first, so every assignment below starts from the state it leaves.
		AppConstants.reInitializeDetails();
		AppConstants.ADS_STARTDAY = or(d._startday, AppConstants.ADS_STARTDAY);
		prefs.setStartDay(AppConstants.ADS_STARTDAY);
		AppConstants.REMOVE_TXT = or(d._removeTxt, AppConstants.REMOVE_TXT);
		AppConstants.REMOVE_URL = or(d._removeUrl, AppConstants.REMOVE_URL);
		AppConstants.ADS_BUY = or(d._buy, AppConstants.ADS_BUY);
		AppConstants.BUY_TXT = or(d._buyTxt, AppConstants.BUY_TXT);
		AppConstants.BUY_URL = or(d._buyUrl, AppConstants.BUY_URL);
		AppConstants.buyAppEnable = or(d._buyAppEnable, AppConstants.buyAppEnable);
		AppConstants.buyAppStartDay = or(d._buyAppStartDay, AppConstants.buyAppStartDay);
		AppConstants.ADS_REVIEW = or(d._review, AppConstants.ADS_REVIEW);
		AppConstants.REVIEW_TXT = or(d._reviewTxt, AppConstants.REVIEW_TXT);
		AppConstants.REVIEW_URL = or(d._reviewUrl, AppConstants.REVIEW_URL);
		AppConstants.reviewEnable = or(d._reviewEnable, AppConstants.reviewEnable);
		AppConstants.reviewStartDay = or(d._reviewStartDay, AppConstants.reviewStartDay);
		AppConstants.ADS_MORE = or(d._more, AppConstants.ADS_MORE);
		AppConstants.MORE_TXT = or(d._moreTxt, AppConstants.MORE_TXT);
		AppConstants.MORE_URL = or(d._moreUrl, AppConstants.MORE_URL);
		AppConstants.moreAppEnable = or(d._moreAppEnable, AppConstants.moreAppEnable);
		AppConstants.moreAppStartDay = or(d._moreAppStartDay, AppConstants.moreAppStartDay);
		AppConstants.VERSION_UPDATE_ENABLED = or(d._updateType, AppConstants.VERSION_UPDATE_ENABLED);
		AppConstants.VERSION_NO = or(d._versionNo, AppConstants.VERSION_NO);
		AppConstants.VERSION_URL = or(d._versionUrl, AppConstants.VERSION_URL);
		AppConstants.VERSION_TXT = or(d._versionTxt, AppConstants.VERSION_TXT);
		AppConstants.VERSION_CHECK_TIME = or(d._versionTimeChk, AppConstants.VERSION_CHECK_TIME);

		// Timer settings are set in AppConstants and also written to prefs.
		AppConstants.timerStatus = or(d._timerstatus, AppConstants.timerStatus);
		prefs.settimerStatus(AppConstants.timerStatus);
		AppConstants.timerStartDay = or(d._timerstartday, AppConstants.timerStartDay);
		prefs.settimerStartDay(AppConstants.timerStartDay);
		AppConstants.timerCount = or(d._timercount, AppConstants.timerCount);
		prefs.settimerCount(AppConstants.timerCount);
		AppConstants.timerFullCount = or(d._fullWaitCount, AppConstants.timerFullCount);
		prefs.setWaitFullCount(AppConstants.timerFullCount);
		AppConstants.multiWaitValue = or(d._multipWaitValue, AppConstants.multiWaitValue);
		prefs.setMultiWaitValue(AppConstants.multiWaitValue);
		AppConstants.multiRectValue = number(d._rectWaitValue, AppConstants.multiRectValue);
		// The value has passed through number(), so parseInt gets either a served whole number or
		// the previous value.
		prefs.setMultiRectValue(Integer.parseInt(AppConstants.multiRectValue));
		AppConstants.waitTimer = or(d._waitTimer, AppConstants.waitTimer);
		// Only a served wait timer is written to prefs; otherwise the stored one stays.
		if (d._waitTimer != null)
			prefs.setWaitTimer(d._waitTimer);
		// Example: "_waittimerNav=abc" keeps the current waitTimerNav, while "_waittimerNav=5"
		// sets it to 5.
		AppConstants.waitTimerNav = Integer.parseInt(number(d._waittimerNav, "" + AppConstants.waitTimerNav));

		AppConstants.fullAdsEnabled = or(d._fulladsEnabled, AppConstants.fullAdsEnabled);
		AppConstants.fullAdsEnableEntry = or(d._fulladsEnabledEntry, AppConstants.fullAdsEnableEntry);
		AppConstants.fullAdsEnableExit = or(d._fulladsEnabledExit, AppConstants.fullAdsEnableExit);
		AppConstants.fullStartDay = or(d._fullStartDay, AppConstants.fullStartDay);
		AppConstants.fullController = or(d._fullController, AppConstants.fullController);
		AppConstants.fullUID = or(d._fullUID, AppConstants.fullUID);
		AppConstants.full_hardcoded_enabled = or(d._full_hardcoded_enable, AppConstants.full_hardcoded_enabled);
		AppConstants.full_hardcoded_navigation = or(d._full_hardcoded_navigation, AppConstants.full_hardcoded_navigation);
		AppConstants.rectEnabled = or(d._rectStatus, AppConstants.rectEnabled);
		AppConstants.rectStartDay = or(d._rectStartDay, AppConstants.rectStartDay);
		AppConstants.bannerStatus = or(d._bannerStatus, AppConstants.bannerStatus);
		AppConstants.bannerUID = or(d._bannerUID, AppConstants.bannerUID);
		AppConstants.bannerTime = or(d._bannerFetchtime, AppConstants.bannerTime);
		AppConstants.broadcastStartDay = or(d._broadcastStartDay, AppConstants.broadcastStartDay);
		AppConstants.broadDetail = or(d._broadDetail, AppConstants.broadDetail);

		AppConstants.notificationStatus = or(d._notificationStatus, AppConstants.notificationStatus);
		AppConstants.notificationStartDay = or(d._notification_start_day, AppConstants.notificationStartDay);
		AppConstants.pushDayCount = number(d._notificationDayCount, AppConstants.pushDayCount);
		// The push delay and interval are stored in prefs as ints, after the same whole-number
		// check.
		prefs.setPushDelayDay(Integer.parseInt(AppConstants.pushDayCount));
		AppConstants.pushDayInterval = number(d._notificationIntervalCount, AppConstants.pushDayInterval);
		prefs.setPushIntervalCounter(Integer.parseInt(AppConstants.pushDayInterval));

		AppConstants.giftbox_status = or(d._giftboxstatus, AppConstants.giftbox_status);
		AppConstants.giftbox_start_day = or(d._giftboxstartday, AppConstants.giftbox_start_day);
		AppConstants.gift_box_uid = or(d._giftboxUid, AppConstants.gift_box_uid);
		AppConstants.tile_status = or(d._tilestatus, AppConstants.tile_status);
		AppConstants.tileads_start_day = or(d._tile_startday, AppConstants.tileads_start_day);
		AppConstants.tile_box_uid = or(d._tileboxUid, AppConstants.tile_box_uid);
		AppConstants.analytics = or(d._analytics, AppConstants.analytics);
		AppConstants.shouldReportError = or(d._errorReport, AppConstants.shouldReportError);
		AppConstants.cacheBgTime = or(d._cacheTime, AppConstants.cacheBgTime);
		AppConstants.cacheBgCount = or(d._cacheCount, AppConstants.cacheBgCount);
		AppConstants.central_service_version = or(d._centralserviceversion, AppConstants.central_service_version);
		AppConstants.sdkNavigation = or(d._sdk, AppConstants.sdkNavigation);
		prefs.setSdkNavigation(AppConstants.sdkNavigation);
		// The raw SDK JSON is stored only when the answer included one.
		if (d._sdkjson != null)
			prefs.setSdkDetail(d._sdkjson);
	}
}
