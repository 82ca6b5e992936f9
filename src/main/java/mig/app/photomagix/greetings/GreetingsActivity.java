package mig.app.photomagix.greetings;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.engine.AddManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.devsmart.android.ui.HorizontalListView;
import com.facebook.AppEventsLogger;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;

import java.io.File;
import java.util.ArrayList;

import mig.app.photomagix.AppAnalytics;
import mig.app.photomagix.MyUtils;
import mig.app.photomagix.ProgressHUD;
import mig.app.photomagix.R;
import mig.app.photomagix.ResourceLoader;
import mig.app.photomagix.UILApplication;
import mig.app.photomagix.server.ModuleManager;
import mig.app.photomagix.server.ServerDataHandler;
import mig.app.photomagix.server.ServerImageCountManager;
import mig.app.photomagix.server.apdapter.DbImageLoader;
import mig.app.photomagix.server.apdapter.Layout_Thumb_Adapter;
import mig.app.photomagix.utility.HeaderMaster;
import mig.app.photomagix.utility.LoadImage;
import mig.app.photomagix.utility.ScalingUtilities;

public class GreetingsActivity extends Activity  implements HeaderMaster.Action{
	private HorizontalListView horizontalListView;
	private int SELETED_SUBMODE ,SELECTED_EFFECT_ID;
	private ImageView imageView;
	private int selecteIndex = -1;
	private TextView textView ;
	private Button  btn_more;
	private Layout_Thumb_Adapter adapter;
	/**
	 * Callback for a LoadImage helper: on completion it reapplies the auto-selected greeting, or
	 * the first one when the auto effect id is -1.
	 */
	private LoadImage loadImage = new LoadImage(this,new LoadImage.ImageLoadCallback() {
		
		@Override
		public void onLoadFailed(String msg) {
			System.out.println(">>"+msg);
		}
		
		@Override
		public void onLoadComplete(Bitmap bitmap) {
			if(SELECTED_EFFECT_ID!=-1){
				applyGreetings(SELECTED_EFFECT_ID);
			}
			else{
				applyGreetings(0);
			}
		}
	});
	
	private boolean empty_check_serverImage = false;
	
