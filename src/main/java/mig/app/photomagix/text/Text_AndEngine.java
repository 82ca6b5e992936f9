/*
 * Hosts an AndEngine scene that lays callout or text bitmaps over a photo so the user can drag,
 * pinch-scale and rotate them before the result is captured. onCreateEngineOptions decodes the
 * photo and sizes the camera from it. onCreateResources loads the rotate, close and frame control
 * textures and takes the overlay bitmaps from Getter_Setter. onCreateScene builds the background
 * sprite and one sprite per bitmap through loadTextureFromSource and createSprites. mainSprite and
 * bitmapsList stay parallel by index, and indexOfSelectedSprite picks the sprite that gestures,
 * control sprites and undo lists act on. Placements are saved to Getter_Setter, keyed by bitmap,
 * before sprites are torn down (preview, pause, opening Text_Edit) and are read back when they are
 * rebuilt; apply hands the scene to HeaderMaster for capture.
 */
package mig.app.photomagix.text;

import android.app.Dialog;
import android.content.Intent;
import android.engine.AddManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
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

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import mig.app.photomagix.AppAnalytics;
import mig.app.photomagix.MyUtils;
import mig.app.photomagix.ProgressHUD;
import mig.app.photomagix.R;
import mig.app.photomagix.ResourceLoader;
import mig.app.photomagix.collage.blank.BitmapTextureAtlasSource;
import mig.app.photomagix.collage.utility.Utility;
import mig.app.photomagix.effects.ghost_effects.Bitmap_To_Texture;
import mig.app.photomagix.effects.ghost_effects.Getter_Setter;
import mig.app.photomagix.effects.ghost_effects.UndoRedoCounter;
import mig.app.photomagix.server.ServerImageCountManager;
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
import org.andengine.util.color.Color;

public class Text_AndEngine extends SimpleBaseGameActivity implements IOnAreaTouchListener, HeaderMaster.Action {
    private Camera mCamera;
    /**
     * Top-left position in camera coordinates that centres the first overlay's texture region;
     * createSprites computes it once and places every later sprite there too.
     */
    private float centerX, centerY;

    private BitmapTextureAtlas mBgTextureAtlas;
    private Sprite bgSprite;
    private ScreenCapture screenCapture;
    private HeaderMaster headerMaster;
    private Bitmap bgBitmap;
    private DisplayMetrics dm;
    private View vv;
    private ImageView imageView;
    private ImageView button_preview;
    private Button btn_more;
    private boolean isTextCallout;
    private String selectedSubModule;
    private TextView textView;

    private Scene mScene;

    private BitmapTextureAtlas mControlBitmapTextureAtlas;

    /**
     * One atlas per overlay bitmap, in the same order as bitmapsList; loadTextureFromSource
     * unloads and refills the list on every rebuild.
     */
    private ArrayList<BitmapTextureAtlas> mMainBitmapTextureAtlas = new ArrayList<BitmapTextureAtlas>();
    private ITiledTextureRegion mRotateTextureRegion, mCloseTextureRegion;
    private ITextureRegion mTransTextureRegion;
    private Sprite transSprite;
    /**
     * Shared control sprites built once, for the first overlay. rotateSprite carries user data 0
     * and closeSprite user data 1, which onAreaTouched switches on; both follow whichever sprite
     * currently carries transSprite.
     */
    private TiledSprite rotateSprite, closeSprite;
    /**
     * Last touch point of a drag; Drag moves the sprite by the distance from here and then stores
     * the new point.
     */
    private PointF start = new PointF();
    private ArrayList<Sprite> mainSprite = new ArrayList<Sprite>();
    /**
     * Overlay bitmaps, index-aligned with mainSprite. The field is static, so it outlives the
     * activity instance; onCreateResources assigns it from Getter_Setter.getCalloutBitmaps().
     */
    public static ArrayList<Bitmap> bitmapsList = new ArrayList<Bitmap>();
    private boolean isSpriteSel, isSceneDown, isControlSel, isPointerOnSprite;
    private float scale = 1;
    private int camera_Width = 480;
    private int camera_Height = 800;
    private int sceneX, sceneY;
    private int sceneWidth;
    private int sceneHeight;
    /**
     * oldDist is the last distance used for scaling and d the last angle in degrees used for
     * rotation; scale_Rotate updates both on each move, so every step applies only the change
     * since the previous event.
     */
    private float oldDist = 1f, d = 0f, newRot = 0f;
    /**
     * Gesture state read by the touch handlers: 0 none, 1 drag the selected sprite, 2 scale and
     * rotate it.
     */
    private int mode = 0;
    /**
     * isPause records that callOnPause tore the scene content down, so onResume rebuilds it once
     * and a second pause does not tear down again; isFirst stays true until createSprites has
     * built the control sprites.
     */
    private boolean isPause = false;
    private boolean isFirst = true;
    /**
     * Per-bitmap placement history. Each entry is {x, y, scale, rotation} as strings; every
     * rebuild makes a fresh counter per bitmap holding the initial placement, touch releases
     * append to undoList, and a new gesture clears redoList.
     */
    private Map<Bitmap, UndoRedoCounter> undoRedoMap = new HashMap<Bitmap, UndoRedoCounter>();
    private LinearLayout mainlinearLayout, addImageViewInLinearLAyout;
    private ProgressHUD progressHUD;
    private HorizontalListView horizontalListView;
    private int[] callouts;
    private ImageView[] calloutsThumbs;
    private AddManager addManager;
    private Layout_Thumb_Adapter adapter;
    /**
     * indexOfSelectedSprite indexes mainSprite and bitmapsList together, and -1 tells
     * unloadTexture to keep the bitmap; indexOfLastSprite is the highest index that
     * setGetterSetter saves.
     */
    private int indexOfSelectedSprite, indexOfLastSprite;
    private static final int DIALOG_PROGRESS = 1;
    private boolean isComingFromMenu123 = true;

    /**
     * Message 0, sent 500 ms after the callout strip is set up, clears the highlighted thumbnail
     * in the adapter.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                adapter.setposition(-1);
                adapter.notifyDataSetChanged();
            }
        }
    };

    private ArrayList<String> thumb_footer_list;
    /**
     * Thumbnail position last opened in Text_Edit, or -1; apply logs it for callouts.
     */
    public static int selecteIndex = -1;
    private ArrayList<String> selectedServerThumbList;
    private boolean empty_check_serverImage = false;

