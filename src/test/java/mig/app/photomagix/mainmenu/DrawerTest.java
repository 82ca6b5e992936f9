/*
 * Opens each drawer page from the main menu and checks that the right screen starts and shows the
 * expected text.
 */
package mig.app.photomagix.mainmenu;

import static mig.app.photomagix.MenuTests.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.engine.AboutCompany;
import android.engine.AboutProduct;
import android.engine.FeedBackForm;
import android.widget.TextView;

import mig.app.photomagix.Help;
import mig.app.photomagix.R;
import mig.app.photomagix.mainmenu.explist.Item;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

	/**
	 * page checks the drawer's intent target, opens that screen, and returns the text of
	 * R.id.page_text, or null when the screen has no such view.
	 */
	private String page(MainMenu m, Item item, Class<? extends Activity> screen) throws Exception {
		Intent intent = drawer(m, item);
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		Activity a = open(screen, intent);
		TextView text = (TextView) a.findViewById(R.id.page_text);
		return text == null ? null : text.getText().toString();
	}

	@Test
	public void helpCreditsAboutAndFeedbackOpenFromTheDrawer() throws Exception {
		MainMenu m = mainMenu();
		assertEquals(m.getString(R.string.help_text), page(m, Item.HELP, Help.class));
		assertEquals(m.getString(R.string.credits_text), page(m, Item.CREDITS, Help.class));
		assertEquals(m.getString(R.string.about_company_text), page(m, Item.ABOUT_COMPANY, AboutCompany.class));
		// The about-product page puts text ahead of the string, so only the ending is compared.
		assertTrue(page(m, Item.ABOUT_PRODUCT, AboutProduct.class).endsWith(m.getString(R.string.about_product_text)));
		// The feedback form has no page_text view, so page returns null for it.
		assertNull(page(m, Item.FEEDBACK, FeedBackForm.class));
	}
}
