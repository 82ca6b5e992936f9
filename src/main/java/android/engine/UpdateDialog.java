package android.engine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * The version-update prompt, and its state that other screens read: whether it is showing, and
 * whether the user chose to leave the app or to install the update.
 */
public class UpdateDialog
{
	public static boolean showingUpdateDialog = false;
	public static boolean exitApp = false;
	public static boolean installUpdate = false;

	/** "Update" opens AppConstants.VERSION_URL, "Exit" leaves; either closes the screen. */
	static void show(final Activity activity)
	{
		showingUpdateDialog = true;
		new AlertDialog.Builder(activity).setTitle("New Version Found").setMessage(AppConstants.VERSION_TXT).setCancelable(false)
				.setPositiveButton("Update", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						installUpdate = true;
						showingUpdateDialog = false;
						activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.VERSION_URL)));
						activity.finish();
					}
				}).setNegativeButton("Exit", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						exitApp = true;
						showingUpdateDialog = false;
						activity.finish();
					}
				}).show();
	}
}
