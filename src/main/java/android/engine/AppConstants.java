/*
 * Holds the ad engine's shared, process-wide state as mutable static fields: screen and ad sizes,
 * provider priority lists and counters, server-sent settings kept as strings, cached bitmaps,
 * cross-promotion and listing data, and service endpoint strings. Static fields start with the
 * defaults declared here. reInitializeDetails resets one block of those settings to "NA". An
 * instance's initURLs builds device-specific query URLs from EngineIO and Config, allocates fresh
 * Vectors for the listing data, and chooses between a test and a production endpoint set by
 * IS_FOR_TESTING. getAllLinks then copies the chosen endpoints into an ordered map, so it should
 * run after initURLs.
 */
package android.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Vector;

/**
 * This class keep backup variables values
 * 
 */
public class AppConstants
{
	/*****************************************************
	 *                  APP DETAILS
	 *****************************************************/
	public static final String ADS_Type_Broad = "Broad";
	public static final String ADS_Type_Wait = "Wait";
	/**
	 * Default program id. The same digits are also written into the inapplink default below, which
	 * stays in use until initURLs rebuilds inapplink from Config.
	 */
	public static String APPLICATION_PID = "2497";
	/**
	 * Read only inside initURLs, where it picks the endpoint set. It must be set before that call;
	 * changing it later has no effect until initURLs runs again.
	 */
	public static boolean IS_FOR_TESTING = false;
	public static String GPID = "NA";
	public static String APPLICATIN_VERSION = "1.0";
	public static String ENGINE_VERSION = "5.0";
	/**
	 * Not assigned in this class; initURLs takes its own Context parameter, which shadows this
	 * field inside that method.
	 */
	public static Context context;
	public static final int appType = 1;
	/**
	 * Replaced by a new map on every getAllLinks call, so a map returned earlier is not altered by
	 * later calls.
	 */
	static LinkedHashMap<String, String> hashmap;
	/**
	 * Package-private and separate from WIDTH and FULL_WIDHT, although all three default to 480.
	 */
	static int width = 480;
	/**
	 * Default full-screen size is 800 by 480, rectangle ads 480 by 480 and banners 480 by 60.
	 * add_request_url does not read these fields; it hard-codes its own width and height.
	 */
	public static int FULL_HEIGHT = 800;
	public static int FULL_WIDHT = 480;
	public static int RECT_HEIGH = 480;
	public static int RECT_WIDTH = 480;
	public static int BANNER_HEIGH = 60;
	public static int BANNER_WIDTH = 480;
	/**
	 * Both positions start with the same "image" label.
	 */
	public static String upper_add = "image";
	public static String lower_add = "image";
	public static boolean appPurchased = false;
	public static String featurePrompt = "This Feature is available in Full Version only!";
	/**
	 * initURLs clears this flag on every call, so cross-promotion data counts as not received
	 * until something sets it again.
	 */
	public static boolean crossPromotionInfoRecieved = false;
	public static boolean testing = false;
	/**
	 * Used as the host of add_request_url when initURLs builds it. Changing it afterwards does not
	 * change the URL that was already built.
	 */
	public static String AdsHostIP = "maps.adsengine.example";
	/**
	 * Src, Link and Id are null until initURLs allocates them, and any use before that call throws
	 * NullPointerException.
	 */
	public static Vector<String> Src;
	public static Vector<String> Link;
	public static Vector<String> Id;
	public static String upperAdsID = "1";
	public static String lowerAdsID = "1";
	public static String sessionTime = "1";
	public static String addsPositions;
	public static String addsXml;
	/**
	 * Each call to initURLs replaces these Vectors with new empty ones, so entries added before a
	 * second call are lost.
	 */
	public static Vector<String> appLogo;
	public static Vector<String> appName;
	public static Vector<String> appDesc;
	public static Vector<String> appBuy;
	public static Vector<String> appMsg;
	public static Vector<Bitmap> crossPromotionBmps;
	/**
	 * The temp* Vectors and tempCrossPromotionBmps follow the same lifecycle as the main
	 * cross-promotion Vectors: null at first, then fresh and empty after each initURLs call.
	 */
	public static Vector<String> tempAppName;
	public static Vector<String> tempAppLogo;
	public static Vector<String> tempAppDesc;
	public static Vector<String> tempAppBuy;
	public static Vector<String> tempAppMsg;

	public static Vector<Bitmap> tempCrossPromotionBmps;
	/**
	 * All of these bitmaps start null, and nothing in this class assigns them.
	 */
	public static Bitmap top_add;
	public static Bitmap bottom_add;
	public static Bitmap default_top;
	public static Bitmap default_Bottom;
	public static Bitmap default_full;

	/**
	 * Ten bitmap slots with no default value; nothing in this class reads or writes them.
	 */
	public static Bitmap bmp1;
	public static Bitmap bmp2;
	public static Bitmap bmp3;
	public static Bitmap bmp4;
	public static Bitmap bmp5;
	public static Bitmap bmp6;
	public static Bitmap bmp7;
	public static Bitmap bmp8;
	public static Bitmap bmp9;
	public static Bitmap bmp10;

	/**
	 * The app listing Vectors are also allocated empty by initURLs. The screenshot names are
	 * spelled SreenShot, unlike the screenShot1File fields further down.
	 */
	public static Vector<String> AppName;
	public static Vector<String> AppIcon;
	public static Vector<String> SmallDesc;
	public static Vector<String> LongDesc;
	public static Vector<String> SreenShot1;
	public static Vector<String> SreenShot2;

	// ***************************Facebook details
	public static final String FB_SHARE_ID = "YOUR_FACEBOOK_APP_ID";
	/**
	 * The share id and the like id hold the same string.
	 */
	public static final String FB_LIKE_ID = "YOUR_FACEBOOK_APP_ID";

