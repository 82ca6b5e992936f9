/*
 * Checks whether the central service package is installed. When it is, this app's folder is
 * broadcast to it with an explicit package set, so the broadcast is delivered only to that
 * package.
 */
package com.app.aidldemo;

import android.content.Context;
import android.content.Intent;

import mig.app.photomagix.tilesview.TilesView;

/**
 * Client of the central service app (mig.remote.service): tells whether it is installed, and
 * hands it this app's folder.
 */
public class RemService
{
	static final String CENTRAL_SERVICE_PACKAGE = "mig.remote.service";
	Context mContext;
	String appPackage, appName;

	public RemService(Context ctx, String appPackage, String appName)
	{
		mContext = ctx;
		this.appPackage = appPackage;
		this.appName = appName;
	}

	/** Packages without a versionName count only when system is true. */
	public static boolean checkRemoteServiceExists(boolean system, Context context)
	{
		return TilesView.checkRemoteServiceExists(system, context, CENTRAL_SERVICE_PACKAGE);
	}

	/** Sends the folder to the central service; nothing is sent while it isn't installed. */
	public void setFolder(String pkg, String folder, boolean share)
	{
		// Installation is rechecked on every call, so a service installed later is reached without
		// rebuilding this object.
		if (!checkRemoteServiceExists(false, mContext))
			return;
		Intent intent = new Intent(CENTRAL_SERVICE_PACKAGE + ".SET_FOLDER");
		intent.setPackage(CENTRAL_SERVICE_PACKAGE);
		intent.putExtra("package", pkg);
		// The name comes from the constructor, while the package is the caller's pkg argument, so
		// the package sent may differ from the stored appPackage.
		intent.putExtra("name", appName);
		intent.putExtra("folder", folder);
		intent.putExtra("share", share);
		mContext.sendBroadcast(intent);
	}
}
