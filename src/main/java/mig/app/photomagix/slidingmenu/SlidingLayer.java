/*
 * Moves a panel between its open place and a closed place by translating it, either at once or
 * with a 300 ms animation, and tells an OnInteractListener before and after each move. openLayer
 * and closeLayer set mOpened and call moveTo, which always ends in settled. settled hides a panel
 * that is fully closed and sends onOpened or onClosed. The closed offset depends on the current
 * size and the stick side, so onSizeChanged and setOffsetWidth place a closed panel again.
 */
package mig.app.photomagix.slidingmenu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * A panel inside a RelativeLayout that slides in from the side it sticks to and slides back out,
 * leaving offsetWidth pixels visible while closed.
 */
public class SlidingLayer extends FrameLayout {

	/**
	 * Top and bottom slide the panel vertically. Any other value slides it horizontally: toward
	 * the left when the ALIGN_PARENT_LEFT rule is set, otherwise toward the right.
	 */
	private static final int STICK_TO_AUTO = 0;
	private static final int STICK_TO_TOP = -4;
	private static final int STICK_TO_BOTTOM = -5;

	public interface OnInteractListener {
		public void onOpen();

		public void onOpened();

		public void onClose();

		public void onClosed();
	}

	private OnInteractListener mListener;
	private boolean mOpened = false;
	private int mStickTo = STICK_TO_AUTO;
	private int mOffsetWidth = 0;
	private int mShadowWidth = 0;
	private Drawable mShadowDrawable;

	public SlidingLayer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnInteractListener(OnInteractListener listener) {
		mListener = listener;
	}

	public boolean isOpened() {
		return mOpened;
	}

	public void openLayer(boolean smoothAnim) {
		// onOpen fires before the state changes, and onOpened comes from settled once the move
		// ends.
		if (mListener != null)
			mListener.onOpen();
		mOpened = true;
		// Translation 0 is the laid-out place, so an open panel is never offset.
		moveTo(0, smoothAnim);
	}

	public void closeLayer(boolean smoothAnim) {
		if (mListener != null)
			mListener.onClose();
		mOpened = false;
		moveTo(closedDistance(), smoothAnim);
	}

	public void setStickTo(int stickTo) {
		mStickTo = stickTo;
		requestLayout();
	}

	public void setShadowWidthRes(int resId) {
		setShadowWidth(getResources().getDimensionPixelSize(resId));
	}

	public void setShadowWidth(int width) {
		mShadowWidth = width;
		invalidate();
	}

	public void setShadowDrawable(int resId) {
		setShadowDrawable(getResources().getDrawable(resId));
	}

	public void setShadowDrawable(Drawable d) {
		mShadowDrawable = d;
		setWillNotDraw(d == null);
		invalidate();
	}

	public void setOffsetWidth(int offsetWidth) {
		mOffsetWidth = offsetWidth;
		if (!mOpened)
			moveTo(closedDistance(), false);
	}

	private boolean isVertical() {
		return mStickTo == STICK_TO_TOP || mStickTo == STICK_TO_BOTTOM;
	}

	// Signed distance that takes the layer off screen on the side it sticks to.
	private float closedDistance() {
		// Example: height 300 and offset 60, stuck to the top, give -240, which leaves the bottom
		// 60 pixels on screen.
		if (isVertical()) {
			float d = getHeight() - mOffsetWidth;
			return mStickTo == STICK_TO_TOP ? -d : d;
		}
		float d = getWidth() - mOffsetWidth;
		// Example: a width of 400 with offset 60 gives 340, which is negated to -340 when the
		// panel is aligned left.
		boolean left = getLayoutParams() instanceof RelativeLayout.LayoutParams
				&& ((RelativeLayout.LayoutParams) getLayoutParams()).getRules()[RelativeLayout.ALIGN_PARENT_LEFT] != 0;
		return left ? -d : d;
	}

	private void moveTo(float distance, boolean smoothAnim) {
		// Captured now, so the settle after the animation reports the state that this call asked
		// for.
		final boolean opening = mOpened;
		if (opening)
			setVisibility(View.VISIBLE);
		animate().cancel();
		// With no width yet there is nothing laid out to animate, so the panel jumps straight to
		// its place.
		if (smoothAnim && getWidth() > 0) {
			(isVertical() ? animate().translationY(distance) : animate().translationX(distance))
					.setDuration(300).setListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							// The listener stays on this view's animator, so it is cleared before
							// settling; otherwise a later animation would call settled again.
							animate().setListener(null);
							settled(opening);
						}
					});
		} else {
			if (isVertical())
				setTranslationY(distance);
			else
				setTranslationX(distance);
			settled(opening);
		}
	}

	private void settled(boolean opened) {
		// With no offset, a closed panel has nothing left on screen, so it is made invisible.
		if (!opened && mOffsetWidth == 0)
			setVisibility(View.INVISIBLE);
		if (mListener == null)
			return;
		if (opened)
			mListener.onOpened();
		else
			mListener.onClosed();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Before the first layout, closedDistance used a size of 0, so a closed panel is placed
		// again once its real size is known.
		if (!mOpened) {
			if (isVertical())
				setTranslationY(closedDistance());
			else
				setTranslationX(closedDistance());
			if (mOffsetWidth == 0)
				setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mShadowDrawable != null && mShadowWidth > 0) {
			// The shadow covers a strip at the left edge, drawn over the children, for the full
			// height.
			mShadowDrawable.setBounds(0, 0, mShadowWidth, getHeight());
			mShadowDrawable.draw(canvas);
		}
	}
}