	// *****************************************************************************//
	// ********************** SDK PRIORITIES VARIABLES *****************************//
	// *****************************************************************************//
	public static int moreAppAddCount;
	public static String masterResponse;
	/**
	 * These three navigation strings start empty rather than null, so string calls on them do not
	 * throw before the first assignment.
	 */
	public static String sdkNavigation="";
	public static String FULL_SDK_NAVIGATION="";
	public static String RECT_SDK_NAVIGATION="";
	/**
	 * All counter and provider arrays are null until assigned.
	 */
	public static String BROADCAST_COUNTER_LIST[];
	public static String WAITTIMER_COUNTER_LIST[];
	public static String FULL_COUNTER_LIST[];
	public static String RECT_COUNTER_LIST[];
	public static String FULL_PROVIDERS[];
	public static String RECT_PROVIDERS[];
	/**
	 * The full-screen and rectangle SDK lists start null, unlike the header and footer lists
	 * below, which are allocated when the class loads.
	 */
	public static ArrayList<SDKPriorityBean> FULL_SDK_LIST;
	public static ArrayList<SDKPriorityBean> RECT_SDK_LIST;
	/**
	 * The counters start at 0. The navigation thresholds start at 3 for rectangle ads and 7 for
	 * full-screen ads, and the total counters start at 20.
	 */
	public static int NAVIGATION_COUNTER_CRNT = 0;
	public static int RECT_NAVIGATION_COUNTER  = 3;
	public static int FULL_TOTAL_COUNTER = 20;
	public static int FULL_SHOWN_COUNTER = 0;
	public static int RECT_TOTAL_COUNTER = 20;
	public static int RECT_SHOWN_COUNTER = 0;
	public static int FULL_NAVIGATION_COUNTER  = 7;
	public static int FULL_CURNT_COUNTER  = 0;
	public static int RECT_CURNT_COUNTER  = 0;
	public static int FULL_HARDCORE_COUNTER = 0;
	/**
	 * Defaults to 2. add_request_url writes TotAds=2 as a literal and does not read this field.
	 */
	public static int NO_OF_BANNER_ADS = 2;
	
	/**
	 * Allocated when the class loads, so callers can add to these lists without a null check.
	 */
	public static ArrayList<SDKPriorityBean> HEADER_SDK_LIST = new ArrayList<SDKPriorityBean>();
	public static ArrayList<SDKPriorityBean> FOOTER_SDK_LIST =new  ArrayList<SDKPriorityBean>();
	/**
	 * Both flags start true, and both next-SDK counters start at 0.
	 */
	public static boolean shouldIncrementHeaderSdk = true;
	public static boolean shouldIncrementFooterSdk = true;
	public static int nextSdkCounterHeader =0;
	public static int nextSdkCounterFooter = 0;	
	/**
	 * 30 * 60 evaluates to 1800 at compile time.
	 */
	public static int PROVIDER_FETCH_TIME = 30 * 60;
	/**
	 * "NA" marks network type and name as not yet known; USER_INFO starts at "0".
	 */
	public static String NETWORK_TYPE = "NA";
	public static String NETWORK_NAME = "NA";
	public static String USER_INFO = "0";
	public static String freeAppImageFile = "freeAppImage.png";

	/***********************************************************************************************************************************
	 * For upgradation file
	 * 
	 **********************************************************************************************************************************/
	public static int totalUpgradedApp;
	public static String updatedFileName = "Scheduler.apk";
	/***********************************************************************************************************************************
	 * Addition constants
	 * 
	 **********************************************************************************************************************************/
	public static String tag = "NewAdsEngine";
	/**
	 * Fixed labels for the three ad formats; unlike the mutable fields, they are final and cannot
	 * be reassigned.
	 */
	public static final String ADS_TYPE_BANNER = "BANNER";
	public static final String ADS_TYPE_FULL = "FULL";
	public static final String ADS_TYPE_RECT = "RECT";
	/***********************************************************************************************************************************
	 * MORE APPS HERE
	 * 
	 **********************************************************************************************************************************/

	public static String MORE_APPS_SECURE = "http://maps1.adsengine.example/allredirect.php?t_link=market://search?q=pub:Sample+Secure";

	/**
	 * Both push settings are kept as the string "1", so readers must parse them to get numbers.
	 */
	public static String pushDayInterval = "1";
	public static String pushDayCount = "1";

