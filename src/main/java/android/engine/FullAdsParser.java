package android.engine;

import android.graphics.Bitmap;

import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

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
		public String SRC_TAG_DATA = "", LINK_TAG_DATA = "", ID_TAG_DATA = "", COUNTER_TAG_DATA = "", TIMES_TAG_DATA = "", BEACHON_TAG_DATA = "";
	}

	public void parse(String xml)
	{
		final ArrayList<FULL_ADS_DETAILS> list = new ArrayList<FULL_ADS_DETAILS>();
		full_ads_details_data = list;
		try {
			SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(new StringReader(xml)), new DefaultHandler() {
				StringBuilder text = new StringBuilder();
				FULL_ADS_DETAILS item = new FULL_ADS_DETAILS();

				@Override
				public void startElement(String uri, String localName, String qName, Attributes atts)
				{
					text.setLength(0);
				}

				@Override
				public void characters(char[] ch, int start, int length)
				{
					text.append(ch, start, length);
				}

				@Override
				public void endElement(String uri, String localName, String qName)
				{
					String val = text.toString().trim();
					String tag = qName.toLowerCase();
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
						list.add(item);
						item = new FULL_ADS_DETAILS();
					}
					text.setLength(0);
				}
			});
		} catch (Exception e) {
			System.out.println("Full ads xml: " + e.getMessage());
		}
	}
}
