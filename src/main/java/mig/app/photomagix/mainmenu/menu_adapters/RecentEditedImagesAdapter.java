/*
 * Lists the IDs of images whose bucket display name is 'PhotoMagix', newest first, and shows them
 * as tappable grid thumbnails. `initializePhotoAppImages()` must run first, since it creates the
 * `ThumbNailLoder` used by `getView` and fills `images_id`, which sizes the grid. A tapped cell's
 * tag holds its image ID; the file path is then queried for that ID and passed to `SlidingContent`
 * through `MainMenu`'s instance.
 */
package mig.app.photomagix.mainmenu.menu_adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

import mig.app.photomagix.R;
import mig.app.photomagix.mainmenu.MainMenu;
import mig.app.photomagix.slidingmenu.SlidingContent;

public class RecentEditedImagesAdapter extends BaseAdapter {

	private static final int VIEW_IMAGE = 3;

	private Activity activity;
	private LayoutInflater mInflater;
	ThumbNailLoder thumbNailLoder;

	private MediaScannerConnection mScanner;
	public ArrayList<String> images_id=new ArrayList<String>();
	private Uri imageUri;
	
	public RecentEditedImagesAdapter(Activity a){
		activity=a;
		mInflater=(LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * Each call clears the ID list and replaces the loader, which drops earlier cached thumbnails.
	 * It returns true even when the cursor is null (the list stays empty) and false only on an
	 * exception.
	 */
	public boolean initializePhotoAppImages(){
		try {
			images_id.clear();
			thumbNailLoder=new ThumbNailLoder(activity);
			// The selection keeps only rows in the 'PhotoMagix' bucket, and `_ID` descending gives
			// the rows inserted last first, e.g. IDs 3 and 9 give ["9","3"].
			Cursor imagecursor=activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,mediaColumns,MediaStore.Images.Media.BUCKET_DISPLAY_NAME + "=" + "'PhotoMagix'", null, MediaStore.Images.Media._ID +" DESC");

			if(imagecursor!=null)
			{
				int image_column_index =imagecursor.getColumnIndex(MediaStore.Images.Media._ID);
				int image_ListSize = imagecursor.getCount();
				String id = "";
				for (int i = 0; i < image_ListSize; i++) {
					imagecursor.moveToPosition(i);								
					id = imagecursor.getString(image_column_index );	
					images_id.add(id);
				}
				imagecursor.close();
			}
			return true;
			
		} catch (Exception e) {
			e.printStackTrace();
			try {			
				return false;
			}
			catch (Exception exception) {
				exception.printStackTrace();
			}
			return false;
		}		
	}

	/**
	 * As an instance field initializer, this is set during construction, so it already exists when
	 * `initializePhotoAppImages` uses it as the projection.
	 */
	String[] mediaColumns={MediaStore.Images.Media._ID,MediaStore.Images.Media.DATA,MediaStore.Images.Media.TITLE,
			MediaStore.Images.Media.DATE_TAKEN,MediaStore.Images.Media.DATE_MODIFIED,MediaStore.Images.Media.DESCRIPTION,
			MediaStore.Images.Media.DISPLAY_NAME,MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
	
	class ImageItem{
		String uri;
		int id;
		Bitmap img;
	}

	@Override
	public int getCount() {
		// Stays 0 until `initializePhotoAppImages` has added IDs.
		return images_id==null?0:images_id.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the image ID.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder{
		ImageView imageview;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView=mInflater.inflate(R.layout.griditem_recent_img, null);
			// Finds the image view by the id `gift_imageview` inside the recent-image grid item
			// layout.
			holder.imageview =(ImageView)convertView.findViewById(R.id.gift_imageview);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}


		// The tag carries the media ID to the click handler and lets the loader thread skip this
		// view if it has since been recycled for another ID.
		holder.imageview.setTag(images_id.get(position));

		holder.imageview.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				String theId=(String) v.getTag();
				
				String[] projection = new String[] {
						MediaStore.Images.Media.DATA
				};

				// Fetches only the `DATA` column, the file path, for the row whose `_ID` matches
				// the tag.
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
						Intent intent=new Intent(MainMenu.getInstance(),SlidingContent.class);
						intent.putExtra("target_bmp_uri", id);
						intent.putExtra("intent_type",(byte)113);
						imagecursor.close();
						MainMenu.getInstance().startActivity(intent);
					}
				}	
			}
		});

		
		// Shows a cached thumbnail right away, or the placeholder while the ID is queued for
		// loading.
		thumbNailLoder.DisplayImage(images_id.get(position), activity, holder.imageview);
		return convertView;
	}

	


}
