/*
 * Runs the consent screen that must be accepted before the app goes on. onCreate wires a checkbox,
 * two links that open the policy pages in a browser, and an OK button. OK either shows a reminder
 * dialog or stores acceptance and moves to the next screen. The move waits on a prompt when the
 * system setting that destroys activities once left is on. User actions are written into logMap,
 * and the analytics session opened in onStart sends that map in onStop.
 */
package android.engine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import mig.app.photomagix.AppAnalytics;
import mig.app.photomagix.R;

public class PrivacyPolicy extends Activity {
	
	String privacyContent ="";
	/**
	 * Starts true so the box opens ticked; the listener keeps it in step and the OK handler reads
	 * it.
	 */
	boolean isCheckedClicked = true;
	Config config;
	/**
	 * Shown when OK is pressed with the box unticked.
	 */
	String mesz = "Please accept the Terms & Conditions and the Privacy Policy to proceed into the app.";
	String privacyLink = "";
	String termsLink = "";
	EngineIO engineIO;
	/**
	 * Only the key "User Info" is used, so each put replaces the last value, and onStop sends
	 * whichever value was stored most recently.
	 */
	Map<String, String> logMap = new HashMap<String, String>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.engine_privacy_policy);
		
		engineIO=new EngineIO(PrivacyPolicy.this);
		config=new Config(PrivacyPolicy.this);
		privacyLink ="http://policy.example/V4/masterdetail/privacy.php";
		// The terms URL carries the app name string resource as a query parameter; the privacy URL
		// takes none.
		termsLink ="http://policy.example/V4/masterdetail/toc.php?appname="+getResources().getString(R.string.app_name);
		
		final CheckBox cb = (CheckBox) findViewById(R.id.cb_privacy);
		
		if(isCheckedClicked){
			cb.setChecked(true);
		}
		cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				isCheckedClicked = isChecked;
			}
		});
		
		// These locals shadow the URL string fields of the same names, which is why the click
		// listeners reach the URLs through PrivacyPolicy.this.
		final TextView privacyLink = (TextView) findViewById(R.id.tv_privacypolicy);
		final TextView termsLink = (TextView) findViewById(R.id.tv_termscondition);
		TextView appName = (TextView) findViewById(R.id.tv_appname);
		if (config != null) {
			appName.setText("" + config.getAppName());
		}
		privacyLink.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// If no activity can open the link, the exception is swallowed and the tap does
				// nothing.
				try {
					Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(PrivacyPolicy.this.privacyLink));
					PrivacyPolicy.this.startActivity(i);
				} catch (Exception e) {
				}
			}
		});
		termsLink.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(PrivacyPolicy.this.termsLink));
					PrivacyPolicy.this.startActivity(i);
				} catch (Exception e) {
				}
			}
		});
		Button ok = (Button) findViewById(R.id.btn_ok);
		ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Recorded on every press, even when the reminder dialog is shown instead of
				// moving on.
				logMap.put("User Info", "Accept Terms and Conditions");
				if(!isCheckedClicked){
					showAlertDialog(mesz);
				}else{
					performTaskOnAccepted();
				}
			}
		});
		privacyLink.setText(Html.fromHtml("<u>Privacy Policy</u>"));
		termsLink.setText(Html.fromHtml("<u>Terms and Conditions</u>"));
	}

	@Override
	protected void onStart() {
		super.onStart();
		AppAnalytics.startSession(this);
	}

	@Override
	protected void onStop() {
		// Sent each time the activity stops, for example also when the user leaves for a browser
		// link, carrying the last value stored.
		AppAnalytics.logEvent(this, "PrivacyPolciy Info", logMap);
		AppAnalytics.stopSession(this);
		super.onStop();
	}
	
	
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Stored after super finishes the activity, which is still in time because onStop, where
		// the map is sent, runs later.
		logMap.put("User Info", "Exit from Terms and Conditions");
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any key press overwrites the logged value, including keys that do not leave the page.
		logMap.put("User Info", "Exit from Terms & Conditions Page");
		return super.onKeyDown(keyCode, event);
	}


	private void performTaskOnAccepted() {
		Engine_SharedPreference getPrefs =new Engine_SharedPreference(PrivacyPolicy.this);
		// Acceptance is saved first, so it holds on every branch below, including the dialog path
		// and the testing case.
		getPrefs.setPolicyAccepted(true);
		// The setting reads as 0 when unset; a value of 1 sends the user to the prompt instead of
		// straight on.
		int value = Settings.System.getInt(getContentResolver(), Settings.System.ALWAYS_FINISH_ACTIVITIES, 0);
		
		if(value ==1){
			showDeveloperPrompt(getResources().getString(R.string.developeroption_mesz));
		}else{
			// With the testing flag set, nothing happens after saving acceptance and the user
			// stays on this screen.
			if(!AppConstants.testing){
				// The stored count rises by one per accepted entry, for example from 4 to 5.
				engineIO.setAppUsageCount(engineIO.getAppUsageCount()+1);
				
				System.out.println("App usage incremented: " + engineIO.getAppUsageCount());
				Intent i = new Intent(PrivacyPolicy.this, SpleshScreen.class);
				startActivity(i);
				finish();
			}
		}
	}
	
	
	public void showDeveloperPrompt(String msg) {
		System.out.println("Inside devloper prompt");
		AlertDialog prompt = new AlertDialog.Builder(PrivacyPolicy.this).create();
		prompt.setTitle("Note:");
		prompt.setMessage(msg);
		// With both cancel routes off, the user must choose one of the two buttons.
		prompt.setCancelable(false);
		prompt.setCanceledOnTouchOutside(false);
		prompt.setButton("Continue", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dia, int arg1) {
				if(!AppConstants.testing){
					engineIO.setAppUsageCount(engineIO.getAppUsageCount()+1);
					// The Continue path goes to LogoDisplay, not to SpleshScreen as the normal
					// path does.
					Intent i = new Intent(PrivacyPolicy.this, LogoDisplay.class);
					startActivity(i);
					finish();
				}
				dia.dismiss();
			}
		});
		prompt.setButton2("Change Settings", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dia, int arg1) {
				try {
					// Opens the system settings and closes this page; if starting settings throws,
					// the dialog stays open.
					Intent i = new Intent(android.provider.Settings.ACTION_SETTINGS);
					startActivity(i);
					finish();
					dia.dismiss();
				} catch (Exception e) {
				}
			}
		});
		prompt.show();
	}
	
	public void showAlertDialog(String mesz) {
		final AlertDialog alertdialog = new AlertDialog.Builder(PrivacyPolicy.this).create();
		alertdialog.setTitle("Confirm");
		alertdialog.setMessage(mesz);
		// Ok only closes the dialog, leaving the user here to tick the box and press OK again.
		alertdialog.setButton("Ok", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				alertdialog.dismiss();
			}
		});
		String buttonText = "Exit";
		alertdialog.setButton2(buttonText, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				alertdialog.dismiss();
				// Exit closes the page without saving acceptance.
				PrivacyPolicy.this.finish();
			}
		});
		alertdialog.show();
	}
	
	
	
}
