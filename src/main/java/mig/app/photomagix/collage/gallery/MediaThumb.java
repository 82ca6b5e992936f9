/*
 * Plain holder for a picked photo; Utility.bottom_list keeps these for the collage being built.
 */
package mig.app.photomagix.collage.gallery;

/**
 * A photo picked from the gallery: its MediaStore id, name and file path.
 */
public class MediaThumb {
	/**
	 * An int id, unlike the String id of MediaData.
	 */
	private int id;
	private String name;
	private String path;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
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
}
