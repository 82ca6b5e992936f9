package mig.app.photomagix.collage.utility;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import mig.app.photomagix.R;

/**
 * The blank collage's setting slider (opacity or border size of the selected picture) with its
 * name and value labels; its changes go to MySeekChange.
 */
public class BlankCollageSetting {

	public interface MySeekChange {
		void onSeekStart(SeekBar seekBar);

		void OnSeekChange(SeekBar seekBar, int progress, boolean fromUser);
	}

	public SeekBar border_setting;
	private TextView settingName;
	private static TextView settingValue;
	private MySeekChange mySeekChange;

	public BlankCollageSetting(View root) {
		border_setting = (SeekBar) root.findViewById(R.id.border_setting);
		settingName = (TextView) root.findViewById(R.id.border_setting_name);
		settingValue = (TextView) root.findViewById(R.id.border_setting_value);
		border_setting.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				if (mySeekChange != null)
					mySeekChange.onSeekStart(seekBar);
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if (mySeekChange != null)
					mySeekChange.OnSeekChange(seekBar, progress, fromUser);
			}
		});
	}

	public void setMySeekChange(MySeekChange mySeekChange) {
		this.mySeekChange = mySeekChange;
	}

	public void setSettingName(int resId) {
		settingName.setText(resId);
	}

	/** Shows value in the label of the setting on screen. */
	public static void setSettingValue(String value) {
		if (settingValue != null)
			settingValue.setText(value);
	}
}
