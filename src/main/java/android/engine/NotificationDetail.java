/*
 * Holds one push ad's fields as raw strings, filled by NotificationParser.parse; any field the XML
 * lacked stays null.
 */
package android.engine;

/**
 * One push notification ad as the server sent it.
 */
public class NotificationDetail
{
	public String _type, _id, _header, _text, _link, _banner, _counter, _icon;
}
