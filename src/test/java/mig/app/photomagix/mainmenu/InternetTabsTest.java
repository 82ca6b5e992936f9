/*
 * Walks the internet sources of the main menu: Facebook, Picasa and Flickr sign-in from the
 * drawer, the shared tab, and rejected accounts. WebServices is started over a cache folder before
 * each test and stopped after it. Each test first writes a small PNG with photo, under that folder
 * or under external storage for Facebook, then signs in. It waits for the grids to fill, taps a
 * photo, and expects the editor intent to carry that photo's URL. Fragments and grids load
 * asynchronously, so the steps alternate with idle and waitFor polling. The helpers count and tap
 * treat child 0 of a pull-to-refresh grid as its header.
 */
package mig.app.photomagix.mainmenu;

import static mig.app.photomagix.MenuTests.idle;
import static mig.app.photomagix.MenuTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import mig.app.photomagix.MenuTests;
import mig.app.photomagix.PhotoMagicSharedPreference;
import mig.app.photomagix.R;
import mig.app.photomagix.mainmenu.explist.Item;
import mig.app.photomagix.mainmenu.menu_fragments.FaceBookNewsFeedFragment;
import mig.app.photomagix.mainmenu.menu_fragments.SharedSectionFragment;
import mig.app.photomagix.mainmenu.facebook.AlbumPhotosDisplayFragment;
import mig.app.photomagix.mainmenu.facebook.SessionLoginFragment;
import mig.app.photomagix.mainmenu.flickr.fragment.FlickrLoginFragment;
import mig.app.photomagix.mainmenu.flickr.fragment.PhotoListFragment;
import mig.app.photomagix.mainmenu.picasa.fragments.AlbumListFragment;
import mig.app.photomagix.mainmenu.picasa.fragments.PicasaLoginFragment;
import mig.app.photomagix.slidingmenu.SlidingContent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import webservices.WebServices;

@RunWith(RobolectricTestRunner.class)
public class InternetTabsTest {

	private MainMenu menu;
	private WebServices services;
	private File folder;

