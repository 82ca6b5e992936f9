/*
 * Decides, each time the app moves to a new screen or is entered or left, whether to open a
 * broadcast, full-screen or rectangle ad screen or a buy, review or more-apps prompt, and it runs
 * the background fetches for full-ad, broadcast and push-notification data. Gate methods combine
 * four things: connectivity, a stored show-ads flag, server-supplied string settings in
 * AppConstants, and whole days since install. performTaskForNavigation chains these checks:
 * prompts first, then broadcast, full and rectangle. State lives in static fields of AppConstants,
 * FullAdsParser, FullAds, BroadCastParser and NotificationParser and in one static
 * Engine_SharedPreference, so counters outlive any single controller. AsyncTask inner classes do
 * network work off the main thread and publish into those statics; a push runs
 * NotificationBackgroundRefereshData, then NotificationBackground, then initializeUIElements.
 */
package android.engine;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.util.Log;
import android.view.Display;
import android.widget.RemoteViews;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Random;

import mig.app.photomagix.R;

public class FulladsController 
{
	/**
	 * Endpoint for full-ad requests; the constructor replaces it with AppConstants.FULL_ADS_URL
	 * before any Load task can read it.
	 */
	String New_Url = "http://ads.example/V4/Android/FullAd/AdsFullReq.php";
	Context mContex;
	NetHandler netHandler = null;
	EngineIO engineIO;
	Config config;
	/**
	 * Overwritten in the constructor with the device's secure Android ID, which Load and
	 * fetchPushData send with their requests.
	 */
	String androidId = "98922nplkts9855";
	/**
	 * Raw full-ads response written by Load.doInBackground; null after a request means the server
	 * returned nothing.
	 */
	String xml = null;
	FullAdsParser fullAdsParser = null;
	
	String broadCastUrl;
	String broadResponse = null;
	BroadCastDetail broadDetail_obj = null;
	/**
	 * Broadcast values copied from the parsed detail object; only non-empty ones are pushed into
	 * BroadCastParser statics, so an earlier value survives a missing tag.
	 */
	String broadType,broadId,broadText,broadImgLink,broadBtnLink,broadBtnText,broadHeader;
	
	/**
	 * Used both as the notification id and as the PendingIntent request code, so each new push
	 * replaces the one already shown instead of stacking.
	 */
	private static final int NOTIFY_ME_ID=63;
    private NotificationManager mgr=null;
    /**
     * Written by NotificationBackground on a worker thread and read by initializeUIElements on the
     * main thread after onPostExecute; only the banner builds the visible view.
     */
    Bitmap iconBitmap = null;
    Bitmap bannerBitmap = null;
	String notificationURL;
	RemoteViews contentView = null;
	String notificationResponse = null;
	public static ProgressDialog pd;
	private String bgCount = "1";
	/**
	 * Static, so it guards across all controller instances: set in Load.onPreExecute and cleared
	 * when the task finishes, so startFullAds("INIT") never starts a second request while one is
	 * in flight.
	 */
	static boolean isRequesting = false;
	/**
	 * Once the DEFAULT path sets this, every later Load and doTaskAfterParsingXml skips its
	 * network work; nothing in this class clears it again.
	 */
	static boolean stopAsynTask = false;
	/**
	 * True only after initializeUIElements received a banner bitmap and built the custom
	 * notification view.
	 */
	static boolean isEveryThnkOk = false;
	String pushType,pushId,pushHeader,pushText,pushLink,pushBanner,pushCounter,pushIcon;

	/**
	 * Navigation intervals for the three prompts, parsed from AppConstants in showReviewPromts; 0
	 * turns that prompt off because of the != 0 guards.
	 */
	int buyEntry,reviewEntry,moreEntry;
	/**
	 * Static so that resetCounter can run without an instance and all controllers share one
	 * preference wrapper; whichever code runs first creates it.
	 */
	static Engine_SharedPreference sharedData = null;
	
	/**
	 * Network id cut from the first segment of the last push response and sent back with the next
	 * push request.
	 */
	private static String networkId="";
	
	NotificationDetail notification_obj;
	
	/**
	 * The context must be an Activity, because it is cast to read the display, otherwise a
	 * ClassCastException is thrown here. The broadcast URL is built once from config and stored
	 * width and height, so loadBroadCastData never sees later changes to them. initBroadCastValues
	 * runs last and seeds the BroadCastParser limits; a non-numeric part of broadDetail makes the
	 * constructor throw.
	 */
	public FulladsController(Context ctx)
	{
		if(sharedData == null){
			sharedData = new Engine_SharedPreference(ctx);
		}
		
		this.androidId = Settings.Secure.getString(ctx.getContentResolver(),Settings.Secure.ANDROID_ID); 
		mContex = ctx;
		engineIO = new EngineIO(mContex);
		config = new Config(mContex);
		netHandler = new NetHandler(ctx);
		Display display = ((Activity)ctx).getWindowManager().getDefaultDisplay();
 		int widthco = display.getWidth();
		int heightco = display.getHeight();
		
		String imei = getIMEINO();
		String deviceId = Settings.Secure.getString(ctx.getContentResolver(),Settings.Secure.ANDROID_ID); 

		New_Url = AppConstants.FULL_ADS_URL;
		broadCastUrl = AppConstants.BROADCAST_URL+"pid="+config.getPID()+"&W="+sharedData.getDeviceWidth()+"+&H="+sharedData.getDeviceHieght()+"+&osid=2&filetype="+config.getFTYPE()+"+&duc="+config.getDUC();
		initBroadCastValues();
	}
	
	//this is getting Imei No
		protected String getIMEINO()
		{
			String deviceId = "12345678910"+getRandomEmi();
			
			try
			{
				TelephonyManager tm = (TelephonyManager) mContex.getSystemService(Context.TELEPHONY_SERVICE);
				if(tm != null){
					deviceId = tm.getDeviceId();
				}
			}
			catch (Exception e) {
				deviceId = getRandomEmi();
				System.out.println("Imei No: "+deviceId);
			}
			
			System.out.println("Imei No: "+deviceId);
			return deviceId;
		}

		//this is getting random Imei No
		protected String getRandomEmi()
		{
			StringBuffer str = new StringBuffer();
			Random rnd = new Random();
			for(int i=0;i<5;i++){
				str.append(""+rnd.nextInt(5));
			}
			
			System.out.println("Imei No: randor "+str.toString());
			return str.toString();
		}
		
		/**
		 * Counts every click, and shows a full ad only when all of these hold: online, ads
		 * allowed, the hard-coded feature is "1", the navigation interval is not "0", and the
		 * click count is a multiple of that interval. With interval "3" it fires on clicks 3, 6,
		 * 9. A non-numeric interval throws NumberFormatException out of this method, since nothing
		 * here catches it.
		 */
		public void showFullADsOnClick()
		{
			AppConstants.FULL_HARDCORE_COUNTER++;
			String curntProvider;
			
			if(isOnline() && sharedData.getshouldShowAds() && AppConstants.full_hardcoded_enabled.equals("1") && !AppConstants.full_hardcoded_navigation.equals("0") && (AppConstants.FULL_HARDCORE_COUNTER%(Integer.parseInt(AppConstants.full_hardcoded_navigation)) == 0))
			{
				// Wraps the rotation index back to 0 once it has run past the list, so the lookup
				// below stays in range; the list must be non-null and non-empty.
				if(AppConstants.FULL_CURNT_COUNTER >= AppConstants.FULL_PROVIDERS.length){
					AppConstants.FULL_CURNT_COUNTER = 0;
				}
				String nxtProvider = AppConstants.FULL_PROVIDERS[AppConstants.FULL_CURNT_COUNTER].toString();
				SDKPriorityBean localSdkPriority = new SDKPriorityBean(mContex);
				// The provider actually launched comes from SDKPriorityBean's current full SDK;
				// the rotation index is wrapped here but not advanced.
				curntProvider = localSdkPriority.getCurrentSdkFull().getSdkName();
				

				System.out.println("Ads Type Full =="+curntProvider);
				Intent intent = getIntent(curntProvider,"FULL");
				if(intent!=null)
				mContex.startActivity(intent);
			}
		}
		
		/**
		 * Per-navigation entry point. It bumps the global navigation counter even when offline, so
		 * counting continues without a network, then runs the decision chain. Any exception, such
		 * as a NumberFormatException from a bad server setting, is logged and swallowed.
		 */
		public void showFullAds()
		{
			try
			{
				AppConstants.NAVIGATION_COUNTER_CRNT++;
				if(isOnline())
				{
					performTaskForNavigation(AppConstants.NAVIGATION_COUNTER_CRNT);
				}
				else{
					System.out.println("No Server Response");
				}
			}
			catch (Exception e) {
				Log.d("Exception at FullAds", String.valueOf(e.getMessage()));
			}
		}
		
		public void loadDataForEntry()
		{
			
		}
		
