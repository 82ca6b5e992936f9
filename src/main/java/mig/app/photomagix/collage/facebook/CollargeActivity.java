/*
 * Shows a collage editor: the user picks a layout from the bottom list, fills its cells with
 * photos from GalleryActivity or by dragging from the top list, and saves the grid as an 851x315
 * bitmap. onCreate wires the adapters and the drag controller, init binds the views, and
 * setColageView builds the grid. LoadPhoto and LoadPhotoList then decode photos off the main
 * thread and place them in cells. State is shared through the static collargeRow (cells in
 * droplist, drawables in imagelist) and Utility.bottom_list (chosen photos). apply hides the cell
 * overlay buttons, captures the grid's drawing cache and saves it through HeaderMaster.
 */
package mig.app.photomagix.collage.facebook;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.engine.AddManager;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.devsmart.android.ui.HorizontalListView;
import com.facebook.AppEventsLogger;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;

import mig.app.photomagix.AppAnalytics;
import mig.app.photomagix.ProgressHUD;
import mig.app.photomagix.R;
import mig.app.photomagix.collage.Grid.TopListAdapter;
import mig.app.photomagix.collage.gallery.AppConstent;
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
import mig.app.photomagix.collage.utility.zomableviewgroup.HorizontalScroling;
import mig.app.photomagix.editing.colorDialog.AmbilWarnaDialog;
import mig.app.photomagix.utility.HeaderMaster;

public class CollargeActivity extends Activity implements HeaderMaster.Action,ImageCell.DragCompleteResponse{

	public DragController mDragController; // Object that sends out drag-related
	// events
	private DragLayer mDragLayer; // The ViewGroup that supports drag-related events
	private TopListAdapter topListAdapter;
	private BottomListAdapter bottomListAdapter;
	/**
	 * Cell the user last tapped through Pickclick; LoadPhoto writes the single picked photo into
	 * this cell.
	 */
	private ImageCell imageCell;
	private HorizontalListView top_list, bottom_list;
	private HeaderMaster headerMaster;
	private FacebookCollageSetting facebookCollageSetting;
	private static final int DIALOG_PROGRESS = 1;// Dialog Type
	private HorizontalScroling horizontalScrollView;
	/**
	 * Layout index chosen in the bottom list, or -1 before any choice; read only by the analytics
	 * call in apply.
	 */
	private int selecteIndex = -1;
	private RelativeLayout top_layout;
	private TextView selectCollage;
	private TableLayout gridview;
	private ImageButton add_button_top, add_button_bottom;
	private SeekBar zoombar;
	private TextView textView;
	/**
	 * Stays true until the first layout is chosen. The first choice opens the gallery, and later
	 * choices reload the photos already in Utility.bottom_list into the new cells.
	 */
	private boolean isFirstTime = true;
	/**
	 * -1 for a normal start; otherwise a layout index from the "AutoEffect" extra that
	 * startFromAutoEffect preselects.
	 */
	private int autoeffectpos = -1;
	/**
	 * Static so getColageRow can hand the same cell row to other classes; onDestroy sets it to
	 * null, which is why LoadPhoto checks for null.
	 */
	private static CollargeRow collargeRow;
	private ProgressHUD dialog = null;
	/**
	 * fullHeight keeps the whole display height, while height becomes the space left for the
	 * collage after the reductions in onCreate.
	 */
	int fullHeight ;
	int width;
	int height ;
	
