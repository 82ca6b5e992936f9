/*
 * Lets the user lay a paper, nature or border overlay over the loaded photo and preview the
 * result. onCreate reads the submode and auto-effect id from the intent, fills the thumbnail strip
 * with bundled thumbnails plus server image names, and starts LoadImage. When the photo arrives,
 * onLoadComplete stores it in mOrigBitmap and may apply an effect at once. Each thumbnail tap
 * calls applyEffect, which either draws a bundled resource into main_image directly or hands a
 * server image to the image loader, whose custom displayer does the same work. The preview button
 * switches between main_image and show_image, and apply() snapshots the frame layout and saves it
 * through HeaderMaster.
 */
package mig.app.photomagix.effects.border_paper_nature_effects;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.engine.AddManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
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
import mig.app.photomagix.utility.BitmapUri;
import mig.app.photomagix.utility.HeaderMaster;
import mig.app.photomagix.utility.LoadImage;
import mig.app.photomagix.utility.ScalingUtilities;

/**
 * cancel() and apply() further down are this activity's HeaderMaster.Action callbacks.
 */
public class Effect_Activity_PBN extends Activity implements HeaderMaster.Action {

	private static final int DIALOG_PROGRESS = 1;
	/**
	 * Photo being edited: the base of every blend and the target size every overlay is stretched
	 * to; null until LoadImage completes, so list taps before that only record the index.
	 */
	private Bitmap mOrigBitmap;
	private TextView textView;

	private ImageView main_image;

	private ImageView show_image;

	private Button more_btn;

	private ImageButton button_preview;

	/**
	 * String resource id of the chosen submode; border1 and border2 are folded into
	 * borderframeeffect in onCreate, and the value then decides between blending and plain
	 * overlaying.
	 */
	private int SELETED_SUBMODE;
	private Layout_Thumb_Adapter adapter1;

	
	private HorizontalListView horizontalListView;
	static Bitmap bmImg = null;
	/**
	 * Read from the "AutoEffect" extra; any value other than -1 makes onLoadComplete apply that
	 * effect and makes apply() log an Auto Magix event.
	 */
	private int SELECTED_EFFECT_ID;
	/**
	 * Becomes true on the first thumbnail tap; the preview button only switches to show_image once
	 * it is set.
	 */
	private boolean isEffectApplied;
	private HeaderMaster headerMaster;
	/**
	 * Last tapped strip position, -1 until a tap; apply() logs usage only when it is not -1.
	 */
	private int selecteIndex = -1;

