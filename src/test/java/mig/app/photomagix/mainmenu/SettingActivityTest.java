/*
 * Reaches the settings screen from the main menu drawer and changes both auto-update seek bars and
 * a checkbox. It then presses the speed button and pauses and stops the activity so the changes
 * are written. It checks the stored preferences and the alarms scheduled with the system. Finally
 * it opens the screen again to see that the saved values are loaded back into the views.
 */
package mig.app.photomagix.mainmenu;

import static mig.app.photomagix.MenuTests.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import mig.app.photomagix.PhotoMagicSharedPreference;
import mig.app.photomagix.R;
import mig.app.photomagix.mainmenu.explist.Item;
import mig.app.photomagix.mainmenu.setting.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	@Test
	public void settingsPersistAndSetTheAlarms() throws Exception {
		Intent toSettings = drawer(mainMenu(), Item.SETTING);
		// setup() runs create, start and resume, so the views exist with their loaded values
		// before they are changed.
		ActivityController<SettingActivity> c = Robolectric.buildActivity(SettingActivity.class, toSettings).setup();
		SettingActivity s = c.get();
		((SeekBar) s.findViewById(R.id.seekBar_gallery_auto_update)).setProgress(3);
		((SeekBar) s.findViewById(R.id.seekBar_facebook_auto_update)).setProgress(2);
		((CheckBox) s.findViewById(R.id.checkBox2)).setChecked(false);
		s.findViewById(R.id.button_speed_value).performClick();
		// The AlarmManager is taken from the application, so its shadow sees alarms set through
		// any context of the app.
		AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
		// The checks below run after pause and stop, so they see what leaving the screen writes.
		c.pause().stop();

		// A fresh preference object, so the values come from storage rather than from the
		// activity's fields.
		PhotoMagicSharedPreference p = new PhotoMagicSharedPreference();
		assertEquals(3, p.getGallerySettingValue());
		assertEquals(2, p.getFacebookSettingValue());
		assertTrue(p.getImageSelectStatus());
		assertTrue(p.getAutoEffectScrollStatus());
		assertEquals(2, shadowOf(alarms).getScheduledAlarms().size());

		// A second instance built from the same drawer intent has to restore the state from
		// storage.
		SettingActivity again = open(SettingActivity.class, toSettings);
		// The gallery seek bar's progress of 3 is shown as "3 day".
		assertEquals("3 day", ((TextView) again.findViewById(R.id.galerry_update_value)).getText().toString());
		assertFalse(((CheckBox) again.findViewById(R.id.checkBox2)).isChecked());
	}
}
