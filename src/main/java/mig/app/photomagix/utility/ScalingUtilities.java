/*
 * Scales a bitmap by drawing it onto a canvas over a new ARGB_8888 bitmap with bitmap filtering,
 * and leaves the source bitmap untouched.
 */
package mig.app.photomagix.utility;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Scaling of a bitmap to a destination size.
 */
public class ScalingUtilities {

	public enum ScalingLogic {
		/** The whole picture, keeping its aspect ratio, as large as fits the destination. */
		FIT
	}

	/**
	 * With FIT the result has the picture's aspect ratio and fits dstWidth x dstHeight, touching
	 * it on two sides.
	 */
	public static Bitmap createScaledBitmap(Bitmap unscaledBitmap, int dstWidth, int dstHeight, ScalingLogic scalingLogic) {
		// The smaller ratio wins so both sides fit: 4000x3000 into 1080x1920 gives min(0.27, 0.64)
		// = 0.27 and a 1080x810 result.
		float scale = Math.min((float) dstWidth / unscaledBitmap.getWidth(), (float) dstHeight / unscaledBitmap.getHeight());
		// Each side is kept at least 1, because a very thin picture could otherwise round to a
		// zero size, which createBitmap rejects.
		int width = Math.max(1, Math.round(unscaledBitmap.getWidth() * scale));
		int height = Math.max(1, Math.round(unscaledBitmap.getHeight() * scale));
		Bitmap scaledBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		new Canvas(scaledBitmap).drawBitmap(unscaledBitmap, new Rect(0, 0, unscaledBitmap.getWidth(), unscaledBitmap.getHeight()),
				new Rect(0, 0, width, height), new Paint(Paint.FILTER_BITMAP_FLAG));
		return scaledBitmap;
	}
}
