/*
 * Chooses between two pages from an int extra. Only an exact match with CREDITS' ordinal shows the
 * credits; a missing or any other value falls back to help, because the default is HELP's ordinal.
 */
package mig.app.photomagix;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import mig.app.photomagix.mainmenu.explist.Item;

/**
 * The help page, or the credits when the extra "help" holds Item.CREDITS' ordinal.
 */
public class Help extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.menu_text_page);
		boolean credits = getIntent().getIntExtra("help", Item.HELP.ordinal()) == Item.CREDITS.ordinal();
		((TextView) findViewById(R.id.page_title)).setText(credits ? Item.CREDITS.NAMERESID : Item.HELP.NAMERESID);
		((TextView) findViewById(R.id.page_text)).setText(credits ? R.string.credits_text : R.string.help_text);
	}
}
