// Stand-in for AndEngine's ScreenCapture: an entity that, while attached to a scene, draws that scene onto a Bitmap and saves it as a PNG.
package org.andengine.entity.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.io.FileOutputStream;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;

public class ScreenCapture extends Entity {

	public interface IScreenCaptureCallback {

		void onScreenCaptured(String pFilePath);

		void onScreenCaptureFailed(String pFilePath, Exception pException);
	}

	// x, y, width and height are in the surface's pixels, which are the camera's scene units here.
	public void capture(int pCaptureX, int pCaptureY, int pCaptureWidth, int pCaptureHeight, String pFilePath,
			IScreenCaptureCallback pCallback) {
		// Draws the scene and writes the file at once, on the calling thread, whereas AndEngine's
		// ScreenCapture only marks the capture as pending and reads the pixels back from GL during
		// its next draw.
		try {
			Entity root = this;
			while (root.getParent() != null)
				root = root.getParent();
			if (!(root instanceof Scene))
				throw new IllegalStateException("ScreenCapture is not attached to a Scene");
			Bitmap bitmap = Bitmap.createBitmap(pCaptureWidth, pCaptureHeight, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			canvas.translate(-pCaptureX, -pCaptureY);
			((Scene) root).drawScene(canvas);
			try (FileOutputStream out = new FileOutputStream(pFilePath)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			bitmap.recycle();
		} catch (Exception e) {
			pCallback.onScreenCaptureFailed(pFilePath, e);
			return;
		}
		pCallback.onScreenCaptured(pFilePath);
	}
}
