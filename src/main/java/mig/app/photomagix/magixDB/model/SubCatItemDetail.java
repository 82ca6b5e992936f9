/*
 * Holds one stored item's ids, image bytes and download status for reading back; there are no
 * setters. The byte arrays are kept and returned as given, and the empty constructor leaves both
 * ids at 0 and the other fields null.
 */
package mig.app.photomagix.magixDB.model;

/**
 * A downloaded item of a sub-category (itemID holds the sub-category id, itemName the item's
 * number on the server) with its thumbnail and full picture.
 */
public class SubCatItemDetail {

	private int itemID;
	private int itemName;
	private byte[] imageThumb;
	private byte[] imageSrc;
	private String downloadStatus;

	public SubCatItemDetail() {
	}

	public SubCatItemDetail(int itemID, int itemName, byte[] imageThumb, byte[] imageSrc, String downloadStatus) {
		this.itemID = itemID;
		this.itemName = itemName;
		this.imageThumb = imageThumb;
		this.imageSrc = imageSrc;
		this.downloadStatus = downloadStatus;
	}

	public int getItemID() {
		return itemID;
	}

	public int getItemName() {
		return itemName;
	}

	public byte[] getImageThumb() {
		return imageThumb;
	}

	public byte[] getImageSrc() {
		return imageSrc;
	}

	public String getDownloadStatus() {
		return downloadStatus;
	}
}
