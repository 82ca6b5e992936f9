/*
 * Lists DataItem rows, each with a title, shortened text and an image, and opens a row's link in a
 * browser unless its package is already installed. An image is first looked up in
 * Installpackagelist's bitmap map, keyed by the hashCode of the image URL. Otherwise Universal
 * Image Loader fetches it, and the custom displayer sets the bitmap and writes a JPEG named by
 * that same hashCode to external storage. The displayer reads that name from the view's tag, which
 * getView sets before the load starts.
 */
package com.example.giftlock;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class CommonList extends BaseAdapter {
	Context context;
	LayoutInflater mlayouInflater;
	/**
	 * A separate list filled by addAll in the constructor, so later adds or removes on the
	 * caller's list do not change the rows shown.
	 */
	private ArrayList<DataItem> commonlistitem;
	 DisplayImageOptions options;
	 ImageLoader imageLoader;
	/**
	 * Reassigned on every getView call.
	 */
	ViewHolder viewholder;

	CommonList(Context mcontext, ArrayList<DataItem> commonlist) {
		System.out.println("hello");
		context = mcontext;
		mlayouInflater = LayoutInflater.from(mcontext);
		commonlistitem = new ArrayList<DataItem>();
		// A stub, empty-URL or failed load all show ic_launcher; loaded images are cached both in
		// memory and on disk.
		options = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.ic_launcher)
		.showImageForEmptyUri(R.drawable.ic_launcher).
			showImageOnFail(R.drawable.ic_launcher).cacheInMemory().cacheOnDisc()
						.displayer(new BitmapDisplayer() {

							@Override
							public Bitmap display(Bitmap bitmap,
									final ImageView imageView) {

								try {
									System.out
											.println("<<<bitmap" + bitmap);
									if (bitmap != null) {
									imageView.setImageBitmap(bitmap);
									// the tag holds the image url of the row this view belongs to
									System.out.println("getHashcode"+imageView.getTag().hashCode());
									// The tag is the image URL set in getView, so the file name
									// equals the key used for the bitmap map lookup. For example,
									// a URL whose hashCode is 12345 is saved as
									// saved_images/12345.
									storeImage(bitmap, imageView.getTag().hashCode()); 
									}
								} catch (Exception e) {
								}
								// The bitmap is already applied to the view above; any exception
								// in this block, such as a missing tag, is swallowed.
								return null;
							}
						}).bitmapConfig(Bitmap.Config.ARGB_8888).build();
		
		commonlistitem.addAll(commonlist);
		imageLoader = ImageLoader.getInstance();
		// The shared ImageLoader is initialised with the default configuration each time an
		// adapter is constructed.
		imageLoader.init(ImageLoaderConfiguration.createDefault(mcontext));
	}

	@Override
	public int getCount() {
		return commonlistitem.size();
		
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the DataItem at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is ignored; the layout and view ids
		// are resolved by name at runtime through getIdentifier.
		convertView = mlayouInflater
				.inflate(
						context.getResources().getIdentifier("listitem",
								"layout", context.getPackageName()), null);
		viewholder = new ViewHolder();
		viewholder.mappname = (TextView) convertView.findViewById(context
				.getResources().getIdentifier("textView1", "id",
						context.getPackageName()));
		viewholder.mdescriptipn = (TextView) convertView.findViewById(context
				.getResources().getIdentifier("textView2", "id",
						context.getPackageName()));
		viewholder.mapppic = (ImageView) convertView.findViewById(context
				.getResources().getIdentifier("imageView1", "id",
						context.getPackageName()));
		viewholder.mdownload = (ImageButton) convertView.findViewById(context
				.getResources().getIdentifier("imageButton1", "id",
						context.getPackageName()));
		viewholder.mainreLayout=(RelativeLayout)convertView.findViewById(context
				.getResources().getIdentifier("mainrelative", "id",
						context.getPackageName()));
		convertView.setTag(viewholder);
		viewholder.mappname.setText(commonlistitem.get(position).getTitle());
		try {
			// A 45-character text shows its first 30 characters plus "...". A 10-character text is
			// shown in full, still followed by "...".
			if (commonlistitem.get(position).getText().length() > 30) {
				viewholder.mdescriptipn.setText(commonlistitem.get(position)
						.getText().substring(0, 30) + "...");
			} else {
				viewholder.mdescriptipn.setText(commonlistitem.get(position)
						.getText() + "...");
			}
			int hashcode=commonlistitem.get(position).getImage().hashCode();
				// A cached bitmap is used directly, and no tag is set on the view in that case.
				if(Installpackagelist.getInstance().getHashSaveBitmap().containsKey(hashcode)){
					viewholder.mapppic.setImageBitmap((Bitmap) Installpackagelist.getInstance().getHashSaveBitmap().get(hashcode));
				}
				else
				{
					System.out.println("getfrominternet");
					// Must be set before displayImage, because the displayer uses this tag to name
					// the saved file.
					viewholder.mapppic.setTag(commonlistitem.get(position).getImage());
					imageLoader.displayImage(commonlistitem.get(position).getImage(),viewholder.mapppic, options);
				}
		} catch (Exception e) {
			viewholder.mdescriptipn.setText(commonlistitem.get(position)
					.getText());
			System.out.println("<<<in exception");
		}
		final ViewTreeObserver vto = viewholder.mapppic.getViewTreeObserver();
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

			@Override
			public boolean onPreDraw() {
				// Removes itself on its first call and returns true, so that draw goes ahead.
				viewholder.mapppic.getViewTreeObserver().removeOnPreDrawListener(this);

				int height = viewholder.mapppic.getMeasuredHeight();
				int width = viewholder.mapppic.getMeasuredWidth();

				return true;
			}
		});
		// Tapping the row and tapping the download button behave the same way.
		viewholder.mainreLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Installed packages whose versionName is null are not counted. A missing package
				// leads to opening the item's link with ACTION_VIEW.
				if (checkRemoteServiceExists(false, context,commonlistitem.get(position).getPkg()))
				{
					Toast.makeText(context, "App is already installed", Toast.LENGTH_LONG).show();
				}
				else
				{
					Uri uriUrl = Uri.parse(commonlistitem.get(position).getLink());
					Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
					context.startActivity(launchBrowser);
				}
			}
		});
		viewholder.mdownload.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (checkRemoteServiceExists(false, context,commonlistitem.get(position).getPkg()))
				{
					Toast.makeText(context, "App is already installed", Toast.LENGTH_LONG).show();
				}
				else
				{
					Uri uriUrl = Uri.parse(commonlistitem.get(position).getLink());
					Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
					context.startActivity(launchBrowser);
				}
			}
		});

		return convertView;
	}

	/**
	 * Writes the bitmap as a JPEG at quality 90 to saved_images on external storage, creating the
	 * directory if needed. A file with the same name is replaced, and failures are only printed.
	 */
	public void storeImage(Bitmap imageData, int filename) { 
		// get path to external storage (SD card) 
		String iconsStoragePath = Environment.getExternalStorageDirectory() + "/saved_images/"; 
		File sdIconStorageDir = new File(iconsStoragePath); 

		// create storage directories, if they don't exist 
		sdIconStorageDir.mkdirs(); 

		try { 
		    String filePath = "" + filename;

		    File file = new File(sdIconStorageDir, filePath); 

		    FileOutputStream fileOutputStream = new FileOutputStream(file); 

		    imageData.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream); 

		    fileOutputStream.flush(); 
		    fileOutputStream.close(); 
		} catch (Exception e) 
		{ 
		  System.out.println("exception@bit"+ e); 
		} 
}
	
	 /**
	  * Walks every installed package and returns true if any package name equals packageName
	  * exactly. When getSysPackages is false, packages with a null versionName are skipped. A null
	  * packageName never matches.
	  */
	 public static boolean checkRemoteServiceExists(boolean getSysPackages, Context context, String packageName)

	    {

	        PackageInfo info;

	        String pkgname;

	        boolean liteAppExists = false;

	        List<PackageInfo> packs = context.getPackageManager().getInstalledPackages(0);

	        for(int i=0;i<packs.size();i++) {

	            info = packs.get(i);

	            if((!getSysPackages) && (info.versionName == null))

	            {

	                continue ;

	            }

	            pkgname = info.packageName;

	            if(pkgname.equals(packageName))

	            {

	                // The loop keeps scanning after a match; the result stays true.
	                liteAppExists = true;

	            }

	        }

	        if(liteAppExists)

	        {

	            return true;

	        }

	        else

	        {

	            return false;

	        }

	    }
}
