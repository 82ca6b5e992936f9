/*
 * Hosts an internet-photo screen with two header tabs and swaps a service-specific child fragment
 * into R.id.internet_content. The static CURRENT_FRAGMENT records the chosen service. When
 * MainMenu.currrentIndex is 2, onResume wires the header tabs through clickOnSettings, then
 * setContentOnView dispatches to clickOnFacebook, clickOnPicasa or clickOnFlikr. Each of those
 * resets tab styling, checks the active network and the wifi-only flag, then shows either a login
 * fragment or a content fragment, chosen from account IDs in PhotoMagicSharedPreference where the
 * string "NULL" means no account. onCreateView must run before any of these, because they read
 * rootView, the tab buttons and preference.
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

import java.util.ArrayList;
import java.util.List;

import mig.app.photomagix.AppAnalytics;
import mig.app.photomagix.MyUtils;
import mig.app.photomagix.OpenSans;
import mig.app.photomagix.PhotoMagicSharedPreference;
import mig.app.photomagix.R;
import mig.app.photomagix.mainmenu.HeaderHandle;
import mig.app.photomagix.mainmenu.MainMenu;
import mig.app.photomagix.mainmenu.facebook.SessionLoginFragment;
import mig.app.photomagix.mainmenu.flickr.data.FileSystemWebResponseCache;
import mig.app.photomagix.mainmenu.flickr.data.Photo;
import mig.app.photomagix.mainmenu.flickr.fragment.FlickrLoginFragment;
import mig.app.photomagix.mainmenu.flickr.fragment.PhotoListFragment;
import mig.app.photomagix.mainmenu.flickr.request.AsyncRequestTask;
import mig.app.photomagix.mainmenu.flickr.request.CachedWebRequestFetcher;
import mig.app.photomagix.mainmenu.picasa.fragments.AlbumListFragment;
import mig.app.photomagix.mainmenu.picasa.fragments.PicasaLoginFragment;

public class InternetSectionFragment extends Fragment{

	public View rootView;
	private static final String TAG = InternetSectionFragment.class.getSimpleName();
	private Button first_tab,second_tab;
	private HeaderHandle headerHandle;
	private PhotoMagicSharedPreference preference;
	private MainMenu mainMenu;
	private boolean isFirst;
	/**
	 * wifi_only_status is an int compared against ON, which widens from byte, so whatever sets the
	 * flag must store the same character code for wifi-only mode to apply.
	 */
	public static final byte ON = 's';    
    public static final byte OFF = 'x';      
	public static boolean isRefresing = false; 
	/**
	 * Set back to ALBUM on every tab touch; being static, it is shared by every instance of this
	 * class.
	 */
	public static FragStatus status = FragStatus.ALBUM;
	private NetworkInfo activeNetwork;
	private FulladsController fulladsController;
	ActivityTransit activityTR;
	FragmentManager fm;
	int count;
	public static enum FragStatus{ALBUM,PHOTOS};
	private static InternetSectionFragment internetSectionFragment;
	/**
	 * NONE (-100) fits in a byte, which is why it can be a case label in the byte switch of
	 * setContentOnView.
	 */
	public static final int NONE=-100;
	public static final int FACEBOOK=0;
	public static final int PICASA=1;
	public static final int FLICKR=2;
	public static byte CURRENT_FRAGMENT=FACEBOOK;
	/**
	 * Read once in setContentOnView and cleared there before the refresh runs, so it triggers at
	 * most one extra reload per set.
	 */
	public static boolean isComingFromSetting;
	public static int wifi_only_status;
  	
	private OpenSans openSans;

	/**
	 * When run, reads the active network again and shows an alert dialog, not a toast, if there is
	 * none.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			activeNetwork = MyUtils.getInstance().getActiveNetwork(getActivity());
			if (activeNetwork == null) {
				MyUtils.getInstance().showAlert(MainMenu.getInstance(), "Info:", "Connection not Found !");
			}
		}
	};

	/**
	 * The ads controller and transit helper created here are used by the tab listener that
	 * clickOnSettings installs; onCreate runs before onResume, so both exist when that listener
	 * fires.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		openSans = OpenSans.getInstance(getActivity());
		fulladsController=new FulladsController(getActivity());
		activityTR = new ActivityTransit();
		System.out.println("InternetSectionFragment.onCreate()");
	}
	
    /**
     * Lazily creates the instance on the first call and caches it in a static field, so later
     * calls return that same object.
     */
    public static InternetSectionFragment getInstance(){
   	 if(internetSectionFragment==null){
   		 internetSectionFragment= new InternetSectionFragment();
	 	    }
   	 
   	return internetSectionFragment;
    }
	
	public void clickOnSettings(){
		mainMenu = (MainMenu)getActivity();
		// Gives the activity a header handle if it has none, so other code reading
		// mainMenu.headerHandle finds a non-null value.
		if(mainMenu.headerHandle==null){
			mainMenu.headerHandle = new HeaderHandle(getActivity());
		}
		headerHandle = mainMenu.headerHandle;
		 // This fresh HeaderHandle is what the fragment initialises, hides the tab on, and listens
		 // to; the activity's headerHandle stays as set above.
		 headerHandle=new HeaderHandle(getActivity());
 
		 headerHandle.init(rootView);
		 headerHandle.hidetab();
		 headerHandle.setHeaderAction(new HeaderHandle.onHeaderTouch() {
	
			
			@Override
			public void onStartStop(View v) {
				
			}
			
			@Override
			public void onGallery() {
				((MainMenu)getActivity()).clickOnGallery(null);
			}
			
			@Override
			public void onCamera() {
				((MainMenu)getActivity()).clickOnCamera(null);
			}
			
			@Override
			public void onActionUp(int id) {
				// Tab flow: mark album mode, log the click, switch service, log the stored login
				// state, show a full-screen ad, then open ActivityTransit only when
				// shouldShowWaitTimer returns true.
				if(id==R.id.first_tab){
					status = FragStatus.ALBUM;
					AppAnalytics.sendSingleLogEvent(getActivity(), "Internet", "Click", "Facebook");
					clickOnFacebook();
					if(preference.getFacebook_Session_Status())
		            { AppAnalytics.sendSingleLogEvent(getActivity(), "Internet", "login", "Facebook login true");}
					else{ AppAnalytics.sendSingleLogEvent(getActivity(), "Internet", "login", "Facebook login false");}
					fulladsController.showFullAds();
					if (activityTR.shouldShowWaitTimer(getActivity().getApplicationContext())) {
						Intent intent = new Intent(getActivity().getApplicationContext(), ActivityTransit.class);
						startActivity(intent);
					}
				}else if(id==R.id.second_tab){
					status = FragStatus.ALBUM;
					AppAnalytics.sendSingleLogEvent(getActivity(), "Internet", "Click", "Picasa");
					
					clickOnPicasa();
					// The account-ID preference uses the literal "NULL", compared
					// case-insensitively, to mean no Google account is stored.
					if(preference.getGoogle_Account_ID().equalsIgnoreCase("NULL")){
						AppAnalytics.sendSingleLogEvent(getActivity(), "Internet", "login", "Picasa login false");}
					else {
						AppAnalytics.sendSingleLogEvent(getActivity(), "Internet", "login", "Picasa login true");
					}
					fulladsController.showFullAds();
					if (activityTR.shouldShowWaitTimer(getActivity().getApplicationContext())) {
						Intent intent = new Intent(getActivity().getApplicationContext(), ActivityTransit.class);
						startActivity(intent);
					}
				}
			}
		});
	}
	
	
	@Override
	public void onStart() {
		super.onStart();
		 AppAnalytics.startSession(getActivity());
	}
	
	@Override
	public void onStop() {
		 AppAnalytics.stopSession(getActivity());
		super.onStop();
	}
	
	/**
	 * Needs rootView already inflated, because findViewById returns null for these tabs otherwise.
	 */
	private void setTab(){
		
		first_tab = (Button)rootView.findViewById(R.id.first_tab);
		second_tab = (Button)rootView.findViewById(R.id.second_tab);
		
		first_tab.setText(getResources().getString(R.string.facebook));
		second_tab.setText(getResources().getString(R.string.picasa));
	}
	
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.internet_img_fragemet, container, false);
		
		isFirst = true;
		// preference is first assigned here, and the click methods and setRegisteredStatus all
		// dereference it.
		preference =new PhotoMagicSharedPreference();
		mainMenu = (MainMenu)getActivity();
		
		// Unlike clickOnSettings, this does not create a missing header, so MainMenu must already
		// hold a non-null headerHandle.
		headerHandle = mainMenu.headerHandle;
		headerHandle.init(rootView);
		
		setTab();

		return rootView;
	}
	
	/**
	 * The checks run in order and later ones override backgrounds. With both a Facebook session
	 * and a Google account, both texts turn blue, the first tab ends as tab_un and the second as
	 * tab_s. Any Flickr account leaves both backgrounds tab_un.
	 */
	public void setRegisteredStatus(){
		   if(preference.getFacebook_Session_Status()){
			   first_tab.setTextColor(getResources().getColor(R.color.blue));
			   first_tab.setBackgroundResource(R.drawable.tab_s);
			   second_tab.setBackgroundResource(R.drawable.tab_un);
		   }
		   if(!preference.getGoogle_Account_ID().equalsIgnoreCase("NULL")){
			   second_tab.setTextColor(getResources().getColor(R.color.blue));
			   first_tab.setBackgroundResource(R.drawable.tab_un);
			   second_tab.setBackgroundResource(R.drawable.tab_s);
		   }
		   if(!preference.getFlickr_Account_ID().equalsIgnoreCase("NULL")){
			   	first_tab.setBackgroundResource(R.drawable.tab_un);
				second_tab.setBackgroundResource(R.drawable.tab_un);
		   }
		   
	}
	
	/**
	 * Restores both tabs to gray text and the unselected background before a service highlights
	 * its own tab.
	 */
	private void resetOldValues(){
		
		first_tab.setTextColor(getResources().getColor(R.color.light_gray));
		first_tab.setBackgroundResource(R.drawable.tab_un);
		second_tab.setTextColor(getResources().getColor(R.color.light_gray));
		second_tab.setBackgroundResource(R.drawable.tab_un);
	}
	@Override
	public void onResume() {
		super.onResume();
		// Tabs and content are set up only when the main menu's current index is 2; otherwise
		// resuming changes nothing here.
		if(MainMenu.currrentIndex==2){
			clickOnSettings();
			
			setContentOnView();
		}
		

}
	/**
	 * NONE is handled the same as FACEBOOK. When isComingFromSetting is set, the chosen service's
	 * click method runs a second time and replaces the child fragment again.
	 */
	public void setContentOnView(){
		switch (CURRENT_FRAGMENT) {
		case NONE:
			clickOnFacebook();
			break;
		case FACEBOOK:
			clickOnFacebook();
			break;
		case PICASA:
			clickOnPicasa();
			break;
		case FLICKR:
			clickOnFlikr();
			break;
		default:
			break;
		}
		if(isComingFromSetting){
			isComingFromSetting=false;;
			refreshFragment(CURRENT_FRAGMENT);
		}
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		System.out.println("InternetSectionFragment.onDestroyView()");
	};
	

	private void clickOnFacebook(){
		resetOldValues();
		CURRENT_FRAGMENT = FACEBOOK;
		first_tab.setTextColor(getResources().getColor(R.color.blue));
		first_tab.setBackgroundResource(R.drawable.tab_s);
		
		// With no network, a toast is shown but the flow continues. The login fragment is still
		// shown unless wifi-only mode blocks it below.
		activeNetwork=MyUtils.getInstance().getActiveNetwork(getActivity());
		if(activeNetwork==null){
		MyUtils.showToast(MainMenu.getInstance(), "Connection not Found !");
		}
		
		// Example: wifi-only on and a mobile network gives an alert and no fragment change.
		// Wifi-only off and no network gives the toast and then SessionLoginFragment.
		if (wifi_only_status == ON && (activeNetwork == null || !activeNetwork.getTypeName().equalsIgnoreCase("WIFI"))) {
			MyUtils.getInstance().showAlert(MainMenu.getInstance(),"Note:","No Wifi Connection !");
		}
		else{
		// Any exception from the fragment transaction is swallowed, so the container keeps its
		// previous fragment.
		try{
			setFragment(R.id.internet_content, new SessionLoginFragment());
		   }catch(Exception exception){}
		  }
	}
	
	private void clickOnPicasa(){
		resetOldValues();
		CURRENT_FRAGMENT = PICASA;
		second_tab.setTextColor(getResources().getColor(R.color.blue));
		second_tab.setBackgroundResource(R.drawable.tab_s);
		activeNetwork=MyUtils.getInstance().getActiveNetwork(getActivity());
		if(activeNetwork==null){
			MyUtils.showToast(MainMenu.getInstance(), "Connection not Found !");
			}
		if (wifi_only_status == ON && (activeNetwork == null || !activeNetwork.getTypeName().equalsIgnoreCase("WIFI"))) {
			MyUtils.getInstance().showAlert(MainMenu.getInstance(),"Note:","No Wifi Connection !");
		}else{
		// Without a stored Google account the login fragment is shown; otherwise the album list
		// receives the account ID under "google_acc_id".
		if(preference.getGoogle_Account_ID().equalsIgnoreCase("NULL")){
			setFragment(R.id.internet_content, new PicasaLoginFragment());
		}
		else{
			Bundle bundle = new Bundle();
			bundle.putString("google_acc_id", preference.getGoogle_Account_ID());
		
			AlbumListFragment albumListFragment = new AlbumListFragment();
			albumListFragment.setArguments(bundle);
			setFragment(R.id.internet_content, albumListFragment);
		}
		}

	}
	private void clickOnFlikr(){
		// No tab is highlighted for Flickr; both stay in the reset style.
		resetOldValues();
		CURRENT_FRAGMENT = FLICKR;
		activeNetwork=MyUtils.getInstance().getActiveNetwork(getActivity());
		if(activeNetwork==null){
			MyUtils.showToast(MainMenu.getInstance(), "Connection not Found !");
			}
		if (wifi_only_status == ON && (activeNetwork == null || !activeNetwork.getTypeName().equalsIgnoreCase("WIFI"))) {
			MyUtils.getInstance().showAlert(MainMenu.getInstance(),"Note:","No Wifi Connection !");
		}
		else {
			// A stored Flickr ID skips the login fragment and loads that user's public photos
			// directly.
			if(preference.getFlickr_Account_ID().equalsIgnoreCase("NULL")){
			setFragment(R.id.internet_content, new FlickrLoginFragment());
		    }else{
		    	doPhotoRequest(preference.getFlickr_Account_ID());
		     }
		  }
	}
	
	/**
	 * Reuses responses through a file-system cache. On success the Flickr JSON is parsed into
	 * Photo objects and shown; on error the Flickr login fragment replaces the content and an
	 * alert is shown.
	 */
	private void doPhotoRequest(String flickUserID){
        CachedWebRequestFetcher fetcher = new CachedWebRequestFetcher(new FileSystemWebResponseCache());
       String pic_url= "https://api.flickr.com/services/rest/?method=flickr.people.getPublicPhotos&api_key=YOUR_FLICKR_API_KEY&format=json&nojsoncallback=1&user_id=";
        // The user ID is appended directly, then extras asks Flickr to include the url_t, url_l
        // and url_m image URLs for each photo.
        String pictureRequestUrl = pic_url+flickUserID+"&extras=url_t,url_l,url_m";
        System.out.println("photo request url is >"+pictureRequestUrl);
        AsyncRequestTask request = new AsyncRequestTask(fetcher, pictureRequestUrl, false,"Loading Photos...",getActivity(),new AsyncRequestTask.RequestCallback() {
                @Override
                public void success(String data) {
                        System.out.println("data ="+data);
                        List<Photo> photolist = Photo.parseFromFlickrJson(data);
                        System.out.println(">>photolist="+photolist);
                        showPhotos(photolist);
                }

                @Override
                public void error(String message) {
                        setFragment(R.id.internet_content, new FlickrLoginFragment());
                        MyUtils.getInstance().showAlert(getActivity(),"Error:","Error while fetching albums");
                }
        });

        request.execute();

}

	    private void showPhotos(List<Photo> photos){

	            PhotoListFragment fragment = new PhotoListFragment();

	            Bundle args = new Bundle();
	            // The cast requires parseFromFlickrJson to return an ArrayList; any other List
	            // type throws ClassCastException here.
	            args.putParcelableArrayList("photos",(ArrayList<Photo>) photos);
	            
	            fragment.setArguments(args);
	            setFragment(R.id.internet_content, fragment);
	    }
	
	
	
	
	/**
	 * Unlike setContentOnView, NONE falls to default here, so nothing is reloaded.
	 */
	public void refreshFragment(byte currentfrag){
		
			switch (currentfrag) {
			
			case FACEBOOK:
				clickOnFacebook();
				break;
				
			case PICASA:
				clickOnPicasa();
				break;
				
		   case FLICKR:
			    clickOnFlikr();
				break;
				
			default:
				break;
			}
		
	}
	public void setFragment(int id,Fragment fragment){
		// Uses the host's fragment manager rather than a child manager; when it is null, as when
		// the fragment is not attached, nothing is replaced.
		FragmentManager fm = getFragmentManager();
		if (fm != null) {
			FragmentTransaction ft = fm.beginTransaction();
			// Replace removes whatever fragment is in the container. The commit is applied
			// asynchronously, not before this method returns.
			ft.replace(id, fragment);
			ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			ft.commit();
		}
	}
}
