/*
 * Builds a free-form collage screen in which a render surface shows the scene and an inflated
 * overlay holds the header, the bottom menu and a sliding settings drawer. On resume it decodes
 * the images listed in Utility.bottom_list on a background task, then turns each bitmap into a
 * texture through the inherited loadNewTexture. Later images come one at a time from the gallery
 * and are appended the same way. The bottom menu edits the selected sprite's blend function,
 * opacity and border, or changes the scene background by color or texture, and a double tap slides
 * the overlay out or back in. The static item_value decides what the shared seek bar edits.
 */
package mig.app.photomagix.collage.blank;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.engine.AddManager;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.AppEventsLogger;

import java.util.ArrayList;

import mig.app.photomagix.AppAnalytics;
import mig.app.photomagix.ProgressHUD;
import mig.app.photomagix.R;
import mig.app.photomagix.collage.gallery.GalleryActivity;
import mig.app.photomagix.collage.gallery.MediaThumb;
import mig.app.photomagix.collage.utility.BlankCollageSetting;
import mig.app.photomagix.collage.utility.Utility;
import mig.app.photomagix.collage.utility.zomableviewgroup.DialogFactory;
import mig.app.photomagix.collage.utility.zomableviewgroup.MigDrawer;
import mig.app.photomagix.editing.colorDialog.AmbilWarnaDialog;
import mig.app.photomagix.utility.HeaderMaster;

import org.andengine.opengl.view.RenderSurfaceView;

/**
 * Relies on state from ShapeCollage that this class does not declare: mainSprite,
 * indexOfSelectedSprite, myBitmap, isLoading, mEngine and the scene capture fields. It answers the
 * header's cancel/apply actions and the double-tap callback.
 */
public class BlankCollage extends ShapeCollage implements HeaderMaster.Action,ShapeCollage.DoubleTabListiner{
	/**
	 * Dialog id passed to showDialog/dismissDialog by both loading tasks and matched in
	 * onCreateDialog.
	 */
	private static final int DIALOG_PROGRESS = 1;
	public static final String ITEM_OPACITY="OPACITY";
	public static final String ITEM_BORDER="BORDER";
	public static final String ITEM_BACKGROUND="BACKGROUND";
	/**
	 * Static, so one value is shared by every instance; the seek-bar callbacks read it to choose
	 * between border and opacity handling.
	 */
	public static String item_value=ITEM_OPACITY;
	private MigDrawer slidingDrawer;
	private RelativeLayout scenelayout;
	protected View vv;
	private ImageView drawerHandle;
	private int selecteIndex = -1 ;
	private HeaderMaster headerMaster;
	private TextView textView;
	private RelativeLayout  top_layout,bottom_layout;
	public BlankBootomAdapter vAdapter;
	private BlankCollageSetting blankCollageSetting;
	Animation up_in,up_out,down_in,down_out;
	/**
	 * True while the overlay is being hidden; onAnimationEnd reads it to set the views GONE once
	 * the slide-out finishes.
	 */
	boolean isVisible;

	/**
	 * The surface view is added before the overlay vv, so the overlay draws on top of the scene.
	 */
	@Override
	protected void onSetContentView() {
		super.onSetContentView();
		RelativeLayout relativeLayout=new RelativeLayout(this);
		FrameLayout.LayoutParams frameLayoutLayoutParams=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
		
		LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		 vv = vi.inflate(R.layout.blank_col, null);
		 vv.bringToFront();
		 
		 top_layout=(RelativeLayout) vv.findViewById(R.id.toplayout);
		 bottom_layout=(RelativeLayout) vv.findViewById(R.id.bottom_layout);
		 drawerHandle = (ImageView) vv.findViewById(R.id.drawerHandle);
		 
		this.mRenderSurfaceView=new RenderSurfaceView(this);
		this.mRenderSurfaceView.setRenderer(this.mEngine, this);
		
		// Starts from the base class's surface parameters, then forces fill-parent size and
		// centering.
		final ViewGroup.LayoutParams surfaceViewLayoutParams = new RelativeLayout.LayoutParams(ShapeCollage.createSurfaceViewLayoutParams());
		((RelativeLayout.LayoutParams) surfaceViewLayoutParams).height=RelativeLayout.LayoutParams.FILL_PARENT;
		((RelativeLayout.LayoutParams) surfaceViewLayoutParams).width=RelativeLayout.LayoutParams.FILL_PARENT;
		((RelativeLayout.LayoutParams) surfaceViewLayoutParams).addRule(RelativeLayout.CENTER_IN_PARENT);
		
		
		relativeLayout.addView(this.mRenderSurfaceView,surfaceViewLayoutParams);
		relativeLayout.addView(vv,createAdViewLayoutParams());
		
		this.setContentView(relativeLayout,frameLayoutLayoutParams);
		// Must run after setContentView, because init finds the title TextView through the
		// activity rather than through vv.
		init();

	}
	
