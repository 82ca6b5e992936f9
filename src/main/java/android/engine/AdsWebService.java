/*
 * Talks to a SOAP ad service at AppConstants.URL by building XML envelopes through string
 * concatenation and posting them with the Apache HttpClient. The builder methods, whose names end
 * in Soap or SoapString, only return envelope text, filled from their arguments and from
 * AppConstants statics read at the moment of the call. Each request method sets its own timeouts,
 * calls one builder, sets the soapaction header to SOAP_ACTION plus the operation name, and posts.
 * Every request method except updateACULog1 then cuts out the text between the operation's Result
 * tags, and getAdsDetails1 and getFullResponse also URL-decode it. Errors raised inside a
 * request's try block become a null return.
 */
package android.engine;

import java.net.SocketTimeoutException;
import java.net.URLDecoder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * Holds no instance fields. Each request method creates its own HttpClient and parameters, so
 * instances differ only in the lock used by the synchronized methods.
 */
public class AdsWebService 
{

	public static String NAMESPACE = "http://tempuri.org/" ;
	/**
	 * A request's soapaction header is this prefix plus one of the operation names below; for
	 * example, SOAP_ACTION + METHOD_GET_ADDS_V5 ends in IAndroid/getAds. These fields are static
	 * and not final, so reassigning one changes every later request.
	 */
	public static String SOAP_ACTION ="http://tempuri.org/IAndroid/" ;
	public static String  METHOD_GET_ADS_DETAILS = "getAdsDetails1" ; 
	public static String METHOD_GET_HEADER_ADS="getHeaderAds1";
	public static String METHOD_GET_FOOTER_ADS="getFooterAds1";
	/**
	 * Each operation name equals the body element its envelope builder writes (getAds in
	 * getAdsV5Soap, for example), and the reply parser searches for that same name followed by
	 * Result.
	 */
	public static String METHOD_GET_ADDS_V5="getAds";
	public static String METHOD_GET_RECT_V5="getFullRecAds";
	public static String METHOD_GET_FULL_V5="getFullIntAds";
	public static String METHOD_UPDATE_ADS = "updateAds1" ;  
	public static String METHOD_UPDATE_ACU = "updateAcu1" ; 
	public static String METHOD_TEST_WCF = "TestWcf" ;  
	public static String METHOD_GET_NOTI_V5 = "getPushNotiAds" ; 

	static int height=800;
	static int width=480;


	/**
	 * The one-argument URLDecoder form turns %XX escapes back into characters using the platform
	 * default charset and turns '+' into a space. Malformed input such as a lone '%' throws
	 * IllegalArgumentException, which is caught and printed, so the method returns null and
	 * getAdsDetails1 and getFullResponse pass that null on.
	 */
	public static String decode(String s) 
	{
		String decodedValue = null;
		try 
		{
			decodedValue=URLDecoder.decode(s);
		}
		catch (Exception exception) 
		{
			exception.printStackTrace();
		}
		return decodedValue;
	}
	/**
	 * @param inString    string to be replaced 
	 * @param oldChar     char to be replaced
	 * @param newChar	  new char to replace
	 * @return String  	  string replaced with the given char
	 */
	public String replace(String inString,char oldChar,char newChar)
	{
		char[] original = inString.toCharArray();
		for (int i = 0; i < original.length; i++) 
		{
			if (original[i] == oldChar) 
				original[i] = newChar;
		}
		String result = new String(original);
		return result;
	}


	/**
	 * Only updateACULog1 and getAdsDetails1 use these 20-second limits; the other request methods
	 * build their own 3/5-second, 5-second or 15-second parameters.
	 */
	public HttpParams getTimouts()
	{
		HttpParams httpParameters = new BasicHttpParams();
		// Set the timeout in milliseconds until a connection is established.
		int timeoutConnection = 20000;
		HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
		// Set the default socket timeout (SO_TIMEOUT) 
		// in milliseconds which is the timeout for waiting for data.
		int timeoutSocket = 20000;
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

		return httpParameters;		
	}

	/**
	 * Sends an ACU log entry to the WS. Every '&' in the url is sent as '*'.
	 * @return String               raw WS response, or null on failure
	 */
	public String updateACULog1(String url,String offset,String duc,String total,String success,String EngeinVersion)
	{
		// Turning '&' into '*' keeps the url from putting a bare ampersand into the XML body,
		// where it would make the envelope malformed. This call runs outside the try, so a null
		// url throws to the caller rather than returning null.
		String soapString = getUpdateACULogSoap(replace(url, '&' , '*'), offset, duc, total, success, EngeinVersion);
		String restultStr=null;
		try
		{
			// BasicResponseHandler returns the body as a string for a 2xx status and throws for a
			// status of 300 or more. That exception lands in the catch below, so a rejected call
			// yields null just like a network failure.
			DefaultHttpClient hc = new DefaultHttpClient(getTimouts());
			ResponseHandler<String> res = new BasicResponseHandler();

			HttpPost postMethod = new HttpPost(AppConstants.URL);
			
			postMethod.setHeader("soapaction",SOAP_ACTION+METHOD_UPDATE_ACU);
			postMethod.setHeader("Content-Type",  "text/xml; charset=utf-8");   

			HttpEntity entity = new StringEntity(soapString.toString(),"UTF-8");

			postMethod.setEntity(entity);

			restultStr=	(String) hc.execute(postMethod, res);
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}

		return restultStr;
	}