	/**
	 * Starting colour offered by the background colour dialog in createColorDialog.
	 */
	public int intialcolor_background = Utility.setBackColor(32.0F, 0.32F, 0.32F);
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.facebookcollage);
		Display display = getWindowManager().getDefaultDisplay();
		headerMaster = new HeaderMaster(this);
	    facebookCollageSetting = new FacebookCollageSetting(this);
	    textView = (TextView) findViewById(R.id.name_of_effect);
		top_layout = (RelativeLayout) findViewById(R.id.top_layout);
	
		if (getIntent() != null) {
			textView.setText(getResources().getString(
					getIntent().getExtras().getInt("SELETED_SUBMODULE")));
			autoeffectpos = getIntent().getExtras().getInt("AutoEffect");
		}
		// height starts as the full display height and is then reduced by the status bar, the
		// action bar and 250. Only the 250 is passed through convertDpToPixel before it is subtracted.
		fullHeight = height = display.getHeight();
		width = display.getWidth();
		int statusbarheight = Utility.getStatusBarHeight(CollargeActivity.this);
		int action_bar_height = (int) getResources().getDimension(R.dimen.abs__action_bar_default_height);
		int margin = statusbarheight + action_bar_height;
		int h = margin + (int) Utility.convertDpToPixel(250,CollargeActivity.this);
		height = height - h;

		// Only a normal start clears the shared photo list; an auto-effect start keeps the photos
		// already in it so they can fill the preselected layout.
		if(autoeffectpos == -1){
			  if (Utility.bottom_list.size() > 0) {
				    Utility.bottom_list.clear();
			  }
		}
		topListAdapter = new TopListAdapter(this);
		// Copies the shared list so that later changes to Utility.bottom_list do not change the
		// adapter's list.
		ArrayList<MediaThumb> list = new ArrayList<MediaThumb>(Utility.bottom_list);
		topListAdapter.setList(list);

		bottomListAdapter = new BottomListAdapter(this);
		bottomListAdapter.setList(BottomList.getCollageList());
		BottomList.setColageRect();

		// Initialize the drag controller.
		mDragController = new DragController(this);
		mDragLayer = (DragLayer) findViewById(R.id.drag_layer);
		// The controller and layer hold references to each other, so drag events reach the layer
		// that tracks the drop targets.
		mDragLayer.setDragController(mDragController);
		mDragController.setDragListener(mDragLayer);
		init();
		// Must run after init, because it needs add_button_top, zoombar and horizontalScrollView
		// to be bound.
		startFromAutoEffect(autoeffectpos);
		addManager=new AddManager(this);

	}
	
	/**
	 * Replaces any previous grid with a new one for layout index. Each row gets getHeight()/row
	 * pixels, and the old cells are dropped from droplist so the drag layer sees only the new
	 * cells.
	 */
	private void setColageView(int index) {
		selectCollage.setVisibility(View.GONE);
		
		if(horizontalScrollView.getChildCount() > 0){
			horizontalScrollView.removeAllViews();
			if(collargeRow.droplist.size()>0){
				collargeRow.droplist.clear();
			}
		}
		
		LinearLayout collargeView = new LinearLayout(this);
		collargeView.setOrientation(LinearLayout.HORIZONTAL);
		collargeView.setGravity(Gravity.CENTER);
		ColageRect colageRect =BottomList.getColageRect(index);
		int row = colageRect.row;
		gridview =(TableLayout) ViewFactory.addNewView(collargeRow, CollargeActivity.this, row,
				colageRect.column,colageRect.weight,colageRect.subcolumn, getHeight()/row, width, true);
		collargeView.addView(gridview);
		// The drawing cache is enabled here so that apply can read the finished grid as a bitmap
		// through getDrawingCache.
		gridview.buildDrawingCache();
        gridview.setDrawingCacheEnabled(true);
        gridview.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
		horizontalScrollView.addView(collargeView);
		ArrayList<ImageCell> list = collargeRow.droplist;
		// On the first layout choice no photos exist yet, so the gallery opens instead. Later
		// choices refill the new cells from the shared photo list.
		if (!isFirstTime) {
			ArrayList<MediaThumb> imglist = new ArrayList<MediaThumb>(
					Utility.bottom_list);
			new LoadPhotoList().execute(imglist.toArray(new MediaThumb[0]));
		}
		// The drag layer needs the new cell list to find drop targets; seekHandling then
		// recomputes the zoom range for this grid.
		mDragLayer.setDropList(list);
		seekHandling();
	}

	/**
	 * Creates the shared row only on first use; later calls return the same instance even if the
	 * context differs.
	 */
	public static CollargeRow getColageRow(Context context) {
		if (collargeRow == null) {
			collargeRow = new CollargeRow(context);
		}
		return collargeRow;

	}

	/**
	 * Collage height at an 851:315 aspect ratio, the same size apply saves at. For example, width
	 * 1080 gives 1080*315/851 = 399 after integer division.
	 */
	private int getHeight() {
		return width * 315 / 851;
	}

	/**
	 * Zoom steps of 0.1 between the collage's own height and the free height. For example, height
	 * 1200, width 1080 and getHeight 399 give (1200/399 - 1200/1080)*10 = (3.008 - 1.111)*10 =
	 * 18.96, which truncates to 18.
	 */
	private int getSeekMaxPostion() {
		int Mheight = getHeight();
		float zoomVal = (((float)height / Mheight) - myratio()) * 10;
		return (int) zoomVal;

	}

	private float myratio(){
		return ((float)height / width);
	}
	
	private void galleryStartActivity() {
		Intent intent = new Intent(CollargeActivity.this, GalleryActivity.class);
		intent.putExtra("viewType", "folder");
		intent.putExtra("FLAG", 0);
		startActivityForResult(intent, 1);
	}

	private void seekHandling() {
		zoombar.setMax(getSeekMaxPostion());
		zoombar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					int seekpos = seekBar.getProgress();
					// Maps progress p to scale p/10 + 1, so 0 shows the collage at normal size and
					// 18 scales it by 2.8.
					float value = (float) ((float) seekpos / 10 + 1);
					zoom(value, value, new PointF(0, 0));
			}
		});
	}
	
	/**
	 * Scales the scroll view about its left edge and vertical centre; the pivot argument is not
	 * read. Afterwards it passes the cell list to the drag layer again and raises top_layout so it
	 * stays drawn above the scaled view.
	 */
	private void zoom(Float scaleX, Float scaleY, PointF pivot) {
		ViewHelper.setPivotX(horizontalScrollView,0);
		ViewHelper.setPivotY(horizontalScrollView, horizontalScrollView.getHeight()/2);
		ViewHelper.setScaleX(horizontalScrollView, scaleX);
		ViewHelper.setScaleY(horizontalScrollView, scaleY);
		horizontalScrollView.invalidate();
		horizontalScrollView.setScrollPosition(scaleX, 0);
	    horizontalScrollView.requestLayout();
		mDragLayer.setDropList(collargeRow.droplist);
		top_layout.requestLayout();
		top_layout.bringToFront();
	}

	private void init() {
		selectCollage = (TextView) findViewById(R.id.selectcolagetext);
		selectCollage.setVisibility(View.VISIBLE);
		zoombar = facebookCollageSetting.getSeekBar();
		// The seek bar is hidden below Honeycomb, so zooming is not offered there.
		if(AppConstent.androidApi < Build.VERSION_CODES.HONEYCOMB){
			zoombar.setVisibility(View.GONE);
		}
		horizontalScrollView = (HorizontalScroling) findViewById(R.id.horizontalScrollView1);
		getColageRow(this);
		top_list = (HorizontalListView) findViewById(R.id.listview_top);
		top_list.setOnItemLongClickListener(onItemLongClickListener);
		top_list.setOnItemClickListener(onItemClickListener);
		top_list.setAdapter(topListAdapter);

		add_button_top = (ImageButton) findViewById(R.id.add_button_top);
		add_button_top.setOnClickListener(add_button_click);
		// Hidden until a layout is chosen; onItemClick and startFromAutoEffect make it visible.
		add_button_top.setVisibility(View.INVISIBLE);

		bottom_list = (HorizontalListView) findViewById(R.id.listview_bottom);
		bottom_list.setAdapter(bottomListAdapter);
		bottom_list.setOnItemClickListener(onItemClickListener);
		add_button_bottom = (ImageButton) findViewById(R.id.add_button_bottom);
		add_button_bottom.setOnClickListener(add_button_click);
		// Tapping an empty cell remembers that cell and opens the gallery with request code 2;
		// LoadPhoto later fills this cell.
		collargeRow.setMyClick(new MyClick() {
			@Override
			public void Pickclick(View view) {
				imageCell = (ImageCell) view.getTag();			
				
				Intent intent = new Intent(CollargeActivity.this,
						GalleryActivity.class);
				intent.putExtra("viewType", "folder");
				intent.putExtra("FLAG", 1);
				startActivityForResult(intent, 2);
			}
		});
		
		facebookCollageSetting.setClickHandle(new FacebookCollageSetting.clickHandle() {
			
			@Override
			public void OnClickHandle(String id, View v) {
				createColorDialog(CollargeActivity.this, v);
			}
		});

	}

	AdapterView.OnItemLongClickListener onItemLongClickListener = new AdapterView.OnItemLongClickListener() {

		@Override
		public boolean onItemLongClick(AdapterView<?> paerent, View view,
				int position, long id) {
			// Starting a drag from a top-list thumbnail marks its image view as not empty and
			// highlights the item; returning true consumes the long press.
			boolean isDrag = false;
			TopListAdapter.ViewHolder viewHolder = (TopListAdapter.ViewHolder) view
					.getTag();
			viewHolder.imageView.mEmpty = false;
			isDrag = startDrag(viewHolder.imageView);
			viewHolder.selected_image.setBackgroundResource(R.drawable.grid_item_bg_s);

			return isDrag;
		}
	};

	public boolean startDrag(View v) {
		DragSource dragSource = (DragSource) v;
	
		mDragController.startDrag(v, dragSource, dragSource,
				DragController.DRAG_ACTION_MOVE);
		return true;
	}

	AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Both lists share this listener, but only bottom-list clicks (layout choices) are
			// handled.
			if (parent != top_list && parent == bottom_list) {

				BottomListAdapter.ViewHolder holder = (BottomListAdapter.ViewHolder) view
						.getTag();
				holder.background
						.setBackgroundResource(R.drawable.co_rect_sel);
				// A new array each time leaves exactly one layout marked as selected for the
				// adapter to draw.
				bottomListAdapter.selection = new boolean[BottomList.co_item_count];
				bottomListAdapter.selection[position] = true;

				setColageView(position);
				selecteIndex = position;
				bottomListAdapter.notifyDataSetChanged();
				if (isFirstTime) {
					isFirstTime = false;
					galleryStartActivity();
				}

				add_button_top.setVisibility(View.VISIBLE);

			}

		}
	};

	android.view.View.OnClickListener add_button_click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v == add_button_top) {
				galleryStartActivity();
			}

		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Branches on the result code first. Any successful pick loads one photo into imageCell. A
		// cancelled request 1 (the multi-photo gallery) refreshes the top list and fills the cells
		// in order from the shared list.
		switch (resultCode) {
		case Activity.RESULT_OK:
			String path = data.getExtras().getString("send");
			new LoadPhoto().execute(path);
			break;
		case Activity.RESULT_CANCELED:
			if (requestCode == 1) {
				ArrayList<MediaThumb> list = new ArrayList<MediaThumb>(
						Utility.bottom_list);
				topListAdapter.setList(list);
				topListAdapter.notifyDataSetChanged();
				new LoadPhotoList().execute(list.toArray(new MediaThumb[0]));
			} else if (requestCode == 2) {
				System.out.println("<<<in cancel");
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Decodes one photo off the main thread and puts it into imageCell. It stores the drawable in
	 * imagelist under the cell's id, shows the cell's image button and hides its add button.
	 */
	class LoadPhoto extends AsyncTask<String, Bitmap, Bitmap> {

		@Override
		protected Bitmap doInBackground(String... params) {
			Bitmap bitmap = Utility.getBitmap(params[0]);
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			super.onPostExecute(bitmap);
			// Returns early if onDestroy has already cleared the shared row.
			if (collargeRow == null) {
				return;
			}
			Drawable d=new BitmapDrawable(getResources(),bitmap);
			collargeRow.imagelist.put(imageCell.getId(),d);
			imageCell.setImageDrawable(d);
			imageCell.dissableClickAble();
			CollargeRow.ViewHolder vHolder = (CollargeRow.ViewHolder) imageCell.getTag();
			vHolder.imButton.setVisibility(View.VISIBLE);
			vHolder.add_button.setVisibility(View.GONE);
			ArrayList<MediaThumb> list = new ArrayList<MediaThumb>(
					Utility.bottom_list);
			topListAdapter.setList(list);
			topListAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Decodes every given photo in the background and assigns them to cells by position. With 3
	 * photos and 4 cells, cells 0 to 2 are filled and cell 3 keeps its add button.
	 */
	class LoadPhotoList extends AsyncTask<MediaThumb, Void, ArrayList<Bitmap>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shows the progress dialog built in onCreateDialog; onPostExecute dismisses it after
			// the cells are filled.
			showDialog(DIALOG_PROGRESS);
		}

		@Override
		protected ArrayList<Bitmap> doInBackground(MediaThumb... params) {
			ArrayList<Bitmap> list = new ArrayList<Bitmap>();
			Bitmap bitmap;
			for (MediaThumb mediaThumb : params) {
				bitmap = Utility.getBitmap(mediaThumb.getPath());
				list.add(bitmap);
			}
			return list;
		}

		@Override
		protected void onPostExecute(ArrayList<Bitmap> result) {
			super.onPostExecute(result);
			if(collargeRow == null){
				collargeRow = new CollargeRow(CollargeActivity.this);
			}
			if (collargeRow.droplist != null) {
				ArrayList<ImageCell> list = collargeRow.droplist;
				for (int i = 0; i < list.size(); i++) {
					if (result.size() > i) {
						Drawable d=new BitmapDrawable(getResources(),result.get(i));
						collargeRow.imagelist.put(list.get(i).getId(),d );
						if(d!=null){
						     list.get(i).setImageDrawable(d);
						     list.get(i).dissableClickAble();
							// Image button visible
						     CollargeRow.ViewHolder vHolder = (CollargeRow.ViewHolder) list.get(i).getTag();
							vHolder.imButton.setVisibility(View.VISIBLE);
							vHolder.add_button.setVisibility(View.GONE);
						}
						
					}
				}
			}
			dismissDialog(DIALOG_PROGRESS);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static row and the shared photo list so that the next launch starts with no
		// cells and no photos.
		collargeRow = null;
		if (Utility.bottom_list.size() > 0) {
			Utility.bottom_list.clear();
		}

	}

	AddManager addManager;
	@Override
	protected void onResume() {
		super.onResume();
		AddManager.activityState="Resumed";
		// The "Resumed" state is set before init is called. addManager exists by now because
		// onCreate runs before onResume.
		addManager.init(11);
		AppEventsLogger.activateApp(this,
				getResources().getString(R.string.applicationId));
	}

	// Remove imagebutton from imageCell
	private void removeImageButton() {
		for (int i = 0; i < collargeRow.droplist.size(); i++) {
			CollargeRow.ViewHolder vHolder = (CollargeRow.ViewHolder) collargeRow.droplist.get(i)
					.getTag();
			// for frame saving
			vHolder.imButton.setVisibility(View.GONE);
			
		}
	}

	private void removeImageAddButton() {
		for (int i = 0; i < collargeRow.droplist.size(); i++) {
			CollargeRow.ViewHolder vHolder = (CollargeRow.ViewHolder) collargeRow.droplist.get(i)
					.getTag();
			// for frame saving
			vHolder.add_button.setVisibility(View.GONE);
		}
	}
	
    @Override
    public void onPause(){
    	super.onPause();
    	AddManager.activityState="Paused";
    }

	// visible imagebutton from imageCell
	private void visibleImageButton() {
		for (int i = 0; i < collargeRow.droplist.size(); i++) {
			Drawable d = collargeRow.imagelist.get(i);
			if(d !=null){
                CollargeRow.ViewHolder vHolder = (CollargeRow.ViewHolder) collargeRow.droplist.get(i).getTag();
			     vHolder.imButton.setVisibility(View.VISIBLE); 				
			}
		}
	}

	/**
	 * Returns true when every imagelist entry from index 0 to size-1 is null, including when
	 * imagelist is empty; apply then refuses to save.
	 */
	private boolean isBlank() {

		boolean isempty = true;
		for (int i = 0; i < collargeRow.imagelist.size(); i++) {
			Drawable d = collargeRow.imagelist.get(i);
			if (d != null) {
				isempty = false;
				break;
			}
		}
		return isempty;
	}

	@Override
	@Deprecated
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DIALOG_PROGRESS:
			// The HUD is also kept in the field, and the same instance is returned for the
			// framework to manage.
			this.dialog = ProgressHUD.show(this, "Please wait ....", true,
					false);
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
				"Facebook Collage");
		// The exception is swallowed, so a missing extras bundle only skips this analytics event.
		try {
			if (getIntent().getExtras().getInt("AutoEffect") != -1) {
				AppAnalytics.sendSingleLogEvent(
						this,
						"Auto Magix",
						"Edit",
						"Facebook Collage via "
								+ headerMaster.preference.getAutoEffectMode());
			}
		} catch (Exception e) {
		}
		if (selecteIndex != -1)
			AppAnalytics.sendSingleLogEvent(this, "Collage Used",
					"Facebook Collage", selecteIndex + "");
		if (!isBlank()) {
			// Overlay buttons are hidden before the cache is read so they are left out of the
			// saved image.
			removeImageButton();
			removeImageAddButton();
			Bitmap b = gridview.getDrawingCache();
			if (b != null) {
				headerMaster.saveBitmap(b, 851, 315);
				// Destroying the cache makes the next save capture the grid as it is at that time;
				// the image buttons are shown again afterwards.
				gridview.destroyDrawingCache();
				visibleImageButton();
			}
		} else {
			Toast.makeText(this, "Please select image to save frame",
					Toast.LENGTH_SHORT).show();
		}
		

	}

	@Override
	public void dragComplete(String value) {
		System.out.println("<<<value="+value);
		topListAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Preselects a layout without opening the gallery. isFirstTime is cleared first so
	 * setColageView loads the photos kept in Utility.bottom_list.
	 */
	private void startFromAutoEffect(int position){
		if(position != -1){
			isFirstTime = false;
			bottomListAdapter.selection = new boolean[BottomList.co_item_count];
			bottomListAdapter.selection[position] = true;
			setColageView(position);
			bottomListAdapter.notifyDataSetChanged();
			add_button_top.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onStart()
	{
		super.onStart();
		AppAnalytics.startSession(this);
		
	}
	
	@Override
	public void onStop() 
	{
		AppAnalytics.stopSession(this);
		super.onStop();
		
	}
	
	/**
	 * Opens a colour picker that starts at intialcolor_background. On OK the chosen colour is
	 * applied to both the grid background and the clicked swatch; on cancel nothing changes.
	 */
	public void createColorDialog(Context context,final View  view){
		int intialcolor = intialcolor_background;
		AmbilWarnaDialog dialog = new AmbilWarnaDialog(context, intialcolor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
			
			@Override
			public void onOk(AmbilWarnaDialog dialog, int color) {

				if(gridview != null){
				    gridview.setBackgroundColor(color);
				}
				((ImageView)view).setBackgroundColor(color);
			}
			
			@Override
			public void onCancel(AmbilWarnaDialog dialog) {
				
			}
		});
		dialog.show();
	}
	
}
