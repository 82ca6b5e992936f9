/*
 * Robolectric tests that the main menu's bottom banner follows the served _bannerStatus: with 1 it
 * shows the served HTML in a WebView, and with 0 it is gone and empty. Each test gets a fresh
 * AdStand folder, and tearDown stops the server and resets the engine statics.
 */
package android.engine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import mig.app.photomagix.MenuTests;
import mig.app.photomagix.R;
import mig.app.photomagix.mainmenu.MainMenu;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AddManagerTest {

	AdStand stand;

	@Before
	public void setUp() throws Exception {
		stand = new AdStand();
	}

	/** The main menu's banner view, with the ad server serving a banner and this banner switch. */
	private ViewGroup banner(String bannerStatus) throws Exception {
		// The served html is URL-encoded; the WebView receives it decoded, as the first test
		// asserts.
		stand.put("soap/getAds", "{\"html\":\"" + AdStand.enc("<b>Served banner</b>") + "\",\"NetworkID\":\"11\",\"AcuDetail\":\"NA\"}").settings("_bannerStatus=" + bannerStatus).start();
		AdStand.launch();
		// Set after launch and before the menu is built, so the menu runs with a one-second
		// refresh.
		AddManager.addsRefreshTime = 1;
		return (ViewGroup) MenuTests.mainMenu().findViewById(R.id.bottomBanner);
	}

	@Test
	public void mainMenuShowsTheServedBanner() throws Exception {
		final ViewGroup banner = banner("1");
		MenuTests.waitFor(() -> banner.isShown() && banner.getChildCount() == 1);
		assertEquals("<b>Served banner</b>", shadowOf((WebView) banner.getChildAt(0)).getLastLoadDataWithBaseURL().data);
	}

	@Test
	public void bannersSwitchedOffShowNone() throws Exception {
		final ViewGroup banner = banner("0");
		MenuTests.waitFor(() -> banner.getVisibility() == View.GONE);
		assertEquals(0, banner.getChildCount());
	}

	@After
	public void tearDown() {
		stand.stop();
		AdStand.resetEngine();
	}
}
