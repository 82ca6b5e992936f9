/*
 * Adapter for footer thumbnails whose strings come from setlist, which must be called before the
 * adapter is asked for its count or views. Entries at positions below ResourceLoader's src_arr
 * length are drawable resource ids decoded directly. Later entries are ids fetched from the
 * database through DbImageLoader, using a THUMB ExtraObject whose path equals the URI prefix built
 * in the constructor. The selected position lives in a static field shared by every instance and
 * picks which frame background each row shows.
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
import mig.app.photomagix.ResourceLoader;
import mig.app.photomagix.server.ModuleManager;
import mig.app.photomagix.server.ServerDataHandler;

public class Layout_Thumb_Adapter extends BaseAdapter {
	Bitmap bitmapframe, bitmapframes;
	private Context mcontext;
	private LayoutInflater inflater;
	private ArrayList<String> array;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private final String URI;
	/**
	 * Static, so a selection made through one adapter also shows in all others; -1 matches no
	 * position.
	 */
	public static int position1 = -1;

	public class ViewHolder {
		public ImageView image;
		public ImageView unframeimage;
	}

	public Layout_Thumb_Adapter(Context con) {
		this.mcontext = con;
		this.inflater = LayoutInflater.from(con);
		// The same string is used below as the ExtraObject path, which lets DbImageLoader strip it
		// and read back only the id.
		URI = ServerDataHandler.BASEURL
				+ ModuleManager.getInstance().getModule() + "/"
				+ ModuleManager.getInstance().getSubModule()
				+ "/thumb-footer/";
		// The ExtraObject takes its module and submodule resource ids from ResourceLoader, while
		// the URI text above comes from ModuleManager.
		options = new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.ic_launcher)
				.showStubImage(R.drawable.transimg).cacheInMemory()
				.extraForDownloader(
						new DbImageLoader.ExtraObject(DbImageLoader.Type.THUMB, URI, ResourceLoader
								.getInstance().getModule(), ResourceLoader
								.getInstance().getSubModule()))
				.cacheOnDisc().bitmapConfig(Bitmap.Config.ARGB_8888).build();
		imageLoader = ImageLoader.getInstance();
		bitmapframe = BitmapFactory.decodeResource(con.getResources(),
				R.drawable.footer_frame);
		bitmapframes = BitmapFactory.decodeResource(con.getResources(),
				R.drawable.footer_frames);
	}

	@Override
	public int getCount() {
		// Throws NullPointerException until setlist has supplied a list.
		return array.size();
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

		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();

			convertView = inflater.inflate(R.layout.gallery_row, null);

			holder.image = (ImageView) convertView
					.findViewById(R.id.gift_imageview);
			holder.unframeimage = (ImageView) convertView
					.findViewById(R.id.unframeimage);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.image.setTag(array.get(position));
		// Replaces the view's layout id with its position.
		holder.image.setId(position);

		// Example: with five entries in src_arr, positions 0 to 4 are parsed as resource ids and
		// position 5 onward is loaded from the database.
		if (position < ResourceLoader.getInstance().src_arr.length) {

			holder.image.setImageBitmap(BitmapFactory.decodeResource(
					mcontext.getResources(),
					Integer.parseInt(array.get(position))));

		} else {
			imageLoader.displayImage(DbImageLoader.DB_URI_PREFIX + URI
					+ array.get(position), holder.image, options);
		}

		// The selected row gets the footer_frames background and every other row gets
		// footer_frame, so rebinding a recycled view resets it.
		if (getposition() == position) {
			holder.unframeimage.setBackgroundResource(R.drawable.footer_frames);
		} else {
			holder.unframeimage.setBackgroundResource(R.drawable.footer_frame);
		}

		return convertView;

	}

	public void setlist(ArrayList<String> al) {
		this.array = al;

	}

	public void setposition(int i) {
		position1 = i;

	}

	public int getposition() {

		return position1;

	}
}
