/*
 * Takes every touch while the DragController reports a drag, feeds the finger positions to it, and
 * draws its floating image over the children. On lift it finds the first visible ImageCell under
 * the finger, hands it the drag source and then ends the drag. When no drag is running, touches
 * behave as in a normal FrameLayout.
 */
package mig.app.photomagix.collage.utility.DragAndDrop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * Holds the screen while a drag runs: it takes over the touch events, draws the floating image
 * and hands the drop to the cell under the finger.
 */
public class DragLayer extends FrameLayout implements DragController.DragListener {

	private DragController mDragController;
	/**
	 * The list starts empty, so a drop finds no target until setDropList is called.
	 */
	private ArrayList<ImageCell> mDropList = new ArrayList<ImageCell>();

	public DragLayer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDragController(DragController controller) {
		mDragController = controller;
	}

	public void setDropList(ArrayList<ImageCell> dropList) {
		mDropList = dropList;
	}

	@Override
	public void onDragStart(DragSource source, Object info, int dragAction) {
		invalidate();
	}

	@Override
	public void onDragEnd() {
		invalidate();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While a drag runs, events are taken from the children so that none of them reacts.
		return mDragController != null && mDragController.isDragging();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mDragController == null || !mDragController.isDragging())
			return super.onTouchEvent(ev);
		// The position is recorded before the switch, so the last position is saved even on lift.
		mDragController.moveTo(ev.getX(), ev.getY());
		switch (ev.getAction()) {
		case MotionEvent.ACTION_UP:
			ImageCell target = findDropTarget(ev.getX(), ev.getY());
			// onDrop runs before endDrag because endDrag clears the source that it reads.
			if (target != null)
				target.onDrop(mDragController.getSource());
			mDragController.endDrag();
			break;
		case MotionEvent.ACTION_CANCEL:
			mDragController.endDrag();
			break;
		}
		invalidate();
		return true;
	}

	private ImageCell findDropTarget(float x, float y) {
		int[] loc = new int[2];
		getLocationInWindow(loc);
		// Layer coordinates become window coordinates so they can be compared with each cell's
		// global visible rect.
		int wx = loc[0] + (int) x, wy = loc[1] + (int) y;
		Rect r = new Rect();
		for (ImageCell cell : mDropList) {
			// Hidden or fully clipped cells are skipped, and the first match in list order wins.
			if (cell.isShown() && cell.getGlobalVisibleRect(r) && r.contains(wx, wy))
				return cell;
		}
		return null;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// The floating image is drawn after the children so it stays on top.
		super.dispatchDraw(canvas);
		if (mDragController != null)
			mDragController.drawDragView(canvas);
	}
}