	/**
	 * Joins the six values into an updateAcu1 body by plain concatenation. The element names,
	 * including succcess, are fixed strings, and a null argument appears as the text null.
	 */
	public String getUpdateACULogSoap(String url,String offset,String duc,String total,String sucess,String version)
	{
		String envelopeString="<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" " +
				"xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"  xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">" +
				"<soap:Body><updateAcu1 xmlns=\"http://tempuri.org/\"><url>"+url+"</url><offset>"+offset+"</offset><duc>"+duc+"</duc><total>"+total+
				"</total><succcess>"+sucess+"</succcess>" +
				"<version>"+version+"</version>" +
				"</updateAcu1></soap:Body></soap:Envelope>";

		return envelopeString;

	}

	/** This method is responsible for the get the Header Ads Content from WS
	 * 
	 * @param Duc
	 * @param PId
	 * @param W
	 * @param H
	 * @param AdsId
	 * @param sessionId
	 * @param IMEI
	 * @param User_Agent
	 * @param backGround
	 * @return String envelopeString soap string for response
	 */

	public String getHeaderSoap(String Duc,String PId,String W,String H,String AdsId,String sessionId,String IMEI,String User_Agent,String backGround,String EngineVersion,String android_id,String ads_ides,String device_hieght,String device_width,String is_cache)
	{
		// The local address is looked up on every call, printed to standard output, and sent in
		// Ip_address.
		String local_ip=AddManager.getLocalIpAddress();
		System.out.println("Local IP "+local_ip);
		// Unlike the getAds envelope, version carries the EngineVersion argument here;
		// getHeaderPostData always passes the literal "4".
		String envelopeString="<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" " +
				"xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"  xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">" +
				"<soap:Body><getHeaderAds1 xmlns=\"http://tempuri.org/\"><Duc>"+Duc+"</Duc><PId>"+PId+"</PId><W>"+W+"</W>" +
				"<H>"+H+"</H><AdsId>"+AdsId+"</AdsId><sessionId>"+sessionId+"</sessionId>" +
				"<IMEI>"+IMEI+"</IMEI><User_Agent>"+User_Agent+"</User_Agent>" +
				"<b>"+backGround+"</b>" +"<version>"+EngineVersion+"</version>" +
				"<AndroidId>"+android_id+"</AndroidId>" +
				"<ClickAdsIds>"+ads_ides+"</ClickAdsIds>" +
				"<p_height>"+device_hieght+"</p_height>" +
				"<p_width>"+device_width+"</p_width>" +
				"<Is_cache>"+is_cache+"</Is_cache>"+
				"<Ip_address>"+local_ip+"</Ip_address>"+
				"</getHeaderAds1></soap:Body></soap:Envelope>";

		return envelopeString;		
	}
	/**
	 * Builds the getAds body for getAddDataV5. The version element takes APPLICATIN_VERSION, and
	 * html_w/html_h take BANNER_WIDTH/BANNER_HEIGH. The network, user-day, engine and
	 * advertising-id elements come from NETWORK_TYPE, NETWORK_NAME, USER_INFO, ENGINE_VERSION and
	 * GPID as they stand when the envelope is built; a null field is written as the text null.
	 */
	public String getAdsV5Soap(String Duc,String PId,String W,String H,String AdsId,String sessionId,String IMEI,String User_Agent,String backGround,String EngineVersion,String android_id,String ads_ides,String device_hieght,String device_width,String is_cache,int adsNo)
	{
		System.out.println("User Info "+AppConstants.BANNER_HEIGH+"=="+AppConstants.BANNER_WIDTH);
		String local_ip=AddManager.getLocalIpAddress();
		System.out.println("Local IP "+local_ip);
		// totalads carries the int adsNo as decimal text; for example, 3 gives
		// <totalads>3</totalads>.
		String envelopeString="<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" " +
				"xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"  xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">" +
				"<soap:Body><getAds xmlns=\"http://tempuri.org/\"><Duc>"+Duc+"</Duc><PId>"+PId+"</PId><W>"+W+"</W>" +
				"<H>"+H+"</H><AdsId>"+AdsId+"</AdsId><sessionId>"+sessionId+"</sessionId>" +
				"<IMEI>"+IMEI+"</IMEI><User_Agent>"+User_Agent+"</User_Agent>" +
				"<b>"+backGround+"</b>" +"<version>"+AppConstants.APPLICATIN_VERSION+"</version>" +
				"<AndroidId>"+android_id+"</AndroidId>" +
				"<ClickAdsIds>"+ads_ides+"</ClickAdsIds>" +
				"<p_height>"+device_hieght+"</p_height>" +
				"<p_width>"+device_width+"</p_width>" +
				"<Is_cache>"+is_cache+"</Is_cache>"+
				"<Ip_address>"+local_ip+"</Ip_address>"+
				"<totalads>"+adsNo+"</totalads>" +
				"<Network_Type>"+AppConstants.NETWORK_TYPE+"</Network_Type>"+
				"<Network_Name>"+AppConstants.NETWORK_NAME+"</Network_Name>"+
				"<user_day_info>"+AppConstants.USER_INFO+"</user_day_info>"+
				"<html_w>"+AppConstants.BANNER_WIDTH+"</html_w>"+
				"<html_h>"+AppConstants.BANNER_HEIGH+"</html_h>"+
				"<engver>"+AppConstants.ENGINE_VERSION+"</engver>"+
				"<advId>"+AppConstants.GPID+"</advId>"+
				"</getAds></soap:Body></soap:Envelope>";
		System.out.println("Banner Ads SoapString==="+envelopeString);
		return envelopeString;		
	}


