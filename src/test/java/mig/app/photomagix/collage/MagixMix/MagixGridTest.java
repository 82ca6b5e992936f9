/*
 * Checks the magix-heart collage across all twenty of its layouts. setUp sets the ResourceLoader
 * module and sub-module and loads resources before the activity is built. The test writes four
 * coloured photos and picks six in one layout. It then switches through every layout, saving each
 * one and checking that every slot shows its expected colour at its centre.
 */
package mig.app.photomagix.collage.MagixMix;

import static mig.app.photomagix.collage.CollageTestUtil.*;
import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.devsmart.android.ui.HorizontalListView;

import mig.app.photomagix.R;
import mig.app.photomagix.ResourceLoader;
import mig.app.photomagix.collage.CollageTestUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MagixGridTest {
	private ActivityController<MagixGrid> controller;
	private MagixGrid mix;

	@Before
	public void setUp() throws Exception {
		CollageTestUtil.setUpTrip();
		ResourceLoader.getInstance().setModule(R.string.collage); // as the menu does
		ResourceLoader.getInstance().setSubModule(R.string.magix_heart);
		// loadResource runs after both setters, so it loads for the collage module and magix-heart
		// sub-module.
		ResourceLoader.getInstance().loadResource();
		controller = Robolectric.buildActivity(MagixGrid.class,
				menuIntent(RuntimeEnvironment.getApplication(), MagixGrid.class, R.string.magix_heart)).setup();
		mix = controller.get();
	}

	@After
	public void tearDown() {
		controller.destroy();
	}

	@Test
	public void savesEveryLayoutWithEachPickedPhotoShowingInItsSlot() throws Exception {
		int[] colours = { Color.MAGENTA, Color.CYAN, Color.YELLOW, Color.GREEN, Color.BLUE, Color.RED };
		// Writing from photo3 down to photo0 makes photo0 the last written, so with newest-first
		// picking, index k carries colours[k].
		for (int c = 3; c >= 0; c--)
			writePhoto(mix, "Trip", "photo" + c, colours[c], 64, 48);
		HorizontalListView layouts = (HorizontalListView) mix.findViewById(R.id.listview);
		// A layout is chosen before picking so the picked photos have slots to go into.
		click(layouts, 0);
		pick(mix, 0, 1, 2, 3, 4, 5); // newest first: slot k gets colours[k]
		FrameLayout back = (FrameLayout) mix.findViewById(R.id.backlayout);
		// The picks stay in place while each layout is chosen. The saved picture must match
		// backlayout's size, and slots are found by an id equal to their index. Only the first
		// effect_count slots of each layout are checked, so a layout with three slots checks
		// colours[0] to colours[2].
		for (int layout = 0; layout < 20; layout++) {
			click(layouts, layout);
			mix.findViewById(R.id.button_fx).performClick();
			idle();
			Bitmap saved = savedPicture();
			assertEquals(back.getWidth(), saved.getWidth());
			assertEquals(back.getHeight(), saved.getHeight());
			for (int slot = 0; slot < MagixGridList.getFunEffect(layout).effect_count; slot++)
				assertEquals("layout " + layout + " slot " + slot, colours[slot],
						colourAtCentreOf(saved, back, back.findViewById(slot)));
		}
	}
}
