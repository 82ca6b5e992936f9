package mig.app.photomagix.utility;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;

import mig.app.photomagix.UILApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoadImageTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private String png(String name, int color) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		File file = folder.newFile(name);
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file.getPath();
	}

	private Bitmap load(int which) {
		final Bitmap[] loaded = new Bitmap[1];
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		new LoadImage(activity, new LoadImage.ImageLoadCallback() {
			@Override
			public void onLoadComplete(Bitmap bitmap) {
				loaded[0] = bitmap;
			}

			@Override
			public void onLoadFailed(String message) {
			}
		}).execute(which);
		shadowOf(Looper.getMainLooper()).idle();
		return loaded[0];
	}

	@Test
	public void fifteenLoadsTheEditedCopyAndTwelveTheOriginalFittedToTheEditor() throws Exception {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		UILApplication.mDstWidth = 100;
		UILApplication.mDstHeight = 100;
		BitmapUri.setmOrigPath(png("orig.png", Color.GREEN));
		BitmapUri.setmEditedPath(png("edited.png", Color.RED));

		Bitmap edited = load(15);
		assertEquals(Color.RED, edited.getPixel(10, 10));
		assertEquals(100, edited.getWidth());
		assertEquals(50, edited.getHeight());
		assertEquals(Color.GREEN, load(12).getPixel(10, 10));
	}
}
