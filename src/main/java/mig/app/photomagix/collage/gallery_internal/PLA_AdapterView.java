/*
 * Holds one item-click listener for subclasses that place adapter views themselves; a subclass
 * calls performItemClick when it detects a tap.
 */
package mig.app.photomagix.collage.gallery_internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

/**
 * Base of the multi-column photo lists: a view group fed by an adapter, whose items report taps.
 */
public abstract class PLA_AdapterView<T extends Adapter> extends ViewGroup {

	public interface OnItemClickListener {
		void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id);
	}

	private OnItemClickListener mOnItemClickListener;

	public PLA_AdapterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mOnItemClickListener = listener;
	}

	/**
	 * Each subclass stores and observes the adapter itself; this class keeps no reference to it.
	 */
	public abstract void setAdapter(T adapter);

	/**
	 * With no listener set, the tap is dropped.
	 */
	protected void performItemClick(View view, int position, long id) {
		if (mOnItemClickListener != null)
			mOnItemClickListener.onItemClick(this, view, position, id);
	}
}
