/*
 * Lets the user place clip-art images as draggable, pinch-scalable and rotatable sprites over a
 * background photo in a scene-graph game view, then save the composed scene as an image. The
 * engine callbacks run in order: onCreateEngineOptions decodes the background and sizes the
 * camera, onCreateResources loads the handle textures and the spawn slots, onSetContentView builds
 * the overlay with the thumbnail strip, and onCreateScene shows the background and posts the
 * auto-apply message. Picking a thumbnail goes through applyClipArt and loadNewTexture into
 * createSprites, either at once for bundled drawables or from the image loader's displayer for
 * server images. mainSprite and bitmapsList stay index-aligned, undoRedoMap holds per-bitmap state
 * history, and Getter_Setter stores each sprite's placement so sprites can be torn down for
 * preview or pause and rebuilt later.
 */
package mig.app.photomagix.clipart;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.engine.ActivityTransit;
import android.engine.AddManager;
import android.engine.FulladsController;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.devsmart.android.ui.HorizontalListView;
import com.facebook.AppEventsLogger;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import mig.app.photomagix.AppAnalytics;
import mig.app.photomagix.MyUtils;
import mig.app.photomagix.ProgressHUD;
import mig.app.photomagix.R;
import mig.app.photomagix.ResourceLoader;
import mig.app.photomagix.collage.utility.Utility;
import mig.app.photomagix.effects.ghost_effects.Bitmap_To_Texture;
import mig.app.photomagix.effects.ghost_effects.Getter_Setter;
import mig.app.photomagix.effects.ghost_effects.UndoRedoCounter;
import mig.app.photomagix.server.ModuleManager;
import mig.app.photomagix.server.ServerDataHandler;
import mig.app.photomagix.server.ServerImageCountManager;
import mig.app.photomagix.server.apdapter.DbImageLoader;
import mig.app.photomagix.server.apdapter.Layout_Thumb_Adapter;
import mig.app.photomagix.utility.BitmapUri;
import mig.app.photomagix.utility.HeaderMaster;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FixedResolutionPolicy;
import org.andengine.entity.scene.IOnAreaTouchListener;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.util.FPSLogger;
import org.andengine.entity.util.ScreenCapture;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.activity.SimpleBaseGameActivity;

/**
 * Serves as the scene-level touch listener for the rotate handle, the close handle and the
 * background, and receives cancel and apply from the shared header.
 */