    @Override
    public void onCreate(Bundle pSavedInstanceState) {

        super.onCreate(pSavedInstanceState);
    }

    @Override
    public EngineOptions onCreateEngineOptions() {
    	// requestWindowFeature has to come before any content view is set, and onSetContentView
    	// runs after this callback.
    	this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	Display d = getWindowManager().getDefaultDisplay();
		dm = new DisplayMetrics();
		d.getMetrics(dm);
		// pix is the height kept free for the status bar, the action bar and 100 dp of controls. A
		// 1280 px screen with a 50 px status bar, a 96 px action bar and 100 dp = 200 px gives pix
		// 346, leaving 934 px.
		int total_height_to_remove,pix=0,statusbarheight,actionbarheight,widthPixels;
		statusbarheight = Utility.getStatusBarHeight(this);
		actionbarheight = (int) getResources().getDimension(R.dimen.actionbarheight);
	    total_height_to_remove = statusbarheight + actionbarheight;
	    pix = total_height_to_remove + (int) Utility.convertDpToPixel(100, this);
	    widthPixels = dm.widthPixels;
    	
        // The edited photo is preferred over the original; any exception while decoding or scaling
        // falls back to the bundled default image.
        try {
			if (BitmapUri.getmEditedPath() != null) {
				this.bgBitmap = MyUtils.scaleImage(MyUtils.decodeFile(new File(BitmapUri.getmEditedPath())), this);
			} else {
				this.bgBitmap = MyUtils.scaleImage(MyUtils.decodeFile(new File(BitmapUri.getmOrigPath())), this);
			}
		} catch (Exception e) {
			bgBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.default_image);
		}
		// The camera takes the bitmap's width and the smaller of its height and the free height. A
		// 720x960 photo with 934 px free gives a 720x934 camera; the background sprite is later
		// stretched to this size, so that photo is squeezed vertically.
		int avi = dm.heightPixels - pix;
		this.camera_Height = avi>bgBitmap.getHeight()?bgBitmap.getHeight():avi;
		this.camera_Width = bgBitmap.getWidth();

        this.mCamera = new Camera(0,0, camera_Width, camera_Height);

        // FixedResolutionPolicy sizes the render surface to the camera in pixels. Multi-touch is
        // switched on because pinch scaling and two-finger rotation read two pointers.
        final FixedResolutionPolicy Policy = new FixedResolutionPolicy(camera_Width, camera_Height);
        final EngineOptions engineOptions = new EngineOptions(false, ScreenOrientation.PORTRAIT_FIXED, Policy, mCamera);
        engineOptions.getTouchOptions().setNeedsMultiTouch(true);
        engineOptions.getRenderOptions().setDithering(true);

