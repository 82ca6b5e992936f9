/*
 * Lets the user draw freehand on a blank canvas or on a loaded photo, chosen by the
 * SELETED_SUBMODULE intent extra. onCreate measures the free screen height, wires the header,
 * settings panel and undo/redo buttons, and clears the static stroke lists and canvasBitmap before
 * init runs. init then supplies the bitmap: a blank one sized to the free area, or one loaded
 * asynchronously whose callback installs a mutable copy. Tool buttons, the colour dialog and
 * seek-bar callbacks push colour, alpha, size and hardness into DrawingView. apply hands the
 * result to HeaderMaster for saving.
 */
package mig.app.photomagix.drawit;

import android.app.Activity;
import android.app.Dialog;
import android.engine.AddManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import mig.app.photomagix.AppAnalytics;
import mig.app.photomagix.MyUtils;
import mig.app.photomagix.ProgressHUD;
import mig.app.photomagix.R;
import mig.app.photomagix.collage.utility.Utility;
import mig.app.photomagix.editing.colorDialog.AmbilWarnaDialog;
import mig.app.photomagix.utility.BitmapUri;
import mig.app.photomagix.utility.HeaderMaster;
import mig.app.photomagix.utility.LoadImage;

/**
 * This class is to draw any sketches... Layout contain : DrawingView -- to draw
 * anything on canvas ... LinearLayout--LinearLayouteraser : -- that contain for
 * eraser layout
 * 
 * 
 */
public class Draw_It_Activity extends Activity implements HeaderMaster.Action {
	/**
	 * Height in pixels for the blank canvas; onCreate sets it before init reads it.
	 */
	int avilable_height;
	int width;
	private LinearLayout parent;
	private ImageView resetImage;
	private ImageView brushImage;
	private ImageView eraserImage;
	private ImageButton undoButton;
	private ImageButton redoButton;
	private ImageButton button_preview;
	private TextView bgStripTextView;
	/**
	 * Static, so it outlives this instance; onCreate nulls it so an older screen's bitmap is never
	 * reused. In photo mode apply saves this bitmap.
	 */
	public static Bitmap canvasBitmap;
	AddManager addManager;
	private LinearLayout eraser_layout;
	 public static boolean isOnPhoto = false;

