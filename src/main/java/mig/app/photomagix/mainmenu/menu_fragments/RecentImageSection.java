/*
 * Shows recently downloaded or app-edited images in a list, with two header tabs that switch
 * between the two sources and remember the choice in shared preferences. onCreateView inflates the
 * layout, reads the stored choice in initValues and styles the tabs in setTab. When
 * MainMenu.currrentIndex is 0, onResume wires the header through clickOnSettings and reloads
 * through refereshData. The LoadGallery task fetches the images in the background and then binds
 * them to one of two adapters, or shows an empty-state text. Tapping an image opens SlidingContent
 * with that image's path.
 */
package mig.app.photomagix.mainmenu.menu_fragments;

import android.app.Dialog;
import android.content.Intent;
import android.engine.ActivityTransit;
import android.engine.FulladsController;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import mig.app.photomagix.AppAnalytics;
import mig.app.photomagix.PhotoMagicSharedPreference;
import mig.app.photomagix.ProgressHUD;
import mig.app.photomagix.R;
import mig.app.photomagix.collage.gallery.EffectManager;
import mig.app.photomagix.collage.gallery.MediaData;
import mig.app.photomagix.collage.gallery.adapter.AdsAdopter;
import mig.app.photomagix.collage.gallery.adapter.WithoutTileAdopter;
import mig.app.photomagix.mainmenu.HeaderHandle;
import mig.app.photomagix.mainmenu.MainMenu;
import mig.app.photomagix.mainmenu.menu_adapters.ThumbNailLoder;
import mig.app.photomagix.slidingmenu.SlidingContent;

