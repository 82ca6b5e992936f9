package mig.app.photomagix.mainmenu.flickr.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A Flickr photo. As a Parcelable it travels as Java-serialized bytes, so the parcel form and the
 * Serializable form stay the same.
 */
public class Photo implements Serializable, Parcelable {

	/**
	 * Static and shared by every parse call, and each call replaces it. Static fields are not
	 * serialized.
	 */
	private static ArrayList<Photo> photos;
	/**
	 * Changing this makes bytes written earlier unreadable in createFromParcel.
	 */
	private static final long serialVersionUID = 1L;
	private String name;
	private String imageUrl;
	private String thumbnailUrl;
	
	
	/**
	 * Returns an empty list if "photos" or "stat" is missing, if stat is not "ok", or if any entry
	 * lacks "title" or "url_t".
	 */
	public static List<Photo> parseFromFlickrJson(String result) {
		photos = new ArrayList<Photo>();
		try {
			JSONObject obj = new JSONObject(result);
			JSONObject photosList = obj.getJSONObject("photos");
			String status = obj.getString("stat");

			if (status.equalsIgnoreCase("ok")) {
				JSONArray photoJsonArray = photosList.getJSONArray("photo");

				for (int j = 0; j < photoJsonArray.length(); j++) {
					Photo photo= new Photo();
					JSONObject photoJsonObject = photoJsonArray.getJSONObject(j);
					photo.setName(photoJsonObject.getString("title"));
					photo.setThumbnailUrl(photoJsonObject.getString("url_t"));
					// Prefers the "url_l" size and falls back to "url_m".
					if (photoJsonObject.has("url_l"))
						photo.setImageUrl(photoJsonObject.getString("url_l"));
					else
						photo.setImageUrl(photoJsonObject.getString("url_m"));
					photos.add(photo);
				}
			}
				
		} catch (Exception e) {
			Log.e("Photo",e.getMessage(),e);
			return new ArrayList<Photo>();
		}
		
		
		return photos;
	}
	
	
	
	/**
	 * Returns the title of the photo, as given on Flickr.
	 *
	 * @return the title
	 */
	public String getName() {
		return name;
	}
	
	
	public void setName(String name) {
		this.name = name;
	}
	
	
	/**
	 * Returns the URL to the thumbnail photo from Flickr.
	 *
	 * @return the absolute URL of the thumbnail
	 */
	public String getThumbnailUrl() {
		return thumbnailUrl;
	}
	
	
	
	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}
	
	
	/**
	 * Returns the URL of a sized variant of the photo, built by inserting
	 * "s" followed by the given size as a path segment before the file name.
	 *
	 * @param photoSizeLongSide the size to put into the URL
	 * @return the URL of the sized variant
	 */
	public String getMediumImageUrl(int photoSizeLongSide) {
		// Example: ".../a/p.jpg" with 500 gives ".../a/" + "s500" + "/p.jpg" = ".../a/s500/p.jpg".
		// With no '/' in the URL, i is -1 and the result is "s500" followed by the whole URL.
		int i = imageUrl.lastIndexOf('/');
		return imageUrl.substring(0, i + 1) + 's' + photoSizeLongSide + 
				imageUrl.substring(i);
	}
	
	
	
	/**
	 * Returns the URL of the "full size" photo as given on Flickr.
	 *
	 * @return the URL of the full size photo, or <code>null</code> if none has been set
	 */
	public String getFullImageUrl() {
		return imageUrl;
	}
	
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	
	
	
		
		/**
		 * Returns null if serialization throws.
		 */
		public byte[] convertToBytes() {
		ByteArrayOutputStream bos;
		try {
			bos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(bos);
			oos.writeObject(this);
			return bos.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static final Parcelable.Creator<Photo> CREATOR = new Parcelable.Creator<Photo>()
	{

		@Override
		public Photo createFromParcel(Parcel source) {
			// Returns null on any stream or class failure, so readers of the parcel may get a null
			// Photo.
			byte[] blob = source.createByteArray();
			try {
				ObjectInputStream in = openPhotoStream(blob);
				return (Photo) in.readObject();
			} catch (StreamCorruptedException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		public Photo[] newArray(int size) {
			return new Photo[size];
		}
	};

	/**
	 * Only Photo may be read back, and proxy classes are always rejected. String fields are
	 * written without a class descriptor, so they pass. A new field of any other object type would
	 * make reading fail.
	 */
	private static ObjectInputStream openPhotoStream(byte[] blob) throws IOException {
		return new ObjectInputStream(new ByteArrayInputStream(blob)) {
			@Override
			protected Class<?> resolveClass(ObjectStreamClass desc)
					throws IOException, ClassNotFoundException {
				if (!Photo.class.getName().equals(desc.getName())) {
					throw new InvalidClassException(desc.getName(), "Unexpected class in photo data");
				}
				return super.resolveClass(desc);
			}

			@Override
			protected Class<?> resolveProxyClass(String[] interfaces)
					throws IOException, ClassNotFoundException {
				throw new InvalidClassException("Unexpected proxy class in photo data");
			}
		};
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeByteArray(convertToBytes());
	}

}
