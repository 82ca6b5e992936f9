// Stand-in for the PhotoView widget: an ImageView whose picture can be zoomed and, once made draggable, moved and pinched; it remembers the id of the last one touched.
package mig.my.photoview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PhotoView extends ImageView {

	private static int sSelectedIndex;

	private float mScale = 1f;
	private float mMinimumScale = 0f;
	private float mTranslateX, mTranslateY;
	private boolean mDragable;
	private boolean mClickAble;
	private GestureDetector mDragDetector;
	private ScaleGestureDetector mScaleDetector;

	public PhotoView(Context context) {
		super(context);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static int getSelectedIndex() {
		return sSelectedIndex;
	}

	public void DragableEnable() {
		mDragable = true;
		mDragDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				mTranslateX -= distanceX;
				mTranslateY -= distanceY;
				invalidate();
				return true;
			}
		});
		mDragDetector.setOnDoubleTapListener(null);
		mScaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				setScale(mScale * detector.getScaleFactor());
				return true;
			}
		});
	}

	public void setMinimumScale(float minimumScale) {
		mMinimumScale = minimumScale;
		if (mScale < mMinimumScale)
			setScale(mMinimumScale);
	}

	public void setScale(float scale) {
		mScale = Math.max(mMinimumScale, scale);
		invalidate();
	}

	public float getScale() {
		return mScale;
	}

	// While clickable the view takes touches as a plain view (clicks); otherwise a draggable one moves and zooms its picture.
	public void allowClickAble() {
		mClickAble = true;
	}

	public void dissableClickAble() {
		mClickAble = false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN)
			sSelectedIndex = getId();
		if (!mDragable || mClickAble)
			return super.onTouchEvent(event);
		mScaleDetector.onTouchEvent(event);
		if (!mScaleDetector.isInProgress())
			mDragDetector.onTouchEvent(event);
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
		canvas.translate(mTranslateX, mTranslateY);
		canvas.scale(mScale, mScale, getWidth() / 2f, getHeight() / 2f);
		super.onDraw(canvas);
		canvas.restore();
	}
}
