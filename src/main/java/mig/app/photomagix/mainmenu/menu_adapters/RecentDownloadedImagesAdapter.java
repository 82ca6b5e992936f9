/*
 * Reads the ID of every image in external media storage, newest first, and shows each one as a
 * tappable thumbnail in a grid. `initialize()` has to run before the grid asks for views, because
 * it creates the `ThumbNailLoder` that `getView` uses and fills the `thumbid` list that `getCount`
 * and `getView` read. Each cell stores its image ID as the view tag. When a cell is tapped, that
 * ID is looked up again to get the file path, which is passed to `SlidingContent` through
 * `MainMenu`'s instance.
 */
package mig.app.photomagix.mainmenu.menu_adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import mig.app.photomagix.R;
import mig.app.photomagix.collage.gallery.ScaleImageView;
import mig.app.photomagix.mainmenu.MainMenu;
import mig.app.photomagix.slidingmenu.SlidingContent;

public class RecentDownloadedImagesAdapter extends BaseAdapter {
	private static final String TAG = RecentDownloadedImagesAdapter.class.getSimpleName();
	
	private static final int VIEW_IMAGE = 3;
	private Activity activity;
	private LayoutInflater mInflater;
	ThumbNailLoder thumbNailLoder;
	
	public RecentDownloadedImagesAdapter(Activity a){
		activity=a;
		mInflater=(LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	String[] mediaColumns={MediaStore.Images.Media._ID,MediaStore.Images.Media.DATA,MediaStore.Images.Media.TITLE,
			MediaStore.Images.Media.DATE_TAKEN,MediaStore.Images.Media.DATE_MODIFIED,MediaStore.Images.Media.DESCRIPTION,
			MediaStore.Images.Media.DISPLAY_NAME,MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
	
	List<String> thumbid=new ArrayList<String>();
	
	
	/**
	 * Clears and rebuilds `thumbid`, and replaces the thumbnail loader, so earlier cached
	 * thumbnails are dropped. A null cursor still returns true with an empty list; only a thrown
	 * exception returns false.
	 */
	public boolean  initialize(){
		try {
			
			thumbNailLoder=new ThumbNailLoder(activity);
			thumbid.clear();
			String[] projection = new String[] {
					MediaStore.Images.Media._ID

			};
			// Sorting by `_ID` descending puts the rows inserted last first: IDs 5, 17 and 42
			// become ["42","17","5"]. Only the `_ID` column of the `mediaColumns` projection is
			// read.
			Cursor imagecursor=activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					  mediaColumns,null,null, MediaStore.Images.Media._ID +" DESC");

		
			if(imagecursor!=null)
			{
				int ListSize = imagecursor.getCount();
				
				int image_column_index =imagecursor.getColumnIndex(MediaStore.Images.Media._ID);
				String id;
						
				for (int i = 0; i < ListSize; i++) {				
							
						imagecursor.moveToPosition(i);								
						id = imagecursor.getString(image_column_index );						
						thumbid.add(id);
				}			
				
				
				System.out.println("thumbid="+thumbid);
				imagecursor.close();
			}
			
			return true;

		} catch (Exception e) {
			e.printStackTrace();
			try {			
				return false;
			} catch (Exception exception) {
				exception.printStackTrace();
			}
			return false;
		}
	}
	
	@Override
	public int getCount() {
		// Stays 0 until `initialize` has added IDs.
		return thumbid==null?0:thumbid.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the image ID; callers needing the ID must read the view
		// tag.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	 class ViewHolder{
		
		ScaleImageView imageview;
		
		public ViewHolder() {
			super();
			
		}
		
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final ViewHolder holder;
		
		if (convertView == null) {
			
			holder = new ViewHolder();
			convertView=mInflater.inflate(R.layout.griditem_recent_img, null);
			
			holder.imageview =(ScaleImageView)convertView.findViewById(R.id.imageView_gh);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.imageview.setId(position);
			
		// The tag carries the media ID to the click handler and to the loader thread, which
		// compares it with the ID it loaded so that a recycled cell is not given a stale bitmap.
		holder.imageview.setTag(thumbid.get(position));
		holder.imageview.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				String theId=(String) v.getTag();
				
				String[] projection = new String[] {
						MediaStore.Images.Media.DATA
				};

				// Selects the single row whose `_ID` equals the tag and fetches only its `DATA`
				// column, the file path.
				Cursor imagecursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						projection,MediaStore.Images.Media._ID +" = " + theId,null,MediaStore.Images.Media._ID +" DESC");
				String id = "";		
				if(imagecursor!=null)
				{
					if(imagecursor.getCount()>0)
					{
						imagecursor.moveToPosition(0);	

						int image_column_index = imagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);						
						id = imagecursor.getString(image_column_index);						
						// The path goes in as "target_bmp_uri" along with a byte type code, and
						// the activity is started from `MainMenu`'s instance rather than from this
						// adapter's activity.
						Intent intent=new Intent(MainMenu.getInstance(),SlidingContent.class);
						intent.putExtra("target_bmp_uri", id);
						intent.putExtra("intent_type",(byte)113);
						imagecursor.close();
						MainMenu.getInstance().startActivity(intent);
					}
				}		
				
			}
		});
		// Shows the cached thumbnail at once if there is one; otherwise it shows the placeholder
		// and queues a background load.
		thumbNailLoder.DisplayImage(thumbid.get(position), activity, holder.imageview);
		return convertView;
	}

	

}
