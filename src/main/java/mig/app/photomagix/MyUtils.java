/*
 * Gathers static helpers for folders, recursive deletion, storage state, toasts, memory-aware
 * bitmap decoding and fitting a bitmap to the screen. Network checks and alerts are instance
 * methods, reached through a shared instance created on first use. orig_path is a static field
 * shared by all callers.
 */
package mig.app.photomagix;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.widget.Toast;

import java.io.File;

/**
 * File, bitmap, network and message helpers shared by the screens.
 */
public class MyUtils {

	private static MyUtils instance;
	/**
	 * Path of the photo the user picked or shot, before any editing.
	 */
	public static String orig_path;

	public static MyUtils getInstance() {
		if (instance == null)
			instance = new MyUtils();
		return instance;
	}

	public static File createFolder(String path) {
		File dir = new File(path);
		if (!dir.exists())
			dir.mkdirs();
		return dir;
	}

	/**
	 * Children are removed first, because a folder with contents cannot be deleted. listFiles is
	 * null for a plain file, which ends the recursion.
	 */
	public static void DeleteRecursive(File fileOrDirectory) {
		File[] children = fileOrDirectory.listFiles();
		if (children != null)
			for (File child : children)
				DeleteRecursive(child);
		fileOrDirectory.delete();
	}

	public static boolean isSdCardPresent() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static void showToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Decodes the file sampled down by powers of two, as long as both sides stay at least as large
	 * as the larger destination side of the editor.
	 */
	public static Bitmap decodeFile(File f) {
		// The limit follows UILApplication's current sizes, e.g. 720 and 1280 give 1280.
		return decodeFile_(f, Math.max(UILApplication.mDstWidth, UILApplication.mDstHeight));
	}

	/**
	 * Decodes the file sampled down by powers of two, as long as both sides stay at least
	 * requiredSize pixels; a size of 0 decodes it whole. Returns null when the file is no picture.
	 */
	public static Bitmap decodeFile_(File f, int requiredSize) {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		// This first pass reads only the size into bounds and allocates no pixels. For a file that
		// is no picture the sizes are -1, so the loop never runs.
		BitmapFactory.decodeFile(f.getAbsolutePath(), bounds);
		int width = bounds.outWidth, height = bounds.outHeight, scale = 1;
		// Example: a 4000x3000 file with requiredSize 1000 halves once to 2000x1500 (scale 2). The
		// next halving would leave 750, under 1000, so the loop stops there.
		while (requiredSize > 0 && width / 2 >= requiredSize && height / 2 >= requiredSize) {
			width /= 2;
			height /= 2;
			scale *= 2;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = scale;
		return BitmapFactory.decodeFile(f.getAbsolutePath(), options);
	}

	/**
	 * Scales the bitmap, keeping its aspect ratio, to the largest size that fits the screen.
	 */
	public static Bitmap scaleImage(Bitmap bitmap, Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// The smaller ratio wins so that both sides fit; e.g. 1000x500 on a 720x1280 screen gives
		// min(0.72, 2.56) = 0.72, so 720x360. Small bitmaps are enlarged the same way.
		float scale = Math.min((float) dm.widthPixels / bitmap.getWidth(), (float) dm.heightPixels / bitmap.getHeight());
		// Each side is kept at one pixel or more, since createScaledBitmap rejects a zero size.
		int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
		int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
		return Bitmap.createScaledBitmap(bitmap, w, h, true);
	}

	/**
	 * The connected network, or null when the device is offline.
	 */
	public NetworkInfo getActiveNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected() ? info : null;
	}

	public boolean isOnline(Context context) {
		return getActiveNetwork(context) != null;
	}

	public void showAlert(Context context, String title, String message) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(android.R.string.ok, null).show();
	}
}
