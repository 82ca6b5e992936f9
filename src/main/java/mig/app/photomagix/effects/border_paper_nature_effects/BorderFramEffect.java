package mig.app.photomagix.effects.border_paper_nature_effects;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.engine.AddManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.devsmart.android.ui.HorizontalListView;
import com.facebook.AppEventsLogger;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;

import java.util.ArrayList;

import mig.app.photomagix.AppAnalytics;
import mig.app.photomagix.ProgressHUD;
import mig.app.photomagix.R;
import mig.app.photomagix.ResourceLoader;
import mig.app.photomagix.server.ModuleManager;
import mig.app.photomagix.server.ServerDataHandler;
import mig.app.photomagix.server.ServerImageCountManager;
import mig.app.photomagix.server.apdapter.DbImageLoader;
import mig.app.photomagix.server.apdapter.Layout_Thumb_Adapter;
import mig.app.photomagix.utility.BitmapUri;
import mig.app.photomagix.utility.HeaderMaster;
import mig.app.photomagix.utility.LoadImage;
import mig.my.photoview.PhotoView;

public class BorderFramEffect extends Activity implements HeaderMaster.Action {

	private HeaderMaster headerMaster;
	private AddManager addManager;
	private TextView textView;
	private Layout_Thumb_Adapter adapter1;
	private HorizontalListView horizontalListView;
	private ArrayList<String> thumb_footer_list;
	private ArrayList<String> selectedServerThumbList;
	private FrameLayout imageviewlayout;
	private String URI;
	private int SELECTED_EFFECT_ID;
	/**
	 * Stays -1 until a strip item is tapped; apply logs border usage only once it has changed.
	 */
	private int selecteIndex = -1;
	private int SELETED_SUBMODE;
	/**
	 * Keeps the submode string id from the intent for analytics, because SELETED_SUBMODE is
	 * rewritten to borderframeeffect for border1 and border2.
	 */
	private int tempIdForFlurry;

	private static final int DIALOG_PROGRESS = 1;

