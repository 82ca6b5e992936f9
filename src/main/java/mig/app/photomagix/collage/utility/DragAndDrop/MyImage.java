/*
 * Allows a drag only while the thumbnail is marked filled and shows a picture.
 */
package mig.app.photomagix.collage.utility.DragAndDrop;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Thumbnail of a picked photo in the top strip; it can be dragged onto a cell once it holds a
 * photo.
 */
public class MyImage extends ImageView implements DragSource {

	/**
	 * The owner clears this flag when it puts a photo in. It starts true, so a fresh thumbnail
	 * cannot be dragged.
	 */
	public boolean mEmpty = true;

	public MyImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean allowDrag() {
		return !mEmpty && getDrawable() != null;
	}
}
