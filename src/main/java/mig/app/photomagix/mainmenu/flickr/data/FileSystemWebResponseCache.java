/*
 * Keeps text answers as UTF-8 files in its own web_responses folder by reusing the byte cache, so
 * a URL's response and its picture never share a file.
 */
package mig.app.photomagix.mainmenu.flickr.data;

import java.nio.charset.StandardCharsets;

/**
 * Web service answers kept as files in the app's cache folder, one per URL.
 */
public class FileSystemWebResponseCache {

	private final FileSystemImageCache files = new FileSystemImageCache("web_responses");

	/** The answer kept for the URL, or null. */
	public String get(String url) {
		byte[] data = files.get(url);
		// A miss stays null rather than becoming an empty string.
		return data == null ? null : new String(data, StandardCharsets.UTF_8);
	}

	public void put(String url, String response) {
		files.put(url, response.getBytes(StandardCharsets.UTF_8));
	}
}
