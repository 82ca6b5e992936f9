/*
 * Turns a JSON ad-priority response into the ad-provider lists and counters that the engine reads
 * from AppConstants statics. The sections Full, Rect, BH and BF each hold a pSequence array. Each
 * entry there becomes an SDKPriorityBean, and each entry's id is registered with SDK_Constants
 * under the placement's tag. Broadcast and WaitTimer give only comma-separated Navigation strings,
 * and the wait-timer values are also saved to shared preferences. Sections are parsed and
 * published in order, so a JSONException stops the work midway: earlier sections keep their new
 * values and later ones keep their old ones.
 */
package android.engine;

import android.content.Context;
import android.engine.sdk.SDK_Constants;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SdkNavigationJsonParser {
	/**
	 * Context handed to every SDKPriorityBean and to Engine_SharedPreference when the wait-timer
	 * list is saved.
	 */
	Context mContext;

	public SdkNavigationJsonParser(Context ctx) {
		mContext = ctx;
	}

	/**
	 * Reads every section with getJSONObject, getString or getInt, so any missing key or wrong
	 * type throws JSONException and ends the parse at that point.
	 */
	public void parseSdkPriorityJson(String completRes) {

		JSONObject jsonObj;
		String fullNav, fullMaxValue, rectNav, rectMaxValue, broadNavigation,
				waitNavigation;

		String val[];
		try {
			jsonObj = new JSONObject(completRes);
			String pName;
			String sId;
			int wTg;

			// Reused across all four loops, with a fresh bean made for each array entry.
			SDKPriorityBean bean = null;
			// /////////Parsing Full Object/////////////////////

			JSONObject FullObj = jsonObj.getJSONObject("Full");
			fullNav = FullObj.getString("Navigation");
			fullMaxValue = FullObj.getString("LevelMax");

			JSONArray pFullSequence = FullObj.getJSONArray("pSequence");

			ArrayList<SDKPriorityBean> FullSDKObjList = new ArrayList<SDKPriorityBean>();
			// Reset to true for each entry, so one entry's match never carries over to the next.
			boolean not_found = true;
			for (int i = 0; i < pFullSequence.length(); i++) {
				JSONObject obj = new JSONObject();
				obj = pFullSequence.getJSONObject(i);
				bean = new SDKPriorityBean(mContext);
				pName = obj.getString("pname");
				sId = obj.getString("sid");
				wTg = obj.getInt("wtg");
				not_found = true;
				// here checking the supported sdk for full screen
				for (String supported_sdk_name : SDK_Constants.SUPPORTED_FULLAD_SDK) {
					if (supported_sdk_name.equalsIgnoreCase(pName)) {
						not_found = false;
						break;
					}
				}
				// A provider name not found in the supported list is stored as "77" and is also
				// registered under "77" below. For example, a pname missing from
				// SUPPORTED_FULLAD_SDK gives a bean named "77".
				if (not_found) {
					pName = "77";
				}
				bean.setSdkName(pName);
				bean.setSdkId(sId);
				// Counter and remaining both start at the entry's wtg. For example, wtg 3 gives
				// counter 3 and remaining 3.
				bean.setSdkCounter(wTg);
				bean.setSdkRemaining(wTg);
				// Ids equal to "NA", in any letter case, are kept on the bean but not registered
				// with SDK_Constants.
				if (sId != null && !sId.equalsIgnoreCase("NA")) {
					SDK_Constants.initializeSdkIds(pName, "FULL", sId);
				}
				FullSDKObjList.add(bean);
			}
			AppConstants.FULL_SDK_NAVIGATION = fullNav;
			// A LevelMax that fails isNumeric leaves FULL_TOTAL_COUNTER at its previous value. A
			// digit string beyond the int range passes the check, but parseInt then throws
			// NumberFormatException, which the JSONException catch does not handle.
			if (isNumeric(fullMaxValue)) {
				AppConstants.FULL_TOTAL_COUNTER = Integer.parseInt(fullMaxValue.trim());
			}
			AppConstants.FULL_SDK_LIST = FullSDKObjList;

			// Only a Navigation containing a comma replaces FULL_COUNTER_LIST; a single value
			// leaves the old array in place. For example, "2,1" gives ["2","1"].
			if (fullNav.contains(",")) {
				val = fullNav.split(",");
				AppConstants.FULL_COUNTER_LIST = val;
			}

			// ///////Parsing Rect Object//////////////////////

			JSONObject RectObj = jsonObj.getJSONObject("Rect");

			rectNav = RectObj.getString("Navigation");
			rectMaxValue = RectObj.getString("LevelMax");
			JSONArray pRectSequence = RectObj.getJSONArray("pSequence");

			ArrayList<SDKPriorityBean> RectSDKObjList = new ArrayList<SDKPriorityBean>();

			// Same steps as the Full loop, but checked against SUPPORTED_RECTANGLE_SDK and
			// registered with the "RECT" tag.
			for (int i = 0; i < pRectSequence.length(); i++) {
				JSONObject obj = new JSONObject();
				obj = pRectSequence.getJSONObject(i);
				bean = new SDKPriorityBean(mContext);
				pName = obj.getString("pname");
				sId = obj.getString("sid");
				wTg = obj.getInt("wtg");
				not_found = true;
				// here checking the supported sdk for rectangle and map it.
				for (String supported_sdkname : SDK_Constants.SUPPORTED_RECTANGLE_SDK) {
					if (supported_sdkname.equalsIgnoreCase(pName)) {
						not_found = false;
						break;
					}
				}
				if (not_found) {
					pName = "77";
				}
				bean.setSdkName(pName);
				bean.setSdkId(sId);
				bean.setSdkCounter(wTg);
				bean.setSdkRemaining(wTg);
				if (sId != null && !sId.equalsIgnoreCase("NA")) {
					SDK_Constants.initializeSdkIds(pName, "RECT", sId);
				}
				RectSDKObjList.add(bean);
			}

			AppConstants.RECT_SDK_NAVIGATION = rectNav;

			// As with Full, RECT_COUNTER_LIST changes only when rectNav contains a comma.
			if (rectNav.contains(",")) {
				val = rectNav.split(",");
				AppConstants.RECT_COUNTER_LIST = val;
			}
			if (isNumeric(rectMaxValue)) {
				AppConstants.RECT_TOTAL_COUNTER = Integer
						.parseInt(rectMaxValue.trim());
			}
			AppConstants.RECT_SDK_LIST = RectSDKObjList;
			System.out.println("Sdk Vaues for json are:new :  " + fullNav
					+ "--" + "2: " + fullMaxValue + "---" + "3:"
					+ pFullSequence.toString() + "---" + "4:"
					+ FullObj.toString());
			// ////////Parsing Header Object//////////////////////

			JSONObject HeaderObj = jsonObj.getJSONObject("BH");
			System.out
					.println("Sdk  Header Response 1111===" + HeaderObj);
			JSONArray pHHeaderSequence = HeaderObj.getJSONArray("pSequence");
			System.out
					.println("Sdk  Header Response 222222===" + pHHeaderSequence);
			ArrayList<SDKPriorityBean> HeaderSdkList = new ArrayList<SDKPriorityBean>();
			// The header section has no Navigation or LevelMax; only the provider list is read,
			// checked against the banner list and registered as "BANNER".
			for (int i = 0; i < pHHeaderSequence.length(); i++) {
				JSONObject obj = new JSONObject();
				obj = pHHeaderSequence.getJSONObject(i);
				bean = new SDKPriorityBean(mContext);
				pName = obj.getString("pname");
				sId = obj.getString("sid");
				wTg = obj.getInt("wtg");
				not_found = true;
				// here checking the supported sdk for banner and map it.
				for (String supported_sdkname : SDK_Constants.SUPPORTED_BANNER_SDK) {
					if (supported_sdkname.equalsIgnoreCase(pName)) {
						not_found = false;
						break;
					}
				}
				if (not_found) {
					pName = "77";
				}
				bean.setSdkName(pName);
				bean.setSdkId(sId);
				bean.setSdkCounter(wTg);
				bean.setSdkRemaining(wTg);
				if (sId != null && !sId.equalsIgnoreCase("NA")) {
					SDK_Constants.initializeSdkIds(pName, "BANNER", sId);
				}
				HeaderSdkList.add(bean);
				System.out
						.println("Sdk  Header Response 33333===" + pName + "===" + bean);
			}
			System.out
					.println("Sdk  Header Response===" + pHHeaderSequence + "===" + HeaderSdkList.size());
			AppConstants.HEADER_SDK_LIST = HeaderSdkList;
			System.out
					.println("Sdk  Header Response 333===" + AppConstants.HEADER_SDK_LIST);
			// //////////////////parsing footer Object ///////////////

			JSONObject FooterObj = jsonObj.getJSONObject("BF");

			JSONArray pFooterSequence = FooterObj.getJSONArray("pSequence");

			ArrayList<SDKPriorityBean> FooterSdkList = new ArrayList<SDKPriorityBean>();
			// The footer uses the same banner list and "BANNER" tag as the header, so a footer id
			// registered for the same name comes after the header's.
			for (int i = 0; i < pFooterSequence.length(); i++) {
				JSONObject obj = new JSONObject();
				obj = pFooterSequence.getJSONObject(i);
				bean = new SDKPriorityBean(mContext);
				pName = obj.getString("pname");
				sId = obj.getString("sid");
				wTg = obj.getInt("wtg");
				not_found = true;
				// here checking the supported sdk for banner and map it.
				for (String supported_sdkname : SDK_Constants.SUPPORTED_BANNER_SDK) {
					if (supported_sdkname.equalsIgnoreCase(pName)) {
						not_found = false;
						break;
					}
				}
				if (not_found) {
					pName = "77";
				}
				bean.setSdkName(pName);
				bean.setSdkId(sId);
				bean.setSdkCounter(wTg);
				bean.setSdkRemaining(wTg);
				if (sId != null && !sId.equalsIgnoreCase("NA")) {
					SDK_Constants.initializeSdkIds(pName, "BANNER", sId);
				}
				FooterSdkList.add(bean);
			}

			AppConstants.FOOTER_SDK_LIST = FooterSdkList;

			// /// parsing Broadcast value //////////////////////

			JSONObject broadCastObj = jsonObj.getJSONObject("Broadcast");

			broadNavigation = broadCastObj.getString("Navigation");
			// A blank or "NA" Navigation leaves BROADCAST_COUNTER_LIST at its previous value.
			if (broadNavigation != null && !broadNavigation.trim().equals("")
					&& !broadNavigation.trim().equals("NA")) {
				// Unlike Full and Rect, a single value here still becomes a one-element array. For
				// example, "4" gives ["4"].
				if (broadNavigation.contains(",")) {
					val = broadNavigation.split(",");
					AppConstants.BROADCAST_COUNTER_LIST = val;
				} else {
					val = new String[1];
					val[0] = broadNavigation;
					AppConstants.BROADCAST_COUNTER_LIST = val;
				}
			}

			// /// parsing WaitTimer Array value ///

			JSONObject WaitTimerObj = jsonObj.getJSONObject("WaitTimer");

			waitNavigation = WaitTimerObj.getString("Navigation");

			if (waitNavigation != null && !waitNavigation.trim().equals("")
					&& !waitNavigation.trim().equals("NA")) {

				if (waitNavigation.contains(",")) {
					val = waitNavigation.split(",");
					AppConstants.WAITTIMER_COUNTER_LIST = val;
				} else {
					val = new String[1];
					val[0] = waitNavigation;
					AppConstants.WAITTIMER_COUNTER_LIST = val;
				}

				// Wraps each value in "a" and "b" and joins the results with commas. For example,
				// "5,10" gives "a5b,a10b". Spaces are not trimmed, so "5, 10" gives "a5b,a 10b".
				String waittimervalues = "";
				for (int i = 0; i < AppConstants.WAITTIMER_COUNTER_LIST.length; i++) {
					if (i == 0) {
						waittimervalues = "a"
								+ AppConstants.WAITTIMER_COUNTER_LIST[i] + "b";
					} else {
						waittimervalues += ",a"
								+ AppConstants.WAITTIMER_COUNTER_LIST[i] + "b";
					}
				}

				// Saved only when WaitTimer has a usable Navigation; otherwise the stored list
				// stays as it was.
				new Engine_SharedPreference(mContext)
						.setWaitTimerNavigationList(waittimervalues);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns false for null; otherwise it trims the string and accepts an optional minus followed
	 * by digits only.
	 */
	private boolean isNumeric(String str) {
		boolean numeric = false;
		if (str != null) {
			try {
				// Only an optional leading minus and at least one digit pass. For example, " 12 "
				// passes, while "+5", "" and "1.5" fail.
				numeric = str.trim().matches("-?\\d+");
			} catch (Exception e) {
			}
		}
		return numeric;
	}

}
