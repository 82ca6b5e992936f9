/*
 * Shows a countdown screen between app screens, optionally filled with ad content, and separately
 * decides whether that screen should appear. onCreate picks one of four layouts by testing the
 * persisted show count against configured divisors. It reads the wait length for the current
 * showing from a "count:seconds" list via splitData and initializeArray, then starts a one-second
 * Timer. Each tick of Mytimer posts to the Handler, which redraws the countdown and enables
 * Continue and close at zero. shouldShowWaitTimer and shouldShowAsPerCount read and update
 * counters in Engine_SharedPreference. The static isFromWaitTimer is true from onCreate until
 * onDestroy.
 */
package android.engine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

import mig.app.photomagix.R;

public class ActivityTransit extends Activity {

	private Mytimer mytimer;
	Timer timer;
	AddManager addManager;

	/**
	 * 1-based position within the wait cycle; loaded from preferences in onCreate, advanced, and
	 * written back for the next showing.
	 */
	static int NO_OF_TIME_SHOWN = 1;
	static int adsCounter = 0;
	private Button BuyApp, Continue;
	private TextView Title;
	/**
	 * Seconds left; decremented on the Timer thread and read by the Handler on the main thread.
	 */
	private int counter = 5;
	private ImageButton closeButton;

	/**
	 * Gates the countdown so it only advances while the window has focus and the activity is not
	 * paused.
	 */
	boolean isFocused = true;
	Engine_SharedPreference sharedData;
	boolean isMultipleAds = false;
	boolean isFullAds = true;
	String waitTimerVal = "NA";
	Config config ;
	NetHandler netHandler;
	BannerJsonParser jsonParser;
	AdsEntity adsEntity;
	EngineIO engineIo;
	int[] countContainer;
	int x = 3;
	int y = 5;
	int z = 8;
	int[] timerContainer;
	int firstCount;
	int secondCount;
	int thirdCount;
	/**
	 * Evaluated during construction while the three counts are still 0, so this starts at 0;
	 * splitData then adds every count from the wait list to it.
	 */
	int total  = firstCount + secondCount + thirdCount;
	/**
	 * One wait length in seconds per showing; i is the write index initializeArray advances, kept
	 * as a field between calls.
	 */
	int[] waitArray = null;
	int i = 0;
	
	int TOTAL_NO_OF_TIME = 0;
	String multiAdsValue = "3";
	String rectAdsValue = "3";
	String fullAdsValue = "3";
	boolean isFullAdsWait = false;
	 
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		isFromWaitTimer = true;

		sharedData = new Engine_SharedPreference(this);
		
		config = new Config(getApplicationContext());

		netHandler = new NetHandler(getApplicationContext());
		jsonParser = new BannerJsonParser();
		adsEntity = AdsEntity.getInstance();
		adsRefreshCount = AddManager.addsRefreshTime;
		
		engineIo = new EngineIO(this);

