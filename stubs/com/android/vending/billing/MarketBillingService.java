// Stand-in for the store's billing service (Android Market / Google Play, in-app billing v2): every item is unpaid; only a test's own setPaid call makes one paid.
package com.android.vending.billing;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;

public class MarketBillingService extends Service
{
	static final int RESULT_OK = 0, RESULT_USER_CANCELED = 1, RESULT_DEVELOPER_ERROR = 5;
	private static final HashSet<String> paidItems = new HashSet<String>();
	private static int nextId = 1;
	/** notification id -> order, for purchases not yet confirmed by the app */
	private final HashMap<String, JSONObject> pending = new HashMap<String, JSONObject>();
	private final Handler main = new Handler(Looper.getMainLooper());

	/** For tests only: the account owns (paid) or doesn't own the item. */
	public static synchronized void setPaid(String itemId, boolean paid)
	{
		if (paid)
			paidItems.add(itemId);
		else
			paidItems.remove(itemId);
	}

	static synchronized boolean isPaid(String itemId)
	{
		return paidItems.contains(itemId);
	}

	private final IMarketBillingService.Stub binder = new IMarketBillingService.Stub() {
		@Override
		public Bundle sendBillingRequest(Bundle req)
		{
			return answer(req);
		}
	};

	@Override
	public IBinder onBind(Intent intent)
	{
		return binder;
	}

	synchronized Bundle answer(Bundle req)
	{
		Bundle resp = new Bundle();
		String type = req.getString("BILLING_REQUEST");
		String pkg = req.getString("PACKAGE_NAME");
		int code = RESULT_OK;
		try {
			if ("CHECK_BILLING_SUPPORTED".equals(type)) {
			} else if ("REQUEST_PURCHASE".equals(type)) {
				String item = req.getString("ITEM_ID");
				// The store answers REQUEST_PURCHASE with a PURCHASE_INTENT for its checkout
				// screen; this stub returns no intent. Instead, a paid item is notified at once
				// and any other item comes back as user-canceled.
				resp.putLong("REQUEST_ID", nextId++);
				if (isPaid(item)) {
					String notifyId = "n" + nextId++;
					pending.put(notifyId, order(item, notifyId));
					broadcast(new Intent("com.android.vending.billing.IN_APP_NOTIFY").putExtra("notification_id", notifyId), pkg);
				} else {
					code = RESULT_USER_CANCELED;
				}
			} else if ("GET_PURCHASE_INFORMATION".equals(type)) {
				JSONArray orders = new JSONArray();
				for (String id : req.getStringArray("NOTIFY_IDS"))
					if (pending.containsKey(id))
						orders.put(pending.get(id));
				stateChanged(req.getLong("NONCE"), orders, pkg);
			} else if ("RESTORE_TRANSACTIONS".equals(type)) {
				JSONArray orders = new JSONArray();
				for (String item : new ArrayList<String>(paidItems))
					orders.put(order(item, null));
				stateChanged(req.getLong("NONCE"), orders, pkg);
			} else if ("CONFIRM_NOTIFICATIONS".equals(type)) {
				for (String id : req.getStringArray("NOTIFY_IDS"))
					pending.remove(id);
			} else {
				code = RESULT_DEVELOPER_ERROR;
			}
		} catch (Exception e) {
			code = RESULT_DEVELOPER_ERROR;
		}
		resp.putInt("RESPONSE_CODE", code);
		return resp;
	}

	private JSONObject order(String item, String notifyId) throws Exception
	{
		JSONObject o = new JSONObject();
		o.put("orderId", "order." + item + "." + nextId++);
		o.put("productId", item);
		o.put("purchaseState", 0);
		o.put("purchaseTime", System.currentTimeMillis());
		if (notifyId != null)
			o.put("notificationId", notifyId);
		return o;
	}

	private void stateChanged(long nonce, JSONArray orders, String pkg) throws Exception
	{
		JSONObject data = new JSONObject();
		data.put("nonce", nonce);
		data.put("orders", orders);
		// Sent without the inapp_signature extra that the store adds to this broadcast.
		broadcast(new Intent("com.android.vending.billing.PURCHASE_STATE_CHANGED").putExtra("inapp_signed_data", data.toString()), pkg);
	}

	private void broadcast(final Intent intent, String pkg)
	{
		intent.setPackage(pkg);
		main.post(new Runnable() {
			public void run()
			{
				sendBroadcast(intent);
			}
		});
	}
}
