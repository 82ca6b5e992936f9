/*
 * Builds a photo collage screen: the user picks a grid layout from the bottom strip, photos chosen
 * in the gallery appear in the top strip and fill the grid's cells, and apply saves the finished
 * grid as one bitmap. The chosen layout comes from BottomList and is built into a TableLayout by
 * ViewFactory inside the static collargeRow. That object's droplist holds the cells, and its
 * imagelist maps cell ids to drawables. Picks are shared through the static Utility.bottom_list,
 * which the top strip copies and LoadPhotoList decodes into cells in order.
 */
package mig.app.photomagix.collage.Grid;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.engine.AddManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.devsmart.android.ui.HorizontalListView;
import com.facebook.AppEventsLogger;

import java.util.ArrayList;

import mig.app.photomagix.AppAnalytics;
import mig.app.photomagix.ProgressHUD;
import mig.app.photomagix.R;
import mig.app.photomagix.collage.facebook.MyClick;
import mig.app.photomagix.collage.gallery.GalleryActivity;
import mig.app.photomagix.collage.gallery.MediaThumb;
import mig.app.photomagix.collage.utility.DragAndDrop.DragController;
import mig.app.photomagix.collage.utility.DragAndDrop.DragLayer;
import mig.app.photomagix.collage.utility.DragAndDrop.DragSource;
import mig.app.photomagix.collage.utility.DragAndDrop.ImageCell;
import mig.app.photomagix.collage.utility.Utility;
import mig.app.photomagix.collage.utility.rectui.ColageRect;
import mig.app.photomagix.collage.utility.rectui.CollargeRow;
import mig.app.photomagix.collage.utility.rectui.ViewFactory;
import mig.app.photomagix.utility.HeaderMaster;

public class GridActivity extends Activity implements HeaderMaster.Action, ImageCell.DragCompleteResponse {
	private TableLayout gridview;
	private boolean isFirstTime = true;
	private HorizontalListView top_list;
	private HorizontalListView bottom_list;
	private TopListAdapter topListAdapter;
	private BottomListAdapter bottomListAdapter;

	private LinearLayout horizontalScrollView;
	/**
	 * Static, so it outlives a single screen; onDestroy sets it to null so the next instance
	 * builds a fresh one through getColageRow.
	 */
	private static CollargeRow collargeRow;
	private ImageCell imageCell;
	public DragController mDragController; // Object that sends out drag-drop
											// events while a view is being
											// moved.
	private DragLayer mDragLayer; // The ViewGroup that supports drag-drop.

	private ImageButton add_button_top;
	private ImageButton add_button_bottom;

	private HeaderMaster headerMaster;
	private TextView selectCollage, textView;

	/**
	 * Both use -1 for "none": autoeffectpos when the screen was not opened from an auto effect,
	 * selecteIndex until a layout is tapped, and apply checks it before sending the layout event.
	 */
	private int autoeffectpos = -1,selecteIndex=-1;

	/**
	 * height ends up as the space left for the collage, while fullHeight keeps the full display
	 * height.
	 */
	int height, width, fullHeight;