	/***********************************************************************************************************************************
	 * MASTER DETAIL VERIABLES
	 * 
	 **********************************************************************************************************************************/
	public static String ADS_STARTDAY = "NA";
	/**
	 * All of these settings are strings, with "NA" meaning not yet received. reInitializeDetails
	 * resets only the sixteen fields from ADS_STARTDAY to VERSION_NO, skipping
	 * VERSION_UPDATE_ENABLED. Every field from fullAdsEnabled onward keeps its current value
	 * across that reset.
	 */
	public static String REMOVE_TXT = "NA";
	public static String REMOVE_URL = "NA";
	public static String ADS_REVIEW = "NA";
	public static String ADS_BUY = "NA";
	public static String ADS_MORE = "NA";
	public static String REVIEW_TXT = "NA";
	public static String REVIEW_URL = "NA";
	public static String BUY_TXT = "NA";
	public static String BUY_URL = "NA";
	public static String MORE_TXT = "NA";
	public static String MORE_URL = "NA";
	public static String VERSION_TXT = "NA";
	/**
	 * This field sits among the reset fields but defaults to "0", and reInitializeDetails leaves
	 * it unchanged.
	 */
	public static String VERSION_UPDATE_ENABLED = "0";
	public static String VERSION_URL = "NA";
	public static String VERSION_CHECK_TIME = "NA";
	public static String VERSION_NO = "NA";
	public static String fullAdsEnabled = "NA";
	public static String fullAdsEnableEntry = "NA";
	/**
	 * fullAdsEnableExit defaults to "1", while the other two full-ad settings default to "NA".
	 */
	public static String fullAdsEnableExit = "1";
	public static String shouldReportError = "1";
	public static String waitTimer = "1";
	/**
	 * Unlike the string settings around it, this value is an int and needs no parsing.
	 */
	public static int waitTimerNav = 5;
	public static String bannerUID = "NA";
	public static String bannerTime = "3";	
	public static String broadDetail = "NA";
	public static String fullUID = "NA";
	public static String notificationStatus = "NA";
	public static String timerStatus = "NA";
	public static String timerCount = "NA";	
	/**
	 * Several start-day settings default to "100", while rectStartDay and fullStartDay default to
	 * "0"; all of them are strings.
	 */
	public static String timerStartDay = "100";
	public static String timerFullCount = "NA";
	public static String cacheBgCount = "NA";
	public static String cacheBgTime = "300";
	public static String multiWaitValue = "3";
	/**
	 * Starts as an empty string rather than "NA".
	 */
	public static String fullController = "";
	public static String rectEnabled = "0";
	public static String rectStartDay = "0";
	public static String fullStartDay = "0";
	public static String bannerStatus = "0";
	public static String multiRectValue = "0";
	public static String notificationStartDay = "100";
	public static String reviewStartDay = "100";
	public static String reviewEnable = "NA";
	public static String buyAppStartDay = "100";
	public static String buyAppEnable = "NA";
	public static String moreAppStartDay = "100";
	public static String moreAppEnable = "NA";
	public static String broadcastStartDay = "100";
	/**
	 * giftbox_status defaults to "1" and tile_status to "0"; both of their start days default to
	 * "100".
	 */
	public static String giftbox_status = "1";
	public static String giftbox_start_day = "100";
	public static String central_service_version = "1.0";
	public static String gift_box_uid = "NA";
	public static String tile_box_uid = "Tiletest";
	public static String tile_status = "0";
	public static String tileads_start_day = "100";
	public static String analytics = "1";
	/**
	 * Both hard-coded full-ad settings start as "NA".
	 */
	public static String full_hardcoded_enabled = "NA";
	public static String full_hardcoded_navigation = "NA";
	/**
	 * A boolean, not a string, so it needs no parsing; it defaults to true.
	 */
	public static boolean showExitAds = true;
	
	/**
	 * These declarations hold production defaults. initURLs overwrites every one of them from one
	 * of its two sets. The declared default banner, default full and full-ads values use an older
	 * path segment than the production branch of initURLs, so they read differently before and
	 * after that call.
	 */
	public static String URL = "http://maps1.adsengine.example/V5/Services/android.php?wsdl";
	public static String MASTER_DETAIL_LINK = "http://maps1.adsengine.example/V5/masterdetail/master_detail_sdk.php?";
	public static String NOTIFICATION_LINK = "http://maps1.adsengine.example/V5/masterdetail/pushnotification.php?";
	public static String DEFAULT_BANNER_LINK = "http://maps1.adsengine.example/V4/masterdetail/default_banner.php?";
	public static String DEFAULT_FULL_LINK = "http://maps1.adsengine.example/V4/masterdetail/default_banner.php?";
	public static String MASTER_UNIQUE_LINK = "http://maps1.adsengine.example/V5/masterdetail/master_unique.php?";
	public static String REGISTRATION_LINK = "http://maps1.adsengine.example/V5/masterdetail/appregistration.php?";
	public static String ERROR_REPORT_URL = "http://maps1.adsengine.example/error_msg.php";
	public static String FULL_ADS_URL = "http://maps1.adsengine.example/V4/Android/FullAd/AdsFullReq.php"; 
	public static String BROADCAST_URL = "http://maps1.adsengine.example/V5/masterdetail/broadcast.php?";
	
	/**
	 * Only the testing branch of initURLs assigns this field. The production branch does not touch
	 * it, so it keeps whatever value it held last.
	 */
	public static String inapp_post_link ="http://scms1.adsengine.example/mapsserv/inapp/featurespur.php";
	/**
	 * This default carries fixed DUC and PID values. initURLs rebuilds it from Config in both
	 * branches.
	 */
	public static String inapplink = "http://maps1.adsengine.example/V5/masterdetail/featuredetail.php?DUC=A410&PID=2497";
	
