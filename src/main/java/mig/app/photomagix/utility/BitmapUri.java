/*
 * Static holders for the picked photo's path and the latest edited copy's path, shared by every
 * screen. Both are null until set, and they last only as long as the process.
 */
package mig.app.photomagix.utility;

/**
 * Paths of the photo being edited: the one the user picked, and the latest edited copy (null
 * until a first edit or pick sets it).
 */
public class BitmapUri {

	private static String mOrigPath;
	private static String mEditedPath;

	public static String getmOrigPath() {
		return mOrigPath;
	}

	public static void setmOrigPath(String path) {
		mOrigPath = path;
	}

	public static String getmEditedPath() {
		return mEditedPath;
	}

	public static void setmEditedPath(String path) {
		mEditedPath = path;
	}
}
