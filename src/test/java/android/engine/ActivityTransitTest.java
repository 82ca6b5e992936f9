/*
 * Robolectric tests of ActivityTransit, the wait screen: its countdown enables continue and close,
 * and its two WebViews show banners served through AdStand. Each test keeps its activity
 * controller and server in fields. tearDown can then destroy the activity, stop the server and
 * reset the engine's static state, in that order.
 */
package android.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import mig.app.photomagix.R;
import mig.app.photomagix.MenuTests;

@RunWith(RobolectricTestRunner.class)
public class ActivityTransitTest
{
	AdStand stand;
	ActivityController<ActivityTransit> transit;

	@After
	public void tearDown()
	{
		// The null checks let this run after either test, as each test sets only the fields it
		// needs.
		if (transit != null)
			transit.pause().stop().destroy();
		if (stand != null)
			stand.stop();
		AdStand.resetEngine();
	}

	@Test
	public void waitTimerCountsDownAndUnlocksContinue() throws Exception
	{
		// A plain activity serves only as the context for the preferences, which are written
		// before ActivityTransit is built.
		Activity app = Robolectric.buildActivity(Activity.class).setup().get();
		// With the timer set to "1:2", the screen starts by showing "2 Sec" and keeps continue
		// disabled until the countdown enables it.
		new Engine_SharedPreference(app).setWaitTimer("1:2");
		transit = Robolectric.buildActivity(ActivityTransit.class).setup();
		final ActivityTransit screen = transit.get();
		final Button cont = (Button) screen.findViewById(R.id.continues);
		assertEquals("2 Sec", ((TextView) screen.findViewById(R.id.waitTimer)).getText().toString());
		assertFalse(cont.isEnabled());
		MenuTests.waitFor(() -> cont.isEnabled());
		assertTrue(screen.findViewById(R.id.engine_transit_Close_Btn).isEnabled());
		cont.performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void waitTimerShowsTheServedBanners() throws Exception
	{
		// Two banners joined by "~#~" in html, with two network IDs joined the same way, and the
		// banner switch on in the settings.
		stand = new AdStand().put("soap/getAds", "{\"html\":\"" + AdStand.enc("<b>First banner</b>") + "~#~" + AdStand.enc("<b>Second banner</b>")
				+ "\",\"NetworkID\":\"11~#~12\",\"AcuDetail\":\"NA\"}").settings("_bannerStatus=1").start();
		AdStand.launch();
		Activity app = Robolectric.buildActivity(Activity.class).setup().get();
		new Engine_SharedPreference(app).setWaitCounteNew(3);
		// A one-second refresh, set before displayAdds starts fetching; resetEngine puts back 30.
		AddManager.addsRefreshTime = 1;
		new AddManager(app).displayAdds();
		transit = Robolectric.buildActivity(ActivityTransit.class).setup();
		final WebView first = (WebView) transit.get().findViewById(R.id.firstWebView);
		final WebView second = (WebView) transit.get().findViewById(R.id.secondWebView);
		// The first WebView is checked only after the second one has its banner.
		MenuTests.waitFor(() -> shadowOf(second).getLastLoadDataWithBaseURL() != null && shadowOf(second).getLastLoadDataWithBaseURL().data != null
				&& shadowOf(second).getLastLoadDataWithBaseURL().data.contains("Second banner"));
		assertTrue(shadowOf(first).getLastLoadDataWithBaseURL().data.contains("First banner"));
	}
}
