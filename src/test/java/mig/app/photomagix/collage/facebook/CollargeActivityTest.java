package mig.app.photomagix.collage.facebook;

import static mig.app.photomagix.collage.CollageTestUtil.*;
import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.devsmart.android.ui.HorizontalListView;

import mig.app.photomagix.R;
import mig.app.photomagix.collage.CollageTestUtil;
import mig.app.photomagix.collage.utility.rectui.CollargeRow;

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
public class CollargeActivityTest {
	private ActivityController<CollargeActivity> controller;

	@Before
	public void setUp() throws Exception {
		CollageTestUtil.setUp();
		writePhoto(RuntimeEnvironment.getApplication(), "Trip", "red", Color.RED, 64, 48);
		writePhoto(RuntimeEnvironment.getApplication(), "Trip", "blue", Color.BLUE, 64, 48);
	}

	@After
	public void tearDown() {
		controller.destroy();
	}

	private CollargeActivity open(int title) {
		controller = Robolectric.buildActivity(CollargeActivity.class,
				menuIntent(RuntimeEnvironment.getApplication(), CollargeActivity.class, title)).setup();
		return controller.get();
	}

	@Test
	public void savesTheCoverAt851x315WithThePhotosInTheirCells() {
		CollargeActivity cover = open(R.string.facebook_collage);
		// layout 6: one row of three, the outer two split in stacked halves
		click((HorizontalListView) cover.findViewById(R.id.listview_bottom), 6);
		pick(cover, 0, 1); // blue, then red
		CollargeRow row = CollargeActivity.getColageRow(cover);
		assertEquals(5, row.droplist.size());
		View table = (View) row.droplist.get(0).getParent().getParent().getParent().getParent();
		assertEquals(table.getWidth() * 315 / 851, table.getHeight(), 1);
		cover.findViewById(R.id.button_fx).performClick();
		idle();
		Bitmap saved = savedPicture();
		assertEquals(851, saved.getWidth());
		assertEquals(315, saved.getHeight());
		assertEquals(Color.BLUE, colourAtCentreOf(saved, table, row.droplist.get(0)));
		assertEquals(Color.RED, colourAtCentreOf(saved, table, row.droplist.get(1)));
		assertNotEquals(Color.RED, colourAtCentreOf(saved, table, row.droplist.get(2)));
	}

	@Test
	public void googlePlusWithAnEmptyPickSavesNothing() {
		CollargeActivity cover = open(R.string.googleplus);
		assertEquals(cover.getString(R.string.googleplus), ((TextView) cover.findViewById(R.id.name_of_effect)).getText());
		click((HorizontalListView) cover.findViewById(R.id.listview_bottom), 0);
		pick(cover);
		cover.findViewById(R.id.button_fx).performClick();
		idle();
		assertEquals("Please select image to save frame", ShadowToast.getTextOfLatestToast());
		assertNull(savedPicture());
	}
}
