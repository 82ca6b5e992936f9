/*
 * Builds billing requests with the keys they all share, sends them to the bound store service, and
 * reads the purchase states that the store broadcasts back. BillingService sets mContext and
 * mService, so every request is dropped until that service has been created and connected. A state
 * is accepted only when its nonce was issued by BillingSecurity. Each of its orders becomes
 * latestPurchase and sends one empty message 0 to the completed handler.
 */
package mig.app.photomagix.testinapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.android.vending.billing.IMarketBillingService;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The app's requests to the store's billing service (check support, purchase, restore), and the
 * purchase states it reports back: each becomes latestPurchase and a message to the completed
 * handler, only when it carries a nonce of this app's own request.
 */
public class BillingHelper
{
	static final int RESULT_OK = 0;
	static Context mContext;
	static IMarketBillingService mService;
	static Handler mCompletedHandler;
	public static Purchase latestPurchase;

	public static class Purchase
	{
		public String orderId;
		String productId;
		int purchaseState;

		public boolean isPurchased()
		{
			// A purchaseState of 0 counts as purchased; every other value does not.
			return purchaseState == 0;
		}
	}

	public static void setCompletedHandler(Handler handler)
	{
		mCompletedHandler = handler;
	}

	private static Bundle request(String type)
	{
		Bundle req = new Bundle();
		req.putString("BILLING_REQUEST", type);
		req.putInt("API_VERSION", 1);
		req.putString("PACKAGE_NAME", mContext.getPackageName());
		return req;
	}

	private static Bundle send(Bundle req)
	{
		IMarketBillingService service = mService;
		// The service is read once into a local, so a disconnect between the check and the call
		// cannot make it null. A missing service and any failure both give null.
		if (service == null)
			return null;
		try {
			return service.sendBillingRequest(req);
		} catch (Exception e) {
			System.out.println("Billing request failed: " + e.getMessage());
			return null;
		}
	}

	public static boolean isBillingSupported()
	{
		if (mService == null)
			return false;
		Bundle resp = send(request("CHECK_BILLING_SUPPORTED"));
		// A response without RESPONSE_CODE reads as -1, so it counts as unsupported.
		return resp != null && resp.getInt("RESPONSE_CODE", -1) == RESULT_OK;
	}

	public static void requestPurchase(Context context, String itemId)
	{
		if (mService == null)
			return;
		Bundle req = request("REQUEST_PURCHASE");
		req.putString("ITEM_ID", itemId);
		send(req);
	}

	public static void restoreTransactionInformation(long nonce)
	{
		// The store's reply is accepted only if this nonce came from
		// BillingSecurity.generateNonce, because purchaseStateChanged drops nonces it does not
		// know.
		if (mService == null)
			return;
		Bundle req = request("RESTORE_TRANSACTIONS");
		req.putLong("NONCE", nonce);
		send(req);
	}

	public static void stopService()
	{
		if (mContext != null)
			mContext.stopService(new Intent(mContext, BillingService.class));
	}

	static void getPurchaseInformation(String notifyId)
	{
		if (mService == null || notifyId == null)
			return;
		Bundle req = request("GET_PURCHASE_INFORMATION");
		// The nonce is recorded here, so the PURCHASE_STATE_CHANGED answer passes takeNonce.
		req.putLong("NONCE", BillingSecurity.generateNonce());
		req.putStringArray("NOTIFY_IDS", new String[] { notifyId });
		send(req);
	}

	static void purchaseStateChanged(String signedData)
	{
		try {
			JSONObject data = new JSONObject(signedData);
			// takeNonce removes the nonce, so the same signed data delivered twice is read only
			// once.
			if (!BillingSecurity.takeNonce(data.getLong("nonce")))
				return;
			JSONArray orders = data.optJSONArray("orders");
			for (int i = 0; orders != null && i < orders.length(); i++) {
				JSONObject order = orders.getJSONObject(i);
				Purchase purchase = new Purchase();
				purchase.orderId = order.optString("orderId");
				purchase.productId = order.getString("productId");
				purchase.purchaseState = order.getInt("purchaseState");
				// With several orders, latestPurchase ends as the last one, and the handler gets
				// one message per order.
				latestPurchase = purchase;
				if (order.has("notificationId")) {
					Bundle req = request("CONFIRM_NOTIFICATIONS");
					req.putStringArray("NOTIFY_IDS", new String[] { order.getString("notificationId") });
					send(req);
				}
				if (mCompletedHandler != null)
					mCompletedHandler.sendEmptyMessage(0);
			}
		} catch (Exception e) {
			// A missing productId or purchaseState stops the loop here; the orders before it have
			// already been reported.
			System.out.println("Purchase state not read: " + e.getMessage());
		}
	}
}
