package mig.app.photomagix.effects.fun_effect;

import android.app.Activity;
import android.widget.SeekBar;

import mig.app.photomagix.R;

/**
 * The drawer of the fun effect screen: its zoom bar scales the selected photo slot. A progress p
 * stands for the scale p / 3, so the bar runs from 0 to 3 times.
 */
public class FunEffectSetting {

	public interface MySeekChange {
		void onSeekStart(SeekBar seekBar);

		void OnSeekChange(SeekBar seekBar, int progress, boolean fromUser);
	}

	public SeekBar zoom_setting;
	private MySeekChange mySeekChange;

	public FunEffectSetting(Activity activity) {
		zoom_setting = (SeekBar) activity.findViewById(R.id.zoom_setting);
		zoom_setting.setMax(9);
		zoom_setting.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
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

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
	}

	public void setMySeekChange(MySeekChange mySeekChange) {
		this.mySeekChange = mySeekChange;
	}
}