	AddManager addManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.gridcollage);

		Display display = getWindowManager().getDefaultDisplay();

		headerMaster = new HeaderMaster(GridActivity.this);

		textView = (TextView) findViewById(R.id.name_of_effect);
		if (getIntent() != null) {
			// The SELETED_SUBMODULE extra is used as a string resource id for the title.
			textView.setText(getResources().getString(
					getIntent().getExtras().getInt("SELETED_SUBMODULE")));
			autoeffectpos = getIntent().getExtras().getInt("AutoEffect");
		}

		fullHeight = height = display.getHeight();
		width = display.getWidth();

		int statusbarheight = Utility.getStatusBarHeight(GridActivity.this);

		final int action_bar_default_height = (int) getResources()
				.getDimension(R.dimen.abs__action_bar_default_height);

		// Space taken by the status bar, action bar and the fixed views
		// around the collage.
		final int padding = statusbarheight + action_bar_default_height;

		// For example, a 50px status bar, a 96px action bar and 210dp at density 2 (420px) give h
		// = 566, so a 1920px display leaves height = 1354.
		int h = padding + (int) Utility.convertDpToPixel(210, GridActivity.this);

		height -= h;
		System.out.println("<<<height=" + height);

		// Without an auto effect, picks left from an earlier session are dropped; with one they
		// are kept so startFromAutoEffect can load them straight into the grid.
		if (autoeffectpos == -1) {
			if(Utility.bottom_list.size()>0)
				Utility.bottom_list.clear();
		}

		topListAdapter = new TopListAdapter(GridActivity.this);
		ArrayList<MediaThumb> list = new ArrayList<MediaThumb>(
				Utility.bottom_list);
		topListAdapter.setList(list);

		bottomListAdapter = new BottomListAdapter(GridActivity.this);
		bottomListAdapter.setList(BottomList.getCollageList());

		// Runs before init and startFromAutoEffect, which may call setColageView and read
		// BottomList.getColageRect.
		BottomList.setColageRect();
		// Initialize DragController
		mDragController = new DragController(this);

		mDragLayer = (DragLayer) findViewById(R.id.drag_layer);
		mDragLayer.setDragController(mDragController);
		// The link runs both ways: the controller reports drag events to the layer, and the layer
		// drops onto the cells handed to it by setDropList.
		mDragController.setDragListener(mDragLayer);
		init();
		// Must follow init, because it uses selectCollage, horizontalScrollView and
		// add_button_top, which init looks up.
		startFromAutoEffect(autoeffectpos);
		addManager = new AddManager(this);
	}

	/**
	 * Replaces any grid already shown with the layout at position. Row height is height / row, so
	 * 1354 px over 3 rows gives 451 px per row.
	 */
	private void setColageView(int position) {
		selectCollage.setVisibility(View.GONE);
		if (horizontalScrollView.getChildCount() > 0) {
			horizontalScrollView.removeAllViews();
			// Old cells are cleared so that ViewFactory fills droplist with only the new grid's
			// cells.
			if (collargeRow.droplist.size() > 0)
				collargeRow.droplist.clear();
		}

		LinearLayout lInflater = new LinearLayout(GridActivity.this);
		lInflater.setOrientation(LinearLayout.HORIZONTAL);
		lInflater.setGravity(Gravity.CENTER);

		ColageRect colageRect = BottomList.getColageRect(position);
		int row = colageRect.row;
		int[] column = colageRect.column;
		int height_row = (int) (height / row);
		ArrayList<int[]> subcolumn = colageRect.subcolumn;
		gridview = (TableLayout) ViewFactory.addNewView(collargeRow, GridActivity.this, row,
				column, colageRect.weight, subcolumn, height_row, width, true);

		lInflater.addView(gridview);
		// The drawing cache is what apply reads back as the bitmap to save.
		gridview.buildDrawingCache();
		gridview.setDrawingCacheEnabled(true);
		gridview.setDrawingCacheQuality(TableLayout.DRAWING_CACHE_QUALITY_HIGH);

		horizontalScrollView.addView(lInflater);
		ArrayList<ImageCell> droplist = collargeRow.droplist;
		// On the first layout pick, the gallery opens instead and the photos arrive through
		// onActivityResult. Later picks pour the current photos into the new grid.
		if (!isFirstTime) {
			ArrayList<MediaThumb> imglist = new ArrayList<MediaThumb>(
					Utility.bottom_list);
			new LoadPhotoList().execute(imglist.toArray(new MediaThumb[] {}));
		}
		// The drag layer gets the new cell list so that drops land in the grid now shown.
		mDragLayer.setDropList(droplist);
	}

	/**
	 * Returns the shared collage row, creating it if needed.
	 */
	public static CollargeRow getColageRow(Context context) {
		if (collargeRow == null) {
			collargeRow = new CollargeRow(context);
		}
		return collargeRow;
	}

	private void galleryStartActivity() {
		Intent intent = new Intent(GridActivity.this, GalleryActivity.class);
		intent.putExtra("viewType", "folder");
		intent.putExtra("FLAG", 0);
		startActivityForResult(intent, 1);
	}

	private void init() {
		selectCollage = (TextView) findViewById(R.id.selectcolagetext);
		selectCollage.setVisibility(View.VISIBLE);
		horizontalScrollView = (LinearLayout) findViewById(R.id.horizontalScrollView1);
		// Creates the shared row before setMyClick is called on it below.
		getColageRow(GridActivity.this);

		/************ top list **************************/
		top_list = (HorizontalListView) findViewById(R.id.listview_top);
		top_list.setOnItemLongClickListener(onItemLongClickListener);
		top_list.setOnItemClickListener(onItemClickListener);
		top_list.setAdapter(topListAdapter);
		add_button_top = (ImageButton) findViewById(R.id.add_button_top);
		add_button_top.setOnClickListener(add_button_click);
		// Stays hidden until a layout is chosen; onItemClick and startFromAutoEffect show it.
		add_button_top.setVisibility(View.INVISIBLE);

		/************ bottom list **************************/
		bottom_list = (HorizontalListView) findViewById(R.id.listview_bottom);
		bottom_list.setAdapter(bottomListAdapter);
		bottom_list.setOnItemClickListener(onItemClickListener);
		add_button_bottom = (ImageButton) findViewById(R.id.add_button_bottom);
		add_button_bottom.setOnClickListener(add_button_click);
		collargeRow.setMyClick(new MyClick() {

			@Override
			public void Pickclick(View clickview) {
				// The tapped cell is kept so that LoadPhoto can put the returned photo into it.
				// Request code 2 with FLAG 1 asks the gallery for that one cell.
				imageCell = (ImageCell) clickview.getTag();
				Intent intent = new Intent(GridActivity.this,
						GalleryActivity.class);
				intent.putExtra("viewType", "folder");
				intent.putExtra("FLAG", 1);
				startActivityForResult(intent, 2);
			}
		});
	}

	AdapterView.OnItemLongClickListener onItemLongClickListener = new AdapterView.OnItemLongClickListener() {

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long id) {
			TopListAdapter.ViewHolder holder = (TopListAdapter.ViewHolder) view
					.getTag();
			// Dragging a top strip thumbnail marks it as holding an image and highlights its
			// frame; getView resets the frame on the next bind.
			holder.imageView.mEmpty = false;
			boolean isdrag = startDrag(holder.imageView);
			holder.selected_image.setBackgroundResource(R.drawable.grid_item_bg_s);
			return isdrag;
		}
	};

	AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// One listener serves both strips, but only taps on the bottom strip act.
			if (parent != top_list && parent == bottom_list) {
				BottomListAdapter.ViewHolder holder = (BottomListAdapter.ViewHolder) view
						.getTag();
				holder.background.setBackgroundResource(R.drawable.grid_col_sel);
				// A fresh array clears the previous highlight; BottomList.co_item_count must
				// exceed position.
				bottomListAdapter.selection = new boolean[BottomList.co_item_count];
				bottomListAdapter.selection[position] = true;
				selecteIndex = position;
				setColageView(position);
				bottomListAdapter.notifyDataSetChanged();
				if (isFirstTime) {
					isFirstTime = false;
					// The first layout pick opens the gallery with request code 1 to gather photos
					// for the whole grid.
					galleryStartActivity();
				}
				add_button_top.setVisibility(View.VISIBLE);
			}
		}
	};

	View.OnClickListener add_button_click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v == add_button_top) {
				galleryStartActivity();
			}

		}
	};

	public boolean startDrag(View v) {
		// v must implement DragSource or the cast throws. The method always returns true, so the
		// long press is consumed.
		DragSource dragSource = (DragSource) v;
		mDragController.startDrag(v, dragSource, dragSource,
				DragController.DRAG_ACTION_MOVE);
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (resultCode) {
		case android.app.Activity.RESULT_OK:
			// The "send" extra is a photo path that LoadPhoto decodes into the cell saved in
			// imageCell.
			String send = data.getExtras().getString("send");
			new LoadPhoto().execute(new String[] { send });
			break;
		case android.app.Activity.RESULT_CANCELED:
			if (requestCode == 1) {
				// On a cancelled multi-pick, the top strip and the grid are both rebuilt from
				// whatever Utility.bottom_list now holds.
				ArrayList<MediaThumb> list = new ArrayList<MediaThumb>(
						Utility.bottom_list);
				topListAdapter.setList(list);
				topListAdapter.notifyDataSetChanged();
				new LoadPhotoList().execute(list.toArray(new MediaThumb[] {}));
			} else if (requestCode == 2) {
				System.out.println("<<<in cancel");
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static state so the next instance does not inherit this screen's cells or
		// picks.
		collargeRow = null;
		if(Utility.bottom_list.size()>0){
			Utility.bottom_list.clear();
		}
	}

	@Override
	protected void onResume() {
		AppEventsLogger.activateApp(this,
				getResources().getString(R.string.applicationId));
		super.onResume();
		AddManager.activityState="Resumed";
		addManager.init(23);

	}

	@Override
	public void onPause() {
		super.onPause();
		AddManager.activityState="Paused";
	}

	/**
	 * This method and removeImageAddButton hide the per-cell controls so they are not drawn into
	 * the saved bitmap.
	 */
	private void removeImageButton() {

		for (int i = 0; i < collargeRow.droplist.size(); i++) {

			CollargeRow.ViewHolder vHolder = (CollargeRow.ViewHolder) collargeRow.droplist
					.get(i).getTag();
			ImageButton imButton = vHolder.imButton;
			imButton.setVisibility(View.GONE);

		}
	}

	private void removeImageAddButton() {
		for (int i = 0; i < collargeRow.droplist.size(); i++) {
			CollargeRow.ViewHolder vHolder = (CollargeRow.ViewHolder) collargeRow.droplist
					.get(i).getTag();
			ImageButton add_button = vHolder.add_button;
			add_button.setVisibility(View.GONE);
		}
	}

	private void visibleImageButton() {
		// Restores imButton only on cells whose imagelist entry holds a drawable.
		for (int i = 0; i < collargeRow.droplist.size(); i++) {
			Drawable dravle = collargeRow.imagelist.get(i);
			if (dravle != null) {
				CollargeRow.ViewHolder vHolder = (CollargeRow.ViewHolder) collargeRow.droplist
						.get(i).getTag();
				vHolder.imButton.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * True when imagelist holds no drawable, including when it is empty.
	 */
	private boolean isBlank() {
		boolean f = true;
		for (int i = 0; i < collargeRow.imagelist.size(); i++) {
			Drawable dravle = collargeRow.imagelist.get(i);
			if (dravle != null) {
				return false;
			}
		}
		return f;
	}

	private ProgressHUD dialog = null;
	private static final int DIALOG_PROGRESS = 1;

	@Override
	@Deprecated
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DIALOG_PROGRESS:
			// showDialog creates this once per id; the HUD is also kept in the field so it can be
			// reached later.
			this.dialog = ProgressHUD.show(this, "Please wait ....", true, false);
			dialog = this.dialog;
			break;
		}
		return dialog;
	}

	@Override
	public void cancel() {
		finish();
	}

	@Override
	public void apply() {
		AppAnalytics.sendSingleLogEvent(this, "Grid", "Collage",
				"Magix Grid Collage");
		try {
			// The try block swallows the exception thrown when the intent has no extras.
			if (getIntent().getExtras().getInt("AutoEffect") != -1) {
				AppAnalytics.sendSingleLogEvent(this, "Auto Magix", "Edit",
						"Magix Grid Collage via "+headerMaster.preference.getAutoEffectMode());
			}
		} catch (Exception e) {
		}
		
		if(selecteIndex!=-1)
		  AppAnalytics.sendSingleLogEvent(this, "Collage Used", "Magix Grid Collage",selecteIndex+"");

		// The order matters: the controls are hidden, the grid is captured and saved, and then the
		// image buttons are shown again.
		if (!isBlank()) {
			removeImageAddButton();
			removeImageButton();
			Bitmap b = gridview.getDrawingCache();
			if (b != null) {
				headerMaster.saveBitmap(b, width, height);
				gridview.destroyDrawingCache();
				visibleImageButton();
			}
		} else {
			Toast.makeText(GridActivity.this,
					"Please select image to save frame", Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	public void dragComplete(String id) {
		topListAdapter.notifyDataSetChanged();
	}

	/**
	 * Decodes one picked photo off the main thread. It then records it in imagelist under the
	 * cell's id, shows it in imageCell, swaps the add button for imButton and refreshes the top
	 * strip.
	 */
	class LoadPhoto extends AsyncTask<String, Bitmap, Bitmap> {
		@Override
		protected Bitmap doInBackground(String... params) {
			Bitmap bm = Utility.getBitmap(params[0]);
			return bm;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			Drawable d = new BitmapDrawable(getResources(), result);
			collargeRow.imagelist.put(imageCell.getId(), d);
			imageCell.setImageDrawable(d);
			imageCell.dissableClickAble();
			CollargeRow.ViewHolder vHolder = (CollargeRow.ViewHolder) imageCell
					.getTag();
			vHolder.imButton.setVisibility(View.VISIBLE);
			vHolder.add_button.setVisibility(View.GONE);
			ArrayList<MediaThumb> list = new ArrayList<MediaThumb>(
					Utility.bottom_list);
			topListAdapter.setList(list);
			topListAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Shows the progress dialog while decoding the photos in order. The i-th bitmap goes into the
	 * i-th cell, so with 5 photos and 4 cells the fifth is not placed, and with 2 photos the last
	 * 2 cells stay empty.
	 */
	class LoadPhotoList extends
			AsyncTask<MediaThumb, Void, ArrayList<Bitmap>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showDialog(DIALOG_PROGRESS);
		}

		@Override
		protected ArrayList<Bitmap> doInBackground(MediaThumb... params) {
			ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
			Bitmap bm;
			int size = params.length;
			for (int i = 0; i < size; i++) {
				MediaThumb path = params[i];
				bm = Utility.getBitmap(path.getPath());
				bitmaps.add(bm);
			}
			return bitmaps;
		}

		@Override
		protected void onPostExecute(ArrayList<Bitmap> result) {
			super.onPostExecute(result);
			if (collargeRow.droplist != null) {
				ArrayList<ImageCell> droplist = collargeRow.droplist;
				for (int i = 0; i < droplist.size(); i++) {
					if (result.size() > i) {
						Drawable d = new BitmapDrawable(getResources(),
								result.get(i));
						collargeRow.imagelist.put(droplist.get(i).getId(), d);
						if (d != null) {
							droplist.get(i).setImageDrawable(d);
							droplist.get(i).dissableClickAble();
							CollargeRow.ViewHolder vHolder = (CollargeRow.ViewHolder) droplist
									.get(i).getTag();
							vHolder.imButton.setVisibility(View.VISIBLE);
							vHolder.add_button.setVisibility(View.GONE);
						}
					}
				}
			}
			dismissDialog(DIALOG_PROGRESS);
		}

	}

	/**
	 * Selects and builds the layout at pos without opening the gallery, because isFirstTime is set
	 * to false first. Unlike a tap, it leaves selecteIndex at -1.
	 */
	private void startFromAutoEffect(int pos) {
		if (pos != -1) {
			isFirstTime = false;
			bottomListAdapter.selection = new boolean[BottomList.co_item_count];
			bottomListAdapter.selection[pos] = true;
			setColageView(pos);
			bottomListAdapter.notifyDataSetChanged();
			add_button_top.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		AppAnalytics.startSession(this);
	}

	@Override
	public void onStop() {
		AppAnalytics.stopSession(this);
		super.onStop();
	}
}
