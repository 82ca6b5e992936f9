/*
 * Drives each editing screen under Robolectric with native graphics. A two-colour photo goes in
 * through pick, and the screen is opened through open with its menu titles. A control is then
 * worked, and apply returns the edited bitmap, whose size and pixel colours are checked. The
 * assertions expect the first colour on the left half and the second on the right, so turns and
 * mirrors show up as moved colours. The crop tests pass results between screens by hand, and the
 * shape test feeds its input through the static Crop_Activity.targetBitmap.
 */
package mig.app.photomagix.editing;

import static mig.app.photomagix.ScreenTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import mig.app.photomagix.R;
import mig.app.photomagix.UILApplication;
import mig.app.photomagix.editing.flip.Flip_Activity;
import mig.app.photomagix.editing.freeCrop.Free_Crop_Activity;
import mig.app.photomagix.editing.resize.ResizeActivity;
import mig.app.photomagix.editing.rotate.Rotate_Activity;
import mig.app.photomagix.editing.shapeCrop.ShapeCropGridViewActivity;
import mig.app.photomagix.editing.shapeCrop.ShapeCroppingActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp", application = UILApplication.class)
public class EditingScreensTest {
	/**
	 * Fully opaque colours used as the two halves of every test photo.
	 */
	private static final int RED = 0xFFD02020, BLUE = 0xFF2050C0;

	@Test
	public void rotateSwapsWidthAndHeight() throws Exception {
		pick(photo(300, 150, RED, BLUE));
		Rotate_Activity screen = open(Rotate_Activity.class, R.string.editing, R.string.rotate);
		// The turn is requested through drag at a single point rather than performClick, and the
		// test expects exactly one clockwise turn from it.
		drag(screen.findViewById(R.id.rotate_clockwise), 10, 10, 10, 10);
		Bitmap result = apply(screen);
		// A clockwise quarter turn of 300 by 150 gives 150 by 300, a ratio of 2; testing above 1.8
		// leaves room for rounding in the turned size.
		assertTrue(result.getHeight() > result.getWidth() * 1.8);
		// After a clockwise turn the left half comes out on top and the right half at the bottom;
		// rows 2 and height − 3 keep clear of the edges.
		assertNear(RED, result.getPixel(result.getWidth() / 2, 2));
		assertNear(BLUE, result.getPixel(result.getWidth() / 2, result.getHeight() - 3));
	}

	@Test
	public void flipMirrorsThePixels() throws Exception {
		pick(photo(200, 100, RED, BLUE));
		Flip_Activity screen = open(Flip_Activity.class, R.string.editing, R.string.flip);
		screen.findViewById(R.id.button_flip_horizontal).performClick();
		Bitmap result = apply(screen);
		// A horizontal flip swaps the halves, so blue is now at the left edge and red at the
		// right.
		assertNear(BLUE, result.getPixel(2, result.getHeight() / 2));
		assertNear(RED, result.getPixel(result.getWidth() - 3, result.getHeight() / 2));
		// A fresh photo and screen are used because the first screen has already been applied; a
		// vertical flip leaves red on the left, since the halves split left to right.
		pick(photo(200, 100, RED, BLUE));
		screen = open(Flip_Activity.class, R.string.editing, R.string.flip);
		screen.findViewById(R.id.button_flip_vertical).performClick();
		assertNear(RED, apply(screen).getPixel(2, 2));
	}

	@Test
	public void resizeGivesTheChosenSize() throws Exception {
		pick(photo(200, 100, RED, BLUE));
		ResizeActivity screen = open(ResizeActivity.class, R.string.editing, R.string.resize);
		((EditText) screen.findViewById(R.id.editText_width)).setText("123");
		// The height follows the aspect ratio: 123 × 100 / 200 = 61.5, which is expected as 62.
		assertEquals(62, Integer.parseInt(((EditText) screen.findViewById(R.id.editText_height)).getText().toString()));
		Bitmap result = apply(screen);
		assertEquals(123, result.getWidth());
		assertEquals(62, result.getHeight());
	}

	@Test
	public void freeCropKeepsTheOutlinedPart() throws Exception {
		pick(photo(200, 100, RED, BLUE));
		Crop_Activity crop = open(Crop_Activity.class, R.string.editing, R.string.crop);
		// This starts the free crop screen for a result; its intent is taken from the shadow and
		// the free crop activity is built from it by hand.
		drag(crop.findViewById(R.id.rotate_clockwise), 5, 5, 5, 5);
		Intent request = shadowOf(crop).getNextStartedActivityForResult().intent;
		Free_Crop_Activity free = Robolectric.buildActivity(Free_Crop_Activity.class, request).setup().get();
		settle();
		View outline = ((android.view.ViewGroup) free.findViewById(R.id.imageviewlayout)).getChildAt(0);
		float w = outline.getWidth(), h = outline.getHeight();
		// The outline is traced as a rectangle from 10 to 40 % of the width and 30 to 70 % of the
		// height, wholly inside the red left half.
		drag(outline, w * 0.1f, h * 0.3f, w * 0.4f, h * 0.3f, w * 0.4f, h * 0.7f, w * 0.1f, h * 0.7f);
		free.findViewById(R.id.button_fx).performClick();
		assertTrue(free.isFinishing());
		// The free crop result is handed back to the crop screen by hand, since Robolectric does
		// not route results between the activities it built.
		shadowOf(crop).receiveResult(request, Activity.RESULT_OK, shadowOf(free).getResultIntent());
		Bitmap result = apply(crop);
		assertTrue(has(result, RED));
		assertFalse(has(result, BLUE));
	}

	@Test
	public void shapeGridOpensTheChosenShape() throws Exception {
		ShapeCropGridViewActivity grid = Robolectric.buildActivity(ShapeCropGridViewActivity.class).setup().get();
		GridView shapes = (GridView) grid.findViewById(R.id.shape_grid);
		assertEquals(12, shapes.getCount());
		// Position 7 is passed as both position and id; the started intent must carry it as
		// "selected shape".
		shapes.performItemClick(null, 7, 7);
		Intent next = shadowOf(grid).getNextStartedActivity();
		assertEquals(ShapeCroppingActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(7, next.getIntExtra("selected shape", -1));
		// The static input is set before the shape screen is built, because that screen reads its
		// photo from it.
		Crop_Activity.targetBitmap = photo(200, 100, RED, BLUE);
		ShapeCroppingActivity shape = Robolectric.buildActivity(ShapeCroppingActivity.class, next).setup().get();
		settle();
		drag(shape.findViewById(R.id.rotate_clockwise), 5, 5, 5, 5);
		assertEquals(Crop_Activity.class.getName(), shadowOf(shape).getNextStartedActivity().getComponent().getClassName());
		Bitmap result = Crop_Activity.targetBitmap;
		// At the left edge, outside the shape, black is expected; at a quarter of the width,
		// inside it, the photo's red.
		assertNear(0xFF000000, result.getPixel(2, result.getHeight() / 2));
		assertNear(RED, result.getPixel(result.getWidth() / 4, result.getHeight() / 2));
	}
}
