/*
 * Checks the three places where a tile from the ad server's tiles feed is shown: the main menu,
 * the recent photos list and the editor. setUp fills the server with one tile whose grid icon is a
 * green PNG and whose list icon is blue. Each test opens a screen, waits until the tile shows the
 * grid icon, and clicks the tile. Through pageOpenedBy it then opens the TileWebView that was
 * started and compares the HTML loaded there with the tile's html field. Reflection reaches
 * private state: a refresh timestamp to rewind, and the adapter's stored tile page to wait for.
 */
package mig.app.photomagix.tilesview;

import static mig.app.photomagix.MenuTests.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.engine.AdStand;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import java.lang.reflect.Field;

import mig.app.photomagix.R;
import mig.app.photomagix.collage.gallery.adapter.AdsAdopter;
import mig.app.photomagix.mainmenu.AutoMagixTest;
import mig.app.photomagix.mainmenu.MainMenu;
import mig.app.photomagix.mainmenu.explist.Item;
import mig.app.photomagix.mainmenu.explist.RootActivity;
import mig.app.photomagix.slidingmenu.SlidingContent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Tile ads from the ad server: the main menu's and the editor's tile and the tile cell of the recent photos, each opening its page. */
@RunWith(RobolectricTestRunner.class)
public class TileWebViewTest
{
	private AdStand ads;

	@Before
	public void setUp() throws Exception
	{
		// icons without an image type: the JVM's own image handlers would take URL.getContent()
		ads = new AdStand().put("V5/masterdetail/get_tiles.php", "{\"reftime\":45,\"data\":[{\"name\":\"Tile app\",\"pkgid\":\"com.example.tileapp\","
				+ "\"gridicon\":\"http://tiles.example/icon/grid\",\"listicon\":\"http://tiles.example/icon/list\",\"link\":\""
				+ AdStand.enc("http://tiles.example/app") + "\",\"html\":\"<h1>Tile app</h1>\"}]}")
				.put("icon/grid", AdStand.png(Color.GREEN)).put("icon/list", AdStand.png(Color.BLUE)).settings("_tilestatus=1", "_tile_startday=0").start();
		AdStand.launch();
	}

	@After
	public void tearDown()
	{
		// JUnit runs this after every test, failed ones included, so the server is stopped before
		// the next test's setUp starts it again.
		ads.stop();
		AdStand.resetEngine();
	}

	private static String pageOpenedBy(Activity a) throws Exception
	{
		Intent i = next(a);
		assertEquals(TileWebView.class.getName(), i.getComponent().getClassName());
		TileWebView page = Robolectric.buildActivity(TileWebView.class, i).setup().get();
		// The page is the first child of the content view, cast to WebView. Robolectric's shadow
		// records the last loadDataWithBaseURL call, and its data is the HTML the tests compare
		// with.
		return shadowOf((WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).getLastLoadDataWithBaseURL().data;
	}

	private static Object servedPage(Object adapter) throws Exception
	{
		// Reads two private fields deep, adsTilesView and then its adsdetail map, and takes the
		// entry under the key "0". A null result means the adapter has not stored the served tile
		// yet, which recentPhotosTileCellOpensItsPage waits out before clicking.
		Object detail = ((java.util.Map<?, ?>) field(field(adapter, "adsTilesView"), "adsdetail")).get("0");
		return detail == null ? null : field(detail, "TILE_APP_HTML");
	}

	private static Object field(Object o, String name) throws Exception
	{
		// Looks only at fields declared on the object's runtime class, so a field inherited from a
		// superclass throws NoSuchFieldException. That is why the main menu test asks
		// RootActivity.class directly for TILE_ADS_INIT_TIME, while m's class is MainMenu.
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	private static ImageView tileCell(ListView list)
	{
		return (ImageView) ((ViewGroup) list.getChildAt(0)).getChildAt(0);
	}

	private static boolean green(ImageView v)
	{
		// True only for the grid icon: setUp serves it green and the list icon blue, and pixel
		// (1,1) tells them apart. A null or non-bitmap drawable gives false.
		return v.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) v.getDrawable()).getBitmap().getPixel(1, 1) == Color.GREEN;
	}

	@Test
	public void mainMenuTileShowsTheServedTileAndOpensItsPage() throws Exception
	{
		MainMenu m = mainMenu();
		waitFor(() -> RootActivity.tileTextView.getText().length() > 0); // in a new process "More App": the tile index starts at -1
		Field last = RootActivity.class.getDeclaredField("TILE_ADS_INIT_TIME");
		last.setAccessible(true);
		last.setLong(m, last.getLong(m) - 11000); // the 10 s refresh time has passed
		// Pausing and resuming runs the activity's resume handling again against the rewound time,
		// and the wait below then expects the served tile.
		new Instrumentation().callActivityOnPause(m);
		new Instrumentation().callActivityOnResume(m);
		waitFor(() -> "Tile app".equals(RootActivity.tileTextView.getText().toString()) && green(RootActivity.tileImageView));
		m.findViewById(R.id.tile_layout).performClick();
		assertEquals("<h1>Tile app</h1>", pageOpenedBy(m));
	}

	@Test
	public void recentPhotosTileCellOpensItsPage() throws Exception
	{
		AutoMagixTest.Pictures.photos.clear();
		AutoMagixTest.Pictures.photos.add(photo("recent.png", 240, 180, Color.RED));
		// Registers the test's picture provider under the authority "media", so that media queries
		// from the main menu reach it and find the single red photo added above.
		Robolectric.buildContentProvider(AutoMagixTest.Pictures.class).create("media");
		MainMenu m = mainMenu();
		final ListView list = (ListView) m.findViewById(R.id.list);
		waitFor(() -> list.getAdapter() instanceof AdsAdopter && list.getChildCount() > 0);
		// the first bind's tile is "More App" (the tile index starts at -1), the next bind's the served one; the list is
		// bound again only on a layout request (the banner loop's answer may come before the list): make one
		waitFor(() -> tileCell(list).getDrawable() != null);
		((AdsAdopter) list.getAdapter()).notifyDataSetChanged();
		waitFor(() -> green(tileCell(list)) && servedPage(list.getAdapter()) != null);
		tileCell(list).performClick();
		assertEquals("<h1>Tile app</h1>", pageOpenedBy(m));
	}

	@Test
	public void editorTileShowsTheServedTileAndOpensItsPage() throws Exception
	{
		SlidingContent editor = open(SlidingContent.class, drawer(mainMenu(), Item.GALLERY));
		waitFor(() -> "Tile app".equals(SlidingContent.tileTextView.getText().toString()) && green(SlidingContent.tileImageView));
		editor.findViewById(R.id.tile_layout).performClick();
		assertEquals("<h1>Tile app</h1>", pageOpenedBy(editor));
	}
}
