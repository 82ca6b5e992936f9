package mig.app.photomagix.collage.MagixMix;

import android.app.Activity;
import android.widget.SeekBar;

import mig.app.photomagix.R;

/**
 * Binds the zoom slider in the sliding drawer and forwards its changes.
 */
public class MagixGridSetting {

	public interface MySeekChange {
		void onSeekStart(SeekBar seekBar);

		void OnSeekChange(SeekBar seekBar, int progress, boolean fromUser);
	}

	public SeekBar zoom_setting;
	private MySeekChange mySeekChange;

	public MagixGridSetting(Activity activity) {
		zoom_setting = (SeekBar) activity.findViewById(R.id.zoom_setting);
		zoom_setting.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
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
}
