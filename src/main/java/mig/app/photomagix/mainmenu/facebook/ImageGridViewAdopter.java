/*
 * Feeds a grid with one cell per Photo, loading each photo's URL into the cell's image through the
 * shared ImageLoader with the base adapter's display options.
 */
package mig.app.photomagix.mainmenu.facebook;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import mig.app.photomagix.R;
import mig.app.photomagix.mainmenu.menu_adapters.PhotoGridAdapter;

/**
 * The pictures of a Facebook album's photos.
 */
public class ImageGridViewAdopter extends PhotoGridAdapter<Photo> {

	private final Context context;

	public ImageGridViewAdopter(Context context, ArrayList<Photo> photos) {
		super(photos);
		this.context = context;
	}

	@Override
	public long getItemId(int position) {
		// Uses the photo's own numeric id rather than the position, so the grid reports the
		// photo's id for each item.
		return photos.get(position).getPic_id();
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A recycled cell is reused as it is, and displayImage replaces whatever picture the old
		// cell showed.
		if (view == null)
			view = inflateCell(context, parent);
		ImageLoader.getInstance().displayImage(photos.get(position).getPic_url(), (ImageView) view.findViewById(R.id.internet_photo), OPTIONS);
		return view;
	}
}
