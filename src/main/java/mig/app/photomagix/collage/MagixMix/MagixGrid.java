/*
 * Builds a photo collage screen: the user picks a layout from the horizontal thumbnail list, and
 * the activity places one zoomable PhotoView per slot on a FrameLayout, with add and delete
 * buttons and a frame image on top. Slot geometry comes from MagixGridList.getFunEffect. Images
 * are decoded into imagelist, keyed by slot index, in one of two ways: in bulk by the LoadData
 * task from Utility.bottom_list, or one at a time after a gallery pick for the slot held in pos.
 * The first list click opens the gallery, and when it returns LoadData builds the layout; later
 * clicks rebuild the layout directly. apply snapshots the FrameLayout and hands the bitmap to the
 * header to save.
 */
package mig.app.photomagix.collage.MagixMix;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.engine.AddManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import mig.app.photomagix.AppAnalytics;
import mig.app.photomagix.MyUtils;
import mig.app.photomagix.ProgressHUD;
import mig.app.photomagix.R;
import mig.app.photomagix.ResourceLoader;
import mig.app.photomagix.collage.gallery.GalleryActivity;
import mig.app.photomagix.collage.gallery.MediaThumb;
import mig.app.photomagix.collage.utility.Utility;
import mig.app.photomagix.collage.utility.zomableviewgroup.MigDrawer;
import mig.my.photoview.PhotoView;

public class MagixGrid extends MagixGridFooterListView{

	// constant variable declaration
	private final static int DIALOG_PROGRESS = 1;

	// variable declaration
	private int screen_width = 0, screen_height = 0;

	
	/**
	 * One holder per slot of the current layout, in slot order; each view's id equals its index
	 * here, which is how the click handlers find their slot.
	 */
	private ArrayList<ViewHolder> image_ref = new ArrayList<ViewHolder>();	
	private LinearLayout background;
	private FrameLayout layout;
	protected ProgressHUD progressHUD_fun;
	public static boolean isConnectFound = true;
	public static boolean isFlag = false;

	private TextView selectCollage;
	/**
	 * Decoded bitmaps keyed by slot index; a cleared slot keeps its key with a null value, so
	 * every lookup checks both presence and null before use.
	 */
	public HashMap<Integer, Bitmap> imagelist = new HashMap<Integer, Bitmap>();
	/**
	 * Slot waiting for a gallery pick, set from the clicked add button's id and read when the
	 * result arrives.
	 */
	private int pos = 0;
	/**
	 * True until the first list click or an auto effect start, so that first click opens the
	 * gallery instead of building a layout.
	 */
	private boolean isFirstTime = true;

	// syncs the zoom seek bar with the scale of the selected image when the drawer opens
	MigDrawer.OnDrawerOpenListener onDrawerOpenListener = new MigDrawer.OnDrawerOpenListener() {
		public void onDrawerOpened() {
			if (image_ref.size() > 0) {
				int value;
				// Maps scale to seek progress as (int)(scale*9)/3, the rough inverse of the seek
				// listener; scale 1.5 gives 13.5, truncated to 13, and 13/3 gives progress 4.
				value = (int) (image_ref.get(PhotoView.getSelectedIndex()).imageView.getScale() * 9F) / 3;

				funEffectSetting.zoom_setting.setProgress(value);
			}

		}
	};

	MigDrawer.OnDrawerCloseListener onDrawerCloseListener = new MigDrawer.OnDrawerCloseListener() {
		public void onDrawerClosed() {
		}
	};


	private ProgressHUD dialog = null;
	/**
	 * Last clicked layout position, -1 until a click; apply logs it only once it is set.
	 */
	private int selecteIndex = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The stub belongs to the base layout set in the parent onCreate, so super.onCreate must
		// run before this lookup.
		ViewStub viewStub = (ViewStub) findViewById(R.id.viewStub1);
		viewStub.setLayoutResource(R.layout.funeffect_main);
		viewStub.inflate();

		Display display = getWindowManager().getDefaultDisplay();
		screen_height = display.getHeight();
		screen_width = display.getWidth();

		selectCollage = (TextView) findViewById(R.id.selectcolagetext);
		selectCollage.setVisibility(View.VISIBLE);

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				adapter.setposition(position);
				selecteIndex = position;
				SELECTED_EFFECT_ID = position;

