/*
 * Reads a whole HTTP response body into memory, with timeouts so an unreachable server can't hold
 * the calling thread indefinitely.
 */
package mig.app.photomagix.mainmenu.download;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadUtils {

	/** The body of a GET of url, or null when the server can't be reached or doesn't answer 200. */
	public static byte[] fetchFromWeb(URL url) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) url.openConnection();
			// Up to 10 seconds to connect and 15 seconds for each wait on data; a timeout is an
			// IOException and so returns null.
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(15000);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
				return null;
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;)
				out.write(buffer, 0, n);
			in.close();
			return out.toByteArray();
		} catch (IOException e) {
			return null;
		} finally {
			if (connection != null)
				connection.disconnect();
		}
	}
}
