/*
 * Fetches a URL by HTTP GET into memory, decodes it as UTF-8 and stores every fresh answer in the
 * response cache. download is also used by CachedImageFetcher to get raw picture bytes.
 */
package mig.app.photomagix.mainmenu.flickr.request;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import mig.app.photomagix.mainmenu.flickr.data.FileSystemWebResponseCache;

/**
 * Gets the answer of a web service by HTTP GET and keeps it in the cache.
 */
public class CachedWebRequestFetcher {

	private final FileSystemWebResponseCache cache;

	public CachedWebRequestFetcher(FileSystemWebResponseCache cache) {
		this.cache = cache;
	}

	/** With useCache a kept answer is returned without asking the service again. */
	public String fetch(String url, boolean useCache) throws IOException {
		// Without useCache the kept answer is ignored, but the fresh one still overwrites it
		// below.
		if (useCache) {
			String kept = cache.get(url);
			if (kept != null)
				return kept;
		}
		String response = new String(download(url), "UTF-8");
		// Every fresh answer is stored whether or not useCache was set, so a later cached call
		// finds the newest one.
		cache.put(url, response);
		return response;
	}

	static byte[] download(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		// Connecting and reading each wait at most 15000 ms (15 s) before failing with an
		// IOException.
		connection.setConnectTimeout(15000);
		connection.setReadTimeout(15000);
		try {
			// Any status other than 200 becomes an IOException carrying the code and message, for
			// example "404 Not Found", so callers deal with a single failure type.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
				throw new IOException(connection.getResponseCode() + " " + connection.getResponseMessage());
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			// read returns -1 at the end of the stream, and the loop stops on any count that is
			// not above zero.
			while ((n = in.read(buffer)) > 0)
				out.write(buffer, 0, n);
			in.close();
			return out.toByteArray();
		} finally {
			// disconnect runs on every path, including the throw for a status other than 200.
			connection.disconnect();
		}
	}
}