	/** This method is responsible for the get the Footer Ads Content from WS
	 * 
	 * @param Duc
	 * @param PId
	 * @param W
	 * @param H
	 * @param AdsId
	 * @param sessionId
	 * @param IMEI
	 * @param User_Agent
	 * @param backGround
	 * @return String envelopeString soap string for response
	 */

	public String getFooterSoap(String Duc,String PId,String W,String H,String AdsId,String sessionId,String IMEI,String User_Agent,String backGround,String EngineVersion,String android_id,String device_hieght,String device_width,String is_cache)
	{
		// The footer envelope has no click-ids parameter, so ClickAdsIds is always NA, the same
		// marker getAddDataV5 substitutes for an empty list.
		String local_ip=AddManager.getLocalIpAddress();
		String ads_ides="NA";
		String envelopeString="<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" " +
				"xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"  xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">" +
				"<soap:Body><getFooterAds1 xmlns=\"http://tempuri.org/\"><Duc>"+Duc+"</Duc><PId>"+PId+"</PId><W>"+W+"</W>" +
				"<H>"+H+"</H><AdsId>"+AdsId+"</AdsId><sessionId>"+sessionId+"</sessionId>" +
				"<IMEI>"+IMEI+"</IMEI><User_Agent>"+User_Agent+"</User_Agent>" +
				"<b>"+backGround+"</b>" +"<version>"+EngineVersion+"</version>" +
				"<AndroidId>"+android_id+"</AndroidId>"+
				"<p_height>"+device_hieght+"</p_height>"+
				"<p_width>"+device_width+"</p_width>"+
				"<ClickAdsIds>"+ads_ides+"</ClickAdsIds>"+
				"<Is_cache>"+is_cache+"</Is_cache>"+
				"<Ip_address>"+local_ip+"</Ip_address>"+
				"</getFooterAds1></soap:Body></soap:Envelope>";

		return envelopeString;		
	}

	/**
	 * @param Pid	  Pid
	 * @param DUC     DUC
	 * @param IMEI	  IMEI
	 * @return		  String 
	 * Decoded Soap Response from WS if not Successful (exception) then send null
	 */
	public String getAdsDetails1(String Pid,String DUC,String IMEI,String EngindVersion,String width,String height)
	{
		// Building the envelope happens before the try; the request itself uses the 20-second
		// limits from getTimouts.
		String soapString = getAdsDetailsSoap(Pid, DUC, IMEI,EngindVersion,width,height);
		String restultStr=null;
		try
		{

			DefaultHttpClient hc = new DefaultHttpClient(getTimouts());
			ResponseHandler<String> res = new BasicResponseHandler();

			HttpPost postMethod = new HttpPost(AppConstants.URL);

			postMethod.setHeader("soapaction",SOAP_ACTION+METHOD_GET_ADS_DETAILS);
			postMethod.setHeader("Content-Type",  "text/xml; charset=utf-8");   

			HttpEntity entity = new StringEntity(soapString.toString(),"UTF-8");

			postMethod.setEntity(entity);

			// BasicResponseHandler has already read the whole body into result, so the connection
			// manager can be shut down before parsing without losing the text.
			String result=	(String) hc.execute(postMethod, res);
			android.util.Log.d(AppConstants.tag, "response = " + result);
			hc.getConnectionManager().shutdown();

			// 22 is the length of the opening result tag
			int start=result.indexOf("<getAdsDetails1Result>");
			int end=result.indexOf("</getAdsDetails1Result>");
			// For the body "<getAdsDetails1Result>abc</getAdsDetails1Result>", start is 0 and end
			// is 25, so the cut covers positions 22 to 24 and gives "abc". A missing closing tag
			// makes end -1, substring throws, and the catch leaves the result null.
			restultStr=result.substring(start+22, end);
			// Decoding after the cut means any %3C inside the result is still encoded while the
			// tags are being searched.
			restultStr=decode(restultStr);

		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}

		return restultStr;
	}

