/*
 * Carries one save request to SaveBitmap: either a bitmap with the size to scale it to, or a
 * scene, its capture entity and a capture rectangle, plus a type that selects which of the two is
 * used and an action that selects what happens after writing. Fields for the unused kind stay null
 * or zero.
 */
package mig.app.photomagix.utility;

import android.graphics.Bitmap;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.util.ScreenCapture;

public class SaveObject {

	private Bitmap bitmap;
	private int bitmapW;
	private int bitmapH;
	private Scene mScene;
	private ScreenCapture sceneToSave;
	private int SceneX;
	private int SceneY;
	private int SceneW;
	private int SceneH;
	private int type;
	/**
	 * Stays 0 with the constructors that take no action; 0 matches no ACTION_ constant, so
	 * SaveBitmap writes to a temp file and onPostExecute takes none of its branches.
	 */
	private int action;
	/**
	 * SaveBitmap compares the type against these two values only; any other value saves nothing
	 * and the task reports failure.
	 */
	public final static int TYPE_BITMAP = 0x1;
	public final static int TYPE_SCENE = 0x2;
	// save directory
	public final static int ACTION_SAVE = 15;
	// forward for further editing
	public final static int ACTION_FORWARD = 16;
	// share image
	public final static int ACTION_SHARE = 17;
	// save pick internet resource
	public final static int ACTION_PICK_SAVE_INTERNET_RESOURCE = 18;

	/**
	 * W and H are the target size the bitmap is scaled to, not read from the bitmap.
	 */
	public SaveObject(Bitmap bitmap, int W, int H, int type) {
		this.bitmap = bitmap;
		this.bitmapW = W;
		this.bitmapH = H;
		setType(type);
	}

	public SaveObject(Bitmap bitmap, int W, int H, int type, int action) {
		this.bitmap = bitmap;
		this.bitmapW = W;
		this.bitmapH = H;
		setAction(action);
		setType(type);
	}

	public SaveObject(Scene mScene, ScreenCapture sceneToSave, int SceneX,
			int SceneY, int SceneW, int SceneH, int type) {
		this.mScene = mScene;
		this.sceneToSave = sceneToSave;
		this.SceneX = SceneX;
		this.SceneY = SceneY;
		this.SceneW = SceneW;
		this.SceneH = SceneH;
		setType(type);
	}

	public SaveObject(Scene mScene, ScreenCapture sceneToSave, int SceneX,
			int SceneY, int SceneW, int SceneH, int type, int action) {
		this.mScene = mScene;
		this.sceneToSave = sceneToSave;
		this.SceneX = SceneX;
		this.SceneY = SceneY;
		this.SceneW = SceneW;
		this.SceneH = SceneH;
		setAction(action);
		setType(type);
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmapW(int bitmapW) {
		this.bitmapW = bitmapW;
	}

	public int getBitmapW() {
		return bitmapW;
	}

	public void setBitmapH(int bitmapH) {
		this.bitmapH = bitmapH;
	}

	public int getBitmapH() {
		return bitmapH;
	}

	public void setmScene(Scene mScene) {
		this.mScene = mScene;
	}

	public Scene getmScene() {
		return mScene;
	}

	public void setSceneToSave(ScreenCapture sceneToSave) {
		this.sceneToSave = sceneToSave;
	}

	public ScreenCapture getSceneToSave() {
		return sceneToSave;
	}

	public void setSceneX(int sceneX) {
		SceneX = sceneX;
	}

	public int getSceneX() {
		return SceneX;
	}

	public void setSceneY(int sceneY) {
		SceneY = sceneY;
	}

	public int getSceneY() {
		return SceneY;
	}

	public void setSceneW(int sceneW) {
		SceneW = sceneW;
	}

	public int getSceneW() {
		return SceneW;
	}

	public void setSceneH(int sceneH) {
		SceneH = sceneH;
	}

	public int getSceneH() {
		return SceneH;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

	/**
	 * Only bitmap requests get a detailed string, as printed by SaveBitmap before saving.
	 */
	@Override
	public String toString() {
		if (getType() == TYPE_BITMAP) {
			return "Bitmap " + getBitmap() + "\t W" + getBitmapW() + "\t H"
					+ getBitmapH();
		} else {
			return super.toString();
		}
	}

	public int getAction() {
		return action;
	}

	public void setAction(int action) {
		this.action = action;
	}
}
