/*
 * Reacts to package install and replace broadcasts. When the broadcast's data mentions the central
 * service package, it first starts that package's launch activity in a new task. For every
 * broadcast that passes the check, it then calls ShowPrompt.deleteDirectory.
 */
package com.app.aidldemo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class InastllReciever extends BroadcastReceiver {
	private String CENTRAL_SERVICE_PACKAGE = "mig.remote.service";

	@Override
	public void onReceive(Context context, Intent intent) {

		System.out.println("Hello GetInstallBroadcast.onReceive() "
				+ intent.getAction() + "  " + intent.getData());

		// Either action qualifies, and so does any broadcast that carries EXTRA_REPLACING set to
		// true, whatever its action.
		if (intent.getAction().equals("android.intent.action.PACKAGE_REPLACED")
				|| intent.getAction().equals(
						"android.intent.action.PACKAGE_ADDED")
				|| intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {

			// This is a substring test on the whole data URI, such as package:name, not an exact
			// package comparison.
			if (intent.getData().toString()
					.contains(CENTRAL_SERVICE_PACKAGE)) {
				launhCentralService(context);
			}
			ShowPrompt.deleteDirectory();
		}
	}

	/*
	 * Launch Central Service on app installation
	 */
	
	private void launhCentralService(Context context) {

		// If the package has no launchable activity, the launch intent is null and the resulting
		// exception is swallowed, so nothing starts.
		try {
			Intent LaunchIntent = context.getPackageManager()
					.getLaunchIntentForPackage(CENTRAL_SERVICE_PACKAGE);
			LaunchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(LaunchIntent);
		} catch (Exception e) {

		}

	}

}
