/*
 * Defines the SQLite schema for a catalogue of four tables and opens it through SQLiteOpenHelper.
 * The tables are categories, subcategories, per-subcategory server counts and per-item image
 * blobs. The table and column name constants are public so DBManager can build its queries from
 * them. getInstance hands out one shared helper, and the platform runs onCreate when the database
 * file is first created.
 */
package mig.app.photomagix.magixDB.dbUtil;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHandler extends SQLiteOpenHelper{

	/**
	 * Shared helper created on the first getInstance call; later calls return it even when given a
	 * different Context.
	 */
	private static DBHandler dbHandler=null;

	public static final String _DB="photo_magix.db";
	public static final int   DATABASE_VERSION=1;
	public static final String TABLE_CATEGORIES="category";
	public static final String CATEGORIES_COLUMN_CATID="catID";
	public static final String CATEGORIES_COLUMN_CATNAME="catName";
	
	public static final String TABLE_SUBCATEGORIES="subcategory";
	public static final String SUBCATEGORIES_COLUMN_SUBCATID="subcatID";
	public static final String SUBCATEGORIES_COLUMN_PARENTID="parentID";
	public static final String SUBCATEGORIES_COLUMN_SUBCATNAME="subcatName";
	
	
	/**
	 * This table is keyed by the same id as a subcategory row: DBManager reads and updates it
	 * using a subcategory's subcatID, which is why its key column is also named subcatID.
	 */
	public static final String TABLE_SUBCAT_SERVER="subcatserver";
	public static final String SUBCATSERVERDETAILS_COLUMN_SUBCATSERVERID="subcatID";
	public static final String SUBCATSERVERDETAILS_COLUMN_TOTALCOUNT="totalCount";
	public static final String SUBCATSERVERDETAILS_COLUMN_DOWNLOADED="downloaded";
	public static final String SUBCATSERVERDETAILS_COLUMN_EXTENTION="extention";
	
	
	public static final String TABLE_SUBCATITEMDETAILS="subcateitemdetail";
	public static final String SUBCATITEMDETAILS_COLUMN_ITEMID="itemID";
	public static final String SUBCATITEMDETAILS_COLUMN_ITEMTNAME="itemName";
	public static final String SUBCATITEMDETAILS_COLUMN_ITEMTHUMB="imageThumb";
	public static final String SUBCATITEMDETAILS_COLUMN_ITEMSRC="imageSrc";
	public static final String SUBCATITEMDETAILS_COLUMN_ITEMSDOWNLOADSTATUS="downloadStatus";

	
	/**
	 * IF NOT EXISTS lets each create statement run against a database that already holds the table
	 * without failing.
	 */
	private static final String CREATE_TABLE_CATEGORIES = "CREATE TABLE IF NOT EXISTS  "+TABLE_CATEGORIES+
			"("+
			CATEGORIES_COLUMN_CATID+" INTEGER PRIMARY KEY AUTOINCREMENT,"+
			CATEGORIES_COLUMN_CATNAME+" TEXT NOT NULL "
			+	" )" ;
	
	   
	private static final String CREATE_TABLE_SUBCATEGORIES = "CREATE TABLE IF NOT EXISTS  "+TABLE_SUBCATEGORIES+
			"("+
			SUBCATEGORIES_COLUMN_SUBCATID+" INTEGER PRIMARY KEY AUTOINCREMENT ,"+
			SUBCATEGORIES_COLUMN_PARENTID+" INTEGER NOT NULL,"+
			SUBCATEGORIES_COLUMN_SUBCATNAME+" TEXT NOT NULL"
	+	")" ;
		
	
	private static final String CREATE_TABLE_SUBCAT_SERVER = "CREATE TABLE IF NOT EXISTS  "+TABLE_SUBCAT_SERVER+
			"("+
			SUBCATSERVERDETAILS_COLUMN_SUBCATSERVERID+" INTEGER PRIMARY KEY AUTOINCREMENT,"+
			SUBCATSERVERDETAILS_COLUMN_TOTALCOUNT+" INTEGER NOT NULL,"+
			SUBCATSERVERDETAILS_COLUMN_DOWNLOADED+" INTEGER NOT NULL,"+
			SUBCATSERVERDETAILS_COLUMN_EXTENTION+" TEXT NOT NULL"
	+	")" ;
		
	
	/**
	 * No AUTOINCREMENT id here. The composite key (itemID, itemName) makes a second insert of the
	 * same pair fail. DBManager counts rows by itemID to get a subcategory's downloaded total.
	 * itemName is declared INTEGER, matching the int names DBManager queries with.
	 */
	private static final String CREATE_TABLE_SUBCATITEMDETAILS = "CREATE TABLE IF NOT EXISTS  "+TABLE_SUBCATITEMDETAILS+
			"("+
			SUBCATITEMDETAILS_COLUMN_ITEMID+" INTEGER NOT NULL,"+
			SUBCATITEMDETAILS_COLUMN_ITEMTNAME+" INTEGER NOT NULL ,"+
			SUBCATITEMDETAILS_COLUMN_ITEMTHUMB+" BLOB NOT NULL,"+
			SUBCATITEMDETAILS_COLUMN_ITEMSRC+" BLOB NOT NULL,"+
			SUBCATITEMDETAILS_COLUMN_ITEMSDOWNLOADSTATUS+" TEXT NOT NULL,"+
			"PRIMARY KEY("+SUBCATITEMDETAILS_COLUMN_ITEMID+","+SUBCATITEMDETAILS_COLUMN_ITEMTNAME+")"
	+	")" ;
	
	/**
	 * The name, factory and version arguments are not used; the super call always passes _DB, no
	 * cursor factory and DATABASE_VERSION.
	 */
	private DBHandler(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, _DB,  null, DATABASE_VERSION);
		

	}

	

	/**
	 * Runs only when the database file does not exist yet, creating all four tables one after
	 * another.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		
		System.out.println("DBHandler.onCreate()");
		db.execSQL(CREATE_TABLE_CATEGORIES);
		db.execSQL(CREATE_TABLE_SUBCATEGORIES);
		db.execSQL(CREATE_TABLE_SUBCAT_SERVER);
		db.execSQL(CREATE_TABLE_SUBCATITEMDETAILS);
		System.out.println("DBHandler.onCreate() tables created successfully");

	}



	/**
	 * Left empty; with the version still at 1 no migration steps run.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}





	/**
	 * 
	 * @return dbHandler :Singleton
	 */
	public static DBHandler getInstance(Context context) {
		// Lazy creation: the context passed on the first call is the one the helper keeps.
		if(dbHandler==null)
			dbHandler =new DBHandler(context,_DB,  null, DATABASE_VERSION);
		return dbHandler;
	}


}
