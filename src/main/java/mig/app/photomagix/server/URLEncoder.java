package mig.app.photomagix.server;

/**
 * Catalogue keys (module and sub-module, e.g. "border" and "border1") of the selection made in the
 * shop, which UrlBuilder fills; the shop's downloads are read under them.
 */
public class URLEncoder {

	private static URLEncoder instance;
	private String module;
	private String subModule;

	public static URLEncoder getInstance() {
		if (instance == null)
			instance = new URLEncoder();
		return instance;
	}

	public String getModule() {
		return module;
	}

	public void setModule(String module) {
		this.module = module;
	}

	public String getSubModule() {
		return subModule;
	}

	public void setSubModule(String subModule) {
		this.subModule = subModule;
	}
}