	// dialog
	public ProgressHUD dialog = null;
	private Button more_btn;
	private ImageView main_image;
	private ImageButton button_preview;
	private PhotoView show_image;
	/**
	 * Static, so it outlives this activity; onBackPressed resets it to null.
	 */
	static Bitmap bmImg = null;
	private Bitmap mOrigBitmap;
	private boolean isEffectApplied;
	private LoadImage loadImage = new LoadImage(this,
			new LoadImage.ImageLoadCallback() {

				@Override
				public void onLoadFailed(String message) {
				}

				@Override
				public void onLoadComplete(Bitmap original) {
					mOrigBitmap = original;
					if (mOrigBitmap != null) {
						show_image.setImageBitmap(mOrigBitmap);
						main_image.setBackgroundDrawable(new BitmapDrawable(
								getResources(), mOrigBitmap));

						// Ids above 5 are clamped to 0, so AutoEffect 7 applies border 0. A
						// missing "AutoEffect" extra reads as 0, so only an explicit -1 skips the
						// automatic border.
						if (SELECTED_EFFECT_ID != -1) {
							if (SELECTED_EFFECT_ID > 5) {
								SELECTED_EFFECT_ID = 0;
							}
							applyEffect(SELECTED_EFFECT_ID);
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
								button_preview.setAlpha(1.0f);
						}
					}
				}

			});
	private ProgressHUD progressHUD;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.border_fram_effect);

		textView = (TextView) findViewById(R.id.name_of_effect);
		imageviewlayout = (FrameLayout) findViewById(R.id.imageviewlayout);

		headerMaster = new HeaderMaster(this);
		addManager = new AddManager(this);

		// Folder of the module's source images ending in "/src-s/"; applyEffect appends a
		// thumbnail name to it.
		URI = ServerDataHandler.BASEURL
				+ ModuleManager.getInstance().getModule() + "/"
				+ ModuleManager.getInstance().getSubModule() + "/src-s/";

		imageLoader = ImageLoader.getInstance();
		// The custom displayer puts the downloaded border in the view's background, scaled to the
		// photo's size, instead of setting it as content. It also closes the progress dialog.
		// RGB_565 decoding leaves the result without an alpha channel.
		options = new DisplayImageOptions.Builder()
				.extraForDownloader(
						new DbImageLoader.ExtraObject(DbImageLoader.Type.SOURCE,
								URI, ResourceLoader.getInstance().getModule(),
								ResourceLoader.getInstance().getSubModule()))
				.cacheInMemory().cacheOnDisc().displayer(new BitmapDisplayer() {

					@Override
					public Bitmap display(Bitmap bmp, ImageView imageView) {
						imageView
								.setBackgroundDrawable(new BitmapDrawable(
										BorderFramEffect.this.getResources(),
										Bitmap.createScaledBitmap(bmp,
												mOrigBitmap.getWidth(),
												mOrigBitmap.getHeight(), false)));
						if (bmp != null) {
							progressHUD.cancel();
						}
						return null;
					}
				}).bitmapConfig(Bitmap.Config.RGB_565).build();

		// Missing extras throw here; the toast is shown and both fields keep their default of 0.
		try {
			if (getIntent() != null) {
				SELETED_SUBMODE = getIntent().getExtras().getInt(
						"SELETED_SUBMODULE");
				SELECTED_EFFECT_ID = getIntent().getExtras().getInt(
						"AutoEffect");
			}
		} catch (Exception e) {
			Toast.makeText(this, "submode is not set", Toast.LENGTH_SHORT)
					.show();
		}
		if (SELETED_SUBMODE == R.string.border1) {
			tempIdForFlurry = R.string.border1;
		} else if (SELETED_SUBMODE == R.string.border2) {
			tempIdForFlurry = R.string.border2;
		} else {
			tempIdForFlurry = SELETED_SUBMODE;
		}
		// Border1 and border2 share one mode in which the plain photo view stays visible under the
		// border when preview ends, unlike other submodes.
		if (SELETED_SUBMODE == R.string.border1
				|| SELETED_SUBMODE == R.string.border2) {
			SELETED_SUBMODE = R.string.borderframeeffect;
		}
		// add view to show the selected image :
		main_image = (ImageView) findViewById(R.id.mainimage);
		show_image = (PhotoView) findViewById(R.id.showimage);
		show_image.DragableEnable();
		button_preview = (ImageButton) findViewById(R.id.arrowbutton1);
		more_btn = (Button) findViewById(R.id.button_more);

		textView.setText(getResources().getString(SELETED_SUBMODE));
		// The argument depends only on whether BitmapUri holds an edited path.
		loadImage.execute(BitmapUri.getmEditedPath() != null ? 15 : 12);

		adapter1 = new Layout_Thumb_Adapter(this);
		horizontalListView = (HorizontalListView) findViewById(R.id.listview);
		// Must run after adapter1 exists, since init fills and refreshes it.
		init();

		horizontalListView.setAdapter(adapter1);
		horizontalListView.setEnabled(false);
		// Preview is dimmed to 0.4 until a border is applied; the load callback and strip clicks
		// raise it back to 1.0.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			button_preview.setAlpha(0.4f);

		button_preview.setPressed(false);

		// Any active preview is undone first so the bordered view shows again, then the index is
		// recorded and the border applied if the photo is loaded.
		horizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// resetting previous view to initials :
				if (SELETED_SUBMODE != R.string.borderframeeffect) {
					if (button_preview.isPressed()) {
						button_preview.setPressed(false);
						main_image.setVisibility(View.VISIBLE);
						show_image.setVisibility(View.INVISIBLE);
					}
				} else {
					if (button_preview.isPressed()) {
						button_preview.setPressed(false);
						main_image.setVisibility(View.VISIBLE);
						show_image.setVisibility(View.VISIBLE);
					}
				}
				selecteIndex = position;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
					button_preview.setAlpha(1.0f);
				isEffectApplied = true;
				if (mOrigBitmap != null) {

					applyEffect(position);

				}

			}
		});

		// Acts as a toggle on ACTION_DOWN. Once a border was tapped, the first press hides the
		// bordered image to show the plain photo and the next press restores it. Returning true
		// consumes every touch, so no click event fires.
		button_preview.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					if (SELETED_SUBMODE != R.string.borderframeeffect) {
						if (!button_preview.isPressed() && isEffectApplied) {
							button_preview.setPressed(true);
							main_image.setVisibility(View.INVISIBLE);
							show_image.setVisibility(View.VISIBLE);
						} else {
							button_preview.setPressed(false);
							main_image.setVisibility(View.VISIBLE);
							show_image.setVisibility(View.INVISIBLE);
						}
					} else {
						if (!button_preview.isPressed() && isEffectApplied) {
							button_preview.setPressed(true);
							main_image.setVisibility(View.INVISIBLE);
							show_image.setVisibility(View.VISIBLE);
						} else {
							button_preview.setPressed(false);
							main_image.setVisibility(View.VISIBLE);
							show_image.setVisibility(View.VISIBLE);
						}
					}
					break;
				}
				return true;
			}
		});

		more_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				headerMaster.onClick(v);
			}
		});

	}

	/**
	 * Rebuilds the strip list from scratch: bundled thumbnails in resource order first, then
	 * server names, so server entries take the indexes after the bundled ones.
	 */
	private void init() {
		/** loading thumb footer list from resources **/
		thumb_footer_list = new ArrayList<String>();
		selectedServerThumbList = new ArrayList<String>();
		for (int i = 0; i < ResourceLoader.getInstance().thumb_arr.length; i++) {
			thumb_footer_list.add(ResourceLoader.getInstance().thumb_arr[i]
					+ "");
		}
		/** loading the selected server image thumb list **/
		try {
			// A failure here is swallowed, leaving the empty list created above.
			selectedServerThumbList = ServerImageCountManager.getInstance()
					.getSelectedServerImageList();
		} catch (Exception e) {
		}
		if (selectedServerThumbList != null
				|| ServerImageCountManager.getInstance()
						.getSelectedServerImageList() != null) {

			thumb_footer_list.addAll(selectedServerThumbList);
		}
		// Also rerun from onActivityResult, so the strip picks up server images added meanwhile.
		adapter1.setlist(thumb_footer_list);
		adapter1.notifyDataSetChanged();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only the result code matters; any request returning RESULT_OK reloads the list.
		switch (resultCode) {
		case Activity.RESULT_OK:
			init();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();

		addManager.init(15);
		AddManager.activityState = "Resumed";
		try {
			AppEventsLogger.activateApp(this, getResources().getString(
					R.string.applicationId));
		} catch (Exception e) {
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Resets the shared adapter selection and static bitmap so the next launch starts with
		// nothing selected.
		Layout_Thumb_Adapter.position1 = -1;
		bmImg = null;
		if (selectedServerThumbList != null) {
			selectedServerThumbList.clear();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		AddManager.activityState = "Paused";
		// Leaving while previewing restores the bordered view, so the activity resumes out of
		// preview mode.
		if (button_preview.isPressed()) {
			button_preview.setPressed(false);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				button_preview.setAlpha(1.0f);
			main_image.setVisibility(View.VISIBLE);
			show_image.setVisibility(View.INVISIBLE);

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Deprecated
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;

		switch (id) {
		case DIALOG_PROGRESS:
			// The HUD is also kept in the public field dialog.
			dialog = this.dialog = ProgressHUD.show(this, "Please wait ....",
					true, false);
			break;
		default:
			dialog = null;
		}

		return dialog;

	}

	@Override
	public void cancel() {
		finish();

	}

	/**
	 * Sends analytics events, then saves the composed view. The "Auto Magix" event is sent
	 * whenever SELECTED_EFFECT_ID is not -1, which includes the default 0 from a missing extra.
	 */
	@Override
	public void apply() {
		AppAnalytics.sendSingleLogEvent(this, "Grid", "Border & Frames",
				getResources().getString(tempIdForFlurry));
		if (selecteIndex != -1) {
			AppAnalytics.sendSingleLogEvent(this, "Border & Frames Used",
					getResources().getString(tempIdForFlurry),
					String.valueOf(selecteIndex));
		}
		if (SELECTED_EFFECT_ID != -1) {
			AppAnalytics
					.sendSingleLogEvent(this, "Auto Magix", "Edit",
							getResources().getString(SELETED_SUBMODE)
									+ " via "
									+ headerMaster.preference
											.getAutoEffectMode());
		}
		// The drawing cache of the frame layout holds the photo and border as currently drawn,
		// preview state included.
		imageviewlayout.buildDrawingCache();
		imageviewlayout.setDrawingCacheEnabled(true);
		imageviewlayout.setDrawingCacheQuality(1048576);
		// A copy is needed because destroyDrawingCache below releases the cached bitmap; the copy
		// is recycled once saved.
		Bitmap temp = Bitmap.createBitmap(imageviewlayout.getDrawingCache());
		headerMaster.saveBitmap(temp, temp.getWidth(), temp.getHeight());
		imageviewlayout.setDrawingCacheEnabled(false);
		imageviewlayout.destroyDrawingCache();

		if (temp != null) {
			temp.recycle();
		}
	}

	/**
	 * Callers reach it only after mOrigBitmap is set, since both borders are scaled to its width
	 * and height.
	 */
	private void applyEffect(final int position) {

		progressHUD = ProgressHUD.show(BorderFramEffect.this, "Please wait ...",
				true, false);

		adapter1.setposition(position);
		Bitmap temp;
		// Indexes below the bundled source count are decoded from resources. With 6 bundled
		// sources, index 3 is local, while index 8 loads the server name at that strip position
		// from URI.
		if (position < ResourceLoader.getInstance().src_arr.length) {
			temp = BitmapFactory.decodeResource(getResources(),
					ResourceLoader.getInstance().src_arr[position]);
			main_image.setBackgroundDrawable(new BitmapDrawable(getResources(),
					Bitmap.createScaledBitmap(temp, mOrigBitmap.getWidth(),
							mOrigBitmap.getHeight(), false)));
			// The local path closes the dialog at once; the server path hands it to headerMaster,
			// and the displayer closes it when the image arrives.
			progressHUD.cancel();
		} else {
			headerMaster.setMyContext(BorderFramEffect.this);
			headerMaster.setProgressHUD(progressHUD);
			imageLoader.displayImage("db://" + URI + thumb_footer_list.get(position),
							main_image, options, headerMaster.imageLoadingListener);
		}
		// Refreshes the strip so it redraws with the position recorded above.
		adapter1.notifyDataSetChanged();

	}

	@Override
	public void onStart() {
		super.onStart();
		// Paired with stopSession in onStop, so one analytics session spans each visible period.
		AppAnalytics.startSession(this);
	}

	@Override
	public void onStop() {
		AppAnalytics.stopSession(this);
		super.onStop();
	}
}
