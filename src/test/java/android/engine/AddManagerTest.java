package android.engine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;

import mig.app.photomagix.MenuTests;
import mig.app.photomagix.R;
import mig.app.photomagix.mainmenu.MainMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AddManagerTest {

	@Test
	public void mainMenuShowsTheServedBanner() throws Exception {
		AdStand stand = new AdStand().put("soap/getAds", "{\"html\":\"" + AdStand.enc("<b>Served banner</b>") + "\",\"NetworkID\":\"11\",\"AcuDetail\":\"NA\"}").start();
		try {
			AddManager.addsRefreshTime = 1;
			MainMenu m = MenuTests.mainMenu();
			final ViewGroup banner = (ViewGroup) m.findViewById(R.id.bottomBanner);
			MenuTests.waitFor(() -> banner.isShown() && banner.getChildCount() == 1);
			assertEquals("<b>Served banner</b>", shadowOf((WebView) banner.getChildAt(0)).getLastLoadDataWithBaseURL().data);
		} finally {
			stand.stop();
			AdStand.resetEngine();
		}
	}
}