	// Default inmobi banner responses
	public static String topAdsResponse_Html = "<a href=\"http://c.w.inmobi.com/c.asm/B/t/3200/y42/5/2m/ba/u/0/0/1/eyJVTTUiOiI1M2NiNjM5OTg3ZWM3NzEwYzE5OWM3NmY3ZjY3NTZjMiIsIlVJRCI6IjE5ZjJlZWJjNTYxY2Y4OGI1NjIzZmViYzM4NzdlNWM4MWYxNGMyZmMiLCJVRElEIjoiNTNjYjYzOTk4N2VjNzcxMGMxOTljNzZmN2Y2NzU2YzIiLCJPMSI6IjE5ZjJlZWJjNTYxY2Y4OGI1NjIzZmViYzM4NzdlNWM4MWYxNGMyZmMifQ~~/43124484-0140-1000-c741-3f5922e000c4/0/0/6/1/0/x/3182152/1/5f8c7713\" target=\"_top\" style=\"text-decoration:none;\"> <img border=\"0\" src=\"http://r.edge.inmobicdn.net/FileData/440fd081-237f-48dd-8f2f-37298dff30da4.jpg\" alt=\"\" height=\"50\" width=\"300\"/> </a> <style>body{margin:0}</style> <img src=\"http://et.w.inmobi.com/c.asm/B/t/3200/y42/5/2m/ba/u/0/0/1/eyJVTTUiOiI1M2NiNjM5OTg3ZWM3NzEwYzE5OWM3NmY3ZjY3NTZjMiIsIlVJRCI6IjE5ZjJlZWJjNTYxY2Y4OGI1NjIzZmViYzM4NzdlNWM4MWYxNGMyZmMiLCJVRElEIjoiNTNjYjYzOTk4N2VjNzcxMGMxOTljNzZmN2Y2NzU2YzIiLCJPMSI6IjE5ZjJlZWJjNTYxY2Y4OGI1NjIzZmViYzM4NzdlNWM4MWYxNGMyZmMifQ~~/43124484-0140-1000-c741-3f5922e000c4/0/0/6/0/0/x/3182152/1/86796c74?m=18\" width=\"1\" height=\"1\" style=\"display:none;\" /> <iframe src=\"http://r.edge.inmobicdn.net/FileData/blueKai.html?id=68f01f1d-2a14-467d-bcde-21bf599e5356\" width=\"1\" height=\"0\" seamless=\"seamless\" style=\"display:none;\"/>";
	/**
	 * Fixed HTML markup for the bottom banner, paired with the top banner string above. The quotes
	 * inside it are escaped, so any edit must keep that escaping intact.
	 */
	public static String bottomAdsResponse_Html = "<a href=\"http://c.w.inmobi.com/c.asm/B/t/dkmbwnbod1/10bc/5/b/9s/u/0/0/1/eyJVTTUiOiI3ZTJmODgxNWYwMDNjOGZlMjllZDIyMTU4ZTNiNzY4NCIsIlVJRCI6IjJkMDBkNDcxYzFjNjM2NTFlZGNlYTI0Mjg3OGQ3ZmM2YWQzN2IxYjkiLCJVRElEIjoiN2UyZjg4MTVmMDAzYzhmZTI5ZWQyMjE1OGUzYjc2ODQiLCJPMSI6IjJkMDBkNDcxYzFjNjM2NTFlZGNlYTI0Mjg3OGQ3ZmM2YWQzN2IxYjkifQ~~/f829de2f-0140-1000-c28a-3f2b23410045/0/0/15/1/0/x/3248220/1/ac9a07f6\" target=\"_top\" style=\"text-decoration:none;\"> <div style=\"font-size:13px; height:36px; background:url(http://r.edge.inmobicdn.net/IphoneActionsData/background.png); width:216px; margin:0 auto;\" id=\"im_c\"> <div style=\"margin:0 auto;width:216px;\"> <div id=\"im_text\" style=\"font-size:13px;font-weight:bold;font-family:helvetica,serif;color:white;float:left;margin:5px;width:216px;max-width:600px;padding:2px; \"> Sign Up for Facebook for FREE!</div> </div> </div> </a> <style>body{margin:0}</style> <img src=\"http://et.w.inmobi.com/c.asm/B/t/dkmbwnbod1/10bc/5/b/9s/u/0/0/1/eyJVTTUiOiI3ZTJmODgxNWYwMDNjOGZlMjllZDIyMTU4ZTNiNzY4NCIsIlVJRCI6IjJkMDBkNDcxYzFjNjM2NTFlZGNlYTI0Mjg3OGQ3ZmM2YWQzN2IxYjkiLCJVRElEIjoiN2UyZjg4MTVmMDAzYzhmZTI5ZWQyMjE1OGUzYjc2ODQiLCJPMSI6IjJkMDBkNDcxYzFjNjM2NTFlZGNlYTI0Mjg3OGQ3ZmM2YWQzN2IxYjkifQ~~/f829de2f-0140-1000-c28a-3f2b23410045/0/0/15/0/0/x/3248220/1/8af0bf6b?m=18\" width=\"1\" height=\"1\" style=\"display:none;\" />";
	
	public static String version5URL = "http://maps1.adsengine.example/testV5.php";

	/**
	 * Instance state assigned in initURLs; the static fields never hold a reference to it.
	 */
	Config config;

	/**
	 * These link and file-name strings start null until something assigns them.
	 */
	public static String upgradeInfoLink;

	public static String iconImageFile;
	public static String screenShot1File;
	public static String screenShot2File;

	public static String upperAddRedirectionUrl;
	public static String lowerAddRedirectionUrl;
	public static String linkToHitUpper;
	public static String linkToHitLower;
	/**
	 * The primary master and cross-promotion links are filled in by initURLs.
	 */
	public static String primaryMasterLink;
	public static String primaryCrossPromotionLink;

	public static String primaryCheckURLVersionLink;
	public static String primaryConfigTestingLink;
	public static String primaryTestingPasswordUrl;

	/**
	 * initURLs gives both fields the same string through one chained assignment.
	 */
	public static String more_cp_apps;
	public static String free_apps_url;
	
	// url to fetch other site add information..
	public static String thirdAddsInfoFetchingUrl;
	public static String secondaryAddsInfoFetchingUrl;
	/**
	 * initURLs gives the three tiers the same path and query; they differ only in host.
	 */
	public static String primaryAddsInfoFetchingUrl;
	
	/**
	 * Built once in initURLs from the values current at that moment.
	 */
	public static String add_request_url;
	public static String default_migital_adds_Url;
	public static String timeStamp;
	public static String billinInfoLink2;

	public static String primaryCheckPriceUrl;
	public static String primaryFeedBackLink;
	public static String primaryBangoBillingLink;

	public static String secondaryMasterLink;
	public static String secondaryCrossPromotionLink;
	public static String secondaryCheckPriceUrl;
	public static String secondaryBannerFetchingLink;

	public static String secondaryCheckURLVersionLink;
	public static String secondaryTestingPasswordUrl;
	public static String thirdMasterLink;
	public static String thirdCrossPromotionLink;
	public static String thirdCheckPriceUrl;
	public static String thirdFeedBackLink;
	public static String thirdCheckURLVersionLink;
	public static String thirdTestingPasswordUrl ;
	public static String thirdBannerFetchingLink;
	
