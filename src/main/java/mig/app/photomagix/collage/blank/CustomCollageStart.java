/*
 * Opens the gallery in multi-pick mode (FLAG 0) and, when it returns, starts BlankCollage and
 * closes itself; the picks travel in Utility.bottom_list, not in the result.
 */
package mig.app.photomagix.collage.blank;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import mig.app.photomagix.collage.gallery.GalleryActivity;

/**
 * The menu's blank collage entry: the photos picked in the gallery (Utility.bottom_list) open in
 * BlankCollage, which can also start empty.
 */
public class CustomCollageStart extends Activity {
	private static final int PICK_PHOTOS = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Skipped on recreation, so the gallery is not opened a second time.
		if (savedInstanceState == null) {
			Intent galleryIntent = new Intent(this, GalleryActivity.class);
			galleryIntent.putExtra("viewType", "folder");
			galleryIntent.putExtra("FLAG", 0);
			galleryIntent.putExtra("startfrom", "blank");
			galleryIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivityForResult(galleryIntent, PICK_PHOTOS);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is ignored: GalleryActivity in FLAG 0 mode never sets a result, and an empty
		// pick still opens an empty collage.
		if (requestCode == PICK_PHOTOS) {
			startActivity(new Intent(this, BlankCollage.class));
			finish();
		}
	}
}
