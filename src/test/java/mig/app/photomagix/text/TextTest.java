/*
 * Tests the two text tools on a 300 x 300 blue photo. For a callout, picking a bubble in the list
 * opens the text editor, an input of only spaces is rejected with a toast, and real text finishes
 * the editor and adds a sprite. For a text field opened from the menu, the typed text opens the
 * engine screen, and two touches on preview leave the text where it was moved. In both cases the
 * text's dark pixels must show in the saved picture, over the photo. The EngineScreens helpers
 * write the photo, build the menu intents, read private fields and apply the screen.
 */
package mig.app.photomagix.text;

import static mig.app.photomagix.EngineScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.devsmart.android.ui.HorizontalListView;

import java.util.List;

import org.andengine.entity.sprite.Sprite;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import mig.app.photomagix.R;
import mig.app.photomagix.effects.ghost_effects.Getter_Setter;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextTest {

	@Before
	public void setUp() {
		// Runs before every test, so state that an earlier test left in the shared screens doesn't
		// reach this one.
		reset();
	}

	private static Text_Edit type(Intent intent, String text) {
		// setup() creates and resumes the editor with the given intent before the text is typed
		// and done is pressed.
		Text_Edit edit = Robolectric.buildActivity(Text_Edit.class, intent).setup().get();
		((EditText) edit.findViewById(R.id.text_edit_input)).setText(text);
		edit.findViewById(R.id.text_edit_done).performClick();
		return edit;
	}

	/** The dark pixels of the placed text lie over the photo in the saved picture (the handles hide a few). */
	private static void assertTextSaved(Text_AndEngine screen) throws Exception {
		// The first sprite of the screen's private list is the text that was placed.
		Sprite text = ((List<Sprite>) field(screen, "mainSprite")).get(0);
		// The bitmap the text was drawn into; its pixels are mapped onto the saved picture by the
		// sprite's position.
		Bitmap placed = Getter_Setter.getCalloutBitmaps().get(0);
		Bitmap saved = applyAndRead(screen);
		int dark = 0, shown = 0;
		// The scan skips the 1-pixel border so x ± 1 and y ± 1 stay inside the bitmap. A pixel
		// counts as dark only if it and its two diagonal neighbours are black, which skips the
		// lone pixels at letter edges.
		for (int y = 1; y < placed.getHeight() - 1; y++)
			for (int x = 1; x < placed.getWidth() - 1; x++)
				if (placed.getPixel(x, y) == Color.BLACK && placed.getPixel(x - 1, y - 1) == Color.BLACK
						&& placed.getPixel(x + 1, y + 1) == Color.BLACK) {
					dark++;
					// A saved pixel shows the text if its colour distance from black is under 90,
					// which allows for blending with the photo.
					if (distance(Color.BLACK, saved.getPixel((int) text.getX() + x, (int) text.getY() + y)) < 90)
						shown++;
				}
		// Needs more than 10 dark pixels, over 80% of them visible; for example, 50 dark pixels
		// need at least 41 shown.
		assertTrue(dark > 10 && shown > dark * 0.8);
		// (2, 2) lies outside the text, so it must still be the blue photo.
		assertEquals(Color.BLUE, saved.getPixel(2, 2));
	}

	@Test
	public void calloutTextIsPlacedInItsBubbleAndSaved() throws Exception {
		writePhoto(300, 300, Color.BLUE);
		ActivityController<Text_AndEngine> callout = Robolectric.buildActivity(Text_AndEngine.class,
				menuIntent(Text_AndEngine.class, R.string.text, R.string.textcallout)).setup();
		((HorizontalListView) callout.get().findViewById(R.id.listview)).performItemClick(null, 1, 1);
		Intent editIntent = shadowOf(callout.get()).getNextStartedActivity();
		assertEquals(Text_Edit.class.getName(), editIntent.getComponent().getClassName());
		assertEquals(1, editIntent.getIntExtra("sel_Callout", -1));
		assertTrue(editIntent.getBooleanExtra("checkrequest", false));
		// The engine screen is paused while the editor is in front, and resumed below as if
		// returning to it.
		callout.pause();

		Text_Edit empty = type(editIntent, "  ");
		assertFalse(empty.isFinishing());
		// A rejected input adds no callout bitmap.
		assertEquals(0, Getter_Setter.getCalloutBitmaps().size());
		assertEquals(empty.getString(R.string.text_edit_empty), ShadowToast.getTextOfLatestToast());

		assertTrue(type(editIntent, "Hi").isFinishing());
		callout.resume();
		// The resumed screen builds one sprite from the bitmap the editor left.
		assertEquals(1, ((List<Sprite>) field(callout.get(), "mainSprite")).size());
		assertTextSaved(callout.get());
	}

	@Test
	public void textFieldFromTheMenuIsPlacedAndSaved() throws Exception {
		writePhoto(300, 300, Color.BLUE);
		Text_Edit edit = type(menuIntent(Text_Edit.class, R.string.text, R.string.textfield), "Hello");
		Intent next = shadowOf(edit).getNextStartedActivity();
		assertEquals(Text_AndEngine.class.getName(), next.getComponent().getClassName());
		// The default passed is true, so reading false shows that the extra was set to false.
		assertFalse(next.getBooleanExtra("isTextCallout", true));
		Text_AndEngine screen = Robolectric.buildActivity(Text_AndEngine.class, next).setup().get();
		// Preview hides the text, and a second touch shows it again where the user left it.
		((List<Sprite>) field(screen, "mainSprite")).get(0).setPosition(10, 20);
		View preview = screen.findViewById(R.id.button_preview);
		// Two down events toggle preview off and back on; the second has to put the text back at
		// its moved place.
		for (int i = 0; i < 2; i++)
			preview.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		// X is compared within 0.5 because sprite positions are floats.
		assertEquals(10, ((List<Sprite>) field(screen, "mainSprite")).get(0).getX(), 0.5);
		assertTextSaved(screen);
	}
}
