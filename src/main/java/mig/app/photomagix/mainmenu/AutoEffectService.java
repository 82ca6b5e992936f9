/*
 * Runs its work on the IntentService worker thread, one intent at a time. It creates the two
 * EffectManager output folders when the service is created. Each intent is skipped while MainMenu
 * is running; otherwise MainMenu's display width is filled in if it is still 0, and EffectManager
 * updates the Facebook list with the photo database.
 */
package mig.app.photomagix.mainmenu;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.view.WindowManager;

import java.io.File;

import mig.app.photomagix.DbHandler.PhotoDB;
import mig.app.photomagix.collage.gallery.EffectManager;

/**
 * The Facebook twin of AutoEffectServiceGallery: started by AutoEffectReciver (alarm 10), it
 * renders effects on the photos of the news feed through EffectManager.updateFacebookList.
 */
public class AutoEffectService extends IntentService {

	public AutoEffectService() {
		super("AutoEffectService");
	}

	@Override
	public void onCreate() {
		super.onCreate();
		new File(EffectManager.facebookPath).mkdirs();
		new File(EffectManager.facebookPatheffect).mkdirs();
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (MainMenu.mainMenuStarted)
			return;
		if (MainMenu.display_width == 0)
			MainMenu.display_width = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
					.getDefaultDisplay().getWidth();
		EffectManager.updateFacebookList(getApplicationContext(), PhotoDB.getInstanse(getApplicationContext()));
	}
}
