/*
 * Helpers for editing-screen tests that run with AsyncTask's real thread pool. pick stores a
 * two-colour photo where the screen reads it, and open builds the screen from the menu's Intent.
 * settle waits until both the main looper and the pool are quiet. apply taps Apply and decodes the
 * file named in the Intent for SlidingContent. drag sends a stroke, and dominant, assertNear and
 * has judge the resulting picture.
 */
package mig.app.photomagix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import mig.app.photomagix.slidingmenu.SlidingContent;
import mig.app.photomagix.utility.BitmapUri;

/** Shared steps of the editing-screen tests: a photo on storage, the menu's Intent, the picture handed back. */
public final class ScreenTests {

	/** A w x h photo, its left half one colour and its right half another. */
	public static Bitmap photo(int w, int h, int left, int right) {
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		// Column x gets left when x < w / 2; for w = 5 that is columns 0 and 1, so an odd width
		// gives the right half the extra column.
		for (int x = 0; x < w; x++)
			for (int y = 0; y < h; y++)
				b.setPixel(x, y, x < w / 2 ? left : right);
		return b;
	}

	/** Writes the photo to the pictures folder and makes it the picked photo, as the menu's picker does. */
	public static void pick(Bitmap photo) throws Exception {
		// mkdirs creates the public Pictures folder in case it does not exist yet.
		File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "picked.png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			photo.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		BitmapUri.setmOrigPath(file.getAbsolutePath());
		BitmapUri.setmEditedPath(null);
	}

	/** Opens the screen as RootActivity.onClickItem does for the menu entry (module and entry are R.string ids). */
	public static <T extends Activity> T open(Class<T> screen, int module, int entry) {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ResourceLoader.getInstance().setModule(module);
		ResourceLoader.getInstance().setSubModule(entry);
		ResourceLoader.getInstance().loadResource();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("SELETED_SUBMODULE", entry)
				.putExtra("AutoEffect", -1);
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		settle();
		return activity;
	}

	/** Runs the main thread and waits until no background task is left. */
	public static void settle() {
		// The cast holds for AsyncTask's default pool, and it gives access to the active count and
		// the queue.
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		// Each round advances the main looper 100 ms and sleeps 10 ms of real time. A busy round
		// resets quiet to 0, so the loop ends only after 6 quiet rounds in a row, or after 500
		// rounds.
		for (int quiet = 0, i = 0; quiet < 6 && i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			quiet = pool.getActiveCount() == 0 && pool.getQueue().isEmpty() ? quiet + 1 : 0;
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** Taps the header's Apply and returns the picture that HeaderMaster handed to the editor. */
	public static Bitmap apply(Activity screen) {
		// Drains every Intent started earlier, so the first one found afterwards comes from the
		// Apply tap.
		while (shadowOf(screen).getNextStartedActivity() != null)
			;
		screen.findViewById(R.id.button_fx).performClick();
		Intent next = null;
		for (int i = 0; i < 500 && next == null; i++) {
			settle();
			next = shadowOf(screen).getNextStartedActivity();
		}
		assertEquals(SlidingContent.class.getName(), next.getComponent().getClassName());
		// target_bmp holds the path of the written picture, which is decoded from the file.
		return BitmapFactory.decodeFile(next.getStringExtra("target_bmp"));
	}

	/** A finger drawn through the points (x, y, x, y, ...) in the view's coordinates. */
	public static void drag(View view, float... xy) {
		long t = SystemClock.uptimeMillis();
		// The values form x, y pairs: 6 values give 3 points sent as DOWN, MOVE and UP, 10 ms
		// apart. A single pair sends only DOWN, because i == 0 is tested first.
		int last = xy.length / 2 - 1;
		for (int i = 0; i <= last; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == last ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			MotionEvent e = MotionEvent.obtain(t, t + i * 10, action, xy[2 * i], xy[2 * i + 1], 0);
			view.dispatchTouchEvent(e);
			// Returns the event to its pool after dispatch, since a new one is obtained for each
			// point.
			e.recycle();
		}
		settle();
	}

	/** The colour most pixels have. */
	public static int dominant(Bitmap b) {
		Map<Integer, Integer> count = new HashMap<>();
		int best = 0, bestCount = 0;
		for (int x = 0; x < b.getWidth(); x++)
			for (int y = 0; y < b.getHeight(); y++) {
				// merge returns the updated count. Because the comparison is strict, a tie keeps
				// the colour that reached the count first, scanning column by column.
				int c = b.getPixel(x, y), n = count.merge(c, 1, Integer::sum);
				if (n > bestCount) {
					best = c;
					bestCount = n;
				}
			}
		return best;
	}

	public static void assertNear(int expected, int actual) {
		// Shifts 0, 8, 16 and 24 check the blue, green, red and alpha bytes, each within 6; for
		// 0xff102030 against 0xff10203a the blue differs by 10 and the assertion fails.
		for (int shift = 0; shift <= 24; shift += 8)
			assertTrue(String.format("expected %08x, got %08x", expected, actual),
					Math.abs((expected >>> shift & 0xff) - (actual >>> shift & 0xff)) <= 6);
	}

	public static boolean has(Bitmap b, int color) {
		for (int x = 0; x < b.getWidth(); x++)
			for (int y = 0; y < b.getHeight(); y++)
				if (b.getPixel(x, y) == color)
					return true;
		return false;
	}
}