@SuppressWarnings("deprecation")
public class RecentImageSection extends Fragment implements
		WithoutTileAdopter.ImageSelection, mig.app.photomagix.collage.gallery.adapter.AdsAdopter.ImageSelection {

	/**
	 * Filled by LoadGallery on a background thread and read in onPostExecute on the UI thread; it
	 * is null until the first load finishes.
	 */
	private List<MediaData> list;
	private ListView listView;
	private WithoutTileAdopter myAdaptor;
	private AdsAdopter adapter;
	public ThumbNailLoder thumbNailLoder;
	/**
	 * Created lazily by getInstance and shared by every caller afterwards.
	 */
	private static RecentImageSection recentImageSection;
	Button first_tab, second_tab;
	
	/**
	 * These two codes are stored in preferences. The Downloaded code loads
	 * EffectManager.getRecentGalleryData; any other value loads getAppEditedImages.
	 */
	private static final int Edited = 130, Downloaded = 125;
	/**
	 * Starts at Java's default of 0 until initValues runs. A value of 0 loads edited images and
	 * highlights the second tab.
	 */
	private int recent_img_status;
	private HeaderHandle headerHandle;
	private TextView textView;
	public static View rootView;
	private PhotoMagicSharedPreference sharedPreference;
	private MainMenu mainMenu;
	private FulladsController fulladsController;
	ActivityTransit activityTR;
	
	/**
	 * A message whose what is 0 reloads the list; any other message is ignored.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				refereshData();
			}
		};
	};
	/**
	 * Static, so the choice between AdsAdopter and WithoutTileAdopter applies to every instance.
	 */
	public static boolean isTileAds=true;
	/**
	 * Built once in LoadGallery.onPreExecute and reused after that, because it is only created
	 * while it is null.
	 */
	public ProgressHUD dialog = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		try {
			// If either constructor throws, the catch block ends the whole process.
			fulladsController = new FulladsController(MainMenu.getInstance());
			activityTR = new ActivityTransit();
		} catch (Exception e) {
			System.exit(0);
		}		
	}

	public static RecentImageSection getInstance() {
		if (recentImageSection == null) {
			recentImageSection = new RecentImageSection();
		}
		return recentImageSection;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Static and overwritten on each inflate. clickOnSettings and setTab read it, so
		// onCreateView must have run at least once before they are called.
		rootView = inflater.inflate(R.layout.recent_img_fragement, container, false);

		thumbNailLoder = new ThumbNailLoder(MainMenu.getInstance());
		thumbNailLoder.setThumbType("fileview");
		
		textView = (TextView) rootView.findViewById(R.id.textviewid);
		listView = (ListView) rootView.findViewById(R.id.list);
		mainMenu = MainMenu.getInstance();
		
		headerHandle = mainMenu.headerHandle;
		headerHandle.init(rootView);
		headerHandle.hidetab();
		
		// Must run before setTab, because setTab chooses which tab to highlight from
		// recent_img_status.
		initValues();

		setTab();
		System.out.println("createview123");
		return rootView;
	}
	
	public Dialog onCreateDialog() {
		// Kept in the dialog field so that LoadGallery.onPostExecute can dismiss it.
		dialog = ProgressHUD.show(MainMenu.getInstance(), "Please wait ....", true, false);
		return dialog;
	}
	
	private void initValues() {
		sharedPreference = new PhotoMagicSharedPreference();
		// Worked cases: a stored -1 or 125 gives Downloaded, and 130 gives Edited. Any other
		// stored value leaves recent_img_status as it was.
		switch (sharedPreference.getRecent_Images_Status()) {
		case -1: 
			recent_img_status = Downloaded;
			break;

		case Downloaded:
			recent_img_status = Downloaded;
			break;

		case Edited:
			recent_img_status = Edited;
			break;

		default:
			break;
		}
	}
	/**
	 * Makes sure the header and preferences exist, then binds a new HeaderHandle to rootView and
	 * installs the tab and action listener. When the fragment has no activity, it rebuilds the ad
	 * and transit helpers and restyles the tabs.
	 */
	public void clickOnSettings(){
		
		mainMenu=MainMenu.getInstance();
		
		if(mainMenu.headerHandle==null){
			mainMenu.headerHandle=new HeaderHandle(MainMenu.getInstance());
		}
		if(getActivity()==null){
			fulladsController = new FulladsController(MainMenu.getInstance());
			activityTR = new ActivityTransit();
		}
		if(sharedPreference==null) {
			sharedPreference = new PhotoMagicSharedPreference();
		}
		
		headerHandle=mainMenu.headerHandle;
		// A new HeaderHandle is created on each call, so the listener set below belongs only to
		// this instance.
		headerHandle=new HeaderHandle(MainMenu.getInstance());
		headerHandle.init(rootView);
		
		if(getActivity()==null)
		{
			setTab();
		}
		
		headerHandle.setHeaderAction(new HeaderHandle.onHeaderTouch() {
			@Override
			public void onActionUp(int id) {
				// The first tab saves Downloaded, highlights itself through clickedOnEdited, logs
				// the event, shows a full ad and may start ActivityTransit. The second tab does
				// the same for Edited.
				if (id == R.id.first_tab) {
					System.out.println("<<<in first tab");
					recent_Downloaded_Action();
					clickedOnEdited();
					AppAnalytics.sendSingleLogEvent(MainMenu.getInstance(), "My Gallery", "Click", "Recent Pics");
					fulladsController.showFullAds();
					
					if(activityTR.shouldShowWaitTimer(MainMenu.getInstance().getApplicationContext())){
				 		Intent intentTransit = new Intent(MainMenu.getInstance().getApplicationContext(), ActivityTransit.class);
				 		startActivity(intentTransit);
				 	}
				} else if (id == R.id.second_tab) {
					System.out.println("<<<in second tab");
					recent_edited_Action();
					clickedOnDownloaded();
					AppAnalytics.sendSingleLogEvent(MainMenu.getInstance(), "My Gallery", "Click", "My Effects");
					fulladsController.showFullAds();
					if(activityTR.shouldShowWaitTimer(MainMenu.getInstance().getApplicationContext())){
				 		Intent intentTransit = new Intent(MainMenu.getInstance().getApplicationContext(), ActivityTransit.class);
				 		startActivity(intentTransit);
				 	}
				}
				// Runs after any header id, so the list always reflects the status that was just
				// saved.
				refereshData();

			}

			@Override
			public void onStartStop(View v) {

			}

			@Override
			public void onGallery() {
				MainMenu.getInstance().clickOnGallery(null);

			}

			@Override
			public void onCamera() {
				MainMenu.getInstance().clickOnCamera(null);

			}
		});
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
	@Override
	public void onResume() {
		System.out.println("<<<value=in resume");
		super.onResume();
		
		// Reloads only when the main menu's current index is 0. Otherwise the header is not
		// rewired.
		if (MainMenu.currrentIndex == 0) {
			clickOnSettings();
			refereshData();
		}
	}

	private void clickedOnDownloaded() {
		// Highlights the second tab: blue text and the selected background on second_tab, grey
		// text and the unselected background on first_tab.
		first_tab.setTextColor(MainMenu.getInstance().getResources().getColor(R.color.light_gray));
		second_tab.setTextColor(MainMenu.getInstance().getResources().getColor(R.color.blue));

		first_tab.setBackgroundResource(R.drawable.tab_un);
		second_tab.setBackgroundResource(R.drawable.tab_s);
	}

	private void clickedOnEdited() {
		// Highlights the first tab, the mirror image of clickedOnDownloaded.
		first_tab.setTextColor(MainMenu.getInstance().getResources().getColor(R.color.blue));
		second_tab.setTextColor(MainMenu.getInstance().getResources().getColor(R.color.light_gray));

		first_tab.setBackgroundResource(R.drawable.tab_s);
		second_tab.setBackgroundResource(R.drawable.tab_un);
	}


	private void setTab() {
		first_tab = (Button) rootView.findViewById(R.id.first_tab);
		second_tab = (Button) rootView.findViewById(R.id.second_tab);
		first_tab.setText(MainMenu.getInstance().getResources().getString(R.string.downloaded));
		second_tab.setText(MainMenu.getInstance().getResources().getString(R.string.edited));
		
		 // Downloaded highlights the first tab (labelled downloaded); any other status highlights
		 // the second.
		 if (recent_img_status == Downloaded )  {
	         clickedOnEdited();
		 } else {
			 clickedOnDownloaded();
		 }
	}
	
	private void recent_edited_Action() {
		System.out.println("edited is saved in sp" + Edited);
		recent_img_status = Edited;
		// Persisted so that initValues restores the same tab the next time the view is created.
		sharedPreference.setRecent_Images_Status(recent_img_status);
	}
	
	private void recent_Downloaded_Action() {
		recent_img_status = Downloaded;
		sharedPreference.setRecent_Images_Status(recent_img_status);
	}
	

	public void refereshData() {
		// Starts a new task on every call. The empty string argument is not read by
		// doInBackground.
		new LoadGallery().execute(new String[] { "" });
	}

	class LoadGallery extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (dialog == null)
				onCreateDialog();
		}

		@Override
		protected Void doInBackground(String... params) {

			// Reads recent_img_status when the task runs, so a tab change saved just before
			// refereshData is picked up.
			if (recent_img_status == Downloaded) {
				list = EffectManager.getRecentGalleryData(MainMenu.getInstance());
			} else {
				list = EffectManager.getAppEditedImages(MainMenu.getInstance());
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			if (dialog != null) {
				dialog.dismiss();
			}
			// A non-empty list shows the list view with a fresh thumbnail loader; otherwise the
			// list is hidden and textView is shown.
			if (list.size() > 0 && !list.isEmpty()) {

				textView.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				thumbNailLoder = new ThumbNailLoder(MainMenu.getInstance());
				thumbNailLoder.setThumbType("fileview");

				if (isTileAds) {

					// The fragment is passed as the ImageSelection callback, so taps reach
					// onImageClick.
					adapter = new AdsAdopter(MainMenu.getInstance(), RecentImageSection.this);
					adapter.setThumbNailLoder(thumbNailLoder);
					adapter.setListItem(list);
					listView.setAdapter(adapter);
				} else {
					myAdaptor = new WithoutTileAdopter(MainMenu.getInstance(), RecentImageSection.this);
					myAdaptor.setThumbNailLoder(thumbNailLoder);
					myAdaptor.setListItem(list);
					listView.setAdapter(myAdaptor);
				}
			} else {
				listView.setVisibility(View.GONE);
				textView.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// Releases the loader's cached thumbnails and stops its thread when the view goes away.
		if (thumbNailLoder != null) {
			thumbNailLoder.clearCache();
			thumbNailLoder.stopThread();
		}
	}

	@Override
	public void onImageClick(int id, String path) {
		AppAnalytics.sendSingleLogEvent(getActivity(), "Main Menu", "navigate", "My Gallery");
		Intent intent = new Intent(MainMenu.getInstance(), SlidingContent.class);
		// The tapped path travels as the target_bmp_uri extra, together with an intent_type byte
		// of 113.
		intent.putExtra("target_bmp_uri", path);
		intent.putExtra("intent_type", (byte)113);
		MainMenu.getInstance().startActivity(intent);
	}

}
