/*
 * Decides whether the Shared tab can load at once. With an open Facebook session it hides itself
 * and queries photos straight away; otherwise it tries a silent reopen and leaves the login button
 * showing. Any later opening of the session, silent or through the button, reaches statusCallback,
 * which starts the same load. The FQL result becomes SharedPhoto URLs, newest first as the query
 * orders them, handed to the SharedSectionFragment instance through PhotoListenter.
 */
package mig.app.photomagix.mainmenu.shared;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphObject;

import java.util.ArrayList;
import java.util.List;

import mig.app.photomagix.PhotoMagicSharedPreference;
import mig.app.photomagix.R;
import mig.app.photomagix.mainmenu.menu_fragments.SharedSectionFragment;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The Shared tab's loader, placed over its grid: the Facebook login while no session is open;
 * then it hides and loads the photos of the mode in SharedSectionFragment.upload_status (the
 * friends' news feed, or the user's own photos) and reports them to the tab.
 */
public class SharedLoginFragment extends Fragment {

	/**
	 * Receives the load result. onLoadFailed always gets an empty list, while onLoadComplete may
	 * also get an empty one when the query returns no rows or no photos.
	 */
	public interface PhotoListenter {
		void onLoadComplete(List<SharedPhoto> list);

		void onLoadFailed(List<SharedPhoto> list);
	}

	private View view;

	/**
	 * Called on every session state change. It loads only once the session is open and the
	 * fragment is still attached, and it records the open status in preferences first.
	 */
	private final Session.StatusCallback statusCallback = new Session.StatusCallback() {
		@Override
		public void call(Session session, SessionState state, Exception exception) {
			if (session.isOpened() && isAdded()) {
				new PhotoMagicSharedPreference().setFacebook_Session_Status(true);
				load();
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Kept in a field because load hides it, which uncovers the tab's grid beneath.
		view = inflater.inflate(R.layout.facebook_session_login, container, false);
		((TextView) view.findViewById(R.id.facebook_login_note)).setText(R.string.shared_login_note);
		view.findViewById(R.id.facebook_login_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passing true allows the login UI, unlike the silent attempt made at creation.
				Session.openActiveSession(getActivity(), true, statusCallback);
			}
		});
		Session session = Session.getActiveSession();
		if (session != null && session.isOpened())
			load();
		else
			Session.openActiveSession(getActivity(), false, statusCallback);
		return view;
	}

	private void load() {
		view.setVisibility(View.GONE);
		// Read when load runs, so the mode the tab holds then decides both the query and how its
		// rows are parsed.
		final boolean friends = SharedSectionFragment.upload_status == SharedSectionFragment.Friends;
		Bundle params = new Bundle();
		params.putString("q", friends
				? "SELECT attachment,created_time FROM stream WHERE filter_key='others' ORDER BY created_time DESC"
				: "SELECT object_id,src_big,created_time FROM photo WHERE owner=me() ORDER BY created_time DESC");
		Request.executeBatchAsync(new Request(Session.getActiveSession(), "/fql", params, HttpMethod.GET, new Request.Callback() {
			@Override
			public void onCompleted(Response response) {
				// The response can arrive after the fragment is detached, and then nothing is
				// reported.
				if (!isAdded())
					return;
				PhotoListenter listener = SharedSectionFragment.getInstance();
				List<SharedPhoto> photos = new ArrayList<SharedPhoto>();
				GraphObject graphObject = response.getGraphObject();
				if (graphObject == null) {
					listener.onLoadFailed(photos);
					return;
				}
				JSONArray rows = graphObject.getInnerJSONObject().optJSONArray("data");
				// Own-photo rows give one photo each. Friends' rows give one per media entry of
				// their attachment. For example, rows with 2 media, no attachment and 1 media give
				// 3 photos, in row order.
				for (int i = 0; i < rows.length(); i++) {
					JSONObject row = rows.optJSONObject(i);
					if (!friends) {
						photos.add(new SharedPhoto(row.optString("src_big")));
						continue;
					}
					JSONObject attachment = row.optJSONObject("attachment");
					JSONArray media = attachment == null ? null : attachment.optJSONArray("media");
					for (int j = 0; media != null && j < media.length(); j++)
						photos.add(new SharedPhoto(media.optJSONObject(j).optString("src")));
				}
				listener.onLoadComplete(photos);
			}
		}));
	}
}
