/*
 * Shows the photos of one album, fetched with an FQL query, and loads the tapped photo at full
 * size. onCreateView reads album_id and album_name from the arguments, shows a progress HUD and
 * calls fetchFBImages. That request's callback rebuilds photos, sets the shared
 * InternetSectionFragment status and binds a new adapter through setFacebookAlbumImages.
 * Pull-to-refresh posts message 0 to handler, which rebinds the same list without a new query.
 * Tapping a cell calls fetctImage, whose callback passes the big-image URL to MainMenu;
 * progressHUD is shared, so each callback dismisses whichever HUD was shown last.
 */
package mig.app.photomagix.mainmenu.facebook;

import android.graphics.Typeface;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphObject;

import java.util.ArrayList;

import mig.app.photomagix.AppAnalytics;
import mig.app.photomagix.MyUtils;
import mig.app.photomagix.OpenSans;
import mig.app.photomagix.ProgressHUD;
import mig.app.photomagix.R;
import mig.app.photomagix.collage.gallery_internal.MultiColumnPullToRefreshListView;
import mig.app.photomagix.collage.gallery_internal.PLA_AdapterView;
import mig.app.photomagix.mainmenu.MainMenu;
import mig.app.photomagix.mainmenu.menu_fragments.InternetSectionFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlbumPhotosDisplayFragment extends Fragment {

	

	private MultiColumnPullToRefreshListView gridView;

	/**
	 * Replaced, not cleared, by each successful album fetch; the grid adapter and the click
	 * listener both index into it.
	 */
	private ArrayList<Photo> photos = new ArrayList<Photo>();
	private Typeface face;
	private String album_id;
	private String album_name;
	public ImageGridViewAdopter adopter;
	private ProgressHUD progressHUD;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Loaded here so the typeface is ready when onCreateView applies it to the album title.
		face = OpenSans.getInstance(getActivity()).getGelleteTypeFace();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.pic_gridview, container,
				false);

		TextView textView = (TextView) rootView
				.findViewById(R.id.textView_album_name);
		textView.setTypeface(face);
		// album_id is only set here; without arguments it stays null, and string concatenation
		// then puts the text "null" into the album query.
		if (getArguments() != null) {
			album_id = getArguments().getString("album_id");
			album_name = getArguments().getString("album_name");
		} else {
			System.out.println("Argument is null ");
		}

		// Exceptions raised while starting the query are only logged; the view is still built and
		// returned.
		try {
			MyUtils.getInstance();
			progressHUD = ProgressHUD.show(getActivity(), "Please wait...",
					true, true);
			fetchFBImages();
		} catch (Exception e) {
			e.printStackTrace();
			System.out
					.println("Exception in getting photos from albums " + e);
		}
		textView.setText(album_name);
		gridView = (MultiColumnPullToRefreshListView) rootView
				.findViewById(R.id.gridView_album_pics);
		gridView.setOnRefreshListener(new MultiColumnPullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Flag shared with InternetSectionFragment; setFacebookAlbumImages clears it once
				// the adapter is rebound.
				InternetSectionFragment.isRefresing = true;
				// After 2000 ms the refresh header is hidden and message 0 rebinds the current
				// list; no new request is sent.
				gridView.postDelayed(new Runnable() {
					@Override
					public void run() {
						gridView.onRefreshComplete();
						handler.sendEmptyMessage(0);
					}
				}, 2000);
			}
		});
		gridView.setOnItemClickListener(new PLA_AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(PLA_AdapterView<?> parent, View v,
					final int position, long id) {

				// Positions are shifted by one by the pull-to-refresh header
				System.out.println("pic id ="
						+ photos.get(position - 1).getPic_id());
				NetworkInfo activeNetwork = MyUtils.getInstance()
						.getActiveNetwork(getActivity());

				// A null active network counts as offline, so neither a HUD nor a request is
				// started.
				if (activeNetwork == null) {
					Toast.makeText(getActivity(),
							"Connection not Found !", Toast.LENGTH_SHORT)
							.show();

				} else {

					progressHUD = ProgressHUD.show(getActivity(),
							"Please wait...", true, true);

					fetctImage(photos.get(position - 1).getPic_id());
				}

			}
		});

		return rootView;
	}

	public void fetctImage(long photo_id) {
		// Asks only for the src_big column of the one photo whose object_id matches the tapped
		// cell.
		String fqlQuery = "SELECT src_big FROM photo where object_id=" + photo_id;

		System.out.println("fqlQuery=" + fqlQuery);

		Bundle params = new Bundle();
		params.putString("q", fqlQuery);
		Session session = Session.getActiveSession();

		System.out.println("session==/" + session);
		// GET on the /fql path with the query in the "q" parameter, using the currently active
		// Session.
		Request request = new Request(session, "/fql", params, HttpMethod.GET,
				new Request.Callback() {

					@Override
					public void onCompleted(Response response) {

						// Dismissed first, so the HUD closes whether or not parsing succeeds.
						progressHUD.dismiss();

						// Takes the JSON of the response's graph object; an empty string when there
						// is none, which fails to parse below and is only logged.
						GraphObject resGo = response.getGraphObject();
						String res = resGo != null ? resGo.getInnerJSONObject().toString() : "";
						System.out.println("Response=" + res);

						try {

							JSONObject jsonObject = new JSONObject(res);
							JSONArray jsonArray = jsonObject
									.getJSONArray("data");
							// Only the first row of data is used; an empty array throws, the catch
							// below swallows it, and no URL is dispatched.
							String pic_big_url = jsonArray.getJSONObject(0)
									.getString("src_big");
							System.out.println("pic_big_url=" + pic_big_url);
							
							AppAnalytics.sendSingleLogEvent(getActivity(),"Main Menu" ,"navigate","Internet");

							// The full-size URL is handed to the MainMenu instance; nothing more
							// is done with it here.
							MainMenu.getInstance().dispatchImageUrlToSlidingActivity(pic_big_url);
							

						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				});
		Request.executeBatchAsync(request);

	}

	@Override
	public void onStart() {
		super.onStart();
		// Analytics sessions follow the fragment's start and stop, keyed to the MainMenu instance
		// rather than getActivity().
		AppAnalytics.startSession(MainMenu.getInstance());
	}

	@Override
	public void onStop() {

		AppAnalytics.stopSession(MainMenu.getInstance());
		super.onStop();
	}

	/**
	 * Only message code 0 is handled, and only the refresh runnable sends it.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			if (msg.what == 0) {
				setFacebookAlbumImages();
			}
		}
	};

	public void fetchFBImages() {

		// Selects object_id and src_big for every photo in the album, with album_id appended to
		// the query as it is.
		String fqlQuery = "SELECT object_id,src_big FROM photo where album_object_id="
				+ album_id;

		System.out.println("fqlQuery=" + fqlQuery);

		Bundle params = new Bundle();
		params.putString("q", fqlQuery);
		Session session = Session.getActiveSession();

		System.out.println("session==/" + session);
		Request request = new Request(session, "/fql", params, HttpMethod.GET,
				new Request.Callback() {

					@Override
					public void onCompleted(Response response) {
						progressHUD.dismiss();
						GraphObject go = response.getGraphObject();
						JSONArray arr;

						// A missing graph object only raises an alert, and the current list and
						// adapter stay as they are.
						if (go != null) {

							try {
								JSONObject jso = go.getInnerJSONObject();
								arr = jso.getJSONArray("data");

								// A fresh list is built, so 3 rows in data give 3 Photo objects in
								// the same order; a row lacking src_big or object_id throws,
								// leaving the list partly filled and not rebound.
								photos = new ArrayList<Photo>();
								for (int k = 0; k < arr.length(); k++) {
									Photo photo = new Photo();
									JSONObject json_obj = arr.getJSONObject(k);
									String src = json_obj.getString("src_big");
									Long pic_id = json_obj.getLong("object_id");
									photo.setPic_id(pic_id);

									photo.setPic_url(src);
									photos.add(photo);
								}
								System.out.println("photo=" + String.valueOf(photos));
								// Marks the shared fragment state as showing photos before the
								// grid is bound.
								InternetSectionFragment.status = InternetSectionFragment.FragStatus.PHOTOS;
								setFacebookAlbumImages();

							} catch (JSONException e) {

								e.printStackTrace();
							}
						} else {

							MyUtils.getInstance().showAlert(getActivity(),
									"Note:", "No Response from server!");
						}
					}
				});
		Request.executeBatchAsync(request);
	}

	private void setFacebookAlbumImages() {
		for (Photo photo : photos) {
			System.out.println("Albums="+photo);
			System.out.println("Cover id="+photo.getPic_url());
		}
		// A new adapter is made on every bind, with the MainMenu instance as its context.
		adopter = new ImageGridViewAdopter(MainMenu.getInstance(), photos);
		gridView.setAdapter(adopter);
		InternetSectionFragment.isRefresing = false;
	}
}