	private static final int DIALOG_PROGRESS = 1;
	public ProgressHUD dialog = null;
	private ProgressHUD progressHUD ;
	private ImageLoader imageLoader ;
	private DisplayImageOptions options ;
	private String URI;
	private ArrayList<String> thumb_footer_list,selectedServerThumbList;
	private Bitmap mOrigImageView;
	private HeaderMaster headerMaster;
	private AddManager addManager;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.greetings);
		
		headerMaster=new HeaderMaster(this);
		addManager=new AddManager(this);
		horizontalListView=(HorizontalListView)findViewById(R.id.listview);
		textView=(TextView)findViewById(R.id.name_of_effect);
		btn_more = (Button) findViewById(R.id.button_more);
		imageView = (ImageView) findViewById(R.id.default_image_container);
		 imageLoader = ImageLoader.getInstance();
		 

		// Base address of the server source images for the current module and submodule;
		// applyGreetings appends a server entry's name to it.
		URI = ServerDataHandler.BASEURL + ModuleManager.getInstance().getModule()
				+ "/" + ModuleManager.getInstance().getSubModule() + "/src-s/";

		 

		options = new DisplayImageOptions.Builder()
				.cacheInMemory()
				.extraForDownloader(new DbImageLoader.ExtraObject(DbImageLoader.Type.SOURCE, URI,ResourceLoader.getInstance().getModule(),ResourceLoader.getInstance().getSubModule()))
				.cacheOnDisc().displayer(new BitmapDisplayer() {

					// Displayer for server images: it scales the download to fit
					// UILApplication.mDstWidth by mDstHeight, sets it as the view's background
					// rather than its image, and closes the HUD that applyGreetings opened. A null
					// bitmap skips both steps.
					@Override
					public Bitmap display(Bitmap bitmap, ImageView imageView) {

						if (bitmap != null) {
							
							Bitmap mOrigBitmap = ScalingUtilities.createScaledBitmap(
									 bitmap,
									UILApplication.mDstWidth,
									UILApplication.mDstHeight, ScalingUtilities.ScalingLogic.FIT);
						imageView.setBackgroundDrawable(new BitmapDrawable(getResources(),mOrigBitmap));
						
						progressHUD.cancel();
						}

						return null;
					}
				}).bitmapConfig(Bitmap.Config.RGB_565).build();

		
		
		
		
		// SELETED_SUBMODE is read only when the intent is non-null, while the effect id is read
		// unconditionally. If the extras are missing, a toast is shown and both stay at 0, so the
		// title is left unset and greeting 0 is applied.
		try{
			
			if(getIntent()!=null)
				SELETED_SUBMODE=getIntent().getExtras().getInt("SELETED_SUBMODULE");
			SELECTED_EFFECT_ID = getIntent().getExtras().getInt("AutoEffect");
		}catch(Exception e){
			Toast.makeText(GreetingsActivity.this, "submode is not set",Toast.LENGTH_SHORT).show();
		}
		if (SELETED_SUBMODE != 0)
			textView.setText(getResources().getString(SELETED_SUBMODE));
		
		// The adapter must exist before init(), which fills it. init() must also run before the
		// first applyGreetings, which indexes thumb_footer_list for server positions.
		adapter=new Layout_Thumb_Adapter(this);
		horizontalListView.setAdapter(adapter);
		horizontalListView.setEnabled(false);
		init();
		
		/* click listener for applying the header button */
		btn_more.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				headerMaster.onClick(v);
			}
		});
		horizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				selecteIndex = position;
				applyGreetings(position);
			}
		});
		
		
		if(SELECTED_EFFECT_ID!=-1){
			applyGreetings(SELECTED_EFFECT_ID);
		}
		else{
			applyGreetings(0);
		}
	}
	
	

	

	/**
	 * RESULT_OK rebuilds the strip so newly selected server images appear; other results leave it
	 * unchanged.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		case RESULT_OK:
			init();
			break;
		case RESULT_CANCELED:
			break;
		}

	}
	
	
	
	/**
	 * Bundled entries come first and server names are appended, so with 10 bundled entries and 3
	 * server names the server images sit at list positions 10 to 12.
	 */
	private void init() {
		thumb_footer_list = new ArrayList<String>();
		selectedServerThumbList = new ArrayList<String>();
		int i ;
		for (i = 0; i < ResourceLoader.getInstance().thumb_arr.length; i++) {
			thumb_footer_list.add(String.valueOf(ResourceLoader.getInstance().thumb_arr[i]));
		}
		

		// If fetching the server list fails, the failure is ignored and the variable keeps the
		// empty list created above.
		try {
			selectedServerThumbList = ServerImageCountManager.getInstance().getSelectedServerImageList();
			System.out.println("arraysize" + selectedServerThumbList.size());
		} catch (Exception e) {
		}
		if (selectedServerThumbList != null
				|| ServerImageCountManager.getInstance()
						.getSelectedServerImageList() != null) {
			empty_check_serverImage = true;
			for (i = 0; i < selectedServerThumbList.size(); i++) {
				thumb_footer_list.add(selectedServerThumbList.get(i));
			}
		}
		
		adapter.setlist(thumb_footer_list);
		adapter.notifyDataSetChanged();
	}
	
	protected void onPause() {
		super.onPause();
		AddManager.activityState="Paused";
	};

	

	@Deprecated
	protected Dialog onCreateDialog(int id) {

		Dialog dialog = null;
		switch (id) {
		case DIALOG_PROGRESS:
			dialog = this.dialog = ProgressHUD.show(GreetingsActivity.this,
					"Please wait ....", true, true);

			break;

		}
		return dialog;
	}



	@Override
	public void cancel() {
		finish();
	}



	@Override
	public void apply() {
		AppAnalytics.sendSingleLogEvent(this,"Grid","Greetings",getResources().getString(SELETED_SUBMODE));
		try {
			if (getIntent().getExtras().getInt("AutoEffect") != -1) {

				AppAnalytics.sendSingleLogEvent(
								this,
								"Auto Magix",
								"Edit",
								getResources().getString(SELETED_SUBMODE)
										+ " via "
										+ headerMaster.preference
												.getAutoEffectMode()
								);
			}
		} catch (Exception e) {
		}
		// selecteIndex changes only on a user tap, so a greeting that was only auto-applied is not
		// reported.
		if (selecteIndex != -1)
			AppAnalytics.sendSingleLogEvent(this, "Greetings Used",getResources().getString(SELETED_SUBMODE),String.valueOf(selecteIndex));

		// Captures what the view currently draws, including the greeting background. The capture
		// is recycled as soon as saveBitmap returns, so saveBitmap must not keep it for later use.
		imageView.buildDrawingCache();  
    	imageView.setDrawingCacheEnabled(true);
    	imageView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
    	Bitmap temp = Bitmap.createBitmap(imageView.getDrawingCache());
    	headerMaster.saveBitmap(temp, temp.getWidth(), temp.getHeight());
    	imageView.setDrawingCacheEnabled(false);
    	imageView.destroyDrawingCache();
    	
    	if(temp!=null)
    		temp.recycle();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		AppAnalytics.startSession(this);
	}
	
	@Override
	public void onStop() {
		AppAnalytics.stopSession(this);
		super.onStop();
	}

	
	
	@Override
	protected void onResume() {
		super.onResume();
		AddManager.activityState="Resumed";
		// Resuming reports the state to AddManager before reinitialising it; any failure of the
		// Facebook app activation is ignored.
		addManager.init(4);
		try{AppEventsLogger.activateApp(this, getResources().getString(R.string.applicationId));}catch(Exception e){}
	}
	
	/**
	 * Marks the position in the adapter and shows a HUD, which is kept in a field so the displayer
	 * can close it. Positions below ResourceLoader's src_arr length are decoded from bundled
	 * resources and the HUD closes at once. Later positions are server names loaded
	 * asynchronously, and HeaderMaster receives this context and the HUD for its loading listener.
	 */
	private void applyGreetings(int position){
		
		progressHUD=ProgressHUD.show(this, "Please wait ...", true, true);
		adapter.setposition(position);
		adapter.notifyDataSetChanged();
		if (position < ResourceLoader.getInstance().src_arr.length) {
			/* add default image to imageview */
			Bitmap temp = ScalingUtilities.createScaledBitmap(
					BitmapFactory.decodeResource(
							getResources(),
							ResourceLoader.getInstance().src_arr[position]),
					UILApplication.mDstWidth, UILApplication.mDstHeight,
					ScalingUtilities.ScalingLogic.FIT);
			imageView.setBackgroundDrawable(new BitmapDrawable(getResources(),temp));
			progressHUD.cancel();
			
		} else {
			headerMaster.setMyContext(this);
			headerMaster.setProgressHUD(progressHUD);
			imageLoader.displayImage("db://" + URI
					+ thumb_footer_list.get(position), imageView, options,headerMaster.imageLoadingListener);

		}
	}
	
	
	
	/**
	 * Reloads the original photo from MyUtils.orig_path off the UI thread, scaled to fit the
	 * destination size, and sets it as the view's background. A null path yields null and a toast.
	 * It relies on the dialog field that onCreateDialog fills.
	 */
	private class LoadResetImage extends AsyncTask<Void, Void, Bitmap> {
		
		@Override
		protected void onPreExecute() {
			dialog.show();
			super.onPreExecute();
		}
		
		@Override
		protected Bitmap doInBackground(Void... params) {
			System.out.println("Path is ="+MyUtils.orig_path);
			if(MyUtils.orig_path!=null)
			return ScalingUtilities.createScaledBitmap(
					MyUtils.decodeFile(new File(MyUtils.orig_path)),
					UILApplication.mDstWidth,
					UILApplication.mDstHeight, ScalingUtilities.ScalingLogic.FIT);
			else
				return null;
		}
		
		@Override
		protected void onPostExecute(Bitmap result) {
			if (dialog != null)
				dialog.dismiss();
			
			if(result!=null)
			imageView.setBackgroundDrawable(new BitmapDrawable(getResources(),result));
			else
				Toast.makeText(GreetingsActivity.this, "Error in fetching original image from uri",Toast.LENGTH_SHORT).show();
			super.onPostExecute(result);
		}
	}
}
