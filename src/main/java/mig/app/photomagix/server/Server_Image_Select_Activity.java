/*
 * Lets the user pick images for one module and sub-module from a server grid, then either hands
 * the choice back to the caller or downloads it into the local database. The static check_request
 * string chooses the flow. " downloaded via MainMenu" takes names from UrlBuilder and returns the
 * selected positions to the caller. " downloaded via More" takes names from ResourceLoader and
 * runs DownloadTask here. onCreate fills the header, then loadAndPublishList builds the static URL
 * list, drops entries found in ServerImageCountManager's selected list and feeds the rest to the
 * grid, whose adapter reports taps through onSelected and onUnseleted.
 */
package mig.app.photomagix.server;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.engine.AddManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.AppEventsLogger;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import mig.app.photomagix.AppAnalytics;
import mig.app.photomagix.ProgressHUD;
import mig.app.photomagix.R;
import mig.app.photomagix.ResourceLoader;
import mig.app.photomagix.UrlBuilder;
import mig.app.photomagix.magixDB.dbUtil.DBManager;
import mig.app.photomagix.magixDB.model.SubCatItemDetail;
import mig.app.photomagix.magixDB.model.SubCatServerDetail;
import mig.app.photomagix.mainmenu.download.DownloadUtils;
import mig.app.photomagix.mainmenu.download.ImageDownloadManagerActivity;
import mig.app.photomagix.server.apdapter.Layout_Thumb_Adapter;
import mig.app.photomagix.server.apdapter.ServerImageGridAdapter;

