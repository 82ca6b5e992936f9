/*
 * Reuses GalleryActivity's folder list but overrides the folder tap, so the photo grid never
 * opens. Back therefore always leaves the screen with RESULT_CANCELED and stores nothing.
 */
package mig.app.photomagix.collage.gallery;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import mig.app.photomagix.PhotoMagicSharedPreference;
import mig.app.photomagix.R;

/**
 * Folder picker of the Auto Magix settings: a tap on a folder returns RESULT_OK with its id in
 * "send". The id is stored as the Auto Magix folder when the picker closes, after the caller has
 * compared it with the one stored before.
 */
public class FolderGallery extends GalleryActivity {

	private String picked;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Hidden because a single folder tap ends the picker.
		findViewById(R.id.gallery_done).setVisibility(View.GONE);
	}

	@Override
	protected void onFolderPicked(MediaData folder) {
		picked = folder.getBucket_id();
		Intent data = new Intent();
		data.putExtra("send", picked);
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// picked is null when the picker is left with Back, so the previously stored folder is
		// kept.
		if (picked != null)
			new PhotoMagicSharedPreference().setAutoEffectFolder(picked);
	}
}
