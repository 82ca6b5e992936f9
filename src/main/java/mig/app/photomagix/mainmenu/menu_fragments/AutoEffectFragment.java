/*
 * Runs the auto-effect screen, which puts either a gallery effect list or a Facebook login
 * fragment into the auto_content container, switched by two header tabs. The chosen mode
 * ("Gallery" or "facebook") and the play/pause scroll flag are stored in
 * PhotoMagicSharedPreference, so clickOnSettings can bring back the last tab. clickOnSettings must
 * run after onCreateView, because it reuses rootView and the tab buttons found there. Header
 * touches go through a HeaderHandle callback into clickedOnGallery or clickedOnFacebook, which log
 * analytics and request a full-screen ad. onResume calls clickOnSettings again based on static
 * flags that SettingActivity sets, and onStop stops the effect loader thread.
 */
package mig.app.photomagix.mainmenu.menu_fragments;

import android.content.Intent;
import android.engine.ActivityTransit;
import android.engine.FulladsController;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import mig.app.photomagix.AppAnalytics;
import mig.app.photomagix.DbHandler.PhotoDB;
import mig.app.photomagix.MyUtils;
import mig.app.photomagix.PhotoMagicSharedPreference;
import mig.app.photomagix.R;
import mig.app.photomagix.collage.gallery.AutoEffectLoader;
import mig.app.photomagix.collage.gallery.EffectManager;
import mig.app.photomagix.collage.utility.Utility;
import mig.app.photomagix.mainmenu.HeaderHandle;
import mig.app.photomagix.mainmenu.MainMenu;
import mig.app.photomagix.mainmenu.facebook.SessionLoginFragment;
import mig.app.photomagix.mainmenu.setting.SettingActivity;

public class AutoEffectFragment extends Fragment{
	
    private HeaderHandle headerHandle;
    private MainMenu mainMenu;
	private PhotoMagicSharedPreference sharedPreference;
	/**
	 * Static, so each onCreateView overwrites it; clickOnSettings hands this view to
	 * headerHandle.init.
	 */
	public static View rootView;
	private boolean isFirst;
	public static int wifi_only_status;
	private NetworkInfo activeNetwork;
	private FragmentManager fm;
	
	private static final int GALLERY = 0;
	private static final int FACEBOOK=1;
	private static final int NONE=-100;
 