        return engineOptions;
    }

    @Override
    protected void onSetContentView() {
        super.onSetContentView();
        
        System.out.println("mainSprite " + mainSprite);
        System.out.println("bitmapsList " + bitmapsList);
        Getter_Setter.setMode((byte) 11);
        final RelativeLayout relativeLayout = new RelativeLayout(this);
        final FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // CREATE THE LAYOUT FROM XML
        final LayoutInflater vi = (LayoutInflater) getSystemService("layout_inflater");
        vv = vi.inflate(R.layout.base_layout, null);
        vv.bringToFront();

        // A new RenderSurfaceView is bound to the engine and placed in a RelativeLayout with the
        // inflated controls. vv is added after it, so the controls sit above the scene, and
        // setContentView replaces the view that super set.
        mRenderSurfaceView = new RenderSurfaceView(this);
		mRenderSurfaceView.setRenderer(mEngine, this);
		ViewGroup.LayoutParams renderSurfaceViewLayoutParams = new RelativeLayout.LayoutParams(SimpleBaseGameActivity.createSurfaceViewLayoutParams());
		((RelativeLayout.LayoutParams)renderSurfaceViewLayoutParams).height = ViewGroup.LayoutParams.MATCH_PARENT;
		((RelativeLayout.LayoutParams)renderSurfaceViewLayoutParams).width = ViewGroup.LayoutParams.MATCH_PARENT;
		((RelativeLayout.LayoutParams)renderSurfaceViewLayoutParams).addRule(RelativeLayout.CENTER_IN_PARENT);
		relativeLayout.addView(mRenderSurfaceView, renderSurfaceViewLayoutParams);
		relativeLayout.addView(vv, createAdViewLayoutParams());
		
        relativeLayout.setBackgroundColor(getResources().getColor(R.color.menubgcolor));

        this.setContentView(relativeLayout, frameLayoutLayoutParams);
        headerMaster = new HeaderMaster(this);
        addManager = new AddManager(this);

        mainlinearLayout = (LinearLayout) vv.findViewById(R.id.callout_linearLayout);
        mainlinearLayout.setBackgroundResource(R.drawable.transp);
        textView = (TextView) vv.findViewById(R.id.name_of_effect);
        imageView = (ImageView) vv.findViewById(R.id.gift_imageview);
        button_preview = (ImageView) vv.findViewById(R.id.button_preview);


        // The preview button is dimmed to 40% alpha while there are no overlays. setAlpha(float)
        // exists only from Honeycomb on, so older devices skip the dimming.
        if (bitmapsList.isEmpty()) {
            if (android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.HONEYCOMB){
            button_preview.setAlpha(0.4f);
            }
            button_preview.setPressed(false);
        } else {
            if (android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.HONEYCOMB){
            button_preview.setAlpha(1f);
            }


        }

        // Each ACTION_DOWN toggles preview. Turning it on saves placements and then disposes every
        // sprite while keeping the bitmaps; turning it off rebuilds all sprites from bitmapsList.
        // With no sprites the else branch runs and simply rebuilds.
        button_preview.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (!button_preview.isPressed() && !mainSprite.isEmpty()) {

                            isSpriteSel = false;
                            button_preview.setPressed(true);
                            // Placements are saved into Getter_Setter before the sprites are
                            // destroyed. The next loadTextureFromSource restores every sprite
                            // that has saved values from them.
                            setGetterSetter();
                            for (Sprite sprite : mainSprite) {
                                // The index is reset before every call because unloadTexture
                                // removes the bitmap at indexOfSelectedSprite unless it is -1, and
                                // it sets the index again at its end.
                                indexOfSelectedSprite = -1;
                                unloadTexture(sprite);
                            }
                            for (BitmapTextureAtlas textureAtlas : mMainBitmapTextureAtlas) {
                                // clearTextureAtlasSources drops each atlas's bitmap source; the
                                // next loadTextureFromSource unloads these atlases and creates new
                                // ones.
                                textureAtlas.clearTextureAtlasSources();
                            }
                            mainSprite.clear();
                        } else {

                            isSpriteSel = true;
                            button_preview.setPressed(false);
                            loadTextureFromSource();
                        }
                }
                return true;

            }
        });

        // A missing extras bundle makes getExtras() return null. The exception is caught, which
        // leaves isTextCallout false and shows the text-field layout; an invalid SELETED_SUBMODULE
        // resource id ends the same way.
        try {
            if (getIntent() != null) {
                isTextCallout = getIntent().getExtras().getBoolean("isTextCallout");
                selectedSubModule = getResources().getString(
                        getIntent().getExtras().getInt("SELETED_SUBMODULE"));
                textView.setText(selectedSubModule);
                System.out.println("TextAndEngine isTextCallout=" + isTextCallout);
                // bitmapsList is static, so this empties whatever list an earlier instance left in
                // it; onCreateResources assigns the field from Getter_Setter.getCalloutBitmaps().
                if (bitmapsList.size() > 0)

                {
                    bitmapsList.clear();
                }

            } else {
                System.out.println(">>>> Text_AndEngine.onSetContentView()" + "intent is null");
            }
        } catch (Exception e) {
            System.out.println(" >>>> TextAndEngine Going i n exp ");
        }

        View view = vv.findViewById(R.id.layoutview);
        btn_more = (Button) vv.findViewById(R.id.button_more);
        // Callout mode shows the thumbnail strip. The more button is hidden here, although its
        // click listener is still wired to HeaderMaster.
        if (isTextCallout) {
            btn_more.setVisibility(View.GONE);

            textView.setText(getResources().getString(R.string.text_callouts));
            view.setVisibility(View.VISIBLE);
            adapter = new Layout_Thumb_Adapter(Text_AndEngine.this);
            horizontalListView = (HorizontalListView) vv.findViewById(R.id.listview);


            btn_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    headerMaster.onClick(v);
                }
            });

            horizontalListView.setAdapter(adapter);
            // Tapping a thumbnail opens Text_Edit for that callout. Text_Edit's static flip,
            // rotation and angle fields are reset first, and placements are saved so the sprites
            // come back in place when this activity rebuilds them.
            horizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    isSpriteSel = true;
                    adapter.setposition(position);
                    adapter.notifyDataSetChanged();
                    Intent i = new Intent(Text_AndEngine.this, Text_Edit.class);
                    i.putExtra("sel_Callout", position);
                    // init fills thumb_footer_list with resource thumbnails first and server
                    // thumbnails after them, so position indexes both kinds.
                    String thumb_sel_idx = (String) thumb_footer_list.get(position);
                    i.putExtra("thumb_sel_idx", thumb_sel_idx);
                    i.putExtra("checkrequest", true);
                    i.putExtra("isTextCallout", true);
                    Text_Edit.checkflip = false;
                    Text_Edit.checkRotation = false;
                    Text_Edit.angle = 0;
                    selecteIndex = position;
                    setGetterSetter();
                    startActivity(i);
                    // Refreshes the preview dimming from the current sprite list.
                    if (mainSprite.isEmpty()) {
                        if (android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.HONEYCOMB){
                        button_preview.setAlpha(0.4f);
                    }
                    } else {
                        if (android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.HONEYCOMB){
                        button_preview.setAlpha(1f);
                        }
                    }

                }
            });
            // init fills the adapter before the delayed message clears its selection.
            init();

            handler.sendEmptyMessageDelayed(0, 500);

        } else {
            textView.setText(getResources().getString(R.string.textfield));
            btn_more.setVisibility(View.INVISIBLE);
        }

    }
    
    /**
     * Full-size, centred parameters, so the inflated control layout covers the whole render view.
     */
    private ViewGroup.LayoutParams createAdViewLayoutParams() {
		final ViewGroup.LayoutParams adViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		((RelativeLayout.LayoutParams)adViewLayoutParams).addRule(RelativeLayout.CENTER_IN_PARENT);
		return adViewLayoutParams;
	}

    /**
     * Writes each sprite's x, y, rotation and x scale as strings keyed by its bitmap, after
     * clearing the earlier values. Only indexes 0 to indexOfLastSprite are saved, and the size
     * checks skip any index missing from either list. Saving getScaleX alone is enough because
     * scale_Rotate always sets both axes together.
     */
    public void setGetterSetter() {
        Getter_Setter.resetSpritesProperties();
        if (mainSprite.size() > 0) {
            for (int i = 0; i <= indexOfLastSprite; i++) {
                if (bitmapsList.size() > i && mainSprite.size() > i) {


                    Getter_Setter.setSprite_X(bitmapsList.get(i),
                            mainSprite.get(i).getX() + "");

                    Getter_Setter.setSprite_Y(bitmapsList.get(i),
                            mainSprite.get(i).getY() + "");

                    Getter_Setter.setSprite_Rotation(bitmapsList.get(i),
                            mainSprite.get(i).getRotation() + "");

                    Getter_Setter.setSprite_Scale(bitmapsList.get(i),
                            mainSprite.get(i).getScaleX() + "");
                }
            }
        }
    }

    /**
     * Restores sprite i from the four strings that setGetterSetter stored under
     * bitmapsList.get(i), so mainSprite and bitmapsList must still line up at index i.
     */
    public void getGetterSetter(int i) {
        mainSprite.get(i).setX(
                Float.parseFloat(Getter_Setter.getSprite_X().get(
                        bitmapsList.get(i))));

        mainSprite.get(i).setY(
                Float.parseFloat(Getter_Setter.getSprite_Y().get(
                        bitmapsList.get(i))));

        mainSprite.get(i).setRotation(
                Float.parseFloat(Getter_Setter.getSprite_Rotation().get(
                        bitmapsList.get(i))));

        mainSprite.get(i).setScale(
                Float.parseFloat(Getter_Setter.getSprite_Scale().get(
                        bitmapsList.get(i))));

    }

    /**
     * Builds the thumbnail list: every entry of ResourceLoader's thumb_arr as a string, then the
     * server thumbnails selected in ServerImageCountManager. A failure while fetching the server
     * list is ignored and leaves the empty list. The adapter then receives the new list and
     * redraws.
     */
    private void init() {
        thumb_footer_list = new ArrayList<String>();
        selectedServerThumbList = new ArrayList<String>();
        for (int i = 0; i < ResourceLoader.getInstance().thumb_arr.length; i++) {
            thumb_footer_list.add(ResourceLoader.getInstance().thumb_arr[i]
                    + "");
        }
        try {
            selectedServerThumbList = ServerImageCountManager.getInstance().getSelectedServerImageList();
        } catch (Exception e) {
        }
        if (selectedServerThumbList != null || ServerImageCountManager.getInstance().getSelectedServerImageList() != null) {
            empty_check_serverImage = true;
            for (int i = 0; i < selectedServerThumbList.size(); i++) {
                thumb_footer_list.add(selectedServerThumbList.get(i));
            }
        }
        adapter.setlist(thumb_footer_list);
        adapter.notifyDataSetChanged();
    }

    /**
     * A RESULT_OK return rebuilds the thumbnail list, so the strip shows ServerImageCountManager's
     * current selection; other results change nothing.
     */
    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data)
     {
        switch( resultCode )
        {
         case RESULT_OK:
        	 init();
         break;
         default:
        	 break;
        }

     }

    /**
     * The engine is restarted on every resume. Scene content is rebuilt only when callOnPause tore
     * it down, and the background is rebuilt first so the overlays attach above it.
     */
    @Override
    protected synchronized void onResume() {
        try {
            AppEventsLogger.activateApp(this, getResources().getString(
                    R.string.applicationId));
        } catch (Exception e) {
        }

        super.onResume();
        AddManager.activityState = "Resumed";

        this.mEngine.start();

        addManager.init(16);

        if (isPause) {
            loadBgTexture(bgBitmap);
            loadTextureFromSource();
            isPause = false;
        }
    }

    /**
     * Preview mode is cancelled first so the sprites exist again; otherwise setGetterSetter in
     * callOnPause would clear the saved placements and store none.
     */
    @Override
    protected void onPause() {   	
        super.onPause();
        AddManager.activityState = "Paused";
        if (button_preview.isPressed()) {
            button_preview.setPressed(false);
            if (android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.HONEYCOMB){
            button_preview.setAlpha(1f);
            }
            loadTextureFromSource();
        }
        // Teardown failures are printed and swallowed, so onPause still completes.
        try {
			callOnPause();
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

    /**
     * Saves placements, disposes the overlay sprites while keeping their bitmaps, removes the
     * background sprite, and sets isPause so a second pause skips this part. The engine is stopped
     * even when the content was already gone.
     */
    private void callOnPause() {
		if (!isPause) {
		    setGetterSetter();
		    for (Sprite sprite : mainSprite) {
		        indexOfSelectedSprite = -1;
		        unloadTexture(sprite);
		    }
		    for (BitmapTextureAtlas textureAtlas : mMainBitmapTextureAtlas) {
		        textureAtlas.clearTextureAtlasSources();
		    }
		
		    mainSprite.clear();
		
		    bgSprite.dispose();
		    mScene.detachChild(bgSprite);
		    bgSprite.detachSelf();
		    mScene.unregisterTouchArea(bgSprite);
		    mBgTextureAtlas.clearTextureAtlasSources();
		    isPause = true;
		}
		if (this.mEngine != null && this.mEngine.isRunning()) {
			this.mEngine.stop();
		}
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Back calls Getter_Setter.resetGetterSetter and closes the activity, returning false
     * afterwards; any other key goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // handle pressing the back button
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            Getter_Setter.resetGetterSetter();
            finish();
        } else {
            return super.onKeyDown(keyCode, event);
        }

        return false;
    }

    /**
     * The 1024x1024 background atlas loaded here is replaced in loadBgTexture by one sized from
     * the photo.
     */
    @Override
    public void onCreateResources() {

        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

        // Create Background Texture
        this.mBgTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 1024, 1024,
                TextureOptions.BILINEAR);
        this.mBgTextureAtlas.load();

        // The bitmaps come from Getter_Setter and both indexes start at the last one, so the
        // newest overlay is selected; with an empty list both indexes are -1.
        bitmapsList = Getter_Setter.getCalloutBitmaps();
        indexOfSelectedSprite = bitmapsList.size() - 1;
        indexOfLastSprite = indexOfSelectedSprite;

        // Texture Atlas For Rotate and close
        this.mControlBitmapTextureAtlas = new BitmapTextureAtlas(
                this.getTextureManager(), 256, 512, TextureOptions.BILINEAR);

        this.mRotateTextureRegion = BitmapTextureAtlasTextureRegionFactory
                .createTiledFromAsset(this.mControlBitmapTextureAtlas, this,
                        "rotate_sprite.png", 0, 0, 2, 1);

        this.mCloseTextureRegion = BitmapTextureAtlasTextureRegionFactory
                .createTiledFromAsset(this.mControlBitmapTextureAtlas, this,
                        "cancel_sprite.png", 81, 0, 2, 1);

        this.mTransTextureRegion = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(this.mControlBitmapTextureAtlas, this,
                        "photo_frame_default.9.png", 0, 41);

        this.mControlBitmapTextureAtlas.load();
    }

    /**
     * Builds an atlas sized through Utility.largestPowerOf2 from the bitmap's width and height,
     * places the whole bitmap at its origin, uploads it and makes the background sprite from the
     * region. onCreateScene calls it, and onResume calls it again after a pause.
     */
    public void loadBgTexture(Bitmap getBitmap) {

        // Create Background Texture
        this.mBgTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(),
                Utility.largestPowerOf2(getBitmap.getWidth()),
                Utility.largestPowerOf2(getBitmap.getHeight()), TextureOptions.BILINEAR);

        BitmapTextureAtlasSource source = new BitmapTextureAtlasSource(
                getBitmap);

        ITextureRegion mMainTextureRegion = BitmapTextureAtlasTextureRegionFactory
                .createFromSource(this.mBgTextureAtlas, source, 0, 0);

        this.mBgTextureAtlas.load();

        createBgSprite(mMainTextureRegion);
    }

    /**
     * The sprite covers the scene rectangle rather than the bitmap's own size, so the photo is
     * stretched to sceneWidth x sceneHeight; the white background shows only where nothing is
     * drawn.
     */
    public void createBgSprite(ITextureRegion mMainTextureRegion) {
        bgSprite = new Sprite(sceneX, sceneY, sceneWidth, sceneHeight,
                mMainTextureRegion, this.getVertexBufferObjectManager());

        mScene.setBackground(new Background(Color.WHITE));

        this.mScene.attachChild(bgSprite);
    }

    /**
     * Rebuilds every overlay sprite from bitmapsList. Old atlases are unloaded and forgotten, then
     * each bitmap gets its own atlas, a Bitmap_To_Texture source and a sprite from createSprites.
     * createSprites appends exactly one sprite per call, so sprite i belongs to bitmap i here, and
     * each bitmap starts a fresh undo history with its initial placement.
     */
    public void loadTextureFromSource() {

        mainSprite.clear();
        for (BitmapTextureAtlas textureAtlas : mMainBitmapTextureAtlas) {
            textureAtlas.unload();
        }
        mMainBitmapTextureAtlas.clear();
        int i = 0;
        System.out.println("Text_AndEngine.loadTextureFromSource()" + "bitmapsList "
                + bitmapsList);
        for (Bitmap getBitmap : bitmapsList) {
            System.out.println("Text_AndEngine.loadTextureFromSource()" + getBitmap);
            BitmapTextureAtlas mMainBitmapTextureAtla = new BitmapTextureAtlas(
                    this.getTextureManager(),
                    Utility.largestPowerOf2(getBitmap.getWidth()),
                    Utility.largestPowerOf2(getBitmap.getHeight()), TextureOptions.BILINEAR);

            mMainBitmapTextureAtlas.add(mMainBitmapTextureAtla);
            Bitmap_To_Texture source = new Bitmap_To_Texture(this, getBitmap,
                    getBitmap.getWidth(), getBitmap.getHeight());

            ITextureRegion mMainTextureRegion = BitmapTextureAtlasTextureRegionFactory
                    .createFromSource(mMainBitmapTextureAtla, source, 0, 0);

            mMainBitmapTextureAtla.load();

            createSprites(mMainTextureRegion);

            // The initial undo entry uses the same {x, y, scale, rotation} order that the touch
            // handlers use.
            String[] str = new String[]{
                    mainSprite.get(i).getX() + "",
                    mainSprite.get(i).getY() + "",
                    mainSprite.get(i).getScaleX() + "",
                    mainSprite.get(i).getRotation() + ""};
            UndoRedoCounter undoRedoCounter = new UndoRedoCounter();
            undoRedoMap.put(bitmapsList.get(i), undoRedoCounter);
            undoRedoCounter.undoList.add(str);
            // Every sprite with a saved placement in Getter_Setter takes it from there. A bitmap
            // without one keeps the centred position createSprites gave it. getGetterSetter needs
            // saved values for that bitmap, or parseFloat fails on null.
            if (Getter_Setter.getSprite_X().get(bitmapsList.get(i)) != null) {
                getGetterSetter(i);
            }
            i++;

        }
    }

    /**
     * Removes a sprite from the scene and from touch handling. When indexOfSelectedSprite is not
     * -1, the bitmap at that index also leaves bitmapsList and Getter_Setter. This keeps
     * bitmapsList aligned with mainSprite after the close handle removes the same index from
     * mainSprite. All selection flags are cleared, and the rotate and close controls are detached.
     */
    public void unloadTexture(Sprite getSprite) {

        getSprite.dispose();
        mScene.detachChild(getSprite);
        getSprite.detachSelf();
        mScene.unregisterTouchArea(getSprite);
        if (bitmapsList.size() > 0 && indexOfSelectedSprite != -1) {
            Getter_Setter.clearSprite_Bitmap(bitmapsList
                    .remove(indexOfSelectedSprite));
        }
        isControlSel = false;
        isSpriteSel = false;
        isSceneDown = false;
        isPointerOnSprite = false;

        // With three sprites, closing index 1 leaves indexes 0 and 1, so indexOfLastSprite drops
        // from 2 to 1 and selection moves to 1. At 0 it stays 0, even when the last sprite is
        // gone.
        if (indexOfLastSprite > 0) {
            indexOfLastSprite = indexOfLastSprite - 1;
        }
        indexOfSelectedSprite = indexOfLastSprite;

        mScene.detachChild(rotateSprite);
        rotateSprite.detachSelf();

        mScene.detachChild(closeSprite);
        closeSprite.detachSelf();

    }

    /**
     * Adds one overlay sprite for the region at the centred spot and makes it the selected,
     * topmost sprite. The first call also builds the shared frame, rotate and close sprites and
     * registers them and the background for touches; later calls move the frame to the new sprite
     * through updateSpriteLayers.
     */
    public void createSprites(ITextureRegion mMainTextureRegion) {

        // The centre comes from the first region only: on a 480x800 camera, a 200x100 region gives
        // (140, 350).
        if (isFirst) {
            centerX = ((camera_Width - mMainTextureRegion.getWidth()) / 2f);
            centerY = ((camera_Height - mMainTextureRegion.getHeight()) / 2f);

            rotateSprite = new TiledSprite(centerX - mMainTextureRegion.getWidth() / 2f, centerY - mMainTextureRegion.getHeight() / 2f,
                    this.mRotateTextureRegion, this.getVertexBufferObjectManager());

            closeSprite = new TiledSprite(centerX + (mMainTextureRegion.getWidth() / 2f),
                    centerY + (mMainTextureRegion.getHeight() / 2f), this.mCloseTextureRegion,
                    this.getVertexBufferObjectManager());

            rotateSprite.setCurrentTileIndex(0);
            closeSprite.setCurrentTileIndex(0);

            // Handle size follows the screen width in pixels: 320 or less gives 0.7, up to 480
            // gives 1.3, up to 768 gives 1.5, and wider gives 2.5. A 720 px screen gets 1.5.
            if (dm.widthPixels <= 320) {
                rotateSprite.setScale(.7f);
                closeSprite.setScale(.7f);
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


            // transSprite is the selection frame. It is attached as a child of the selected
            // sprite, so it moves, scales and rotates with that sprite. On every frame update it
            // centres the rotate handle on its bottom-right corner and the close handle on its
            // top-left corner, in scene coordinates, and shows or hides all three controls from
            // isSpriteSel.
            transSprite = new Sprite(centerX, centerY, mMainTextureRegion.getWidth(),
                    mMainTextureRegion.getHeight(), this.mTransTextureRegion,
                    this.getVertexBufferObjectManager()) {
                @Override
                protected void onManagedUpdate(float pSecondsElapsed) {
                    super.onManagedUpdate(pSecondsElapsed);

                    float[] rotatePos = convertLocalToSceneCoordinates(getWidth(), getHeight()); // bottom right

                    float rotateposX = rotatePos[0];
                    float rotateposY = rotatePos[1];

                    rotateSprite.setPosition(rotateposX - rotateSprite.getWidth() / 2,
                            rotateposY - rotateSprite.getHeight() / 2);

                    float[] closePos = convertLocalToSceneCoordinates(0, 0); // top left

                    float closePosX = closePos[0];
                    float closePosY = closePos[1];
                    closeSprite.setPosition(closePosX - closeSprite.getWidth() / 2,
                            closePosY - closeSprite.getHeight() / 2);

                    if (isSpriteSel) {

                        setControlSpriteVisibility(true);

                    } else {

                        setControlSpriteVisibility(false);
                    }
                }
            };

        }
        // The frame is reused for every sprite, so its size is set to the newest region each time.
        setControlSpriteVisibility(isSpriteSel);
        transSprite.setWidth(mMainTextureRegion.getWidth());
        transSprite.setHeight(mMainTextureRegion.getHeight());

        // Each overlay handles its own touches. A down selects it and brings it to the top, and
        // unless the rotate handle is active it starts a drag from the touch point.
        mainSprite.add(new Sprite(centerX, centerY,
                mMainTextureRegion, mEngine.getVertexBufferObjectManager()) {

            @Override
            public boolean onAreaTouched(final TouchEvent event,
                                         final float xx, final float yy) {
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_POINTER_DOWN:

                        // The previous index is kept so updateSpriteLayers can detach the frame
                        // from the sprite that carried it.
                        int oldindexOfSelectedSprite = indexOfSelectedSprite;
                        indexOfSelectedSprite = mainSprite.indexOf(this);
                        updateSpriteLayers(oldindexOfSelectedSprite, indexOfSelectedSprite);

                        if (!isControlSel) {
                            start.set(event.getX(), event.getY());
                            isSpriteSel = true;
                            isPointerOnSprite = true;
                            mode = 1;
                            // Starting a new gesture on this sprite discards its redo history.
                            undoRedoMap.get(bitmapsList.get(indexOfSelectedSprite)).redoList.clear();
                        }
                        // Without the handle, pointerDown switches to mode 2 only when a second
                        // finger turns this into a pinch.
                        pointerDown(event);
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                    case MotionEvent.ACTION_UP:
                        rotateSprite.setCurrentTileIndex(0);
                        closeSprite.setCurrentTileIndex(0);

                        // On release, the sprite's current placement is appended to its undo list;
                        // the gesture ends only when the last pointer lifts.
                        indexOfSelectedSprite = mainSprite.indexOf(this);
                        String[] str = new String[]{
                                this.getX() + "", this.getY() + "",
                                this.getScaleX() + "",
                                this.getRotation() + ""};
                        undoRedoMap.get(bitmapsList.get(indexOfSelectedSprite)).undoList
                                .add(str);
                        if (event.getMotionEvent().getPointerCount() <= 1) {
                            isControlSel = false;
                            mode = 0;
                        }


                        break;
                    case MotionEvent.ACTION_MOVE:
                    	// Moves outside the scene's vertical band are ignored. Mode 1 drags; mode
                    	// 2 scales and rotates only while the rotate handle is held, or with two
                    	// fingers when the last move was on a sprite.
                    	if(event.getY() > sceneY && event.getY() < (sceneY+sceneHeight))
                    	{                    		
                                if (mode == 1) 
                                {
	                                Drag(event,
	                                        mainSprite.get(indexOfSelectedSprite));
                                }
                                else if(mode==2)
                                {
                                	if((isControlSel || (event.getMotionEvent().getPointerCount() > 1 && isPointerOnSprite)))
                                	scale_Rotate(event,mainSprite.get(indexOfSelectedSprite));
                                }
                    		    
                    		isPointerOnSprite = true;
                    	}
                        break;
                }
                return true;
            }
        });

        // The new sprite is last and selected. All sprite touch areas are unregistered and then
        // registered again from the last index down to 0, so none is registered twice and the
        // registration order follows the indexes.
        indexOfLastSprite = mainSprite.size() - 1;
        indexOfSelectedSprite = indexOfLastSprite;
        for (int i = indexOfLastSprite; i >= 0; i--) {
            mScene.unregisterTouchArea(mainSprite.get(i));
        }

        for (int i = indexOfLastSprite; i >= 0; i--) {
            mScene.registerTouchArea(mainSprite.get(i));
        }

        mScene.attachChild(mainSprite.get(indexOfSelectedSprite)); // This Sprite
        // is visible
        // On Screen


        if (!isFirst) {
            // For later sprites, the background is registered again after the sprites. The frame
            // moves from the previous last sprite to the new one: with two sprites it goes from 0
            // to 1, and Math.max keeps the source index at 0 when only one sprite exists.
            mScene.unregisterTouchArea(bgSprite);
            bgSprite.setUserData(3);
            mScene.registerTouchArea(bgSprite);

            if (indexOfLastSprite >= 0) {
                updateSpriteLayers(Math.max(indexOfLastSprite - 1, 0), indexOfSelectedSprite);
            }
        } else {
            // On the first sprite, the frame goes onto it at local (0,0) so it covers the sprite
            // exactly. Rotate, close and background get user data 0, 1 and 3 for onAreaTouched.
            isFirst = false;
            transSprite.setPosition(0f,0f);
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
     * Shows or hides the frame and both handles together; any of them that is still null is
     * skipped.
     */
    public void setControlSpriteVisibility(boolean visible) {
        try {
            if (transSprite != null)
                transSprite.setVisible(visible);
            if (rotateSprite != null)
                rotateSprite.setVisible(visible);
            if (closeSprite != null)
                closeSprite.setVisible(visible);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the scene rectangle to the whole camera and adds the background before the overlays so
     * they draw above it. The ScreenCapture entity is attached last, and apply passes it to
     * HeaderMaster to capture the scene.
     */
    @Override
    public Scene onCreateScene() {

        this.mEngine.registerUpdateHandler(new FPSLogger());

        this.mScene = new Scene();

        screenCapture = new ScreenCapture();

        sceneX = 0;
        sceneY = 0;
        sceneHeight = camera_Height;
        sceneWidth = camera_Width;

        loadBgTexture(bgBitmap);

        loadTextureFromSource();

        mScene.attachChild(screenCapture);

        mScene.setOnAreaTouchListener(this);

        return mScene;
    }

    /**
     * Moves the selection visuals to sprite currentIndex and brings that sprite to the front.
     * Detaching it and attaching it again makes it the scene's last child, so it draws above the
     * other overlays. The frame is resized and reattached to it, and rotate and close are attached
     * after it so they stay on top.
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

    /**
     * Decides whether a touch-down starts scale-and-rotate mode. With the rotate handle held, a
     * two-finger touch uses the finger distance and angle (for pointer id 0 only); otherwise it
     * uses the distance and angle from the selected sprite's centre to the touch point. Without
     * the handle, only a two-finger touch counts, and mode 2 starts only when the distance is
     * above 10.
     */
    public void pointerDown(final TouchEvent event) {

        if (isControlSel) {

            if (event.getMotionEvent().getPointerCount() == 2) {
                if (event.getPointerID() == 0) {
                    oldDist = spacing(event.getMotionEvent());
                    d = rotation(event.getMotionEvent());
                    if (oldDist > 10f) {
                        mode = 2;
                    }
                }
            } else {
                oldDist = spacing(event);
                d = rotation(event);
                if (oldDist > 10f) {
                    mode = 2;
                }
            }

        } else {
            if (event.getMotionEvent().getPointerCount() == 2) {
                oldDist = spacing(event.getMotionEvent());
                d = rotation(event.getMotionEvent());
                if (oldDist > 10f) {
                    mode = 2;
                }
            }
        }
    }

    /**
     * Moves the sprite by the change since the previous event. Start (100,200) and touch (110,195)
     * shift it by (10,-5), and (110,195) becomes the new start.
     */
    public void Drag(final TouchEvent event, Sprite sprite) {
        float dx = event.getX() - start.x;
        float dy = event.getY() - start.y;

        sprite.setPosition(sprite.getX() + dx, sprite.getY() + dy);
        start.set(event.getX(), event.getY());
    }

    /**
     * Scales by the relative change in distance and rotates by the change in angle since the last
     * event. Two fingers without the rotate handle use finger distance and angle; otherwise the
     * centre-to-touch values are used. From scale 1 with oldDist 100 and newDist 120, scale
     * becomes 1 + 20/120 ≈ 1.17, clamped to 0.5..5; distances of 10 or less leave scale and
     * oldDist unchanged.
     */
    public void scale_Rotate(final TouchEvent event, Sprite sprite) {

        float newDist ;

        if (event.getMotionEvent().getPointerCount() == 2 && !isControlSel) {
            newDist = spacing(event.getMotionEvent());
        } else {
            newDist = spacing(event);
        }

        if (newDist > 10f) {
            scale = sprite.getScaleX() + (newDist - oldDist) / newDist;
            scale = Math.max(0.5f, Math.min(scale, 5f));
            sprite.setScale(scale);
            oldDist = newDist;
        }
        
        if (event.getMotionEvent().getPointerCount() == 2&& !isControlSel) {
            newRot = rotation(event.getMotionEvent());
        } else {
            newRot = rotation(event);
        }
        
        // Only the change in angle is added, then d is updated, so a move from 30° to 45° turns
        // the sprite by 15°.
        float r = newRot - d;
        d = newRot;
        sprite.setRotation(sprite.getRotation() + r);
    }

    /**
     * Distance from the selected sprite's centre, taken as its position plus half its width and
     * height, to the touch point.
     */
    private float spacing(TouchEvent event) {
        float x = mainSprite.get(indexOfSelectedSprite).getX()
                + mainSprite.get(indexOfSelectedSprite).getWidth() / 2
                - event.getX();
        float y = mainSprite.get(indexOfSelectedSprite).getY()
                + mainSprite.get(indexOfSelectedSprite).getHeight() / 2
                - event.getY();

        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Distance between the first two pointers of the raw MotionEvent.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Calculate the degree to be rotated by.
     *
     * @param event
     * @return Degrees
     */
    private float rotation(TouchEvent event) {
        // Angle of the vector from the touch point to the selected sprite's centre, from atan2 in
        // degrees, in the range -180 to 180.
        double delta_x = (mainSprite.get(indexOfSelectedSprite).getX()
                + mainSprite.get(indexOfSelectedSprite).getWidth() / 2 - event
                .getX());
        double delta_y = (mainSprite.get(indexOfSelectedSprite).getY()
                + mainSprite.get(indexOfSelectedSprite).getHeight() / 2 - event
                .getY());
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    /**
     * Angle of the line from pointer 1 to pointer 0, from atan2 in degrees.
     */
    private float rotation(MotionEvent event) {
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }


    /**
     * Scene-level handler for the background and the two handles, told apart by their user data: 0
     * rotate, 1 close, 3 background.
     */
    @Override
    public boolean onAreaTouched(TouchEvent event, ITouchArea pTouchArea,
                                 float pTouchAreaLocalX, float pTouchAreaLocalY) {
        Integer index = (Integer) ((Sprite) pTouchArea).getUserData();

        String str[] = null;

        switch (event.getAction() & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                // Pressing the rotate handle highlights it, clears the selected sprite's redo
                // history, and takes the handle's distance and angle from the sprite centre as the
                // baseline for scale_Rotate.
                if (index == 0) {
                    if (!mainSprite.isEmpty()) {
                        rotateSprite.setCurrentTileIndex(1);
                        undoRedoMap.get(bitmapsList.get(indexOfSelectedSprite)).redoList.clear();
                        isControlSel = true;
                        mode = 0;
                        oldDist = spacing(event);
                        d = rotation(event);
                        if (oldDist > 10f) {
                            mode = 2;
                        }
                    }
                } else if (index == 1) {
                    closeSprite.setCurrentTileIndex(1);
                } else if (index == 3) {
                    // A background touch may be the second finger of a pinch that began on a
                    // sprite; pointerDown decides whether it starts mode 2.
                    isSceneDown = true;
                    pointerDown(event);
                }
                break;

            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                rotateSprite.setCurrentTileIndex(0);
                closeSprite.setCurrentTileIndex(0);
                // Releasing the rotate handle, or the background while a sprite is selected,
                // records the selected sprite's placement in its undo list.
                if (!mainSprite.isEmpty() && (index == 0 || (index == 3 && isSpriteSel))) {
                    str = new String[]{
                            mainSprite.get(indexOfSelectedSprite).getX() + "",
                            mainSprite.get(indexOfSelectedSprite).getY() + "",
                            mainSprite.get(indexOfSelectedSprite).getScaleX() + "",
                            mainSprite.get(indexOfSelectedSprite).getRotation() + ""};
                    undoRedoMap.get(bitmapsList.get(indexOfSelectedSprite)).undoList.add(str);
                }

                if (event.getMotionEvent().getPointerCount() <= 1) {
                    if (index == 0) {
                        isControlSel = false;
                        rotateSprite.setCurrentTileIndex(0);

                    } else if (index == 1) {
                        // With no overlays left, close only dims the preview button. Otherwise the
                        // selected sprite leaves mainSprite here and its bitmap leaves bitmapsList
                        // in unloadTexture, at the same index.
                        if (mainSprite.isEmpty()) {
                            runOnUiThread(new Runnable() { // Added to toggle from main UI Thread

                                @Override
                                public void run() {

                                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                                        button_preview.setAlpha(0.4f);
                                    }
                                    button_preview.setPressed(false);

                                }
                            });

                        } else {
                            isControlSel = false;
                            closeSprite.setCurrentTileIndex(0);
                            unloadTexture(mainSprite
                                    .remove(indexOfSelectedSprite));
                        }


                    } else if (index == 3) {
                        // A tap that went down and up on the background deselects and hides the
                        // controls.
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
            	// Background moves continue a drag that began on a sprite in mode 1, and drive
            	// scale and rotate for the handle or a pinch in mode 2. A move over the background
            	// clears isPointerOnSprite, which stops two-finger scaling until a move lands on a
            	// sprite again.
            	if(event.getY() > sceneY && event.getY() < (sceneY+sceneHeight))
            	{                    		   
            		if (mode == 1) 
            		{
            			if (index == 3 && isSpriteSel) 
            			{
            			    Drag(event, mainSprite.get(indexOfSelectedSprite));
            			}
                    }
                    else if(mode==2)
                    {
                        if((isControlSel || (event.getMotionEvent().getPointerCount() > 1 && isPointerOnSprite)))
                        {  
                        	System.out.println("scene>>>>"+index+"isSpriteSel"+isSpriteSel+"isControlSel"+isControlSel);
                        	if((index ==3 && (isSpriteSel || isControlSel)) || index ==0) 
                        	  scale_Rotate(event, mainSprite.get(indexOfSelectedSprite));
                        
                        }
                    }
            		if (index == 3) 
            		{
        			    isPointerOnSprite = false;
					}
            	}
                break;
        }
        return true;
    }

    /**
     * Holds the ProgressHUD that onCreateDialog last created.
     */
    public ProgressHUD dialog = null;

    /**
     * Only DIALOG_PROGRESS yields a dialog, a ProgressHUD with a fixed wait message; every other
     * id returns null.
     */
    @Override
    @Deprecated
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DIALOG_PROGRESS:
                dialog = ProgressHUD.show(this, "Please wait ....", true, false);
                return dialog;
            default:
                return null;
        }
    }

    /**
     * Tears down the overlays, drops every bitmap and removes the background. Unlike callOnPause,
     * it saves no placements and leaves isPause unchanged.
     */
    private void doResetAction() {
        for (Sprite sprite : mainSprite) {
            indexOfSelectedSprite = -1;
            unloadTexture(sprite);
        }
        for (BitmapTextureAtlas textureAtlas : mMainBitmapTextureAtlas) {
            textureAtlas.clearTextureAtlasSources();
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
		finish();
	}

	/**
	 * Logs which text mode was used, with the chosen thumbnail index for callouts. It then clears
	 * the control atlas's sources and passes the scene rectangle and ScreenCapture to
	 * HeaderMaster.
	 */
	@Override
	public void apply() {
		
		 if (isTextCallout) {
             AppAnalytics.sendSingleLogEvent(this, "Effects", "Text", "Dialogue Bubble");
             if (selecteIndex != -1) {
             AppAnalytics.sendSingleLogEvent(this, "Text Used", "Dialogue Bubble", "" + selecteIndex);
         }
         } else {
             AppAnalytics.sendSingleLogEvent(this, "Effects", "Text", "Text Field");
         }
		mControlBitmapTextureAtlas.clearTextureAtlasSources();
		headerMaster.saveCaptureScene(mScene, screenCapture, sceneX, sceneY, sceneWidth, sceneHeight);
	}

    @Override
    public void onStart() {
        super.onStart();
        // The analytics session spans the visible lifetime: it starts after super.onStart and
        // stops before super.onStop.
        AppAnalytics.startSession(this);
    }

    @Override
    public void onStop() {
        AppAnalytics.stopSession(this);
        super.onStop();
    }
}