		try {
			multiAdsValue = sharedData.getMultiWaitValue();
			rectAdsValue = sharedData.getMultiRectValue()+"";
			fullAdsValue = sharedData.getWaitFullCount();
			
			NO_OF_TIME_SHOWN = sharedData.getWaitCounter();
			
			int tempWaitCount = sharedData.getWaitCounteNew();
			
			System.out.println("WaitTimer values>>>>>>>>>>>>: "+NO_OF_TIME_SHOWN+"==="+multiAdsValue+"==="+tempWaitCount);

			// The first matching rule wins: multi layout, then rect, then full, else the plain
			// layout. Each value must be numeric and nonzero, and tempWaitCount must be nonzero
			// and divisible by it. Example: multiAdsValue "3" and tempWaitCount 6 give 6 % 3 == 0,
			// so the multi layout is chosen. A non-numeric value makes parseInt throw, which the
			// catch below absorbs.
			if(!multiAdsValue.equalsIgnoreCase("NA") && !multiAdsValue.trim().equalsIgnoreCase("") && !multiAdsValue.equalsIgnoreCase("0") && tempWaitCount!=0 && tempWaitCount % Integer.parseInt(multiAdsValue) == 0){
				setContentView(R.layout.engine_activity_transit_multi);
				isMultipleAds = true;
				AddManager.secCounter = 0;
				// onDestroy sets this back to 2.
				AppConstants.NO_OF_BANNER_ADS = 5;
				
				codeForeV5_Multi();
			}else if(!rectAdsValue.equalsIgnoreCase("NA") && !rectAdsValue.trim().equalsIgnoreCase("") && !rectAdsValue.equalsIgnoreCase("0") && tempWaitCount!=0 && tempWaitCount % Integer.parseInt(rectAdsValue) == 0){
				setContentView(R.layout.engine_activity_transit_rect);
				System.out.println("activity transit 333333333333>>>>>>>>>>>>");
				isMultipleAds = true;
				codeForeV5_Rect();
			}else if(!fullAdsValue.equalsIgnoreCase("NA") && !fullAdsValue.trim().equalsIgnoreCase("") && !fullAdsValue.equalsIgnoreCase("0") && tempWaitCount!=0 && tempWaitCount % Integer.parseInt(fullAdsValue) == 0){
				setContentView(R.layout.engine_activity_transit_full);
				isFullAdsWait = true;
				System.out.println("activity transit 4444444444444>>>>>>>>>>>>");
				isMultipleAds = true;
				codeForeV5_Full();
			}else{
				setContentView(R.layout.engine_activity_transit_1);
				System.out.println("activity transit 5555555555555>>>>>>>>>>>>");
				isMultipleAds = false;
			}
			
			// NO_OF_TIME_SHOWN is 1-based, so subtract 1 to index waitArray; any ad layout
			// enforces at least 5 seconds.
			counter = getCounterValue(NO_OF_TIME_SHOWN - 1);
			if (isMultipleAds && counter < 5) {
				counter = 5;
			}
			System.out.println("counter value is>>>>>>>>>>>>>: "+counter);
		} catch (Exception e) {
			
			e.printStackTrace();
			System.out.println("exception in transit is>>>>>>>>>>>>>>"+e.getMessage());
		}

		// Wraps the cycle position back to 1 after the last showing; total was filled by splitData
		// through getCounterValue. Example: wait list "2:3,1:5" gives total 3, so positions run 1,
		// 2, 3, 1.
		if (NO_OF_TIME_SHOWN >= total) {
			NO_OF_TIME_SHOWN = 1;
		} else {
			NO_OF_TIME_SHOWN = NO_OF_TIME_SHOWN + 1;
		}
		
		
		addManager = new AddManager(ActivityTransit.this);

		mytimer = new Mytimer();
		timer = new Timer();

		System.out.println("NO of time shown:>>>>>>>>>>>>>>>>>>>>>>>>>>> "
				+ NO_OF_TIME_SHOWN);
		sharedData.setWaitCounter(NO_OF_TIME_SHOWN);

		Title = (TextView) findViewById(R.id.waitTimer);
		if(isFullAdsWait){
			Title.setText(new StringBuilder().append(counter).toString());
		}else{
			Title.setText(new StringBuilder().append(counter).append(" Sec").toString());
		}
		
		BuyApp = (Button) findViewById(R.id.cancel);
		Continue = (Button) findViewById(R.id.continues);
		closeButton = (ImageButton) findViewById(R.id.engine_transit_Close_Btn);

		// Both stay disabled until the Handler sees the counter reach zero.
		Continue.setEnabled(false);
		closeButton.setEnabled(false);
		

