/*
 * Finds the zoom SeekBar in the given activity's layout and keeps whatever SeekSetting.bind
 * returns for it, so it must be built after the activity's content view is set.
 */
package mig.app.photomagix.collage.MagixMix;

import android.app.Activity;
import android.widget.SeekBar;

import mig.app.photomagix.R;
import mig.app.photomagix.collage.utility.SeekSetting;

/**
 * The zoom slider in the sliding drawer.
 */
public class MagixGridSetting extends SeekSetting {

	public SeekBar zoom_setting;

	public MagixGridSetting(Activity activity) {
		zoom_setting = bind((SeekBar) activity.findViewById(R.id.zoom_setting));
	}
}
