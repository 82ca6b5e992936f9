/*
 * Shared holder of the gift box items last served and of an icon cache loaded on first use. It
 * also keeps a first-launch flag in the "giftbox" preferences, which Mainmenu clears when it
 * opens.
 */
package com.example.giftlock;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The gift box's apps as last served, and the icons saved before (saved_images/<url hash>).
 * Whether the gift box is still unopened is kept in the preferences.
 */
public class Installpackagelist
{
	private static Installpackagelist self;
	private HashMap<Integer, Bitmap> savedBitmaps;
	/**
	 * Package-private so that CommonMethods can replace the list and Mainmenu can read it; it
	 * starts empty.
	 */
	ArrayList<DataItem> items = new ArrayList<DataItem>();

	public static synchronized Installpackagelist getInstance()
	{
		if (self == null)
			self = new Installpackagelist();
		return self;
	}

	public HashMap<Integer, Bitmap> getHashSaveBitmap()
	{
		// The folder is read only on the first call, so icons saved afterwards are not picked up
		// while this instance lives.
		if (savedBitmaps == null) {
			savedBitmaps = new HashMap<Integer, Bitmap>();
			File[] files = new File(Environment.getExternalStorageDirectory(), "saved_images").listFiles();
			for (int i = 0; files != null && i < files.length; i++) {
				try {
					Bitmap bmp = BitmapFactory.decodeFile(files[i].getAbsolutePath());
					// File names must parse as an int key, e.g. "-12345"; other names and files
					// that don't decode are skipped.
					if (bmp != null)
						savedBitmaps.put(Integer.parseInt(files[i].getName()), bmp);
				} catch (NumberFormatException e) {
				}
			}
		}
		return savedBitmaps;
	}

	/** True until the gift box screen has been opened once. */
	public static boolean get_is_first_launch(Context context)
	{
		return context.getSharedPreferences("giftbox", Context.MODE_PRIVATE).getBoolean("first_launch", true);
	}

	static void set_is_first_launch(Context context, boolean first)
	{
		context.getSharedPreferences("giftbox", Context.MODE_PRIVATE).edit().putBoolean("first_launch", first).commit();
	}
}
