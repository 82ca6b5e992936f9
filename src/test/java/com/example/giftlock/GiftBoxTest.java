package com.example.giftlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.engine.AdStand;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GiftBoxTest
{
	AdStand stand;

	@After
	public void tearDown()
	{
		stand.stop();
	}

	private String item(String title, String pkg) throws Exception
	{
		return "{\"title\":\"" + title + "\",\"text\":\"An app from the gift box, served for the test\",\"image\":\"http://maps1.adsengine.example/none.png\","
				+ "\"pkg\":\"" + pkg + "\",\"link\":\"" + AdStand.enc("http://ads.example/get/" + pkg) + "\"}";
	}

	@Test
	public void giftBoxListsTheServedApps() throws Exception
	{
		stand = new AdStand().put("V5/masterdetail/giftbox.php", "{\"data\":[" + item("Puzzle", "com.example.puzzle") + "," + item("Racer", "com.example.racer") + "]}").start();
		Activity app = Robolectric.buildActivity(Activity.class).setup().get();
		Installpackagelist.getInstance().items.clear();
		new CommonMethods(app).startGiftbox("2497", "A410", "2", "uid", "Android");
		AdStand.waitFor(() -> Installpackagelist.getInstance().items.size() == 2);
		Mainmenu box = Robolectric.buildActivity(Mainmenu.class).setup().get();
		ListView list = (ListView) box.findViewById(R.id.listView1);
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Racer", ((TextView) row.findViewById(R.id.textView1)).getText().toString());
		assertEquals("An app from the gift box, serv...", ((TextView) row.findViewById(R.id.textView2)).getText().toString());
		row.findViewById(R.id.imageButton1).performClick();
		assertEquals("http://ads.example/get/com.example.racer", shadowOf(box).getNextStartedActivity().getDataString());
		assertFalse(Installpackagelist.get_is_first_launch(box));
	}
}
