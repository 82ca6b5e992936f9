/*
 * Looks up the background-colour swatch and the zoom seek bar inside the activity's draggerLayout.
 * A tap on the swatch is passed to the registered clickHandle together with the label "Border
 * Color" and the tapped view. A seek-bar listener is kept that forwards start and progress events
 * to a registered MySeekChange.
 */
package mig.app.photomagix.collage.facebook;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import java.lang.ref.WeakReference;

import mig.app.photomagix.R;

public class FacebookCollageSetting {

	public interface clickHandle {
		void OnClickHandle(String id, View v);
	}

	public interface MySeekChange {
		void onSeekStart(SeekBar seekBar);

		void OnSeekChange(SeekBar seekBar, int progress, boolean fromUser);
	}

	private ImageView bg_color;

	public static final String[] icon_name = { "Border Color" };
	/**
	 * The activity is held weakly; init dereferences it at once, so the activity's content view
	 * must already be set when the constructor runs.
	 */
	private WeakReference<Activity> mReference;

	private SeekBar seekBar;

	private clickHandle clHandle;

	private MySeekChange mySeekChange;

	public FacebookCollageSetting(Activity mActivity) {

		mReference = new WeakReference<Activity>(mActivity);
		init();
	}

	private void init() {

		View v = mReference.get().findViewById(R.id.draggerLayout);
		bg_color = (ImageView) v.findViewById(R.id.imageView_bg_color);
		seekBar = (SeekBar) v.findViewById(R.id.seek_drag);

		bg_color.setOnClickListener(onClickListener);

	}

	View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v == bg_color) {
				// Taps before a handler is registered are ignored.
				if (clHandle != null) {
					clHandle.OnClickHandle(icon_name[0], v);
				}

			}

		}
	};

	public void setClickHandle(clickHandle clHandle) {

		this.clHandle = clHandle;
	}

	public void setMySeekChange(MySeekChange mySeekChange) {
		this.mySeekChange = mySeekChange;
	}

	public SeekBar getSeekBar() {
		return seekBar;

	}

	SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			// Events are ignored when no MySeekChange is registered; stopping a drag is never
			// forwarded.
			if (mySeekChange != null) {
				mySeekChange.onSeekStart(seekBar);
			}

		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {

			if (mySeekChange != null) {
				mySeekChange.OnSeekChange(seekBar, progress, fromUser);
			}

		}
	};

}
