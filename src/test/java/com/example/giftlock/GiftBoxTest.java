/*
 * Tests the gift box reached from the main menu. AdStand serves a two-item list together with
 * settings that turn the gift box on, and the engine is launched. The test waits until
 * Installpackagelist holds both items, taps the menu's gift entry and opens the Mainmenu screen
 * that tap started. It then checks the rows, the shortened description, the address a row's button
 * opens, and that the first-launch flag is off.
 */
package com.example.giftlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.engine.AdStand;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import mig.app.photomagix.MenuTests;
import mig.app.photomagix.mainmenu.MainMenu;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GiftBoxTest
{
	AdStand stand;

	@After
	public void tearDown()
	{
		stand.stop();
		// Besides stopping the server, resets the engine that AdStand.launch started, so the next
		// test launches it again from scratch.
		AdStand.resetEngine();
	}

	private String item(String title, String pkg) throws Exception
	{
		// Builds one item's JSON text; the link goes through AdStand.enc, yet the row's button is
		// later expected to open the plain address.
		return "{\"title\":\"" + title + "\",\"text\":\"An app from the gift box, served for the test\",\"image\":\"http://maps1.adsengine.example/none.png\","
				+ "\"pkg\":\"" + pkg + "\",\"link\":\"" + AdStand.enc("http://ads.example/get/" + pkg) + "\"}";
	}

	@Test
	public void giftButtonOfTheMainMenuListsTheServedApps() throws Exception
	{
		stand = new AdStand().put("V5/masterdetail/giftbox.php", "{\"data\":[" + item("Puzzle", "com.example.puzzle") + "," + item("Racer", "com.example.racer") + "]}")
				.settings("_giftboxstatus=1", "_giftboxstartday=0").start();
		AdStand.launch();
		// Empties the singleton's list, so the wait for exactly two items counts only what this
		// launch loaded.
		Installpackagelist.getInstance().items.clear();
		MainMenu m = MenuTests.mainMenu();
		MenuTests.waitFor(() -> Installpackagelist.getInstance().items.size() == 2);
		m.findViewById(mig.app.photomagix.R.id.gift_layout).performClick();
		Mainmenu box = MenuTests.open(Mainmenu.class, MenuTests.next(m));
		ListView list = (ListView) box.findViewById(R.id.listView1);
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Racer", ((TextView) row.findViewById(R.id.textView1)).getText().toString());
		// The description is cut to its first 30 characters, "An app from the gift box, serv",
		// followed by "...".
		assertEquals("An app from the gift box, serv...", ((TextView) row.findViewById(R.id.textView2)).getText().toString());
		row.findViewById(R.id.imageButton1).performClick();
		assertEquals("http://ads.example/get/com.example.racer", shadowOf(box).getNextStartedActivity().getDataString());
		assertFalse(Installpackagelist.get_is_first_launch(box));
	}
}
