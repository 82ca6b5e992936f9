/*
 * Covers the automatic effects. The gallery and Facebook services run once by hand, and their
 * renders must land both in the cache folders and in PhotoDB. The boot receiver must schedule both
 * alarms, and the menu's second tab must list what the database holds. Gallery runs see only the
 * photos in the static Pictures list, which the nested provider serves under the "media"
 * authority; galleryRun rebuilds that list and registers the provider before each run. Several
 * steps set shared state in the order the app uses: the preference flags, the Facebook session and
 * the static MainMenu.mainMenuStarted.
 */
package mig.app.photomagix.mainmenu;

import static mig.app.photomagix.MenuTests.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import mig.app.photomagix.DbHandler.AutoEffect;
import mig.app.photomagix.DbHandler.PhotoDB;
import mig.app.photomagix.PhotoMagicSharedPreference;
import mig.app.photomagix.R;
import mig.app.photomagix.collage.gallery.EffectManager;
import mig.app.photomagix.collage.utility.Utility;

import com.facebook.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class AutoMagixTest {

	/** The device's picture list, holding the photos a test wrote. */
	public static class Pictures extends ContentProvider {
		public static final List<File> photos = new ArrayList<File>();

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Rows follow EffectManager.projectionImage: id from 1, file name, full path, a date
			// that falls by one per index so the first photo is the newest, the type, "7" and
			// "test".
			MatrixCursor c = new MatrixCursor(EffectManager.projectionImage);
			for (int i = 0; i < photos.size(); i++)
				c.addRow(new Object[] { i + 1, photos.get(i).getName(), photos.get(i).getAbsolutePath(),
						System.currentTimeMillis() - i, "image/png", "7", "test" });
			return c;
		}

		public boolean onCreate() { return true; }
		public String getType(Uri uri) { return "image/png"; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String s, String[] a) { return 0; }
		public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	private final Context app = RuntimeEnvironment.getApplication();

	/** Puts n photos named name0.. on the device and runs the gallery service, as its alarm does. */
	private void galleryRun(String name, int n) throws Exception {
		// The list is static and kept between tests, so it is cleared before a run adds its own
		// photos.
		Pictures.photos.clear();
		for (int i = 0; i < n; i++)
			Pictures.photos.add(photo(name + i + ".png", 240, 180, Color.rgb(40 * i, 90, 160)));
		Robolectric.buildContentProvider(Pictures.class).create("media");
		// The static flag is put back to false before each run, since any earlier test may have
		// set it.
		MainMenu.mainMenuStarted = false;
		Robolectric.buildIntentService(AutoEffectServiceGallery.class, new Intent()).create().handleIntent();
	}

	@Test
	public void galleryServiceRendersRecentPhotosIntoCacheAndDatabase() throws Exception {
		galleryRun("recent", 3);

		List<AutoEffect> made = PhotoDB.getInstanse(app).getAutoEffectList("gallery");
		for (File photo : Pictures.photos) {
			AutoEffect found = null;
			for (AutoEffect e : made)
				if (e.getPrevious_path().startsWith(photo.getAbsolutePath()))
					found = e;
			// If no row matches a photo, found stays null and the test fails there.
			assertTrue(found.getNew_path().startsWith(EffectManager.galleryPath) && new File(found.getNew_path()).length() > 0);
		}
	}

	@Test
	public void aGalleryRunAfterAFolderChangeLeavesOnlyItsOwnRenders() throws Exception {
		galleryRun("all", 5);
		// These two calls set folder mode the way the settings screen does, before the second run.
		new PhotoMagicSharedPreference().setAutoEffectFileORFolder("folder"); // Settings: select folder,
		new PhotoMagicSharedPreference().setAutoEffectFolder("7"); // as FolderGallery stores it

		galleryRun("folder", 2);

		List<AutoEffect> listed = PhotoDB.getInstanse(app).getAutoEffectList("gallery");
		// After the folder run, only its two renders are listed and none of the five from the
		// first run.
		assertEquals(2, listed.size());
		for (AutoEffect e : listed)
			assertTrue(e.getPrevious_path().contains("/folder") && new File(e.getNew_path()).length() > 0);
	}

	@Test
	public void facebookServiceRendersFeedPhotosIntoCacheAndDatabase() throws Exception {
		for (int i = 0; i < 2; i++)
			InternetTabsTest.photo(new File(Environment.getExternalStorageDirectory(), "facebook/Trip"), "feed" + i + ".png");
		// Opens the Facebook session, and the stored status flag marks the user as signed in.
		Session.openActiveSession(Robolectric.buildActivity(Activity.class).get(), true, null); // as the app's login does
		new PhotoMagicSharedPreference().setFacebook_Session_Status(true);
		MainMenu.mainMenuStarted = false;

		new AutoEffectReciver().onReceive(app, new Intent()); // alarm 10
		// The receiver starts the service instead of doing the work itself; the started intent is
		// taken back and run synchronously.
		Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		Robolectric.buildIntentService(AutoEffectService.class, start).create().handleIntent();

		List<AutoEffect> made = PhotoDB.getInstanse(app).getAutoEffectList("facebook");
		assertEquals(2, made.size());
		for (int i = 0; i < 2; i++) {
			// Each source is a photo URL with a port and an optional trailing semicolon; either
			// file may come first.
			assertTrue(made.get(i).getPrevious_path().matches("http://photos\\.facebook\\.example:\\d+/Trip/feed[01]\\.png;?"));
			assertTrue(made.get(i).getNew_path().startsWith(EffectManager.facebookPath) && new File(made.get(i).getNew_path()).length() > 0);
		}
	}

	@Test
	public void bootReceiverSetsBothAlarms() {
		new BootReciver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
		List<String> targets = new ArrayList<String>();
		for (ShadowAlarmManager.ScheduledAlarm a : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms())
			targets.add(shadowOf(a.operation).getSavedIntent().getComponent().getClassName());
		assertTrue(targets.contains(AutoEffectReciver.class.getName()));
		assertTrue(targets.contains(AutoReciverGallery.class.getName()));
		// Exactly two alarms are expected: one for each receiver, with no duplicates.
		assertEquals(2, targets.size());
	}

	@Test
	public void autoMagixTabListsWhatWasMade() throws Exception {
		Utility.createFolder(); // as the services do before they make rows: the database lives in this folder
		PhotoDB db = PhotoDB.getInstanse(app);
		for (int i = 0; i < 2; i++) {
			File made = photo("made" + i + ".png", 120, 90, Color.MAGENTA);
			// The rows are inserted directly in the same shape a service uses, with a trailing
			// semicolon on the source path.
			db.insertAutoEffectValue(made.getAbsolutePath(), "/photos/" + i + ".jpg;", 0, "Color", "gallery");
		}
		final MainMenu m = mainMenu();
		((ViewPager) m.findViewById(R.id.pager)).setCurrentItem(1);
		final ListView[] lists = new ListView[2];
		// The tab fills its lists asynchronously, so the test polls until both adapters exist.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				lists[0] = (ListView) m.findViewById(R.id.buddies_left);
				lists[1] = (ListView) m.findViewById(R.id.buddies_right);
				return lists[0] != null && lists[0].getAdapter() != null && lists[1].getAdapter() != null;
			}
		});
		// The items are split over two columns, so only their sum is checked.
		assertEquals(2, lists[0].getAdapter().getCount() + lists[1].getAdapter().getCount());
	}
}
