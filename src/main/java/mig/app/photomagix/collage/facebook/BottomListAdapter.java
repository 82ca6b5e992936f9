/*
 * Reuses the Grid strip adapter and only swaps the drawable for the selected item after the parent
 * constructor has run.
 */
package mig.app.photomagix.collage.facebook;

import android.content.Context;

import mig.app.photomagix.R;

/**
 * The cover layouts' strip: the Grid one, with the cover selection frame.
 */
public class BottomListAdapter extends mig.app.photomagix.collage.Grid.BottomListAdapter {

	public BottomListAdapter(Context context) {
		super(context);
		selectedBackground = R.drawable.co_rect_sel;
	}
}