	/**
	 * Full-size, centered parameters for the overlay, so it covers the whole render surface.
	 */
	private ViewGroup.LayoutParams createAdViewLayoutParams() {
		
		ViewGroup.LayoutParams adViewLayoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.FILL_PARENT);
		((RelativeLayout.LayoutParams) adViewLayoutParams).addRule(RelativeLayout.CENTER_IN_PARENT);
		
		return adViewLayoutParams;
	}

	private void init() {
		 up_in = AnimationUtils.loadAnimation(this, R.anim.push_up_in1);
		 up_out = AnimationUtils.loadAnimation(this, R.anim.push_up_out1);
		 down_in = AnimationUtils.loadAnimation(this, R.anim.push_down_in1);
		 down_out = AnimationUtils.loadAnimation(this, R.anim.push_down_out1);
		
		 // All four animations share one listener, and only its end callback does any work.
		 up_in.setAnimationListener(animationListener);
		 up_out.setAnimationListener(animationListener);
		 down_in.setAnimationListener(animationListener);
		 down_out.setAnimationListener(animationListener);
		 
		headerMaster = new HeaderMaster(this);
		textView=(TextView) findViewById(R.id.name_of_effect);
		textView.setText(getResources().getString(R.string.blank));
		
		slidingDrawer = (MigDrawer) vv.findViewById(R.id.slidingDrawer);
		slidingDrawer.setOnDrawerOpenListener(onDrawerOpenListener);
		slidingDrawer.setOnDrawerCloseListener(onDrawerCloseListener);
	
		// Kept hidden until an opacity or border item opens it.
		slidingDrawer.setVisibility(View.INVISIBLE);
		
		blankCollageSetting=new BlankCollageSetting(vv);
		// Seek-bar callbacks from the settings panel go to onMySeekChange.
		blankCollageSetting.setMySeekChange(onMySeekChange);
		
		scenelayout = (RelativeLayout) vv.findViewById(R.id.sceneLayout);
		
		scenelayout.setBackgroundResource(R.drawable.transp);
		
		vAdapter=new BlankBootomAdapter(BlankCollage.this);
		vAdapter.setClickHandle(onHandle);
		
	}
	
	
	/**
	 * Uses request code 1 and FLAG 0; onActivityResult does not check the request code, so any OK
	 * result is read as a single image path.
	 */
	private void galleryStartActivity(){
		Intent galleryIntent=new Intent(BlankCollage.this,GalleryActivity.class);
		galleryIntent.putExtra("viewType", "folder");
		galleryIntent.putExtra("FLAG", 0);
		galleryIntent.putExtra("startfrom", "blank");
		galleryIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivityForResult(galleryIntent,1);
	}
	
	
	/**
	 * Uses request code 2 and FLAG 1; the chosen path returns in the "send" extra and is loaded by
	 * AddSingleImage.
	 */
	private void PickImageFromGallery() {
		Intent galleryIntent=new Intent(BlankCollage.this,GalleryActivity.class);
		galleryIntent.putExtra("viewType", "folder");
		galleryIntent.putExtra("FLAG", 1);
		startActivityForResult(galleryIntent,2);
		galleryIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		
	}
	
	/**
	 * Bottom item click handler interface
	 */
	BlankBootomAdapter.clickHandle onHandle = new BlankBootomAdapter.clickHandle() {
		
		// Maps positions 0 to 10 to a source/destination blend pair on the selected sprite and
		// records the position. Any other position only enables blending. Nothing happens while
		// there are no sprites. For example, pos 2 sets GL_SRC_ALPHA, GL_ONE, which adds the
		// alpha-weighted image onto what is already drawn.
		@Override
		public void onitemSelected(int pos) {
			if(mainSprite.size()!=0){
				final CustomSprite sprite=mainSprite.get(indexOfSelectedSprite);
				sprite.getImageSprite().setBlendingEnabled(true);
				switch(pos){
				case 0:
					// Standard alpha blending: the image covers the content below it in proportion
					// to its alpha.
					sprite.getImageSprite().setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
					sprite.setBlundint_pos(pos);
					break;
				case 1:
					sprite.getImageSprite().setBlendFunction(GLES20.GL_DST_COLOR, GLES20.GL_ONE_MINUS_SRC_ALPHA);
					sprite.setBlundint_pos(pos);
					break;
				case 2:
					sprite.getImageSprite().setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
					sprite.setBlundint_pos(pos);
					break;
				case 3:
					sprite.getImageSprite().setBlendFunction(GLES20.GL_ONE_MINUS_SRC_ALPHA, GLES20.GL_ONE);
					sprite.setBlundint_pos(pos);
					break;
				case 4:
					sprite.getImageSprite().setBlendFunction(GLES20.GL_ONE_MINUS_DST_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
					sprite.setBlundint_pos(pos);
					break;
				case 5:	
					sprite.getImageSprite().setBlendFunction(GLES20.GL_ONE_MINUS_SRC_COLOR, GLES20.GL_ONE_MINUS_SRC_ALPHA);
					sprite.setBlundint_pos(pos);
					break;
				case 6:
					sprite.getImageSprite().setBlendFunction(GLES20.GL_SRC_COLOR, GLES20.GL_ONE_MINUS_SRC_ALPHA);
					sprite.setBlundint_pos(pos);
					break;
				case 7:
					sprite.getImageSprite().setBlendFunction(GLES20.GL_ONE_MINUS_SRC_COLOR, GLES20.GL_DST_ALPHA);
					sprite.setBlundint_pos(pos);
					break;
				case 8:
					sprite.getImageSprite().setBlendFunction(GLES20.GL_SRC_COLOR, GLES20.GL_ONE_MINUS_SRC_COLOR);
					sprite.setBlundint_pos(pos);
					break;
				case 9:
					sprite.getImageSprite().setBlendFunction(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_COLOR);
					sprite.setBlundint_pos(pos);
					break;
				case 10:
					sprite.getImageSprite().setBlendFunction(GLES20.GL_ONE_MINUS_SRC_COLOR, GLES20.GL_ONE);
					sprite.setBlundint_pos(pos);
					break;
				}
				
			}
			
		}

		// Matches id against entries of ItemList.icon_name. Entry 0 picks a new image, 1 edits
		// opacity, 3 edits the border, 4 picks a background color and 5 picks a background
		// texture.
		@Override
		public void OnClickHandle(String id, View v) {
			if(id==ItemList.icon_name[0]){
				slidingDrawer.close();
				slidingDrawer.setVisibility(View.INVISIBLE);
				PickImageFromGallery();
			}else if(id==ItemList.icon_name[1]){
				if(mainSprite.size()!=0){
					final CustomSprite sprite=mainSprite.get(indexOfSelectedSprite);
					item_value = ITEM_OPACITY;
					slidingDrawer.setVisibility(View.VISIBLE);
					blankCollageSetting.setSettingName(R.string.transparency);
					slidingDrawer.open();
					// The opacity is shown on the shared seek bar, whose range is set to the
					// opacity range first.
					blankCollageSetting.border_setting.setMax(256);
					blankCollageSetting.border_setting.setProgress(sprite.getOpacity());
				}
				
			}else if(id==ItemList.icon_name[3]){
				if(mainSprite.size()!=0){
					final CustomSprite sprite=mainSprite.get(indexOfSelectedSprite);
					item_value = ITEM_BORDER;
					// Turns the stored border size into a seek position, e.g. a size of 0.1 gives
					// 5.
					int progress = (int) (sprite.getProgress() * 50);
					blankCollageSetting.border_setting.setProgress(progress);
					slidingDrawer.open();
					slidingDrawer.setVisibility(View.VISIBLE);
					blankCollageSetting.setSettingName(R.string.border_setting_name);
					// The color dialog opens together with the border drawer, so border size and
					// color are edited in one step.
					createColorDialog(BlankCollage.this, ITEM_BORDER,v);
				}
				
			}else if(id==ItemList.icon_name[4]){
				
				item_value = ITEM_BACKGROUND;
				slidingDrawer.close();
				slidingDrawer.setVisibility(View.INVISIBLE);
				createColorDialog(BlankCollage.this, ITEM_BACKGROUND,v);
				// The button is tinted with the current background color straight away; it is
				// tinted again only if the user confirms a new color.
				v.setBackgroundColor(intialcolor_background);
			}else if(id==ItemList.icon_name[5]){
				slidingDrawer.close();
				slidingDrawer.setVisibility(View.INVISIBLE);
				// The pick result indexes texture_thumb and texture_name in parallel. The back
				// region is created before the background is rebuilt from it.
				final DialogFactory.createDialog dialog = new DialogFactory.createDialog(BlankCollage.this, 1, R.style.touchTransparent);
				dialog.setDialogResult(new DialogFactory.ONDialogResult() {
					
					@Override
					public void finish(int pos) {
						v.setBackgroundResource(ItemList.texture_thumb[pos]);
						createBackRegion(ItemList.texture_name[pos]);
						createBackGround();
						dialog.dismiss();
					}
				});
				dialog.show();
			}

			
		}
	};
	
	/**
	 * The isLoading flag stops LoadCollage from running again when onResume repeats; any exception
	 * while starting it is swallowed.
	 */
	@Override
	protected synchronized void onResume() {
		
		
		AppEventsLogger.activateApp(BlankCollage.this, getResources().getString(R.string.applicationId));
		super.onResume();
		AddManager.activityState = "Resumed";

		try{
			if(!isLoading){
				isLoading = true;
				new LoadCollage().execute("");
			}
			
			
		}catch(Exception e){}
		

	}
	
	@Override
	public void onPause() {
		super.onPause();
		AddManager.activityState = "Paused";
	}
	
	
	 /**
	  * Clears the shared selection list after teardown, so a later launch does not reload the same
	  * images.
	  */
	 @Override
	 protected void onDestroy() {
	
		 super.onDestroy();
		 onDestroyCustom();
			if(Utility.bottom_list!=null){
				Utility.bottom_list.clear();	
			}
	 }
	 
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		switch(resultCode){
		case Activity.RESULT_OK:
			System.out.println("<<<in this value");
			// Reads the picked path from the "send" extra and decodes it off the UI thread.
			String single_image_path = data.getExtras().getString("send");
			new AddSingleImage().execute(single_image_path);
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Decodes every path in the selection into myBitmap in the background, skipping failed
	 * decodes, then builds textures on the UI thread.
	 */
	class LoadCollage extends AsyncTask<String, String, String>{
	
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();			
			showDialog(DIALOG_PROGRESS);
		}
	
		@Override
		protected String doInBackground(String... params) {
			
			if(Utility.bottom_list!=null){
				// Iterates over a copy, so changes to the shared list during decoding do not
				// affect the loop.
				ArrayList<MediaThumb> list=new ArrayList<MediaThumb>(Utility.bottom_list);
				if(list!=null){
					for (int i = 0; i < list.size(); i++) {
						MediaThumb mediaData=list.get(i);
						Bitmap bitmap=createDeepBitmap(mediaData.getPath());
						if(bitmap!=null)
						myBitmap.add(bitmap);

	
					}
					return null;
				}
			}

			return null;
		}
	
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
		    dismissDialog(DIALOG_PROGRESS);
		    // Drops the reference to the dismissed progress dialog.
		    dialog=null;
			generateCollage();
			
		}
	}
	
	/**
	 * Each non-null bitmap is loaded with its index in myBitmap as the second argument; three
	 * bitmaps give indexes 0, 1 and 2.
	 */
	private void generateCollage(){
		if(myBitmap!=null){
			for (int i = 0; i < myBitmap.size(); i++) {
				if(myBitmap.get(i)!= null){
					loadNewTexture(myBitmap.get(i),i,0);
				}
			}	
		}
	}
	
	/**
	 * Both colors start from the same value and change only when the user confirms a color of that
	 * kind.
	 */
	public int intialcolor_background = Utility.setBackColor(32.0f, 0.32f, 0.32f);
	public int intialcolor_border = Utility.setBackColor(32.0f, 0.32f, 0.32f);
	/**
	 * The dialog starts from the border color unless item is BACKGROUND. On OK, the hue,
	 * saturation and value are read back from the dialog. Cancel leaves everything unchanged.
	 */
	public void createColorDialog(Context context, final String item,final View view){
		
		int intialcolor=intialcolor_border;
		if(item.equalsIgnoreCase(ITEM_BACKGROUND)){
			intialcolor=intialcolor_background;
		}
		AmbilWarnaDialog ambilWarnaDialog = new AmbilWarnaDialog(context,intialcolor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
			
			@Override
			public void onOk(AmbilWarnaDialog dialog, int color) {
				
				float h=dialog.getHue();
				float s=dialog.getSat();
				float v=dialog.getVal();
				
					if(item.equalsIgnoreCase(ITEM_BACKGROUND)){
						// The background is first rebuilt from bg_frame.png, and only then is the
						// chosen HSV color applied to it.
						createBackRegion("bg_frame.png");
						createBackGround();
						intialcolor_background=color;
						setBackColor(h,s,v);
						view.setBackgroundColor(intialcolor_background);
					}else if(item.equalsIgnoreCase(ITEM_BORDER)){
						if(mainSprite.size()!=0){
							final CustomSprite sprite=mainSprite.get(indexOfSelectedSprite);
							intialcolor_border=color;
							// The sprite keeps the int color for its footer and a separate HSV
							// array for the drawn border.
							sprite.setBorder_color_footer(intialcolor_border);
							float[] colr={h,s,v};
							sprite.setBorderColor(colr);
							view.setBackgroundColor(intialcolor_border);
						}
					}
			}
			
			@Override
			public void onCancel(AmbilWarnaDialog dialog) {
			}
		});
		ambilWarnaDialog.show();
	}
	
	
	MigDrawer.OnDrawerOpenListener onDrawerOpenListener = new MigDrawer.OnDrawerOpenListener() {
		@Override
		public void onDrawerOpened() {

		}
	};

	MigDrawer.OnDrawerCloseListener onDrawerCloseListener = new MigDrawer.OnDrawerCloseListener() {
		@Override
		public void onDrawerClosed() {

		}
	};
	
	
	 
	/**
	 * Decodes one picked image and appends it, then loads only the last entry. With three bitmaps
	 * it calls loadNewTexture with index 2.
	 */
	class AddSingleImage extends AsyncTask<String, String, String> {
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();			
			showDialog(DIALOG_PROGRESS);
		}
	
		@Override
		protected String doInBackground(String... params) {	
					Bitmap bitmap=createDeepBitmap(params[0]);
					if(bitmap!=null){
						myBitmap.add(bitmap);	
					}	
			return null;
		}
	
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
		    dismissDialog(DIALOG_PROGRESS);
		    dialog=null;
		    if(myBitmap!=null && !myBitmap.isEmpty()){
		    	loadNewTexture(myBitmap.get(myBitmap.size()-1),(myBitmap.size()-1),0);	
		    }
		    

			
		}
	}
	
	
	public ProgressHUD dialog = null;
	/**
	 * Only DIALOG_PROGRESS creates a dialog, a ProgressHUD kept in the dialog field; other ids
	 * return null.
	 */
	@Override
	@Deprecated
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DIALOG_PROGRESS:
			dialog=ProgressHUD.show(BlankCollage.this, "Please wait ....", true, false);
			break;
		default:
			return null;
		}
		
		return dialog;
	}

	@Override
	public void cancel() {
		finish();
	}


	/**
	 * Logs an analytics event, clears the control atlas sources and saves a capture of the scene
	 * region. Any exception on the way shows a retry toast instead of saving.
	 */
	@Override
	public void apply() {
		try{
			AppAnalytics.sendSingleLogEvent(BlankCollage.this, "Grid", "Collage", "Custom Collage");
			mControlBitmapTextureAtlas.clearTextureAtlasSources();
			headerMaster.saveCaptureScene(mScene,screenCapture, sceneX, sceneY, sceneWidth, sceneHeight);
		}catch(Exception e){
			Toast.makeText(BlankCollage.this, "Unable to save please try again", Toast.LENGTH_LONG).show();
		}
		

		
	}
	
	/**
	 * Message 0 hides the overlay. Setting isVisible makes onAnimationEnd set the views GONE after
	 * the slide-out. Message 1 makes the views visible before the slide-in starts, so the
	 * animation can be seen.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			
			if(msg.what==0){
				slidingDrawer.setVisibility(View.GONE);
				top_layout.startAnimation(up_out);
				bottom_layout.startAnimation(down_out);
				isVisible=true;
			}else if(msg.what==1){
				isVisible=false;
				top_layout.setVisibility(View.VISIBLE);
				bottom_layout.setVisibility(View.VISIBLE);
				vv.setVisibility(View.VISIBLE);
				top_layout.startAnimation(up_in);
				bottom_layout.startAnimation(down_in);
			}
		}
	};

	/**
	 * Whether vv is currently shown decides between hiding and showing; the change is posted
	 * through the handler.
	 */
	@Override
	public void doubleTab() {
		System.out.println("<<hear in blank double tab");
		if (vv.isShown()) {
			handler.sendEmptyMessage(0);
		} else {
			handler.sendEmptyMessage(1);
		}
		
	}
	
	Animation.AnimationListener animationListener = new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
					
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}
				
				// Runs at the end of every shared animation, but hides views only after a
				// slide-out, because a slide-in clears isVisible first.
				@Override
				public void onAnimationEnd(Animation animation) {
					if (isVisible) {
						top_layout.setVisibility(View.GONE);
						bottom_layout.setVisibility(View.GONE);
						vv.setVisibility(View.GONE);
					}
				}
			};
			
			/**
			 * Starts the analytics session; onStop ends it, so the two calls pair up with the
			 * visible lifetime.
			 */
			@Override
			public void onStart() {
				 super.onStart();
				  AppAnalytics.startSession(BlankCollage.this);  
			}

			@Override
			public void onStop() {
				
				AppAnalytics.stopSession(this);
			
				super.onStop();
			}
	
	BlankCollageSetting.MySeekChange onMySeekChange = new BlankCollageSetting.MySeekChange() {
		
		@Override
		public void OnSeekChange(SeekBar controller, int progress, boolean fromUser) {
			if(mainSprite.size()!=0){
				final CustomSprite sprite=mainSprite.get(indexOfSelectedSprite);
				if(!fromUser && item_value.equalsIgnoreCase(ITEM_BORDER)){
					// One seek bar serves both settings, so on a change not made by the user its
					// range and position are reset from the selected sprite for the current
					// item_value; only the user's changes are applied below.
					controller.setMax(5);
					int prg = (int) (sprite.getProgress() * 50);
					controller.setProgress(prg);
					BlankCollageSetting.setSettingValue("");
				}else if(!fromUser && item_value.equalsIgnoreCase(ITEM_OPACITY)){
					controller.setMax(256);
					controller.setProgress(sprite.getOpacity());
					// Shows opacity as a percentage of 256 using integer math, e.g. 128 gives
					// 128*100/256 = 50%.
					BlankCollageSetting.setSettingValue((sprite.getOpacity()*100)/256+"%");
				}
				if(fromUser && sprite!=null){
					if(item_value.equalsIgnoreCase(ITEM_BORDER)){
						if(progress>0){
							// Position 3 gives a border size of 0.06; positions 1 to 5 give sizes
							// from 0.02 to 0.1.
							float size = ((float)progress)/50f;
							sprite.setBorderSize(size);
							BlankCollageSetting.setSettingValue("");
						}
					}else if(item_value.equalsIgnoreCase(ITEM_OPACITY)){
						if(progress>0){
							// The value goes to the sprite's stored opacity, its alpha and its
							// image sprite's alpha, so later reads of getOpacity match what is
							// drawn.
							sprite.setOpacity(progress);
							sprite.setAlpha(progress);
							sprite.getImageSprite().setAlpha(progress);
							BlankCollageSetting.setSettingValue((progress*100)/256+"%");
						}
						
					}
				}
				
				
			}
		}

		// When a drag starts, the bar's range and position are set again from the selected sprite
		// for the current item_value. This matches the handling of changes not made by the user.
		@Override
		public void onSeekStart(SeekBar controller) {
			if(mainSprite.size()!=0){
				final CustomSprite sprite=mainSprite.get(indexOfSelectedSprite);
				if(item_value.equalsIgnoreCase(ITEM_BORDER)){
					controller.setMax(5);
					int prg = (int) (sprite.getProgress() * 50);
					controller.setProgress(prg);
					BlankCollageSetting.setSettingValue("");
				}else if(item_value.equalsIgnoreCase(ITEM_OPACITY)){
					controller.setMax(256);
					controller.setProgress(sprite.getOpacity());
					BlankCollageSetting.setSettingValue((sprite.getOpacity()*100)/256+"%");
				}
			}
		}
	};
	

}
