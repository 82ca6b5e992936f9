/*
 * Shows the splash layout full screen for three seconds using a Handler post on the main thread,
 * then opens MainMenu and finishes itself.
 */
package android.engine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import mig.app.photomagix.R;
import mig.app.photomagix.mainmenu.MainMenu;

/**
 * The logo screen used instead of SpleshScreen when "Don't keep activities" is on: no timer
 * thread, one delayed post that opens MainMenu.
 */
public class LogoDisplay extends Activity {

	private final Handler handler = new Handler();

	private final Runnable openMenu = new Runnable() {
		@Override
		public void run() {
			// finish takes the logo off the back stack, so Back in MainMenu does not come back
			// here.
			startActivity(new Intent(LogoDisplay.this, MainMenu.class));
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.engine_spleshscreen);
		handler.postDelayed(openMenu, 3000);
	}

	@Override
	public void onBackPressed() {
		// Removing the pending post stops MainMenu from opening after the user has left with Back.
		handler.removeCallbacks(openMenu);
		super.onBackPressed();
	}
}
