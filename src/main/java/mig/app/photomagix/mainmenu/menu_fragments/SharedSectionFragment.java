/*
 * Shows the main menu's shared-photos screen: a Friends/Self tab pair, a pull-to-refresh
 * multi-column grid, a progress bar and a no-response message. refreshFragment reads the stored
 * mode into the static upload_status. showAllSharedImages or showMyUploadedImages then saves that
 * mode, shows progress and puts a new SharedLoginFragment into the sharedContent container. That
 * child reports back through onLoadComplete or onLoadFailed, which fill the grid or show the
 * message. Pull-to-refresh and the header tab buttons both lead into the same reload path, and
 * InternetSectionFragment.isRefresing keeps tab clicks from reloading while a refresh is pending.
 */
package mig.app.photomagix.mainmenu.menu_fragments;

import android.content.Intent;
import android.engine.ActivityTransit;
import android.engine.FulladsController;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphObject;

import java.util.List;

import mig.app.photomagix.AppAnalytics;
import mig.app.photomagix.MyUtils;
import mig.app.photomagix.OpenSans;
import mig.app.photomagix.PhotoMagicSharedPreference;
import mig.app.photomagix.R;
import mig.app.photomagix.collage.gallery_internal.MultiColumnPullToRefreshListView;
import mig.app.photomagix.collage.gallery_internal.PLA_AdapterView;
import mig.app.photomagix.mainmenu.HeaderHandle;
import mig.app.photomagix.mainmenu.MainMenu;
import mig.app.photomagix.mainmenu.menu_adapters.SharedImagesAdapter;
import mig.app.photomagix.mainmenu.shared.SharedLoginFragment;
import mig.app.photomagix.mainmenu.shared.SharedPhoto;

import org.json.JSONArray;
import org.json.JSONObject;

