/*
 * Exposes the more-apps link from AppConstants.MORE_URL to screens. An unset, blank or "NA" value
 * becomes null, so callers need test only for null.
 */
package android.engine;

import android.content.Context;

/**
 * The master-detail values the engine shares with the app's screens.
 */
public class MasterDetailSharedData
{
	public MasterDetailSharedData(Context ctx)
	{
	}

	/** The more-apps download link the server gave, or null while it gave none. */
	public String getDownloadUrl()
	{
		String url = AppConstants.MORE_URL;
		if (url == null || url.trim().equals("") || url.equals("NA"))
			return null;
		return url;
	}
}
