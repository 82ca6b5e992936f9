package mig.app.photomagix.tilesview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TileWebViewTest
{
	@Test
	public void tappedTileShowsItsPage()
	{
		TileWebView page = Robolectric.buildActivity(TileWebView.class, new Intent().putExtra("html", "<h1>Tile app</h1>")).setup().get();
		WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("<h1>Tile app</h1>", shadowOf(web).getLastLoadDataWithBaseURL().data);
		DataItem.set_Refresh(page, 45);
		assertEquals(45, DataItem.get_Refresh(page));
	}
}
