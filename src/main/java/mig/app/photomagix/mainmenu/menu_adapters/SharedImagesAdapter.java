/*
 * Shows the Shared tab's photos in a grid and loads each photo's big picture through ImageLoader.
 * Each cell's ImageView is kept in a ViewHolder, so recycled cells skip findViewById.
 */
package mig.app.photomagix.mainmenu.menu_adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import mig.app.photomagix.R;
import mig.app.photomagix.mainmenu.menu_fragments.SharedSectionFragment;
import mig.app.photomagix.mainmenu.shared.SharedPhoto;

/**
 * The pictures of the Shared tab. Each cell is tagged with its ViewHolder, and the holder's image
 * with its SharedPhoto.
 */
public class SharedImagesAdapter extends PhotoGridAdapter<SharedPhoto> {

	public static class ViewHolder {
		public ImageView imageView;
	}

	private final SharedSectionFragment fragment;

	public SharedImagesAdapter(SharedSectionFragment fragment, List<SharedPhoto> photos) {
		super(photos);
		this.fragment = fragment;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			view = inflateCell(fragment.getActivity(), parent);
			holder = new ViewHolder();
			holder.imageView = (ImageView) view.findViewById(R.id.internet_photo);
			// The cell's tag holds its holder. Only cells inflated here reach the else branch, so
			// the cast there holds.
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// The image is re-tagged on every bind, so its tag always names the photo it shows now,
		// even in a recycled cell.
		holder.imageView.setTag(photos.get(position));
		ImageLoader.getInstance().displayImage(photos.get(position).getSrcBig(), holder.imageView, OPTIONS);
		return view;
	}
}
