/*
 * Adapter for a grid of friend albums in which every tenth cell becomes a tile ad. The constructor
 * starts the ad tiles with ids from Config and builds the image-loader options. getView then
 * either has AdsTilesView fill the cell or shows the owner's name and loads the album cover
 * through ImageLoader. Both paths reuse one ViewHolder per recycled view.
 */
package mig.app.photomagix.mainmenu.facebook;

import android.content.Context;
import android.engine.AppConstants;
import android.engine.Config;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import mig.app.photomagix.OpenSans;
import mig.app.photomagix.R;
import mig.app.photomagix.mainmenu.MainMenu;
import mig.app.photomagix.tilesview.AdsTilesView;

public class FriendAlbumGridViewAdopter extends BaseAdapter {

	DisplayImageOptions options;
	private LayoutInflater inflater;
	private List<FriendAlbum> friendAlbums;
	public ImageLoader imageLoader;
	private Typeface face;
Bitmap bitmap;
	/**
	 * All of these fields come from the MainMenu singleton at construction time; the inflater is
	 * obtained only when that instance is not null.
	 */
	private MainMenu activity = MainMenu.getInstance();
	private AdsTilesView adsTilesView = new AdsTilesView(activity);
	private Config config = new Config(activity);
	public FriendAlbumGridViewAdopter(List<FriendAlbum> friendAlbums) {
		adsTilesView.startTiles(config.getPID() ,config.getDUC(),"2",config.getIMEI(),AppConstants.tile_box_uid);
		this.friendAlbums = friendAlbums;
		face = OpenSans.getInstance(activity).getGelleteTypeFace();
		// Stub image while loading and launcher icon for empty or failed URLs; images are cached
		// in memory and on disc as RGB_565, which uses two bytes per pixel.
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.default_image)
				.showImageForEmptyUri(R.drawable.ic_launcher)
				.showImageOnFail(R.drawable.ic_launcher).cacheInMemory()
				.cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).build();
		if (activity != null)
			inflater = (LayoutInflater) activity.getApplicationContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		return friendAlbums.size();
	}

	@Override
	public Object getItem(int pos) {
		// Returns the album's string form, not the FriendAlbum object.
		return friendAlbums.get(pos).toString();
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.facebook_album_grid_item, null);
			holder.name = (TextView) view.findViewById(R.id.txt_folder_name);
			holder.imageView = (ImageView) view.findViewById(R.id.img1);
			view.setTag(holder);
		} else
			holder = (ViewHolder) view.getTag();

		// Positions 0, 10, 20 and so on are ad cells; all other positions index friendAlbums
		// directly, so position 23 shows friendAlbums.get(23).
		if (position % 10 == 0) {
			final String id = ""+position;
			// The ImageView's id is set to the position, and the position as text is passed as the
			// ad slot id.
			holder.imageView.setId(position);
			 final ViewHolder finalHodler = holder;
			// Every tenth cell shows a tile ad instead of an album
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					adsTilesView.displayTilesAds(finalHodler.imageView, id, finalHodler.name);
				}
			});
		} else {
			holder.name.setText(friendAlbums.get(position).getOwner_name());
			holder.imageView.setTag(friendAlbums.get(position).getCover_src());
			imageLoader.displayImage(friendAlbums.get(position).getCover_src(),
					holder.imageView, options);
		}
		return view;
	}

	/**
	 * Holds the looked-up views, so findViewById runs only when a cell is first inflated.
	 */
	class ViewHolder {
		TextView name;
		ImageView imageView;
	}

}
