/*
 * Test helpers around AdServer. Each AdStand owns a temporary folder whose files AdServer serves
 * by relative path, so a test writes its answers with put or settings before calling start. launch
 * builds the splash of a freshly reset engine and waits for its settings load. resetEngine puts
 * back the static state that the app's screens change, which otherwise carries over between tests
 * in one JVM.
 */
package android.engine;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URLEncoder;
import java.nio.file.Files;

import org.robolectric.Robolectric;

import adserver.AdServer;
import mig.app.photomagix.MenuTests;
import mig.app.photomagix.tilesview.TilesView;

/** Test helpers: the ad server stand-in on a temporary folder, and the app's start. */
public class AdStand
{
	public final File folder;
	private AdServer server;

	public AdStand() throws Exception
	{
		folder = Files.createTempDirectory("adserver").toFile();
	}

	/** Port 80 of this machine; another test run may hold it for a while. */
	public AdStand start() throws Exception
	{
		// Retries a busy port every 500 ms: 121 attempts, about 60 seconds, before the last
		// BindException is thrown.
		for (int i = 0;; i++) {
			try {
				server = AdServer.start(folder);
				return this;
			} catch (java.net.BindException busy) {
				if (i == 120)
					throw busy;
				Thread.sleep(500);
			}
		}
	}

	public void stop()
	{
		if (server != null)
			server.stop();
		// Nulling the server makes a second stop, or a stop without a start, do nothing.
		server = null;
	}

	public AdStand put(String path, byte[] data) throws Exception
	{
		File f = new File(folder, path);
		// Creates missing folders so nested paths such as soap/getAds work; an existing file is
		// overwritten.
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), data);
		return this;
	}

	public AdStand put(String path, String text) throws Exception
	{
		return put(path, text.getBytes("UTF-8"));
	}

	public static String enc(String s) throws Exception
	{
		// Form encoding, so a space becomes '+' and '<' becomes %3C.
		return URLEncoder.encode(s, "UTF-8");
	}

	public static byte[] png(int color)
	{
		// An 8x8 bitmap of one color, so any pixel, such as (1, 1), reads back that color.
		Bitmap bmp = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		bmp.eraseColor(color);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	/** Serves the engine's settings, one name=value a line (ResponseDetail's names), as getAdsDetails1's answer. */
	public AdStand settings(String... lines) throws Exception
	{
		return put("soap/getAdsDetails1", enc(String.join("\n", lines)));
	}

	/** The app's start, in a new process, up to its settings load: the splash (PrivacyPolicy's next screen); the test opens what follows. */
	public static SpleshScreen launch() throws Exception
	{
		resetEngine(); // what tests before left behind
		SpleshScreen splash = Robolectric.buildActivity(SpleshScreen.class).setup().get();
		// Cancelling tim keeps the splash from moving on by its own timer while the test runs.
		splash.tim.cancel();
		// masterResponse is null after the reset, so this waits for this start's own settings
		// answer.
		MenuTests.waitFor(() -> AppConstants.masterResponse != null);
		return splash;
	}

	/** Puts back the engine settings that tests change (the server's values, the banner loop and the tiles), as in a new process. */
	public static void resetEngine()
	{
		try { // the main menu's tiles: one for the process, keeping the first answer it read
			Field self = TilesView.class.getDeclaredField("self");
			self.setAccessible(true);
			self.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		TilesView.i = -1;
		try { // AppConstants as a new process has it, read from a fresh copy of the class: the classes stay loaded from one test class to the next
			byte[] code = AppConstants.class.getClassLoader().getResourceAsStream("android/engine/AppConstants.class").readAllBytes();
			// Defining the same bytes in a child loader gives a separate class whose static
			// initializers run anew and yield the starting values. The class is defined in a field
			// initializer because defineClass is protected.
			Class<?> fresh = new ClassLoader(AppConstants.class.getClassLoader()) {
				Class<?> copy = defineClass(AppConstants.class.getName(), code, 0, code.length);
			}.copy;
			// Only static non-final fields are copied, since final ones cannot change; reading a
			// field of the copy first runs its initializer.
			for (Field f : AppConstants.class.getDeclaredFields())
				if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
					Field initial = fresh.getDeclaredField(f.getName());
					f.setAccessible(true);
					initial.setAccessible(true);
					f.set(null, initial.get(null));
				}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		BroadCastParser.isBoradEnable = BroadCastParser.broadtotalShown = 0;
		CustomizedPrompts.adsShowncurntEntry = false;
		AddManager.addsRefreshTime = 30;
		AddManager.activityState = "Paused";
		FulladsController.sharedData = null;
	}
}