		/**
		 * Chooses at most one prompt per app entry, trying BUY, then REVIEW, then MORE, with
		 * EngineIO's app-usage count as the counter. The else-if chain is keyed only on the modulo
		 * tests, so with buy=5, review=3 and usage 15 only BUY is considered, even if its later
		 * checks reject it. Each prompt type is shown at most three times, counted in preferences,
		 * and CustomizedPrompts.adsShowncurntEntry blocks further prompts for the rest of the
		 * entry.
		 */
		protected void showReviewPromts()
		{
			
			int appEntrycount = engineIO.getAppUsageCount();
			
			// A null, empty or "NA" value leaves the field at its earlier value, which starts at
			// 0. A 0 value skips that prompt in the modulo tests below.
			if(AppConstants.ADS_BUY!=null && !AppConstants.ADS_BUY.equals("") && !AppConstants.ADS_BUY.equals("NA"))
 			{
 				buyEntry = Integer.parseInt(AppConstants.ADS_BUY);
 			}
			
			if(AppConstants.ADS_REVIEW!=null && !AppConstants.ADS_REVIEW.equals("") && !AppConstants.ADS_REVIEW.equals("NA"))
 			{
 				reviewEntry = Integer.parseInt(AppConstants.ADS_REVIEW);
 			}
			
			if(AppConstants.ADS_MORE!=null && !AppConstants.ADS_MORE.equals("") && !AppConstants.ADS_MORE.equals("NA"))
 			{
				moreEntry = Integer.parseInt(AppConstants.ADS_MORE);
 			}

			System.out.println("Review val:- App Usage: "+appEntrycount+" buy: "+buyEntry+" review: "+reviewEntry+" more: "+moreEntry);
			
			// Once any prompt has opened in this entry, the static flag keeps all three branches
			// from running again.
			if(!CustomizedPrompts.adsShowncurntEntry)
			{
				Engine_SharedPreference persistCounter = new Engine_SharedPreference(mContex);

				String prompt_type="BUY";
	 			// One intent, marked fromWhere NAVIGATION, serves all three branches; the prompt
	 			// type itself is not put into the intent.
	 			Intent intnt=new Intent(mContex,CustomizedPrompts.class);
				Bundle bundler=new Bundle();
				bundler.putString("fromWhere","NAVIGATION");
	 			intnt.putExtras(bundler);
	 			
				// BUY alone is also skipped for FTYPE "3" and when stored ads are off; REVIEW and
				// MORE have no such checks.
				if(!new Config(mContex).getFTYPE().equals("3") && new Engine_SharedPreference(mContex).getshouldShowAds() && buyEntry!=0 && appEntrycount%buyEntry==0)
				{
					prompt_type="BUY";
					
					if(shouldShowReviewsPrompt(prompt_type,appEntrycount,buyEntry))
					{
						int count_buy=persistCounter.getBuyAppPrompt();
						System.out.println("counter value is:"+prompt_type+" = "+count_buy);
						// The stored count is read, incremented and checked again, so stored
						// values 0, 1 and 2 become 1, 2 and 3 and show, while a stored 3 becomes 4
						// and shows nothing: three displays in total.
						if(count_buy<=3 && !AppConstants.BUY_TXT.equals("NA"))
						{
							count_buy++;
							System.out.println("counter value is:"+prompt_type+" = "+count_buy);
							if(count_buy<=3)
							{
								persistCounter.setBuyAppPrompt(count_buy);
								mContex.startActivity(intnt);
								CustomizedPrompts.adsShowncurntEntry = true;
							}
						}
					}

		 		}
		 		else if(reviewEntry!=0 && appEntrycount%reviewEntry==0)
		 		{
		 			
		 			prompt_type="REVIEW";
		 			
					if(shouldShowReviewsPrompt(prompt_type,appEntrycount,reviewEntry))
					{
			 			int count_review=persistCounter.getReviewPromptCount();//how much times rev request has been shown
						System.out.println("counter value is:"+prompt_type+" = "+count_review);
						// REVIEW also needs a review URL, not just text, before it may show.
						if(count_review<=3 && !AppConstants.REVIEW_TXT.equals("NA") && !AppConstants.REVIEW_URL.equals("NA"))
						{
							count_review++;
							System.out.println("counter value is:"+prompt_type+" = "+count_review);
							if(count_review<=3)
							{
								persistCounter.setReviewPromptCount(count_review);
				 				mContex.startActivity(intnt);
				 				CustomizedPrompts.adsShowncurntEntry = true;
							}
						}
					}
			 			
					
		 		}
		 		else if(moreEntry!=0 && appEntrycount%moreEntry==0)
		 		{
		 			prompt_type="MORE";
		 			
					if(shouldShowReviewsPrompt(prompt_type,appEntrycount,moreEntry))
					{
			 			int count_more=persistCounter.getMoreAppCount();
						System.out.println("counter value is:"+prompt_type+" = "+count_more);
						// MORE likewise needs both its text and its URL to differ from "NA".
						if(count_more<=3 && !AppConstants.MORE_TXT.equals("NA") && !AppConstants.MORE_URL.equals("NA"))
						{
							count_more++;
							System.out.println("counter value is:"+prompt_type+" = "+count_more);
							if(count_more<=3)
							{
								persistCounter.setMoreAppCount(count_more);
				 				mContex.startActivity(intnt);
				 				CustomizedPrompts.adsShowncurntEntry = true;
							}
						}
					}
			 			
		 		}
		 		
		 			
			}
		}

		
		/**
		 * Returns false unless the prompt's enable flag is "1", then requires the start-day delay
		 * to have passed and the usage count to be a multiple of the interval. The caller already
		 * checked that modulo, so it holds whenever this is reached. A non-numeric start day
		 * throws inside the try, is logged, and yields false; an unknown type keeps a delay of 0.
		 */
		private boolean shouldShowReviewsPrompt(String promptType,int curntEntry,int reviewEntryVal)
		 {
			boolean shouldShow = false;
			
			System.out.println("App Constant buy app strt day "+AppConstants.buyAppStartDay);
			System.out.println("App Constant buy app more  day "+AppConstants.moreAppStartDay);
			System.out.println("App Constant buy app review day "+AppConstants.reviewStartDay);
			
			try
			{
				int delayDay = 0;
				if(promptType.equalsIgnoreCase("BUY")){
					if(!AppConstants.buyAppEnable.equalsIgnoreCase("1"))
					return shouldShow;
					delayDay = Integer.parseInt(AppConstants.buyAppStartDay);
				}
				else if(promptType.equalsIgnoreCase("REVIEW")){
					if(!AppConstants.reviewEnable.equalsIgnoreCase("1"))
					return shouldShow;
					delayDay = Integer.parseInt(AppConstants.reviewStartDay);
				}
				else if(promptType.equalsIgnoreCase("MORE")){
					if(!AppConstants.moreAppEnable.equalsIgnoreCase("1"))
					return shouldShow;
					delayDay = Integer.parseInt(AppConstants.moreAppStartDay);
				}
					
				if(shouldShowAsPerDate(delayDay,promptType) && curntEntry%reviewEntryVal==0){
					shouldShow = true;
				}
			}
			catch (Exception ex) {
				System.out.println("Review Error: "+ex.getMessage());
			}
			return shouldShow;
		 }
		
		/**
		 * For the three known types it re-reads the start day from AppConstants and returns false
		 * on null, empty or "NA", so the delayDay argument only matters for any other type. The
		 * day difference counts whole days since the EngineIO install time.
		 */
		private boolean shouldShowAsPerDate(int delayDay,String promptType)
		{
			boolean shouldShow = false;
			int DELAYS_DAYS_TO_SHOW_ADDS =delayDay;
			if(promptType.equalsIgnoreCase("BUY"))
			{
				if(AppConstants.buyAppStartDay == null || AppConstants.buyAppStartDay.equals("") || AppConstants.buyAppStartDay.equals("NA")){
					return shouldShow;
				}
				DELAYS_DAYS_TO_SHOW_ADDS = Integer.parseInt(AppConstants.buyAppStartDay);
			}
			else if(promptType.equalsIgnoreCase("REVIEW"))
			{
				if(AppConstants.reviewStartDay == null || AppConstants.reviewStartDay.equals("") || AppConstants.reviewStartDay.equals("NA")){
					return shouldShow;
				}
				DELAYS_DAYS_TO_SHOW_ADDS = Integer.parseInt(AppConstants.reviewStartDay);
			}
			else if(promptType.equalsIgnoreCase("MORE"))
			{
				if(AppConstants.moreAppStartDay == null || AppConstants.moreAppStartDay.equals("") || AppConstants.moreAppStartDay.equals("NA")){
					return shouldShow;
				}
				DELAYS_DAYS_TO_SHOW_ADDS = Integer.parseInt(AppConstants.moreAppStartDay);
			}

			long currentDate = System.currentTimeMillis();
			long installationDate = engineIO.getInstallationTime();
	        // Integer division truncates: an install 36 hours ago gives 1, so a start day of 1
	        // passes and 2 does not; the int product 86,400,000 fits without overflow.
	        long DIFF_IN_DAYS = (currentDate-installationDate)/(1000*60*60*24);
	        System.out.println("diff day is: "+DIFF_IN_DAYS+"DELAYS_DAYS_TO_SHOW_ADDS "+DELAYS_DAYS_TO_SHOW_ADDS);

			if(DIFF_IN_DAYS >= DELAYS_DAYS_TO_SHOW_ADDS){
				shouldShow = true;
			}
			return shouldShow;
		}
		
