/*
 * Tests the download shop against a local content folder served over HTTP. The first test lists
 * the catalogue and downloads every border. It checks the stored picture bytes in the database
 * file and shows that the border screen's footer lists the built-in frames and then the downloaded
 * ones, with the downloaded footer thumbnail loaded. The second test opens the shop from the main
 * menu's icon. The third shows a catalogue request failing with no server, and a download failing
 * after the server stops, which leaves the row ready to start again.
 */
package mig.app.photomagix.mainmenu.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import mig.app.photomagix.MenuTests;
import mig.app.photomagix.R;
import mig.app.photomagix.ResourceLoader;
import mig.app.photomagix.UILApplication;
import mig.app.photomagix.magixDB.dbUtil.DBHandler;
import mig.app.photomagix.mainmenu.MainMenu;
import mig.app.photomagix.mainmenu.download.ImageDownloadAdapter.DownloadStatus;
import mig.app.photomagix.server.ContentFolder;
import mig.app.photomagix.server.ServerDataHandler;
import mig.app.photomagix.server.ServerImageCountManager;
import mig.app.photomagix.server.apdapter.Layout_Thumb_Adapter;

@RunWith(RobolectricTestRunner.class)
@Config(application = UILApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageDownloadManagerActivityTest {

	/**
	 * Before each test the rule builds the folder and waits for the app's category seeding; after
	 * it, the rule stops the server and drops the database and image loader.
	 */
	@Rule
	public final ContentFolder content = new ContentFolder();

	/**
	 * Reads the text of a TextView found by id inside a list row view.
	 */
	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void listsTheCatalogueAndADownloadReachesTheDatabaseAndTheBorderList() throws Exception {
		// Item n of border1 gets server thumbnail rgb(40n, 200, 30) and picture rgb(200, 40n, 30);
		// src[n - 1] keeps that picture's PNG bytes.
		byte[][] src = new byte[3][];
		for (int n = 1; n <= 3; n++)
			src[n - 1] = content.addItem("border", "border1", n, Color.rgb(40 * n, 200, 30), Color.rgb(200, 40 * n, 30));
		// The server has to be running before the catalogue is requested; the third test shows the
		// request failing without it.
		content.start();
		assertTrue(ContentFolder.loadCatalogue());

		ImageDownloadManagerActivity shop = Robolectric.buildActivity(ImageDownloadManagerActivity.class).setup().get();
		ExpandableListView list = (ExpandableListView) shop.findViewById(R.id.menu_exp_list);
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		// One group per module in ContentFolder.KEYS, with borders at index 3.
		assertEquals(4, adapter.getGroupCount());
		assertEquals("Borders and Frames", text(adapter.getGroupView(3, false, null, list), R.id.download_group_name));
		assertEquals(3, adapter.getChildrenCount(0)); // effects without colour and fun
		// Child 0 of the borders group is border1, which holds the three items added above.
		View row = adapter.getChildView(3, 0, false, null, list);
		assertEquals("Borders", text(row, R.id.download_child_name));
		// The count reads downloaded/total, with the total taken from the parsed catalogue.
		assertEquals("0/3", text(row, R.id.download_child_count));

		row.findViewById(R.id.download_child_all).performClick();
		// Waits until the shop's static task is cleared and its running flag is off; both are
		// needed before the counts are read again.
		ContentFolder.await(() -> ImageDownloadManagerActivity.downloadingTask == null && !ImageDownloadManagerActivity.isDownloadRunning);
		assertEquals("Download Completed!", ShadowToast.getTextOfLatestToast());
		row = adapter.getChildView(3, 0, false, null, list);
		assertEquals("3/3", text(row, R.id.download_child_count));
		// Once every item of a row is downloaded, its download-all button is disabled.
		assertFalse(row.findViewById(R.id.download_child_all).isEnabled());

		// the pictures are in the database file on storage
		String path = DBHandler.getInstance(shop).getReadableDatabase().getPath();
		// The file is opened separately and read-only, so the check sees what was written to
		// storage, not a cached object.
		SQLiteDatabase file = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
		// itemName 2 is item n = 2, whose bytes are src[1].
		Cursor c = file.rawQuery("SELECT imageSrc FROM subcateitemdetail WHERE itemID = 4001 AND itemName = 2", null);
		assertTrue(c.moveToFirst());
		assertArrayEquals(src[1], c.getBlob(0));
		c.close();
		file.close();

		// the border screen's footer, as the menu opens Borders: built-in frames, then the downloaded ones
		mig.app.photomagix.server.DBHandler.resetLists();
		mig.app.photomagix.server.DBHandler.initializedListFromDb(shop, "Borders", "Borders and Frames");
		ResourceLoader.getInstance().setModule(R.string.bordernframes);
		ResourceLoader.getInstance().setSubModule(R.string.border1);
		ResourceLoader.getInstance().loadResource();
		// Built the same way the border screen builds it: thumb ids as strings, then the names of
		// the downloaded items.
		ArrayList<String> footer = new ArrayList<String>();
		for (int id : ResourceLoader.getInstance().thumb_arr)
			footer.add("" + id);
		footer.addAll(ServerImageCountManager.getInstance().getSelectedServerImageList());
		// With three downloaded items, a total of 8 means five built-in frames come before them.
		assertEquals(8, footer.size());
		Layout_Thumb_Adapter thumbs = new Layout_Thumb_Adapter(shop);
		thumbs.setlist(footer);
		// Position 7 is the last entry, the third downloaded item.
		View cell = thumbs.getView(7, null, list);
		final ImageView image = ((Layout_Thumb_Adapter.ViewHolder) cell.getTag()).image;
		// The footer shows the inverted thumbnail: item 3's rgb(120, 200, 30) XOR 0xFFFFFF is
		// rgb(135, 55, 225). The image loader fills it asynchronously, so the looper is run until
		// that colour appears.
		ContentFolder.await(() -> image.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0) == Color.rgb(135, 55, 225)); // item 3's footer thumbnail
	}

	@Test
	public void aTapOnTheMainMenusShopIconOpensTheShop() throws Exception {
		content.addItem("border", "border1", 1, Color.RED, Color.BLUE);
		content.start();
		MainMenu m = MenuTests.mainMenu();
		View icon = m.findViewById(R.id.shop_button);
		// A real touch at the icon's centre is sent instead of a click, so the icon's own touch
		// handling decides.
		MenuTests.tap(m, icon, icon.getWidth() / 2f, icon.getHeight() / 2f);
		assertEquals(ImageDownloadManagerActivity.class.getName(), MenuTests.next(m).getComponent().getClassName());
	}

	@Test
	public void aServerThatDoesNotAnswer() throws Exception {
		// No server has been started yet, so the request fails and the handler records that
		// status.
		assertFalse(ContentFolder.loadCatalogue());
		assertEquals(ServerDataHandler.JsonDownloadStatus.DOWNLOADING_FAILED, ServerDataHandler.downloadStatus);

		// the catalogue came, then the server went away: nothing is stored and the row can be started again
		content.addItem("greeting", "love", 1, Color.RED, Color.BLUE);
		content.start();
		assertTrue(ContentFolder.loadCatalogue());
		// The catalogue is already parsed, so the shop still lists the row, but the picture
		// request itself fails.
		content.stop();
		ImageDownloadManagerActivity shop = Robolectric.buildActivity(ImageDownloadManagerActivity.class).setup().get();
		ExpandableListView list = (ExpandableListView) shop.findViewById(R.id.menu_exp_list);
		// Child 13 of group 2 is love: it is entry 14 of the greeting row in KEYS, minus the
		// module name at index 0.
		View row = list.getExpandableListAdapter().getChildView(2, 13, false, null, list);
		assertEquals("Love", text(row, R.id.download_child_name));
		row.findViewById(R.id.download_child_all).performClick();
		ContentFolder.await(() -> ImageDownloadManagerActivity.downloadingTask == null && !ImageDownloadManagerActivity.isDownloadRunning);
		assertEquals("Download Completed!", ShadowToast.getTextOfLatestToast());
		ChildInfo love = ImageDownloadManagerActivity.groupDataInfo.get(2).getChilds().get(13);
		// The failed row goes back to not started, with 0 of its 1 item stored, so it can be
		// started again.
		assertEquals(DownloadStatus.NOT_STARTED_YET, love.getStatus());
		assertEquals(0, love.getCatServerDetail().getDownloaded());
		assertEquals(1, love.getCatServerDetail().getTotalCount());
	}
}
