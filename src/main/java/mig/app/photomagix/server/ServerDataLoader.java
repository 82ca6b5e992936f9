/*
 * Copies the list that ServerListManager holds under URLEncoder's keys into the picker's static
 * list, replacing its contents. When the catalogue has no entry for those keys, the picker's list
 * ends up empty.
 */
package mig.app.photomagix.server;

/**
 * Fills the picker's list with every item the catalogue offers for the shop's selection
 * (URLEncoder).
 */
public class ServerDataLoader {

	public static void intializedSeverList() {
		Server_Image_Select_Activity.server_images_complete_urls.clear();
		Server_Image_Select_Activity.server_images_complete_urls.addAll(ServerListManager.getInstance().getList(
				URLEncoder.getInstance().getModule(), URLEncoder.getInstance().getSubModule()));
	}
}
