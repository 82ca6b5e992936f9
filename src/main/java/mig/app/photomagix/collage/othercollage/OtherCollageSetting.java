/*
 * Connects the collage screen's background colour, texture and add-image controls to one callback.
 * Each click is mapped to one of the icon_name strings and passed to the registered clickHandle,
 * and clicks are ignored while no handler is set. The activity is held through a WeakReference and
 * its controls are looked up once in the constructor, so this class is built after the activity's
 * layout is inflated. A seek bar listener forwards start and progress events to an optional
 * MySeekChange in the same way.
 */
package mig.app.photomagix.collage.othercollage;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;

import java.lang.ref.WeakReference;

import mig.app.photomagix.R;

public class OtherCollageSetting {

	private ImageView bg_color, bg_texture;
	private Button add_image;
	private WeakReference<Activity> mReference;
	private clickHandle clHandle;
	private MySeekChange mySeekChange;
	/**
	 * Index 0 is add image, 1 is background colour and 2 is background texture; receivers compare
	 * against these exact elements.
	 */
	public static final String icon_name[] = { "add_image", "BgColor",
			"BgTexture" };

	public OtherCollageSetting(Activity mActivity) {
		mReference = new WeakReference<Activity>(mActivity);
		init();
	}

	private void init() {
		View v = mReference.get().findViewById(R.id.contentLayout);
		bg_color = (ImageView) v.findViewById(R.id.imageView_bg_color);
		bg_texture = (ImageView) v.findViewById(R.id.imageView_bg_texter);
		add_image = (Button) v.findViewById(R.id.button_add_image);

		bg_color.setOnClickListener(onClickListener);
		bg_texture.setOnClickListener(onClickListener);
		add_image.setOnClickListener(onClickListener);
	}

	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v == bg_color) {
				if (clHandle != null)
					clHandle.OnClickHandle(icon_name[1], v);
			} else if (v == bg_texture) {
				if (clHandle != null)
					clHandle.OnClickHandle(icon_name[2], v);
			} else if (v == add_image) {
				if (clHandle != null)
					clHandle.OnClickHandle(icon_name[0], v);
			}
		}
	};

	public void setClickHandle(clickHandle clHandle) {
		this.clHandle = clHandle;
	}

	public interface clickHandle {
		public abstract void OnClickHandle(String id, View v);
	}

	public void setMySeekChange(MySeekChange mySeekChange) {
		this.mySeekChange = mySeekChange;
	}

	public interface MySeekChange {
		public abstract void onSeekStart(SeekBar seekBar);

		public abstract void OnSeekChange(SeekBar seekBar, int progress,
				boolean fromUser);
	}

	/**
	 * Only the start of a drag and progress changes reach mySeekChange; the end of a drag is not
	 * forwarded.
	 */
	SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

		public void onStopTrackingTouch(SeekBar seekBar) {
		}

		public void onStartTrackingTouch(SeekBar seekBar) {
			if (mySeekChange != null)
				mySeekChange.onSeekStart(seekBar);
		}

		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			if (mySeekChange != null)
				mySeekChange.OnSeekChange(seekBar, progress, fromUser);
		}
	};
}