	/**
	 * Starts at -1 before any tab is chosen, then holds GALLERY or FACEBOOK once a click method
	 * runs.
	 */
	private byte CURRENT_FRAGMENT = -1;
	private Button first_tab,second_tab;
	/**
	 * Backing field for getInstance, which creates the instance on its first call and returns the
	 * same one after that.
	 */
	private static AutoEffectFragment autoEffectFragment=null;
	private FulladsController fulladsController;
	ActivityTransit activityTR;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any exception here is caught and ignored, which can leave these fields null;
		// clickOnSettings creates sharedPreference again if it is null.
		try{
		sharedPreference=new PhotoMagicSharedPreference();
		fulladsController =new  FulladsController(getActivity());
		activityTR=new ActivityTransit();
		}catch(Exception e){}
 	}
	
	@Override
	public void setMenuVisibility(final boolean visible) {
		super.setMenuVisibility(visible);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// attachToRoot is false because the fragment manager attaches the returned view to the
		// container itself.
		rootView = inflater.inflate(R.layout.auto_effect_fragemet, container, false); 
		mainMenu = MainMenu.getInstance();
		headerHandle = mainMenu.headerHandle;
		headerHandle.init(rootView);
		headerHandle.showTab();
		isFirst=true;
		// Must run before either click method, since both set colours and backgrounds on first_tab
		// and second_tab.
		setTab();
		
		return rootView;
	}
	
	public static AutoEffectFragment getInstance() {
		if (autoEffectFragment == null) {
			autoEffectFragment = new AutoEffectFragment();
		}
		return autoEffectFragment;
  	}
	
	/**
	 * Highlights the second tab and dims the first. A missing network only shows a toast, and the
	 * login fragment is still put in place.
	 */
	public void clickedOnFacebook() {
		sharedPreference.setAutoEffectMode("facebook");
		CURRENT_FRAGMENT = FACEBOOK;
		
		first_tab.setTextColor(MainMenu.getInstance().getResources().getColor(R.color.light_gray));
		second_tab.setTextColor(MainMenu.getInstance().getResources().getColor(R.color.blue));
		first_tab.setBackgroundResource(R.drawable.tab_un);
		second_tab.setBackgroundResource(R.drawable.tab_s);
		
		activeNetwork=MyUtils.getInstance().getActiveNetwork(MainMenu.getInstance());	
		if (activeNetwork==null){
			MyUtils.showToast(MainMenu.getInstance() ,"Connection not Found !");
		}
		setFragment(R.id.auto_content, new SessionLoginFragment());
	}

	public void clickedOnGallery() {
		
		// Stored as "Gallery" with a capital letter; every mode check in this class uses
		// equalsIgnoreCase, so the case does not matter.
		sharedPreference.setAutoEffectMode("Gallery");
		CURRENT_FRAGMENT = GALLERY;
		
		first_tab.setTextColor(MainMenu.getInstance().getResources().getColor(R.color.blue));
		second_tab.setTextColor(MainMenu.getInstance().getResources().getColor(R.color.light_gray));
		first_tab.setBackgroundResource(R.drawable.tab_s);
		second_tab.setBackgroundResource(R.drawable.tab_un);
		
		// If replacing the fragment throws, the exception is printed and the tab highlight and
		// stored mode remain as just set.
		try{
		setFragment(R.id.auto_content,new ListBuddiesFragment());
		}catch (Exception e) {
			System.out.println("<<<in fragment exception");
		}
	}

	private void setTab() {
		first_tab = (Button) rootView.findViewById(R.id.first_tab);
		second_tab = (Button) rootView.findViewById(R.id.second_tab);
		first_tab.setText(MainMenu.getInstance().getResources().getString(R.string.gallery));
		second_tab.setText(MainMenu.getInstance().getResources().getString(R.string.facebook));
	}
	
	public void clickOnSettings() {
		
		mainMenu = MainMenu.getInstance();
		
		// Detached from its activity: nothing can be shown, so the process is ended
		if (getActivity()==null) System.exit(0);
		
		if (sharedPreference == null)
			sharedPreference = new PhotoMagicSharedPreference();
		if (mainMenu.headerHandle == null)
			mainMenu.headerHandle = new HeaderHandle(MainMenu.getInstance());

		headerHandle = mainMenu.headerHandle;
		headerHandle.init(rootView);
		headerHandle.showTab();
	     
		// Replaces the header callback every time clickOnSettings runs, so header touches always
		// go to this fragment's current tab logic.
		headerHandle.setHeaderAction(new HeaderHandle.onHeaderTouch() {		
			@Override
			public void onActionUp(int id) {
					
					if(id==R.id.first_tab) {
						clickedOnGallery();
						AppAnalytics.sendSingleLogEvent(MainMenu.getInstance(), "Auto Magix","Click","AutoEffect Gallery");
						fulladsController.showFullAds();	
						// The wait-timer activity opens only when ActivityTransit says it should;
						// otherwise the tab change alone is shown.
						if(activityTR.shouldShowWaitTimer(MainMenu.getInstance().getApplicationContext())){
							Intent activityStart = new Intent(MainMenu.getInstance().getApplicationContext(),ActivityTransit.class);
							startActivity(activityStart);
						}
					} else if(id==R.id.second_tab){
						Utility.createFolder();
					    AppAnalytics.sendSingleLogEvent(MainMenu.getInstance(), "Auto Magix","Click","Facebook");
					    clickedOnFacebook();
						// Logs whether a Facebook session was already stored when the user opened
						// this tab.
						if(sharedPreference.getFacebook_Session_Status()) AppAnalytics.sendSingleLogEvent(MainMenu.getInstance(), "Auto Magix","login","Facebook login true");
						else AppAnalytics.sendSingleLogEvent(MainMenu.getInstance(), "Auto Magix","login","Facebook login false");
						fulladsController.showFullAds();	
						if(activityTR.shouldShowWaitTimer(MainMenu.getInstance().getApplicationContext())){
							Intent activityStart = new Intent(MainMenu.getInstance().getApplicationContext(),ActivityTransit.class);
							startActivity(activityStart);
						}
					}
 			}

			@Override
			public void onGallery() {
				MainMenu.getInstance().clickOnGallery(null);
			}

			@Override
			public void onCamera() {
				MainMenu.getInstance().clickOnCamera(null);
			}

			@Override
			public void onStartStop(View v) {
				// Flips the stored scroll flag and sets the icon to the new state (pause while
				// scrolling, play while stopped). It then reopens the current mode's tab so the
				// content fragment is rebuilt with the new flag.
				if(sharedPreference.getAutoEffectScrollStatus()){
					AppAnalytics.sendSingleLogEvent(getActivity(), "Auto Magix","Click","Animation stop");	
					sharedPreference.setAutoEffectScrollStatus(false);
				    ((ImageButton) v).setImageResource(R.drawable.play_button);
				}else { 
					AppAnalytics.sendSingleLogEvent(getActivity(), "Auto Magix","Click","Animation start");
					sharedPreference.setAutoEffectScrollStatus(true);
				    ((ImageButton) v).setImageResource(R.drawable.pause_button);
				}
				if(sharedPreference.getAutoEffectMode().equalsIgnoreCase("Gallery"))clickedOnGallery();
				else clickedOnFacebook();
			}
			
		});
		
		// Makes the header button show the stored scroll state before any content loads.
		if (sharedPreference.getAutoEffectScrollStatus()){
			headerHandle.start_stop.setImageResource(R.drawable.pause_button);
		}
		else {
			headerHandle.start_stop.setImageResource(R.drawable.play_button);
		}
		
		// Any stored mode other than "Gallery", ignoring case, including one never set to
		// "facebook", opens the Facebook tab.
		if(sharedPreference.getAutoEffectMode().equalsIgnoreCase("Gallery"))	{
			clickedOnGallery();				
		}else { 
			clickedOnFacebook();	
			if(sharedPreference.getFacebook_Session_Status()) AppAnalytics.sendSingleLogEvent(MainMenu.getInstance(), "Auto Magix","login","Facebook login true");
			else AppAnalytics.sendSingleLogEvent(MainMenu.getInstance(), "Auto Magix","login","Facebook login false");
		}
	}
	
	/**
	 * Replaces whatever is in the container with the new fragment. If the fragment has no manager,
	 * for example because it is not attached, nothing happens.
	 */
	public void setFragment(int id, Fragment fragment) {
		FragmentManager fm = getFragmentManager();
		if (fm != null) {
			FragmentTransaction ft = fm.beginTransaction();
			ft.replace(id, fragment);
			ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			ft.commit();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
			
		// Rebuild the tab content when returning from the settings screen
		if (MainMenu.currrentIndex == 1) {
			System.out.println("<<<in resume");
			// Branches run in order. In Facebook mode with the news feed in the foreground, the
			// screen is rebuilt but restartFragment stays true. The other branches clear the flags
			// first so that one settings change causes one rebuild. The image_to_folder case also
			// asks ListBuddiesFragment to restart.
			if (sharedPreference.getAutoEffectMode().equalsIgnoreCase(
					"facebook")
					&& !FaceBookNewsFeedFragment.isInBackGround
					&& SettingActivity.restartFragment) {
				clickOnSettings();
			} else if (SettingActivity.restartFragment
					&& SettingActivity.image_to_folder) {
				SettingActivity.restartFragment = false;
				SettingActivity.image_to_folder = false;
				ListBuddiesFragment.isRestart = true;
				clickOnSettings();
			} else if (SettingActivity.restartFragment
					&& !SettingActivity.image_to_folder) {
				SettingActivity.restartFragment = false;
				clickOnSettings();
			}
 		}
	}

	@Override
	public void onPause() {
		super.onPause();
 	}
	
	@Override
	public void onStop() {
		AppAnalytics.stopSession(MainMenu.getInstance());
		// Stops the loader's thread when the screen is no longer visible; the loader is fetched
		// with the same gallery path and database used elsewhere.
		AutoEffectLoader.getInstance(MainMenu.getInstance(),PhotoDB.getInstanse(MainMenu.getInstance()),EffectManager.galleryPath).stopThread();
		super.onStop();
  	}
 }
