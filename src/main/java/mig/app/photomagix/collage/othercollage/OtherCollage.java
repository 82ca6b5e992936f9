/*
 * Runs the shape collage screen. The user taps a shape in a horizontal strip and picks photos in
 * GalleryActivity, and each photo is masked by that shape into a 400×400 bitmap placed in a
 * PhotoSortrView inside the layout container. Picked photos live in the shared
 * Utility.bottom_list, which LoadData reads as a copy on a background thread and onDestroy clears.
 * The mask field carries the current shape from the tap handler to LoadData and onActivityResult,
 * so it is decoded before either masks an image. OtherCollageSetting's buttons reach clHandle to
 * add a photo, set a background colour or set a texture, and apply captures the layout and saves
 * it through HeaderMaster.
 */
package mig.app.photomagix.collage.othercollage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.engine.AddManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.devsmart.android.ui.HorizontalListView;
import com.facebook.AppEventsLogger;

import java.util.ArrayList;

import mig.app.photomagix.AppAnalytics;
import mig.app.photomagix.ProgressHUD;
import mig.app.photomagix.R;
import mig.app.photomagix.collage.blank.ItemList;
import mig.app.photomagix.collage.facebook.BottomList;
import mig.app.photomagix.collage.gallery.GalleryActivity;
import mig.app.photomagix.collage.gallery.MediaThumb;
import mig.app.photomagix.collage.utility.Utility;
import mig.app.photomagix.collage.utility.zomableviewgroup.DialogFactory;
import mig.app.photomagix.collage.utility.zomableviewgroup.MigDrawer;
import mig.app.photomagix.editing.colorDialog.AmbilWarnaDialog;
import mig.app.photomagix.utility.HeaderMaster;

public class OtherCollage extends Activity implements HeaderMaster.Action {

