/*
 * Keeps a record of which processed image replaced which source image, with one table for gallery
 * images and one for Facebook images. The constructor copies a prepared SQLite file out of the
 * app's assets into DbConstant.folderPath, unless one can already be opened there, and then keeps
 * it open in db. Every query and delete works on that copied file rather than on the helper's own
 * database, which is why onCreate and onUpgrade do nothing. The table argument picks auto_effect
 * only for "gallery", in any letter case, and auto_effect_facebook for anything else.
 */
package mig.app.photomagix.DbHandler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import mig.app.photomagix.collage.gallery.EffectManager;

public class PhotoDB extends SQLiteOpenHelper {
	/**
	 * Built once on the application context, so the activity that calls getInstanse first is not
	 * held for the life of the process.
	 */
	private static PhotoDB mInstance = null;
	/**
	 * The connection to DB_PATH + DB_NAME opened by openDB; every data method below uses it.
	 */
	private SQLiteDatabase db;

	private Context context;
	private String DB_PATH;
	private static final String DB_NAME = "PhotoMagix";

	public PhotoDB(Context context) {
		super(context, DB_NAME, null, 1);
		this.context = context;
		// Directory that holds the copied database file; it comes from DbConstant and not from the
		// helper's own storage.
		DB_PATH = DbConstant.folderPath + "/";

		try {
			createDB();
			openDB();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static PhotoDB getInstanse(Context context) {
		if (mInstance == null) {
			mInstance = new PhotoDB(context.getApplicationContext());
		}
		return mInstance;

	}

	private boolean DBExists() {
		SQLiteDatabase checkDB = null;
		try {
			String myPath = DB_PATH + DB_NAME;
			// Opening read-write throws SQLiteException when the file is missing, which leaves
			// checkDB null and makes the method return false.
			checkDB = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.OPEN_READWRITE);

		} catch (SQLiteException e) {
			// database does't exit yet.
		}

		if (checkDB != null) {
			checkDB.close();
		}

		return checkDB != null ? true : false;

	}

	public void openDB() throws SQLException {
		String myPath = DB_PATH + DB_NAME;
		// Opens the same path that copyDB writes to, so the constructor calls it only after
		// createDB has run.
		db = SQLiteDatabase.openDatabase(myPath, null,
				SQLiteDatabase.OPEN_READWRITE);

		if (db == null)
			System.out
					.println("Database could not be opened.........................");
	}

	private void copyDB() throws IOException {

		// Streams the packaged asset into DB_PATH in 1024-byte chunks and overwrites any file
		// already there.
		InputStream myInput = context.getAssets().open("PhotoMagix");
		String outFileName = DB_PATH + DB_NAME;

		OutputStream myOutput = new FileOutputStream(outFileName);

		byte[] buffer = new byte[1024];
		int length;
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}

		myOutput.flush();
		myOutput.close();
		myInput.close();
	}

	private void createDB() throws IOException {

		boolean dbExists = this.DBExists();

		if (dbExists) {
			System.out.println("There is no need to copy the database as it already exits");
		} else {
			// create a placeholder, then replace it with the database shipped in assets
			try {
				// Makes the helper create its own database named DB_NAME before the asset copy is
				// written to DB_PATH.
				this.getReadableDatabase();
				this.copyDB();
				Thread.sleep(1000);
			} catch (InterruptedException e)
			{
				e.printStackTrace();
			}

		}
    }

	@Override
	public void onCreate(SQLiteDatabase db) {
		
	}

	/**
	 * Adds one row linking previous_path to new_path together with the effect id and name. A null
	 * insert_type throws before anything is written.
	 */
	public void insertAutoEffectValue(String new_path, String previous_path,
			int effect_id, String effect_name, String insert_type) {

		ContentValues cv = new ContentValues();
		cv.put("new_path", new_path);
		cv.put("previous_path", previous_path);
		cv.put("effect_id", effect_id);
		cv.put("effect_name", effect_name);
		if (insert_type.equalsIgnoreCase("gallery"))
			db.insert("auto_effect", null, cv);
		else
			db.insert("auto_effect_facebook", null, cv);
	}

	/**
	 * Reads every row of the chosen table in cursor order. Any exception is swallowed, so the
	 * caller gets the rows collected so far, or an empty list.
	 */
	public List<AutoEffect> getAutoEffectList(String des_table) {
		Cursor cr = null;
		List<AutoEffect> effectlist = new ArrayList<AutoEffect>();
		try {
			if (des_table.equalsIgnoreCase("gallery"))
				cr = db.query("auto_effect",
						DbConstant.AUTO_EFFECT_PROJECTION, null, null, null,
						null, null);
			else
				cr = db.query("auto_effect_facebook",
						DbConstant.AUTO_EFFECT_PROJECTION, null, null, null,
						null, null);

			if (cr != null) {
				cr.moveToFirst();
				if (cr.getCount() > 0) {
					for (int i = 0; i < cr.getCount(); i++) {
						AutoEffect effect = new AutoEffect();
						// Positions 1 to 4 of DbConstant.AUTO_EFFECT_PROJECTION feed these
						// setters, so reordering that projection changes which column each field
						// gets.
						effect.setNew_path(cr.getString(1));
						effect.setPrevious_path(cr.getString(2));
						effect.setEffect_id(cr.getInt(3));
						effect.setEffect_name(cr.getString(4));
						effectlist.add(effect);
						cr.moveToNext();
					}
				}
			}
		} catch (Exception e) {

		} finally {
			if (cr != null) {
				cr.close();
			}
		}

		return effectlist;
	}
	
