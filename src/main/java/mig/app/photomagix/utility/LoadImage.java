/*
 * Decodes a photo file on AsyncTask's worker thread, scales it to fit UILApplication's mDstWidth
 * by mDstHeight, and hands the result to the callback on the main thread. The first argument picks
 * the file: EDITED reads BitmapUri's edited path, and any other value reads its original path. A
 * failure at any step leaves a message in error, which onPostExecute passes to onLoadFailed.
 * Nothing is reported at all once the activity is finishing.
 */
package mig.app.photomagix.utility;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.io.File;

import mig.app.photomagix.MyUtils;
import mig.app.photomagix.UILApplication;

/**
 * Loads the photo of the editing screens off the main thread, fitted to the editor's destination
 * size, and hands it to the callback on the main thread. Executed with EDITED (15) it loads the
 * latest edited copy, with ORIGINAL (12) the photo as picked.
 */
public class LoadImage extends AsyncTask<Integer, Void, Bitmap> {

	public static final int ORIGINAL = 12;
	public static final int EDITED = 15;

	public interface ImageLoadCallback {
		void onLoadComplete(Bitmap bitmap);

		void onLoadFailed(String message);
	}

	private final Activity activity;
	private final ImageLoadCallback callback;
	/**
	 * Written only in doInBackground and read in onPostExecute, after it has returned; it stays
	 * null when loading succeeds.
	 */
	private String error;

	public LoadImage(Activity activity, ImageLoadCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	protected Bitmap doInBackground(Integer... params) {
		String path = params[0] == EDITED ? BitmapUri.getmEditedPath() : BitmapUri.getmOrigPath();
		try {
			Bitmap bitmap = MyUtils.decodeFile(new File(path));
			if (bitmap == null) {
				error = "Can't read the picture " + path;
				return null;
			}
			return ScalingUtilities.createScaledBitmap(bitmap, UILApplication.mDstWidth, UILApplication.mDstHeight,
					ScalingUtilities.ScalingLogic.FIT);
		} catch (Throwable e) {
			error = "Can't load the picture " + path + ": " + e;
			return null;
		}
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		if (activity.isFinishing())
			return;
		if (bitmap != null)
			callback.onLoadComplete(bitmap);
		else
			callback.onLoadFailed(error);
	}
}
