package mig.app.photomagix.collage.MagixMix;

import static mig.app.photomagix.collage.CollageTestUtil.*;
import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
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
		CollageTestUtil.setUp();
		writePhoto(RuntimeEnvironment.getApplication(), "Trip", "red", Color.RED, 64, 48);
		writePhoto(RuntimeEnvironment.getApplication(), "Trip", "blue", Color.BLUE, 64, 48);
		ResourceLoader.getInstance().setModule(R.string.collage); // as the menu does
		ResourceLoader.getInstance().setSubModule(R.string.magix_heart);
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
	public void savesTheMixWithThePhotosInTheirSlots() {
		click((HorizontalListView) mix.findViewById(R.id.listview), 1); // two slots
		pick(mix, 0, 1); // blue, then red
		FrameLayout back = (FrameLayout) mix.findViewById(R.id.backlayout);
		View slot0 = back.findViewById(0), slot1 = back.findViewById(1);
		mix.findViewById(R.id.button_fx).performClick();
		idle();
		Bitmap saved = savedPicture();
		assertEquals(back.getWidth(), saved.getWidth());
		assertEquals(back.getHeight(), saved.getHeight());
		assertEquals(Color.BLUE, colourAtCentreOf(saved, back, slot0));
		assertEquals(Color.RED, colourAtCentreOf(saved, back, slot1));
	}
}
