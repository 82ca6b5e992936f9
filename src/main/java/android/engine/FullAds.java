/*
 * Builds its layout in code: the ad bitmap fills a FrameLayout, with a Close button pinned to the
 * top right. The activity ends at once when no bitmap is loaded.
 */
package android.engine;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Shows the loaded full ad image (FullAdsParser.ADS_BITMAP); a tap opens its link and remembers
 * the ad id for the next request, Close leaves. The counters say how often full ads come.
 */
public class FullAds extends Activity
{
	/**
	 * Static, so the values last as long as the process, across all screens.
	 */
	public static int FULL_ADS_COUNT = 3, FULL_ADS_TIMES = 0, TEMP_FULL_ADS_COUNT = 0, TEMP_FULL_ADS_TIMES = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (FullAdsParser.ADS_BITMAP == null) {
			finish();
			return;
		}
		FrameLayout frame = new FrameLayout(this);
		ImageView image = new ImageView(this);
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		image.setImageBitmap(FullAdsParser.ADS_BITMAP);
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				// The id is saved before the link opens, so it is kept even if no browser starts.
				new Engine_SharedPreference(FullAds.this).setadsFulladsIDies(FullAdsParser.ADS_ID, false);
				new HandleClick(FullAds.this).clickLink(FullAdsParser.ADS_LINK);
				finish();
			}
		});
		frame.addView(image);
		Button close = new Button(this);
		close.setText("Close");
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		// TOP | RIGHT gravity pins the button over the image's top-right corner.
		frame.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
		setContentView(frame);
	}
}
