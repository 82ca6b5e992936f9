package mig.app.photomagix.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import java.io.File;
import java.util.List;

import mig.app.photomagix.ApplicationConstant;
import mig.app.photomagix.UILApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = UILApplication.class)
public class HeaderMasterTest {

	private Activity host;

	@Before
	public void setUp() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		host = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@Test
	public void saveWritesPngIntoTheAppFolderAndMediaStore() {
		// The media store of the platforms this code was written for, which took DATA on insert.
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, null);
		ShadowContentResolver resolver = shadowOf(host.getContentResolver());
		resolver.setCursor(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new BaseCursor() {
			@Override
			public int getCount() {
				return 0;
			}

			@Override
			public void close() {
			}
		});
		final String[] reported = new String[1];
		Bitmap edited = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
		edited.eraseColor(Color.BLUE);
		new SaveBitmap(host, new SaveBitmap.SaveAction() {
			@Override
			public void onSave(String path) {
				reported[0] = path;
			}
		}).execute(new SaveObject(edited, 20, 10, SaveObject.TYPE_BITMAP, SaveObject.ACTION_SAVE));
		shadowOf(Looper.getMainLooper()).idle();

		File saved = new File(reported[0]);
		assertEquals(new File(ApplicationConstant.PHOTO_MAGIC_ROOT), saved.getParentFile());
		assertEquals(Color.BLUE, BitmapFactory.decodeFile(saved.getPath()).getPixel(5, 5));
		List<ShadowContentResolver.InsertStatement> inserts = resolver.getInsertStatements();
		assertEquals(1, inserts.size());
		ContentValues row = inserts.get(0).getContentValues();
		assertEquals(saved.getPath(), row.getAsString(MediaStore.Images.Media.DATA));
		assertTrue(row.getAsString(MediaStore.Images.Media.DESCRIPTION).contains("PhotoMagix"));
	}
}
