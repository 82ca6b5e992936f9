/*
 * Builds a WebView that fills itself in the background with a rectangle ad. getMigitalRectView
 * creates the view and starts RectTask, which requests the ad off the main thread and then loads
 * its HTML or hides the view. The click id of the last tapped ad travels through the shared
 * preferences: a touch stores it, the next request sends it, and a long answer clears it.
 * destroyView sets wv to null, and RectTask checks for that, so an answer arriving after
 * destruction does nothing.
 */
package android.engine;

import android.app.Activity;
import android.graphics.Color;
import android.os.AsyncTask;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The in-house rectangle ad: a WebView filled from the ad server's getFullRecAds answer
 * "clickId~#~html". A tap stores the ad's click id for the next request; a followed link opens in
 * the browser. Without an ad the view hides, and the rect ad page closes.
 */
public class MigitalRectangleAds
{
	Activity mContext;
	WebView wv;
	Engine_SharedPreference sharedData;
	Config config;
	HandleClick mClick;
	String androidId;
	/**
	 * Click id of the ad now shown, taken from the text before "~#~"; it is "NA" until an ad has
	 * loaded.
	 */
	String rectClickId = "NA";

	public MigitalRectangleAds(Activity ctx)
	{
		mContext = ctx;
		config = new Config(ctx);
		sharedData = new Engine_SharedPreference(ctx);
		mClick = new HandleClick(ctx);
		androidId = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public View getMigitalRectView()
	{
		wv = new WebView(mContext);
		wv.setBackgroundColor(Color.TRANSPARENT);
		wv.setVerticalScrollBarEnabled(false);
		new RectTask().execute();
		return wv;
	}

	public void destroyView()
	{
		if (wv != null) {
			wv.destroy();
			wv = null;
		}
	}

	class RectTask extends AsyncTask<Void, Void, String>
	{
		@Override
		protected String doInBackground(Void... params)
		{
			String res = new AdsWebService().getRectResponse(config.getDUC(), config.getPID(), sharedData.getDeviceWidth(), sharedData.getDeviceHieght(),
					config.getIMEI(), androidId, config.getUserAgent(), config.getBuildNumber(), config.getVersion(), sharedData.getRectClickId(),
					sharedData.getDeviceWidth(), sharedData.getDeviceHieght(), AppConstants.NETWORK_TYPE);
			// Only an answer longer than 100 characters resets the stored click id to "NA". A null
			// or shorter answer leaves the id to be sent again with the next request.
			if (res != null && res.length() > 100)
				sharedData.setRectClickId("NA");
			return res == null ? null : AdsWebService.decode(res);
		}

		@Override
		protected void onPostExecute(String result)
		{
			if (wv == null)
				return;
			// No separator means no ad, so the view collapses; when it sits on the SDKRectangleAds
			// screen, that screen is closed.
			if (result == null || !result.contains("~#~")) {
				wv.setVisibility(View.GONE);
				if (mContext instanceof SDKRectangleAds)
					mContext.finish();
				return;
			}
			// The limit of 2 keeps any later "~#~" inside the HTML part; e.g. "42~#~<a>x</a>"
			// gives the id "42" and the markup "<a>x</a>".
			String[] parts = result.split("~#~", 2);
			rectClickId = parts[0];
			wv.getSettings().setJavaScriptEnabled(true);
			wv.loadDataWithBaseURL(null, "<body align='center' style=\"background-color:transparent; margin : 0;padding : 0\">" + parts[1] + "</body>", "text/html", "UTF-8", null);
			wv.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url)
				{
					mClick.clickLink(url);
					return true;
				}
			});
			wv.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event)
				{
					// Returning false lets the WebView still handle the touch, so links keep
					// working; only the finger-up records the click id.
					if (event.getAction() == MotionEvent.ACTION_UP)
						sharedData.setRectClickId(rectClickId);
					return false;
				}
			});
		}
	}
}
