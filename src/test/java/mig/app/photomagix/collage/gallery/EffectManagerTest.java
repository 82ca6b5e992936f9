/*
 * Tests EffectManager's gallery queries and its tile-combining bitmap helper. setUp writes four
 * 8x8 photos across three folders: red and blue in Trip, green in Home and edited in PhotoMagix.
 * The write order makes red the oldest and edited the newest, and the newest-first assertions rely
 * on that order. combineImageIntoOne is tested on its own with three solid tiles.
 */
package mig.app.photomagix.collage.gallery;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

import mig.app.photomagix.collage.CollageTestUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffectManagerTest {
	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Each holds the path returned by writePhoto, and getPath results are compared against it.
	 */
	private String red, blue, green, edited;

	@Before
	public void setUp() throws Exception {
		CollageTestUtil.setUp();
		red = CollageTestUtil.writePhoto(context, "Trip", "red", Color.RED, 8, 8);
		blue = CollageTestUtil.writePhoto(context, "Trip", "blue", Color.BLUE, 8, 8);
		green = CollageTestUtil.writePhoto(context, "Home", "green", Color.GREEN, 8, 8);
		// Written last, so every newest-first list starts with it.
		edited = CollageTestUtil.writePhoto(context, "PhotoMagix", "edited", Color.BLACK, 8, 8);
	}

	@Test
	public void recentImagesComeNewestFirst() {
		List<MediaData> recent = EffectManager.getRecentGalleryData(context);
		assertEquals(4, recent.size());
		assertEquals(edited, recent.get(0).getPath());
		assertEquals(red, recent.get(3).getPath());
		// The oldest of the four entries has key id 3.
		assertEquals(3, recent.get(3).getKey_id());
		// getGalleryData holds the same four images.
		assertEquals(4, EffectManager.getGalleryData(context).size());
	}

	@Test
	public void editedImagesAreTheAppsFolder() {
		// Only the image in the PhotoMagix folder is listed as edited.
		List<MediaData> mine = EffectManager.getAppEditedImages(context);
		assertEquals(1, mine.size());
		assertEquals(edited, mine.get(0).getPath());
	}

	@Test
	public void foldersAreListedOnceEachAndOpenToTheirImages() {
		List<MediaData> folders = EffectManager.getGalleryFolderData(context);
		// Four images in three buckets: Trip is listed once although it holds two.
		assertEquals(3, folders.size());
		MediaData trip = null;
		for (MediaData f : folders)
			if ("Trip".equals(f.getBucket_name()))
				trip = f;
		// Trip's bucket id lists its two images newest first, so blue comes before red.
		List<MediaData> inTrip = EffectManager.onFolderClick(context, trip.getBucket_id());
		assertEquals(2, inTrip.size());
		assertEquals(blue, inTrip.get(0).getPath());
		List<MediaThumb> thumbs = EffectManager.getImageList(context, "Folder", trip.getBucket_id());
		assertEquals(red, thumbs.get(1).getPath());
		// With "File" and "0" all four images are listed, and green is second, after edited.
		assertEquals(4, EffectManager.getImageList(context, "File", "0").size());
		assertEquals(green, EffectManager.getImageList(context, "File", "0").get(1).getPath());
	}

	@Test
	public void threeTilesFillTheTopHalvesAndTheWholeBottom() {
		ArrayList<Bitmap> tiles = new ArrayList<Bitmap>();
		for (int colour : new int[] { Color.RED, Color.BLUE, Color.GREEN }) {
			tiles.add(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
			tiles.get(tiles.size() - 1).eraseColor(colour);
		}
		// With three 40x40 tiles, the first fills the top-left, the second the top-right and the
		// third the whole bottom half. One pixel inside each quarter is sampled.
		Bitmap combo = EffectManager.combineImageIntoOne(tiles, Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
		assertEquals(Color.RED, combo.getPixel(5, 5));
		assertEquals(Color.BLUE, combo.getPixel(35, 5));
		assertEquals(Color.GREEN, combo.getPixel(5, 35));
		assertEquals(Color.GREEN, combo.getPixel(35, 35));
	}
}
