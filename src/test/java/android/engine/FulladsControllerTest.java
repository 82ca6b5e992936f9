/*
 * Robolectric tests of FulladsController on a plain activity whose started intents are read back
 * through its shadow. Each test serves settings with AdStand, launches the app so they load, then
 * builds the controller. It then asserts which screen each call starts: rating prompts by usage
 * count, broadcast, full, rectangle and wait screens by navigation, the entry ad, and a loaded
 * full ad with its exit ad. tearDown stops the server and resets the engine's statics.
 */
package android.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import mig.app.photomagix.R;
import mig.app.photomagix.MenuTests;

@RunWith(RobolectricTestRunner.class)
public class FulladsControllerTest
{
	Activity screen;
	FulladsController controller;
	AdStand stand;

	@Before
	public void setUp() throws Exception
	{
		screen = Robolectric.buildActivity(Activity.class).setup().get();
		stand = new AdStand();
	}

	@After
	public void tearDown()
	{
		stand.stop();
		AdStand.resetEngine();
	}

	/** Starts the app with the stand-in serving these settings, then the screen's controller. */
	private void start(String... settings) throws Exception
	{
		// The answer is written before launch fetches it, and the controller is built only after
		// the load.
		stand.settings(settings).start();
		AdStand.launch();
		controller = new FulladsController(screen);
	}

	private String prompt(int usage)
	{
		new EngineIO(screen).setAppUsageCount(usage);
		// Cleared before each call because the test expects a prompt every time; resetEngine
		// clears it too.
		CustomizedPrompts.adsShowncurntEntry = false;
		controller.showFullAds();
		Intent started = shadowOf(screen).getNextStartedActivity();
		// Every matching count must start CustomizedPrompts; the built prompt's title and message
		// are returned joined by ": ".
		assertEquals(CustomizedPrompts.class.getName(), started.getComponent().getClassName());
		CustomizedPrompts p = Robolectric.buildActivity(CustomizedPrompts.class, started).setup().get();
		return ((TextView) p.findViewById(R.id.reviewTitle)).getText() + ": " + ((TextView) p.findViewById(R.id.reviewMesz)).getText();
	}

	@Test
	public void promptsTakeTurnsAsTheCountersSay() throws Exception
	{
		start("_buy=2", "_review=3", "_more=5", "_buyAppEnable=1", "_reviewEnable=1", "_moreAppEnable=1", "_buyAppStartDay=0", "_reviewStartDay=0",
				"_moreAppStartDay=0", "_buyTxt=Buy to remove ads", "_reviewTxt=Tell others", "_moreTxt=Our other apps", "_reviewUrl=http://review.example/",
				"_moreUrl=http://more.example/", "_versionTxt=Version 2 is out", "_versionUrl=http://ads.example/v2");
		// Usage counts 2, 3 and 5 equal the served _buy, _review and _more, giving the buy, review
		// and more prompts in turn.
		assertEquals("Buy App: Buy to remove ads", prompt(2));
		assertEquals("Write a Review: Tell others", prompt(3));
		assertEquals("More Apps: Our other apps", prompt(5));
		// A count of 7 matches none of them, so no activity starts.
		new EngineIO(screen).setAppUsageCount(7);
		CustomizedPrompts.adsShowncurntEntry = false;
		controller.showFullAds();
		assertNull(shadowOf(screen).getNextStartedActivity());
		// The update prompt is built directly with fromWhere UPDATE, and its post button opens the
		// served _versionUrl.
		CustomizedPrompts update = Robolectric.buildActivity(CustomizedPrompts.class, new Intent().putExtra("fromWhere", "UPDATE")).setup().get();
		assertEquals("New Version Found", ((TextView) update.findViewById(R.id.reviewTitle)).getText().toString());
		update.findViewById(R.id.postBtn).performClick();
		assertEquals("http://ads.example/v2", shadowOf(update).getNextStartedActivity().getDataString());
	}

	/** A navigation of a menu: its ad, then the wait screen if due (as RootActivity does). */
	private String next()
	{
		controller.showFullAds();
		if (new ActivityTransit().shouldShowWaitTimer(screen))
			screen.startActivity(new Intent(screen, ActivityTransit.class));
		Intent started = shadowOf(screen).getNextStartedActivity();
		// Returns null when neither call started an activity, which is how a navigation without an
		// ad shows.
		return started == null ? null : started.getComponent().getShortClassName();
	}

