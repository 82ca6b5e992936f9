/*
 * Shows an in-house full-screen ad picked by the provider id passed in the launching Intent, with
 * a skip button that closes the activity. onCreate builds the ad view only for ids outside a fixed
 * set and reveals the skip button only once a view was added. onDestroy tears down the ad helper
 * and the layout.
 */
package android.engine;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import mig.app.photomagix.R;

public class SDKFullAds extends Activity {
	
	
	LinearLayout parentLayout;
	MigitalFullAds migFull;
	Button skipBtn;
	View view;
	RelativeLayout container;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.engine_full_v5);
		parentLayout = (LinearLayout) findViewById(R.id.adsLayout);
		container = (RelativeLayout) findViewById(R.id.parentContainer);
		skipBtn = (Button) findViewById(R.id.btn_full_skip);
		// Hidden by default, so when no ad is added the user can only leave with the back key.
		skipBtn.setVisibility(View.GONE);
		skipBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		// The extras must hold a "providerId" string; the ids are compared as text.
		String id = getIntent().getExtras().getString("providerId");
		System.out.println("Full Ad>>>>>>>>>>>>>>"+id);
		
		// these providers get no in-house full ad
		if(!(id.equals("71")||id.equals("72")|| id.equals("73")|| id.equals("75") || id.equals("74"))){
		migFull = new MigitalFullAds(SDKFullAds.this);
		view = migFull.getMigitalView(1); 
		
		// A null view means the helper had nothing to show, so the layout stays empty and skip
		// stays hidden.
		if(view!=null){	
		parentLayout.addView(view);
		skipBtn.setVisibility(View.VISIBLE);
		}	
		}
		
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(view!=null){
			view.destroyDrawingCache();
		}
		// The helper's view is destroyed before the layout is emptied, and the fields are cleared
		// so the destroyed activity holds no ad views.
		if(migFull!=null){
			migFull.destroyView();
			migFull = null;
		}
		view = null;
		if(parentLayout!=null){
			parentLayout.removeAllViews();
			parentLayout = null;
		}
		System.gc();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
	}
}
