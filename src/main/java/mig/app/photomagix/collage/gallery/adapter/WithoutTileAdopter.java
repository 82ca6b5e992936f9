/*
 * Groups the MediaData list into rows of three square ImageViews for a ListView. Subclasses can
 * reserve cells before the first photo through leadingCells and bindLeadingCell. Thumbnails come
 * from a ThumbNailLoder that must be set before rows with photos are bound. A tap passes the
 * photo's int key and path to the ImageSelection.
 */
package mig.app.photomagix.collage.gallery.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import mig.app.photomagix.collage.gallery.MediaData;
import mig.app.photomagix.mainmenu.menu_adapters.ThumbNailLoder;

/**
 * List of photos, three to a row, each shown by its MediaStore thumbnail; a tap reports the
 * photo's key and path.
 */
public class WithoutTileAdopter extends BaseAdapter {

	public interface ImageSelection {
		void onImageClick(int id, String path);
	}

	private static final int COLUMNS = 3;
	private final Context context;
	private final ImageSelection selection;
	private ThumbNailLoder thumbNailLoder;
	/**
	 * The list starts empty, so getCount returns 0 until setListItem is called.
	 */
	private List<MediaData> list = new ArrayList<MediaData>();

	public WithoutTileAdopter(Context context, ImageSelection selection) {
		this.context = context;
		this.selection = selection;
	}

	/**
	 * This must be called before the first photo cell binds; otherwise getView fails on a null
	 * loader.
	 */
	public void setThumbNailLoder(ThumbNailLoder thumbNailLoder) {
		this.thumbNailLoder = thumbNailLoder;
	}

	public void setListItem(List<MediaData> list) {
		// The list is stored as given, so later changes made by the caller show only after another
		// notify.
		this.list = list;
		notifyDataSetChanged();
	}

	/** Cells before the first photo, used for something other than photos. */
	protected int leadingCells() {
		// The base adapter reserves no leading cells.
		return 0;
	}

	protected void bindLeadingCell(ImageView view, int index) {
	}

	@Override
	public int getCount() {
		// The row count rounds up. For 7 photos and 1 leading cell, (7 + 1 + 2) / 3 = 3 rows; with
		// no photos and no leading cells it is 0.
		return (list.size() + leadingCells() + COLUMNS - 1) / COLUMNS;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is taken to be a row built below, with exactly three ImageView children.
		LinearLayout row = (LinearLayout) convertView;
		if (row == null) {
			row = new LinearLayout(context);
			// The cell side comes from the screen width, not from the parent's width.
			int size = context.getResources().getDisplayMetrics().widthPixels / COLUMNS;
			for (int k = 0; k < COLUMNS; k++) {
				ImageView image = new ImageView(context);
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				image.setPadding(2, 2, 2, 2);
				row.addView(image, new LinearLayout.LayoutParams(size, size));
			}
		}
		for (int k = 0; k < COLUMNS; k++) {
			ImageView image = (ImageView) row.getChildAt(k);
			// The flat cell index minus the leading cells. With one leading cell, row 1 column 0
			// is 1 * 3 + 0 - 1 = photo 2, and a negative value marks a leading cell.
			int index = position * COLUMNS + k - leadingCells();
			// Visibility is reset on every bind because a recycled row may have a cell hidden from
			// its last use.
			image.setVisibility(View.VISIBLE);
			if (index < 0) {
				bindLeadingCell(image, position * COLUMNS + k);
			} else if (index >= list.size()) {
				image.setVisibility(View.INVISIBLE);
				// The old listener is cleared so a hidden filler cell cannot report the photo it
				// showed before.
				image.setOnClickListener(null);
			} else {
				final MediaData data = list.get(index);
				image.setTag(data.getId());
				thumbNailLoder.DisplayImage(data.getId(), context, image);
				image.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						selection.onImageClick(data.getKey_id(), data.getPath());
					}
				});
			}
		}
		return row;
	}
}
