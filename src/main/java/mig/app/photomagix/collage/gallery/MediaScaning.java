/*
 * Hands one file path to the system media scanner.
 */
package mig.app.photomagix.collage.gallery;

import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * Tells the media scanner about a saved picture so that it shows in the gallery.
 */
public class MediaScaning {

	public static void ImageScaning(String path, Context context) {
		// No MIME type and no completion callback are passed, so the caller is never told when the
		// scan ends.
		MediaScannerConnection.scanFile(context, new String[] { path }, null, null);
	}
}
