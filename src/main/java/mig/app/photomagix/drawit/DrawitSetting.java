/*
 * Looks up the four bars and their labels in the activity's layout, so it must be built after
 * setContentView, with a layout that holds all eight ids. Every bar runs from 0 to 100. A bar, its
 * label, its name and its default are tied together only by their shared index.
 */
package mig.app.photomagix.drawit;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;

import mig.app.photomagix.R;

/**
 * The seek bars of Draw It: transparency, brush size, blur and eraser size. Each change goes to
 * MySeekChange with the bar's name and the label that shows its value.
 */
public class DrawitSetting {

	public interface MySeekChange {
		void onSeekStart(SeekBar seekBar);

		void OnSeekChange(SeekBar seekBar, int progress, boolean fromUser, String id, View label);
	}

	/**
	 * IDS, DEFAULTS, bars, labels and the id arrays in the constructor all use the same order;
	 * index 3 is the eraser, which hideEraser and ShowEraser depend on.
	 */
	private static final String[] IDS = { "OPACITY", "BRUSH", "BLUR", "ERASER" };
	private static final int[] DEFAULTS = { 0, 10, 0, 10 };
	private final SeekBar[] bars = new SeekBar[4];
	private final View[] labels = new View[4];
	private MySeekChange mySeekChange;

	public DrawitSetting(Activity activity) {
		int[] barIds = { R.id.seek_opacity, R.id.seek_brush, R.id.seek_blur, R.id.seek_eraser };
		int[] labelIds = { R.id.text_opacity, R.id.text_brush, R.id.text_blur, R.id.text_eraser };
		for (int i = 0; i < 4; i++) {
			// A copy made for each pass, so each listener reports its own bar's name and label.
			final int index = i;
			bars[i] = (SeekBar) activity.findViewById(barIds[i]);
			labels[i] = activity.findViewById(labelIds[i]);
			bars[i].setMax(100);
			// Set before the listener is attached, so the starting values are never reported.
			bars[i].setProgress(DEFAULTS[i]);
			bars[i].setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
					if (mySeekChange != null)
						mySeekChange.onSeekStart(seekBar);
				}

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					// Also fires for changes made in code, with fromUser false, such as those from
					// setMySeekUpadte.
					if (mySeekChange != null)
						mySeekChange.OnSeekChange(seekBar, progress, fromUser, IDS[index], labels[index]);
				}

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
				}
			});
		}
	}

	public void setMySeekChange(MySeekChange mySeekChange) {
		this.mySeekChange = mySeekChange;
	}

	public void hideEraser() {
		bars[3].setVisibility(View.GONE);
		labels[3].setVisibility(View.GONE);
	}

	public void ShowEraser() {
		bars[3].setVisibility(View.VISIBLE);
		labels[3].setVisibility(View.VISIBLE);
	}

	/** Puts every bar back to its starting value. */
	public void setMySeekUpadte() {
		// The listeners are attached by now, so each bar whose value actually changes reports it
		// with fromUser false; a bar already at its default reports nothing.
		for (int i = 0; i < 4; i++)
			bars[i].setProgress(DEFAULTS[i]);
	}
}
