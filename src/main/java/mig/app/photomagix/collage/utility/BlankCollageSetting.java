/*
 * Wraps the slider and labels of an inflated layout; the slider is hooked to the SeekSetting
 * listener through bind.
 */
package mig.app.photomagix.collage.utility;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import mig.app.photomagix.R;

/**
 * The blank collage's setting slider (opacity or border size of the selected picture) with its
 * name and value labels.
 */
public class BlankCollageSetting extends SeekSetting {

	public SeekBar border_setting;
	private TextView settingName;
	/**
	 * The value label is static, so setSettingValue writes to the label of the most recently built
	 * instance.
	 */
	private static TextView settingValue;

	public BlankCollageSetting(View root) {
		// bind attaches the shared listener, which forwards slider events to MySeekChange.
		border_setting = bind((SeekBar) root.findViewById(R.id.border_setting));
		settingName = (TextView) root.findViewById(R.id.border_setting_name);
		settingValue = (TextView) root.findViewById(R.id.border_setting_value);
	}

	public void setSettingName(int resId) {
		settingName.setText(resId);
	}

	public static void setSettingValue(String value) {
		// Before any instance is built the label is null, and the value is dropped.
		if (settingValue != null)
			settingValue.setText(value);
	}
}
