/*
 * Parses an XML document of in-app offer settings into FULL_ADS_DETAILS records held in a static
 * list. parse resets the list, turns every '&' into '~' via replaceChars, and feeds the bytes to a
 * SAX reader driven by RssHandler. RssHandler creates a record at each root start tag and collects
 * character data into the shared builder. At each end tag it copies that text into the matching
 * field, and it appends the record to the list when root closes. Get_DETAILS and removeListData
 * read and edit that list afterwards, so they depend on parse having run first.
 */
package mig.app.photomagix;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class INAPP_Parser {
	/**
	 * Static, so it is shared by every INAPP_Parser instance; each parse call replaces it with a
	 * fresh list.
	 */
	public static ArrayList<FULL_ADS_DETAILS> full_ads_details_data;
	/**
	 * Holds the character data seen since the last end tag; it is created in startDocument and
	 * emptied after every endElement.
	 */
	private StringBuilder builder;
	/**
	 * Record currently being filled; it is replaced at each root start tag and still referenced
	 * after parsing ends, which removeListData relies on.
	 */
	FULL_ADS_DETAILS inapp_details;
	
	/**
	 * Element local names, matched case-insensitively in endElement; each one selects the
	 * FULL_ADS_DETAILS field that receives the element's text.
	 */
	String normal_fullappprice="norappprice";
	String normal_introprice="norpromoprice";
	String normal_fullappurl="norurl";
	String normal_label="nortext";
	
	String full_app_data_1="fullapp1";
	String full_app_data_2="fullapp2";
	String full_app_data_3="fullapp3";
	String fullappprice="fullappprice";
	String introprice="introprice";
	String fullappurl="fullappurl";
	String label="label";
		
	String adfeature="adfeature";
	String TIMES_TAG="Times";
	
	String sub_feature_names="featurename";
	String sub_feature_ides="featuresiteid";
	String sub_feature_prices="price";
	
	String ROOT_TAG="root";
		
		/**
		 * Errors never reach the caller: any parser or I/O exception is printed, and the list
		 * keeps whatever records were added before the failure, empty if none.
		 */
		public void parse(String xml){
			
			full_ads_details_data=new ArrayList<FULL_ADS_DETAILS>();
			
			System.out.println("top news xml="+xml);
			
			// Must run before parsing. Every '&' becomes '~', so the parser never sees an entity.
			// "a&b" comes back as "a~b" and "&amp;" as "~amp;".
			xml=replaceChars(xml);
			
			SAXParserFactory spf=SAXParserFactory.newInstance();
			// With namespace awareness on, the handler receives the bare localName that it
			// compares against the tag constants.
			spf.setNamespaceAware(true);
			try{
				SAXParser sp=spf.newSAXParser();
				XMLReader xr=sp.getXMLReader();
				// Do not resolve external entities; not every parser supports these features
				try{
					xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
					xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				}catch(Exception ignored){
				}
				RssHandler rh=new RssHandler();
				xr.setContentHandler(rh);
				// getBytes uses the platform default charset, so non-ASCII text parses correctly
				// only when that default matches the document's encoding.
				ByteArrayInputStream bytsrm=new ByteArrayInputStream(xml.getBytes());
				xr.parse(new InputSource(bytsrm));
				System.out.println("+++++1 Byte Stream=="+bytsrm);
				
				
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		
		/**
		 * Returns the input unchanged when it contains no '&'; otherwise it copies the string into
		 * a char array, swaps each '&' for '~', and builds a new string of the same length.
		 */
		public String replaceChars(String xmlString) {
			char ch[] = new char[xmlString.length()];
			if(xmlString.indexOf("&")!=-1){
				xmlString.getChars(0, xmlString.length(), ch, 0);
				for (int i = 0; i < ch.length; ++i) {
					if (ch[i] == '&') { // If found '&'
						ch[i] = '~'; // Replace with some different char than &
					}
				}
				xmlString = new String(ch);
				return xmlString;
			}
			return xmlString;
		}
		
				public ArrayList<FULL_ADS_DETAILS> Get_DETAILS(){
					return full_ads_details_data;
				}
				

				/**
				 * Removes the record created at the last root start tag from the shared list;
				 * FULL_ADS_DETAILS does not override equals, so removal matches by identity.
				 */
				public void removeListData(){
							full_ads_details_data.remove(inapp_details);
				}
		
	/**
	 * Inner non-static class, so instances need an enclosing parser; every field starts as an
	 * empty string, so a tag absent from the XML leaves "" rather than null.
	 */
	public class FULL_ADS_DETAILS{
		
		// 1 INAPP
		String FULL_APP_DATA_1="";
		String FULL_APP_DATA_2="";
		String FULL_APP_DATA_3="";
		String FULL_APP_PRICE="";
		String INTRO_PRICE="";
		String FULL_APP_URL="";
		String LABEL="";
		
		// 2 INAPP
		String NORMAL_FULL_APP_PRICE="";
		String NORMAL_INTRO_PRICE="";
		String NORMAL_FULL_APP_URL="";		
		String NORMAL_LABEL="";
		
		
		String ADD_FEATURE="";
		String SUB_FEATURE_NAME="";
		String SUB_FEATURE_ID="";
		String SUB_FEATURE_PRICE="";
			
		}
	
	/**
	 * Callbacks run in document order; the handler keeps no state of its own and writes into the
	 * outer class's builder, inapp_details and list.
	 */
	class RssHandler extends DefaultHandler{
		@Override
		public void characters(char[] ch, int start, int length)
				throws SAXException {
			super.characters(ch, start, length);
			// One element's text may arrive in several chunks, so each chunk is appended rather
			// than assigned.
			builder.append(ch, start, length);
			System.out.println("+++++2 Builder.String="+new String(builder));
			
		}
		
		@Override
		public void endElement(String uri, String localName, String name)
				throws SAXException {
			super.endElement(uri, localName, name);
			
			
			// The stored text is everything since the previous end tag, so "<root>\n
			// <label>A</label>" stores "\n A" in LABEL; a tag repeated inside one root overwrites
			// the earlier value.
			if(localName.equalsIgnoreCase(fullappprice)){
	        	
        	    inapp_details.FULL_APP_PRICE=builder.toString();
        	    System.out.println("Adding SRC_TAG "+builder.toString());
			}
			
			if(localName.equalsIgnoreCase(introprice)){
	        	
        	    inapp_details.INTRO_PRICE=builder.toString();
        	    System.out.println("Adding LINK_TAG "+builder.toString());
			}
			
			if(localName.equalsIgnoreCase(fullappurl)){
	        	
        	    inapp_details.FULL_APP_URL=builder.toString();
        	    System.out.println("Adding ID_TAG "+builder.toString());
			}
			
			if(localName.equalsIgnoreCase(label)){
	        	
        	    inapp_details.LABEL=builder.toString();
        	    System.out.println("Adding COUNTER_TAG "+builder.toString());
			}
			
			
			if(localName.equalsIgnoreCase(full_app_data_1)){
	        	
        	    inapp_details.FULL_APP_DATA_1=builder.toString();
        	    System.out.println("Adding COUNTER_TAG "+builder.toString());
			}
			
			if(localName.equalsIgnoreCase(full_app_data_2)){
	        	
        	    inapp_details.FULL_APP_DATA_2=builder.toString();
        	    System.out.println("Adding COUNTER_TAG "+builder.toString());
			}
			
			if(localName.equalsIgnoreCase(full_app_data_3)){
	        	
        	    inapp_details.FULL_APP_DATA_3=builder.toString();
        	    System.out.println("Adding COUNTER_TAG "+builder.toString());
			}
			
			// 2 INAPP
			if(localName.equalsIgnoreCase(normal_fullappprice)){
	        	
        	    inapp_details.NORMAL_FULL_APP_PRICE=builder.toString();
        	    System.out.println("Adding SRC_TAG "+builder.toString());
			}
			
			if(localName.equalsIgnoreCase(normal_introprice)){
	        	
        	    inapp_details.NORMAL_INTRO_PRICE=builder.toString();
        	    System.out.println("Adding LINK_TAG "+builder.toString());
			}
			
			if(localName.equalsIgnoreCase(normal_fullappurl)){
	        	
        	    inapp_details.NORMAL_FULL_APP_URL=builder.toString();
        	    System.out.println("Adding ID_TAG "+builder.toString());
			}
			
			if(localName.equalsIgnoreCase(normal_label)){
	        	
        	    inapp_details.NORMAL_LABEL=builder.toString();
        	    System.out.println("Adding COUNTER_TAG "+builder.toString());
			}
			
						
			if(localName.equalsIgnoreCase(adfeature)){
	        	
        	    inapp_details.ADD_FEATURE=builder.toString();
        	    System.out.println("Adding COUNTER_TAG "+builder.toString());
			}
			
			if(localName.equalsIgnoreCase(sub_feature_names)){
	        	
        	    inapp_details.SUB_FEATURE_NAME=builder.toString();
        	    System.out.println("Adding COUNTER_TAG "+builder.toString());
			}
			
			if(localName.equalsIgnoreCase(sub_feature_ides)){
	        	
        	    inapp_details.SUB_FEATURE_ID=builder.toString();
        	    System.out.println("Adding COUNTER_TAG "+builder.toString());
			}
			
			if(localName.equalsIgnoreCase(sub_feature_prices)){
	        	
        	    inapp_details.SUB_FEATURE_PRICE=builder.toString();
        	    System.out.println("Adding COUNTER_TAG "+builder.toString());
			}
			
			
			
						
            
			// A record joins the list only when its root closes, after all its child fields have
			// been set.
			if(localName.equalsIgnoreCase(ROOT_TAG)){
					
					full_ads_details_data.add(inapp_details);
					System.out.println("Adding Root "+full_ads_details_data);
			}
			
			
			
			// Clearing here makes the next element's value start after this close tag, including
			// when a parent element closes.
			builder.setLength(0);
		}
		
		@Override
		public void startDocument() throws SAXException {
			super.startDocument();
			builder=new StringBuilder();
			
		}
		
		@Override
		public void startElement(String uri, String localName, String name,
				Attributes attributes) throws SAXException {
			super.startElement(uri, localName, name, attributes);
            
			// A new record per root start tag, so fields from an earlier root never carry into the
			// next one.
			if(localName.equalsIgnoreCase(ROOT_TAG)){
				
				inapp_details=new FULL_ADS_DETAILS();
			}
		}	
	}
}
