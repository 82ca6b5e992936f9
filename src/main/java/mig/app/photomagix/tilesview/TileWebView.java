/*
 * Shows the HTML from the "html" extra in a WebView, with JavaScript on, as the whole content.
 */
package mig.app.photomagix.tilesview;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the HTML page of a tapped tile ad (extra "html").
 */
public class TileWebView extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		WebView web = new WebView(this);
		web.getSettings().setJavaScriptEnabled(true);
		String html = getIntent().getStringExtra("html");
		// A missing extra loads an empty page instead of failing.
		web.loadDataWithBaseURL(null, html == null ? "" : html, "text/html", "UTF-8", null);
		setContentView(web);
	}
}
