/*
 * Shows the loaded photo beside width and height fields and saves it at the size typed in.
 * LoadImage fills both fields once the photo arrives. Two RatioWatcher instances, one per field,
 * rewrite the other field while the checkbox is ticked. apply() checks both numbers and hands the
 * photo and the new size to HeaderMaster. The load callback and both watchers share the updating
 * flag, so text set by code never sets off another round of updates.
 */
package mig.app.photomagix.editing.resize;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import mig.app.photomagix.AppAnalytics;
import mig.app.photomagix.R;
import mig.app.photomagix.utility.BitmapUri;
import mig.app.photomagix.utility.HeaderMaster;
import mig.app.photomagix.utility.LoadImage;

/**
 * Changes the photo's size in pixels: the width and height fields start at the photo's size and,
 * while "keep ratio" is ticked, one follows the other. Apply saves the photo at the chosen size.
 */
public class ResizeActivity extends Activity implements HeaderMaster.Action {
	/**
	 * Upper bound for each side in apply(); a 5000 x 3000 request is refused with a toast.
	 */
	private static final int MAX_SIDE = 4096;
	private ImageView imageView;
	private EditText widthText, heightText;
	private CheckBox keepRatio;
	private Bitmap bitmap;
	private HeaderMaster headerMaster;
	private boolean updating;

	private LoadImage loadImage = new LoadImage(this, new LoadImage.ImageLoadCallback() {
		@Override
		public void onLoadComplete(Bitmap loaded) {
			bitmap = loaded;
			imageView.setImageBitmap(bitmap);
			// Raised so the two setText calls below don't reach the watchers; otherwise writing
			// the width would recompute the height from it before the real height is set.
			updating = true;
			widthText.setText(String.valueOf(bitmap.getWidth()));
			heightText.setText(String.valueOf(bitmap.getHeight()));
			updating = false;
		}

		@Override
		public void onLoadFailed(String message) {
			System.out.println(">>" + message);
		}
	});

	/** Keeps the other side in the photo's proportion while "keep ratio" is ticked. */
	private class RatioWatcher implements TextWatcher {
		private final boolean isWidth;

		RatioWatcher(boolean isWidth) {
			this.isWidth = isWidth;
		}

		@Override
		public void afterTextChanged(Editable s) {
			int value = parse(s.toString());
			// A zero from parse, meaning empty or non-numeric text, leaves the other field alone,
			// so clearing a field while typing doesn't overwrite its partner.
			if (updating || bitmap == null || !keepRatio.isChecked() || value <= 0)
				return;
			// setText on the other field calls that field's watcher at once; with the flag up that
			// watcher returns, so the two fields can't keep rewriting each other.
			updating = true;
			// Scales by the photo's own proportions and never goes below 1: for a 1200 x 800
			// photo, a width of 600 gives 600 * 800 / 1200 = 400.
			if (isWidth)
				heightText.setText(String.valueOf(Math.max(1, Math.round((float) value * bitmap.getHeight() / bitmap.getWidth()))));
			else
				widthText.setText(String.valueOf(Math.max(1, Math.round((float) value * bitmap.getWidth() / bitmap.getHeight()))));
			updating = false;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.editing_resize);
		headerMaster = new HeaderMaster(this);
		((TextView) findViewById(R.id.name_of_effect)).setText(R.string.resize);
		imageView = (ImageView) findViewById(R.id.imageView_resize);
		widthText = (EditText) findViewById(R.id.editText_width);
		heightText = (EditText) findViewById(R.id.editText_height);
		keepRatio = (CheckBox) findViewById(R.id.checkBox_keep_ratio);
		widthText.addTextChangedListener(new RatioWatcher(true));
		heightText.addTextChangedListener(new RatioWatcher(false));
		loadImage.execute(BitmapUri.getmEditedPath() != null ? 15 : 12);
	}

	/**
	 * Turns field text into a number, with 0 for empty or non-numeric text, which both callers
	 * treat as no value.
	 */
	private static int parse(String text) {
		try {
			return Integer.parseInt(text.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	@Override
	public void cancel() {
		finish();
	}

	@Override
	public void apply() {
		int w = parse(widthText.getText().toString()), h = parse(heightText.getText().toString());
		if (bitmap == null)
			return;
		// An empty field (parsed as 0) and any side over MAX_SIDE stop here, before the analytics
		// event and the save.
		if (w <= 0 || h <= 0 || w > MAX_SIDE || h > MAX_SIDE) {
			Toast.makeText(this, R.string.resize_invalid, Toast.LENGTH_SHORT).show();
			return;
		}
		AppAnalytics.sendSingleLogEvent(this, "Edit", "Editing", "Resize");
		headerMaster.saveBitmap(bitmap, w, h);
	}

	@Override
	public void onStart() {
		super.onStart();
		AppAnalytics.startSession(this);
	}

	@Override
	public void onStop() {
		AppAnalytics.stopSession(this);
		super.onStop();
	}
}
