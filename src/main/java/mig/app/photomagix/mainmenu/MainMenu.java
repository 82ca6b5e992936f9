/*
 * Runs the app's main screen: a swipeable pager of four photo-source pages, a side drawer menu,
 * ads for non-pro users, back-press handling and launches into the editing activity. onCreate
 * publishes the instance in the static self and tracks the visible page in the static
 * currrentIndex. Each page change sends a "mydata" broadcast, and clearMemory refreshes the
 * fragment for that index. clearMemory is registered only between onResume and onPause, so
 * broadcasts sent while paused are not received. Menu picks arrive through itemClickAction and
 * either open other activities or switch pages.
 */
package mig.app.photomagix.mainmenu;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.engine.AboutCompany;
import android.engine.AboutProduct;
import android.engine.AddManager;
import android.engine.AppConstants;
import android.engine.CustomizedPrompts;
import android.engine.FeedBackForm;
import android.engine.MasterDetailSharedData;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.View;

import com.app.aidldemo.RemService;
import com.app.aidldemo.ShowPrompt;
import com.facebook.AppEventsLogger;

import java.io.File;
import java.util.Date;

import mig.app.photomagix.AppAnalytics;
import mig.app.photomagix.ApplicationConstant;
import mig.app.photomagix.DbHandler.DbConstant;
import mig.app.photomagix.DbHandler.PhotoDB;
import mig.app.photomagix.Help;
import mig.app.photomagix.MyUtils;
import mig.app.photomagix.PhotoMagicSharedPreference;
import mig.app.photomagix.ProgressHUD;
import mig.app.photomagix.R;
import mig.app.photomagix.collage.gallery.EffectManager;
import mig.app.photomagix.collage.utility.Utility;
import mig.app.photomagix.mainmenu.explist.Item;
import mig.app.photomagix.mainmenu.explist.RootActivity;
import mig.app.photomagix.mainmenu.menu_adapters.SectionsPagerAdapter;
import mig.app.photomagix.mainmenu.menu_fragments.AutoEffectFragment;
import mig.app.photomagix.mainmenu.menu_fragments.InternetSectionFragment;
import mig.app.photomagix.mainmenu.menu_fragments.RecentImageSection;
import mig.app.photomagix.mainmenu.menu_fragments.SharedSectionFragment;
import mig.app.photomagix.mainmenu.setting.SettingActivity;
import mig.app.photomagix.slidingmenu.SlidingContent;
import mig.app.photomagix.testinapp.InAppSharedPreference;

public class MainMenu extends RootActivity {

	/**
	 * The {@link android.support.v4.view.PagerAdapter} that will provide
	 * fragments for each of the sections.
	 */
	private SectionsPagerAdapter mSectionsPagerAdapter;
	/**
	 * Time in milliseconds of the previous back press; it is static, so it keeps its value across
	 * instances of this activity.
	 */
	private static long back_pressed;
	private ViewPager mViewPager;
	/**
	 * currrentIndex is the selected pager position, read by clearMemory and the click handlers to
	 * pick a page; display_width is filled from the default display in onCreate.
	 */
	public static int currrentIndex = 0, display_width;
	public static boolean mainMenuStarted;

	private File curnt_folder;
	/**
	 * Set to the newest instance in onCreate; it stays null until an instance has been created.
	 */
	public static MainMenu self;
	public static final int DIALOG_PROGRESS = 1;
	public ProgressHUD dialog = null;
	public HeaderHandle headerHandle;
	RemService remService;

	private PhotoMagicSharedPreference preference;
	private AddManager addManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		preference = new PhotoMagicSharedPreference();
		currrentIndex = 0;
		// Set before the adapter and fragments are built, and cleared again in onDestroy.
		MainMenu.mainMenuStarted = true;
		MainMenu.self = this;
		addManager = new AddManager(MainMenu.this);// Initialize Ad manager
		// Ads are shown only to users who are not pro.
		if (!InAppSharedPreference.get_is_pro_user(MainMenu.this)) {
			addManager.displayAdds();
		}
		Utility.createFolder();
		headerHandle = new HeaderHandle(this);

		// Runs before the pager is set up, so no page can read Facebook data that is about to be
		// removed.
		deleteFaceBookData();

		Display display = getWindowManager().getDefaultDisplay();
		display_width = display.getWidth();
		
		curnt_folder = MyUtils.createFolder(ApplicationConstant.PHOTO_MAGIC_ROOT);
		mSectionsPagerAdapter = new SectionsPagerAdapter(this,getSupportFragmentManager());

