/*
 * Sells one product that removes ads, shows its price and description from a remote XML feed, and
 * restores earlier purchases. onCreate sends two device codes to EngineIO and finishes. For all
 * other devices it wires the buy and restore buttons, starts BillingService, registers
 * mTransactionHandler with BillingHelper, and runs Load to fill the screen. A finished purchase
 * goes from mTransactionHandler to a thanks dialog, whose OK button posts the order to a server on
 * a worker thread before handler closes the activity. Restore asks the server for known products,
 * falls back to BillingHelper when the server has none, and reports through handler2, while
 * progress dialog 1 stays up during each background step.
 */
package mig.app.photomagix;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.engine.AddManager;
import android.engine.AppConstants;
import android.engine.Config;
import android.engine.EngineIO;
import android.engine.Engine_SharedPreference;
import android.engine.NetHandler;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import mig.app.photomagix.testinapp.BillingHelper;
import mig.app.photomagix.testinapp.BillingSecurity;
import mig.app.photomagix.testinapp.BillingService;
import mig.app.photomagix.testinapp.InAppSharedPreference;

import org.apache.http.NameValuePair;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class V2_inapp_handling extends Activity {
	

	   
	private static final String TAG = "BillingService";
	
	/**
	 * Product id of the purchase in progress, kept static. It is set in onCreate and on every buy
	 * click, and mTransactionHandler acts on a success only when it equals full_app_id.
	 */
	public static String pmode = "";
	/**
	 * Values for the "type" form field of postInAppData: TYPE_SEND records a purchase, and
	 * TYPE_RECIEVE asks for the products stored for this IMEI and PID.
	 */
	public static String   TYPE_SEND    = "send";
	public static String   TYPE_RECIEVE = "recieve";
	
	

	AddManager  addManager;
	Config config;
	
	Engine_SharedPreference engineSharedPreference;
	INAPP_Parser inappParser;

	
	Button parchace,price_text;
	ImageButton restore;

	String full_app_price,intro_price,full_app_text;
	String normal_full_app_price,normal_intro_price,normal_full_app_text,normal_full_app_url;
	String xml;
	
	String share_link       = "http://maps1.appvendor.example/share/fandroid.php?";
	String check_share_link = "http://maps1.appvendor.example/share/shareconfrm.php?";



	/**
	 * The only product this screen sells. It is matched against pmode after a purchase and against
	 * the '#'-separated list the server returns on restore.
	 */
	String full_app_id           = "mig.app.photomagix.removeads";
	String from                  = "other";


	/**
	 * Set when a purchase request starts and cleared on success or in onWindowFocusChanged, so
	 * that method toasts "Remove ads fail." when focus comes back while the flag is still set.
	 */
	boolean buyClicked = false;
	/**
	 * False while Load is fetching and true once onPostExecute has filled the views.
	 */
	boolean Backpressed = false;
	
	String  datafreaturesid	  	 = "";
	String  datafreaturesname    = "";
	String  datafreaturesprice	 = "";
	/**
	 * Chooses which FULL_APP_DATA string Load splits: 0 picks FULL_APP_DATA_1, 1 picks _2 and 2
	 * picks _3. This class never changes it, so FULL_APP_DATA_1 is used.
	 */
	int purchase_count			 = 0;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		config= new Config(this);

		// For these two device codes EngineIO.handleBuyApp takes over. finish() does not return
		// from onCreate, so the layout and listener setup below still runs.
		if(config.getDUC().equals("A610") || (config.getDUC().equals("A605")))
		{
			new EngineIO(getApplicationContext()).handleBuyApp(V2_inapp_handling.this);
			finish();
		}
		else
		{
			try
			{
				// getExtras() returns null when the intent carries no extras; the exception is
				// caught and from keeps "other".
				from = getIntent().getExtras().getString("from");
			}
			catch (Exception e) {
			}
		}

		setContentView(R.layout.v2_inapp);
		
		
		parchace      = (Button)findViewById(R.id.buy_now);
		price_text    = (Button)findViewById(R.id.imageButton1);
		restore       = (ImageButton)findViewById(R.id.button_restore);
		engineSharedPreference 	= new Engine_SharedPreference(getApplicationContext());
		addManager = new AddManager(this);
		
		// The service is started and the handler registered before any purchase request, so
		// BillingHelper can report completed transactions back to this activity.
		startService(new Intent(getApplicationContext(), BillingService.class));
		BillingHelper.setCompletedHandler(mTransactionHandler);
		
		pmode = full_app_id;
		
		
		parchace.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					buyClicked = true;
					pmode = full_app_id;
					
					handle_In_App(full_app_id);
				} catch (Exception e) {
				}
			}
		});
		

		restore.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showPromp();
			}
		});
		
		
		// Load shows progress dialog 1 in onPreExecute and dismisses it in onPostExecute.
		new Load().execute("");

		

	}



	public void onBackClicked(View v){
		finish();
	}





	/**
	 * Requests a purchase only when BillingHelper reports billing as supported; otherwise it shows
	 * a toast. The empty-string concatenation turns a null id into "null".
	 */
	public void handle_In_App(String id)
	{
		if(BillingHelper.isBillingSupported())
    	{
    		System.out.println("Getting in app Id "+id);
    		BillingHelper.requestPurchase(getApplicationContext(), ""+id);
    	}
    	else
    	{
    		Toast.makeText(getApplicationContext(), "Unable to purchase." , Toast.LENGTH_LONG).show();
    	}

	}
	
	

	private ProgressHUD dialog = null;
	private static final int DIALOG_PROGRESS = 1;
	

	/**
	 * Only id 1 (DIALOG_PROGRESS) builds a dialog, a ProgressHUD. Every showDialog(1) and
	 * dismissDialog(1) in this class depends on it.
	 */
	@Override
	@Deprecated
	protected Dialog onCreateDialog(int id) {

		switch (id) {
		case DIALOG_PROGRESS:
			dialog = ProgressHUD.show(this,"Please wait ....", true,false);
			return dialog;
		}
		return null;
	}
	
	@Override
	protected void onDestroy() {
		BillingHelper.stopService();
		
		super.onDestroy();
	}
	
	/**
	 * Receives BillingHelper's completion messages and reads BillingHelper.latestPurchase,
	 * ignoring null or unpurchased results. On success it disables ads and, for the full-app
	 * product, shows the thanks dialog with the order id and marks the user as pro.
	 */
	public Handler mTransactionHandler = new Handler() {
    	public void handleMessage(android.os.Message msg) {

    		if(BillingHelper.latestPurchase!=null){
    		if(BillingHelper.latestPurchase.isPurchased())
    		{
        		buyClicked = false;
    			new AddManager(V2_inapp_handling.this);
    			AddManager.disableAds(V2_inapp_handling.this);

    			if(pmode.equalsIgnoreCase(full_app_id))
    			{
					showPromptThanks(" Thanks for purchasing the full version of PhotoMagix! Please re-launch the app to Remove Ads." , pmode, BillingHelper.latestPurchase.orderId );
					InAppSharedPreference.set_is_pro_user(getApplicationContext(), true);
					
    			}
    		}
    		}
    	};
    };
    
    /**
     * The server post starts only when the user presses OK, passing the product id and order id to
     * doWork.
     */
    private void showPromptThanks(String msg,final String id,final String trans)
    {
    	
    	AlertDialog alertDialog = new AlertDialog.Builder(
    			V2_inapp_handling.this).create();
    			alertDialog.setTitle(R.string.app_name
    					);
    			alertDialog.setIcon(R.drawable.icon);

    			alertDialog.setMessage(msg
    					);

    			alertDialog.setButton("OK",
    					new DialogInterface.OnClickListener() {
    						public void onClick(DialogInterface dialog, int which) {      
    							doWork(id,trans);
    						}
    					});

    			alertDialog.show();

    }


    /**
     * Posts type, imei, pid, product and tid as form fields, with 60-second connect and read
     * timeouts. BasicResponseHandler returns the body as a string and throws for statuses of 300
     * or above. Any exception is logged, and the method returns null.
     */
    private String  postInAppData(String inapplink,String type,String imei,String pid,String product,String trans) {
	   
    	String response = null;
		try {

			HttpParams httpParameters = new BasicHttpParams();
			int timeoutConnection = 60000;
			HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
			int timeoutSocket = 60000;
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

			DefaultHttpClient hc = new DefaultHttpClient(httpParameters);
			ResponseHandler response2 = new BasicResponseHandler();
			HttpPost postMethod = new HttpPost(inapplink);    

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("type",type));
			nameValuePairs.add(new BasicNameValuePair("imei",imei));
			nameValuePairs.add(new BasicNameValuePair("pid",pid));
			nameValuePairs.add(new BasicNameValuePair("product",product));
			nameValuePairs.add(new BasicNameValuePair("tid",trans));

			postMethod.setEntity(new UrlEncodedFormEntity(nameValuePairs));


			// The cast is needed because the ResponseHandler is declared raw.
			response = (String) hc.execute(postMethod, response2);
			

		}
		catch (Exception e) {
			System.out.println("error log "+e);
			e.printStackTrace();
		}
		
		return response;

    }


	/**
	 * Runs on a new thread so network calls stay off the UI thread. It sends the purchase, stores
	 * it locally, then issues a recieve request with "NA" for product and transaction and only
	 * logs that reply.
	 */
	private void doWork(final String current_id,final String trans)
    {
    	    showDialog(1);
    	    new Thread() {
    	      public void run() {
    	    	  	String data = postInAppData(AppConstants.inapp_post_link,TYPE_SEND,config.getIMEI(),config.getPID(),current_id,trans);

    	  	      System.out.println("send status "+data);
    	  	      if(data!="1")
    	  	      {
    	  	    	  // Records the product id and a sent flag in InAppSharedPreference for this
    	  	    	  // purchase.
    	  	    	  InAppSharedPreference.set_billing_data(getApplicationContext(), current_id);
    	  	    	  InAppSharedPreference.set_billing_send_status(getApplicationContext(), true);
    	  	      }
    	  	      
    	  	  
    	  	      System.out.println("post data 2 "+postInAppData(AppConstants.inapp_post_link,TYPE_RECIEVE,config.getIMEI(),config.getPID(),"NA","NA"));
					// UI work has to happen on the main thread, so the worker signals handler,
					// which closes the progress dialog and finishes the activity.
					handler.sendEmptyMessage(0);
    	     }
    	   }.start();
    	  
    }


    
    public void restoreTransictions()
    {
		System.out.println("In App restore stg 1");
		// Uses a fresh nonce from BillingSecurity for the restore request.
		BillingHelper.restoreTransactionInformation(BillingSecurity.generateNonce());

    }
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    	
    	System.out.println(" hasFocus "+hasFocus);
    	
    	if(hasFocus && buyClicked)
    	{
    		Toast.makeText(getApplicationContext(), "Remove ads fail." , Toast.LENGTH_LONG).show();
    		buyClicked = false;
    	}

    	super.onWindowFocusChanged(hasFocus);
    }
  



    /**
     * Restore all purchased by user.
     */
    private void HandlerRestore() {
    	// Fetches the product list on a worker thread. A reply such as
    	// "x#mig.app.photomagix.removeads" splits into two entries; the second matches
    	// full_app_id, so ads are disabled and the user is marked pro. A null or "NA" reply falls
    	// back to restoreTransictions.
    	showDialog(1);
	    new Thread() {
	      public void run() {

	  	    String data = postInAppData(AppConstants.inapp_post_link,TYPE_RECIEVE,config.getIMEI(),config.getPID(),"NA","NA");
	  	    System.out.println("restored data "+data);

	  	    if(data!=null && !data.equals("NA"))
	  	    {
	  	    	ArrayList<String> serverdata = new ArrayList<String>();
	  	    	String[] data2 = data.split("#");
	  	    	
	  	    	for(int i=0;i<data2.length;i++)
	  	    		serverdata.add(data2[i]);
	  	    	
	  	    	
	  	    	System.out.println("server data "+serverdata+"and "+serverdata.contains(full_app_id));
	  	    	if(serverdata.contains(full_app_id))
	  	    	{
					AddManager.disableAds(V2_inapp_handling.this);
					InAppSharedPreference.set_is_pro_user(getApplicationContext(), true);
	  	    	}
	  	    	
	  	    }
	  	    	else
	  	    		restoreTransictions();
				// Sent after either branch, so the success toast appears whether the server or
				// billing restore was used.
				handler2.sendEmptyMessage(0);
	     }
	   }.start();
    }
    
    /**
     * Created as a field on the UI thread, so messages from doWork are handled on the main thread.
     * Message 0 closes dialog 1 and ends the activity.
     */
    Handler handler = new Handler()
    {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				dismissDialog(1);
				finish();
				break;

			default:
				break;
			}
		}
    };

    /**
     * Like handler, but it keeps the activity open and only reports the restore with a toast.
     */
    Handler handler2 = new Handler()
    {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
	    		dismissDialog(1);
	    		Toast.makeText(getApplicationContext(), " All the In App Purchases have been restored successfully" , Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
		}
    };

		
	public void showPromp()
	{
			String   msg   = "Restore In App Purchase?";
			
			AlertDialog prompt = new AlertDialog.Builder(V2_inapp_handling.this).create();
			// Not cancelable, so the prompt closes only through OK, which starts HandlerRestore,
			// or Cancel.
			prompt.setCancelable(false);
			prompt.setTitle("Note:");
			prompt.setMessage(msg);

			prompt.setButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dia,
								int arg1) {
							HandlerRestore();
						}
					});

			prompt.setButton2("Cancel",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dia,
								int arg1) {

							dia.dismiss();

						}
					});


			prompt.show();
	      

	}
	                



	/**
	 * Downloads AppConstants.inapplink on a background thread and parses it with INAPP_Parser into
	 * its static full_ads_details_data list, using the first record. The chosen string is split on
	 * '#' as price#intro#text: "1.99#0.99#Remove ads" gives full_app_price "1.99", shown as
	 * "$1.99". A list with too few parts throws and is caught, leaving later fields unset.
	 */
	class Load extends AsyncTask<String, Integer, Integer> {
		@Override
		protected Integer doInBackground(String... params) {
			xml = new NetHandler(getApplicationContext()).getDataFrmUrl(AppConstants.inapplink);
			System.out.println("full getting xml " + xml);


			try {

				Backpressed = false;
				if (xml != null) {
					new INAPP_Parser().parse(xml);

					if(purchase_count == 0)
					{
						
						String[] data2 = null;
						data2     = INAPP_Parser.full_ads_details_data.get(0).FULL_APP_DATA_1.split("#");
						full_app_price  = data2[0];
						intro_price     = data2[1];
						full_app_text   = data2[2];
					}
					else if(purchase_count == 1)
					{
						String[] data2 = null;
						data2     = INAPP_Parser.full_ads_details_data.get(0).FULL_APP_DATA_2.split("#");
						full_app_price  = data2[0];
						intro_price     = data2[1];
						full_app_text   = data2[2];
					}
					else if(purchase_count == 2)
					{
						String[] data2 = null;
						data2     = INAPP_Parser.full_ads_details_data.get(0).FULL_APP_DATA_3.split("#");
						full_app_price  = data2[0];
						intro_price     = data2[1];
						full_app_text   = data2[2];
					}
					
					
					datafreaturesid 		= INAPP_Parser.full_ads_details_data.get(0).SUB_FEATURE_ID;
					datafreaturesname		= INAPP_Parser.full_ads_details_data.get(0).SUB_FEATURE_NAME;
					datafreaturesprice 		= INAPP_Parser.full_ads_details_data.get(0).SUB_FEATURE_PRICE;
					// Replaces each '~' in the downloaded text with '&'.
					full_app_text = full_app_text.replace('~', '&');

				}

			} catch (Exception e) {
				System.out.println("Into else block 0 " + e);
			}

			return null;
		}

		@Override
		protected void onPostExecute(Integer result) {
			try {

				// The catch block also dismisses dialog 1, so the spinner closes even when
				// updating the views fails.
				dismissDialog(1);
				
				price_text.setText("$"+full_app_price);


				((TextView) findViewById(R.id.serverText)).setText("" + full_app_text);
				
				Backpressed = true;
				

			} catch (Exception e) {
				dismissDialog(1);

			}

			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			showDialog(1);

		}
	}

}
