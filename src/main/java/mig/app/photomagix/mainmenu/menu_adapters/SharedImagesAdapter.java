package mig.app.photomagix.mainmenu.menu_adapters;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import mig.app.photomagix.R;
import mig.app.photomagix.mainmenu.menu_fragments.SharedSectionFragment;
import mig.app.photomagix.mainmenu.shared.SharedPhoto;

/**
 * The pictures of the Shared tab. Each cell is tagged with its ViewHolder, and the holder's image
 * with its SharedPhoto.
 */
public class SharedImagesAdapter extends BaseAdapter {

	public static class ViewHolder {
		public ImageView imageView;
	}

	private final SharedSectionFragment fragment;
	private final List<SharedPhoto> photos;
	private final DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.default_image).showImageForEmptyUri(R.drawable.ic_launcher)
			.showImageOnFail(R.drawable.ic_launcher).cacheInMemory().cacheOnDisc()
			.bitmapConfig(Bitmap.Config.RGB_565).build();

	public SharedImagesAdapter(SharedSectionFragment fragment, List<SharedPhoto> photos) {
		this.fragment = fragment;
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
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.internet_photo_item, parent, false);
			holder = new ViewHolder();
			holder.imageView = (ImageView) view.findViewById(R.id.internet_photo);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		holder.imageView.setTag(photos.get(position));
		ImageLoader.getInstance().displayImage(photos.get(position).getSrcBig(), holder.imageView, options);
		return view;
	}
}
