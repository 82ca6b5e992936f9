/*
 * Helpers for tests that start at the main menu. mainMenu nulls the static singleton fields of the
 * four tab fragments by reflection so every test builds fresh tabs, then sets up MainMenu. drawer,
 * next and open turn a tap into the next Intent that names a component and into the activity built
 * from it. waitFor is the shared polling loop: it idles the main looper and re-checks a condition
 * every 50 ms, which also gives real background threads time to finish.
 */
package mig.app.photomagix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.concurrent.Callable;

import mig.app.photomagix.mainmenu.MainMenu;
import mig.app.photomagix.mainmenu.explist.Item;
import mig.app.photomagix.mainmenu.menu_fragments.AutoEffectFragment;
import mig.app.photomagix.mainmenu.menu_fragments.InternetSectionFragment;
import mig.app.photomagix.mainmenu.menu_fragments.RecentImageSection;
import mig.app.photomagix.mainmenu.menu_fragments.SharedSectionFragment;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

/** What the menu tests share: a photo on the card, the main menu, a tap on a drawer entry, waiting. */
public class MenuTests {

	public static File photo(String name, int w, int h, int color) throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File dir = new File(ApplicationConstant.PHOTO_MAGIC_ROOT, "test");
		dir.mkdirs();
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		// Only pixel (0, 0) is white; every other pixel has the given colour, so the picture is
		// not uniform.
		b.setPixel(0, 0, Color.WHITE);
		File f = new File(dir, name);
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return f;
	}

	/** A new main menu, as in a new process: the tab singletons of an earlier one are dropped. */
	public static MainMenu mainMenu() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// A static field whose type is its own class is taken as the singleton slot and set to
		// null.
		for (Class<?> c : new Class<?>[] { RecentImageSection.class, AutoEffectFragment.class,
				InternetSectionFragment.class, SharedSectionFragment.class })
			for (Field f : c.getDeclaredFields())
				if (Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
					f.setAccessible(true);
					f.set(null, null);
				}
		MainMenu m = Robolectric.buildActivity(MainMenu.class).setup().get();
		// Runs what setup posted to the main looper before the menu is returned.
		idle();
		return m;
	}

	/** Taps a drawer entry and returns the screen it starts. */
	public static Intent drawer(MainMenu m, Item item) throws Exception {
		m.onItemClicked(item, 0);
		// Advances the main looper's clock by 300 ms, so work posted with a delay up to that runs
		// before the started Intent is looked for.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		return next(m);
	}

	public static <T extends Activity> T open(Class<T> c, Intent intent) {
		T a = Robolectric.buildActivity(c, intent).setup().get();
		idle();
		return a;
	}

	/** The next screen the activity opens (intents for other apps are passed over). */
	public static Intent next(final Activity a) throws Exception {
		final Intent[] i = new Intent[1];
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				i[0] = shadowOf(a).getNextStartedActivity();
				// Intents without a component, such as links for other apps, are taken and
				// dropped, since each getNextStartedActivity call consumes one entry.
				while (i[0] != null && i[0].getComponent() == null)
					i[0] = shadowOf(a).getNextStartedActivity();
				return i[0] != null;
			}
		});
		return i[0];
	}

	/** A finger tapping the view at (x, y) of its own, as the screen's window gets it. */
	public static void tap(Activity a, View v, float x, float y) {
		int[] at = new int[2];
		// Shifts the view-local point into window coordinates, which the activity's
		// dispatchTouchEvent expects.
		v.getLocationInWindow(at);
		x += at[0];
		y += at[1];
		long t = SystemClock.uptimeMillis();
		a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		a.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		idle();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets background tasks run and the main looper deliver their results, up to 20 s. */
	public static void waitFor(Callable<Boolean> done) throws Exception {
		// The condition is checked after every idle, so it can return at once; 400 rounds of 50 ms
		// sleep give the 20 s limit.
		for (int i = 0; i < 400; i++) {
			idle();
			if (done.call())
				return;
			Thread.sleep(50);
		}
		throw new AssertionError("timed out");
	}
}
