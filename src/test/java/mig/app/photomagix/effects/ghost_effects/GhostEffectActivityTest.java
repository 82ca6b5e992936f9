/*
 * Exercises GhostEffectActivity on its AndEngine scene. writePhoto puts down a solid photo, and
 * the activity is opened with the menu intent. Picking an overlay in the list adds a sprite to the
 * private list mainSprite, which field reads by reflection together with the bitmap list and the
 * undo map. applyAndRead saves the scene and reads the file back. Expected pixels are worked out
 * from the overlay drawable in ResourceLoader.src_arr and the packed alpha of 179, and compared
 * with distance within a tolerance of 6.
 */
package mig.app.photomagix.effects.ghost_effects;

import static mig.app.photomagix.EngineScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.opengl.GLES20;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.devsmart.android.ui.HorizontalListView;

import java.util.List;
import java.util.Map;

import org.andengine.entity.sprite.Sprite;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import mig.app.photomagix.R;
import mig.app.photomagix.ResourceLoader;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GhostEffectActivityTest {

	@Before
	public void setUp() {
		reset();
	}

	@Test
	public void overlayIsBlendedAndSavedOverThePhoto() throws Exception {
		writePhoto(300, 300, Color.BLUE);
		GhostEffectActivity ghost = Robolectric.buildActivity(GhostEffectActivity.class,
				menuIntent(GhostEffectActivity.class, R.string.effects, R.string.ghosteffect)).setup().get();
		((HorizontalListView) ghost.findViewById(R.id.listview)).performItemClick(null, 0, 0);
		List<Sprite> sprites = field(ghost, "mainSprite");
		Sprite overlay = sprites.get(0);
		// Alpha 77 is packed as AndEngine packs it: (int) (255 * 77) & 0xFF = 179, "Transparent 30%".
		assertEquals(77, ((SeekBar) ghost.findViewById(R.id.seekbar)).getProgress());

		float cx = overlay.getX() + overlay.getWidth() / 2, cy = overlay.getY() + overlay.getHeight() / 2;
		// Drags the overlay 15 px left from its centre; the pixel check later reads at cx − 15,
		// which is where that centre has moved.
		drag(ghost, cx, cy, cx - 15, cy);
		List<Bitmap> bitmaps = field(ghost, "bitmapsList");
		Map<Bitmap, UndoRedoCounter> history = field(ghost, "undoRedoMap");
		// Adding the overlay and moving it leave two undo entries for the first bitmap and nothing
		// to redo.
		assertEquals(2, history.get(bitmaps.get(0)).undoList.size());
		assertEquals(0, history.get(bitmaps.get(0)).redoList.size());

		Bitmap saved = applyAndRead(ghost);
		int art = BitmapFactory.decodeResource(ghost.getResources(), ResourceLoader.getInstance().src_arr[0])
				.getPixel((int) overlay.getWidth() / 2, (int) overlay.getHeight() / 2);
		// The effective alpha is the art's own alpha × 179/255. Over a pure blue photo, red and
		// green come from the art alone, and blue adds 255 × (1 − a).
		float a = Color.alpha(art) / 255f * 179 / 255f;
		int expected = Color.rgb(Math.round(Color.red(art) * a), Math.round(Color.green(art) * a),
				Math.round(Color.blue(art) * a + 255 * (1 - a)));
		assertTrue(distance(expected, saved.getPixel((int) cx - 15, (int) cy)) < 6);
		// Pixel (3, 3) is expected to lie outside the moved overlay and so keep the photo's exact
		// blue.
		assertEquals(Color.BLUE, saved.getPixel(3, 3));
	}

	@Test
	public void blendModeChoiceSetsTheGlPairAndMultiplyKeepsThePhotoOpaque() throws Exception {
		writePhoto(200, 200, Color.GRAY);
		GhostEffectActivity ghost = Robolectric.buildActivity(GhostEffectActivity.class,
				menuIntent(GhostEffectActivity.class, R.string.effects, R.string.ghosteffect)).setup().get();
		((HorizontalListView) ghost.findViewById(R.id.listview)).performItemClick(null, 1, 1);
		Spinner spinner = ghost.findViewById(R.id.spinner1);
		// The spinner's listener is called directly with the position, as a selection would call
		// it.
		spinner.getOnItemSelectedListener().onItemSelected(spinner, null, 2, 2);
		Sprite overlay = ((List<Sprite>) field(ghost, "mainSprite")).get(0);
		assertEquals(GLES20.GL_SRC_ALPHA, overlay.getBlendFunctionSource());
		assertEquals(GLES20.GL_ONE, overlay.getBlendFunctionDestination());
		assertEquals(2, overlay.getTag());
		// Position 9 swaps the same sprite to a different GL pair, showing that each choice
		// replaces the previous one.
		spinner.getOnItemSelectedListener().onItemSelected(spinner, null, 9, 9);
		assertEquals(GLES20.GL_ONE, overlay.getBlendFunctionSource());
		assertEquals(GLES20.GL_ONE_MINUS_SRC_COLOR, overlay.getBlendFunctionDestination());

		spinner.getOnItemSelectedListener().onItemSelected(spinner, null, 1, 1); // Multiply
		Bitmap saved = applyAndRead(ghost);
		// Every saved pixel must be fully opaque after the multiply choice.
		for (int x = 0; x < saved.getWidth(); x++)
			for (int y = 0; y < saved.getHeight(); y++)
				assertEquals(255, Color.alpha(saved.getPixel(x, y)));
		int x = (int) overlay.getWidth() / 2, y = (int) overlay.getHeight() / 2;
		int art = BitmapFactory.decodeResource(ghost.getResources(), ResourceLoader.getInstance().src_arr[1]).getPixel(x, y);
		// The GL pair over the opaque gray photo: gray * (art * alpha + 1 - alpha), alpha 179 as packed above.
		float a = Color.alpha(art) / 255f * 179 / 255f, k = 0x88 / 255f;
		int expected = Color.rgb(Math.round(k * (Color.red(art) * a + 255 * (1 - a))),
				Math.round(k * (Color.green(art) * a + 255 * (1 - a))), Math.round(k * (Color.blue(art) * a + 255 * (1 - a))));
		// The sample point is the overlay's position plus the art coordinates read above.
		assertTrue(distance(expected, saved.getPixel((int) overlay.getX() + x, (int) overlay.getY() + y)) < 6);
	}
}
