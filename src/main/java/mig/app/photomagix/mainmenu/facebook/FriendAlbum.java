/*
 * Holds one album tile's data for the Facebook and Picasa album grids, and builds lists in which
 * every index divisible by ten holds an id-less placeholder instead of an album.
 */
package mig.app.photomagix.mainmenu.facebook;

/**
 * An album in the album grids: its id, the name shown under it and the URL of its cover. An
 * album without id holds the place of a tile ad (FriendAlbumGridViewAdopter shows one in every
 * tenth cell).
 */
public class FriendAlbum {

	private final String album_id;
	private final String owner_name;
	private final String cover_src;

	public FriendAlbum(String album_id, String owner_name, String cover_src) {
		this.album_id = album_id;
		this.owner_name = owner_name;
		this.cover_src = cover_src;
	}

	/** Adds the album, after a tile-ad place if the album would fall in a tile cell. */
	public static void addTo(java.util.List<FriendAlbum> albums, FriendAlbum album) {
		// The size is checked before adding, so placeholders land at indices 0, 10, 20 and so on.
		// An empty list gets a placeholder at 0 and the album at 1, and a list of 10 gets a
		// placeholder at 10 and the album at 11.
		if (albums.size() % 10 == 0)
			albums.add(new FriendAlbum(null, null, null));
		albums.add(album);
	}

	public String getAlbum_id() {
		return album_id;
	}

	public String getOwner_name() {
		return owner_name;
	}

	public String getCover_src() {
		return cover_src;
	}

	@Override
	public String toString() {
		// A placeholder prints as "null (null)", since all its fields are null.
		return owner_name + " (" + album_id + ")";
	}
}
