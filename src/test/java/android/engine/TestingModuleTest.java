/*
 * Checks that the TestingModule debug screen's config button opens a page carrying Config's DUC
 * and PID as query values, and that its ads button shows a dialog naming AppConstants.AdsHostIP.
 */
package android.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import mig.app.photomagix.R;

@RunWith(RobolectricTestRunner.class)
public class TestingModuleTest
{
	@Test
	public void debugScreenOpensTheConfigPageAndTellsTheAdsHost()
	{
		TestingModule debug = Robolectric.buildActivity(TestingModule.class).setup().get();
		debug.findViewById(R.id.Button_config).performClick();
		String url = shadowOf(debug).getNextStartedActivity().getDataString();
		// Only the start is compared, so the URL may carry further parameters.
		assertTrue(url.startsWith("http://config.example/Android/Engine/test.aspx?DUC=" + new Config(debug).getDUC() + "&Offset=" + new Config(debug).getPID()));
		debug.findViewById(R.id.Button_ads).performClick();
		assertEquals("Ads fetching from " + AppConstants.AdsHostIP + " IP", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}
