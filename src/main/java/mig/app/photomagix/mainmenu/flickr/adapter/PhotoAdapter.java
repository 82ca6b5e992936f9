/*
 * Fills a grid with one cell per web photo, loading each thumbnail through a CachedImageFetcher
 * that downloads in the background and keeps the bytes in a file cache.
 */
package mig.app.photomagix.mainmenu.flickr.adapter;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

import mig.app.photomagix.R;
import mig.app.photomagix.mainmenu.flickr.data.Photo;
import mig.app.photomagix.mainmenu.flickr.request.CachedImageFetcher;
import mig.app.photomagix.mainmenu.menu_adapters.PhotoGridAdapter;

/**
 * Thumbnails of a list of web photos.
 */
public class PhotoAdapter extends PhotoGridAdapter<Photo> {

	private final Fragment fragment;
	private final CachedImageFetcher fetcher;

	public PhotoAdapter(Fragment fragment, List<Photo> photos, CachedImageFetcher fetcher) {
		super(photos);
		this.fragment = fragment;
		this.fetcher = fetcher;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null)
			view = inflateCell(fragment.getActivity(), parent);
		ImageView imageView = (ImageView) view.findViewById(R.id.internet_photo);
		// A recycled cell is reset to the default picture first, so it never shows the previous
		// row's thumbnail while the new one loads.
		imageView.setImageResource(R.drawable.default_image);
		// The fetcher tags the view with this URL, so a late answer for a recycled cell's old URL
		// is ignored.
		fetcher.fetch(photos.get(position).getThumbnailUrl(), imageView);
		return view;
	}
}
