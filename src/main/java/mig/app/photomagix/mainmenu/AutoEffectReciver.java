/*
 * On every broadcast this receiver starts AutoEffectService. When the main menu is not running and
 * the stored Facebook count is still 0, it sets that count to 1. It then schedules the face_id
 * alarm, using a time that Utility.DayStart builds from today's date and the stored Facebook
 * setting value.
 */
package mig.app.photomagix.mainmenu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Date;

import mig.app.photomagix.PhotoMagicSharedPreference;
import mig.app.photomagix.collage.utility.Utility;

public class AutoEffectReciver extends BroadcastReceiver {

	/**
	 * These ids are passed to Utility.setAlarmForConfigApps here and in AutoReciverGallery and
	 * BootReciver, which keeps the Facebook and gallery alarms apart.
	 */
	public static final int face_id = 10;
	public static final int gallery_id = 11;
	private PhotoMagicSharedPreference photoMagicSharedPreference;

	@Override
	public void onReceive(Context context, Intent intent) {
		startMyService(context);
		photoMagicSharedPreference = new PhotoMagicSharedPreference();
		if (!MainMenu.mainMenuStarted && photoMagicSharedPreference.getFaceBookSettingValueCount() == 0) {
			// The count is set before scheduling, so later broadcasts skip rescheduling until
			// BootReciver resets it to 0.
			photoMagicSharedPreference.setAutoFaceBookSettingCount(1);
			int val = photoMagicSharedPreference.getFacebookSettingValue();
			long time = Utility.DayStart(new Date(), val);
			Utility.setAlarmForConfigApps(
					context.getApplicationContext(), time, true, face_id);
		}
	}

	public void startMyService(Context context) {
		Intent intent = new Intent(context, AutoEffectService.class);
		context.startService(intent);
	}
}
