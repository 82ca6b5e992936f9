/*
 * Builds its layout in code from BroadCastParser's static fields and the two static image arrays:
 * a vertical column inside a ScrollView, so long text and several images can scroll. Each image
 * and the button pass their link to HandleClick, which ignores empty or "NA" links.
 */
package android.engine;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Shows the loaded broadcast: header, text, its images (each opens its own link) and a button to
 * the broadcast link. Closes at once while nothing is loaded.
 */
public class BroadCastAds extends Activity
{
	/**
	 * Column 1 of row i is the link for bitmapList[i].
	 */
	public static String[][] imgValues;
	public static Bitmap[] bitmapList;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (!BroadCastParser.isBroadDataLoaded) {
			finish();
			return;
		}
		final HandleClick click = new HandleClick(this);
		LinearLayout column = new LinearLayout(this);
		column.setOrientation(LinearLayout.VERTICAL);
		TextView header = new TextView(this);
		header.setText(BroadCastParser.BROAD_HEADER);
		column.addView(header);
		TextView text = new TextView(this);
		text.setText(BroadCastParser.BROAD_TEXT);
		column.addView(text);
		// Stops at the shorter of the two arrays and skips images that failed to load, so a
		// missing bitmap leaves no empty row.
		for (int i = 0; bitmapList != null && imgValues != null && i < bitmapList.length && i < imgValues.length; i++) {
			if (bitmapList[i] == null)
				continue;
			ImageView image = new ImageView(this);
			image.setImageBitmap(bitmapList[i]);
			image.setAdjustViewBounds(true);
			// Copied into a final local, so each listener keeps its own row's link.
			final String link = imgValues[i][1];
			image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v)
				{
					click.clickLink(link);
				}
			});
			column.addView(image);
		}
		Button button = new Button(this);
		button.setText(BroadCastParser.BROAD_BTNTEXT);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				click.clickLink(BroadCastParser.BROAD_BTNLINK);
				// Only the button closes the screen; tapping an image leaves it open.
				finish();
			}
		});
		column.addView(button);
		ScrollView scroll = new ScrollView(this);
		scroll.addView(column);
		setContentView(scroll);
	}
}
