/*
 * Holds static helpers that share no state except bottom_list. The helpers cover folder and
 * storage sizes, day boundaries and alarms, screen measures, and bitmap operations. Every bitmap
 * helper returns a new ARGB_8888 bitmap and leaves its inputs untouched.
 */
package mig.app.photomagix.collage.utility;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import mig.app.photomagix.DbHandler.DbConstant;
import mig.app.photomagix.MyUtils;
import mig.app.photomagix.collage.gallery.MediaThumb;

/**
 * Helpers of the collage and auto-effect parts: the photos picked in the gallery, folders, alarms,
 * sizes and the bitmap operations the auto effects use.
 */
public class Utility {

	/** Photos picked in the gallery for the collage that is being built. */
	public static ArrayList<MediaThumb> bottom_list = new ArrayList<MediaThumb>();

	/**
	 * The sizes below divide by this constant, so results are truncated to whole MB: 1.9 MB
	 * reports 1.
	 */
	private static final long MB = 1024 * 1024;

	/** Creates the app's data folder with its auto-effect cache folders. */
	public static void createFolder() {
		// mkdirs also creates missing parent folders; folders that already exist are left as they
		// are, and the result is not checked.
		for (String name : new String[] { ".Gallery", ".FaceBook", ".FaceBookEffect" })
			new File(DbConstant.folderPath, name).mkdirs();
	}

	public static void deleteFolder(String path) {
		MyUtils.DeleteRecursive(new File(path));
	}

	/** Free space of the external storage, in MB. */
	public static long getAvailableExternalMemorySize() {
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		return stat.getAvailableBytes() / MB;
	}

	/** Size of the files under dir, in MB. */
	public static long getDirectorySize(File dir) {
		return bytesIn(dir) / MB;
	}

	private static long bytesIn(File file) {
		// listFiles returns null for a plain file, so its own length counts. A directory adds up
		// its children recursively.
		File[] children = file.listFiles();
		if (children == null)
			return file.length();
		long size = 0;
		for (File child : children)
			size += bytesIn(child);
		return size;
	}

	/** Midnight at the start of the day that lies days after date. */
	public static long DayStart(Date date, int days) {
		// The calendar uses the default time zone. days 0 gives today's midnight, and days 1 at
		// any time of day gives the next midnight.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// DAY_OF_YEAR moves into the next month or year when needed.
		calendar.add(Calendar.DAY_OF_YEAR, days);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis();
	}

	/**
	 * Sets the one-shot auto-effect alarm at time: request id 10 (AutoEffectReciver.face_id) wakes
	 * the Facebook receiver, 11 (gallery_id) the gallery one. A new alarm of an id replaces the old
	 * one.
	 */
	public static void setAlarmForConfigApps(Context context, long time, boolean wakeUp, int requestId) {
		// Any id other than 10 targets the gallery receiver.
		Intent intent = new Intent().setClassName(context, requestId == 10 ? "mig.app.photomagix.mainmenu.AutoEffectReciver"
				: "mig.app.photomagix.mainmenu.AutoReciverGallery");
		// The same request id and intent give back the same PendingIntent, so set replaces that
		// id's earlier alarm.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestId, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// time is wall-clock milliseconds. Only the wake-up variant wakes a sleeping device.
		alarmManager.set(wakeUp ? AlarmManager.RTC_WAKEUP : AlarmManager.RTC, time, pendingIntent);
	}

	public static int getStatusBarHeight(Context context) {
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		// 0 when the platform has no such dimension.
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}

	public static float convertDpToPixel(float dp, Context context) {
		// 160 dpi is the baseline: at 320 dpi, 10 dp gives 20 px.
		return dp * context.getResources().getDisplayMetrics().densityDpi / 160f;
	}

	/** The smallest power of two that is at least n, so that a texture of that size holds n. */
	public static int largestPowerOf2(int n) {
		// For n = 300 the loop goes 1, 2, 4, ... 512. For n of 1 or less it returns 1.
		int power = 1;
		while (power < n)
			power <<= 1;
		return power;
	}

	/** Colour of the hue, saturation and value. */
	public static int setBackColor(float h, float s, float v) {
		// Hue is in degrees 0 to 360; saturation and value are in 0 to 1.
		return Color.HSVToColor(new float[] { h, s, v });
	}

	/** The photo at path, decoded at the editor's working size. */
	public static Bitmap getBitmap(String path) {
		return MyUtils.decodeFile(new File(path));
	}

