/*
 * Places the first clip art of the accessories list on a blue photo and drives the AndEngine scene
 * with touches. Dragging the item's centre moves it and adds a second undo entry, and Apply
 * renders the art over the photo. Dragging the rotate handle scales and turns the item, and
 * tapping close removes it with its bitmap. Private lists and sprites are read through
 * EngineScreens.field.
 */
package mig.app.photomagix.clipart;

import static mig.app.photomagix.EngineScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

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
import mig.app.photomagix.effects.ghost_effects.UndoRedoCounter;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClipArtTest {

	@Before
	public void setUp() {
		reset();
	}

	@Test
	public void clipArtPlacedAndMovedIsSavedOverThePhoto() throws Exception {
		writePhoto(300, 300, Color.BLUE);
		ClipArt clipArt = Robolectric.buildActivity(ClipArt.class,
				menuIntent(ClipArt.class, R.string.clipart, R.string.accessories)).setup().get();
		((HorizontalListView) clipArt.findViewById(R.id.listview)).performItemClick(null, 0, 0);
		List<Sprite> sprites = field(clipArt, "mainSprite");
		assertEquals(1, sprites.size());
		Sprite item = sprites.get(0);
		// The drag starts at the sprite's centre so the touch lands on the item itself.
		float x = item.getX(), y = item.getY(), cx = x + item.getWidth() / 2, cy = y + item.getHeight() / 2;

		drag(clipArt, cx, cy, cx + 20, cy - 10);
		// A drag of (+20, -10) moves the sprite by the same amount, so scene and view coordinates
		// match here.
		assertEquals(x + 20, item.getX(), 0.01);
		assertEquals(y - 10, item.getY(), 0.01);
		List<Bitmap> bitmaps = field(clipArt, "bitmapsList");
		Map<Bitmap, UndoRedoCounter> history = field(clipArt, "undoRedoMap");
		// Two undo entries: the placement and the move; column 0 of entry 1 holds the new x as
		// text.
		assertEquals(2, history.get(bitmaps.get(0)).undoList.size());
		assertEquals(String.valueOf(x + 20), history.get(bitmaps.get(0)).undoList.get(1)[0]);

		Bitmap saved = applyAndRead(clipArt);
		// The expected colour is the art's own centre pixel; the saved pixel at the moved centre
		// must lie within 8 per channel of it.
		int art = BitmapFactory.decodeResource(clipArt.getResources(), ResourceLoader.getInstance().src_arr[0])
				.getPixel((int) item.getWidth() / 2, (int) item.getHeight() / 2);
		assertTrue(distance(art, saved.getPixel((int) cx + 20, (int) cy - 10)) < 8);
		// A pixel far from the art keeps the photo's blue.
		assertEquals(Color.BLUE, saved.getPixel(3, 3));
		Sprite rotate = field(clipArt, "rotateSprite");
		// Points 6 px beyond the rotate handle's centre; the handle's centre in the saved picture
		// is still blue, so the handles are not part of the saved image.
		float rx = rotate.getX() + rotate.getWidth() / 2 + 6, ry = rotate.getY() + rotate.getHeight() / 2 + 6;
		assertEquals(Color.BLUE, saved.getPixel((int) rx - 6, (int) ry - 6));

		// The rotate handle, dragged outwards, scales and turns the item; the close handle removes it.
		drag(clipArt, rx, ry, rx + 30, ry + 10);
		assertTrue(item.getScaleX() > 1.1f);
		assertTrue(item.getRotation() != 0);
		Sprite close = field(clipArt, "closeSprite");
		// Points 6 px before the close handle's centre; a drag that starts and ends there acts as
		// a tap.
		float kx = close.getX() + close.getWidth() / 2 - 6, ky = close.getY() + close.getHeight() / 2 - 6;
		drag(clipArt, kx, ky, kx, ky);
		assertEquals(0, sprites.size());
		assertEquals(0, bitmaps.size());
	}
}
