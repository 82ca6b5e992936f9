/*
 * Holds the hidden folder path, fixed when the class loads, and the auto-effect column list whose
 * order position-based readers depend on.
 */
package mig.app.photomagix.DbHandler;

import android.os.Environment;

/**
 * Where the app keeps its auto-effect database and caches, and the columns it reads from them.
 */
public class DbConstant {

	public static final String folderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.PhotoMagix";

	/** _id, new_path, previous_path, effect_id, effect_name: PhotoDB reads them by position. */
	public static final String[] AUTO_EFFECT_PROJECTION = { "_id", "new_path", "previous_path", "effect_id", "effect_name" };
}
