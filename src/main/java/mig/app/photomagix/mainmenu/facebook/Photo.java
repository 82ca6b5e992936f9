/*
 * A mutable holder of a photo's numeric id and picture URL, filled through its setters and read by
 * the grid adapter.
 */
package mig.app.photomagix.mainmenu.facebook;

/**
 * A photo of a Facebook album: its object id and picture URL.
 */
public class Photo {

	private long pic_id;
	private String pic_url;

	public long getPic_id() {
		return pic_id;
	}

	public void setPic_id(Long pic_id) {
		this.pic_id = pic_id;
	}

	public String getPic_url() {
		return pic_url;
	}

	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}
}
