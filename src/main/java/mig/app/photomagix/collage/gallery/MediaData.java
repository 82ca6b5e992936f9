/*
 * Plain holder for one image record, filled through its setters and read by the photo lists. Every
 * field stays 0 or null until its setter is called.
 */
package mig.app.photomagix.collage.gallery;

/**
 * One MediaStore image row (or, for the folder list, the newest image of a folder).
 */
public class MediaData {
	/**
	 * This int key is kept apart from the String id. On a tap the photo list reports this key,
	 * while the String id picks the thumbnail to load.
	 */
	private int key_id;
	private String id;
	private String name;
	private String path;
	private String date;
	private String bucket_id;
	private String bucket_name;

	public int getKey_id() {
		return key_id;
	}

	public void setKey_id(int key_id) {
		this.key_id = key_id;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	/**
	 * The date is only written; no getter reads it back here.
	 */
	public void setDate(String date) {
		this.date = date;
	}

	public String getBucket_id() {
		return bucket_id;
	}

	public void setBucket_id(String bucket_id) {
		this.bucket_id = bucket_id;
	}

	public String getBucket_name() {
		return bucket_name;
	}

	public void setBucket_name(String bucket_name) {
		this.bucket_name = bucket_name;
	}
}