	/**
	 * The element names here are Pid and DUC, not the PId and Duc used in the banner envelopes,
	 * and they are written exactly as this builder spells them. The network fields are read from
	 * AppConstants when the envelope is built.
	 */
	public String getAdsDetailsSoap(String PId,String Duc,String IMEI,String EV,String width,String height)
	{
		String envelopeString="<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" " +
				"xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"  xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">" +
				"<soap:Body><getAdsDetails1 xmlns=\"http://tempuri.org/\"><Pid>"+PId+"</Pid><DUC>"+Duc+"</DUC>" +
				"<IMEI>"+IMEI+"</IMEI>" +
				"<version>"+EV+"</version>" +
				"<W>"+width+"</W>"+
				"<H>"+height+"</H>"+
				"<Network_Type>"+AppConstants.NETWORK_TYPE+"</Network_Type>"+
				"<Network_Name>"+AppConstants.NETWORK_NAME+"</Network_Name>"+
				"</getAdsDetails1></soap:Body></soap:Envelope>";
		System.out.println("Ads detail Soap==="+envelopeString);
		return envelopeString;		
	}
	/**
	 * Returns the same fixed TestWcf envelope on every call; none of its arguments appear in the
	 * text.
	 */
	public String getAdsDetailsSoap2(String PId,String Duc,String IMEI)
	{
		String envelopeString="<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" " +
				"xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"  xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">" +
				"<soap:Body><TestWcf xmlns=\"http://tempuri.org/\"><name>Jordan</name>" +
				"</TestWcf></soap:Body></soap:Envelope>";
		return envelopeString;		
	}

	/**
	 * Because this method is synchronized, footer, header, V5 and push-notification requests on
	 * the same instance run one at a time, and a slow call delays the others. getRectResponse and
	 * getFullResponse are not synchronized and can run alongside them.
	 */
	public synchronized String getFooterPostData(String duc,String PId, String w, String h,
			String adsId, String sessionId, String IMEI, String user_Agent,String bg,String android_id,String device_hieght,String device_width,String is_cache) 
	{
		String respStr = null;
		try 
		{
			// These limits are shorter than getTimouts: 3 s to connect and 5 s per read, so a slow
			// server yields null after a few seconds instead of twenty.
			HttpParams httpParams = new BasicHttpParams(); 
			HttpConnectionParams.setConnectionTimeout(httpParams, (3000)); 
			HttpConnectionParams.setSoTimeout(httpParams, (5000)); 


			HttpClient httpclient = new DefaultHttpClient(httpParams);

			// EngineVersion is the literal "4" rather than a value from AppConstants.
			String soapString = getFooterSoap(duc, PId, w, h, adsId, sessionId, IMEI, user_Agent,bg,"4",android_id,device_hieght,device_width,is_cache);
			HttpEntity entity = new StringEntity(soapString.toString(),"UTF-8");
			HttpPost httppost = new HttpPost(AppConstants.URL);
			httppost.setHeader("soapaction",SOAP_ACTION+METHOD_GET_FOOTER_ADS);
			httppost.setHeader("Content-Type",  "text/xml; charset=utf-8");   
			httppost.setEntity(entity);
			try
			{
				// Calling execute without a response handler reads the body whatever the HTTP
				// status is, so an error reply still goes through the tag search.
				HttpResponse response = httpclient.execute(httppost);
				respStr = EntityUtils.toString(response.getEntity());
				
				int start=respStr.indexOf("<getFooterAds1Result>");
				int end=respStr.indexOf("</getFooterAds1Result>");
				// 21 is the length of <getFooterAds1Result>. A missing closing tag makes end -1,
				// substring throws, and the Throwable catch returns null. The text is returned
				// without the decode step that getAdsDetails1 applies.
				respStr=respStr.substring(start+21, end);

			}
			catch(SocketTimeoutException e)
			{
				System.out.println("new footer error timeout:  "+e.getMessage());
				respStr = null;
			}
			

		} 
		catch (Throwable t) 
		{
			// Catching Throwable also absorbs Errors, so every failure in this block, from a
			// timeout to a malformed reply, ends as null.
			System.out.println("new footer error :  "+t.getMessage());
			respStr = null;
		} 


		return respStr;

	}

