/*
 * Robolectric tests of the trial screen. The main menu opens TrialPeriod only once the days since
 * the stored installation date reach the served _startday, and stops opening it after the trial's
 * continue is pressed. The trial's buy opens the in-app purchase screen and finishes the trial.
 */
package android.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import mig.app.photomagix.MenuTests;
import mig.app.photomagix.R;
import mig.app.photomagix.V2_inapp_handling;
import mig.app.photomagix.mainmenu.MainMenu;

@RunWith(RobolectricTestRunner.class)
public class TrialPeriodTest
{
	/** A new main menu if it opens the trial screen as it starts, else null. */
	private static MainMenu mainMenuOpeningTrial() throws Exception
	{
		MainMenu m = MenuTests.mainMenu();
		// Drains every intent the menu started, because the trial need not be the first one.
		for (Intent i; (i = shadowOf(m).getNextStartedActivity()) != null;)
			if (new ComponentName(m, TrialPeriod.class).equals(i.getComponent()))
				return m;
		return null;
	}

	@Test
	public void mainMenuShowsTheTrialOnlyPastTheServedStartDayUntilContinued() throws Exception
	{
		AdStand stand = new AdStand().put("V5/masterdetail/get_tiles.php", "{\"reftime\":45,\"data\":[]}") // tiles on: the main menu under the trial starts them
				.settings("_startday=3", "_giftboxstatus=1", "_giftboxstartday=0", "_tilestatus=1", "_tile_startday=0").start();
		try {
			// the engine's classes read the sandbox's clock, which starts in 1970: set it to the time the screens read
			ShadowSystemClock.advanceBy(Duration.ofMillis(System.currentTimeMillis() - SystemClock.uptimeMillis()));
			Engine_SharedPreference prefs = new Engine_SharedPreference(RuntimeEnvironment.getApplication());
			// 86400000 ms is one day: installed two days ago, one day short of _startday=3.
			prefs.setInstallationDate(System.currentTimeMillis() - 2 * 86400000L);
			AdStand.launch();
			assertNull(mainMenuOpeningTrial());
			// Three days back meets _startday, so the next menu opens the trial.
			prefs.setInstallationDate(System.currentTimeMillis() - 3 * 86400000L);
			MainMenu m = mainMenuOpeningTrial();
			assertNotNull(m);
			assertEquals(View.GONE, m.findViewById(R.id.gift_layout).getVisibility()); // the gift box waits for the trial's answer
			Robolectric.buildActivity(TrialPeriod.class).setup().get().findViewById(R.id.ln_trial_continue).performClick();
			// After continue is pressed, a new menu no longer opens the trial.
			assertNull(mainMenuOpeningTrial());
		} finally {
			stand.stop();
			AdStand.resetEngine();
		}
	}

	@Test
	public void buyOpensThePurchase()
	{
		TrialPeriod trial = Robolectric.buildActivity(TrialPeriod.class).setup().get();
		assertEquals("All features with Ads", ((TextView) trial.findViewById(R.id.tv_restriction)).getText().toString());
		assertFalse(trial.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		trial.findViewById(R.id.ln_trial_buy).performClick();
		assertEquals(V2_inapp_handling.class.getName(), shadowOf(trial).getNextStartedActivity().getComponent().getClassName());
		assertTrue(trial.isFinishing());
	}
}
