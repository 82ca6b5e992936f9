package android.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mig.app.photomagix.MenuTests;
import mig.app.photomagix.R;
import mig.app.photomagix.V2_inapp_handling;
import mig.app.photomagix.mainmenu.MainMenu;

@RunWith(RobolectricTestRunner.class)
public class TrialPeriodTest
{
	/** Whether a new main menu opens the trial screen as it starts. */
	private static boolean mainMenuOpensTrial() throws Exception
	{
		MainMenu m = MenuTests.mainMenu();
		for (Intent i; (i = shadowOf(m).getNextStartedActivity()) != null;)
			if (new ComponentName(m, TrialPeriod.class).equals(i.getComponent()))
				return true;
		return false;
	}

	@Test
	public void mainMenuShowsTheTrialOnlyPastItsStartDayUntilContinued() throws Exception
	{
		AppConstants.ADS_STARTDAY = "3"; // as the ad server sets it
		try {
			Engine_SharedPreference prefs = new Engine_SharedPreference(RuntimeEnvironment.getApplication());
			prefs.setInstallationDate(System.currentTimeMillis() - 2 * 86400000L);
			assertFalse(mainMenuOpensTrial());
			prefs.setInstallationDate(System.currentTimeMillis() - 3 * 86400000L);
			assertTrue(mainMenuOpensTrial());
			Robolectric.buildActivity(TrialPeriod.class).setup().get().findViewById(R.id.ln_trial_continue).performClick();
			assertFalse(mainMenuOpensTrial());
		} finally {
			AdStand.resetEngine();
		}
	}

	@Test
	public void continueIsRememberedAndBuyOpensThePurchase()
	{
		TrialPeriod trial = Robolectric.buildActivity(TrialPeriod.class).setup().get();
		assertEquals("All features with Ads", ((TextView) trial.findViewById(R.id.tv_restriction)).getText().toString());
		assertTrue(TrialPeriod.isTrialShown);
		assertFalse(trial.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(new Engine_SharedPreference(trial).getIsTrialAccepted());
		trial.findViewById(R.id.ln_trial_continue).performClick();
		assertTrue(trial.isFinishing());
		assertTrue(new Engine_SharedPreference(trial).getIsTrialAccepted());

		TrialPeriod again = Robolectric.buildActivity(TrialPeriod.class).setup().get();
		again.findViewById(R.id.ln_trial_buy).performClick();
		assertEquals(V2_inapp_handling.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
		assertTrue(again.isFinishing());
	}
}