public class Server_Image_Select_Activity extends Activity implements
		ServerImageGridAdapter.GridItem {
	/**
	 * Compared by reference against the two literal flow markers throughout. It is static, so the
	 * value set before launch decides the flow for every instance, and any other value matches
	 * neither branch.
	 */
	public static String check_request = " downloaded via More";
	private TextView txt_effect, effect_avail, no_more_downloads,
			effect_count_textview;
	private TextView txt_subeffect;
	private GridView gridView;
	private Bitmap mbitmap;
	private ImageButton mDownloadButton;
	/**
	 * Static and shared across instances; loadAndPublishList trims this list and hands the same
	 * list object to ServerImageGridAdapter.
	 */
	public static ArrayList<String> server_images_complete_urls = new ArrayList<String>();
	private DBManager dbManager;
	private int selModule, selSubModule;
	/**
	 * Holds grid positions as decimal strings, in tap order. DownloadTask uses each one as the
	 * image number in its URLs and as the item ID it stores.
	 */
	private ArrayList<String> selectedImages;
	private ServerImageGridAdapter adapter;
	private Layout_Thumb_Adapter adapter1;
	private int countvar;
	private ProgressHUD progressHUD;
	private DownloadTask downloadAction;
	private NetworkInfo activeNetwork;

	private static final String TAG = Server_Image_Select_Activity.class
			.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		overridePendingTransition(R.anim.engine_push_left,
				R.anim.engine_push_right);
		setContentView(R.layout.image_selector_grid);
		findViewById(R.id.button_fx).setVisibility(View.GONE);
		findViewById(R.id.button_back)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						setResult(RESULT_CANCELED);
						finish();
					}
				});

		txt_effect = (TextView) findViewById(R.id.selecttextView1);
		effect_avail = (TextView) findViewById(R.id.effect_avail);
		no_more_downloads = (TextView) findViewById(R.id.no_more_downloads);
		effect_count_textview = (TextView) findViewById(R.id.effect_count_textview);
		mbitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.click);
		
		txt_subeffect = (TextView) findViewById(R.id.selecttextView2);
		// Image Loading On Android ListView and GridView Smooth Scrolling
		gridView = (GridView) findViewById(R.id.gridView1);
		gridView.setOnScrollListener(new PauseOnScrollListener(ImageLoader
				.getInstance(), false, true));
		mDownloadButton = (ImageButton) findViewById(R.id.mbutton);
		mbitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.click);

		selectedImages = new ArrayList<String>();
		dbManager = DBManager.getDbmanager();

		// check_request must equal one of the two markers, because the count text below reads this
		// value without a null check.
		SubCatServerDetail catServerDetail = null;
		if (check_request == " downloaded via MainMenu") {
			txt_effect.setText(getResources().getString(
					UrlBuilder.getInstance().getModule())
					+ " > ");
			txt_subeffect.setText(getResources().getString(
					UrlBuilder.getInstance().getSubModule()));
			effect_avail.setText(getResources().getString(
					UrlBuilder.getInstance().getModule()) + " available");
			catServerDetail = dbManager.getSubCatServerDetailsByName(
					getResources().getString(
							UrlBuilder.getInstance().getSubModule()),
							getResources().getString(
									UrlBuilder.getInstance().getModule()));
		} else if (check_request == " downloaded via More") {
			txt_effect.setText(getResources().getString(
					ResourceLoader.getInstance().getModule())
					+ " > ");
			txt_subeffect.setText(getResources().getString(
					ResourceLoader.getInstance().getSubModule()));
			effect_avail.setText(getResources().getString(
					ResourceLoader.getInstance().getModule()) + " available");
			catServerDetail = dbManager.getSubCatServerDetailsByName(
					getResources().getString(
							ResourceLoader.getInstance().getSubModule()),
							getResources().getString(
									ResourceLoader.getInstance().getModule()));

		}

		// Shows downloaded over total; for example, 4 downloaded of 20 gives "4/20".
		effect_count_textview.setText("" + catServerDetail.getDownloaded()
				+ "/" + catServerDetail.getTotalCount());

		// Initialize all lists with serdver data & load selected image list for
		// GridView
		try {
			
			// Any exception while building the list is caught here, so the screen still opens and
			// shows a toast instead of a filled grid.
			loadAndPublishList();
		} catch (Exception e) {

			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "List Not Initialized!",
					Toast.LENGTH_SHORT).show();
		}

		mDownloadButton.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					mDownloadButton.setPressed(true);
					break;

				case MotionEvent.ACTION_UP:
					mDownloadButton.setPressed(false);

					// With nothing selected, only a toast is shown and the screen stays open.
					if (!selectedImages.isEmpty()) {

						// No download happens in this flow. The caller's group and child positions
						// and the selection go back through setResult, and the caller receives
						// them in its result callback.
						if (check_request == " downloaded via MainMenu") {
							selModule = getIntent().getExtras().getInt(
									"groupPosition");
							selSubModule = getIntent().getExtras().getInt(
									"childPosition");
							Intent intent;
							intent = new Intent(Server_Image_Select_Activity.this,
									ImageDownloadManagerActivity.class);
							intent.putExtra("groupPosition", selModule);
							intent.putExtra("childPosition", selSubModule);

							intent.putStringArrayListExtra("selectedlist",
									selectedImages);
							setResult(RESULT_OK, intent);
							finish();

						}
						else if (check_request == " downloaded via More"){
							// A new task is created on each release. The More flow downloads here,
							// and onPostExecute closes the screen on success.
							downloadAction = new DownloadTask();
							downloadAction.execute();

						
						}

					} else {

						Toast.makeText(Server_Image_Select_Activity.this,
								"Please select to proceed ", Toast.LENGTH_SHORT)
								.show();

					}

					break;
				}
				// Returning false leaves the event unconsumed, so the button's normal press and
				// click handling still run.
				return false;
			}
		});

	}

	/**
	 * Stores the selection under a key of the form PhotoMagix_<module>_<subModule>, using
	 * ModuleManager's values. The value is ArrayList.toString, so positions 3 and 7 are saved as
	 * "[3, 7]". commit writes synchronously.
	 */
	private void saveSelectedListToSharedPref(ArrayList<String> selectedImages2) {
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("PhotoMagix_"
				+ ModuleManager.getInstance().getModule() + "_"
				+ ModuleManager.getInstance().getSubModule(),
				selectedImages2.toString());
		editor.commit();

	}

	@Override
	public void onBackPressed() {
		// isCancelled is true only after the progress dialog's cancel listener has stopped a task.
		// Items saved before the stop stay in the database, so the list is reloaded and the caller
		// gets RESULT_OK. With no task, or a task that was not cancelled, the caller gets
		// RESULT_CANCELED.
		if (downloadAction != null && downloadAction.isCancelled()) {
			System.out.println("onbackpressed cancelled");
			setResult(RESULT_OK);
			if (check_request == " downloaded via MainMenu") {
				DBHandler
						.initializedListFromDb(
								getApplicationContext(),
								getResources().getString(
										UrlBuilder.getInstance().getSubModule()),
								getResources().getString(
										UrlBuilder.getInstance().getModule()));
			} else if (check_request == " downloaded via More") {
				DBHandler
						.initializedListFromDb(
								getApplicationContext(),
								getResources().getString(
										ResourceLoader.getInstance()
												.getSubModule()),
								getResources().getString(
										ResourceLoader.getInstance()
												.getModule()));
			}

		} else {
			System.out.println("onbackpressed without cancelled");
			setResult(RESULT_CANCELED);
		}
		// super.onBackPressed finishes the activity, so setResult has to run before this call.
		super.onBackPressed();
	}

	// Util method to initialize all list with local as well as server data and
	// set grid adapter
	private void loadAndPublishList() {

		// Initialize list with server page url only at the first time
		if (!ServerImageCountManager.getInstance().isInitialized()) {
			System.out.println("server_images_complete_urls is initialized! "
					+ check_request);
			// The URL list is built only while ServerImageCountManager reports it uninitialized.
			// The flag is set below only when the list is non-empty, so an empty result is rebuilt
			// on the next load.
			if (check_request == " downloaded via MainMenu") {
				// Initialize Server image url list with URL of all image
				System.out.println("check_request REQUEST_FROM_MAINMENU");
				ServerDataLoader.intializedSeverList();

			} else if (check_request == " downloaded via More") {

				System.out.println("check_request REQUEST_FROM_ACTIVITY");
				// Initialize Server image url list with URL of all image
				ServerInnerDataLoader.intializedSeverList();

			}

		}

		// Runs on every load and before the removal below, which reads ServerImageCountManager's
		// selected list.
		if (check_request == " downloaded via MainMenu") {
			DBHandler.initializedListFromDb(getApplicationContext(),
					getResources().getString(
							UrlBuilder.getInstance().getSubModule()),
					getResources()
							.getString(UrlBuilder.getInstance().getModule()));
		} else if (check_request == " downloaded via More") {
			DBHandler.initializedListFromDb(getApplicationContext(),
					getResources().getString(
							ResourceLoader.getInstance().getSubModule()),
					getResources().getString(
							ResourceLoader.getInstance().getModule()));
		}
		

		// Remove the downloaded image's url from the list
		System.out.println("downloaded list="
				+ ServerImageCountManager.getInstance()
						.getSelectedServerImageList());

		if (ServerImageCountManager.getInstance().getSelectedServerImageList() != null
				&& ServerImageCountManager.getInstance()
						.getSelectedServerImageList().size() > 0) {
			// removeAll drops every URL that equals, by equals, any entry of the selected list.
			// The grid then shows only the entries that remain.
			server_images_complete_urls
					.removeAll(ServerImageCountManager.getInstance()
							.getSelectedServerImageList());
		}

		// Publish the final list to image adapter
		if (!server_images_complete_urls.isEmpty()
				&& server_images_complete_urls.size() > 0) {
			no_more_downloads.setVisibility(View.GONE);
			gridView.setVisibility(View.VISIBLE);

			System.out.println("Server_Image_Select_Activity.onCreate()  "
					+ server_images_complete_urls);

			ServerImageCountManager.getInstance().setInitialized(true);

			adapter = new ServerImageGridAdapter(this,
					server_images_complete_urls);
			gridView.setAdapter(adapter);
		} else {
			// When the list is empty, the grid is hidden and a message naming the module is shown
			// instead.
			if (check_request == " downloaded via MainMenu") {
				no_more_downloads.setText("No More "
						+ getResources().getString(
								UrlBuilder.getInstance().getModule())
						+ " to Download");
			} else if (check_request == " downloaded via More") {
				no_more_downloads.setText("No More "
						+ getResources().getString(
								ResourceLoader.getInstance().getModule())
						+ " to Download");
			}
			no_more_downloads.setVisibility(View.VISIBLE);
			gridView.setVisibility(View.GONE);

		}

	}

	@Override
	public void onSelected(int position) {

		System.out.println("Server_Image_Select_Activity.onSelected()"
				+ position);
		// Stored as a string so that remove(Object) in onUnseleted matches it by value; for
		// example, position 7 is added as "7". Adding the same position twice keeps both copies.
		selectedImages.add("" + position);

	}

	@Override
	public void onUnseleted(int positon) {

		System.out.println("Server_Image_Select_Activity.onUnseleted()"
				+ positon);
		// Removes only the first equal entry. Passing a String selects remove(Object), not the
		// index overload remove(int).
		selectedImages.remove("" + positon);

	}

	// Analytics
	@Override
	public void onStart() {
		super.onStart();
		// The session starts after super.onStart and, in onStop, ends before super.onStop.
		AppAnalytics.startSession(this);
	}

	@Override
	public void onStop() {
		AppAnalytics.stopSession(this);
		super.onStop();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Published through a static field on AddManager, so code outside this activity can read
		// the state.
		AddManager.activityState = "Paused";
	}

	@Override
	protected void onResume() {
		super.onResume();
		AddManager.activityState = "Resumed";
		// Any failure to read the ID or to activate logging is swallowed, so resuming is never
		// blocked.
		try {
			AppEventsLogger.activateApp(this, getResources().getString(R.string.applicationId));
			
		} catch (Exception e) {
			
		}
		
	}

	/**
	 * Runs only in the More flow. It shows a cancelable progress dialog, fetches thumbnail and
	 * source bytes for each selected position on a background thread, stores each pair in the
	 * database and passes a success flag to onPostExecute.
	 */
	class DownloadTask extends AsyncTask<String, Integer, Boolean> {
		private SubCatServerDetail catServerDetail;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			progressHUD = ProgressHUD.show(Server_Image_Select_Activity.this,
					" Please wait ...", true, true);
			// Touches outside the dialog do not cancel it, but a back-key cancel still runs the
			// listener below.
			progressHUD.setCanceledOnTouchOutside(false);

			progressHUD
					.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							
							System.out.println("Server_Image_Select_Activity.DownloadTask.onPreExecute().new OnCancelListener() {...}.onCancel()");
							if (downloadAction != null
									&& downloadAction.getStatus() == Status.RUNNING) {
								// cancel(true) also interrupts the worker thread. The loop's
								// isCancelled checks then stop it before the next fetch or save.
								downloadAction.cancel(true);
								
							}
						}
					});

			
		}

		@Override
		protected Boolean doInBackground(String... parameter) {
			boolean isDownloadedSuccessfully = false;
			byte[] srcArry = null;
			// Looked up again rather than reused from onCreate; its server ID and file extension
			// are needed for every item.
			if (check_request == " downloaded via MainMenu") {
				catServerDetail = dbManager.getSubCatServerDetailsByName(
						getResources().getString(
								UrlBuilder.getInstance().getSubModule()),
						getResources().getString(
								UrlBuilder.getInstance().getModule()));
			} else if (check_request == " downloaded via More") {
				catServerDetail = dbManager.getSubCatServerDetailsByName(
						getResources().getString(
								ResourceLoader.getInstance().getSubModule()),
						getResources().getString(
								ResourceLoader.getInstance().getModule()));
			}
			String thumbURL = null;
			String url = null;
			System.out.println("selectedImages="
					+ String.valueOf(selectedImages));
			// Both URLs join BASEURL with module and sub-module folders and differ only in folder
			// and ending. Position 7 gives .../thumb-footer/7.jpg and .../src-s/7 followed by the
			// stored extension; the names come from URLEncoder in one flow and ModuleManager in
			// the other.
			for (int index = 0; index < selectedImages.size(); index++) {
				if (check_request == " downloaded via MainMenu") {
					thumbURL = ServerDataHandler.BASEURL
							+ URLEncoder.getInstance().getModule() + "/"
							+ URLEncoder.getInstance().getSubModule()
							+ "/thumb-footer/" + selectedImages.get(index)
							+ ".jpg";
					url = new String(ServerDataHandler.BASEURL
							+ URLEncoder.getInstance().getModule() + "/"
							+ URLEncoder.getInstance().getSubModule()
							+ "/src-s/" + selectedImages.get(index)
							+ catServerDetail.getExtention());
				} else if (check_request == " downloaded via More") {
					thumbURL = ServerDataHandler.BASEURL
							+ ModuleManager.getInstance().getModule() + "/"
							+ ModuleManager.getInstance().getSubModule()
							+ "/thumb-footer/" + selectedImages.get(index)
							+ ".jpg";
					url = new String(ServerDataHandler.BASEURL
							+ ModuleManager.getInstance().getModule() + "/"
							+ ModuleManager.getInstance().getSubModule()
							+ "/src-s/" + selectedImages.get(index)
							+ catServerDetail.getExtention());
				}

				try {
					try {
						// A short pause per item. An interrupt from cancel(true) can land here, is
						// caught, and the following check then leaves the loop.
						Thread.sleep(10);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

					// Cancellation is checked between every network step, so a cancel never lets a
					// later fetch or the database save run.
					if (isCancelled()) {
						break;
					}
					
					byte[] thumbArry = DownloadUtils.fetchFromWeb(new URL(
							thumbURL));
					System.out.println("thumbArry=" + thumbArry);

					if (isCancelled()) {
						break;
					}
					
					// The source is fetched only when the thumbnail arrived. srcArry lives outside
					// the loop and may still hold the previous item's bytes, but the save
					// condition also requires thumbArry.
					if (thumbArry != null) {
						srcArry = DownloadUtils.fetchFromWeb(new URL(url));
						System.out.println("srcArry=" + srcArry);
					}

					if (isCancelled()) {
						break;
					}
					
					if (thumbArry != null && srcArry != null) {
						// The flag is overwritten for each item, so the returned value reflects
						// the last item that reached this check. With positions 3 and 7, if 3 is
						// saved and 7 fails, the task returns false even though 3 is stored.
						isDownloadedSuccessfully = true;
						// Saved with the position parsed back to an integer as the item ID and
						// "true" as the last field.
						dbManager.addSubCatItemDetails(new SubCatItemDetail(
								catServerDetail.getSubcatServerID(), Integer
										.valueOf(selectedImages.get(index)),
								thumbArry, srcArry, "true"));
						
						if (check_request == " downloaded via MainMenu") {
							// Analytics
							AppAnalytics
									.sendSingleLogEvent(
											Server_Image_Select_Activity.this,
											getResources()
													.getString(
															UrlBuilder
																	.getInstance()
																	.getModule()),
											getResources()
													.getString(
															UrlBuilder
																	.getInstance()
																	.getSubModule()),
											"image "
													+ selectedImages.get(index)
													+ check_request);

						} else if (check_request == " downloaded via More") {
							// Analytics
							AppAnalytics
									.sendSingleLogEvent(
											Server_Image_Select_Activity.this,
											getResources()
													.getString(
															ResourceLoader
																	.getInstance()
																	.getModule()),
											getResources()
													.getString(
															ResourceLoader
																	.getInstance()
																	.getSubModule()),
											"image "
													+ selectedImages.get(index)
													+ check_request);

						}
					} else {
						System.out.println("DOWNLOAD FAILED "
								+ selectedImages.get(index));
						isDownloadedSuccessfully = false;
					}

				} catch (MalformedURLException e) {
					// A fetch exception leaves the flag as it was and moves on to the next item.
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Percent done after this item. With 3 selected, the values are 1/3*100 truncated
				// to 33, then 66, then 100.
				publishProgress((int) (((float) (index + 1) / (float) selectedImages
						.size()) * 100));
				if (isCancelled()) {
					break;
				}
			}

			try {
				// A cancelled loop still reaches this pause and returns. AsyncTask then calls
				// onCancelled instead of onPostExecute.
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			return isDownloadedSuccessfully;
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			System.out.println("Server_Image_Select_Activity.DownloadTask.onCancelled()");

		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			// Only forwards to super; no progress display is updated.
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
				
				// Only the More flow finishes here. It reloads the list, closes the dialog and
				// returns RESULT_OK when the download succeeded.
				if (check_request == " downloaded via More") {
					DBHandler.initializedListFromDb(
							getApplicationContext(),
							getResources().getString(
									ResourceLoader.getInstance().getSubModule()),
									getResources().getString(
											ResourceLoader.getInstance().getModule()));
					try {
			 			// Any exception from dismissing is ignored, so the result handling below
			 			// still runs.
			 			if (progressHUD != null && progressHUD.isShowing()) {
			 				progressHUD.dismiss();
			 			}
			 		} catch (Exception e) {
			 		}

					// On failure the activity stays open with the dialog closed, and
					// selectedImages keeps the same selection for another press.
					if (Boolean.TRUE.equals(result)) {
						Toast.makeText(getApplicationContext(), "Successfully downloaded ! \n", Toast.LENGTH_SHORT).show();

						setResult(RESULT_OK);
						finish();
					} else {
						Toast.makeText(getApplicationContext(), "Download failed ! \n", Toast.LENGTH_SHORT).show();
					}
				}
		}
	}

}
