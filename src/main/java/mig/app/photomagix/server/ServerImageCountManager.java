/*
 * One shared instance keeps a single list object for the whole process, so every caller holds and
 * changes the same list. The flag starts false, and DBHandler.resetLists sets it false again.
 */
package mig.app.photomagix.server;

import java.util.ArrayList;

/**
 * The server items of the current sub-module that are downloaded, and whether the picker's list
 * of server items is built for it.
 */
public class ServerImageCountManager {

	private static ServerImageCountManager instance;
	private final ArrayList<String> selectedServerImageList = new ArrayList<String>();
	private boolean initialized;

	public static ServerImageCountManager getInstance() {
		if (instance == null)
			instance = new ServerImageCountManager();
		return instance;
	}

	/** The live list: the screens add it to their footers and clear it on leaving. */
	public ArrayList<String> getSelectedServerImageList() {
		return selectedServerImageList;
	}

	public boolean isInitialized() {
		return initialized;
	}

	public void setInitialized(boolean initialized) {
		this.initialized = initialized;
	}
}
