/*
 * Shows the fixed company title and text in the shared plain-text page layout, with no title bar.
 */
package android.engine;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import mig.app.photomagix.R;

public class AboutCompany extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because window features cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.menu_text_page);
		((TextView) findViewById(R.id.page_title)).setText(R.string.about_company);
		((TextView) findViewById(R.id.page_text)).setText(R.string.about_company_text);
	}
}
