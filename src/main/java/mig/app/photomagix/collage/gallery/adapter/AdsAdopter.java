/*
 * Adds one leading cell to the three-column photo list and lets AdsTilesView fill it; the base
 * adapter's row and index logic does the rest.
 */
package mig.app.photomagix.collage.gallery.adapter;

import android.content.Context;
import android.engine.AppConstants;
import android.engine.Config;
import android.widget.ImageView;

import mig.app.photomagix.tilesview.AdsTilesView;

/**
 * The photo list with a tile ad in its first cell.
 */
public class AdsAdopter extends WithoutTileAdopter {

	public interface ImageSelection extends WithoutTileAdopter.ImageSelection {
	}

	private final AdsTilesView adsTilesView;

	public AdsAdopter(Context context, ImageSelection selection) {
		super(context, selection);
		adsTilesView = new AdsTilesView(context);
		Config config = new Config(context);
		// The tile view is started once, when the adapter is built, with values read from Config;
		// the literal argument is passed as it stands.
		adsTilesView.startTiles(config.getPID(), config.getDUC(), "2", config.getIMEI(), AppConstants.tile_box_uid);
	}

	@Override
	protected int leadingCells() {
		// One leading cell shifts every photo one place: photo 0 lands in row 0, column 1, and
		// rows are counted for photos plus one.
		return 1;
	}

	@Override
	protected void bindLeadingCell(ImageView view, int index) {
		view.setId(index); // AdsTilesView finds a tapped tile by its view's id
		adsTilesView.displayTilesAds(view, String.valueOf(index));
	}
}