public class SharedSectionFragment extends Fragment implements
		SharedLoginFragment.PhotoListenter {

	/**
	 * Single instance handed out by getInstance; being static, it outlives any view this fragment
	 * inflates.
	 */
	public static SharedSectionFragment sharedLoginFragment;

	private HeaderHandle headerHandle;

	Button first_tab, second_tab;

	private TextView noresponTextView;

	private MultiColumnPullToRefreshListView gridView;

	private ProgressBar progressBar;
	public View rootView;

	private MainMenu mainMenu;

	/**
	 * Holds My or Friends and decides which tab refreshFragment loads; static, so every instance
	 * sees the same value.
	 */
	public static int upload_status;

	/**
	 * These two values are both what gets stored as the shared mode and what
	 * initSharedSortImagesMode matches against.
	 */
	public final static int My = 150, Friends = 125;

	/**
	 * Last non-empty photo list from onLoadComplete, reused by onResume to rebuild the grid after
	 * a failed fragment swap.
	 */
	private List<SharedPhoto> tempList;

	/**
	 * When set, the next onResume on menu index 3 clears it and reloads the current tab.
	 */
	public static boolean isComingFromSetting = false;

	private PhotoMagicSharedPreference preference;

	/**
	 * True when setFragment threw and false after a successful commit; onResume then shows
	 * tempList instead of waiting for the child fragment.
	 */
	private static boolean isExpOccureWhileFragSet = false;

	private FulladsController fulladsController;

	ActivityTransit activityTR;
	
	private OpenSans openSans;

	public static SharedSectionFragment getInstance() {
		// Created lazily on the first call; later calls return the same object even if the
		// framework has made other instances.
		if (sharedLoginFragment == null) {
			sharedLoginFragment = new SharedSectionFragment();
		}
		return sharedLoginFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        openSans = OpenSans.getInstance(getActivity());
		fulladsController = new FulladsController(getActivity());
		activityTR = new ActivityTransit();
		System.out.println("SharedSectionFragment.onCreate()");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		System.out.println("SharedSectionFragment.onCreateView()");

		// Not attached here because the fragment manager attaches the returned view itself.
		rootView = inflater.inflate(R.layout.shared_img_fragement, container,
				false);
		gridView = (MultiColumnPullToRefreshListView) rootView
				.findViewById(R.id.gridView1);
        

		progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar1);
		noresponTextView = (TextView) rootView.findViewById(R.id.noresponsetv);
		noresponTextView.setText("No Response from server!");
		// The grid stays hidden until onLoadComplete or onLoadFailed changes the visibility.
		showProgress();

		gridView.setOnRefreshListener(new MultiColumnPullToRefreshListView.OnRefreshListener() {

		    @Override
		    public void onRefresh() { 
				// Raising the flag makes header tab clicks skip their reload during the two-second
				// wait below.
				InternetSectionFragment.isRefresing = true;
		    	
                // After 2000 ms the refresh header is closed and message 0 reaches the handler,
                // which reloads the tab and lowers the flag again.
                gridView.postDelayed(new Runnable() {
                    public void run() {
                        gridView.onRefreshComplete();
                        handler.sendEmptyMessage(0);
                    }
                }, 2000);
		    }
		});
		
		
		gridView.setOnItemClickListener(new PLA_AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(PLA_AdapterView<?> parent, View view,
					int position, long id) {

				// The row's tag must be a SharedImagesAdapter.ViewHolder whose image view is
				// tagged with a SharedPhoto; any other tag throws ClassCastException here.
				SharedImagesAdapter.ViewHolder holder = (SharedImagesAdapter.ViewHolder) view.getTag();

				SharedPhoto bigImg = (SharedPhoto) holder.imageView.getTag();
				System.out.println(bigImg);

				NetworkInfo networkInfo = MyUtils.getInstance().getActiveNetwork(getActivity());
				// With no active network the user only gets a toast and no navigation happens.
				if (networkInfo == null) {
					Toast.makeText(getActivity(),
							"Connection not Found !", Toast.LENGTH_SHORT)
							.show();
				}
				else {
					AppAnalytics.sendSingleLogEvent(getActivity(), "Main Menu","navigate", "Shared");
					MainMenu.getInstance().dispatchImageUrlToSlidingActivity(bigImg.getSrcBig());
				}
			}
		});


		mainMenu = (MainMenu) getActivity();
		// Unlike clickOnSettings, this assumes the host MainMenu already has a headerHandle.
		headerHandle = mainMenu.headerHandle;
		headerHandle.init(rootView);
		headerHandle.hidetab();
		// setTab ends in refreshFragment, so the first load starts while the view is still being
		// created.
		setTab();
		return rootView;
	}

	private void noResponse() {
		noresponTextView.setVisibility(View.VISIBLE);
		gridView.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
	}

	// this method will dispatch click of setting button
	public void clickOnSettings() {

		mainMenu = (MainMenu) getActivity();
		// Creates the header handler if the activity lacks one, then binds it to this fragment's
		// view and installs the tab listener.
		if (mainMenu.headerHandle == null) {
			mainMenu.headerHandle = new HeaderHandle(getActivity());
		}
		headerHandle = mainMenu.headerHandle;
		headerHandle.init(rootView);
		headerHandle.setHeaderAction(new HeaderHandle.onHeaderTouch() {

			@Override
			public void onGallery() {

				((MainMenu) getActivity()).clickOnGallery(null);

			}

			@Override
			public void onCamera() {
				((MainMenu) getActivity()).clickOnCamera(null);

			}

			@Override
			public void onStartStop(View view) {

			}

			@Override
			public void onActionUp(int Id) {
				if (Id == R.id.first_tab) {
					System.out.println("<<<in first tab");
					if (!InternetSectionFragment.isRefresing) {
						showAllSharedImages();
						clickedOnEdited();
						AppAnalytics.sendSingleLogEvent(getActivity(), "Shared","Click", "Friends");

						// preference is only assigned in initSharedSortImagesMode, so this needs
						// refreshFragment to have run first.
						if (preference.getFacebook_Session_Status()) {

							AppAnalytics.sendSingleLogEvent(getActivity(),"Shared","login","Facebook login true");
						} else {
							AppAnalytics.sendSingleLogEvent(getActivity(),"Shared","login","Facebook login false");
						}
					}

					// On the Friends tab the full ad and wait-timer check run even while a refresh
					// is pending; on the Self tab they run only when no refresh is pending.
					fulladsController.showFullAds();
					if (activityTR.shouldShowWaitTimer(getActivity()
							.getApplicationContext())) {
						Intent iTR = new Intent(getActivity()
								.getApplicationContext(), ActivityTransit.class);
						startActivity(iTR);
					}

				} else if (Id == R.id.second_tab) {
					System.out.println("<<<in second tab");
					if (!InternetSectionFragment.isRefresing) {
						showMyUploadedImages();
						clickedOnDownloaded();
						AppAnalytics.sendSingleLogEvent(getActivity(), "Shared","Click", "Self");

						fulladsController.showFullAds();
						if (activityTR.shouldShowWaitTimer(getActivity()
								.getApplicationContext())) {
							Intent iTR = new Intent(getActivity()
									.getApplicationContext(),
									ActivityTransit.class);
							startActivity(iTR);
						}
					}

				}
			}
		});
	}

	private void clickedOnDownloaded() {
		// Highlights the Self tab and dims Friends; clickedOnEdited does the reverse.
		first_tab.setTextColor(getResources().getColor(R.color.light_gray));
		second_tab.setTextColor(getResources().getColor(R.color.blue));
		first_tab.setBackgroundResource(R.drawable.tab_un);
		second_tab.setBackgroundResource(R.drawable.tab_s);

	}

	private void clickedOnEdited() {
		first_tab.setTextColor(getResources().getColor(R.color.blue));
		second_tab.setTextColor(getResources().getColor(R.color.light_gray));
		first_tab.setBackgroundResource(R.drawable.tab_s);
		second_tab.setBackgroundResource(R.drawable.tab_un);

	}

	private void setTab() {
		// Needs rootView to be inflated already; it relabels the buttons and then loads the stored
		// mode.
		first_tab = (Button) rootView.findViewById(R.id.first_tab);
		second_tab = (Button) rootView.findViewById(R.id.second_tab);
		first_tab.setText("Friends");
		second_tab.setText("Self");
		refreshFragment();
	}

	/*
	 * reloads the shared images for the stored sort mode
	 */
	public void refreshFragment() {
		// A stored value of -1 or 150 selects the Self tab and 125 selects Friends. Any other
		// value leaves upload_status as it was; it starts at 0, which also falls to the Self
		// branch.
		initSharedSortImagesMode();
		if (upload_status == Friends) {
			showAllSharedImages();
			clickedOnEdited();
		} else {
			showMyUploadedImages();
			clickedOnDownloaded();
		}

	}

	private void showProgress() {
		gridView.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
		noresponTextView.setVisibility(View.GONE);
	}

	private void hideProgress() {

		gridView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		noresponTextView.setVisibility(View.GONE);
	}

	
	@Override
	public void onResume() {
		super.onResume();
		// Does nothing unless MainMenu.currrentIndex is 3.
		if (MainMenu.currrentIndex == 3) {
			if (isComingFromSetting) {
				isComingFromSetting = false;
				refreshFragment();
			}
			if (isExpOccureWhileFragSet) {
				// Rebuilds the grid from the last good list, because the child fragment that would
				// have delivered the photos was never committed.
				hideProgress();
				SharedImagesAdapter aa3 = new SharedImagesAdapter(this,
						tempList);
				gridView.setAdapter(aa3);
			}
		}

	}

	public void fetctImage(long photo_id) {

		// Asks the Graph API's FQL endpoint for the big-image URL of the given object id, using
		// the active session.
		String fqlQuery = "SELECT src_big FROM photo where object_id="+photo_id;
		System.out.println("fqlQuery=" + fqlQuery);

		Bundle params = new Bundle();
		params.putString("q", fqlQuery);

		Session session = Session.getActiveSession();
		System.out.println("session==/" + session);

		Request request = new Request(session, "/fql", params, HttpMethod.GET,
				new Request.Callback() {
					@Override
					public void onCompleted(Response response) {

						GraphObject graphObject = response.getGraphObject();
						if (graphObject != null) {
							JSONObject jsonObject = graphObject
									.getInnerJSONObject();
							try {

								// The first row's src_big is opened in the sliding activity. An
								// empty data array makes getJSONObject(0) throw, which ends in
								// noResponse like a missing graph object.
								JSONArray array = jsonObject
										.getJSONArray("data");
								System.out.println("jsonArray=" + array);
								JSONObject jo = array.getJSONObject(0);
								String pic_big_url = jo.getString("src_big");
								System.out.println("pic_big_url="
										+ pic_big_url);
								MainMenu.getInstance().dispatchImageUrlToSlidingActivity(pic_big_url);
							} catch (Exception e) {
								noResponse();
								e.printStackTrace();
							}
						} else {
							noResponse();
						}
					}
				});
		// Runs asynchronously, so the callback fires later, after this method has returned.
		Request.executeBatchAsync(request);

	}

	/*
	 * reads the stored sort mode into upload_status; an unset mode (-1)
	 * falls back to My.
	 */
	private void initSharedSortImagesMode() {
		preference = new PhotoMagicSharedPreference();
		// Replaces the preference object on every call, so later clickOnSettings handlers use the
		// newest one.
		switch (preference.getShared_Modes()) {
		case -1:
			upload_status = My;
			break;
		case Friends:
			upload_status = Friends;
			break;
		case My:
			upload_status = My;
			break;

		// An unrecognised stored value keeps the previous static upload_status.
		default:
			break;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		System.out.println("SharedSectionFragment.onDestroyView()");
	}

	// fragment transaction....
	public void setFragment(int container, Fragment fragment) {
		try {
			// If the fragment is detached, getActivity() returns null and the resulting exception
			// is caught below, setting the flag that onResume checks.
			FragmentManager frm = getActivity().getSupportFragmentManager();
			if (frm != null) {
				FragmentTransaction ft = frm.beginTransaction();
				ft.replace(container, fragment);
				ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
				ft.commit();
				isExpOccureWhileFragSet = false;
			}
		} catch (Exception e) {
			isExpOccureWhileFragSet = true;
			e.printStackTrace();
		}
	}

	private void showMyUploadedImages() {
		// The mode is saved first so a later refreshFragment reopens this tab; clearing the
		// adapter removes the old photos until the new child reports.
		preference.setShared_Modes(My);
		upload_status = My;
		showProgress();
		gridView.setAdapter(null);
		setFragment(R.id.sharedContent, new SharedLoginFragment());
	}

	private void showAllSharedImages() {
		// Same as showMyUploadedImages but for Friends; each call swaps in a new
		// SharedLoginFragment, which performs the load.
		preference.setShared_Modes(Friends);
		upload_status = Friends;
		showProgress();
		gridView.setAdapter(null);
		setFragment(R.id.sharedContent, new SharedLoginFragment());
	}


	@Override
	public void onLoadComplete(List<SharedPhoto> list) {
		// An empty list shows the no-response message and keeps the previous tempList.
		if (!list.isEmpty()) {

			try {
				// Blocks the calling thread for 100 ms before the grid is replaced.
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			tempList = list;
			hideProgress();
			SharedImagesAdapter aa3 = new SharedImagesAdapter(this, list);
			gridView.setAdapter(aa3);
		} else {
			noResponse();
		}
	}

	@Override
	public void onLoadFailed(List<SharedPhoto> list) {

		(gridView).setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		noresponTextView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Opens an analytics session that onStop closes, so each visible period is counted once.
		AppAnalytics.startSession(getActivity());
	}

    @Override
    public void onStop() {
        AppAnalytics.stopSession(getActivity());
        super.onStop();
    }


    // this handler refreshes the view once a pull-to-refresh has completed
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Only message 0, sent by the pull-to-refresh runnable, is handled; it reloads the
            // stored tab and then re-enables tab clicks.
            if (msg.what == 0) {
                refreshFragment();
                InternetSectionFragment.isRefresing = false;
            }
        };
    };


}
