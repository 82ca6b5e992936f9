/*
 * Shows an in-house rectangle ad inside this activity, chosen by the provider id in the launching
 * Intent. onCreate adds the ad view and shows a black-text skip button that finishes the activity,
 * but only for ids outside a short fixed set and only when a view came back. onDestroy releases
 * the helper and empties the layout.
 */
package android.engine;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import mig.app.photomagix.R;

public class SDKRectangleAds extends Activity {

	MigitalRectangleAds migRect;
	LinearLayout adsLayout;
	View view;
	Button skipBtn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.engine_rect_v5);
		adsLayout = (LinearLayout)findViewById(R.id.adsLayout);
		String id = getIntent().getExtras().getString("providerId");
		System.out.println("rectangle Ad>>>>>>>>>>>>>>"+id);
		skipBtn = (Button) findViewById(R.id.btn_full_skip);
		skipBtn.setTextColor(Color.BLACK);
		// Hidden unless an ad view is added below, so without an ad the user leaves with the back
		// key.
		skipBtn.setVisibility(View.GONE);
		skipBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		
		// For the two listed ids no helper is created, leaving migRect null, which onDestroy
		// checks for.
		if(!(id.equals("74") || id.equals("71")))
		 {
			migRect = new MigitalRectangleAds(SDKRectangleAds.this);
			view = migRect.getMigitalRectView();
			
			if(view!=null){
				skipBtn.setVisibility(View.VISIBLE);
				adsLayout.addView(view);
			}
		}
		
	}
	
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The helper is destroyed before its view is removed from the layout, and both fields are
		// cleared.
		if(migRect!=null){
			migRect.destroyView();
			migRect = null;
		}
		if(adsLayout!=null){
			adsLayout.removeAllViews();
			adsLayout = null;
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
	}
	
		
}
