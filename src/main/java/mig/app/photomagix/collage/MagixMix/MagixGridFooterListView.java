/*
 * Base activity for the collage screen: it sets the window and base layout, reads the chosen
 * layout index and the title resource from the start intent, and fills the horizontal thumbnail
 * list from local thumbnails plus any selected server images. Subclasses call super.onCreate
 * first, then use the listview, adapter, header, slidingDrawer and SELECTED_EFFECT_ID it prepares.
 * The lifecycle overrides start and stop the analytics session and record the resumed or paused
 * state for AddManager.
 */
package mig.app.photomagix.collage.MagixMix;

import android.app.Activity;
import android.content.Intent;
import android.engine.AddManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.devsmart.android.ui.HorizontalListView;
import com.facebook.AppEventsLogger;

import java.util.ArrayList;

import mig.app.photomagix.AppAnalytics;
import mig.app.photomagix.R;
import mig.app.photomagix.ResourceLoader;
import mig.app.photomagix.collage.utility.zomableviewgroup.MigDrawer;
import mig.app.photomagix.server.ServerImageCountManager;
import mig.app.photomagix.server.apdapter.Layout_Thumb_Adapter;
import mig.app.photomagix.utility.HeaderMaster;

public abstract class MagixGridFooterListView extends Activity implements HeaderMaster.Action {

	static int count1 = 1;
	static int width1, height1, footerh;

	// variable declaration

	public	HorizontalListView listview;
	/**
	 * Layout index from the AutoEffect extra; it is 0 when the extra is missing and -1 when the
	 * caller passes -1.
	 */
	protected int SELECTED_EFFECT_ID;
	private int SELETED_SUBMODE;
	Display display;

	ArrayList<String> thumb_footer_list;
	public Layout_Thumb_Adapter adapter;

	int count2 = 0;
	ArrayList<String> selectedServerThumbList;
	public Button button;
	public HeaderMaster header;	
	public static Bitmap bmImg = null;
	
	protected MigDrawer slidingDrawer;
	protected MagixGridSetting funEffectSetting;
	protected AddManager addManager;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// set content view
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// The no-title feature requested above must come before setContentView, which is why the
		// order is fixed.
		setContentView(R.layout.magix_bottom);
		funEffectSetting=new MagixGridSetting(this);
		
		header = new HeaderMaster(MagixGridFooterListView.this);
		
		listview=(HorizontalListView)findViewById(R.id.listview);
		final TextView txtView = (TextView)findViewById(R.id.name_of_effect);
		try {
			if (getIntent() != null) {
				SELECTED_EFFECT_ID = getIntent().getExtras().getInt(
						"AutoEffect");
			}
			System.out.println("<<<selid="+ SELECTED_EFFECT_ID);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if (getIntent()!= null) {
				// The submodule extra is used as a string resource id for the title; a missing
				// extra or an invalid id ends in the catch, which shows the default title.
				SELETED_SUBMODE = getIntent().getExtras().getInt(
						"SELETED_SUBMODULE");

			}
			
			txtView.setText(getResources().getString(SELETED_SUBMODE));
		} catch (Exception e) {
			txtView.setText(getResources().getString(R.string.funeffect));
		}
		button = (Button) findViewById(R.id.button_more);
		
		button.setVisibility(View.GONE);


		display = getWindowManager().getDefaultDisplay();
		MagixGridList.setFunEffect(MagixGridList.effect_image_count.length);
		init();
		// The drawer is looked up last, and subclasses attach its listeners after this method
		// returns.
		slidingDrawer =(MigDrawer) findViewById(R.id.slidingDrawer);
	}

	/**
	 * Builds the thumbnail list for the horizontal list view from the local
	 * resources and the selected server images, and sets up its adapter.
	 */
	private void init() {
		thumb_footer_list = new ArrayList<String>();
		selectedServerThumbList = new ArrayList<String>();
		for (int i = 0; i < ResourceLoader.getInstance().thumb_arr.length; i++) {
			thumb_footer_list.add(String.valueOf(ResourceLoader.getInstance().thumb_arr[i]));

		}
		// If the server list can't be read, the empty list created above is kept and only local
		// thumbnails show.
		try {
			selectedServerThumbList = ServerImageCountManager.getInstance().getSelectedServerImageList();
		} catch (Exception e) {

		}
		adapter = new Layout_Thumb_Adapter(MagixGridFooterListView.this);
		if (selectedServerThumbList.size() != 0) {
			for (int i = 0; i < selectedServerThumbList.size(); i++) {
				// Server entries follow the local ones, so each local thumbnail keeps its resource
				// index as its list position.
				thumb_footer_list.add(selectedServerThumbList.get(i));
			}
		}
		adapter.setlist(thumb_footer_list);
		height1 = display.getHeight();
		listview.setAdapter(adapter);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {

		// Any OK result rebuilds the thumbnail list and re-reads the server selection.
		switch (resultCode) {
		case RESULT_OK:
			init();
			break;
		}

	}

	@Override
	protected void onResume() {

		final String applicationId = getResources().getString(R.string.applicationId);
		
		// Activates Facebook app event logging on each resume, using the app id from resources.
		AppEventsLogger.activateApp(this, applicationId);
		super.onResume();
		AddManager.activityState="Resumed";
	}

	@Override
	public void onPause() {
		super.onPause();
		AddManager.activityState="Paused";
	}

	@Override
	public void onStart() {
		super.onStart();
		AppAnalytics.startSession(MagixGridFooterListView.this);
	}

	@Override
	public void onStop() {
		AppAnalytics.stopSession(MagixGridFooterListView.this);
		super.onStop();
	}

}
