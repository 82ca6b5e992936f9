/*
 * Holds the server's figures for one sub-category, fixed at construction. ImageDownloadAdapter
 * shows downloaded/total and takes total minus downloaded as the count still to fetch; for
 * example, 30 and 12 leave 18.
 */
package mig.app.photomagix.magixDB.model;

/**
 * What the content server offers for a sub-category: how many items, how many of them are
 * downloaded, and the file extension of their pictures.
 */
public class SubCatServerDetail {

	private final int subcatServerID;
	private final int totalCount;
	private final int downloaded;
	private final String extention;

	public SubCatServerDetail(int subcatServerID, int totalCount, int downloaded, String extention) {
		this.subcatServerID = subcatServerID;
		this.totalCount = totalCount;
		this.downloaded = downloaded;
		this.extention = extention;
	}

	public int getSubcatServerID() {
		return subcatServerID;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public int getDownloaded() {
		return downloaded;
	}

	public String getExtention() {
		return extention;
	}
}
