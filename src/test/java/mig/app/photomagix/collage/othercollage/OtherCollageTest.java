package mig.app.photomagix.collage.othercollage;

import static mig.app.photomagix.collage.CollageTestUtil.*;
import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.devsmart.android.ui.HorizontalListView;

import mig.app.photomagix.R;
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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OtherCollageTest {
	private ActivityController<OtherCollage> controller;
	private OtherCollage shapes;

	@Before
	public void setUp() throws Exception {
		CollageTestUtil.setUp();
		writePhoto(RuntimeEnvironment.getApplication(), "Trip", "red", Color.RED, 64, 48);
		writePhoto(RuntimeEnvironment.getApplication(), "Trip", "blue", Color.BLUE, 64, 48);
		controller = Robolectric.buildActivity(OtherCollage.class,
				menuIntent(RuntimeEnvironment.getApplication(), OtherCollage.class, R.string.others)).setup();
		shapes = controller.get();
		click((HorizontalListView) shapes.findViewById(R.id.listview_bottom), 0);
	}

	@After
	public void tearDown() {
		controller.destroy();
	}

	@Test
	public void savesTheShapesWithThePhotosInThem() {
		pick(shapes, 0, 1); // blue, then red: laid side by side
		LinearLayout board = (LinearLayout) shapes.findViewById(R.id.horizontalScrollView1);
		View sorter = board.getChildAt(0);
		shapes.findViewById(R.id.button_fx).performClick();
		idle();
		Bitmap saved = savedPicture();
		assertEquals(board.getWidth(), saved.getWidth());
		assertEquals(board.getHeight(), saved.getHeight());
		int y = sorter.getTop() + sorter.getHeight() / 2;
		assertEquals(Color.BLUE, saved.getPixel(sorter.getLeft() + sorter.getWidth() / 4, y));
		assertEquals(Color.RED, saved.getPixel(sorter.getLeft() + sorter.getWidth() * 3 / 4, y));
		assertEquals(Color.WHITE, saved.getPixel(sorter.getLeft() + 1, sorter.getTop() + 1)); // background
	}

	@Test
	public void anEmptyPickSavesNothing() {
		pick(shapes);
		shapes.findViewById(R.id.button_fx).performClick();
		idle();
		assertEquals("No image found", ShadowToast.getTextOfLatestToast());
		assertNull(savedPicture());
	}
}
