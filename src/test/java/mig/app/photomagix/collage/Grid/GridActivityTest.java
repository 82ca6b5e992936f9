/*
 * Drives the grid collage screen under Robolectric with native graphics. Each test builds the
 * activity from the menu intent and picks the first layout from the bottom list. It then fills
 * cells through pick, taps the save button and reads back the saved picture. Colours are checked
 * at the centre of each drop cell, measured against the table view that holds the cells, so the
 * saved size has to match that table. tearDown destroys the controller, so every test starts with
 * a fresh activity.
 */
package mig.app.photomagix.collage.Grid;

import static mig.app.photomagix.collage.CollageTestUtil.*;
import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.devsmart.android.ui.HorizontalListView;

import mig.app.photomagix.R;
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
public class GridActivityTest {
	/**
	 * Kept so tearDown can destroy the activity that setUp builds.
	 */
	private ActivityController<GridActivity> controller;
	private GridActivity grid;

	@Before
	public void setUp() throws Exception {
		// Called before the activity is built, so whatever it prepares is in place when the
		// activity's setup runs.
		mig.app.photomagix.collage.CollageTestUtil.setUpTrip();
		controller = Robolectric.buildActivity(GridActivity.class,
				menuIntent(RuntimeEnvironment.getApplication(), GridActivity.class, R.string.grid)).setup();
		grid = controller.get();
		// Every test relies on this layout, and the first test asserts that it gives exactly two
		// drop cells.
		click((HorizontalListView) grid.findViewById(R.id.listview_bottom), 0); // two rows of one
	}

	@After
	public void tearDown() {
		controller.destroy();
	}

	@Test
	public void savesTheGridWithThePickedPhotosInTheirCells() {
		pick(grid, 0, 1); // blue, then red
		CollargeRow row = GridActivity.getColageRow(grid);
		assertEquals(2, row.droplist.size());
		// Four getParent steps climb from a cell to the table whose bounds the saved picture is
		// compared with; any change to how the cells are nested breaks this.
		View table = (View) row.droplist.get(0).getParent().getParent().getParent().getParent();
		grid.findViewById(R.id.button_fx).performClick();
		idle();
		Bitmap saved = savedPicture();
		assertEquals(table.getWidth(), saved.getWidth());
		// Height may differ by one pixel (a table 301 high passes with 300 or 302), while width
		// must match exactly.
		assertEquals(table.getHeight(), saved.getHeight(), 1);
		assertEquals(Color.BLUE, colourAtCentreOf(saved, table, row.droplist.get(0)));
		assertEquals(Color.RED, colourAtCentreOf(saved, table, row.droplist.get(1)));
	}

	@Test
	public void aThumbnailDraggedOntoAnEmptyCellFillsIt() {
		pick(grid, 1); // red into cell 0; cell 1 stays empty
		CollargeRow row = GridActivity.getColageRow(grid);
		HorizontalListView top = (HorizontalListView) grid.findViewById(R.id.listview_top);
		// The listener is called directly with the first thumbnail of the top list, which starts
		// the drag without a real long touch.
		top.getOnItemLongClickListener().onItemLongClick(top, top.getChildAt(0), 0, 0);
		View layer = grid.findViewById(R.id.drag_layer), cell = row.droplist.get(1);
		int[] l = new int[2], c = new int[2];
		layer.getLocationInWindow(l);
		cell.getLocationInWindow(c);
		// The drop point is the centre of cell 1 in the drag layer's coordinates. For example, a
		// layer at (0,100) and a cell at (200,300) sized 180x120 give (290,260); width/2 is
		// integer division before the result widens to float.
		float x = c[0] - l[0] + cell.getWidth() / 2, y = c[1] - l[1] + cell.getHeight() / 2;
		// A MOVE and then an UP at the same point carry the drag over cell 1 and release it there.
		layer.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y, 0));
		layer.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		// A non-null entry at index 1 of imagelist shows that the drop filled the empty cell.
		assertNotNull(row.imagelist.get(1));
		grid.findViewById(R.id.button_fx).performClick();
		idle();
		View table = (View) cell.getParent().getParent().getParent().getParent();
		assertEquals(Color.RED, colourAtCentreOf(savedPicture(), table, cell));
	}

	@Test
	public void aPhotoPickedIntoALaterCellAloneIsSaved() {
		pick(grid); // nothing picked: both cells empty
		CollargeRow row = GridActivity.getColageRow(grid);
		((CollargeRow.ViewHolder) row.droplist.get(1).getTag()).add_button.performClick();
		pick(grid, 1); // red, into cell 1 only
		grid.findViewById(R.id.button_fx).performClick();
		idle();
		View table = (View) row.droplist.get(1).getParent().getParent().getParent().getParent();
		Bitmap saved = savedPicture();
		assertNotNull(saved);
		assertEquals(Color.RED, colourAtCentreOf(saved, table, row.droplist.get(1)));
		// Cell 0 must not be red, so the photo did not also land in the first cell.
		assertNotEquals(Color.RED, colourAtCentreOf(saved, table, row.droplist.get(0)));
	}

	@Test
	public void anEmptyPickSavesNothing() {
		pick(grid);
		grid.findViewById(R.id.button_fx).performClick();
		idle();
		// The exact message text is compared, so rewording it breaks this test.
		assertEquals("Please select image to save frame", ShadowToast.getTextOfLatestToast());
		assertNull(savedPicture());
	}
}
