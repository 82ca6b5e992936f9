/*
 * Holds two drawables and a flag for the side facing out. toggleFlip changes the flag at once,
 * then animates in two halves of the duration. The first half turns the view to 90 degrees on each
 * enabled axis, the image is swapped to the new side, and the second half turns it from -90 back
 * to 0 so the picture comes in from the far edge. If neither axis is enabled, both halves animate
 * nothing and only the swap at the midpoint shows.
 */
package mig.app.photomagix.editing.misc;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;

/**
 * An image with two sides. toggleFlip turns the view edge-on about the enabled axes, shows the
 * other side, and turns it back face-on; getDrawable gives the side now facing the user.
 */
public class FlipImageView extends ImageView {
	private Drawable drawable, flippedDrawable;
	private boolean flipped, rotationX, rotationY;
	private Interpolator interpolator = new DecelerateInterpolator();
	private int duration = 500;

	public FlipImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Sets the front side, which is shown right away only when the front is facing.
	 */
	public void setDrawable(Drawable d) {
		drawable = d;
		if (!flipped)
			setImageDrawable(d);
	}

	public void setFlippedDrawable(Drawable d) {
		flippedDrawable = d;
		if (flipped)
			setImageDrawable(d);
	}

	@Override
	public Drawable getDrawable() {
		// Falls back to ImageView's own drawable when the facing side has not been set.
		Drawable side = flipped ? flippedDrawable : drawable;
		return side != null ? side : super.getDrawable();
	}

	public boolean isFlipped() {
		return flipped;
	}

	public void setRotationXEnabled(boolean enabled) {
		rotationX = enabled;
	}

	public void setRotationYEnabled(boolean enabled) {
		rotationY = enabled;
	}

	public void setInterpolator(Interpolator interpolator) {
		this.interpolator = interpolator;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void toggleFlip() {
		// The flag changes before the animation, so isFlipped and getDrawable already report the
		// new side while the old one is still on screen.
		flipped = !flipped;
		// A new toggle stops any half-turn that is still running before it starts its own.
		animate().cancel();
		// Each half takes duration / 2: the default 500 gives 250 ms each.
		animate().rotationX(rotationX ? 90 : 0).rotationY(rotationY ? 90 : 0).setDuration(duration / 2)
				.setInterpolator(interpolator).withEndAction(new Runnable() {
					@Override
					public void run() {
						setImageDrawable(getDrawable());
						// Jumping to -90 puts the view edge-on from the other side, so the second
						// half turns toward the viewer instead of back the way it came.
						setRotationX(rotationX ? -90 : 0);
						setRotationY(rotationY ? -90 : 0);
						animate().rotationX(0).rotationY(0).setDuration(duration / 2).setInterpolator(interpolator);
					}
				});
	}
}
