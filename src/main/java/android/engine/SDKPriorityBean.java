/*
 * Works both as one entry of an ad rotation list (name, id, per-turn show count and remaining
 * shows) and as the selector that picks the current entry. Each getCurrentSdk method reads the
 * saved index for its placement from Engine_SharedPreference. It takes the entry at that index
 * from the matching static list in AppConstants, uses up one remaining show, and moves to another
 * entry once none remain. The static counters are shared by every instance, and the list entries
 * are changed in place, so picks made from different instances affect each other.
 */
package android.engine;

import android.content.Context;

public class SDKPriorityBean {
	
	private long dbId;
	public long getDbId() {
		return dbId;
	}
	public void setDbId(long dbId) {
		this.dbId = dbId;
	}
	private String sdkName;
	public String getSdkName() {
		return sdkName;
	}
	public void setSdkName(String sdkName) {
		this.sdkName = sdkName;
	}
	
	private String sdkId;
	public String getSdkId() {
		return sdkId;
	}
	public void setSdkId(String sdkId) {
		this.sdkId = sdkId;
	}
	/**
	 * The number of shows an entry gets per turn; sdkRemaining is refilled from it when the turn
	 * ends.
	 */
	private int sdkCounter;
	public int getSdkCounter() {
		return sdkCounter;
	}
	public void setSdkCounter(int sdkCounter) {
		this.sdkCounter = sdkCounter;
	}
	private int sdkRemaining;
	public int getSdkRemaining() {
		return sdkRemaining;
	}
	public void setSdkRemaining(int sdkRemaining) {
		this.sdkRemaining = sdkRemaining;
	}
	
	static int sdkCurrentCounterHeader = 0;
	static int sdkCurrentCounterFooter = 0;
	static int sdkCurrentCounterFull = 0;
	static int sdkCurrentCounterRect = 0;
	int remain;
	
	@Override
	public boolean equals(Object o) {
		// Entries match by name only, so list lookups such as indexOf treat two entries with equal
		// names as the same entry.
		SDKPriorityBean targetBean = (SDKPriorityBean)o;
		
		return this.sdkName.equals(targetBean.getSdkName());
		 
	}

	Context mContext;
	Engine_SharedPreference sharedData;
	SDKPriorityBean sdkObj;
	
	/**
	 * Builds the preference helper that stores the rotation index of each placement across
	 * launches.
	 */
	public SDKPriorityBean(Context ctx) {
		mContext = ctx;
		sharedData = new Engine_SharedPreference(mContext);
	}

	public SDKPriorityBean getCurrentSdkHeader() {
		
		System.out.println("Sdk Values are 111111==== " + AppConstants.HEADER_SDK_LIST);
		
		SDKPriorityBean sdkObj;
		if(AppConstants.HEADER_SDK_LIST != null && AppConstants.HEADER_SDK_LIST.size() > 0){
			
			sdkCurrentCounterHeader = sharedData.getSDKHeader();
			
			System.out.println("Sdk Values are==== "+AppConstants.HEADER_SDK_LIST.size());
			
			// A saved index past the end, for example after the list shrank, falls back to the
			// first entry.
			if (sdkCurrentCounterHeader >= AppConstants.HEADER_SDK_LIST.size()) {
				sdkCurrentCounterHeader = 0;
			}
			sdkObj = AppConstants.HEADER_SDK_LIST.get(sdkCurrentCounterHeader);
			
			int remain = sdkObj.getSdkRemaining();
			// While shows remain, the same entry is returned and its count drops, for example 3 to
			// 2.
			if (remain > 0){
				remain--;
				sdkObj.setSdkRemaining(remain);
				AppConstants.HEADER_SDK_LIST.set(sdkCurrentCounterHeader, sdkObj);
				
			} else {
				// The index only advances when the flag is set, and the flag is cleared after one
				// advance; with the flag off, the entry is refilled and the saved index becomes
				// whatever nextSdkCounterHeader already holds. Example: three entries, index 2,
				// flag set, so the next index wraps to 0.
				if (AppConstants.shouldIncrementHeaderSdk) {
					AppConstants.nextSdkCounterHeader = sdkCurrentCounterHeader + 1;
					if (AppConstants.nextSdkCounterHeader >= AppConstants.HEADER_SDK_LIST.size()) {
						AppConstants.nextSdkCounterHeader = 0;
					}
					AppConstants.shouldIncrementHeaderSdk = false;
					sharedData.setSDKHeader(AppConstants.nextSdkCounterHeader);
				}
				// The entry that ran out is still returned on this call, with its count refilled.
				sdkObj.setSdkRemaining(sdkObj.getSdkCounter());// reset the
																// counter
				sharedData.setSDKHeader(AppConstants.nextSdkCounterHeader);
			}
			
		}else{
			sdkObj = null;
		}
		
	
		return sdkObj;

	}

