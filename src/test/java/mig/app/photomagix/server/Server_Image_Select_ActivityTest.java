package mig.app.photomagix.server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import mig.app.photomagix.R;
import mig.app.photomagix.ResourceLoader;
import mig.app.photomagix.UILApplication;
import mig.app.photomagix.magixDB.dbUtil.DBManager;
import mig.app.photomagix.mainmenu.download.GroupInfo;
import mig.app.photomagix.mainmenu.download.ImageDownloadManagerActivity;
import mig.app.photomagix.server.apdapter.ServerImageGridAdapter;

@RunWith(RobolectricTestRunner.class)
@Config(application = UILApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Server_Image_Select_ActivityTest {

	private ContentFolder content;

	@Before
	public void setUp() throws Exception {
		content = new ContentFolder();
		ContentFolder.awaitSeeded();
		ImageDownloadManagerActivity.groupDataInfo = new ArrayList<GroupInfo>();
	}

	@After
	public void tearDown() throws Exception {
		content.stop();
		ContentFolder.reset();
	}

	/** Picks the grid's cell and presses the download button. */
	static void pickAndDownload(Activity picker, int cell) {
		GridView grid = (GridView) picker.findViewById(R.id.gridView1);
		grid.getAdapter().getView(cell, null, grid).performClick();
		View button = picker.findViewById(R.id.mbutton);
		long t = SystemClock.uptimeMillis();
		button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		button.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
	}

	@Test
	public void viaTheShopShowsTheServerImagesAndReturnsThePick() throws Exception {
		for (int n = 1; n <= 2; n++)
			content.addItem("border", "border2", n, Color.rgb(50 * n, 100, 100), Color.rgb(100, 50 * n, 100));
		content.start();
		assertTrue(ContentFolder.loadCatalogue());
		ImageDownloadManagerActivity shop = Robolectric.buildActivity(ImageDownloadManagerActivity.class).setup().get();
		ExpandableListView list = (ExpandableListView) shop.findViewById(R.id.menu_exp_list);
		list.getExpandableListAdapter().getChildView(3, 1, false, null, list).findViewById(R.id.download_child_select).performClick();

		ShadowActivity.IntentForResult open = shadowOf(shop).getNextStartedActivityForResult();
		assertEquals(ImageDownloadManagerActivity.DOWNLOAD_REQUEST, open.requestCode);
		Activity picker = Robolectric.buildActivity(Server_Image_Select_Activity.class, open.intent).setup().get();
		GridView grid = (GridView) picker.findViewById(R.id.gridView1);
		ListAdapter cells = grid.getAdapter();
		assertEquals(2, cells.getCount());
		final ImageView thumb = ((ServerImageGridAdapter.ViewHolder) cells.getView(1, null, grid).getTag()).gridimage;
		ContentFolder.await(() -> thumb.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) thumb.getDrawable()).getBitmap().getPixel(0, 0) == Color.rgb(100, 100, 100));

		pickAndDownload(picker, 0);
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		Intent picked = shadowOf(picker).getResultIntent();
		assertEquals(Arrays.asList("1"), picked.getStringArrayListExtra("selectedlist"));

		shadowOf(shop).receiveResult(open.intent, Activity.RESULT_OK, picked);
		ContentFolder.await(() -> ImageDownloadManagerActivity.downloadingTask == null && !ImageDownloadManagerActivity.isDownloadRunning);
		assertEquals(1, DBManager.getDbmanager().getSubCatServerDetailsByName("Frames", "Borders and Frames").getDownloaded());
		assertArrayEquals(ContentFolder.png(Color.rgb(100, 50, 100)), DBManager.getDbmanager().getSourceImageByName("Frames", "Borders and Frames", 1));
	}

	@Test
	public void viaMoreDownloadsThePickForTheScreen() throws Exception {
		for (int n = 1; n <= 2; n++)
			content.addItem("clipart", "baby", n, Color.GREEN, Color.rgb(10 * n, 20, 30));
		content.start();
		assertTrue(ContentFolder.loadCatalogue());
		// as a clip art screen's More button opens it
		ResourceLoader.getInstance().setModule(R.string.clipart);
		ResourceLoader.getInstance().setSubModule(R.string.baby);
		ResourceLoader.getInstance().loadResource();
		DBHandler.resetLists();
		Server_Image_Select_Activity.check_request = " downloaded via More";
		Activity picker = Robolectric.buildActivity(Server_Image_Select_Activity.class).setup().get();
		assertEquals(2, ((GridView) picker.findViewById(R.id.gridView1)).getAdapter().getCount());

		pickAndDownload(picker, 1);
		ContentFolder.await(() -> picker.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		assertEquals("Successfully downloaded ! \n", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("2"), ServerImageCountManager.getInstance().getSelectedServerImageList());
		assertArrayEquals(ContentFolder.png(Color.rgb(20, 20, 30)), DBManager.getDbmanager().getSourceImageByName("Baby", "Clip Art", 2));
	}
}
