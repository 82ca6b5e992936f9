/*
 * Shows a non-cancelable dialog on start. Later closes the activity; Install starts Download,
 * which fetches the package over HTTP into a hidden folder on external storage. Download then
 * either opens the system installer on the file or shows a failure toast, and finishes the
 * activity in both cases. deleteDirectory is static, so it can remove the downloaded file and its
 * folder without this activity running.
 */
package com.app.aidldemo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asks the user to install the central service app; Install downloads its package into
 * DOWNLOAD_DIR and hands it to the package installer. deleteDirectory removes the download.
 */
public class ShowPrompt extends Activity
{
	static final String APK_URL = "http://maps1.adsengine.example/V5/centralservice/" + RemService.CENTRAL_SERVICE_PACKAGE + ".apk";
	/**
	 * Resolved once when the class loads; mkdirs creates the folder only just before the file is
	 * written.
	 */
	static final File DOWNLOAD_DIR = new File(Environment.getExternalStorageDirectory(), ".centralservice");

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		new AlertDialog.Builder(this).setTitle("Central Service")
				.setMessage("Install the free Central Service app?")
				.setCancelable(false)
				.setPositiveButton("Install", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which)
					{
						new Download().execute();
					}
				})
				.setNegativeButton("Later", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which)
					{
						finish();
					}
				}).show();
	}

	public static void deleteDirectory()
	{
		File[] files = DOWNLOAD_DIR.listFiles();
		// listFiles gives null when the folder is absent, so the loop is skipped. Only direct
		// files are removed, and the folder delete fails if a subfolder remains.
		for (int i = 0; files != null && i < files.length; i++)
			files[i].delete();
		DOWNLOAD_DIR.delete();
	}

	class Download extends AsyncTask<Void, Void, File>
	{
		@Override
		protected File doInBackground(Void... params)
		{
			try {
				HttpURLConnection conn = (HttpURLConnection) new URL(APK_URL).openConnection();
				conn.setConnectTimeout(15000);
				conn.setReadTimeout(15000);
				// Any status other than 200 counts as failure before the folder is made, so
				// nothing is written.
				if (conn.getResponseCode() != 200)
					return null;
				DOWNLOAD_DIR.mkdirs();
				File apk = new File(DOWNLOAD_DIR, RemService.CENTRAL_SERVICE_PACKAGE + ".apk");
				InputStream in = conn.getInputStream();
				FileOutputStream out = new FileOutputStream(apk);
				byte[] b = new byte[8192];
				int n;
				while ((n = in.read(b)) > 0)
					out.write(b, 0, n);
				out.close();
				in.close();
				return apk;
			} catch (Exception e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(File apk)
		{
			if (apk == null) {
				Toast.makeText(ShowPrompt.this, "Download failed", Toast.LENGTH_LONG).show();
			} else {
				Intent install = new Intent(Intent.ACTION_VIEW);
				install.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
				// finish runs right after startActivity in either branch, so the installer is left
				// in front in its own task.
				install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(install);
			}
			finish();
		}
	}
}
