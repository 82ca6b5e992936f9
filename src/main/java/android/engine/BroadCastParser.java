/*
 * Turns one broadcast XML answer into a BroadCastDetail using TagParser.read, which gives a map
 * from tag name to text; callers then fetch the result with getbannerDetail.
 */
package android.engine;

import java.util.HashMap;

/**
 * Parses the broadcast XML (broadcasttype, broadcastid, broadcastheader, broadcasttext,
 * broadcastimagelink, broadcastbuttontext, broadcastbuttonlink). The static fields hold the
 * broadcast now in use and its show limits.
 */
public class BroadCastParser
{
	public static int isBoradEnable = 0, broadNavigateCounter = 0, broadTotalCounter = 0, broadtotalShown = 0;
	public static boolean isBroadDataLoaded = false;
	public static String BROAD_TYPE = "", BROAD_ID = "", BROAD_HEADER = "", BROAD_TEXT = "", BROAD_IMGLINK = "", BROAD_BTNTEXT = "", BROAD_BTNLINK = "";

	BroadCastDetail detail;

	public BroadCastParser(String mode)
	{
	}

	public void parse(String xml)
	{
		HashMap<String, String> v = TagParser.read(xml);
		// A null map makes getbannerDetail return null, so callers must check for it.
		if (v == null) {
			detail = null;
			return;
		}
		detail = new BroadCastDetail();
		// Absent tags give null fields, because HashMap.get returns null for missing keys.
		detail._type = v.get("broadcasttype");
		detail._id = v.get("broadcastid");
		detail._header = v.get("broadcastheader");
		detail._text = v.get("broadcasttext");
		detail._imglink = v.get("broadcastimagelink");
		detail._btntext = v.get("broadcastbuttontext");
		detail._btnlink = v.get("broadcastbuttonlink");
	}

	public BroadCastDetail getbannerDetail()
	{
		return detail;
	}
}
