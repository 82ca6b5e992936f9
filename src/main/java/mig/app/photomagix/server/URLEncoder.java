/*
 * A subclass of ModuleManager that declares its own static instance. As a result,
 * URLEncoder.getInstance and ModuleManager.getInstance return different objects whose keys are set
 * and read independently.
 */
package mig.app.photomagix.server;

/**
 * Catalogue keys of the selection made in the shop, which UrlBuilder fills; the shop's downloads
 * are read under them. Kept apart from ModuleManager's (the editor's menu) selection.
 */
public class URLEncoder extends ModuleManager {

	private static URLEncoder instance;

	public static URLEncoder getInstance() {
		if (instance == null)
			instance = new URLEncoder();
		return instance;
	}
}
