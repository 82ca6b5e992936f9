/*
 * Supplies a pager with four fixed pages: recent images, auto effects, internet and shared. Each
 * page is a fragment obtained from its class's `getInstance()`, and its title is a string resource
 * read through the stored context. Positions 0 to 3 map to the same order in both `getItem` and
 * `getPageTitle`.
 */
package mig.app.photomagix.mainmenu.menu_adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.Locale;

import mig.app.photomagix.R;
import mig.app.photomagix.mainmenu.menu_fragments.AutoEffectFragment;
import mig.app.photomagix.mainmenu.menu_fragments.InternetSectionFragment;
import mig.app.photomagix.mainmenu.menu_fragments.RecentImageSection;
import mig.app.photomagix.mainmenu.menu_fragments.SharedSectionFragment;

/**
 * A [FragmentPagerAdapter] that returns a fragment corresponding to one of the
 * sections/tabs/pages.
 */

public class SectionsPagerAdapter extends FragmentPagerAdapter {
	public Context context;

	public SectionsPagerAdapter(Context context,FragmentManager fm) { 		
		super(fm);
		this.context = context;		
	}

	/**
	 * Position 0 is recent, 1 auto effect, 2 internet and 3 shared; any other index returns null.
	 */
	@Override
	public Fragment getItem(int i) {	
		Fragment base=null;
		switch (i) {
		case 0:
			base=RecentImageSection.getInstance();
			break;
		case 1:
			base=AutoEffectFragment.getInstance();
			break;
		case 2:
			base=InternetSectionFragment.getInstance();
			break;
		case 3:
			base=SharedSectionFragment.getInstance();
			break;
		}
		return base;		
	}  

	@Override
	public int getCount() {
		// Must match the number of cases handled in `getItem` and `getPageTitle`.
		return 4;
	}

	/**
	 * Reads titles through the context passed to the constructor; any position outside 0 to 3
	 * returns null.
	 */
	@Override
	public CharSequence getPageTitle(int position) {
		Locale l = Locale.getDefault();
		switch (position) {
		case 0:
			return context.getString(R.string.title_recent);			
		case 1:
			return context.getString(R.string.title_auto);			
		case 2:
			return context.getString(R.string.title_internet);			
		case 3:
			return context.getString(R.string.title_share);			
		}
		return null;
	}
}