	/**
	 * Bundled thumbnail ids as strings followed by server image names; for server positions the
	 * entry at that index becomes the last part of the download URL.
	 */
	private ArrayList<String> thumb_footer_list, selectedServerThumbList;
	/**
	 * Server folder for the current module and submodule, ending in "/src-s/"; used both as the
	 * URL prefix and inside the DbImageLoader extra.
	 */
	private String URI;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private ProgressHUD progressHUD;
	/**
	 * Keeps border1 or border2 from before the submode is folded, so apply() can still tell which
	 * border set was used.
	 */
	private int tempIdForFlurry;
	private FrameLayout imageviewlayout;
	private AddManager addManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.border_paper_nature_effect);

		textView = (TextView) findViewById(R.id.name_of_effect);
		imageviewlayout = (FrameLayout) findViewById(R.id.imageviewlayout);

		headerMaster = new HeaderMaster(this);
		addManager = new AddManager(this);

		// Example: module "effects" and submodule "paper" give BASEURL + "effects/paper/src-s/".
		URI = ServerDataHandler.BASEURL + ModuleManager.getInstance().getModule() + "/" + ModuleManager.getInstance().getSubModule() + "/src-s/";
		imageLoader = ImageLoader.getInstance();
		// The custom displayer does the blending for server images: it paints its result as the
		// ImageView background itself and returns null.
		options = new DisplayImageOptions.Builder().extraForDownloader(new DbImageLoader.ExtraObject(DbImageLoader.Type.SOURCE, URI, ResourceLoader.getInstance().getModule(), ResourceLoader.getInstance().getSubModule())).cacheInMemory()
				.cacheOnDisc().displayer(new BitmapDisplayer() {

					@Override
					public Bitmap display(Bitmap bitmap, ImageView imageView) {
						Bitmap result1 = null, temp_down = null;

						// Paper and nature modes stretch the download to the photo's size and
						// blend it in; border mode shows the stretched frame by itself.
						if (SELETED_SUBMODE != R.string.borderframeeffect) {
							try {
								temp_down = Bitmap.createScaledBitmap(bitmap, mOrigBitmap.getWidth(),
										mOrigBitmap.getHeight(), false);
								result1 = blendimage(mOrigBitmap, temp_down);

								// The stretched overlay is only needed while blendimage draws, so
								// it is recycled straight away, and on each failure path too.
								if (temp_down != null && !temp_down.isRecycled()) {
									temp_down.recycle();
								}
							} catch (NumberFormatException e) {
								e.printStackTrace();
							} catch (OutOfMemoryError e) {
								if (temp_down != null && !temp_down.isRecycled()) {
									temp_down.recycle();
								}
								e.printStackTrace();
								Toast.makeText(getApplicationContext(), "Please chose another image...", Toast.LENGTH_SHORT).show();
							} catch (Exception e) {
								if (temp_down != null && !temp_down.isRecycled()) {
									temp_down.recycle();
								}
								e.printStackTrace();
							}
							imageView.setBackgroundDrawable(new BitmapDrawable(getResources(), result1));
						} else {
							imageView.setBackgroundDrawable(new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(bitmap, mOrigBitmap.getWidth(),
									mOrigBitmap.getHeight(), false)));
						
						}
						
				       // The HUD was opened by applyEffect before displayImage; it is closed here
				       // only when a bitmap actually arrived.
				       if(bitmap!=null)
				       { 
						progressHUD.cancel();
				       }
						return null;
					}

				}).bitmapConfig(Bitmap.Config.RGB_565).build();
		// Missing extras throw inside the try, so the submode and effect id keep their defaults
		// and only a toast is shown.
		try {
			if (getIntent() != null) {

				SELETED_SUBMODE = this.getIntent().getExtras().getInt("SELETED_SUBMODULE");
				SELECTED_EFFECT_ID = this.getIntent().getExtras().getInt("AutoEffect");
			}
		} catch (Exception e) {
			Toast.makeText(this, "submode is not set", Toast.LENGTH_SHORT).show();
		}

		// Example: border2 sets tempIdForFlurry to border2, then the next check turns
		// SELETED_SUBMODE into borderframeeffect.
		if (SELETED_SUBMODE == R.string.border1)
			tempIdForFlurry = R.string.border1;
		else if (SELETED_SUBMODE == R.string.border2)
			tempIdForFlurry = R.string.border2;

		if (SELETED_SUBMODE == R.string.border1 || SELETED_SUBMODE == R.string.border2)
			SELETED_SUBMODE = R.string.borderframeeffect;

		main_image = (ImageView) findViewById(R.id.mainimage);
		show_image = (ImageView) findViewById(R.id.showimage);
		button_preview = (ImageButton) findViewById(R.id.arrowbutton1);

		more_btn = (Button) findViewById(R.id.button_more);

		textView.setText(getResources().getString(SELETED_SUBMODE));

		// 15 when an edited image exists, otherwise 12
		loadImage.execute(Integer.valueOf(BitmapUri.getmEditedPath() != null ? 15 : 12));
		adapter1 = new Layout_Thumb_Adapter(this);
		horizontalListView = (HorizontalListView) findViewById(R.id.listview);
		// init fills adapter1, so the adapter must be created first.
		init();
		horizontalListView.setAdapter(adapter1);
		horizontalListView.setEnabled(false);

		// The preview button starts dimmed until an effect exists; setAlpha needs API 11.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			button_preview.setAlpha((float) 0.4);
		}
		button_preview.setPressed(false);
		horizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// A tap while the preview is held first restores the edit view. In border mode
				// show_image stays visible as well, since main_image then holds only the frame and
				// not a blended photo.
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
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					button_preview.setAlpha((float) 1);
				}
				isEffectApplied = true;

				if (mOrigBitmap != null)
					applyEffect(position);

			}
		});
		button_preview.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only ACTION_DOWN toggles the preview; returning true consumes every event, so
				// the view's own press handling cannot reset the pressed state set here.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:

					if (SELETED_SUBMODE != R.string.borderframeeffect) {
						// Showing the preview hides main_image and leaves the plain photo in
						// show_image; the second press, or any press before an effect exists, goes
						// back to the edit view.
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
	 * Built when the activity is constructed and executed from onCreate; the callback runs once
	 * the photo has loaded.
	 */
	private LoadImage loadImage = new LoadImage(this, new LoadImage.ImageLoadCallback() {
		@Override
		public void onLoadFailed(String errMessage) {
			System.out.println(">>" + errMessage);
		}

		@Override
		public void onLoadComplete(Bitmap bitmap) {
			System.out.println("Effect_Activity_PBN.onCreate(...).new ImageLoadCallback() {...}.onLoadComplete()");
			mOrigBitmap = bitmap;
			if (mOrigBitmap != null) {
				show_image.setBackgroundDrawable(new BitmapDrawable(getResources(), mOrigBitmap));
				main_image.setBackgroundDrawable(new BitmapDrawable(getResources(), mOrigBitmap));
				// Out-of-range auto ids fall back to the first effect: 8 becomes 0, while 3 stays
				// 3.
				if (SELECTED_EFFECT_ID != -1) {
					if (SELECTED_EFFECT_ID > 5)
						SELECTED_EFFECT_ID = 0;
					applyEffect(SELECTED_EFFECT_ID);
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						button_preview.setAlpha((float) 1);
					}
				}
			}
		}
	});

	/**
	 * Rebuilds the strip list; it runs from onCreate and again whenever a child activity returns
	 * RESULT_OK.
	 */
	private void init() {

		thumb_footer_list = new ArrayList<String>();
		selectedServerThumbList = new ArrayList<String>();

		for (int i = 0; i < ResourceLoader.getInstance().thumb_arr.length; i++) {
			thumb_footer_list.add(String.valueOf(ResourceLoader.getInstance().thumb_arr[i]));
		}
		// If the server list cannot be fetched or is null, the check below skips it and the strip
		// holds only the bundled thumbnails.
		try {
			 selectedServerThumbList = ServerImageCountManager.getInstance().getSelectedServerImageList();
			System.out.println("arraysize"+selectedServerThumbList.size());
		} catch (Exception e) {
		}

		if (selectedServerThumbList != null || ServerImageCountManager.getInstance().getSelectedServerImageList() != null) {

			thumb_footer_list.addAll(selectedServerThumbList);
		}
		adapter1.setlist(thumb_footer_list);
		adapter1.notifyDataSetChanged();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (resultCode) {
		case RESULT_OK:
			init();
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
		// Records the resumed state for AddManager, then starts it and activates Facebook app
		// events; failures in that activation are ignored.
		AddManager.activityState = "Resumed";
		addManager.init(3);
		try {
			AppEventsLogger.activateApp(this,
					getResources().getString(R.string.applicationId));
		} catch (Exception e) {
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Resets the shared adapter selection and the static bitmap so the next screen starts with
		// nothing highlighted.
		Layout_Thumb_Adapter.position1 = -1;
		bmImg = null;
		if (selectedServerThumbList != null)
			selectedServerThumbList.clear();
	}

	/**
	 * Returns a mutable ARGB_8888 copy of b1 with b2 painted over it through a shader: SCREEN for
	 * nature, MULTIPLY otherwise. Callers pass b2 already stretched to b1's size, so the MIRROR
	 * tiling never repeats. Example per channel with 200 and 128: multiply gives 200*128/255 ≈
	 * 100, screen gives 255 - (55*127)/255 ≈ 228.
	 */
	public Bitmap blendimage(Bitmap b1, Bitmap b2) {

		System.out.println("Effect_Activity_PBN.blendimage()");
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
		Bitmap result = b1.copy(Bitmap.Config.ARGB_8888, true);
		Paint p = new Paint();
		if (SELETED_SUBMODE == R.string.natureeffect) {
			p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));

		} else {
			p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
		}
		BitmapShader shader = new BitmapShader(b2, Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
		p.setShader(shader);
		Canvas c = new Canvas();
		c.setBitmap(result);
		c.drawBitmap(b1, 0, 0, null);
		c.drawRect(0, 0, b1.getWidth(), b1.getHeight(), p);
		p.setXfermode(null);

		return result;
	}

	@Override
	protected void onPause() {
		super.onPause();
		AddManager.activityState = "Paused";
		// A preview held when the screen pauses is released so the edit view is showing on return;
		// show_image follows the same per-mode rule as the tap handler.
		if (button_preview.isPressed()) {

			button_preview.setPressed(false);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				button_preview.setAlpha((float) 1);
			}
			main_image.setVisibility(View.VISIBLE);
			show_image.setVisibility(SELETED_SUBMODE != R.string.borderframeeffect ? View.INVISIBLE : View.VISIBLE);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	@Deprecated
	protected Dialog onCreateDialog(int id) {
		// Creates the HUD and keeps it in dialog, which LoadResetImage shows and dismisses.
		switch (id) {
		case DIALOG_PROGRESS:
			dialog = ProgressHUD.show(this, "Please wait ....", true, false);
			return this.dialog;

		default:
			return null;
		}

	}

	public ProgressHUD dialog = null;

	@Override
	public void cancel() {
		finish();
	}

	@Override
	public void apply() {

		// Paper and nature log under the submode name; borders log under tempIdForFlurry, because
		// SELETED_SUBMODE has been folded into borderframeeffect.
		if (SELETED_SUBMODE == R.string.papereffect) {
			AppAnalytics.sendSingleLogEvent(this, "Effects", "Effects", getResources().getString(SELETED_SUBMODE));
			if (selecteIndex != -1)
				AppAnalytics.sendSingleLogEvent(this, "Effects Used", getResources().getString(SELETED_SUBMODE), selecteIndex + "");

		} else if (SELETED_SUBMODE == R.string.natureeffect) {
			AppAnalytics.sendSingleLogEvent(this, "Effects", "Effects", getResources().getString(SELETED_SUBMODE));
			if (selecteIndex != -1)
				AppAnalytics.sendSingleLogEvent(this, "Effects Used", getResources().getString(SELETED_SUBMODE), selecteIndex + "");

		} else {

			AppAnalytics.sendSingleLogEvent(this, "Grid", "Border & Frames", getResources().getString(tempIdForFlurry));
			if (selecteIndex != -1)
				AppAnalytics.sendSingleLogEvent(this, "Border & Frames Used", getResources().getString(tempIdForFlurry), selecteIndex + "");

		}

		if (SELECTED_EFFECT_ID != -1) {
			AppAnalytics.sendSingleLogEvent(this, "Auto Magix", "Edit", (getResources().getString(SELETED_SUBMODE) + " via " + headerMaster.preference.getAutoEffectMode()));
		}
		System.out.println("Effect_Activity_PBN.apply()");
		// Captures what the frame layout shows, i.e. the visible image views, and copies the
		// drawing cache with createBitmap so the cache can be released afterwards.
		imageviewlayout.buildDrawingCache();
		imageviewlayout.setDrawingCacheEnabled(true);
		imageviewlayout.setDrawingCacheQuality(1024 * 1024);
		Bitmap temp = Bitmap.createBitmap(imageviewlayout.getDrawingCache());
		headerMaster.saveBitmap(temp, temp.getWidth(), temp.getHeight());
		imageviewlayout.setDrawingCacheEnabled(false);
		imageviewlayout.destroyDrawingCache();
		// The copy is recycled once saveBitmap returns.
		if (temp != null)
			temp.recycle();
	}

	private void applyEffect(int position) {

		progressHUD = ProgressHUD.show(this, "Please wait ...", true, false);

		adapter1.setposition(position);
		Bitmap result1 = null, temp_down = null;
		// Bundled path: a non-border blend replaces main_image only when it succeeded, so a failed
		// blend keeps the previous picture.
		if (position < ResourceLoader.getInstance().src_arr.length) {
			if (SELETED_SUBMODE != R.string.borderframeeffect) {
				try {
					temp_down = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), ResourceLoader.getInstance().src_arr[position]), mOrigBitmap.getWidth(),
							mOrigBitmap.getHeight(), false);

					result1 = blendimage(mOrigBitmap, temp_down);

					if (temp_down != null && !temp_down.isRecycled()) {
						temp_down.recycle();
					}

				} catch (NumberFormatException e) {
					e.printStackTrace();
					Toast.makeText(this, "Please chose another image .\n" + e.getMessage(),
							Toast.LENGTH_SHORT).show();
				} catch (OutOfMemoryError e) {
					if (temp_down != null && !temp_down.isRecycled()) {
						temp_down.recycle();
					}
					e.printStackTrace();
					Toast.makeText(this, "Please chose another image .\n" + e.getMessage(),
							Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					if (temp_down != null && !temp_down.isRecycled()) {
						temp_down.recycle();
					}
					e.printStackTrace();
					Toast.makeText(this, "Please chose another image ..\n" + e.getMessage(),
							Toast.LENGTH_SHORT).show();
				}
				if (result1 != null) {
					main_image.setBackgroundDrawable(new BitmapDrawable(getResources(), result1));
				}
			} else {
				// Border mode decodes the frame resource and shows it stretched to the photo's
				// size without blending.
				Bitmap temp = BitmapFactory.decodeResource(getResources(), ResourceLoader.getInstance().src_arr[position]);
				main_image.setBackgroundDrawable(new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(temp,
						mOrigBitmap.getWidth(), mOrigBitmap.getHeight(), false)));
			}

			progressHUD.cancel();
		} else {
			// The loader runs asynchronously, so HeaderMaster gets this context and the HUD for
			// its listener to use.
			headerMaster.setMyContext(this);
			headerMaster.setProgressHUD(progressHUD);
			imageLoader.displayImage("db://" + URI + (thumb_footer_list.get(position)), main_image, options,headerMaster.imageLoadingListener);
		}
		adapter1.notifyDataSetChanged();
	}

	@Override
	public void onStart() {
		// The analytics session is opened in onStart and closed in onStop.
		super.onStart();
		System.out.println("Effect_Activity_PBN.onStart()");
		AppAnalytics.startSession(Effect_Activity_PBN.this);
	}

	@Override
	public void onStop() {
		System.out.println("Effect_Activity_PBN.onStop()");
		AppAnalytics.stopSession(Effect_Activity_PBN.this);
		super.onStop();
	}

	/**
	 * Reloads the original photo from MyUtils.orig_path in the background, scaled with FIT to
	 * UILApplication.mDstWidth by mDstHeight. It shows the dialog created by onCreateDialog while
	 * loading.
	 */
	@SuppressWarnings("unused")
	private class LoadResetImage extends AsyncTask<Void, Void, Bitmap> {

		@Override
		protected void onPreExecute() {

			dialog.show();
			super.onPreExecute();
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			System.out.println("Path is =" + MyUtils.orig_path);

			return MyUtils.orig_path != null ? ScalingUtilities.createScaledBitmap(MyUtils.decodeFile(new File(MyUtils.orig_path)), UILApplication.mDstWidth, UILApplication.mDstHeight, ScalingUtilities.ScalingLogic.FIT) : null;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			if (dialog != null) {
				dialog.dismiss();
			}

			// On success the reloaded bitmap becomes the new base and both views are reset to it;
			// a null result only shows a toast.
			if (result != null) {
				mOrigBitmap = result;
				show_image.setBackgroundDrawable(new BitmapDrawable(getResources(), mOrigBitmap));
				main_image.setBackgroundDrawable(new BitmapDrawable(getResources(), mOrigBitmap));
			} else {

				Toast.makeText(Effect_Activity_PBN.this, "Error in fetching original image from uri", Toast.LENGTH_SHORT).show();
			}
			super.onPostExecute(result);
		}

	}

}
