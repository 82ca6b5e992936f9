/*
 * Tests the Draw It screen at a fixed 480x800dp size. Screens are opened in canvas or photo mode,
 * strokes are dragged across the drawing view, and apply returns the saved bitmap. The tests cover
 * a stroke over a picked photo keeping the photo's ratio, and strokes staying with their own
 * screen. They also cover an unreadable photo not being saved, colour picking, and opacity
 * surviving the eraser. BitmapUri's static paths carry the photo between screens.
 */
package mig.app.photomagix.drawit;

import static mig.app.photomagix.ScreenTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import mig.app.photomagix.R;
import mig.app.photomagix.UILApplication;
import mig.app.photomagix.utility.BitmapUri;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp", application = UILApplication.class)
public class DrawItTest {
	/**
	 * GREEN fills the test photos, and INK is the stroke colour expected before any colour is
	 * picked.
	 */
	private static final int GREEN = 0xFF30A050, INK = 0xFF09050B;

	/**
	 * Drags a level stroke through the middle of the drawing view, from 20 pixels in on the left
	 * through the centre to 20 in on the right, so the middle pixel of the result lies on the
	 * stroke.
	 */
	private static Bitmap drawAcross(Draw_It_Activity screen) {
		View canvas = screen.findViewById(R.id.drawing);
		float y = canvas.getHeight() / 2f;
		drag(canvas, 20, y, canvas.getWidth() / 2f, y, canvas.getWidth() - 20, y);
		return apply(screen);
	}

	private static int middle(Bitmap b) {
		return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
	}

	@Test
	public void strokeOnThePhotoIsSaved() throws Exception {
		open(Draw_It_Activity.class, R.string.drawit, R.string.oncanvas);
		// A canvas screen is open when the photo is picked, and the photo screen opened next draws
		// over it.
		pick(photo(240, 160, GREEN, GREEN));
		Bitmap result = drawAcross(open(Draw_It_Activity.class, R.string.drawit, R.string.onphoto));
		assertTrue(has(result, INK));
		assertTrue(has(result, GREEN));
		// The 240x160 photo has a 1.5 ratio, and the result must keep it within 0.02, so 480x320
		// passes.
		assertEquals(1.5, result.getWidth() / (double) result.getHeight(), 0.02);
	}

	@Test
	public void aSecondScreenHoldsOnlyItsOwnStrokes() {
		View first = open(Draw_It_Activity.class, R.string.drawit, R.string.oncanvas).findViewById(R.id.drawing);
		// The first screen's stroke runs along y 20, away from the middle line drawn later.
		drag(first, 20, 20, first.getWidth() - 20, 20);
		Draw_It_Activity screen = open(Draw_It_Activity.class, R.string.drawit, R.string.oncanvas);
		// Undo and then redo on the second screen must not bring back the first screen's stroke.
		screen.findViewById(R.id.undo).performClick();
		screen.findViewById(R.id.redo).performClick();
		Bitmap result = drawAcross(screen);
		assertEquals(INK, middle(result));
		// The pixel at y 20 must be fully transparent, so nothing from the first screen shows.
		assertEquals(0, result.getPixel(result.getWidth() / 2, 20));
	}

	@Test
	public void aPhotoThatCannotBeReadIsNotSavedAsTheEarlierDrawing() throws Exception {
		View canvas = open(Draw_It_Activity.class, R.string.drawit, R.string.oncanvas).findViewById(R.id.drawing);
		drag(canvas, 20, 20, canvas.getWidth() - 20, 20);
		File notes = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.png");
		// The file holds text, so it cannot be read as a picture, and it becomes the original path
		// with no edited path.
		Files.write(notes.toPath(), "not a picture".getBytes());
		BitmapUri.setmOrigPath(notes.getAbsolutePath());
		BitmapUri.setmEditedPath(null);
		Draw_It_Activity screen = open(Draw_It_Activity.class, R.string.drawit, R.string.onphoto);
		screen.findViewById(R.id.button_fx).performClick();
		settle();
		assertEquals("Unable to save image plz try later !", ShadowToast.getTextOfLatestToast());
		// No screen is started and the edited path stays null, so the earlier canvas drawing is
		// not saved in the photo's place.
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertNull(BitmapUri.getmEditedPath());
	}

	@Test
	public void strokeTakesThePickedColour() {
		Draw_It_Activity screen = open(Draw_It_Activity.class, R.string.drawit, R.string.oncanvas);
		screen.findViewById(R.id.colorImageView).performClick();
		settle();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		View picker = ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
		// A touch at the picker's top, 48dp in from its right edge. The expected stroke is INK's
		// hue at full saturation and value, checked within assertNear's tolerance.
		drag(picker, picker.getWidth() - 48 * screen.getResources().getDisplayMetrics().density, 0);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		float[] hsv = new float[3];
		Color.colorToHSV(INK, hsv);
		assertNear(Color.HSVToColor(new float[] { hsv[0], 1, 1 }), middle(drawAcross(screen)));
	}

	/** Alpha of a stroke drawn at 75% transparency after the eraser and then the given button. */
	private static int alphaAfterTheEraserAnd(int button) {
		Draw_It_Activity screen = open(Draw_It_Activity.class, R.string.drawit, R.string.oncanvas);
		((SeekBar) screen.findViewById(R.id.seek_opacity)).setProgress(75);
		screen.findViewById(R.id.eraseImageView).performClick();
		// The given button is either the eraser again or the brush, the two ways back to drawing.
		screen.findViewById(button).performClick();
		return Color.alpha(middle(drawAcross(screen)));
	}

	@Test
	public void transparencyStaysAfterTheEraser() {
		assertEquals(64, alphaAfterTheEraserAnd(R.id.eraseImageView), 2);
	}

	@Test
	public void transparencyStaysWhenTheBrushIsTakenAgain() {
		assertEquals(64, alphaAfterTheEraserAnd(R.id.brushImageView), 2);
	}
}
