/*
 * Shows the photo whose edited path BitmapUri holds, and opens module screens from the sliding fx
 * layer. The incoming intent decides where the photo comes from: the gallery or camera through an
 * activity result, a file path, or a URL download saved through SaveBitmap. Every route ends in
 * showPhoto, which loads the edited path into the view. Module screens start with their selection
 * set in ResourceLoader and the downloaded-item list rebuilt through DBHandler. Save, share, reset
 * and leave go through ExportOptionDialog, whose listener methods below carry out the chosen
 * action, and save results come back through onSave(String).
 */
package mig.app.photomagix.slidingmenu;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.engine.ActivityTransit;
import android.engine.AddManager;
import android.engine.AppConstants;
import android.engine.Config;
import android.engine.EngineIO;
import android.engine.FulladsController;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

import mig.app.photomagix.ApplicationConstant;
import mig.app.photomagix.MyUtils;
import mig.app.photomagix.PhotoMagicSharedPreference;
import mig.app.photomagix.R;
import mig.app.photomagix.ResourceLoader;
import mig.app.photomagix.server.DBHandler;
import mig.app.photomagix.tilesview.TileWebView;
import mig.app.photomagix.tilesview.TilesView;
import mig.app.photomagix.utility.BitmapUri;
import mig.app.photomagix.utility.LoadImage;
import mig.app.photomagix.utility.SaveBitmap;
import mig.app.photomagix.utility.SaveObject;

/**
 * The editor: holds the photo being edited (BitmapUri), lists the modules in the fx layer, opens
 * the chosen module's screen, shows what the module forwards back (intent_type 115), and saves,
 * shares, resets or leaves through ExportOptionDialog.
 */
