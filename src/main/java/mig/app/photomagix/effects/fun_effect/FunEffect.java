/*
 * Builds an editor screen that places one or more movable, zoomable photo frames in a frame layout
 * with a template background and saves the result as one image. onCreate inflates the layout and,
 * unless isFlag is set, starts loadImage; its callback calls getFunEffect, which fills slot 0 with
 * the loaded photo. Choosing a footer item rebuilds the frames around bitmap[0] and loads the
 * background from a bundled drawable or a server URL. Empty slots are filled from the gallery
 * through the shared bitmap array and pos, and apply() captures the layout and passes it to
 * header.saveBitmap.
 */
package mig.app.photomagix.effects.fun_effect;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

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
import mig.app.photomagix.collage.utility.zomableviewgroup.MigDrawer;
import mig.app.photomagix.server.ModuleManager;
import mig.app.photomagix.server.ServerDataHandler;
import mig.app.photomagix.utility.BitmapUri;
import mig.app.photomagix.utility.LoadImage;
import mig.my.photoview.PhotoView;

public class FunEffect extends FunEffetctFooterListView {

	public static boolean isConnectFound = true;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	private int screen_width = 0;
	private int screen_height = 0;
	private ImageView background;
	private FrameLayout layout;
	private static final int PICK_IMAGE = 10;

	/**
	 * Static, so it outlives this activity; when true, onCreate starts no load and no frames are
	 * built until a list item is chosen.
	 */
	public static boolean isFlag = false;
	/**
	 * One entry per frame of the current effect, indexed like image_ref and the view ids; slot 0
	 * holds the base photo.
	 */
	public Bitmap[] bitmap;
	private ArrayList<ViewHolder> image_ref = new ArrayList<ViewHolder>();
	/**
	 * Slot chosen by the last add-button tap, read when the gallery result comes back in
	 * setImageFromGallery.
	 */
	private int pos = 0;
	/**
	 * Stays -1 until a bundled-background item is chosen; apply() only logs it when set.
	 */
	private int selecteIndex = -1;
	protected ProgressHUD progressHUD_fun;

	static class ViewHolder {

		public PhotoView imageView;
		public ImageButton imageButton;
		public ImageButton add_image;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ViewStub viewStub = ((ViewStub) findViewById(R.id.viewStub1));
		viewStub.setLayoutResource(R.layout.funeffect_main);
		viewStub.inflate();

		Display display = getWindowManager().getDefaultDisplay();
		screen_height = display.getHeight();
		screen_width = display.getWidth();

		if (!isFlag) {
			// Loading runs asynchronously, so frames, layout and background exist only after
			// onLoadComplete has run.
			loadImage.execute(BitmapUri.getmEditedPath() != null ? 15 : 12);
		}

		imageLoader = ImageLoader.getInstance();
		// Sets the downloaded image as the view's background drawable rather than its content and
		// closes the wait dialog; RGB_565 uses 2 bytes per pixel instead of 4.
		options = new DisplayImageOptions.Builder().displayer(new BitmapDisplayer() {
			@Override
			public Bitmap display(Bitmap bitmap, ImageView imageView) {
				if (bitmap != null) {
					imageView.setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
					progressHUD_fun.cancel();
				}
				return null;
			}

		}).cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).build();

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// For bundled backgrounds the dialog is dismissed at once below; for remote ones
				// the displayer above closes it.
				progressHUD_fun = ProgressHUD.show(FunEffect.this, "Please wait ...", true, false);

				isFlag = false;
				adapter.setposition(position);
				// Old frames, buttons and background must go before getFunEffect adds new ones, or
				// views from both effects would stack.
				if (layout.getChildCount() > 0)
					layout.removeAllViews();
				// Only the base photo carries over; getFunEffect reallocates the array, so gallery
				// pictures in other slots are dropped.
				getFunEffect(position, bitmap[0]);

