/*
 * This is the gallery counterpart of AutoEffectReciver. Each broadcast starts
 * AutoEffectServiceGallery. When the main menu is not running and the stored gallery count is 0,
 * it sets the count to 1 and schedules the gallery_id alarm from today's date and the stored
 * gallery setting value.
 */
package mig.app.photomagix.mainmenu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Date;

import mig.app.photomagix.PhotoMagicSharedPreference;
import mig.app.photomagix.collage.utility.Utility;

public class AutoReciverGallery extends BroadcastReceiver {

	private PhotoMagicSharedPreference photoMagicSharedPreference;

	@Override
	public void onReceive(Context context, Intent intent) {
		// The service starts on every broadcast, whether or not the guard below passes.
		startMyServiceGallery(context);
		System.out.println("<<<in reciver 1");
		photoMagicSharedPreference = new PhotoMagicSharedPreference();
		if (!MainMenu.mainMenuStarted && photoMagicSharedPreference.getGallerySettingValueCount() == 0) {
			System.out.println("<<<in reciver 2");
			// Marking the count first makes this a one-time reschedule until BootReciver sets it
			// back to 0.
			photoMagicSharedPreference.setGalleryAutoSettingCount(1);
			int val = photoMagicSharedPreference.getGallerySettingValue();
			long time1 = Utility.DayStart(new Date(), val);
			Utility.setAlarmForConfigApps(context.getApplicationContext(),
					time1, true, AutoEffectReciver.gallery_id);
		}
	}

	public void startMyServiceGallery(Context context) {
		Intent intent1 = new Intent(context, AutoEffectServiceGallery.class);
		context.startService(intent1);
	}
}
