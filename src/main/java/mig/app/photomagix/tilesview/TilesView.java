/*
 * Fetches a JSON list of promoted-app tiles, caches the text and the tile icons on the device, and
 * rotates one tile at a time into shared static fields that a menu screen shows. A caller first
 * passes an Activity to setContext, which also supplies the display size used in the request link.
 * It then calls startTiles, which builds the links, stores the version key in preferences and runs
 * DownloadSTiles to fill datalist from the cached text or the network. Each getAds call runs
 * GetsAdsDownload, which skips installed apps, loads the next tile through getTextImageFromJson
 * and, on the main thread, sets the image and name on RootActivity or SlidingContent.
 */
package mig.app.photomagix.tilesview;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.engine.AdsWebService;
import android.engine.AppConstants;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.util.Log;
import android.view.Display;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

import mig.app.photomagix.R;
import mig.app.photomagix.mainmenu.MainMenu;
import mig.app.photomagix.mainmenu.explist.RootActivity;
import mig.app.photomagix.slidingmenu.SlidingContent;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class TilesView 
{
	/**
	 * Shared instance handed out by getInstance; the constructor is public, and every instance it
	 * builds replaces the static linkHash and htmlHash maps.
	 */
	private static TilesView self=null;
	public static boolean isComplete=false;
	public boolean isFirst,isSecond;
	private Timer t;
	private boolean flag;
	Bitmap demobitmap,demobitmap_list;
	public static String URL_MAIN_LINK=null,URL_UNIQUE_LINK=null;
	/**
	 * Read holds the raw JSON text of the tile list; GetsAdsDownload treats null as "not loaded
	 * yet" and then calls startTiles.
	 */
	private String Read,path;
	private int hashcode,hashcode1,refreshTime;
	/**
	 * urlVersion keys the cached JSON, both in mhashMap and as the hash-named file under
	 * myAppDirTiles; its initial value matches the default that getUrlVersion returns when nothing
	 * is stored.
	 */
	private String duc = null,os = null, pid = null, imei = null,urlVersion = "mytestid",urlVerstionNumber;
	/**
	 * Filled by DownloadSTiles in JSON array order; this class only ever appends to it.
	 */
	private ArrayList<DataItem> datalist = new ArrayList<DataItem>();
	/**
	 * Decoded icons keyed by the String.hashCode of their icon URL; the same integer is the file
	 * name under saved_imagesTiles, so DownloadSTiles can rebuild this map from disk with
	 * Integer.parseInt.
	 */
	private HashMap<Integer,Bitmap> hashmap = new HashMap<Integer,Bitmap>();
	/**
	 * Maps urlVersion to its cached JSON text; a hit lets DownloadSTiles skip the network fetch.
	 */
	private HashMap<String, String> mhashMap = new HashMap<String, String>();
	private Context mcon;private Display mdisplay;
	private Activity activity;
	public static HashMap<Integer, String> linkHash,htmlHash;
	/**
	 * The tile currently shown, written by getTextImageFromJson or the fallback branches and read
	 * in onPostExecute.
	 */
	public static Bitmap TILE_GRID_BITMAP,TILE_LIST_BITMAP;
	public static String TILE_APP_NAME,TILE_APP_URL,TILE_APP_HTML;
	MainMenu mainMenu;SlidingContent slidingContent;
	/**
	 * Index of the next tile, static and so shared by all instances; GetsAdsDownload wraps it to 0
	 * past the list end and adds one after each display.
	 */
	public static int i=-1;
	String default_name="More Apps";
	
	public static TilesView getInstance(){
		if(self == null){
			self=new TilesView();
		}
		return self;
	}
	
	public TilesView()
	{
		linkHash=new HashMap<Integer, String>();
		htmlHash=new HashMap<Integer, String>();
		System.out.println("checkUrl");
	}
	
	
	
	/**
	 * Requires setContext first, because both link branches read mdisplay for the W and H
	 * parameters. When pid, duc or os is null, fixed sample parameters are used and the version is
	 * forced to "NA#NA". AppConstants.IS_FOR_TESTING picks the test host.
	 */
	public void startTiles(String pid,String duc,String os,String imei,String uvn)
	{
		this.pid=pid;	
		this.os=os;
		this.duc=duc;
		this.imei=imei;
		this.urlVerstionNumber = uvn;
			
		if(AppConstants.IS_FOR_TESTING)
		{
			if(this.pid !=null && this.duc!=null && this.os!=null)
				{
					URL_UNIQUE_LINK="http://tiles-test.example/V5/masterdetail/tiles_uniqueid.php?pid="+pid+"&os="+os+"&duc="+duc;
					URL_MAIN_LINK="http://tiles-test.example/V5/masterdetail/get_tiles.php?pid="+pid+"&duc="+duc+"&os="+os+"&imei="+imei+"&W="+this.mdisplay.getWidth()+"&H="+this.mdisplay.getHeight(); 
				}
				else
				{
					URL_UNIQUE_LINK="http://tiles-test.example/V5/masterdetail/tiles_uniqueid.php?pid=2497&os=2&duc=A410";
					URL_MAIN_LINK="http://tiles-test.example/V5/masterdetail/get_tiles.php?pid=2497&duc=A410&os=2&imei=33453536346411&W="+this.mdisplay.getWidth()+"&H="+this.mdisplay.getHeight();
					urlVerstionNumber = "NA#NA";
				}
		}
		else
		{
			if(this.pid !=null && this.duc!=null && this.os!=null)
			{
				URL_UNIQUE_LINK ="http://tiles.example/V5/masterdetail/tiles_uniqueid.php?pid="+pid+"&os="+os+"&duc="+duc;
				URL_MAIN_LINK ="http://tiles.example/V5/masterdetail/get_tiles.php?pid="+pid+"&duc="+duc+"&os="+os+"&imei="+imei+"&W="+this.mdisplay.getWidth()+"&H="+this.mdisplay.getHeight();  
			}
			else
			{
				URL_UNIQUE_LINK ="http://tiles.example/V5/masterdetail/tiles_uniqueid.php?pid=2497&os=2&duc=A410";
				URL_MAIN_LINK ="http://tiles.example/V5/masterdetail/get_tiles.php?pid=2497&duc=A410&os=2&imei=33453536346411&W="+this.mdisplay.getWidth()+"&H="+this.mdisplay.getHeight(); 
				urlVerstionNumber = "NA#NA";
			}
		}
		System.out.println("Tile final link "+URL_MAIN_LINK);
		// A version that differs from the stored one becomes urlVersion; otherwise the stored
		// value is reused. Either way it is written back for the next comparison. Example: nothing
		// stored (default "mytestid") and uvn "NA#NA" gives urlVersion "NA#NA", which is then
		// saved.
		if(!urlVerstionNumber.equals(getUrlVersion()))
		{
			try {
				System.out.println("Tile helloprintserver "+URL_UNIQUE_LINK);
				urlVersion = urlVerstionNumber;
					System.out.println("Tile helloprintserver 2 "+urlVersion);
					System.out.println(" urlVerstionValuetxt"+urlVersion);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			System.out.println("helloprintlocal");
			urlVersion=getUrlVersion();
			System.out.println("urlVerstionvaluenu"+urlVersion);
		}
			setUrlVersion(urlVersion);
		// On the main thread the download runs as an AsyncTask. On any other thread doInBackground
		// is called directly, so datalist is filled before startTiles returns. GetsAdsDownload
		// relies on this when it calls startTiles from its background thread.
		if(Looper.myLooper() == Looper.getMainLooper())
			new DownloadSTiles().execute("");
		else
			new DownloadSTiles().doInBackground("");
	}	
	/**
	 * Each call starts a new task that advances to and displays the next tile.
	 */
	public void getAds()
	{
		new GetsAdsDownload().execute("");
	}
	
	/**
	 * Copies tile i into the TILE_* statics; an index at or past the end leaves them unchanged.
	 * Only the grid icon's hash is checked. On a hit, both bitmaps come from hashmap, so the list
	 * bitmap is null if it was never stored. On a miss, both icons are downloaded, and each
	 * non-null one is saved to external storage and to the map. Exceptions are printed and
	 * swallowed.
	 */
	public void getTextImageFromJson(int i)
	{
		System.out.println("======================inside getTextImageFromJson::::"+i);
		System.out.println("html page"+datalist.size());
	try
	{
		System.out.println("TimerStarted"+datalist.size());
		if(i<datalist.size()){
			System.out.println("");
			final String Url=datalist.get(i).getGicon();
			final String Url1=datalist.get(i).getLicon();
			hashcode=Url.hashCode(); hashcode1=Url1.hashCode();

			if(!hashmap.containsKey(hashcode))
			{
				System.out.println("Printbitmapif");
				Bitmap bmp = getBitmapUrl(Url);
				Bitmap bmp1 =getBitmapUrl(Url1);
				TILE_GRID_BITMAP = bmp;
				TILE_LIST_BITMAP=bmp1;
			System.out.println("titlebitmap"+TILE_GRID_BITMAP);
				if(TILE_GRID_BITMAP!=null){
					DataItem data = datalist.get(i);
					TILE_APP_NAME = data.getName();
					storeImage(bmp,hashcode);
					hashmap.put(hashcode, bmp);
				}
				if(TILE_LIST_BITMAP!=null){
					DataItem data = datalist.get(i);
					TILE_APP_NAME = data.getName();
					storeImage(bmp1,hashcode1);
					hashmap.put(hashcode1, bmp1);
				}
			}
			else
			{	System.out.println("printbitmapelse"+hashmap.get(hashcode));
				TILE_GRID_BITMAP = hashmap.get(hashcode);
				TILE_LIST_BITMAP = hashmap.get(hashcode1);
				TILE_APP_NAME = datalist.get(i).getName();
			}
	TILE_APP_URL= datalist.get(i).getLink();
	TILE_APP_HTML= datalist.get(i).getHtml();
	System.out.println("titlebitmap"+TILE_GRID_BITMAP);
		}
	
	}catch(Exception e){System.out.println("====================exception inside getAdsInBackground4444:::"+e);}
		
	}
	
	//================================================================
	
class GetsAdsDownload extends AsyncTask<String, String, String>
{
	boolean ISREsult=false;
	@Override
	protected String doInBackground(String... params) 
	{
		
		System.out.println("call asyn");
		// Offline with no JSON loaded: both images become the bundled icon_tile_us, with the
		// default name and AppConstants.free_apps_url as the link. datalist and i are left
		// untouched.
		if(isNetworkAvailable()==false&&Read==null)
		{
			System.out.println("get netwrok null");
			demobitmap=BitmapFactory.decodeResource(mcon.getResources(), R.drawable.icon_tile_us);
			demobitmap_list=BitmapFactory.decodeResource(mcon.getResources(), R.drawable.icon_tile_us);
			TILE_GRID_BITMAP=demobitmap;
			TILE_LIST_BITMAP=demobitmap_list;
		TILE_APP_NAME=default_name+"";
			TILE_APP_URL=AppConstants.free_apps_url;
			
		}
		else 
		{
				if(isNetworkAvailable()==true){
					// This runs off the main thread, so startTiles loads datalist synchronously
					// before the walk below reads it.
					if(Read==null){
						System.out.println("get netwrok ");
						startTiles(pid, duc, os,imei,urlVerstionNumber);
					}
				}
			System.out.println("gettingRefreshtiume"+DataItem.get_Refresh(mcon));
			
				System.out.println("getcheckvalue"+i);
				if(urlVersion != null)
				{
					// Wraps the shared index back to the first tile.
					if(i >= datalist.size())
						i =0;
					int j=0;
					try 
					{
						// skip tiles whose app is already installed
						while(checkRemoteServiceExists(false, mcon,datalist.get(i).getPkgid()))
						{
							i++;
							if(i >= datalist.size()){
								i=0;
							}
							
							j += 1;
							if(j==datalist.size())
								i = -1;
						}
						System.out.println("getchecvalueremote"+i);
					}
					catch (Exception aException) 
					{
						TILE_APP_HTML=null;
						TILE_GRID_BITMAP=demobitmap;
						TILE_LIST_BITMAP=demobitmap_list;
					TILE_APP_NAME="More App";
						TILE_APP_URL=null;
						System.out.println("====================exception inside getAdsInBackground:::"+aException);
					}
					System.out.println("======================inside doInBackground::::"+i);
					// With i at -1 the lookup inside throws and is swallowed, so the defaults from
					// the catch stay in place.
					getTextImageFromJson(i);
					// Moves the index on so the next getAds shows the following tile; -1 becomes
					// 0.
					i++;
					System.out.println("checkvaluesecond"+i);
				}
			}
		
		return null;
	}

	
	
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		try {
			System.out.println("<<<<<<<free"+AppConstants.free_apps_url);
			if(TILE_APP_NAME == null)
				{
					TILE_APP_NAME="More Apps";
					TILE_APP_HTML = null; TILE_APP_URL=null;
				}
			if(TILE_GRID_BITMAP == null)
				TILE_GRID_BITMAP=demobitmap=BitmapFactory.decodeResource(mcon.getResources(), R.drawable.icon_tile_us);
			System.out.println("=====Bitmap"+TILE_GRID_BITMAP);
			BitmapDrawable drawable = new BitmapDrawable(TILE_GRID_BITMAP);
			if(getContext() instanceof RootActivity)
			{
				System.out.println("Status RootActivity");
				RootActivity.tileImageView.setImageDrawable(drawable);
				RootActivity.tileTextView.setText(""+TILE_APP_NAME);
			}
			else 
				if(getContext() instanceof SlidingContent)
				{
					System.out.println("Status SlidingActivity");
					SlidingContent.tileImageView.setImageDrawable(drawable);
					SlidingContent.tileTextView.setText(""+TILE_APP_NAME);
				}
		} catch (Exception e) {
		}	
	}
}
//================================================================

	
	public String fetchFromWeb(URL imageURLz) {
		String res = null;
		try {
			HttpURLConnection conn = (HttpURLConnection) imageURLz
					.openConnection();
			conn.setUseCaches(false);
			conn.setReadTimeout(5000);
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			res = readStringFromStream(is);

		} catch (IOException e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * Reads 4096-byte chunks until read returns 0 or -1, converting each chunk with the platform
	 * default charset. A null stream or a read failure yields "".
	 */
	private static String readStringFromStream(final InputStream resourceAsStream) {
		StringBuilder sb = new StringBuilder();
		byte[] buffer = new byte[4096];
		if (resourceAsStream == null)
			return ("");
		try {
			int n;
			while ((n = resourceAsStream.read(buffer)) > 0) {
				sb.append(new String(buffer, 0, n));
			}
		} catch (IOException ex) {
			ex.printStackTrace();
			return ("");
		}
		return sb.toString();
	}

	/**
	 * Returns null when the URL is malformed, the fetch fails or the content does not decode as an
	 * image.
	 */
	public Bitmap getBitmapUrl(String urlStr)
	{
		Bitmap bmp = null;
		try{
			URL url = new URL(urlStr);		
			InputStream is = (InputStream) url.getContent();
			bmp = BitmapFactory.decodeStream(is);
			System.out.println("getimagebitmap"+bmp);
		}
		catch (MalformedURLException e) {
			e.printStackTrace();
		}
		catch (IOException e) {
			e.printStackTrace();
		}catch(Exception e){}
		return bmp;
	}
	
	/**
	 * True only when an active network exists and reports itself connected; needs mcon from
	 * setContext.
	 */
	private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager 
              = (ConnectivityManager) mcon.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
	
	/**
	 * True when an installed package's name equals pack. With system false, packages whose
	 * versionName is null are not compared. The result is true only on a match.
	 */
	public static boolean checkRemoteServiceExists(boolean system, Context context, String pack) 
	{
	    boolean exist = false, reverseboolean = false;
	    List<PackageInfo> packs = context.getPackageManager().getInstalledPackages(0);
	    for(int i = 0; i < packs.size(); i++) 
	    {
	        PackageInfo p = packs.get(i);
	        if (system || p.versionName!=null) 
	        {
	            String pkgname = p.packageName;
	            if (pkgname.equals(pack)) 
	            {
	            	System.out.println("reverseboolean");
	            	reverseboolean = true;
	            }
	        }
	    }
	    return (reverseboolean)? true:exist;
	}
	
	/* posts to the given url and returns the response body */
	public String getJSONfromURL(String url) 
	{

		// initialize
		InputStream is = null;
		String result = "";

		// http post
		try {
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(url);
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity entity = response.getEntity();
			is = entity.getContent();

		} 
		catch (Exception e) 
		{
			Log.e("log_tag", "Error in http connection " + e.toString());
		}

		// convert response to string
		try 
		{
			BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) 
				sb.append(line + "\n");
			is.close();
			result = sb.toString();
		} 
		catch (Exception e) 
		{
			Log.e("log_tag", "Error converting result " + e.toString());
		}

		return result;
	}
	
	/**
	 * Writes the bitmap as a JPEG at quality 90 into saved_imagesTiles on external storage, named
	 * by the integer key. Negative hash codes give names such as "-123", which Integer.parseInt
	 * still reads back in DownloadSTiles.
	 */
	private void storeImage(Bitmap imageData, int filename) 
	{

		// get path to external storage (SD card)

		String root = Environment.getExternalStorageDirectory().toString();

		File myDir = new File(root + "/saved_imagesTiles/");
		myDir.mkdirs();

		if(!myDir.exists()) {
			myDir.mkdirs();
		}

		String fname = ""+filename;
		File file = new File(myDir, fname);
		try {
			FileOutputStream out = new FileOutputStream(file);
			imageData.compress(Bitmap.CompressFormat.JPEG, 90, out);

			out.flush();

			out.close();

		}
		catch (Exception e) {
			System.out.println("exception@bit" + e);
		}
	}

	/**
	 * Deletes every file in myAppDirTiles, then writes data to a file named urlVersion.hashCode(),
	 * so only the latest version's JSON remains. Returns true only if the write completed. The
	 * text is encoded with the platform default charset.
	 */
	private boolean storeText(String data, String urlVersion) {
		boolean saved = false;
		File sdIconStorageDir = new File(mcon.getFilesDir(), "myAppDirTiles");

		if (!sdIconStorageDir.exists())
			sdIconStorageDir.mkdirs();
		if (sdIconStorageDir.isDirectory()) {
			String[] children = sdIconStorageDir.list();
			for (int i = 0; i < children.length; i++) {

				new File(sdIconStorageDir, children[i]).delete();
			}
		}

			// file name derived from the url version
			System.out.println("Tile urlVersion "+urlVersion);
			File filePath = new File(sdIconStorageDir, "" + urlVersion.hashCode());
			FileOutputStream fileOutputStream;
			try {
				fileOutputStream = new FileOutputStream(filePath);
				fileOutputStream.write(data.getBytes());
				fileOutputStream.flush();

				fileOutputStream.close();
				saved = true;
			} catch (FileNotFoundException e) {
				Log.w("TAG", "Error saving image file: " + e.getMessage());
			} catch (IOException e) {
				Log.w("TAG", "Error saving image file: " + e.getMessage());
			}

		return saved;
	}
	
	public void setUrlVersion(String data)
	{
		// commit writes synchronously, so the value is on disk before startTiles goes on.
		SharedPreferences sp = mcon.getSharedPreferences("TilesBox",Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		ed.putString("url", data);
		ed.commit();
	}
	
	public String getUrlVersion()
	{
		SharedPreferences sp = mcon.getSharedPreferences("TilesBox",Context.MODE_PRIVATE);
		// The default here matches urlVersion's initial value, so a first run with that same
		// version takes the "unchanged" branch in startTiles.
		String s = sp.getString("url", "mytestid");
		return s;
	}
	
	public void setLastTime(long data)
	{
		SharedPreferences sp = mcon.getSharedPreferences("lasttileview",Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		ed.putLong("lasttime", data);
		ed.commit();
	}
	
	public long getLastTime()
	{
		SharedPreferences sp = mcon.getSharedPreferences("lasttileview",Context.MODE_PRIVATE);
		// Returns 0 when no time has been stored.
		long s = sp.getLong("lasttime", 0);
		return s;
	}
	
	/**
	 * Joins lines with a trailing newline each; any failure returns whatever was read so far, or
	 * "".
	 */
	public String readFileFromSd(String path)
	{
		String aBuffer="";
		try 
		{
			File myFile = new File(path);
			FileInputStream fIn = new FileInputStream(myFile);
		    BufferedReader myReader = new BufferedReader( new InputStreamReader(fIn));
		    String aDataRow = "";
		    while ((aDataRow = myReader.readLine()) != null) 
		    {
		    	aBuffer += aDataRow + "\n";
		    }
		}
		catch (Exception e)
		{
		}
		return aBuffer;
	}
	
	/**
	 * Static variant that opens the connection explicitly; returns null on IOException.
	 */
	public static Bitmap getBitmapFromURL(String src) {
	    try {
	        java.net.URL url = new java.net.URL(src);
	        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
	        connection.setDoInput(true);
	        connection.connect();
	        InputStream input = connection.getInputStream();
	        Bitmap myBitmap = BitmapFactory.decodeStream(input);
	        return myBitmap;
	    } catch (IOException e) {
	        e.printStackTrace();
	        return null;
	    }
	}
	
class DownloadSTiles extends AsyncTask<String, String, String> 
{
		@Override
		protected String doInBackground(String... params) 
		{
			try{
		    // Looks for the cached JSON file whose name equals urlVersion.hashCode() and puts a
		    // hit into mhashMap. If the folder does not exist, listFiles returns null, and the
		    // NullPointerException is caught, so the cache is simply skipped.
		    File myDirs = new File(mcon.getFilesDir(), "myAppDirTiles");
		    if(myDirs.listFiles().length!=0)
		    {
		    	System.out.println("printfirsttxt");
		    	for (File f : myDirs.listFiles()) 
		    	{
		    		if((urlVersion.hashCode()+"").contentEquals(f.getName()))
		    		{
		    			System.out.println("urlVerstionValue"+urlVersion);
		    			mhashMap.put(urlVersion, readFileFromSd(f.getAbsolutePath()));
		    		}
		    }
		    }
			}catch(Exception r){
			}

			try{
				// Reloads every saved icon into hashmap, using the file name as the key; this also
				// sets the path field.
				path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/saved_imagesTiles/";
			    File myDir = new File(path);

			    if(myDir.listFiles().length!=0){
			    	System.out.println("printfirtimage");
			    	for (File f : myDir.listFiles()) {
			        hashmap.put(
			    				Integer.parseInt(f.getName()),BitmapFactory.decodeFile(f.getAbsolutePath()));
			        System.out.println("getthework"+f.getName());
			    }
			    }
			}catch(Exception r){
				System.out.println("xoxoxo");
			
			}
			
			// Fetches from the network only when no cached text exists for this version. Fetched
			// text is saved to the file and to the map, so the next start can skip the network.
			// Because storeText empties the folder, a new version replaces the earlier cache.
			if( !mhashMap.containsKey(urlVersion)    )
			{
				System.out.println("getfromif");
			
				try{
					System.out.println("Tile Read link  "+URL_MAIN_LINK);
					Read = (fetchFromWeb(new URL(URL_MAIN_LINK)));
					System.out.println("Jsondata"+Read);
				}catch(MalformedURLException e1){
					e1.printStackTrace();
				}
				if(Read !=null){
					storeText(Read, urlVersion);
					mhashMap.put(urlVersion, Read);
				}
			}
			else
			{
				System.out.println("getfromelse");
				Read = mhashMap.get(urlVersion);
			}
					System.out.println("Reading"+Read);
			// Parses reftime into DataItem.set_Refresh and appends each data element to datalist,
			// passing link through AdsWebService.decode. Null or malformed text is printed and
			// leaves datalist unchanged. A key missing in one element stops the loop there, while
			// earlier elements stay added.
			JSONObject jsonObject=null;
			try{
				jsonObject=new JSONObject(Read);
				refreshTime = jsonObject.getInt("reftime");
				DataItem.set_Refresh(mcon, refreshTime);
				JSONArray jsona = jsonObject.getJSONArray("data");
				for(int i=0;i<jsona.length();i++)
				{
					JSONObject jo = (JSONObject)jsona.get(i);
					DataItem data = new DataItem();
					data.setName(jo.getString("name"));
					data.setPkgid(jo.getString("pkgid"));
					data.setLicon(jo.getString("listicon"));
					data.setGicon(jo.getString("gridicon"));
					data.setLink(AdsWebService.decode(jo.getString("link")));
					data.setHtml(jo.getString("html"));
					datalist.add(data);
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			return null;
		}
		@Override
		protected void onPostExecute(String result) 
		{
			super.onPostExecute(result);
		
			
			
		}
}

/**
 * Returns the Activity given to setContext, or null before that call.
 */
public Context getContext() {
	return activity;
}

/**
 * Must run before startTiles, getAds or any preference method. Casts to Activity, so any other
 * Context throws ClassCastException. Also stores the display whose size goes into the request
 * link.
 */
public void setContext(Context context) {
	this.activity = ((Activity) context);
	this.mcon=((Activity) context);
	this.mdisplay=((Activity) context).getWindowManager().getDefaultDisplay();
}

}
