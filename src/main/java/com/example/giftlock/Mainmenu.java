/*
 * Shows the gift box list from the singleton's current items and marks the first launch as done.
 * The adapter keeps that list object, so a list loaded later is not shown until the screen is
 * recreated.
 */
package com.example.giftlock;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

/**
 * The gift box: the list of promoted apps last served.
 */
public class Mainmenu extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app);
		Installpackagelist.set_is_first_launch(this, false);
		ListView list = (ListView) findViewById(R.id.listView1);
		list.setAdapter(new CommonList(this, Installpackagelist.getInstance().items));
	}
}
