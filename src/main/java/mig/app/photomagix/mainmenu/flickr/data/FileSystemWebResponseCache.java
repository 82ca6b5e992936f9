package mig.app.photomagix.mainmenu.flickr.data;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import mig.app.photomagix.UILApplication;

/**
 * Web service answers kept as files in the app's cache folder, one per URL.
 */
public class FileSystemWebResponseCache {

	private final File folder = new File(UILApplication.applicationContext.getCacheDir(), "web_responses");

	private File file(String url) {
		return new File(folder, Integer.toHexString(url.hashCode()) + "_" + url.length());
	}

	/** The answer kept for the URL, or null. */
	public String get(String url) {
		File file = file(url);
		if (!file.isFile())
			return null;
		try {
			byte[] data = new byte[(int) file.length()];
			DataInputStream in = new DataInputStream(new FileInputStream(file));
			try {
				in.readFully(data);
			} finally {
				in.close();
			}
			return new String(data, "UTF-8");
		} catch (IOException e) {
			return null;
		}
	}

	public void put(String url, String response) {
		folder.mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(file(url));
			try {
				out.write(response.getBytes("UTF-8"));
			} finally {
				out.close();
			}
		} catch (IOException e) {
			file(url).delete();
		}
	}
}
