/*
 * Robolectric tests of the settings load at each app start; each test drives a fresh AdStand and
 * launches the splash. They read the loaded values back in four ways. These are ViewMasterDetail's
 * rows, the update prompt or menu that the splash opens, the notification posted from the push
 * answer, and the BroadCastAds screen built from the broadcast answer.
 */
package android.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import mig.app.photomagix.R;
import mig.app.photomagix.mainmenu.MainMenu;
import mig.app.photomagix.MenuTests;

/** The engine's settings load at the app's start: what ViewMasterDetail lists, the kept answer, the update prompt, the push and broadcast they switch on. */
@RunWith(RobolectricTestRunner.class)
public class MasterDetailTest
{
	AdStand stand;

	@Before
	public void setUp() throws Exception
	{
		stand = new AdStand();
	}

	@After
	public void tearDown()
	{
		stand.stop();
		AdStand.resetEngine();
	}

	/** The "setting: value" rows of ViewMasterDetail. */
	private static String listed()
	{
		// A fresh ViewMasterDetail on each call, so the rows show the settings as loaded by the
		// last launch.
		LinearLayout rows = (LinearLayout) Robolectric.buildActivity(ViewMasterDetail.class).setup().get().findViewById(R.id.linearLayoutForItem);
		StringBuilder text = new StringBuilder();
		// Each row becomes "name: value" plus a newline, so the tests can search for whole rows.
		for (int i = 0; i < rows.getChildCount(); i++) {
			View row = rows.getChildAt(i);
			text.append(((TextView) row.findViewById(R.id.msubcat)).getText()).append(": ").append(((TextView) row.findViewById(R.id.msubvalue)).getText()).append('\n');
		}
		return text.toString();
	}

	@Test
	public void servedSettingsAreListedAndKeptForAStartWithoutServerOrWithAnEmptyAnswer() throws Exception
	{
		stand.settings("_fulladsEnabled=1", "_reviewTxt=Tell others", "_giftboxstartday=4").start();
		AdStand.launch();
		String served = listed();
		assertTrue(served, served.contains("Full Ads Enable/Disable: 1\n") && served.contains("Review Text: Tell others\n") && served.contains("Gift Box Start Day: 4\n"));
		// launch resets AppConstants, so an unchanged listing after this empty answer, and after
		// the next start with the server stopped, must come from the answer kept from the first
		// load.
		stand.settings();
		AdStand.launch();
		stand.stop();
		AdStand.launch();
		assertEquals(served, listed());
		stand.settings("_notificationIntervalCount=twice", "_reviewTxt=Twice a day").start(); // not a number: the setting stays
		AdStand.launch();
		// Review Text takes the new value even though the interval in the same answer is rejected.
		served = listed();
		assertTrue(served, served.contains("Push Notification Day Interval: 1\n") && served.contains("Review Text: Twice a day\n"));
	}