		// Every button cancels the timer before finishing, so the task stops posting ticks.
		closeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (timer != null) {
					timer.cancel();
					timer = null;
				}
				
				
				finish();

			}
		});

		Continue.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				if (timer != null) {
					timer.cancel();
					timer = null;
				}
				
				finish();
			}
		});
		BuyApp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (timer != null) {
					timer.cancel();
					timer = null;
				}
				Title.setText("");
				// BuyApp clears the countdown text, hands off to AddManager.goForInApp, then
				// closes this screen.
				AddManager.goForInApp(ActivityTransit.this);
				finish();
			}
		});
		// Mytimer first runs after one second, then every second, on the Timer's background
		// thread.
		timer.schedule(mytimer, 1000, 1000);
	}

	@Override
	protected void onPause() {
		// Clearing isFocused here halts the countdown while paused.
		AddManager.activityState = "Paused";
		super.onPause();
		
		
		isFocused = false;
		
		
	}

	@Override
	protected void onResume() {
		
		super.onResume();
		
		addManager.init(32);
		
		
		
		AddManager.activityState = "Resumed";

		isFocused = true;
		

		// Closes immediately when the update dialog flags request exit or install.
		if (UpdateDialog.exitApp || UpdateDialog.installUpdate) {
			finish();

		}
		System.out.println("==========ddmaneger");

	}

	/**
	 * Left empty so Back does nothing; the buttons are the only way out.
	 */
	@Override
	public void onBackPressed() {

	}

	/**
	 * Rebuilds the wait table on every call and returns the wait for the given 0-based position,
	 * or 3 when the position is not below total. Example: index 4 with total 3 returns 3.
	 */
	private int getCounterValue(int time_count) {
		
		splitData();
		int count = 3;
		if(time_count < total){
			count = waitArray[time_count];
		}

		System.out.println("output is count: " + count);
		return count;
	}

	/**
	 * Example: "2:3,1:5" gives countContainer {2,1} and timerContainer {3,5} and adds 3 to total.
	 * An entry without a colon or with non-integer parts throws, which onCreate catches.
	 */
	protected void splitData() {
			
			waitTimerVal = new Engine_SharedPreference(this).getWaitTimer();
			
			
			
	        // Entries of the form count:seconds, separated by commas
	        String[] singleData = waitTimerVal.split(",");
	       
	        
	        if(singleData != null && singleData.length > 0) {
	            countContainer = new int[singleData.length]; 
	            timerContainer = new int[singleData.length];
	        }

	        
	        
	        for(int i = 0; i < singleData.length; i++ ) {
	            String[] eachData = singleData[i].split(":");
	            countContainer[i] = Integer.parseInt(eachData[0]);
	            timerContainer[i] = Integer.parseInt(eachData[1]);
	         
	        }
	       
	        for (int cnt:countContainer) {
	             total = total + cnt;
	        }
	       
	        
	        // Sized to the running total, one slot per showing in the cycle.
	        waitArray = new int[total];

			System.out.println("value is: " + firstCount + "," + secondCount
					+ "," + thirdCount);
			
			
			if (singleData != null)
				initializeArray(singleData.length);
			else
				initializeArray(0);

		}

		// Expands the count:seconds pairs into one wait time per showing
		protected void initializeArray(int len) {

			// For entry j, val is the cumulative count of entries 0..j, and slots from i up to
			// val-1 get entry j's seconds. Example: counts {2,1} and seconds {3,5}: j=0 gives val
			// 2 and fills slots 0 and 1 with 3; j=1 gives val 3 and fills slot 2 with 5, producing
			// {3,3,5}.
			for (int j = 0; j < len; j++) {
				int val = 0;
				for (int m = 0; m <= j; m++) {
					val = val + countContainer[m];
				}
				while (i < val) {
					waitArray[i] = timerContainer[j];
					
					i++;
				}
			}
		}

	/**
	 * Runs off the main thread, so UI work goes through runOnUiThread or the Handler.
	 */
	class Mytimer extends TimerTask {
		@Override
		public void run() {
			
			// onCreate seeds adsRefreshCount with addsRefreshTime, so the first tick already
			// reloads; after that it reloads every addsRefreshTime ticks. codeForeV5_Multi does
			// nothing unless isMultipleAds is set.
			adsRefreshCount++;
			if (adsRefreshCount >= AddManager.addsRefreshTime) {
				System.out.println("Calling wt now ");
				
				runOnUiThread(new Runnable() {
					public void run() {
						
						codeForeV5_Multi();
						adsRefreshCount = 0;
					}
				});
				
			}
			// The message is sent before the decrement, and the Handler reads counter later on the
			// main thread.
			if (isFocused) {
				handler.sendEmptyMessage(0);
				counter--;
			}
		}
	}

	/**
	 * Created during construction on the main thread, so messages are handled there and may touch
	 * views.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			if(isFullAdsWait){
				Title.setText(new StringBuilder().append(counter).toString());	
			}else{
				Title.setText(new StringBuilder().append(counter).append(" Sec").toString());
			}
			 
			// At zero or below, the text is cleared, Continue changes background, and both exits
			// become usable.
			if (counter <= 0) {
				Title.setText("");
				Continue.setBackgroundResource(R.drawable.enable_s);
				Continue.setEnabled(true);
				closeButton.setEnabled(true);
			} else {
				Continue.setBackgroundResource(R.drawable.enable);
			}

		}

	};

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		System.out.println("HasFocus: " + hasFocus);
		// Losing focus, for example to a dialog on top, pauses the countdown through Mytimer.
		isFocused = hasFocus;
	}

	
	@Override
	protected void onDestroy() {
		
		super.onDestroy();
		
		// Cleared before the timer is cancelled and the banner count is restored.
		isFromWaitTimer = false;
		
		
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		
		AppConstants.NO_OF_BANNER_ADS = 2;
	}
	
	
	/**
	 * Checks in order: the shouldShowAds preference, the navigation count in the list, timerStatus
	 * "1", the start-day delay since install, then the daily cap. Once shouldShowAds passes, the
	 * navigation counter is incremented and saved before the other checks, so every such call
	 * counts even when it returns false.
	 */
	public  boolean shouldShowWaitTimer(Context ctx){
		
		if (sharedData==null) {
			 sharedData = new Engine_SharedPreference(ctx);
			
		}
		boolean shouldShowAds = sharedData.getshouldShowAds();		
		
		if (!shouldShowAds) {
			return false;
		}
		
		System.out.println("WaitTimer values are:"+AppConstants.timerStatus+"----"+AppConstants.timerStartDay);
		AppConstants.timerStatus = sharedData.gettimerStatus();
		
		System.out.println("WaitTimer values timerStatus "+AppConstants.timerStatus);
		
		
		//Wait Nevigation counter condtion		
		int curntWaitNav = sharedData.getWaitCurntNav();
		curntWaitNav = curntWaitNav + 1;
		sharedData.setWaitCurntNav(curntWaitNav);
		int waitNavValue = sharedData.getWaitNav(); 
		System.out.println("Wait timer values: " + curntWaitNav + "---" + waitNavValue);
		if (!isCounterExists(curntWaitNav)) {
			return false;
		}
		
		if (!AppConstants.timerStatus.equals("1")) {
			return false;
		}
		
		
		AppConstants.timerStartDay = sharedData.gettimerStartDay();
		AppConstants.timerCount = sharedData.gettimerCount();
		System.out.println("WaitTimer values timerStartDay  "+AppConstants.timerStartDay);
		if (AppConstants.timerStartDay ==null||AppConstants.timerStartDay.equals("")||AppConstants.timerStartDay.equals("NA")) {
			System.out.println("WaitTimer values timerSta before ");
			return false;
		}else{
			// Whole days since install via integer division. Example: an install 36 hours ago
			// gives 1 day, which passes a start day of 1.
			int DELAYS_DAYS_TO_SHOW_WAITTIMER =  Integer.valueOf(AppConstants.timerStartDay);
			long currentDate = System.currentTimeMillis();			
			EngineIO engineIo = new EngineIO(ctx);
			long installationDate = engineIo.getInstallationTime();
			long DIFF_IN_DAYS = (currentDate - installationDate) / (1000*60 * 60 * 24);
			System.out.println("WaitTimer diff day is: "+DIFF_IN_DAYS +" 2nd "+DELAYS_DAYS_TO_SHOW_WAITTIMER);
			if (DIFF_IN_DAYS<DELAYS_DAYS_TO_SHOW_WAITTIMER) {
				return false;
			}else{
				
				return shouldShowAsPerCount();				
			}
		
		}
	}
	
	
	
	/**
	 * Wrapping the number in "a" and "b" keeps 1 from matching inside "a12b"; counter 4 looks for
	 * "a4b".
	 */
	private boolean isCounterExists(int counter) {
		String counterVal = "a"+counter+"b";
		String navList = sharedData.getWaitTimerNavigationList();
		boolean status = navList.contains(counterVal);
		System.out.println(" wait timer " + navList + " counterVal " + counterVal);
		return status;
	}



	/**
	 * When the stored time is 0, it records now and returns true without touching the count.
	 * Otherwise a day or more since the stored time resets the time and both counters. A wait
	 * value of "0" or "NA" refuses. If not, the count rises while below timerCount. Example:
	 * timerCount "3" allows counts 0, 1 and 2, which become 1, 2 and 3; at 3 it refuses. onCreate
	 * reads this count as tempWaitCount.
	 */
	public boolean shouldShowAsPerCount(){
		boolean canShow = true;
		
		
		long currentDate = System.currentTimeMillis();
		long installationDate = sharedData.getWaitTimerTime();
		
		long DIFF_IN_DAYS = (currentDate - installationDate)/(1000l*60*60*24);
				
		
		if (String.valueOf(sharedData.getWaitTimerTime()).equals("0")) {
			System.out.println("Wait Timer My Ture");
			sharedData.setWaitTimerTime(currentDate);
		}else{
			System.out.println("Waittimer diff days is==="+DIFF_IN_DAYS);
			if (DIFF_IN_DAYS>=1) {
				sharedData.setWaitTimerTime(currentDate);
				sharedData.setWaitCounteNew(0);
				sharedData.setWaitCounter(1);
				
			}
			
			waitTimerVal = sharedData.getWaitTimer();
			System.out.println("WaitTimer "+waitTimerVal);
			if (waitTimerVal.equals("0")||waitTimerVal.equals("NA")) {
				return false;
			}else{
				
				
				int totalShow = sharedData.getWaitCounteNew();
				// timerCount is loaded by shouldShowWaitTimer before this runs; a non-numeric
				// value makes parseInt throw.
				int maxShow = Integer.parseInt(AppConstants.timerCount);
				System.out.println("Waittimer totalShow "+totalShow);
				System.out.println("Waittimer maxShow "+maxShow);				
				System.out.println("WaitTimer  counter values: "+totalShow+"--"+maxShow);
				if (totalShow<maxShow) {
					sharedData.setWaitCounteNew(sharedData.getWaitCounteNew()+1);
				}
				else{
					return false;
				}
				
			}
			
			
		}
		  
		return canShow;
	}
	
	/**
	 * Timer ticks since the last multi-view reload.
	 */
	int adsRefreshCount;
	public static boolean isFromWaitTimer = false;

	

	/**
	 * Adds the view from getMigitalView(0) to fullContainer, filling it in both directions, when
	 * that view is not null.
	 */
	private void codeForeV5_Full(){
		
		if (isMultipleAds ) {
			
			LinearLayout fullContainer = (LinearLayout) findViewById(R.id.fullContainer);			
			

			LinearLayout.LayoutParams	layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
			
			final MigitalFullAds fullAds = new MigitalFullAds(ActivityTransit.this);
			
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					
					View view = fullAds.getMigitalView(0);
		
					if (view!=null) {
						view.setLayoutParams(layoutParams);
						fullContainer.addView(view);
					}
				}
			});
			
		}
		
	}

	/**
	 * Adds the rectangle view to rectContainer with default layout params when it is not null.
	 */
	private void codeForeV5_Rect(){
		
		if (isMultipleAds ) {
			
			LinearLayout rectContainer = (LinearLayout) findViewById(R.id.rectContainer);
			
			final  MigitalRectangleAds sdkRect = new MigitalRectangleAds(ActivityTransit.this);
			
			runOnUiThread(new Runnable() {  
				
				@Override
				public void run() {

					View view = sdkRect.getMigitalRectView();
					if (view!=null) {
						
						rectContainer.addView(view);
					}
				}
			});
			
		}
		
	}
	
	/**
	 * Loads the five responses held in AdsEntity into five WebViews. In the other layouts these
	 * views are absent, so findViewById yields null and loadResource skips them.
	 */
	private void codeForeV5_Multi(){
		
		if (isMultipleAds ) {
			
			WebView wv1 = (WebView) findViewById(R.id.firstWebView);
			WebView wv2 = (WebView) findViewById(R.id.secondWebView);
			WebView wv3 = (WebView) findViewById(R.id.thirdWebView);
			WebView wv4 = (WebView) findViewById(R.id.fourthWebView);
			WebView wv5 = (WebView) findViewById(R.id.fifthWebView);
			
			

			loadResource(wv1, adsEntity.getHeaderResponse());
			loadResource(wv2, adsEntity.getFooterResponse());
			loadResource(wv3, adsEntity.getThirdAdsResponse());
			loadResource(wv4, adsEntity.getFourthAdsResponse());
			loadResource(wv5, adsEntity.getFifthAdsResponse());
			
		}
		
	}

	/**
	 * Loads the HTML with a null base URL and JavaScript on, hides the view when a page starts,
	 * and shows it at progress 100. The second setWebChromeClient below replaces the first.
	 */
	private void loadResource(WebView wv,String resource) {
		
		
		System.out.println("Html is: "+resource);
		if (wv != null) {

			wv.clearView();
			wv.loadDataWithBaseURL(null, resource, "text/html", "UTF-8",
					null);
			wv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			wv.getSettings().setJavaScriptEnabled(true);
			wv.setWebChromeClient(new WebChromeClient());
			wv.getSettings().setLayoutAlgorithm(
					WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			wv.getSettings().setLoadWithOverviewMode(true);
			// A followed link is loaded in the WebView and also sent to a browsable ACTION_VIEW
			// intent with component and selector cleared.
			wv.setWebViewClient(new WebViewClient() {

				@Override
				public boolean shouldOverrideUrlLoading(WebView view,
						String url) {
					System.out.println("Url Overrided:1 " + url);
					view.loadUrl(url);

					Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri
							.parse(url));
					viewIntent.addCategory(Intent.CATEGORY_BROWSABLE);
					viewIntent.setComponent(null);
					viewIntent.setSelector(null);
					startActivity(viewIntent);

					return false;
				}

				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
				}

				@Override
				public void onPageStarted(WebView view, String url,
						Bitmap favicon) {
					view.setVisibility(View.GONE);
					super.onPageStarted(view, url, favicon);

				}

			});
			wv.setWebChromeClient(new WebChromeClient() {
				@Override
				public void onProgressChanged(WebView view, int progress) {
					super.onProgressChanged(view, progress);
					if (progress == 100) {
						view.setVisibility(View.VISIBLE);
					}
				}
			});
			
			
			
			// A down then up with no move in between counts as a click: it stores the current
			// network id with false and resets secCounter. Returning false lets the WebView still
			// handle the touch.
			wv.setOnTouchListener(new View.OnTouchListener() {
				
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						System.out.println("7225 Value status is "+adsEntity);
						System.out.println("7225 Value status is "+sharedData);
						
						isDraged = false;
					}else if (event.getAction() == MotionEvent.ACTION_UP) {
						
						if (!isDraged) {
							
								sharedData.setadsIDies(adsEntity.getNetworkId(), false);
								AddManager.secCounter = 0;
								
									System.out.println("WebView Clicked=="+adsEntity.getNetworkId());
								
						}
					}else if (event.getAction() == MotionEvent.ACTION_MOVE) {
						isDraged = true;
					}
					return false;
				}
			});

		}
	}
	
	/**
	 * Set on ACTION_MOVE, cleared on ACTION_DOWN, shared by all the WebViews' touch listeners.
	 */
	boolean isDraged;

}
