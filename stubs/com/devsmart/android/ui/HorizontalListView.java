// Stand-in for DevSmart's HorizontalListView: an AdapterView that lays its adapter's views out in a row, scrolls them sideways by dragging and reports item clicks and long clicks.
package com.devsmart.android.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter mAdapter;
	private boolean mDataChanged;
	private int mContentWidth;
	private final GestureDetector mGesture;

	private final DataSetObserver mDataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			mDataChanged = true;
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			onChanged();
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Only drags scroll here, since onFling is not overridden, so a fling stops when the
		// finger lifts; DevSmart's view keeps scrolling with a Scroller.
		mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				int max = Math.max(0, mContentWidth - getWidth());
				scrollTo(Math.max(0, Math.min(max, getScrollX() + (int) distanceX)), 0);
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				int position = positionAt(e.getX());
				if (position >= 0)
					performItemClick(getChildAt(position), position, mAdapter.getItemId(position));
				return position >= 0;
			}

			@Override
			public void onLongPress(MotionEvent e) {
				int position = positionAt(e.getX());
				if (position >= 0 && getOnItemLongClickListener() != null)
					getOnItemLongClickListener().onItemLongClick(HorizontalListView.this, getChildAt(position),
							position, mAdapter.getItemId(position));
			}
		});
		mGesture.setOnDoubleTapListener(null);
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null)
			mAdapter.unregisterDataSetObserver(mDataObserver);
		mAdapter = adapter;
		if (mAdapter != null)
			mAdapter.registerDataSetObserver(mDataObserver);
		removeAllViewsInLayout();
		scrollTo(0, 0);
		mDataObserver.onChanged();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	// One child per adapter item; a child already at a position is handed back to the adapter to reuse.
	private void fillChildren() {
		mDataChanged = false;
		int count = mAdapter == null ? 0 : mAdapter.getCount();
		View[] old = new View[getChildCount()];
		for (int i = 0; i < old.length; i++)
			old[i] = getChildAt(i);
		removeAllViewsInLayout();
		// Every adapter item gets a child, whether or not it fits the width, while DevSmart's view
		// adds only the children that are on screen and recycles the rest.
		for (int i = 0; i < count; i++) {
			View reuse = i < old.length && mAdapter.getViewTypeCount() == 1 ? old[i] : null;
			View child = mAdapter.getView(i, reuse, this);
			ViewGroup.LayoutParams params = child.getLayoutParams();
			if (params == null)
				params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.MATCH_PARENT);
			addViewInLayout(child, -1, params, true);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (mDataChanged)
			fillChildren();
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		int childHeightSpec = heightMode == MeasureSpec.UNSPECIFIED
				? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
				: MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
		int tallest = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			ViewGroup.LayoutParams params = child.getLayoutParams();
			int widthSpec = params.width >= 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			int heightSpec = params.height >= 0 ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
					: params.height == ViewGroup.LayoutParams.MATCH_PARENT && heightMode == MeasureSpec.EXACTLY
							? MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY) : childHeightSpec;
			child.measure(widthSpec, heightSpec);
			tallest = Math.max(tallest, child.getMeasuredHeight());
		}
		if (heightMode != MeasureSpec.EXACTLY)
			height = heightMode == MeasureSpec.AT_MOST ? Math.min(height, tallest) : tallest;
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int x = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
		mContentWidth = x;
		int max = Math.max(0, mContentWidth - getWidth());
		if (getScrollX() > max)
			scrollTo(max, 0);
	}

	private int positionAt(float x) {
		float contentX = x + getScrollX();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (contentX >= child.getLeft() && contentX < child.getRight())
				return i;
		}
		return -1;
	}

	// The gestures are read before the children see the touch, so clickable items still scroll and click the list.
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean handled = mGesture.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev) | handled;
	}
}
