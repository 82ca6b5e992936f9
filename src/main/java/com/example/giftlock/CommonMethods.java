/*
 * Builds the gift box query from the caller's ids and loads it on a background task. Each JSON
 * entry becomes a DataItem, with its link passed through AdsWebService.decode. On the main thread,
 * the new list replaces the items of the Installpackagelist singleton.
 */
package com.example.giftlock;

import android.content.Context;
import android.engine.AdsWebService;
import android.engine.NetHandler;
import android.os.AsyncTask;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads the gift box's apps from the ad server:
 * {"data":[{"title","text","image","pkg","link"(URL-encoded)}]}.
 */
public class CommonMethods
{
	static final String GIFTBOX_LINK = "http://maps1.adsengine.example/V5/masterdetail/giftbox.php?";
	Context mContext;

	public CommonMethods(Context ctx)
	{
		// Holding the application context means the background task keeps no activity alive.
		mContext = ctx.getApplicationContext();
	}

	public void startGiftbox(String pid, String duc, String os, String uid, String platform)
	{
		final String url;
		try {
			// Only uid is URL-encoded. The "" + prefix turns a null uid into the text "null"
			// instead of throwing.
			url = GIFTBOX_LINK + "pid=" + pid + "&duc=" + duc + "&os=" + os + "&uid=" + URLEncoder.encode("" + uid, "UTF-8") + "&platform=" + platform;
		} catch (Exception e) {
			return;
		}
		new AsyncTask<Void, Void, ArrayList<DataItem>>() {
			@Override
			protected ArrayList<DataItem> doInBackground(Void... params)
			{
				String json = new NetHandler(mContext).getDataFrmUrl(url);
				if (json == null)
					return null;
				ArrayList<DataItem> list = new ArrayList<DataItem>();
				try {
					JSONArray data = new JSONObject(json).getJSONArray("data");
					for (int i = 0; i < data.length(); i++) {
						JSONObject jo = data.getJSONObject(i);
						list.add(new DataItem(jo.getString("title"), jo.getString("text"), jo.getString("image"), jo.getString("pkg"), AdsWebService.decode(jo.getString("link"))));
					}
				} catch (Exception e) {
					System.out.println("Gift box json: " + e.getMessage());
					// A missing key or bad JSON throws and drops the whole list, so the items
					// already stored stay in place.
					return null;
				}
				return list;
			}

			@Override
			protected void onPostExecute(ArrayList<DataItem> result)
			{
				if (result != null)
					Installpackagelist.getInstance().items = result;
			}
		}.execute();
	}
}