	/**
	 * Full, Rect, Broadcast and WaitTimer each get a Navigation value, and Full's sequence holds
	 * the single provider "77".
	 */
	private static final String SDK = "_sdkjson={\"Full\":{\"Navigation\":\"2,6\",\"LevelMax\":\"10\",\"pSequence\":[{\"pname\":\"77\",\"sid\":\"NA\",\"wtg\":5}]},"
			+ "\"Rect\":{\"Navigation\":\"3,7\",\"LevelMax\":\"10\",\"pSequence\":[{\"pname\":\"77\",\"sid\":\"NA\",\"wtg\":5}]},\"BH\":{\"pSequence\":[]},"
			+ "\"BF\":{\"pSequence\":[]},\"Broadcast\":{\"Navigation\":\"1,5\"},\"WaitTimer\":{\"Navigation\":\"4,8\"}}";

	@Test
	public void navigationShowsBroadcastFullRectAndWaitScreenAndAnEntryAd() throws Exception
	{
		start(SDK, "_buy=7", "_review=7", "_more=7", "_fulladsEnabled=1", "_rectStatus=1", "_fullStartDay=0", "_rectStartDay=0", "_broadcastStartDay=0",
				"_broadDetail=1@1@1", "_timerstatus=1", "_timerstartday=0", "_timercount=5");
		// With every kind switched on, the first four navigations start broadcast, full, rectangle
		// and wait screens in that order.
		assertEquals("android.engine.BroadCastAds", next());
		assertEquals("android.engine.SDKFullAds", next());
		assertEquals("android.engine.SDKRectangleAds", next());
		assertEquals("android.engine.ActivityTransit", next());
		assertNull(next());
		// The entry ad starts SDKFullAds with the provider taken from Full's sequence.
		controller.showAdsEntry();
		Intent entry = shadowOf(screen).getNextStartedActivity();
		assertEquals(SDKFullAds.class.getName(), entry.getComponent().getClassName());
		assertEquals("77", entry.getStringExtra("providerId"));
	}

	@Test
	public void navigationGoesOnWhenNoPromptCounterIsServed() throws Exception
	{
		// Without _buy, _review and _more served, the first navigation shows nothing and the
		// second shows the full ad.
		start(SDK, "_fulladsEnabled=1", "_fullStartDay=0");
		assertNull(next());
		assertEquals("android.engine.SDKFullAds", next());
	}

	@Test
	public void waitScreenShowsAtItsNavigationOnEveryStart() throws Exception
	{
		start(SDK, "_timerstatus=1", "_timerstartday=0", "_timercount=5");
		// The update step relaunches the app, which resets the engine, so each pass checks
		// navigations 1 to 4 of a new start.
		for (int start = 1; start <= 3; start++, AdStand.launch()) {
			assertNull(next());
			assertNull(next());
			assertNull(next());
			assertEquals("start " + start, "android.engine.ActivityTransit", next());
		}
	}

	@Test
	public void loadedFullAdShowsItsImageAndExitShowsARectAd() throws Exception
	{
		stand.put("V4/Android/FullAd/AdsFullReq.php", "<ads><root><src>" + AdStand.enc("http://ads.example/full.png") + "</src><link>http://ads.example/buy</link>"
				+ "<id>44</id><counter>2</counter><times>3</times><beachon>NA</beachon></root></ads>").put("full.png", AdStand.png(Color.RED));
		start(SDK, "_fulladsEnabled=1", "_rectStatus=1", "_fullStartDay=0", "_rectStartDay=0", "_fulladsEnabledExit=1");
		// Both flags are static and may be left over from earlier tests, so they are set before
		// INIT starts the load.
		FullAdsParser.isDataLoaded = false;
		FulladsController.stopAsynTask = false;
		controller.startFullAds("INIT");
		MenuTests.waitFor(() -> FullAdsParser.isDataLoaded);
		// FULL_ADS_TIMES takes the served <times> value.
		assertEquals(3, FullAds.FULL_ADS_TIMES);
		controller.startFullAds("LOAD");
		Intent started = shadowOf(screen).getNextStartedActivity();
		assertEquals("NAVIGATION", started.getStringExtra("FROM"));
		FullAds ad = Robolectric.buildActivity(FullAds.class, started).setup().get();
		assertTrue(!ad.isFinishing());
		// The red PNG served as full.png is the bitmap the parser kept.
		assertEquals(Color.RED, FullAdsParser.ADS_BITMAP.getPixel(1, 1));
		// With _fulladsEnabledExit and _rectStatus on, the exit call starts the rectangle ad.
		controller.showFullAdsExit();
		assertEquals(SDKRectangleAds.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}
}
