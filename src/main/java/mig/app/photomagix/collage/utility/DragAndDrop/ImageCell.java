/*
 * Receives drops: it copies the dragged view's picture into itself through CollargeRow and reports
 * its own id to the hosting context.
 */
package mig.app.photomagix.collage.utility.DragAndDrop;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import mig.app.photomagix.collage.utility.rectui.CollargeRow;

/**
 * One cell of a collage grid. It takes a photo from the gallery or from a thumbnail dropped on
 * it; its tag is the CollargeRow.ViewHolder with its add and remove buttons.
 */
public class ImageCell extends ImageView {

	public interface DragCompleteResponse {
		void dragComplete(String id);
	}

	private final CollargeRow row;

	public ImageCell(Context context, CollargeRow row) {
		super(context);
		this.row = row;
	}

	/** A cell holding a photo no longer opens the gallery when tapped. */
	public void dissableClickAble() {
		// A tap no longer reaches the cell's click handling once this is called.
		setClickable(false);
	}

	void onDrop(DragSource source) {
		// The source must be an ImageView; a source with no picture leaves the cell unchanged.
		Drawable d = ((ImageView) source).getDrawable();
		if (d == null)
			return;
		// A new Drawable from the constant state keeps the cell from sharing one instance with the
		// thumbnail. The context must implement DragCompleteResponse, or the cast throws. The
		// reported id is the cell's view id as a String.
		row.setImage(this, d.getConstantState().newDrawable(getResources()));
		((DragCompleteResponse) getContext()).dragComplete(String.valueOf(getId()));
	}
}
