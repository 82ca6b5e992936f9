/*
 * Feeds a grid with one square ImageView per drawable id in thumbs, in array order; item ids are
 * positions, and getItem returns the drawable id.
 */
package mig.app.photomagix.collage.blank;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * The texture thumbnails of the background texture dialog's grid.
 */
public class TextureAdaptar extends BaseAdapter {
	protected final Context context;
	protected final int[] thumbs;

	public TextureAdaptar(Context context, int[] thumbs) {
		this.context = context;
		this.thumbs = thumbs;
	}

	@Override
	public int getCount() {
		return thumbs.length;
	}

	@Override
	public Object getItem(int position) {
		return thumbs[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			// 72 dp is converted to pixels with the screen density, for example 144 px at density
			// 2. This applies to new cells only, and recycled views keep their size.
			int size = (int) (72 * context.getResources().getDisplayMetrics().density);
			imageView = new ImageView(context);
			imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		// Set on every call, so a recycled view always shows the drawable for its new position.
		imageView.setImageResource(thumbs[position]);
		return imageView;
	}
}