	private PhotoSortrView photoSorter;
	private HorizontalListView bottom_list;
	private BottomAdapter bottomAdapter;
	private LinearLayout layout;
	private boolean isFirstTime = true;
	private Bitmap mask;
	private static final int DIALOG_PROGRESS = 1;
	private OtherCollageSetting otherCollageSetting;
	private HeaderMaster headerMaster;
	private int autoeffectpos = -1;
	private TextView textView, selectCollage;
	private AddManager addManager;
	/**
	 * Rebuilds the selection array with only the tapped position set, so one thumbnail stays
	 * highlighted, and records the position for the analytics in apply.
	 */
	AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (parent == bottom_list) {
				BottomAdapter.ViewHolder holder = (BottomAdapter.ViewHolder) view
						.getTag();
				holder.background.setBackgroundResource(R.drawable.co_rect_sel);
				bottomAdapter.selection = new boolean[BottomList.co_item_count];
				bottomAdapter.selection[position] = true;
				bottomAdapter.notifyDataSetChanged();
				OtherCollage.this.selecteIndex=position;
				if (isFirstTime || Utility.bottom_list.size() == 0) {
					// No images picked yet: pick them from the gallery first
					isFirstTime = false;
					// The mask is decoded before the gallery opens because LoadData masks the
					// returned photos with it.
					int val = BottomOtherList.getColageShape(position);
					mask = BitmapFactory.decodeResource(getResources(), val);
					galleryStartActivity();
					selectCollage.setVisibility(View.GONE);
					drawerHandle.setVisibility(View.VISIBLE);
					if (layout.getChildCount() > 0) {
						layout.removeAllViews();
					}
				} else {
					// Photos already exist, so only the shape changes: setColageView re-masks the
					// same Utility.bottom_list images with the new shape.
					setColageView(position);
					selectCollage.setVisibility(View.GONE);
				}
			}
		}

	};

	private MigDrawer drawerHandle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.othercollage);
		headerMaster = new HeaderMaster(this);
		textView = (TextView) findViewById(R.id.name_of_effect);
		// SELETED_SUBMODULE holds a string resource id shown as the title. AutoEffect is a strip
		// position where -1 means none, and Bundle.getInt returns 0 when that key is absent.
		if (getIntent() != null) {
			textView.setText(getResources().getString(
					getIntent().getExtras().getInt("SELETED_SUBMODULE")));
			autoeffectpos = getIntent().getExtras().getInt("AutoEffect");
		}

		// OtherCollageSetting looks up its controls in the inflated layout, so it has to come
		// after setContentView.
		otherCollageSetting = new OtherCollageSetting(this);
		otherCollageSetting.setClickHandle(clHandle);
		init();
		// Runs after init because it uses bottomAdapter, layout and selectCollage, which init
		// assigns.
		startFromAutoEffect(autoeffectpos);
		addManager = new AddManager(this);
	}

	private void init() {
		drawerHandle = (MigDrawer) findViewById(R.id.slidingDrawer);

		selectCollage = (TextView) findViewById(R.id.selectcolagetext);
		selectCollage.setVisibility(View.VISIBLE);
		bottomAdapter = new BottomAdapter(this);
		bottomAdapter.setList(BottomOtherList.getCollageList());

		layout = (LinearLayout) findViewById(R.id.horizontalScrollView1);

		bottom_list = (HorizontalListView) findViewById(R.id.listview_bottom);

		bottom_list.setAdapter(bottomAdapter);
		bottom_list.setOnItemClickListener(onItemClickListener);
		// The drawer stays hidden until a shape is chosen; the first-pick path and setColageView
		// make it visible.
		drawerHandle.setVisibility(View.INVISIBLE);
	}

	/**
	 * Re-masks every photo in Utility.bottom_list with the shape at pos. The old PhotoSortrView's
	 * images are unloaded and the container is emptied, then LoadData builds a new view. The list
	 * is copied into an array first, so the background task works on a snapshot rather than on the
	 * shared list.
	 */
	private void setColageView(int pos) {
		drawerHandle.setVisibility(View.VISIBLE);
		int id = BottomOtherList.getColageShape(pos);
		mask = BitmapFactory.decodeResource(getResources(), id);

		if (photoSorter != null) {
			photoSorter.unloadImages();
		}

		if (layout.getChildCount() > 0) {
			layout.removeAllViews();
		}

		ArrayList<MediaThumb> list = new ArrayList<MediaThumb>(Utility.bottom_list);
		new LoadData().execute(list.toArray(new MediaThumb[0]));
	}

	/**
	 * Request code 1 is the first pick after a shape tap. onActivityResult treats a cancelled
	 * result with this code as the signal to build the collage from Utility.bottom_list.
	 */
	private void galleryStartActivity() {
		Intent i = new Intent(this, GalleryActivity.class);
		i.putExtra("viewType", "folder");
		i.putExtra("FLAG", 0);
		startActivityForResult(i, 1);
		i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
	}

	/**
	 * Request code 2 adds one photo. Its RESULT_OK data carries the path under "send", and that
	 * photo is masked with the current shape and added to the existing collage.
	 */
	private void PickImageFromGallery() {
		Intent i = new Intent(this, GalleryActivity.class);
		i.putExtra("viewType", "folder");
		i.putExtra("FLAG", 1);
		startActivityForResult(i, 2);
		i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// RESULT_OK adds one image to the existing photoSorter, if there is one.
		switch (resultCode) {
		case RESULT_OK:
			System.out.println("<<<in this value");
			String url = (data == null || data.getExtras() == null) ? null
					: data.getExtras().getString("send");
			// With no path or no collage yet there is nothing to add to, so the result is dropped.
			if (url == null || photoSorter == null) {
				break;
			}
			Bitmap bitmap = Utility.MaskBitmap(url, getResources(), mask, 400,
					400);

			photoSorter.addImage(bitmap, this);
			break;
		// A cancelled request 2 changes nothing; only request 1 triggers the full build.
		case RESULT_CANCELED:
			if (requestCode == 1) {
				ArrayList<MediaThumb> list = new ArrayList<MediaThumb>(Utility.bottom_list);
				new LoadData().execute(list.toArray(new MediaThumb[0]));
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// The centre key goes to the collage and is consumed only when a collage exists; otherwise
		// the default handling runs.
		case KeyEvent.KEYCODE_DPAD_CENTER:
			if (photoSorter != null) {
				photoSorter.trackballClicked();
				return true;
			}
			break;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	@Deprecated
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		// showDialog(DIALOG_PROGRESS) in LoadData lands here. The ProgressHUD is kept in the
		// dialog field and later closed through dismissDialog.
		case DIALOG_PROGRESS:
			dialog = ProgressHUD.show(this, "Please wait ....", true, false);
			return dialog;
		default:
			return null;

		}
	}

	private ProgressHUD dialog = null;

	/**
	 * Receives the settings panel's clicks. The == checks compare references, and they match
	 * because OtherCollageSetting passes the very elements of icon_name. The last branch, the
	 * texture button, opens a texture picker. The picked index selects both the thumbnail painted
	 * on the button and the full texture for the collage, and the picker closes whether or not a
	 * collage exists.
	 */
	OtherCollageSetting.clickHandle clHandle = new OtherCollageSetting.clickHandle() {

		@Override
		public void OnClickHandle(String id, final View v) {
			if (id == OtherCollageSetting.icon_name[0]) {
				PickImageFromGallery();
			} else if (id == OtherCollageSetting.icon_name[1]) {
				OtherCollage.this.createColorDialog(OtherCollage.this,
						ITEM_BACKGROUND, v);
			} else {
				final DialogFactory.createDialog dialog = new DialogFactory.createDialog(
						OtherCollage.this, 1, R.style.touchTransparent);
				dialog.setDialogResult(new DialogFactory.ONDialogResult() {

					@Override
					public void finish(int pos) {
						if (photoSorter != null) {
							v.setBackgroundResource(ItemList.texture_thumb[pos]);
							photoSorter
									.setBackGroundImage(ItemList.texture[pos]);
						} else {
							Toast.makeText(OtherCollage.this,
									"No background found.", Toast.LENGTH_SHORT)
									.show();
						}
						dialog.dismiss();
					}
				});
				dialog.show();
			}
		}
	};

	/**
	 * Masks each picked photo at 400×400 with the current mask field, off the UI thread, and drops
	 * any that come back null. With at least one bitmap a new PhotoSortrView is added to the
	 * container; with none, the select-collage prompt is shown again. The progress dialog covers
	 * the whole task: it is shown in onPreExecute and dismissed in onPostExecute.
	 */
	class LoadData extends AsyncTask<MediaThumb, Void, ArrayList<Bitmap>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showDialog(DIALOG_PROGRESS);
		}

		@Override
		protected ArrayList<Bitmap> doInBackground(MediaThumb... params) {
			ArrayList<Bitmap> list = new ArrayList<Bitmap>();
			for (MediaThumb value : params) {
				Bitmap bit = Utility.MaskBitmap(value.getPath(), getResources(), mask, 400,
						400);
				if (bit != null)
					list.add(bit);
			}
			return list;
		}

		@Override
		protected void onPostExecute(ArrayList<Bitmap> result) {
			super.onPostExecute(result);
			dismissDialog(DIALOG_PROGRESS);
			if (result.size() > 0) {
				photoSorter = new PhotoSortrView(OtherCollage.this, result);
				layout.addView(photoSorter);
				photoSorter.loadImages(OtherCollage.this);
			} else {
				selectCollage.setVisibility(View.VISIBLE);
			}
		}
	}

	public static final String ITEM_BACKGROUND = "BACKGROUND";
	public static final String ITEM_STROKE = "BORDER";
	/**
	 * Both colours start at the same value and seed the colour picker for their item.
	 */
	public int intialcolor_background = Utility.setBackColor(32.0F, 0.32f, 0.32f);
	public int intialcolor_stroke = Utility.setBackColor(32.0F, 0.32f, 0.32f);
	/**
	 * The same 400-pixel size as the literals passed to Utility.MaskBitmap.
	 */
	public static final int WIDTH=400;
	public static final int HEIGHT=400;

	/**
	 * Opens a colour picker seeded with the stored colour for the item, matched
	 * case-insensitively. On OK, a background colour goes to the collage when one exists, or a
	 * toast says there is none. A stroke choice only recolours the tapped view, and Cancel does
	 * nothing.
	 */
	public void createColorDialog(Context context, final String item, final View view) {
		int intialcolor = (item.equalsIgnoreCase(ITEM_BACKGROUND)) ? intialcolor_background
				: intialcolor_stroke;
		AmbilWarnaDialog dialog = new AmbilWarnaDialog(context, intialcolor,
				new AmbilWarnaDialog.OnAmbilWarnaListener() {

					@Override
					public void onOk(AmbilWarnaDialog dialog, int color) {
						if (item.equalsIgnoreCase(ITEM_BACKGROUND)) {
							if (photoSorter != null) {
								photoSorter.setBackGround(color);
								view.setBackgroundColor(intialcolor_background);
							} else {
								Toast.makeText(OtherCollage.this,
										"No background found.",
										Toast.LENGTH_SHORT).show();
							}
						} else if (item.equalsIgnoreCase(ITEM_STROKE)) {
							view.setBackgroundColor(intialcolor_stroke);
						}
					}

					@Override
					public void onCancel(AmbilWarnaDialog dialog) {
					}
				});
		dialog.show();
	}

	@Override
	public void cancel() {
		finish();
	}

	
	/**
	 * Stays -1 until a shape is tapped; apply logs the shape only once it is set.
	 */
	private int selecteIndex=-1;
	
	/**
	 * Logs analytics, then saves the layout as an image when photos and a collage both exist;
	 * otherwise it shows a toast.
	 */
	@Override
	public void apply() {
		AppAnalytics.sendSingleLogEvent(this, "Grid", "Collage", "Shape Collage");
		// Any exception from reading the AutoEffect extra, such as missing extras, is swallowed,
		// so the save still goes ahead.
		try {
			if (getIntent().getExtras().getInt("AutoEffect") != -1) {
				AppAnalytics.sendSingleLogEvent(this, "Auto Magix", "Edit", "Shape Collage via "+headerMaster.preference.getAutoEffectMode());
			}
		} catch (Exception e) {
		}
		if(selecteIndex!=-1){
			AppAnalytics.sendSingleLogEvent(this, "Collage Used", "Shape Collage",selecteIndex+"");
		}
		if (Utility.bottom_list.size() > 0 && photoSorter != null) {

			// The image selection is cleared before the drawing cache is taken.
			photoSorter.unselectedImage();
			layout.buildDrawingCache();
			layout.setDrawingCacheEnabled(true);
			layout.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

			// createBitmap copies the cache, so the copy stays valid after destroyDrawingCache. It
			// is recycled once HeaderMaster has saved it.
			Bitmap temp = Bitmap.createBitmap(layout.getDrawingCache());
			headerMaster.saveBitmap(temp,temp.getWidth(), temp.getHeight());
			layout.setDrawingCacheEnabled(false);
			layout.destroyDrawingCache();
			if (temp != null) {
				temp.recycle();
			}

		} else {
			Toast.makeText(this, "No image found", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Clears the shared list of picked photos, so the next collage screen starts with none and its
	 * first shape tap goes back to the gallery.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (Utility.bottom_list.size() > 0)
			Utility.bottom_list.clear();
	}

	/**
	 * Called from onCreate with the AutoEffect position. A value of -1 leaves the screen waiting
	 * for a tap. Any other value preselects that shape and builds the collage at once, and it
	 * clears isFirstTime so later taps only change the shape.
	 */
	private void startFromAutoEffect(int position) {
		if (position != -1) {
			isFirstTime = false;
			bottomAdapter.selection = new boolean[BottomList.co_item_count];
			bottomAdapter.selection[position] = true;
			bottomAdapter.notifyDataSetChanged();
			setColageView(position);
			selectCollage.setVisibility(android.view.View.GONE);
		}
	}

	@Override
	protected void onResume() {
		AppEventsLogger.activateApp(this, getResources().getString(R.string.applicationId));
		super.onResume();
		// The static activityState string records whether this screen is resumed or paused; each
		// transition sets it.
		AddManager.activityState = "Resumed";
		addManager.init(24);
	}

	@Override
	public void onPause() {
		super.onPause();
		AddManager.activityState = "Paused";
	}

	@Override
	public void onStart() {
		super.onStart();
		// Analytics sessions open in onStart and close in onStop, bracketing the time the screen
		// is visible.
		AppAnalytics.startSession(this);
	}

	@Override
	public void onStop() {
		AppAnalytics.stopSession(this);
		super.onStop();
	}
}
