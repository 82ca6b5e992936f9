/*
 * Runs one drag at a time. startDrag snapshots the view into a bitmap and marks the drag active.
 * DragLayer then calls moveTo for each touch, drawDragView when it draws, and endDrag when the
 * finger lifts. The listener is told at the start and the end.
 */
package mig.app.photomagix.collage.utility.DragAndDrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Keeps the state of one drag: the picked-up view, its floating image and where it is. The
 * DragLayer feeds it the touch positions and draws the floating image.
 */
public class DragController {

	/**
	 * The only action constant; it is passed through to onDragStart unchanged.
	 */
	public static int DRAG_ACTION_MOVE = 0;

	public interface DragListener {
		void onDragStart(DragSource source, Object info, int dragAction);

		void onDragEnd();
	}

	private DragListener mListener;
	private boolean mDragging;
	private DragSource mSource;
	private Bitmap mDragBitmap;
	private float mX, mY;

	public DragController(Context context) {
	}

	public void setDragListener(DragListener listener) {
		mListener = listener;
	}

	public void startDrag(View v, DragSource source, Object dragInfo, int dragAction) {
		// The drag is refused when the source refuses it, or when the view has no size yet, which
		// would make createBitmap throw.
		if (!source.allowDrag() || v.getWidth() == 0 || v.getHeight() == 0)
			return;
		// A snapshot of the view as it is now becomes the floating image.
		mDragBitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(mDragBitmap));
		mSource = source;
		// NaN means no position yet, so nothing is drawn until the first moveTo.
		mX = mY = Float.NaN;
		mDragging = true;
		if (mListener != null)
			mListener.onDragStart(source, dragInfo, dragAction);
	}

	boolean isDragging() {
		return mDragging;
	}

	DragSource getSource() {
		return mSource;
	}

	void moveTo(float x, float y) {
		mX = x;
		mY = y;
	}

	void drawDragView(Canvas canvas) {
		if (mDragging && mDragBitmap != null && !Float.isNaN(mX)) {
			// The image is centred on the finger.
			canvas.drawBitmap(mDragBitmap, mX - mDragBitmap.getWidth() / 2f,
					mY - mDragBitmap.getHeight() / 2f, null);
		}
	}

	void endDrag() {
		mDragging = false;
		mSource = null;
		if (mDragBitmap != null) {
			// The snapshot is recycled and set to null, so drawDragView stops drawing it.
			mDragBitmap.recycle();
			mDragBitmap = null;
		}
		if (mListener != null)
			mListener.onDragEnd();
	}
}
