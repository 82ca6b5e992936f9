/*
 * Builds the collage's photo cells one at a time and tracks which photo each one shows. newCell
 * frames a cell with an add button and a hidden remove button, numbers the cell by its position in
 * droplist and registers an empty slot for it in imagelist. setImage fills a slot and swaps the
 * buttons, and the remove button empties the slot and swaps them back. A tap on an empty cell or
 * on its add button goes to the MyClick given to setMyClick, passing the add button, whose tag is
 * the cell.
 */
package mig.app.photomagix.collage.utility.rectui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashMap;

import mig.app.photomagix.R;
import mig.app.photomagix.collage.facebook.MyClick;
import mig.app.photomagix.collage.utility.DragAndDrop.ImageCell;

/**
 * The cells of the collage on screen: droplist holds them in order (cell i has id i) and
 * imagelist one entry per cell, by cell id: the photo shown in it, or null.
 */
public class CollargeRow {

	/**
	 * Stored as the cell's tag, so setImage and the remove button can reach both buttons from the
	 * cell alone.
	 */
	public static class ViewHolder {
		public ImageButton imButton;
		public ImageButton add_button;
	}

	public ArrayList<ImageCell> droplist = new ArrayList<ImageCell>();
	public HashMap<Integer, Drawable> imagelist = new HashMap<Integer, Drawable>();
	private MyClick myClick;

	public CollargeRow(Context context) {
	}

	public void setMyClick(MyClick myClick) {
		this.myClick = myClick;
	}

	/** Builds an empty cell of w x h with its add and remove buttons and appends it to droplist. */
	View newCell(Context context, int w, int h) {
		FrameLayout frame = new FrameLayout(context);
		final ImageCell cell = new ImageCell(context, this);
		// Ids follow droplist's size, so a cell's id equals its index in droplist only while the
		// list is filled from empty, in order, and never trimmed.
		cell.setId(droplist.size());
		// The first cell of a build wipes photos left from an earlier grid. droplist itself is not
		// cleared here, so a new grid starts again from id 0 only if droplist was emptied first.
		if (droplist.isEmpty())
			imagelist.clear();
		imagelist.put(cell.getId(), null);
		cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
		cell.setBackgroundColor(Color.LTGRAY);
		frame.addView(cell, new FrameLayout.LayoutParams(w, h));

		final ViewHolder holder = new ViewHolder();
		holder.add_button = new ImageButton(context);
		holder.add_button.setImageResource(R.drawable.add_image_button);
		holder.add_button.setBackgroundColor(Color.TRANSPARENT);
		holder.add_button.setTag(cell);
		frame.addView(holder.add_button, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

		holder.imButton = new ImageButton(context);
		holder.imButton.setImageResource(R.drawable.cross_button);
		holder.imButton.setBackgroundColor(Color.TRANSPARENT);
		holder.imButton.setVisibility(View.GONE);
		frame.addView(holder.imButton, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
		cell.setTag(holder);

		// One listener serves both the cell and its add button, and both hand over the add button,
		// whose tag leads back to the cell.
		View.OnClickListener pick = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Before setMyClick has been called, taps do nothing.
				if (myClick != null)
					myClick.Pickclick(holder.add_button);
			}
		};
		holder.add_button.setOnClickListener(pick);
		cell.setOnClickListener(pick);
		holder.imButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cell.setImageDrawable(null);
				// The slot is set back to null rather than removed, which keeps one entry per cell
				// in imagelist.
				imagelist.put(cell.getId(), null);
				// Makes the emptied cell tappable again, so a tap on it opens the picker.
				cell.setClickable(true);
				holder.imButton.setVisibility(View.GONE);
				holder.add_button.setVisibility(View.VISIBLE);
			}
		});
		droplist.add(cell);
		return frame;
	}

	/** Shows d in the cell, as a photo picked for it. */
	public void setImage(ImageCell cell, Drawable d) {
		imagelist.put(cell.getId(), d);
		cell.setImageDrawable(d);
		cell.dissableClickAble();
		// The cell must come from newCell: a cell whose tag is not a ViewHolder fails here.
		ViewHolder holder = (ViewHolder) cell.getTag();
		holder.imButton.setVisibility(View.VISIBLE);
		holder.add_button.setVisibility(View.GONE);
	}
}
