/*
 * Tests the gallery picker, which opens on the folder list. FLAG 1 is single pick: one tap on an
 * image finishes with RESULT_OK and its path in "send". FLAG 0 is multi pick: taps toggle images
 * into Utility.bottom_list, and done finishes with RESULT_CANCELED, the picks staying in the list.
 * FolderGallery returns a bucket id and stores it as the auto-effect folder.
 */
package mig.app.photomagix.collage.gallery;

import static mig.app.photomagix.collage.CollageTestUtil.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.widget.GridView;

import mig.app.photomagix.PhotoMagicSharedPreference;
import mig.app.photomagix.R;
import mig.app.photomagix.collage.CollageTestUtil;
import mig.app.photomagix.collage.utility.Utility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {
	private String red, blue, green;

	@Before
	public void setUp() throws Exception {
		CollageTestUtil.setUp();
		red = CollageTestUtil.writePhoto(RuntimeEnvironment.getApplication(), "Trip", "red", Color.RED, 40, 30);
		blue = CollageTestUtil.writePhoto(RuntimeEnvironment.getApplication(), "Trip", "blue", Color.BLUE, 40, 30);
		green = CollageTestUtil.writePhoto(RuntimeEnvironment.getApplication(), "Home", "green", Color.GREEN, 40, 30);
	}

	/**
	 * viewType "folder" starts the grid on the folder list, so the first tap opens a folder.
	 */
	private GalleryActivity open(int flag) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class);
		intent.putExtra("viewType", "folder");
		intent.putExtra("FLAG", flag);
		return Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
	}

	@Test
	public void singlePickReturnsThePathInSend() {
		GalleryActivity picker = open(1);
		GridView grid = (GridView) picker.findViewById(R.id.gallery_grid);
		// Folders are ordered by their newest image, and Home holds green, which was written last.
		assertEquals(2, grid.getCount()); // Home (newest) and Trip
		click(grid, 1);
		// After Trip opens, the count is again 2 because it holds two images.
		assertEquals(2, grid.getCount());
		// Index 1 is red, since blue is newer, and a single tap with FLAG 1 finishes the picker.
		click(grid, 1); // Trip: blue (newer), red
		assertTrue(picker.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		assertEquals(red, shadowOf(picker).getResultIntent().getStringExtra("send"));
	}

	@Test
	public void multiPickFillsTheBottomListAndReturnsCanceled() {
		GalleryActivity picker = open(0);
		GridView grid = (GridView) picker.findViewById(R.id.gallery_grid);
		// Sequence: open Trip, add blue, add red, tap red again to remove it, add red again, go
		// back, open Home, add green. Red is added again after blue, so the order is blue, red,
		// green.
		click(grid, 1);
		click(grid, 0);
		click(grid, 1);
		click(grid, 1); // tapped again: taken out
		click(grid, 1);
		picker.onBackPressed(); // back to the folders
		click(grid, 0);
		click(grid, 0);
		picker.findViewById(R.id.gallery_done).performClick();
		assertTrue(picker.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
		// Three entries, not four: tapping red again removed it rather than leaving a duplicate.
		assertEquals(3, Utility.bottom_list.size());
		assertEquals(blue, Utility.bottom_list.get(0).getPath());
		assertEquals(red, Utility.bottom_list.get(1).getPath());
		assertEquals(green, Utility.bottom_list.get(2).getPath());
	}

	@Test
	public void emptyPickLeavesTheListEmpty() {
		GalleryActivity picker = open(0);
		picker.findViewById(R.id.gallery_done).performClick();
		// Done with no taps still finishes as cancelled and adds nothing.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
		assertTrue(Utility.bottom_list.isEmpty());
	}

	@Test
	public void folderPickerReturnsAndKeepsTheFolder() {
		ActivityController<FolderGallery> c = Robolectric.buildActivity(FolderGallery.class).setup();
		// Index 0 is Home, the folder with the newest image, and "send" must equal its bucket id.
		click((GridView) c.get().findViewById(R.id.gallery_grid), 0); // Home
		assertEquals(Activity.RESULT_OK, shadowOf(c.get()).getResultCode());
		String id = shadowOf(c.get()).getResultIntent().getStringExtra("send");
		assertEquals(EffectManager.getGalleryFolderData(c.get()).get(0).getBucket_id(), id);
		c.destroy();
		// The stored folder is checked only after destroy, and it must equal the id that was
		// returned.
		assertEquals(id, new PhotoMagicSharedPreference().getAutoEffectFolder());
	}
}
