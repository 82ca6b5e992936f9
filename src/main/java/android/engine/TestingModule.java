/*
 * Test screen with two buttons. The config button builds a query URL from device, build and
 * purchase-state values, stores it in AppConstants.primaryConfigTestingLink and opens it with a
 * VIEW intent. The ads button shows the current ad host IP in a dialog.
 */
package android.engine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import mig.app.photomagix.R;

public class TestingModule extends Activity
{
	Config config;
	EngineIO engineIO;
	Button adsTesting, configTesting;
	private String testing;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.engine_test1);
		config = new Config(this);
		engineIO = new EngineIO(this);
		configTesting = (Button) findViewById(R.id.Button_config);
		adsTesting = (Button) findViewById(R.id.Button_ads);

		// Testing button to open the testing For Config from web browser
		configTesting.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				// Rebuilt on each click from Config and EngineIO, so it reflects the current
				// state. Values are concatenated without URL encoding; only the model and operator
				// names go through removeWhiteSpace, and temp1 to temp4 are fixed.
				AppConstants.primaryConfigTestingLink = "http://config.example/Android/Engine/test.aspx?DUC="
						+ config.getDUC()
						+ "&Offset="
						+ config.getPID()
						+ "&VersinNo="
						+ config.getVersion()
						+ "&BuildNo="
						+ config.getBuildNumber()
						+ "&IMEI="
						+ config.getIMEI()
						+ "&IMSI="
						+ config.getIMSI()
						+ "&PhoneModel="
						+ config.removeWhiteSpace(config.getMODEL())
						+ "&Countrycode="
						+ config.getCountryCode()
						+ "&PhoneLanguage="
						+ config.getPhoneLanguage()
						+ "&OperatorName="
						+ config.removeWhiteSpace(config.getONAME())
						+ "&FileAuthorizeStatus="
						+ engineIO.getAuthStatus()
						+ "&BuyAppStatus="
						+ engineIO.getBuyAppStatus()
						+ "&FreeAppStatus="
						+ engineIO.getFreeAppStatus()
						+ "&AppLanguage=English&FileType="
						+ config.getFTYPE()
						+ "&temp1=1&temp2=2&temp3=3&temp4=4";
				// A VIEW intent for a parsed URI goes to whichever installed app handles that
				// scheme, normally a browser.
				Intent configIntent = new Intent("android.intent.action.VIEW",
						Uri.parse(AppConstants.primaryConfigTestingLink));
				startActivity(configIntent);
			}
		});

		// Testing button to Give information of AD URL Serving IP's
		adsTesting.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				// AdsHostIP is read at click time, so the dialog shows whatever value is set then.
				String mesz = "Ads fetching from " + AppConstants.AdsHostIP
						+ " IP";
				showPrompt(mesz);
			}
		});
	}

	/**
	 * The title is fixed to "Ads IP:", so this one-button dialog only fits the IP message.
	 */
	public void showPrompt(String msg)
	{
		AlertDialog prompt = new AlertDialog.Builder(this).create();
		prompt.setTitle("Ads IP:");
		prompt.setMessage(msg);
		prompt.setButton("Ok", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
			}
		});
		prompt.show();
	}
}
