/*
 * Saves an image on a background thread, either by scaling a bitmap and writing it as a PNG or by
 * capturing a rectangle of an AndEngine scene to a file, then acts on the result on the UI thread.
 * doInBackground picks the path from the SaveObject type. saveImageToSD and captureScreen choose
 * the target file from the action, record where it went in savedImagePath, the static fileToShare
 * or BitmapUri, and set the success flag that doInBackground returns. onPostExecute closes the
 * progress dialog opened in onPreExecute, then saves, forwards to the editor, shares, or hands the
 * path to the SaveAction callback.
 */
package mig.app.photomagix.utility;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;

import mig.app.photomagix.ApplicationConstant;
import mig.app.photomagix.MyUtils;
import mig.app.photomagix.ProgressHUD;
import mig.app.photomagix.collage.gallery.MediaScaning;
import mig.app.photomagix.slidingmenu.SlidingContent;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.util.ScreenCapture;

public class SaveBitmap extends AsyncTask<SaveObject, Void, Boolean> {

	private ProgressHUD progressHUD;
	/**
	 * Written by saveImageToSD's caller or by the capture callbacks, and returned as the task
	 * result; it stays false when the request type matches neither branch.
	 */
	private boolean isSavedSuccessfully = false;
	private Context context;
	private SaveObject object;
	/**
	 * Set only by the two-argument constructor; onPostExecute calls it for the save and
	 * internet-resource actions.
	 */
	private SaveAction action;
	/**
	 * This is static, so it outlives the task. It is set by bitmap and scene actions other than
	 * save, and the share branch reads it.
	 */
	public static File fileToShare;
	/**
	 * Absolute path of the file written for ACTION_SAVE; onPostExecute and the property writer
	 * read it after the background step.
	 */
	private String savedImagePath;
	/**
	 * Projection for the lookup in saveImageInfo, where only the row count of the result is used.
	 */
	private static final String[] mediaColumns = {
		// Columns
			MediaStore.Images.Media._ID,
			MediaStore.Images.Media.DATA,
			MediaStore.Images.Media.TITLE,
			MediaStore.Images.Media.DATE_TAKEN,
			MediaStore.Images.Media.DATE_MODIFIED,
			MediaStore.Images.Media.DESCRIPTION,
			MediaStore.Images.Media.DISPLAY_NAME };

	public SaveBitmap(Context context) {
		setContext(context);
	}

