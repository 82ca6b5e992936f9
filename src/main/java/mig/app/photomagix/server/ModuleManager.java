/*
 * Holds two plain strings behind a lazily created shared instance. Both stay null until set, and
 * URLEncoder reuses this storage with its own instance.
 */
package mig.app.photomagix.server;

/**
 * Catalogue keys (module and sub-module, e.g. "border" and "border1") of the selection made on the
 * editor's menu, which ResourceLoader fills; the screens' "More" pictures are read under them.
 */
public class ModuleManager {

	private static ModuleManager instance;
	private String module;
	private String subModule;

	/**
	 * Created on the first call and kept for the process, so every caller sees the same keys.
	 */
	public static ModuleManager getInstance() {
		if (instance == null)
			instance = new ModuleManager();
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
