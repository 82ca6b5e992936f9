/*
 * Base for the picture grids. Subclasses supply getView and share the list-backed count, item and
 * id methods, the cell inflater and one set of image-loader display options.
 */
package mig.app.photomagix.mainmenu.menu_adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

import mig.app.photomagix.R;

/**
 * A grid of web pictures, one internet_photo_item cell per photo of the list.
 */
public abstract class PhotoGridAdapter<T> extends BaseAdapter {

	/**
	 * One options object serves all grids. It shows default_image while loading and ic_launcher
	 * for an empty URL or a failure, caches in memory and on disc, and decodes as RGB_565, which
	 * uses two bytes per pixel instead of four.
	 */
	protected static final DisplayImageOptions OPTIONS = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.default_image).showImageForEmptyUri(R.drawable.ic_launcher)
			.showImageOnFail(R.drawable.ic_launcher).cacheInMemory().cacheOnDisc()
			.bitmapConfig(Bitmap.Config.RGB_565).build();

	/**
	 * The caller's list is kept, not copied, so the grid and the caller share the same entries.
	 */
	protected final List<T> photos;

	protected PhotoGridAdapter(List<T> photos) {
		this.photos = photos;
	}

	@Override
	public int getCount() {
		return photos.size();
	}

	@Override
	public Object getItem(int position) {
		return photos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The default item id is the position; subclasses with their own ids override this.
		return position;
	}

	protected static View inflateCell(Context context, ViewGroup parent) {
		// The parent supplies layout params, but false keeps the cell unattached, as a view
		// returned from getView must be.
		return LayoutInflater.from(context).inflate(R.layout.internet_photo_item, parent, false);
	}
}
