/*
 * Measures every item at half the width, then lays each one under the currently shorter column,
 * below a header whose height follows the pull. Touch handling decides between tap, scroll and
 * pull. A tap is hit-tested in content coordinates and reported through performItemClick.
 * mContentHeight, found in onLayout, bounds scrolling.
 */
package mig.app.photomagix.collage.gallery_internal;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.TextView;

/**
 * Two-column list of pictures of different heights, each item going under the shorter column.
 * Position 0 is the pull-to-refresh header, so item i of the adapter is position i + 1. Pulling
 * the top of the list down past the header height and letting go calls onRefresh; the header
 * stays until onRefreshComplete.
 */
public class MultiColumnPullToRefreshListView extends PLA_AdapterView<ListAdapter> {

	public interface OnRefreshListener {
		void onRefresh();
	}

	private static final int COLUMNS = 2;
	private ListAdapter mAdapter;
	private OnRefreshListener mOnRefreshListener;
	/**
	 * The header is always child 0; every loop over items starts at 1.
	 */
	private final TextView mHeader;
	private final int mHeaderHeight, mTouchSlop;
	/**
	 * mPull is the header height while a pull runs. mContentHeight is header plus longest column
	 * from the last layout.
	 */
	private int mPull, mContentHeight;
	private boolean mRefreshing, mMoved;
	private float mDownY, mLastY;

	/**
	 * Any change to the data rebuilds all item views.
	 */
	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			fillItems();
		}

		@Override
		public void onInvalidated() {
			fillItems();
		}
	};

	public MultiColumnPullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// 48 dp in pixels: at density 2 this is 96. A pull must reach this to refresh.
		mHeaderHeight = (int) (48 * context.getResources().getDisplayMetrics().density);
		mHeader = new TextView(context);
		mHeader.setGravity(Gravity.CENTER);
		mHeader.setTextColor(Color.GRAY);
		// The header is added first so that it stays at index 0 through every rebuild.
		addView(mHeader);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mOnRefreshListener = listener;
	}

	/**
	 * This drops the header back to zero height, since headerHeight now returns mPull, which is 0.
	 */
	public void onRefreshComplete() {
		mRefreshing = false;
		mPull = 0;
		requestLayout();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null)
			mAdapter.unregisterDataSetObserver(mObserver);
		mAdapter = adapter;
		if (mAdapter != null)
			mAdapter.registerDataSetObserver(mObserver);
		// The scroll goes back to the top because the old offset may exceed the new content.
		scrollTo(0, 0);
		fillItems();
	}

	private void fillItems() {
		// Everything except the header is removed.
		removeViews(1, getChildCount() - 1);
		if (mAdapter != null) {
			// Every item view is built at once, with no convertView to reuse.
			for (int i = 0; i < mAdapter.getCount(); i++)
				addView(mAdapter.getView(i, null, this));
		}
		requestLayout();
	}

	private int headerHeight() {
		// While refreshing the header holds its full height; otherwise it follows the finger.
		return mRefreshing ? mHeaderHeight : mPull;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int colWidth = width / COLUMNS;
		mHeader.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(headerHeight(), MeasureSpec.EXACTLY));
		for (int i = 1; i < getChildCount(); i++) {
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(colWidth, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		}
		// The view takes the height it is offered, whatever the content height.
		setMeasuredDimension(width, MeasureSpec.getSize(heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int top = headerHeight();
		// The label flips to the release text once the pull reaches the header height.
		mHeader.setText(mRefreshing ? "Loading..." : mPull >= mHeaderHeight ? "Release to refresh" : "Pull to refresh");
		mHeader.layout(0, 0, r - l, top);
		int colWidth = (r - l) / COLUMNS;
		int[] bottoms = new int[COLUMNS];
		for (int i = 1; i < getChildCount(); i++) {
			// The shortest column wins and ties go to the left one. With bottoms {300, 200} the
			// item goes to column 1 at y = top + 200.
			int col = 0;
			for (int c = 1; c < COLUMNS; c++)
				if (bottoms[c] < bottoms[col])
					col = c;
			View child = getChildAt(i);
			child.layout(col * colWidth, top + bottoms[col], (col + 1) * colWidth,
					top + bottoms[col] + child.getMeasuredHeight());
			bottoms[col] += child.getMeasuredHeight();
		}
		// The content height is the header plus the longest column; it gives the scroll limit in
		// onTouchEvent.
		mContentHeight = top;
		int longest = 0;
		for (int c = 0; c < COLUMNS; c++)
			longest = Math.max(longest, bottoms[c]);
		mContentHeight += longest;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Events are taken from the children only after the finger moves beyond the touch slop, so
		// a still press stays a tap.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mDownY = mLastY = ev.getY();
			mMoved = false;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getY() - mDownY) > mTouchSlop) {
			mMoved = true;
		}
		return mMoved;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = mLastY = ev.getY();
			mMoved = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(ev.getY() - mDownY) > mTouchSlop)
				mMoved = true;
			// dy is positive when the finger moves up, which scrolls the content up.
			int dy = (int) (mLastY - ev.getY());
			mLastY = ev.getY();
			// A pull happens only at scroll 0 when no refresh is running, with the finger moving
			// down or a pull already open.
			if (getScrollY() == 0 && !mRefreshing && (dy < 0 || mPull > 0)) {
				// From mPull 30, dy -10 gives 40, and a move back up of 15 gives 25. The value
				// never drops below 0.
				mPull = Math.max(0, mPull - dy);
				requestLayout();
			} else {
				// The limit is 0 when the content is shorter than the view, so such a list does
				// not scroll.
				int max = Math.max(0, mContentHeight - getHeight());
				scrollTo(0, Math.max(0, Math.min(max, getScrollY() + dy)));
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (!mMoved) {
				// Adding the scroll offset turns view coordinates into the children's layout
				// coordinates.
				tapAt(ev.getX(), ev.getY() + getScrollY());
			} else if (mPull > 0) {
				// A short pull or a missing listener just closes the header. Otherwise mRefreshing
				// keeps it at full height after mPull resets.
				if (mPull >= mHeaderHeight && mOnRefreshListener != null) {
					mRefreshing = true;
					mOnRefreshListener.onRefresh();
				}
				mPull = 0;
				requestLayout();
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			mPull = 0;
			requestLayout();
			return true;
		}
		return false;
	}

	private void tapAt(float x, float y) {
		for (int i = 1; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
				// The position includes the header, so the adapter id is looked up at i - 1.
				performItemClick(child, i, mAdapter.getItemId(i - 1));
				return;
			}
		}
	}
}
