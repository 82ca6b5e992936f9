/*
 * Started as an IntentService, this worker does nothing while the main menu is running. Otherwise
 * it builds an image list from the stored auto-effect choice and hands it, with the PhotoDB
 * instance, to EffectManager.updateAutoEffectList. onCreate first makes sure the gallery, Facebook
 * and Facebook-effect folders named by EffectManager exist. onHandleIntent runs on the
 * IntentService worker thread, not the main thread.
 */
package mig.app.photomagix.mainmenu;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.view.Display;
import android.view.WindowManager;

import java.io.File;
import java.util.List;

import mig.app.photomagix.DbHandler.PhotoDB;
import mig.app.photomagix.PhotoMagicSharedPreference;
import mig.app.photomagix.collage.gallery.EffectManager;
import mig.app.photomagix.collage.gallery.MediaThumb;

public class AutoEffectServiceGallery extends IntentService {

	private PhotoDB db;

	public AutoEffectServiceGallery() {
		// The string given to super names that worker thread.
		super("name");
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// The folders are checked again every time the service is created, and mkdirs results are
		// not checked.
		File folder = new File(EffectManager.galleryPath);
		if (!folder.exists())
			folder.mkdirs();

		File folder_fb = new File(EffectManager.facebookPath);
		if (!folder_fb.exists())
			folder_fb.mkdirs();

		File folder_fb_effect = new File(EffectManager.facebookPatheffect);
		if (!folder_fb_effect.exists())
			folder_fb_effect.mkdirs();

	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	private void setEffectOnRecentImage() {

		System.out.println("<<<in sevices gallery");
		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		// The width is filled in only while it is still 0, so a value already set by MainMenu is
		// kept.
		if (MainMenu.display_width == 0)
			MainMenu.display_width = display.getWidth();
		List<MediaThumb> imagelist;
		db = PhotoDB.getInstanse(getApplicationContext());
		// The value "gallery", in any letter case, asks EffectManager for "File" with "0". Any
		// other value passes the stored folder id with "Folder".
		if (new PhotoMagicSharedPreference().getAutoEffectFileORFolder()
				.equalsIgnoreCase("gallery")) {
			imagelist = EffectManager.getImageList(getApplicationContext(),
					"File", "0");
		} else {
			String fld_id = new PhotoMagicSharedPreference().getAutoEffectFolder();
			imagelist = EffectManager.getImageList(getApplicationContext(),
					"Folder", fld_id);
		}
		EffectManager.updateAutoEffectList(getApplicationContext(), db,
				imagelist);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// The check runs per intent, so work queued while the main menu is open is simply dropped.
		if (!MainMenu.mainMenuStarted)
			setEffectOnRecentImage();
	}
}
