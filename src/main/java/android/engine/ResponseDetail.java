/*
 * Holds a large set of string values and has no behavior of its own. Its fields are
 * package-private and it has no accessors, so code in the same package reads and writes them
 * directly.
 */
package android.engine;

class ResponseDetail {
	/**
	 * Every field is a String that stays null until assigned, so readers must allow for null and
	 * parse any numeric value themselves.
	 */
	String _timerstartday,_timerstatus,_timercount,_tileboxUid,_tilestatus,
	_analytics,_updateType,_versionNo,_versionUrl,_versionTxt,_sdkjson,_reviewStartDay,_reviewEnable,
	_versionTimeChk,_errorReport,_cacheTime,_cacheCount,_startday,_more,_moreTxt,_moreUrl,_removeTxt,_removeUrl,_buy,
	_buyTxt,_buyUrl,_review,_reviewTxt,_reviewUrl,_notificationStatus,_notificationDayCount,_notificationIntervalCount,
	_bannerUID,_bannerStatus,_bannerFetchtime,_multipWaitValue,_rectWaitValue,_rectStatus,
	_fulladsEnabled,_waitTimer,_fullWaitCount,_rectStartDay,_fullController,_fulladsEnabledEntry,_fulladsEnabledExit,_fullStartDay,
	_notification_start_day,_sdk,_giftboxstartday,_giftboxUid,_giftboxstatus,_tile_startday,_broadcastStartDay,_broadDetail,
	_waittimerNav,_full_hardcoded_enable,_full_hardcoded_navigation,
	_buyAppStartDay,_buyAppEnable,_moreAppStartDay,_moreAppEnable,_fullUID,_centralserviceversion;
}
