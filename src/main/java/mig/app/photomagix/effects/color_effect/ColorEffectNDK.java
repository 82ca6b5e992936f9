/*
 * Lets the user pick a color effect from a horizontal strip of thumbnails, shows it live on a
 * GPU-rendered copy of the photo, sets its strength with a seek bar, and saves the result.
 * onCreate loads the edited photo, or else the original, falling back to a bundled default image,
 * and sizes both image views to it; it may also apply an effect index passed in the launch extras.
 * applyEffect is the shared path for clicks and that passed index: it swaps the filter on
 * showimageView, marks the thumbnail selection and resets the strength to 70. mainimage is never
 * given a filter here, and the preview button swaps which of the two views is visible. apply()
 * captures the visible view and hands it to HeaderMaster to save.
 */
package mig.app.photomagix.effects.color_effect;

import android.app.Activity;
import android.engine.AddManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.devsmart.android.ui.HorizontalListView;
import com.facebook.AppEventsLogger;

import java.io.File;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

import mig.app.photomagix.AppAnalytics;
import mig.app.photomagix.MyUtils;
import mig.app.photomagix.R;
import mig.app.photomagix.collage.utility.zomableviewgroup.MigDrawer;
import mig.app.photomagix.utility.BitmapUri;
import mig.app.photomagix.utility.HeaderMaster;
import mig.app.photomagix.utility.LoadImage;

public class ColorEffectNDK extends Activity implements HeaderMaster.Action, SeekBar.OnSeekBarChangeListener {
	private Bitmap mOrigBitmap;
	private GPUImageView mainimage, showimageView;
	private SeekBar seekBar;
	private GPUImageFilter mFilter;
	private GPUImageFilterTools.FilterList filterList;
	private GPUImageFilterTools.FilterAdjuster mFilterAdjuster;
	/**
	 * Effect index from the launch extras; it is re-applied in onCreate and in the image-load
	 * callback.
	 */
	private int SELECTED_EFFECT_ID = -1;
	private boolean isEffectApplied;
	/**
	 * Set only by thumbnail clicks and used only for analytics in apply(); selectedIndex is the
	 * one the drawer logic reads.
	 */
	private int selecteIndex = -1;
	private HeaderMaster headerMaster;
	private AddManager addManager;
	private String[] name_arrays;
	private MigDrawer drawer_handle;
	private ImageButton button_preview;
	private FrameAdapterColorEffect adapter;
	
	
	/**
	 * Last index passed to applyEffect, read by the preview button to decide whether the
	 * adjustment drawer may reappear.
	 */
	private int selectedIndex = -1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// Window features must be requested before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.coloreffect_ndk);
		
		drawer_handle = (MigDrawer) findViewById(R.id.slidingDrawer);
		addManager = new AddManager(this);
		
		headerMaster=new HeaderMaster(this); 
		
		((Button)findViewById(R.id.button_more)).setVisibility(View.GONE);
		
		/*
		 * initiates the view
		 */
		mainimage = (GPUImageView) findViewById(R.id.mainimage);
		showimageView = (GPUImageView) findViewById(R.id.showimageView);
		seekBar = (SeekBar) findViewById(R.id.seekBar);
		
		
		seekBar.setOnSeekBarChangeListener(this);
		
		/*
		 * initiates all the filter
		 */
		filterList = GPUImageFilterTools.initializFilters();
		
