/*
 * A single callback, which receives the tapped add button view itself.
 */
package mig.app.photomagix.collage.facebook;

import android.view.View;

/**
 * Tap on a collage cell's add button; the view's tag is the cell.
 */
public interface MyClick {
	void Pickclick(View view);
}
