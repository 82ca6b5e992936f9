/*
 * Wraps a SAX parse so that callers see each closed element as a lower-cased name and its trimmed
 * text. each delivers them one by one through a callback; read collects them into a map.
 */
package android.engine;

import java.io.StringReader;
import java.util.HashMap;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads an XML answer tag by tag: each element's lower-case name and trimmed text as it closes.
 */
class TagParser
{
	interface OnTag
	{
		void tag(String name, String text);
	}

	/** False when it isn't XML (the tags before the fault have been passed on). */
	static boolean each(String xml, final OnTag onTag)
	{
		try {
			SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(new StringReader(xml)), new DefaultHandler() {
				StringBuilder text = new StringBuilder();

				@Override
				public void startElement(String uri, String localName, String qName, Attributes atts)
				{
					// Clearing at each start drops text that came before a child tag. Together
					// with the reset at each end, a parent's text is only what follows its last
					// child.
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
					onTag.tag(qName.toLowerCase(), text.toString().trim());
					text.setLength(0);
				}
			});
		} catch (Exception e) {
			System.out.println("Engine xml: " + e.getMessage());
			return false;
		}
		return true;
	}

	/** A flat answer as a map of tag to text; null when it isn't XML. */
	static HashMap<String, String> read(String xml)
	{
		final HashMap<String, String> values = new HashMap<String, String>();
		return each(xml, new OnTag() {
			public void tag(String name, String text)
			{
				// A later tag with the same name overwrites an earlier one, and a parent that
				// closes last stores its own text. E.g. <a><b>1</b><b>2</b></a> gives b="2" and
				// a="".
				values.put(name, text);
			}
		}) ? values : null;
	}
}