	@Before
	public void setUp() throws Exception {
		folder = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "webservices");
		// The files each test writes under this folder are what the sign-ins are then expected to
		// list as albums and photos.
		services = WebServices.start(folder);
		// Clears any Facebook session left from another test, so the login panel is shown again.
		com.facebook.Session.setActiveSession(null);
		menu = MenuTests.mainMenu();
	}

	@After
	public void tearDown() {
		// Stops the services after each test, so every test starts its own.
		services.stop();
	}

	@Test
	public void facebookSignInAlbumsAndPhotoToEditor() throws Exception {
		photo(new File(Environment.getExternalStorageDirectory(), "facebook/Holiday"), "beach.png");
		menu.itemClickAction(Item.FACEBOOK, 0);
		idle();
		View login = content().getView();
		assertTrue(content() instanceof SessionLoginFragment);
		assertTrue(login.findViewById(R.id.facebook_login_panel).isShown());

		login.findViewById(R.id.facebook_login_button).performClick();
		final AdapterView<?> albums = (AdapterView<?>) login.findViewById(R.id.facebook_album_grid);
		// The grid must reach two children before the album name is read, and signing in must have
		// stored the session flag.
		waitFor(count(albums, 2));
		assertTrue(new PhotoMagicSharedPreference().getFacebook_Session_Status());
		assertEquals("Holiday", ((android.widget.TextView) albums.getChildAt(1).findViewById(R.id.txt_folder_name)).getText().toString());
		// The tap goes to child 1, the child that carries the album written above.
		albums.performItemClick(albums.getChildAt(1), 1, 0);
		idle();
		assertTrue(content() instanceof AlbumPhotosDisplayFragment);
		ViewGroup grid = (ViewGroup) content().getView().findViewById(R.id.gridView_album_pics);
		waitFor(count(grid, 2));
		tap(grid, 0);
		assertEditorOpens("http://photos.facebook.example/Holiday/beach.png");

		new PhotoMagicSharedPreference().setAutoEffectMode("facebook");
		((android.support.v4.view.ViewPager) menu.findViewById(R.id.pager)).setCurrentItem(1);
		idle();
		assertTrue(menu.getSupportFragmentManager().findFragmentById(R.id.auto_content) instanceof FaceBookNewsFeedFragment);
	}

	@Test
	public void picasaSignInAlbumsAndPhotoToEditor() throws Exception {
		photo(new File(folder, "picasa/ann@gmail.com/Summer trip"), "lake.png");
		menu.itemClickAction(Item.PICASA, 0);
		idle();
		assertTrue(content() instanceof PicasaLoginFragment);
		View login = content().getView();
		((EditText) login.findViewById(R.id.editText_google_id)).setText("ann@gmail.com");
		login.findViewById(R.id.picasa_sign_in_button).performClick();
		idle();
		assertTrue(content() instanceof AlbumListFragment);
		final ViewGroup albums = (ViewGroup) content().getView().findViewById(R.id.gridView_album);
		// Three children: the header and two albums, the second of which is the one written above.
		waitFor(count(albums, 3));
		assertEquals("ann@gmail.com", new PhotoMagicSharedPreference().getGoogle_Account_ID());
		assertEquals("Summer trip", ((android.widget.TextView) albums.getChildAt(2).findViewById(R.id.txt_folder_name)).getText().toString());
		// Item 1 of tap is child 2, the "Summer trip" album.
		tap(albums, 1);
		// The photo list arrives after a load, so the test polls for the fragment instead of
		// idling once.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return content() instanceof PhotoListFragment;
			}
		});
		ViewGroup photos = (ViewGroup) content().getView().findViewById(R.id.gridView_album);
		// Two children: the header and the one photo written.
		assertEquals(2, photos.getChildCount());
		tap(photos, 0);
		assertEditorOpens("https://lh3.googleusercontent.com/picasa/ann@gmail.com/Summer%20trip/lake.png");
	}

	@Test
	public void flickrSignInPhotosToEditor() throws Exception {
		photo(new File(folder, "flickr/bob@mail.example"), "tree.png");
		menu.itemClickAction(Item.FLICKR, 0);
		idle();
		assertTrue(content() instanceof FlickrLoginFragment);
		View login = content().getView();
		((EditText) login.findViewById(R.id.editText_google_id)).setText("bob@mail.example");
		login.findViewById(R.id.picasa_sign_in_button).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return content() instanceof PhotoListFragment;
			}
		});
		// The stored Flickr id is a resolved one ending in "@N00", not the address that was typed.
		assertTrue(new PhotoMagicSharedPreference().getFlickr_Account_ID().endsWith("@N00"));
		ViewGroup photos = (ViewGroup) content().getView().findViewById(R.id.gridView_album);
		assertEquals(2, photos.getChildCount());
		tap(photos, 0);
		assertEditorOpens("https://live.staticflickr.com/flickr/bob@mail.example/tree.png");
	}

	@Test
	public void sharedSignInOwnAndFriendsPhotosToEditor() throws Exception {
		photo(new File(Environment.getExternalStorageDirectory(), "facebook/Mine"), "me.png");
		((android.support.v4.view.ViewPager) menu.findViewById(R.id.pager)).setCurrentItem(3);
		idle();
		View login = menu.getSupportFragmentManager().findFragmentById(R.id.sharedContent).getView()
				.findViewById(R.id.facebook_login_button);
		assertTrue(login.isShown());

		login.performClick();
		ViewGroup grid = (ViewGroup) menu.findViewById(R.id.gridView1);
		waitFor(count(grid, 2));
		// A successful sign-in hides the login button and shows the grid.
		assertTrue(!login.isShown() && grid.isShown());
		tap(grid, 0);
		assertEditorOpens("http://photos.facebook.example/Mine/me.png");

		View friends = SharedSectionFragment.getInstance().rootView.findViewById(R.id.first_tab);
		// Only ACTION_UP is dispatched, and the tab is expected to react to it alone and switch to
		// friends.
		friends.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		idle();
		assertEquals(SharedSectionFragment.Friends, SharedSectionFragment.upload_status);
		// The friends list must reload to two children before the tap; it leads to the same photo.
		waitFor(count(grid, 2));
		tap(grid, 0);
		assertEditorOpens("http://photos.facebook.example/Mine/me.png");
	}

	@Test
	public void unknownAccountsShowTheLoginAgain() throws Exception {
		menu.itemClickAction(Item.PICASA, 0);
		idle();
		((EditText) content().getView().findViewById(R.id.editText_google_id)).setText("nobody@gmail.com");
		content().getView().findViewById(R.id.picasa_sign_in_button).performClick();
		idle();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return content() instanceof PicasaLoginFragment;
			}
		});
		// A rejected account leaves the stored id as "NULL" and the login fragment shown.
		assertEquals("NULL", new PhotoMagicSharedPreference().getGoogle_Account_ID());

		menu.itemClickAction(Item.FLICKR, 0);
		idle();
		final Fragment login = content();
		((EditText) login.getView().findViewById(R.id.editText_google_id)).setText("nobody@mail.example");
		login.getView().findViewById(R.id.picasa_sign_in_button).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The login shown is the same class again, so the identity check tells the
				// reloaded fragment apart from the one used to sign in.
				return content() instanceof FlickrLoginFragment && content() != login;
			}
		});
		assertEquals("NULL", new PhotoMagicSharedPreference().getFlickr_Account_ID());
	}

	private Fragment content() {
		return menu.getSupportFragmentManager().findFragmentById(R.id.internet_content);
	}

	static File photo(File dir, String name) throws Exception {
		dir.mkdirs();
		File f = new File(dir, name);
		// An 8 × 8 ARGB bitmap is written as PNG; its pixels do not matter, since the tests check
		// only URLs and counts.
		android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
		// The stream is closed even if compress fails.
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
		}
		return f;
	}

	/** Whether the view holds n children (a pull-to-refresh grid counts its header). */
	static Callable<Boolean> count(final View view, final int n) {
		return new Callable<Boolean>() {
			public Boolean call() {
				// The view must be a ViewGroup; waitFor polls this until the count is reached.
				return ((ViewGroup) view).getChildCount() == n;
			}
		};
	}

	/** A tap on the item of a pull-to-refresh grid (its child 0 is the header). */
	static void tap(ViewGroup grid, int item) {
		// The +1 skips the header child, and each coordinate is moved 1 px inside the cell.
		View cell = grid.getChildAt(item + 1);
		// Child tops are in the grid's content coordinates, so the scroll offset is subtracted to
		// get the touch point.
		float x = cell.getLeft() + 1, y = cell.getTop() + 1 - grid.getScrollY();
		// A down and an up at the same point make a click, and idle then runs the work it posts.
		grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		idle();
	}

	private void assertEditorOpens(String url) throws Exception {
		Intent intent = MenuTests.next(menu);
		// Other screens may be started first, so intents are skipped until one targets
		// SlidingContent.
		while (!SlidingContent.class.getName().equals(intent.getComponent().getClassName()))
			intent = MenuTests.next(menu);
		// The editor must be opened with intent_type 114.
		assertEquals(114, intent.getByteExtra("intent_type", (byte) 0));
		assertEquals(url, intent.getStringExtra("target_bmp").replaceFirst(":\\d+/", "/")); // the stand-in photo host's port
	}
}
