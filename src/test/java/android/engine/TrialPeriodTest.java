package android.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import mig.app.photomagix.R;
import mig.app.photomagix.V2_inapp_handling;

@RunWith(RobolectricTestRunner.class)
public class TrialPeriodTest
{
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