	/**
	 * Follows the same flow and 3 s / 5 s limits as getFooterPostData, but the caller supplies the
	 * ClickAdsIds list and the reply is cut from getHeaderAds1Result, whose opening tag is also 21
	 * characters long.
	 */
	public synchronized String getHeaderPostData(String duc,String PId, String w, String h,
			String adsId, String sessionId, String IMEI, String user_Agent,String bg,String android_id,String ads_ides,String device_hieght,String device_width,String is_cache) 
	{

		String respStr = null;
		try 
		{
			HttpParams httpParams = new BasicHttpParams(); 
			HttpConnectionParams.setConnectionTimeout(httpParams, (3000)); 
			HttpConnectionParams.setSoTimeout(httpParams, (5000)); 


			HttpClient httpclient = new DefaultHttpClient(httpParams);

			String soapString = getHeaderSoap(duc, PId, w, h, adsId, sessionId, IMEI, user_Agent,bg,"4",android_id,ads_ides,device_hieght,device_width,is_cache);
			HttpEntity entity = new StringEntity(soapString.toString(),"UTF-8");
			HttpPost httppost = new HttpPost(AppConstants.URL);
			httppost.setHeader("soapaction",SOAP_ACTION+METHOD_GET_HEADER_ADS);
			httppost.setHeader("Content-Type",  "text/xml; charset=utf-8");   
			httppost.setEntity(entity);
			try
			{
				HttpResponse response = httpclient.execute(httppost);
				respStr = EntityUtils.toString(response.getEntity());
				
				int start=respStr.indexOf("<getHeaderAds1Result>");
				int end=respStr.indexOf("</getHeaderAds1Result>");
				respStr=respStr.substring(start+21, end);
				System.out.println("new header Response: "+respStr);
			}
			catch(SocketTimeoutException e)
			{
				System.out.println("new header error -timeout-: "+e.getMessage());
				respStr = null;
			}
			
		} 
		catch (Throwable t) 
		{
			
			System.out.println("new header error :  "+t.getMessage());
			respStr = null;
		} 
		return respStr;
	}
	public synchronized String getAddDataV5(String duc,String PId, String w, String h,
			String adsId, String sessionId, String IMEI, String user_Agent,String bg,String android_id,String ads_ides,String device_hieght,String device_width,String is_cache,int adsNo) 
	{

		String respStr = null;
		System.out.println("Sending ads ides"+ads_ides);
		// An empty list is sent as NA. This check runs before the try, so a null ads_ides throws
		// NullPointerException to the caller instead of yielding null.
		if(ads_ides.equals(""))
			ads_ides="NA";
		try 
		{
			// Allows 15 s for both connecting and reading, much longer than the header and footer
			// calls.
			HttpParams httpParams = new BasicHttpParams(); 
			HttpConnectionParams.setConnectionTimeout(httpParams, (15000)); 
			HttpConnectionParams.setSoTimeout(httpParams, (15000)); 


			HttpClient httpclient = new DefaultHttpClient(httpParams);

			// APPLICATIN_VERSION is passed as EngineVersion, and getAdsV5Soap also reads that same
			// field directly for its version element.
			String soapString = getAdsV5Soap(duc, PId, w, h, adsId, sessionId, IMEI, user_Agent,bg,AppConstants.APPLICATIN_VERSION,android_id,ads_ides,device_hieght,device_width,is_cache,adsNo);
			HttpEntity entity = new StringEntity(soapString.toString(),"UTF-8");
			HttpPost httppost = new HttpPost(AppConstants.URL);
			httppost.setHeader("soapaction",SOAP_ACTION+METHOD_GET_ADDS_V5);
			httppost.setHeader("Content-Type",  "text/xml; charset=utf-8");   
			httppost.setEntity(entity);
			try
			{
				HttpResponse response = httpclient.execute(httppost);
				respStr = EntityUtils.toString(response.getEntity());
				int start=respStr.indexOf("<getAdsResult>");
				int end=respStr.indexOf("</getAdsResult>");
				// 14 is the length of <getAdsResult>; for example,
				// "<getAdsResult>xy</getAdsResult>" gives start 0 and end 16, so the result is xy.
				respStr=respStr.substring(start+14, end);
				return respStr;
				
				
			}
			catch(SocketTimeoutException e)
			{
				
			}
			

		} 
		catch (Exception t) 
		{
			// A timeout is dropped silently by the inner catch, while other exceptions, including
			// the one from a missing closing tag, are printed here. Both paths reach the final
			// return null.
			System.out.println("ADS V5 Response: Eror:  "+t);
			
		} 
		return null;

	}

