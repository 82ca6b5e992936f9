/*
 * A started service that registers for the store's IN_APP_NOTIFY and PURCHASE_STATE_CHANGED
 * broadcasts and binds to the store's billing service, publishing the binder as
 * BillingHelper.mService. A notification makes BillingHelper ask for the purchase information, and
 * the answer arrives as a purchase state change. onDestroy undoes both the registration and the
 * binding.
 */
package mig.app.photomagix.testinapp;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.vending.billing.IMarketBillingService;

/**
 * Keeps the connection to the store's billing service (in-app billing v2) and passes the store's
 * notifications to BillingHelper.
 */
public class BillingService extends Service implements ServiceConnection
{
	static final String STORE_BIND = "com.android.vending.billing.MarketBillingService.BIND";
	static final String STORE_PACKAGE = "com.android.vending";
	static final String IN_APP_NOTIFY = "com.android.vending.billing.IN_APP_NOTIFY";
	static final String PURCHASE_STATE_CHANGED = "com.android.vending.billing.PURCHASE_STATE_CHANGED";

	private final BroadcastReceiver storeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// A notification carries only an id, so it becomes a GET_PURCHASE_INFORMATION request;
			// a state change carries the signed JSON itself.
			if (IN_APP_NOTIFY.equals(intent.getAction()))
				BillingHelper.getPurchaseInformation(intent.getStringExtra("notification_id"));
			else if (PURCHASE_STATE_CHANGED.equals(intent.getAction()))
				BillingHelper.purchaseStateChanged(intent.getStringExtra("inapp_signed_data"));
		}
	};

	@Override
	public void onCreate()
	{
		super.onCreate();
		// Set before binding, so request() has a package name once mService appears.
		BillingHelper.mContext = getApplicationContext();
		IntentFilter filter = new IntentFilter(IN_APP_NOTIFY);
		filter.addAction(PURCHASE_STATE_CHANGED);
		registerReceiver(storeReceiver, filter, Context.RECEIVER_EXPORTED);
		// Setting the package limits the bind to the store app.
		bindService(new Intent(STORE_BIND).setPackage(STORE_PACKAGE), this, Context.BIND_AUTO_CREATE);
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder binder)
	{
		BillingHelper.mService = binder == null ? null : IMarketBillingService.Stub.asInterface(binder);
	}

	@Override
	public void onServiceDisconnected(ComponentName name)
	{
		// Clearing the service makes every BillingHelper request return early until the service
		// reconnects.
		BillingHelper.mService = null;
	}

	@Override
	public void onDestroy()
	{
		unregisterReceiver(storeReceiver);
		unbindService(this);
		BillingHelper.mService = null;
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		// Nothing binds to this service; it runs only while started, and BillingHelper.stopService
		// ends it.
		return null;
	}
}
