/*
 * Robolectric tests of the SDK full and rectangle ad pages: served ad HTML reaches the page's
 * WebView, and with nothing served both pages close while the wait screen still opens.
 */
package android.engine;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.LinearLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import mig.app.photomagix.MenuTests;

@RunWith(RobolectricTestRunner.class)
public class SDKFullAdsTest
{
	AdStand stand;

	@After
	public void stop()
	{
		// stop does nothing without a running server, so it also serves the test that never starts
		// one.
		stand.stop();
	}

	@Test
	public void fullAdShowsWhatTheServerServed() throws Exception
	{
		// The URL-encoded answer has two parts joined by "~#~", the second being the ad HTML.
		stand = new AdStand().put("soap/getFullIntAds", AdStand.enc("clk9~#~<a href='http://ads.example/go'>Served full ad</a>")).start();
		SDKFullAds page = Robolectric.buildActivity(SDKFullAds.class, new Intent().putExtra("providerId", "77")).setup().get();
		final WebView web = (WebView) ((LinearLayout) page.findViewById(mig.app.photomagix.R.id.adsLayout)).getChildAt(0);
		MenuTests.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Served full ad"));
	}

	@Test
	public void withoutServerTheAdPagesCloseAndTheWaitScreenGoesOn() throws Exception
	{
		// Created but never started, so the pages' requests get no answer.
		stand = new AdStand();
		final SDKFullAds full = Robolectric.buildActivity(SDKFullAds.class, new Intent().putExtra("providerId", "77")).setup().get();
		final SDKRectangleAds rect = Robolectric.buildActivity(SDKRectangleAds.class, new Intent().putExtra("providerId", "77")).setup().get();
		MenuTests.waitFor(() -> full.isFinishing() && rect.isFinishing());
		// The wait screen is opened after both pages finish, and it must stay open with its banner
		// view.
		new Engine_SharedPreference(full).setWaitCounteNew(3);
		ActivityTransit wait = Robolectric.buildActivity(ActivityTransit.class).setup().get();
		assertTrue(wait.findViewById(mig.app.photomagix.R.id.firstWebView) != null && !wait.isFinishing());
	}
}
