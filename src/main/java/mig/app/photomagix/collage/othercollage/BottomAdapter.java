/*
 * Reuses the Grid strip adapter and only swaps its selected-item drawable.
 */
package mig.app.photomagix.collage.othercollage;

import android.content.Context;

import mig.app.photomagix.R;
import mig.app.photomagix.collage.Grid.BottomListAdapter;

/**
 * The shapes' strip: the Grid layout strip, with the cover selection frame.
 */
public class BottomAdapter extends BottomListAdapter {

	public BottomAdapter(Context context) {
		super(context);
		// This is assigned after super(context), so it replaces what the parent constructor left
		// in the field.
		selectedBackground = R.drawable.co_rect_sel;
	}
}
