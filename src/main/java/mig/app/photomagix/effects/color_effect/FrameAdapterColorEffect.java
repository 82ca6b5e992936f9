/*
 * Builds the filter thumbnails for the footer, reusing recycled views and drawing a blue
 * background behind the entry flagged in the static selection array.
 */
package mig.app.photomagix.effects.color_effect;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import mig.app.photomagix.R;
import mig.app.photomagix.collage.blank.TextureAdaptar;

/**
 * Footer of ColorEffectNDK: one thumbnail per filter, the chosen one (selection[i] true) framed.
 */
public class FrameAdapterColorEffect extends TextureAdaptar {
	/**
	 * Static and public, so every instance shares it, and it may be null or shorter than the
	 * thumbnail list.
	 */
	public static boolean[] selection;

	public FrameAdapterColorEffect(Context context, int[] thumbs) {
		super(context, thumbs);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
		int size = (int) (64 * context.getResources().getDisplayMetrics().density);
		view.setLayoutParams(new ViewGroup.LayoutParams(size, size));
		// The 4-pixel padding leaves the background colour visible as a frame around the
		// thumbnail.
		view.setPadding(4, 4, 4, 4);
		view.setScaleType(ImageView.ScaleType.CENTER_CROP);
		view.setImageResource(thumbs[position]);
		boolean selected = selection != null && position < selection.length && selection[position];
		// 0 is a fully transparent colour, which removes the frame from a recycled view that was
		// selected before.
		view.setBackgroundColor(selected ? context.getResources().getColor(R.color.blue) : 0);
		return view;
	}
}
