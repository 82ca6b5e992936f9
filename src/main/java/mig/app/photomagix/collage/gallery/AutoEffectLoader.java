/*
 * getInstance builds the loader, and the constructor starts its thread at once with the
 * application context, so the thread holds no activity. path picks the job. The thread checks for
 * interruption before it starts and again before writing results, so stopThread takes effect only
 * at those points.
 */
package mig.app.photomagix.collage.gallery;

import android.content.Context;

import java.util.List;

import mig.app.photomagix.DbHandler.PhotoDB;
import mig.app.photomagix.PhotoMagicSharedPreference;

/**
 * Brings the Auto Magix renders of one cache folder up to date on its own thread: the Facebook
 * folder from the feed, the gallery folder from the photos the settings choose (all recent ones
 * or one folder's). One loader runs at a time; stopThread stops it, and the next getInstance
 * starts a new one.
 */
public class AutoEffectLoader {

	private static AutoEffectLoader instance;
	private final Thread thread;

	public static synchronized AutoEffectLoader getInstance(Context context, PhotoDB db, String path) {
		if (instance == null)
			instance = new AutoEffectLoader(context.getApplicationContext(), db, path);
		return instance;
	}

	private AutoEffectLoader(final Context context, final PhotoDB db, final String path) {
		thread = new Thread() {
			@Override
			public void run() {
				if (isInterrupted())
					return;
				// For the Facebook cache, the list is rebuilt from the feed and the photo choice
				// below is skipped.
				if (path.equals(EffectManager.facebookPath)) {
					EffectManager.updateFacebookList(context, db);
					return;
				}
				PhotoMagicSharedPreference preference = new PhotoMagicSharedPreference();
				List<MediaThumb> images;
				// Any value other than "gallery", matched without regard to case, uses the stored
				// Auto Magix folder.
				if (preference.getAutoEffectFileORFolder().equalsIgnoreCase("gallery"))
					images = EffectManager.getImageList(context, "File", "0");
				else
					images = EffectManager.getImageList(context, "Folder", preference.getAutoEffectFolder());
				if (!isInterrupted())
					EffectManager.updateAutoEffectList(context, db, images);
			}
		};
		thread.start();
	}

	public void stopThread() {
		thread.interrupt();
		// Uses the same lock as the static synchronized getInstance; an instance that has already
		// been replaced is left in place.
		synchronized (AutoEffectLoader.class) {
			if (instance == this)
				instance = null;
		}
	}
}
