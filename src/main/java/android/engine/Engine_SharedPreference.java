/*
 * Stores the app's settings, counters, ad configuration strings and cached responses as key/value
 * pairs in the application's default SharedPreferences. The constructor opens the preferences and
 * one Editor a single time. Each setter puts its value through that shared Editor and commits at
 * once, so the write is stored before the setter returns; the push and ads id appenders skip even
 * that when given "1". Each getter reads straight from the preferences and returns a hard-coded
 * fallback for a missing key. A few string setters append to the stored value with "#" or "##"
 * separators instead of replacing it, and one key, giftStatus, is written as both a string and a
 * boolean.
 */
package android.engine;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Engine_SharedPreference {

	/**
	 * Kept for the object's lifetime but used only in the constructor to find the default
	 * preferences file.
	 */
	Context context;
	/**
	 * All getters read from here, so a value is visible as soon as the matching setter's commit
	 * returns.
	 */
	SharedPreferences preferences;
	/**
	 * One Editor is reused by every setter; because each setter commits right after its put, no
	 * edit is left pending between calls.
	 */
	SharedPreferences.Editor editor;

	/**
	 * Every instance built from the same app opens the same default file, so separate instances
	 * read and overwrite the same values, as does any other code using that file with the same
	 * keys.
	 */
	public Engine_SharedPreference(Context con) {
		this.context = con;
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		editor = preferences.edit();
	}

	public void setReviewPromptCount(int count) {
		// commit writes synchronously on the calling thread, so this and every other setter here
		// blocks until the value is stored.
		editor.putInt("ReviewCounter", count);
		editor.commit();
	}

	public int getReviewPromptCount() {
		// A counter that was never set reads as 0.
		return preferences.getInt("ReviewCounter", 0);
	}

	public void setBuyAppPrompt(int count) {
		editor.putInt("BuyCounter", count);
		editor.commit();
	}

	public int getBuyAppPrompt() {
		return preferences.getInt("BuyCounter", 0);
	}

	public void setMoreAppCount(int count) {
		editor.putInt("MoreCounter", count);
		editor.commit();
	}

	public int getMoreAppCount() {
		return preferences.getInt("MoreCounter", 0);
	}

	public void setStartDay(String response) {
		editor.putString("startDay", response);
		editor.commit();
	}

	public String getStartDay() {
		// "NA" is the fallback for a missing key here and in many string getters below, so a
		// missing value is never returned as null.
		return preferences.getString("startDay", "NA");
	}
	
	public void setDefaultBannerId(String id)
	{
		editor.putString("id", id);
		editor.commit();
	}
	
	public String getDefaultBannerId()
	{
		// Unlike getDefaultFullId, which falls back to "NA", a missing banner id reads as an empty
		// string.
		return preferences.getString("id", "");
	}

	public void settimerStartDay(String val) {
		editor.putString("timerStartDay", val);
		editor.commit();
	}

	public String gettimerStartDay() {
		return preferences.getString("timerStartDay", "NA");
	}
	
	
	public void setWaitFullCount(String val) {
		editor.putString("waitfull", val);
		editor.commit();
	}

	public String getWaitFullCount() {
		return preferences.getString("waitfull", "NA");
	}
	
	
	public void settimerStatus(String val) {
		editor.putString("timerStatus", val);
		editor.commit();
	}

	public String gettimerStatus() {
		return preferences.getString("timerStatus", "NA");
	}
	
	public void setWaitTimer(String val) {
		editor.putString("waitvalue", val);
		editor.commit();
	}

	public String getWaitTimer() {
		// When nothing has been stored, this fixed default is returned as it is; this class never
		// parses it.
		return preferences.getString("waitvalue", "2:4,1:3,2:5");
	}
	

	public long getInstallationDate() {
		// Returns 0 when no date has been stored, so a caller can tell an unset date from a stored
		// one.
		return preferences.getLong("InstallationDate", 0);
	}

	public void setInstallationDate(long dayinmiils) {
		editor.putLong("InstallationDate", dayinmiils);
		editor.commit();
	}

	public void setshouldShowAds(boolean adsShown) {
		editor.putBoolean("_shouldShowAds", adsShown);
		editor.commit();
	}

	public boolean getshouldShowAds() {
		// The only boolean getter whose fallback is true: until false is stored, this reports ads
		// as enabled.
		return preferences.getBoolean("_shouldShowAds", true);
	}

	public void setNavigationCount(int count) {
		editor.putInt("NavigationCounter", count);
		editor.commit();
	}

	public int getNavigationCount() {
		return preferences.getInt("NavigationCounter", 0);
	}

	public void setBuyClickCount(int count) {
		editor.putInt("BuyClickCounter", count);
		editor.commit();
	}

	public int getBuyClickCount() {
		return preferences.getInt("BuyClickCounter", 0);
	}

	public void setBuyClickSuccessCount(int count) {
		editor.putInt("BuySuccessCounter", count);
		editor.commit();
	}

	public int getBuyClickSuccess() {
		return preferences.getInt("BuySuccessCounter", 0);
	}
	
	
	
	public void setLevelPlayCount(int count) {
		editor.putInt("LevelPlayCounter", count);
		editor.commit();
	}

	public int getLevelPlayCount() {
		return preferences.getInt("LevelPlayCounter", 0);
	}
	
	
	

	public void setMasterResponse(String response) {
		editor.putString("MasterResponse", response);
		editor.commit();
	}

	public String getMasterResponse() {
		return preferences.getString("MasterResponse", "");
	}
	

	public void setAdsDetail(String response) {
		editor.putString("adsDetail", response);
		editor.commit();
	}

	public String getAdsDetail() {
		// As with getWaitTimer, the fallback is a fixed string handed back unparsed.
		return preferences.getString("adsDetail", "1#10#1#30#7#30");
	}

	public void setErrorReport(String report) {
		// Appends instead of replacing: with nothing stored, setErrorReport("a") stores "##a", and
		// a following setErrorReport("b") stores "##a##b", so the text keeps growing until
		// clearErrorReport runs.
		String error = getErrorReport() + "##" + report;
		editor.putString("Report", error);
		editor.commit();
	}

	public void clearErrorReport() {
		// Writes an empty string instead of removing the key, so getErrorReport afterwards returns
		// "", the same as before any report.
		editor.putString("Report", "");
		editor.commit();
	}

	public String getErrorReport() {
		return preferences.getString("Report", "");
	}

	public void setUserRegistered(boolean val) {
		editor.putBoolean("register", val);
		editor.commit();
	}

	public boolean getUserRegistered() {
		return preferences.getBoolean("register", false);
	}

	public void setDefaultBannerLink(String id)
	{
		editor.putString("link", id);
		editor.commit();
	}
	
	public String getDefaultBannerLink()
	{
		return preferences.getString("link", "");
	}

	public void settimerCount(String val) {
		editor.putString("timerCount", val);
		editor.commit();
	}

	public String gettimerCount() {
		return preferences.getString("timerCount", "NA");
	}

	
	public void setPolicyAccepted(boolean choice)
	{
		editor.putBoolean("accepted", choice);
		editor.commit();
	}
	
	public boolean getPolicyAccepted()
	{
		return preferences.getBoolean("accepted", false);
	}
	
	
	public void setNotificationTime(Long val) {
		// putLong takes a primitive long, so val is unboxed here, and a null val throws
		// NullPointerException before anything is written; setNotificationFirstTime and
		// setWaitTimerTime behave the same way.
		editor.putLong("time", val);
		editor.commit();
	}

	public Long getNotificationTime() {
		// The primitive result is boxed into the Long return type, so this never returns null; 0
		// means no time has been stored.
		return preferences.getLong("time",0);
	}
	
	public void setNotificationFirstTime(Long val) {
		editor.putLong("firsttime", val);
		editor.commit();
	}

	public Long getNotificationFirstTime() {
		return preferences.getLong("firsttime",0);
	}
	
	
	
	
	public void setDefaultFullId(String id)
	{
		editor.putString("idfull", id);
		editor.commit();
	}
	
	public String getDefaultFullId()
	{
		// Falls back to "NA", while getDefaultFullLink below falls back to "", so the two must be
		// checked against different markers.
		return preferences.getString("idfull", "NA");
	}

	
	public void setDefaultFullLink(String id)
	{
		editor.putString("fulllink", id);
		editor.commit();
	}
	
	public String getDefaultFullLink()
	{
		return preferences.getString("fulllink", "");
	}

	
	public void setWaitTimerTime(Long val) {
		editor.putLong("waittimertime", val);
		editor.commit();
	}

	public Long getWaitTimerTime() {
		return preferences.getLong("waittimertime",0);
	}

	
	public int getWaitCounteNew() {
		return preferences.getInt("newcount", 0);
	}

	public void setWaitCounteNew(int count) {
		editor.putInt("newcount", count);
		editor.commit();
	}
	
	
	
	
	public String getMasterDetailId() {
		return preferences.getString("masterId", "NA");
	}

	public void setMasterDetailId(String id) {
		editor.putString("masterId", id);
		editor.commit();
	}
	
	
	public String getCacheBgFetchedTime() {
		// The time is kept as a string; when none is stored the result is "0".
		return preferences.getString("bgtime", "0");
	}

	public void setCacheBgFetchedTime(String vall) {
		editor.putString("bgtime", vall);
		editor.commit();
	}
	
	
	public String getCacheHeaderData() {
		return preferences.getString("headerAd", "");
	}

	public void setCacheHeaderData(String vall) {
		editor.putString("headerAd", vall);
		editor.commit();
	}
	
	public String getCacheHeaderId() {
		// Reads the key twice, once for the log line and once for the result, with "1" as the
		// fallback both times.
		System.out.println("setting c ads id as 2 "+preferences.getString("ch_header_id", "1"));
		return preferences.getString("ch_header_id", "1");
	}

	public void setCacheHeaderId(String vall) {
		System.out.println("setting c ads id as "+vall);
		editor.putString("ch_header_id", vall);
		editor.commit();
	}
	
	public String getCacheFooterId() {
		return preferences.getString("ch_footer_id", "1");
	}

	public void setCacheFooterId(String vall) {
		editor.putString("ch_footer_id", vall);
		editor.commit();
	}
	
	
	public String getCacheFooterData() {
		return preferences.getString("footerAd", "");
	}

	public void setCacheFooterData(String vall) {
		editor.putString("footerAd", vall);
		editor.commit();
	}
	
	
	public String getpushNotiadsIDies() {
		return preferences.getString("pushNotiadsides", "");
	}
	
	public void setpushNotiadsIDies(String vall,boolean setblank)
	{
		// A vall equal to "1" changes nothing, even when setblank is true. A null vall is not
		// skipped, because "1".equals(null) is false.
		if(!"1".equals(vall))
		{
			String updated ="";
			// A blank request ignores vall and clears the list to an empty string.
			if(setblank)
			{
				updated="";
			}
			else 
			{
				// Otherwise appends with a leading "#": from an empty value, adding "4" gives "#4"
				// and then "9" gives "#4#9". Duplicates are kept, so adding "4" again gives
				// "#4#9#4".
				updated=getpushNotiadsIDies()+"#"+vall;
			}
		editor.putString("pushNotiadsides", updated);
		editor.commit();
		System.out.println("going to set value as current "+updated+" setblank "+setblank);
		}
	}
	
	
	public String getadsIDies() {
		return preferences.getString("adsides", "");
	}
	
	public void setadsIDies(String vall,boolean setblank)
	{
		// Follows the same rules as setpushNotiadsIDies, applied to the "adsides" key.
		if(!"1".equals(vall))
		{
			String updated ="";
			if(setblank)
			{
				updated="";
			}
			else 
			{
				updated=getadsIDies()+"#"+vall;
			}
		editor.putString("adsides", updated);
		editor.commit();
		System.out.println("going to set value as current "+updated+" setblank "+setblank);
		}
	}
	
	
	public String getadsFulladsIDies() {
		return preferences.getString("fulladsides", "");
	}
	
	/**
	 * Unlike the two appenders above, this one has no "1" check: "1" is appended like any other
	 * value, and a blank request always clears.
	 */
	public void setadsFulladsIDies(String vall,boolean setblank)
	{
		String updated ="";
		if(setblank)
		{
			updated="";
		}
		else 
		{
			updated=getadsFulladsIDies()+"#"+vall;
		}
		
		
		editor.putString("fulladsides", updated);
		editor.commit();
		System.out.println("going to full send value as current "+updated);
	}
	
	
	
	public String getDeviceHieght() {
		// Height and width are stored as strings, and "800" and "480" are returned when they were
		// never set.
		return preferences.getString("device_h", "800");
	}

	public void setDeviceHieght(String vall) {
		editor.putString("device_h", vall);
		editor.commit();
	}
	
	
	public String getDeviceWidth() {
		return preferences.getString("device_w", "480");
	}

	public void setDeviceWidth(String vall) {
		editor.putString("device_w", vall);
		editor.commit();
	}
	
	
	public String getMasterLinkTimeCheck() {
		return preferences.getString("master_time_check", "0");
	}

	public void setMasterLinkTimeCheck(String val) {
		editor.putString("master_time_check", val);
		editor.commit();
	}

	
	
	public void setWaitCounter(int count)
	{
		editor.putInt("count", count);
		editor.commit();
	}
	
	public int getWaitCounter()
	{
		// A missing "count" reads as 1, not 0. getWaitNav falls back to 5, and getPushDelayDay and
		// getPushIntervalCounter also fall back to 1.
		return preferences.getInt("count", 1);
	}
	
	
	public void setWaitNav(int count)
	{
		editor.putInt("waitNav", count);
		editor.commit();
	}
	
	public int getWaitNav()
	{
		return preferences.getInt("waitNav", 5);
	}
	
	public void setWaitCurntNav(int count)
	{
		editor.putInt("waitCurntNav", count);
		editor.commit();
	}
	
	public int getWaitCurntNav()
	{
		return preferences.getInt("waitCurntNav", 0);
	}


	public long getUpdateDate() {
		return preferences.getLong("updateDate", 0);
	}

	public void setUpdateDate(long dayinmiils) {
		editor.putLong("updateDate", dayinmiils);
		editor.commit();
	}

	public String getCacheHeaderV5() {
		return preferences.getString("hResponse", "");
	}

	public void setCacheHeaderV5(String response) {
		editor.putString("hResponse", response);
		editor.commit();
	}

	
	
	public String getCacheFooterV5() {
		return preferences.getString("fResponse", "");
	}

	public void setCacheFooterV5(String response) {
		editor.putString("fResponse", response);
		editor.commit();
	}
	
	public String getSdkDetail() {
		return preferences.getString("sdk", "NA");
	}

	public void setSdkDetail(String sdk) {
		editor.putString("sdk", sdk);
		editor.commit();
	}

	
	
	public String getAdsResponseV5() {
		return preferences.getString("ads_response", "");
	}

	public void setAdsResponseV5(String sdk) {
		editor.putString("ads_response", sdk);
		editor.commit();
	}
	
	
	
	public void setTrialAccepted(boolean val)
	{
		editor.putBoolean("trial", val);
		editor.commit();
	}
	
	public boolean getIsTrialAccepted()
	{
		return preferences.getBoolean("trial", false);
	}
	
	
	
	public String getMultiWaitValue() {
		// Stored as a string, with "3" returned when no value is present.
		return preferences.getString("multival", "3");
	}

	public void setMultiWaitValue(String val) {
		editor.putString("multival", val);
		editor.commit();
	}
	
	
	
	
	
	
	public String getFullClickId() {
		return preferences.getString("fullllId", "NA");
	}

	public void setFullClickId(String val) {
		editor.putString("fullllId", val);
		editor.commit();
	}
	
	public String getRectClickId() {
		return preferences.getString("recttId", "NA");
	}

	public void setRectClickId(String val) {
		editor.putString("recttId", val);
		editor.commit();
	}
	
	
	
	
	
	public void setPushCounter(int counter)
	{
		editor.putInt("PushDayCount", counter);
		editor.commit();
	}
	
	public int getPushCounter()
	{
		return preferences.getInt("PushDayCount", 0);
	}
	
	public void setPushDelayDay(int counter)
	{
		editor.putInt("PushDelayCount", counter);
		editor.commit();
	}
	
	public int getPushDelayDay()
	{
		return preferences.getInt("PushDelayCount", 1);
	}
	
	public void setPushIntervalCounter(int counter)
	{
		editor.putInt("pushIntervalCount", counter);
		editor.commit();
	}
	
	public int getPushIntervalCounter()
	{
		return preferences.getInt("pushIntervalCount", 1);
	}
	
	
	public void setRectStartDay(int daycnt)
	{
		editor.putInt("rectStart", daycnt);
		editor.commit();
	}
	
	public int getRectStartDay()
	{
		return preferences.getInt("rectStart", 0);
	}
	
	public void setFullStartDay(int daycnt)
	{
		editor.putInt("fullStart", daycnt);
		editor.commit();
	}
	
	public int getFullStartDay()
	{
		return preferences.getInt("fullStart", 0);
	}
	
	
	public void setBannerStatus(int daycnt)
	{
		editor.putInt("bannerStatus", daycnt);
		editor.commit();
	}
	
	public int getBannerStatus()
	{
		return preferences.getInt("bannerStatus", 0);
	}
	
	
	
	public void setMultiRectValue(int val)
	{
		editor.putInt("multiRect", val);
		editor.commit();
	}
	
	public int getMultiRectValue()
	{
		return preferences.getInt("multiRect", 0);
	}
	
	
	public void setSDKHeader(int val)
	{
		editor.putInt("sdkheader", val);
		editor.commit();
	}
	
	public int getSDKHeader()
	{
		return preferences.getInt("sdkheader", 0);
	}
	
	
	
	
	public void setSDKFooter(int val)
	{
		editor.putInt("sdkfooter", val);
		editor.commit();
	}
	
	public int getSDKFooter()
	{
		return preferences.getInt("sdkfooter", 0);
	}
	
	
	
	
	
	public void setSDKFull(int val)
	{
		editor.putInt("sdkfull", val);
		editor.commit();
	}
	
	public int getSDKFull()
	{
		return preferences.getInt("sdkfull", 0);
	}
	
	
	
	
	
	public void setSDKRect(int val)
	{
		editor.putInt("sdkrect", val);
		editor.commit();
	}
	
	public int getSDKRect()
	{
		return preferences.getInt("sdkrect", 0);
	}
	
	
	
	
	
	public void setSdkNavigation(String val)
	{
		editor.putString("sdk_navigation", val);
		editor.commit();
	}
	
	public String getSdkNavigation()
	{
		return preferences.getString("sdk_navigation", "NA");
	}
	
	
	
	public void setAdsTimeout(long val)
	{
		editor.putLong("timeout", val);
		editor.commit();
	}
	
	public long getAdsTimeout()
	{
		// A timeout that was never set reads as 0.
		return preferences.getLong("timeout", 0);
	}
	
	
	
	public void setGiftBoxStatus(String val)
	{
		editor.putString("giftStatus", val);
		editor.commit();
	}
	
	public String getGiftBoxStatus()
	{
		try {
			// getString throws ClassCastException when the key holds a non-string value, and
			// returning "1" in that case gives the same result as a missing key.
			return preferences.getString("giftStatus", "1");
		} catch (ClassCastException e) {
			// setGiftStatus stores a boolean under the same key.
			return "1";
		}
	}
	
	
	
	public void setGiftStartDay(String val)
	{
		editor.putString("giftstart", val);
		editor.commit();
	}
	
	public String getGiftStartDay()
	{
		return preferences.getString("giftstart", "0");
	}
	
	
	
	public void setGiftBoxId(String val)
	{
		editor.putString("giftId", val);
		editor.commit();
	}
	
	public String getGiftBoxId()
	{
		// When no id is stored, this returns a fixed non-empty id instead of "NA" or "".
		return preferences.getString("giftId", "mytest1235");
	}
	
	
	
	public void setAnalytics(String val)
	{
		editor.putString("analytics", val);
		editor.commit();
	}
	
	public String getAnalytics()
	{
		return preferences.getString("analytics", "1");
	}
	
	
	
	public void setfullhardcoreenable(String val)
	{
		editor.putString("fullhardcoreenable", val);
		editor.commit();
	}
	
	public String getfullhardcoreenable()
	{
		return preferences.getString("fullhardcoreenable", "1");
	}
	
	
	
	
	public void setfullhardcorenavigation(String val)
	{
		editor.putString("fullhardcorenavigation", val);
		editor.commit();
	}
	
	public String getfullhardcorenavigation()
	{
		return preferences.getString("fullhardcorenavigation", "1");
	}
	
	
	
	
	
	public void setWaitTimerNavigationList(String val) {
		editor.putString("waitList", val);
		editor.commit();
	}

	public String getWaitTimerNavigationList() {
		return preferences.getString("waitList", "NA");
	}
	
	
	
	
	public void setNetworkType(String val) {
		editor.putString("networkType", val);
		editor.commit();
	}

	public String getNetworkType() {
		return preferences.getString("networkType", "NA");
	}
	
	
	
	
	public void setNetworkName(String val) {
		editor.putString("networkName", val);
		editor.commit();
	}

	public String getNetworkName() {
		return preferences.getString("networkName", "NA");
	}


	
	
	public void setGiftStatus(boolean adsShown) {
		// Writes a boolean to "giftStatus", the same key setGiftBoxStatus writes as a string.
		// Whichever setter committed last decides which getter sees the stored value and which one
		// falls back to its default.
		editor.putBoolean("giftStatus", adsShown);
		editor.commit();
	}

	public boolean getGiftStatus() {
		try {
			// After setGiftBoxStatus has stored a string, this returns false, the same as when no
			// status exists.
			return preferences.getBoolean("giftStatus", false);
		} catch (ClassCastException e) {
			// setGiftBoxStatus stores a string under the same key.
			return false;
		}
	}
	
	
	public void setGPID(String val) {
		editor.putString("gpid", val);
		editor.commit();
	}

	public String getGPID() {
		// Returns "NA" when no id has been stored.
		return preferences.getString("gpid", "NA");
	}
}
