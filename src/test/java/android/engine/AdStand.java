package android.engine;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import adserver.AdServer;

/** Test helpers: the ad server stand-in on a temporary folder, and waiting for background work. */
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
		server = null;
	}

	public AdStand put(String path, byte[] data) throws Exception
	{
		File f = new File(folder, path);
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
		return URLEncoder.encode(s, "UTF-8");
	}

	public static byte[] png(int color)
	{
		Bitmap bmp = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		bmp.eraseColor(color);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	/** Puts back the engine settings that tests change (the server's values and the banner loop). */
	public static void resetEngine()
	{
		AppConstants.reInitializeDetails();
		AppConstants.buyAppEnable = AppConstants.reviewEnable = AppConstants.moreAppEnable = AppConstants.fullAdsEnabled = AppConstants.notificationStatus = "NA";
		AppConstants.buyAppStartDay = AppConstants.reviewStartDay = AppConstants.moreAppStartDay = AppConstants.broadcastStartDay = AppConstants.notificationStartDay = "100";
		AppConstants.rectEnabled = AppConstants.fullStartDay = AppConstants.rectStartDay = "0";
		AppConstants.FULL_PROVIDERS = AppConstants.RECT_PROVIDERS = AppConstants.FULL_COUNTER_LIST = AppConstants.RECT_COUNTER_LIST = AppConstants.BROADCAST_COUNTER_LIST = null;
		AppConstants.NAVIGATION_COUNTER_CRNT = AppConstants.FULL_SHOWN_COUNTER = AppConstants.RECT_SHOWN_COUNTER = 0;
		BroadCastParser.isBoradEnable = 0;
		CustomizedPrompts.adsShowncurntEntry = false;
		AddManager.addsRefreshTime = 30;
		AddManager.activityState = "Paused";
		FulladsController.sharedData = null;
	}

	/** Runs the main looper until the condition holds (at most 15 s). */
	public static void waitFor(Callable<Boolean> condition) throws Exception
	{
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call())
				return;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			Thread.sleep(50);
		}
	}
}
