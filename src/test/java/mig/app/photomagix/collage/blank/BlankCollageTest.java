/*
 * Follows the blank collage from the menu to a saved image. CustomCollageStart opens the gallery
 * with FLAG 0. The test fills Utility.bottom_list as a pick would and returns a cancelled result,
 * and the intent started next builds BlankCollage. Through BlankCollage's bottom bar the test sets
 * a texture, checks the photo, border and texture pixels in the saved picture, then sets a blend
 * mode. Last, it checks that opacity survives the shared seek bar's border range.
 */
package mig.app.photomagix.collage.blank;

import static mig.app.photomagix.EngineScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.opengl.GLES20;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.SeekBar;

import org.andengine.entity.sprite.Sprite;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import mig.app.photomagix.R;
import mig.app.photomagix.collage.gallery.GalleryActivity;
import mig.app.photomagix.collage.gallery.MediaThumb;
import mig.app.photomagix.collage.utility.Utility;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BlankCollageTest {

	@Before
	public void setUp() {
		reset();
		// bottom_list is static, so it is cleared so that only this test's photo reaches
		// BlankCollage.
		Utility.bottom_list.clear();
	}

	@Test
	public void pickedPhotoIsPlacedOnATextureBlendedAndSaved() throws Exception {
		CustomCollageStart start = Robolectric.buildActivity(CustomCollageStart.class,
				menuIntent(CustomCollageStart.class, R.string.collage, R.string.blank)).setup().get();
		Intent gallery = shadowOf(start).getNextStartedActivity();
		assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
		assertEquals(0, gallery.getIntExtra("FLAG", -1));
		MediaThumb picked = new MediaThumb();
		picked.setPath(writePhoto(400, 200, Color.RED));
		Utility.bottom_list.add(picked);
		// A cancelled result with null data still moves the start screen on, because the photos
		// travel through bottom_list and not through the result intent.
		shadowOf(start).receiveResult(gallery, Activity.RESULT_CANCELED, null);
		Intent blankIntent = shadowOf(start).getNextStartedActivity();
		assertTrue(start.isFinishing());

		BlankCollage blank = Robolectric.buildActivity(BlankCollage.class, blankIntent).setup().get();
		// One picked photo gives exactly one sprite.
		assertEquals(1, blank.mainSprite.size());
		Sprite photo = blank.mainSprite.get(0).getImageSprite();
		float[] centre = photo.convertLocalToSceneCoordinates(photo.getWidth() / 2, photo.getHeight() / 2);
		// This point lies to the left of the photo's edge by progress times half the photo's
		// width, and it is asserted white below, so it falls in the border around the photo.
		float[] border = photo.convertLocalToSceneCoordinates(-blank.mainSprite.get(0).getProgress() * photo.getWidth() / 2,
				photo.getHeight() / 2);

		// The texture item's dialog puts the second texture under the photos.
		ViewGroup bar = (ViewGroup) ((ViewGroup) blank.findViewById(R.id.bottom_layout)).getChildAt(1);
		// Bar child 5 is the texture item, and position 1 in its dialog grid selects the second
		// texture.
		bar.getChildAt(5).performClick();
		((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.teture_grid)).performItemClick(null, 1, 1);
		// The sample point sits five sixths across and down the scene, and the expected colour is
		// read from the texture asset scaled into 0..63. For example, a scene 480 wide puts x at
		// 400, which maps to 400*64/480 = 53.
		int x = blank.sceneWidth * 5 / 6, y = blank.sceneHeight * 5 / 6;
		int texture = BitmapFactory.decodeStream(blank.getAssets().open("gfx/" + ItemList.texture_name[1]))
				.getPixel(x * 64 / blank.sceneWidth, y * 64 / blank.sceneHeight);

		Bitmap saved = applyAndRead(blank);
		assertEquals(blank.sceneWidth, saved.getWidth());
		assertEquals(Color.RED, saved.getPixel((int) centre[0], (int) centre[1]));
		assertEquals(Color.WHITE, saved.getPixel((int) border[0], (int) border[1]));
		// A colour distance under 40 allows for blending and scaling instead of demanding an exact
		// match.
		assertTrue(distance(texture, saved.getPixel(x, y)) < 40);

		bar.getChildAt(2).performClick();
		AlertDialog modes = ShadowAlertDialog.getLatestAlertDialog();
		// Item 1 of the blend dialog is checked directly on the photo sprite's source and
		// destination blend factors.
		shadowOf(modes).clickOnItem(1);
		assertEquals(GLES20.GL_DST_COLOR, photo.getBlendFunctionSource());
		assertEquals(GLES20.GL_ONE_MINUS_SRC_ALPHA, photo.getBlendFunctionDestination());

		// The border's range (0 to 5) on the shared bar does not cut the opacity shown next.
		bar.getChildAt(1).performClick();
		SeekBar seek = blank.findViewById(R.id.border_setting);
		// Item 1 puts opacity on the seek bar, so 128 is set as opacity. Opening item 3 then
		// switches the bar to the border's 0 to 5 range, and reopening item 1 must still give 128
		// rather than a value cut to 5.
		shadowOf(seek).getOnSeekBarChangeListener().onProgressChanged(seek, 128, true);
		bar.getChildAt(3).performClick();
		bar.getChildAt(1).performClick();
		assertEquals(128, blank.mainSprite.get(0).getOpacity());
	}
}
