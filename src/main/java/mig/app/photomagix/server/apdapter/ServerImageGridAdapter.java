/*
 * Grid adapter that shows server thumbnails for a list of numeric id strings and keeps a selected
 * flag for each cell. The constructor casts its Context to GridItem, so the hosting context must
 * implement that interface. It also creates one MyGridItem per id, indexed by position. A tap
 * flips that cell's flag, reports the id as an int to the GridItem and refreshes the grid. The
 * overlay then switches between the click bitmap and the transparent one. The thumbnail URL's
 * module and submodule come from ModuleManager or URLEncoder, chosen by the static check_request
 * string.
 */
package mig.app.photomagix.server.apdapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import mig.app.photomagix.R;
import mig.app.photomagix.server.ModuleManager;
import mig.app.photomagix.server.ServerDataHandler;
import mig.app.photomagix.server.Server_Image_Select_Activity;
import mig.app.photomagix.server.URLEncoder;

public class ServerImageGridAdapter extends BaseAdapter {

	private Context mcontext;
	private Bitmap trans;
	private Bitmap mbitmap;
	private LayoutInflater layoutinflator;
	private DisplayImageOptions options;
	private ArrayList<String> url = null;
	private GridItem gridItem;
	private ImageLoader imageLoader;
	private ArrayList<MyGridItem> gridItemsList;
	/**
	 * Static and reallocated, all false, with one slot per id each time an adapter is constructed.
	 */
	public static boolean[] check;

	public ArrayList<MyGridItem> getGridItemsList() {
		return gridItemsList;
	}

	public void setGridItemsList(ArrayList<MyGridItem> gridItemsList) {
		this.gridItemsList = gridItemsList;
	}

	public ServerImageGridAdapter(Context con, ArrayList<String> url) {
		this.mcontext = con;
		this.url = url;
		// The item list is sized to url at construction, so later changes to url's size are not
		// mirrored here.
		setGridItemsList(new ArrayList<MyGridItem>(url.size()));
		for (int i = 0; i < url.size(); i++) {
			getGridItemsList().add(new MyGridItem());
		}

		// Throws ClassCastException if the context does not implement GridItem.
		gridItem = (GridItem) con;

		mbitmap = BitmapFactory.decodeResource(mcontext.getResources(),
				R.drawable.click);

		trans = BitmapFactory.decodeResource(mcontext.getResources(),
				R.drawable.transp);

		layoutinflator = (LayoutInflater) mcontext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.default_image)
				.showImageOnFail(R.drawable.default_image).cacheInMemory()
				.cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).build();
		imageLoader = ImageLoader.getInstance();
		check = new boolean[url.size()];
	}

	@Override
	public int getCount() {

		return url.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = layoutinflator.inflate(R.layout.grid_image, null);
			viewHolder.gridimage = (ImageView) convertView
					.findViewById(R.id.gridimage);
			viewHolder.image = (ImageView) convertView
					.findViewById(R.id.gridimageView1);
			convertView.setTag(viewHolder);
		} else
			viewHolder = (ViewHolder) convertView.getTag();

		getGridItemsList().get(position).setUrl(url.get(position));

		// The == test compares String references, so a branch matches only when check_request
		// holds that same literal object. If neither branch matches, no image is requested for
		// this cell.
		if (Server_Image_Select_Activity.check_request == " downloaded via More") {

			// Example: id "42" gives BASEURL + module + "/" + submodule + "/thumb-server/42.jpg".
			imageLoader.displayImage(ServerDataHandler.BASEURL
					+ ModuleManager.getInstance().getModule() + "/"
					+ ModuleManager.getInstance().getSubModule()
					+ "/thumb-server/" + url.get(position) + ".jpg",
					viewHolder.gridimage, options);
		} else if (Server_Image_Select_Activity.check_request == " downloaded via MainMenu") {

			// Same path layout, but the module and submodule come from URLEncoder instead of
			// ModuleManager.
			imageLoader.displayImage(ServerDataHandler.BASEURL
					+ URLEncoder.getInstance().getModule() + "/"
					+ URLEncoder.getInstance().getSubModule()
					+ "/thumb-server/" + url.get(position) + ".jpg",
					viewHolder.gridimage, options);
		}

		// Every bind sets the overlay from the item's flag, so a recycled view never keeps another
		// cell's selection mark.
		if (getGridItemsList().get(position).getStatus()) {
			viewHolder.image.setImageBitmap(mbitmap);
		}

		else {
			viewHolder.image.setImageBitmap(trans);
		}

		// A new listener is set on each bind and captures this call's final position, so a
		// recycled view reports the cell it now shows.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				System.out
						.println("ServerImageGridAdapter.getView(...).new OnClickListener() {...}.onClick()");
				if (!getGridItemsList().get(position).getStatus()) {
					getGridItemsList().get(position).setStatus(true);
					// Integer.valueOf throws NumberFormatException if the id string is not
					// numeric.
					gridItem.onSelected(Integer.valueOf(url.get(position)));
				}

				else {
					getGridItemsList().get(position).setStatus(false);
					gridItem.onUnseleted(Integer.valueOf(url.get(position)));
				}
				// Rebinds the visible cells so the toggled overlay is redrawn.
				notifyDataSetChanged();
			}
		});

		return convertView;

	}

	/**
	 * Callback the hosting context implements; it receives the numeric id of the cell just
	 * selected or deselected.
	 */
	public static interface GridItem {

		public void onSelected(int object);

		public void onUnseleted(int object);

	}

	/**
	 * Per-cell state; status starts false, so every cell begins unselected.
	 */
	class MyGridItem {

		private boolean status;
		private String Url;

		public boolean getStatus() {
			return status;
		}

		public void setStatus(boolean status) {
			this.status = status;
		}

		public String getUrl() {
			return Url;
		}

		public void setUrl(String url) {
			this.Url = url;
		}
	}

	public class ViewHolder {
		public ImageView image;
		public ImageView gridimage;
	}

}
