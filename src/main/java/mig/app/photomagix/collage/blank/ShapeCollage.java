/*
 * Subclasses get an AndEngine scene sized to the space between the header and the bottom bar.
 * Photos live in mainSprite in drawing order, with the last on top, and a selection always moves
 * the chosen photo to the end. Touch areas are re-registered in reverse of that order after each
 * change, so hit tests find the top photo first. Photos added before onCreateScene wait in
 * pendingTextures.
 */
package mig.app.photomagix.collage.blank;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.Window;

import java.util.ArrayList;

import mig.app.photomagix.R;
import mig.app.photomagix.collage.utility.Utility;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FixedResolutionPolicy;
import org.andengine.entity.scene.IOnAreaTouchListener;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.util.ScreenCapture;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.ui.activity.SimpleBaseGameActivity;

/**
 * The engine part of the blank collage: a background (a colour under a frame, or a texture) and
 * photos with borders that are dragged with one finger and scaled and turned with two. The
 * touched photo comes to the top and is framed while held; a double tap goes to the
 * DoubleTabListiner.
 */
public abstract class ShapeCollage extends SimpleBaseGameActivity implements IOnAreaTouchListener {
	/**
	 * Longest gap in milliseconds between two ACTION_DOWN events that still counts as a double
	 * tap.
	 */
	private static final long DOUBLE_TAP_TIME = 300;

	public interface DoubleTabListiner {
		void doubleTab();
	}

	protected ArrayList<CustomSprite> mainSprite = new ArrayList<CustomSprite>();
	/**
	 * Stays -1 until the first photo is selected; after any select it is mainSprite.size() - 1.
	 */
	protected int indexOfSelectedSprite = -1;
	protected boolean isLoading;
	protected ArrayList<Bitmap> myBitmap = new ArrayList<Bitmap>();
	protected Scene mScene;
	protected ScreenCapture screenCapture;
	protected int sceneX, sceneY, sceneWidth, sceneHeight;
	protected BitmapTextureAtlas mControlBitmapTextureAtlas;
	private BitmapTextureAtlas mBackTextureAtlas;
	private ITextureRegion mBackTextureRegion, mBorderTextureRegion;
	private Sprite bgSprite, frameSprite;
	private PointF start = new PointF();
	private float oldDist, oldAngle;
	private boolean isPinch, isSelected;
	private long lastDownTime;
	/**
	 * Each entry holds bitmap, index and rotation, in the order loadNewTexture takes them.
	 */
	private ArrayList<Object[]> pendingTextures = new ArrayList<Object[]>();

