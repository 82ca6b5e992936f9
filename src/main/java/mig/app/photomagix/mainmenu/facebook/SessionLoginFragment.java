/*
 * Shows a Facebook login panel until a session opens, then either swaps itself for the news-feed
 * fragment or, in any other container, fills a grid with the user's albums. Loading the albums
 * takes two chained FQL queries run asynchronously. The first lists albums with their cover object
 * ids, the second fetches the big picture URL of each cover, and the two answers are joined by
 * cover id into FriendAlbum entries. Tapping an album replaces this fragment with that album's
 * photos and keeps the grid on the back stack. The albums field is filled by the query callback
 * and read by the click listener.
 */
package mig.app.photomagix.mainmenu.facebook;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mig.app.photomagix.MyUtils;
import mig.app.photomagix.PhotoMagicSharedPreference;
import mig.app.photomagix.R;
import mig.app.photomagix.mainmenu.menu_fragments.FaceBookNewsFeedFragment;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Facebook in a tab: the login while no session is open, then the user's albums; an album opens
 * its photos (AlbumPhotosDisplayFragment) in the same container. In Auto Magix's tab the login
 * leads to the news feed's effects instead.
 */
public class SessionLoginFragment extends Fragment {

	private View loginPanel;
	private GridView albumGrid;
	private List<FriendAlbum> albums;

	/**
	 * This fires on every session state change. Only an opened session, while the fragment is
	 * still attached, records the signed-in flag and moves on, so failed or closed states leave
	 * the login panel showing.
	 */
	private final Session.StatusCallback statusCallback = new Session.StatusCallback() {
		@Override
		public void call(Session session, SessionState state, Exception exception) {
			if (session.isOpened() && isAdded()) {
				new PhotoMagicSharedPreference().setFacebook_Session_Status(true);
				signedIn();
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.facebook_session_login, container, false);
		loginPanel = view.findViewById(R.id.facebook_login_panel);
		albumGrid = (GridView) view.findViewById(R.id.facebook_album_grid);
		view.findViewById(R.id.facebook_login_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passing true lets the SDK show its login UI, and the status callback finishes
				// the work once the session opens.
				Session.openActiveSession(getActivity(), true, statusCallback);
			}
		});
		albumGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				openAlbum(albums.get(position));
			}
		});
		// An already open session skips the login panel. Otherwise a silent open (false, no login
		// UI) is tried, and the callback moves on only if that session opens.
		Session session = Session.getActiveSession();
		if (session != null && session.isOpened())
			signedIn();
		else
			Session.openActiveSession(getActivity(), false, statusCallback);
		return view;
	}

	private void signedIn() {
		// The container id decides the behaviour: when hosted in auto_content it hands off to the
		// news feed without loading any albums.
		if (getId() == R.id.auto_content) {
			// Auto Magix's Facebook tab shows the effects made on the news feed's photos
			getFragmentManager().beginTransaction().replace(getId(), new FaceBookNewsFeedFragment()).commit();
			return;
		}
		loginPanel.setVisibility(View.GONE);
		albumGrid.setVisibility(View.VISIBLE);
		// The second query starts only after the first one answers, so rows is available when the
		// covers are joined to the albums.
		query("SELECT object_id,name,cover_object_id FROM album WHERE owner=me()", new Request.Callback() {
			@Override
			public void onCompleted(Response response) {
				final JSONArray rows = rows(response);
				if (rows == null)
					return;
				query("SELECT object_id,src_big FROM photo WHERE object_id IN (SELECT cover_object_id FROM album WHERE owner=me())",
						new Request.Callback() {
							@Override
							public void onCompleted(Response response) {
								JSONArray photos = rows(response);
								if (photos == null)
									return;
								// Maps each cover photo's object id to its big picture URL. An
								// album whose cover is missing from the answer gets null from
								// covers.get.
								HashMap<Long, String> covers = new HashMap<Long, String>();
								for (int i = 0; i < photos.length(); i++)
									covers.put(photos.optJSONObject(i).optLong("object_id"), photos.optJSONObject(i).optString("src_big"));
								albums = new ArrayList<FriendAlbum>();
								for (int i = 0; i < rows.length(); i++) {
									JSONObject album = rows.optJSONObject(i);
									// addTo inserts a placeholder at every tenth index, so grid
									// positions match indices in the albums list that the click
									// listener reads.
									FriendAlbum.addTo(albums, new FriendAlbum(album.optString("object_id"), album.optString("name"),
											covers.get(album.optLong("cover_object_id"))));
								}
								albumGrid.setAdapter(new FriendAlbumGridViewAdopter(albums));
							}
						});
			}
		});
	}

	private void openAlbum(FriendAlbum album) {
		// Placeholder cells have no id and open nothing.
		if (album.getAlbum_id() == null)
			return;
		Bundle args = new Bundle();
		args.putString("album_id", album.getAlbum_id());
		// getOwner_name here holds the album's name, as filled from the query's name column.
		args.putString("album_name", album.getOwner_name());
		AlbumPhotosDisplayFragment fragment = new AlbumPhotosDisplayFragment();
		fragment.setArguments(args);
		getFragmentManager().beginTransaction().replace(getId(), fragment).addToBackStack(null).commit();
	}

	private static void query(String fql, Request.Callback callback) {
		Bundle params = new Bundle();
		params.putString("q", fql);
		// Runs an FQL query as a GET on /fql, with the query text in q, using whatever session is
		// active when the call is made.
		Request.executeBatchAsync(new Request(Session.getActiveSession(), "/fql", params, HttpMethod.GET, callback));
	}

	/** The rows of an answer; null, after telling the user, when there is none. */
	private JSONArray rows(Response response) {
		// A callback that arrives after the fragment is detached is dropped without an alert,
		// since there is no activity to show it in.
		if (!isAdded())
			return null;
		GraphObject graphObject = response.getGraphObject();
		if (graphObject == null) {
			MyUtils.getInstance().showAlert(getActivity(), "Note:", "No Response from server!");
			return null;
		}
		// The rows sit under data. optJSONArray gives null if that key is absent, which callers
		// treat the same as no answer.
		return graphObject.getInnerJSONObject().optJSONArray("data");
	}
}
