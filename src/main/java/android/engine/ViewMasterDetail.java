/*
 * Displays the engine's current settings as a scrolling list of section titles and label/value
 * rows. onCreate fills an insertion-ordered map whose keys are display labels and whose values
 * come from AppConstants fields and one Engine_SharedPreference lookup, with section titles marked
 * by the value "Header". It then inflates one engine_feedbacklist row per entry into the
 * linearLayoutForItem container, so rows appear in exactly the order the puts run.
 */
package android.engine;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Map;

import mig.app.photomagix.R;

public class ViewMasterDetail extends Activity {
	

    String[] catar={"Banner Ads","Rec Ads","Interstitial Ads","Broad Cast","Wait Timer","Review Prompt","Buy App Prompt","More App Prompt","Push Notification","Gift Box","Tiles","Other"};
    
    String[] subcat={"Banner Ads Enable/Disable","Banner Ads Start Day","Rec Ads Enable/Disable","Rec Ads Start Day","Rec Ads Start","Rec Ads End","Rec Ads Controller",
    "Int Ads Enable/Disable","Int Ads Start Day","Broadcast Start Day ","Broadcast Values","Wait Timer Enable/Disable ","Wait Timer Start Date",
    "Wait Timer Navigation ","Wait Timer Day Count","Wait timer Cycle","Rect Wait Timer","Multi Wait Timer","Review Enable/Disable",
    "Review Start Day","Review Prompt Launch","Review Text \t","Review URL","Buy App Enable/Disable","Buy App Start Day",
    "Buy App Prompt Launch","Buy App Text","Buy App URL","More App Enable/Disable ","More App Start Day","More App Prompt Launch",
    "More App Text","More App URL","Push Notification Enable/Disable","Push Notification Start Day","Push Notification Day Count","Push Notification Day Interval"
        ,"Gift Box Enable/Disable","Gift Box Start Day","Tiles Enable/Disable ","Tiles Start Day ","Default Full Banner Fetch Time",
     	"Default Full Banner Status","Default Full Banner Ukey","Full App1","Server Address","Central Service Version","Version Update","Version Text","Cache BG Ref Time","Cache BG Ref Count",
    	"Remove App Text","Remove App URL ","SDK"};
    
	/**
	 * Maps each label to its value. LinkedHashMap keeps insertion order, which becomes the
	 * on-screen order; putting an existing key again replaces its value but keeps the key's first
	 * position.
	 */
	LinkedHashMap<String, String> hashmap;
	
