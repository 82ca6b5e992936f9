/*
 * Fetches a JSON list of promoted apps from a tiles server, keeps the JSON text and the icon
 * bitmaps on external storage, and fills each registered ImageView (and optional TextView) with
 * one app from that list. A caller registers a view under a key with displayTilesAds, which
 * creates that key's TialAdsDetail and starts GetsAdsDownload. startTiles builds URL_MAIN_LINK and
 * runs DownloadSTiles, which loads the cached JSON or fetches it, then parses it into datalist.
 * GetsAdsDownload moves the shared cursor i through datalist, skipping installed packages, and
 * getTextImageFromJson fills the key's detail from the bitmap cache or the network. A click finds
 * the detail by the view's id and opens either TileWebView with the app's HTML or a browser with
 * its link.
 */
package mig.app.photomagix.tilesview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.engine.AdsWebService;
import android.engine.AppConstants;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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

import mig.app.photomagix.R;
import mig.app.photomagix.mainmenu.MainMenu;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class AdsTilesView {
	/**
	 * Parsed app entries in JSON order; DownloadSTiles appends to it and never clears it, and
	 * GetsAdsDownload reads it by the index i.
	 */
	private ArrayList<DataItem> datalist;
	private Display mdisplay;
	/**
	 * Static, so every instance shares the last link built by startTiles.
	 */
	public static String URL_MAIN_LINK = null;

	/**
	 * Raw JSON text. While it is null, GetsAdsDownload treats the data as not loaded: it shows a
	 * placeholder when offline and calls startTiles when online.
	 */
	private String Read;

	/**
	 * Bitmap cache keyed by String.hashCode() of the icon URL. The same ints name the files in
	 * saved_imagesTiles, so DownloadSTiles can rebuild this map from disk.
	 */
	private HashMap<Integer, Bitmap> hashmap;
	/**
	 * JSON text keyed by url version; DownloadSTiles fetches from the network only when the
	 * current urlVersion has no entry.
	 */
	private HashMap<String, String> mhashMap;
	private int hashcode, hashcode1;
	Bitmap demobitmap, demobitmap_list;
	String default_name = "More Apps";
	private Context mcon;
	private Activity activity;
	private int refreshTime;
	private String path;
	/**
	 * urlVersion starts as "mytestid", the same value getUrlVersion returns when nothing is
	 * stored.
	 */
	private String duc = null, os = null, pid = null, imei = null, urlVersion = "mytestid";

	/**
	 * Round-robin cursor into datalist, shared by all keys; each GetsAdsDownload run moves it
	 * forward, so tiles registered one after another show different apps.
	 */
	public int i = -1;
	/**
	 * imageMap, textMap and adsdetail are keyed by the caller's key string; the click handler
	 * looks a tile up by its view id as a string.
	 */
	private HashMap<String, ImageView> imageMap = new HashMap<String, ImageView>();
	private HashMap<String, TextView> textMap = new HashMap<String, TextView>();
	private HashMap<String, TialAdsDetail> adsdetail = new HashMap<String, AdsTilesView.TialAdsDetail>();
	private String urlVerstionNumber;

	/**
	 * The context must be an Activity, or the cast throws ClassCastException. The static linkHash
	 * and htmlHash are replaced on every construction.
	 */
	public AdsTilesView(Context con) {
		this.mcon = con;
		Activity act = (Activity) mcon;
		mdisplay = act.getWindowManager().getDefaultDisplay();
		datalist = new ArrayList<DataItem>();
		hashmap = new HashMap<Integer, Bitmap>();
		mhashMap = new HashMap<String, String>();
		linkHash = new HashMap<Integer, String>();
		htmlHash = new HashMap<Integer, String>();
	}


	/**
	 * The key should be iv.getId() as a string. If it is not, onClickTileView finds no detail, and
	 * the NullPointerException sends the user to MORE_APPS_SECURE.
	 */
	public void displayTilesAds(ImageView iv, String key) {
		imageMap.put(key, iv);
		System.out.println("<<<imagmapsize=" + imageMap.size() + " and put in "
				+ key);
		adsdetail.put(key, new TialAdsDetail());
		iv.setOnClickListener(onClickListener);
		getAds(key);
	}


	/**
	 * Same as the two-argument form; the TextView also receives the tile's app name in
	 * onPostExecute.
	 */
	public void displayTilesAds(ImageView iv, String key, TextView tv) {
		imageMap.put(key, iv);
		textMap.put(key, tv);
		System.out.println("<<<imagmapsize=" + imageMap.size() + " and put in "
				+ key);
		adsdetail.put(key, new TialAdsDetail());
		iv.setOnClickListener(onClickListener);
		getAds(key);
	}

	/**
	 * Stores the device parameters and builds both links. If any of pid, duc or os is null, a
	 * fixed query is used and the version is forced to "NA#NA". The version then chooses which
	 * cached JSON DownloadSTiles may reuse.
	 */
	public void startTiles(String pid, String duc, String os, String imei, String uvn) {
				this.pid=pid;
				this.os=os;
				this.duc=duc;
				this.imei=imei;
				this.urlVerstionNumber = uvn;
				if(AppConstants.IS_FOR_TESTING) {
					if(this.pid!=null && this.duc!=null && this.os!=null) {
						URL_UNIQUE_LINK = "http://tiles-test.example/V5/masterdetail/tiles_uniqueid.php?pid="+pid+"&os="+os+"&duc="+duc;
						URL_MAIN_LINK = "http://tiles-test.example/V5/masterdetail/get_tiles.php?pid="+pid+"&duc="+duc+"&os="+os+"&imei="
										+imei+"&W="+mdisplay.getWidth()+"&H="+mdisplay.getHeight();
					} else {
						URL_UNIQUE_LINK ="http://tiles-test.example/V5/masterdetail/tiles_uniqueid.php?pid=2497&os=2&duc=A410";
						URL_MAIN_LINK = "http://tiles-test.example/V5/masterdetail/get_tiles.php?pid=2497&duc=A410&os=2&imei=33453536346411&W="
								         +mdisplay.getWidth()+"&H="+mdisplay.getHeight();
						this.urlVerstionNumber = "NA#NA";
					}
				} else {
					if(this.pid!=null && this.duc!=null && this.os!=null) {
						URL_UNIQUE_LINK = "http://tiles.example/V5/masterdetail/tiles_uniqueid.php?pid="+pid+"&os="+os+"&duc="+duc;
						URL_MAIN_LINK = "http://tiles.example/V5/masterdetail/get_tiles.php?pid="+pid+"&duc="+duc+"&os="+os+"&imei="
										+imei+"&W="+mdisplay.getWidth()+"&H="+mdisplay.getHeight();
					} else {
						URL_UNIQUE_LINK = "http://tiles.example/V5/masterdetail/tiles_uniqueid.php?pid=2497&os=2&duc=A410";
						URL_MAIN_LINK = "http://tiles.example/V5/masterdetail/get_tiles.php?pid=2497&duc=A410&os=2&imei=33453536346411&W="
								         +mdisplay.getWidth()+"&H="+mdisplay.getHeight();
						this.urlVerstionNumber = "NA#NA";
					}
				}
				// A different version replaces the stored one, so DownloadSTiles finds no cached
				// JSON under the new key and fetches again. An equal version simply keeps the
				// stored value.
				if (!this.urlVerstionNumber.equals(getUrlVersion())) {
					try {
						urlVersion = this.urlVerstionNumber;
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					System.out.println("helloprintlocal");
					urlVersion = getUrlVersion();
					System.out.println("urlVerstionvaluenu" + urlVersion);
				}
				setUrlVersion(urlVersion);
				// On the main thread the task runs asynchronously. Called from GetsAdsDownload's
				// worker thread, doInBackground runs inline, so datalist is filled before
				// startTiles returns and the caller can index it at once.
				if (Looper.myLooper() == Looper.getMainLooper())
					new DownloadSTiles().execute("");
				else
					new DownloadSTiles().doInBackground("");
	}
	
	/**
	 * Each call starts its own task; the task's result is the key, so onPostExecute can find the
	 * matching views.
	 */
	public void getAds(String key) {
		new GetsAdsDownload().execute(key);
	}
	
	/**
	 * Fills the detail for key from entry i. An index of -1 passes the bound check, but
	 * datalist.get then throws, and the empty catch leaves the detail unchanged; onPostExecute
	 * then supplies the default name and icon.
	 */
	private void getTextImageFromJson(int i, String key) {
		try {
			if (i < datalist.size()) {
				System.out.println("<<<i=" + i);
				String Url = datalist.get(i).getGicon();
				String Url1 = datalist.get(i).getLicon();
				hashcode = Url.hashCode();
				hashcode1 = Url1.hashCode();
				Bitmap gridBitmap,listBitmap;
				TialAdsDetail tialAdsDetail = adsdetail.get(key);
				// Only the grid icon's hash decides whether to download. When the grid icon is
				// cached, the list bitmap is also read from the cache and is null if that list
				// icon was never stored.
				if (!hashmap.containsKey(hashcode)) {
					gridBitmap = getBitmapUrl(Url);
					listBitmap = getBitmapUrl(Url1);
					tialAdsDetail.TILE_GRID_BITMAP = gridBitmap;
					tialAdsDetail.TILE_LIST_BITMAP = listBitmap;
					if (tialAdsDetail.TILE_GRID_BITMAP != null) {
						DataItem dataitem = datalist.get(i);
						
						tialAdsDetail.TILE_APP_NAME = dataitem.getName();
						
						// Writing the bitmap to disk under its hash lets a later DownloadSTiles
						// reload it after a restart without downloading it again.
						storeImage(gridBitmap, hashcode);
						hashmap.put(hashcode, gridBitmap);
					}
					if (tialAdsDetail.TILE_LIST_BITMAP != null) {
						DataItem dataitem = datalist.get(i);
						
						tialAdsDetail.TILE_APP_NAME = dataitem.getName();
						
						storeImage(listBitmap, hashcode1);
						hashmap.put(hashcode1, listBitmap);
					}

				} else {
					// separate cached bitmaps for the grid and the list view
					tialAdsDetail.TILE_GRID_BITMAP = hashmap.get(hashcode); 
		    		tialAdsDetail.TILE_LIST_BITMAP = hashmap.get(hashcode1); 
		    		
		    		tialAdsDetail.TILE_APP_NAME = datalist.get(i).getName();
				
				}
				
				// Link and HTML are copied whether the bitmaps came from the cache or the network;
				// onClickTileView uses them to choose where a click goes.
				tialAdsDetail.TILE_APP_URL = datalist.get(i).getLink();
				tialAdsDetail.TILE_APP_HTML = datalist.get(i).getHtml();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Sets a 5-second read timeout and no connect timeout. Returns null on any IOException, and
	 * DownloadSTiles then neither caches nor stores the text.
	 */
	public String fetchFromWeb(URL url) {
		InputStream is;
		String data;
		try {
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setUseCaches(false);
			conn.setReadTimeout(5000);
			conn.setDoInput(true);
			conn.connect();
			is = conn.getInputStream();
			data = readStringFromStream(is);
			return data;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Reads 4096-byte chunks until read returns 0 or -1 and decodes each chunk with the platform
	 * charset. Returns "" for a null stream or a read error.
	 */
	private static String readStringFromStream(InputStream stream) {
		StringBuilder builder = new StringBuilder();
		int i;
		byte[] b = new byte[4096];

		if (stream == null)
			return "";

		try {
			while ((i = stream.read(b)) > 0)
				builder.append(new String(b, 0, i));
		} catch (IOException ex) {
			ex.printStackTrace();
			return "";
		}
		return builder.toString();
	}

	/**
	 * Returns null when the URL is malformed, the fetch fails, or the content is not a decodable
	 * image.
	 */
	public Bitmap getBitmapUrl(String url) {
		Bitmap mBitmap = null;
		try {
			URL aURL = new URL(url);
			InputStream is = (InputStream) aURL.getContent();
			mBitmap = BitmapFactory.decodeStream(is);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
		}
		return mBitmap;
	}

	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) mcon
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	/**
	 * Scans every installed package. When getSysPackages is false, packages with a null
	 * versionName are skipped, so they never count as a match. GetsAdsDownload uses this to pass
	 * over apps the user already has.
	 */
	public static boolean checkRemoteServiceExists(boolean getSysPackages,
			Context context, String string) {
		List<PackageInfo> packs = context.getPackageManager()
				.getInstalledPackages(0);
		boolean liteAppExists = false;
		PackageInfo p;
		for (int i = 0; i < packs.size(); i++) {
			p = packs.get(i);
			if (!getSysPackages && p.versionName == null)
				continue;
			String pkgname = p.packageName;
			if (pkgname.equals(string)) {
				liteAppExists = true;
			}
		}
		return liteAppExists ? true : false;
	}

	/**
	 * Sends a POST and reads the body as ISO-8859-1, adding "\n" after each line. If the
	 * connection fails, is stays null, the reader step throws, and "" is returned.
	 */
	public String getJSONfromURL(String url) {
		InputStream is = null;
		String result = "";
		try {
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(url);
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity entity = response.getEntity();
			is = entity.getContent();
		} catch (Exception e) {
			Log.e("log_tag", "Error in http connection " + e.toString());
		}
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					is, "iso-8859-1"), 8);
			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
			is.close();
			result = sb.toString();
		} catch (Exception e) {
			Log.e("log_tag", "Error converting result " + e.toString());
		}
		return result;
	}

	/**
	 * Saves a JPEG at quality 90 under saved_imagesTiles/<hash>. Negative hashes such as "-42"
	 * still parse back through Integer.parseInt in DownloadSTiles.
	 */
	private void storeImage(Bitmap imageData, int filename) {
		String root = Environment.getExternalStorageDirectory().toString();
		File myDir = new File(root + "/saved_imagesTiles/");
		myDir.mkdirs();
		if (!myDir.exists()) {
			myDir.mkdirs();
		}
		String fname = "" + filename;
		File file = new File(myDir, fname);
		try {
			FileOutputStream out = new FileOutputStream(file);
			imageData.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
			out.close();
		} catch (Exception e) {
			System.out.println("exception@bit" + e);
		}
	}

	/**
	 * Deletes every file in myAppDirTiles before writing, so only one JSON version stays on disk.
	 * The file is named urlVersion.hashCode(), which is the name DownloadSTiles matches.
	 */
	private boolean storeText(String file, String urlVersion) {
		String iconsStoragePath = Environment.getExternalStorageDirectory()
				+ "/myAppDirTiles/";
		File sdIconStorageDir = new File(iconsStoragePath);
		boolean success = false;

		// create storage directories, if they don't exist
		if (!sdIconStorageDir.exists()) {
			sdIconStorageDir.mkdirs();
		}
		if (sdIconStorageDir.isDirectory()) {
			String[] children = sdIconStorageDir.list();
			for (int i = 0; i < children.length; i++) {
				new File(sdIconStorageDir, children[i]).delete();
			}
		}
		System.out.println("Tile urlVersion " + urlVersion);
		File filePath = new File(sdIconStorageDir, "" + urlVersion.hashCode());
		try {
			FileOutputStream fileOutputStream = new FileOutputStream(filePath);

			fileOutputStream.write(file.getBytes());
			fileOutputStream.flush();
			fileOutputStream.close();
			success = true;
		} catch (FileNotFoundException e) {
			Log.w("TAG", "Error saving image file: " + e.getMessage());
		} catch (IOException e) {
			Log.w("TAG", "Error saving image file: " + e.getMessage());
		}
		return success;
	}

	/**
	 * The version is kept in the "TilesBox" preferences under "url"; commit writes synchronously.
	 */
	public void setUrlVersion(String data) {
		SharedPreferences sp = mcon.getSharedPreferences("TilesBox",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		ed.putString("url", data);
		ed.commit();
	}

	/**
	 * Returns "mytestid" when nothing is stored, the same as the field's initial value.
	 */
	public String getUrlVersion() {
		SharedPreferences sp = mcon.getSharedPreferences("TilesBox",
				Context.MODE_PRIVATE);
		String data = sp.getString("url", "mytestid");
		return data;
	}

	public void setLastTime(long data) {
		SharedPreferences sp = mcon.getSharedPreferences("lasttileview",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		ed.putLong("lasttime", data);
		ed.commit();
	}

	/**
	 * Returns 0 when no time has been stored.
	 */
	public long getLastTime() {
		SharedPreferences sp = mcon.getSharedPreferences("lasttileview",
				Context.MODE_PRIVATE);
		long data = sp.getLong("lasttime", 0);
		return data;
	}

	/**
	 * Rebuilds the file with "\n" after each line. On any error it returns what was read so far,
	 * or "".
	 */
	public String readFileFromSd(String url) {
		String aBuffer = "";
		try {

			File myFile = new File(url);
			FileInputStream fIn = new FileInputStream(myFile);
			BufferedReader myReader = new BufferedReader(new InputStreamReader(
					fIn));
			String aDataRow = "";
			while ((aDataRow = myReader.readLine()) != null) {
				aBuffer += aDataRow + "\n";
			}

		} catch (Exception e) {

		}
		return aBuffer;
	}

	/**
	 * Get Bitmap from URL.
	 * 
	 * @param src
	 *            String
	 * @return Bitmap
	 */
	public static Bitmap getBitmapFromURL(final String src) {
		Bitmap mBitmap = null;
		try {
			URL url = new URL(src);
			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			connection.setDoInput(true);
			connection.connect();
			InputStream input = connection.getInputStream();
			mBitmap = BitmapFactory.decodeStream(input);

		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return mBitmap;
	}

	/**
	 * Returns the Activity set through setContext, not the constructor's context; it is null until
	 * setContext is called.
	 */
	public Context getContext() {
		return this.activity;
	}

	public void setContext(Context context) {
		this.activity = (Activity) context;
	}

	// Download Task
	class DownloadSTiles extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {

			// load the cached tile data stored for the current url version
			try {
				// If the directory is missing, listFiles returns null and the exception is
				// swallowed, leaving mhashMap without a cached entry.
				String path1 = Environment.getExternalStorageDirectory()
						.getAbsolutePath() + "/myAppDirTiles/";
				File dir1 = new File(path1);
				if (dir1.listFiles().length != 0) {
					System.out.println("printfirsttxt");
					
					File[] file11 = dir1.listFiles();
					for (int i = 0; i < file11.length; i++) {
						// Only the file named urlVersion.hashCode() matches; for example, a
						// version whose hash is 98765 loads the file "98765".
						String urlversionx = urlVersion.hashCode() + "";
						if (urlversionx.contentEquals(file11[i].getName())) {
							System.out.println("urlVerstionValue" + urlVersion);
							mhashMap.put(urlVersion, readFileFromSd(file11[i]
									.getAbsolutePath()));
						}
					}
				}
			} catch (Exception e) {
			}
			try {
				path = Environment.getExternalStorageDirectory()
						.getAbsolutePath() + "/saved_imagesTiles/";
				File dir = new File(path);
				// Loads every saved icon into the bitmap cache. A file name that is not an integer
				// throws, and the rest of the files are skipped.
				if (dir.listFiles().length != 0) {
					System.out.println("printfirtimage");
					File[] file = dir.listFiles();
					for (int i = 0; i < file.length; i++) {
						hashmap.put(Integer.parseInt(file[i].getName()),
								BitmapFactory.decodeFile(file[i]
										.getAbsolutePath()));
						System.out.println("getthework" + file[i].getName());
					}
				}
			} catch (Exception e) {
				System.out.println("xoxoxo");
			}
			// The network is used only when no JSON exists for this version; a successful fetch is
			// written to disk and to mhashMap.
			if (!mhashMap.containsKey(urlVersion)) {
				System.out.println("getfromif");
				try {
					System.out.println("Tile Read link  "+URL_MAIN_LINK);
					Read = fetchFromWeb(new URL(URL_MAIN_LINK));
					System.out.println("Jsondata" + Read);
				} catch (MalformedURLException e1) {
					e1.printStackTrace();
				}

				if (Read != null) {
					storeText(Read, urlVersion);
					mhashMap.put(urlVersion, Read);
				}
			} else {
				System.out.println("getfromelse");
				Read = mhashMap.get(urlVersion);
			}
			System.out.println("Reading" + Read);

			try {
				// A null or malformed Read throws here, and datalist stays unchanged. A missing
				// key in an entry stops the loop, but entries added before it stay in the list.
				JSONObject jsonObject = new JSONObject(Read);

				refreshTime = jsonObject.getInt("reftime");
				// reftime is passed to DataItem.set_Refresh along with the context; the link is
				// stored after decoding through AdsWebService.decode.
				DataItem.set_Refresh(mcon, refreshTime);
				JSONArray jsona = jsonObject.getJSONArray("data");
				for (int i = 0; i < jsona.length(); i++) {
					JSONObject jo = (JSONObject) jsona.get(i);
					DataItem dataitem = new DataItem();
					dataitem.setName(jo.getString("name"));
					dataitem.setPkgid(jo.getString("pkgid"));
					dataitem.setLicon(jo.getString("listicon"));
					dataitem.setGicon(jo.getString("gridicon"));
					dataitem.setLink(AdsWebService.decode(jo.getString("link")));
					dataitem.setHtml(jo.getString("html"));
					datalist.add(dataitem);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
        return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
		}

	}

	/**
	 * Fills one tile, identified by the key passed to execute, on a worker thread, then shows it
	 * on the UI thread.
	 */
	class GetsAdsDownload extends AsyncTask<String, String, String> {
        boolean ISREsult=false;
		@Override
		protected String doInBackground(String... params) {
			TialAdsDetail adsDetail = adsdetail.get(params[0]);
			// Offline with nothing loaded: show the placeholder icon, the default name and
			// free_apps_url.
			if ((!isNetworkAvailable()) && (Read == null)) {
				
				demobitmap = BitmapFactory.decodeResource(
						mcon.getResources(),
						R.drawable.tile_grid_icon_back);
				demobitmap_list = BitmapFactory.decodeResource(
						mcon.getResources(),
						R.drawable.tile_grid_icon_back);
				adsDetail.TILE_GRID_BITMAP = demobitmap;
				adsDetail.TILE_LIST_BITMAP = demobitmap_list;
				adsDetail.TILE_APP_NAME = "" + default_name;
				adsDetail.TILE_APP_URL = AppConstants.free_apps_url;
			} else {
				// Online but nothing loaded: startTiles runs DownloadSTiles inline on this thread,
				// so datalist is ready for the lines below.
				if ((isNetworkAvailable())&&(Read == null)) {
					System.out.println("get netwrok ");
					startTiles(pid, duc, os, imei, urlVerstionNumber);
				}
				if (urlVersion != null) {
					// Wraps the cursor, so the -1 start and any index past the end both become 0.
					if (i >= datalist.size()) {
						i = 0;
					}
					int j = 0;
					try {

						// skip apps that are already installed
						while (checkRemoteServiceExists(
								false, mcon, datalist.get(i)
										.getPkgid())) {
							i++;
							if (i >= datalist.size()) {
								i = 0;
							}
							j++;
							if (j == datalist
									.size()) {
								i = -1;
							}
						}

					} catch (Exception e) {
						
						adsDetail.TILE_APP_HTML = null;
						adsDetail.TILE_GRID_BITMAP = demobitmap;
						adsDetail.TILE_LIST_BITMAP = demobitmap_list;
						adsDetail.TILE_APP_NAME = "More App";
						adsDetail.TILE_APP_URL = null;
						
					}
					System.out
							.println("get netwrok123 "
									+ datalist.size());
					getTextImageFromJson(i, params[0]);
					// Moves the cursor forward so the next tile starts at the following entry.
					i++;
				}
			}
			return params[0];
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			TialAdsDetail adsDetail = adsdetail.get(result);
			try {
				
				// A tile that never got a name also loses its HTML and URL, so a click on it opens
				// MORE_URL.
				if (adsDetail.TILE_APP_NAME == null) {
					adsDetail.TILE_APP_NAME = "More Apps";
					adsDetail.TILE_APP_HTML = null;
					adsDetail.TILE_APP_URL = null;
				}
				
				if (adsDetail.TILE_GRID_BITMAP == null) {
					adsDetail.TILE_GRID_BITMAP = demobitmap = BitmapFactory.decodeResource(
							mcon.getResources(),
							R.drawable.tile_grid_icon_back);
				}
				BitmapDrawable ob = new BitmapDrawable(
						adsDetail.TILE_GRID_BITMAP);
				ImageView imageView = imageMap.get(result);
				imageView.setImageDrawable(ob);
				TextView textView = textMap.get(result);
				if(textView != null) {
					textView.setText(adsDetail.TILE_APP_NAME + "");
				}

			} catch (Exception e) {
			}
		}

	}

	/**
	 * Per-key tile state. All fields stay null until a download task fills them.
	 */
	class TialAdsDetail {
		public String TILE_APP_NAME;
		public Bitmap TILE_GRID_BITMAP;
		public Bitmap TILE_LIST_BITMAP;
		public String TILE_APP_URL;
		public String TILE_APP_HTML;
	}

	public static HashMap<Integer, String> linkHash, htmlHash;
	public static String URL_UNIQUE_LINK = null;

	public static boolean isComplete;


	/**
	 * The view id, as a string, is the lookup key, so it must match the key used in
	 * displayTilesAds. The flag is set after the target has been launched.
	 */
	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			onClickTileView(v.getId() + "");
			MainMenu.isTileAdClicked = true;
		}
		
	};
	public boolean isFirst,isSecond;
	/**
	 * A non-empty HTML opens TileWebView with it as the "html" extra. Otherwise the app URL, or
	 * MORE_URL when the URL is empty, opens in a browser. Any exception, including a missing
	 * detail for the key, opens MORE_APPS_SECURE.
	 */
	public void onClickTileView(String key) {
		TialAdsDetail adsDetail = adsdetail.get(key);
		try {
			if ((adsDetail.TILE_APP_HTML == null)
					|| (adsDetail.TILE_APP_HTML.equals(""))) {

				Uri uriUrl;
				
				if ((adsDetail.TILE_APP_URL == null)
						|| (adsDetail.TILE_APP_URL.equals(""))) {
					
					uriUrl = Uri.parse(AppConstants.MORE_URL);
				} else {
					
					uriUrl = Uri.parse(adsDetail.TILE_APP_URL);
				}
				Intent launchBrowser = new Intent(android.content.Intent.ACTION_VIEW, uriUrl);
				mcon.startActivity(launchBrowser);
			} else {

				Intent intent = new Intent(mcon, TileWebView.class);
				intent.putExtra("html", adsDetail.TILE_APP_HTML);
				mcon.startActivity(intent);
			}
		} catch (Exception e) {
			Intent launchBrowser = new Intent(android.content.Intent.ACTION_VIEW,
					Uri.parse(AppConstants.MORE_APPS_SECURE));
			mcon.startActivity(launchBrowser);
		}

	}

}