	public static String primaryBannerFetchingLink;
	public static String clickAdsId = "NA";
	/**
	 * Defaults to 0 until assigned.
	 */
	public static long installtionTime;
	public static String crossPromotionXML;
	/**
	 * Ad position codes run from 1 to 8. POS_UPPER_LOWER_ONLY, with value 4, is package-private,
	 * so code outside android.engine cannot refer to it by name.
	 */
	public static final int POS_UPPER_ONLY = 1;
	public static final int POS__LOWER_ONLY = 2;
	public static final int POS_CP_ONLY = 3;
	static final int POS_UPPER_LOWER_ONLY = 4;
	public static final int POS_UPPER_CP_ONLY = 5;
	public static final int POS_LOWER_CP_ONLY = 6;
	public static final int POS_BOTH_CP_ONLY = 7;
	public static final int POS_NO_ADS = 8;

	/**
	 * Free-app, authorization, update and billing state; every one of these fields starts null.
	 */
	public static String freeAppButtonText;
	public static String freeAppButtonImageLink;
	public static     Drawable freeAppImage;
	public static String isAppAuthorized;
	public static String isBuyAppEnable;
	public static String isFreeAppEnable;
	public static String isUpgradedVirsionAvl;
	public static String isForceUpdateEnable;
	public static String forceUpdateLinkToDownload;
	public static String isAppRestricted;
	public static String appRestriction;
	public static String billingMode;

	/**
	 * HEIGHT and WIDTH repeat the 800 by 480 defaults of FULL_HEIGHT and FULL_WIDHT as separate,
	 * independent fields.
	 */
	public static int HEIGHT = 800;
	public static int WIDTH = 480;

	/**
	 * An instance field that nothing in this class reads or writes.
	 */
	int height;
	public static String appVersion = "";


	public static final String FLURRY_ID = "YOUR_FLURRY_API_KEY";
	/**
	 * Tag constants numbered consecutively from 0 to 4.
	 */
	public static final int FLURRY_TAG1 = 0;
	public static final int FLURRY_TAG2 = 1;
	public static final int FLURRY_TAG3 = 2;
	public static final int FLURRY_TAG4 = 3;
	public static final int FLURRY_TAG5 = 4;

	/**
	 * An instance string laid out as three identical Record templates; nothing in this class
	 * parses it.
	 */
	String upgradedXMLFile = "<Root><Record><AppName>Application name</AppName><AppIcon>AppIconLink</AppIcon><SmallDesc>Text<SmallDesc><LongDesc>Text<LongDesc><SreenShot>Link for screenshot of app</SreenShot><AppBuyLink>Link to buy app</AppBuyLink></Record><Record><AppName>Application name</AppName><AppIcon>AppIconLink</AppIcon><SmallDesc>Text<SmallDesc><LongDesc>Text<LongDesc><SreenShot>Link for screenshot of app</SreenShot><AppBuyLink>Link to buy app</AppBuyLink></Record><Record><AppName>Application name</AppName><AppIcon>AppIconLink</AppIcon><SmallDesc>Text<SmallDesc><LongDesc>Text<LongDesc><SreenShot>Link for screenshot of app</SreenShot><AppBuyLink>Link to buy app</AppBuyLink></Record></Root>";

	/**********************************************************************
	 *                       Re-initialize the master detail variables
	 *********************************************************************/

	public static void reInitializeDetails(){
		 // Puts the sixteen server-detail fields back to "NA" so later code treats them as not
		 // received. Nothing here fetches new values.
		 ADS_STARTDAY = "NA";
		 REMOVE_TXT = "NA";
		 REMOVE_URL = "NA";
		 ADS_REVIEW = "NA";
		 ADS_BUY = "NA";
		 ADS_MORE = "NA";
		 REVIEW_TXT = "NA";
		 REVIEW_URL = "NA";
		 BUY_TXT = "NA";
		 BUY_URL = "NA";
		 MORE_TXT = "NA";
		 MORE_URL = "NA";
		 VERSION_TXT = "NA";
		 VERSION_URL = "NA";
		 VERSION_CHECK_TIME = "NA";
		 VERSION_NO = "NA";
	}

