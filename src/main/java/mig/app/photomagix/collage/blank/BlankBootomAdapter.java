/*
 * Builds its own horizontal bar at construction and wires each item's tap to the clickHandle set
 * later. The handle is read at tap time, so taps before setClickHandle do nothing. Item positions
 * match the indices of ItemList's icon_name and icon arrays.
 */
package mig.app.photomagix.collage.blank;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mig.app.photomagix.R;

/**
 * The blank collage's bottom bar: one view per ItemList item, placed in the screen's
 * bottom_layout. The blend item lists the blending modes; the others go to OnClickHandle.
 */
public class BlankBootomAdapter extends BaseAdapter {
	/**
	 * Index of "Blend" in ItemList.icon_name; moving that item in the array means changing this
	 * too.
	 */
	private static final int BLEND_ITEM = 2;
	private Activity activity;
	private clickHandle handle;

	public interface clickHandle {
		void onitemSelected(int pos);

		void OnClickHandle(String id, View v);
	}

	/**
	 * Calls getView for every position with no view to reuse, so each item gets a fresh TextView.
	 * Width 0 with weight 1 gives all items equal shares of the bar. The bar goes below the
	 * sliding drawer inside bottom_layout, which must exist in the activity's current layout.
	 */
	public BlankBootomAdapter(Activity activity) {
		this.activity = activity;
		LinearLayout bar = new LinearLayout(activity);
		for (int i = 0; i < getCount(); i++) {
			bar.addView(getView(i, null, bar), new LinearLayout.LayoutParams(0,
					ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, R.id.slidingDrawer);
		((ViewGroup) activity.findViewById(R.id.bottom_layout)).addView(bar, params);
	}

	public void setClickHandle(clickHandle handle) {
		this.handle = handle;
	}

	@Override
	public int getCount() {
		return ItemList.icon_name.length;
	}

	@Override
	public Object getItem(int position) {
		return ItemList.icon_name[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		TextView item = (TextView) convertView;
		if (item == null) {
			item = new TextView(activity);
			item.setGravity(Gravity.CENTER);
		}
		item.setText(ItemList.icon_name[position]);
		item.setCompoundDrawablesWithIntrinsicBounds(0, ItemList.icon[position], 0, 0);
		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (handle == null) {
					return;
				}
				// The chosen row's index in R.array.blending_modes, not the item position, reaches
				// onitemSelected.
				if (position == BLEND_ITEM) {
					new AlertDialog.Builder(activity).setItems(R.array.blending_modes,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									handle.onitemSelected(which);
								}
							}).show();
				} else {
					// Passes the array's own String instance, so callers can compare it by
					// identity.
					handle.OnClickHandle(ItemList.icon_name[position], v);
				}
			}
		});
		return item;
	}
}
