/*
 * One matrix places the drawable. fit resets it so the whole image is shown as large as it fits,
 * centred, and gestures then post scale and translate steps onto it. fit runs again whenever the
 * drawable or the view size changes, which also sets the zoom back to 1. Pinches go to a
 * ScaleGestureDetector, and a one-finger move drags the image while no pinch is in progress.
 */
package mig.app.photomagix.editing.misc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image fitted into the view that the user can pinch up to the maximum zoom and drag about. The
 * background is drawn again over the image, so a frame with a see-through hole masks it.
 */
public class TouchImageView extends ImageView {
	private Matrix matrix;
	/**
	 * zoom is measured against the fitted size, where 1 means fitted.
	 */
	private float maxZoom = 3f, zoom = 1f, lastX, lastY;
	private ScaleGestureDetector scaleDetector;

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		matrix = new Matrix();
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// Clamps the new zoom between 1 and maxZoom and turns it into a step: zoom 2.8
				// with a detector factor of 1.2 gives 3.36, clamped to 3, so the step is 3 / 2.8,
				// about 1.071.
				float factor = Math.max(1f, Math.min(maxZoom, zoom * detector.getScaleFactor())) / zoom;
				zoom *= factor;
				matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				setImageMatrix(matrix);
				return true;
			}
		});
		fit();
	}

	public void setMaxZoom(float maxZoom) {
		this.maxZoom = maxZoom;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		fit();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fit();
	}

	private void fit() {
		Drawable d = getDrawable();
		// The matrix check matters because ImageView's constructor can call setImageDrawable, when
		// the layout gives a src, before init has run; fit also waits for a drawable with a size
		// and a laid-out view.
		if (matrix == null || d == null || d.getIntrinsicWidth() <= 0 || getWidth() == 0)
			return;
		// A 2000x1000 image in a 500x500 view gives min(0.25, 0.5) = 0.25, so it is drawn at
		// 500x250 and moved down 125.
		float scale = Math.min((float) getWidth() / d.getIntrinsicWidth(), (float) getHeight() / d.getIntrinsicHeight());
		matrix.setScale(scale, scale);
		matrix.postTranslate((getWidth() - d.getIntrinsicWidth() * scale) / 2, (getHeight() - d.getIntrinsicHeight() * scale) / 2);
		zoom = 1f;
		setImageMatrix(matrix);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Drawing the background again on top of the image lets only its transparent parts show
		// the image.
		if (getBackground() != null)
			getBackground().draw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			if (!scaleDetector.isInProgress()) {
				matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
				setImageMatrix(matrix);
			}
			break;
		}
		// Updated on every event, down included, so each move is measured from the previous event.
		lastX = event.getX();
		lastY = event.getY();
		return true;
	}
}