public class ClipArt extends SimpleBaseGameActivity implements
		IOnAreaTouchListener, HeaderMaster.Action {

	ActivityTransit activityTR;

	private Scene mScene;
	private Camera mCamera;
	private LinearLayout mainlinearLayout;
	private AddManager addManager;
	private FulladsController fulladsController;
	private HorizontalListView horizontalListView;
	private Layout_Thumb_Adapter adapter;
	private ImageView button_preview, imageView;
	private TextView textView;
	private HeaderMaster headerMaster;
	private DisplayMetrics dm;
	private View vv;
	private Button btn_more;
	private ScreenCapture screenCapture;

	private ArrayList<String> thumb_footer_list;

	private boolean isAddShowing;
	private boolean isAddShownAlready;

	/**
	 * Sprite i in mainSprite always displays bitmapsList entry i, and every add, remove and
	 * rebuild keeps that pairing; undoRedoMap is looked up through bitmapsList.get(index), so each
	 * bitmap needs an entry here.
	 */
	private ArrayList<Sprite> mainSprite = new ArrayList<Sprite>();
	private ArrayList<Bitmap> bitmapsList = new ArrayList<Bitmap>();
	private Map<Bitmap, UndoRedoCounter> undoRedoMap = new HashMap<Bitmap, UndoRedoCounter>();

	/**
	 * isControlSel is true while the rotate handle is held, isSpriteSel drives handle visibility
	 * every frame, and isSceneDown marks a press that began on the background.
	 */
	private boolean isControlSel,isSpriteSel, isSceneDown, isResetClicked;
	private Bitmap bgBitmap;
	/**
	 * mode is 0 when idle, 1 while dragging and 2 while scaling or rotating; indexOfLastSprite is
	 * reset to mainSprite.size() - 1 after each new sprite.
	 */
	private int mode, indexOfLastSprite, indexOfSelectedSprite,
			sceneHeight, sceneWidth ,sceneX, sceneY;
	/**
	 * d holds the angle in degrees from the previous touch event, so each move applies only the
	 * change in angle since then.
	 */
	private float d, newRot = 0.0f,centerX,centerY;

	/**
	 * isPause is set once textures have been released in callOnPause, so onResume knows to rebuild
	 * them; isFirst makes createSprites build the handle and frame sprites only on its first call.
	 */
	private boolean isPause = false, isFirst = true, isPointerOnSprite;
	private static final int DIALOG_PROGRESS = 1;
	private String URI;
	private int[] clipArts;
	private ProgressHUD progressHUD;
	private ImageView[] clipArtsThumbs;
	private DisplayImageOptions options;
	private ImageLoader imageLoader;
	private ArrayList<String> selectedServerThumbList;

	private boolean  empty_check_serverImage = false;

	/**
	 * These values go into the handles' user data; the background uses 3, and onAreaTouched
	 * switches on them.
	 */
	private static final int ROTATE_INDEX = 0;
	private static final int CLOSE_INDEX = 1;

	private BitmapTextureAtlas mControlBitmapTextureAtlas;
	private ArrayList<BitmapTextureAtlas> mMainBitmapTextureAtlas = new ArrayList<BitmapTextureAtlas>();
	private BitmapTextureAtlas mBgTextureAtlas;
	private ITiledTextureRegion mRotateTextureRegion, mCloseTextureRegion;
	private ITextureRegion  mTransTextureRegion;

	private TiledSprite rotateSprite, closeSprite;
	private Sprite transSprite,bgSprite;

	/**
	 * Candidate x positions for newly spawned sprites, filled in onCreateResources from the camera
	 * width.
	 */
	private float[] spritePosX;

	/**
	 * The defaults are replaced in onCreateEngineOptions before any other code reads them.
	 */
	private int camera_Width = 480, camera_Height = 800, SELECTED_EFFECT_ID;
	/**
	 * oldDist is the distance measured at the previous scale step, used as the base for the next
	 * increment.
	 */
	private float scale = 1.0f, oldDist = 1.0f;
	private PointF start = new PointF();

	@Override
	public void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);

		URI = ServerDataHandler.BASEURL
				+ ModuleManager.getInstance().getModule() + "/"
				+ ModuleManager.getInstance().getSubModule() + "/src-s/";
		imageLoader = ImageLoader.getInstance();
		// The custom displayer never puts the bitmap into the ImageView; it turns the loaded
		// bitmap into a new sprite and returns null, while the loaded images are cached in memory
		// and on disc as RGB_565.
		options = new DisplayImageOptions.Builder()
				.extraForDownloader(
						new DbImageLoader.ExtraObject(DbImageLoader.Type.SOURCE, URI,
								ResourceLoader.getInstance().getModule(),
								ResourceLoader.getInstance().getSubModule()))
				.cacheInMemory().cacheOnDisc()
				.displayer(new BitmapDisplayer() {

					@Override
					public Bitmap display(final Bitmap bitmap,
							final ImageView imageView) {
						if (bitmap != null) {

							loadNewTexture(bitmap);

							// Server images start at 30% scale, whereas bundled drawables in
							// applyClipArt keep scale 1.
							mainSprite.get(indexOfLastSprite).setScale(0.3f);

							// The first undo entry holds x, y, scale and rotation as strings, the
							// same layout the touch handlers record later.
							String[] spriteState = {
									mainSprite.get(indexOfLastSprite).getX()
											+ "",
									mainSprite.get(indexOfLastSprite).getY()
											+ "",
									mainSprite.get(indexOfLastSprite)
											.getScaleX() + "",
									mainSprite.get(indexOfLastSprite)
											.getRotation() + "" };

							// When an equal bitmap is already listed, for example the same cached
							// image picked twice, a copy becomes the key, so the new sprite gets
							// its own undo counter and list slot instead of sharing the earlier
							// one.
							Bitmap key = bitmapsList.contains(bitmap) ? bitmap.copy(
									bitmap.getConfig(), false) : bitmap;
							UndoRedoCounter undoRedoCounter = new UndoRedoCounter();
							undoRedoMap.put(key, undoRedoCounter);

							undoRedoCounter.undoList.add(spriteState);
							bitmapsList.add(key);
							mainSprite.get(indexOfLastSprite).setTag(0);
							progressHUD.cancel();
						}
						return null;
					}
				}).bitmapConfig(Bitmap.Config.RGB_565).build();

		fulladsController = new FulladsController(ClipArt.this);

		activityTR = new ActivityTransit();

	}

	@Override
	public EngineOptions onCreateEngineOptions() {
		// A window feature request must come before any content view is set, which is why it sits
		// in this callback rather than in onSetContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Display d = getWindowManager().getDefaultDisplay();
		dm = new DisplayMetrics();
		d.getMetrics(dm);

		int statusbarheight = Utility.getStatusBarHeight(ClipArt.this);
		int actionbarheight = (int) getResources().getDimension(
				R.dimen.actionbarheight);

		// Height taken away from the display so the camera fits the remaining area; for example a
		// 1280 px display with a 50 px status bar, a 96 px action bar and 100 dp equal to 200 px
		// leaves 934 px.
		int h_to_be_removed = statusbarheight + actionbarheight
				+ (int) Utility.convertDpToPixel(100, ClipArt.this);

		int base_screen_width_pixels = dm.widthPixels;

		try {

			// The edited image is preferred over the original so earlier edits carry over; any
			// exception while decoding or scaling falls back to the bundled default image.
			if (BitmapUri.getmEditedPath() != null) {
				bgBitmap = MyUtils.decodeFile(new File(BitmapUri
						.getmEditedPath()));
				bgBitmap = MyUtils.scaleImage(bgBitmap, this);
			} else {

				bgBitmap = MyUtils.decodeFile(new File(BitmapUri
						.getmOrigPath()));
				bgBitmap = MyUtils.scaleImage(bgBitmap, this);
			}

		} catch (Exception e) {

			bgBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.default_image);
		}

		int base_Screen_Height = dm.heightPixels - h_to_be_removed;

		// Camera height is the smaller of the available height and the bitmap height, while width
		// always equals the bitmap width; a 720x1000 bitmap with 934 px available gives a 720x934
		// camera.
		if (base_Screen_Height > bgBitmap.getHeight())
			camera_Height = bgBitmap.getHeight();
		else
			camera_Height = base_Screen_Height;

		camera_Width = bgBitmap.getWidth();

		// A fixed resolution policy sizes the surface to exactly the camera dimensions, so scene
		// units line up with the background bitmap's pixels.
		mCamera = new Camera(0, 0, camera_Width, camera_Height);
		FixedResolutionPolicy ratioPolicy = new FixedResolutionPolicy(camera_Width,
				camera_Height);
		EngineOptions engineOptions = new EngineOptions(false,
				ScreenOrientation.PORTRAIT_FIXED, ratioPolicy, mCamera);

		// Multi-touch must be on for the two-finger pinch and rotate paths in pointerDown and
		// scale_Rotate.
		engineOptions.getTouchOptions().setNeedsMultiTouch(true);
		engineOptions.getRenderOptions().setDithering(true);
		return engineOptions;
	}

	@Override
	protected void onSetContentView() {

		super.onSetContentView();
		System.out.println("ClipArt.onSetContentView()");

		Getter_Setter.setMode((byte) 0);

		final RelativeLayout relativeLayout = new RelativeLayout(this);
		final FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);

		vv = ((LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.base_layout, null);
		vv.bringToFront();

		// The render surface is made by hand so it can sit inside a RelativeLayout under the
		// inflated overlay.
		mRenderSurfaceView = new RenderSurfaceView(this);
		mRenderSurfaceView.setRenderer(mEngine, this);

		ViewGroup.LayoutParams surfaceViewLayoutParams = new RelativeLayout.LayoutParams(
				SimpleBaseGameActivity.createSurfaceViewLayoutParams());
		((RelativeLayout.LayoutParams) surfaceViewLayoutParams).height = ViewGroup.LayoutParams.FILL_PARENT;
		((RelativeLayout.LayoutParams) surfaceViewLayoutParams).width = ViewGroup.LayoutParams.FILL_PARENT;
		((RelativeLayout.LayoutParams) surfaceViewLayoutParams)
				.addRule(RelativeLayout.CENTER_IN_PARENT);
		relativeLayout.addView(mRenderSurfaceView, surfaceViewLayoutParams);

		// The overlay is added after the surface so it draws above the game view.
		relativeLayout.addView(vv, this.createAdViewLayoutParams());

		relativeLayout.setBackgroundColor(getResources().getColor(
				R.color.menubgcolor));
		this.setContentView(relativeLayout, frameLayoutLayoutParams);

		headerMaster = new HeaderMaster(ClipArt.this);
		mainlinearLayout = (LinearLayout) vv
				.findViewById(R.id.callout_linearLayout);

		addManager = new AddManager(ClipArt.this);

		mainlinearLayout.setBackgroundResource(R.drawable.transp);

		textView = (TextView) vv.findViewById(R.id.name_of_effect);
		imageView = (ImageView) vv.findViewById(R.id.gift_imageview);
		button_preview = (ImageView) vv.findViewById(R.id.button_preview);

		// The preview button starts dimmed while no clip art exists; setAlpha(float) exists only
		// from Honeycomb on, hence the version check.
		if (mainSprite.isEmpty()) {

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				button_preview.setAlpha(0.4f);
			}
			button_preview.setPressed(false);
		}

		// The pressed state means preview mode: sprites are destroyed so only the background
		// shows, while bitmapsList is kept; releasing preview reloads every bitmap and restores
		// the placement saved by setGetterSetter.
		button_preview.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent event) {

				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					if (button_preview.isPressed() || mainSprite.isEmpty()) {

						isSpriteSel = true;
						button_preview.setPressed(false);

						int i = 0;
						// Reloading in bitmapsList order makes the new sprite i line up with
						// bitmap i, which getGetterSetter needs.
						for (Bitmap bm : bitmapsList) {
							loadNewTexture(bm);
							getGetterSetter(i);
							i++;
						}

					} else {
						isSpriteSel = false;
						button_preview.setPressed(true);
						setGetterSetter();
						for (Sprite sprite : mainSprite) {
							// Setting the selection to -1 before each unload stops unloadTexture
							// from removing the bitmap and its saved placement, so preview can
							// restore them.
							indexOfSelectedSprite = -1;
							unloadTexture(sprite);
						}

						for (BitmapTextureAtlas bta : mMainBitmapTextureAtlas) {
							bta.clearTextureAtlasSources();
							bta.unload();
						}
						mMainBitmapTextureAtlas.clear();

						mainSprite.clear();
					}

					break;
				}
				return true;
			}
		});

		// Extras are read without a null check, so the launching intent must carry
		// SELETED_SUBMODULE as a string resource id and AutoEffect as a thumbnail position or -1.
		if (getIntent() != null) {

			textView.setText(getResources().getString(
					getIntent().getExtras().getInt(
							"SELETED_SUBMODULE")));
			SELECTED_EFFECT_ID = getIntent().getExtras().getInt(
					"AutoEffect");

		}
		adapter = new Layout_Thumb_Adapter(ClipArt.this);
		horizontalListView = (HorizontalListView) vv
				.findViewById(R.id.listview);

		btn_more = (Button) vv.findViewById(R.id.button_more);
		btn_more.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {

				headerMaster.onClick(v);
			}
		});

		horizontalListView.setAdapter(adapter);
		// Picking a thumbnail while in preview first restores the existing sprites, so the new
		// clip art joins them instead of appearing alone.
		horizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(final AdapterView<?> parent,
					final View view, final int position, final long id) {

				int index = 0;

				if (button_preview.isPressed()) {
					button_preview.setPressed(false);

					for (Bitmap bm : bitmapsList) {
						loadNewTexture(bm);
						getGetterSetter(index);
						index++;
					}
				}

				isSpriteSel = true;

				// Remembered for the analytics event sent in apply.
				selecteIndex = position;
				applyClipArt(position);

				if (mainSprite.isEmpty()) {

					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						button_preview.setAlpha(0.4f);
					}
				} else {

					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						button_preview.setAlpha(1.0f);
					}
				}

			}
		});

		init();

	}

	/**
	 * Positions below src_arr.length are bundled drawables decoded right away; higher positions
	 * name server images in thumb_footer_list and load through the image loader, whose displayer
	 * builds the sprite. For example, with 10 bundled entries, position 12 loads
	 * thumb_footer_list.get(12) from the server.
	 */
	private void applyClipArt(final int position) {

		progressHUD = ProgressHUD.show(this, "Please wait ...", true, true);

		// Tells the adapter which thumbnail to show as selected.
		adapter.setposition(position);
		adapter.notifyDataSetChanged();
		String str = new String(ServerDataHandler.BASEURL
				+ ModuleManager.getInstance().getModule() + "/"
				+ ModuleManager.getInstance().getSubModule() + "/src-s/"
				+ thumb_footer_list.get(position) + ".png");

		if (position < ResourceLoader.getInstance().src_arr.length) {
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
					ResourceLoader.getInstance().src_arr[position]);

			if (bitmap != null) {

				loadNewTexture(bitmap);

				// The new sprite's starting state becomes its first undo entry, keyed by the
				// decoded bitmap.
				String[] spriteState = {
						mainSprite.get(indexOfLastSprite).getX() + "",
						mainSprite.get(indexOfLastSprite).getY() + "",
						mainSprite.get(indexOfLastSprite).getScaleX() + "",
						mainSprite.get(indexOfLastSprite).getRotation() + "" };

				UndoRedoCounter undoRedoCounter = new UndoRedoCounter();
				undoRedoMap.put(bitmap, undoRedoCounter);

				undoRedoCounter.undoList.add(spriteState);
				bitmapsList.add(bitmap);

				mainSprite.get(indexOfLastSprite).setTag(0);

			}

			progressHUD.cancel();

		} else {

			// The loading listener passed to displayImage belongs to headerMaster, so it gets this
			// activity and the progress HUD before the load starts.
			headerMaster.setMyContext(this);
			headerMaster.setProgressHUD(progressHUD);
			imageLoader.displayImage("db://" + URI
					+ thumb_footer_list.get(position), imageView, options,
					headerMaster.imageLoadingListener);

		}
	}

	/**
	 * Full-size, centred parameters let the overlay cover the whole render surface.
	 */
	private ViewGroup.LayoutParams createAdViewLayoutParams() {

		RelativeLayout.LayoutParams adViewLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);

		adViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		return adViewLayoutParams;

	}

	/**
	 * Rebuilds the thumbnail list from scratch each call: bundled thumbnail ids as strings first,
	 * then server image names, so bundled items keep the low positions that applyClipArt treats as
	 * local.
	 */
	private void init() {
		thumb_footer_list = new ArrayList<String>();
		selectedServerThumbList = new ArrayList<String>();
		for (int index_of_array = 0; index_of_array < ResourceLoader
				.getInstance().thumb_arr.length; index_of_array++) {

			thumb_footer_list.add(String
					.valueOf(ResourceLoader.getInstance().thumb_arr[index_of_array]));
		}

		// Any exception from the server list manager is ignored, leaving the empty list created
		// just above.
		try {
			selectedServerThumbList = ServerImageCountManager.getInstance()
					.getSelectedServerImageList();
		} catch (Exception e) {

		}

		// Server names are appended unless both the stored result and a fresh call return null.
		if (!(selectedServerThumbList == null && ServerImageCountManager
				.getInstance().getSelectedServerImageList() == null)) {
			empty_check_serverImage = true;
			for (int index_of_thumb_array = 0; index_of_thumb_array < selectedServerThumbList
					.size(); index_of_thumb_array++) {

				thumb_footer_list.add(selectedServerThumbList
						.get(index_of_thumb_array));
			}
		}
		adapter.setlist(thumb_footer_list);
		adapter.notifyDataSetChanged();

	}

	/*
	 * 
	 * To set Properties
	 */

	public void setGetterSetter() {

		Getter_Setter.resetSpritesProperties();

		if (mainSprite.size() > 0) {

			for (int i = 0; i <= indexOfLastSprite; i++) {

				if (bitmapsList.size() > i && mainSprite.size() > i) {

					Getter_Setter.setSprite_X(bitmapsList.get(i),
							mainSprite.get(i).getX() + "");
					Getter_Setter.setSprite_Y(bitmapsList.get(i), mainSprite
							.get(i).getY() + "");
					Getter_Setter.setSprite_Rotation(bitmapsList.get(i),
							mainSprite.get(i).getRotation() + "");
					Getter_Setter.setSprite_Scale(bitmapsList.get(i),
							mainSprite.get(i).getScaleX() + "");
				}

			}

		}

	}

	/*
	 * 
	 * To get Properties
	 */

	public void getGetterSetter(final int i) {

		mainSprite.get(i).setX(
				Float.parseFloat((String) Getter_Setter.getSprite_X().get(
						bitmapsList.get(i))));
		mainSprite.get(i).setY(
				Float.parseFloat((String) Getter_Setter.getSprite_Y().get(
						bitmapsList.get(i))));
		mainSprite.get(i).setRotation(
				Float.parseFloat((String) Getter_Setter.getSprite_Rotation()
						.get(bitmapsList.get(i))));
		mainSprite.get(i).setScale(
				Float.parseFloat((String) Getter_Setter.getSprite_Scale().get(
						bitmapsList.get(i))));

	}

	/**
	 * The engine is restarted here, and after a pause the background and every sprite are rebuilt
	 * in bitmapsList order with their saved placement.
	 */
	@Override
	protected synchronized void onResume() {

		try {
			// Failures from the app events logger are ignored so they cannot block resuming.
			AppEventsLogger.activateApp(this,getResources().getString(R.string.applicationId));

		} catch (Exception e) {

		}
		System.out.println("ClipArt.onResume()");
		super.onResume();
		AddManager.activityState = "Resumed";
		mEngine.start();
		addManager.init(10);

		if (isPause) {
			loadBgTexture(bgBitmap);
			int i = 0;
			for (Bitmap bm : bitmapsList) {
				loadNewTexture(bm);
				getGetterSetter(i);
				i++;
			}
			isPause = false;
		}
		System.out.println("isAddShownAlready="+isAddShownAlready);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AddManager.activityState = "Paused";
		// In preview mode there are no sprites, so callOnPause would save an empty placement;
		// reloading them first keeps their positions for the rebuild in onResume.
		if (button_preview.isPressed()) {

			int i = 0;
			button_preview.setPressed(false);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				button_preview.setAlpha(1.0f);
			}
			for (Bitmap bm : bitmapsList) {
				loadNewTexture(bm);
				getGetterSetter(i);
				i++;
			}
		}

		// Exceptions during teardown are printed rather than thrown, so pausing itself still
		// completes.
		try {
			callOnPause();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The isPause guard runs teardown only once per pause: placement is saved, sprites, their
	 * atlases and the background are released, and onResume rebuilds them; the engine is stopped
	 * in every case.
	 */
	private void callOnPause() {

		if (!isPause) {
			setGetterSetter();
			for (Sprite sprite : mainSprite) {
				indexOfSelectedSprite = -1;
				unloadTexture(sprite);
			}

			for (BitmapTextureAtlas bta : mMainBitmapTextureAtlas) {
				bta.clearTextureAtlasSources();
				bta.unload();
			}
			mMainBitmapTextureAtlas.clear();

			mainSprite.clear();
			bgSprite.dispose();
			mScene.detachChild(bgSprite);
			bgSprite.detachSelf();
			mScene.unregisterTouchArea(bgSprite);
			mBgTextureAtlas.clearTextureAtlasSources();
			isPause = true;

		}

		if (mEngine != null && mEngine.isRunning()) {
			mEngine.stop();
		}
	}

	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {

		// Any OK result, whatever the request code, rebuilds the thumbnail list.
		switch (resultCode) {
		case RESULT_OK:
			init();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {

		// Back finishes the activity at once without saving the scene.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			this.finish();
			return false;
		}

		return super.onKeyDown(keyCode, event);
	}

	/*
	 * 
	 * To set Different Textures
	 */

	@Override
	public void onCreateResources() {
		System.out.println("ClipArt.onCreateResources()");

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		mControlBitmapTextureAtlas = new BitmapTextureAtlas(
				this.getTextureManager(), 256, 512, TextureOptions.BILINEAR);

		/* For Rotate Sprite. */
		this.mRotateTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(this.mControlBitmapTextureAtlas, this,
						"rotate_sprite.png", 0, 0, 2, 1);

		/* For Close Sprite. */
		this.mCloseTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(this.mControlBitmapTextureAtlas, this,
						"cancel_sprite.png", 81, 0, 2, 1);

		this.mTransTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mControlBitmapTextureAtlas, this,
						"photo_frame_default.9.png", 0, 41);

		mControlBitmapTextureAtlas.load();

		// Slots sit at eighths of the camera width; with width 480 they are 0, 60, 120 up to 420,
		// and slot 8 is 480 - 256 - 20 = 204. camera_Width must already be set by
		// onCreateEngineOptions.
		spritePosX = new float[9];

		spritePosX[0] = 0;
		spritePosX[1] = camera_Width / 8;
		spritePosX[2] = camera_Width / 4;
		spritePosX[3] = camera_Width * 3 / 8;
		spritePosX[4] = camera_Width / 2;
		spritePosX[5] = camera_Width * 5 / 8;
		spritePosX[6] = camera_Width * 3 / 4;
		spritePosX[7] = camera_Width * 7 / 8;
		spritePosX[8] = camera_Width - mControlBitmapTextureAtlas.getWidth()
				- 20;
	}

	/**
	 * Creates a new atlas sized with Utility.largestPowerOf2 of each bitmap dimension, wraps the
	 * bitmap as a texture source at the origin and hands the region to createBgSprite; it runs
	 * again on resume because the pause path released the old sprite.
	 */
	public void loadBgTexture(final Bitmap bitmap) {

		mBgTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(),
				Utility.largestPowerOf2(bitmap.getWidth()),
				Utility.largestPowerOf2(bitmap.getHeight()),
				TextureOptions.BILINEAR);

		Bitmap_To_Texture source = new Bitmap_To_Texture(this, bitmap,
				bitmap.getWidth(), bitmap.getHeight());

		ITextureRegion mMainTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromSource(mBgTextureAtlas, source, 0, 0);
		mBgTextureAtlas.load();
		createBgSprite(mMainTextureRegion);

	}

	@Override
	public Scene onCreateScene() {
		System.out.println("ClipArt.onCreateScene()");
		// Frame-rate logging is attached to the engine update loop.
		mEngine.registerUpdateHandler(new FPSLogger());

		mScene = new Scene();
		screenCapture = new ScreenCapture();

		sceneX = 0;
		sceneY = 0;
		// The scene rectangle equals the camera, and that rectangle bounds touch moves and the
		// area captured on apply.
		sceneHeight = camera_Height;
		sceneWidth = camera_Width;

		loadBgTexture(bgBitmap);

		// Screen capture is attached after the background and is later passed to
		// headerMaster.saveCaptureScene.
		mScene.attachChild(screenCapture);

		mScene.setOnAreaTouchListener(this);
		// sendEmptyMessageAtTime takes an uptime, and 1000 ms after boot is already past, so the
		// auto-apply message is delivered as soon as the main looper gets to it.
		handler.sendEmptyMessageAtTime(0, 1000);
		return mScene;
	}

	/**
	 * The background is stretched to the scene rectangle, so a bitmap taller than the camera is
	 * drawn squeezed vertically.
	 */
	public void createBgSprite(ITextureRegion mMainTextureRegion) {
		bgSprite = new Sprite(this.sceneX, this.sceneY, sceneWidth,
				sceneHeight, mMainTextureRegion,
				this.getVertexBufferObjectManager());

		mScene.setBackground(new Background(183, 183, 183));
		mScene.attachChild(bgSprite);
	}

	/**
	 * Each clip art gets its own atlas, tracked in mMainBitmapTextureAtlas so preview and pause
	 * can release them; callers read mainSprite.get(indexOfLastSprite) right after this returns to
	 * reach the new sprite.
	 */
	public void loadNewTexture(final Bitmap bitmap) {

		BitmapTextureAtlas mainBitmapTextureAtlas = new BitmapTextureAtlas(
				this.getTextureManager(), 
				Utility.largestPowerOf2(bitmap
						.getWidth()), Utility.largestPowerOf2(bitmap
								.getHeight()), TextureOptions.BILINEAR);

		mMainBitmapTextureAtlas.add(mainBitmapTextureAtlas);

		Bitmap_To_Texture source = new Bitmap_To_Texture(this, bitmap,
				bitmap.getWidth(), bitmap.getHeight());

		ITextureRegion mMainTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromSource(mainBitmapTextureAtlas, source, 0, 0);
		mainBitmapTextureAtlas.load();

		createSprites(mMainTextureRegion);

	}

	/**
	 * Removes a sprite from the scene and the touch areas; when the selection index is not -1, the
	 * bitmap at that index is also dropped. The close handle's path removes the sprite from
	 * mainSprite at the same index first, so both lists stay aligned: closing index 1 of 3 removes
	 * both entries and moves indexOfLastSprite from 2 to 1.
	 */
	public void unloadTexture(final Sprite sprite) {
		sprite.dispose();
		mScene.detachChild(sprite);
		sprite.detachSelf();
		mScene.unregisterTouchArea(sprite);
		if(bitmapsList.size()>0 && indexOfSelectedSprite!=-1){
			Getter_Setter.clearSprite_Bitmap(bitmapsList
					.remove(indexOfSelectedSprite));
		}

		isControlSel = false;
		isSpriteSel = false;
		isSceneDown = false;
		isPointerOnSprite = false;

		// The last index never drops below 0, and the selection follows it.
		if (indexOfLastSprite > 0) {
			--indexOfLastSprite;
		}
		indexOfSelectedSprite = indexOfLastSprite;

		// The handles are detached until updateSpriteLayers or the next createSprites reattaches
		// them.
		mScene.detachChild(rotateSprite);
		rotateSprite.detachSelf();

		mScene.detachChild(closeSprite);
		closeSprite.detachSelf();

	}

	/**
	 * Adds one sprite for the given region; the first call also builds the handles and the frame,
	 * which is attached as a child of the selected sprite and moves with it.
	 */
	public void createSprites(final ITextureRegion mMainTextureRegion) {

		if (isFirst) {

			centerX = (camera_Width - mMainTextureRegion.getWidth()) / 2;
			centerY = (camera_Height - mMainTextureRegion.getHeight()) / 2;

			rotateSprite = new TiledSprite(centerX
					- mMainTextureRegion.getWidth() / 2, centerY
					- mMainTextureRegion.getHeight() / 2,
					mRotateTextureRegion, this.getVertexBufferObjectManager());
			closeSprite = new TiledSprite(centerX
					+ mMainTextureRegion.getWidth() / 2, centerY
					+ mMainTextureRegion.getHeight() / 2,
					mCloseTextureRegion, this.getVertexBufferObjectManager());

			rotateSprite.setCurrentTileIndex(0);
			closeSprite.setCurrentTileIndex(0);

			// Handles scale with display width: up to 320 px gives 0.7, up to 480 gives 1.3, up to
			// 768 gives 1.5, and wider gives 2.5.
			if (dm.widthPixels <= 320) {

				rotateSprite.setScale(0.7f);
				closeSprite.setScale(0.7f);

			} else if (dm.widthPixels <= 480) {

				rotateSprite.setScale(1.3f);
				closeSprite.setScale(1.3f);

			} else if (dm.widthPixels > 480 && dm.widthPixels <= 768) {

				rotateSprite.setScale(1.5f);
				closeSprite.setScale(1.5f);
			}

			else if (dm.widthPixels > 768) {

				rotateSprite.setScale(2.5f);
				closeSprite.setScale(2.5f);

			}

			transSprite = new Sprite(centerX, centerY,
					mMainTextureRegion.getWidth(), mMainTextureRegion.getHeight(),
					mTransTextureRegion, this.getVertexBufferObjectManager()) {
				@Override
				protected void onManagedUpdate(float pSecondsElapsed) {

					super.onManagedUpdate(pSecondsElapsed);

					float rotate_x = convertLocalToSceneCoordinates(getWidth(),
							getHeight())[0];
					float rotate_y = convertLocalToSceneCoordinates(getWidth(),
							getHeight())[1];

          rotateSprite.setPosition(
                    rotate_x - (rotateSprite.getWidth() / 2),
                    rotate_y - (rotateSprite.getHeight() / 2));

					float close_x = convertLocalToSceneCoordinates(0, 0)[0];
					float close_y = convertLocalToSceneCoordinates(0, 0)[1];

					closeSprite.setPosition(close_x - (closeSprite.getWidth() / 2),
							close_y - (closeSprite.getHeight() / 2));

					if (isSpriteSel) {
						setControlSpriteVisibility(true);
					} else {
						setControlSpriteVisibility(false);
					}

				}
			};
		}

		setControlSpriteVisibility(isSpriteSel);
		transSprite.setWidth(mMainTextureRegion.getWidth());
		transSprite.setHeight(mMainTextureRegion.getHeight());


		// With an auto effect, the first sprite sits at the right edge, the second is centred and
		// later ones take a random slot; otherwise the first is centred and the rest are random. y
		// is always 50 above the bottom, so a 200x150 clip in a 480x700 camera starts at x 280 or
		// 140 and y 500.
		if (SELECTED_EFFECT_ID != -1) {
			if (mainSprite.size() == 0) {
				System.out.println("size is zero");
				centerX = camera_Width - mMainTextureRegion.getWidth();
				centerY = (camera_Height - mMainTextureRegion.getHeight())
						- 50f;
			} else if (mainSprite.size() == 1) {
				centerX = (camera_Width - mMainTextureRegion.getWidth()) / 2;
				centerY = (camera_Height - mMainTextureRegion.getHeight())
						- 50f;
			} else {

				// getRandom(0, 7) picks from slots 0 to 7 only.
				int position = getRandom(0, 7);
				System.out.println(">>>centerX=" + position);
				centerX = spritePosX[position];
				System.out.println(">>>centerX=" + centerX);
				centerY = (camera_Height - mMainTextureRegion.getHeight())
						- 50f;
			}

		} else {

			if (mainSprite.size() == 0) {
				centerX = (camera_Width - mMainTextureRegion.getWidth()) / 2;
				centerY = (camera_Height - mMainTextureRegion.getHeight())
						- 50f;
			} else {

				int position = getRandom(0, 7);
				System.out.println(">>>centerX=" + position);
				centerX = spritePosX[position];
				System.out.println(">>>centerX=" + centerX);
				centerY = (camera_Height - mMainTextureRegion.getHeight())
						- 50f;
			}

		}

		mainSprite.add(new Sprite(centerX, centerY, mMainTextureRegion,
				mEngine.getVertexBufferObjectManager()) {

			// A touch on this sprite selects it and raises it above the others; without the rotate
			// handle held it starts a drag and clears the redo list, and pointerDown can switch to
			// scale and rotate when a second finger lands.
			@Override
			public boolean onAreaTouched(TouchEvent event,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {

				switch (event.getAction() & (MotionEvent.ACTION_MASK)) {

				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_POINTER_DOWN:

					int lastIndex = indexOfSelectedSprite;

					indexOfSelectedSprite = mainSprite.indexOf(this);
					updateSpriteLayers(lastIndex, indexOfSelectedSprite);

					if (!isControlSel) {

						start.set(event.getX(), event.getY());
						isSpriteSel = true;
						isPointerOnSprite = true;
						mode = 1;

						undoRedoMap.get(bitmapsList.get(indexOfSelectedSprite)).redoList
								.clear();
					}
					pointerDown(event);

					break;

				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_POINTER_UP:
					rotateSprite.setCurrentTileIndex(0);
					closeSprite.setCurrentTileIndex(0);

					indexOfSelectedSprite = mainSprite.indexOf(this);

					// Every release appends the sprite's current state to its undo list.
					String[] spriteState = { this.getX() + "",
							this.getY() + "", this.getScaleX() + "",
							this.getRotation() + "" };

					undoRedoMap.get(bitmapsList.get(indexOfSelectedSprite)).undoList
							.add(spriteState);

					// The gesture ends only when at most one pointer remains, so lifting one of
					// two fingers keeps the mode.
					if (event.getMotionEvent().getPointerCount() <= 1) {

						isControlSel = false;
						mode = 0;
					}

					break;

				case MotionEvent.ACTION_MOVE:

					// Moves count only while the touch lies inside the scene's vertical bounds.
					if (event.getY() > sceneY
							&& event.getY() < sceneY + sceneHeight) {
						if (mode == 1) {
							Drag(event,
									mainSprite.get(indexOfSelectedSprite));

						} else if (mode == 2) {

							if (isControlSel
									|| (event.getMotionEvent().getPointerCount() > 1 && isPointerOnSprite)) {

								scale_Rotate(
										event,
										mainSprite.get(indexOfSelectedSprite));

							}
						}

						// Marks the pointer as being over a sprite; a background move clears it
						// again, so a two-finger scale from the background needs a finger that
						// keeps reporting on a sprite.
						isPointerOnSprite = true;

					}

					break;
				}

				return true;
			}

		});

		// The newest sprite becomes the selection.
		indexOfLastSprite = mainSprite.size() - 1;
		indexOfSelectedSprite = indexOfLastSprite;

		// Unregistering every sprite and then registering them all again leaves each one, the new
		// sprite included, registered exactly once.
		for (int i = indexOfLastSprite; i >= 0; i--) {
			mScene.unregisterTouchArea(mainSprite.get(i));
		}

		for (int i = indexOfLastSprite; i >= 0; i--) {
			mScene.registerTouchArea(mainSprite.get(i));
		}

		mScene.attachChild(mainSprite.get(indexOfLastSprite));

		// Later calls re-register the background so it stays behind the sprites in the touch area
		// list, and move the frame from the previous sprite to the new one.
		if (!isFirst) {
			mScene.unregisterTouchArea(bgSprite);
			bgSprite.setUserData(3);
			mScene.registerTouchArea(bgSprite);
			if (indexOfLastSprite > 0) {
				updateSpriteLayers(indexOfLastSprite - 1,
						indexOfSelectedSprite);
			}

		} else {

			// The first call attaches the frame to this sprite and registers the handles and the
			// background with the user-data tags that onAreaTouched expects.
			isFirst = false;
			transSprite.setPosition(0, 0);
			mainSprite.get(indexOfLastSprite).attachChild(
					transSprite);
			rotateSprite.setUserData(ROTATE_INDEX);
			mScene.registerTouchArea(rotateSprite);
			mScene.attachChild(rotateSprite);
			closeSprite.setUserData(CLOSE_INDEX);
			mScene.registerTouchArea(closeSprite);
			mScene.attachChild(closeSprite);
			bgSprite.setUserData(3);
			mScene.registerTouchArea(bgSprite);

		}
	}

	/**
	 * Each of the three control sprites is skipped while it is still null, and any exception is
	 * only printed.
	 */
	private void setControlSpriteVisibility(final boolean b) {
		try {

			if (transSprite != null) {
				transSprite.setVisible(b);
			}

			if (rotateSprite != null) {
				rotateSprite.setVisible(b);
			}

			if (closeSprite != null) {
				closeSprite.setVisible(b);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Both bounds are inclusive: (0, 7) calls nextInt(8) and returns 0 to 7.
	 */
	private int getRandom(final int min, final int max) {
		Random r = new Random();
		return r.nextInt(max - min + 1) + min;
	}

	/**
	 * Detaching and reattaching moves the chosen sprite to the end of the scene's children so it
	 * draws on top, then reattaches the handles after it so they stay above; both indexes must be
	 * valid, and the frame is resized to the sprite's unscaled size.
	 */
	public void updateSpriteLayers(final int lastindex, final int currentIndex) {

		transSprite.setWidth(mainSprite.get(currentIndex)
				.getWidth());
		transSprite.setHeight(mainSprite.get(currentIndex)
				.getHeight());

		mScene.detachChild(rotateSprite);
		rotateSprite.detachSelf();
		mScene.detachChild(closeSprite);
		closeSprite.detachSelf();

		mainSprite.get(lastindex).detachChild(transSprite);
		transSprite.detachSelf();

		mainSprite.get(currentIndex).detachSelf();

		mScene.attachChild(mainSprite.get(currentIndex));
		mainSprite.get(currentIndex).attachChild(transSprite);

		mScene.attachChild(rotateSprite);
		mScene.attachChild(closeSprite);
	}

	/**
	 * Records the starting distance and angle for scale_Rotate; the 2 px threshold keeps a
	 * near-zero distance from arming scale mode, since scale_Rotate divides by the current
	 * distance.
	 */
	public void pointerDown(TouchEvent event) {
		if (isControlSel) {

			// With the handle held, two pointers measure between the fingers only on pointer 0's
			// event; one pointer measures from the selected sprite's centre to the finger.
			if (event.getMotionEvent().getPointerCount() == 2) {

				if (event.getPointerID() == 0) {
					oldDist = spacing(event.getMotionEvent());
					d = rotation(event.getMotionEvent());

					if (oldDist > 2.0f) {
						mode = 2;

					}
				}

			} else {

				oldDist = spacing(event);
				d = rotation(event);

				if (oldDist > 2.0f) {
					mode = 2;

				}
			}

		} else {

			// Without the handle, only a two-finger press arms scale and rotate.
			if (event.getMotionEvent().getPointerCount() == 2) {

				oldDist = spacing(event.getMotionEvent());
				d = rotation(event.getMotionEvent());

				if (oldDist > 2.0f) {
					mode = 2;

				}
			}

		}

	}

	/**
	 * Moves the sprite by the change since the previous event and then resets the reference point;
	 * from (100,100) to (110,95) it moves by +10 and -5.
	 */
	public void Drag(final TouchEvent event, Sprite sprite) {

		float dx = event.getX() - start.x;
		float dy = event.getY() - start.y;

		sprite.setPosition(sprite.getX() + dx, sprite.getY()
				+ dy);

		start.set(event.getX(), event.getY());

	}

	public void scale_Rotate(final TouchEvent event, final Sprite sprite) {

		float newDist;

		if (event.getMotionEvent().getPointerCount() == 2
				&& !isControlSel) {
			newDist = spacing(event.getMotionEvent());

		} else {
			newDist = spacing(event);
		}

		if (newDist > 2f) {

			// Scale grows by the relative change in distance, clamped to 0.2..5; scale 1 with the
			// distance going from 100 to 120 gives 1 + 20/120, about 1.17.
			scale = sprite.getScaleX() + (newDist - oldDist)
					/ newDist;

			scale = Math.max(0.2f, Math.min(scale, 5.0f));
			sprite.setScale(scale);
			oldDist = newDist;

		}

		if (event.getMotionEvent().getPointerCount() == 2
				&& !isControlSel) {
			newRot = rotation(event.getMotionEvent());

		} else {

			newRot = rotation(event);
		}

		// Only the change in angle since the last event is added to the sprite's rotation.
		float r = newRot - d;
		d = newRot;
		sprite.setRotation(sprite.getRotation() + r);

	}

	// for Sprites..
	private float spacing(final TouchEvent event) {

		// Distance from the selected sprite's centre, its position plus half its unscaled size, to
		// the touch point, used when one finger turns the rotate handle.
		float x = mainSprite.get(indexOfSelectedSprite).getX() + mainSprite.get(indexOfSelectedSprite).getWidth()
				/ 2 - event.getX();

		float y = mainSprite.get(indexOfSelectedSprite).getY() + mainSprite.get(indexOfSelectedSprite).getHeight()
				/ 2 - event.getY();

		return (float) Math.sqrt(x * x + y * y);
	}

	private float spacing(final MotionEvent event) {

		// Distance between pointers 0 and 1; the event must hold at least two pointers.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);

	}

	private float rotation(final TouchEvent event) {

		double delta_x = (mainSprite.get(indexOfSelectedSprite).getX() + mainSprite
				.get(indexOfSelectedSprite).getWidth() / 2) - event.getX();

		double delta_y = (mainSprite.get(indexOfSelectedSprite).getY() + mainSprite
				.get(indexOfSelectedSprite).getHeight() / 2) - event.getY();

		// atan2 gives the direction in degrees, between -180 and 180, of the vector from the touch
		// to the sprite centre.
		double radians = Math.atan2(delta_y, delta_x);

		return (float) Math.toDegrees(radians);
	}

	private float rotation(final MotionEvent event) {
		double delta_x = (event.getX(0) - event.getX(1));
		double delta_y = (event.getY(0) - event.getY(1));
		double radians = Math.atan2(delta_y, delta_x);

		return (float) Math.toDegrees(radians);
	}

	// ==============================================================================================
	// for Control Sprite
	@Override
	public boolean onAreaTouched(TouchEvent event,
			ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {

		Integer id = (Integer) ((Sprite) pTouchArea).getUserData();
		switch (event.getAction() & (MotionEvent.ACTION_MASK)) {

		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			// Pressing the rotate handle measures from the sprite centre to the finger and enters
			// scale mode once that distance exceeds 2 px.
			if (id.intValue() == 0) {

				if (!mainSprite.isEmpty()) {
					rotateSprite.setCurrentTileIndex(1);
					undoRedoMap.get(
							bitmapsList.get(indexOfSelectedSprite)).redoList
							.clear();
					isControlSel = true;
					mode = 0;
					oldDist = spacing(event);
					d = rotation(event);

					if (oldDist > 2.0f) {
						mode = 2;
					}
				}

			} else if (id.intValue() == 1) {

				closeSprite.setCurrentTileIndex(1);

			} else if (id.intValue() == 3) {
				isSceneDown = true;
				pointerDown(event);

			}

			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			rotateSprite.setCurrentTileIndex(0);
			closeSprite.setCurrentTileIndex(0);

			// Releasing the rotate handle, or the background while a sprite is selected, records
			// an undo entry for the selected sprite.
			if (!mainSprite.isEmpty() && (id.intValue() == 0 || (id.intValue() == 3 && isSpriteSel))) {

				String[] spriteState = {
						mainSprite
								.get(indexOfSelectedSprite)
								.getX() + "",
						mainSprite
								.get(indexOfSelectedSprite)
								.getY() + "",
						mainSprite
								.get(indexOfSelectedSprite)
								.getScaleX() + "",
						mainSprite
								.get(indexOfSelectedSprite)
								.getRotation() + "" };

				undoRedoMap.get(bitmapsList.get(indexOfSelectedSprite)).undoList
						.add(spriteState);
			}

			if (event.getMotionEvent().getPointerCount() <= 1) {

				if (id.intValue() == 0) {
					isControlSel = false;
					rotateSprite.setCurrentTileIndex(0);
				}

				else if (id.intValue() == 1) {

					if (mainSprite.isEmpty()) {

						// The preview button is changed through runOnUiThread because views belong
						// to the UI thread.
						ClipArt.this.runOnUiThread(new Runnable() {
							@Override
							public void run() {

								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
									button_preview.setAlpha(0.4f);
								}
								button_preview.setPressed(false);

							}
						});
					} else {

						isControlSel = false;
						closeSprite.setCurrentTileIndex(0);

						// The sprite is removed from mainSprite first, then unloadTexture removes
						// the bitmap at the same index.
						unloadTexture(mainSprite
								.remove(indexOfSelectedSprite));
					}

				} else if (id.intValue() == 3) {

					// A tap that both starts and ends on the background deselects the sprite and
					// hides the frame and handles.
					if (isSceneDown) {
						isSceneDown = false;
						isSpriteSel = false;
						transSprite.setVisible(false);
						rotateSprite.setVisible(false);
						closeSprite.setVisible(false);
						mode = 0;
					}

					isControlSel = false;

				}

			}

			break;

		case MotionEvent.ACTION_MOVE:

			if (event.getY() > sceneY
					&& event.getY() < sceneY + sceneHeight) {

				if (mode == 1) {

					// A drag that slides off the sprite keeps moving it through the background
					// while it stays selected.
					if (id.intValue() == 3 && isSpriteSel) {

						Drag(event,
								mainSprite.get(indexOfSelectedSprite));

					}

				} else if (mode == 2) {

					if (isControlSel
							|| (event.getMotionEvent().getPointerCount() > 1 && isPointerOnSprite)) {

						if ((id.intValue() == 3 && (isSpriteSel || isControlSel))
								|| id.intValue() == 0) {

							scale_Rotate(
									event,
									mainSprite.get(indexOfSelectedSprite));

						}
					}
				}

				if (id.intValue() == 3) {
					isPointerOnSprite = false;
				}

			}

			break;

		}

		return true;

	}

	@Override
	@Deprecated
	protected Dialog onCreateDialog(final int id) {

		switch (id) {
		case DIALOG_PROGRESS:

			dialog = ProgressHUD.show(ClipArt.this, "Please wait ....", true,
					false);
			return dialog;

		}
		return null;
	}

	public ProgressHUD dialog = null;
	/**
	 * Created during construction on the main thread, so messages run on the main looper; message
	 * 0 applies the clip art chosen by AutoEffect once the scene exists.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 0:

				if (SELECTED_EFFECT_ID != -1) {
					applyClipArt(SELECTED_EFFECT_ID);
					if (mainSprite.isEmpty()) {

						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
							button_preview.setAlpha(0.4f);
						}
					} else {

						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
							button_preview.setAlpha(1.0f);
						}
					}
				}
				break;
			}
		}

	};
	private int selecteIndex=-1;

	/**
	 * Removes all sprites while keeping bitmaps during the loop, through the -1 selection, then
	 * clears bitmapsList and releases the background.
	 */
	private void doResetAction() {

		for (Sprite sprite : mainSprite) {
			indexOfSelectedSprite = -1;
			unloadTexture(sprite);
		}

		for (BitmapTextureAtlas bta : mMainBitmapTextureAtlas) {
			bta.clearTextureAtlasSources();
		}

		mainSprite.clear();
		bitmapsList.clear();
		bgSprite.dispose();
		mScene.detachChild(bgSprite);
		bgSprite.detachSelf();
		mScene.unregisterTouchArea(bgSprite);
		mBgTextureAtlas.clearTextureAtlasSources();

	}

	@Override
	public void cancel() {
		System.out.println("ClipArt.cancel()");

		finish();

	}

	@Override
	public void apply() {
		// Sends analytics events, ignoring failures in the auto-effect one, then asks headerMaster
		// to capture and save the scene rectangle.
		AppAnalytics.sendSingleLogEvent(this, "Effects", "Clip Art", getResources().getString(
				getIntent().getExtras().getInt("SELETED_SUBMODULE")));

		try {
			if (getIntent().getExtras().getInt("AutoEffect") != -1) {

				AppAnalytics.sendSingleLogEvent(
						this,
						"Auto Magix",
						"Edit",
						getResources().getString(
								getIntent().getExtras().getInt(
										"SELETED_SUBMODULE"))
								+ " via "
								+ headerMaster.preference.getAutoEffectMode());
			}
		} catch (Exception e) {
		}
		if (selecteIndex != -1) {

			AppAnalytics.sendSingleLogEvent(this, "Clip Art Used", getResources().getString(
					getIntent().getExtras()
							.getInt("SELETED_SUBMODULE")),selecteIndex+"");
		}

		mControlBitmapTextureAtlas.clearTextureAtlasSources();
		headerMaster.saveCaptureScene(mScene, screenCapture, sceneX, sceneY,
				sceneWidth, sceneHeight);

	}
	
	
	@Override
	public void onStart() {
		super.onStart();
		// The analytics session starts and stops with the activity's visible lifetime.
		AppAnalytics.startSession(this);
	}

	@Override
	public void onStop() {
		AppAnalytics.stopSession(this);
		super.onStop();

	}
}
