package mig.app.photomagix.collage.gallery_internal;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MultiColumnPullToRefreshListViewTest {
	private final int[] clicked = { -1 }, refreshed = { 0 };

	@Test
	public void pullingDownRefreshesAndATapReportsItsPositionAfterTheHeader() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		MultiColumnPullToRefreshListView list = new MultiColumnPullToRefreshListView(activity, null);
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
				new String[] { "a", "b", "c" }));
		list.setOnItemClickListener(new PLA_AdapterView.OnItemClickListener() {
			public void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id) {
				clicked[0] = position;
			}
		});
		list.setOnRefreshListener(new MultiColumnPullToRefreshListView.OnRefreshListener() {
			public void onRefresh() {
				refreshed[0]++;
			}
		});
		activity.setContentView(list);
		list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 400, 600);
		View c = list.getChildAt(3); // item "c": under "a", in the left column
		assertEquals(0, c.getLeft());
		touch(list, MotionEvent.ACTION_DOWN, c.getTop() + 1);
		touch(list, MotionEvent.ACTION_UP, c.getTop() + 1);
		assertEquals(3, clicked[0]);
		touch(list, MotionEvent.ACTION_DOWN, 10);
		touch(list, MotionEvent.ACTION_MOVE, 60);
		touch(list, MotionEvent.ACTION_MOVE, 300);
		touch(list, MotionEvent.ACTION_UP, 300);
		assertEquals(1, refreshed[0]);
		list.onRefreshComplete();
	}

	private static void touch(View v, int action, float y) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 5, y, 0));
	}
}
