/*
 * Lets the user place picture overlays on a photo drawn in an AndEngine scene, then drag, pinch,
 * rotate, fade, blend or delete them before the header's apply action saves a capture of the
 * scene. onCreateEngineOptions decodes the target photo and sizes the camera, onCreateResources
 * loads the handle and frame graphics, and onCreateScene builds the background and posts a message
 * that applies any preselected effect. A thumbnail tap goes to applyEffects, which either decodes
 * a bundled resource or asks the image loader, whose displayer callback in onCreate adds the
 * overlay. mainSprite, bitmapsList and mMainBitmapTextureAtlas are kept in the same order.
 * Getter_Setter, keyed by bitmap, holds each overlay's properties while textures are unloaded on
 * pause or preview, and touches are routed by sprite user data: 0 rotate, 1 close, 3 background, 4
 * and up overlays.
 */
package mig.app.photomagix.effects.ghost_effects;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.engine.AddManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.opengl.GLES20;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.devsmart.android.ui.HorizontalListView;
import com.facebook.AppEventsLogger;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import mig.app.photomagix.AppAnalytics;
import mig.app.photomagix.MyUtils;
import mig.app.photomagix.ProgressHUD;
import mig.app.photomagix.R;
import mig.app.photomagix.ResourceLoader;
import mig.app.photomagix.UILApplication;
import mig.app.photomagix.collage.utility.Utility;
import mig.app.photomagix.collage.utility.zomableviewgroup.MigDrawer;
import mig.app.photomagix.server.ModuleManager;
import mig.app.photomagix.server.ServerDataHandler;
import mig.app.photomagix.server.ServerImageCountManager;
import mig.app.photomagix.server.apdapter.DbImageLoader;
import mig.app.photomagix.server.apdapter.Layout_Thumb_Adapter;
import mig.app.photomagix.utility.BitmapUri;
import mig.app.photomagix.utility.HeaderMaster;
import mig.app.photomagix.utility.ScalingUtilities;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FixedResolutionPolicy;
import org.andengine.entity.scene.IOnAreaTouchListener;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.util.FPSLogger;
import org.andengine.entity.util.ScreenCapture;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.source.EmptyBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.bitmap.source.decorator.BaseBitmapTextureAtlasSourceDecorator;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.activity.SimpleBaseGameActivity;
import org.andengine.util.modifier.IModifier;

public class GhostEffectActivity extends SimpleBaseGameActivity implements IOnAreaTouchListener, HeaderMaster.Action {
	
	/**
	 * Dialog id that onCreateDialog turns into a ProgressHUD and that LoadResetImage dismisses
	 * when it finishes.
	 */
	private static final int DIALOG_PROGRESS = 1;
	/**
	 * Index into both mainSprite and bitmapsList of the overlay that gestures and the setting
	 * panel act on. Unload loops set it to -1 so that unloadTexture keeps the bitmap in
	 * bitmapsList.
	 */
	private int indexOfSelectedSprite;
	/**
	 * Index of the newest overlay. createSprites sets it to mainSprite.size() - 1, and
	 * unloadTexture lowers it by one but never below zero.
	 */
	private int indexOfLastSprite;
	/**
	 * True while the rotate handle is held. pointerDown and scale_Rotate then measure one finger
	 * against the sprite centre instead of measuring two fingers against each other.
	 */
	private boolean isControlSel;
	/**
	 * Whether an overlay counts as selected. The frame sprite's per-frame update reads it to show
	 * or hide the frame and both handles.
	 */
	private boolean isSpriteSel;
	/**
	 * Set to the camera height in createBackgroundSprite. Move events whose y lies outside
	 * sceneY..sceneY+sceneHeight are ignored by both touch handlers.
	 */
	private int sceneHeight;

	private int sceneWidth;
	private Scene mScene;
	private int sceneY;
	private int sceneX;
	private TiledSprite rotateSprite;
	private TiledSprite closeSprite;
	private float centerY;
	private float centerX;
	/**
	 * Stays true until the first overlay is created. That first createSprites call builds the
	 * frame and handle sprites and registers them.
	 */
	private boolean isFirst=true;
	private DisplayMetrics dm;
	/**
	 * One texture atlas per overlay, appended in the same order as mainSprite by loadNewTexture
	 * and by loadBlendTexture.
	 */
	private ArrayList<BitmapTextureAtlas> mMainBitmapTextureAtlas = new ArrayList<BitmapTextureAtlas>();
	/**
	 * Overlay sprites currently in the scene. Position i here matches position i in bitmapsList,
	 * which getGetterSetter and unloadTexture both rely on.
	 */
	private ArrayList<Sprite> mainSprite = new ArrayList<Sprite>();
	/**
	 * Source bitmap of every overlay. It is kept while the textures are unloaded so the overlays
	 * can be rebuilt, and it is the key into Getter_Setter and undoRedoMap.
	 */
	private ArrayList<Bitmap> bitmapsList = new ArrayList<Bitmap>();
	/**
	 * Per-bitmap history of snapshots, each a string array of x, y, scale, rotation and alpha. A
	 * snapshot is appended on every touch release, and the redo list is cleared when a new gesture
	 * starts on that overlay.
	 */
	private Map<Bitmap, UndoRedoCounter> undoRedoMap = new HashMap<Bitmap, UndoRedoCounter>();

	private ITiledTextureRegion mRotateTextureRegion;
	private BitmapTextureAtlas mControlBitmapTextureAtlas;
	private ITiledTextureRegion mCloseTextureRegion;
	private ITextureRegion mBgTextureRegion;
	private BitmapTextureAtlas mBgTextureAtlas;
	/**
	 * Last touch point. Drag moves the sprite by the difference from this point and then updates
	 * it.
	 */
	private PointF start = new PointF();
	/**
	 * Gesture state: 0 idle, 1 drag (set when an overlay is touched), 2 scale and rotate (set once
	 * the measured spacing exceeds 2 px).
	 */
	private int mode = 0;
	private float scale = 1.0f;
	/**
	 * Spacing from the previous event. scale_Rotate scales by the change from this value.
	 */
	private float oldDist = 1f;
	/**
	 * Angle in degrees from the previous event. scale_Rotate adds the difference to the sprite's
	 * rotation.
	 */
	private float d = 0f;
	private float newRot = 0f;
	/**
	 * Set by init when a server thumbnail list is present.
	 */
	private boolean empty_check_serverImage = false;
	private ITextureRegion mTransTextureRegion;
	/**
	 * Frame sprite attached as a child of the selected overlay. Its update keeps the rotate and
	 * close handles on its corners.
	 */
	private Sprite transSprite;
	/**
	 * Set by callOnPause after the textures are unloaded. onResume rebuilds the scene only when
	 * this flag is set, then clears it.
	 */
	private boolean isPause = false;
	private ITextureRegion mDecoratedBalloonTextureRegion;
	/**
	 * Nine x positions filled in onCreateResources. createSprites places later overlays at a
	 * random one of the first eight.
	 */
	private float spritePosX[];
	private Sprite bgSprite;
	private Sprite sprite;

	private Camera mCamera;
	private LinearLayout mainlinearLayout;
	private ScreenCapture screenCapture;
	public ProgressHUD dialog = null;

	private boolean isPointerOnSprite;

	private ImageView button_preview;
	private Spinner blendingSpinner;

	private AddManager addManager;
	private View vv;

	private boolean isSceneDown;
	public SeekBar seekBar;
	private TextView progressTextView;

	private Animation loadAnimation;
	private ImageView setting_btn;
	private Layout_Thumb_Adapter adapter;
	private HorizontalListView horizontalListView;
	private Button btn_more;
	private LinearLayout addImageViewInLinearLAyout;
	private ImageView imageView;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private String URI;
	private TextView textView;
	/**
	 * Computed in onCreateEngineOptions from the photo and the free screen height. They also size
	 * the background sprite and the scene rectangle.
	 */
	private int camera_Width, camera_Height;

	/**
	 * Last thumbnail position tapped, or -1 if none was tapped. apply reports it to analytics.
	 */
	private int selecteIndex=-1;
	/**
	 * Read from the intent extra "AutoEffect". When it is not -1, the handler applies that
	 * thumbnail once the scene exists, and createSprites uses a different placement for the first
	 * two overlays. Bundle.getInt yields 0 for a missing key.
	 */
	private int SELECTED_EFFECT_ID;

