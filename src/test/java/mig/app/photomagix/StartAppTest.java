/*
 * Starts the app as the home screen would and follows it to the main menu. It resolves the
 * launcher Intent and expects the consent screen first. It then loops: snapshot the screen, accept
 * consent when shown, open the next activity started. The loop ends at MainMenu, where the test
 * waits for the bottom banner to be gone and checks that the pager is shown with a positive
 * height. Native graphics mode makes the saved snapshots real renderings.
 */
package mig.app.photomagix;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.engine.PrivacyPolicy;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

import mig.app.photomagix.mainmenu.MainMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start command (README): boots the manifest's launcher, accepts the consent, waits out
 * the splash, and stops at the main menu. Every screen reached is saved as target/screens/N-Name.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {

	@Test
	public void startGoesThroughConsentAndSplashToMainMenu() throws Exception {
		android.content.Context app = RuntimeEnvironment.getApplication();
		// The package's launcher Intent, as the home screen would use it.
		Activity screen = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		assertTrue(screen instanceof PrivacyPolicy);
		int n = 1;
		while (!(screen instanceof MainMenu)) {
			snap(screen, n++);
			if (screen instanceof PrivacyPolicy)
				screen.findViewById(R.id.btn_ok).performClick();
			// MenuTests.next waits for the next Intent that names a component, so the loop moves
			// on only when a screen is actually started.
			screen = open(MenuTests.next(screen));
		}
		// Advances the clock 2 s so work the menu posts with a delay gets to run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		final View banner = screen.findViewById(R.id.bottomBanner);
		MenuTests.waitFor(new Callable<Boolean>() { // no ad server here: the banner loop hides the banner
			public Boolean call() {
				return banner.getVisibility() == View.GONE;
			}
		});
		// Runs work posted after the banner was hidden before the last snapshot is drawn.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		snap(screen, n);
		View pager = screen.findViewById(R.id.pager);
		assertTrue(pager.isShown());
		assertTrue("pager height " + pager.getHeight(), pager.getHeight() > 0);
	}

	static Activity open(Intent intent) throws Exception {
		// Builds the activity whose class name the Intent's component names.
		return MenuTests.open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
	}

	static void snap(Activity a, int n) throws Exception {
		View v = a.getWindow().getDecorView();
		// Math.max keeps both sides at least 1, because createBitmap rejects zero, which a window
		// not yet laid out can report.
		Bitmap b = Bitmap.createBitmap(Math.max(v.getWidth(), 1), Math.max(v.getHeight(), 1), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		File dir = new File("target/screens");
		dir.mkdirs();
		// Files are named by order and screen, for example 1-PrivacyPolicy.png.
		try (FileOutputStream out = new FileOutputStream(new File(dir, n + "-" + a.getClass().getSimpleName() + ".png"))) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
