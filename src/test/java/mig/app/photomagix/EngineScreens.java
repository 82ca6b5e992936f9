/*
 * Helpers for tests of the AndEngine editing screens. Call reset first, then writePhoto to make a
 * one-colour PNG the photo being edited. menuIntent then loads the module's art and builds the
 * screen's start Intent. drag sends touches to the first RenderSurfaceView in the window, and
 * applyAndRead taps Apply and decodes whatever file BitmapUri names afterwards. field reads
 * private state by reflection and distance compares two colours.
 */
package mig.app.photomagix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import org.andengine.opengl.view.RenderSurfaceView;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import mig.app.photomagix.effects.ghost_effects.Getter_Setter;
import mig.app.photomagix.utility.BitmapUri;

/** What the engine screens' tests share: the photo, the menu's Intent, touches and the saved picture. */
public class EngineScreens {

	public static void reset() {
		// A spinner tells its listener of a selection only when it changes, as on a device.
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
		// Runnable::run executes AsyncTask work on the calling thread, so its results are ready
		// once the main looper is idled.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Getter_Setter.resetGetterSetter();
	}

	/** Writes a w x h photo of one colour and makes it the photo being edited. */
	public static String writePhoto(int w, int h, int color) throws Exception {
		Bitmap photo = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		photo.eraseColor(color);
		// The colour is part of the name so photos of different colours get separate files;
		// Color.BLUE gives photo-16776961.png.
		File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo" + color + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			photo.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		BitmapUri.setmOrigPath(file.getPath());
		// Clears the edited path, so what applyAndRead decodes can only be what the screen wrote
		// after Apply.
		BitmapUri.setmEditedPath(null);
		return file.getPath();
	}

	/** RootActivity's Intent for a sub-module, after the art of its module is loaded as the menu does. */
	public static Intent menuIntent(Class<? extends Activity> screen, int module, int subModule) {
		ResourceLoader.getInstance().setModule(module);
		ResourceLoader.getInstance().setSubModule(subModule);
		ResourceLoader.getInstance().loadResource();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		intent.putExtra("SELETED_SUBMODULE", subModule);
		intent.putExtra("AutoEffect", -1);
		// Only the two text entries carry isTextCallout: true for textcallout and false for
		// textfield.
		if (subModule == R.string.textfield || subModule == R.string.textcallout)
			intent.putExtra("isTextCallout", subModule == R.string.textcallout);
		return intent;
	}

	/**
	 * Searches depth-first and returns the first RenderSurfaceView it meets, or null when the tree
	 * holds none.
	 */
	public static RenderSurfaceView surface(View view) {
		if (view instanceof RenderSurfaceView)
			return (RenderSurfaceView) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				RenderSurfaceView found = surface(((ViewGroup) view).getChildAt(i));
				if (found != null)
					return found;
			}
		return null;
	}

	/** One finger pressed at (x0, y0), moved to (x1, y1) and lifted, on the scene's view. */
	public static void drag(Activity activity, float x0, float y0, float x1, float y1) {
		View view = surface(activity.getWindow().getDecorView());
		// All three events share down time t, and their event times step by 50 ms, so the gesture
		// is one press, a single move straight to the end point, and a lift there.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x1, y1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x1, y1, 0));
	}

	/** Taps Apply in the header and returns the picture that was handed to the editor. */
	public static Bitmap applyAndRead(Activity activity) {
		activity.findViewById(R.id.button_fx).performClick();
		// Runs what the click posted before the file is read; decodeFile gives null if no edited
		// file was written.
		shadowOf(Looper.getMainLooper()).idle();
		return BitmapFactory.decodeFile(BitmapUri.getmEditedPath());
	}

	@SuppressWarnings("unchecked")
	public static <T> T field(Object object, String name) throws Exception {
		// Walks from the object's class up through its superclasses, so inherited private fields
		// are found too; the most derived declaration wins, and NoSuchFieldException is thrown
		// only when no class declares the name.
		for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass())
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return (T) f.get(object);
			} catch (NoSuchFieldException e) {
			}
		throw new NoSuchFieldException(name);
	}

	/** How far apart two colours are, channel by channel. */
	public static int distance(int a, int b) {
		// Returns the largest difference over the red, green, blue and alpha bytes; alpha uses >>>
		// so it stays 0..255. For 0xFF0000FF and 0xFF0008F0 the green differs by 8 and the blue by
		// 15, giving 15.
		return Math.max(Math.max(Math.abs((a >> 16 & 255) - (b >> 16 & 255)), Math.abs((a >> 8 & 255) - (b >> 8 & 255))),
				Math.max(Math.abs((a & 255) - (b & 255)), Math.abs((a >>> 24) - (b >>> 24))));
	}
}
