/*
 * The colour lives in hsv, which the dialog shares with its PickerView. The constructor seeds it
 * from the starting colour, touches on the view rewrite it and redraw, and OK turns it back into
 * an int colour. The getters read the same array, so they return the latest touch even before OK
 * is pressed.
 */
package mig.app.photomagix.editing.colorDialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

/**
 * Colour picker dialog: a saturation/brightness square for the current hue, a hue bar beside it
 * and a swatch of the colour below. OK hands the colour to the listener, Cancel or back cancels.
 */
public class AmbilWarnaDialog {

	public interface OnAmbilWarnaListener {
		void onCancel(AmbilWarnaDialog dialog);

		void onOk(AmbilWarnaDialog dialog, int color);
	}

	private final AlertDialog dialog;
	/**
	 * Hue in degrees from 0 to 360; saturation and value from 0 to 1.
	 */
	private final float[] hsv = new float[3];

	public AmbilWarnaDialog(Context context, int color, final OnAmbilWarnaListener listener) {
		Color.colorToHSV(color, hsv);
		dialog = new AlertDialog.Builder(context).setView(new PickerView(context))
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						// HSVToColor gives a fully opaque colour, so any alpha in the starting
						// colour is lost.
						listener.onOk(AmbilWarnaDialog.this, Color.HSVToColor(hsv));
					}
				}).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						listener.onCancel(AmbilWarnaDialog.this);
					}
				}).setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface d) {
						listener.onCancel(AmbilWarnaDialog.this);
					}
				}).create();
	}

	public void show() {
		dialog.show();
	}

	public float getHue() {
		return hsv[0];
	}

	public float getSat() {
		return hsv[1];
	}

	public float getVal() {
		return hsv[2];
	}

	private class PickerView extends View {
		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private final float unit;

		PickerView(Context context) {
			super(context);
			unit = context.getResources().getDisplayMetrics().density;
		}

		private float square() {
			// The square is the view's width less 48dp, leaving room for a 16dp gap and a 32dp hue
			// bar: at 300 px and density 1 the square is 252.
			return getWidth() - 48 * unit;
		}

		@Override
		protected void onMeasure(int widthSpec, int heightSpec) {
			int w = MeasureSpec.getSize(widthSpec);
			if (w == 0)
				w = (int) (280 * unit);
			// The view is square, height equal to width, so below the colour square there is 48dp
			// left for an 8dp gap and a 40dp swatch.
			setMeasuredDimension(w, w);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			float s = square(), bar = s + 16 * unit;
			int hue = Color.HSVToColor(new float[] { hsv[0], 1, 1 });
			// A vertical white-to-black gradient multiplied by a horizontal white-to-hue gradient
			// makes value fall downward and saturation rise to the right, the same mapping
			// onTouchEvent uses.
			paint.setShader(new ComposeShader(new LinearGradient(0, 0, 0, s, Color.WHITE, Color.BLACK, Shader.TileMode.CLAMP),
					new LinearGradient(0, 0, s, 0, Color.WHITE, hue, Shader.TileMode.CLAMP), PorterDuff.Mode.MULTIPLY));
			canvas.drawRect(0, 0, s, s, paint);
			// Red sits at both ends, so the top is hue 360 and the bottom hue 0, going down
			// through magenta 300, blue 240 and so on, as onTouchEvent reads y.
			paint.setShader(new LinearGradient(0, 0, 0, s, new int[] { Color.RED, Color.MAGENTA, Color.BLUE, Color.CYAN,
					Color.GREEN, Color.YELLOW, Color.RED }, null, Shader.TileMode.CLAMP));
			canvas.drawRect(bar, 0, getWidth(), s, paint);
			paint.setShader(null);
			paint.setColor(Color.HSVToColor(hsv));
			canvas.drawRect(0, s + 8 * unit, getWidth(), getHeight(), paint);
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(Color.WHITE);
			// The ring sits at x = saturation * s and y = (1 - value) * s, the inverse of the
			// touch mapping.
			canvas.drawCircle(hsv[1] * s, (1 - hsv[2]) * s, 6 * unit, paint);
			canvas.drawRect(bar, (1 - hsv[0] / 360f) * s - 2 * unit, getWidth(), (1 - hsv[0] / 360f) * s + 2 * unit, paint);
			paint.setStyle(Paint.Style.FILL);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			float s = square();
			// y is clamped first, so a drag past either end stops at that end.
			float y = Math.max(0, Math.min(s, event.getY()));
			// Touches right of the square plus 8dp set the hue, which includes the half of the gap
			// nearest the bar.
			if (event.getX() > s + 8 * unit)
				hsv[0] = 360f * (1 - y / s) % 360f;
			else {
				// Saturation clamps x on its own, while value uses the clamped y.
				hsv[1] = Math.max(0, Math.min(1, event.getX() / s));
				hsv[2] = 1 - y / s;
			}
			invalidate();
			return true;
		}
	}
}
