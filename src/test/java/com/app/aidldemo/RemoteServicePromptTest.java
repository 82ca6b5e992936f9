/*
 * Tests the prompt that offers the missing remote service, from download through install to
 * launch. AdStand serves the package file and the service starts out absent, so accepting the
 * dialog makes ShowPrompt download the file into DOWNLOAD_DIR, start an installer Intent and
 * finish. The test then makes Robolectric's package manager report the package with a launcher
 * activity and hands InastllReciever a package-added broadcast. It expects the downloaded file
 * deleted, the service's main activity started and the existence check to turn true.
 */
package com.app.aidldemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.engine.AdStand;
import android.net.Uri;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import mig.app.photomagix.MenuTests;

@RunWith(RobolectricTestRunner.class)
public class RemoteServicePromptTest
{
	/**
	 * Assigned inside the test and stopped in tearDown, so the served file lives for one test
	 * only.
	 */
	AdStand stand;

	@After
	public void tearDown()
	{
		stand.stop();
	}

	@Test
	public void promptDownloadsTheServiceAndInstallCleansUpAndLaunchesIt() throws Exception
	{
		stand = new AdStand().put("V5/centralservice/mig.remote.service.apk", "apk bytes").start();
		// Confirms the service is absent first, so the true result at the end can only come from
		// the simulated install.
		assertFalse(RemService.checkRemoteServiceExists(false, RuntimeEnvironment.getApplication()));
		ShowPrompt prompt = Robolectric.buildActivity(ShowPrompt.class).setup().get();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		final File apk = new File(ShowPrompt.DOWNLOAD_DIR, "mig.remote.service.apk");
		// The download runs off the main thread; waitFor keeps idling the main looper until the
		// prompt has finished itself after handing off the installer.
		MenuTests.waitFor(() -> prompt.isFinishing());
		Intent install = shadowOf(prompt).getNextStartedActivity();
		// This is the Android package-archive MIME type, so the Intent is one meant for the
		// package installer.
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(apk.isFile());

		PackageInfo service = new PackageInfo();
		service.packageName = "mig.remote.service";
		service.versionName = "1.0";
		// This step and the two below register the package, its Main activity and a MAIN/LAUNCHER
		// filter, so a launch by package name can resolve to Main.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(service);
		ComponentName main = new ComponentName("mig.remote.service", "mig.remote.service.Main");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(main, launcher);
		// Calling onReceive directly runs the receiver synchronously, so the assertions below need
		// no idling.
		new InastllReciever().onReceive(RuntimeEnvironment.getApplication(), new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:mig.remote.service")));
		assertFalse(apk.exists());
		assertEquals(main, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent());
		assertTrue(RemService.checkRemoteServiceExists(false, RuntimeEnvironment.getApplication()));
	}
}