		/**
		 * True when the active network is connected or connecting, so it can report online a
		 * moment before traffic can flow; no active network gives false.
		 */
		public boolean isOnline() 
		 {
			    boolean status=false;
				ConnectivityManager cm = 
				        (ConnectivityManager)mContex.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo netInfo = cm.getActiveNetworkInfo();
				if (netInfo != null && netInfo.isConnectedOrConnecting()) 
				{
					status=true;
					System.out.println("Data connection type:"+netInfo.getTypeName()+"----"+netInfo.getSubtypeName());
				}
				else 
				{
					status= false;
				}
				return status;

			       
		    }
	 
		 /**
		  * Joins the active network's type and subtype names with a comma, or returns null when
		  * there is no connected or connecting network.
		  */
		 public String getNetworkMode()
		 {
			    String networkType = null;
				ConnectivityManager cm = (ConnectivityManager)mContex.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo netInfo = cm.getActiveNetworkInfo();
				if (netInfo != null && netInfo.isConnectedOrConnecting()) 
				{
					networkType = netInfo.getTypeName()+","+netInfo.getSubtypeName();	
				}
				return networkType;

			       
		 }	 
	
		
		/**
		 * Modes are compared case-insensitively, and nothing happens offline or for any other
		 * string. LOAD opens FullAds for data already fetched and marks it shown, and INIT starts
		 * a background fetch unless one is running. DEFAULT stops further background fetches,
		 * fills FullAdsParser with the bundled default ad, marks it loaded and opens FullAds.
		 */
		public void startFullAds(String toDo)
		{
			System.out.println("Inside fullads: "+toDo+"--"+FullAdsParser.isDataLoaded);
			if(isOnline())
			{
				if(toDo.equalsIgnoreCase("LOAD"))
				{
					
					FullAdsParser.isFullAdsShownOnce = true;
					Intent intent = new Intent(mContex, FullAds.class);
					intent.putExtra("FROM", "NAVIGATION");
					mContex.startActivity(intent);
				}
				else if(toDo.equalsIgnoreCase("INIT"))
				{
					if(!isRequesting)
					{
						new Load().execute("");
					}
				}
				else if(toDo.equalsIgnoreCase("DEFAULT"))
				{
					// Set before the defaults are loaded, so a Load already past its first check
					// still skips the image download in doTaskAfterParsingXml and does not replace
					// the default bitmap.
					stopAsynTask = true;
					loadDataForDefault();
					FullAdsParser.isDataLoaded = true;
					isRequesting = false;
					Intent intent = new Intent(mContex, FullAds.class);
					intent.putExtra("FROM", "DEFAULT");
					mContex.startActivity(intent);
				}
			}
		}
		
		/**
		 * Keeps the previous link unless a default click link other than "NA" exists; the beacon
		 * is set to "NA", which proceedForBeacon treats as success without any request.
		 */
		private void loadDataForDefault()
		{
			try
			{
				//Set default ads click
				if(DefaultBannerParser.defaultfull_click!=null  && !DefaultBannerParser.defaultfull_click.equals("NA")) 
				FullAdsParser.ADS_LINK = DefaultBannerParser.defaultfull_click;
			}
			catch(Exception e){
				e.printStackTrace();
			}
			
			FullAdsParser.ADS_ID = "01";
			FullAdsParser.ADS_BEACHON_URL = "NA";
			FullAdsParser.ADS_BITMAP =AppConstants.default_full;
		}
		
		
		/**
		 * On exit, when full ads are allowed and exit ads are enabled, it shows a rectangle ad
		 * (through showAdsExit) if FULL_ADS_TIMES is nonzero. It then zeroes the per-session
		 * counters so the next session starts fresh; when the gate fails, the counters are left as
		 * they are.
		 */
		public void showFullAdsExit()
		{
			System.out.println("Should show: "+shouldShowFullAds()+"..."+AppConstants.fullAdsEnableExit);
			if(shouldShowFullAds() && AppConstants.fullAdsEnableExit.equalsIgnoreCase("1") && isOnline()) 
			{
				if(FullAds.FULL_ADS_TIMES != 0)
				{
					showAdsExit();
				}
				FullAds.TEMP_FULL_ADS_COUNT = 0;
				FullAds.TEMP_FULL_ADS_TIMES = 0;
				AppConstants.FULL_SHOWN_COUNTER = 0;
				AppConstants.RECT_SHOWN_COUNTER = 0;
			}
		}
		
		
		/**
		 * Requires all of these: online, stored ads on, fullAdsEnabled not "0", "NA" or blank,
		 * FTYPE not "3", a usable fullStartDay, enough days since install, and a session count
		 * below FULL_TOTAL_COUNTER. Example: start day "2", installed 3 days ago, 1 of 2 shown
		 * gives true. Any exception, such as a null setting or a bad number, gives false.
		 */
		protected boolean shouldShowFullAds()
		{
			boolean shouldShow = false;
			try
			{
				if(isOnline() && sharedData.getshouldShowAds() && !AppConstants.fullAdsEnabled.equals("0") 
					&& !AppConstants.fullAdsEnabled.equals("NA") && !AppConstants.fullAdsEnabled.trim().equals("")
					&& !config.getFTYPE().equals("3") && AppConstants.fullStartDay != null 
					&& !AppConstants.fullStartDay.equals("") && !AppConstants.fullStartDay.equals("NA"))
				 {
					int DELAYS_DAYS_TO_SHOW_ADDS = Integer.parseInt(AppConstants.fullStartDay);
					long currentDate = System.currentTimeMillis();
					long installationDate = engineIO.getInstallationTime();
			        long DIFF_IN_DAYS = (currentDate-installationDate)/(1000*60*60*24);
			        System.out.println("diff day full is: "+DIFF_IN_DAYS+" start day: "+DELAYS_DAYS_TO_SHOW_ADDS);
					if(DIFF_IN_DAYS >= DELAYS_DAYS_TO_SHOW_ADDS && AppConstants.FULL_SHOWN_COUNTER<AppConstants.FULL_TOTAL_COUNTER){
						shouldShow = true;
					}
				 }
			}
			catch(Exception e){
				System.out.println("Exception at fullads controller 1: "+e.getMessage());
			}
			return shouldShow;
		}
		
		/**
		 * Same idea as shouldShowFullAds for rectangle ads, written as early returns, each logged
		 * with a numbered tag, and using rectStartDay and the RECT counters; offline gives false.
		 */
		protected boolean shouldShowRectAds()
		{
			boolean shouldShow = false;
			try
			{
				if(isOnline())
				 {
					if(!sharedData.getshouldShowAds() || AppConstants.rectEnabled.equals("NA") ||  AppConstants.rectEnabled.equals("0") 
					   || config.getFTYPE().equals("3"))
					 {
						System.out.println("Rect from 1");
						return shouldShow;
					 }
					
					if(AppConstants.rectStartDay == null || AppConstants.rectStartDay.equals("") || AppConstants.rectStartDay.equals("NA")){
						System.out.println("Rect from 2");
						return shouldShow;
					}
					
					int DELAYS_DAYS_TO_SHOW_ADDS = Integer.parseInt(AppConstants.rectStartDay);
					long currentDate = System.currentTimeMillis();
					long installationDate = engineIO.getInstallationTime();
			        long DIFF_IN_DAYS = (currentDate-installationDate)/(1000*60*60*24);
			        System.out.println("diff day full is: "+DIFF_IN_DAYS+" start day: "+DELAYS_DAYS_TO_SHOW_ADDS);
					if(DIFF_IN_DAYS < DELAYS_DAYS_TO_SHOW_ADDS)
					{
						System.out.println("Rect from 3");
					 	return shouldShow;
					}
					
					if(AppConstants.RECT_SHOWN_COUNTER>=AppConstants.RECT_TOTAL_COUNTER)
					{
						System.out.println("Rect from 4");
					 	return shouldShow;
					}
					shouldShow = true;
				 }
			}
			catch(Exception e){
				System.out.println("Exception at fullads controller 1: "+e.getMessage());
			}
			return shouldShow;
		}