	public SDKPriorityBean getCurrentSdkFooter() {

		sdkObj = null;
		
		
		
		if(AppConstants.FOOTER_SDK_LIST != null && AppConstants.FOOTER_SDK_LIST.size() > 0){
			
			sdkCurrentCounterFooter = sharedData.getSDKFooter(); 
			
			if (sdkCurrentCounterFooter >= AppConstants.FOOTER_SDK_LIST.size()) {
				sdkCurrentCounterFooter = 0;
			}

			sdkObj = AppConstants.FOOTER_SDK_LIST.get(sdkCurrentCounterFooter);
			remain = sdkObj.getSdkRemaining();
			if (remain > 0) {
				remain--;
				sdkObj.setSdkRemaining(remain);
				AppConstants.FOOTER_SDK_LIST.set(sdkCurrentCounterFooter, sdkObj);
				
			} else {

				// As with the header, the index advances only while the flag is set. With the flag
				// off, the same entry is refilled and returned again.
				if (AppConstants.shouldIncrementFooterSdk) {
					AppConstants.nextSdkCounterFooter = sdkCurrentCounterFooter + 1;
					if (AppConstants.nextSdkCounterFooter >= AppConstants.FOOTER_SDK_LIST.size()) {
						AppConstants.nextSdkCounterFooter = 0;
					}
					sharedData.setSDKFooter(AppConstants.nextSdkCounterFooter);
					AppConstants.shouldIncrementFooterSdk = false;
					sharedData.setSDKFooter(AppConstants.nextSdkCounterFooter);
				}
				sdkObj.setSdkRemaining(sdkObj.getSdkCounter());// reset the counter
			}
		}
		

		return sdkObj;

	}

	public SDKPriorityBean getCurrentSdkFull() {

		SDKPriorityBean sdkObj;
		if(AppConstants.FULL_SDK_LIST != null && AppConstants.FULL_SDK_LIST.size() > 0){
			
			
			sdkCurrentCounterFull = sharedData.getSDKFull();
			
			// The saved index is used as stored, with no bounds fallback as in the header and
			// footer methods.
			sdkObj = AppConstants.FULL_SDK_LIST.get(sdkCurrentCounterFull);
			int remain = sdkObj.getSdkRemaining();
			System.out.println("Full sdk Counter and remaining is==" + sdkCurrentCounterFull + "====" + remain);
			if (remain > 0){
				remain--;
				sdkObj.setSdkRemaining(remain);
				AppConstants.FULL_SDK_LIST.set(sdkCurrentCounterFull, sdkObj);
				sharedData.setSDKFull(sdkCurrentCounterFull);
			} else {
				
				// An exhausted entry hands over to the next one. Past the end, every entry is
				// refilled and the index wraps to 0, and the recursive call then picks from the
				// new index. Example: counters [2,1], remaining [0,0] at index 1, so the index
				// wraps to 0, the counts become [2,1], and the recursion returns entry 0 with 1
				// remaining.
				sdkCurrentCounterFull += 1;
				
				System.out.println("Full sdk Counter and remaining is after==" + sdkCurrentCounterFull + "=="+ AppConstants.FULL_SDK_LIST );
				if (sdkCurrentCounterFull >= AppConstants.FULL_SDK_LIST.size()){
					sdkCurrentCounterFull = 0;
					for (int i = 0; i < AppConstants.FULL_SDK_LIST.size(); i++) {
						SDKPriorityBean bean = AppConstants.FULL_SDK_LIST.get(i);
						bean.setSdkRemaining(bean.getSdkCounter());
					}
				}
				sharedData.setSDKFull(sdkCurrentCounterFull);
				sdkObj = getCurrentSdkFull();

			}

		} else {
			// With no list, the current static index is saved again and null is returned.
			sharedData.setSDKFull(sdkCurrentCounterFull);
			sdkObj = null;
		}

		return sdkObj;

	}
	
	public SDKPriorityBean getCurrentSdkRect() {

		SDKPriorityBean sdkObj;
		if(AppConstants.RECT_SDK_LIST != null && AppConstants.RECT_SDK_LIST.size() > 0){
			sdkCurrentCounterRect = sharedData.getSDKRect();
			sdkObj = AppConstants.RECT_SDK_LIST.get(sdkCurrentCounterRect);
			int remain = sdkObj.getSdkRemaining();
			if (remain > 0){
				remain--;
				sdkObj.setSdkRemaining(remain);
				AppConstants.RECT_SDK_LIST.set(sdkCurrentCounterRect, sdkObj);
				sharedData.setSDKRect(sdkCurrentCounterRect);
			} else {
				// Same rotation as the full-screen list: advance on exhaustion, refill every entry
				// and wrap at the end, then recurse to pick from the new index.
				sdkCurrentCounterRect += 1;
				if (sdkCurrentCounterRect >= AppConstants.RECT_SDK_LIST.size()){
					sdkCurrentCounterRect = 0;
					for (int i = 0; i < AppConstants.RECT_SDK_LIST.size(); i++) {
						SDKPriorityBean bean = AppConstants.RECT_SDK_LIST.get(i);
						bean.setSdkRemaining(bean.getSdkCounter());
					}
				}
				sharedData.setSDKRect(sdkCurrentCounterRect);
				sdkObj = getCurrentSdkRect();

			}
		} else {
			sharedData.setSDKRect(sdkCurrentCounterRect);
			sdkObj = null;
		}
		
		return sdkObj;

	}

}
