/*
 * Any broadcast here schedules both alarms again: face_id from the stored Facebook setting value
 * and gallery_id from the stored gallery setting value. Each uses a time that Utility.DayStart
 * computes from the current date. It then resets both counts to 0, which lets each auto receiver
 * reschedule once on its next broadcast.
 */
package mig.app.photomagix.mainmenu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Date;

import mig.app.photomagix.PhotoMagicSharedPreference;
import mig.app.photomagix.collage.utility.Utility;

public class BootReciver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent arg1) {
		startAutoService(context);
	}

	private void startAutoService(Context context) {
		
		// for face book auto settting
		int val = new PhotoMagicSharedPreference().getFacebookSettingValue();
		long time = Utility.DayStart(new Date(), val);
		Utility.setAlarmForConfigApps(context.getApplicationContext(), time,
				true, AutoEffectReciver.face_id);
		
		// for gallery auto settting
		int val1 = new PhotoMagicSharedPreference().getGallerySettingValue();
		long time1 = Utility.DayStart(new Date(), val1);
		Utility.setAlarmForConfigApps(context.getApplicationContext(), time1,
				true, AutoEffectReciver.gallery_id);
		
		// The resets come after scheduling and reopen the once-only guard in AutoEffectReciver and
		// AutoReciverGallery.
		new PhotoMagicSharedPreference().setAutoFaceBookSettingCount(0);
		new PhotoMagicSharedPreference().setGalleryAutoSettingCount(0);
	}
}