		mViewPager = (ViewPager) findViewById(R.id.pager);
		System.out.println("***mViewPager ="+mViewPager);
		System.out.println("***mSectionsPagerAdapter ="+mSectionsPagerAdapter);
		mViewPager.setAdapter(mSectionsPagerAdapter);
		mViewPager.setCurrentItem(0);
		// Reads the index back from the pager right after selecting page 0, so it holds 0.
		currrentIndex = mViewPager.getCurrentItem();
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				MainMenu.currrentIndex = position;
				System.out.println("mDrawer.isMenuVisible="+mDrawer.isMenuVisible());				
				// clearMemory turns this broadcast into a refresh of the newly selected page,
				// using currrentIndex set just above.
				sendBroadcast(new Intent("mydata"));
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

		});
		startAutoService();
		int currentCount		=preference.getRemoteServiceCheckCount();
		
		System.out.println("Count is here "+ currentCount);
		System.out.println("Count is here "+ currentCount/5);
		
		
		// While the remote service is absent, the prompt shows on every fifth launch: a stored
		// count of 0 gives 0 % 5 == 0, so it prompts and saves 1; counts 1 to 4 only increment;
		// count 5 prompts again. When the service exists, the count is saved unchanged.
		if(!RemService.checkRemoteServiceExists(false, this))
		{
			if(currentCount%5==0)
			{
				currentCount=currentCount+1;
				check_for_RemoteService();
			}
			else
			{
				currentCount=currentCount+1;
			}
		}
		preference.setRemoteServiceCheckCount(currentCount);
		
		
		
		remService = new RemService(this.getApplicationContext(), this.getApplicationContext().getPackageName(), "TestName");
		remService.setFolder(this.getApplicationContext().getPackageName(), DbConstant.folderPath, true);
	}

	@Override
	public void onBackPressed() {
		System.out.println("status="+InternetSectionFragment.status);
		// On the photos view of the Internet page, back closes any open drawer or layer and then
		// goes straight to the default handling, without the double-press check and without
		// updating back_pressed.
		if (InternetSectionFragment.status == InternetSectionFragment.FragStatus.PHOTOS) {
			if (mDrawer.isMenuVisible()) {
				 mDrawer.closeMenu(true);
			}
			if(mSlidingLayer.isOpened()){

				mSlidingLayer.closeLayer(true);

			}
			super.onBackPressed();
			return;
		}
		// Exit needs two presses within 2000 ms: a press at 10000 with back_pressed at 0 fails the
		// test and shows the toast, and a second press at 11500 passes because 10000 + 2000 >
		// 11500.
		if (back_pressed + 2000 > System.currentTimeMillis()) {
			super.onBackPressed();
			CustomizedPrompts.adsShowncurntEntry = false;
		} else {
			MyUtils.showToast(MainMenu.this, "Press once again to exit.");
			if (mDrawer.isMenuVisible()) {
				mDrawer.closeMenu(true);
			}
			if(mSlidingLayer.isOpened()){

				mSlidingLayer.closeLayer(true);

			}
		}
		// Recorded on every press outside the photos view, including the toast branch, so the next
		// press is measured from this one.
		back_pressed = System.currentTimeMillis();
	}

	@Override
	protected void onResume() {
		super.onResume();

		AddManager.activityState = "Resumed";

		// reset tile ad click tracking
		isTileAdClicked = false;
		// removeTextView is hidden for pro users on every resume, so a purchase made while the
		// activity was away takes effect here.
		if(InAppSharedPreference.get_is_pro_user(MainMenu.this))
		{
			removeTextView.setVisibility(View.GONE);
		}

		try{// Sends facebook log events
			AppEventsLogger.activateApp(this,getResources().getString(R.string.applicationId));
		}catch(Exception e ){}

		addManager.init(1); 

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				updateTileAds();
			}
		});

		// Paired with the unregister in onPause; each resume registers clearMemory again.
		registerReciver();
	}

	/**
	 * Opens the ShowPrompt activity when the remote service check fails and returns true only if
	 * the service exists; onCreate ignores the result.
	 */
	private boolean check_for_RemoteService() {
		boolean remExists=false;
		System.out.println("remote=");
		if(!RemService.checkRemoteServiceExists(false, this))
		{
			System.out.println("remote=1");
			Intent intent = new Intent(this, ShowPrompt.class); 

			this.startActivity(intent);
		}
		else{
			System.out.println("remote=2");

			remExists=true;} 

		return remExists;
	}


	/**
	 * A null view means the call came from the drawer menu: the header popup is then left alone
	 * and, with the drawer visible, the per-page analytics event is skipped because
	 * itemClickAction logs its own.
	 */
	public void clickOnCamera(View v) {
		Intent intent = new Intent(MainMenu.this, SlidingContent.class);
		// 112: open camera
		intent.putExtra("intent_type", (byte) 112);
		startActivity(intent);
		
		if (v != null)
			headerHandle.getWindowRef().dismiss();
		if (!mDrawer.isMenuVisible()) {
			// Maps the current page index to the section name in the analytics event; indexes
			// outside 0 to 3 send nothing.
			switch (MainMenu.currrentIndex) {
			case 0:
				AppAnalytics.sendSingleLogEvent(this, "My Gallery", "Click", "Camera");
				break;
			case 1:
				AppAnalytics.sendSingleLogEvent(this, "Auto Magix", "Click", "Camera");
				break;
			case 2:
				AppAnalytics.sendSingleLogEvent(this, "Internet", "Click", "Camera");
				break;
			case 3:
				AppAnalytics.sendSingleLogEvent(this, "Shared", "Click", "Camera");
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Works like clickOnCamera but passes code 111 to SlidingContent, and the analytics events are
	 * labelled Gallery.
	 */
	public void clickOnGallery(View v) {
		Intent intent = new Intent(MainMenu.this, SlidingContent.class);
		// 111: pick from gallery
		intent.putExtra("intent_type", (byte) 111);
		startActivity(intent);
		if (v != null)
			headerHandle.getWindowRef().dismiss();
		if (!mDrawer.isMenuVisible()) {
			switch (MainMenu.currrentIndex) {
			case 0:
				AppAnalytics.sendSingleLogEvent(this, "My Gallery", "Click", "Gallery");
				break;
			case 1:
				AppAnalytics.sendSingleLogEvent(this, "Auto Magix", "Click", "Gallery");
				break;
			case 2:
				AppAnalytics.sendSingleLogEvent(this, "Internet", "Click", "Gallery");
				break;
			case 3:
				AppAnalytics.sendSingleLogEvent(this, "Shared", "Click", "Gallery");
				break;
			default:
				break;
			}
		}
	}

	public File getPhotoMagicRootFolderPath() {
		return curnt_folder;
	}

	/**
	 * Clears the temporary folder and the started flag, removes ShowPrompt's directory, then ends
	 * the whole process with System.exit.
	 */
	protected void onDestroy() {
		super.onDestroy();
		dialog = null;
		MyUtils.DeleteRecursive(new File(ApplicationConstant.PHOTO_MAGIC_TEMP));
		mainMenuStarted = false;
		ShowPrompt.deleteDirectory();
		System.exit(0);	
	}

	public static MainMenu getInstance() {
		return (MainMenu) self;
	}

	/**
	 * The url travels to SlidingContent in the "target_bmp" extra alongside the open-from-url
	 * code.
	 */
	public void dispatchImageUrlToSlidingActivity(String fullImageUrl) {
		Intent intent = new Intent(MainMenu.this, SlidingContent.class);
		intent.putExtra("target_bmp", fullImageUrl);
		// 114: open image from url
		intent.putExtra("intent_type", (byte) 114);
		startActivity(intent);
	}

	/**
	 * For DIALOG_PROGRESS, the progress dialog is also kept in the public dialog field so other
	 * code can reach it; other ids return null.
	 */
	@Deprecated
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DIALOG_PROGRESS:
			dialog = ProgressHUD.show(this, "Please wait ....", true, true);
			return dialog;

		default:
			return null;
		}
	}

	private void registerReciver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("mydata");
		registerReceiver(clearMemory, filter);
	}

	private void unregisterReciver() {
		unregisterReceiver(clearMemory);
	}

	/**
	 * Resets the ad refresh counter, sets the Internet page status back to ALBUM and shows the ad
	 * view, then refreshes only the fragment for currrentIndex.
	 */
	private BroadcastReceiver clearMemory = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			switch (currrentIndex) {
			case 0:
				AddManager.secCounter=AddManager.addsRefreshTime;
				InternetSectionFragment.status = InternetSectionFragment.FragStatus.ALBUM;
				MainMenu.this.addView.setVisibility(View.VISIBLE);
				final RecentImageSection recentImageSection = RecentImageSection.getInstance();
				recentImageSection.clickOnSettings();
				recentImageSection.refereshData();
				break;
			case 1:
				AddManager.secCounter=AddManager.addsRefreshTime;
				InternetSectionFragment.status = InternetSectionFragment.FragStatus.ALBUM;
				MainMenu.this.addView.setVisibility(View.VISIBLE);
				final RecentImageSection recentImageSection1 = RecentImageSection.getInstance();
				// Page 1 stops the Recent page's thumbnail loader thread before refreshing the
				// auto-effect list, and skips the refresh when no AutoEffectFragment instance
				// exists.
				if (recentImageSection1.thumbNailLoder != null) {
					recentImageSection1.thumbNailLoder.stopThread();
				}
				final AutoEffectFragment listBuddiesFragment = AutoEffectFragment.getInstance();
				if (listBuddiesFragment != null) {
					listBuddiesFragment.clickOnSettings();
				}
				break;
			case 2:
				AddManager.secCounter=AddManager.addsRefreshTime;
				InternetSectionFragment.status = InternetSectionFragment.FragStatus.ALBUM;
				MainMenu.this.addView.setVisibility(View.VISIBLE);
				InternetSectionFragment internetSectionFragment = InternetSectionFragment.getInstance();
				internetSectionFragment.clickOnSettings();
				internetSectionFragment.setContentOnView();
				break;
			case 3:
				AddManager.secCounter=AddManager.addsRefreshTime;
				InternetSectionFragment.status = InternetSectionFragment.FragStatus.ALBUM;
				MainMenu.this.addView.setVisibility(View.VISIBLE);
				SharedSectionFragment sharedSectionFragment = SharedSectionFragment.getInstance();
				sharedSectionFragment.clickOnSettings();
				sharedSectionFragment.refreshFragment();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void itemClickAction(Item selectedItem,int actionType) {
		switch (selectedItem) {
		case CAMERA:
			clickOnCamera(null);
			AppAnalytics.sendSingleLogEvent(this, "Menu", "Select Pics", getResources().getString(Item.CAMERA.NAMERESID));
			break;
		case GALLERY:
			clickOnGallery(null);
			AppAnalytics.sendSingleLogEvent(this, "Menu", "Select Pics", getResources().getString(Item.GALLERY.NAMERESID));
			break;
		case FACEBOOK:
			// Each online source switches to page 2 and sets CURRENT_FRAGMENT (0, 1 or 2) before
			// asking the Internet fragment to rebuild its view.
			mViewPager.setCurrentItem(2);
			InternetSectionFragment.CURRENT_FRAGMENT=0;
			InternetSectionFragment.getInstance().clickOnSettings();
			InternetSectionFragment.getInstance().setContentOnView();
			AppAnalytics.sendSingleLogEvent(this, "Menu", "Select Pics", getResources().getString(Item.FACEBOOK.NAMERESID));
			break;
		case PICASA:
			mViewPager.setCurrentItem(2);
			InternetSectionFragment.CURRENT_FRAGMENT=1;
			InternetSectionFragment.getInstance().clickOnSettings();
			InternetSectionFragment.getInstance().setContentOnView();
			AppAnalytics.sendSingleLogEvent(this, "Menu", "Select Pics", getResources().getString(Item.PICASA.NAMERESID));
			break;
		case FLICKR:
			mViewPager.setCurrentItem(2);
			InternetSectionFragment.CURRENT_FRAGMENT=2;
			InternetSectionFragment.getInstance().clickOnSettings();
			InternetSectionFragment.getInstance().setContentOnView();
			AppAnalytics.sendSingleLogEvent(this, "Menu", "Select Pics", getResources().getString(Item.FLICKR.NAMERESID));
			break;
		case SETTING:
			startActivity(new Intent(this, SettingActivity.class));
			AppAnalytics.sendSingleLogEvent(this, "Menu", "more", getResources().getString(Item.SETTING.NAMERESID));
			break;
		case SHARE:
			AppAnalytics.sendSingleLogEvent(this, "Menu", "more", getResources().getString(Item.SHARE.NAMERESID));
			showShareOption();
			break;
		case LIKE:
			switch(actionType){
			case 10:
				System.out.println("Gplus like");
				AppAnalytics.sendSingleLogEvent(this, "Menu", "more", "g+ like");
				Intent plusIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://plus.google.com/100000000000000000000/posts"));
				startActivity(plusIntent);
				break;
			case 15:
				System.out.println("Facebook like");
				AppAnalytics.sendSingleLogEvent(this, "Menu", "more", "Facebook like");
				Intent facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/ExamplePage"));
				startActivity(facebookIntent);
				break;
			}
			break;
		case HELP:
		{

			AppAnalytics.sendSingleLogEvent(this, "Menu", "more", getResources().getString(Item.HELP.NAMERESID));
			Intent intent_help = new Intent(MainMenu.this, Help.class);
			// Help and Credits share the Help activity; the item's ordinal in the "help" extra
			// tells it which content to show.
			intent_help.putExtra("help", Item.HELP.ordinal());
			startActivity(intent_help);
		}
		break;
		case ABOUT_COMPANY:
		{
			Intent intent = new Intent(MainMenu.this, AboutCompany.class);
			startActivity(intent);
		}
		break;

		case CREDITS:
		{

			AppAnalytics.sendSingleLogEvent(this, "Menu", "more", getResources().getString(Item.CREDITS.NAMERESID));
			Intent intent_credit = new Intent(MainMenu.this, Help.class);
			intent_credit.putExtra("help", Item.CREDITS.ordinal());
			startActivity(intent_credit);
		}
		break;
		case ABOUT_PRODUCT:
		{
			Intent intent_pro = new Intent(MainMenu.this, AboutProduct.class);
			startActivity(intent_pro);
		}
		break;
		case FEEDBACK:
		{
			Intent intent_feed = new Intent(MainMenu.this, FeedBackForm.class);
			startActivity(intent_feed);
		}
		break;
		case MOREAPP:
			// Nothing opens when no download url is stored; a failure to start the viewer is
			// printed and otherwise ignored.
			String link = new MasterDetailSharedData(this).getDownloadUrl();
			if (link != null) {
				AppConstants.free_apps_url = link;
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.free_apps_url));
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;	      		
		}
	}

	/**
	 * Builds a plain-text message with the store link for this package and offers it through the
	 * system chooser.
	 */
	public void showShareOption() {
		String mailBody = "";
		mailBody += "Hey," + "\n";
		mailBody += "Checkout this cool app for Android phones!! It is quite useful and so easy to use! You can download it from this link - ";
		mailBody += "https://play.google.com/store/apps/details?id=";
		mailBody += "mig.app.photomagix";
		mailBody += "&feature=search_result";

		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, mailBody);
		startActivity(Intent.createChooser(sharingIntent, "Share using"));
	}

	// clears cached Facebook images and data when there is no Facebook session
	private void deleteFaceBookData() {

		PhotoMagicSharedPreference sp = new PhotoMagicSharedPreference();

		// Runs only when no Facebook session is saved: it deletes both cached folders and all
		// Facebook rows in PhotoDB, then recreates the two folders empty so later code finds them
		// in place.
		if (!sp.getFacebook_Session_Status()) {

			Utility.deleteFolder(EffectManager.facebookPatheffect);
			Utility.deleteFolder(EffectManager.facebookPath);
			PhotoDB db = PhotoDB.getInstanse(getApplicationContext());
			db.deleteAllFaceBookData();

			File f1 = new File(EffectManager.facebookPath);
			if (!f1.exists())
				f1.mkdirs();
			File f2 = new File(EffectManager.facebookPatheffect);
			if (!f2.exists())
				f2.mkdirs();
		}

	}

	/**
	 * Schedules two alarms through Utility, with ids 10 and 11, each timed by DayStart from the
	 * Facebook or gallery setting value, then resets both auto-setting counters to 0 on every
	 * start.
	 */
	private void startAutoService() {

		int val = preference.getFacebookSettingValue();
		long time = Utility.DayStart(new Date(), val);
		Utility.setAlarmForConfigApps(getApplicationContext(), time, true, 10);

		int val1 = preference.getGallerySettingValue();
		long time1 = Utility.DayStart(new Date(), val1);

		Utility.setAlarmForConfigApps(getApplicationContext(), time1, true, 11);

		preference.setAutoFaceBookSettingCount(0);
		preference.setGalleryAutoSettingCount(0);

	}

	@Override
	protected void onPause() {
		super.onPause();
		AddManager.activityState = "Paused";
		// Logs whether a tile ad was clicked since the flag was cleared in onResume.
		AppAnalytics.sendSingleLogEvent(this, "TileAd", "Click", isTileAdClicked+"");
		unregisterReciver();
	}
}
