/*
 * Sizes the view from the parent's width and the drawable's intrinsic ratio, and ignores the
 * height spec.
 */
package mig.app.photomagix.collage.gallery;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that takes the width it is given and a height that keeps its picture's aspect.
 */
public class ScaleImageView extends ImageView {

	public ScaleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Drawable d = getDrawable();
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Normal measuring is used when there is no drawable or no intrinsic width, which also
		// avoids dividing by zero. It is also used when the width spec carries no size.
		if (d == null || d.getIntrinsicWidth() <= 0 || width == 0) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		// Integer maths: a width of 300 with a 400 x 600 picture gives 300 * 600 / 400 = 450.
		setMeasuredDimension(width, width * d.getIntrinsicHeight() / d.getIntrinsicWidth());
	}
}
