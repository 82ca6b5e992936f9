/*
 * Reads the device API level once, when the class is first loaded.
 */
package mig.app.photomagix.collage.gallery;

import android.os.Build;

public class AppConstent {
	/** API level of the device. */
	public static int androidApi = Build.VERSION.SDK_INT;
}
