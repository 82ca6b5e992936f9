/*
 * Both paths are built once, when the class loads, from the external storage root, so TEMP is
 * always a hidden subfolder of ROOT. Nothing here creates the folders.
 */
package mig.app.photomagix;

import android.os.Environment;

/**
 * Folders of the app on external storage: saved pictures and camera shots go to the root, files
 * handed between screens go to the temp folder, which the main menu deletes on exit.
 */
public class ApplicationConstant {

	public static final String PHOTO_MAGIC_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath() + "/PhotoMagix";
	public static final String PHOTO_MAGIC_TEMP = PHOTO_MAGIC_ROOT + "/.temp";
}
