// Stand-in for the Facebook SDK's Request: a graph request of an open session, answered from the device's storage (see LocalGraph); no network.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Request {

	public interface Callback {

		void onCompleted(Response pResponse);
	}

	private final Session mSession;
	private final String mGraphPath;
	private final Bundle mParameters;
	private final HttpMethod mHttpMethod;
	private final Callback mCallback;

	public Request(Session pSession, String pGraphPath, Bundle pParameters, HttpMethod pHttpMethod,
			Callback pCallback) {
		mSession = pSession;
		mGraphPath = pGraphPath;
		mParameters = pParameters;
		mHttpMethod = pHttpMethod;
		mCallback = pCallback;
	}

	private Response execute() {
		if (mSession == null || !mSession.isOpened())
			return new Response(null, "the session is not open");
		// Only a GET on /fql is answered; any other path or method gives an error Response, where
		// the SDK sends every graph request to the server.
		if (mHttpMethod != HttpMethod.GET || !"/fql".equals(mGraphPath))
			return new Response(null, "unsupported request " + mHttpMethod + " " + mGraphPath);
		return LocalGraph.query(mParameters == null ? null : mParameters.getString("q"));
	}

	// Returns at once; each callback runs later on the main thread.
	public static void executeBatchAsync(Request... pRequests) {
		Handler main = new Handler(Looper.getMainLooper());
		for (final Request request : pRequests) {
			final Response response = request.execute();
			if (request.mCallback != null) {
				main.post(new Runnable() {
					public void run() {
						request.mCallback.onCompleted(response);
					}
				});
			}
		}
	}

	// The callbacks run on the calling thread before this returns.
	public static void executeBatchAndWait(RequestBatch pBatch) {
		// Nothing is returned here, unlike the SDK's executeBatchAndWait, which gives back the
		// list of responses.
		for (Request request : pBatch.getRequests()) {
			Response response = request.execute();
			if (request.mCallback != null)
				request.mCallback.onCompleted(response);
		}
	}
}
