/*
 * Tests the remove-ads purchase screen. MarketBillingService is the store, and its paid flag for
 * ITEM is set per test. AdStand serves the offer XML that gives the price and text. open binds the
 * store for the vending BIND Intent, builds the screen, creates the BillingService the screen
 * started, and waits until the price button shows text. The tests cover the served offer, a failed
 * buy, a successful buy and a restore, checking the ads flag and the pro-user flag each time.
 */
package mig.app.photomagix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.engine.AdStand;
import android.engine.Engine_SharedPreference;
import android.widget.Button;
import android.widget.TextView;

import com.android.vending.billing.MarketBillingService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import mig.app.photomagix.testinapp.BillingService;
import mig.app.photomagix.testinapp.InAppSharedPreference;

@RunWith(RobolectricTestRunner.class)
public class V2_inapp_handlingTest
{
	static final String ITEM = "mig.app.photomagix.removeads";
	AdStand stand;
	V2_inapp_handling screen;

	@Before
	public void setUp() throws Exception
	{
		// The flag is cleared both here and in tearDown, so no test sees a purchase left by
		// another.
		MarketBillingService.setPaid(ITEM, false);
		// The offer text in fullapp1 uses ~ where the screen is expected to show &.
		stand = new AdStand().put("V5/masterdetail/featuredetail.php",
				"<root><fullapp1>1.99#0.99#No banners ~ no waiting</fullapp1><featurename>Remove Ads</featurename><featuresiteid>7</featuresiteid><price>1.99</price></root>").start();
	}

	@After
	public void tearDown()
	{
		MarketBillingService.setPaid(ITEM, false);
		stand.stop();
	}

	/** The screen as the user sees it, with the store's billing service reachable. */
	private void open() throws Exception
	{
		Application app = RuntimeEnvironment.getApplication();
		MarketBillingService store = Robolectric.setupService(MarketBillingService.class);
		// Maps the store's BIND Intent to the store's binder, so the app's bindService reaches
		// this instance.
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent("com.android.vending.billing.MarketBillingService.BIND").setPackage("com.android.vending"),
				new ComponentName("com.android.vending", "MarketBillingService"), store.onBind(null));
		screen = Robolectric.buildActivity(V2_inapp_handling.class).setup().get();
		// Robolectric only records startService, so the service is built and created here from the
		// recorded Intent.
		Robolectric.buildService(BillingService.class, shadowOf(app).getNextStartedService()).create();
		// A price on the button means the served offer has been loaded and shown.
		MenuTests.waitFor(() -> ((Button) screen.findViewById(R.id.imageButton1)).getText().length() > 0);
	}

	@Test
	public void offerTextAndPriceComeFromTheServedOffer() throws Exception
	{
		open();
		assertEquals("$1.99", ((Button) screen.findViewById(R.id.imageButton1)).getText().toString());
		assertEquals("No banners & no waiting", ((TextView) screen.findViewById(R.id.serverText)).getText().toString());
	}

	@Test
	public void buyUnpaidLeavesAdsOnAndShowsFailure() throws Exception
	{
		open();
		screen.findViewById(R.id.buy_now).performClick();
		// The result is expected once focus returns; unpaid, the screen shows the failure toast
		// and the flags stay as they were.
		screen.onWindowFocusChanged(true);
		assertEquals("Remove ads fail.", ShadowToast.getTextOfLatestToast());
		assertTrue(new Engine_SharedPreference(screen).getshouldShowAds());
		assertFalse(InAppSharedPreference.get_is_pro_user(screen));
	}

	@Test
	public void buyPaidDisablesAdsAndThanks() throws Exception
	{
		MarketBillingService.setPaid(ITEM, true);
		open();
		screen.findViewById(R.id.buy_now).performClick();
		// The thank-you dialog appears after the store answers, so the test polls for it.
		MenuTests.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("Thanks for purchasing"));
		assertFalse(new Engine_SharedPreference(screen).getshouldShowAds());
		assertTrue(InAppSharedPreference.get_is_pro_user(screen));
	}

	@Test
	public void restoreRestoresWhatTheStoreHolds() throws Exception
	{
		MarketBillingService.setPaid(ITEM, true);
		open();
		screen.findViewById(R.id.button_restore).performClick();
		// Restoring asks for confirmation first, and only the positive button goes on.
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Restore In App Purchase?", shadowOf(ask).getMessage().toString());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Waits for both the pro flag and a toast, since the two are checked together.
		MenuTests.waitFor(() -> InAppSharedPreference.get_is_pro_user(screen) && ShadowToast.getTextOfLatestToast() != null);
		assertFalse(new Engine_SharedPreference(screen).getshouldShowAds());
		assertTrue(ShadowToast.getTextOfLatestToast().contains("restored successfully"));
	}
}
