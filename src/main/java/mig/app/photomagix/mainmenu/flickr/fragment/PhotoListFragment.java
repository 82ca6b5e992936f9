/*
 * Shows the Flickr photos passed in under the "photos" argument as a multi-column grid with
 * pull-to-refresh. onCreateView reads the list, takes an image fetcher (preferring one the
 * activity retained), and sets up the adapter and the click handler through loadPhotos. A refresh
 * sets the shared InternetSectionFragment.isRefresing flag, waits two seconds, then posts message
 * 0 to the handler. The handler rebuilds the adapter from the same list and clears the flag.
 * Tapping a photo sends its full image URL to the MainMenu activity.
 */
package mig.app.photomagix.mainmenu.flickr.fragment;

import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.util.List;

import mig.app.photomagix.AppAnalytics;
import mig.app.photomagix.MyUtils;
import mig.app.photomagix.R;
import mig.app.photomagix.collage.gallery_internal.MultiColumnPullToRefreshListView;
import mig.app.photomagix.collage.gallery_internal.PLA_AdapterView;
import mig.app.photomagix.mainmenu.MainMenu;
import mig.app.photomagix.mainmenu.flickr.adapter.PhotoAdapter;
import mig.app.photomagix.mainmenu.flickr.data.FileSystemImageCache;
import mig.app.photomagix.mainmenu.flickr.data.Photo;
import mig.app.photomagix.mainmenu.flickr.request.CachedImageFetcher;
import mig.app.photomagix.mainmenu.menu_fragments.InternetSectionFragment;

public class PhotoListFragment extends Fragment {

	private LayoutInflater inflater;
	private MultiColumnPullToRefreshListView gridView;
	private List<Photo> photos;
	private CachedImageFetcher cachedImageFetcher;
	private static final String TAG = PhotoListFragment.class.getSimpleName();


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {	

		View view = inflater.inflate(R.layout.album_grid_view_comman, container, false);
		gridView = (MultiColumnPullToRefreshListView) view.findViewById(R.id.gridView_album);
		// The key must match the one FlickrLoginFragment.showPhotos uses; getArguments must not be
		// null, so this fragment needs arguments set before it is shown.
		photos = getArguments().getParcelableArrayList("photos");
		cachedImageFetcher = new CachedImageFetcher(new FileSystemImageCache());
		// Runs after the new fetcher is built, so a fetcher retained by the activity replaces it
		// and its cache is reused.
		initCurrentConfiguration();
		loadPhotos();

		gridView.setOnRefreshListener(new MultiColumnPullToRefreshListView.OnRefreshListener() {

			@Override
			public void onRefresh() {

				InternetSectionFragment.isRefresing = true;
				// The delay only times the end of the refresh indicator; no new data is fetched
				// and the same photo list is shown again.
				gridView.postDelayed(new Runnable() {

					@Override
					public void run() {
						gridView.onRefreshComplete();
						handler.sendEmptyMessage(0);
					}
				}, 2000);
			}
		});
		return view;
	}

	private void initCurrentConfiguration() {
		final CachedImageFetcher savedImageFecther = (CachedImageFetcher) getActivity()
				.getLastNonConfigurationInstance();
		if (savedImageFecther != null) {
			cachedImageFetcher = savedImageFecther;
		}
	}

	public Object onRetainNonConfigurationInstance() {
		// Returns the fetcher that initCurrentConfiguration later reads back through the
		// activity's getLastNonConfigurationInstance.
		return cachedImageFetcher;
	}

	private void loadPhotos() {
		if (photos == null) {
			Log.d(TAG, "No photos!");
		} else {
			gridView.setOnItemClickListener(new PLA_AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(
						PLA_AdapterView<?> parent, View view,
						int position, long id) {

					final NetworkInfo activeNetwork = MyUtils.getInstance().getActiveNetwork(getActivity());
					// With no active network the tap only shows a toast and nothing is dispatched.
					if(activeNetwork == null){
						Toast.makeText(getActivity(), "Connection not Found !", Toast.LENGTH_SHORT).show();
					}else{
						AppAnalytics.sendSingleLogEvent(getActivity(),"Main Menu","navigate","Internet");
						// Position is offset by one for the pull-to-refresh header row.
						((MainMenu) getActivity()).dispatchImageUrlToSlidingActivity(photos.get(position-1).getFullImageUrl());
					}
				}
			});

			final PhotoAdapter adopter = new PhotoAdapter(this, photos,cachedImageFetcher);
			gridView.setAdapter(adopter);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		AppAnalytics.startSession(MainMenu.getInstance());
	}

	@Override
	public void onStop() {
		AppAnalytics.stopSession(MainMenu.getInstance());
		super.onStop();
	}


	/**
	 * The no-argument Handler binds to the looper of the thread that builds the fragment. Only
	 * what == 0, sent by the refresh runnable, triggers a rebuild.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what==0){
				referesh();

			}
		};
	};

	private void referesh(){
		if (photos == null) {
			Log.d(TAG, "No photos!");
		} else {
			final PhotoAdapter adopter = new PhotoAdapter(this, photos,cachedImageFetcher);
			gridView.setAdapter(adopter);
			// The shared refresh flag is cleared only when photos is non-null; with no photos it
			// stays true.
			InternetSectionFragment.isRefresing = false;
		}
	}




}