	LayoutInflater mlayoutInflator;
	 Context con;
	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.engine_feedback);
	        // Created fresh on every onCreate, so a recreated activity reads the AppConstants
	        // values as they are at that moment.
	        hashmap=new LinkedHashMap<String, String>();
	        Engine_SharedPreference engine_shared=new Engine_SharedPreference(this);
	        
	        // A value of "Header" marks a section title. The loop below tests with contains, so
	        // any setting whose own value includes that text would also render as a title.
	        hashmap.put("Banner Ads", "Header");
	        // Concatenating with "" turns bannerStatus into a String whatever its declared type; a
	        // null field would show as the text null instead of failing.
	        hashmap.put("Banner Ads Enable/Disable", ""+AppConstants.bannerStatus);
	        // The only value here read through Engine_SharedPreference rather than from
	        // AppConstants.
	        hashmap.put("Banner Ads Start Day",engine_shared.getStartDay());
	        
	        
			hashmap.put("Full Ads", "Header");
			hashmap.put("Full Ads Enable/Disable",AppConstants.fullAdsEnabled);
			hashmap.put("Full Ads Start Day", AppConstants.fullStartDay);
			hashmap.put("Full Ads Entry",AppConstants.fullAdsEnableEntry);
			hashmap.put("Full Ads Exit", AppConstants.fullAdsEnableExit);
			hashmap.put("Full Ads Controller", AppConstants.fullController);
			
			hashmap.put("Rect Ads", "Header");
			hashmap.put("Rect Ads Enable/Disable", AppConstants.rectEnabled);		
			hashmap.put("Rect Ads Start Day",AppConstants.rectStartDay);
			
			hashmap.put("Broad Cast", "Header");
			hashmap.put("Broadcast Start Day",AppConstants.broadcastStartDay);
			hashmap.put("Broadcast Values", AppConstants.broadDetail);

			
			hashmap.put("Wait Timer", "Header");
			hashmap.put("Wait Timer Enable/Disable",AppConstants.timerStatus);
			hashmap.put("Wait Timer Start Date", AppConstants.timerStartDay);
			hashmap.put("Wait Timer Navigation",""+AppConstants.waitTimerNav);
			hashmap.put("Wait Timer Day Count ", AppConstants.timerCount);
			hashmap.put("Wait timer Cycle",AppConstants.waitTimer);
			
			hashmap.put("Rect Wait Timer",AppConstants.multiRectValue);
			hashmap.put("Multi Wait Timer",AppConstants.multiWaitValue);

	        hashmap.put("Review Prompt", "Header");
	        hashmap.put("Review Enable/Disable",AppConstants.reviewEnable);
			hashmap.put("Review Start Day", AppConstants.reviewStartDay);
			hashmap.put("Review Prompt Launch",AppConstants.ADS_REVIEW);
			hashmap.put("Review Text",AppConstants.REVIEW_TXT);
			hashmap.put("Review URL",AppConstants.REVIEW_URL);

	        hashmap.put("Buy App Prompt", "Header");
			hashmap.put("Buy App Enable/Disable", AppConstants.buyAppEnable);
			hashmap.put("Buy App Start Day", AppConstants.buyAppStartDay);
			
	        hashmap.put("Buy App Prompt Launch",AppConstants.ADS_BUY);
	        hashmap.put("Buy App Text",AppConstants.BUY_TXT);
	        hashmap.put("Buy App URL", AppConstants.BUY_URL);
			
	        
	        hashmap.put("More App Prompt","Header");
			hashmap.put("More App Enable/Disable",AppConstants.moreAppEnable);
			hashmap.put("More App Start Day",AppConstants.moreAppStartDay);

	        hashmap.put("More App Prompt Launch", AppConstants.ADS_MORE);
	        hashmap.put("More App Text", AppConstants.MORE_TXT);
	        hashmap.put("More App URL",AppConstants.MORE_URL);
			
 
			hashmap.put("Push Notification","Header");
			hashmap.put("Push Notification Enable/Disable", AppConstants.notificationStatus);
			hashmap.put("Push Notification Start Day", AppConstants.notificationStartDay);
			hashmap.put("Push Notification Day Count", AppConstants.pushDayCount);
			hashmap.put("Push Notification Day Interval",AppConstants.pushDayInterval);
			
			hashmap.put("Gift Box","Header");
			hashmap.put("Gift Box Enable/Disable", AppConstants.giftbox_status);
			hashmap.put("Gift Box Start Day", AppConstants.giftbox_start_day);
			
			hashmap.put("Tiles","Header");
			hashmap.put("Tiles Enable/Disable",AppConstants.tile_status);

			hashmap.put("Others","Header");
			hashmap.put("Central Service Version", AppConstants.central_service_version);
			hashmap.put("Version Update",AppConstants.VERSION_UPDATE_ENABLED);
			hashmap.put("Version Text", AppConstants.VERSION_TXT);

			hashmap.put("Cache BG Ref Time", AppConstants.cacheBgTime);
			hashmap.put("Cache BG Ref Count", AppConstants.cacheBgCount);

			hashmap.put("Remove App Text", AppConstants.REMOVE_TXT);
			hashmap.put("Remove App URL", AppConstants.REMOVE_URL);
			hashmap.put("SDK",AppConstants.sdkNavigation);
			hashmap.put("App Id",AppConstants.APPLICATION_PID);
			hashmap.put("Tile Startday",AppConstants.tileads_start_day);
			hashmap.put("Full Hardcore Navigation",AppConstants.full_hardcoded_navigation);
			hashmap.put("Tile Id",AppConstants.tile_box_uid);
			hashmap.put("Gift Box Id",AppConstants.gift_box_uid);
	        // Container that receives one inflated row per map entry, appended in iteration order.
	        LinearLayout linearLayout=(LinearLayout) findViewById(R.id.linearLayoutForItem);
	        // "Header" entries become section titles, the rest key/value rows
		    for (Map.Entry<String, String> entry : hashmap.entrySet()) {
				      String key = entry.getKey();
				      // Must be non-null because contains is called on it below; apart from the
				      // two entries built by concatenation, a null AppConstants field would throw
				      // a NullPointerException there.
				      String value = entry.getValue();
				      // A new row is inflated for each entry because a View can have only one
				      // parent, so one row cannot be added twice. With a null root, the layout
				      // params in the row XML are not resolved against linearLayout.
				      View v = getLayoutInflater().inflate(R.layout.engine_feedbacklist, null);
					  TextView mainCategory= (TextView) v.findViewById(R.id.maincateory);
					  TextView subCategory= (TextView) v.findViewById(R.id.msubcat);
					  TextView subValue= (TextView) v.findViewById(R.id.msubvalue);	
					  // Both branches set all three visibilities, so each row shows only a title
					  // or only a label and value, whatever the XML defaults are. For example,
					  // "Gift Box" -> "Header" shows the single title Gift Box, while "Gift Box
					  // Start Day" with its value shows two texts.
					  if(value.contains("Header")){
						  mainCategory.setVisibility(View.VISIBLE);
						  subCategory.setVisibility(View.GONE);
						  subValue.setVisibility(View.GONE);
						  mainCategory.setText(key);
					  }else{
						  mainCategory.setVisibility(View.GONE);
						  subCategory.setVisibility(View.VISIBLE);
						  subValue.setVisibility(View.VISIBLE);
						  subCategory.setText(key);
						  subValue.setText(value);
					  }
					  // Rows are added inside onCreate, so the whole list is in place before the
					  // activity is first drawn.
					  linearLayout.addView(v);
		    }
	    }
    
}