	private RelativeLayout settingLayout;
	private GhostEffectActivity self;
	private Bitmap targetBitmap;
	private HeaderMaster headerMaster;
	/**
	 * Porter-Duff transfer modes, indexed by the mode argument of loadBlendTexture (0 to 15).
	 */
	private static final Xfermode[] sModes = {
        new PorterDuffXfermode(PorterDuff.Mode.CLEAR),
        new PorterDuffXfermode(PorterDuff.Mode.SRC),
        new PorterDuffXfermode(PorterDuff.Mode.DST),
        new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER),
        new PorterDuffXfermode(PorterDuff.Mode.DST_OVER),
        new PorterDuffXfermode(PorterDuff.Mode.SRC_IN),
        new PorterDuffXfermode(PorterDuff.Mode.DST_IN),
        new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT),
        new PorterDuffXfermode(PorterDuff.Mode.DST_OUT),
        new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP),
        new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP),
        new PorterDuffXfermode(PorterDuff.Mode.XOR),
        new PorterDuffXfermode(PorterDuff.Mode.DARKEN),
        new PorterDuffXfermode(PorterDuff.Mode.LIGHTEN),
        new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY),
        new PorterDuffXfermode(PorterDuff.Mode.SCREEN)
    };
	/**
	 * Thumbnail entries. Bundled resource ids come first as strings, then server image names.
	 * applyEffects treats positions below src_arr.length as bundled and later positions as server
	 * names.
	 */
	private ArrayList<String> thumb_footer_list;
	private ArrayList<String> selectedServerThumbList;
	private MigDrawer slidingDrawer;
	/**
	 * Message 0 is posted by onCreateScene and by LoadResetImage. It applies the preselected
	 * effect, then dims the preview button if no overlay resulted.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) { 
			if(msg.what == 0) {
				System.out.println("GhostEffectActivity.handler.new Handler() {...}.handleMessage()");
				if(SELECTED_EFFECT_ID!=-1)
				{
				applyEffects(SELECTED_EFFECT_ID);
				if(mainSprite.isEmpty()){
					// View.setAlpha exists only from Honeycomb on, so older devices skip the
					// dimming.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						button_preview.setAlpha(0.4f);
					}
				} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					button_preview.setAlpha(1.0f);
				}
				}
			}
		}
	};

	@Override
	public void onCreate(Bundle pSavedInstanceState) {
		// Must come before super.onCreate. AndEngine's BaseGameActivity.onCreate runs
		// onCreateEngineOptions and onSetContentView, and the spinner adapter built there reads
		// sLabels.
		sLabels = getResources().getStringArray(R.array.blending_modes);
		super.onCreate(pSavedInstanceState);
		imageLoader = ImageLoader.getInstance();
		addManager = new AddManager(this);
		// Base for server source images: the server base URL, the module and submodule, then
		// "/src-s/". applyEffects appends the thumbnail name.
		URI = ServerDataHandler.BASEURL + ModuleManager.getInstance().getModule() + "/"
				+ ModuleManager.getInstance().getSubModule() + "/src-s/";
		// The image loader hands each downloaded bitmap to this displayer. The displayer turns the
		// bitmap into an overlay instead of showing it in the ImageView, and then returns null.
		options = new DisplayImageOptions.Builder()
		.extraForDownloader(new DbImageLoader.ExtraObject(DbImageLoader.Type.SOURCE, URI,
				ResourceLoader.getInstance().getModule(), ResourceLoader
						.getInstance().getSubModule()))
		.cacheInMemory().cacheOnDisc().displayer(new BitmapDisplayer() {
			@Override
			public Bitmap display(Bitmap bitmap, ImageView imageView) {
				if (bitmap != null) {
					// The copy is an immutable bitmap with the same config. This copy, not the
					// loader's bitmap, becomes the key in undoRedoMap and bitmapsList.
					bitmap = bitmap.copy(bitmap.getConfig(), false);
					loadNewTexture(bitmap);
					// A new server overlay starts at alpha 77 and scale 0.3. The snapshot taken
					// next is the first undo entry.
					mainSprite.get(indexOfLastSprite).setAlpha(77.0f);		
					mainSprite.get(indexOfLastSprite).setScale(.3f);
					String tempStr[]={String.valueOf(mainSprite.get(indexOfLastSprite).getX()),String.valueOf(mainSprite.get(indexOfLastSprite).getY()),String.valueOf(mainSprite.get(indexOfLastSprite).getScaleX()),String.valueOf(mainSprite.get(indexOfLastSprite).getRotation()),String.valueOf(mainSprite.get(indexOfLastSprite).getAlpha())};
					UndoRedoCounter undoRedoCounter = new UndoRedoCounter();
					undoRedoMap.put(bitmap, undoRedoCounter);
					undoRedoCounter.undoList.add(tempStr);
					bitmapsList.add(bitmap);
					// Tag 0 matches the first blending-spinner entry, so updateSettingPanel
					// selects it.
					mainSprite.get(indexOfLastSprite).setTag(0);
					updateSettingPanel();
					// progressHUD was shown by applyEffects before the load started.
					progressHUD.cancel();
				}
				return null;
			}
		}).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public EngineOptions onCreateEngineOptions() {
		// The window feature has to be requested before any content view. This method runs inside
		// super.onCreate, ahead of onSetContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Display d = getWindowManager().getDefaultDisplay();
		dm = new DisplayMetrics();
		d.getMetrics(dm);
		int statusbarheight = Utility.getStatusBarHeight(this);
		int actionbarheight = (int) getResources().getDimension(R.dimen.actionbarheight);
		// Only the 100 dp goes through the dp-to-pixel conversion, so it becomes 200 at density 2.0.
		int total_height_to_remove = statusbarheight + actionbarheight;
		int pix = total_height_to_remove + (int) Utility.convertDpToPixel(100, this);
		int widthPixels = dm.widthPixels;

		try {
			// The edited photo is preferred over the original. Any failure while decoding either
			// one falls back to the bundled default image.
			if (BitmapUri.getmEditedPath() != null) {
				targetBitmap = MyUtils.scaleImage(
						MyUtils.decodeFile(new File(BitmapUri.getmEditedPath())), this);
			} else {
				targetBitmap = MyUtils.scaleImage(
						MyUtils.decodeFile(new File(BitmapUri.getmOrigPath())), this);
			}
		} catch (Exception e) {
			targetBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_image);
		}
		// The camera height is the smaller of the free height and the photo height, and the camera
		// width is the photo width. Example: heightPixels 1280, status bar 50, action bar 96 and
		// 200 for 100 dp give avi 934, so a 720x1000 photo yields a 720x934 camera.
		int avi = dm.heightPixels - pix;
		if (avi > targetBitmap.getHeight()) {
			camera_Height = targetBitmap.getHeight();
		} else {
			camera_Height = avi;
		}
		camera_Width = targetBitmap.getWidth();
		mCamera = new Camera(0, 0, camera_Width, camera_Height);
		// The fixed policy renders at exactly the camera size in pixels, so scene units equal
		// photo pixels.
		FixedResolutionPolicy ratioPolicy = new FixedResolutionPolicy(camera_Width, camera_Height);
		EngineOptions engineOptions = new EngineOptions(false, ScreenOrientation.PORTRAIT_FIXED,
				ratioPolicy, mCamera);
		// Multi-touch is needed for the two-finger pinch and rotate in pointerDown and
		// scale_Rotate.
		engineOptions.getTouchOptions().setNeedsMultiTouch(true);
		engineOptions.getRenderOptions().setDithering(true);
		return engineOptions;
	}

	@Override
	protected void onSetContentView() {
		// The render surface is centred and filled, and the inflated ghost_effect controls are
		// laid on top of it.
		super.onSetContentView();
		final RelativeLayout relativeLayout = new RelativeLayout(this);
		final FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
		vv = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ghost_effect, null);
		vv.bringToFront();
		mRenderSurfaceView = new RenderSurfaceView(this);
		// mRenderSurfaceView is inherited from the AndEngine activity. setRenderer connects it to
		// mEngine.
		mRenderSurfaceView.setRenderer(mEngine, this);
		final android.widget.RelativeLayout.LayoutParams surfaceViewLayoutParams = new RelativeLayout.LayoutParams(
				createSurfaceViewLayoutParams());
		surfaceViewLayoutParams.height = FrameLayout.LayoutParams.FILL_PARENT;
		surfaceViewLayoutParams.width = FrameLayout.LayoutParams.FILL_PARENT;
		surfaceViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		relativeLayout.addView(mRenderSurfaceView, surfaceViewLayoutParams);
		relativeLayout.addView(vv, createAdViewLayoutParams());
		relativeLayout.setBackgroundColor(getResources().getColor(R.color.menubgcolor));
		this.setContentView(relativeLayout, frameLayoutLayoutParams);
		headerMaster = new HeaderMaster(this);
		mainlinearLayout = (LinearLayout) vv.findViewById(R.id.mainLinearLayout);
		button_preview = (ImageView) vv.findViewById(R.id.button_preview);
		// With no overlays, the preview button starts dimmed and unpressed.
		if (mainSprite.isEmpty()) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				button_preview.setAlpha(0.4f);
			}
			button_preview.setPressed(false);
		}

		// button_preview: one press hides all overlays, the next press restores them
		button_preview.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// The pressed state means the overlays are hidden. This branch rebuilds each
					// overlay from bitmapsList and reapplies its saved properties.
					if (button_preview.isPressed() || mainSprite.isEmpty()) {
						isSpriteSel = true;
						button_preview.setPressed(false);
						int i = 0;
						for (Bitmap bitmap : bitmapsList) {
							loadNewTexture(bitmap);
							// Index i lines up because loadNewTexture appends sprite i in
							// bitmapsList order.
							getGetterSetter(i);
							i++;
						}
						updateSettingPanelShowOrHide();
					}
					else
					{
						// Hiding saves every overlay's properties first. Each sprite is then
						// unloaded with the index set to -1, so its bitmap stays in bitmapsList
						// for the restore.
						isSpriteSel = false;
						button_preview.setPressed(true);
						setGetterSetter();
						for (Sprite sprite : mainSprite) {
							indexOfSelectedSprite = -1;
							unloadTexture(sprite);
						}
						// The atlases are dropped as well, because the restore path creates new
						// ones through loadNewTexture.
						for (BitmapTextureAtlas bitmapTextureAtlas : mMainBitmapTextureAtlas) {
							bitmapTextureAtlas.clearTextureAtlasSources();
							bitmapTextureAtlas.unload();
						}
						mMainBitmapTextureAtlas.clear();
						mainSprite.clear();
						updateSettingPanelShowOrHide();
						}

					break;
				case MotionEvent.ACTION_UP:
					break;
				case MotionEvent.ACTION_MOVE:
					break;

				}
				// Returning true consumes every event, so the button's own press handling never
				// runs and the pressed state is managed only here.
				return true;
			}
		});
		// forTextView
		textView = (TextView) vv.findViewById(R.id.name_of_effect);
		//forImageView
		imageView = (ImageView) vv.findViewById(R.id.gift_imageview);
		// The "SELETED_SUBMODULE" extra is a string resource id used for the title. Any exception,
		// such as missing extras, is swallowed and leaves SELECTED_EFFECT_ID at 0.
		try {
			if (getIntent() != null) { 
				textView.setText(getResources().getString(
						getIntent().getExtras().getInt("SELETED_SUBMODULE")));
				SELECTED_EFFECT_ID = getIntent().getExtras().getInt("AutoEffect");
			} else {
				Toast.makeText(this, "submode is not set", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
		}

		adapter = new Layout_Thumb_Adapter(this);
		horizontalListView = (HorizontalListView) vv.findViewById(R.id.listview);
		btn_more = (Button) vv.findViewById(R.id.button_more);
		btn_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				headerMaster.onClick(v);
			}
		});

		horizontalListView.setAdapter(adapter);
		horizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// If the overlays are hidden, they are restored before a new one is added, so the
				// new overlay's index follows the existing ones.
				if(button_preview.isPressed())
				{
					button_preview.setPressed(false);
					int i = 0; 
					for(Bitmap bitmap:bitmapsList){
						loadNewTexture(bitmap);
						getGetterSetter(i);
						i++;
					} 
				}isSpriteSel = true;
				selecteIndex=position;
				// Every tap adds another overlay; nothing replaces an earlier one.
				applyEffects(position);

				if(mainSprite.isEmpty()){
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						button_preview.setAlpha(0.4f);
					}
				} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					button_preview.setAlpha(1.0f);
				}
			}
		});
		// Fills the adapter before the list first lays out.
		init();
		slidingDrawer = (MigDrawer) vv.findViewById(R.id.slidingDrawer);
		// Opening the drawer syncs the transparency bar and blending spinner to the selected
		// overlay.
		slidingDrawer.setOnDrawerScrollListener(new MigDrawer.OnDrawerScrollListener() {

			@Override
			public void onScrollStarted() {
				updateSettingPanel();

			}

			@Override
			public void onScrollEnded() {
			}
		});
		// The drawer stays locked and hidden until an overlay exists; updateSettingPanelShowOrHide
		// unlocks it.
		slidingDrawer.lock();
		slidingDrawer.setVisibility(View.INVISIBLE);
		mainlinearLayout.setBackgroundResource(R.drawable.transp);

		progressTextView = (TextView) findViewById(R.id.progresstextview);
		progressTextView.setText(getResources().getString(R.string.transparent) + " 0%");
		seekBar = (SeekBar) findViewById(R.id.seekbar);
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if (mainSprite.size() != 0) {
					// The label shows progress * 100 / 256; for example, progress 128 gives 50%. A
					// progress of 0 updates only the label and leaves the alpha as it was.
					int alphavalue = 256;

					progressTextView
							.setText(getResources().getString(R.string.transparent) + " "
									+ ((progress * 100) / (alphavalue)) + "%");

					// Both setAlpha calls target the same selected overlay.
					sprite = mainSprite.get(indexOfSelectedSprite);

					if (progress > 0) {

						sprite.setAlpha(progress);
						mainSprite.get(indexOfSelectedSprite).setAlpha(progress);
					}
				}
			}
		});

		blendingSpinner = (Spinner) findViewById(R.id.spinner1);
		ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_dropdown_item, sLabels);
		blendingSpinner.setAdapter(spinnerArrayAdapter);

		blendingSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				System.out
						.println("MainActivity.onSetContentView().new OnItemSelectedListener() {...}.onItemSelected() "
								+ arg2);
				// Each spinner position maps to a pair of GL blend factors. The position is stored
				// as the sprite's tag so updateSettingPanel and Getter_Setter can restore it. A
				// position above 10 turns blending on but changes neither the function nor the
				// tag.
				if (mainSprite.size() != 0) {
					sprite = mainSprite.get(indexOfSelectedSprite);
					sprite.setBlendingEnabled(true);

					switch (arg2) {
					case 0:
						// Ordinary alpha blending, which is the default for new overlays.
						sprite.setBlendFunction(GLES20.GL_SRC_ALPHA,
								GLES20.GL_ONE_MINUS_SRC_ALPHA);
						sprite.setTag(arg2);
						break;
					case 1:
						sprite.setBlendFunction(GLES20.GL_DST_COLOR,
								GLES20.GL_ONE_MINUS_SRC_ALPHA);
						sprite.setTag(arg2);
						break;
					case 2:
						sprite.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
						sprite.setTag(arg2);
						break;
					case 3:
						sprite.setBlendFunction(GLES20.GL_ONE_MINUS_SRC_ALPHA, GLES20.GL_ONE);

						sprite.setTag(arg2);
						break;
					case 4:
						sprite.setBlendFunction(GLES20.GL_ONE_MINUS_DST_ALPHA,
								GLES20.GL_ONE_MINUS_SRC_ALPHA);
						sprite.setTag(arg2);
						break;
					case 5:
						sprite.setBlendFunction(GLES20.GL_ONE_MINUS_SRC_COLOR,
								GLES20.GL_ONE_MINUS_SRC_ALPHA);
						sprite.setTag(arg2);
						break;
					case 6:
						sprite.setBlendFunction(GLES20.GL_SRC_COLOR, GLES20.GL_ONE_MINUS_SRC_ALPHA);
						sprite.setTag(arg2);
						break;
					case 7:
						sprite.setBlendFunction(GLES20.GL_ONE_MINUS_SRC_COLOR,
								GLES20.GL_DST_ALPHA);
						sprite.setTag(arg2);
						break;
					case 8:
						sprite.setBlendFunction(GLES20.GL_SRC_COLOR, GLES20.GL_ONE_MINUS_SRC_COLOR);
						sprite.setTag(arg2);
						break;
					case 9:
						sprite.setBlendFunction(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_COLOR);
						sprite.setTag(arg2);
						break;
					case 10:
						sprite.setBlendFunction(GLES20.GL_ONE_MINUS_SRC_COLOR, GLES20.GL_ONE);
						sprite.setTag(arg2);
						break;
					}
					// updateSettingPanel also hides the transparency bar when the tag is above 6.
					updateSettingPanel();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		
	}//End of onSetContentView
	

	/**
	 * Rebuilds the thumbnail list: bundled ids first, then server names. The server entries
	 * therefore start at position thumb_arr.length.
	 */
	private void init() {
		thumb_footer_list = new ArrayList<String>();

		selectedServerThumbList = new ArrayList<String>();

		for (int i = 0; i < ResourceLoader.getInstance().thumb_arr.length; i++) {
			thumb_footer_list.add(String.valueOf(ResourceLoader.getInstance().thumb_arr[i]));
		}

		// Any exception here leaves the empty list created above.
		try {
			selectedServerThumbList = ServerImageCountManager.getInstance()
					.getSelectedServerImageList();

		} catch (Exception e) {
		}
		if (selectedServerThumbList != null
						|| ServerImageCountManager.getInstance().getSelectedServerImageList() != null) {
			empty_check_serverImage = true;
			for (int i = 0; i < selectedServerThumbList.size(); i++) {
				thumb_footer_list.add(selectedServerThumbList.get(i));
			}
		}
		adapter.setlist(thumb_footer_list);
		adapter.notifyDataSetChanged();
	}

	/**
	 * RESULT_OK rebuilds the thumbnail list from scratch so the server entries are read again.
	 */
	@Override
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
	 * Creates an atlas exactly the size of the bitmap. Its decorated empty source draws the bitmap
	 * with the Porter-Duff mode sModes[mode], and the result becomes a new overlay through
	 * createSprites. mode must lie within 0..15.
	 */
	public void loadBlendTexture(Bitmap bitmap, final int mode) {
		mMainBitmapTextureAtlas.add(new BitmapTextureAtlas(getTextureManager(), bitmap.getWidth(),
				bitmap.getHeight(), TextureOptions.BILINEAR));
		final IBitmapTextureAtlasSource baseTextureSource = new EmptyBitmapTextureAtlasSource(
				bitmap.getWidth(), bitmap.getHeight());
		final IBitmapTextureAtlasSource decoratedTextureAtlasSource = new BaseBitmapTextureAtlasSourceDecorator(
				baseTextureSource) {
			@Override
			protected void onDecorateBitmap(Canvas pCanvas) throws Exception {
				BitmapFactory.decodeStream(getAssets().open("gfx/image_bg.png"));
				mPaint.setXfermode(sModes[mode]);
				pCanvas.drawBitmap(bitmap, 0, 0, mPaint);
				mPaint.setXfermode(null);

			}

			@Override
			public BaseBitmapTextureAtlasSourceDecorator deepCopy() {
				// The decorated source cannot be copied, so a deep copy throws.
				throw new IModifier.DeepCopyNotSupportedException();
			}
		};
		mDecoratedBalloonTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromSource(
						mMainBitmapTextureAtlas.get(mMainBitmapTextureAtlas.size() - 1),
						decoratedTextureAtlasSource, 0, 0);
		// The atlas added above is the last one in the list, so index size() - 1 refers to it.
		mMainBitmapTextureAtlas.get(mMainBitmapTextureAtlas.size() - 1).load();
		createSprites(mDecoratedBalloonTextureRegion);

	}

	private RelativeLayout.LayoutParams createAdViewLayoutParams() {
		final RelativeLayout.LayoutParams adViewLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);

		adViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		return adViewLayoutParams;
	}

	@Override
	protected void onCreateResources() {
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// The 256x512 atlas holds both handles as two-column strips (rotate at x 0, close at x 81)
		// and the frame at y 41. Tile 0 is the normal look and tile 1 the pressed look.
		mControlBitmapTextureAtlas = new BitmapTextureAtlas(getTextureManager(), 256, 512,
				TextureOptions.BILINEAR);
		mRotateTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
				this.mControlBitmapTextureAtlas, this, "rotate_sprite.png", 0, 0, 2, 1);
		mCloseTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
				this.mControlBitmapTextureAtlas, this, "cancel_sprite.png", 81, 0, 2, 1);
		mTransTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.mControlBitmapTextureAtlas, this, "photo_frame_default.9.png", 0, 41);
		mControlBitmapTextureAtlas.load();
		// Eighths of the camera width, using integer division. For a width of 720 the values are
		// 0, 90, 180, 270, 360, 450, 540 and 630, and index 8 is 720 - 256 - 20 = 444.
		spritePosX = new float[9];
		spritePosX[0] = 0;
		spritePosX[1] = camera_Width / 8;
		spritePosX[2] = camera_Width / 4;
		spritePosX[3] = ((camera_Width * 3) / 8);
		spritePosX[4] = (camera_Width / 2);
		spritePosX[5] = ((camera_Width * 5) / 8);
		spritePosX[6] = (camera_Width * 3) / 4;
		spritePosX[7] = (camera_Width * 7) / 8;
		spritePosX[8] = camera_Width - mControlBitmapTextureAtlas.getWidth() - 20;

	}

	/**
	 * The range includes both ends: nextInt(max - min + 1) + min, so getRandom(0, 7) returns 0 to
	 * 7.
	 */
	private int getRandom(int min, int max) {
		Random random = new Random();
		return random.nextInt((max - min) + 1) + min;
	}

	/**
	 * Builds the background texture. The atlas is sized by Utility.largestPowerOf2 of each bitmap
	 * side, and the bitmap is placed at 0,0. createBackgroundSprite reads mBgTextureRegion
	 * afterwards.
	 */
	public void loadTargetBitmap(Bitmap bitmap) {
		mBgTextureAtlas = new BitmapTextureAtlas(getTextureManager(),
				Utility.largestPowerOf2(bitmap.getWidth()),
				Utility.largestPowerOf2(bitmap.getHeight()), TextureOptions.BILINEAR);
		Bitmap_To_Texture Bitmap_To_Texture = new Bitmap_To_Texture(this, bitmap, bitmap.getWidth(),
				bitmap.getHeight());
		mBgTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromSource(mBgTextureAtlas,
				Bitmap_To_Texture, 0, 0);
		mBgTextureAtlas.load();
	}

	/**
	 * Restores sprite i from the Getter_Setter maps keyed by bitmapsList.get(i). Position,
	 * rotation and scale are stored as strings and parsed here. This needs a prior setGetterSetter
	 * entry for that bitmap and an existing sprite at i.
	 */
	public void getGetterSetter(int i) {
		mainSprite.get(i).setX(Float.parseFloat(Getter_Setter.getSprite_X().get(bitmapsList.get(i))));
		mainSprite.get(i).setY(
				Float.parseFloat(Getter_Setter.getSprite_Y().get(bitmapsList.get(i))));
		mainSprite.get(i).setRotation(
				Float.parseFloat(Getter_Setter.getSprite_Rotation().get(bitmapsList.get(i))));
		mainSprite.get(i).setScale(
				Float.parseFloat(Getter_Setter.getSprite_Scale().get(bitmapsList.get(i))));
		mainSprite.get(i).setAlpha(Getter_Setter.getSprite_alpha().get(bitmapsList.get(i)));
		mainSprite.get(i).setBlendFunctionSource(
				Getter_Setter.getBlend_src().get(bitmapsList.get(i)));
		mainSprite.get(i).setBlendFunctionDestination(
				Getter_Setter.getBlend_dst().get(bitmapsList.get(i)));
		mainSprite.get(i).setTag(Getter_Setter.getBlend_mode().get(bitmapsList.get(i)));

	}

	@Override
	protected synchronized void onResume() {
		// Any failure of the event logger is ignored so resuming continues.
		try {
			AppEventsLogger.activateApp(this,getResources().getString(R.string.applicationId));
		} catch (Exception e) {
		}
		super.onResume();
		addManager.init(14);
		AddManager.activityState = "Resumed";
		mEngine.start();
		// The scene is rebuilt only after callOnPause has unloaded it, which keeps it from being
		// rebuilt twice.
		if (isPause) {
			doLoadingTextures();
			updateSettingPanelShowOrHide();
			isPause = false;
		}
		
	}

	/**
	 * The background is created before the overlays so they attach above it. createSprites, no
	 * longer on its first call, registers the background's touch area again.
	 */
	private void doLoadingTextures() {
		loadTargetBitmap(targetBitmap);
		createBackgroundSprite();
		int i = 0;
		for (Bitmap bitmap : bitmapsList) {
			loadNewTexture(bitmap);
			getGetterSetter(i);
			i++;
		}

	}

	/**
	 * Clears the store, then saves every sprite from 0 to indexOfLastSprite. Each index is bounded
	 * by both list sizes, so an unequal list skips the extra entries.
	 */
	public void setGetterSetter() {
		Getter_Setter.resetSpritesProperties();
		if (mainSprite.size() > 0) {
			for (int i = 0; i <= indexOfLastSprite; i++) {
				if (bitmapsList.size() > i && mainSprite.size() > i) {
					Getter_Setter.setSprite_X(bitmapsList.get(i), String.valueOf(mainSprite.get(i)
							.getX()));
					Getter_Setter.setSprite_Y(bitmapsList.get(i), String.valueOf(mainSprite.get(i)
							.getY()));
					Getter_Setter.setSprite_Rotation(bitmapsList.get(i),
							String.valueOf(mainSprite.get(i).getRotation()));
					Getter_Setter.setSprite_Scale(bitmapsList.get(i), String.valueOf(mainSprite
							.get(i).getScaleX()));
					Getter_Setter.setSprite_alpha(bitmapsList.get(i), mainSprite.get(i).getAlpha());
					Getter_Setter.setBlend_src(bitmapsList.get(i),
							mainSprite.get(i).getBlendFunctionSource());
					Getter_Setter.setBlend_dst(bitmapsList.get(i),
							mainSprite.get(i).getBlendFunctionDestination());
					Getter_Setter.setBlend_mode(bitmapsList.get(i), mainSprite.get(i)
							.getTag());

				}
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		AddManager.activityState = "Paused";
		// Hidden overlays are restored first. Otherwise setGetterSetter in doUnloadTextures would
		// clear the store while mainSprite is empty and lose their properties.
		if (button_preview.isPressed()) {
			button_preview.setPressed(false);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				button_preview.setAlpha(1.0f);
			}
			int i = 0;
			for (Bitmap bitmap : bitmapsList) {
				loadNewTexture(bitmap);
				getGetterSetter(i);
				i++;
			}
		}
		
		try {
			callOnPause();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void callOnPause() {
		// Textures are unloaded only once per pause, and the engine is stopped only while it is
		// running.
		if (!isPause) {
			doUnloadTextures();
			isPause = true;
		}
		if (mEngine != null && mEngine.isRunning())
			mEngine.stop();
		
	}

	/**
	 * Saves the properties first, then unloads each overlay with the index at -1 so bitmapsList
	 * survives for doLoadingTextures. It also drops the atlases and removes the background sprite.
	 */
	private void doUnloadTextures() {
		setGetterSetter();
		for (Sprite sprite : mainSprite) {
			indexOfSelectedSprite = -1;
			unloadTexture(sprite);
		}
		for (BitmapTextureAtlas bitmapTextureAtlas : mMainBitmapTextureAtlas) {
			bitmapTextureAtlas.clearTextureAtlasSources();
			bitmapTextureAtlas.unload();
		}
		mMainBitmapTextureAtlas.clear();
		mainSprite.clear();
		bgSprite.dispose();
		mScene.detachChild(bgSprite);
		bgSprite.detachSelf();
		mScene.unregisterTouchArea(bgSprite);
		mBgTextureAtlas.clearTextureAtlasSources();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Each bitmap gets its own atlas, sized by Utility.largestPowerOf2 of each side, with the
	 * region at 0,0. The new overlay is built by createSprites.
	 */
	public void loadNewTexture(Bitmap bitmap) {
		BitmapTextureAtlas mBitmapTextureAtlas = new BitmapTextureAtlas(getTextureManager(),
				Utility.largestPowerOf2(bitmap.getWidth()), Utility.largestPowerOf2(bitmap
						.getHeight()), TextureOptions.BILINEAR);
		mMainBitmapTextureAtlas.add(mBitmapTextureAtlas);
		Bitmap_To_Texture Bitmap_To_Texture = new Bitmap_To_Texture(this, bitmap, bitmap.getWidth(),
				bitmap.getHeight());
		ITextureRegion mMainTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromSource(mBitmapTextureAtlas, Bitmap_To_Texture, 0, 0);
		mBitmapTextureAtlas.load();
		createSprites(mMainTextureRegion);
	}

	/**
	 * Adds an overlay for the region, selects it and brings it to the top. The first call also
	 * builds the frame and the handles and registers the background's touch area.
	 */
	public void createSprites(ITextureRegion mMainTextureRegion) {
		if (isFirst) {
			centerX = (camera_Width - mMainTextureRegion.getWidth()) / 2;
			centerY = (camera_Height - mMainTextureRegion.getHeight()) / 2;
			rotateSprite = new TiledSprite(centerX - (mMainTextureRegion.getWidth() / 2), centerY
					- (mMainTextureRegion.getHeight() / 2), mRotateTextureRegion,
					getVertexBufferObjectManager());
			closeSprite = new TiledSprite(centerX + (mMainTextureRegion.getWidth() / 2), centerY
					+ (mMainTextureRegion.getHeight() / 2), mCloseTextureRegion,
					getVertexBufferObjectManager());
			rotateSprite.setCurrentTileIndex(0);
			closeSprite.setCurrentTileIndex(0);

			// Handle scale by screen width: 320 or less gives 0.7, up to 480 gives 1.3, up to 768
			// gives 1.5, and wider gives 2.5.
			if (dm.widthPixels <= 320) {
				rotateSprite.setScale(0.7f);
				closeSprite.setScale(0.7f);
			} else if (dm.widthPixels <= 480) {
				rotateSprite.setScale(1.3f);
				closeSprite.setScale(1.3f);
			} else if (dm.widthPixels > 480 && dm.widthPixels <= 768) {
				rotateSprite.setScale(1.5f);
				closeSprite.setScale(1.5f);
			} else if (dm.widthPixels > 768) {
				rotateSprite.setScale(2.5f);
				closeSprite.setScale(2.5f);
			}
			transSprite = new Sprite(centerX, centerY, mMainTextureRegion.getWidth(),
					mMainTextureRegion.getHeight(), mTransTextureRegion,
					getVertexBufferObjectManager()) {
				// Runs every frame. The rotate handle is centred on the frame's local corner
				// (width, height) and the close handle on its local origin, both converted to
				// scene coordinates, so the handles follow any move, scale or rotation.
				@Override
				protected void onManagedUpdate(final float pSecondsElapsed) {
					super.onManagedUpdate(pSecondsElapsed);
					float[] rotateCoordinates = this.convertLocalToSceneCoordinates(this.getWidth(),
							this.getHeight());
					float rotateX = rotateCoordinates[0];
					float rotateY = rotateCoordinates[1];
					rotateSprite.setPosition(rotateX - (rotateSprite.getWidth() / 2), rotateY
							- (rotateSprite.getHeight() / 2));

					float[] closeCoordinates = this.convertLocalToSceneCoordinates(0, 0);
					float closeX = closeCoordinates[0];
					float closeY = closeCoordinates[1];
					closeSprite.setPosition(closeX - (closeSprite.getWidth() / 2), closeY
							- (closeSprite.getHeight() / 2));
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
		// Placement. Without an auto effect, the first overlay is centred horizontally and 50 px
		// above the bottom, and later ones go to a random spritePosX. With an auto effect, the
		// first sits at the right edge 10 px above the bottom and the second is centred. Example:
		// a 720x934 camera and a 300x400 region give the centred position 210, 484.
		if(SELECTED_EFFECT_ID == -1){
		if (mainSprite.size() == 0) {
			centerX = (camera_Width - mMainTextureRegion.getWidth()) / 2;
			centerY = camera_Height - mMainTextureRegion.getHeight() - 50;
		} else {
			int random = getRandom(0, 7);
			System.out.println(">>>centerX=" + random);
			centerX = spritePosX[random];
			System.out.println(">>>centerX=" + centerX);
			centerY = camera_Height - mMainTextureRegion.getHeight() - 50;
		}
		}
		else
		{
			if (mainSprite.size() == 0) {
				System.out.println("size is zero");
				 centerX = 	camera_Width- mMainTextureRegion.getWidth();
				 centerY = camera_Height - mMainTextureRegion.getHeight() - 10;
			}
				else 
				if (mainSprite.size() == 1) {
					centerX = (camera_Width - mMainTextureRegion.getWidth()) / 2;
					centerY = camera_Height - mMainTextureRegion.getHeight() - 50;
				} else {
					int random = getRandom(0, 7);
					System.out.println(">>>centerX=" + random);
					centerX = spritePosX[random];
					System.out.println(">>>centerX="+centerX);
					centerY = camera_Height - mMainTextureRegion.getHeight() - 50;
				}

		}
		// The overlay's own touch handler. Touching down selects this sprite and raises it,
		// release records a snapshot, and moving drags it or scales and rotates it.
		mainSprite.add(new Sprite(centerX, centerY, mMainTextureRegion,
				mEngine.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent event, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case TouchEvent.ACTION_DOWN:
				case MotionEvent.ACTION_POINTER_DOWN:
					// The previous selection is kept so updateSpriteLayers can take the frame off
					// that sprite.
					int lastIndex = indexOfSelectedSprite;
					indexOfSelectedSprite = mainSprite.indexOf(this);
					updateSettingPanel();
					updateSpriteLayers(lastIndex, indexOfSelectedSprite);
					if (!isControlSel) {
						start.set(event.getX(), event.getY());
						isSpriteSel = true;
						isPointerOnSprite = true;
						mode = 1;
						// A new gesture on this overlay makes its redo history invalid.
						undoRedoMap.get(bitmapsList.get(indexOfSelectedSprite)).redoList.clear();

					}
					pointerDown(event);
					break;
				case TouchEvent.ACTION_UP:
				case MotionEvent.ACTION_POINTER_UP:
					rotateSprite.setCurrentTileIndex(0);
					closeSprite.setCurrentTileIndex(0);
					indexOfSelectedSprite = mainSprite.indexOf(this);
					String str[] = { String.valueOf(getX()), String.valueOf(getY()),
							String.valueOf(getScaleX()), String.valueOf(getRotation()),
							String.valueOf(getAlpha()) };
					undoRedoMap.get(bitmapsList.get(indexOfSelectedSprite)).undoList.add(str);
					// The gesture ends only when the last finger lifts; a second finger going up
					// leaves the mode in place.
					if (event.getMotionEvent().getPointerCount() <= 1) {
						isControlSel = false;
						mode = 0;
					}
					break;
				case TouchEvent.ACTION_MOVE:
					if (event.getY() > sceneY && event.getY() < (sceneY + sceneHeight)) {
						if (mode == 1) {
							Drag(event, mainSprite.get(indexOfSelectedSprite));
						} else if (mode == 2
								&& (isControlSel || event.getMotionEvent().getPointerCount() > 1
										&& isPointerOnSprite)) {
							scale_Rotate(event, mainSprite.get(indexOfSelectedSprite));
						}
						isPointerOnSprite = true;
					}
					break;
				}
				return true;
			}// End of OnAreaTouched
		});
		// The new overlay becomes both the selected sprite and the last one.
		indexOfSelectedSprite = mainSprite.size() - 1;
		indexOfLastSprite = indexOfSelectedSprite;
		// All overlay touch areas are unregistered, then registered again from last to first. Each
		// gets user data i + 4, which keeps overlay ids apart from the control ids 0, 1 and 3.
		for (int i = indexOfLastSprite; i >= 0; i--) {
			mScene.unregisterTouchArea(mainSprite.get(i));
		}
		for (int i = indexOfLastSprite; i >= 0; i--) {
			mainSprite.get(i).setUserData(i + 4);
			mScene.registerTouchArea(mainSprite.get(i));
		}
		// Only the new sprite is attached here; earlier overlays are still attached.
		mScene.attachChild(mainSprite.get(indexOfLastSprite));
		// On later calls the background is registered again after the overlays. The frame is then
		// moved from the previous newest overlay to the new one.
		if (!isFirst) {
			mScene.unregisterTouchArea(bgSprite);
			bgSprite.setUserData(3);
			mScene.registerTouchArea(bgSprite);
			if (indexOfLastSprite > 0) {
				updateSpriteLayers(indexOfLastSprite - 1, indexOfSelectedSprite);
			}

		} else {
			isFirst = false;
			// The frame sits at the overlay's local origin as its child. The rotate handle gets id
			// 0, the close handle id 1 and the background id 3.
			transSprite.setPosition(0, 0);
			mainSprite.get(indexOfLastSprite).attachChild(transSprite);
			rotateSprite.setUserData(0);
			mScene.registerTouchArea(rotateSprite);
			mScene.attachChild(rotateSprite);
			closeSprite.setUserData(1);
			mScene.registerTouchArea(closeSprite);
			mScene.attachChild(closeSprite);
			bgSprite.setUserData(3);
			mScene.registerTouchArea(bgSprite);
		}
	}

	/**
	 * The null checks are needed because this is called before the first createSprites has built
	 * these sprites.
	 */
	private void setControlSpriteVisibility(boolean visibility) {
		try {
			if (transSprite != null) {
				transSprite.setVisible(visibility);
			}
			if (rotateSprite != null) {
				rotateSprite.setVisible(visibility);
			}
			if (closeSprite != null) {
				closeSprite.setVisible(visibility);
			}
		} catch (Exception e) {
		e.printStackTrace();
		}
	}

	/**
	 * Disposes the sprite, detaches it and removes its touch area. Callers remove it from
	 * mainSprite themselves. When indexOfSelectedSprite is not -1, the bitmap at that index is
	 * also removed from bitmapsList and from Getter_Setter.
	 */
	public void unloadTexture(Sprite sprite) {
		sprite.dispose();
		mScene.detachChild(sprite);
		sprite.detachSelf();
		mScene.unregisterTouchArea(sprite);
		if (bitmapsList.size() > 0 && indexOfSelectedSprite != -1) {
			Getter_Setter.clearSprite_Bitmap(bitmapsList.remove(indexOfSelectedSprite));
		}
		isControlSel = false;
		isSpriteSel = false;
		isSceneDown = false;
		isPointerOnSprite = false;
		// Selection falls back to the newest remaining overlay. The handles are detached until
		// updateSpriteLayers attaches them again.
		if (indexOfLastSprite > 0)
			indexOfLastSprite--;
		indexOfSelectedSprite = indexOfLastSprite;
		mScene.detachChild(rotateSprite);
		rotateSprite.detachSelf();

		mScene.detachChild(closeSprite);
		closeSprite.detachSelf();
	}

	/**
	 * Moves the frame from lastindex to currentIndex. It re-attaches the current sprite so it is
	 * drawn last, on top, and then attaches the handles after it so they draw above it. Both
	 * indexes must be valid in mainSprite.
	 */
	public void updateSpriteLayers(int lastindex, int currentIndex) {
		transSprite.setWidth(mainSprite.get(currentIndex).getWidth());
		transSprite.setHeight(mainSprite.get(currentIndex).getHeight());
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

	@Override
	protected Scene onCreateScene() {
		mEngine.registerUpdateHandler(new FPSLogger());
		// The scene must exist before the handler's message runs, because applyEffects attaches
		// overlays to mScene.
		mScene = new Scene();
		screenCapture = new ScreenCapture();
		loadTargetBitmap(targetBitmap);
		createBackgroundSprite();
		mScene.setOnAreaTouchListener(this);
		
		handler.sendEmptyMessageAtTime(0, 1000);
		
		return mScene;
	}
	
	/**
	 * The scene rectangle covers the whole camera, and the background is stretched to it. Its
	 * touch area is registered only in createSprites, so taps on the background do nothing until
	 * an overlay exists.
	 */
	private void createBackgroundSprite() {
		sceneX = 0;
		sceneY = 0;
		sceneHeight = camera_Height;
		sceneWidth = camera_Width;
		bgSprite = new Sprite(sceneX, sceneY, sceneWidth, sceneHeight, mBgTextureRegion,
				getVertexBufferObjectManager());
		mScene.attachChild(bgSprite);
	}

	@Override
	public boolean onAreaTouched(TouchEvent event, ITouchArea pTouchArea, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		// The user data chosen in createSprites picks the branch: 0 rotate handle, 1 close handle,
		// 3 background.
		Integer id = (Integer) ((Sprite) pTouchArea).getUserData();
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case TouchEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			if (id == 0) {
				// The handle's baseline is the distance and angle from one finger to the sprite
				// centre. Mode 2 starts only when the finger is more than 2 px from the centre.
				if (!mainSprite.isEmpty()) {
					rotateSprite.setCurrentTileIndex(1);
					undoRedoMap.get(bitmapsList.get(indexOfSelectedSprite)).redoList.clear();
					isControlSel = true;
					mode = 0;
					oldDist = spacing(event);
					d = rotation(event);
					if (oldDist > 2f) {
						mode = 2;
					}
				}
			} else if (id == 1) {
				closeSprite.setCurrentTileIndex(1);
			} else if (id == 3) {
				// Touching the background marks a possible deselect tap and may start a two-finger
				// pinch.
				isSceneDown = true;
				pointerDown(event);
			}
			break;
		case TouchEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			rotateSprite.setCurrentTileIndex(0);
			closeSprite.setCurrentTileIndex(0);

			if (!mainSprite.isEmpty()) {
				// A snapshot is recorded when the rotate handle is released or when a background
				// gesture ends on a selected overlay.
				if (id == 0 || (id == 3 && isSpriteSel)) {

					String str[] = { String.valueOf(mainSprite.get(indexOfSelectedSprite).getX()),
							String.valueOf(mainSprite.get(indexOfSelectedSprite).getY()),
							String.valueOf(mainSprite.get(indexOfSelectedSprite).getScaleX()),
							String.valueOf(mainSprite.get(indexOfSelectedSprite).getRotation()),
							String.valueOf(mainSprite.get(indexOfSelectedSprite).getAlpha()) };
					undoRedoMap.get(bitmapsList.get(indexOfSelectedSprite)).undoList.add(str);
				}
			}
			if (event.getMotionEvent().getPointerCount() <= 1) {
				if (id == 0) {
					isControlSel = false;
					rotateSprite.setCurrentTileIndex(0);
				} else if (id == 1) {
					if (mainSprite.isEmpty()) {
						// Touch events arrive off the UI thread, so the button is updated through
						// runOnUiThread.
						runOnUiThread(new Runnable() {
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
						// The sprite is removed from mainSprite first. unloadTexture then removes
						// the bitmap at the same index, which is still indexOfSelectedSprite.
						unloadTexture(mainSprite.remove(indexOfSelectedSprite));
						updateSettingPanelShowOrHide();
					}
				} else if (id == 3) {
					// A tap on the background with no other fingers deselects: it hides the frame
					// and handles and closes the drawer.
					if (isSceneDown) {
						isSceneDown = false;
						isSpriteSel = false;
						transSprite.setVisible(false);
						rotateSprite.setVisible(false);
						closeSprite.setVisible(false);
						mode = 0;
						updateSettingPanelShowOrHide();
					}
					isControlSel = false;
				}
			}
			break;
		case TouchEvent.ACTION_MOVE:
			if (event.getY() > sceneY && event.getY() < (sceneY + sceneHeight)) {
				// Dragging on the background moves the selected overlay, so a drag can start off
				// the sprite.
				if (mode == 1) {
					if (id == 3) {
						if (isSpriteSel) {
							Drag(event, mainSprite.get(indexOfSelectedSprite));
						}
					}
				} else if (mode == 2
						&& (isControlSel || event.getMotionEvent().getPointerCount() > 1
								&& isPointerOnSprite)) {
					System.out.println("scene>>>>" + id + "isSpriteSel" + isSpriteSel
							+ "isControlSel" + isControlSel);
					if ((id == 3 && (isSpriteSel || isControlSel)) || id == 0) {
						scale_Rotate(event, mainSprite.get(indexOfSelectedSprite));

					}
				}
				// Moving over the background clears the flag that overlay moves set, so a
				// two-finger gesture scales only while the latest move came through an overlay.
				if (id == 3)
					isPointerOnSprite = false;
			}
			break;
		}
		return true;
	}

	/**
	 * Sets the spacing and angle baselines for scale_Rotate. With the handle held and two
	 * pointers, only pointer id 0 resets them from the finger pair; with one pointer, they are
	 * measured from the touch to the sprite centre. Without the handle, exactly two pointers are
	 * required.
	 */
	public void pointerDown(TouchEvent event) {
		if (isControlSel) {
			if (event.getMotionEvent().getPointerCount() == 2) {
				if (event.getPointerID() == 0) {
					oldDist = spacing(event.getMotionEvent());
					d = rotation(event.getMotionEvent());
					if (oldDist > 2f) {
						mode = 2;
					}

				}
			} else {
				oldDist = spacing(event);
				d = rotation(event);
				if (oldDist > 2f) {
					mode = 2;
				}

			}
		} else {
			if (event.getMotionEvent().getPointerCount() == 2) {

				oldDist = spacing(event.getMotionEvent());
				d = rotation(event.getMotionEvent());
				if (oldDist > 2f) {
					mode = 2;
				}

			}
		}
	}

	public void Drag(TouchEvent event, Sprite i) {
		// Incremental move. Example: start 100,200 and event 110,195 shift the sprite by +10,-5,
		// and the start point becomes 110,195.
		float dx = event.getX() - start.x;
		float dy = event.getY() - start.y;
		i.setPosition(i.getX() + dx, i.getY() + dy);
		start.set(event.getX(), event.getY());
	}

	public void scale_Rotate(TouchEvent event, Sprite i) {
		float newDist;
		if (event.getMotionEvent().getPointerCount() == 2 && !isControlSel) {
			newDist = spacing(event.getMotionEvent());
		} else {
			newDist = spacing(event);
		}
		// Scale grows by (new - old) / new and is clamped to 0.2..5. Example: old 100, new 125 and
		// scale 1 give 1 + 25/125 = 1.2. Spacing of 2 px or less is ignored.
		if (newDist > 2f) {
			scale = i.getScaleX() + ((newDist - oldDist) / newDist);
			scale = Math.max(0.2f, Math.min(scale, 5.0f));
			i.setScale(scale);
			oldDist = newDist;
		}
		if (event.getMotionEvent().getPointerCount() == 2 && !isControlSel) {
			newRot = rotation(event.getMotionEvent());
		} else {
			newRot = rotation(event);
		}
		// Only the change in angle since the last event is added, so the sprite does not jump to
		// the finger's absolute angle.
		float r = newRot - d;
		d = newRot;
		i.setRotation(i.getRotation() + r);
	}

	private float spacing(TouchEvent Event) {

		// Distance from the touch to the selected sprite's centre, taken as its position plus half
		// its width and height. Example: a sprite at 100,100 sized 200x100 and a touch at 300,150
		// give x -100, y 0, distance 100.
		float x = mainSprite.get(indexOfSelectedSprite).getX()
				+ ((mainSprite.get(indexOfSelectedSprite).getWidth()) / 2) - Event.getX();
		float y = mainSprite.get(indexOfSelectedSprite).getY()
				+ ((mainSprite.get(indexOfSelectedSprite).getHeight()) / 2) - Event.getY();
		return FloatMath.sqrt(x * x + y * y);
	}

	private float spacing(MotionEvent Event) {
		// Distance between the first two pointers of the raw event.
		float x = Event.getX(0) - Event.getX(1);
		float y = Event.getY(0) - Event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	private float rotation(TouchEvent Event) {
		float x = mainSprite.get(indexOfSelectedSprite).getX()
				+ ((mainSprite.get(indexOfSelectedSprite).getWidth()) / 2) - Event.getX();
		double delta_x = (x);

		float y = mainSprite.get(indexOfSelectedSprite).getY()
				+ ((mainSprite.get(indexOfSelectedSprite).getHeight()) / 2) - Event.getY();
		double delta_y = (y);
		// Angle of the vector from the touch to the sprite centre, in degrees from -180 to 180.
		// The earlier example's -100,0 gives 180.
		double radians = Math.atan2(delta_y, delta_x);
		return (float) Math.toDegrees(radians);
	}

	private float rotation(MotionEvent Event) {
		// Angle of pointer 0 relative to pointer 1, in degrees.
		double delta_x = (Event.getX(0) - Event.getX(1));
		double delta_y = (Event.getY(0) - Event.getY(1));
		double radians = Math.atan2(delta_y, delta_x);
		return (float) Math.toDegrees(radians);
	}

	private void updateSettingPanel() {
		if (mainSprite.size() != 0) {
			// Syncs the transparency bar to the selected overlay's alpha, truncated to int, and
			// the spinner to its tag. A tag above 6 hides the transparency bar and its label.
			seekBar.setProgress((int) mainSprite.get(indexOfSelectedSprite).getAlpha());
			runOnUiThread(new Runnable() {
				public void run() {
					if (mainSprite.get(indexOfSelectedSprite).getTag() > 6) {
						progressTextView.setVisibility(View.GONE);
						seekBar.setVisibility(View.GONE);
					} else {
						progressTextView.setVisibility(View.VISIBLE);
						seekBar.setVisibility(View.VISIBLE);
					}
					blendingSpinner.setSelection(mainSprite.get(indexOfSelectedSprite)
							.getTag());
				}
			});

		}
	}

	/**
	 * Locks and hides the drawer when no overlay exists, and unlocks and shows it otherwise. An
	 * open drawer is closed in either case.
	 */
	private void updateSettingPanelShowOrHide() {
		if (mainSprite.isEmpty()) {
			slidingDrawer.lock();
			runOnUiThread(new Runnable() {
				public void run() {
					slidingDrawer.setVisibility(View.INVISIBLE);
				}
			});
			System.out.println("locked");

		} else {
			slidingDrawer.unlock();
			slidingDrawer.setVisibility(View.VISIBLE);
		}
		if(slidingDrawer.isOpened()){
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					slidingDrawer.close();	
					
				}
			});
			
		}
	}

	private void captureScene(Scene mScene, ScreenCapture sceneToSave, int SceneX, int SceneY,
			int SceneW, int SceneH) {

		// Detaching and attaching again makes the capture entity the scene's last child.
		mScene.detachChild(sceneToSave);
		mScene.attachChild(sceneToSave);

	}

	@Override
	@Deprecated
	protected Dialog onCreateDialog(int id) {
		Dialog progressDialog = null;
		// Only DIALOG_PROGRESS builds a dialog; it is stored in the public dialog field. Any other
		// id returns null.
		switch (id) {
		case DIALOG_PROGRESS:
			dialog = ProgressHUD.show(this, "Please wait ....",
					true, false);
			return dialog;
		default:
			return progressDialog;
		}
	}

	/**
	 * Removes every overlay and its bitmap list and strips the background. The atlases are only
	 * cleared of their sources here.
	 */
	private void doResetAction() {
		for (Sprite sprite : mainSprite) {
			indexOfSelectedSprite = -1;
			unloadTexture(sprite);
		}
		for (BitmapTextureAtlas bitmapTextureAtlas : mMainBitmapTextureAtlas) {
			bitmapTextureAtlas.clearTextureAtlasSources();
		}
		mainSprite.clear();
		bitmapsList.clear(); 
		bgSprite.dispose();
		mScene.detachChild(bgSprite);
		bgSprite.detachSelf();
		mScene.unregisterTouchArea(bgSprite);
		mBgTextureAtlas.clearTextureAtlasSources();

	}

	/**
	 * Replaces the photo with the original at MyUtils.orig_path, scaled with FIT to
	 * UILApplication's target size. onPreExecute posts message 0 so the preselected effect is
	 * applied again.
	 */
	private class LoadResetImage extends AsyncTask<Void, Void, Bitmap> {
		@Override
		protected void onPreExecute() {
			handler.sendEmptyMessage(0);
			super.onPreExecute();
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			System.out.println("Path is =" + MyUtils.orig_path);
			if (MyUtils.orig_path != null) {
				return ScalingUtilities.createScaledBitmap(MyUtils.decodeFile(new File(MyUtils.orig_path)), UILApplication.mDstWidth,
						UILApplication.mDstHeight, ScalingUtilities.ScalingLogic.FIT);
			} else {
				return null;
			}

		}
		@Override
		protected void onPostExecute(Bitmap result) {
			dismissDialog(DIALOG_PROGRESS);
			// A null result, from a missing path or a failed decode, only shows a toast and leaves
			// the scene as it was.
			if (result != null) {
				doResetAction();
				loadTargetBitmap(result);
				createBackgroundSprite();

			} else {
				Toast.makeText(GhostEffectActivity.this, "Error in fetching original image from uri",
						Toast.LENGTH_SHORT).show();
			}

			super.onPostExecute(result);
		}
	}

	@Override
	public void cancel() {
		finish();

	}

	@Override
	public void apply() {
		
		AppAnalytics.sendSingleLogEvent(GhostEffectActivity.this,"Effects","Effects",getResources().getString(getIntent().getExtras().getInt("SELETED_SUBMODULE")));
		if(SELECTED_EFFECT_ID != -1){
				// With an auto effect, the log also records the mode stored in headerMaster's
				// preference.
				AppAnalytics.sendSingleLogEvent(GhostEffectActivity.this, "Auto Magix", "Edit", getResources().getString(getIntent().getExtras().getInt("SELETED_SUBMODULE"))+" via "+headerMaster.preference.getAutoEffectMode());
		}
		if(selecteIndex!=-1){
		AppAnalytics.sendSingleLogEvent(GhostEffectActivity.this,"Effects Used",getResources().getString(getIntent().getExtras().getInt("SELETED_SUBMODULE")),String.valueOf(selecteIndex));
		}
		
		mControlBitmapTextureAtlas.clearTextureAtlasSources();
		// headerMaster does the capture and save, using the scene rectangle set in
		// createBackgroundSprite.
		headerMaster.saveCaptureScene(mScene, screenCapture, sceneX, sceneY, sceneWidth,sceneHeight);

	}


	/**
	 * Hides the frame and handles around a capture so they are not saved, then shows them again.
	 */
	private class SaveScene extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			setControlSpriteVisibility(false);
			super.onPreExecute();
		}
		@Override
		protected Void doInBackground(Void... params) {
			headerMaster.saveCaptureScene(mScene, screenCapture, sceneX, sceneY, sceneWidth,
					sceneHeight);
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			setControlSpriteVisibility(true);
			super.onPostExecute(result);
		}
	}
	/**
	 * Blending labels for the spinner, filled in onCreate.
	 */
	private static String[] sLabels;
	/**
	 * Shown by applyEffects. It is cancelled once the overlay is added, or handed to headerMaster
	 * for server loads.
	 */
	private ProgressHUD progressHUD;

	/**
	 * Shows the progress HUD, highlights the tapped thumbnail and opens the drawer, then adds the
	 * overlay. Bundled entries are added synchronously; server entries finish in the displayer set
	 * up in onCreate.
	 */
	private void applyEffects(int position)
	{
			
		progressHUD = ProgressHUD.show(this,"Please wait ...", true, false);
		adapter.setposition(position);
		adapter.notifyDataSetChanged();
		
		
		slidingDrawer.setVisibility(View.VISIBLE);
		slidingDrawer.unlock();
		slidingDrawer.open();
		
		
		if (position < ResourceLoader.getInstance().src_arr.length) {
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
					ResourceLoader.getInstance().src_arr[position]);

			loadNewTexture(bitmap);
					// Bundled overlays start at alpha 77 at their natural size, unlike server
					// overlays, which are also scaled to 0.3.
					mainSprite.get(indexOfLastSprite).setAlpha(77.0f);										
					String tempStr[]={String.valueOf(mainSprite.get(indexOfLastSprite).getX()),String.valueOf(mainSprite.get(indexOfLastSprite).getY()),String.valueOf(mainSprite.get(indexOfLastSprite).getScaleX()),String.valueOf(mainSprite.get(indexOfLastSprite).getRotation()),String.valueOf(mainSprite.get(indexOfLastSprite).getAlpha())};
					UndoRedoCounter undoRedoCounter = new UndoRedoCounter();
					undoRedoMap.put(bitmap, undoRedoCounter);
					undoRedoCounter.undoList.add(tempStr);
					bitmapsList.add(bitmap);
					mainSprite.get(indexOfLastSprite).setTag(0);
					updateSettingPanel();
					progressHUD.cancel();

		} else {
			headerMaster.setMyContext(this);
			headerMaster.setProgressHUD(progressHUD);
			imageLoader.displayImage("db://" + URI + thumb_footer_list.get(position), imageView,options, headerMaster.imageLoadingListener);

		}
	
	}
	@Override
	public void onStart() {
		super.onStart();
		
		// The analytics session is started here and stopped in onStop.
		AppAnalytics.startSession(this);
		
	}
	@Override
	public void onStop() {
		
		AppAnalytics.stopSession(this);
		
		super.onStop();

	}
	
	/**
	 * Downloads one image from the URL in params[0]. Success adds an overlay the same way
	 * applyEffects does, but without changing its alpha.
	 */
	private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
	         
	         public DownloadImageTask(){
	         }
	          
	        protected void onPreExecute(){
	                  super.onPreExecute();
	         }
	  
	        protected Bitmap doInBackground(String... params) {
	             
	              Bitmap bitmap = null;
	             
	             try {
	                 URL url = new URL(params[0]);
	                 URLConnection conection = url.openConnection();
	                 conection.connect();
	                  InputStream input = new BufferedInputStream(url.openStream(), 8192);
	                 
	                 bitmap = BitmapFactory.decodeStream(input);
	                 
	                 input.close();
	             }
	             catch (Exception e) {
	                 // Any network or decode failure is logged and yields null, which
	                 // onPostExecute reports with a toast.
	                 Log.e("Error: ", String.valueOf(e.getMessage()));
	             }
	              
	             return bitmap;
	         }
	         
	         
	         protected void onPostExecute(Bitmap bitmap){
	   			// The HUD is cancelled first, so it closes whether or not the download succeeded.
	   			GhostEffectActivity.this.progressHUD.cancel();
	                 // A cancelled task discards its result
	                 if (isCancelled()) {
	                     bitmap = null;
	                 }
	                  
	                 if(bitmap != null){
	 					loadNewTexture(bitmap);
	 					String tempStr[]={String.valueOf(mainSprite.get(indexOfLastSprite).getX()),String.valueOf(mainSprite.get(indexOfLastSprite).getY()),String.valueOf(mainSprite.get(indexOfLastSprite).getScaleX()),String.valueOf(mainSprite.get(indexOfLastSprite).getRotation()),String.valueOf(mainSprite.get(indexOfLastSprite).getAlpha())};
						UndoRedoCounter undoRedoCounter = new UndoRedoCounter();
						undoRedoMap.put(bitmap, undoRedoCounter);
						undoRedoCounter.undoList.add(tempStr);
						bitmapsList.add(bitmap);
						mainSprite.get(indexOfLastSprite).setTag(0);
						updateSettingPanel();
	                 } else {
	                    // The duration 1 equals Toast.LENGTH_LONG.
	                    Toast.makeText(getApplicationContext(), "Error while downloading the image!", 1).show();
	                 }
	  
	              
	         }
	     } 
}
