package android.engine;

import java.io.StringReader;
import java.util.HashMap;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads a flat XML answer into a map of lower-case tag name to text; null when it isn't XML.
 */
class TagParser
{
	static HashMap<String, String> read(String xml)
	{
		final HashMap<String, String> values = new HashMap<String, String>();
		try {
			SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(new StringReader(xml)), new DefaultHandler() {
				StringBuilder text = new StringBuilder();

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
					values.put(qName.toLowerCase(), text.toString().trim());
					text.setLength(0);
				}
			});
		} catch (Exception e) {
			System.out.println("Engine xml: " + e.getMessage());
			return null;
		}
		return values;
	}
}
