/*
 * Plain holder for the seven broadcast values; a tag that was absent leaves its field null.
 */
package android.engine;

/**
 * One broadcast ad as the server sent it.
 */
public class BroadCastDetail
{
	public String _type, _id, _text, _imglink, _btnlink, _btntext, _header;
}
