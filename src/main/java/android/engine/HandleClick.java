/*
 * Turns an ad link into an ACTION_VIEW intent, either starting it at once or, for push ads,
 * returning it for use in a notification.
 */
package android.engine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the target of a clicked ad in the browser.
 */
public class HandleClick
{
	Context mContext;

	public HandleClick(Context ctx)
	{
		mContext = ctx;
	}

	public void clickLink(String url)
	{
		// Null, blank and "NA" links are ignored.
		if (url == null || url.trim().equals("") || url.equals("NA"))
			return;
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			// An activity started from a context that is not an Activity needs NEW_TASK.
			if (!(mContext instanceof Activity))
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
		} catch (Exception e) {
			// If no handler exists or the URI is bad, only a message is printed.
			System.out.println("Ad click not opened: " + e.getMessage());
		}
	}

	/**
	 * The intent a tap on the ad notification fires: the push ad's link, or null when the push
	 * brought none.
	 */
	public Intent clickLinkPush()
	{
		String link = NotificationParser.LINK;
		if (link == null || link.trim().equals("") || link.equals("NA"))
			return null;
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}
}
