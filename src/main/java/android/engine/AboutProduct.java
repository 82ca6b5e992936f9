/*
 * Fills the shared text page with the app's label, its installed version name and the product
 * description.
 */
package android.engine;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import mig.app.photomagix.R;

public class AboutProduct extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.menu_text_page);
		Config config = new Config(this);
		((TextView) findViewById(R.id.page_title)).setText(R.string.about_product);
		((TextView) findViewById(R.id.page_text)).setText(config.getAppName() + "\n"
				+ getString(R.string.version_label) + " " + config.getVersion() + "\n\n"
				+ getString(R.string.about_product_text));
	}
}
