/*
 * Lets the user place the current crop image, held in the static Crop_Activity.targetBitmap,
 * inside a chosen shape mask and optionally recolor that mask. The shape, picked by an intent
 * index, is the background of a zoomable TouchImageView with the photo drawn on top, and the color
 * picker repaints the shape in place. Confirming captures the view's rendering, scales it to the
 * UILApplication target size, writes it back to Crop_Activity.targetBitmap and returns to
 * Crop_Activity. Cancelling sets Crop_Activity.cropSelection to -1 and finishes.
 */
package mig.app.photomagix.editing.shapeCrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;

import mig.app.photomagix.R;
import mig.app.photomagix.UILApplication;
import mig.app.photomagix.editing.Crop_Activity;
import mig.app.photomagix.editing.colorDialog.AmbilWarnaDialog;
import mig.app.photomagix.editing.misc.TouchImageView;
import mig.app.photomagix.utility.ScalingUtilities;

public class ShapeCroppingActivity extends Activity {
	private Bitmap selectedShape, colorBitmap;
	private int selectedShapeIdx;
	private TouchImageView touchImageView;
	private ShapeCroppingActivity shapeCroppingActivity;
	private ImageView button_colorselect;
	/**
	 * Shape masks by index; the "selected shape" extra must be 0 to 11.
	 */
	private static final int[] SHAPE_DRAWABLES = { R.drawable.shape_0,
			R.drawable.shape_1, R.drawable.shape_2, R.drawable.shape_3,
			R.drawable.shape_4, R.drawable.shape_5, R.drawable.shape_6,
			R.drawable.shape_7, R.drawable.shape_8, R.drawable.shape_9,
			R.drawable.shape_10, R.drawable.shape_11 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.x_editing_shape_crop);
		shapeCroppingActivity = this;

		try {
			// Any failure reading the extra, such as missing extras, a missing key unboxed from
			// null or a non-Integer value, falls back to shape 0.
			selectedShapeIdx = (Integer) getIntent().getExtras().get(
					"selected shape");

		} catch (Exception e) {
			selectedShapeIdx = 0;
		}
		System.out.println("selectedShapeIdx =" + selectedShapeIdx);

		selectedShape = BitmapFactory.decodeResource(getResources(),
				SHAPE_DRAWABLES[selectedShapeIdx]);

		// Stretches every shape to a fixed 480x800 whatever its proportions; filter false takes
		// the nearest pixel without smoothing.
		selectedShape = Bitmap.createScaledBitmap(selectedShape, 480, 800,
				false);

		final ImageButton button_cancel = (ImageButton) findViewById(R.id.button_cancel);
		final ImageButton button_ok = (ImageButton) findViewById(R.id.button_ok);

