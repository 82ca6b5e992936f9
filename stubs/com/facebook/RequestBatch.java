// Stand-in for the Facebook SDK's RequestBatch: requests run together.
package com.facebook;

import java.util.Arrays;
import java.util.List;

/**
 * The SDK's RequestBatch is itself a List; this one isn't.
 */
public class RequestBatch {

	private final List<Request> mRequests;

	public RequestBatch(Request... pRequests) {
		mRequests = Arrays.asList(pRequests);
	}

	List<Request> getRequests() {
		return mRequests;
	}

	// Answers come from the device's storage at once, so there is nothing to time out.
	public void setTimeout(int pTimeoutInMilliseconds) {
	}
}