		/**
		 * Checks only connectivity and the broadcast start day; the enable flag and the total
		 * limit are checked by performTaskForNavigation before calling this.
		 */
		protected boolean shouldShowBroadCast()
		{
			boolean shouldShow = false;
			try
			{
				
				if(!isOnline())
				 {
					System.out.println("<<<<<<<<online");
				 }
				else
				{
					
					System.out.println("BroadCast Day: "+AppConstants.broadcastStartDay);
					if(AppConstants.broadcastStartDay == null || AppConstants.broadcastStartDay.equals("") || AppConstants.broadcastStartDay.equals("NA")){
						
						System.out.println("<<<<<<online1");
					}
					else
					{
						int DELAYS_DAYS_TO_SHOW_ADDS = Integer.parseInt(AppConstants.broadcastStartDay);
						long currentDate = System.currentTimeMillis();
						long installationDate = engineIO.getInstallationTime();
				        long DIFF_IN_DAYS = (currentDate-installationDate)/(1000*60*60*24);
						
						if(DIFF_IN_DAYS < DELAYS_DAYS_TO_SHOW_ADDS)
						{
							System.out.println("<<<<<<online2");	
							
						}
						else
						{
							shouldShow = true;
						}
					}
				}
			}
			catch(Exception e){
				System.out.println("EBroadCast xception at fullads controller 1: "+e.getMessage());
			}
			
			return shouldShow;
		}
		
		
		/**
		 * Clears the loaded flag first, so data from an earlier fetch is not treated as ready; val
		 * is passed straight to startFullAds as its mode.
		 */
		public void showFullAdsAtEntry(String val)
		{
			FullAdsParser.isDataLoaded = false;
			if(shouldShowFullAds() && AppConstants.fullAdsEnableEntry.equals("1"))
			{
				System.out.println("Inside entry full");
				startFullAds(val);
			}
		}
		
		/**
		 * Fires the beacon first, whose result is only logged, then, unless background work was
		 * stopped, downloads the ad image from the decoded ADS_SRC. If the download yields null,
		 * the height log throws, the catch logs it, and ADS_BITMAP stays null.
		 */
		private void doTaskAfterParsingXml()
		{
			try 
			{	
				boolean status  = proceedForBeacon(FullAdsParser.ADS_BEACHON_URL);
				System.out.println("<<<1234 Full Ads>>>Beacon Response: footer:" + status);	

				if(!stopAsynTask){
					NetHandler handler = new NetHandler(mContex);
					FullAdsParser.ADS_BITMAP = handler.getImageFromUrl(new AdsWebService().decode(FullAdsParser.ADS_SRC));
					System.out.println("Full Ads Src: "+new AdsWebService().decode(FullAdsParser.ADS_SRC));
					System.out.println("Bitmap height: "+FullAdsParser.ADS_BITMAP.getHeight());
				}
			}
			catch (Exception e) {
				Log.d("FullAds", "Exception here11:" + e.getMessage());
			}
		}
		
		/**
		 * null gives false, "NA" gives true without any request, and anything else gives true only
		 * when the beacon request returns a non-null body.
		 */
		protected boolean proceedForBeacon(String beaconLinks) 
		{
			System.out.println("<<<1234 Full Ads>>>Value is checking beacon"+beaconLinks);
			boolean valueToReturn = false;
			if (beaconLinks != null) 
			{	
				if(beaconLinks.equals("NA")){
					valueToReturn = true;
				}else{
					valueToReturn = isBeaconLinkResponse(beaconLinks);
				}
			}
			return valueToReturn;
		}	
		
		/**
		 * Decodes the link with AdsWebService.decode before requesting it; any non-null body
		 * counts as a successful beacon.
		 */
		protected boolean isBeaconLinkResponse(String Links) {

			boolean valueToReturn = false;
			String toReturn;
			NetHandler handler = new NetHandler(mContex);

				toReturn = handler.getDataFrmUrl_bcon(AdsWebService.decode(Links));
				System.out.println("FULL ADS BEACON: "+AdsWebService.decode(Links));
				if (toReturn != null) {					
					valueToReturn = true;
				}
			return valueToReturn;
		}
		
		/**
		 * Fetches and parses the full-ad data on a worker thread. isRequesting is set on the main
		 * thread before the work and cleared both inside doInBackground and in onPostExecute.
		 */
		class Load extends AsyncTask<String, Integer, Integer> 
		{
			@Override
			protected Integer doInBackground(String... params) 
			{
				if(!stopAsynTask)
				{
					// Sends width and height twice, the ids of full ads already shown, and the
					// local IP address from getLocalIpAddress.
					xml = netHandler.getFullAdsData(New_Url,config.getDUC(),config.getPID(),sharedData.getDeviceWidth(),sharedData.getDeviceHieght(),config.getIMEI(),androidId,config.getUserAgent(),config.getBuildNumber(),config.getVersion(),sharedData.getadsFulladsIDies(),sharedData.getDeviceWidth(),sharedData.getDeviceHieght(),getLocalIpAddress());		
					System.out.println("Droid "+xml);
					
					// A response longer than 10 characters calls setadsFulladsIDies with an empty
					// value, so the stored list of shown ids is reset only after a real answer.
					if(xml != null && xml.length()>10){
						sharedData.setadsFulladsIDies("",true);
					}
					
					System.out.println("FullAds Response OUTSIDE"+xml);
					try
					{
						if(xml != null)
						{
							System.out.println("FullAds Response" + xml);

							// Parsing fills the static full_ads_details_data list and only entry 0
							// is used; an empty list throws IndexOutOfBoundsException, which the
							// catch turns into data-not-loaded.
							FullAdsParser para = new FullAdsParser();
							para.parse(xml);
							fullAdsParser = new FullAdsParser();
							
								FullAdsParser.ADS_SRC = FullAdsParser.full_ads_details_data.get(0).SRC_TAG_DATA;
								FullAdsParser.ADS_LINK = FullAdsParser.full_ads_details_data.get(0).LINK_TAG_DATA;
								FullAdsParser.ADS_ID = FullAdsParser.full_ads_details_data.get(0).ID_TAG_DATA;
								// Counter and times must be integers, otherwise
								// NumberFormatException jumps to the catch below before anything
								// else is set.
								FullAdsParser.ADS_COUNT = Integer.parseInt(FullAdsParser.full_ads_details_data.get(0).COUNTER_TAG_DATA);
								FullAdsParser.ADS_TIMES = Integer.parseInt(FullAdsParser.full_ads_details_data.get(0).TIMES_TAG_DATA);
								FullAdsParser.ADS_BEACHON_URL = FullAdsParser.full_ads_details_data.get(0).BEACHON_TAG_DATA;
								// A zero from the server leaves the previous FullAds value in
								// place, so 0 can never be set this way.
								if(FullAdsParser.ADS_COUNT != 0){
									FullAds.FULL_ADS_COUNT = FullAdsParser.ADS_COUNT;
								}
								if(FullAdsParser.ADS_TIMES != 0){
									FullAds.FULL_ADS_TIMES = FullAdsParser.ADS_TIMES;
								}
							doTaskAfterParsingXml();
							System.out.println("Full Ads Loaded Succesfully");
							FullAdsParser.isDataLoaded = true;
							isRequesting = false;
						}
						else
						{
							// A null response falls back to counts 3 and 5; isRequesting stays
							// true here until onPostExecute clears it.
							FullAdsParser.isDataLoaded = false;
							FullAds.FULL_ADS_COUNT = 3;
							FullAds.FULL_ADS_TIMES = 5;
							System.out.println("Exception in doinback11");
						}
						
					}
					catch (Exception e) {
						FullAdsParser.isDataLoaded = false;
						isRequesting = false;
						System.out.println("Exception in doinback");
					}
				}
				// The result is not used; onPostExecute only resets the request flag.
				return null;
			}

			@Override
			protected void onPostExecute(Integer result) {
				super.onPostExecute(result);
				isRequesting = false;
			}

			@Override
			protected void onPreExecute() 
			{
				super.onPreExecute();
				isRequesting = true;
			}
		}
		
		
		
		/**
		 * Starts a new broadcast task each call; nothing here prevents overlapping runs.
		 */
		protected void loadBroadCastData()
		{
			new broadBackground().execute();
		}

		/**
		 * broadDetail has the form enable@navigate@total, so "1@4@2" enables broadcasts with
		 * navigate counter 4 and total 2. Fewer than three parts leaves all three values as they
		 * were, and an "NA" part skips just that field. A non-numeric part throws
		 * NumberFormatException.
		 */
		private void initBroadCastValues()
		{
			String[] broadValues = null;
			if(AppConstants.broadDetail!=null && !AppConstants.broadDetail.equals("NA")){
				broadValues = AppConstants.broadDetail.split("@");
			}
			
			if(broadValues != null && broadValues.length>2)
			{
				if(broadValues[0] != null && !broadValues[0].equals("NA")){
					BroadCastParser.isBoradEnable = Integer.parseInt(broadValues[0]);
				}
				
				if(broadValues[1] != null && !broadValues[1].equals("NA")){
					BroadCastParser.broadNavigateCounter = Integer.parseInt(broadValues[1]);
				}
				
				if(broadValues[2] != null && !broadValues[2].equals("NA")){
					BroadCastParser.broadTotalCounter = Integer.parseInt(broadValues[2]);
				}
			}
		}
		