	@Test
	public void aNewerServedVersionOpensTheUpdatePromptInsteadOfTheMenu() throws Exception
	{
		stand.settings("_updateType=1", "_versionNo=1.1", "_versionTxt=Version 1.1 is out").start();
		SpleshScreen splash = AdStand.launch();
		// Serving _updateType 1 with a version makes the splash start the update prompt at once.
		Intent update = shadowOf(splash).getNextStartedActivity();
		assertEquals("UPDATE", update.getStringExtra("fromWhere"));
		CustomizedPrompts prompt = Robolectric.buildActivity(CustomizedPrompts.class, update).setup().get();
		assertEquals("New Version Found: Version 1.1 is out", ((TextView) prompt.findViewById(R.id.reviewTitle)).getText() + ": " + ((TextView) prompt.findViewById(R.id.reviewMesz)).getText());
		// Setting count to 5 and running textchange drives the splash's next step directly; with
		// the update prompt open, it starts nothing.
		splash.count = 5;
		splash.textchange.run();
		assertNull(shadowOf(splash).getNextStartedActivity());
		// With _updateType 0 the same version starts no prompt, and the same step opens MainMenu.
		stand.settings("_updateType=0", "_versionNo=1.1");
		splash = AdStand.launch();
		assertNull(shadowOf(splash).getNextStartedActivity());
		splash.count = 5;
		splash.textchange.run();
		assertEquals(MainMenu.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void servedPushIsPostedAsNotificationFromItsStartDay() throws Exception
	{
		// The push answer has four parts joined by "~#~", with the image and the target
		// URL-encoded; a blue PNG is served as push.png.
		stand.put("soap/getPushNotiAds", "7~#~" + AdStand.enc("http://maps1.adsengine.example/push.png") + "~#~" + AdStand.enc("http://ads.example/pushed") + "~#~NA")
				.put("push.png", AdStand.png(Color.BLUE)).settings("_notificationStatus=1", "_notification_start_day=2").start();
		// the engine's classes read the sandbox's clock, which starts in 1970: a fresh install today
		ShadowSystemClock.advanceBy(Duration.ofMillis(System.currentTimeMillis() - SystemClock.uptimeMillis()));
		final NotificationManager nm = (NotificationManager) AdStand.launch().getSystemService(Context.NOTIFICATION_SERVICE);
		// The push fetch runs off the main thread, so the test waits a second and runs the main
		// looper before asserting that nothing was posted before the start day.
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(nm).getNotification(63));
		// Two more days reach _notification_start_day, so the next start posts the notification.
		ShadowSystemClock.advanceBy(Duration.ofDays(2));
		AdStand.launch();
		MenuTests.waitFor(() -> shadowOf(nm).getNotification(63) != null);
		Notification n = shadowOf(nm).getNotification(63);
		assertNotNull(n.contentView);
		// The notification's tap intent opens the served target link.
		Intent tap = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals("http://ads.example/pushed", tap.getDataString());
	}

	@Test
	public void servedBroadcastIsShown() throws Exception
	{
		// The image link holds two "image#target" pairs joined by "@", and each image is served as
		// a PNG.
		stand.put("V5/masterdetail/broadcast.php", "<root><broadcasttype>2</broadcasttype><broadcastid>b7</broadcastid><broadcastheader>News</broadcastheader>"
				+ "<broadcasttext>Two new apps</broadcasttext><broadcastimagelink>http://maps1.adsengine.example/b1.png#http://ads.example/one@"
				+ "http://maps1.adsengine.example/b2.png#http://ads.example/two</broadcastimagelink><broadcastbuttontext>Get</broadcastbuttontext>"
				+ "<broadcastbuttonlink>http://ads.example/get?a=1&b=2</broadcastbuttonlink></root>")
				.put("b1.png", AdStand.png(Color.RED)).put("b2.png", AdStand.png(Color.GREEN)).settings("_broadDetail=1@1@1", "_broadcastStartDay=0").start();
		AdStand.launch();
		// BroadCastAds is built only after the parser reports its data loaded.
		MenuTests.waitFor(() -> BroadCastParser.isBroadDataLoaded);
		BroadCastAds ads = Robolectric.buildActivity(BroadCastAds.class).setup().get();
		// The first child of the content view's first child is the column holding the broadcast's
		// views in order.
		LinearLayout column = (LinearLayout) ((ViewGroup) ((ViewGroup) ads.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		assertEquals("News", ((TextView) column.getChildAt(0)).getText().toString());
		assertEquals("Two new apps", ((TextView) column.getChildAt(1)).getText().toString());
		assertTrue(column.getChildAt(3) instanceof ImageView);
		// Child 3 is an image whose click opens the second pair's target, and child 4 opens the
		// button link.
		column.getChildAt(3).performClick();
		assertEquals("http://ads.example/two", shadowOf(ads).getNextStartedActivity().getDataString());
		column.getChildAt(4).performClick();
		assertEquals("http://ads.example/get?a=1&b=2", shadowOf(ads).getNextStartedActivity().getDataString());
	}
}
