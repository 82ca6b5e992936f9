/*
 * Shows a full-screen ad inside a WebView. getMigitalView builds an empty view and starts
 * taskForAds, which fetches the ad response in the background. onPostExecute splits that response
 * into a click id and HTML, loads the HTML and attaches the load, navigation and touch listeners.
 * While loading, a progress dialog is shown, and a one-second timer finishes the activity if the
 * page has not fully loaded in time. counter, isDownloadComplete, FETCH_DURATION and is_full are
 * static, so every instance shares them.
 */
package android.engine;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Timer;
import java.util.TimerTask;

public class MigitalFullAds {
	String customHtml;
	private WebView wv;
	ProgressDialog dialog;
	static boolean isDownloadComplete = false;
	Timer timer;
	Activity mContext;
	static int counter =0;
	Engine_SharedPreference sharedData;
	HandleClick mClick;
	Config config;
	/**
	 * Counted in one-second timer ticks; the constructor raises it to 10 on EDGE, and because it
	 * is static the raised value stays for later instances.
	 */
	static int FETCH_DURATION =7;
	String androidId ="98922nplkts9855";
	Point startPoint,endPoint;
	String fullClickId ="NA";
	public static int is_full =1;
	MigitalFullAds(Activity ctx){
		mContext = ctx;
		config = new Config(mContext);
		androidId = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
		sharedData = new Engine_SharedPreference(mContext);
		timer =new Timer();
		mClick = new HandleClick(mContext);
		// getNetworkType returns "type,subtype" (for example "mobile,EDGE"), so this matches on
		// the subtype part.
		if(getNetworkType().contains("EDGE")){
			FETCH_DURATION=10;
		}
		
	}
	
	public View getMigitalView(int full_ads) {
		is_full = full_ads;
		// Resets the shared timeout state before each fetch so the timer started in onPreExecute
		// counts from zero.
		counter=0;
		isDownloadComplete = false;
		wv = new WebView(mContext);
		wv.clearCache(true);
		wv.clearView();
		wv.setBackgroundColor(Color.TRANSPARENT);
		wv.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		wv.setScrollbarFadingEnabled(false);
		wv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		wv.setVerticalScrollBarEnabled(false);
		wv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		wv.getSettings().setBuiltInZoomControls(false);
		// The view is returned while still empty; its content is loaded later in onPostExecute.
		new taskForAds().execute();
		return wv;
	}
	
	
	// Method to destroy webview
	public void destroyView(){
		if(wv!=null){
			wv.setTag(null);
			wv.clearHistory();
			wv.removeAllViews();
			wv.clearView();
			wv.destroy();
			wv=null;
			System.gc();
		}
	}
	// Method to get current network type
	public String getNetworkType(){
		// Gives "NA" when there is no active network or when any lookup step throws.
		String Connection_Type = null;
		try {
			Connection_Type = "NA";
			ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = cm.getActiveNetworkInfo();
			if (netInfo != null) {
				Connection_Type = netInfo.getTypeName() + "," + netInfo.getSubtypeName();
			}
		} catch (Exception e) {
		}
		return Connection_Type;
	}


	class taskForAds extends AsyncTask<Void, Void,String> {
		