	/**
	 * Requests a rectangle ad with 15 s limits. This method is not synchronized, so it may overlap
	 * the synchronized request methods on the same instance.
	 */
	public String getRectResponse(String duc,String pid,String banner_width,String banner_height,String imei,String device_id,String user_agent,String build_no,String app_version,String click_id,String p_width,String p_height,String network_type)
	{
		try
		{
			
		HttpParams httpParams = new BasicHttpParams(); 
			HttpConnectionParams.setConnectionTimeout(httpParams, (15000)); 
			HttpConnectionParams.setSoTimeout(httpParams, (15000)); 
			

			HttpClient httpclient = new DefaultHttpClient(httpParams);
			
			// The envelope's sessionId is the literal "1". banner_width and banner_height fill W
			// and H, while the html sizes come from AppConstants in getRectSoapString.
			String soapString = getRectSoapString(duc, pid, banner_width, banner_height, imei, device_id, user_agent, app_version, click_id, p_width,p_height,"1",network_type);
			HttpEntity entity = new StringEntity(soapString.toString(),"UTF-8");
			HttpPost httppost = new HttpPost(AppConstants.URL);
			httppost.setHeader("soapaction",SOAP_ACTION+METHOD_GET_RECT_V5);
			httppost.setHeader("Content-Type",  "text/xml; charset=utf-8");   
			httppost.setEntity(entity);
			
			
			
			
		    
			try
			{
				long starttm=System.currentTimeMillis();
				HttpResponse response = httpclient.execute(httppost);
			    long ttm=(System.currentTimeMillis()-starttm)/1000;
				String respStr = EntityUtils.toString(response.getEntity());
				int start=respStr.indexOf("<getFullRecAdsResult>");
				int end=respStr.indexOf("</getFullRecAdsResult>");
				// 21 is the length of <getFullRecAdsResult>. The cut text is returned without
				// URL-decoding, unlike in getFullResponse.
				respStr=respStr.substring(start+21, end);
				return respStr;
			}
			catch(SocketTimeoutException e)
			{
				
			}
		}
		catch (Exception t) 
		{
			System.out.println("ADS V5 Response Rect: Eror:  "+t);
			
		}
		return null;
	}
	/**
	 * Uses the same request shape as getRectResponse but with 5 s limits and the getFullIntAds
	 * envelope, and it URL-decodes the result before returning it.
	 */
	public String getFullResponse(String duc,String pid,String banner_width,String banner_height,String imei,String device_id,String user_agent,String build_no,String app_version,String click_id,String p_width,String p_height,String network_type)
	{
		String respStr=null;
		try
		{
			HttpParams httpParams = new BasicHttpParams(); 
			HttpConnectionParams.setConnectionTimeout(httpParams, (5000)); 
			HttpConnectionParams.setSoTimeout(httpParams, (5000)); 


			HttpClient httpclient = new DefaultHttpClient(httpParams);

			String soapString = getFullSoapString(duc, pid, banner_width, banner_height, imei, device_id, user_agent, app_version, click_id, p_width,p_height,"1",network_type);
			HttpEntity entity = new StringEntity(soapString.toString(),"UTF-8");
			HttpPost httppost = new HttpPost(AppConstants.URL);
			httppost.setHeader("soapaction",SOAP_ACTION+METHOD_GET_FULL_V5);
			httppost.setHeader("Content-Type",  "text/xml; charset=utf-8");   
			httppost.setEntity(entity);

			try
			{
				long starttm=System.currentTimeMillis();
				HttpResponse response = httpclient.execute(httppost);
				respStr = EntityUtils.toString(response.getEntity());
				// The cast applies to the millisecond difference before the integer division, so
				// the logged delay is in whole seconds rounded down; for example, 2600 ms logs 2.
				int ttm=(int)(System.currentTimeMillis()-starttm)/1000;
				System.out.println("Full Ads Time Delay "+ttm+"-----"+respStr);
			
				int start=respStr.indexOf("<getFullIntAdsResult>");
				int end=respStr.indexOf("</getFullIntAdsResult>");
				// 21 is the length of <getFullIntAdsResult>.
				respStr=respStr.substring(start+21, end);
				System.out.println("Full Ads Response Decoded:"+respStr);
				// As in getAdsDetails1, decoding follows the cut. A malformed escape makes decode
				// return null, and that null is what this method returns.
				respStr=decode(respStr);
				
			}
			catch(SocketTimeoutException e)
			{
				System.out.println("ADS V5 Response Rect -timeout-: "+e.getMessage());
				respStr=null;
			}
		}
		catch (Exception t) 
		{
			System.out.println("ADS V5 Response Rect: Eror:  "+t);
			return null;
		}
		return respStr;
	}

