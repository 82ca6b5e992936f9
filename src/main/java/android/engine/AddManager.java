/*
 * Drives the bottom banner from one app-wide daemon timer. Each screen creates an instance and
 * calls init with its screen number, and the static current field sends every refresh to the
 * latest caller. The timer thread makes the request through AdsWebService, parses it with
 * BannerJsonParser into the AdsEntity singleton, then hands the footer HTML to the main thread,
 * where a new WebView replaces the old banner. activityState, addsRefreshTime and secCounter are
 * static, so every screen and the timer thread share them.
 */
package android.engine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Timer;
import java.util.TimerTask;

import mig.app.photomagix.R;
import mig.app.photomagix.V2_inapp_handling;

/**
 * Banner ads of the screens. displayAdds starts one loop for the whole app; it ticks every second
 * and, while a screen is resumed and ads and banners (bannerStatus "1") are on, fetches new banners
 * every addsRefreshTime seconds off the main thread and shows the bottom one in the bottomBanner
 * view of the screen that last called init. Without an answer from the ad server the banner view
 * stays hidden.
 */
public class AddManager {

	/** "Resumed" while a screen of the app is in front, "Paused" otherwise. */
	public static String activityState = "Paused";
	/** Seconds between two banner requests. */
	public static int addsRefreshTime = 30;
	/** Seconds since the last banner request. */
	public static int secCounter;

	/**
	 * Created by the first displayAdds; once it is non-null, later calls do not start a second
	 * loop.
	 */
	private static Timer timer;
	/**
	 * The screen that gets the next banner; the last caller of init or displayAdds wins.
	 */
	private static AddManager current;

	private final Activity activity;
	private int screenId;

	public AddManager(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Makes this screen, with its number, the one the banners go to; its banner loads on the next
	 * tick.
	 */
	public void init(int id) {
		screenId = id;
		current = this;
		// Starting at the limit makes the next tick's increment reach it (30 becomes 31, which is
		// at least 30), so a banner loads within about a second instead of after a full interval.
		secCounter = addsRefreshTime;
	}

	/** Starts the banner loop, once for the app. */
	public void displayAdds() {
		current = this;
		secCounter = addsRefreshTime;
		// Later calls only retarget the banner and restart the countdown; the timer already
		// running is reused.
		if (timer != null)
			return;
		// A daemon thread does not keep the process alive; the first tick comes after one second,
		// then one every second.
		timer = new Timer("banner-ads", true);
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// While no screen is resumed the counter stands still, so time spent paused does
				// not count towards the interval.
				if (!"Resumed".equals(activityState))
					return;
				// Example: with addsRefreshTime 30 and secCounter 0, ticks 1 to 29 return here and
				// the 30th tick requests a banner.
				if (++secCounter < addsRefreshTime)
					return;
				secCounter = 0;
				// Read once into a local, so an init on another thread cannot change the target
				// between the null check and the call.
				AddManager manager = current;
				if (manager != null)
					manager.loadBanner();
			}
		}, 1000, 1000);
	}

	/** Runs on the loop's thread. */
	private void loadBanner() {
		Engine_SharedPreference sharedData = new Engine_SharedPreference(activity);
		// Stays null when ads are off, banners are off or the server gives no answer, and
		// showBanner then hides the banner.
		String html = null;
		if (sharedData.getshouldShowAds() && "1".equals(AppConstants.bannerStatus)) {
			Config config = new Config(activity);
			String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
			String json = new AdsWebService().getAddDataV5(config.getDUC(), config.getPID(),
					String.valueOf(AppConstants.BANNER_WIDTH), String.valueOf(AppConstants.BANNER_HEIGH),
					String.valueOf(screenId), "1", config.getIMEI(), config.getUserAgent(), "0", androidId,
					sharedData.getadsIDies(), sharedData.getDeviceHieght(), sharedData.getDeviceWidth(), "0",
					AppConstants.NO_OF_BANNER_ADS);
			if (json != null) {
				// The clicked ids went with this request.
				sharedData.setadsIDies("", true);
				// The parser fills the AdsEntity singleton; only its footer slot is shown here.
				new BannerJsonParser().parseJson(json);
				html = AdsEntity.getInstance().getFooterResponse();
			}
		}
		final String banner = html;
		// Views may only be changed on the main thread, so the result is posted there even when it
		// is null.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showBanner(banner);
			}
		});
	}

	private void showBanner(String html) {
		View view = activity.findViewById(R.id.bottomBanner);
		// A screen without a bottomBanner view group gets no banner.
		if (!(view instanceof ViewGroup))
			return;
		ViewGroup container = (ViewGroup) view;
		// Every refresh drops the previous WebView, so the container holds at most one banner.
		container.removeAllViews();
		// The ads flag is read again because a purchase may have turned ads off while the request
		// was running.
		if (html == null || html.length() == 0 || !new Engine_SharedPreference(activity).getshouldShowAds()) {
			container.setVisibility(View.GONE);
			return;
		}
		WebView webView = new WebView(activity);
		webView.setBackgroundColor(0);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Links in the banner open in the external browser rather than inside the small
				// banner view.
				openBrowser(activity, url);
				return true;
			}
		});
		webView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// On a finished tap, stores the network id of the shown ad for the next request
				// and restarts the countdown; returning false still lets the WebView handle the
				// tap.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					new Engine_SharedPreference(activity).setadsIDies(AdsEntity.getInstance().getNetworkId(), false);
					secCounter = 0;
				}
				return false;
			}
		});
		webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
		container.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		container.setVisibility(View.VISIBLE);
	}

	private static void openBrowser(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// NEW_TASK lets the start work from any Context; if nothing can open the link, the stack
		// trace is only printed.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Opens the "Remove Ads" purchase screen. */
	public static void goForInApp(Activity activity) {
		activity.startActivity(new Intent(activity, V2_inapp_handling.class));
	}

	/** After a purchase: no more banners, from now on and on later runs. */
	public static void disableAds(Activity activity) {
		// Stored in prefs, so loadBanner and showBanner read false from now on.
		new Engine_SharedPreference(activity).setshouldShowAds(false);
		View view = activity.findViewById(R.id.bottomBanner);
		if (view != null)
			view.setVisibility(View.GONE);
	}

	/** The device's IPv4 address on its network, or "NA". */
	public static String getLocalIpAddress() {
		try {
			// Returns the first non-loopback IPv4 address across all interfaces; an error, or no
			// such address, ends at "NA".
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
				for (Enumeration<InetAddress> addresses = en.nextElement().getInetAddresses(); addresses.hasMoreElements();) {
					InetAddress address = addresses.nextElement();
					if (!address.isLoopbackAddress() && address instanceof Inet4Address)
						return address.getHostAddress();
				}
			}
		} catch (Exception e) {
		}
		return "NA";
	}
}
