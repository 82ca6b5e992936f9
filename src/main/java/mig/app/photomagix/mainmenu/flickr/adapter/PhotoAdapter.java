package mig.app.photomagix.mainmenu.flickr.adapter;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

import mig.app.photomagix.R;
import mig.app.photomagix.mainmenu.flickr.data.Photo;
import mig.app.photomagix.mainmenu.flickr.request.CachedImageFetcher;

/**
 * Thumbnails of a list of web photos.
 */
public class PhotoAdapter extends BaseAdapter {

	private final Fragment fragment;
	private final List<Photo> photos;
	private final CachedImageFetcher fetcher;

	public PhotoAdapter(Fragment fragment, List<Photo> photos, CachedImageFetcher fetcher) {
		this.fragment = fragment;
		this.photos = photos;
		this.fetcher = fetcher;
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
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null)
			view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.internet_photo_item, parent, false);
		ImageView imageView = (ImageView) view.findViewById(R.id.internet_photo);
		imageView.setImageResource(R.drawable.default_image);
		fetcher.fetch(photos.get(position).getThumbnailUrl(), imageView);
		return view;
	}
}
