/*
 * Reads the picture from the static Crop_Activity.targetBitmap and closes at once with a cancel
 * result if it is missing or recycled. OutlineView records each stroke as a closed path in picture
 * pixels, mapping touches back through the inverse of the fit matrix, so the crop works at full
 * resolution whatever the screen size. On apply, crop cuts the path's bounding box out of the
 * picture and keeps only the pixels inside the path. An outline that is too small or off the
 * picture shows a hint and keeps the screen open.
 */
package mig.app.photomagix.editing.freeCrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;

import mig.app.photomagix.R;
import mig.app.photomagix.editing.Crop_Activity;
import mig.app.photomagix.utility.HeaderMaster;

/**
 * Free-form crop of Crop_Activity.targetBitmap: the user draws round the part to keep; Apply
 * returns that part, transparent outside the outline, as PNG bytes in the extra "byteArray".
 */
public class Free_Crop_Activity extends Activity implements HeaderMaster.Action {
	private OutlineView outlineView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.editing_free_crop);
		new HeaderMaster(this);
		((TextView) findViewById(R.id.name_of_effect)).setText(R.string.free_crop);
		// The return stops setup, so outlineView is never built on this path.
		if (Crop_Activity.targetBitmap == null || Crop_Activity.targetBitmap.isRecycled()) {
			cancel();
			return;
		}
		outlineView = new OutlineView(this, Crop_Activity.targetBitmap);
		((FrameLayout) findViewById(R.id.imageviewlayout)).addView(outlineView);
	}

	@Override
	public void cancel() {
		setResult(RESULT_CANCELED);
		finish();
	}

	@Override
	public void apply() {
		Bitmap cropped = outlineView.crop();
		if (cropped == null) {
			Toast.makeText(this, R.string.free_crop_hint, Toast.LENGTH_SHORT).show();
			return;
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// PNG keeps the transparency outside the outline; its quality setting has no effect on the
		// output.
		cropped.compress(Bitmap.CompressFormat.PNG, 100, bytes);
		// Only the cut copy is recycled; the shared source picture is left as it was.
		cropped.recycle();
		setResult(RESULT_OK, new Intent().putExtra("byteArray", bytes.toByteArray()));
		finish();
	}

	/** Shows the picture fitted to the view and keeps the outline drawn over it, in picture coordinates. */
	private static class OutlineView extends View {
		private final Bitmap bitmap;
		private final Path outline = new Path();
		/**
		 * toView fits the picture into the view and toBitmap is its inverse; both are set in
		 * onSizeChanged, and before that they are identity.
		 */
		private final Matrix toView = new Matrix(), toBitmap = new Matrix();
		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		OutlineView(Context context, Bitmap bitmap) {
			super(context);
			this.bitmap = bitmap;
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
			paint.setColor(Color.WHITE);
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			// CENTER keeps the aspect ratio: a 2000x1000 picture in a 1000x1000 view is scaled by
			// 0.5 and moved down 250.
			toView.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), new RectF(0, 0, w, h),
					Matrix.ScaleToFit.CENTER);
			toView.invert(toBitmap);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			canvas.drawBitmap(bitmap, toView, null);
			// The outline is kept in picture coordinates, so it is mapped to the view on each
			// draw; the paint is not scaled, so the stroke keeps the same screen width at any fit.
			Path shown = new Path();
			outline.transform(toView, shown);
			canvas.drawPath(shown, paint);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			float[] p = { event.getX(), event.getY() };
			toBitmap.mapPoints(p);
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Each new touch starts a fresh outline, so only the last stroke is cropped.
				outline.reset();
				outline.moveTo(p[0], p[1]);
				break;
			case MotionEvent.ACTION_MOVE:
				outline.lineTo(p[0], p[1]);
				break;
			case MotionEvent.ACTION_UP:
				outline.lineTo(p[0], p[1]);
				// Closing joins the last point back to the first, so the path encloses an area for
				// crop to fill.
				outline.close();
				break;
			}
			invalidate();
			return true;
		}

		Bitmap crop() {
			RectF bounds = new RectF();
			outline.computeBounds(bounds, true);
			Rect r = new Rect();
			// Rounds outward to whole pixels that cover the whole outline.
			bounds.roundOut(r);
			// intersect clips the box to the picture and returns false when the two do not
			// overlap; the box must also be at least 2 by 2 pixels.
			if (!r.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight()) || r.width() < 2 || r.height() < 2)
				return null;
			Bitmap result = Bitmap.createBitmap(r.width(), r.height(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(result);
			// Shifts picture coordinates into the result, so an outline point at x = r.left lands
			// at 0.
			canvas.translate(-r.left, -r.top);
			Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
			// Paints the enclosed area opaque first, to act as the mask.
			canvas.drawPath(outline, fill);
			// SRC_IN keeps picture pixels only where the mask is opaque, and the anti-aliased edge
			// keeps them in part.
			fill.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			// Drawn at 0,0 in picture coordinates; the translate brings the wanted region into the
			// result.
			canvas.drawBitmap(bitmap, 0, 0, fill);
			return result;
		}
	}
}
