/*
 * Sets up process-wide state when the app starts: it caches the destination size and the
 * application context in static fields, configures the shared image loader, then fills the
 * category database on a background thread. Each launch clears all sub-categories and writes one
 * category plus its sub-categories for each of four modules, with ids grouped by thousands per
 * module.
 */
package mig.app.photomagix;

import android.app.Application;
import android.content.Context;
import android.os.AsyncTask;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import mig.app.photomagix.magixDB.dbUtil.DBManager;
import mig.app.photomagix.magixDB.model.Category;
import mig.app.photomagix.magixDB.model.SubCategory;
import mig.app.photomagix.server.ServerDataHandler;
import mig.app.photomagix.server.apdapter.DbImageLoader;
import mig.app.photomagix.slidingmenu.Modules;
import mig.app.photomagix.slidingmenu.SubModules;

public class UILApplication extends Application {

	public static Context applicationContext;	
	public static int mDstWidth;
	public static int mDstHeight;	

	/**
	 * Sub-category ids count up from the category id plus one, so clipart sub-categories start at
	 * 2001 and greetings at 3001.
	 */
	public static final int ID_EFFECT = 1000;
	public static final int ID_CLIPART = 2000;
	public static final int ID_GREETINGS = 3000;
	public static final int ID_BORDERNFRAMES = 4000;

	@Override
	public void onCreate() {
		super.onCreate();
		System.out.println("UILApplication.onCreate()");
		mDstWidth = this.getResources().getDimensionPixelSize(R.dimen.destination_width);
		mDstHeight = this.getResources().getDimensionPixelSize(R.dimen.destination_height);
		// Must come before initImageLoader, which hands this static field rather than its context
		// argument to DbImageLoader; swapping the lines would give the downloader a null context
		// on first launch.
		applicationContext = getApplicationContext();
		initImageLoader(getApplicationContext());
		// onCreate returns before the database is populated, since initializedDB runs off the main
		// thread.
		new DbInitializer().execute();
	}

	public static void initImageLoader(Context context) {

		// Lower thread priority with LIFO order loads the most recently requested image first; the
		// MD5 generator turns each image URI into a disc-cache file name.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)				
				.imageDownloader(new DbImageLoader(applicationContext))
				.enableLogging()
				.build();

		ImageLoader.getInstance().init(config);
	}


	private void doJsonRequest() {
		// Only a parse failure is logged; completion is ignored.
		ServerDataHandler.getInstance().doJsonRequest(new ServerDataHandler.ServiceParser() {

			@Override
			public void onParsingFailed() {
				System.out.println("UILApplication.doJsonRequest().new ServiceParser() {...}.onParsingFailed()");
			}

			@Override
			public void onParsingComplete() {
			}
		});
	}

	private class DbInitializer extends  AsyncTask<Void, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Void... params) {
			initializedDB();
			// The result is true whenever initializedDB finishes without throwing, so the success
			// message is what onPostExecute logs on the main thread.
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (result) 
				System.out.println("UILApplication.DbInitializer.onPostExecute() DB CREATED SUCCESSFULLLY ");
			else
				System.out.println("exp in creating db");
		}

	}


	private void initializedDB() {
		DBManager dbmanager =  DBManager.getDbmanager();
		// Only sub-categories are cleared; categories are added again on every launch without a
		// delete, and modules other than the four below add no rows.
		dbmanager.deleteAllSubCategories();
		Modules[] modules  = Modules.values();
		for (Modules module : modules) {
			if (module == Modules.CLIPART) {
				// Ids follow enum order: the first clipart sub-module gets 2001, the second 2002,
				// so reordering SubModules changes stored ids.
				int id = 2001;
				dbmanager.addCategories(new Category(UILApplication.ID_CLIPART , getResources().getString(module.mNameResourceID)));	
				SubModules[] subClipartModule = module.subModules;;
				for (SubModules subModule : subClipartModule) {
					dbmanager.addSubCategories(new SubCategory(id++, UILApplication.ID_CLIPART , getResources().getString(subModule.NAMERESID)));	
				}
			} else if (module == Modules.EFFECTS) {
				// A sub-module missing from the switch keeps the id of the previous iteration, or
				// 1001 if it comes first.
				int id = 1001;
				dbmanager.addCategories(new Category(UILApplication.ID_EFFECT, getResources().getString(module.mNameResourceID)));	
				SubModules[] subClipartModule = module.subModules;;
				for (SubModules subModule : subClipartModule) {
					// effect sub-categories get fixed ids independent of their order
					switch(subModule){
					case FUNEFFECT:
						id = 1001;
						break;
					case PAPEREFFECT:
						id = 1002;
						break;
					case GHOSTEFFECT:
						id = 1003;
						break;
					case COLOREFFECT:
						id = 1004;
						break;
					case NATUREEFFECT:
						id = 1005;
						break;
					}
					dbmanager.addSubCategories(new SubCategory(id, UILApplication.ID_EFFECT, getResources().getString(subModule.NAMERESID)));	
				}				
			} else if (module == Modules.GREETINGS) {
				int id = 3001;
				dbmanager.addCategories(new Category(UILApplication.ID_GREETINGS, getResources().getString(module.mNameResourceID)));	
				SubModules[] subClipartModule = module.subModules;;
				for (SubModules subModule : subClipartModule) {
					dbmanager.addSubCategories(new SubCategory(id++, UILApplication.ID_GREETINGS, getResources().getString(subModule.NAMERESID)));	
				}
			} else if (module == Modules.BORDERnFRAMES) {
				int id = 4001;
				dbmanager.addCategories(new Category(UILApplication.ID_BORDERNFRAMES, getResources().getString(module.mNameResourceID)));	
				SubModules[] subClipartModule = module.subModules;;
				for (SubModules subModule : subClipartModule) {
					dbmanager.addSubCategories(new SubCategory(id++, UILApplication.ID_BORDERNFRAMES, getResources().getString(subModule.NAMERESID)));	
				}				
			}
		}

	}

}