				isConnectFound = true;
				// Positions below the bundled array length use a local drawable; higher positions
				// build a URL from module, submodule and the item's thumbnail name. This must
				// follow getFunEffect, which creates the background view being set.
				if (position < ResourceLoader.getInstance().src_arr.length) {
					selecteIndex = position;
					background.setBackgroundDrawable(new BitmapDrawable(getResources(), BitmapFactory.decodeResource(
							getResources(), ResourceLoader.getInstance().src_arr[position])));
					progressHUD_fun.dismiss();
				} else {
					String url = new String(ServerDataHandler.BASEURL + ModuleManager.getInstance().getModule() + "/"
							+ ModuleManager.getInstance().getSubModule() + "/" + "src-s/"
							+ thumb_footer_list.get(position) + ".png");
					header.setMyContext(FunEffect.this);
					header.setProgressHUD(progressHUD_fun);
					imageLoader.displayImage(url, background, options, header.imageLoadingListener);
				}
				adapter.notifyDataSetChanged();
			}
		});

		funEffectSetting.setMySeekChange(new FunEffectSetting.MySeekChange() {

			@Override
			public void onSeekStart(SeekBar seekBar) {

			}

			@Override
			public void OnSeekChange(SeekBar seekBar, int progress, boolean fromUser) {

				int val = seekBar.getProgress();
				// Progress maps to scale as progress / 3, e.g. 6 gives 2.0; onDrawerOpened applies
				// the inverse.
				float scaleing = (val * 3) / (float) 9;
				image_ref.get(PhotoView.getSelectedIndex()).imageView.setScale(scaleing);
			}
		});

		slidingDrawer.setOnDrawerOpenListener(onDrawerOpenListener);
		slidingDrawer.setOnDrawerCloseListener(onDrawerCloseListener);
	}

	/**
	 * Reads the layout data for effect pos, closes the drawer, clears the holders, makes a bitmap
	 * array sized to the effect's frame count with the given photo in slot 0, then creates a new
	 * background view before building the frames.
	 */
	private void getFunEffect(int pos, Bitmap mybitmap) {

		adapter.setposition(pos);
		adapter.notifyDataSetChanged();
		slidingDrawer.close();

		image_ref.clear();

		FunEffectData funEffectData = FunEffectList.getFunEffect(pos);

		int effect_count = funEffectData.effect_count;
		int[] left = funEffectData.Left;
		int[] top = funEffectData.Top;
		int[] right = funEffectData.Right;
		int[] bottom = funEffectData.Bottom;
		int[] width = funEffectData.Width;
		int[] height = funEffectData.Height;
		int[] delete_right = funEffectData.delete_right_margin;
		int[] delete_bottom = funEffectData.delete_bottom_margin;
		int[] delete_top = funEffectData.delete_top_margin;
		int[] gravity = funEffectData.Gravity;
		int[] gravity_delete_button = funEffectData.Gravity_delete;
		int[] add_button_right = funEffectData.add_button_Right;
		int[] add_button_bottom = funEffectData.add_button_Bottom;
		int[] add_button_top = funEffectData.add_button_Top;
		int[] add_button_left = funEffectData.add_button_Left;
		int[] add_button_gravity = funEffectData.add_button_Gravity;
		// Writing slot 0 needs effect_count of at least 1.
		bitmap = new Bitmap[effect_count];
		bitmap[0] = mybitmap;
		float[] scaling = funEffectData.scale;
		background = new ImageView(this);
		layout = ((FrameLayout) findViewById(R.id.backlayout));
		addImageViewParam(width, height, gravity, left, top, right, bottom, gravity_delete_button, delete_right,
				delete_bottom, delete_top, add_button_right, add_button_bottom, add_button_top, add_button_left,
				add_button_gravity, effect_count, scaling);
	}

	/**
	 * Scales by densityDpi / 160, e.g. 10 dp on a 320 dpi screen gives 20 px.
	 */
	public static float convertDpToPixel(float dp, Context context) {
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		float px = dp * (metrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
		return px;
	}

	/**
	 * Every array is read at index i for each frame, so each needs at least effect_count entries.
	 * Frame size and the delete button's right and bottom margins are screen percentages, frame
	 * and add-button margins are dp, and the delete button's top margin is used as raw pixels.
	 */
	private void addImageViewParam(int[] width, int[] height, int[] gravity, int[] m_left, int[] m_top, int[] m_right,
			int[] m_bottom, int[] gravity_delete, int[] delete_right, int[] delete_bottom, int[] delete_top,
			int[] add_button_right, int[] add_button_bottom, int[] add_button_top, int[] add_button_left,
			int[] add_button_gravity, int effect_count, float[] scaling) {

		for (int i = 0; i < effect_count; i++) {

			ViewHolder viewHolder = new ViewHolder();
			viewHolder.imageView = new PhotoView(this);

			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT);

			params.width = getWidth(width[i]);
			params.height = getHeight(height[i]);
			params.gravity = gravity[i];
			params.leftMargin = (int) convertDpToPixel(m_left[i], this);
			params.rightMargin = (int) convertDpToPixel(m_right[i], this);
			params.topMargin = (int) convertDpToPixel(m_top[i], this);
			params.bottomMargin = (int) convertDpToPixel(m_bottom[i], this);

			viewHolder.imageView.setLayoutParams(params);
			// All three views of a frame share id i, which the click handlers use to find the slot
			// in image_ref and bitmap.
			viewHolder.imageView.setId(i);
			viewHolder.imageView.DragableEnable();
			viewHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			layout.addView(viewHolder.imageView);
			viewHolder.imageView.setMinimumScale(0.5f);
			viewHolder.imageView.setScale(scaling[i]);

			viewHolder.add_image = new ImageButton(this);
			FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			params3.gravity = add_button_gravity[i];
			params3.leftMargin = (int) convertDpToPixel(add_button_left[i], this);
			params3.rightMargin = (int) convertDpToPixel(add_button_right[i], this);
			params3.topMargin = (int) convertDpToPixel(add_button_top[i], this);
			params3.bottomMargin = (int) convertDpToPixel(add_button_bottom[i], this);
			viewHolder.add_image.setLayoutParams(params3);
			viewHolder.add_image.setId(i);
			viewHolder.add_image.setBackgroundColor(getResources().getColor(android.R.color.transparent));
			viewHolder.add_image.setImageResource(R.drawable.add_image_button);
			viewHolder.add_image.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					pos = v.getId();
					pickImageFromGallery();
				}

			});

			viewHolder.imageButton = new ImageButton(this);
			FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			params1.gravity = gravity_delete[i];
			params1.rightMargin = getWidth(delete_right[i]);
			params1.bottomMargin = getHeight(delete_bottom[i]);
			params1.topMargin = delete_top[i];
			viewHolder.imageButton.setLayoutParams(params1);
			viewHolder.imageButton.setId(i);
			viewHolder.imageButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Returns the slot to its empty state so it can be refilled; bitmap[i] keeps
					// its picture until the next pick for this slot recycles it.
					ViewHolder vHolder = image_ref.get(v.getId());
					vHolder.imageView.setImageBitmap(null);
					vHolder.imageView.allowClickAble();
					vHolder.add_image.setVisibility(View.VISIBLE);
					vHolder.imageButton.setVisibility(View.GONE);
				}

			});
			viewHolder.imageButton.setBackgroundColor(getResources().getColor(android.R.color.transparent));
			viewHolder.imageButton.setImageResource(R.drawable.cross_button);

			// At build time only slot 0 is filled, so other frames start with the add button shown
			// and the delete button hidden.
			if (bitmap[i] != null) {
				viewHolder.imageButton.setVisibility(View.VISIBLE);
				viewHolder.add_image.setVisibility(View.GONE);
				viewHolder.imageView.setImageBitmap(bitmap[i]);
			} else {
				viewHolder.imageView.allowClickAble();
				viewHolder.imageButton.setVisibility(View.GONE);
				viewHolder.add_image.setVisibility(View.VISIBLE);
			}

			image_ref.add(viewHolder);
		}

		// Frames are added first, then the background, then all buttons; FrameLayout draws later
		// children on top, so the background covers the photos and the buttons sit above both.
		FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		params2.gravity = Gravity.CENTER;
		background.setLayoutParams(params2);
		layout.addView(background);

		for (int i = 0; i < effect_count; i++) {
			layout.addView(image_ref.get(i).imageButton);
			layout.addView(image_ref.get(i).add_image);
		}
	}

	private void pickImageFromGallery() {

		Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		startActivityForResult(intent, PICK_IMAGE);
	}

	/**
	 * Resolves the picked item's file path from the DATA column and returns quietly if the cursor
	 * is null or empty; the cursor is closed in all cases. The slot's old bitmap is recycled
	 * before the new one is decoded, and if decoding fails the frame gets null but still switches
	 * to the filled state.
	 */
	private void setImageFromGallery(Intent data) {

		Uri selectedImage = data.getData();
		String[] filePathColumn = { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA };

		Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
		if (cursor == null) {
			return;
		}
		String path;
		try {
			if (!cursor.moveToFirst()) {
				return;
			}

			int columnIndex = cursor.getColumnIndex(filePathColumn[1]);
			path = cursor.getString(columnIndex);
		} finally {
			cursor.close();
		}

		if (bitmap[pos] != null) {
			if (!bitmap[pos].isRecycled()) {
				bitmap[pos].recycle();
				bitmap[pos] = null;
			}
		}

		bitmap[pos] = getBitmap(path, 0, 0);
		ViewHolder vHolder = image_ref.get(pos);
		vHolder.imageView.setImageBitmap(bitmap[pos]);
		vHolder.imageView.dissableClickAble();
		vHolder.add_image.setVisibility(View.GONE);
		vHolder.imageButton.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only a successful PICK_IMAGE result is handled; a cancelled pick leaves the slot as it
		// was.
		switch (resultCode) {
		case RESULT_OK:

			switch (requestCode) {
			case PICK_IMAGE:
				setImageFromGallery(data);
				break;
			}
		}
	}

	/**
	 * Width and height are not used; any exception while decoding yields null.
	 */
	Bitmap getBitmap(String path, int width, int height) {

		Bitmap bitmap = null;
		try {
			bitmap = MyUtils.decodeFile_(new File(path), 32);
		} catch (Exception e) {
			return bitmap;
		}
		return bitmap;
	}

	/**
	 * Takes a percentage of screen width with integer division, e.g. 50 on a 1080 px screen gives
	 * 540.
	 */
	private int getWidth(int width) {

		return ((screen_width * width) / 100);
	}

	private int getHeight(int height) {

		return ((screen_height * height) / 100);
	}

	@Override
	public void cancel() {
		finish();
	}

	/**
	 * Logs analytics, hides delete buttons so they are not captured, renders the frame layout's
	 * drawing cache and saves it. The finally block shows the buttons again even when saving
	 * fails, and a failure shows a toast.
	 */
	@Override
	public void apply() {

		try {

			AppAnalytics.sendSingleLogEvent(this, "Effects", "Effects", "Stardom");
			if (SELECTED_EFFECT_ID != -1) {
				AppAnalytics.sendSingleLogEvent(this, "Auto Magix", "Edit", "Stardom via "
						+ header.preference.getAutoEffectMode());
			}
			if (selecteIndex != -1) {
				AppAnalytics.sendSingleLogEvent(this, "Effects Used", "Stardom", selecteIndex + "");
			}

			deleteButttonInvisible();
			layout.buildDrawingCache();
			layout.setDrawingCacheEnabled(true);
			layout.setDrawingCacheQuality(1024 * 1024);
			Bitmap temp = layout.getDrawingCache();
			header.saveBitmap(temp, temp.getWidth(), temp.getHeight());
			layout.setDrawingCacheEnabled(false);
			layout.destroyDrawingCache();
			if (temp != null) {
				temp.recycle();
			}

		} catch (Exception e) {
			Toast.makeText(this, "Unable to save image", Toast.LENGTH_SHORT).show();
		} finally {
			deleteButttonVisible();
		}
	}

	private void deleteButttonInvisible() {

		for (int i = 0; i < image_ref.size(); i++) {

			image_ref.get(i).imageButton.setVisibility(View.INVISIBLE);
		}
	}

	private void deleteButttonVisible() {

		for (int i = 0; i < image_ref.size(); i++) {

			image_ref.get(i).imageButton.setVisibility(View.VISIBLE);
		}
	}

	MigDrawer.OnDrawerOpenListener onDrawerOpenListener = new MigDrawer.OnDrawerOpenListener() {

		@Override
		public void onDrawerOpened() {
			// Inverse of the seek mapping with truncation: scale 1.7 gives (int)15.3 = 15, then 15
			// / 3 = 5 in integer division.
			int scale = (int) (image_ref.get(PhotoView.getSelectedIndex()).imageView.getScale() * 9.0f) / 3;
			funEffectSetting.zoom_setting.setProgress(scale);
		}
	};

	MigDrawer.OnDrawerCloseListener onDrawerCloseListener = new MigDrawer.OnDrawerCloseListener() {

		@Override
		public void onDrawerClosed() {
		}
	};

	/**
	 * Created with the activity and executed once from onCreate; a failed load does nothing, so no
	 * frames are built.
	 */
	private LoadImage loadImage = new LoadImage(this, new LoadImage.ImageLoadCallback() {

		@Override
		public void onLoadFailed(String message) {

		}

		@Override
		public void onLoadComplete(Bitmap bitmap) {

			// A preset effect id also indexes the bundled background array, so it must be below
			// that array's length; without one, effect 0 is used.
			if (SELECTED_EFFECT_ID != -1) {
					getFunEffect(SELECTED_EFFECT_ID, bitmap);
					background.setBackgroundDrawable(new BitmapDrawable(getResources(), BitmapFactory.decodeResource(
							getResources(), ResourceLoader.getInstance().src_arr[SELECTED_EFFECT_ID])));
			} else {
					getFunEffect(0, bitmap);
					background.setBackgroundDrawable(new BitmapDrawable(getResources(), BitmapFactory.decodeResource(
							getResources(), ResourceLoader.getInstance().src_arr[0])));
			}
		}
	});
}
