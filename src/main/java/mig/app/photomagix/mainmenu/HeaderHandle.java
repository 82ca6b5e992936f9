/*
 * This class binds the header buttons found inside a given view to one shared touch listener and
 * forwards releases to an onHeaderTouch callback. init must run before hidetab, showTab or any
 * touch, because it fills the button fields. setHeaderAction must be called before the gallery,
 * camera or start/stop button is released, since those branches call the callback without a null
 * check. Pressing swaps in the gallery and camera images, and releasing swaps them again.
 */
package mig.app.photomagix.mainmenu;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import java.lang.ref.WeakReference;

import mig.app.photomagix.R;

public class HeaderHandle {

	/**
	 * The activity is held weakly so this helper does not keep it alive.
	 */
	private WeakReference<Activity> mActivity;
	public Button first_tab, second_tab;
	public ImageButton start_stop;
	public ImageButton add_image, add_camera;
	public onHeaderTouch onHeaderTouch;
	private PopupWindow menuoption;

	/**
	 * One listener serves all five buttons and tells them apart by view id.
	 */
	OnTouchListener onTouchListener = new OnTouchListener() {

		@SuppressWarnings("deprecation")
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// On press only the gallery and camera buttons change their image, and other views
				// do nothing until release.
				if (v.getId() == R.id.add_gallery_camera) {
					((ImageButton) v).setImageResource(R.drawable.add_gallery_s);
				} else if (v.getId() == R.id.add_camera) {
					((ImageButton) v).setImageResource(R.drawable.add_cam_us);
				}
				break;
			case MotionEvent.ACTION_UP:
				if (v.getId() == R.id.add_gallery_camera) {
					onHeaderTouch.onGallery();
					((ImageButton) v).setImageResource(R.drawable.add_gallery_us);
				} else if (v.getId() == R.id.add_camera) {
					onHeaderTouch.onCamera();
					((ImageButton) v).setImageResource(R.drawable.add_cam_s);
				} else if (v.getId() == R.id.start_stop) {
					onHeaderTouch.onStartStop(v);
				} else {
					// Both tabs and any other id fall through to here and report their id through
					// onActionUp, but only if a callback is set.
					if (onHeaderTouch != null)
						onHeaderTouch.onActionUp(v.getId());
				}
				break;
			}
			// Returning true consumes every event, so click listeners on these views never receive
			// it.
			return true;
		}
	};

	public HeaderHandle(Activity context) {
		mActivity = new WeakReference<Activity>(context);
	}

	public void init(View view) {
		View header = view.findViewById(R.id.header_new);
		first_tab = (Button) header.findViewById(R.id.first_tab);
		second_tab = (Button) header.findViewById(R.id.second_tab);

		start_stop = (ImageButton) header.findViewById(R.id.start_stop);
		// The start/stop button starts hidden until showTab is called.
		start_stop.setVisibility(View.GONE);

		add_image = ((ImageButton) header.findViewById(R.id.add_gallery_camera));
		add_camera = ((ImageButton) header.findViewById(R.id.add_camera));

		first_tab.setOnTouchListener(onTouchListener);
		second_tab.setOnTouchListener(onTouchListener);
		start_stop.setOnTouchListener(onTouchListener);
		add_image.setOnTouchListener(onTouchListener);
		add_camera.setOnTouchListener(onTouchListener);
	}

	public void hidetab() {
		start_stop.setVisibility(View.GONE);
	}

	public void showTab() {
		start_stop.setVisibility(View.VISIBLE);
	}

	public void setHeaderAction(onHeaderTouch onHeaderTouch) {
		this.onHeaderTouch = onHeaderTouch;
	}

	public interface onHeaderTouch {
		public void onActionUp(int id);
		public void onGallery();
		public void onCamera();
		public void onStartStop(View v);
	}

	/**
	 * Inflates common_layout_gallery_camera into a focusable, full-width popup and shows it below
	 * v. The popup is kept in menuoption for getWindowRef.
	 */
	private void showOptionMenu(Context context,View v) {
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View actionmenu = inflater.inflate(R.layout.common_layout_gallery_camera, null);
		menuoption = new PopupWindow(context);
		menuoption.setContentView(actionmenu);
		menuoption.setWidth(LayoutParams.MATCH_PARENT);
		menuoption.setHeight(LayoutParams.WRAP_CONTENT);
		menuoption.setFocusable(true);
		// A background drawable lets a focusable PopupWindow dismiss on outside touches.
		menuoption.setBackgroundDrawable(new BitmapDrawable());
		menuoption.showAsDropDown(v);
	}
	public PopupWindow getWindowRef(){
		// This returns null until showOptionMenu has built a popup.
		return menuoption;
	}
}