	/**
	 * Holds the same rows as getAutoEffectList, keyed by the first element that
	 * EffectManager.pathlist returns for previous_path.
	 */
	public LinkedHashMap<String,AutoEffect> getAutoEffectData(String des_table) {
		Cursor cr = null;
		LinkedHashMap<String,AutoEffect> effectlist = new LinkedHashMap<String,AutoEffect>();
		try {
			if (des_table.equalsIgnoreCase("gallery"))
				cr = db.query("auto_effect",
						DbConstant.AUTO_EFFECT_PROJECTION, null, null, null,
						null, null);
			else
				cr = db.query("auto_effect_facebook",
						DbConstant.AUTO_EFFECT_PROJECTION, null, null, null,
						null, null);

			if (cr != null) {
				cr.moveToFirst();
				if (cr.getCount() > 0) {
					for (int i = 0; i < cr.getCount(); i++) {
						AutoEffect effect = new AutoEffect();
						effect.setNew_path(cr.getString(1));
						effect.setPrevious_path(cr.getString(2));
						effect.setEffect_id(cr.getInt(3));
						effect.setEffect_name(cr.getString(4));
						// When two rows give the same key, the later row's effect replaces the
						// earlier one, but the key keeps its first place in the iteration order.
						effectlist.put((EffectManager.pathlist(cr.getString(2)))[0],effect);
						cr.moveToNext();
					}
				}
			}
		} catch (Exception e) {

		} finally {
			if (cr != null) {
				cr.close();
			}
		}

		return effectlist;
	}

	/**
	 * Maps each previous_path to its new_path in cursor order; a repeated previous_path keeps only
	 * the last row's new_path.
	 */
	public LinkedHashMap<String, String> getSDCache(String des_table) {
		LinkedHashMap<String, String> list = new LinkedHashMap<String, String>();
		Cursor cr = null;
		try {
			if (des_table.equalsIgnoreCase("gallery"))
				cr = db.query("auto_effect",
						DbConstant.AUTO_EFFECT_PROJECTION, null, null, null,
						null, null);
			else
				cr = db.query("auto_effect_facebook",
						DbConstant.AUTO_EFFECT_PROJECTION, null, null, null,
						null, null);
			if (cr != null) {
				cr.moveToFirst();
				if (cr.getCount() > 0) {
					for (int i = 0; i < cr.getCount(); i++) {

						list.put(cr.getString(2), cr.getString(1));
						cr.moveToNext();
					}
				}
			}
		} catch (Exception e) {

		} finally {
			if (cr != null) {
				cr.close();
			}
		}
		return list;
	}

	/**
	 * Looks up rows whose previous_path equals the argument.
	 */
	public String getSharePath(String des_table, String previousPath) {
		String sharePath = "";
		Cursor cr = null;
		try {
			if (des_table.equalsIgnoreCase("gallery")) {
				cr = db.query("auto_effect",
						DbConstant.AUTO_EFFECT_PROJECTION,
						"previous_path= ?", new String[] { previousPath },
						null, null, null);
			} else {
				cr = db.query("auto_effect_facebook",
						DbConstant.AUTO_EFFECT_PROJECTION,
						"previous_path= ?", new String[] { previousPath },
						null, null, null);
			}
			if (cr != null) {
				cr.moveToFirst();
				if (cr.getCount() > 0) {
					// The cursor stays on the first row, so sharePath ends up as column 1 of the
					// first match. It is the empty string when nothing matches or the query
					// throws.
					for (int i = 0; i < cr.getCount(); i++) {
						sharePath = cr.getString(1);

					}
				}
			}
		} catch (Exception e) {

		} finally {
			if (cr != null) {
				cr.close();
			}
		}
		return sharePath;
	}

	/**
	 * Deletes every row in the chosen table whose new_path equals newPath; an unmatched path
	 * changes nothing.
	 */
	public void deleteVlaue(String newPath, String des_table) {
		if (des_table.equalsIgnoreCase("gallery")) {

			db.delete("auto_effect", "new_path= ?", new String[] { newPath });
		} else {

			db.delete("auto_effect_facebook", "new_path= ?",
					new String[] { newPath });
		}

	}

	public void deleteAllFaceBookData() {
		try {
			// Empties the Facebook table; any failure is swallowed and leaves the table as it was.
			db.execSQL("delete from auto_effect_facebook");
		} catch (Exception e) {

		}
	}

	public void deleteAllGalleryData() {
		try {
			db.execSQL("delete from auto_effect");
		} catch (Exception e) {

		}
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
