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

@RunWith(RobolectricTestRunner.class)
public class FulladsControllerTest
{
	Activity screen;
	FulladsController controller;
	AdStand stand;

	@Before
	public void setUp() throws Exception
	{
		FulladsController.sharedData = null;
		CustomizedPrompts.adsShowncurntEntry = false;
		AppConstants.NAVIGATION_COUNTER_CRNT = 0;
		AppConstants.FULL_SHOWN_COUNTER = AppConstants.RECT_SHOWN_COUNTER = 0;
		screen = Robolectric.buildActivity(Activity.class).setup().get();
		controller = new FulladsController(screen);
		stand = new AdStand();
	}

	@After
	public void tearDown()
	{
		stand.stop();
		AdStand.resetEngine();
	}

	private String prompt(int usage)
	{
		new EngineIO(screen).setAppUsageCount(usage);
		CustomizedPrompts.adsShowncurntEntry = false;
		controller.showFullAds();
		Intent started = shadowOf(screen).getNextStartedActivity();
		assertEquals(CustomizedPrompts.class.getName(), started.getComponent().getClassName());
		CustomizedPrompts p = Robolectric.buildActivity(CustomizedPrompts.class, started).setup().get();
		return ((TextView) p.findViewById(R.id.reviewTitle)).getText() + ": " + ((TextView) p.findViewById(R.id.reviewMesz)).getText();
	}

	@Test
	public void promptsTakeTurnsAsTheCountersSay()
	{
		AppConstants.ADS_BUY = "2";
		AppConstants.ADS_REVIEW = "3";
		AppConstants.ADS_MORE = "5";
		AppConstants.buyAppEnable = AppConstants.reviewEnable = AppConstants.moreAppEnable = "1";
		AppConstants.buyAppStartDay = AppConstants.reviewStartDay = AppConstants.moreAppStartDay = "0";
		AppConstants.BUY_TXT = "Buy to remove ads";
		AppConstants.REVIEW_TXT = "Tell others";
		AppConstants.MORE_TXT = "Our other apps";
		AppConstants.REVIEW_URL = "http://review.example/";
		AppConstants.MORE_URL = "http://more.example/";
		assertEquals("Buy App: Buy to remove ads", prompt(2));
		assertEquals("Write a Review: Tell others", prompt(3));
		assertEquals("More Apps: Our other apps", prompt(5));
		new EngineIO(screen).setAppUsageCount(7);
		CustomizedPrompts.adsShowncurntEntry = false;
		controller.showFullAds();
		assertNull(shadowOf(screen).getNextStartedActivity());
		AppConstants.VERSION_TXT = "Version 2 is out";
		AppConstants.VERSION_URL = "http://ads.example/v2";
		CustomizedPrompts update = Robolectric.buildActivity(CustomizedPrompts.class, new Intent().putExtra("fromWhere", "UPDATE")).setup().get();
		assertEquals("New Version Found", ((TextView) update.findViewById(R.id.reviewTitle)).getText().toString());
		update.findViewById(R.id.postBtn).performClick();
		assertEquals("http://ads.example/v2", shadowOf(update).getNextStartedActivity().getDataString());
	}

	private String next()
	{
		controller.showFullAds();
		Intent started = shadowOf(screen).getNextStartedActivity();
		return started == null ? null : started.getComponent().getShortClassName();
	}

	@Test
	public void navigationShowsBroadcastThenFullThenRectAndAnEntryAd()
	{
		AppConstants.ADS_BUY = AppConstants.ADS_REVIEW = AppConstants.ADS_MORE = "7";
		AppConstants.buyAppEnable = AppConstants.reviewEnable = AppConstants.moreAppEnable = "0";
		String seq = "\"pSequence\":[{\"pname\":\"77\",\"sid\":\"NA\",\"wtg\":5}]";
		new SdkNavigationJsonParser(screen).parseSdkPriorityJson("{\"Full\":{\"Navigation\":\"2,6\",\"LevelMax\":\"10\"," + seq + "},\"Rect\":{\"Navigation\":\"3,7\",\"LevelMax\":\"10\","
				+ seq + "},\"BH\":{" + seq + "},\"BF\":{" + seq + "},\"Broadcast\":{\"Navigation\":\"1,5\"},\"WaitTimer\":{\"Navigation\":\"9,10\"}}");
		AppConstants.FULL_PROVIDERS = AppConstants.RECT_PROVIDERS = new String[] { "77" };
		AppConstants.fullAdsEnabled = AppConstants.rectEnabled = "1";
		AppConstants.fullStartDay = AppConstants.rectStartDay = AppConstants.broadcastStartDay = "0";
		BroadCastParser.isBoradEnable = 1;
		BroadCastParser.broadTotalCounter = 1;
		BroadCastParser.broadtotalShown = 0;
		assertEquals("android.engine.BroadCastAds", next());
		assertEquals("android.engine.SDKFullAds", next());
		assertEquals("android.engine.SDKRectangleAds", next());
		assertNull(next());
		controller.showAdsEntry();
		Intent entry = shadowOf(screen).getNextStartedActivity();
		assertEquals(SDKFullAds.class.getName(), entry.getComponent().getClassName());
		assertEquals("77", entry.getStringExtra("providerId"));
	}

	@Test
	public void loadedFullAdShowsItsImageAndExitShowsARectAd() throws Exception
	{
		stand.put("V4/Android/FullAd/AdsFullReq.php", "<ads><root><src>" + AdStand.enc("http://ads.example/full.png") + "</src><link>http://ads.example/buy</link>"
				+ "<id>44</id><counter>2</counter><times>3</times><beachon>NA</beachon></root></ads>").put("full.png", AdStand.png(Color.RED)).start();
		FullAdsParser.isDataLoaded = false;
		FulladsController.stopAsynTask = false;
		controller.startFullAds("INIT");
		AdStand.waitFor(() -> FullAdsParser.isDataLoaded);
		assertEquals(3, FullAds.FULL_ADS_TIMES);
		controller.startFullAds("LOAD");
		Intent started = shadowOf(screen).getNextStartedActivity();
		assertEquals("NAVIGATION", started.getStringExtra("FROM"));
		FullAds ad = Robolectric.buildActivity(FullAds.class, started).setup().get();
		assertTrue(!ad.isFinishing());
		assertEquals(Color.RED, FullAdsParser.ADS_BITMAP.getPixel(1, 1));
		AppConstants.fullAdsEnabled = AppConstants.rectEnabled = "1";
		AppConstants.fullStartDay = AppConstants.rectStartDay = "0";
		AppConstants.fullAdsEnableExit = "1";
		AppConstants.RECT_PROVIDERS = new String[] { "77" };
		controller.showFullAdsExit();
		assertEquals(SDKRectangleAds.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}
}
