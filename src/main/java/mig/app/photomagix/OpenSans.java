/*
 * Loads two typefaces from the app's font assets on the first getInstance call and reuses them
 * afterwards. The static instance holds only the application context, and context arguments on
 * later calls are ignored.
 */
package mig.app.photomagix;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The Open Sans typefaces of the app, loaded once from assets/fonts.
 */
public class OpenSans {

	private static OpenSans instance;
	private final Typeface menuFont;
	private final Typeface galleryFont;

	private OpenSans(Context context) {
		menuFont = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Regular.ttf");
		galleryFont = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Semibold.ttf");
	}

	public static OpenSans getInstance(Context context) {
		if (instance == null)
			instance = new OpenSans(context.getApplicationContext());
		return instance;
	}

	/** Menu rows, settings and labels. */
	public Typeface getMenuFont() {
		return menuFont;
	}

	/** Album and gallery titles. */
	public Typeface getGelleteTypeFace() {
		return galleryFont;
	}
}
