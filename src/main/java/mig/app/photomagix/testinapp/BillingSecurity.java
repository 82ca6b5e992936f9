/*
 * Issues random nonces and remembers each one until takeNonce consumes it. Both methods are
 * synchronized on the class, so issuing and consuming never interleave.
 */
package mig.app.photomagix.testinapp;

import java.security.SecureRandom;
import java.util.HashSet;

/**
 * Nonces of the store requests this app made. A purchase state from the store counts only when
 * it carries one of them, once.
 */
public class BillingSecurity
{
	private static final SecureRandom RANDOM = new SecureRandom();
	private static final HashSet<Long> knownNonces = new HashSet<Long>();

	public static synchronized long generateNonce()
	{
		long nonce = RANDOM.nextLong();
		knownNonces.add(nonce);
		return nonce;
	}

	static synchronized boolean takeNonce(long nonce)
	{
		// True only the first time an issued nonce is taken.
		return knownNonces.remove(nonce);
	}
}
