/*
 * Reuses the Auto Magix two-column screen for the facebook table, making effects from the news
 * feed only when that table is empty.
 */
package mig.app.photomagix.mainmenu.menu_fragments;

import android.content.Context;

import mig.app.photomagix.DbHandler.PhotoDB;
import mig.app.photomagix.collage.gallery.EffectManager;

/**
 * Auto Magix, Facebook side: effects made on the photos of the news feed.
 */
public class FaceBookNewsFeedFragment extends ListBuddiesFragment {

	/** True while the news feed is being fetched and rendered. */
	public static boolean isInBackGround;

	@Override
	protected String table() {
		return "facebook";
	}

	@Override
	protected void render(Context context, PhotoDB db) {
		// Unlike the gallery side, this ignores isRestart, so existing Facebook effects are never
		// made again here.
		if (!db.getAutoEffectList(table()).isEmpty())
			return;
		// The flag is set and cleared around a synchronous call, which runs on LoadEffects'
		// background thread.
		isInBackGround = true;
		EffectManager.updateFacebookList(context, db);
		isInBackGround = false;
	}
}