		/**
		 * Downloads the broadcast XML, publishes it into BroadCastParser statics, then downloads
		 * every listed image. isBroadDataLoaded is false from the start and becomes true only when
		 * every image arrived.
		 */
		class broadBackground extends AsyncTask<Void, Void,Boolean>
		{
			
			
			/**
			 * Replaced in doInBackground by the server response before it is read.
			 */
			String broadResponse = "<root><broadcasttype>2</broadcasttype><broadcastid>9wq0ho</broadcastid><broadcastheader>BroadCast Header</broadcastheader><broadcasttext>broadcast text is here</broadcasttext><broadcastimagelink>http://ads.example/broadcast_upload/img1.jpg#http://www.google.com</broadcastimagelink><broadcastbuttontext>Get Now</broadcastbuttontext><broadcastbuttonlink>http://www.google.com</broadcastbuttonlink></root>";
		    
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				BroadCastParser.isBroadDataLoaded = false;
				System.out.println("Broad Insided Started");
			}

			@Override
			protected Boolean doInBackground(Void... params) 
			{
				System.out.println("Broad Insided progress"+broadCastUrl);
				broadResponse = netHandler.getMasterDataFrmUrl(broadCastUrl);
			    System.out.println("BroadCast Response: "+broadResponse);
				doParsingWorkForBroad(broadResponse);
				// Reads the static BROAD_IMGLINK, which keeps its previous value when the new
				// response had none; it must be non-null, since getImageDetail calls split on it.
				BroadCastAds.imgValues = getImageDetail(BroadCastParser.BROAD_IMGLINK);

				if(BroadCastAds.imgValues != null && BroadCastAds.imgValues.length>0)
				{
					Bitmap bmp;
					BroadCastAds.bitmapList = new Bitmap[BroadCastAds.imgValues.length];
					for(int i=0;i<BroadCastAds.bitmapList.length;i++)
					{
						bmp = netHandler.getImageFromUrl(BroadCastAds.imgValues[i][0]);
						
						// One failed image ends the task with false and leaves bitmapList partly
						// filled.
						if(bmp == null){
							return false;
						}
						
						BroadCastAds.bitmapList[i] = bmp;
					}
				}
				return true;
			}
			
			@Override
			protected void onPostExecute(Boolean result) {
				super.onPostExecute(result);
				
				BroadCastParser.isBroadDataLoaded = result;
				System.out.println("Broad Insided Completed");
			}
			
			
			/**
			 * Escapes every '&' so the XML parser accepts query strings inside links. When the
			 * parser returns no detail object, the outer fields keep their values from the
			 * previous run and are pushed into BroadCastParser again.
			 */
			public void doParsingWorkForBroad(String returnValue) 
			{
				if (returnValue == null || returnValue.equals("")) 
				{
					System.out.println("No server response for banner>>>");
				}
				else 
				{
					String s = returnValue.replace("&", "&amp;");
					System.out.println("<<inside horr Borad= " + s);

					BroadCastParser my_parser = new BroadCastParser("getBroadXML");
					my_parser.parse(s);
					broadDetail_obj = my_parser.getbannerDetail();
					if (broadDetail_obj != null) 
					{
						broadType = broadDetail_obj._type;
						broadId = broadDetail_obj._id;
						broadText = broadDetail_obj._text;
						broadImgLink = broadDetail_obj._imglink;
						broadBtnLink = broadDetail_obj._btnlink;
						broadBtnText = broadDetail_obj._btntext;
						broadHeader = broadDetail_obj._header;
					}
				
					if(broadType != null && !broadType.equals("")){
						BroadCastParser.BROAD_TYPE = broadType;
					}
					
					if(broadId != null && !broadId.equals("")){
						BroadCastParser.BROAD_ID = broadId;
					}
					
					if(broadHeader != null && !broadHeader.equals("")){
						BroadCastParser.BROAD_HEADER = broadHeader;
					}
					
					if(broadText != null && !broadText.equals("")){
						BroadCastParser.BROAD_TEXT = broadText;
					}
					
					if(broadImgLink != null && !broadImgLink.equals("")){
						BroadCastParser.BROAD_IMGLINK = broadImgLink;
					}
					
					if(broadBtnText != null && !broadBtnText.equals("")){
						BroadCastParser.BROAD_BTNTEXT = broadBtnText;
					}
					
					if(broadBtnLink != null && !broadBtnLink.equals("")){
						BroadCastParser.BROAD_BTNLINK = broadBtnLink;
					}
					
	
					System.out.println("BroadCast Values are: "+broadType+"--"+broadId);
				}
			}

