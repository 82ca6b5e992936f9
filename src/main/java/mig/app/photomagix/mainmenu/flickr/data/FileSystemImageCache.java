/*
 * Stores and reads byte arrays as files under a named subfolder of the app's cache directory, one
 * file per URL. The no-argument constructor uses web_images, and the response cache passes its own
 * folder name.
 */
package mig.app.photomagix.mainmenu.flickr.data;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import mig.app.photomagix.UILApplication;

/**
 * Downloaded bytes kept as files in a folder of the app's cache, one per URL; pictures unless named.
 */
public class FileSystemImageCache {

	private final File folder;

	public FileSystemImageCache() {
		this("web_images");
	}

	FileSystemImageCache(String folder) {
		this.folder = new File(UILApplication.applicationContext.getCacheDir(), folder);
	}

	private File file(String url) {
		// The file name joins the URL's hash code in hex with the URL's length, for example
		// "1a2b_42", so the same URL always maps to the same file.
		return new File(folder, Integer.toHexString(url.hashCode()) + "_" + url.length());
	}

	/** The bytes kept for the URL, or null. */
	public byte[] get(String url) {
		File file = file(url);
		if (!file.isFile())
			return null;
		try {
			// The whole file is read into an array of its length. An IOException is reported as
			// null, the same as a missing file.
			byte[] data = new byte[(int) file.length()];
			DataInputStream in = new DataInputStream(new FileInputStream(file));
			try {
				in.readFully(data);
			} finally {
				in.close();
			}
			return data;
		} catch (IOException e) {
			return null;
		}
	}

	public void put(String url, byte[] data) {
		// The folder is created on the first write; before that, get simply finds no file.
		folder.mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(file(url));
			try {
				out.write(data);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			// A failed write deletes the partial file, so a later get can't return truncated
			// bytes.
			file(url).delete();
		}
	}
}
