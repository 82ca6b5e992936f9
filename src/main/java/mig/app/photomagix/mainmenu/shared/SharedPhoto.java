/*
 * Holds one unchanging picture URL, as SharedLoginFragment reads it from the Facebook query;
 * toString puts the class name before it.
 */
package mig.app.photomagix.mainmenu.shared;

/**
 * A photo shared on Facebook, by the user or by friends: the URL of its large picture.
 */
public class SharedPhoto {

	private final String srcBig;

	public SharedPhoto(String srcBig) {
		this.srcBig = srcBig;
	}

	public String getSrcBig() {
		return srcBig;
	}

	@Override
	public String toString() {
		return "SharedPhoto " + srcBig;
	}
}
