/*
 * A JUnit rule that builds a temporary folder laid out as the catalogue's image paths,
 * img/photoapp/<module>/<sub>, with an empty src-s folder under every sub. Tests add items to it,
 * then start a ContentServer on port 80 that serves the folder. before() also waits until the app
 * has seeded its categories and clears the shop's static group list. after() stops the server and
 * drops the image loader and the database helper singleton, so the next test starts on fresh
 * storage. The static helpers run the main looper until a condition holds, and fetch the catalogue
 * the same way the app does.
 */
package mig.app.photomagix.server;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.BindException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import org.junit.rules.ExternalResource;

import com.nostra13.universalimageloader.core.ImageLoader;

import contentserver.ContentServer;
import mig.app.photomagix.UILApplication;
import mig.app.photomagix.magixDB.dbUtil.DBManager;
import mig.app.photomagix.mainmenu.download.GroupInfo;
import mig.app.photomagix.mainmenu.download.ImageDownloadManagerActivity;

/** A test rule: a folder laid out as the content server's catalogue, served by the stand-in on content.example. */
public class ContentFolder extends ExternalResource {

	/**
	 * In each row the first entry is the module folder and the rest are its subs, which is why the
	 * loops start at index 1.
	 */
	static final String[][] KEYS = { { "clipart", "accessories", "baby", "birthday", "flag", "funny", "monster", "music", "nature", "shapes", "sports", "travel" },
			{ "effect", "fun", "ghost", "nature", "paper" },
			{ "greeting", "birthday", "carnival", "christmas", "congratulation", "diwali", "eid", "friendship", "getwell", "halloween", "holi", "ilpalio",
					"independence", "latomatina", "love", "mardigras", "onamcards", "sorry", "thankyou", "wedding", "weddinganniversary" },
			{ "border", "border1", "border2" } };

	File root;
	/**
	 * Null until start() succeeds and again after stop().
	 */
	private ContentServer server;

	@Override
	protected void before() throws Exception {
		root = Files.createTempDirectory("content").toFile();
		for (String[] module : KEYS)
			for (int i = 1; i < module.length; i++)
				new File(root, "img/photoapp/" + module[0] + "/" + module[i] + "/src-s").mkdirs();
		// Tests touch the database right away, so the seeding task has to finish before any test
		// body runs.
		awaitSeeded();
		// groupDataInfo is static, so a new list keeps groups from an earlier test out of this
		// one.
		ImageDownloadManagerActivity.groupDataInfo = new ArrayList<GroupInfo>();
	}

	@Override
	protected void after() {
		// The server is stopped before the reset, so no request is served while the database is
		// being closed.
		stop();
		try {
			reset();
		} catch (Exception e) {
			// after() cannot throw checked exceptions, so a failed reset is rethrown unchecked.
			throw new RuntimeException(e);
		}
	}

	/**
	 * Item n: a server thumbnail of colour thumb, a footer thumbnail of its inverse (thumb ^ 0xFFFFFF) and a picture of
	 * colour src; gives the picture's bytes.
	 */
	public byte[] addItem(String module, String sub, int n, int thumb, int src) throws IOException {
		File dir = new File(root, "img/photoapp/" + module + "/" + sub);
		byte[] s = png(src);
		// Example: a thumb of Color.RED, 0xFFFF0000, gives a footer of 0xFF00FFFF, which is cyan;
		// the mask leaves alpha alone.
		for (String kind : new String[] { "thumb-server", "thumb-footer" }) {
			new File(dir, kind).mkdirs();
			// The files are named .jpg but hold PNG bytes.
			Files.write(new File(dir, kind + "/" + n + ".jpg").toPath(), png(kind.equals("thumb-server") ? thumb : thumb ^ 0xFFFFFF));
		}
		Files.write(new File(dir, "src-s/" + n + ".png").toPath(), s);
		return s;
	}

	static byte[] png(int color) {
		// An 8 x 8 bitmap of one colour. PNG is lossless, so the pixels read back exactly, and the
		// same colour always gives the same bytes, which lets tests compare against png(color)
		// later.
		Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	/** Port 80 of this machine; another test run may hold it for a while. */
	public void start() throws Exception {
		// Retries a busy port 120 times at 500 ms, about a minute, and then rethrows the last
		// BindException.
		for (int i = 0;; i++) {
			try {
				server = new ContentServer(root, 80);
				return;
			} catch (BindException busy) {
				if (i == 120)
					throw busy;
				Thread.sleep(500);
			}
		}
	}

	public void stop() {
		if (server != null)
			server.stop();
		server = null;
	}

	/** Each test's app has its own storage: the database and image loader that the last one opened go. */
	public static void reset() throws Exception {
		// Destroying the loader drops its setup from the last app instance.
		ImageLoader.getInstance().destroy();
		// The singleton is kept in a private static field, so it is reached by reflection.
		Field handler = mig.app.photomagix.magixDB.dbUtil.DBHandler.class.getDeclaredField("dbHandler");
		handler.setAccessible(true);
		((mig.app.photomagix.magixDB.dbUtil.DBHandler) handler.get(null)).close();
		// Nulling the field makes the next getInstance build a helper on the new test's storage.
		handler.set(null, null);
	}

	/** Runs the main looper until the condition holds. */
	public static void await(Callable<Boolean> condition) throws Exception {
		// The deadline is 20 seconds from the first check; after it, an AssertionError fails the
		// test.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			// Idling the main looper runs posted callbacks such as AsyncTask results. The short
			// sleep lets background threads move on between checks.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/**
	 * The app's start seeds the categories in an AsyncTask: waits until it has run. The rows alone tell nothing, as the
	 * database helper an earlier test opened (already seeded) may still be the one this start deletes and refills.
	 */
	public static void awaitSeeded() throws Exception {
		final CountDownLatch queued = new CountDownLatch(1);
		// SERIAL_EXECUTOR runs tasks one at a time in order, so this latch counts down only after
		// any task queued before it has finished.
		AsyncTask.SERIAL_EXECUTOR.execute(queued::countDown);
		await(() -> queued.getCount() == 0);
		final String border = UILApplication.applicationContext.getString(mig.app.photomagix.R.string.bordernframes);
		// Twenty greeting subcategories match the greeting row of KEYS, less its module name.
		await(() -> DBManager.getDbmanager().getCategoriesByName(border) != null
				&& DBManager.getDbmanager().getSubCategories(UILApplication.ID_GREETINGS).size() == 20);
	}

	/** Fetches and parses the catalogue as the app does; true when it parsed. */
	public static boolean loadCatalogue() throws Exception {
		// Stays null until one of the callbacks runs; it is an array so the anonymous class and
		// the lambda can share it.
		final Boolean[] parsed = new Boolean[1];
		ServerDataHandler.getInstance().doJsonRequest(new ServerDataHandler.ServiceParser() {
			public void onParsingComplete() {
				parsed[0] = true;
			}

			public void onParsingFailed() {
				parsed[0] = false;
			}
		});
		// The callback may arrive on a background thread or through the looper, so the main looper
		// is run until it has come.
		await(() -> parsed[0] != null);
		return parsed[0];
	}
}
