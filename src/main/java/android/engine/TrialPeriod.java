/*
 * Trial prompt that makes the user choose before leaving. Continue stores trial acceptance in
 * shared preferences, and buy starts the in-app purchase through AddManager; both then finish the
 * screen. The back key is blocked. A static flag is set from onResume until onDestroy so other
 * code can tell the prompt is up.
 */
package android.engine;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import mig.app.photomagix.R;

/**
 * this class show the selection view for trail period
 */
public class TrialPeriod extends Activity
{

	LinearLayout continueLayout, buyLayout;
	TextView restrictionMesz;
	Engine_SharedPreference sharedData;
	/**
	 * Stays true while the screen is paused in the background, since only onDestroy clears it.
	 */
	public static boolean isTrialShown = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.engine_trial_period);

		sharedData = new Engine_SharedPreference(this);

		continueLayout = (LinearLayout) findViewById(R.id.ln_trial_continue);
		buyLayout = (LinearLayout) findViewById(R.id.ln_trial_buy);
		restrictionMesz = (TextView) findViewById(R.id.tv_restriction);

		continueLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				sharedData.setTrialAccepted(true);
				finish();
			}
		});

		buyLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				AddManager.goForInApp(TrialPeriod.this);
				finish();
			}
		});

		String s2 = "All features with Ads";

		restrictionMesz.setText(s2);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg)
	{

		// Returning false for back skips super.onKeyDown, so the default back handling never runs
		// and the screen stays open.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			return false;
		default:

			break;
		}

		return super.onKeyDown(keyCode, msg);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		isTrialShown = true;
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		isTrialShown = false;
	}

}
