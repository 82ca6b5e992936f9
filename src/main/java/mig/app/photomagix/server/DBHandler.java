/*
 * Both methods work on the one list that ServerImageCountManager holds. resetLists empties it and
 * marks the picker's list unbuilt. initializedListFromDb refills it with the item names the
 * database stores for a sub-module, each turned into a String.
 */
package mig.app.photomagix.server;

import android.content.Context;

import java.util.ArrayList;

import mig.app.photomagix.magixDB.dbUtil.DBManager;
import mig.app.photomagix.magixDB.model.SubCatItemDetail;

/**
 * Loads which server items of a sub-module are downloaded, from the content database into
 * ServerImageCountManager.
 */
public class DBHandler {

	/** Forgets the previous sub-module's items and picker list. */
	public static void resetLists() {
		ServerImageCountManager.getInstance().getSelectedServerImageList().clear();
		ServerImageCountManager.getInstance().setInitialized(false);
	}

	/**
	 * Names are the sub-module's and module's display names, as the database stores them. A
	 * sub-module the database does not know yet has no downloaded items.
	 */
	public static void initializedListFromDb(Context context, String subModuleName, String moduleName) {
		ArrayList<String> list = ServerImageCountManager.getInstance().getSelectedServerImageList();
		list.clear();
		// A NullPointerException from the lookup or the loop is swallowed, leaving the list empty
		// or holding only the names added before it.
		try {
			for (SubCatItemDetail item : DBManager.getDbmanager().getSubCatItemDetailsByName(subModuleName, moduleName))
				list.add(String.valueOf(item.getItemName()));
		} catch (NullPointerException unknownSubModule) {
		}
	}
}
