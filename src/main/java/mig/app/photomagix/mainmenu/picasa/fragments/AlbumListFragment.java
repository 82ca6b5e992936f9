/*
 * Lists the Picasa web albums of the account passed as google_acc_id in a pull-to-refresh grid.
 * The account's JSON album feed is read through an AsyncRequestTask that always asks the service.
 * A parsed feed saves the account in the preferences. Any fetch or parse failure resets the saved
 * account to "NULL" and replaces this fragment with the Picasa login. Tapping an album fetches its
 * photo feed, builds Photo objects and opens them in a PhotoListFragment kept on the back stack.
 */
package mig.app.photomagix.mainmenu.picasa.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import mig.app.photomagix.MyUtils;
import mig.app.photomagix.PhotoMagicSharedPreference;
import mig.app.photomagix.R;
import mig.app.photomagix.collage.gallery_internal.MultiColumnPullToRefreshListView;
import mig.app.photomagix.collage.gallery_internal.PLA_AdapterView;
import mig.app.photomagix.mainmenu.facebook.FriendAlbum;
import mig.app.photomagix.mainmenu.facebook.FriendAlbumGridViewAdopter;
import mig.app.photomagix.mainmenu.flickr.data.FileSystemWebResponseCache;
import mig.app.photomagix.mainmenu.flickr.data.Photo;
import mig.app.photomagix.mainmenu.flickr.fragment.PhotoListFragment;
import mig.app.photomagix.mainmenu.flickr.request.AsyncRequestTask;
import mig.app.photomagix.mainmenu.flickr.request.CachedWebRequestFetcher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Picasa web albums of the account in the argument "google_acc_id". The account is kept once
 * its albums are found; if they can't be had it is dropped and the login shows again. An album's
 * photos open in a PhotoListFragment.
 */
public class AlbumListFragment extends Fragment {

	private static final String PICASA_FEED_URL = "https://picasaweb.google.com/data/feed/api/user/";

	private CachedWebRequestFetcher fetcher;
	private MultiColumnPullToRefreshListView gridView;
	private List<FriendAlbum> albums;
	private String feedUrl;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fetcher is made once per fragment instance, but the cache it writes to lives on
		// disk.
		fetcher = new CachedWebRequestFetcher(new FileSystemWebResponseCache());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.album_grid_view_comman, container, false);
		gridView = (MultiColumnPullToRefreshListView) view.findViewById(R.id.gridView_album);
		final String account = getArguments().getString("google_acc_id");
		try {
			// The account is URL-encoded because it forms a path segment of the feed URL. Every
			// Java platform must support UTF-8, so the catch is not reached.
			feedUrl = PICASA_FEED_URL + URLEncoder.encode(account, "UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		gridView.setOnItemClickListener(new PLA_AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(PLA_AdapterView<?> parent, View v, int position, long id) {
				// Positions are shifted by one by the pull-to-refresh header
				openAlbum(albums.get(position - 1));
			}
		});
		// false always asks the service, though the answer is still written to the cache.
		new AsyncRequestTask(fetcher, feedUrl + "?alt=json&kind=album", false, "Loading Albums...", getActivity(),
				new AsyncRequestTask.RequestCallback() {
					@Override
					public void success(String data) {
						try {
							List<FriendAlbum> found = new ArrayList<FriendAlbum>();
							JSONArray entries = entries(data);
							for (int i = 0; i < entries.length(); i++) {
								JSONObject entry = entries.getJSONObject(i);
								// An album with an empty thumbnail array gets a null cover. A
								// missing media$group or thumbnail array throws and sends the
								// whole list to error.
								JSONArray thumbnails = entry.getJSONObject("media$group").getJSONArray("media$thumbnail");
								FriendAlbum.addTo(found, new FriendAlbum(entry.getJSONObject("gphoto$id").getString("$t"),
										entry.getJSONObject("title").getString("$t"),
										thumbnails.length() == 0 ? null : thumbnails.getJSONObject(0).getString("url")));
							}
							// albums is assigned only after the whole feed has parsed, so the
							// click listener never sees a half-built list.
							albums = found;
							// The account is saved only after success, so a stored account is one
							// that produced an album list.
							new PhotoMagicSharedPreference().setGoogle_Account_ID(account);
							gridView.setAdapter(new FriendAlbumGridViewAdopter(albums));
						} catch (JSONException e) {
							// Parse errors take the same path as network errors: the account is
							// dropped and the login shows again.
							error(e.toString());
						}
					}

					@Override
					public void error(String message) {
						// The account is overwritten with the string "NULL", not Java null, before
						// the login replaces this fragment.
						new PhotoMagicSharedPreference().setGoogle_Account_ID("NULL");
						getFragmentManager().beginTransaction().replace(getId(), new PicasaLoginFragment()).commit();
						MyUtils.getInstance().showAlert(getActivity(), "Error:", "Error while fetching albums");
					}
				}).execute();
		return view;
	}

	private void openAlbum(FriendAlbum album) {
		// Placeholder tiles have no id and start no request.
		if (album.getAlbum_id() == null)
			return;
		// Each tap fetches the photo feed fresh. On success it opens a new fragment; on failure it
		// only shows an alert and keeps the album list.
		new AsyncRequestTask(fetcher, feedUrl + "/albumid/" + album.getAlbum_id() + "?alt=json&kind=photo", false,
				"Loading Photos...", getActivity(), new AsyncRequestTask.RequestCallback() {
					@Override
					public void success(String data) {
						try {
							ArrayList<Photo> photos = new ArrayList<Photo>();
							JSONArray entries = entries(data);
							for (int i = 0; i < entries.length(); i++) {
								JSONObject entry = entries.getJSONObject(i);
								Photo photo = new Photo();
								photo.setName(entry.getJSONObject("title").getString("$t"));
								// Each entry needs at least one thumbnail and a content src; one
								// entry without them fails the whole album with a parse error.
								photo.setThumbnailUrl(entry.getJSONObject("media$group").getJSONArray("media$thumbnail")
										.getJSONObject(0).getString("url"));
								photo.setImageUrl(entry.getJSONObject("content").getString("src"));
								photos.add(photo);
							}
							PhotoListFragment fragment = new PhotoListFragment();
							Bundle args = new Bundle();
							// The photos are handed to the list fragment in its arguments under
							// the key photos.
							args.putParcelableArrayList("photos", photos);
							fragment.setArguments(args);
							getFragmentManager().beginTransaction().replace(getId(), fragment).addToBackStack(null).commit();
						} catch (JSONException e) {
							error(e.toString());
						}
					}

					@Override
					public void error(String message) {
						MyUtils.getInstance().showAlert(getActivity(), "Error:", "Error while fetching photos");
					}
				}).execute();
	}

	/** The entries of a feed; a feed with none has no "entry". */
	private static JSONArray entries(String feed) throws JSONException {
		JSONObject json = new JSONObject(feed).getJSONObject("feed");
		// An empty feed has no entry key, so it yields an empty array instead of a parse error.
		return json.has("entry") ? json.getJSONArray("entry") : new JSONArray();
	}
}
