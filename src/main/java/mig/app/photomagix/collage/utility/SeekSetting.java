/*
 * Forwards a slider's start and its changes to one MySeekChange that can be set at any time.
 */
package mig.app.photomagix.collage.utility;

import android.widget.SeekBar;

/**
 * A setting slider whose start and changes go to MySeekChange (the screens' settings extend it).
 */
public class SeekSetting {

	public interface MySeekChange {
		void onSeekStart(SeekBar seekBar);

		void OnSeekChange(SeekBar seekBar, int progress, boolean fromUser);
	}

	private MySeekChange mySeekChange;

	/**
	 * Subclasses call this once for each bar. The listener field is read at event time, so
	 * setMySeekChange may come before or after bind. With no listener set, the events are dropped.
	 */
	protected SeekBar bind(SeekBar bar) {
		bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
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
		return bar;
	}

	public void setMySeekChange(MySeekChange mySeekChange) {
		this.mySeekChange = mySeekChange;
	}
}