				// The layout is rebuilt in place only after images have been gathered; otherwise
				// the click records the layout and opens the gallery with request 1, whose
				// RESULT_CANCELED path then loads Utility.bottom_list and builds the layout.
				if (!isFirstTime && Utility.bottom_list.size() != 0) {
					if (layout != null && layout.getChildCount() > 0) {
						layout.removeAllViews();
					}
					getFunEffect(position);
				} else {
					isFirstTime = false;
					galleryStartActivity();
				}

				adapter.notifyDataSetChanged();
			}

		});

		funEffectSetting.setMySeekChange(new MagixGridSetting.MySeekChange() {
			int val = 0;
			float scaleing;

			public void OnSeekChange(SeekBar seekBar, int progress, boolean fromUser) {

				if (image_ref.size() > 0) {

					val = seekBar.getProgress();
					// Progress to scale is progress*3/9, so progress 3 gives scale 1.0 and
					// progress 4 about 1.33.
					scaleing = (float) (val * 3 / 9F);

					image_ref.get(PhotoView.getSelectedIndex()).imageView.setScale(scaleing);
				}

			}

			public void onSeekStart(SeekBar seekBar) {
			}

		});

		slidingDrawer.setOnDrawerOpenListener(onDrawerOpenListener);
		slidingDrawer.setOnDrawerCloseListener(onDrawerCloseListener);

		// Runs after the listeners are attached, so an auto effect start can load images and build
		// the layout without a list click.
		startFromAutoEffect();

		addManager = new AddManager(this);
	}

	@Deprecated
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DIALOG_PROGRESS:

			// The created HUD is also kept in the dialog field; showDialog and dismissDialog in
			// LoadData control its lifetime.
			dialog = this.dialog = ProgressHUD.show(this, "Please wait ....", true, false);

			break;
		default:
			dialog = null;

		}
		return dialog;
	}

	/**
	 * Rebuilds the collage for layout pos: it resets the holders, reads the per-slot geometry
	 * arrays and passes them to addImageViewParam. Each array is indexed by slot, so each must
	 * hold at least effect_count entries.
	 */
	private void getFunEffect(int pos) {

		adapter.setposition(pos);
		adapter.notifyDataSetChanged();

		slidingDrawer.close();
		// Old holders are dropped so slot indices restart at 0 for the new layout, matching the
		// view ids set below.
		image_ref.clear();
		MagixGridData funEffectData = MagixGridList.getFunEffect(pos);

		int effect_count = funEffectData.effect_count;

		int left[] = funEffectData.Left;
		int top[] = funEffectData.Top;
		int right[] = funEffectData.Right;
		int bottom[] = funEffectData.Bottom;

		int width[] = funEffectData.Width;
		int height[] = funEffectData.Height;

		int delete_right[] = funEffectData.delete_right_margin;
		int delete_bottom[] = funEffectData.delete_bottom_margin;
		int delete_top[] = funEffectData.delete_top_margin;

		int gravity[] = funEffectData.Gravity;
		int gravity_delete_button[] = funEffectData.Gravity_delete;

		// add button configure

		int add_button_right[] = funEffectData.add_button_Right;
		int add_button_bottom[] = funEffectData.add_button_Bottom;
		int add_button_top[] = funEffectData.add_button_Top;
		int add_button_left[] = funEffectData.add_button_Left;
		int add_button_gravity[] = funEffectData.add_button_Gravity;

		float[] scaling = funEffectData.scale;

		background = new LinearLayout(this);
		layout = (FrameLayout) findViewById(R.id.backlayout);

		addImageViewParam(width, height, gravity, left, top, right, bottom,
				gravity_delete_button, delete_right, delete_bottom, delete_top,

				add_button_right, add_button_bottom, add_button_top,
				add_button_left, add_button_gravity,

				effect_count, scaling

		);

	}

	/**
	 * Scales dp by densityDpi/160; at 480 dpi, 10 dp becomes 30 px.
	 */
	public static float convertDpToPixel(float dp, Context context) {
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		float px = dp * (metrics.densityDpi / 160f);
		return px;
	}

	/**
	 * Groups the three views of one slot: the photo, its add button and its delete button, all
	 * carrying the slot index as their id.
	 */
	static class ViewHolder {
		public ImageButton add_image;
		public PhotoView imageView;
		public ImageButton imageButton;

	}

	/**
	 * Creates each slot's PhotoView, add button and delete button, restores any bitmap already in
	 * imagelist for that slot, and adds them to layout. Photos are added first, then the frame
	 * background, then the buttons, so the FrameLayout draws the frame over the photos and keeps
	 * the buttons on top.
	 */
	private void addImageViewParam(int[] width, int[] height, int[] gravity,
			int[] m_left, int[] m_top, int[] m_right, int[] m_bottom,

			int[] gravity_delete, int delete_right[], int delete_bottom[],
			int delete_top[],

			int add_button_right[], int add_button_bottom[],
			int add_button_top[], int add_button_left[],
			int add_button_gravity[],

			int effect_count, float[] scaling) {

		selectCollage.setVisibility(View.GONE);

		for (int i = 0; i < effect_count; i++) {

			ViewHolder viewHolder = new ViewHolder();

			viewHolder.imageView = new PhotoView(this);

			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT);
			// Photo size is a percent of the screen, while its margins are dp.
			params.width = getWidth(width[i]);
			params.height = getHeight(height[i]);
			params.gravity = gravity[i];
			params.leftMargin = (int) convertDpToPixel(m_left[i], this);
			params.rightMargin = (int) convertDpToPixel(m_right[i], this);
			params.topMargin = (int) convertDpToPixel(m_top[i], this);
			params.bottomMargin = (int) convertDpToPixel(m_bottom[i], this);
			viewHolder.imageView.setLayoutParams(params);
			viewHolder.imageView.setId(i);
			viewHolder.imageView.DragableEnable();
			viewHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

			layout.addView(viewHolder.imageView);

			viewHolder.imageView.setMinimumScale(0.5f);
			viewHolder.imageView.setScale(scaling[i]);

			viewHolder.add_image = new ImageButton(this);
			FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			params3.gravity = add_button_gravity[i];

			// Add button margins are screen percentages, unlike the photo margins, which are dp.
			params3.leftMargin = getWidth(add_button_left[i]);
			params3.rightMargin = getWidth(add_button_right[i]);
			params3.topMargin = getHeight(add_button_top[i]);
			params3.bottomMargin = getHeight(add_button_bottom[i]);

			viewHolder.add_image.setLayoutParams(params3);
			viewHolder.add_image.setId(i);

			viewHolder.add_image.setBackgroundColor(getResources().getColor(android.R.color.transparent));
			viewHolder.add_image.setImageResource(R.drawable.add_image_button);
			viewHolder.add_image.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					// The button id is the slot index, so the gallery result for this pick lands
					// in this slot.
					pos = v.getId();
					PickImageFromGallery();
				}

			});

			viewHolder.imageButton = new ImageButton(this);
			FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			params1.gravity = gravity_delete[i];
			params1.rightMargin = getWidth(delete_right[i]);
			params1.bottomMargin = getHeight(delete_bottom[i]);
			params1.topMargin = delete_top[i];
			viewHolder.imageButton.setLayoutParams(params1);
			viewHolder.imageButton.setId(i);
			viewHolder.imageButton
					.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {

							// Clearing a slot empties the view, shows the add button again and
							// recycles the bitmap, leaving a null entry under the key.
							ViewHolder vHolder = image_ref.get(v.getId());

							vHolder.imageView.setImageBitmap(null);
							vHolder.imageView.allowClickAble();
							vHolder.add_image.setVisibility(View.VISIBLE);
							vHolder.imageButton.setVisibility(View.GONE);

							if (imagelist.containsKey(v.getId()) && imagelist.get(v.getId()) != null && !imagelist.get(v.getId()).isRecycled()) {
								imagelist.get(v.getId()).recycle();
								imagelist.put(v.getId(), null);
							}

						}
					});

			viewHolder.imageButton.setBackgroundColor(getResources().getColor(android.R.color.transparent));
			viewHolder.imageButton.setImageResource(R.drawable.cross_button);

			// A picked image survives a layout switch, because imagelist is keyed by slot index
			// and not by layout.
			if (imagelist.containsKey(i) && imagelist.get(i) != null && !imagelist.get(i).isRecycled()) {
				viewHolder.imageButton.setVisibility(View.VISIBLE);
				viewHolder.add_image.setVisibility(View.GONE);
				viewHolder.imageView.setImageBitmap(imagelist.get(i));
			}else{
				viewHolder.imageView.allowClickAble();
				viewHolder.imageButton.setVisibility(View.GONE);
				viewHolder.add_image.setVisibility(View.VISIBLE);
			}

			image_ref.add(viewHolder);
		}

		FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		params2.gravity = Gravity.CENTER;
		background.setLayoutParams(params2);
		layout.addView(background);

		// set buttons in layout

		for (int i = 0; i < effect_count; i++) {

			layout.addView(image_ref.get(i).imageButton);
			layout.addView(image_ref.get(i).add_image);
		}

		// The frame drawn over the photos is taken from the resource table at the selected layout
		// index.
		background.setBackgroundResource(ResourceLoader.getInstance().src_arr[SELECTED_EFFECT_ID]);
	}

	/**
	 * Replaces the bitmap of slot pos: it recycles the previous one, decodes the new file, and
	 * switches the slot to show the image and the delete button only if decoding gave a usable
	 * bitmap.
	 */
	private void setImageFromGallery(String fileName) {

		if (imagelist.containsKey(pos) && imagelist.get(pos) != null
				&& !imagelist.get(pos).isRecycled()) {
			imagelist.get(pos).recycle();
			imagelist.put(pos, null);
		}
		
		imagelist.put(pos, getBitmap(fileName,0,0));

		ViewHolder vHolder = image_ref.get(pos);
		
		
		if(imagelist.get(pos)!=null && !imagelist.get(pos).isRecycled()){
			vHolder.imageView.setImageBitmap(imagelist.get(pos));
			vHolder.imageView.dissableClickAble();
			vHolder.add_image.setVisibility(View.GONE);
			vHolder.imageButton.setVisibility(View.VISIBLE);
		}

	}

	Bitmap getBitmap(String path, int width, int height) {
		File f = new File(path);
		return MyUtils.decodeFile_(f,64);
	}

	private int getWidth(int width) {
		// Percent of screen width with integer division; 50 on a 1080 px wide screen gives 540.
		int result = (screen_width * width) / 100;
		return result;
	}

	private int getHeight(int height) {
		// Same rule for height; 25 on a 1920 px high screen gives 480.
		int result = (screen_height * height) / 100;
		return result;
	}

	// HeaderMaster.Action implementation

	public void cancel() {
		finish();
	}

	/**
	 * Logs usage, then hides the add and delete buttons so they stay out of the snapshot, captures
	 * layout through its drawing cache, and passes the bitmap to the header to save. Any failure
	 * during capture is swallowed.
	 */
	public void apply() {
		AppAnalytics.sendSingleLogEvent(MagixGrid.this, "Grid", "Collage","Magix Mix Collage");
		
		try {
			// When the start intent has no extras, the exception is caught and only this log is
			// skipped.
			if (getIntent().getExtras().getInt("AutoEffect") != -1) {
				AppAnalytics.sendSingleLogEvent(MagixGrid.this,"Auto Magix", "Edit", "Magix Mix Collage via "+ header.preference.getAutoEffectMode());
			}
		} catch (Exception e) {

		}
		
		if(selecteIndex!=-1){
			AppAnalytics.sendSingleLogEvent(MagixGrid.this, "Collage Used",
					"Magix Mix Collage", selecteIndex+"");
		}
		try {
			addButttonInvisible();
			deleteButttonInvisible();
			
			layout.buildDrawingCache();
			layout.setDrawingCacheEnabled(true);
			layout.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
			
			// The cache bitmap is recycled only after saving and after caching is turned off.
			Bitmap temp = layout.getDrawingCache();

			header.saveBitmap(temp, temp.getWidth(), temp.getHeight());
			
			layout.setDrawingCacheEnabled(false);
			layout.destroyDrawingCache();

			
			
			if(temp!=null){
				temp.recycle();
			}

		} catch (Exception e) {

		}
	}

	private void deleteButttonInvisible() {

		for (int i = 0; i < image_ref.size(); i++) {
			image_ref.get(i).imageButton.setVisibility(View.INVISIBLE);
		}
	}

	private void deleteButttonVisible() {

		for (int i = 0; i < image_ref.size(); i++) {
			image_ref.get(i).imageButton.setVisibility(View.VISIBLE);
		}
	}

	private void addButttonInvisible() {

		for (int i = 0; i < image_ref.size(); i++) {
			image_ref.get(i).add_image.setVisibility(View.INVISIBLE);
		}
	}

	private void addButttonVisible() {

		for (int i = 0; i < image_ref.size(); i++) {
			image_ref.get(i).add_image.setVisibility(View.VISIBLE);
		}
	}

	private void galleryStartActivity() {

		Intent intent = new Intent(MagixGrid.this, GalleryActivity.class);

		intent.putExtra("viewType", "folder");
		intent.putExtra("FLAG", 0);
		startActivityForResult(intent, 1);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);


	}

	private void PickImageFromGallery() {
		Intent intent = new Intent(MagixGrid.this, GalleryActivity.class);
		intent.putExtra("viewType", "folder");
		intent.putExtra("FLAG", 1);
		startActivityForResult(intent, 2);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
	}

	/**
	 * Any RESULT_OK, whatever the request code, is read as a file path in the send extra for slot
	 * pos. A cancel from the first gallery launch (request 1) instead loads every image in
	 * Utility.bottom_list and builds the layout.
	 */
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {

		switch (resultCode) {
		case RESULT_OK:
			System.out.println("<<<in this value");

			String path = data.getExtras().getString("send");		
			setImageFromGallery(path);
			
			break;

		case RESULT_CANCELED:
			if (requestCode == 1) {
				ArrayList<MediaThumb> list = new ArrayList<MediaThumb>(Utility.bottom_list);
				new LoadData().execute(list.toArray(new MediaThumb[] {}));
			}

			break;

		default:
			break;
		}
		// The parent then rebuilds the thumbnail list on RESULT_OK.
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();

		// The shared selection list is emptied so the next collage screen starts without it.
		Utility.bottom_list.clear();

		for (int i = 0; i < imagelist.size(); i++) {

			if (imagelist.get(i) != null && !imagelist.get(i).isRecycled()) {
				imagelist.get(i).recycle();
			}
		}

		imagelist.clear();

	}

	/**
	 * Runs when SELECTED_EFFECT_ID is not -1. The base class leaves it at 0 when the AutoEffect
	 * extra or the extras are missing, so this path also runs in that case.
	 */
	private void startFromAutoEffect() {
		if (SELECTED_EFFECT_ID != -1) {
			isFirstTime = false;
			adapter.setposition(SELECTED_EFFECT_ID);

			if (layout != null && layout.getChildCount() > 0) {
				layout.removeAllViews();
			}

			// A copy of the shared list is handed to the task, so the worker thread iterates its
			// own array.
			ArrayList<MediaThumb> list = new ArrayList<MediaThumb>(Utility.bottom_list);
			new LoadData().execute(list.toArray(new MediaThumb[] {}));
			adapter.notifyDataSetChanged();

		}
	}

	/**
	 * Shows the progress dialog, decodes the given thumbs into imagelist in slot order on a worker
	 * thread, then builds the current layout on the main thread.
	 */
	class LoadData extends AsyncTask<MediaThumb,Void, HashMap<Integer, Bitmap>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showDialog(DIALOG_PROGRESS);
		}

		@Override
		protected HashMap<Integer, Bitmap> doInBackground(MediaThumb... params) {

			
			int k=0;
			for (MediaThumb mediaThumb : params) { // decode each selected image into the image list
				
				Bitmap bitimage = getBitmap(mediaThumb.getPath(), 0, 0);	
				// The nth thumb fills slot n, replacing any earlier entry under that key.
				imagelist.put(k, bitimage);
				k++;
			}

			return imagelist;
		}

		@Override
		protected void onPostExecute(HashMap<Integer, Bitmap> result) {
			super.onPostExecute(result);

			dismissDialog(DIALOG_PROGRESS);

			// When no layout has been chosen, layout 0 is built and recorded as the selection.
			if (SELECTED_EFFECT_ID != -1) {
				getFunEffect(SELECTED_EFFECT_ID);
			} else {
				getFunEffect(0);
				SELECTED_EFFECT_ID = 0;
			}

		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		addManager.init(25);
	}

}
