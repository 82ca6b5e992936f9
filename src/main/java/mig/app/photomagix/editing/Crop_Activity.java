/*
 * Shows the image to crop and offers two crop modes. Free crop is started for a result that
 * returns the cropped image as a byte array, while shape crop is started without one. The image
 * comes from LoadImage when the intent carries extras, and otherwise from the static targetBitmap.
 * Each free-crop result replaces both targetBitmap and the shown image. As a HeaderMaster.Action,
 * apply saves what imageView currently shows through HeaderMaster and cancel closes the screen;
 * both recycle targetBitmap, as the back key does.
 */
package mig.app.photomagix.editing;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.engine.AddManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

import mig.app.photomagix.AppAnalytics;
import mig.app.photomagix.MyUtils;
import mig.app.photomagix.ProgressHUD;
import mig.app.photomagix.R;
import mig.app.photomagix.UILApplication;
import mig.app.photomagix.editing.freeCrop.Free_Crop_Activity;
import mig.app.photomagix.editing.shapeCrop.ShapeCropGridViewActivity;
import mig.app.photomagix.utility.BitmapUri;
import mig.app.photomagix.utility.HeaderMaster;
import mig.app.photomagix.utility.LoadImage;
import mig.app.photomagix.utility.ScalingUtilities;

public class Crop_Activity extends Activity implements HeaderMaster.Action {

	private ImageButton free_CropImageButton, shapeCropImageButton;
	/**
	 * Static, so the value outlives this instance; NONE (-1) means no button is highlighted.
	 */
	public static int cropSelection = -1;
	public static final int CROP_REQUEST = 125;
	private static final int CROP_FREE = 120, CROP_SHAPE = 130;
	public static final int NONE = -1;
	/**
	 * Public and static, and recycled on back, apply and cancel, so any later user must check
	 * isRecycled before drawing it.
	 */
	public static Bitmap targetBitmap;
	private TextView freeCropTextView, shapeCropTextView;

