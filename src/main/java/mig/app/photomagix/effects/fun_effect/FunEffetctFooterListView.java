/*
 * Abstract base screen for the fun-effect editors that inflates a layout with a horizontal
 * thumbnail strip and fills it from ResourceLoader's thumbnail array through a
 * Layout_Thumb_Adapter. It reads the chosen auto effect and a title resource from the launching
 * intent. Subclasses inherit the selected effect id, list, adapter, header and sliding drawer as
 * fields. The strip is rebuilt whenever a launched activity returns RESULT_OK, and the lifecycle
 * callbacks open and close an analytics session and report the paused or resumed state to
 * AddManager.
 */
package mig.app.photomagix.effects.fun_effect;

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
import mig.app.photomagix.server.apdapter.Layout_Thumb_Adapter;
import mig.app.photomagix.utility.HeaderMaster;

public abstract class FunEffetctFooterListView extends Activity implements HeaderMaster.Action{
	protected int SELECTED_EFFECT_ID;
	private int SELETED_SUBMODE ;
	public HorizontalListView listview;
	public Layout_Thumb_Adapter adapter;
	static int count1 = 1, width1, height1, footerh;
	public Button button;
	public static Bitmap bmImg = null;
	ArrayList<String> thumb_footer_list,selectedServerThumbList;
	Display display;
	int count2 = 0;
	protected MigDrawer slidingDrawer;
	public HeaderMaster header;
	protected FunEffectSetting funEffectSetting;
	AddManager addManager;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.horizontallist);
		funEffectSetting=new FunEffectSetting(this);
		
		header=new HeaderMaster(this);
		addManager=new AddManager(this);
		
		listview = (HorizontalListView) findViewById(R.id.listview);
		TextView txtView=(TextView)findViewById(R.id.name_of_effect);
		
		/* receiving selected auto effect index id */
		try {
			if (getIntent() != null)
				SELECTED_EFFECT_ID = getIntent().getExtras().getInt("AutoEffect");
			System.out.println("<<<selid=" + SELECTED_EFFECT_ID);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if (getIntent() != null)
				SELETED_SUBMODE = getIntent().getExtras()
						.getInt("SELETED_SUBMODULE");
			txtView.setText(getResources().getString(SELETED_SUBMODE));
		} catch (Exception e) {
			txtView.setText(getResources().getString(R.string.funeffect));
		}
		button = (Button) findViewById(R.id.button_more);
		button.setVisibility(View.GONE);
		// display must be assigned before init(), which reads its height.
		display = getWindowManager().getDefaultDisplay();
		FunEffectList.setFunEffect(FunEffectList.effect_image_count.length);
		init();

		slidingDrawer=(MigDrawer)findViewById(R.id.slidingDrawer);
	}

	private void init() {
		// Each call builds a new list and a new adapter, so a rebuild after onActivityResult
		// replaces the strip's contents rather than appending to them.
		thumb_footer_list = new ArrayList<String>();
		for (int i = 0; i < ResourceLoader.getInstance().thumb_arr.length; i++) {
			thumb_footer_list.add(String.valueOf(ResourceLoader.getInstance().thumb_arr[i]));
		}
		
		adapter = new Layout_Thumb_Adapter(this);
		adapter.setlist(thumb_footer_list);
		height1 = display.getHeight();
		listview.setAdapter(adapter);
	}
	

	

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		case RESULT_OK:
			init();
			break;
		case RESULT_CANCELED:
			break;
		}

	}
	@Override
	public void onStart() {
		super.onStart();
		AppAnalytics.startSession(this);
	}
	
	protected void onPause() {
		super.onPause();
		AddManager.activityState="Paused";
	}
	
	@Override
	public void onStop() {
		AppAnalytics.stopSession(this);
		super.onStop();
	}
	
	
	
	/**
	 * Resuming reports the state to AddManager and reinitialises it; any failure of the Facebook
	 * app activation is ignored.
	 */
	protected void onResume() {
		super.onResume();
		AddManager.activityState="Resumed";
		addManager.init(28);
		try{AppEventsLogger.activateApp(this, getResources().getString(R.string.applicationId));}catch(Exception e){}
	}

	
}
