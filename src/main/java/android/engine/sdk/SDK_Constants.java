/*
 * Holds ad network type codes, the ad types the engine supports, and per-network ad unit ids and
 * refresh intervals, all as static fields shared across the process. The id fields are mutable
 * statics that only initializeSdkIds changes here, so it must run before any code reads them, or
 * the initial values stay in use.
 */
package android.engine.sdk;

public class SDK_Constants {
	
	/**
	 * These codes are compared case-insensitively against the adType argument of initializeSdkIds.
	 */
	public static final String ADTYPE_INNERACTIVE="71";
	public static final String ADTYPE_VSERV="72";
	public static final String ADTYPE_INMOBI="73";
	public static final String ADTYPE_MMEDIA="74";
	public static final String ADTYPE_ADMOB="75";
	public static final String ADTYPE_STARTAPP="76"; 
	public static final String ADTYPE_MIGITAL="77"; 
	/**
	 * Mutable selections for the top and bottom ad slots; both start at the same code as
	 * ADTYPE_MIGITAL.
	 */
	public static String topAdType="77";
	public static String bottomAdType="77";
	
	
	/**
	 * Each of the three supported lists contains only ADTYPE_MIGITAL.
	 */
	public static final String[] SUPPORTED_BANNER_SDK={ADTYPE_MIGITAL};	
	public static final String[] SUPPORTED_FULLAD_SDK={ADTYPE_MIGITAL};
	public static final String[] SUPPORTED_RECTANGLE_SDK={ADTYPE_MIGITAL};
	
	/**
	 * These refresh intervals carry no unit in this class, unlike MMEDIA_REFRESH_IN_MILLIS.
	 */
	public static final int INNERACTIVE_REFRESH=15;
	public static String BANNER_ID_INNERACTIVE="YOUR_INNERACTIVE_BANNER_ID";
	public static String FULL_ID_INNERACTIVE="YOUR_INNERACTIVE_FULL_ID";
	public static String RECT_ID_INNERACTIVE="YOUR_INNERACTIVE_FULL_ID";
	public static final String INNERACTIVE_TEXT_ID="YOUR_INNERACTIVE_FULL_ID";
	//end INNERACTIVE
	//VSERV 	
	public static final int VSERV_REFRESH=10;
	public static String BANNER_ID_VSERVER="YOUR_VSERV_BANNER_ID";
	public static String FULL_ID_VSERVER="YOUR_VSERV_FULL_ID";
	public static String RECT_ID_VSERVER="YOUR_VSERV_FULL_ID";
	//end VSERV
	//ADMOB
	public static String BANNER_ID_ADMOB="YOUR_ADMOB_ID";
	public static String FULL_ID_ADMOB="YOUR_ADMOB_ID";
	public static String RECT_ID_ADMOB="YOUR_ADMOB_ID";
	//end ADMOB
	//INMOBI
	public static final int INMOBI_REFRESH=5;
	public static String BANNER_ID_INMOBI="YOUR_INMOBI_BANNER_ID";
	public static String FULL_ID_INMOBI="YOUR_INMOBI_FULL_ID";
	public static String RECT_ID_INMOBI="YOUR_INMOBI_FULL_ID";
	//end INMOBI
	//MMEDIA
	public static String BANNER_ID_MMEDIA="YOUR_MMEDIA_BANNER_ID";
	public static String FULL_ID_MMEDIA="YOUR_MMEDIA_FULL_ID";
	public static String RECT_ID_MMEDIA="YOUR_MMEDIA_RECT_ID";
	public static String 	MMEDIA_MY_GOAL_ID="12345";
    /**
     * 15000 milliseconds is 15 seconds.
     */
    public static final int MMEDIA_REFRESH_IN_MILLIS = 15000;
	//end MMEDIA
	
	public static void initializeSdkIds(String adType,String adSize,String value){
		
		// Overwrites at most one id, chosen by network code and by a size compared
		// case-insensitively with BANNER, FULL or RECT. For example, ("74", "rect", "x") matches
		// ADTYPE_MMEDIA and sets RECT_ID_MMEDIA to x. An unmatched adType, including
		// ADTYPE_STARTAPP and ADTYPE_MIGITAL, or an unmatched size changes nothing. A null adType
		// throws a NullPointerException at the first comparison, while a null adSize does so only
		// once a network matches.
		if(adType.equalsIgnoreCase(ADTYPE_INNERACTIVE)){
			if(adSize.equalsIgnoreCase("BANNER")) BANNER_ID_INNERACTIVE=value;
			else if(adSize.equalsIgnoreCase("FULL")) FULL_ID_INNERACTIVE=value;
			else if(adSize.equalsIgnoreCase("RECT")) RECT_ID_INNERACTIVE=value;
		}else if(adType.equalsIgnoreCase(ADTYPE_VSERV)){	
			if(adSize.equalsIgnoreCase("BANNER")) BANNER_ID_VSERVER=value;
			else if(adSize.equalsIgnoreCase("FULL")) FULL_ID_VSERVER=value;
			else if(adSize.equalsIgnoreCase("RECT")) RECT_ID_VSERVER=value;
		}else if(adType.equalsIgnoreCase(ADTYPE_INMOBI)){
			if(adSize.equalsIgnoreCase("BANNER")) BANNER_ID_INMOBI=value;
			else if(adSize.equalsIgnoreCase("FULL")) FULL_ID_INMOBI=value;
			else if(adSize.equalsIgnoreCase("RECT")) RECT_ID_INMOBI=value;
		}else if(adType.equalsIgnoreCase(ADTYPE_ADMOB)){
			if(adSize.equalsIgnoreCase("BANNER")) BANNER_ID_ADMOB=value;
			else if(adSize.equalsIgnoreCase("FULL")) FULL_ID_ADMOB=value;
			else if(adSize.equalsIgnoreCase("RECT")) RECT_ID_ADMOB=value;
		}else if(adType.equalsIgnoreCase(ADTYPE_MMEDIA)){
			if(adSize.equalsIgnoreCase("BANNER")) BANNER_ID_MMEDIA=value;
			else if(adSize.equalsIgnoreCase("FULL")) FULL_ID_MMEDIA=value;
			else if(adSize.equalsIgnoreCase("RECT")) RECT_ID_MMEDIA=value;
		}
	}

}