		@Override
		protected String doInBackground(Void... params) {
			String clickId = sharedData.getFullClickId();
			System.out.println("Full Click Id: "+clickId);
			customHtml =	new AdsWebService().getFullResponse(config.getDUC(), config.getPID(), 
					sharedData.getDeviceWidth(), sharedData.getDeviceHieght(), config.getIMEI(), 
					androidId, config.getUserAgent(), config.getBuildNumber(), 
					config.getBuildNumber(), clickId, 
					sharedData.getDeviceWidth(), sharedData.getDeviceHieght(), getNetworkType());
			// Responses of 100 characters or fewer are not treated as an ad, so the stored click
			// id is kept and sent again on the next fetch.
			if(customHtml !=null && customHtml.length()>100){
				System.out.println("Full Click Id:setting null ");
				sharedData.setFullClickId("NA");
			}
			// Decoding happens after the length check, so that check sees the raw response.
			customHtml = AdsWebService.decode(customHtml);
			System.out.println("Full Ads Response Full: "+customHtml);
			return customHtml;
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// The first tick runs at once. With FETCH_DURATION 7, the activity is finished on the
			// eighth tick, about seven seconds in, unless isDownloadComplete has been set; once it
			// is set, only this task is cancelled.
			timer.scheduleAtFixedRate(new TimerTask() {

				@Override
				public void run() {

					counter++;
					if(counter>FETCH_DURATION && !isDownloadComplete){
						
						if(dialog!=null){
							dialog.dismiss();
							dialog=null;
						}
						timer.cancel();
						mContext.finish();
					} else if(isDownloadComplete){
						cancel();
					}

				}
			}, 0, 1000);

			if(dialog==null || !dialog.isShowing()){
				// Passing false for cancelable means the back key does not close the dialog.
				dialog = ProgressDialog.show(mContext, "", "Loading...", true,
						false,new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						mContext.finish();

					}
				});}
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			customHtml =result;
			String htmlString="";
			// The response is expected as "clickId~#~html": "abc~#~<img>" gives fullClickId "abc"
			// and body "<img>". Without the separator, the activity is closed.
			if(customHtml!=null && !customHtml.trim().equalsIgnoreCase("") && customHtml.contains("~#~")){
				String [] fullValue = customHtml.split("~#~");
				if(fullValue!=null){
					fullClickId = fullValue[0];
				}
				if(fullValue.length>1){
					htmlString = fullValue[1].toString();
				}
				customHtml = "<body align='center' style=\"background-color:transparent; margin : 0;padding : 0\">"+htmlString+"</body>";
				if (wv != null) {
					wv.loadDataWithBaseURL(null, customHtml, "text/html",
							"UTF-8",null);
					wv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
					wv.getSettings().setJavaScriptEnabled(true);
					wv.setWebChromeClient(new WebChromeClient(){
						@Override
						public void onProgressChanged(WebView view,
								int newProgress) {
							super.onProgressChanged(view, newProgress);
							// Setting the flag at 100% lets the timer stop itself instead of
							// finishing the activity.
							if(newProgress==100){
								isDownloadComplete = true;
								if(dialog!=null){
									dialog.dismiss();
									dialog=null;}
							}
						}
					});
					wv.setWebViewClient(new WebViewClient(){
						@Override
						public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
							System.out.println("Full Loading Problem: "+errorCode+"--"+description+"--"+failingUrl);
							mContext.finish();
						}

						@Override
						public boolean shouldOverrideUrlLoading(WebView view, String url) {
							System.out.println("Full AdsOverrided:1 "+url);
							view.loadUrl(url);
							mClick.clickLink(url);
							mContext.finish();
							return false;
						}
						
					});	wv.setOnTouchListener(new View.OnTouchListener() {

						@Override
						public boolean onTouch(View v, MotionEvent event) {
							if (event.getAction() == MotionEvent.ACTION_DOWN) {
								startPoint = new Point((int) event.getX(), (int) event.getY());
							} else if(event.getAction() == MotionEvent.ACTION_UP){
								endPoint = new Point((int) event.getX(), (int) event.getY());
								// This is the straight-line distance between press and release.
								// Down at (10,10) and up at (13,14) gives 5, which is not below 5,
								// so it is not counted as a tap.
								double dis = Math.sqrt(Math.pow((double)(startPoint.x - endPoint.x), 2) + Math.pow((double)(startPoint.y - endPoint.y), 2));
								System.out.println("Distance is lower: "+dis);
								// A short movement counts as a tap on the ad
								if(dis < 5)
								{
									// The stored id is read back by doInBackground and sent with
									// the next ad request.
									sharedData.setFullClickId(fullClickId);
								}
							}
							// Returning false lets the WebView still handle the touch itself.
							return false;
						}
					});
				}
			} else{
				if(dialog!=null){
					dialog.dismiss();
					dialog=null;}
				mContext.finish();
			}
		}

	}
}