	private ImageView colorImage;
	int paintbrushsize, erasebrushsize;
	private DrawingView drawingView;
	private Bitmap colorBitmap = null;
	/**
	 * Opaque near-black in ARGB; doNoneAction restores this same value.
	 */
	private int currentColor = 0xFF09050B;
	/**
	 * These lists are static; onCreate clears them and canvasBitmap, so each screen holds only its own strokes.
	 */
	public static ArrayList<Path> undoListPath = new ArrayList<Path>();
	public static ArrayList<Path> redoListPath = new ArrayList<Path>();
	public static HashMap<Path, Paint> path2paintMap = new HashMap<Path, Paint>();
	private LoadImage loadImage = new LoadImage(Draw_It_Activity.this,
			new LoadImage.ImageLoadCallback() {
				
				@Override
				public void onLoadFailed(String e) {

				System.out.println(">>" + e);

				}
				
				@Override
				public void onLoadComplete(Bitmap bitmap) {

					Bitmap workingBitmap = Bitmap.createBitmap(bitmap);
					// copy(..., true) gives a mutable ARGB_8888 bitmap, which drawing into
					// requires; the loaded bitmap is not assumed to be mutable.
					Bitmap mutableBitmap = workingBitmap.copy(Bitmap.Config.ARGB_8888, true);
					canvasBitmap = mutableBitmap;
					drawingView.setAdjustViewBounds(true);
					drawingView.setImageBitmap(canvasBitmap);
					// Both sizes start at 5, so using the eraser size here matches the brush size
					// until a seek bar changes one.
					drawingView.setBrushSize(erasebrushsize);
				}
			});

	
	private DrawitSetting drawitSetting;
	private HeaderMaster headerMaster;
	@Override
	public void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.draw_it);
		Display display = getWindowManager().getDefaultDisplay();
		int statusbarheight = Utility.getStatusBarHeight(this);
		int action_bar_height = (int) getResources().getDimension(R.dimen.abs__action_bar_default_height);
		// Only the 100 dp extra is converted to pixels, and the sum is subtracted from the display
		// height; e.g. h = 344 on a 1920 display leaves a 1576 canvas height.
		int h = statusbarheight + action_bar_height + (int) Utility.convertDpToPixel(100,this);
		int fullheight = display.getHeight();
		avilable_height = fullheight - h;		
		width = display.getWidth();
		drawitSetting = new DrawitSetting(Draw_It_Activity.this);
		drawitSetting.setMySeekChange(mySeekChange);
		headerMaster = new HeaderMaster(this);
		bgStripTextView = (TextView) findViewById(R.id.name_of_effect);
		button_preview = (ImageButton) findViewById(R.id.preview_button);
		undoButton = (ImageButton) findViewById(R.id.undo);
		undoButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				undo();
			}
		});
		redoButton = (ImageButton) findViewById(R.id.redo);
		redoButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				redo();
			}
		});


		button_preview.setPressed(false);

		
		try {
			if (getIntent() != null) {
			
				// The extra carries a string resource id, compared as an int. If the extras are
				// missing, the exception is caught and isOnPhoto keeps whatever value an earlier
				// instance left, because the field is static.
				if (getIntent().getExtras().getInt("SELETED_SUBMODULE") == R.string.onphoto) {
					isOnPhoto = true;
				} else {
					isOnPhoto = false;
				}
			}
		} catch (Exception e) {
			Toast.makeText(this, "submode is not set", Toast.LENGTH_SHORT)
					.show();
		}

		if (isOnPhoto) {
			bgStripTextView.setText(getResources().getString(
					R.string.onphoto));

		} else {
			bgStripTextView.setText(getResources().getString(
					R.string.oncanvas));
		}

		colorBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.color_frame);
		// The stroke lists are cleared before init, so the new bitmap starts with no undo or redo
		// history.
		resetAllPaths();
		canvasBitmap = null;
		init();
		addManager = new AddManager(this);

	}

	@SuppressWarnings("deprecation")
	private void init() {

		paintbrushsize = 5;
		erasebrushsize = 5;

		drawingView = (DrawingView) findViewById(R.id.drawing);
		parent = (LinearLayout) findViewById(R.id.col_setting1);
		drawingView.setHeaderManager(headerMaster);
		if (!isOnPhoto) {
			// A new ARGB_8888 bitmap starts fully transparent.
			canvasBitmap = createCanvas(width, avilable_height);
			drawingView.setAdjustViewBounds(true);
			drawingView.setImageBitmap(canvasBitmap);
			drawingView.setBrushSize(erasebrushsize);
		} else {
			// The load argument depends only on whether BitmapUri holds an edited path. The bitmap
			// arrives later in onLoadComplete.
			loadImage.execute((BitmapUri.getmEditedPath() == null) ? 12 : 15);

		}

		eraser_layout = (LinearLayout) findViewById(R.id.LinearLayouteraser);
		brushImage = (ImageView) findViewById(R.id.brushImageView);
		eraserImage = (ImageView) findViewById(R.id.eraseImageView);
		colorImage = (ImageView) findViewById(R.id.colorImageView);
		resetImage = (ImageView) findViewById(R.id.resetimageView);
		colorImage.setImageBitmap(setBackgroundcolor(currentColor, colorBitmap));

		if (isOnPhoto) {
			// Photo mode hides the eraser controls both here and in the settings panel.
			eraser_layout.setVisibility(View.GONE);
			drawitSetting.hideEraser();
		} else {
			eraser_layout.setVisibility(View.VISIBLE);
			drawitSetting.ShowEraser();

		}

		// Tag "yes" means tapping the button switches to that tool; "no" means the tool is already
		// active. With both set to "yes", the first tap on either button applies its colour.
		brushImage.setTag("yes");
		eraserImage.setTag("yes");

		brushImage.setBackgroundResource(R.drawable.brushs);
		brushImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				drawingView.setBrushSize(paintbrushsize);
				// If the brush is already active (tag "no"), only the brush size is reapplied.
				if (brushImage.getTag().equals("yes")) {

					drawingView.setColor(currentColor);
					// setColor makes the paint opaque, so the chosen transparency is applied again.
					drawingView.setPaintAlpha(drawingView.getPaintAlpha());
					brushImage.setBackgroundResource(R.drawable.brushs);
					brushImage.setTag("no");
					eraserImage.setBackgroundResource(R.drawable.eraser);
					eraserImage.setTag("yes");

				}
			}
		});

		eraserImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				drawingView.setBrushSize(erasebrushsize);
				if (eraserImage.getTag().equals("yes")) {
					// The eraser paints opaque white rather than clearing pixels.
					drawingView.setColor(0xffffFFFF);

					brushImage.setBackgroundResource(R.drawable.brush);
					eraserImage.setBackgroundResource(R.drawable.erasers);
					eraserImage.setTag("no");
					brushImage.setTag("yes");

				} else {
					// A second tap on an active eraser switches back to the brush, restoring its
					// size, colour and transparency.
					drawingView.setBrushSize(paintbrushsize);
					drawingView.setColor(currentColor);
					brushImage.setBackgroundResource(R.drawable.brushs);
					brushImage.setTag("no");
					eraserImage.setBackgroundResource(R.drawable.eraser);
					eraserImage.setTag("yes");
					drawingView
							.setPaintAlpha(drawingView.getPaintAlpha());

				}
			}
		});

		colorImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ShowColorDialog();
			}
		});

		/* reset */
		resetImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				doNoneAction();
				resetAllPaths();
			}
		});
	}

	private void ShowColorDialog() {
		final AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, currentColor,
				new AmbilWarnaDialog.OnAmbilWarnaListener() {

					@Override
					public void onOk(AmbilWarnaDialog dialog, int color) {

						System.out.println("1111111111Color is :" + color);
						// Choosing a colour also switches to the brush, with both tags back to
						// "yes".
						currentColor = color;
						colorImage.setImageBitmap(setBackgroundcolor(currentColor, colorBitmap));
						drawingView.setColor(currentColor);
						drawingView.setPaintAlpha(drawingView.getPaintAlpha());
						eraserImage.setBackgroundResource(R.drawable.eraser);
						brushImage.setBackgroundResource(R.drawable.brushs);
						eraserImage.setTag("yes");
						brushImage.setTag("yes");
						drawingView.setBrushSize(paintbrushsize);

					}

					@Override
					public void onCancel(AmbilWarnaDialog dialog) {
						// cancel was selected by the user
					}
				});
		dialog.show();
             
	}

	/**
	 * Returns a copy of the bitmap with every non-white pixel set to the given color.
	 */
	private Bitmap setBackgroundcolor(int color, Bitmap bitmap) {
		Bitmap bm = bitmap;

		int w = bm.getWidth();
		int h = bm.getHeight();

		Bitmap newbmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

		int[] pixels = new int[w * h];
		bm.getPixels(pixels, 0, w, 0, 0, w, h);
		for (int i = 0; i < pixels.length; ++i) {
			// Only exact opaque white is kept. Every other pixel, including fully transparent
			// 0x00000000, becomes the colour, so the frame's transparent area is filled too.
			if (pixels[i] != 0xFFFFFFFF) {
				pixels[i] = color;
			}
		}
		newbmp.setPixels(pixels, 0, w, 0, 0, w, h);

		return newbmp;
	}

	/**
	 * <p>
	 * Reset undo and redo list
	 * </p>
	 */

	private void resetAllPaths() {
		// The null checks have no effect in practice, because the lists are created at class load
		// and never reassigned.
		if (undoListPath != null && undoListPath.size() > 0)
			undoListPath.clear();
		if (redoListPath != null && redoListPath.size() > 0)
			redoListPath.clear();
		if (path2paintMap != null && path2paintMap.size() > 0)
			path2paintMap.clear();
	}

	/**
	 * <p>
	 * To undo the previous complete task step by step
	 * </p>
	 */

	public void undo() {

		if (undoListPath.size() > 0) {
			// Moves the newest stroke to the end of the redo list; for example, undo [A,B,C] with
			// redo [] becomes undo [A,B] with redo [C]. redo reverses one such move.
			redoListPath.add(undoListPath.remove(undoListPath.size() - 1));
			drawingView.updateCanvas();
		}
	}

	/**
	 * <p>
	 * To redo the previous complete task step by step
	 * </p>
	 */

	public void redo() {
		if (redoListPath.size() > 0) {
			undoListPath.add(redoListPath.remove(redoListPath.size() - 1));
			drawingView.updateCanvas();
		}
	}

	private Bitmap createCanvas(int w, int h) {
		Bitmap.Config conf = Bitmap.Config.ARGB_8888;
		Bitmap bmp = Bitmap.createBitmap(w, h, conf);

		return bmp;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A static flag read by AddManager; init(26) then runs on every resume.
		AddManager.activityState = "Resumed";
		addManager.init(26);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AddManager.activityState = "Paused";
	}

	/* Show Progress dialog */
	private static final int DIALOG_PROGRESS = 1;
	public ProgressHUD dialog = null;

	@Override
	@Deprecated
	protected Dialog onCreateDialog(final int id) {
		final ProgressHUD dialog;

		// Only DIALOG_PROGRESS builds a dialog, and it also keeps it in the dialog field; other
		// ids return null.
		switch (id) {

		case DIALOG_PROGRESS:
			dialog = this.dialog = ProgressHUD.show(this, "Please wait ....",
					true, false);
			break;
		default:
			dialog = null;
		}

		return dialog;
	}

	/**
	 * resetting all the parameters: brush, color etc.
	 */

	private void doNoneAction() {
		// Returns brush, colour, sizes and seek bars to their start values. The reset button calls
		// this before resetAllPaths.
		brushImage.setBackgroundResource(R.drawable.brushs);
		eraserImage.setBackgroundResource(R.drawable.eraser);
		eraserImage.setTag("yes");
		brushImage.setTag("yes");
		drawingView.startNew();
		currentColor=0xFF09050B;
		erasebrushsize=5;
		paintbrushsize=5;			
		drawingView.setColor(currentColor);
		drawingView.setBrushSize(paintbrushsize);
		drawitSetting.setMySeekUpadte();
		colorImage.setImageBitmap(setBackgroundcolor(currentColor, colorBitmap));
	}

	DrawitSetting.MySeekChange mySeekChange = new DrawitSetting.MySeekChange() {

		@Override
		public void onSeekStart(SeekBar seekBar) {

		}

		@Override
		public void OnSeekChange(SeekBar seekBar, int progress,
				boolean fromUser, String id, View v) {

			TextView textView = (TextView) v;
			if (id.equalsIgnoreCase("OPACITY")) {
				drawingView.setPaintAlpha(progress);

				textView.setText("Transparency " + progress + "%");
			} else if (id.equalsIgnoreCase("BRUSH")) {

				// Half the progress becomes the size; for example, 30% gives 15. Progress below 10
				// gives a size below 5 and turns hardness off.
				paintbrushsize = progress / 2;
				drawingView.setBrushSize(paintbrushsize);
				if (paintbrushsize < 5) {
					drawingView.setHardness(false, 1);
				}
				textView.setText("Brush Size " + progress + "%");
			} else if (id.equalsIgnoreCase("BLUR")) {
				textView.setText("Blur " + progress + "%");
				// Blur applies only when the brush size is above 3 (progress 8 or more). It maps
				// to a level: 0–20 gives 1, 21–40 gives 2, 41–60 gives 4, above 60 gives 5. For
				// example, 50% gives 4.
				if (paintbrushsize > 3) {
					if (progress > 60) {
						drawingView.setHardness(true, 5);
					} else if (progress <= 60 && progress > 40) {
						drawingView.setHardness(true, 4);
					} else if (progress <= 20 && progress >= 0) {
						drawingView.setHardness(true, 1);
					} else if (progress > 20 && progress <= 40) {
						drawingView.setHardness(true, 2);
					}

				} else {
					drawingView.setHardness(false, 1);
				}

			} else if (id.equalsIgnoreCase("ERASER")) {

				textView.setText("Eraser " + progress + "%");
				// Halved like the brush size, for example 40% gives 20. It is applied at once,
				// even if the brush is active.
				erasebrushsize = progress / 2;
				drawingView.setBrushSize(erasebrushsize);
			}

		}
	};

	@Override
	public void cancel() {
		finish();

	}

	@Override
	public void apply() {
		   if(isOnPhoto) {
			   AppAnalytics.sendSingleLogEvent(this, "Edit", "Draw It","On Photo");
		   }else {
			   AppAnalytics.sendSingleLogEvent(this, "Edit", "Draw It","On Canvas");
		   }

		try {
			Bitmap temp;
			// In photo mode canvasBitmap is saved as is. Otherwise the view's drawing cache is
			// used, which captures what the view shows.
			if (isOnPhoto) {
				 temp=canvasBitmap;

			} else {
				drawingView.setDrawingCacheEnabled(true);
				temp = drawingView.getDrawingCache();
			}
			headerMaster.saveBitmap(temp,temp.getWidth(),temp.getHeight());
			try {
				drawingView.destroyDrawingCache();
			} catch (Exception e) {
				MyUtils.showToast(getApplicationContext(), e.toString());
			}

		} catch (Exception e) {
			Toast.makeText(getApplicationContext(),
					"Unable to save image plz try later !", Toast.LENGTH_SHORT)
					.show();
		}
	
	
	
	}

	@Override
	public void onStart() {
		super.onStart();
		AppAnalytics.startSession(this);
	}
	   
	@Override
	public void onStop() {
		// The analytics session stops before super.onStop, mirroring onStart, where it starts
		// after super.
		AppAnalytics.stopSession(this);
		super.onStop();
	}
}
