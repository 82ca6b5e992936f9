/*
 * Decodes an image file at a power-of-two reduction, then centre-crops it when a micro thumbnail
 * is asked for.
 */
package mig.app.photomagix.collage.gallery;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

/**
 * Thumbnail of an image file, decoded at a reduced size: MICRO_KIND gives a 96 x 96 centre crop,
 * other kinds the picture with its short side at least 512.
 */
public class MyThumbNailUtil {

	public static Bitmap createImageThumbnail(String path, int kind) {
		boolean micro = kind == MediaStore.Images.Thumbnails.MICRO_KIND;
		int target = micro ? 96 : 512;
		BitmapFactory.Options o = new BitmapFactory.Options();
		// This first pass reads only the width and height; no pixels are allocated.
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, o);
		// An unreadable or non-image file leaves the sizes at 0 or -1, and the method returns
		// null.
		if (o.outWidth <= 0 || o.outHeight <= 0)
			return null;
		int sample = 1;
		// The sample doubles while the halved short side still reaches the target. For a 4000 x
		// 3000 file and a target of 512, sample 1 gives 1500 and sample 2 gives 750, so sample
		// becomes 4. Sample 4 would give 375, so the loop stops and the decode yields 1000 x 750.
		while (Math.min(o.outWidth, o.outHeight) / (sample * 2) >= target)
			sample *= 2;
		// A fresh Options object turns off bounds-only mode, so this pass decodes real pixels.
		o = new BitmapFactory.Options();
		o.inSampleSize = sample;
		Bitmap b = BitmapFactory.decodeFile(path, o);
		if (b == null || !micro)
			return b;
		// The crop recycles the decoded bitmap, so only the 96 x 96 result stays alive.
		return ThumbnailUtils.extractThumbnail(b, 96, 96, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
	}
}