			private String[][] getImageDetail(String imgdetail)
			{
				System.out.println("Image detail: "+imgdetail);
				String[][] details = null;
				String[] data = imgdetail.split("@");
				
				if(data.length>1)
				{
					details = new String[data.length][2];
					for(int i=0;i<data.length;i++)
					{
						String[] singleImgDetail =  data[i].split("#");
						details[i][0] = singleImgDetail[0];
						details[i][1] = singleImgDetail[1];
						System.out.println("Broad Img: "+details[i][0]+"---"+details[i][1]);
					}
				}
				else{
					if(imgdetail.length()>10)
					{
						details = new String[1][2];
						String[] singleImgDetail =  data[0].split("#");
						details[0][0] = singleImgDetail[0];
						details[0][1] = singleImgDetail[1];
					}
				}
				return details;
			}
		}
	
		  /**
		   * Runs only when notificationStatus is "1" and whole days since install reach
		   * notificationStartDay. It spreads up to the stored pushes-per-day over a day, and
		   * pushes only within 24 hours of the cycle's first push. After the stored push delay in
		   * days, the cycle restarts with an immediate fetch. Every exception, including a zero
		   * pushes-per-day count, is swallowed by the empty catch.
		   */
		  public void createNotification() 
		  {
			  try
			  {
				  if(sharedData == null)
				  {
					   sharedData = new Engine_SharedPreference(mContex);
				  }
				  
				  if(AppConstants.notificationStatus!=null && AppConstants.notificationStatus.equals("1"))
				  {
					  System.out.println("Notification Got diff in days "+this.getCurrentDayDiff()+"Noti start day "+AppConstants.notificationStartDay );
					  // A non-numeric start day makes parseLong throw and ends the method through
					  // the empty catch.
					  if(AppConstants.notificationStartDay!="NA" && AppConstants.notificationStartDay!=null && this.getCurrentDayDiff()>=Long.parseLong(AppConstants.notificationStartDay) )
					  {
						  System.out.println("Notification Inside");
							
						if(!NotificationParser.COUNTER.equals("NA") && !NotificationParser.COUNTER.equals("")) {
								// a malformed counter ends the check here
								Integer.parseInt(NotificationParser.COUNTER);
							}
							
							// Pushes allowed per day; 0 makes the division below throw
							// ArithmeticException.
							int no_of_time = sharedData.getPushIntervalCounter();
						    // Integer division: 5 per day gives 4 hours, and more than 24 per day
						    // gives 0, so every check would qualify on time alone.
						    int diffHour = 24/no_of_time;//eg if its 3 times then it should be shown in every 8 hr
						    
						    long curntTime = System.currentTimeMillis();
						    long firstTime = sharedData.getNotificationFirstTime();
						    // Whole hours since the first push of the current cycle.
						    long totalDiff =(curntTime - firstTime)/ (3600*1000);
						    float  exactDiff = curntTime - firstTime;
						    
						    // One day in milliseconds; exactDiff must not exceed it for a repeat
						    // push, so repeats only happen in the cycle's first 24 hours.
						    long hr24 = 24*3600*1000;
						    
						    int pushDay = sharedData.getPushDelayDay();
						    int totalHour = pushDay*24;
						    // With a push delay of 2 days, after 48 hours both the last time and
						    // the counter are cleared, so the preTime == 0 branch below fires at
						    // once.
						    if(totalDiff>=totalHour)
						    {
						    	sharedData.setNotificationTime(0L);
								sharedData.setPushCounter(0);
								System.out.println("Notification values>>>>>123>>>>>>..."+totalDiff+"--"+totalHour+"--"+exactDiff);
						    }
						    
							
							long preTime = sharedData.getNotificationTime();
							// Hours since the last push; stays 0 right after the first-push branch
							// stamps the time, so the repeat test below cannot also fire in that
							// call.
							int diff_in_hr = (int)(curntTime - preTime)/(3600*1000);
							
							System.out.println("Hour diff in notification: "+diff_in_hr +"----"+preTime+"---"+curntTime);
							
							int no_of_times_shown = sharedData.getPushCounter();
							
							// First push of a cycle: fetch immediately and stamp both the last and
							// the first time; this push is not added to the counter.
							if(preTime == 0)
							{
								System.out.println("Notification values>>>>>PreTime");
								new NotificationBackgroundRefereshData().execute();
								mgr=(NotificationManager)mContex.getSystemService(Context.NOTIFICATION_SERVICE);
								sharedData.setNotificationTime(System.currentTimeMillis());
								sharedData.setNotificationFirstTime(System.currentTimeMillis());
							}
							
							System.out.println("Notification values>=======..."+diff_in_hr+"--"+diffHour+"=="+totalDiff+"--"+exactDiff);
							
							// Example: 3 per day (every 8 hours), last push 9 hours ago, 1 already
							// shown, first push 20 hours ago, so it fires and the counter becomes
							// 2.
							if(diff_in_hr >= diffHour  && no_of_times_shown < no_of_time && exactDiff <= hr24)
							{
									new NotificationBackgroundRefereshData().execute();
									mgr=(NotificationManager)mContex.getSystemService(Context.NOTIFICATION_SERVICE);
									no_of_times_shown++;
									sharedData.setPushCounter(no_of_times_shown);
									sharedData.setNotificationTime(System.currentTimeMillis());
									System.out.println("Notification Inside "+diff_in_hr);
							}
					}
				}
			  }
			  catch (Exception e) {
		  }	  
	}
		  /**
		   * Runs on the main thread after NotificationBackground. Without a banner bitmap, nothing
		   * is posted and isEveryThnkOk is false. Otherwise it builds a custom view showing the
		   * banner, sets auto-cancel, and asks HandleClick for the click intent; the notification
		   * is posted only when that intent is non-null.
		   */
		  private void initializeUIElements()
		  {	
			  String appName = "";
			  if(config != null){
				  appName = config.getAppName();
			  }
			  
			  Notification notification=new Notification(R.drawable.icon, appName,
				            System.currentTimeMillis());
			  	Bitmap bmp = bannerBitmap;
			  	if(bmp == null)
			  	{
			  		isEveryThnkOk = false;
			  	}
			  	else
			  	{
			  		contentView = new RemoteViews(mContex.getPackageName(), R.layout.engine_notification2);
				  	contentView.setImageViewBitmap(R.id.iv_secondIcon, bmp);
				  	
				  	notification.contentView=contentView;
				  	isEveryThnkOk = true;
								
					notification.flags|=Notification.FLAG_AUTO_CANCEL;
					
					HandleClick mClick = new HandleClick(mContex);
					Intent in = mClick.clickLinkPush();
					
					if(in != null)
					{
						Intent notificationIntent = in;

					    // NOTIFY_ME_ID as the request code means each new push reuses the same
					    // PendingIntent slot.
					    PendingIntent contentIntent = PendingIntent.getActivity(mContex, NOTIFY_ME_ID, notificationIntent, Intent.FLAG_ACTIVITY_NEW_TASK);
					    notification.contentIntent = contentIntent;
					    if(mgr==null)
					    {
					    	mgr=(NotificationManager)mContex.getSystemService(Context.NOTIFICATION_SERVICE);
					    }
					    if(notification!=null){
					    	mgr.notify(NOTIFY_ME_ID, notification);
					    }
					}
			  	}
	}
		  
		  /**
		   * Downloads the icon and the banner from NotificationParser's URLs on a worker thread. A
		   * null download keeps the previous bitmap, so an older banner can be posted again.
		   * onPostExecute then builds and posts the notification.
		   */
		  class NotificationBackground extends AsyncTask
		  {
			  @Override
			protected void onPreExecute() {
				super.onPreExecute();
				System.out.println("Inside push notificaiton");
			}
			@Override
			protected Object doInBackground(Object... params)
			{
				Bitmap bmp = null;
				Bitmap bmp1= null;
				
				System.out.println("notificaiton "+NotificationParser.ICON+"---"+NotificationParser.BANNER);
				if(NotificationParser.ICON!=null && !NotificationParser.ICON.equals("NA"))
				{
					bmp = new NetHandler(mContex).getImageFromUrl(NotificationParser.ICON);
				}
				
				if(bmp != null){
					iconBitmap = bmp;
				}
				
				if(NotificationParser.BANNER!=null && !NotificationParser.BANNER.equals("NA"))
				{
					bmp1 =  new NetHandler(mContex).getImageFromUrl(NotificationParser.BANNER);
				}
				
				if(bmp1 != null){
					bannerBitmap = bmp1;
				}
				
				System.out.println("Notification Background: "+bmp+"---"+bmp1+"----"+NotificationParser.ICON+"---"+NotificationParser.BANNER);
				return null;
			}
			@Override
			protected void onPostExecute(Object result) {
				super.onPostExecute(result);
				initializeUIElements();
			}
			  
		  }
		  
		  
		  
			/**
			 * Called from NotificationBackgroundRefereshData.onPostExecute, so images are fetched
			 * after the push data is refreshed; offline it does nothing.
			 */
			public void showPushNotification()
			{
				try
				{
					if(isOnline()){
						new NotificationBackground().execute();
					}
				}
				catch (Exception e) {
					System.out.println("Exception at: Push Notification:"+e.getMessage());
				}
			}
			
			/**
			 * Builds the notification URL from config and stored sizes and fetches it on the
			 * calling thread, so it must not run on the main thread.
			 */
			private void parseData() {
			        notificationURL = AppConstants.NOTIFICATION_LINK+"pid="+config.getPID()+"&W="+sharedData.getDeviceWidth()+"&H="+sharedData.getDeviceHieght()+"&osid=2&filetype="+config.getFTYPE()+"&duc="+config.getDUC();
			        notificationResponse = netHandler.getDataFrmUrl(notificationURL);
			        doParsingWorkForNotification(notificationResponse);
			}
			
			/**
			 * Same '&' escaping as the broadcast parser; here only null fields are skipped, so an
			 * empty string does overwrite the NotificationParser value.
			 */
			public void doParsingWorkForNotification(String returnValue) 
			{
				if ( returnValue== null || returnValue.equals("") ) {
					System.out.println("No server response for full>>>");
				} else {
					// To handle the '&' in the converted xml format
					String s = returnValue.replace("&", "&amp;");
					System.out.println("<<inside horr full" + s);
					NotificationParser my_parser = new NotificationParser(
							"getResponseXML");
					my_parser.parse(s);
					notification_obj = my_parser.getnotificationDetail();

					if (notification_obj != null) {
						pushType = notification_obj._type;
						pushId = notification_obj._id;
						pushHeader = notification_obj._header;
						pushText = notification_obj._text;
						pushLink = notification_obj._link;
						pushBanner = notification_obj._banner;
						pushCounter = notification_obj._counter;
						pushIcon = notification_obj._icon;
					
						if(pushType != null){
							NotificationParser.TYPE = pushType;
						}
						
						if(pushId != null){
							NotificationParser.ID = pushId;
						}
						
						if(pushHeader != null){
							NotificationParser.HEADER = pushHeader;
						}
						
						if(pushText != null){
							NotificationParser.TEXT = pushText;
						}
						
						
						if(pushLink != null){
							NotificationParser.LINK = pushLink;
						}
						
						if(pushBanner != null){
							NotificationParser.BANNER = pushBanner;
						}
						
						
						if(pushCounter != null){
							NotificationParser.COUNTER = pushCounter;
						}
						
						if(pushIcon != null){
							NotificationParser.ICON = pushIcon;
						}
					}
				}
				
				System.out.println("Response for Notification: "+pushType+"--"+pushId+"--"+pushHeader);
			}

			/**
			 * Refreshes push data on a worker thread, then starts the image download and display
			 * chain on the main thread.
			 */
			class NotificationBackgroundRefereshData extends AsyncTask
			{
				
			@Override
			protected void onPreExecute()
			{
					super.onPreExecute();
					if(sharedData == null)
					sharedData = new Engine_SharedPreference(mContex);
			}
			@Override
			protected Object doInBackground(Object ... params) {
				System.out.println("Push Notification Data Refereshed");
				fetchPushData();
				return null;
			}
			@Override
			protected void onPostExecute(Object result) {
				super.onPostExecute(result);
				showPushNotification();
				System.out.println("Notification Inside new Date");
			}
		  }
			
			/**
			 * Requests a push ad with a fixed 480x50 size, the stored networkId and the stored ad
			 * ids. A response over 100 characters calls setadsIDies with an empty value. The
			 * finally block makes parsePushNotiResponse run on every path, receiving null after an
			 * exception.
			 */
			private void fetchPushData()
			{
			    String adsHtmlResponse = null;

			    try
			    {
					String adsIds = sharedData.getpushNotiadsIDies();
			    	adsHtmlResponse = new AdsWebService().getPushNotiDataV5(config.getDUC(), config.getPID(),"480", "50", networkId, "1",config.getIMEI(),config.getUserAgent(),""+bgCount,androidId,adsIds,AppConstants.WIDTH,AppConstants.HEIGHT,"0",1,config.getFTYPE());	
			    	
			    	if(adsHtmlResponse != null && adsHtmlResponse.length()>100){
			    		sharedData.setadsIDies("",true);
					}
			    	
			    }
			    catch(Exception errorCatched)
			    {
			    	adsHtmlResponse = null;
			    	System.out.println("Fetching Error: "+errorCatched.getMessage());
			    }
			    finally
			    {
			    	parsePushNotiResponse(adsHtmlResponse);
			    }
			}
			
			
			/**
			 * Expects networkId~#~encodedImage~#~encodedClick~#~beacon. For "7~#~X~#~Y~#~NA" it
			 * sets networkId to "7", decodes X and Y, and, because the beacon "NA" counts as
			 * success, publishes all three. A response with only one or two separators makes
			 * substring throw StringIndexOutOfBoundsException.
			 */
			public void parsePushNotiResponse(String response)
			{
				System.out.println("push noti response is>>>>>>>>>>>" + response);
				
				if (response != null)
				{
				    int beaconNetworkIndex = -1;
				    int beaconNetworkIndex1 = -1;
				    int beaconNetworkIndex2 = -1;
				    
				    String imageLink="";
				    String clickLink="";
				    String beaconLink="";
				    
				    beaconNetworkIndex = response.indexOf("~#~");

				    if (beaconNetworkIndex > -1)
				    {
				        // networkId is updated before the beacon check, so the next request sends
				        // it even if the beacon later fails.
				        networkId = response.substring(0, beaconNetworkIndex);
				        System.out.println("network id>>>>>>>"+networkId);
				        beaconNetworkIndex1 = response.indexOf("~#~", beaconNetworkIndex + 1);
				        imageLink = response.substring(beaconNetworkIndex + 3, beaconNetworkIndex1);
				        imageLink = AdsWebService.decode(imageLink);
				        System.out.println("imagelink after decoding>>>>>>>>" + imageLink);
				        beaconNetworkIndex2 = response.indexOf("~#~", beaconNetworkIndex1 + 1);
				        clickLink = response.substring(beaconNetworkIndex1 + 3, beaconNetworkIndex2);
				        clickLink = AdsWebService.decode(clickLink);
				        System.out.println("clicklink after decoding>>>>>>>>" + clickLink);
				        beaconLink = response.substring(beaconNetworkIndex2 + 3);
				    
						boolean status  = proceedForBeacon(beaconLink);
						// Only a successful beacon, or "NA", publishes the id, banner and link for
						// NotificationBackground to use.
						if(status)
						{
							if(networkId!=null){
								NotificationParser.ID = networkId;
							}
							
							if(imageLink!=null){
								NotificationParser.BANNER = imageLink;
							}
							
							if(clickLink!=null){
								NotificationParser.LINK = clickLink;
							}
						}
				    }
			    }	
		}
			/**
			 * Returns the first non-loopback address found in interface enumeration order,
			 * formatted from its hashCode through Formatter.formatIpAddress. Returns "NA" when
			 * none exists or on SocketException.
			 */
			public String getLocalIpAddress() {
			    try {
			        for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
			            NetworkInterface intf = en.nextElement();
			            for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
			                InetAddress inetAddress = enumIpAddr.nextElement();
			                if (!inetAddress.isLoopbackAddress()){
			                   String ip = Formatter.formatIpAddress(inetAddress.hashCode());
			                   if(ip == null){
			                	   ip = "NA";
			                   }
			                   return ip;
			                }
			            }
			        }
			    } catch (SocketException ex) {
			    }
			    return "NA";
			}
			
			/**
			 * After the prompt check, a navigation number listed for broadcast takes priority,
			 * then full, then rectangle. Each type needs its number in that type's counter list. A
			 * full ad that launches returns, so rectangle is not tried; a prompt can still open in
			 * the same navigation as an ad.
			 */
			private void performTaskForNavigation(int currentNavigation)
			{
				System.out.println("FullAds Counter Values are: "+currentNavigation+"--"+FullAds.TEMP_FULL_ADS_TIMES+"--"+FullAds.FULL_ADS_TIMES+"---"+AppConstants.FULL_NAVIGATION_COUNTER);
				System.out.println(">>>>>>>>current>>>>"+currentNavigation+">>>>>>Full>>>>>>"+AppConstants.FULL_NAVIGATION_COUNTER+">>>>>>>>REct>>>>>>"+AppConstants.RECT_NAVIGATION_COUNTER+"----"+BroadCastParser.broadNavigateCounter+"=="+isOnline());
				
				if(isOnline())
				{
					showReviewPromts();
					
					if(isCounterExists(currentNavigation,"Broad"))
					{
						System.out.println("BoradCast going inside....  11=="+BroadCastParser.broadtotalShown+"==="+BroadCastParser.broadTotalCounter+"==="+BroadCastParser.isBoradEnable);
						// Below the broadcast total and enabled, this branch always returns, so
						// full and rectangle are skipped for this navigation even when the day
						// gate keeps the broadcast from showing.
						if(BroadCastParser.broadtotalShown<BroadCastParser.broadTotalCounter && BroadCastParser.isBoradEnable==1)
						{
							if(shouldShowBroadCast()){
								System.out.println("BoradCast going inside....  22");
								BroadCastParser.broadtotalShown++;
								
								Intent broadIntent = new Intent(mContex, BroadCastAds.class);
								mContex.startActivity(broadIntent);
							}
							return;
						}
					}
					
					System.out.println("should show full ads>>>>>>>>>>>>"+shouldShowFullAds());
					
					if(isCounterExists(currentNavigation,"FULL"))
					{
						// FULL_PROVIDERS must also be non-empty; an empty array makes the lookup
						// throw, and showFullAds catches it.
						if(shouldShowFullAds() && AppConstants.FULL_PROVIDERS != null)
						{
							System.out.println("showing ful ads>>>>>>>>>>>>>");
							if(AppConstants.FULL_CURNT_COUNTER >= AppConstants.FULL_PROVIDERS.length){
								AppConstants.FULL_CURNT_COUNTER = 0;
							}
							
							String nxtProvider = AppConstants.FULL_PROVIDERS[AppConstants.FULL_CURNT_COUNTER].toString();
							// The rotation index and the session count advance even though
							// SDKPriorityBean picks the provider actually launched.
							AppConstants.FULL_CURNT_COUNTER++;
							AppConstants.FULL_SHOWN_COUNTER++;
							String curntProvider;
							SDKPriorityBean localSdkPriority = new SDKPriorityBean(mContex);
							curntProvider = localSdkPriority.getCurrentSdkFull().getSdkName();
							System.out.println("Ads Type Full =="+curntProvider);
							Intent intent = getIntent(curntProvider,"FULL");
							if(intent!=null)
							{
								mContex.startActivity(intent);
								// Returning here keeps a rectangle ad from opening on top of the
								// full ad.
								return;
							}
						}
					}
					
					System.out.println("Rect values...."+currentNavigation+"=="+AppConstants.RECT_NAVIGATION_COUNTER+"==="+shouldShowRectAds()+"=="+AppConstants.RECT_PROVIDERS);
					
					if(isCounterExists(currentNavigation,"RECT"))
					{
						if(shouldShowRectAds() && AppConstants.RECT_PROVIDERS != null)
						{
							if(AppConstants.RECT_CURNT_COUNTER >= AppConstants.RECT_PROVIDERS.length){
								AppConstants.RECT_CURNT_COUNTER = 0;
							}
							
							String nxtProvider =AppConstants.RECT_PROVIDERS[AppConstants.RECT_CURNT_COUNTER].toString();
							AppConstants.RECT_CURNT_COUNTER++;
							AppConstants.RECT_SHOWN_COUNTER++;
							String curntProvider;
							SDKPriorityBean localSdkPriority = new SDKPriorityBean(mContex);
							curntProvider = localSdkPriority.getCurrentSdkRect().getSdkName();
							
							System.out.println("Ads Type Rect =="+curntProvider);
							Intent intent = getIntent(curntProvider,"RECT");
							if(intent!=null)
							mContex.startActivity(intent);
						}
					}
				}
			}
			
			/**
			 * The test is (1 % N) + currentNavigation == 0: for N greater than 1, 1 % N is 1, so
			 * it holds only for navigation -1; for N equal to 1 it holds for navigation 0; N equal
			 * to 0 throws ArithmeticException. The provider here is taken straight from the
			 * rotation list.
			 */
			private void loadIfPreNavigation(int currentNavigation)
			{
				if((1%AppConstants.FULL_NAVIGATION_COUNTER)+currentNavigation==0 && shouldShowFullAds() && AppConstants.FULL_PROVIDERS != null)
				{
					if(AppConstants.FULL_CURNT_COUNTER >= AppConstants.FULL_PROVIDERS.length){
						AppConstants.FULL_CURNT_COUNTER = 0;
					}
					
					String nxtProvider = AppConstants.FULL_PROVIDERS[AppConstants.FULL_CURNT_COUNTER].toString();
					AppConstants.FULL_CURNT_COUNTER++;
					AppConstants.FULL_SHOWN_COUNTER++;
					
					String curntProvider = nxtProvider;
					
					Intent intent = getIntent(curntProvider,"FULL");
					if(intent!=null)
					{
                    	mContex.startActivity(intent);
                    	return;
					}
				}
				if((1%AppConstants.RECT_NAVIGATION_COUNTER)+currentNavigation==0 && shouldShowRectAds() && AppConstants.RECT_PROVIDERS != null)
				{
					if(AppConstants.RECT_CURNT_COUNTER >= AppConstants.RECT_PROVIDERS.length){
						AppConstants.RECT_CURNT_COUNTER = 0;
					}
					
					String nxtProvider = AppConstants.RECT_PROVIDERS[AppConstants.RECT_CURNT_COUNTER].toString();
					AppConstants.RECT_CURNT_COUNTER++;
					AppConstants.RECT_SHOWN_COUNTER++;
					
					String curntProvider = nxtProvider;
					
					Intent intent = getIntent(curntProvider,"RECT");
					if(intent!=null)
                    mContex.startActivity(intent);
				}
			}
			
			/**
			 * Shows a full ad at entry without consulting the navigation counter list, advancing
			 * the rotation index and the session count; the launched provider comes from
			 * SDKPriorityBean.
			 */
			public void showAdsEntry()
			{
				if(shouldShowFullAds() && AppConstants.FULL_PROVIDERS != null)
				{
					if(AppConstants.FULL_CURNT_COUNTER >= AppConstants.FULL_PROVIDERS.length){
						AppConstants.FULL_CURNT_COUNTER = 0;
					}
					
					String nxtProvider = AppConstants.FULL_PROVIDERS[AppConstants.FULL_CURNT_COUNTER].toString();
					SDKPriorityBean localSdkPriority = new SDKPriorityBean(mContex);
					String curntProvider = localSdkPriority.getCurrentSdkFull().getSdkName();
					AppConstants.FULL_CURNT_COUNTER++;
					AppConstants.FULL_SHOWN_COUNTER++;
					
					Intent intent = getIntent(curntProvider,"FULL");
					if(intent!=null)
                    mContex.startActivity(intent);
				}
			}
			
			/**
			 * Rectangle version for exit; here the provider comes straight from the rotation list,
			 * and the index and session count advance.
			 */
			public void showAdsExit()
			{
				if(shouldShowRectAds() && AppConstants.RECT_PROVIDERS != null)
				{
					if(AppConstants.RECT_CURNT_COUNTER >= AppConstants.RECT_PROVIDERS.length){
						AppConstants.RECT_CURNT_COUNTER = 0;
					}
					
					String nxtProvider = AppConstants.RECT_PROVIDERS[AppConstants.RECT_CURNT_COUNTER].toString();
					AppConstants.RECT_CURNT_COUNTER++;
					AppConstants.RECT_SHOWN_COUNTER++;
					String curntProvider = nxtProvider;
					
					Intent intent = getIntent(curntProvider,"RECT");
					if(intent!=null)
                    mContex.startActivity(intent);
				}
			}
			
			/**
			 * Runs only while this session's full-ad shows are below FULL_ADS_TIMES. With
			 * FULL_ADS_COUNT 3 at navigation 5: 5/3=1, plus 1 gives 2, times 3 gives 6, so 1
			 * remains and a fetch starts one step early. At navigation 6 the remainder is 0,
			 * showing the fetched ad or the default. FULL_ADS_COUNT 0 throws ArithmeticException.
			 */
			private void FullAdsTask(int currentNavigation)
			{
				if(FullAds.TEMP_FULL_ADS_TIMES < FullAds.FULL_ADS_TIMES && shouldShowFullAds())
				{
					
					if(!FullAdsParser.isFullAdsShownOnce)
					{
						if(FullAdsParser.isDataLoaded){
							startFullAds("LOAD");
							FullAdsParser.isFullAdsShownOnce = true;
						}
						else
						{
							startFullAds("INIT");
						}
					}
					
					//load next time full ads counter in middle
					int val = currentNavigation/(FullAds.FULL_ADS_COUNT);
					val = val+1;
					int val1 = val * (FullAds.FULL_ADS_COUNT);
					int remaingCount = val1-currentNavigation;
					if(remaingCount == 1){
						startFullAds("INIT");
						FullAdsParser.isFullAdsShownOnce = true;
					}
					
					int rem = currentNavigation%(FullAds.FULL_ADS_COUNT);
					System.out.println("FullAds === "+rem+"--"+FullAdsParser.isDataLoaded);
					if(rem == 0)
					{
						if(FullAdsParser.isDataLoaded){
							FullAds.TEMP_FULL_ADS_TIMES++;
							startFullAds("LOAD");
						}
						else
						{
							FullAds.TEMP_FULL_ADS_TIMES++;
							startFullAds("DEFAULT");
						}
					}
				}
			}
			
			/**
			 * Never returns null: "RECT" in any case opens SDKRectangleAds, and every other type
			 * opens SDKFullAds, with the provider id as an extra.
			 */
			private Intent getIntent(String providerId,String adsType)
			{
				System.out.println("Inside Full aDs: "+providerId+"----"+adsType);
				Intent in;
				if(adsType.equalsIgnoreCase("RECT")){
					in = new Intent(mContex, SDKRectangleAds.class);
				}else{
					in = new Intent(mContex, SDKFullAds.class);
				}
				in.putExtra("providerId", providerId);
				return in;
			}
			
			/**
			 * Whole days since the stored install date; on an exception it returns the current
			 * time in milliseconds, far larger than any day count, so a start-day comparison then
			 * passes.
			 */
			private long getCurrentDayDiff()
			{
				long dayDiff;
				try
				{
					dayDiff = (System.currentTimeMillis() - sharedData.getInstallationDate())/(1000 * 60 * 60 * 24);
				}
				catch (Exception e) {
					dayDiff = System.currentTimeMillis();
				}
				return dayDiff;
			}
			
			/**
			 * Compares the counter as text against the chosen type's list, so {"3","7"} with 7
			 * gives true, while "07" would not match 7. A null or empty list, or an unknown type,
			 * gives false.
			 */
			private boolean isCounterExists(int counter,String adsType)
			{
				boolean status = false;
				System.out.println("Full Ads Type===="+adsType+"===="+counter);
				if(adsType.equalsIgnoreCase("RECT"))
				{
					String[] counterList = AppConstants.RECT_COUNTER_LIST;
					if(counterList != null && counterList.length>0)
					{
						for(String singleData : counterList)
						{
							if(singleData.equalsIgnoreCase(String.valueOf(counter))){
								return true;
							}
						}
					}
					else{
						return status;
					}
				}
				else if(adsType.equalsIgnoreCase("FULL"))
				{
					String[] counterList = AppConstants.FULL_COUNTER_LIST;
					if(counterList != null && counterList.length>0)
					{
						for(String singleData : counterList)
						{
							if(singleData.equalsIgnoreCase(String.valueOf(counter))){
								return true;
							}
						}
					}
					else{
						return status;
					}
				}
				
				
				else if(adsType.equalsIgnoreCase("Broad"))
				{
					String[] counterList = AppConstants.BROADCAST_COUNTER_LIST;
					if(counterList != null && counterList.length>0)
					{
						for(String singleData : counterList)
						{
							if(singleData.equalsIgnoreCase(String.valueOf(counter))){
								return true;
							}
						}
					}
					else{
						return status;
					}
				}
				
				else if(adsType.equalsIgnoreCase("Wait"))
				{
					String[] counterList = AppConstants.WAITTIMER_COUNTER_LIST;
					if(counterList != null && counterList.length>0)
					{
						for(String singleData : counterList)
						{
							if(singleData.equalsIgnoreCase(String.valueOf(counter))){
								return true;
							}
						}
					}
					else{
						return status;
					}
				}
				return status;
			}
			
			/**
			 * Static, so it works without an instance: it clears the broadcast, full and rectangle
			 * session counts and the navigation counter in memory, and zeroes the stored
			 * navigation and wait counts. The provider rotation indexes are left as they are, so
			 * rotation continues across resets.
			 */
			public static void resetCounter(Context ctx)
			{
				try
				{
					BroadCastParser.broadtotalShown = 0;
					AppConstants.FULL_SHOWN_COUNTER = 0;
					AppConstants.RECT_SHOWN_COUNTER = 0;
					AppConstants.NAVIGATION_COUNTER_CRNT = 0;
					if(sharedData == null){
						sharedData = new Engine_SharedPreference(ctx);
					}
					sharedData.setNavigationCount(0);
					sharedData.setWaitCurntNav(0);
				}
				catch (Exception e) {
					System.out.println("Error "+e.getMessage());
				}
				System.out.println("Ads ==== Timeout reset success=");
			}
	
}
