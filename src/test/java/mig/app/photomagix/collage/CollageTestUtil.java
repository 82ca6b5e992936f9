package mig.app.photomagix.collage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.io.File;
import java.io.FileOutputStream;

import mig.app.photomagix.ApplicationConstant;
import mig.app.photomagix.R;
import mig.app.photomagix.collage.gallery.GalleryActivity;
import mig.app.photomagix.collage.utility.Utility;

import org.robolectric.Robolectric;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Photos on the device for the collage tests: files plus a MediaStore table over SQLite. */
public class CollageTestUtil {

	public static class FakeMediaStore extends ContentProvider {
		private SQLiteDatabase db;

		@Override
		public boolean onCreate() {
			db = SQLiteDatabase.create(null);
			db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _display_name TEXT, _data TEXT,"
					+ " datetaken INTEGER, mime_type TEXT, bucket_id TEXT, bucket_display_name TEXT)");
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
			qb.setTables("images");
			return qb.query(db, projection, selection, args, null, null, order);
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return Uri.withAppendedPath(uri, String.valueOf(db.insert("images", null, values)));
		}

		@Override
		public int delete(Uri uri, String s, String[] a) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues v, String s, String[] a) {
			return 0;
		}

		@Override
		public String getType(Uri uri) {
			return "image/png";
		}
	}

	private static long taken;

	public static void setUp() {
		ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.setupContentProvider(FakeMediaStore.class, "media");
		Utility.bottom_list.clear();
		new File(ApplicationConstant.PHOTO_MAGIC_TEMP, "temp_bmp.png").delete();
		taken = 1000;
	}

	/** Writes a w x h PNG of one colour into folder and lists it in MediaStore, newest so far. */
	public static String writePhoto(Context context, String folder, String name, int color, int w, int h)
			throws Exception {
		File dir = new File(Environment.getExternalStorageDirectory(), folder);
		dir.mkdirs();
		File file = new File(dir, name + ".png");
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		FileOutputStream out = new FileOutputStream(file);
		b.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		ContentValues v = new ContentValues();
		v.put("_display_name", file.getName());
		v.put("_data", file.getAbsolutePath());
		v.put("datetaken", taken++);
		v.put("mime_type", "image/png");
		v.put("bucket_id", String.valueOf(dir.getAbsolutePath().toLowerCase().hashCode()));
		v.put("bucket_display_name", folder);
		context.getContentResolver().insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
		return file.getAbsolutePath();
	}

	/** The Intent RootActivity.onClickItem sends for a menu entry. */
	public static Intent menuIntent(Context context, Class<?> screen, int titleRes) {
		Intent intent = new Intent(context, screen);
		intent.putExtra("SELETED_SUBMODULE", titleRes);
		intent.putExtra("AutoEffect", -1);
		return intent;
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void click(AdapterView<?> list, int position) {
		idle();
		View child = list.getChildAt(position - list.getFirstVisiblePosition());
		list.performItemClick(child, position, list.getItemIdAtPosition(position));
		idle();
	}

	/**
	 * Opens the picker the caller started, taps its first folder and then the photos at the given
	 * positions (newest first); unless FLAG 1 already closed it, presses Done. The picker's result
	 * is handed back to the caller.
	 */
	public static GalleryActivity pick(Activity caller, int... photos) {
		ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
		GalleryActivity picker = Robolectric.buildActivity(GalleryActivity.class, started.intent).setup().get();
		GridView grid = (GridView) picker.findViewById(R.id.gallery_grid);
		if (grid.getCount() > 0) {
			click(grid, 0);
			for (int p : photos)
				click(grid, p);
		}
		if (!picker.isFinishing())
			picker.findViewById(R.id.gallery_done).performClick();
		shadowOf(caller).receiveResult(started.intent, shadowOf(picker).getResultCode(),
				shadowOf(picker).getResultIntent());
		idle();
		return picker;
	}

	/** The picture the collage handed to the editor through HeaderMaster.saveBitmap. */
	public static Bitmap savedPicture() {
		File saved = new File(ApplicationConstant.PHOTO_MAGIC_TEMP, "temp_bmp.png");
		return saved.exists() ? BitmapFactory.decodeFile(saved.getAbsolutePath()) : null;
	}

	/** Colour at the centre of view v, as drawn into the picture of root (same size as root). */
	public static int colourAtCentreOf(Bitmap picture, View root, View v) {
		int[] a = new int[2], b = new int[2];
		root.getLocationInWindow(a);
		v.getLocationInWindow(b);
		int x = b[0] - a[0] + v.getWidth() / 2, y = b[1] - a[1] + v.getHeight() / 2;
		return picture.getPixel(x * picture.getWidth() / root.getWidth(), y * picture.getHeight() / root.getHeight());
	}

	static Bitmap draw(View v) {
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		return b;
	}
}
