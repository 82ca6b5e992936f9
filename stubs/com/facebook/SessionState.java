// Stand-in for the Facebook SDK's SessionState: whether a sign-in is open.
package com.facebook;

public enum SessionState {
	/**
	 * The SDK's enum has more states, such as OPENING.
	 */
	OPENED, CLOSED
}