	public static Bitmap MaskBitmap(String path, Resources res, Bitmap mask, int w, int h) {
		return MaskBitmap(getBitmap(path), res, mask, w, h);
	}

	/**
	 * The source cropped to fill w x h, kept only where the mask, stretched to w x h, is opaque.
	 */
	public static Bitmap MaskBitmap(Bitmap src, Resources res, Bitmap mask, int w, int h) {
		Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		// The larger ratio makes the crop fill the target. For 500 x 500 from a 1000 x 800 source,
		// scale = max(0.5, 0.625) = 0.625, so an 800 x 800 centre area is used with left 100 and
		// top 0.
		float scale = Math.max((float) w / src.getWidth(), (float) h / src.getHeight());
		int cropW = Math.round(w / scale), cropH = Math.round(h / scale);
		int left = (src.getWidth() - cropW) / 2, top = (src.getHeight() - cropH) / 2;
		Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		canvas.drawBitmap(src, new Rect(left, top, left + cropW, top + cropH), new Rect(0, 0, w, h), paint);
		// DST_IN keeps the drawn photo only where the mask has alpha, and it scales the photo's
		// alpha by the mask's.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		canvas.drawBitmap(mask, new Rect(0, 0, mask.getWidth(), mask.getHeight()), new Rect(0, 0, w, h), paint);
		return result;
	}

	/**
	 * The texture stretched over the photo: "Nature" lightens it (screen), the others darken it
	 * (multiply).
	 */
	public static Bitmap blendimage(String effectName, Bitmap base, Bitmap overlay) {
		// The blend works on a mutable copy, so base is untouched.
		Bitmap result = base.copy(Bitmap.Config.ARGB_8888, true);
		Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		// The comparison is called on the literal, so a null effect name gives multiply.
		paint.setXfermode(new PorterDuffXfermode("Nature".equalsIgnoreCase(effectName) ? PorterDuff.Mode.SCREEN
				: PorterDuff.Mode.MULTIPLY));
		new Canvas(result).drawBitmap(overlay, new Rect(0, 0, overlay.getWidth(), overlay.getHeight()),
				new Rect(0, 0, result.getWidth(), result.getHeight()), paint);
		return result;
	}

	/**
	 * The photo through one of the colour effect's filters, by its place in that list: 0 contrast,
	 * 4 sepia, 11 grayscale, 18 invert. Other places leave the colours as they are.
	 */
	public static Bitmap colorCorrection(Bitmap bitmap, int preset) {
		ColorMatrix matrix = new ColorMatrix();
		switch (preset) {
		case 0:
			// t keeps 128 fixed while other levels spread from it: 200 becomes 1.5 * 200 - 64 =
			// 236. Results are clamped to 0 to 255.
			float c = 1.5f, t = 128 * (1 - c);
			matrix.set(new float[] { c, 0, 0, 0, t, 0, c, 0, 0, t, 0, 0, c, 0, t, 0, 0, 0, 1, 0 });
			break;
		case 4:
			matrix.set(new float[] { 0.393f, 0.769f, 0.189f, 0, 0, 0.349f, 0.686f, 0.168f, 0, 0, 0.272f, 0.534f, 0.131f,
					0, 0, 0, 0, 0, 1, 0 });
			break;
		case 11:
			// Saturation 0 leaves only luminance.
			matrix.setSaturation(0);
			break;
		case 18:
			// Each colour channel becomes 255 minus itself, and alpha is kept.
			matrix.set(new float[] { -1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0 });
			break;
		}
		// Presets not listed leave the identity matrix, so the output is a plain copy.
		Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Paint paint = new Paint();
		paint.setColorFilter(new ColorMatrixColorFilter(matrix));
		new Canvas(result).drawBitmap(bitmap, 0, 0, paint);
		return result;
	}

	/** The bitmap framed by a white border of px pixels. */
	public static Bitmap addWhiteBorder(Bitmap bitmap, int px) {
		// A 100 x 80 bitmap with px 10 gives a 120 x 100 result, with the bitmap drawn at (10,
		// 10).
		Bitmap result = Bitmap.createBitmap(bitmap.getWidth() + 2 * px, bitmap.getHeight() + 2 * px, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		canvas.drawColor(Color.WHITE);
		canvas.drawBitmap(bitmap, px, px, null);
		return result;
	}
}
