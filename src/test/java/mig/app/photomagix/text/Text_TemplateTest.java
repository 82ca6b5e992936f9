/*
 * Exercises the text template screen's place search under Robolectric, with a shadowed Geocoder
 * whose answer depends only on the latitude asked. searchFrom reports an enabled GPS provider at a
 * given latitude and opens Text_Template as a text callout. It then taps the location entry and
 * runs the main looper until the progress bar goes away. Each test then checks one outcome: either
 * the list of found places and how a picked place is appended to the edit text, or the retry
 * layout and toast shown when nothing is found.
 */
package mig.app.photomagix.text;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import mig.app.photomagix.R;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Text_TemplateTest.Places.class)
public class Text_TemplateTest {

	/** A geocoder that knows one place north of latitude 10 and none elsewhere. */
	@Implements(Geocoder.class)
	public static class Places {
		@Implementation
		protected static boolean isPresent() {
			return true;
		}

		@Implementation
		protected List<Address> getFromLocation(double lat, double lon, int max) {
			List<Address> found = new ArrayList<Address>();
			// Latitudes of 10 or less give an empty list, which is the case
			// noPlaceFoundShowsTheRetry reaches with -30.
			if (lat > 10) {
				Address address = new Address(Locale.US);
				address.setFeatureName(lat > 48.01 ? "North Park" : "Old Town");
				found.add(address);
			}
			return found;
		}
	}

	private Text_Template searchFrom(double lat) throws Exception {
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(lat);
		here.setLongitude(11.0);
		here.setTime(System.currentTimeMillis());
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		Text_Template template = Robolectric.buildActivity(Text_Template.class,
				new Intent().putExtra("isTextCallout", true)).setup().get();
		template.findViewById(R.id.location_TextView).performClick();
		// Polls at most 100 times, 20 ms apart, so about 2 s in all, idling the main looper each
		// time so that work posted back to the UI thread is run. If the bar is still visible after
		// that, the method returns anyway and the test's assertions fail.
		for (int i = 0; i < 100 && template.findViewById(R.id.progressBar1).getVisibility() == View.VISIBLE; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return template;
	}

	@Test
	public void nearbyPlaceIsAppendedToTheText() throws Exception {
		Text_Template template = searchFrom(48.0);
		ListView list = template.findViewById(R.id.template_listView);
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		row.findViewById(R.id.click_LinearLayout2).performClick();
		// Set after the row is picked and before the touch. The assertion below expects the place
		// name appended to exactly this text, so the append happens on the touch, not on the pick.
		Text_Edit.editableText = "We are at ";
		View next = template.findViewById(R.id.rotate_anticlockwise);
		long t = SystemClock.uptimeMillis();
		// Sent as raw DOWN and UP events with the same time stamps at (1,1) rather than through
		// performClick, so a touch listener on the view sees them.
		next.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		next.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
		assertEquals("We are at North Park", Text_Edit.editableText);
		Intent edit = shadowOf(template).getNextStartedActivity();
		assertEquals(Text_Edit.class.getName(), edit.getComponent().getClassName());
		assertEquals(true, edit.getBooleanExtra("isTextCallout", false));
	}

	@Test
	public void noPlaceFoundShowsTheRetry() throws Exception {
		Text_Template template = searchFrom(-30.0);
		assertEquals(View.VISIBLE, template.findViewById(R.id.refreshlayout).getVisibility());
		assertEquals(View.GONE, template.findViewById(R.id.template_listView).getVisibility());
		// The toast text is compared exactly, trailing space included.
		assertEquals("No Location Found ! ", ShadowToast.getTextOfLatestToast());
	}
}