	/**************************************************************************************************************************************************************************
	 * 
	 *                                                      METHOD TO Initialize THE URLs
	 **************************************************************************************************************************************************************************/
	public void initURLs(Context context)
	{

		// Every device-dependent query value below comes from these two objects, both built from
		// the context passed in rather than the static context field.
		EngineIO mySDPO = new EngineIO(context);
		// Assigning the instance field makes the Config available to later code on this instance.
		config = new Config(context);

		// flag to check whether the cross promotion data is recieved or not
		crossPromotionInfoRecieved = false;

		// Host comes from EngineIO.getPrimaryLink, and device values are joined without encoding.
		// Model and operator names go through removeWhiteSpace so that spaces do not split the
		// URL. For example, DUC "A410" and PID "2497" give a query starting
		// "DUC=A410&Offset=2497". The temp1 to temp4 parameters are fixed literals.
		primaryMasterLink = "http://" + mySDPO.getPrimaryLink() + "/Android/Engine/master.aspx?DUC=" + config.getDUC() + "&Offset=" + config.getPID() + "&VersinNo=" + config.getVersion() + "&BuildNo=" + config.getBuildNumber() + "&IMEI=" + config.getIMEI() + "&IMSI=" + config.getIMSI() + "&PhoneModel=" + config.removeWhiteSpace(config.getMODEL()) + "&Countrycode=" + config.getCountryCode() + "&PhoneLanguage=" + config.getPhoneLanguage() + "&OperatorName=" + config.removeWhiteSpace(config.getONAME()) + "&FileAuthorizeStatus=" + mySDPO.authStatus() + "&BuyAppStatus=" + mySDPO.BuyAppStatus() + "&FreeAppStatus="
				+ mySDPO.FreeAppStatus() + "&AppLanguage=English&FileType=" + config.getFTYPE() + "&EngVer=" + config.getEngineVersion() + "&temp1=1&temp2=2&temp3=3&temp4=4";
		// Uses the same host as the master link, with Pid and FType parameters instead of Offset
		// and FileType.
		primaryCrossPromotionLink = "http://" + mySDPO.getPrimaryLink() + "/Android/Engine/Cpresponce.aspx?DUC=" + config.getDUC() + "&Pid=" + config.getPID() + "&FType=" + config.getFTYPE() + "&BuildNo=" + config.getBuildNumber() + "&EngineVersion=" + config.getEngineVersion() + "&IMEI=" + config.getIMEI() + "&AppLanguage=English&IMSI=" + config.getIMSI() + "&PhoneModel=" + config.removeWhiteSpace(config.getMODEL()) + "&CountryCode=" + config.getCountryCode()
				+ "&OperatorName=" + config.removeWhiteSpace(config.getONAME());
		// Its values come only from EngineIO: the stored URL version, the installation date and
		// the usage count.
		primaryCheckURLVersionLink = "http://" + mySDPO.getPrimaryLink() + "/Android/Engine/UrlVersion.aspx?version=" + mySDPO.getUrlVersion() + "&instDate=" + mySDPO.getInstallationDate() + "&uses=" + mySDPO.getAppUsageCount() + "&temp1=1&temp2=2&temp3=3&temp4=4";
		// Uses a fixed host instead of getPrimaryLink, has no EngVer parameter, and calls
		// EngineIO's get-prefixed status methods rather than the ones used by the master link.
		primaryConfigTestingLink = "http://scms.adsengine.example/Android/Engine/test.aspx?DUC=" + config.getDUC() + "&Offset=" + config.getPID() + "&VersinNo=" + config.getVersion() + "&BuildNo=" + config.getBuildNumber() + "&IMEI=" + config.getIMEI() + "&IMSI=" + config.getIMSI() + "&PhoneModel=" + config.removeWhiteSpace(config.getMODEL()) + "&Countrycode=" + config.getCountryCode() + "&PhoneLanguage=" + config.getPhoneLanguage() + "&OperatorName=" + config.removeWhiteSpace(config.getONAME()) + "&FileAuthorizeStatus=" + mySDPO.getAuthStatus()
				+ "&BuyAppStatus=" + mySDPO.getBuyAppStatus() + "&FreeAppStatus=" + mySDPO.getFreeAppStatus() + "&AppLanguage=English&FileType=" + config.getFTYPE() + "&temp1=1&temp2=2&temp3=3&temp4=4";
		// The URL ends in "Pwd=", so callers append the password value.
		primaryTestingPasswordUrl = "http://" + mySDPO.getPrimaryLink() + "/Android/Engine/TestPwd.aspx?Pwd=";
		// The primary price check uses a fixed host, while the secondary and third price checks
		// use getPrimaryLink.
		primaryCheckPriceUrl = "http://scms.adsengine.example/Android/Engine/AppPrice.aspx?DUC=" + config.getDUC() + "&Offset=" + config.getPID();
		primaryFeedBackLink = "http://" + mySDPO.getPrimaryLink() + "/Android/engine/WriteFeedBack.aspx?duc=" + config.getDUC() + "&offset=" + config.getPID();
		// The ads-info and banner URLs use a fixed host per tier, and this host differs from the
		// secondary and third ones.
		primaryAddsInfoFetchingUrl = "http://maps.adsengine.example/Android/AppSession.aspx?pid=" + config.getPID() + "&duc=" + config.getDUC() + "&imei=" + config.getIMEI();
		primaryBannerFetchingLink = "http://maps.adsengine.example/Android/UpdateBanner.aspx?vid=" + config.getBANNER_VERSION();
		primaryBangoBillingLink =  "http://" + mySDPO.getPrimaryLink() + "/Android/Download/BangoBill.aspx?new=1";
		
		
		// The secondary master, cross-promotion, URL-version and password links are built the same
		// way as the primary ones, so they produce identical strings.
		secondaryMasterLink = "http://" + mySDPO.getPrimaryLink() + "/Android/Engine/master.aspx?DUC=" + config.getDUC() + "&Offset=" + config.getPID() + "&VersinNo=" + config.getVersion() + "&BuildNo=" + config.getBuildNumber() + "&IMEI=" + config.getIMEI() + "&IMSI=" + config.getIMSI() + "&PhoneModel=" + config.removeWhiteSpace(config.getMODEL()) + "&Countrycode=" + config.getCountryCode() + "&PhoneLanguage=" + config.getPhoneLanguage() + "&OperatorName=" + config.removeWhiteSpace(config.getONAME()) + "&FileAuthorizeStatus=" + mySDPO.authStatus() + "&BuyAppStatus=" + mySDPO.BuyAppStatus() + "&FreeAppStatus="
				+ mySDPO.FreeAppStatus() + "&AppLanguage=English&FileType=" + config.getFTYPE() + "&EngVer=" + config.getEngineVersion() + "&temp1=1&temp2=2&temp3=3&temp4=4";
		secondaryCrossPromotionLink = "http://" + mySDPO.getPrimaryLink() + "/Android/Engine/Cpresponce.aspx?DUC=" + config.getDUC() + "&Pid=" + config.getPID() + "&FType=" + config.getFTYPE() + "&BuildNo=" + config.getBuildNumber() + "&EngineVersion=" + config.getEngineVersion() + "&IMEI=" + config.getIMEI() + "&AppLanguage=English&IMSI=" + config.getIMSI() + "&PhoneModel=" + config.removeWhiteSpace(config.getMODEL()) + "&CountryCode=" + config.getCountryCode()
				+ "&OperatorName=" + config.removeWhiteSpace(config.getONAME());
		secondaryCheckPriceUrl = "http://" + mySDPO.getPrimaryLink() + "/Android/Engine/AppPrice.aspx?DUC=" + config.getDUC() + "&Offset=" + config.getPID();
		secondaryCheckURLVersionLink = "http://" + mySDPO.getPrimaryLink() + "/Android/Engine/UrlVersion.aspx?version=" + mySDPO.getUrlVersion() + "&instDate=" + mySDPO.getInstallationDate() + "&uses=" + mySDPO.getAppUsageCount() + "&temp1=1&temp2=2&temp3=3&temp4=4";
		secondaryTestingPasswordUrl = "http://" + mySDPO.getPrimaryLink() + "/Android/Engine/TestPwd.aspx?Pwd=";
		// The secondary tier differs from the primary only in the host of these two URLs.
		secondaryAddsInfoFetchingUrl = "http://maps.adsengine-net.example/Android/AppSession.aspx?pid=" + config.getPID() + "&duc=" + config.getDUC() + "&imei=" + config.getIMEI();
		secondaryBannerFetchingLink = "http://maps.adsengine-net.example/Android/UpdateBanner.aspx?vid=" + config.getBANNER_VERSION();
		
		

		// The third master link is identical to the primary one.
		thirdMasterLink = "http://" + mySDPO.getPrimaryLink() + "/Android/Engine/master.aspx?DUC=" + config.getDUC() + "&Offset=" + config.getPID() + "&VersinNo=" + config.getVersion() + "&BuildNo=" + config.getBuildNumber() + "&IMEI=" + config.getIMEI() + "&IMSI=" + config.getIMSI() + "&PhoneModel=" + config.removeWhiteSpace(config.getMODEL()) + "&Countrycode=" + config.getCountryCode() + "&PhoneLanguage=" + config.getPhoneLanguage() + "&OperatorName=" + config.removeWhiteSpace(config.getONAME()) + "&FileAuthorizeStatus=" + mySDPO.authStatus() + "&BuyAppStatus=" + mySDPO.BuyAppStatus() + "&FreeAppStatus="
				+ mySDPO.FreeAppStatus() + "&AppLanguage=English&FileType=" + config.getFTYPE() + "&EngVer=" + config.getEngineVersion() + "&temp1=1&temp2=2&temp3=3&temp4=4";
		// Uses an AndroidCms path and reads config.PID directly instead of calling getPID().
		thirdCrossPromotionLink = "http://" + mySDPO.getPrimaryLink() + "/AndroidCms/Engine/Cpresponce.aspx?DUC=" + config.getDUC() + "&Pid=" + config.PID + "&FType=" + config.getFTYPE() + "&BuildNo=" + config.getBuildNumber() + "&EngineVersion=" + config.getEngineVersion() + "&IMEI=" + config.getIMEI() + "&AppLanguage=English&IMSI=" + config.getIMSI() + "&PhoneModel=" + config.removeWhiteSpace(config.getMODEL()) + "&CountryCode=" + config.getCountryCode()
				+ "&OperatorName=" + config.removeWhiteSpace(config.getONAME());
		thirdCheckPriceUrl = "http://" + mySDPO.getPrimaryLink() + "/Android/Engine/AppPrice.aspx?DUC=" + config.getDUC() + "&Offset=" + config.getPID();
		// Also uses the AndroidCms path, while the third-tier password link below keeps the
		// Android path.
		thirdCheckURLVersionLink = "http://" + mySDPO.getPrimaryLink() + "/AndroidCms/Engine/UrlVersion.aspx?version=" + mySDPO.getUrlVersion() + "&instDate=" + mySDPO.getInstallationDate() + "&uses=" + mySDPO.getAppUsageCount() + "&temp1=1&temp2=2&temp3=3&temp4=4";
		thirdTestingPasswordUrl = "http://" + mySDPO.getPrimaryLink() + "/Android/Engine/TestPwd.aspx?Pwd=";
		// A third host serves the third-tier ads-info and banner URLs.
		thirdAddsInfoFetchingUrl = "http://maps.adsites.example/Android/AppSession.aspx?pid=" + config.getPID() + "&duc=" + config.getDUC() + "&imei=" + config.getIMEI();
		thirdBannerFetchingLink = "http://maps.adsites.example/Android/UpdateBanner.aspx?vid=" + config.getBANNER_VERSION();
	

		// The width of 480, the height of 50, the count of 2 ads and the session id are all fixed
		// literals; changing the BANNER_* fields or NO_OF_BANNER_ADS does not affect this URL.
		add_request_url = "http://"+AdsHostIP+"/Android/V1/AdsReq.aspx?Duc=" + config.getDUC() + "&PID=" + config.getPID() + "&W=480&H=50&TotAds=2&AdsId=" + config.getAdsID() + "&SessionId=999999&IMEI=" + config.getIMEI();

		// The DUC comparison ignores case. A null DUC throws NullPointerException here, which
		// leaves the Vectors and endpoint sets below unassigned.
		if(config.getDUC().equalsIgnoreCase("A610")){
			default_migital_adds_Url = "http://www.samsungapps.com/";
			// Both fields get one shared string in each branch.
			more_cp_apps = free_apps_url = "http://www.samsungapps.com/";
		}
		else{
			default_migital_adds_Url = "http://scms.adsengine.example/android/wap/index.aspx?param=Adsclick";
			// The other branch builds the free-apps URL from DUC, PID and FTYPE.
			more_cp_apps = free_apps_url = "http://scms.adsengine.example/Android/Engine/FreeApps.aspx?DUC=" + config.getDUC() + "&Offset=" + config.getPID() + "&Ftype=" + config.getFTYPE() + "&param=freeapps";
		}
		// Built from PID and IMEI with a fixed os parameter.
		billinInfoLink2 = "http://scms.adsengine.example/android/download/bangodetails.aspx?pid=" + config.getPID() + "&imei=" + config.getIMEI() + "&os=Android";
		
		// Every call replaces these Vectors with new empty instances. Callers that kept a
		// reference to an old Vector still hold the old contents, which the static fields no
		// longer point to.
		Src = new Vector<String>();
		Link = new Vector<String>();
		Id = new Vector<String>();
		appLogo = new Vector<String>();
		appDesc = new Vector<String>();
		appName = new Vector<String>();
		appBuy = new Vector<String>();
		appMsg = new Vector<String>();
		crossPromotionBmps = new Vector<Bitmap>();
		tempAppName = new Vector<String>();
		tempAppLogo = new Vector<String>();
		tempAppDesc = new Vector<String>();
		tempAppBuy = new Vector<String>();
		tempAppMsg = new Vector<String>();
		tempCrossPromotionBmps = new Vector<Bitmap>();
		AppName = new Vector<String>();
		AppIcon = new Vector<String>();
		SmallDesc = new Vector<String>();
		LongDesc = new Vector<String>();
		SreenShot1 = new Vector<String>();
		SreenShot2 = new Vector<String>();
			
		// Chooses the test or production endpoint set. In the test set, the default banner link
		// uses a different host from the other test endpoints. Both default links in the test set
		// keep the older path segment.
		if (IS_FOR_TESTING) {
			URL = "http://maps2test.adsengine.example/V5/Services/android.php?wsdl";
			MASTER_DETAIL_LINK = "http://maps2test.adsengine.example/V5/masterdetail/master_detail_sdk.php?";
			NOTIFICATION_LINK = "http://maps2test.adsengine.example/V5/masterdetail/pushnotification.php?";
			DEFAULT_BANNER_LINK = "http://maps2.adsengine.example/V4/masterdetail/default_banner.php?";
			DEFAULT_FULL_LINK = "http://maps2test.adsengine.example/V4/masterdetail/default_banner.php?";
			MASTER_UNIQUE_LINK = "http://maps2test.adsengine.example/V5/masterdetail/master_unique.php?";
			REGISTRATION_LINK = "http://maps2test.adsengine.example/V5/masterdetail/appregistration.php?";
			ERROR_REPORT_URL = "http://maps2test.adsengine.example/error_msg.php";
			FULL_ADS_URL = "http://maps2test.adsengine.example/V5/Android/FullAd/AdsFullReq.php";
			BROADCAST_URL = "http://maps2test.adsengine.example/V5/masterdetail/broadcast.php?";
			// inapplink is rebuilt from Config's DUC and PID in both branches, while
			// inapp_post_link is assigned only in this one.
			inapplink = "http://maps2test.adsengine.example/V5/masterdetail/featuredetail.php?DUC="+config.getDUC()+"&PID="+config.getPID();
			inapp_post_link = "http://maps2test.adsengine.example/V5/masterdetail/featurespur.php";	
			
		}else{
			// The production set moves the default banner, default full and full-ads URLs to the
			// newer path and leaves inapp_post_link unchanged.
			URL = "http://maps1.adsengine.example/V5/Services/android.php?wsdl";
			MASTER_DETAIL_LINK = "http://maps1.adsengine.example/V5/masterdetail/master_detail_sdk.php?";
			NOTIFICATION_LINK = "http://maps1.adsengine.example/V5/masterdetail/pushnotification.php?";
			DEFAULT_BANNER_LINK = "http://maps1.adsengine.example/V5/masterdetail/default_banner.php?";
			DEFAULT_FULL_LINK = "http://maps1.adsengine.example/V5/masterdetail/default_banner.php?";
			MASTER_UNIQUE_LINK = "http://maps1.adsengine.example/V5/masterdetail/master_unique.php?";
			REGISTRATION_LINK = "http://maps1.adsengine.example/V5/masterdetail/appregistration.php?";
			ERROR_REPORT_URL = "http://maps1.adsengine.example/error_msg.php";
			FULL_ADS_URL = "http://maps1.adsengine.example/V5/Android/FullAd/AdsFullReq.php"; 
			BROADCAST_URL = "http://maps1.adsengine.example/V5/masterdetail/broadcast.php?";	
			inapplink = "http://maps1.adsengine.example/V5/masterdetail/featuredetail.php?DUC="+config.getDUC()+"&PID="+config.getPID();
		}


	}
	//***************************************************************************************************
	public static LinkedHashMap<String, String> getAllLinks(){
		// Builds a new map on each call. Its keys are the field names, in a fixed insertion order
		// that LinkedHashMap keeps. The values are whatever the static fields hold right now, so a
		// call before initURLs returns the declared defaults.
		hashmap = new LinkedHashMap<String, String>();
		hashmap.put("URL",URL);
		hashmap.put("MASTER_DETAIL_LINK", MASTER_DETAIL_LINK);
		hashmap.put("NOTIFICATION_LINK", NOTIFICATION_LINK);
		hashmap.put("DEFAULT_BANNER_LINK", DEFAULT_BANNER_LINK);
		hashmap.put("DEFAULT_FULL_LINK", DEFAULT_FULL_LINK);
		hashmap.put("MASTER_UNIQUE_LINK", MASTER_UNIQUE_LINK);
		hashmap.put("REGISTRATION_LINK", REGISTRATION_LINK);
		hashmap.put("ERROR_REPORT_URL", ERROR_REPORT_URL);
		hashmap.put("FULL_ADS_URL", FULL_ADS_URL);
		hashmap.put("BROADCAST_URL", BROADCAST_URL);
		hashmap.put("inapp_post_link", inapp_post_link);
		hashmap.put("inapplink", inapplink);

		// The returned map is the same object as the hashmap field, so caller edits appear there
		// until the next call. Edits never write back to the URL fields.
		return hashmap;
	}
}
