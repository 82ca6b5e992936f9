package android.engine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import java.util.Timer;
import java.util.TimerTask;

import mig.app.photomagix.R;
import mig.app.photomagix.mainmenu.MainMenu;

public class SpleshScreen extends Activity {

	Intent intent;
	Timer tim;
	Handler han;
	boolean into_next = false;
	int count = 0;
	private WifiManager wifiManager;
	private WifiInfo wifiInfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.engine_spleshscreen);
		wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);

		han = new Handler();
		tim = new Timer();
		MyTimer mTimer = new MyTimer();
		// The first tick runs at once and then every second on the timer thread. Each tick posts
		// textchange to the main thread, which opens MainMenu once count exceeds 4, about five
		// ticks in, unless the update prompt is showing. The engine's settings load meanwhile.
		tim.schedule(mTimer, 0, 1000);
		// A start of the app: the first one records the install time, the per-start ad counters
		// begin again, and no update prompt shows until the settings ask for one.
		new EngineIO(this).getInstallationTime();
		FulladsController.resetCounter(this);
		UpdateDialog.showingUpdateDialog = false;
		new MasterDetail(this).execute();

	}

	@Override
	protected void onResume() {
		super.onResume();
		System.out.println("SpleshScreen.onResume() = "
				+ UpdateDialog.showingUpdateDialog);
		// While the update dialog is showing, the splash closes itself rather than going on to
		// MainMenu.
		if (UpdateDialog.showingUpdateDialog)
			finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		System.out.println("SpleshScreen.onPause() = "
				+ UpdateDialog.showingUpdateDialog);
		if (UpdateDialog.showingUpdateDialog)
			finish();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Cancelling the timer stops later ticks from starting MainMenu after leaving.
		tim.cancel();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back is not passed to super.onKeyDown, so the default back handling does not close
			// the splash.
			return false;
		default:
			break;
		}

		return super.onKeyDown(keyCode, msg);
	}

	class MyTimer extends TimerTask {

		@Override
		public void run() {
			setColorToText();
			count++;
		}
	}

	public void setColorToText() {
		han.post(textchange);
	}

	Runnable textchange = new Runnable() {

		@Override
		public void run() {
			if (count > 4 && !UpdateDialog.showingUpdateDialog) {
				Intent intent = new Intent(SpleshScreen.this, MainMenu.class);
				startActivity(intent);
				// Cancelled here so later ticks, with count still rising, do not launch MainMenu
				// again.
				tim.cancel();
				finish();
			}
		}
	};
}
