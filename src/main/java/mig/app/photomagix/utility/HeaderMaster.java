/*
 * Wires an editing screen's header: back and fx clicks call the screen's Action. A More click
 * opens Server_Image_Select_Activity for result MORE_REQUEST, fetching the server catalogue first
 * when it is not yet downloaded. The screen passes in its context and progress HUD, so a failed or
 * cancelled server image closes the HUD and shows a toast. saveBitmap and saveCaptureScene hand a
 * copied bitmap or a scene region to SaveBitmap with ACTION_FORWARD.
 */
package mig.app.photomagix.utility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.util.ScreenCapture;

import mig.app.photomagix.MyUtils;
import mig.app.photomagix.PhotoMagicSharedPreference;
import mig.app.photomagix.ProgressHUD;
import mig.app.photomagix.R;
import mig.app.photomagix.server.ServerDataHandler;
import mig.app.photomagix.server.Server_Image_Select_Activity;

/**
 * Header bar of an editing screen: its back button (R.id.button_back) cancels and its fx button
 * (R.id.button_fx) applies, through the screen's Action; the screen's "More" button
 * (R.id.button_more) opens the server pictures of the module. The edited picture or scene goes
 * through SaveBitmap as a forward to the editor, which shows it.
 */
public class HeaderMaster implements View.OnClickListener {

	public interface Action {
		void cancel();

		void apply();
	}

	/**
	 * The request code that the screen sees in onActivityResult when the picker returns.
	 */
	public static final int MORE_REQUEST = 20;

	public PhotoMagicSharedPreference preference;
	/**
	 * The activity must implement Action, because onClick casts it; a screen that does not will
	 * fail on its first back or fx click.
	 */
	private final Activity activity;
	private Context myContext;
	private ProgressHUD progressHUD;

	/**
	 * Closes the HUD of a server picture that failed or was cancelled; a loaded one is closed by
	 * the screen's displayer.
	 */
	public ImageLoadingListener imageLoadingListener = new SimpleImageLoadingListener() {
		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			// myContext is set separately; without it the HUD still closes, but no toast is shown.
			dismissProgress();
			if (myContext != null)
				Toast.makeText(myContext, "Image loading failed !", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {
			dismissProgress();
		}
	};

	public HeaderMaster(Activity activity) {
		this.activity = activity;
		preference = new PhotoMagicSharedPreference();
		// Screens without these buttons are allowed, and only the buttons found get this listener.
		// The More button is not wired here, so the screen must set this object as its listener.
		View back = activity.findViewById(R.id.button_back);
		if (back != null)
			back.setOnClickListener(this);
		View apply = activity.findViewById(R.id.button_fx);
		if (apply != null)
			apply.setOnClickListener(this);
	}

	public void setMyContext(Context context) {
		myContext = context;
	}

	public void setProgressHUD(ProgressHUD hud) {
		progressHUD = hud;
	}

	private void dismissProgress() {
		if (progressHUD != null && progressHUD.isShowing())
			progressHUD.dismiss();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.button_back)
			((Action) activity).cancel();
		else if (id == R.id.button_fx)
			((Action) activity).apply();
		else if (id == R.id.button_more)
			openServerPictures();
	}

	/**
	 * The picker needs the content catalogue; without a network there is none to get, and a
	 * catalogue not yet fetched is fetched first.
	 */
	private void openServerPictures() {
		// With no active network the catalogue cannot be fetched, so nothing opens.
		if (MyUtils.getInstance().getActiveNetwork(activity) == null) {
			Toast.makeText(activity, "Connection not Found !", Toast.LENGTH_SHORT).show();
			return;
		}
		// A catalogue that is already downloaded skips the request and opens the picker at once.
		if (ServerDataHandler.downloadStatus == ServerDataHandler.JsonDownloadStatus.DOWNLOADED_SUCCESSFULLY) {
			startPicker();
			return;
		}
		final ProgressHUD hud = ProgressHUD.show(activity, "Please wait ...", true, false);
		ServerDataHandler.getInstance().doJsonRequest(new ServerDataHandler.ServiceParser() {
			@Override
			public void onParsingComplete() {
				// The HUD is dismissed and the picker started on the UI thread, whichever thread
				// the callback arrives on.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						hud.dismiss();
						startPicker();
					}
				});
			}

			@Override
			public void onParsingFailed() {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						hud.dismiss();
						Toast.makeText(activity, "Connection not Found !", Toast.LENGTH_SHORT).show();
					}
				});
			}
		});
	}

	private void startPicker() {
		// A static field, so it is set before the picker starts.
		Server_Image_Select_Activity.check_request = " downloaded via More";
		activity.startActivityForResult(new Intent(activity, Server_Image_Select_Activity.class), MORE_REQUEST);
	}

	/**
	 * Saves a copy of the bitmap at w x h and hands it to the editor; the caller may recycle its
	 * bitmap as soon as this returns.
	 */
	public void saveBitmap(Bitmap bitmap, int w, int h) {
		// SaveBitmap gets this immutable ARGB_8888 copy, so recycling the caller's bitmap does not
		// affect it.
		Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, false);
		new SaveBitmap(activity).execute(new SaveObject(copy, w, h, SaveObject.TYPE_BITMAP, SaveObject.ACTION_FORWARD));
	}

	/** Captures the region of the scene and hands the picture to the editor. */
	public void saveCaptureScene(Scene scene, ScreenCapture screenCapture, int x, int y, int w, int h) {
		// Unlike saveBitmap, nothing is copied: the scene and the capture helper go to SaveBitmap
		// with the region x, y, w by h.
		new SaveBitmap(activity).execute(new SaveObject(scene, screenCapture, x, y, w, h, SaveObject.TYPE_SCENE, SaveObject.ACTION_FORWARD));
	}
}
