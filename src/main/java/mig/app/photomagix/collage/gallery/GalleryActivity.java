/*
 * A background query fills folders and photos. The grid's adapter shows whichever list shown
 * points at, and inFolder records whether that is the folder list or one folder's photos.
 * Thumbnails load on their own tasks into thumbs, keyed by path, and each cell checks its tag
 * before showing a result. Utility.bottom_list is shared with the caller, edited in place and
 * matched by path.
 */
package mig.app.photomagix.collage.gallery;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import mig.app.photomagix.R;
import mig.app.photomagix.collage.utility.Utility;

/**
 * Photo picker of the collages. It lists the photo folders, then the photos of the one tapped.
 * FLAG 1: a tap returns RESULT_OK with the photo's path in "send". FLAG 0: taps add photos to
 * (or take them out of) Utility.bottom_list; Done or Back returns, as RESULT_CANCELED, and the
 * caller reads the list.
 */
public class GalleryActivity extends Activity {

	/**
	 * Column order matters: LoadPhotos reads the columns by index 0 to 4.
	 */
	private static final String[] PROJECTION = { MediaStore.Images.Media._ID,
			MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA,
			MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME };

	private int flag;
	private TextView title;
	private GridView grid;
	/**
	 * One entry per folder: its newest photo, which stands in for the folder.
	 */
	private final ArrayList<MediaData> folders = new ArrayList<MediaData>();
	/**
	 * Maps each bucket id to that folder's photos, newest first.
	 */
	private final HashMap<String, ArrayList<MediaData>> photos = new HashMap<String, ArrayList<MediaData>>();
	/**
	 * Points at folders or at one list in photos, never at a copy, and the adapter reads it
	 * directly.
	 */
	private ArrayList<MediaData> shown = new ArrayList<MediaData>();
	private boolean inFolder;
	/**
	 * A null value means a load is running or has failed; either way, no new load starts for that
	 * path.
	 */
	private final HashMap<String, Bitmap> thumbs = new HashMap<String, Bitmap>();
	private final CellAdapter adapter = new CellAdapter();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.collage_gallery);
		flag = getIntent().getIntExtra("FLAG", 0);
		title = (TextView) findViewById(R.id.gallery_title);
		Button done = (Button) findViewById(R.id.gallery_done);
		done.setVisibility(flag == 0 ? View.VISIBLE : View.GONE);
		done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		grid = (GridView) findViewById(R.id.gallery_grid);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MediaData data = shown.get(position);
				// Both lists hold MediaData, so inFolder decides whether the tapped cell is a
				// folder or a photo.
				if (!inFolder)
					onFolderPicked(data);
				else
					onPhotoPicked(data);
			}
		});
		new LoadPhotos().execute();
	}

	/** Opens the folder: its photos replace the folder list. */
	protected void onFolderPicked(MediaData folder) {
		// Subclasses override this to return a folder instead of opening it. photos always has
		// this bucket, since every folder entry came from the same grouping.
		inFolder = true;
		title.setText(folder.getBucket_name());
		shown = photos.get(folder.getBucket_id());
		adapter.notifyDataSetChanged();
	}

	private void onPhotoPicked(MediaData photo) {
		// Single pick: the path goes back at once, and bottom_list is left alone.
		if (flag == 1) {
			Intent data = new Intent();
			data.putExtra("send", photo.getPath());
			setResult(RESULT_OK, data);
			finish();
			return;
		}
		// A second tap on a chosen photo removes it, so repeated taps never add the same path
		// twice.
		int at = indexInBottomList(photo.getPath());
		if (at >= 0) {
			Utility.bottom_list.remove(at);
		} else {
			MediaThumb thumb = new MediaThumb();
			thumb.setId(Integer.parseInt(photo.getId()));
			thumb.setName(photo.getName());
			thumb.setPath(photo.getPath());
			Utility.bottom_list.add(thumb);
		}
		// Refreshes the cells so the picked tint follows the list.
		adapter.notifyDataSetChanged();
	}

	/**
	 * Linear search by path that returns -1 when the path is absent; the adapter also calls it for
	 * each photo cell.
	 */
	private static int indexInBottomList(String path) {
		for (int i = 0; i < Utility.bottom_list.size(); i++) {
			if (path.equals(Utility.bottom_list.get(i).getPath()))
				return i;
		}
		return -1;
	}

	private void showFolders() {
		inFolder = false;
		// An empty query result shows the no-photos title over an empty grid.
		title.setText(folders.isEmpty() ? R.string.gallery_no_photos : R.string.gallery);
		shown = folders;
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onBackPressed() {
		// Back inside a folder returns to the folder list instead of closing the screen.
		if (inFolder)
			showFolders();
		else
			super.onBackPressed();
	}

	/** Reads every photo, newest first, and groups them by folder; a folder shows its newest. */
	class LoadPhotos extends AsyncTask<Void, Void, Void> {
		/**
		 * Filled on the background thread and read in onPostExecute, which runs after the
		 * background work ends.
		 */
		private final ArrayList<MediaData> found = new ArrayList<MediaData>();

		@Override
		protected Void doInBackground(Void... params) {
			// Sorted by date taken, newest first, which sets both the folder order and each
			// folder's photo order.
			Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					PROJECTION, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");
			if (c == null)
				return null;
			try {
				while (c.moveToNext()) {
					MediaData d = new MediaData();
					d.setKey_id(found.size());
					d.setId(c.getString(0));
					d.setName(c.getString(1));
					d.setPath(c.getString(2));
					d.setBucket_id(c.getString(3));
					d.setBucket_name(c.getString(4));
					found.add(d);
				}
			} finally {
				c.close();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// LinkedHashMap keeps folders in the order their newest photo appeared; the first
			// photo seen for a bucket becomes that folder's entry.
			LinkedHashMap<String, ArrayList<MediaData>> byFolder = new LinkedHashMap<String, ArrayList<MediaData>>();
			for (MediaData d : found) {
				ArrayList<MediaData> list = byFolder.get(d.getBucket_id());
				if (list == null) {
					list = new ArrayList<MediaData>();
					byFolder.put(d.getBucket_id(), list);
					folders.add(d);
				}
				list.add(d);
			}
			// Runs on the main thread, the same thread as the adapter's calls.
			photos.putAll(byFolder);
			showFolders();
		}
	}

	class LoadThumb extends AsyncTask<String, Void, Bitmap> {
		private final ImageView view;
		private String path;

		LoadThumb(ImageView view) {
			this.view = view;
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			// The path is kept for onPostExecute, which runs later on the main thread.
			path = params[0];
			return MyThumbNailUtil.createImageThumbnail(path, MediaStore.Images.Thumbnails.MICRO_KIND);
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			// A failed thumbnail stays null in the map, so that path shows the default image and
			// is not retried.
			thumbs.put(path, bitmap);
			// The view may have been recycled for another path in the meantime; the tag check
			// keeps a late result out of the wrong cell.
			if (bitmap != null && path.equals(view.getTag()))
				view.setImageBitmap(bitmap);
		}
	}

	class CellAdapter extends BaseAdapter {
		private final ColorDrawable picked = new ColorDrawable(0x883399ff);

		@Override
		public int getCount() {
			return shown.size();
		}

		@Override
		public Object getItem(int position) {
			return shown.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			FrameLayout cell = (FrameLayout) convertView;
			if (cell == null) {
				// Three square cells per screen width; this applies to new cells only.
				int size = getResources().getDisplayMetrics().widthPixels / 3;
				cell = new FrameLayout(GalleryActivity.this);
				cell.setLayoutParams(new AbsListView.LayoutParams(size, size));
				ImageView image = new ImageView(GalleryActivity.this);
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				cell.addView(image);
				TextView name = new TextView(GalleryActivity.this);
				name.setTextColor(Color.WHITE);
				name.setBackgroundColor(0x88000000);
				cell.addView(name, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
			}
			MediaData data = shown.get(position);
			ImageView image = (ImageView) cell.getChildAt(0);
			TextView name = (TextView) cell.getChildAt(1);
			if (inFolder) {
				name.setVisibility(View.GONE);
				// Chosen photos get the translucent tint as foreground, and otherwise it is
				// cleared on recycled cells.
				cell.setForeground(indexInBottomList(data.getPath()) >= 0 ? picked : null);
			} else {
				name.setVisibility(View.VISIBLE);
				name.setText(data.getBucket_name() + " (" + photos.get(data.getBucket_id()).size() + ")");
				cell.setForeground(null);
			}
			// The tag records which path this view now shows, for LoadThumb's check.
			image.setTag(data.getPath());
			if (thumbs.get(data.getPath()) != null) {
				image.setImageBitmap(thumbs.get(data.getPath()));
			} else {
				image.setImageResource(R.drawable.default_image);
				// A null entry is stored before the task starts, so other cells for this path
				// don't start a second load.
				if (!thumbs.containsKey(data.getPath())) {
					thumbs.put(data.getPath(), null);
					new LoadThumb(image).execute(data.getPath());
				}
			}
			return cell;
		}
	}

}
