/*
 * Wraps each of the app's own listener types in the matching SlidingDrawer listener, so callers
 * register with these types and the drawer calls them back through the wrapper. Each setter
 * replaces the earlier listener of its kind.
 */
package mig.app.photomagix.collage.utility.zomableviewgroup;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SlidingDrawer;

/**
 * The settings drawer of the editing screens: a sliding drawer whose layout names its handle and
 * content views (android:handle, android:content), with the app's own listener types.
 */
@SuppressWarnings("deprecation")
public class MigDrawer extends SlidingDrawer {

	public interface OnDrawerOpenListener {
		void onDrawerOpened();
	}

	public interface OnDrawerCloseListener {
		void onDrawerClosed();
	}

	public interface OnDrawerScrollListener {
		void onScrollStarted();

		void onScrollEnded();
	}

	public MigDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * These setters overload the superclass ones, since the parameter types differ, rather than
	 * overriding them. A caller holding SlidingDrawer's own listener type still reaches the
	 * superclass setter directly.
	 */
	public void setOnDrawerOpenListener(final OnDrawerOpenListener listener) {
		super.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {
			@Override
			public void onDrawerOpened() {
				// The listener is captured without a null check, so passing null makes the drawer
				// throw when the event fires.
				listener.onDrawerOpened();
			}
		});
	}

	public void setOnDrawerCloseListener(final OnDrawerCloseListener listener) {
		super.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {
			@Override
			public void onDrawerClosed() {
				listener.onDrawerClosed();
			}
		});
	}

	public void setOnDrawerScrollListener(final OnDrawerScrollListener listener) {
		// Both callbacks go to the one listener, so it sees each drag start and end in pairs as
		// the drawer reports them.
		super.setOnDrawerScrollListener(new SlidingDrawer.OnDrawerScrollListener() {
			@Override
			public void onScrollStarted() {
				listener.onScrollStarted();
			}

			@Override
			public void onScrollEnded() {
				listener.onScrollEnded();
			}
		});
	}
}