		// In this layout the control with the rotate_clockwise id acts as the OK button: it shows
		// the press on button_ok and, on release, runs the same capture as the button_ok click
		// case.
		findViewById(R.id.rotate_clockwise).setOnTouchListener(
				new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN: {
							button_ok.setPressed(true);
							break;
						}
						case MotionEvent.ACTION_UP: {
							button_ok.setPressed(false);
							touchImageView.buildDrawingCache();
							touchImageView.setDrawingCacheEnabled(true);
							touchImageView
									.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

							// Photo and shape background are rendered together into the drawing
							// cache; FIT then sizes the capture to mDstWidth by mDstHeight before
							// it replaces the shared target bitmap.
							Bitmap temp = Bitmap.createBitmap(touchImageView
									.getDrawingCache());
							Bitmap mNewBitmap = ScalingUtilities
									.createScaledBitmap(temp,UILApplication.mDstWidth,UILApplication.mDstHeight,ScalingUtilities.ScalingLogic.FIT);
							Crop_Activity.targetBitmap = mNewBitmap;
							if (!temp.isRecycled())
								temp.recycle();
							touchImageView.setDrawingCacheEnabled(false);
							touchImageView.destroyDrawingCache();
							Intent intent = new Intent(
									ShapeCroppingActivity.this,
									Crop_Activity.class);
							// CLEAR_TOP brings back an existing Crop_Activity in the task and
							// removes the activities above it, instead of stacking a new one.
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);
							break;
						}
						default:
							break;
						}
						return true;
					}
				});
		// The rotate_anticlockwise control acts as cancel: it resets the shared crop selection to
		// -1 and finishes without touching the target bitmap.
		findViewById(R.id.rotate_anticlockwise).setOnTouchListener(
				new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN: {
							button_cancel.setPressed(true);
							break;
						}
						case MotionEvent.ACTION_UP: {
							button_cancel.setPressed(false);
							Crop_Activity.cropSelection = -1;
							finish();
							break;
						}
						default:
							break;
						}
						return true;
					}
				});

		button_colorselect = (ImageView) findViewById(R.id.Button_colorselect);
		button_colorselect.setOnClickListener(onClickListener);
		// The swatch is the color_frame bitmap with every non-white pixel painted currentColor; as
		// a field initializer, currentColor is already set when onCreate runs.
		colorBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.color_frame);
		button_colorselect.setImageBitmap(setBackgroundcolor(currentColor,
				colorBitmap));

		touchImageView = (TouchImageView) findViewById(R.id.imageView_touch);
		touchImageView.setImageBitmap(Crop_Activity.targetBitmap);
 
		Drawable d = new BitmapDrawable(getResources(), selectedShape);
		touchImageView.setBackgroundDrawable(d);
		touchImageView.setMaxZoom(5f);

	}

	View.OnClickListener onClickListener = new View.OnClickListener() {

		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.button_cancel:
				Crop_Activity.cropSelection = -1;
				finish();
				break;
			case R.id.button_ok:
				touchImageView.buildDrawingCache();
				touchImageView.setDrawingCacheEnabled(true);
				touchImageView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

				Bitmap temp = Bitmap.createBitmap(touchImageView
						.getDrawingCache());
				Bitmap mNewBitmap = ScalingUtilities
						.createScaledBitmap(temp,UILApplication.mDstWidth,UILApplication.mDstHeight,ScalingUtilities.ScalingLogic.FIT);
				Crop_Activity.targetBitmap = mNewBitmap;
				touchImageView.setDrawingCacheEnabled(false);
				touchImageView.destroyDrawingCache();
				Intent intent = new Intent(ShapeCroppingActivity.this,
						Crop_Activity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				break;
			case R.id.Button_colorselect:
				ShowColorDialog();
				break;
			default:
				break;
			}

		}
	};
	private int currentColor = 0xFF09050B;

	/**
	 * Recolors the bitmap in place and returns the same object: every pixel not exactly 0 ends as
	 * the parsed color with alpha 0xFF. For example mHex "3366CC" gives 0x3366CC, so such a pixel
	 * becomes 0xFF3366CC, and a half-transparent edge pixel becomes opaque. If setPixels fails,
	 * for example on an immutable bitmap, the error is only printed and the bitmap is returned
	 * unchanged.
	 */
	public Bitmap imagColorChange(Bitmap sample_Blip, String mHex) {

		int pich = sample_Blip.getHeight();
		int picw = sample_Blip.getWidth();

		int[] pix = new int[pich * picw];

		// mHex must be plain hex without a '#' and must fit in an int, or valueOf throws
		// NumberFormatException.
		int color = Integer.valueOf(mHex, 16);

		sample_Blip.getPixels(pix, 0, picw, 0, 0, picw, pich);
		for (int y = 0; y < pix.length; y++) {
			if (pix[y] != 0x00000000) {
				pix[y] = ((color & 0x00ffffff) | (pix[y] & 0xff000000));
				pix[y] = (color | 0xff000000);
			}
		}

		try {
			sample_Blip.setPixels(pix, 0, picw, 0, 0, picw, pich);
		} catch (Exception ex) {
			System.out.println("exception :::::::::" + ex);
		}
		return sample_Blip;
	}

	/**
	 * Show color dialog.
	 */
	private void ShowColorDialog() {
		// The picker opens at currentColor. On OK the low 24 bits are formatted as "#RRGGBB" and
		// the '#' is dropped, so 0xFF3366CC becomes "3366CC". The swatch and the shape are then
		// repainted on the UI thread, and because selectedShape is edited in place, each new color
		// repaints the same non-transparent pixels.
		AmbilWarnaDialog ambilWarnaDialog = new AmbilWarnaDialog(
				ShapeCroppingActivity.this, currentColor,
				new AmbilWarnaDialog.OnAmbilWarnaListener() {

					@Override
					public void onOk(AmbilWarnaDialog dialog, int color) {
						System.out
								.println("1111111111Color is :" + color);
						currentColor = color;
						String hexColor = String.format("#%06X",
								(0xFFFFFF & currentColor));
						System.out.println("hexColor=" + hexColor);
						final String hex_col = hexColor.substring(1,
								hexColor.length());
						System.out.println("hex_col=after " + hex_col);
						shapeCroppingActivity.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								button_colorselect.setImageBitmap(setBackgroundcolor(currentColor,colorBitmap));
								Bitmap sampleBlip = imagColorChange(selectedShape,hex_col);
								touchImageView
										.setBackgroundDrawable(new BitmapDrawable(
												getResources(), sampleBlip));
							}
						});
					}

					@Override
					public void onCancel(AmbilWarnaDialog dialog) {
					}
				});
		ambilWarnaDialog.show();
	}

	/**
	 * Returns a copy of the bitmap with every non-white pixel set to the given color.
	 */
	private Bitmap setBackgroundcolor(int color, Bitmap mBitmap) {
		Bitmap bm = mBitmap;
		int w = bm.getWidth();
		int h = bm.getHeight();
		Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		int pix[] = new int[w * h];
		bm.getPixels(pix, 0, w, 0, 0, w, h);
		// Only pixels equal to opaque white 0xFFFFFFFF keep their value; transparent pixels are
		// painted too.
		for (int i = 0; i < pix.length; i++) {
			if (pix[i] != 0xffffffff)
				pix[i] = color;
		}
		result.setPixels(pix, 0, w, 0, 0, w, h);
		return result;
	}

	/**
	 * A BitmapDrawable hands back its own bitmap. Any other drawable is drawn into a new ARGB_8888
	 * bitmap at its intrinsic size, which must be positive or createBitmap throws.
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) {
		Bitmap bitmap = null;
		if (drawable instanceof BitmapDrawable) {
			bitmap = ((BitmapDrawable) drawable).getBitmap();
		} else {
			bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
			drawable.draw(canvas);
		}
		return bitmap;
	}

}
