/*
 * Gets a location and names the places around it. startSearch uses the newest last known fix, or
 * else asks the first enabled provider for one fix with a 20 second timeout. searchPlaces then
 * geocodes five points on a background thread, and finish reports on the main thread. The done
 * flag, read and written only on the main looper, lets the first result win, so each instance
 * serves a single search.
 */
package mig.app.photomagix.text.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Finds the names of places near the device: its location (the last fix, or one new fix) is
 * looked up with the Geocoder at the centre and at radius metres north, east, south and west.
 * The listener is called on the UI thread.
 */
public class SearchLocation {
	private static final long FIX_TIMEOUT = 20000;
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Set by the first finish; any later fix, timeout or geocoding result is then ignored.
	 */
	private boolean done;

	public interface SearchListener {
		void success(ArrayList<String> placeNames);

		void failed();
	}

	public void startSearch(final Context context, final double radius, final SearchListener listener) {
		final LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		try {
			Location best = null;
			for (String provider : manager.getProviders(true)) {
				Location location = manager.getLastKnownLocation(provider);
				// Among the enabled providers, the fix with the latest time wins.
				if (location != null && (best == null || location.getTime() > best.getTime())) {
					best = location;
				}
			}
			if (best != null) {
				searchPlaces(context, best, radius, listener);
				return;
			}
			List<String> providers = manager.getProviders(true);
			if (providers.isEmpty()) {
				// With no enabled provider, the failure is reported at once on the caller's
				// thread, and done is not set.
				listener.failed();
				return;
			}
			final LocationListener fixListener = new LocationListener() {
				@Override
				public void onLocationChanged(Location location) {
					manager.removeUpdates(this);
					if (!done) {
						searchPlaces(context, location, radius, listener);
					}
				}

				@Override
				public void onStatusChanged(String provider, int status, Bundle extras) {
				}

				@Override
				public void onProviderEnabled(String provider) {
				}

				@Override
				public void onProviderDisabled(String provider) {
				}
			};
			manager.requestLocationUpdates(providers.get(0), 0, 0, fixListener, Looper.getMainLooper());
			// If geocoding after a fix is still running when the timeout fires, failed is reported
			// and the later names are dropped.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					manager.removeUpdates(fixListener);
					finish(listener, null);
				}
			}, FIX_TIMEOUT);
		} catch (SecurityException e) {
			// Without location permission, the lookup fails at once.
			listener.failed();
		}
	}

	private void searchPlaces(final Context context, final Location location, final double radius,
			final SearchListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				ArrayList<String> names = new ArrayList<String>();
				try {
					if (Geocoder.isPresent()) {
						Geocoder geocoder = new Geocoder(context, Locale.getDefault());
						double lat = location.getLatitude(), lon = location.getLongitude();
						// Converts metres to degrees: 1000 m gives a dLat of about 0.00898. At
						// latitude 60 the cosine is 0.5, which doubles dLon to about 0.01797.
						double dLat = radius / 111320.0;
						// The 0.01 floor keeps the divisor from reaching zero near the poles.
						double dLon = radius / (111320.0 * Math.max(0.01, Math.cos(Math.toRadians(lat))));
						double[][] points = { { lat, lon }, { lat + dLat, lon }, { lat, lon + dLon },
								{ lat - dLat, lon }, { lat, lon - dLon } };
						for (double[] point : points) {
							List<Address> addresses = geocoder.getFromLocation(point[0], point[1], 5);
							if (addresses == null) {
								continue;
							}
							for (Address address : addresses) {
								addName(names, address.getFeatureName());
								addName(names, address.getThoroughfare());
								addName(names, address.getSubLocality());
								addName(names, address.getLocality());
							}
						}
					}
				} catch (Exception e) {
					// On any error the partial names are dropped, so the listener gets failed
					// rather than a partial list.
					names.clear();
				}
				finish(listener, names);
			}
		}).start();
	}

	private static void addName(ArrayList<String> names, String name) {
		// Skips null and blank names, names made only of digits, spaces and hyphens, and repeats.
		// Names keep the order in which they were first seen.
		if (name != null && name.trim().length() > 0 && !name.matches("[0-9 -]+") && !names.contains(name)) {
			names.add(name);
		}
	}

	private void finish(final SearchListener listener, final ArrayList<String> names) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (done) {
					return;
				}
				done = true;
				// An empty list, as when no Geocoder is present, counts as a failure.
				if (names == null || names.isEmpty()) {
					listener.failed();
				} else {
					listener.success(names);
				}
			}
		});
	}
}
