/*
 * Turns a flat push XML answer into a NotificationDetail through TagParser.read and keeps it until
 * the next parse. getnotificationDetail returns null before any parse, or after XML that could not
 * be parsed. parse never writes the static fields.
 */
package android.engine;

import java.util.HashMap;

/**
 * Parses the push-notification XML (type, id, header, text, link, banner, counter, icon). The
 * static fields hold the push ad now in use; "NA" while none is known.
 */
public class NotificationParser
{
	public static String TYPE = "NA", ID = "NA", HEADER = "NA", TEXT = "NA", LINK = "NA", BANNER = "NA", COUNTER = "NA", ICON = "NA";

	NotificationDetail detail;

	/**
	 * The mode argument is ignored.
	 */
	public NotificationParser(String mode)
	{
	}

	public void parse(String xml)
	{
		HashMap<String, String> v = TagParser.read(xml);
		if (v == null) {
			detail = null;
			return;
		}
		detail = new NotificationDetail();
		detail._type = v.get("type");
		detail._id = v.get("id");
		detail._header = v.get("header");
		detail._text = v.get("text");
		detail._link = v.get("link");
		detail._banner = v.get("banner");
		detail._counter = v.get("counter");
		detail._icon = v.get("icon");
	}

	public NotificationDetail getnotificationDetail()
	{
		return detail;
	}
}
