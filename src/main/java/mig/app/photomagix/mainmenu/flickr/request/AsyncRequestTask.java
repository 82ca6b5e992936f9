/*
 * Wraps one CachedWebRequestFetcher call in an AsyncTask. onPreExecute shows the progress dialog
 * on the main thread, doInBackground fetches, and onPostExecute dismisses the dialog and calls
 * exactly one of the two callback methods. A null result means failure, and the failure text is
 * carried from the background thread in a field.
 */
package mig.app.photomagix.mainmenu.flickr.request;

import android.content.Context;
import android.os.AsyncTask;

import java.io.IOException;

import mig.app.photomagix.ProgressHUD;

/**
 * Asks a web service in the background behind a progress dialog, then hands the answer, or the
 * reason it failed, to the callback on the main thread.
 */
public class AsyncRequestTask extends AsyncTask<Void, Void, String> {

	public interface RequestCallback {
		void success(String data);

		void error(String message);
	}

	private final CachedWebRequestFetcher fetcher;
	private final String url;
	private final boolean useCache;
	private final String progressMessage;
	private final Context context;
	private final RequestCallback callback;
	private ProgressHUD progress;
	/**
	 * Written in doInBackground and read in onPostExecute. AsyncTask runs these two in order, so
	 * the text is set by the time the callback needs it.
	 */
	private String failure;

	public AsyncRequestTask(CachedWebRequestFetcher fetcher, String url, boolean useCache, String progressMessage,
			Context context, RequestCallback callback) {
		this.fetcher = fetcher;
		this.url = url;
		this.useCache = useCache;
		this.progressMessage = progressMessage;
		this.context = context;
		this.callback = callback;
	}

	@Override
	protected void onPreExecute() {
		progress = ProgressHUD.show(context, progressMessage, true, false);
	}

	@Override
	protected String doInBackground(Void... params) {
		try {
			return fetcher.fetch(url, useCache);
		} catch (IOException e) {
			// Only an IOException becomes an error, and the exception's text is what error
			// receives.
			failure = e.toString();
			return null;
		}
	}

	@Override
	protected void onPostExecute(String data) {
		// The dialog is dismissed only while it is still showing.
		if (progress.isShowing())
			progress.dismiss();
		// fetch never returns null, so null here always means the IOException branch ran and
		// failure is set.
		if (data != null)
			callback.success(data);
		else
			callback.error(failure);
	}
}
