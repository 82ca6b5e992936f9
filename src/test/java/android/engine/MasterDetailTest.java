package android.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import mig.app.photomagix.R;

/** The engine's settings load at the app's start: what ViewMasterDetail lists, the kept answer, the update prompt. */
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
		LinearLayout rows = (LinearLayout) Robolectric.buildActivity(ViewMasterDetail.class).setup().get().findViewById(R.id.linearLayoutForItem);
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < rows.getChildCount(); i++) {
			View row = rows.getChildAt(i);
			text.append(((TextView) row.findViewById(R.id.msubcat)).getText()).append(": ").append(((TextView) row.findViewById(R.id.msubvalue)).getText()).append('\n');
		}
		return text.toString();
	}

	@Test
	public void servedSettingsAreListedAndKeptForAStartWithoutServer() throws Exception
	{
		stand.settings("_fulladsEnabled=1", "_reviewTxt=Tell others", "_giftboxstartday=4").start();
		AdStand.launch();
		String served = listed();
		assertTrue(served, served.contains("Full Ads Enable/Disable: 1\n") && served.contains("Review Text: Tell others\n") && served.contains("Gift Box Start Day: 4\n"));
		stand.stop();
		AdStand.launch();
		assertEquals(served, listed());
	}

	@Test
	public void aNewerServedVersionAsksToUpdate() throws Exception
	{
		stand.settings("_versionNo=1.1", "_versionTxt=Version 1.1 is out", "_versionUrl=http://ads.example/v1.1").start();
		SpleshScreen splash = AdStand.launch();
		AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Version 1.1 is out", shadowOf(prompt).getMessage().toString());
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AdStand.waitFor(() -> UpdateDialog.installUpdate);
		assertEquals("http://ads.example/v1.1", shadowOf(splash).getNextStartedActivity().getDataString());
		assertTrue(splash.isFinishing());
	}
}
