/*
 * Shows a web picture in an ImageView on a background AsyncTask. It decodes the bytes from the
 * file cache, or downloads and caches them first. The view's tag records the latest URL, so stale
 * answers are dropped.
 */
package mig.app.photomagix.mainmenu.flickr.request;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;

import mig.app.photomagix.mainmenu.flickr.data.FileSystemImageCache;

/**
 * Shows a picture of the web in an ImageView, downloading it once and then taking it from the cache.
 */
public class CachedImageFetcher {

	private final FileSystemImageCache cache;

	public CachedImageFetcher(FileSystemImageCache cache) {
		this.cache = cache;
	}

	/** The view shows the picture unless it has been given another URL in the meantime. */
	public void fetch(final String url, final ImageView view) {
		// Tagging before the task starts lets onPostExecute tell whether the view has since been
		// bound to another URL, as happens with recycled grid cells.
		view.setTag(url);
		new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... params) {
				byte[] data = cache.get(url);
				if (data == null) {
					try {
						data = CachedWebRequestFetcher.download(url);
					} catch (IOException e) {
						return null;
					}
					// Only bytes from a successful download are cached; a failed download returns
					// null and stores nothing.
					cache.put(url, data);
				}
				// decodeByteArray returns null for bytes that aren't an image, which onPostExecute
				// treats the same as no picture.
				return BitmapFactory.decodeByteArray(data, 0, data.length);
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				// A failed fetch and a view bound to another URL both leave the view as it was.
				if (bitmap != null && url.equals(view.getTag()))
					view.setImageBitmap(bitmap);
			}
		}.execute();
	}
}
