/*
 * Works like ServerDataLoader but keyed by ModuleManager's selection. The picker's static list is
 * cleared, then filled with the catalogue's items for that pair, or left empty when none are
 * listed.
 */
package mig.app.photomagix.server;

/**
 * Fills the picker's list with every item the catalogue offers for the editor's selection
 * (ModuleManager), for the screens' "More" button.
 */
public class ServerInnerDataLoader {

	public static void intializedSeverList() {
		Server_Image_Select_Activity.server_images_complete_urls.clear();
		Server_Image_Select_Activity.server_images_complete_urls.addAll(ServerListManager.getInstance().getList(
				ModuleManager.getInstance().getModule(), ModuleManager.getInstance().getSubModule()));
	}
}