	public SaveBitmap(Context context, SaveAction action) {
		setContext(context);
		this.action = action;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	@Override
	protected void onPreExecute() {
		// show progress
		progressHUD = ProgressHUD.show(getContext(), "Please wait ...", false,
				false);
		super.onPreExecute();
	}

	@Override
	protected Boolean doInBackground(SaveObject... params) {
		// Only the first request is handled; it is kept in a field because onPostExecute needs its
		// action.
		object = params[0];
		try {
			// An interrupt during this pause is only printed, and the save goes on.
			Thread.sleep(100);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		// start to save bitmap here
		if (object.getType() == SaveObject.TYPE_BITMAP) {
			// bitmap
			try {
				System.out.println(object);
				// OutOfMemoryError is an Error, not an Exception, so it needs its own catch to
				// turn into a false result.
				setSavedSuccessfully(saveImageToSD(object.getBitmap(),
						object.getBitmapW(), object.getBitmapH(), object.getAction()));
			} catch (OutOfMemoryError outofmem) {
				setSavedSuccessfully(false);
				System.out.println("OutOfMemoryError=" + outofmem.getMessage());
			} catch (Exception e) {
				setSavedSuccessfully(false);
				System.out.println("Exception=" + e.getMessage());
			}
		} else if (object.getType() == SaveObject.TYPE_SCENE) {
			// For scenes the flag is set only inside the capture callbacks, and captureScreen
			// waits for one of them before returning.
			try {
				// scene to capture
				captureScreen(object.getmScene(),object.getSceneToSave(),
						object.getSceneX(), object.getSceneY(),
						object.getSceneW(),object.getSceneH(),object.getAction());

			} catch (Exception e) {
				e.printStackTrace();
				setSavedSuccessfully(false);
				System.out.println("SaveAction.saveCaptureScene()" + e.getMessage());
			}
		}
		System.out.println("isSavedSuccessfully "+isSavedSuccessfully());
		return isSavedSuccessfully();
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		// dismiss progress dialog
		if (progressHUD != null && progressHUD.isShowing()) {
			progressHUD.dismiss();
		}
		try {
			// A failed background write ends in the failure toast; otherwise this branches on the
			// requested action. Any exception in a branch ends in the single failure toast.
			if (!result) {
				throw new Exception("image not written");
			}
			if (object.getAction() == SaveObject.ACTION_SAVE) {
				// run custom image property writer
				PhotoMagixImagePropertyWriter writter = new PhotoMagixImagePropertyWriter();
				// The writer runs as its own task, so the metadata update and media scan may
				// finish after onSave and the toast.
				writter.execute(new String[] { savedImagePath });

				Thread.sleep(500);
				action.onSave(savedImagePath);
				Toast.makeText(getContext().getApplicationContext(),
						"Image Saved Successfully !", Toast.LENGTH_SHORT).show();
				
			} else if (object.getAction() == SaveObject.ACTION_FORWARD) {
				// forward image for edit
				System.out.println("SaveBitmap.onPostExecute() BitmapUri.getmEditedPath() "+BitmapUri.getmEditedPath());
				// Opens the editor on the edited path just recorded by saveImageToSD or the
				// capture callback, clearing activities above it; the cast needs context to be an
				// Activity, and a ClassCastException ends in the failure toast.
				Intent i = new Intent(context, SlidingContent.class);
				i.putExtra("target_bmp", BitmapUri.getmEditedPath());
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.putExtra("intent_type", (byte) 115);
				context.startActivity(i);
				((Activity) context).finish();
				
			} else if (object.getAction() == SaveObject.ACTION_SHARE) {
				// share image
				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.setType("image/*");
				// fileToShare holds the temp file written by this task for any action other than
				// save.
				sharingIntent.putExtra(Intent.EXTRA_STREAM,Uri.fromFile(fileToShare));
				context.startActivity(Intent.createChooser(sharingIntent,"Share image"));
				
			} else if (object.getAction() == SaveObject.ACTION_PICK_SAVE_INTERNET_RESOURCE) {
				//save internet resource
				action.onSave(savedImagePath);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getContext().getApplicationContext(),
					"Saving/Frowarding image operation Unsuccessful!",
					Toast.LENGTH_SHORT).show();
		}
	}

	public boolean isSavedSuccessfully() {
		return isSavedSuccessfully;
	}

	public void setSavedSuccessfully(boolean isSavedSuccessfully) {
		this.isSavedSuccessfully = isSavedSuccessfully;
	}

	public static interface SaveAction {
		public void onSave(String savedImagePath);
	}

	/**
	 * Chooses the file by action: ACTION_SAVE gets a new file named by the current time in the
	 * root folder, internet resources overwrite Original.png in the temp folder, and every other
	 * action, e.g. 17 for share, overwrites temp_bmp.png. Returns false without an SD card or when
	 * writing throws; OutOfMemoryError from scaling or encoding goes to the caller.
	 */
	private boolean saveImageToSD(Bitmap bitmap_to_save, int w,
			int h,int action) throws OutOfMemoryError {
		boolean result = false;
		if (MyUtils.isSdCardPresent()) {
			File file;
			FileOutputStream out = null;
			if (action == SaveObject.ACTION_SAVE){
				File dir = MyUtils.createFolder(ApplicationConstant.PHOTO_MAGIC_ROOT);
				file = new File(dir, System.currentTimeMillis() + ".png");
				System.out.println("SaveBitmap.saveImageToSD() Bitmap save action is called");
			}else if(action == SaveObject.ACTION_PICK_SAVE_INTERNET_RESOURCE){
				File dir = MyUtils.createFolder(ApplicationConstant.PHOTO_MAGIC_TEMP);
				file = new File(dir, "Original.png");
				fileToShare = file;
			}else {
				File dir = MyUtils.createFolder(ApplicationConstant.PHOTO_MAGIC_TEMP);
				file = new File(dir, "temp_bmp.png");
				fileToShare = file;
				System.out.println("SaveBitmap.saveImageToSD() Bitmap forward action is called");
			}
			// Scales to exactly w by h without filtering; PNG is lossless, so the quality argument
			// has no effect.
			Bitmap out_bitmap = Bitmap.createScaledBitmap(bitmap_to_save, w, h,false);
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			out_bitmap.compress(Bitmap.CompressFormat.PNG, 100,byteArrayOutputStream);
			try {
				out = new FileOutputStream(file);
				if (out != null) {
					out.write(byteArrayOutputStream.toByteArray());
					out.flush();
					out.close();
				}
				// Records the path where later steps look for it: savedImagePath for a save, both
				// original and edited paths for an internet resource, and the edited path, read by
				// the forward intent, for all others.
				if (action == SaveObject.ACTION_SAVE){
					System.out.println("SaveBitmap.saveImageToSD() media scanning");
					savedImagePath = file.getAbsolutePath();
				}
				else if(action == SaveObject.ACTION_PICK_SAVE_INTERNET_RESOURCE){
					BitmapUri.setmOrigPath(file.getAbsolutePath());
					BitmapUri.setmEditedPath(file.getAbsolutePath());
				}else{
					System.out.println("SaveBitmap.saveImageToSD() getPath"+file.getPath());
					BitmapUri.setmEditedPath(file.getPath());
				}
				result = true;
			} catch (Exception e) {
				System.out.println("exception in saving " + e);
				result = false;
			}

		} else {
			System.out.println("Insert memory card to save drawing");
			result = false;
		}
		return result;
	}

	/**
	 * Captures the given rectangle into a file and blocks the calling background thread until the
	 * capture reports success or failure, so doInBackground can return the flag set by the
	 * callbacks.
	 */
	private void captureScreen(Scene mScene,final ScreenCapture sceneToSave,
			int SceneX,int SceneY, int SceneW,int SceneH,final int action) {
		// keep the scene always front.
		mScene.detachChild(sceneToSave);
		mScene.attachChild(sceneToSave);
		File file;
		// ACTION_SAVE gets a new file named by the current time; every other action, share
		// included, overwrites temp_scene.png.
		if (action == SaveObject.ACTION_SAVE) {
			File dir = MyUtils
					.createFolder((ApplicationConstant.PHOTO_MAGIC_ROOT));
			file = new File(dir, System.currentTimeMillis()
					+ ".png");
			System.out
					.println("SaveBitmap.captureScreen()scene save action is called");
		} else {
			File dir = MyUtils
					.createFolder((ApplicationConstant.PHOTO_MAGIC_TEMP));
			file = new File(dir, "temp_scene.png");
			System.out
					.println("SaveBitmap.captureScreen()scene forward action is called");
		}
		String filepath = file.getAbsolutePath();
		// Each callback counts down in a finally block, so the latch is released even if the
		// callback throws; if neither callback ever runs, await blocks this thread.
		final CountDownLatch latch = new CountDownLatch(1);
		sceneToSave.capture(SceneX, SceneY, SceneW, SceneH,
				filepath, new ScreenCapture.IScreenCaptureCallback() {
					@Override
					public void onScreenCaptured(String pFilePath) {
						try {
							System.out.println("HeaderManager.captureScreen pFilePath "+ pFilePath);
							setSavedSuccessfully(true);
							if (action == SaveObject.ACTION_SAVE) {
								savedImagePath = pFilePath;
							} else {
								// Non-save captures feed both the forward intent and the share
								// branch.
								BitmapUri.setmEditedPath(pFilePath);
								fileToShare = new File(pFilePath);
							}
						} finally {
							latch.countDown();
						}
					}

					@Override
					public void onScreenCaptureFailed(String pFilePath,
							Exception pException) {
						try {
							pException.printStackTrace();
							setSavedSuccessfully(false);
							System.out
									.println("SaveAction.captureScreen(...).new IScreenCaptureCallback() {...}.onScreenCaptureFailed()"
											+ pFilePath);
						} finally {
							latch.countDown();
						}
					}
				});
		try {
			latch.await();
		} catch (InterruptedException e) {
			setSavedSuccessfully(false);
			// Restores the interrupt status that catching InterruptedException cleared.
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * Writes MediaStore properties off the UI thread, then starts a media scan of the saved file
	 * from the UI thread.
	 */
	private class PhotoMagixImagePropertyWriter extends
			AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... params) {		
				saveImageInfo(params[0]);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The scan runs only for a non-null, non-empty path.
			if (savedImagePath != null && savedImagePath != ""
					&& !savedImagePath.equalsIgnoreCase(""))
				MediaScaning.ImageScaning(savedImagePath, context);

		}
	}
	/**
	 * Looks up the MediaStore row whose DATA equals the path; an existing row gets DATE_TAKEN set
	 * to now and the description, otherwise a new row is inserted with these values plus DATA. Any
	 * exception, including a null cursor, is printed and dropped, and the cursor is always closed.
	 */
	private void saveImageInfo(String img_path) {
		Cursor cursor = null;
		try {
			System.out.println("File issss going to save 2");
			ContentValues values;
			cursor = getContext().getContentResolver().query(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mediaColumns,
					MediaStore.Images.Media.DATA + "=?", new String[] { img_path },
					null);
			values = new ContentValues();
			values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
			values.put(MediaStore.Images.Media.DESCRIPTION, "Edited by PhotoMagix");

			System.out.println("File issss " + img_path);
			if (cursor.getCount() > 0) {
				System.out.println("File issss update");
				getContext()
						.getContentResolver()
						.update(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
								values,
								MediaStore.Images.Media.DATA + "=?",
								new String[] { img_path });
				return;
			}
			System.out.println("File issss insert");
			values.put(MediaStore.Images.Media.DATA, img_path);

			getContext().getContentResolver().insert(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

		} catch (Exception e) {
			System.out.println("File issss failed to move exception!" + e);
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
	}
}
