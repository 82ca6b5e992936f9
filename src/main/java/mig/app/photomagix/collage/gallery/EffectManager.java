/*
 * Builds the "auto effect" previews for the gallery screen and keeps a capped disk and database
 * cache of the rendered results. The MediaStore query methods return image rows as MediaData or
 * MediaThumb lists. The effect list builders then give each image the next pair from the rotating
 * effect_manager table and wrap the result in an EfffectData. When rendering is asked for, they
 * call a renderer that merges the photo with a drawable overlay, mask or collage layout, writes a
 * PNG under a hidden folder and inserts a PhotoDB row tagged "gallery" or "facebook". Later calls
 * reuse those rows, which are keyed by source path or URL. A second path runs an FQL request
 * through the Facebook SDK, stores the photo URLs in the static downloadlist, and feeds them
 * through the same builder with downloaded bitmaps.
 */
package mig.app.photomagix.collage.gallery;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestBatch;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import mig.app.photomagix.DbHandler.AutoEffect;
import mig.app.photomagix.DbHandler.DbConstant;
import mig.app.photomagix.DbHandler.PhotoDB;
import mig.app.photomagix.PhotoMagicSharedPreference;
import mig.app.photomagix.R;
import mig.app.photomagix.collage.utility.Utility;
import mig.app.photomagix.mainmenu.MainMenu;
import mig.app.photomagix.utility.ScalingUtilities;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EffectManager {

	public static String INTERNALSDCARDPATH = Environment.getExternalStorageDirectory().getAbsolutePath();
	/**
	 * Each cache folder hangs off DbConstant.folderPath and ends in a slash, so callers append a
	 * bare file name: a timestamp in saveImageInSDCache, a URL hash in saveInSdCache. Renderers
	 * also compare cache_path with galleryPath and facebookPath to decide whether to read a local
	 * file or download a URL, and which DB type the saved row gets.
	 */
	public static final String galleryPath = DbConstant.folderPath + "/" + ".Gallery" + "/";
	public static final String facebookPath = DbConstant.folderPath + "/" + ".FaceBook" + "/";
	public static final String facebookPatheffect = DbConstant.folderPath + "/" + ".FaceBookEffect" + "/";

	// Free-space probe; the limits below do not depend on its result.
	static {
		if (getFreeSize() > 500 || getFreeSize() > 400) {
		}
	}

	/**
	 * These caps are public and not final, so other classes may change them. IMAGE_LIMIT caps the
	 * thumbnail queries and RECENT_IMAGE_LIMIT caps getRecentGalleryData. SDCACHE_IMAGE_LIMIT is
	 * both the number of cached renders kept per type and the wrap point of the effect cycle. The
	 * cycle reads effect_manager.get(pre) with pre up to SDCACHE_IMAGE_LIMIT - 1, so raising it
	 * above 40 without adding table rows would index past the table.
	 */
	public static int IMAGE_LIMIT = 40;
	public static int MIN_IMAGE_LIMIT = 20;
	public static int SDCACHE_IMAGE_LIMIT = 40;
	public static int RECENT_IMAGE_LIMIT = 105;


	/**
	 * Positions matter more than text here. getEffectImageCount, effect_module and the render
	 * dispatch all compare a name against auto_effect_name[n] by index, and effect_manager stores
	 * these indexes. "Magix Mix" appears at 18, 19 and 20, so getEffectId returns 18 for any of
	 * them.
	 */
	public static String auto_effect_name []={"Color","Stardom","Nature","Paper","Ghost","Border","Frame","Facebook Collage","Shape Collage","Greeting - Love","Greeting - Thank you","Clip Art - Birthday"
											,"Clip Art - Funny","Clip Art - Monsters","Clip Art - Music","Clip Art - Sport",
											"Clip Art - Travel","Magix Grid","Magix Mix","Magix Mix","Magix Mix"};

	public static int [] sub_module= { 0,1,2,3,4,0,1,3,2,13,17,2,4,5,6,9,10,0,1,1,1};
	
	/**
	 * Read by the "Stardom" effect through setEffectFun. The effect_manager rows for Stardom use
	 * sub positions 1, 2, 7, 8 and 11, so this array needs at least 12 entries.
	 */
	public static int fun_effect[]={ R.drawable.xeffect_fun_0,R.drawable.xeffect_fun_0,R.drawable.xeffect_fun_3,R.drawable.xeffect_fun_3,R.drawable.xeffect_fun_4,
							R.drawable.xeffect_fun_0,R.drawable.xeffect_fun_1,R.drawable.xeffect_fun_1,R.drawable.xeffect_fun_2,R.drawable.xeffect_fun_4,R.drawable.xeffect_fun_0,R.drawable.xeffect_fun_4,};
	
	/**
	 * The overlay arrays from here on are indexed by the second value of an effect_manager row.
	 * For example, row {13, 1} names "Clip Art - Monsters" and so picks clip_art3[1].
	 */
	public static int ghost_effect[] = {R.drawable.gh1,R.drawable.gh2};
	
	public static int paper_effect[] = { R.drawable.effect_paper_0, R.drawable.effect_paper_1, R.drawable.effect_paper_2, R.drawable.effect_paper_3, R.drawable.effect_paper_4};

	public static int nature_effect[] = { R.drawable.effect_nature_0, R.drawable.effect_nature_1, R.drawable.effect_nature_2, R.drawable.effect_nature_3, R.drawable.effect_nature_4};

	public static int collage_effect[] = { 4, 4, 4, 4, 4 };

	public static int border[]={R.drawable.xeffect_border_0,R.drawable.xeffect_border_1};
	
	public static int frame[]={R.drawable.xeffect_frame_0,R.drawable.xeffect_frame_1};

	public static int greating1[]={R.drawable.greeting_love_0,R.drawable.greeting_love_0};
	
	public static int greating2[]={R.drawable.greeting_thankyou_0,R.drawable.greeting_thankyou_0};
	
	public static int clip_art1[]={R.drawable.xclipart_birthday_0};
	
	public static int clip_art2[]={R.drawable.xclipart_funny_0};
	
	public static int clip_art3[]={R.drawable.xclipart_monstor_0,R.drawable.xclipart_monstor_1};

	public static int clip_art4[]={R.drawable.xclipart_music_0,R.drawable.xclipart_music_1};
	public static int clip_art5[]={R.drawable.xclipart_sport_0};
	public static int clip_art6[]={R.drawable.xclipart_travel_0};
	/**
	 * Shape masks are applied to each photo by shapeCollage. The mix_collage drawables are drawn
	 * over the grid that combineImageIntoOne builds for the three "Magix Mix" names.
	 */
	public static int shape_collage_effect[] = { R.drawable.other_1, R.drawable.other_2, R.drawable.other_3 };
	public static int mix_collage[] = { R.drawable.xbabycollage, R.drawable.xheartcollage, R.drawable.xstarcollage };
	
	/**
	 * The query methods read columns by position (getString(0) for _ID up to getString(6) for the
	 * bucket name), so reordering this array changes what every MediaData field receives. Columns
	 * 5 and 6 are read only by getGalleryFolderData.
	 */
	public static String projectionImage[]={
		/* 0 */MediaStore.Images.Media._ID,
		/* 1 */ MediaStore.Images.Media.DISPLAY_NAME,
		/* 2 */ MediaStore.Images.Media.DATA,
		/* 3 */ MediaStore.Images.Media.DATE_TAKEN,
		/* 4 */ MediaStore.Images.Media.MIME_TYPE,
		/* 5 */MediaStore.Images.Media.BUCKET_ID,
		/* 6 */MediaStore.Images.Media.BUCKET_DISPLAY_NAME
	};





	/**
	 * Forty {effect name index, sub position} pairs, walked in order by the list builders as
	 * images are processed, so neighbouring images get different effects. The sub position selects
	 * an overlay array entry, a colour mode for "Color", or an image count and layout for
	 * collages. For example, row 21 is {0, 4}: auto_effect_name[0] is "Color", and
	 * Utility.colorCorrection receives 4.
	 */
	private static ArrayList<int[]> effect_manager = new ArrayList<int[]>() {

		{

			add(0, new int[] { 1, 1 });
			add(1, new int[] { 3, 0 });
			add(2, new int[] { 4, 0 });
			add(3, new int[] { 13, 0 });
			add(4, new int[] { 16, 0 });
			add(5, new int[] { 0, 0 });
			add(6, new int[] { 2, 0 });
			add(7, new int[] { 5, 0 });
			add(8, new int[] { 6, 0 });
			add(9, new int[] { 7, 0 });
			add(10, new int[] { 8, 0 });
			add(11, new int[] { 0, 18 });
			add(12, new int[] { 9, 0 });
			add(13, new int[] { 11, 0 });
			add(14, new int[] { 15, 0 });
			add(15, new int[] { 17, 0 });
			add(16, new int[] { 20, 0 });
			add(17, new int[] { 1, 7 });
			add(18, new int[] { 3, 1 });
			add(19, new int[] { 4, 1 });
			add(20, new int[] { 7, 1 });
			add(21, new int[] { 0, 4 });
			add(22, new int[] { 14, 0 });
			add(23, new int[] { 2, 1 });
			add(24, new int[] { 5, 1 });
			add(25, new int[] { 6, 1 });
			add(26, new int[] { 1, 8 });
			add(27, new int[] { 12, 0 });
			add(28, new int[] { 2, 2 });
			add(29, new int[] { 18, 1 });
			add(30, new int[] { 19, 2 });
			add(31, new int[] { 1, 2 });
			add(32, new int[] { 2, 3 });
			add(33, new int[] { 10, 0 });
			add(34, new int[] { 13, 1 });
			add(35, new int[] { 14, 1 });
			add(36, new int[] { 1, 11 });
			add(37, new int[] { 0, 11 });
			add(38, new int[] { 8, 1 });
			add(39, new int[] { 17, 4 });

		}
	};
	
	
	/**
	 * Returns up to RECENT_IMAGE_LIMIT (105) images from external storage, newest first by date
	 * taken. key_id is each row's position in the result, and any exception is printed and yields
	 * whatever was gathered before it.
	 */
	public static List<MediaData> getRecentGalleryData(Context context) 
	{
		
		Cursor galCursor = null;
		List<MediaData> gallerydata = new ArrayList<MediaData>();
		try {
			galCursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projectionImage, null, null,"datetaken DESC");
			
			if (galCursor != null)
			{
				int count=0;
				
				// With 300 images on the device only the first 105 rows are read; with 12, all 12
				// are read.
				if(galCursor.getCount()>RECENT_IMAGE_LIMIT)
				 count=RECENT_IMAGE_LIMIT;
				
				else
					count=galCursor.getCount();
				
					// An empty cursor gives a count of 0, so the loop reads no columns even though
					// moveToFirst finds no row.
					galCursor.moveToFirst();
				for (int i = 0; i < count; i++)
				{
					MediaData galData = new MediaData();
					galData.setKey_id(i);
					galData.setId(galCursor.getString(0));
					galData.setName(galCursor.getString(1));
					galData.setPath(galCursor.getString(2));
					galData.setDate(galCursor.getString(3));
					gallerydata.add(galData);
					galCursor.moveToNext();
				}
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		finally {
			if (galCursor != null) {
				galCursor.close();
			}
		}
		return gallerydata;

	}

	

	/**
	 * Lists every image whose bucket display name equals PhotoMagix, with the highest _ID first
	 * and no cap. The rows become MediaData entries in the same way as in getRecentGalleryData.
	 */
	public static List<MediaData> getAppEditedImages(Context context) 
	{
			Cursor imagecursor = null;
			List<MediaData> gallerydata = new ArrayList<MediaData>();
			
					try 
					{

						imagecursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projectionImage, MediaStore.Images.Media.BUCKET_DISPLAY_NAME+"='PhotoMagix'", null,MediaStore.Images.Media._ID+" DESC");
							if(imagecursor!=null){
							imagecursor.moveToFirst();
							int count=imagecursor.getCount();


							for(int i=0;i<count;i++)
							{
								MediaData galData=new MediaData();
								galData.setKey_id(i);
								galData.setId(imagecursor.getString(0));
								galData.setName(imagecursor.getString(1));
								galData.setPath(imagecursor.getString(2));
								galData.setDate(imagecursor.getString(3));
								gallerydata.add(galData);
								imagecursor.moveToNext();
							}
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
					finally {
						
						
						if (imagecursor != null) {
							imagecursor.close();
						}
					}
					    return gallerydata;

	}
	/**
	 * Returns one MediaData per image folder, and only this method fills bucket_id and
	 * bucket_name, which onFolderClick and onFolderImage later take as their bucketid.
	 */
	public static List<MediaData> getGalleryFolderData(Context context) 
	{
		Cursor galCursor = null;
		List<MediaData> gallerydata = new ArrayList<MediaData>();
		try 
		{
			String where="0==0";
			
			where=where+") GROUP BY ("+MediaStore.Images.ImageColumns.BUCKET_ID;
			galCursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projectionImage,where, null, MediaStore.Images.ImageColumns.DATE_TAKEN+" DESC" );
				
			
			if (galCursor != null) 
			{

				galCursor.moveToFirst();

				
				for (int i = 0; i < galCursor.getCount(); i++) 
				{
					MediaData galData = new MediaData();
					galData.setKey_id(i);
					galData.setId(galCursor.getString(0));
					galData.setName(galCursor.getString(1));
					galData.setPath(galCursor.getString(2));
					galData.setDate(galCursor.getString(3));
					galData.setBucket_id(galCursor.getString(5));
					galData.setBucket_name(galCursor.getString(6));
					gallerydata.add(galData);
					galCursor.moveToNext();
				}
			} 
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally 
		{
			if (galCursor != null) 
			{
				galCursor.close();
			}
		}
		return gallerydata;
	}
	
	/**
	 * Lists every image in one folder, newest first by date taken, as MediaData with key_id set to
	 * the row position.
	 */
	public static List<MediaData> onFolderClick(Context context, String bucketid) {
		Cursor galCursor = null;
		
		
		List<MediaData> gallerydata = new ArrayList<MediaData>();
		
			
				try {
					// The bucket id is passed as a bound argument rather than pasted into the SQL,
					// so any string value is matched literally.
					galCursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projectionImage, MediaStore.Images.ImageColumns.BUCKET_ID + " = ?", new String[] { bucketid }, MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC");
					// A null cursor throws here, and the empty catch turns that, or any later
					// failure, into a normal return of the rows collected so far.
					galCursor.moveToFirst();
					System.out.println("<<cursor count1=" + galCursor.getCount());
					for (int i = 0; i < galCursor.getCount(); i++) {
						MediaData galData = new MediaData();
						galData.setKey_id(i);
						galData.setId(galCursor.getString(0));
						galData.setName(galCursor.getString(1));
						galData.setPath(galCursor.getString(2));
						galData.setDate(galCursor.getString(3));
						gallerydata.add(galData);
						galCursor.moveToNext();
					}

				} catch (Exception e) {

				} finally {
					if (galCursor != null) {
						galCursor.close();
					}
				
			

		}
		return gallerydata;
	}

	/**
	 * Same folder query as onFolderClick, but capped at IMAGE_LIMIT and returning MediaThumb items
	 * with an int id, which is the form the auto-effect builders take.
	 */
	private static List<MediaThumb> onFolderImage(Context context,String bucketid) 
	{

		Cursor galCursor = null;
		List<MediaThumb> gallerydata = new ArrayList<MediaThumb>();
		try 
		{

			galCursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projectionImage,MediaStore.Images.ImageColumns.BUCKET_ID + " = ?", new String[] { bucketid }, MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC");
			
				if(galCursor!=null)
				{
				galCursor.moveToFirst();
				int count=0;

				if (galCursor.getCount() > IMAGE_LIMIT) 
					count = IMAGE_LIMIT;

				else
					count = galCursor.getCount();


				for (int i = 0; i < count; i++) 
				{

					MediaThumb mediaThumb = new MediaThumb();
					mediaThumb.setId(galCursor.getInt(0));
					mediaThumb.setName(galCursor.getString(1));
					mediaThumb.setPath(galCursor.getString(2));
					gallerydata.add(mediaThumb);
					galCursor.moveToNext();

				}
			}
		} 
		catch (Exception e)
		{
		}
		finally
		{

			if (galCursor != null)
			{
				galCursor.close();
			}

		}
		return gallerydata;

	}

	/**
	 * Newest images across all folders, capped at IMAGE_LIMIT (40), as MediaThumb. Exceptions are
	 * swallowed and the partial list is returned.
	 */
	private static List<MediaThumb> getImageList(Context context) 
	{
		
		Cursor galCursor = null;
		List<MediaThumb> list = new ArrayList<MediaThumb>();
		try 
		{
			galCursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projectionImage, null, null,MediaStore.Images.ImageColumns.DATE_TAKEN+" DESC");
			if (galCursor != null)
			{
				galCursor.moveToFirst();
				int count = 0;
				if (galCursor.getCount() > IMAGE_LIMIT)
					count = IMAGE_LIMIT;
				else
					count = galCursor.getCount();
				for (int i = 0; i < count; i++) 
				{
					MediaThumb mediaThumb = new MediaThumb();
					mediaThumb.setId(galCursor.getInt(0));
					mediaThumb.setName(galCursor.getString(1));
					mediaThumb.setPath(galCursor.getString(2));
					list.add(mediaThumb);
					galCursor.moveToNext();
				}
			}
		} 
		catch (Exception e)
		{

		} finally {
			if (galCursor != null)
			{
				galCursor.close();
			}
		}
		return list;

	}

	/**
	 * Uncapped version of getRecentGalleryData: every external image, newest first by date taken,
	 * as MediaData.
	 */
	public static List<MediaData> getGalleryData(Context context) 
	{
		Cursor galCursor = null;
		List<MediaData> gallerydata = new ArrayList<MediaData>();
				try 
				{
					galCursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projectionImage, null, null,MediaStore.Images.ImageColumns.DATE_TAKEN+" DESC");

					if (galCursor != null) 
					{
						galCursor.moveToFirst();
						for (int i = 0; i < galCursor.getCount(); i++)
						{
							MediaData galData = new MediaData();
							galData.setKey_id(i);
							galData.setId(galCursor.getString(0));
							galData.setName(galCursor.getString(1));
							galData.setPath(galCursor.getString(2));
							galData.setDate(galCursor.getString(3));
							gallerydata.add(galData);
							galCursor.moveToNext();
						}
					}
				}
				catch (Exception e) 
				{
					e.printStackTrace();
				} 
				finally
				{
					if (galCursor != null) 
					{
						galCursor.close();
					}
				}
			
		return gallerydata;
	}

	/**
	 * Chooses the image source for the auto-effect list: a type of "File" in any letter case reads
	 * the whole library, and any other value reads the folder given by bucketid.
	 */
	public static List<MediaThumb> getImageList(Context context,String type, String bucketid)
	{
		List<MediaThumb> list;
		if (type.equalsIgnoreCase("File"))
			list = getImageList(context);
		else
			list = onFolderImage(context, bucketid);

		return list;
	}

	/**
	 * Builds the effect list without rendering anything. Images that already have a cached render
	 * reuse its stored row, and new ones only get an effect assignment, whose description is the
	 * joined source paths instead of a rendered file. Call updateAutoEffectList when the renders
	 * themselves are needed.
	 */
	public static ArrayList<EfffectData> getAutoEffectList(Context context,PhotoDB db, List<MediaThumb> imagelist) 
	{
		
		ArrayList<EfffectData> list = new ArrayList<EfffectData>();
		// The map is keyed by the source path saved as previous_path, so isExitInSdCache and
		// sdmap.get can look an image up directly by its path.
		LinkedHashMap<String, AutoEffect> sdmap = getDataFromDB(db, "gallery");
		// When more renders are cached than there are images now, the folder and the in-memory map
		// are reset. The database rows are cleared only by updateAutoEffectList.
		if (sdmap != null && sdmap.size() > imagelist.size()) 
		{
			Utility.deleteFolder(galleryPath);
			sdmap.clear();
			Utility.createFolder();
		}
		// The cycle resumes after the cached entries. With 5 cached renders pre starts at 4, so
		// the first new image takes effect_manager row 5, {0, 0}, which is "Color" with mode 0.
		int pre = sdmap.size() - 1;
		int k_id = 0;
		for (int i = 0; i < imagelist.size(); i++) 
		{

			// pre runs from 0 to 39 and then wraps to 0, matching the 40 rows of effect_manager.
			if (pre >= SDCACHE_IMAGE_LIMIT - 1) {
				pre = 0;

			} else
				pre = pre + 1;

			if (!isExitInSdCache(sdmap, imagelist.get(i).getPath())) 
			{
				// Makes room before assigning a new effect: once the map holds 40 or more entries,
				// its first entry and the files behind it are dropped.
				deleteFromSdCache(sdmap, db);
				int[] m_efffect = effect_manager.get(pre);
				int val = m_efffect[0];
				int effect_sub_pos = m_efffect[1];
				String name = auto_effect_name[val];
				// Multi-image effects need neighbouring images. For example, "Facebook Collage"
				// with sub position 1 asks for 4 images.
				int image_count = getEffectImageCount(effect_sub_pos, name);

				EfffectData efffectData = new EfffectData();
				String path_string = "";
				ArrayList<MediaThumb> effect_image_list = new ArrayList<MediaThumb>();

				// The images used are the current one and those before it in the list; near the
				// start the index folds forward. With i = 5 and a count of 3 the indexes are 5, 4
				// and 3, and with i = 0 they are 0, 1 and 2.
				for (int j=0;j<image_count; j++)
				{
					effect_image_list.add(imagelist.get(Math.abs(i-j)));
					path_string=path_string+imagelist.get(Math.abs(i-j)).getPath()+";";
				}

				efffectData.setKey_id(k_id);
				efffectData.setEffect_id(val);
				efffectData.setEffect_name(name);
				efffectData.setEffect_sub_id(effect_sub_pos);
				efffectData.setImage_count(image_count);
				efffectData.setList(effect_image_list);
				efffectData.setModule(effect_module(name));
				efffectData.setEffect_path_string(path_string);
				// Until a render exists, the description holds the same ";"-joined source paths as
				// effect_path_string.
				efffectData.setEffect_description(path_string);
				list.add(efffectData);
				k_id++;

			} 
			else
			{
				// Cached branch: the effect name, the sub id and the rendered file path come from
				// the stored row, and the image count is the number of paths in its previous_path.
				// key_id is not set here, and k_id counts only newly assigned entries.
				AutoEffect effect = sdmap.get(imagelist.get(i).getPath());

				EfffectData efffectData = new EfffectData();
				ArrayList<MediaThumb> effect_image_list = new ArrayList<MediaThumb>();
				String[] pathlist = pathlist(effect.getPrevious_path());
				String path_string = "";

				for (int j = 0; j < pathlist.length; j++)
				{
					effect_image_list.add(imagelist.get(Math.abs(i-j)));
					path_string=path_string+imagelist.get(Math.abs(i-j)).getPath()+";";
				}
				efffectData.setImage_count(pathlist.length);
				efffectData.setList(effect_image_list);
				efffectData.setEffect_name(effect.getEffect_name());
				efffectData.setEffect_id(getEffectId(effect.getEffect_name()));
				// In this branch the description is the path of the saved render, so the UI can
				// show the cached file.
				efffectData.setEffect_description(effect.getNew_path());
				efffectData.setEffect_sub_id(effect.getEffect_id());
				efffectData.setModule(effect_module(effect.getEffect_name()));
				efffectData.setEffect_path_string(path_string);
				list.add(efffectData);

			}

		}

		return list;
	}

	/**
	 * Same as getAutoEffectList, but the map, the "gallery" rows and the folder are always cleared
	 * first, so every image is rendered again and saved through saveImageInSDCache.
	 */
	public static ArrayList<EfffectData> updateAutoEffectList(Context context, PhotoDB db, List<MediaThumb> imagelist) 
	{
		ArrayList<EfffectData> list = new ArrayList<EfffectData>();
		LinkedHashMap<String, AutoEffect> sdmap = getDataFromDB(db, "gallery");
		// Wipes the in-memory map, the folder and every "gallery" row, so each image goes through
		// assignment and rendering again.
		if (sdmap != null) 
		{
			sdmap.clear();
			Utility.deleteFolder(galleryPath);
			db.deleteAllGalleryData();
			Utility.createFolder();
		}
		// After the clear the size is 0, so pre starts at -1 and the first image takes
		// effect_manager row 0, {1, 1}, which is "Stardom" with fun_effect[1].
		int pre = sdmap.size() - 1;
		int k_id = 0;
		for (int i = 0; i < imagelist.size(); i++) 
		{
			if (pre >= SDCACHE_IMAGE_LIMIT - 1) 
			{
				pre = 0;
			}
			else
			pre = pre + 1;
			if (!isExitInSdCache(sdmap, imagelist.get(i).getPath())) 
			{
				deleteFromSdCache(sdmap, db);
				int[] m_efffect = effect_manager.get(pre);
				int val = m_efffect[0];
				int effect_sub_pos = m_efffect[1];
				String name = auto_effect_name[val];
				int image_count = getEffectImageCount(effect_sub_pos, name);

				EfffectData efffectData = new EfffectData();
				String path_string = "";
				ArrayList<MediaThumb> effect_image_list = new ArrayList<MediaThumb>();

				for (int j = 0; j < image_count; j++) 
				{
					effect_image_list.add(imagelist.get(Math.abs(i - j)));
					path_string = path_string + imagelist.get(Math.abs(i - j)).getPath() + ";";
				}
				efffectData.setKey_id(k_id);
				efffectData.setEffect_id(val);
				efffectData.setEffect_name(name);
				efffectData.setEffect_sub_id(effect_sub_pos);
				efffectData.setImage_count(image_count);
				efffectData.setList(effect_image_list);
				efffectData.setModule(effect_module(name));
				efffectData.setEffect_path_string(path_string);
				efffectData.setEffect_description(path_string);
				list.add(efffectData);
				k_id++;

				// Dispatches on the assigned name. Single-image effects get the first path of
				// effect_image_list, and the collage effects (indexes 7, 8, 17 to 20) get the
				// whole ";"-joined path_string. Each renderer writes its result under galleryPath
				// and inserts a "gallery" row whose previous_path is the string it was given.
				if (name.equalsIgnoreCase(auto_effect_name[3]))
				{
					setPaperORNatureEffect(context, effect_image_list.get(0).getPath(), effect_sub_pos, paper_effect, name, galleryPath, db);
				}
				else if (name.equalsIgnoreCase(auto_effect_name[2]))
				{
					setPaperORNatureEffect(context, effect_image_list.get(0).getPath(), effect_sub_pos, nature_effect, name, galleryPath, db);
				}
				else if (name.equalsIgnoreCase(auto_effect_name[0]))
				{
					getColorEffect(effect_image_list.get(0).getPath(),effect_sub_pos, name, galleryPath, db);
				}
				else if (name.equalsIgnoreCase(auto_effect_name[1])) 
				{
					setEffectFun(context, effect_image_list.get(0).getPath(), effect_sub_pos, fun_effect, name, galleryPath, db);
				}
				else if (name.equalsIgnoreCase(auto_effect_name[4])) 
				{
					setEffect(context, effect_image_list.get(0).getPath(), effect_sub_pos, ghost_effect, name, galleryPath, db);
				}
				else if (name.equalsIgnoreCase(auto_effect_name[5])) 
				{
					setEffect(context, effect_image_list.get(0).getPath(), effect_sub_pos, border, name, galleryPath, db);
				}
				else if (name.equalsIgnoreCase(auto_effect_name[6])) 
				{
					setEffect(context, effect_image_list.get(0).getPath(), effect_sub_pos, frame, name, galleryPath, db);
				}
				else if (name.equalsIgnoreCase(auto_effect_name[7])) 
				{
					setFBCollageEffect(context, path_string, effect_sub_pos, collage_effect, name, galleryPath, db);
				}
				else if (name.equalsIgnoreCase(auto_effect_name[8])) 
				{
					setShapeCollageEffect(context, path_string, effect_sub_pos, shape_collage_effect, name, galleryPath, db);
				} 
				else if (name.equalsIgnoreCase(auto_effect_name[9])) 
				{
					setEffect(context, effect_image_list.get(0).getPath(), effect_sub_pos, greating1, name, galleryPath, db);
				}
				else if (name.equalsIgnoreCase(auto_effect_name[10])) 
				{
					setEffect(context, effect_image_list.get(0).getPath(), effect_sub_pos, greating2, name, galleryPath, db);
				} 
				else if (name.equalsIgnoreCase(auto_effect_name[12]))
				{
					// "Clip Art - Funny" goes through setEffect, so its overlay is stretched over
					// the whole photo. The other clip-art names use setEffectClip, which pins the
					// overlay at the bottom-right corner at its own size.
					setEffect(context, effect_image_list.get(0).getPath(), effect_sub_pos, clip_art2, name, galleryPath, db);
				}
				else if (name.equalsIgnoreCase(auto_effect_name[11]))
				{
					setEffectClip(context, effect_image_list.get(0).getPath(), effect_sub_pos, clip_art1, name, galleryPath, db);
				}
				else if (name.equalsIgnoreCase(auto_effect_name[13]))
				{
					setEffectClip(context, effect_image_list.get(0).getPath(), effect_sub_pos, clip_art3, name, galleryPath, db);
				}
				else if (name.equalsIgnoreCase(auto_effect_name[14]))
				{
					setEffectClip(context, effect_image_list.get(0).getPath(), effect_sub_pos, clip_art4, name, galleryPath, db);
				} 

				else if (name.equalsIgnoreCase(auto_effect_name[16]))
				{
					setEffectClip(context, effect_image_list.get(0).getPath(), effect_sub_pos, clip_art6, name, galleryPath, db);
				}
				else if (name.equalsIgnoreCase(auto_effect_name[15]))
				{
					setEffectClip(context, effect_image_list.get(0).getPath(), effect_sub_pos, clip_art5, name, galleryPath, db);
				} 
				else if (name.equalsIgnoreCase(auto_effect_name[17])) 
				{
					setGridCollageEffect(context, path_string, effect_sub_pos, collage_effect, name, galleryPath, db);
				}
				else if (name.equalsIgnoreCase(auto_effect_name[18]))
				{
					setEffectMagixMix(context, path_string, effect_sub_pos, mix_collage, name, galleryPath, db);
				} 
				else if (name.equalsIgnoreCase(auto_effect_name[19]))
				{
					setEffectMagixMix(context, path_string, effect_sub_pos, mix_collage, name, galleryPath, db);
				}
				else if (name.equalsIgnoreCase(auto_effect_name[20])) 
				{
					setEffectMagixMix(context, path_string, effect_sub_pos, mix_collage, name, galleryPath, db);
				} 
			} 
			else
			{
				AutoEffect effect = sdmap.get(imagelist.get(i).getPath());
				EfffectData efffectData = new EfffectData();
				ArrayList<MediaThumb> effect_image_list = new ArrayList<MediaThumb>();

				String[] pathlist = pathlist(effect.getPrevious_path());
				String path_string="";
				for (int j = 0; j < pathlist.length; j++) 
				{
					effect_image_list.add(imagelist.get(Math.abs(i - j)));
					path_string = path_string + imagelist.get(Math.abs(i - j)).getPath() + ";";
				}
				efffectData.setImage_count(pathlist.length);
				efffectData.setList(effect_image_list);
				efffectData.setEffect_name(effect.getEffect_name());
				efffectData.setEffect_id(getEffectId(effect.getEffect_name()));
				efffectData.setEffect_description(effect.getNew_path());
				efffectData.setEffect_sub_id(effect.getEffect_id());
				efffectData.setModule(effect_module(effect.getEffect_name()));
				efffectData.setEffect_path_string(path_string);
				list.add(efffectData);

			}

		}

		return list;
	}

	/**
	 * String.split drops trailing empty strings, so "a.jpg;b.jpg;" gives two entries. An empty
	 * previous_path gives one empty entry.
	 */
	public static String[] pathlist(String path) 
	{
		String[] pathstring = path.split(";");
		return pathstring;
	}

	/**
	 * Null-tolerant lookup: a missing map counts as not cached.
	 */
	private static boolean isExitInSdCache(
			LinkedHashMap<String, AutoEffect> sdmap, String path) {

		if (sdmap == null) {
			return false;
		}
		if (sdmap.containsKey(path)) {
			return true;
		}
		return false;
	}
	/**
	 * Evicts one cached render once the map holds SDCACHE_IMAGE_LIMIT (40) or more entries. It
	 * removes the map entry, the rendered file and the "gallery" DB row, and it leaves the map
	 * smaller by exactly one entry.
	 */
	public static void deleteFromSdCache(LinkedHashMap<String, AutoEffect> sdmap, PhotoDB db) {

		if (sdmap.size() > SDCACHE_IMAGE_LIMIT-1) 
		{
			// The first key in a LinkedHashMap is its earliest inserted entry, so eviction follows
			// the order in which PhotoDB returned the rows.
			String myKey = (String) sdmap.keySet().toArray()[0];
			AutoEffect efAutoEffect = sdmap.get(myKey);
			sdmap.remove(myKey);
			deleteFileFromSDCache(efAutoEffect.getNew_path());
			// Rows are deleted by the rendered file path (new_path), not by the source path used
			// as the map key.
			db.deleteVlaue(efAutoEffect.getNew_path(),"gallery");

		}
	}

		/**
		 * Wraps PhotoDB.getAutoEffectData, and the type string ("gallery" or "facebook") selects
		 * which cached rows come back.
		 */
		public static LinkedHashMap<String, AutoEffect> getDataFromDB(PhotoDB db, String type) 
		{
		LinkedHashMap<String, AutoEffect> map = db.getAutoEffectData(type);

		return map;
	}

	/**
	 * A path with no file behind it is ignored, so eviction still proceeds when the render was
	 * never written.
	 */
	private static void deleteFileFromSDCache(String path) 
	{
		File f = new File(path);
		if (f != null) {

			if (f.exists()) 
			{
				f.delete();
			}
		}

	}
	/**
	 * Adds the current size of the gallery render folder to the free external space, giving the
	 * space that clearing the cache would leave available.
	 */
	public static long getFreeSize()
	{

		long ext_size = Utility.getAvailableExternalMemorySize();
		long fld_size = 0;
		File f = new File(galleryPath);

		if (f.exists())
		{
			fld_size = Utility.getDirectorySize(f);

		}

		long total_size = ext_size + fld_size;

		return total_size;
	}
	/**
	 * Number of source images an effect consumes. "Facebook Collage" and "Shape Collage" take 3
	 * for sub position 0 and 4 otherwise. "Magix Grid" takes 2 for 0 and 3 otherwise. "Magix Mix"
	 * takes 3 for 0, 2 for 1 and 4 otherwise. Every other effect takes 1.
	 */
	private static int getEffectImageCount(int child, String effect) 
	{
		int i = 1;
		if (effect.equalsIgnoreCase(auto_effect_name[7]) || effect.equalsIgnoreCase(auto_effect_name[8]))
		{
			if (child == 0)
				i = 3;
			else if (child == 1)
				i = 4;
			else
				i = 4;
		} 
		else if (effect.equalsIgnoreCase(auto_effect_name[17]))
		{
			if (child == 0)
				i = 2;

			else
				i = 3;
		} 
		else if (effect.equalsIgnoreCase(auto_effect_name[18]) || effect.equalsIgnoreCase(auto_effect_name[19])|| effect.equalsIgnoreCase(auto_effect_name[20]))
		{
			if (child == 0)
				i = 3;
			else if (child == 1)
				i = 2;
			else
				i = 4;
		} 
		else
							i = 1;
		
		
		return i;
	}
	/**
	 * Linear search over auto_effect_name, ignoring case. The first match wins, and an unknown
	 * name yields 0, the index of "Color".
	 */
	public static int getEffectId(String effect_name)
	{
		int val=0;
		for(int i=0;i<auto_effect_name.length;i++)
		{
			if(effect_name.equalsIgnoreCase(auto_effect_name[i]))
			{

				val=i;
				break;

			}
		}
		return val;
	}
	/**
	 * Maps an effect name to its category string: indexes 0 to 4 give effect, 5 and 6 give border,
	 * collage names give collage, 11 to 16 give clipart, 9 and 10 give greeting, and anything else
	 * gives NA.
	 */
	public static String effect_module(String name) 
	{

		if (name.equalsIgnoreCase(auto_effect_name[0]) || name.equalsIgnoreCase(auto_effect_name[1]) || name.equalsIgnoreCase(auto_effect_name[2]) || name.equalsIgnoreCase(auto_effect_name[3]) || name.equalsIgnoreCase(auto_effect_name[4]))
		{
			return "effect";
		}
		else if (name.equalsIgnoreCase(auto_effect_name[5]) || name.equalsIgnoreCase(auto_effect_name[6]))
		{
			return "border";
		}
		else if (name.equalsIgnoreCase(auto_effect_name[7]) || name.equalsIgnoreCase(auto_effect_name[8]) || name.equalsIgnoreCase(auto_effect_name[17]) || name.equalsIgnoreCase(auto_effect_name[18]) ||name.equalsIgnoreCase(auto_effect_name[19]) || name.equalsIgnoreCase(auto_effect_name[20]))
		{
			return "collage";
		}
		else if (name.equalsIgnoreCase(auto_effect_name[11]) || name.equalsIgnoreCase(auto_effect_name[12])
				|| name.equalsIgnoreCase(auto_effect_name[13]) || name.equalsIgnoreCase(auto_effect_name[14])
				|| name.equalsIgnoreCase(auto_effect_name[15]) || name.equalsIgnoreCase(auto_effect_name[16]))
		{
			return "clipart";
		}
		else if (name.equalsIgnoreCase(auto_effect_name[9])|| name.equalsIgnoreCase(auto_effect_name[10]))
		{
			return "greeting";
		}
		else
		return "NA";
	}
	
	/**
	 * Loads the photo with getBitmap, so a gallery file is downsampled and rotated by decodeFile
	 * while a URL is downloaded, then blends it with the paper or nature texture chosen by pos. A
	 * null photo saves nothing, and any Throwable, including OutOfMemoryError, is swallowed, so
	 * that image simply gets no render.
	 */
	public static void setPaperORNatureEffect(Context context, String path,int pos, int effect[], String effect_name, String cache_path,PhotoDB db) 
	{

		try 
		{
			Bitmap bitmap = getBitmap(path, cache_path);
			if (bitmap != null) 
			{

				// The texture is decoded at full resource size, and Utility.blendimage receives
				// the effect name to decide how to combine it with the photo.
				Bitmap reBitmap = BitmapFactory.decodeResource(context.getResources(), effect[pos]);
				bitmap = Utility.blendimage(effect_name, bitmap, reBitmap);
				saveImageInSDCache(bitmap, path, pos, effect_name, cache_path, db);
			} 
		} 
		catch (Throwable ex)
		{
			if ((ex instanceof OutOfMemoryError))
			{
			}
		}
	}

	/**
	 * Draws the chosen drawable stretched over the whole photo (ghost, border, frame or greeting)
	 * and saves the result. Errors are swallowed, so a failed image leaves no file and no row.
	 */
	public static void setEffect(Context context, String path, int position, int[] effect, String effect_name, String cache_path,PhotoDB db)
	{
		try 
		{
			Bitmap bitmap1;
			// A galleryPath cache means path is a local file read through Utility.getBitmap. Any
			// other cache path treats it as a URL for downloadfile.
			if (cache_path.equalsIgnoreCase(galleryPath))
				bitmap1 = Utility.getBitmap(path);
			else
				bitmap1 = downloadfile(path);
			Bitmap combo = combineImages(BitmapFactory.decodeResource(context.getResources(), effect[position]), bitmap1);
			saveImageInSDCache(combo, path, position, effect_name, cache_path, db);

		} 
		catch (Throwable ex) 
		{
			if ((ex instanceof OutOfMemoryError)) 
			{

			}

		}

	}
	/**
	 * Like setEffect, but the clip-art overlay keeps its own size and sits at the photo's
	 * bottom-right corner through combineImagesclip.
	 */
	public static void setEffectClip(Context context, String path,int position, int[] effect, String effect_name, String cache_path, PhotoDB db) 
	{

		try
		{
			Bitmap bitmap1;
			if (cache_path.equalsIgnoreCase(galleryPath))
				bitmap1 = Utility.getBitmap(path);
			else
				bitmap1 = downloadfile(path);
			Bitmap combo = combineImagesclip(BitmapFactory.decodeResource(context.getResources(), effect[position]), bitmap1);
			saveImageInSDCache(combo, path, position, effect_name, cache_path, db);
		}
		catch (Throwable ex)
		{
			if ((ex instanceof OutOfMemoryError))
			{
			}
		}
	}

	/**
	 * Loads every path in the ";"-joined list, lays the bitmaps out in a grid and draws the
	 * mix_collage frame over it through combineImageIntoOne. The single saved row keeps the whole
	 * joined string as its previous_path.
	 */
	public static void setEffectMagixMix(Context context, String path,int position, int[] effect, String effect_name, String cache_path, PhotoDB db) 
	{
		try 
		{
			ArrayList<Bitmap> bitmap_list = new ArrayList<Bitmap>();
			Bitmap bitmap1;
			
			String[] pathlist = pathlist(path);
			for (int i = 0; i < pathlist.length; i++)
			{
				// Only galleryPath and facebookPath add bitmaps. Any other cache path leaves the
				// list empty, and combineImageIntoOne then throws on bitmap.get(0), which the
				// catch absorbs.
				if (cache_path.equalsIgnoreCase(galleryPath))
				{
					bitmap1 = Utility.getBitmap(pathlist[i]); 
					bitmap_list.add(bitmap1);
				}
				else if (cache_path.equalsIgnoreCase(facebookPath))
				{
				    bitmap1 = downloadfile(pathlist[i]);
					bitmap_list.add(bitmap1);
					
				}
			}

			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
					effect[position]);
			Bitmap combo = combineImageIntoOne(bitmap_list, bitmap);
			saveImageInSDCache(combo, path, position, effect_name, cache_path,db);
		} 
		catch (Throwable ex)
		{
			if ((ex instanceof OutOfMemoryError))
			{
			}
		}
	}
	/**
	 * Used for "Stardom": combineImagesMagixMix resizes the photo to the overlay's aspect ratio at
	 * the photo's width before drawing the overlay on top.
	 */
	public static void setEffectFun(Context context, String path,int position, int[] effect, String effect_name, String cache_path, PhotoDB db)
	{
		try 
		{
			Bitmap bitmap1;
			if (cache_path.equalsIgnoreCase(galleryPath)) 
			{
				bitmap1 = Utility.getBitmap(path);
			}
			else
			bitmap1 = downloadfile(path);
			Bitmap combo = combineImagesMagixMix(BitmapFactory.decodeResource(context.getResources(), effect[position]), bitmap1);
			saveImageInSDCache(combo, path, position, effect_name, cache_path, db);

		}
		catch (Throwable ex)
		{
			if ((ex instanceof OutOfMemoryError)) 
			{
			}

		}

	}
	/**
	 * Applies Utility.colorCorrection with pos as its mode, for example 18 from effect_manager row
	 * 11, and saves the result. Nothing is written when the photo cannot be loaded.
	 */
	public static void getColorEffect(String path, int pos, String effect_name, String cache_path, PhotoDB db)
	{
		try
		{
			Bitmap bitmap;
			if (cache_path.equalsIgnoreCase(galleryPath))
				bitmap = Utility.getBitmap(path);
			else
				bitmap = downloadfile(path);
			if (bitmap != null)
			{
				bitmap = Utility.colorCorrection(bitmap, pos);
				saveImageInSDCache(bitmap, path, pos, effect_name, cache_path, db);
			}
		}
		catch (Throwable ex) 
		{
			if ((ex instanceof OutOfMemoryError))
			{
			}
		}
	}

	/**
	 * Loads the 3 or 4 source images and places them side by side as vertical strips through
	 * combineImageIntoOne12. Any failure skips the whole collage without a row.
	 */
	private static void setFBCollageEffect(Context context, String path,
			int position, int[] effect, String effect_name, String cache_path,
			PhotoDB db) {

		try {

			ArrayList<Bitmap> bitmap_list = new ArrayList<Bitmap>();
			Bitmap bitmap1;
			Bitmap combo = null;
			String[] pathlist = pathlist(path);
			for (int i = 0; i < pathlist.length; i++) {

				if (cache_path.equalsIgnoreCase(galleryPath)) {
					bitmap1 = Utility.getBitmap(pathlist[i]); 
					bitmap_list.add(bitmap1);

				}

				else if (cache_path.equalsIgnoreCase(facebookPath)) {
					 bitmap1 = downloadfile(pathlist[i]);
					 bitmap_list.add(bitmap1);
				}

			}
			if (bitmap_list != null) {
				combo = combineImageIntoOne12(bitmap_list);
				saveImageInSDCache(combo, path, position, effect_name, cache_path, db);
			}

		} catch (Throwable e) {


		}

	}
	/**
	 * Stacks 2 or 3 source images as horizontal strips through combineImageIntoOne13 and saves the
	 * result under the joined source string.
	 */
	private static void setGridCollageEffect(Context context, String path, int position, int[] effect,String effect_name, String cache_path,PhotoDB db) 
	{

		try
		{

			ArrayList<Bitmap> bitmap_list = new ArrayList<Bitmap>();
			Bitmap bitmap1;
			Bitmap combo = null;
			String[] pathlist = pathlist(path);
			for (int i = 0; i < pathlist.length; i++) 
			{
				if (cache_path.equalsIgnoreCase(galleryPath))
				{
					bitmap1 = Utility.getBitmap(pathlist[i]); 
					bitmap_list.add(bitmap1);
				}
				else if (cache_path.equalsIgnoreCase(facebookPath)) 
				{
					bitmap1 = downloadfile(pathlist[i]);
					bitmap_list.add(bitmap1);
				}
			}
			if (bitmap_list != null) 
			{
				combo = combineImageIntoOne13(bitmap_list);
				saveImageInSDCache(combo, path, position, effect_name,cache_path, db);
			}

		} 
		catch (Throwable e)
		{
			
		}
	}

	/**
	 * Cuts each source image with the mask drawable chosen by position and arranges the pieces
	 * through shapeCollage. Gallery sources come from MyThumbNailUtil.createImageThumbnail instead
	 * of Utility.getBitmap.
	 */
	private static void setShapeCollageEffect(Context context, String path,
			int position, int[] effect, String effect_name, String cache_path,
			PhotoDB db) 
	{

		try
		{

			ArrayList<Bitmap> bitmap_list = new ArrayList<Bitmap>();
			Bitmap bitmap1, combo = null;
			String[] pathlist = pathlist(path);
			Bitmap mask = BitmapFactory.decodeResource(context.getResources(), effect[position]);

			for (int i = 0; i < pathlist.length; i++) 
			{

				if (cache_path.equalsIgnoreCase(galleryPath))
				{
					 bitmap1 = MyThumbNailUtil.createImageThumbnail(pathlist[i], 3); 
					 bitmap_list.add(bitmap1);

				}

				else if (cache_path.equalsIgnoreCase(facebookPath))
				{
					 bitmap1 = downloadfile(pathlist[i]);
					 bitmap_list.add(bitmap1);
				}

			}

			if (bitmap_list != null) 
			{
				combo = shapeCollage(context, bitmap_list, mask);
				saveImageInSDCache(combo, path, position, effect_name,cache_path, db);

			}

		}
		catch (Throwable e)
		{

		}
	}

	/**
	 * Writes the render as a new file in cache_path and records new_path, previous_path, the sub
	 * id and the name in PhotoDB. It returns true only after both the write and the insert
	 * succeed, and an exception in either is printed and gives false.
	 */
	public static boolean saveImageInSDCache(Bitmap bitmap,
			String previous_path, int effect_id, String effect_name,
			String cache_path, PhotoDB db)
	{
			boolean res=false;
			// The file name is the current time in milliseconds, so a repeated render of the same
			// source gets a new file rather than overwriting the old one.
			String tmpImg = String.valueOf(System.currentTimeMillis())+".jpg";
			String new_path = cache_path+tmpImg;

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// Encoding happens before the try, so a null bitmap throws out of this method. Every
			// shown caller wraps the call in its own catch.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

			try {
				OutputStream os = new FileOutputStream(new_path);
				if (os != null) {
					os.write(baos.toByteArray());
					os.flush();
					os.close();
				}
				// The row type follows the folder: galleryPath gives "gallery", and every other
				// path gives "facebook", which getDataFromDB later filters on.
				if (cache_path.equalsIgnoreCase(galleryPath)) {
					db.insertAutoEffectValue(new_path, previous_path, effect_id,
							effect_name, "gallery");
					res = true;
				}
				else 
				{
					db.insertAutoEffectValue(new_path, previous_path, effect_id,
							effect_name, "facebook");
					res = true;

				}
			} catch (Exception e) {
				e.printStackTrace();

			}

			return res;
		}
	
	
	/**
	 * For galleryPath, url is a local file path decoded by decodeFile; otherwise it is downloaded.
	 * Errors are printed and give null, which the callers test before rendering.
	 */
	public static Bitmap getBitmap(String url,String cache_path) 
	{	    
        
		Bitmap b = null;
		try 
		{

			if (cache_path.equalsIgnoreCase(galleryPath)) 
			{
				File f = new File(url);
				b = decodeFile(f);

			} 
			else
				 b = downloadfile(url);
			         
		}
		catch (Throwable ex)
		{
			ex.printStackTrace();

		}
		return b;
	}
	
	/**
	 * Decodes a file in two passes: the first reads only its size, and the second decodes a
	 * downsampled copy. It then rotates the copy upright from its EXIF orientation and scales it
	 * to half the display width. A missing file gives null silently, and other I/O errors are
	 * printed and give null.
	 */
	private static Bitmap decodeFile(File f) 
	{
		try
		{
			// Decode image size
			BitmapFactory.Options o = new BitmapFactory.Options();
			// With inJustDecodeBounds set, decodeStream fills outWidth and outHeight without
			// allocating pixels, so the sample size can be chosen before any memory is spent.
			o.inJustDecodeBounds = true;
			FileInputStream stream1 = new FileInputStream(f);
			BitmapFactory.decodeStream(stream1, null, o);
			stream1.close();

			// The new size we want to scale to
			final int REQUIRED_SIZE = 70;

			// Find the correct scale value. It should be the power of 2.
			int width_tmp = o.outWidth, height_tmp = o.outHeight;
			int scale = 1;
			// The loop doubles scale while both halved sides stay at least 70. For a 1000x800
			// image it goes 500x400, 250x200 and 125x100, giving scale 8, and then stops because
			// 62 is under 70.
			while (true)
			{
				if (width_tmp / 2 < REQUIRED_SIZE || height_tmp / 2 < REQUIRED_SIZE)
					break;
				width_tmp /= 2;
				height_tmp /= 2;
				scale *= 2;
			}
			// Stepping back one power of two keeps more detail, so the 1000x800 example decodes
			// with inSampleSize 4, at about 250x200.
			if (scale >= 2)
				scale = scale / 2;

			// Decode with inSampleSize
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			FileInputStream stream2 = new FileInputStream(f);
			Bitmap bitmap = BitmapFactory.decodeStream(stream2,
					null, o2);
			stream2.close();
			// A missing orientation tag counts as normal, and only the 90, 180 and 270 tags change
			// rotationAngle from 0.
			ExifInterface exif = new ExifInterface(f.getPath());
			String orientString = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
			int orientation = orientString != null ? Integer
					.parseInt(orientString) : ExifInterface.ORIENTATION_NORMAL;

			int rotationAngle = 0;
			if (orientation == ExifInterface.ORIENTATION_ROTATE_90)
				rotationAngle = 90;
			if (orientation == ExifInterface.ORIENTATION_ROTATE_180)
				rotationAngle = 180;
			if (orientation == ExifInterface.ORIENTATION_ROTATE_270)
				rotationAngle = 270;

			Matrix matrix = new Matrix();
			matrix.setRotate(rotationAngle, (float) bitmap.getWidth() / 2,
					(float) bitmap.getHeight() / 2);
			// o2.outWidth and o2.outHeight hold the size of the downsampled decode, so the crop
			// covers the whole bitmap while the matrix applies the rotation.
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, o2.outWidth,
					o2.outHeight, matrix, true);

			int destheight = getHeight(bitmap.getWidth(), bitmap.getHeight());

			// The final width is always half of MainMenu.display_width, with the height kept
			// proportional by getHeight.
			Bitmap finalbitmap = ScalingUtilities.createScaledBitmap(bitmap,MainMenu.display_width / 2, destheight,
					ScalingUtilities.ScalingLogic.FIT);

			return finalbitmap;

		}
		catch (FileNotFoundException fileNotFoundException)
		{

		}
		catch (IOException e)
		{

			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Height that keeps the aspect ratio at half the display width, evaluated left to right in
	 * integer math. With display_width 720 and a 250x200 bitmap the result is 360 * 200 / 250 =
	 * 288.
	 */
	private static int getHeight(int width, int height) 
	{

		int value = MainMenu.display_width / 2 * height / width;
		return value;
	}


	
	/**
	 * Draws the base first and then the overlay stretched to the base's exact size, so transparent
	 * areas in the overlay let the photo show through.
	 */
	public static Bitmap combineImages(Bitmap overlay, Bitmap base) 
	{
		Bitmap combined = Bitmap.createBitmap(base.getWidth(), base.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas comboImage = new Canvas(combined);
		Bitmap bitmap = Bitmap.createScaledBitmap(overlay, base.getWidth(), base.getHeight(), true);
		comboImage.drawBitmap(base, new Matrix(), null);
		comboImage.drawBitmap(bitmap, new Matrix(), null);

		return combined;
	}

	/**
	 * The overlay stays unscaled and its bottom-right corner meets the base's. An overlay larger
	 * than the base gets negative offsets and is clipped at the top and left.
	 */
	public static Bitmap combineImagesclip(Bitmap overlay, Bitmap base) 
	{
		Bitmap combined = Bitmap.createBitmap(base.getWidth(), base.getHeight(),Bitmap.Config.ARGB_8888);
		Canvas comboImage = new Canvas(combined);
		comboImage.drawBitmap(base, new Matrix(), null);
		comboImage.drawBitmap(overlay, base.getWidth()-overlay.getWidth(), base.getHeight()-overlay.getHeight(), null);

		return combined;
	}
	
	/**
	 * The output takes the base's width and the overlay's aspect ratio. A 400x600 overlay on a
	 * 360-wide photo gives a 360x540 canvas, with the photo stretched to 360x540 underneath.
	 */
	public static Bitmap combineImagesMagixMix(Bitmap overlay, Bitmap base) 
	{
		int height = getHeightMix(overlay.getWidth(), overlay.getHeight(),base.getWidth());
		Bitmap combined = Bitmap.createBitmap(base.getWidth(), height,Bitmap.Config.ARGB_8888);
		Canvas comboImage = new Canvas(combined);
		Bitmap bitmap = Bitmap.createScaledBitmap(overlay, base.getWidth(), height, true);
		comboImage.drawBitmap(Bitmap.createScaledBitmap(base, base.getWidth(), height, true), new Matrix(), null);
		comboImage.drawBitmap(bitmap, new Matrix(), null);

		return combined;
	}

	/**
	 * Integer proportion new_width * height / width. For example, 360 * 600 / 400 = 540.
	 */
	private static int getHeightMix(int orinal_width, int orignal_height,int new_width) 
	{
		int value = new_width * orignal_height / orinal_width;
		return value;
	}

	/**
	 * Canvas width is the first photo's width, and its height follows the frame drawable's aspect
	 * ratio. The photos are tiled by count, and the frame s is scaled to the whole canvas on top.
	 * Counts other than 2, 3 or 4 place no photos and draw only the frame.
	 */
	public static Bitmap combineImageIntoOne(ArrayList<Bitmap> bitmap,Bitmap s) 
	{
  
		
		int height = getHeightMix(s.getWidth(), s.getHeight(),bitmap.get(0).getWidth());
		 Bitmap temp = Bitmap.createBitmap(bitmap.get(0).getWidth(), height, Bitmap.Config.ARGB_8888);
		 Bitmap bitmap2;
		 int left=0,top=0;
		 Canvas canvas = new Canvas(temp); 
		 for(int i=0;i<bitmap.size();i++)
		 {
			 bitmap2 = bitmap.get(i);   
			// Two photos become full-width top and bottom halves. Three put photos 0 and 1 side by
			// side in the top half and photo 2 across the bottom half.
			if(bitmap.size()==2)
			{
					bitmap2 = Bitmap.createScaledBitmap(bitmap2, temp.getWidth(), temp.getHeight()/2, true);
				    canvas.drawBitmap(bitmap2, left, top, null);
				    top=top+temp.getHeight()/2;
			}
			else if(bitmap.size()==3)
			{
			   if(i==0 || i==1)
			   {
				  bitmap2 = Bitmap.createScaledBitmap(bitmap2, temp.getWidth()/2, temp.getHeight()/2, true);
				  canvas.drawBitmap(bitmap2, left,0, null);
				  left=temp.getWidth()/2;
			   }
			   else
			   {
				  bitmap2 = Bitmap.createScaledBitmap(bitmap2, temp.getWidth(), temp.getHeight()/2, true);
				  canvas.drawBitmap(bitmap2, 0,temp.getHeight()/2, null);
			   }
			}
			else if(bitmap.size()==4)
				{
				// Four photos fill a 2x2 grid: 0 at top-left, 3 at top-right, 1 at bottom-left and
				// 2 at bottom-right, because left is set only before drawing 2 and 3.
				if(i==0 || i==3)
				  {
					if(i==3) left=temp.getWidth()/2;
					
					bitmap2 = Bitmap.createScaledBitmap(bitmap2, temp.getWidth()/2, temp.getHeight()/2, true);
					canvas.drawBitmap(bitmap2, left,0, null);
				  }
				else
				{
				  if(i==2) left=temp.getWidth()/2;
                  bitmap2 = Bitmap.createScaledBitmap(bitmap2, temp.getWidth()/2, temp.getHeight()/2, true);
                  canvas.drawBitmap(bitmap2, left,temp.getHeight()/2, null);
			     }
		    } 
			// The frame is rescaled and drawn after every tile, so the last pass leaves it above
			// all the photos.
			s = Bitmap.createScaledBitmap(s, temp.getWidth(),temp.getHeight(), true);   
	 	    canvas.drawBitmap(s, 0,0, null);
		}
			return temp;
	 }

	/**
	 * The canvas is half the display width wide and a quarter high, for example 360x180 at width
	 * 720. Each photo gets a white 4-pixel border and a strip placed left to right.
	 */
	public static Bitmap combineImageIntoOne12(ArrayList<Bitmap> bitmap) 
	{
		Bitmap temp = Bitmap.createBitmap(MainMenu.display_width / 2,MainMenu.display_width / 4, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(temp);
		Bitmap bitmap2; 
		int top = 0, left = 0;


		for (int i = 0; i < bitmap.size(); i++)
		{
			bitmap2 = Utility.addWhiteBorder(bitmap.get(i), 4);

			// More than 3 photos use strips one eighth of the display wide, so 4 fill the canvas.
			// Up to 3 use strips one sixth wide, so 3 fill it.
			if (bitmap.size() > 3) 
			{
				if (bitmap2.getWidth() > MainMenu.display_width / 8 && bitmap2.getHeight() > MainMenu.display_width / 4)
				{
					// Large enough photos are cropped from an x offset of a quarter of the display
					// width, or a third in the narrower branch, instead of being squeezed to the
					// strip size.
					bitmap2 = Bitmap.createBitmap(bitmap2, MainMenu.display_width / 4, 0,
							MainMenu.display_width / 8,
							MainMenu.display_width / 4);
				} 
				else
				{
					bitmap2 = Bitmap.createScaledBitmap(bitmap2,MainMenu.display_width / 8, MainMenu.display_width / 4, true);
				}
				canvas.drawBitmap(bitmap2, left, top, null);
				left = left + MainMenu.display_width / 8;
			} 
			else 
			{
				if (bitmap2.getWidth() > MainMenu.display_width / 6 && bitmap2.getHeight() > MainMenu.display_width / 4)
				{
					bitmap2 = Bitmap.createBitmap(bitmap2,
							MainMenu.display_width / 3, 0,
							MainMenu.display_width / 6,
							MainMenu.display_width / 4);

				}
				else 
				{
					bitmap2 = Bitmap.createScaledBitmap(bitmap2,
							MainMenu.display_width / 6,
							MainMenu.display_width / 4, true);

				}
				canvas.drawBitmap(bitmap2, left, top, null);
				left = left + MainMenu.display_width / 6;
			}

		}

		return temp;
	}

	/**
	 * Square canvas half the display width on each side, with bordered photos stacked top to
	 * bottom. Three or more use strips one sixth of the display width high, and fewer use
	 * quarter-height strips, so 3 or 2 photos fill the square.
	 */
	public static Bitmap combineImageIntoOne13(ArrayList<Bitmap> bitmap) {

		Bitmap temp = Bitmap.createBitmap(MainMenu.display_width / 2,
				MainMenu.display_width / 2, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(temp);
		Bitmap bitmap2;
		int top = 0, left = 0;


		for (int i = 0; i < bitmap.size(); i++) 
		{

			// left never changes from 0, so crops always start at the photo's left edge.
			if (bitmap.size() > 2)
			{
				bitmap2 = Utility.addWhiteBorder(bitmap.get(i), 4);

				if (bitmap2.getWidth() > MainMenu.display_width / 2 && bitmap2.getHeight() > MainMenu.display_width / 6) 
				{
					bitmap2 = Bitmap.createBitmap(bitmap2, left, 0,MainMenu.display_width / 2,
							MainMenu.display_width / 6);
				} 
				else 
				{
					bitmap2 = Bitmap.createScaledBitmap(bitmap2,
							MainMenu.display_width / 2,
							MainMenu.display_width / 6, true);

				}
				canvas.drawBitmap(bitmap2, left, top, null);
				top = top + MainMenu.display_width / 6;
			} 
			else 
			{
				bitmap2 = Utility.addWhiteBorder(bitmap.get(i), 4);

				if (bitmap2.getWidth() > MainMenu.display_width / 2 && bitmap2.getHeight() > MainMenu.display_width / 4)
				{
					bitmap2 = Bitmap.createBitmap(bitmap2, left, 0,
							MainMenu.display_width / 2,
							MainMenu.display_width / 4);
				} 
				else 
				{
					bitmap2 = Bitmap.createScaledBitmap(bitmap2,
							MainMenu.display_width / 2,
							MainMenu.display_width / 4, true);

				}

				canvas.drawBitmap(bitmap2, left, top, null);
				top = top + MainMenu.display_width / 4;

			}

		}

		return temp;
	}

	/**
	 * Each photo is masked to a square a quarter of the display wide and drawn at a position that
	 * shifts after each draw. Photo 0 lands at (0,70), photo 1 at (30,70), photo 2 at (30,30) and
	 * photo 3 at (60,30), so the pieces overlap.
	 */
	public static Bitmap shapeCollage(Context context,
			ArrayList<Bitmap> list, Bitmap mask) 
	{
		int left = 0, top = 70;
		Bitmap combinaImage = Bitmap.createBitmap(MainMenu.display_width / 2,
				MainMenu.display_width / 2, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(combinaImage);
		for (int i = 0; i < list.size(); i++) {
			Bitmap bitmap = Utility.MaskBitmap(list.get(i), context
					.getResources(), mask, MainMenu.display_width / 4,
					MainMenu.display_width / 4);
			canvas.drawBitmap(bitmap, left, top, null);
			if (i == 0)
				left = 30;
			else if (i == 2)
				left = 60;
			else if (i == 1)
				top = 30;
			else if (i == 3)
				top = 100;
		}
		return combinaImage;
	}

	/**
	 * Downloads and decodes one image URL. It keeps a full-size PNG copy through saveInSdCache and
	 * returns a copy scaled to half the display width. A response without a positive
	 * Content-Length, or an IOException, leaves the result null.
	 */
	private static Bitmap downloadfile(String fileurl)
	{
		URL myfileurl = null;
		Bitmap bmimg = null;

		try {
			myfileurl = new URL(fileurl);
		} catch (MalformedURLException e) 
		{
			
			e.printStackTrace();
		}
		try 
		{
			HttpURLConnection conn = (HttpURLConnection) myfileurl.openConnection();
			conn.setDoInput(true);
			conn.connect();
			int length = conn.getContentLength();
			// A server that reports no length (-1) is treated like an empty body, and nothing is
			// decoded.
			if (length > 0) 
			{
				InputStream input = conn.getInputStream();
				bmimg = BitmapFactory.decodeStream(input);
				// The cached copy is written before scaling, so the file under facebookPatheffect
				// holds the image at its downloaded size.
				saveInSdCache(bmimg, fileurl);
				int destheight = getHeight(bmimg.getWidth(), bmimg.getHeight());

				bmimg = ScalingUtilities.createScaledBitmap(bmimg,
						MainMenu.display_width / 2, destheight,
						ScalingUtilities.ScalingLogic.FIT);

			}
		}
		catch (IOException e)
		{
		
			e.printStackTrace();
		}

		return bmimg;

	}
	
	/**
	 * Names the file by the URL's hashCode, so downloading the same URL again overwrites the same
	 * file. Write errors are printed and ignored.
	 */
	private static void saveInSdCache(Bitmap bitmap,String path)
	{
		   String newpath=facebookPatheffect+path.hashCode();
		   ByteArrayOutputStream baos = new ByteArrayOutputStream(); 
		   bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		
		try{
		 OutputStream os = new FileOutputStream(newpath);
		 if(os!=null){
			 os.write(baos.toByteArray());
			 os.flush();
			 os.close();
		 }
		}
		catch(Exception e)
		{  
			System.out.println(">>>>>in svae in sd error"+e); 
			
		}

	}
/**
 * Shared between the FQL callback, which refills it, and UpdateFaceBook, which renders from it, so
 * an UpdateFaceBook run should come after a completed feed download.
 */
private static ArrayList<String> downloadlist = new ArrayList<String>() ; 
	
	/**
	 * Sends the query to the "/fql" endpoint as parameter q and blocks until the batch completes.
	 * The callback gathers up to 40 distinct photo URLs from the response and passes them to
	 * updateAutoEffectListFacebook, so downloading and rendering happen inside the callback.
	 */
	private static  void downLoadFacebookNewsFeed(final Context context, String query){
        
		Bundle params = new Bundle();
		params.putString("q", query);
		// Falls back to a session restored from the SDK's token cache when none is active. Its
		// printed value may be null.
		Session session = Session.getActiveSession();
		if (session == null) {
		    session = Session.openActiveSessionFromCache(context);
		}
		System.out.println("session=="+"/"+session);
		RequestBatch requestBatch = new RequestBatch(new Request(session,"/fql",params, HttpMethod.GET, 
		                new Request.Callback() 
		                {
							@Override
							public void onCompleted(Response response) 
							{
								try
								{
                                  System.out.println("<<response="+response.toString());
								  GraphObject graphObject = response.getGraphObject();
								  if(graphObject!=null)
								  {
										JSONObject jsonObject = graphObject.getInnerJSONObject();
										try 
										{
											    parseJsonResponse(jsonObject);
										}
										catch (JSONException e)
										{
											    System.out.println("<<<in parse errer");
												e.printStackTrace();
										}
								  }
								  else
								  {
									  System.out.println("<<<no response");
								  }
								 }
								 catch(Exception e)
								 {
									 System.out.println("<<<no response");
								 }
							}
						
				private void parseJsonResponse(JSONObject resObject) throws JSONException 
				{
					JSONArray jsonArray = resObject.getJSONArray("data");
					System.out.println("input is here " + resObject);
					Set<String> srcset = new LinkedHashSet<String>();
					for (int i = 0; i < jsonArray.length(); i++) 
					{

						try
						{
							// Each entry must have attachment.media with at least one element.
							// Entries missing any of these throw and are skipped by the inner
							// catch.
							JSONObject jsonObject = jsonArray.getJSONObject(i).getJSONObject("attachment").getJSONArray("media").getJSONObject(0);
							System.out.println("json objecr is " + jsonObject);
							// Every "_s" in the URL becomes "_n" before the URL is stored.
							String src=jsonObject.getString("src").replace("_s", "_n");
							// Checked before adding, so the set stops at SDCACHE_IMAGE_LIMIT (40)
							// URLs. Duplicates are dropped, and the first-seen order is kept.
							if(srcset.size()>SDCACHE_IMAGE_LIMIT-1)
								break;
							srcset.add(src);
						}
						catch(Exception e)
						{

						}
					}
					
					// Replaces the list contents rather than the list object, so UpdateFaceBook,
					// which reads the same static field, sees the new URLs.
					downloadlist.clear();
					downloadlist.addAll(srcset);
					updateAutoEffectListFacebook(context,downloadlist);
							}

		                }
		        ));
		// Sets the request timeout to 5000 ms. executeBatchAndWait runs the request and its
		// callback before returning.
		requestBatch.setTimeout(5000);
		Request.executeBatchAndWait(requestBatch);
			
	}
	
	/**
	 * Facebook counterpart of updateAutoEffectList. Keys are photo URLs, rows use type "facebook",
	 * renders go to facebookPath, and sources are downloaded. Unlike the gallery version it keeps
	 * existing rows, so URLs already rendered reuse their stored file.
	 */
	public static ArrayList<EfffectData> updateAutoEffectListFacebook(Context context,ArrayList<String> downloadlist)
	{
		ArrayList<EfffectData> list = new ArrayList<EfffectData>();
		PhotoDB db = PhotoDB.getInstanse(context);
		LinkedHashMap<String, AutoEffect> sdmap = getDataFromDB(db, "facebook");
		
		// As in the gallery builders, the effect cycle resumes after the cached entries, and at 40
		// it wraps back to row 0.
		int pre=sdmap.size()-1;
		int k_id=0;
		for(int i=0;i<downloadlist.size();i++)
		{
		
			if(pre>=SDCACHE_IMAGE_LIMIT-1)
		  {	
			  pre=0;
		  }
		  else
			  pre=pre+1;
			 
			// A URL already in the map skips both eviction and rendering.
			if(!isExitInSdCache(sdmap,downloadlist.get(i)))
			{  
				
				deleteFromSdCacheFacebook(sdmap, db);
				int m_efffect[]=effect_manager.get(pre);
				int val=m_efffect[0];
				int effect_sub_pos=m_efffect[1];
				String name=auto_effect_name[val];
				int image_count = getEffectImageCount(effect_sub_pos, name);
				EfffectData efffectData = new EfffectData();
				String path_string="";
				ArrayList<MediaThumb> effect_image_list = new ArrayList<MediaThumb>();

				for (int j=0;j<image_count; j++)
				{
					MediaThumb mThumb = new MediaThumb();
					// Every thumbnail in one effect gets the outer index i as its id, not the
					// index of the URL it holds.
					mThumb.setId(i);
					mThumb.setPath(downloadlist.get(Math.abs(i-j)));

				    effect_image_list.add(mThumb);
					path_string=path_string+downloadlist.get(Math.abs(i-j))+";";
				}


				efffectData.setKey_id(k_id);
				efffectData.setEffect_id(val);
				efffectData.setEffect_name(name);
				efffectData.setEffect_sub_id(effect_sub_pos);
				efffectData.setImage_count(image_count);
				efffectData.setList(effect_image_list);
				efffectData.setModule(effect_module(name));
				efffectData.setEffect_path_string(path_string);
				efffectData.setEffect_description(path_string);
				list.add(efffectData);
				k_id++;
				// Same dispatch as updateAutoEffectList, but facebookPath makes every renderer
				// download its sources and save "facebook" rows.
				if (name.equalsIgnoreCase(auto_effect_name[3]))
				 {
					setPaperORNatureEffect(context, effect_image_list.get(0).getPath(),effect_sub_pos, paper_effect, name,facebookPath,db);
				 } 
				 else if (name.equalsIgnoreCase(auto_effect_name[2])) 
				 {
					setPaperORNatureEffect(context, effect_image_list.get(0).getPath(),effect_sub_pos, nature_effect, name,facebookPath,db);
				 }
				 else if (name.equalsIgnoreCase(auto_effect_name[0])) 
				 {
				 	getColorEffect(effect_image_list.get(0).getPath(),effect_sub_pos,name,facebookPath,db);
				 } 
				 else if (name.equalsIgnoreCase(auto_effect_name[1]))
				 {
					setEffectFun(context, effect_image_list.get(0).getPath(),effect_sub_pos, fun_effect, name,facebookPath,db);
				 }
				 else if (name.equalsIgnoreCase(auto_effect_name[4]))
				 {
					setEffect(context, effect_image_list.get(0).getPath(),effect_sub_pos, ghost_effect, name,facebookPath,db);
				 } 
				 else if (name.equalsIgnoreCase(auto_effect_name[5])) 
				 {
					setEffect(context, effect_image_list.get(0).getPath(),effect_sub_pos, border, name,facebookPath,db);
				 }
				 else if (name.equalsIgnoreCase(auto_effect_name[6])) 
				 {
					setEffect(context, effect_image_list.get(0).getPath(),effect_sub_pos, frame, name,facebookPath,db);
				 } 
				 else if (name.equalsIgnoreCase(auto_effect_name[7])) 
				 {
					setFBCollageEffect(context, path_string, effect_sub_pos, collage_effect,name,facebookPath, db);
				 } 
				 else if (name.equalsIgnoreCase(auto_effect_name[8]))
				 {
					setShapeCollageEffect(context, path_string, effect_sub_pos,shape_collage_effect, name,facebookPath, db);
				 } 
				 else if (name.equalsIgnoreCase(auto_effect_name[9]))
				 {
					setEffect(context, effect_image_list.get(0).getPath(),effect_sub_pos, greating1, name,facebookPath,db);
				 } 
				 else if (name.equalsIgnoreCase(auto_effect_name[10])) 
				 {
					setEffect(context, effect_image_list.get(0).getPath(),effect_sub_pos, greating2, name,facebookPath,db);
				 } 
				 else if (name.equalsIgnoreCase(auto_effect_name[12])) 
				 {
					setEffectClip(context, effect_image_list.get(0).getPath(),effect_sub_pos, clip_art2, name,facebookPath,db);
				 } 
				 else if (name.equalsIgnoreCase(auto_effect_name[11])) 
				 {
					setEffectClip(context, effect_image_list.get(0).getPath(),effect_sub_pos, clip_art1, name,facebookPath,db);
				 }
				 else if (name.equalsIgnoreCase(auto_effect_name[13])) 
				 {
					setEffectClip(context, effect_image_list.get(0).getPath(),effect_sub_pos, clip_art3, name,facebookPath,db);
				 } 
				 else if (name.equalsIgnoreCase(auto_effect_name[14])) 
				 {
					setEffectClip(context, effect_image_list.get(0).getPath(),effect_sub_pos, clip_art4, name,facebookPath,db);
				 }
				 else if (name.equalsIgnoreCase(auto_effect_name[16])) 
				 {
					setEffectClip(context, effect_image_list.get(0).getPath(),effect_sub_pos, clip_art6, name,facebookPath,db);
				 } 
				 else if (name.equalsIgnoreCase(auto_effect_name[15])) 
				 {
					setEffectClip(context, effect_image_list.get(0).getPath(),effect_sub_pos, clip_art5, name,facebookPath,db);
				 } 
				 else if (name.equalsIgnoreCase(auto_effect_name[17])) 
				 {
					setGridCollageEffect(context, path_string, effect_sub_pos,collage_effect, name,facebookPath, db);
				 } 
				 else if (name.equalsIgnoreCase(auto_effect_name[18])) 
				 {
					setEffectMagixMix(context, path_string, effect_sub_pos, mix_collage,name,facebookPath,db);
				 }
				 else if (name.equalsIgnoreCase(auto_effect_name[19])) 
				 {
					setEffectMagixMix(context, path_string, effect_sub_pos, mix_collage,name,facebookPath,db);
				 }
				 else if (name.equalsIgnoreCase(auto_effect_name[20])) 
				 {
					setEffectMagixMix(context, path_string, effect_sub_pos, mix_collage,name,facebookPath,db);
				 }
		
			}
			else
			{
				// Reuses the cached row. The URLs listed are recomputed from the current download
				// order, while the description points at the stored render file.
				AutoEffect effect = sdmap.get(downloadlist.get(i));
				EfffectData efffectData = new EfffectData();
				ArrayList<MediaThumb> effect_image_list = new ArrayList<MediaThumb>();
				String[] pathlist = pathlist(effect.getPrevious_path());
				String path_string="";
				for (int j = 0; j < pathlist.length; j++) 
				{
					MediaThumb mThumb = new MediaThumb();
					mThumb.setId(i);
					mThumb.setPath(downloadlist.get(Math.abs(i-j)));

				    effect_image_list.add(mThumb);
					path_string=path_string+downloadlist.get(Math.abs(i-j))+";";
				}
				efffectData.setImage_count(pathlist.length);
				efffectData.setList(effect_image_list);
				efffectData.setEffect_name(effect.getEffect_name());
				efffectData.setEffect_id(getEffectId(effect.getEffect_name()));
				efffectData.setEffect_description(effect.getNew_path());
				efffectData.setEffect_sub_id(effect.getEffect_id());
				efffectData.setModule(effect_module(effect.getEffect_name()));
				efffectData.setEffect_path_string(path_string);
				list.add(efffectData);
	
			}
			
		  }
		
		   
			return list;
		}
	/**
	 * Runs the feed download only when PhotoMagicSharedPreference reports the Facebook session
	 * flag as true. Otherwise it just logs and returns.
	 */
	public static void updateFacebookList(Context context,PhotoDB db)
	{
		
	   PhotoMagicSharedPreference sharedPreference = new PhotoMagicSharedPreference();
		
	   if(sharedPreference.getFacebook_Session_Status()==true)
	   {
		   System.out.println("<<<in value");
		   downLoadFacebookNewsFeed(context,"SELECT attachment FROM stream WHERE filter_key IN ( SELECT filter_key FROM stream_filter WHERE uid = me()) ORDER BY created_time DESC");
	   }
	   else
	   {
		   System.out.println("<<<session is null");
	   }
		 
	   
	}
	/**
	 * Same eviction as deleteFromSdCache, but it removes "facebook" rows, which matches the rows
	 * updateAutoEffectListFacebook writes.
	 */
	public static void deleteFromSdCacheFacebook(LinkedHashMap<String, AutoEffect> sdmap, PhotoDB db) 
	{
		if (sdmap.size() > SDCACHE_IMAGE_LIMIT-1)
		{
			String myKey = (String) sdmap.keySet().toArray()[0];
			AutoEffect efAutoEffect = sdmap.get(myKey);
			sdmap.remove(myKey);
			deleteFileFromSDCache(efAutoEffect.getNew_path());
			db.deleteVlaue(efAutoEffect.getNew_path(),"facebook");

		}
	}
	
	/**
	 * Builds an effect list for the given URLs with no cache lookup, no rendering and no DB
	 * writes. key_id is simply the URL's position.
	 */
	public static ArrayList<EfffectData> getFacebookNewsFeed(Context context,
			ArrayList<String> downloadlist) {

		ArrayList<EfffectData> list = new ArrayList<EfffectData>();
		int pre = 0;
		for (int i = 0; i < downloadlist.size(); i++) {
			int[] m_efffect = effect_manager.get(pre);
			int val = m_efffect[0];
			int effect_sub_pos = m_efffect[1];
			// pre is read before it advances, so the first URL takes effect_manager row 0 and the
			// 41st takes row 0 again.
			if (pre >= SDCACHE_IMAGE_LIMIT - 1) {
				pre = 0;

			} else
				pre = pre + 1;
			String name = auto_effect_name[val];
			int image_count = getEffectImageCount(effect_sub_pos, name);

			EfffectData efffectData = new EfffectData();
			String path_string = "";
			ArrayList<MediaThumb> effect_image_list = new ArrayList<MediaThumb>();

			for (int j = 0; j < image_count; j++) {
				MediaThumb mThumb = new MediaThumb();
				mThumb.setId(i);
				// Indexes that would go negative are mirrored forward instead. With i = 1 and a
				// count of 3 the URLs used are 1, 0 and then 3, since 1 - 2 is below zero.
				if (i - j < 0) {
					mThumb.setPath(downloadlist.get(i + j));
					effect_image_list.add(mThumb);
					path_string = path_string + downloadlist.get(i + j) + ";";

				} else {
					mThumb.setPath(downloadlist.get(Math.abs(i - j)));
					effect_image_list.add(mThumb);
					path_string = path_string + downloadlist.get(Math.abs(i - j))
							+ ";";
				}
			}

			efffectData.setKey_id(i);
			efffectData.setEffect_id(val);
			efffectData.setEffect_name(name);
			efffectData.setEffect_sub_id(effect_sub_pos);
			efffectData.setImage_count(image_count);
			efffectData.setList(effect_image_list);
			efffectData.setModule(effect_module(name));
			efffectData.setEffect_path_string(path_string);
			efffectData.setEffect_description(path_string);
			list.add(efffectData);
		}

		return list;

	}
	/**
	 * Runs updateAutoEffectListFacebook off the calling thread with the first Context passed to
	 * execute. It uses the static downloadlist as the FQL callback last left it.
	 */
	static class UpdateFaceBook extends AsyncTask<Context, Void,Void>
	{

		@Override
		protected Void doInBackground(Context... context)
		{
			updateAutoEffectListFacebook(context[0],downloadlist);
			return null;
		}
		
	}
	
	}
