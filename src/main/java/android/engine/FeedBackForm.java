/*
 * Loads the feedback page into the layout's WebView with JavaScript on; a plain WebViewClient
 * keeps followed links inside the view.
 */
package android.engine;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import mig.app.photomagix.R;

/**
 * The engine's feedback page (AppConstants.primaryFeedBackLink) in a WebView.
 */
public class FeedBackForm extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.engine_feedback_form);
		// The link is set by initURLs; it is built here when nothing else has set it yet.
		if (AppConstants.primaryFeedBackLink == null)
			new AppConstants().initURLs(this);
		WebView webView = (WebView) findViewById(R.id.feedback_web);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(AppConstants.primaryFeedBackLink);
	}
}
