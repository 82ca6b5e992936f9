// Stand-in for the store's in-app billing v2 interface (IMarketBillingService.aidl of Android Market / Google Play), local calls only.
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IMarketBillingService extends IInterface
{
	Bundle sendBillingRequest(Bundle bundle) throws RemoteException;

	abstract class Stub extends Binder implements IMarketBillingService
	{
		static final String DESCRIPTOR = "com.android.vending.billing.IMarketBillingService";

		public Stub()
		{
			attachInterface(this, DESCRIPTOR);
		}

		public static IMarketBillingService asInterface(IBinder binder)
		{
			// A binder from another process gives null here, while the AIDL-generated asInterface
			// wraps such a binder in a proxy.
			return binder == null ? null : (IMarketBillingService) binder.queryLocalInterface(DESCRIPTOR);
		}

		@Override
		public IBinder asBinder()
		{
			return this;
		}
	}
}
