/*
 * Adapts a list of drawable resource ids to framed thumbnails built in code. Each view reads the
 * public selection array when it is bound, so a change to selection shows only after the views are
 * bound again.
 */
package mig.app.photomagix.collage.Grid;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;

import mig.app.photomagix.R;

/**
 * Strip of layout thumbnails; selection marks the chosen one, drawn on its background.
 */
public class BottomListAdapter extends BaseAdapter {

	/**
	 * Sized from BottomList.co_item_count when the adapter is built. Positions past its length are
	 * drawn unselected rather than failing.
	 */
	public boolean[] selection = new boolean[BottomList.co_item_count];
	protected int selectedBackground = R.drawable.grid_col_sel;
	private Context context;
	private ArrayList<Integer> list = new ArrayList<Integer>();

	public BottomListAdapter(Context context) {
		this.context = context;
	}

	public void setList(ArrayList<Integer> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			FrameLayout frame = new FrameLayout(context);
			// Four density-independent pixels of padding, e.g. 8 px at density 2.0, leave a
			// visible margin of the frame's background around the image.
			int pad = (int) (4 * context.getResources().getDisplayMetrics().density);
			frame.setPadding(pad, pad, pad, pad);
			holder.image = new ImageView(context);
			frame.addView(holder.image);
			holder.background = frame;
			convertView = frame;
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.image.setImageResource(list.get(position));
		boolean selected = selection != null && position < selection.length && selection[position];
		// Resource 0 clears the background. Without it, a recycled frame would keep the previous
		// row's highlight.
		holder.background.setBackgroundResource(selected ? selectedBackground : 0);
		return convertView;
	}

	public static class ViewHolder {
		public View background;
		ImageView image;
	}
}
