/*
 * Streams the XML through TagParser.each, filling one FULL_ADS_DETAILS at a time and adding it to
 * the list when a root tag is reported. Each parse starts a new list and swaps it into
 * full_ads_details_data.
 */
package android.engine;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * Parses the full-ad XML: one entry per "root" element, with the tags src, link, id, counter,
 * times and beachon (matched in any letter case). The static fields hold the ad now in use.
 */
public class FullAdsParser
{
	public static boolean isDataLoaded = false;
	public static boolean isFullAdsShownOnce = false;
	public static String ADS_SRC, ADS_LINK, ADS_ID, ADS_BEACHON_URL;
	public static int ADS_COUNT, ADS_TIMES;
	public static Bitmap ADS_BITMAP;
	public static ArrayList<FULL_ADS_DETAILS> full_ads_details_data = new ArrayList<FULL_ADS_DETAILS>();

	public static class FULL_ADS_DETAILS
	{
		/**
		 * Every field starts as an empty string, so a tag missing from an entry never leaves it
		 * null.
		 */
		public String SRC_TAG_DATA = "", LINK_TAG_DATA = "", ID_TAG_DATA = "", COUNTER_TAG_DATA = "", TIMES_TAG_DATA = "", BEACHON_TAG_DATA = "";
	}

	public void parse(String xml)
	{
		final ArrayList<FULL_ADS_DETAILS> list = new ArrayList<FULL_ADS_DETAILS>();
		// Published before parsing begins, so readers see the list grow as each entry closes.
		full_ads_details_data = list;
		TagParser.each(xml, new TagParser.OnTag() {
			FULL_ADS_DETAILS item = new FULL_ADS_DETAILS();

			public void tag(String tag, String val)
			{
				if (tag.equals("src"))
					item.SRC_TAG_DATA = val;
				else if (tag.equals("link"))
					item.LINK_TAG_DATA = val;
				else if (tag.equals("id"))
					item.ID_TAG_DATA = val;
				else if (tag.equals("counter"))
					item.COUNTER_TAG_DATA = val;
				else if (tag.equals("times"))
					item.TIMES_TAG_DATA = val;
				else if (tag.equals("beachon"))
					item.BEACHON_TAG_DATA = val;
				else if (tag.equals("root")) {
					// The root tag closes an entry; values reported after the last root tag go
					// into an item that is never added.
					list.add(item);
					item = new FULL_ADS_DETAILS();
				}
			}
		});
	}
}