public class SlidingContent extends FragmentActivity implements ExportOptionDialog.MyDialogListener,
		SaveBitmap.SaveAction {

	public enum Menu {
		NONE, CREATE, PLAY, ARTIST
	}

	public enum Action {
		SAVE, BACK, RESET
	}

	/**
	 * Static and set on each onCreate, so they refer to the views of the most recently created
	 * editor.
	 */
	public static ImageView tileImageView;
	public static TextView tileTextView;

	/**
	 * Values of the byte extra "intent_type" that pick the photo's source; any other value, or
	 * none, only reloads the edited path.
	 */
	private static final byte FROM_GALLERY = 111, FROM_CAMERA = 112, FROM_FILE = 113, FROM_URL = 114;
	/**
	 * Request codes for the gallery and camera results, which onActivityResult uses to tell the
	 * two apart.
	 */
	private static final int PICK_IMAGE_FROM_GALLERY = 0xff;
	private static final int PICK_IMAGE_FROM_CAMERA = 0xdc;

	private ImageView photoView;
	private ImageButton fxButton;
	private ImageView createImageView, playImageView, artistImageView;
	private TextView createTextView, playTextView, artistTextView;
	private SlidingLayer mSlidingLayer;
	private ExpandableMenuListAdapter listAdapter;
	private Menu selectedMenu = Menu.NONE;
	private File capturedImgFile;
	private Bitmap photo;
	/**
	 * Set by onSaveWithoutSharing; once it is set, any later save reported with a path finishes
	 * the activity.
	 */
	private boolean finishAfterSave;
	private AddManager addManager;
	private FulladsController fulladsController;
	private ActivityTransit activityTR;
	private PhotoMagicSharedPreference preference;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sliding_content);
		preference = new PhotoMagicSharedPreference();
		addManager = new AddManager(this);
		fulladsController = new FulladsController(this);
		activityTR = new ActivityTransit();

		photoView = (ImageView) findViewById(R.id.editor_image);
		tileImageView = (ImageView) findViewById(R.id.tile_imageView);
		tileTextView = (TextView) findViewById(R.id.tile_text);
		fxButton = (ImageButton) findViewById(R.id.button_fx);
		fxButton.setOnClickListener(clickListener);
		findViewById(R.id.button_back).setOnClickListener(clickListener);
		findViewById(R.id.editor_save).setOnClickListener(clickListener);
		findViewById(R.id.editor_reset).setOnClickListener(clickListener);
		View create = findViewById(R.id.create_layout), play = findViewById(R.id.play_layout),
				artist = findViewById(R.id.artist_layout);
		create.setOnClickListener(clickListener);
		play.setOnClickListener(clickListener);
		artist.setOnClickListener(clickListener);
		createImageView = (ImageView) create.findViewById(R.id.button_preview);
		createTextView = (TextView) create.findViewById(R.id.effect_avail);
		playImageView = (ImageView) play.findViewById(R.id.div);
		playTextView = (TextView) play.findViewById(R.id.textView3);
		artistImageView = (ImageView) artist.findViewById(R.id.imageView3);
		artistTextView = (TextView) artist.findViewById(R.id.textView4);

		mSlidingLayer = (SlidingLayer) findViewById(R.id.slidingLayer1);
		// Closing the layer by any means clears the tabs' highlight but keeps selectedMenu, so the
		// fx button reopens the same list.
		mSlidingLayer.setOnInteractListener(new SlidingLayer.OnInteractListener() {
			public void onOpen() {
				fxButton.setImageResource(R.drawable.fx_s);
			}

			public void onOpened() {
			}

			public void onClose() {
				fxButton.setImageResource(R.drawable.fx_us);
				unSelectAllMenus();
			}

			public void onClosed() {
			}
		});
		ExpandableListView expList = (ExpandableListView) findViewById(R.id.exp_list);
		expList.setGroupIndicator(null);
		// The adapter starts with selectedMenu NONE; doMenuAction gives it a list once a tab is
		// chosen.
		listAdapter = new ExpandableMenuListAdapter(this, selectedMenu);
		expList.setAdapter(listAdapter);
		expList.setOnChildClickListener(childClickListener);

		// Runs after all views exist, because every source route ends in showPhoto, which writes
		// to photoView.
		handleIntent(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent replaces what getIntent returns, so later reads see this intent rather than
		// the one that created the activity.
		setIntent(intent);
		handleIntent(intent);
	}

	private void handleIntent(Intent intent) {
		// getByteExtra gives 0 when the extra is missing or was not put as a byte, and 0 falls to
		// the last branch.
		byte type = intent.getByteExtra("intent_type", (byte) 0);
		if (type == FROM_GALLERY) {
			Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			galleryIntent.setType("image/*");
			startActivityForResult(galleryIntent, PICK_IMAGE_FROM_GALLERY);
		} else if (type == FROM_CAMERA) {
			captureImage();
		} else if (type == FROM_FILE) {
			setPhoto(intent.getStringExtra("target_bmp_uri"));
		} else if (type == FROM_URL) {
			// The URL photo is not shown directly: UrlImageTask saves it first, and onSave(null)
			// then shows it.
			new UrlImageTask().execute(intent.getStringExtra("target_bmp"));
		} else {
			// 115: a module forwards its result, already stored as the edited path
			showPhoto();
		}
	}

	private void captureImage() {
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		// The camera writes the full picture into this file, passed as EXTRA_OUTPUT. The result
		// handler therefore reads the path kept in capturedImgFile rather than the returned
		// intent.
		capturedImgFile = new File(MyUtils.createFolder(ApplicationConstant.PHOTO_MAGIC_ROOT), "IMG_" + timeStamp + ".jpg");
		Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(capturedImgFile));
		startActivityForResult(captureIntent, PICK_IMAGE_FROM_CAMERA);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed pick or capture closes the editor, whichever request it was, since
		// there is no photo to edit.
		if (resultCode != Activity.RESULT_OK) {
			finish();
		} else if (requestCode == PICK_IMAGE_FROM_GALLERY) {
			setPhoto(getRealPathFromURI(data.getData()));
		} else if (requestCode == PICK_IMAGE_FROM_CAMERA) {
			setPhoto(capturedImgFile.getAbsolutePath());
		}
	}

	/**
	 * Resolves a gallery URI to a file path. With no cursor, the URI's own path is used; otherwise
	 * the DATA column of the first row.
	 */
	private String getRealPathFromURI(Uri contentURI) {
		Cursor cursor = getContentResolver().query(contentURI, null, null, null, null);
		if (cursor == null)
			return contentURI.getPath();
		cursor.moveToFirst();
		String result = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
		cursor.close();
		return result;
	}

	private void setPhoto(String path) {
		// The original and edited paths start equal, so when onReset copies the original into the
		// edited path, it returns to this picture.
		MyUtils.orig_path = path;
		BitmapUri.setmOrigPath(path);
		BitmapUri.setmEditedPath(path);
		showPhoto();
	}

	private void showPhoto() {
		// The loaded bitmap is also kept in photo, which savePhoto uses. On failure, photo keeps
		// its previous value.
		new LoadImage(this, new LoadImage.ImageLoadCallback() {
			@Override
			public void onLoadFailed(String message) {
				Toast.makeText(getApplicationContext(), "Please choose another image !", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onLoadComplete(Bitmap bitmap) {
				photo = bitmap;
				photoView.setImageBitmap(bitmap);
			}
		}).execute(BitmapUri.getmEditedPath() != null ? 15 : 12);
	}

	/** Downloads the picture at a URL and keeps it as the original through SaveBitmap. */
	private class UrlImageTask extends AsyncTask<String, Void, Bitmap> {
		@Override
		protected Bitmap doInBackground(String... url) {
			// Any exception returns null, as does a stream that does not decode. onPostExecute
			// treats both as no connection and finishes.
			try {
				InputStream in = new URL(url[0]).openStream();
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				in.close();
				return bitmap;
			} catch (Exception e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			if (bitmap == null) {
				Toast.makeText(getApplicationContext(), "Connection not Found !", Toast.LENGTH_SHORT).show();
				finish();
				return;
			}
			// The second argument is this activity as SaveAction; a null path reported to onSave
			// marks this save and triggers showPhoto.
			new SaveBitmap(SlidingContent.this, SlidingContent.this).execute(new SaveObject(bitmap, bitmap.getWidth(),
					bitmap.getHeight(), SaveObject.TYPE_BITMAP, SaveObject.ACTION_PICK_SAVE_INTERNET_RESOURCE));
		}
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.button_back) {
				onBackPressed();
			} else if (id == R.id.editor_save) {
				showExportDialog(Action.SAVE);
			} else if (id == R.id.editor_reset) {
				showExportDialog(Action.RESET);
			} else if (id == R.id.button_fx) {
				// Opening fx with no tab chosen picks PLAY so the list has content. The layer then
				// toggles, and the chosen tab is kept when it closes.
				if (selectedMenu == Menu.NONE)
					selectedMenu = Menu.PLAY;
				doMenuAction();
				if (mSlidingLayer.isOpened())
					mSlidingLayer.closeLayer(true);
				else
					mSlidingLayer.openLayer(true);
			} else {
				// Any other clicked view is one of the three tabs; an id matching neither create
				// nor play counts as ARTIST.
				Menu menu = id == R.id.create_layout ? Menu.CREATE : id == R.id.play_layout ? Menu.PLAY : Menu.ARTIST;
				// Tapping the highlighted tab clears the choice and closes the layer. Tapping
				// another tab switches the list and opens the layer if it is closed.
				if (selectedMenu == menu) {
					selectedMenu = Menu.NONE;
					if (mSlidingLayer.isOpened())
						mSlidingLayer.closeLayer(true);
					unSelectAllMenus();
				} else {
					selectedMenu = menu;
					doMenuAction();
					if (!mSlidingLayer.isOpened())
						mSlidingLayer.openLayer(true);
				}
			}
		}
	};

	/**
	 * Only resets icons and text colours and leaves selectedMenu as is; doMenuAction calls this
	 * before highlighting the chosen tab.
	 */
	private void unSelectAllMenus() {
		createImageView.setImageResource(R.drawable.create_un);
		playImageView.setImageResource(R.drawable.play_un);
		artistImageView.setImageResource(R.drawable.artist_un);
		createTextView.setTextColor(getResources().getColor(R.color.white));
		playTextView.setTextColor(getResources().getColor(R.color.white));
		artistTextView.setTextColor(getResources().getColor(R.color.white));
	}

	private void doMenuAction() {
		unSelectAllMenus();
		if (selectedMenu == Menu.CREATE) {
			createImageView.setImageResource(R.drawable.create_s);
			createTextView.setTextColor(getResources().getColor(R.color.blue));
		} else if (selectedMenu == Menu.PLAY) {
			playImageView.setImageResource(R.drawable.play_s);
			playTextView.setTextColor(getResources().getColor(R.color.blue));
		} else if (selectedMenu == Menu.ARTIST) {
			artistImageView.setImageResource(R.drawable.artist_s);
			artistTextView.setTextColor(getResources().getColor(R.color.blue));
		}
		// The adapter is given the chosen tab and refreshed, so the expanded list follows the
		// highlight.
		listAdapter.setList(selectedMenu);
		listAdapter.notifyDataSetChanged();
	}

	private ExpandableListView.OnChildClickListener childClickListener = new ExpandableListView.OnChildClickListener() {
		@Override
		public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
			SubModules smenu = listAdapter.getChild(groupPosition, childPosition);
			Modules smodule = listAdapter.getGroup(groupPosition);
			// The selection goes to ResourceLoader as string resource IDs, and its resources are
			// loaded before onClickItem starts the module screen.
			ResourceLoader.getInstance().setModule(smodule.mNameResourceID);
			ResourceLoader.getInstance().setSubModule(smenu.NAMERESID);
			ResourceLoader.getInstance().loadResource();
			mSlidingLayer.closeLayer(true);
			onClickItem(smenu, smodule);
			fulladsController.showFullAds();
			// After the screen is started, the full-screen ad and, when ActivityTransit says so,
			// its wait screen are launched as well.
			if (activityTR.shouldShowWaitTimer(getApplicationContext()))
				startActivity(new Intent(getApplicationContext(), ActivityTransit.class));
			return true;
		}
	};

	private void onClickItem(SubModules smenu, Modules type) {
		Intent intent = new Intent(this, smenu.CLASS);
		intent.putExtra("SELETED_SUBMODULE", smenu.NAMERESID);
		intent.putExtra("AutoEffect", -1);
		// isTextCallout is put only for the two text sub-modules: false for textfield, true for
		// textcallout.
		if (smenu.NAMERESID == R.string.textfield) {
			intent.putExtra("isTextCallout", false);
		} else if (smenu.NAMERESID == R.string.textcallout) {
			intent.putExtra("isTextCallout", true);
		}
		// The downloaded-item list is always emptied and marked unbuilt. It is refilled from the
		// database only for modules other than COLLAGE, TEXT, EDITING and DRAWIT, using the
		// display strings of the two name resources.
		DBHandler.resetLists();
		if (type != Modules.COLLAGE && type != Modules.TEXT && type != Modules.EDITING && type != Modules.DRAWIT) {
			DBHandler.initializedListFromDb(this, getResources().getString(smenu.NAMERESID),
					getResources().getString(type.mNameResourceID));
		}
		AddManager.secCounter = AddManager.addsRefreshTime;
		startActivity(intent);
	}

	private void showExportDialog(Action action) {
		ExportOptionDialog dialog = new ExportOptionDialog();
		dialog.setAction(action);
		dialog.show(getSupportFragmentManager(), "ExportOptionDialog");
	}

	private void savePhoto(boolean share) {
		// With no loaded photo, nothing is saved or shared, so no save result reaches onSave.
		if (photo == null)
			return;
		// The save reports to onSave through this activity; the share run is built without a
		// SaveAction and reports nothing here.
		new SaveBitmap(this, this).execute(new SaveObject(photo, photo.getWidth(), photo.getHeight(),
				SaveObject.TYPE_BITMAP, SaveObject.ACTION_SAVE));
		if (share)
			new SaveBitmap(this).execute(new SaveObject(photo, photo.getWidth(), photo.getHeight(),
					SaveObject.TYPE_BITMAP, SaveObject.ACTION_SHARE));
	}

	@Override
	public void onSave(String savedImagePath) {
		// A real path matters only after onSaveWithoutSharing has set finishAfterSave; otherwise
		// the editor stays open.
		if (savedImagePath == null) {
			// the picture from a URL is now the original
			showPhoto();
		} else if (finishAfterSave) {
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		// Back first closes the layer. After that, it leaves directly when the preference's
		// don't-show status is set, and otherwise asks through the dialog.
		if (mSlidingLayer.isOpened()) {
			mSlidingLayer.closeLayer(true);
		} else if (preference.getDontShowStatus()) {
			finish();
		} else {
			showExportDialog(Action.BACK);
		}
	}

	@Override
	public void onCancel(DialogFragment dialog) {
		dialog.dismiss();
	}

	@Override
	public void onSave(DialogFragment dialog, boolean share) {
		dialog.dismiss();
		savePhoto(share);
	}

	@Override
	public void onSaveWithoutSharing(DialogFragment dialog) {
		dialog.dismiss();
		// The flag is set before saving so that the save's onSave call finishes the activity.
		finishAfterSave = true;
		savePhoto(false);
	}

	@Override
	public void onBack(DialogFragment dialog, boolean dontShow) {
		dialog.dismiss();
		finish();
	}

	@Override
	public void onReset(DialogFragment dialog) {
		dialog.dismiss();
		// Reset restores the original path that setPhoto stored and reloads it into the view.
		BitmapUri.setmEditedPath(BitmapUri.getmOrigPath());
		showPhoto();
	}

	@Override
	protected void onResume() {
		super.onResume();
		addManager.init(2);
		AddManager.activityState = "Resumed";
		// tile ads as the main menu's updateTileAds gates them; startTiles sets URL_MAIN_LINK
		String day = AppConstants.tileads_start_day;
		// Tiles are fetched only when tile_status is "1", tileads_start_day is non-empty and not
		// "NA", and at least that many days have passed per EngineIO. For example, "3" with 5 days
		// passed shows them; with 2 days passed it does not.
		if ("1".equals(AppConstants.tile_status) && day != null && day.length() > 0 && !day.equals("NA")
				&& new EngineIO(this).getDiffInDays() >= Long.parseLong(day)) {
			TilesView tilesView = TilesView.getInstance();
			tilesView.setContext(this);
			// startTiles runs only while URL_MAIN_LINK is unset; getAds runs on every resume that
			// passes the checks.
			if (TilesView.URL_MAIN_LINK == null) {
				Config config = new Config(this);
				tilesView.startTiles(config.getPID(), config.getDUC(), "2", config.getIMEI(), AppConstants.tile_box_uid);
			}
			tilesView.getAds();
		}
	}

	public void onClickTileView(View view) {
		try {
			// Prefers the tile's HTML in TileWebView, then the tile's URL, then MORE_URL. Any
			// exception, such as no activity able to open the URL, falls back to MORE_APPS_SECURE.
			if (TilesView.TILE_APP_HTML != null && !TilesView.TILE_APP_HTML.equals("")) {
				startActivity(new Intent(this, TileWebView.class).putExtra("html", TilesView.TILE_APP_HTML));
			} else {
				String url = TilesView.TILE_APP_URL != null && !TilesView.TILE_APP_URL.equals("") ? TilesView.TILE_APP_URL
						: AppConstants.MORE_URL;
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			}
		} catch (Exception e) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.MORE_APPS_SECURE)));
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with onResume's "Resumed", so AddManager.activityState reflects whether this
		// editor was last resumed or paused.
		AddManager.activityState = "Paused";
	}
}
