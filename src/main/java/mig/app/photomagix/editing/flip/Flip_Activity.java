/*
 * Loads the photo with LoadImage in the background; each tap on a flip button then replaces bitmap
 * with a mirrored copy and shows it. Taps made before loading ends are ignored. cancel and apply
 * are the HeaderMaster.Action callbacks, and apply saves the current bitmap at its own size.
 */
package mig.app.photomagix.editing.flip;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import mig.app.photomagix.AppAnalytics;
import mig.app.photomagix.R;
import mig.app.photomagix.utility.BitmapUri;
import mig.app.photomagix.utility.HeaderMaster;
import mig.app.photomagix.utility.LoadImage;

/**
 * Mirrors the photo left to right or top to bottom; Apply hands the mirrored photo to HeaderMaster.
 */
public class Flip_Activity extends Activity implements HeaderMaster.Action {
	private ImageView imageView;
	private Bitmap bitmap;
	private HeaderMaster headerMaster;

	private LoadImage loadImage = new LoadImage(this, new LoadImage.ImageLoadCallback() {
		@Override
		public void onLoadComplete(Bitmap loaded) {
			bitmap = loaded;
			imageView.setImageBitmap(bitmap);
		}

		@Override
		public void onLoadFailed(String message) {
			System.out.println(">>" + message);
		}
	});

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (bitmap == null)
				return;
			// A scale of -1 on one axis mirrors about that axis; since createBitmap applies it to
			// the whole picture, the copy keeps the same size.
			Matrix mirror = new Matrix();
			if (v.getId() == R.id.button_flip_horizontal)
				mirror.preScale(-1, 1);
			else
				mirror.preScale(1, -1);
			// Each tap works on the previous result, so flips build on each other and two taps of
			// the same button give back the starting picture.
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mirror, false);
			imageView.setImageBitmap(bitmap);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.editing_flip);
		headerMaster = new HeaderMaster(this);
		((TextView) findViewById(R.id.name_of_effect)).setText(R.string.flip);
		imageView = (ImageView) findViewById(R.id.imageView_flip_photo);
		findViewById(R.id.button_flip_horizontal).setOnClickListener(onClickListener);
		findViewById(R.id.button_flip_vertical).setOnClickListener(onClickListener);
		// The number tells LoadImage which image to load, chosen by whether an edited path is set.
		loadImage.execute(BitmapUri.getmEditedPath() != null ? 15 : 12);
	}

	@Override
	public void cancel() {
		finish();
	}

	@Override
	public void apply() {
		// Pressing apply before the photo has loaded does nothing and leaves the screen open.
		if (bitmap == null)
			return;
		AppAnalytics.sendSingleLogEvent(this, "Edit", "Editing", "Flip");
		headerMaster.saveBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight());
	}

	@Override
	public void onStart() {
		super.onStart();
		// The analytics session is opened in onStart and closed in onStop, so the two stay paired.
		AppAnalytics.startSession(this);
	}

	@Override
	public void onStop() {
		AppAnalytics.stopSession(this);
		super.onStop();
	}
}