	private ImageView imageView;
	private AddManager addManager;
	private ProgressHUD progressHUD;
	private HeaderMaster headerMaster;
	private Bitmap mOrgBitmap;
	private LoadImage loadImage = new LoadImage(this, new LoadImage.ImageLoadCallback() {

		@Override
		public void onLoadFailed(String message) {
			System.out.println(">>" + message);
		}

		@Override
		public void onLoadComplete(Bitmap bitmap) {
			// targetBitmap is set from a same-size createScaledBitmap of the result, while
			// mOrgBitmap keeps the loaded bitmap for display.
			targetBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), false);
			mOrgBitmap = bitmap;
			imageView.setImageBitmap(mOrgBitmap);

		}
	});
	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {

			switch (view.getId()) {

			case R.id.imageButton_freecrop:
				System.out.println("free crop");
				// 120 is CROP_FREE. Free crop is started for a result so that onActivityResult
				// receives the cropped bytes under CROP_REQUEST.
				setCropSelection(120);
				Intent intent = new Intent(Crop_Activity.this, Free_Crop_Activity.class);
				startActivityForResult(intent, CROP_REQUEST);
				break;
			case R.id.imageButton_crop_shape:
				System.out.println("shape crop");
				setCropSelection(CROP_SHAPE);
				// Shape crop is started with startActivity, so no result from it reaches
				// onActivityResult and the shape highlight stays until something resets it.
				startActivity(new Intent(Crop_Activity.this, ShapeCropGridViewActivity.class));
				break;
			}
		}
	};

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		System.out.println("Crop_Activity.onCreate()");
		// Must come before setContentView, because Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.editing_crop);

		headerMaster = new HeaderMaster(this);
		addManager = new AddManager(this);

		imageView = (ImageView) findViewById(R.id.imageView_crop);
		try {
			// throws when started without extras, then the shared target bitmap is shown instead
			getIntent().getExtras().getInt("SELETED_SUBMODULE");
			// The load argument is 15 when an edited path exists, otherwise 12.
			loadImage.execute(BitmapUri.getmEditedPath() != null ? 15 : 12);
		} catch (Exception e) {
			mOrgBitmap = targetBitmap;
			imageView.setImageBitmap(mOrgBitmap);

		}

		free_CropImageButton = (ImageButton) findViewById(R.id.imageButton_freecrop);
		shapeCropImageButton = (ImageButton) findViewById(R.id.imageButton_crop_shape);
		freeCropTextView = (TextView) findViewById(R.id.textView_crop_free);
		shapeCropTextView = (TextView) findViewById(R.id.textView_crop_shape);

		// A press highlights free crop and a release opens it. Returning true consumes every event
		// on this view, so it works as a second free-crop button.
		findViewById(R.id.rotate_clockwise).setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					setCropSelection(120);
					break;
				}
				case MotionEvent.ACTION_UP: {
					Intent intent = new Intent(Crop_Activity.this, Free_Crop_Activity.class);
					startActivityForResult(intent, CROP_REQUEST);
				}
				default:
					break;
				}
				return true;
			}
		});

		// Same press-then-release handling as above, but for shape crop.
		findViewById(R.id.rotate_anticlockwise).setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					setCropSelection(CROP_SHAPE);
					break;
				}
				case MotionEvent.ACTION_UP: {
					startActivity(new Intent(Crop_Activity.this, ShapeCropGridViewActivity.class));
				}
				default:
					break;
				}
				return true;
			}
		});
		TextView textView = (TextView) findViewById(R.id.name_of_effect);
		textView.setText(getResources().getString(R.string.crop));
	}

	@Override
	protected void onResume() {
		super.onResume();
		addManager.init(9);
		AddManager.activityState = "Resumed";
		// Only the NONE state repaints here, so both buttons show unselected when the screen
		// resumes with no mode chosen.
		if (cropSelection == -1)
			setCropSelection(-1);
	}

	/**
	 * Values other than CROP_FREE, CROP_SHAPE and NONE change nothing. The chosen button gets its
	 * selected drawable and a blue label, and the other gets its plain drawable and a white label.
	 */
	public void setCropSelection(int croptype) {
		if (croptype == CROP_FREE) {
			cropSelection = CROP_FREE;
			free_CropImageButton.setBackgroundResource(R.drawable.free_crop_s);
			shapeCropImageButton.setBackgroundResource(R.drawable.shape_crop);
			freeCropTextView.setTextColor(this.getResources().getColor(R.color.blue));
			shapeCropTextView.setTextColor(this.getResources().getColor(R.color.white));
		} else if (croptype == CROP_SHAPE) {
			cropSelection = CROP_SHAPE;
			free_CropImageButton.setBackgroundResource(R.drawable.free_crop);
			shapeCropImageButton.setBackgroundResource(R.drawable.shape_crop_s);
			freeCropTextView.setTextColor(this.getResources().getColor(R.color.white));
			shapeCropTextView.setTextColor(this.getResources().getColor(R.color.blue));
		} else if (croptype == -1) {
			cropSelection = NONE;
			free_CropImageButton.setBackgroundResource(R.drawable.free_crop);
			shapeCropImageButton.setBackgroundResource(R.drawable.shape_crop);
			freeCropTextView.setTextColor(this.getResources().getColor(R.color.white));
			shapeCropTextView.setTextColor(this.getResources().getColor(R.color.white));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		System.out.println("requestCode=" + requestCode + "result code " + resultCode + "data="
				+ (data != null ? data.getExtras() : null));
		// Branches on resultCode first. RESULT_OK acts only for CROP_REQUEST with data,
		// RESULT_CANCELED clears the highlight, and any other code is ignored.
		switch (resultCode) {
		case Activity.RESULT_OK:
			if (requestCode == CROP_REQUEST) {
				if (data != null) {

					// The free-crop image arrives encoded in the byteArray extra. Decoding it and
					// fitting it to UILApplication.mDstWidth by mDstHeight gives the bitmap that
					// is shown and stored as targetBitmap.
					Bitmap temp = BitmapFactory.decodeByteArray(data.getByteArrayExtra("byteArray"), 0,
							data.getByteArrayExtra("byteArray").length);
					Bitmap bitmap = ScalingUtilities.createScaledBitmap(temp, UILApplication.mDstWidth,
							UILApplication.mDstHeight, ScalingUtilities.ScalingLogic.FIT);

					imageView.setImageBitmap(bitmap);
					Crop_Activity.targetBitmap = bitmap;
					setCropSelection(NONE);
					// The decoded source is released once the scaled bitmap exists, unless it is
					// already recycled.
					if (!temp.isRecycled())
						temp.recycle();
				}

			}
			break;
		case Activity.RESULT_CANCELED:
			setCropSelection(NONE);
			System.out.println("Editing_Crop_Activity.onActivityResult() cancelled crop request");
			break;
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		AddManager.activityState = "Paused";
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// super.onBackPressed finishes the activity, and the shared bitmap is freed afterwards.
		if (targetBitmap != null && !targetBitmap.isRecycled())
			targetBitmap.recycle();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DIALOG_PROGRESS:
			// The HUD is kept in the public dialog field as well as returned to the framework.
			Crop_Activity.this.dialog = ProgressHUD.show(this, "Please wait ....", true, false);
			dialog = Crop_Activity.this.dialog;
			break;
		default:
			dialog = null;
		}
		return dialog;
	}

	/**
	 * Decodes the image at MyUtils.orig_path off the UI thread, fits it to the target size, and
	 * shows it or an error toast.
	 */
	private class LoadResetImage extends AsyncTask<Void, Void, Bitmap> {

		@Override
		protected void onPreExecute() {
			if (progressHUD != null && !progressHUD.isShowing())
				progressHUD = ProgressHUD.show(Crop_Activity.this, "Please wait ...", false, true);
			super.onPreExecute();
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			System.out.println("Path is =" + MyUtils.orig_path);
			// With no path the task returns null, and onPostExecute turns that into the error
			// toast.
			return MyUtils.orig_path != null ? ScalingUtilities.createScaledBitmap(
					MyUtils.decodeFile(new File(MyUtils.orig_path)), UILApplication.mDstWidth,
					UILApplication.mDstHeight, ScalingUtilities.ScalingLogic.FIT) : null;
		}

		@Override
		protected void onPostExecute(Bitmap result) {

			if (progressHUD != null && progressHUD.isShowing())
				progressHUD.cancel();
			if (result != null)
				imageView.setImageBitmap(result);
			else
				Toast.makeText(Crop_Activity.this, "Error in fetching original image from uri", Toast.LENGTH_SHORT)
						.show();
			super.onPostExecute(result);
		}

	}

	private static final int DIALOG_PROGRESS = 1;
	public ProgressHUD dialog = null;

	@Override
	public void cancel() {
		finish();
		if (targetBitmap != null && !targetBitmap.isRecycled())
			targetBitmap.recycle();
	}

	@Override
	public void apply() {
		AppAnalytics.sendSingleLogEvent(this, "Edit", "Editing", "Crop");
		// The drawing cache is the view as rendered on screen, so what gets saved is imageView's
		// visible content at the view's size.
		imageView.buildDrawingCache();
		imageView.setDrawingCacheEnabled(true);
		imageView.setDrawingCacheQuality(ImageView.DRAWING_CACHE_QUALITY_HIGH);
		Bitmap temp = imageView.getDrawingCache();
		// Saved at the cache's own dimensions before the cache is disabled and destroyed.
		headerMaster.saveBitmap(temp, temp.getWidth(), temp.getHeight());
		imageView.setDrawingCacheEnabled(false);
		imageView.destroyDrawingCache();
		if (temp != null)
			temp.recycle();
		if (targetBitmap != null && !targetBitmap.isRecycled())
			targetBitmap.recycle();
	}

	@Override
	public void onStart() {
		super.onStart();
		// The analytics session opens here and closes in onStop, before super.onStop runs.
		AppAnalytics.startSession(this);
	}

	@Override
	public void onStop() {
		AppAnalytics.stopSession(this);
		super.onStop();
	}

}
