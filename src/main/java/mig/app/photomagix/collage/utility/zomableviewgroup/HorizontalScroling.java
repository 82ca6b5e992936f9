/*
 * The zoom factor comes in from outside through setScrollPosition, and the view uses it only to
 * limit how far it scrolls. A drag is taken from the children only once the zoom is above 1 and
 * the finger has moved sideways past the touch slop. The view then scrolls by the finger's
 * movement, always kept between 0 and the width hidden by the zoom.
 */
package mig.app.photomagix.collage.utility.zomableviewgroup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Holds the collage while it is zoomed: the view is scaled from its left edge, and a sideways
 * drag pans the content over the part that the zoom pushed off screen.
 */
public class HorizontalScroling extends FrameLayout {

	private float scale = 1f;
	private float lastX;
	private boolean panning;
	private final int touchSlop;

	public HorizontalScroling(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/** Sets the zoom the view is drawn at and scrolls to x, kept inside what the zoom allows. */
	public void setScrollPosition(float scale, int x) {
		this.scale = scale;
		scrollTo(clamp(x), 0);
	}

	private int clamp(int x) {
		// Zoom 2 on a 1000 px view gives max = 1000 - 500 = 500; at zoom 1 max is 0, so nothing
		// scrolls.
		int max = (int) (getWidth() - getWidth() / scale);
		return Math.max(0, Math.min(max, x));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastX = ev.getX();
			panning = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (scale > 1f && Math.abs(ev.getX() - lastX) > touchSlop)
				panning = true;
			break;
		}
		// Returning true takes the rest of the gesture from the children, which get a cancel, and
		// sends the later events to onTouchEvent.
		return panning;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// The finger moving left makes lastX - x positive, so the content scrolls right; the
			// result is clamped on every move.
			scrollTo(clamp(getScrollX() + (int) (lastX - ev.getX())), 0);
			lastX = ev.getX();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			panning = false;
			break;
		}
		// Always consumes the event, so the gesture keeps coming here until it ends.
		return true;
	}
}