		/*
		 * get the value from the bundle If clicked from auto magix
		 */
		try {
			if (getIntent() != null) {
				// -1 means no auto effect. A missing key yields the default of -1, and a null
				// extras bundle throws and leaves the field at -1.
				SELECTED_EFFECT_ID = getIntent().getExtras().getInt("AutoEffect", -1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		/*
		 * set the horizontallistview adapter
		 */
		horizontalListView = (HorizontalListView) findViewById(R.id.listview);
		
		adapter = new FrameAdapterColorEffect(this, array);
		horizontalListView.setAdapter(adapter);
		
		button_preview = (ImageButton) findViewById(R.id.arrowbutton1);
		
		name_arrays = getResources().getStringArray(R.array.name_array);
		TextView txtView = (TextView) findViewById(R.id.name_of_effect);
		// Entry 3 of the name array is the effect screen's label, reused as the analytics label in
		// apply().
		txtView.setText(name_arrays[3]);
		/*
		 * set the click listener
		 */
		horizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
				if (!drawer_handle.isOpened())
					drawer_handle.open();
				
				// If the user is previewing the unfiltered image, switch back to the filtered view
				// before applying the new effect.
				if (button_preview.isPressed()) {
					button_preview.setPressed(false);
					showimageView.setVisibility(View.VISIBLE);
					mainimage.setVisibility(View.INVISIBLE);
				}
				
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					button_preview.setAlpha(1f);
				} 
				selecteIndex = position;
				applyEffect(position);
			}
		});
		/*
		 * Button to preview the effect
		 */
		button_preview.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				switch (action) {
					case MotionEvent.ACTION_DOWN:
						
						// The first touch after an effect is applied shows the unfiltered
						// mainimage and hides the drawer. The next touch returns to the filtered
						// view.
						if ((!button_preview.isPressed() && isEffectApplied)) {
							button_preview.setPressed(true);
							showimageView.setVisibility(View.INVISIBLE);
							drawer_handle.setVisibility(View.INVISIBLE);
							mainimage.setVisibility(View.VISIBLE);
						} else {
							button_preview.setPressed(false);
							showimageView.setVisibility(View.VISIBLE);
							// Same hidden-drawer indices as applyEffect, so returning from preview
							// keeps the drawer hidden for those effects.
							if (selectedIndex==18 ||selectedIndex==11 || selectedIndex==19||selectedIndex==5)
								drawer_handle.setVisibility(View.INVISIBLE);
							else
							drawer_handle.setVisibility(View.VISIBLE);
							mainimage.setVisibility(View.INVISIBLE);
						}
						// Without an effect there is nothing to adjust, so the drawer stays hidden
						// whichever branch ran.
						if (!isEffectApplied)
							drawer_handle.setVisibility(View.INVISIBLE);
						break;
					
				}
				// Returning true consumes every touch event, so the pressed flag changes only
				// through the calls above.
				return true;
			}
		});
		/*
		 * load the image set in the image view
		 */
		
		Bitmap mbitmap = null;
		try {
			if (BitmapUri.getmEditedPath() != null) {
				mbitmap = MyUtils.scaleImage(MyUtils.decodeFile(new File(BitmapUri.getmEditedPath())), this);
			} else {
				mbitmap = MyUtils.scaleImage(MyUtils.decodeFile(new File(BitmapUri.getmOrigPath())), this);
			}
		} catch (Exception e) {
			// Any failure while decoding or scaling the stored path falls back to the bundled
			// default image.
			mbitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_image);
		}
		
		mOrigBitmap = mbitmap;
		
		
		// Both views share one layout sized to the bitmap in pixels and centered, so they overlap
		// exactly when their visibility is swapped.
		FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(mOrigBitmap.getWidth(), mOrigBitmap.getHeight());
		
		
		params.gravity=Gravity.CENTER;
		
		mainimage.setLayoutParams(params);
		mainimage.requestLayout();
		
		showimageView.setLayoutParams(params);
		showimageView.requestLayout();
		
		showimageView.setImage(mOrigBitmap);
		mainimage.setImage(mOrigBitmap);
		
		/*
		 * Apply the auto magix effect
		 */
		if (SELECTED_EFFECT_ID != -1) {
			applyEffect(SELECTED_EFFECT_ID);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				button_preview.setAlpha(1f);
			}
		}
	}
	
	/**
	 * The position must be a valid index into both the filter list and the thumbnail array,
	 * because each is indexed with it directly.
	 */
	private void applyEffect(int selectedItem) {
		
		selectedIndex=selectedItem;
		// the adjustment drawer is hidden for these effects
		if (selectedIndex==18 ||selectedIndex==11 || selectedIndex==19||selectedIndex==5)
			drawer_handle.setVisibility(View.INVISIBLE);
		else
			drawer_handle.setVisibility(View.VISIBLE);
		
		
		isEffectApplied = true;
		
		/*
		 * set the filter according to the index
		 */
		System.out.println(filterList);
		// The position picks the filter type from filterList, so list order must match the
		// thumbnail order in array.
		switchFilterTo(GPUImageFilterTools.createFilterForType(this, filterList.filters.get(selectedItem)));
		
		showimageView.requestRender();
		
		/*
		 * set the array
		 */
		FrameAdapterColorEffect.selection = new boolean[array.length];
		
		FrameAdapterColorEffect.selection[selectedItem] = true;
		
		// SeekBar does not notify its listener when the value is unchanged, so the explicit call
		// makes sure the new filter's adjuster gets 70.
		seekBar.setProgress(70);
		onProgressChanged(seekBar, seekBar.getProgress(), false);
		
		adapter.notifyDataSetChanged();
		
	}
	
	private void switchFilterTo(final GPUImageFilter filter) {
		
		
			System.out.println(">>>>>>>>>>>>>>>>>" + filter);
			// The filter and adjuster are replaced only when the filter class changes, so
			// reselecting the same effect keeps the current instance.
			if (mFilter == null || (filter != null && !mFilter.getClass().equals(filter.getClass()) )) {
				mFilter = filter;
				showimageView.setFilter(mFilter);
				mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(mFilter);
				
			}
		
	}
	
	// code for the listview
	HorizontalListView horizontalListView;
	
	/**
	 * Thumbnails for the strip, in the same order as the filter list; its length also sizes the
	 * selection array.
	 */
	private int[] array = new int[] { R.drawable.one_contrast, R.drawable.six_brightness, R.drawable.nine_sharpness, R.drawable.fifteen_saturation, R.drawable.seven_sepia, R.drawable.twentytwo_tonecurve, R.drawable.twenty_whitebalance, R.drawable.four_hue, R.drawable.ten_sobel_edge_detection, R.drawable.eleven_3x3_convolution, R.drawable.twelve_emboss, R.drawable.eight_grayscale, R.drawable.five_gama, R.drawable.sixteen_exposure, R.drawable.seventeen_highlight_shadow, R.drawable.eighteen_monochrome, R.drawable.nineteen_rgb_red_eye, R.drawable.twentyone_vignette, R.drawable.two_invert, R.drawable.forteen_grouped_filter, R.drawable.thrteen_posterize, R.drawable.three_pixelation, };
	
	@Override
	public void cancel() {
		this.finish();
	}
	
	@Override
	public void apply() {
		
		AppAnalytics.sendSingleLogEvent(this, "Effects", "Effects", name_arrays[3]);
		if (SELECTED_EFFECT_ID != -1) {
			AppAnalytics.sendSingleLogEvent(this, "Auto Magix", "Edit", name_arrays[3] + " via " + headerMaster.preference.getAutoEffectMode());
		}
		
		if (selecteIndex != -1)
			AppAnalytics.sendSingleLogEvent(this, "Effects Used", name_arrays[3], selecteIndex + "");
		
		Bitmap temp = null;
		
		// A pressed preview button means mainimage is the visible view, so the saved bitmap
		// matches what is on screen.
		if (!button_preview.isPressed()) {
			temp = showimageView.getGPUImage().getBitmapWithFilterApplied();
		} else {
			
			temp = mainimage.getGPUImage().getBitmapWithFilterApplied();
		}
		
		// The bitmap is saved at its own size, then recycled to free its pixel memory once the
		// save call returns.
		headerMaster.saveBitmap(temp, temp.getWidth(), temp.getHeight());
		
		if (temp != null)
			temp.recycle();
	}
	
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		System.out.println(progress);
		// Before any effect is chosen there is no adjuster, but a render is still requested.
		if (mFilterAdjuster != null) {
			System.out.println(">>>>>>>>>>onProgressChanged>>>>>>>>>>");
			mFilterAdjuster.adjust(progress);
		}
		showimageView.requestRender();
		
		
	}
	
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}
	
	@Override
	public void onStart() {
		super.onStart();
		AppAnalytics.startSession(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		AddManager.activityState = "Paused";
		
		// Clears the preview press so the next touch starts from the unpressed branch of the touch
		// handler.
		if (button_preview.isPressed()) {
			button_preview.setPressed(false);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				button_preview.setAlpha(1f);
			}
			mainimage.setVisibility(View.VISIBLE);
			showimageView.setVisibility(View.INVISIBLE);
		}
	}
	
	private int dpToPx(int dps) {
		
		final float scale = getApplicationContext().getResources().getDisplayMetrics().density;
		// Density-scaled and rounded: at density 2.0, 10 dp gives 20 px; at 1.5, 3 dp gives 4.5
		// and rounds to 5.
		int pixels = Math.round(dps * scale);
		return pixels;
	}
	
	@Override
	public void onStop() {
		AppAnalytics.stopSession(this);
		super.onStop();
	}
	
	/**
	 * Created with the activity instance; the callback repeats onCreate's sizing and auto-effect
	 * steps for a newly loaded bitmap.
	 */
	private LoadImage loadImage = new LoadImage(this, new LoadImage.ImageLoadCallback() {
		@Override
		public void onLoadFailed(String msg) {
			// A failed load is only logged, so the views keep whatever image they already had.
			System.out.println("ColorEffectNDK.enclosing_method()");
		}
		
		@Override
		public void onLoadComplete(Bitmap bitmap) {
			System.out.println("ColorEffectNDK.loadImage.new ImageLoadCallback() {...}.onLoadComplete()");
			mOrigBitmap = bitmap;
			
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mOrigBitmap.getWidth(), mOrigBitmap.getHeight());
			
			params.gravity = Gravity.CENTER;
			
			mainimage.setLayoutParams(params);
			mainimage.requestLayout();
			
			showimageView.setLayoutParams(params);
			showimageView.requestLayout();
			
			showimageView.setImage(mOrigBitmap);
			mainimage.setImage(mOrigBitmap);
			
			System.out.println("SELECTED_EFFECT_ID=" + SELECTED_EFFECT_ID);
			
			if (SELECTED_EFFECT_ID != -1) {
				
				applyEffect(SELECTED_EFFECT_ID);
				
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					button_preview.setAlpha(1f);
				} 
			}
			
			
		}
	});
	@Override
	protected void onResume() {
		
		super.onResume();
		
		AddManager.activityState = "Resumed";
		addManager.init(22);
		
		// Any exception from the Facebook activation, such as a missing resource, is ignored so
		// resuming is not interrupted.
		try {AppEventsLogger.activateApp(this, getResources().getString(R.string.applicationId)); } catch (Exception e) {}
	}
	
}