	/**
	 * click_id fills both AdsId and ClickAdsIds. html_w and html_h come from RECT_WIDTH and
	 * RECT_HEIGH, and version comes from APPLICATIN_VERSION, all read at build time.
	 */
	public String getRectSoapString(String duc,String pid,String banner_width,String banner_height,String imei,String device_id,String user_agent,String app_version,String click_id,String p_width,String p_height,String sessionId,String network_type)
	{
		String local_ip=AddManager.getLocalIpAddress();
		String envelopeString="<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" " +
				"xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"  xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">" +
				"<soap:Body><getFullRecAds xmlns=\"http://tempuri.org/\"><Duc>"+duc+"</Duc><Pid>"+pid+"</Pid><W>"+banner_width+"</W>" +
				"<H>"+banner_height+"</H><AdsId>"+click_id+"</AdsId><SessionId>"+sessionId+"</SessionId>" +
				"<IMEI>"+imei+"</IMEI><User_Agent>"+user_agent+"</User_Agent>" +
				"<version>"+AppConstants.APPLICATIN_VERSION+"</version>" +
				"<AndroidId>"+device_id+"</AndroidId>" +
				"<ClickAdsIds>"+click_id+"</ClickAdsIds>" +
				"<p_height>"+p_height+"</p_height>" +
				"<p_width>"+p_width+"</p_width>" +
				"<Ip_address>"+local_ip+"</Ip_address>" +
				"<Network_Type>"+AppConstants.NETWORK_TYPE+"</Network_Type>"+
				"<Network_Name>"+AppConstants.NETWORK_NAME+"</Network_Name>"+
				"<user_day_info>"+AppConstants.USER_INFO+"</user_day_info>"+
				"<html_w>"+AppConstants.RECT_WIDTH+"</html_w>"+
				"<html_h>"+AppConstants.RECT_HEIGH+"</html_h>"+
				"<engver>"+AppConstants.ENGINE_VERSION+"</engver>"+
				"<advId>"+AppConstants.GPID+"</advId>"+
				"</getFullRecAds></soap:Body></soap:Envelope>";
		return envelopeString;		
	}
	/**
	 * Differs from getRectSoapString only in the body element and in html_w/html_h, which carry
	 * FULL_WIDHT and a height scaled down from FULL_HEIGHT.
	 */
	public String getFullSoapString(String duc,String pid,String banner_width,String banner_height,String imei,String device_id,String user_agent,String app_version,String click_id,String p_width,String p_height,String sessionId,String network_type)
	{
		// With FULL_HEIGHT 800, is_full 0 gives (int)(0.80*800) = 640, and any other value gives
		// (int)(0.92*800) = 736. The cast truncates, so 1001 in the first case gives 800.
		// MigitalFullAds.is_full is read on each build, so changing it affects the next request.
		int device_scale_H=(AppConstants.FULL_HEIGHT);
		System.out.println("adsservc device_scale_H "+device_scale_H);
		
		// Requested ad height is scaled down depending on the full-ad mode
		  if(MigitalFullAds.is_full==0)
			  device_scale_H=(int)(0.80*device_scale_H);
		else
			device_scale_H=(int)(0.92*device_scale_H);
		
		
		
		System.out.println("adsservc Device hieght "+p_height);
		System.out.println("adsservc Device width "+p_width);
		
		System.out.println("adsservc scale width "+AppConstants.FULL_WIDHT);
		System.out.println("adsservc scale hgt "+device_scale_H);

		String local_ip=AddManager.getLocalIpAddress();
		// html_h carries the scaled device_scale_H, while p_height still carries the caller's
		// unscaled value.
		String envelopeString="<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" " +
				"xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"  xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">" +
				"<soap:Body><getFullIntAds xmlns=\"http://tempuri.org/\"><Duc>"+duc+"</Duc><Pid>"+pid+"</Pid><W>"+banner_width+"</W>" +
				"<H>"+banner_height+"</H><AdsId>"+click_id+"</AdsId><SessionId>"+sessionId+"</SessionId>" +
				"<IMEI>"+imei+"</IMEI><User_Agent>"+user_agent+"</User_Agent>" +
				"<version>"+AppConstants.APPLICATIN_VERSION+"</version>" +
				"<AndroidId>"+device_id+"</AndroidId>" +
				"<ClickAdsIds>"+click_id+"</ClickAdsIds>" +
				"<p_height>"+p_height+"</p_height>" +
				"<p_width>"+p_width+"</p_width>" +
				"<Ip_address>"+local_ip+"</Ip_address>"+
				"<Network_Type>"+AppConstants.NETWORK_TYPE+"</Network_Type>"+
				"<Network_Name>"+AppConstants.NETWORK_NAME+"</Network_Name>"+
				"<user_day_info>"+AppConstants.USER_INFO+"</user_day_info>"+
				
				"<html_w>"+AppConstants.FULL_WIDHT+"</html_w>"+
				"<html_h>"+device_scale_H+"</html_h>"+
				"<engver>"+AppConstants.ENGINE_VERSION+"</engver>"+
				"<advId>"+AppConstants.GPID+"</advId>"+
				"</getFullIntAds></soap:Body></soap:Envelope>";
		
		
		return envelopeString;		
	}
	/**
	 * Requests push-notification ads with 15 s limits. Width and height arrive as ints in
	 * width-then-height order and are passed to getPushNotiV5Soap in its height-then-width order.
	 * EngineVersion is the literal "4".
	 */
	public synchronized String getPushNotiDataV5(String duc,String PId, String w, String h,
			String adsId, String sessionId, String IMEI, String user_Agent,String bg,String android_id,String ads_ides,int device_width,int device_hieght,String is_cache,int adsNo,String fileType) 
	{

		
		try 
		{
			HttpParams httpParams = new BasicHttpParams(); 
			HttpConnectionParams.setConnectionTimeout(httpParams, (15000)); 
			HttpConnectionParams.setSoTimeout(httpParams, (15000)); 


			HttpClient httpclient = new DefaultHttpClient(httpParams);

			String soapString = getPushNotiV5Soap(duc, PId, w, h, adsId, sessionId, IMEI, user_Agent,bg,"4",android_id,ads_ides,device_hieght,device_width,is_cache,adsNo,fileType);
			HttpEntity entity = new StringEntity(soapString.toString(),"UTF-8");
			HttpPost httppost = new HttpPost(AppConstants.URL);
			httppost.setHeader("soapaction",SOAP_ACTION+METHOD_GET_NOTI_V5);
			httppost.setHeader("Content-Type",  "text/xml; charset=utf-8");   
			httppost.setEntity(entity);
			try
			{
				HttpResponse response = httpclient.execute(httppost);
				String respStr = EntityUtils.toString(response.getEntity());
				int start=respStr.indexOf("<getPushNotiAdsResult>");
				int end=respStr.indexOf("</getPushNotiAdsResult>");
				// 22 is the length of <getPushNotiAdsResult>. A timeout, dropped by the inner
				// catch, and any other exception both end at return null.
				respStr=respStr.substring(start+22, end);
				return respStr;
				
				
			}
			catch(SocketTimeoutException e)
			{
				
			}
			

		} 
		catch (Exception t) 
		{
			System.out.println("ADS V5 Response: Eror:  "+t);
			
		} 
		return null;

	}
	
	
	/**
	 * Unlike the getAds envelope, this one carries File_Type and has no network, user-day,
	 * html-size or advertising-id elements. The int sizes and adsNo are written as decimal text.
	 */
	public String getPushNotiV5Soap(String Duc,String PId,String W,String H,String AdsId,String sessionId,String IMEI,String User_Agent,String backGround,String EngineVersion,String android_id,String ads_ides,int device_hieght,int device_width,String is_cache,int adsNo,String file_type)
	{
		String local_ip=AddManager.getLocalIpAddress();
		String envelopeString="<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" " +
				"xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"  xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">" +
				"<soap:Body><getPushNotiAds xmlns=\"http://tempuri.org/\"><Duc>"+Duc+"</Duc><PId>"+PId+"</PId><W>"+W+"</W>" +
				"<H>"+H+"</H><AdsId>"+AdsId+"</AdsId><sessionId>"+sessionId+"</sessionId>" +
				"<IMEI>"+IMEI+"</IMEI><User_Agent>"+User_Agent+"</User_Agent>" +
				"<b>"+backGround+"</b>" +"<version>"+EngineVersion+"</version>" +
				"<AndroidId>"+android_id+"</AndroidId>" +
				"<ClickAdsIds>"+ads_ides+"</ClickAdsIds>" +
				"<p_height>"+device_hieght+"</p_height>" +
				"<p_width>"+device_width+"</p_width>" +
				"<Is_cache>"+is_cache+"</Is_cache>"+
				"<Ip_address>"+local_ip+"</Ip_address>"+
				"<totalads>"+adsNo+"</totalads>" +
				"<File_Type>"+file_type+"</File_Type>"+
				"<engver>"+AppConstants.ENGINE_VERSION+"</engver>"+
				
				"</getPushNotiAds></soap:Body></soap:Envelope>";
		return envelopeString;		
	}
	

}