	@Override
	public EngineOptions onCreateEngineOptions() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// The header and the bottom bar lie over the screen above and below the scene.
		int bars = Utility.getStatusBarHeight(this) + (int) getResources().getDimension(R.dimen.actionbarheight)
				+ (int) Utility.convertDpToPixel(70, this);
		sceneWidth = dm.widthPixels;
		// Clamped to 1, so a screen shorter than the bars still gives the camera and resolution
		// policy a positive height.
		sceneHeight = Math.max(1, dm.heightPixels - bars);
		Camera camera = new Camera(0, 0, sceneWidth, sceneHeight);
		EngineOptions options = new EngineOptions(false, ScreenOrientation.PORTRAIT_FIXED,
				new FixedResolutionPolicy(sceneWidth, sceneHeight), camera);
		// Pinch scaling and rotation in onAreaTouched read a second pointer, which needs
		// multi-touch switched on.
		options.getTouchOptions().setNeedsMultiTouch(true);
		return options;
	}

	@Override
	protected void onCreateResources() {
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// The default photo frame is loaded into a 128 by 128 atlas; frameSprite is later resized
		// to whichever photo is selected.
		mControlBitmapTextureAtlas = new BitmapTextureAtlas(getTextureManager(), 128, 128, TextureOptions.BILINEAR);
		ITextureRegion frame = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mControlBitmapTextureAtlas,
				this, "photo_frame_default.9.png", 0, 0);
		mControlBitmapTextureAtlas.load();
		// An 8 by 8 white bitmap becomes the shared border region; CustomSprite stretches and
		// tints it, so one small texture serves every border.
		Bitmap white = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		white.eraseColor(Color.WHITE);
		BitmapTextureAtlas borderAtlas = new BitmapTextureAtlas(getTextureManager(), 8, 8, TextureOptions.BILINEAR);
		mBorderTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromSource(borderAtlas,
				new BitmapTextureAtlasSource(white), 0, 0);
		borderAtlas.load();
		frameSprite = new Sprite(0, 0, frame, getVertexBufferObjectManager());
		// Hidden until a photo is pressed.
		frameSprite.setVisible(false);
	}

	@Override
	protected Scene onCreateScene() {
		mScene = new Scene();
		screenCapture = new ScreenCapture();
		sceneX = 0;
		sceneY = 0;
		// The background comes first, so pending photos attached below land on top of it.
		createBackRegion("bg_frame.png");
		createBackGround();
		setBackColor(32.0f, 0.32f, 0.32f);
		mScene.setOnAreaTouchListener(this);
		// Drains the photos queued while mScene was null, keeping their order.
		for (Object[] pending : pendingTextures) {
			loadNewTexture((Bitmap) pending[0], (Integer) pending[1], (Integer) pending[2]);
		}
		pendingTextures.clear();
		return mScene;
	}

	/** Loads a background picture from the assets (gfx/) for the next createBackGround. */
	public void createBackRegion(String assetName) {
		// The previous atlas's sources are cleared before a new 256 by 256 atlas replaces it.
		if (mBackTextureAtlas != null) {
			mBackTextureAtlas.clearTextureAtlasSources();
		}
		mBackTextureAtlas = new BitmapTextureAtlas(getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		mBackTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBackTextureAtlas, this,
				assetName, 0, 0);
		mBackTextureAtlas.load();
	}

	/** Puts the last loaded background picture, stretched over the scene, under the photos. */
	public void createBackGround() {
		if (bgSprite != null) {
			bgSprite.detachSelf();
		}
		// Stretched to sceneWidth by sceneHeight, whatever the size of the picture.
		bgSprite = new Sprite(0, 0, sceneWidth, sceneHeight, mBackTextureRegion, getVertexBufferObjectManager());
		mScene.attachChild(bgSprite);
		// Entities draw in the order they were attached, so each photo is detached and attached
		// again after the new background to stay above it.
		for (CustomSprite sprite : mainSprite) {
			sprite.getSprite().detachSelf();
			mScene.attachChild(sprite.getSprite());
		}
		registerTouchAreas();
	}

	/** The colour shows where the background picture (bg_frame.png is a frame) lets it through. */
	public void setBackColor(float h, float s, float v) {
		int color = Color.HSVToColor(new float[] { h, s, v });
		mScene.setBackground(new Background(Color.red(color) / 255f, Color.green(color) / 255f, Color.blue(color) / 255f));
	}

	/** A photo is scaled so that its longer side is half the scene's shorter side. */
	public Bitmap createDeepBitmap(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		// Example: a 4000 by 3000 photo on a 1080 by 1500 scene gives a target of 540. The loop
		// doubles sample while 4000 / (2 * sample) is at least 540 and stops at 4, so decoding
		// gives 1000 by 750. The final factor of 0.54 then gives 540 by 405.
		int target = Math.max(1, Math.min(sceneWidth, sceneHeight) / 2);
		int sample = 1;
		while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= target) {
			sample *= 2;
		}
		options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			return null;
		}
		float f = (float) target / Math.max(bitmap.getWidth(), bitmap.getHeight());
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * f)),
				Math.max(1, Math.round(bitmap.getHeight() * f)), true);
	}

	/** Adds a photo; index steps it down and right of the centre, so that photos added together don't cover each other. */
	public void loadNewTexture(Bitmap bitmap, int index, int rotation) {
		// Photos decoded before the surface made the scene are placed when it comes.
		if (mScene == null) {
			pendingTextures.add(new Object[] { bitmap, index, rotation });
			return;
		}
		// Each photo gets its own atlas, sized by Utility.largestPowerOf2 of each side and shared
		// with no other photo.
		BitmapTextureAtlas atlas = new BitmapTextureAtlas(getTextureManager(), Utility.largestPowerOf2(bitmap.getWidth()),
				Utility.largestPowerOf2(bitmap.getHeight()), TextureOptions.BILINEAR);
		ITextureRegion region = BitmapTextureAtlasTextureRegionFactory.createFromSource(atlas,
				new BitmapTextureAtlasSource(bitmap), 0, 0);
		atlas.load();
		// Example: on a 1080 wide, 1500 high scene one step is 90 px. Index 7 takes 7 % 5 = 2
		// steps, so the photo lands 180 px right and down, and every fifth photo returns to the
		// centre.
		float step = Math.min(sceneWidth, sceneHeight) / 12f * (index % 5);
		CustomSprite sprite = new CustomSprite((sceneWidth - bitmap.getWidth()) / 2f + step,
				(sceneHeight - bitmap.getHeight()) / 2f + step, region, mBorderTextureRegion,
				getVertexBufferObjectManager());
		sprite.getSprite().setRotation(rotation);
		mainSprite.add(sprite);
		mScene.attachChild(sprite.getSprite());
		// The new photo is already last in the list, so select only re-attaches it, frames it and
		// marks it selected.
		select(mainSprite.size() - 1);
	}

	/** The chosen photo moves to the end of mainSprite and to the top of the scene. */
	private void select(int index) {
		// Removing and re-adding keeps the other photos in their relative order while moving this
		// one to the end.
		CustomSprite sprite = mainSprite.remove(index);
		mainSprite.add(sprite);
		indexOfSelectedSprite = mainSprite.size() - 1;
		sprite.getSprite().detachSelf();
		mScene.attachChild(sprite.getSprite());
		// The single frame sprite moves to the new selection as a child of its border sprite,
		// resized to that sprite's current size.
		frameSprite.detachSelf();
		frameSprite.setWidth(sprite.getSprite().getWidth());
		frameSprite.setHeight(sprite.getSprite().getHeight());
		sprite.getSprite().attachChild(frameSprite);
		isSelected = true;
		registerTouchAreas();
	}

	/** The topmost photo is asked first and the background last. */
	private void registerTouchAreas() {
		// Everything is unregistered first, so no area is listed twice.
		for (CustomSprite sprite : mainSprite) {
			mScene.unregisterTouchArea(sprite.getSprite());
		}
		mScene.unregisterTouchArea(bgSprite);
		for (int i = mainSprite.size() - 1; i >= 0; i--) {
			mScene.registerTouchArea(mainSprite.get(i).getSprite());
		}
		mScene.registerTouchArea(bgSprite);
	}

	@Override
	public boolean onAreaTouched(TouchEvent event, ITouchArea area, float localX, float localY) {
		MotionEvent motionEvent = event.getMotionEvent();
		switch (event.getAction()) {
		case TouchEvent.ACTION_DOWN:
			long time = motionEvent.getEventTime();
			// Downs on any area count, so two quick taps on different photos also trigger
			// doubleTab; only subclasses that implement DoubleTabListiner are told.
			if (time - lastDownTime < DOUBLE_TAP_TIME && this instanceof DoubleTabListiner) {
				((DoubleTabListiner) this).doubleTab();
			}
			lastDownTime = time;
			// A fresh touch forgets any earlier pinch, so one-finger dragging works again.
			isPinch = false;
			start.set(event.getX(), event.getY());
			// A press on the background deselects, so later moves leave the photos alone until a
			// photo is pressed.
			if (area == bgSprite) {
				isSelected = false;
			} else {
				for (int i = 0; i < mainSprite.size(); i++) {
					if (mainSprite.get(i).getSprite() == area) {
						select(i);
						frameSprite.setVisible(true);
						break;
					}
				}
			}
			break;
		case TouchEvent.ACTION_MOVE:
			// After a press on a photo, or after a new photo is added, the last photo in
			// mainSprite is the one moved.
			if (mainSprite.isEmpty() || !isSelected) {
				break;
			}
			Sprite sprite = mainSprite.get(indexOfSelectedSprite).getSprite();
			// The first two-finger move only records distance and angle; scaling and turning begin
			// with the next one. Example: with scale 1, oldDist 100 and dist 120, the new scale is
			// 1.2, kept between 0.2 and 5. Distances of 10 px or less are skipped, since a ratio
			// over such small distances swings widely.
			if (motionEvent.getPointerCount() > 1) {
				float dx = motionEvent.getX(1) - motionEvent.getX(0), dy = motionEvent.getY(1) - motionEvent.getY(0);
				float dist = (float) Math.sqrt(dx * dx + dy * dy);
				float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
				if (isPinch && oldDist > 10f && dist > 10f) {
					sprite.setScale(Math.max(0.2f, Math.min(5f, sprite.getScaleX() * dist / oldDist)));
					sprite.setRotation(sprite.getRotation() + angle - oldAngle);
				}
				isPinch = true;
				oldDist = dist;
				oldAngle = angle;
			} else if (!isPinch) {
				// Once a pinch has started, single-finger moves are ignored until the next
				// ACTION_DOWN, so lifting one finger doesn't make the photo jump.
				sprite.setPosition(sprite.getX() + event.getX() - start.x, sprite.getY() + event.getY() - start.y);
			}
			// Updated on every move, so each drag step adds only the distance since the previous
			// event.
			start.set(event.getX(), event.getY());
			break;
		case TouchEvent.ACTION_UP:
			frameSprite.setVisible(false);
			break;
		default:
			break;
		}
		return true;
	}

	public void onDestroyCustom() {
		// Only the lists are emptied; scene entities and textures are left as they are.
		mainSprite.clear();
		myBitmap.clear();
	}
}
