/*
 * Runs one blocking HTTP GET for the catalogue and reports exactly once. On any failure it calls
 * error with the exception's text; otherwise it calls success with the whole body as a UTF-8
 * string.
 */
package mig.app.photomagix.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the content catalogue (JSON) and hands its text, or the reason it failed, to the
 * callback. Run it on a worker thread.
 */
public class JsonDownloadTask implements Runnable {

	public static final String CATALOGUE_URL = "http://content.example/img/photoapp/photoapp.json";

	private final ServerDataHandler.JsonDownload callback;

	public JsonDownloadTask(ServerDataHandler.JsonDownload callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		String json;
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(CATALOGUE_URL).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(15000);
			// Any status but 200 is a failure; for example, 404 reaches error as
			// "java.io.IOException: HTTP 404".
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
				throw new IOException("HTTP " + connection.getResponseCode());
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;)
				out.write(buffer, 0, n);
			in.close();
			json = out.toString("UTF-8");
		} catch (Exception e) {
			callback.error(e.toString());
			return;
		} finally {
			if (connection != null)
				connection.disconnect();
		}
		// success is called after the finally block, outside the try, so an exception thrown by
		// the callback is not turned into an error call.
		callback.success(json);
	}
}
