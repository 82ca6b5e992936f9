/*
 * Downloads a JSON catalogue of server-hosted images on a background thread, parses it and
 * publishes the results in two places: the per-subcategory name lists in ServerListManager and one
 * SubCatServerDetail row per subcategory through DBManager. A caller gets the shared instance with
 * getInstance, then calls doJsonRequest with a ServiceParser; the download runs as a
 * JsonDownloadTask on a new Thread and reports back through the JsonDownload callbacks. A
 * successful download is parsed by parseJson, which also replaces the shared BASEURL. The static
 * downloadStatus field records how the last attempt ended. The ServiceParser is then told whether
 * parsing completed or failed.
 */
package mig.app.photomagix.server;

import android.content.Context;

import java.util.ArrayList;

import mig.app.photomagix.UILApplication;
import mig.app.photomagix.magixDB.dbUtil.DBManager;
import mig.app.photomagix.magixDB.model.SubCatServerDetail;
import mig.app.photomagix.magixDB.model.SubCategory;
import mig.app.photomagix.slidingmenu.SubModules;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lazily created shared handler whose static fields (context, downloadStatus, BASEURL) are visible
 * to the rest of the app, together with the JSON key constants that parseJson walks.
 */
public class ServerDataHandler {

	/**
	 * Single instance handed out by getInstance; stays null until the first getInstance call.
	 */
	private static ServerDataHandler handler;
	/**
	 * Application context used by parseJson to resolve subcategory display names from string
	 * resources; it is assigned only when getInstance first creates the instance, so parseJson
	 * needs getInstance to have run after UILApplication.applicationContext was set.
	 */
	public static Context context;
	
	/**
	 * Starts as DOWNLOADING_FAILED, so code reading it before any download has finished sees a
	 * failure rather than a success; each doJsonRequest outcome overwrites it.
	 */
	public static JsonDownloadStatus downloadStatus =JsonDownloadStatus.DOWNLOADING_FAILED;
	
	/**
	 * Default base address for images; parseJson replaces it with the value under the top-level
	 * BASEURI key, so after a successful parse it holds the server-provided address.
	 */
	public static String BASEURL = "http://content.example/img/photoapp/";
	/**
	 * Top-level JSON key whose string value becomes BASEURL.
	 */
	public static String BASEURI = "url";
	/**
	 * Key, inside each section object, of the extension string stored in every SubCatServerDetail
	 * built from that section.
	 */
	private final String EXT="ext";
	/**
	 * Key, inside each section object, of the object that maps subcategory keys to arrays of item
	 * names.
	 */
	private final String DATA="data";
	
	/**
	 * Creates the instance on first use and captures the application context at the same moment;
	 * later calls return the same object and leave context unchanged.
	 */
	public static ServerDataHandler getInstance(){
		if(handler == null){
			handler = new ServerDataHandler();
			context = UILApplication.applicationContext;
		}
		return handler;
	}
	
/**
 * Key of the object under the JSON root that holds every section read by parseJson.
 */
public static final String PHOTO_APP = "photoapp";
	
	/**
	 * Section and subcategory keys for effects; parseJson reads fun, ghost, nature and paper from
	 * this section's data object.
	 */
	public static final String EFFECT = "effect";
	public static final String EFFECT_BORDER = "border";
	public static final String EFFECT_PAPER = "paper";
	public static final String EFFECT_GHOST = "ghost";
	public static final String EFFECT_NATURE = "nature";
	public static final String EFFECT_FUN = "fun";
	public static final String EFFECT_EXTENSION = ".png";
	
	public static final String TEXT = "text";
	public static final String TEXT_CALLOUT = "callout";
	public static final String TEXT_EXTENSION = ".png";
	
	/**
	 * Section and subcategory keys for clip art; each of these eleven subcategory keys must be
	 * present in the clip art data object or parseJson throws JSONException.
	 */
	public static final String CLIPART = "clipart";
	public static final String CLIPART_ACCESSORIES = "accessories";
	public static final String CLIPART_BABY = "baby";
	public static final String CLIPART_BIRTHDAY = "birthday";
	public static final String CLIPART_FLAG = "flag";
	public static final String CLIPART_FUNNY = "funny";
	public static final String CLIPART_MONESTER = "monster";
	public static final String CLIPART_MUSIC = "music";
	public static final String CLIPART_NATURE = "nature";
	public static final String CLIPART_SHAPES = "shapes";
	public static final String CLIPART_SPORTS = "sports";
	public static final String CLIPART_TRAVEL = "travel";
	public static final String CLIPART_EXTENSION = ".png";
	
	/**
	 * Section key for borders; it has the same value as EFFECT_BORDER, but parseJson looks each up
	 * in a different parent, so the two do not collide.
	 */
	public static final String BORDEDnFRAME = "border";
	public static final String BORDERnFRAME_BORDER_1 = "border1";
	public static final String BORDERnFRAME_BORDER_2 = "border2";
	public static final String BORDERnFRAME_EXTENSION = ".png";
	
	/**
	 * Section and subcategory keys for greetings; all twenty subcategory keys are read by
	 * parseJson and each must exist as an array.
	 */
	public static final String GREETING = "greeting";
	public static final String GREETING_BIRTHDAY = "birthday";
	public static final String GREETING_CARNIVAL = "carnival";
	public static final String GREETING_CHRISTMAS = "christmas";
	public static final String GREETING_CONGRATULATION = "congratulation";
	public static final String GREETING_DIWALI = "diwali";
	public static final String GREETING_EID = "eid";
	public static final String GREETING_FRIENDSHIP = "friendship";
	public static final String GREETING_GETWELL = "getwell";
	public static final String GREETING_HALLOWEEN = "halloween";
	public static final String GREETING_HOLI = "holi";
	public static final String GREETING_ILPALIO = "ilpalio";
	public static final String GREETING_INDEPENDENCE = "independence";
	public static final String GREETING_LATOMANIA = "latomatina";
	public static final String GREETING_LOVE = "love";
	public static final String GREETING_MARDIGRAS = "mardigras";
	public static final String GREETING_ONAMCARDS = "onamcards";
	public static final String GREETING_SORRY = "sorry";
	public static final String GREETING_THANKYOU = "thankyou";
	public static final String GREETING_WEDDING = "wedding";
	public static final String GREETING_WEDDINGANNIVERSARY = "weddinganniversary";
	public static final String GREETING_EXTENSION = ".jpg";
	
	/**
	 * Collage keys; parseJson does not read a collage section.
	 */
	public static final String COLLAGE = "collage";
	public static final String COLLAGE_BLANK = "blank";
	public static final String COLLAGE_FACEBOOK = "facebook";
	public static final String COLLAGE_G_PLUS = "gplus";
	public static final String COLLAGE_OTHER = "other";
	public static final String COLLAGE_EXTENSION = ".jpg";
	
	/**
	 * Outcome of the most recent doJsonRequest, held in downloadStatus.
	 */
	public enum JsonDownloadStatus
	{
		DOWNLOADED_SUCCESSFULLY,
		DOWNLOADING_FAILED,
	}
	
	/**
	 * Callback contract between JsonDownloadTask and this class: success carries the downloaded
	 * JSON text, error carries a description of the failure.
	 */
	public interface JsonDownload
	{
		public void success(String json);
		public void error(String error);
	}
	
	/**
	 * Starts an asynchronous catalogue download and returns at once; the caller learns the outcome
	 * only through serviceParser, never through a return value.
	 */
	public void doJsonRequest(final ServiceParser serviceParser)
	{
		System.out.println("ServerDataHandler.doJsonRequest()");
		JsonDownloadTask downloadTask = new JsonDownloadTask(new JsonDownload() {

			@Override
			public void success(String json) {
				try {
					System.out.println("ServerDataHandler json is "+json);
					parseJson(json);
					// Status is updated before the listener is notified, so a listener that reads
					// downloadStatus inside onParsingComplete already sees
					// DOWNLOADED_SUCCESSFULLY.
					downloadStatus = JsonDownloadStatus.DOWNLOADED_SUCCESSFULLY;
					serviceParser.onParsingComplete();
				} catch (JSONException e) {
					downloadStatus = JsonDownloadStatus.DOWNLOADING_FAILED;
					serviceParser.onParsingFailed();
					e.printStackTrace();
				}
			}

			@Override
			public void error(String error) {
				downloadStatus = JsonDownloadStatus.DOWNLOADING_FAILED;
				System.out.println("ServerDataHandler error ="+error);
				serviceParser.onParsingFailed();
			}
		});
		// The task is built with its callbacks before it is started, so the callbacks are in place
		// before any result can arrive.
		startDownloading(downloadTask);
	}
	
	/**
	 * Runs the task on a new Thread started for this request, keeping the network work off the
	 * calling thread; concurrent doJsonRequest calls each get their own thread.
	 */
	private void startDownloading(JsonDownloadTask downloadTask)
	{
		Thread t = new Thread(downloadTask);
		t.start();
	}
	
	/**
	 * Expected shape: a root object with the BASEURI string and a PHOTO_APP object containing the
	 * clip art, effect, greeting and border sections, each an object with an EXT string and a DATA
	 * object of named arrays. Sections are processed in that order, and within a section each
	 * subcategory repeats the same three steps: store its name list in ServerListManager, find its
	 * SubCategory by resource name and category id, and save a SubCatServerDetail. Any
	 * getJSONObject, getJSONArray or getString on a missing key throws JSONException and stops the
	 * walk at that point.
	 */
	private void parseJson(String json) throws JSONException
	{
		// One DBManager is used for every lookup and insert in this parse.
		DBManager dbmanager = DBManager.getDbmanager();
		JSONObject baseJsonObject = new JSONObject(json);
		// BASEURL is replaced before any section is read, so the new base address is in effect
		// even if a later key turns out to be missing.
		BASEURL = baseJsonObject.getString(BASEURI);
		JSONObject photoappObject = baseJsonObject.getJSONObject(PHOTO_APP);

		// clip art sub categories belong to category id 2000
		JSONObject clipArtObject = photoappObject.getJSONObject(CLIPART);
		// Clip art subcategories all take their extension from this one section object, so every
		// clip art SubCatServerDetail carries the same ext value.
		JSONObject clipArtDataObject = clipArtObject.getJSONObject(DATA);
		
		
		// The array is converted to strings and handed to ServerListManager; for example a data
		// entry "accessories": ["a1", "a2", "a3"] produces the list ["a1", "a2", "a3"].
		ServerListManager.getInstance().setAccessoriesClipArtList(convertJsonArrayToArrayList(clipArtDataObject.getJSONArray(CLIPART_ACCESSORIES)));
		// The subcategory row is found by its localized display name from the SubModules resource
		// id plus category id 2000, so the match depends on the string resources and the database
		// agreeing on that name.
		SubCategory cat = dbmanager.getSubCategoryByName(context.getResources().getString(SubModules.ACCESSORIES.NAMERESID),2000);
		// The server detail pairs the subcategory id with the number of items the server lists,
		// the count the database reports for that subcategory through getSubCatDownloaded, and the
		// section's ext string; with the three-item array above and ext "png" it is built from
		// (id, 3, downloaded count, "png").
		SubCatServerDetail serverDetail=new SubCatServerDetail(cat.getSubcatID(), clipArtDataObject.getJSONArray(CLIPART_ACCESSORIES).length(),dbmanager.getSubCatDownloaded(cat.getSubcatID()), clipArtObject.getString(EXT));
		// One detail row is added per subcategory on every successful pass through this code; how
		// repeated calls for the same subcategory are stored is up to addSubCatServerDetails.
		dbmanager.addSubCatServerDetails(serverDetail);
		
		ServerListManager.getInstance().setBabyClipArtList(convertJsonArrayToArrayList(clipArtDataObject.getJSONArray(CLIPART_BABY)));
		cat = dbmanager.getSubCategoryByName(context.getResources().getString(SubModules.BABY.NAMERESID),2000);
		 serverDetail=new SubCatServerDetail(cat.getSubcatID(), clipArtDataObject.getJSONArray(CLIPART_BABY).length(),dbmanager.getSubCatDownloaded(cat.getSubcatID()), clipArtObject.getString(EXT));
		dbmanager.addSubCatServerDetails(serverDetail);
		
		ServerListManager.getInstance().setBirthdayClipArtList(convertJsonArrayToArrayList(clipArtDataObject.getJSONArray(CLIPART_BIRTHDAY)));
		cat = dbmanager.getSubCategoryByName(context.getResources().getString(SubModules.BIRTHDAY_CLIPART.NAMERESID),2000);
		 serverDetail=new SubCatServerDetail(cat.getSubcatID(), clipArtDataObject.getJSONArray(CLIPART_BIRTHDAY).length(),dbmanager.getSubCatDownloaded(cat.getSubcatID()), clipArtObject.getString(EXT));
		dbmanager.addSubCatServerDetails(serverDetail);
		
		ServerListManager.getInstance().setFlagClipArtList(convertJsonArrayToArrayList(clipArtDataObject.getJSONArray(CLIPART_FLAG)));
		cat = dbmanager.getSubCategoryByName(context.getResources().getString(SubModules.FLAG.NAMERESID),2000);
		 serverDetail=new SubCatServerDetail(cat.getSubcatID(), clipArtDataObject.getJSONArray(CLIPART_FLAG).length(),dbmanager.getSubCatDownloaded(cat.getSubcatID()), clipArtObject.getString(EXT));
		dbmanager.addSubCatServerDetails(serverDetail);
		
		ServerListManager.getInstance().setFunnyClipArtList(convertJsonArrayToArrayList(clipArtDataObject.getJSONArray(CLIPART_FUNNY)));
		cat = dbmanager.getSubCategoryByName(context.getResources().getString(SubModules.FUNNY.NAMERESID),2000);
		 serverDetail=new SubCatServerDetail(cat.getSubcatID(), clipArtDataObject.getJSONArray(CLIPART_FUNNY).length(),dbmanager.getSubCatDownloaded(cat.getSubcatID()), clipArtObject.getString(EXT));
		dbmanager.addSubCatServerDetails(serverDetail);
		
		ServerListManager.getInstance().setMonsterClipArtList(convertJsonArrayToArrayList(clipArtDataObject.getJSONArray(CLIPART_MONESTER)));
		cat = dbmanager.getSubCategoryByName(context.getResources().getString(SubModules.MONSTER.NAMERESID),2000);
		 serverDetail=new SubCatServerDetail(cat.getSubcatID(), clipArtDataObject.getJSONArray(CLIPART_MONESTER).length(),dbmanager.getSubCatDownloaded(cat.getSubcatID()), clipArtObject.getString(EXT));
		dbmanager.addSubCatServerDetails(serverDetail);
		
		ServerListManager.getInstance().setMusicClipArtList(convertJsonArrayToArrayList(clipArtDataObject.getJSONArray(CLIPART_MUSIC)));
		cat = dbmanager.getSubCategoryByName(context.getResources().getString(SubModules.MUSIC.NAMERESID),2000);
		 serverDetail=new SubCatServerDetail(cat.getSubcatID(), clipArtDataObject.getJSONArray(CLIPART_MUSIC).length(),dbmanager.getSubCatDownloaded(cat.getSubcatID()), clipArtObject.getString(EXT));
		dbmanager.addSubCatServerDetails(serverDetail);
		
		ServerListManager.getInstance().setNatureClipArtList(convertJsonArrayToArrayList(clipArtDataObject.getJSONArray(CLIPART_NATURE)));
		cat = dbmanager.getSubCategoryByName(context.getResources().getString(SubModules.NATURE.NAMERESID),2000);
		 serverDetail=new SubCatServerDetail(cat.getSubcatID(), clipArtDataObject.getJSONArray(CLIPART_NATURE).length(),dbmanager.getSubCatDownloaded(cat.getSubcatID()), clipArtObject.getString(EXT));
		dbmanager.addSubCatServerDetails(serverDetail);
		
		ServerListManager.getInstance().setShapesClipArtList(convertJsonArrayToArrayList(clipArtDataObject.getJSONArray(CLIPART_SHAPES)));
		cat = dbmanager.getSubCategoryByName(context.getResources().getString(SubModules.SHAPES.NAMERESID),2000);
		 serverDetail=new SubCatServerDetail(cat.getSubcatID(), clipArtDataObject.getJSONArray(CLIPART_SHAPES).length(),dbmanager.getSubCatDownloaded(cat.getSubcatID()), clipArtObject.getString(EXT));
		dbmanager.addSubCatServerDetails(serverDetail);
		
		ServerListManager.getInstance().setSportsClipArtList(convertJsonArrayToArrayList(clipArtDataObject.getJSONArray(CLIPART_SPORTS)));
		cat = dbmanager.getSubCategoryByName(context.getResources().getString(SubModules.SPORTS.NAMERESID),2000);
		 serverDetail=new SubCatServerDetail(cat.getSubcatID(), clipArtDataObject.getJSONArray(CLIPART_SPORTS).length(),dbmanager.getSubCatDownloaded(cat.getSubcatID()), clipArtObject.getString(EXT));
		dbmanager.addSubCatServerDetails(serverDetail);
		
		ServerListManager.getInstance().setTravelClipArtList(convertJsonArrayToArrayList(clipArtDataObject.getJSONArray(CLIPART_TRAVEL)));
		cat = dbmanager.getSubCategoryByName(context.getResources().getString(SubModules.TRAVEL.NAMERESID),2000);
		 serverDetail=new SubCatServerDetail(cat.getSubcatID(), clipArtDataObject.getJSONArray(CLIPART_TRAVEL).length(),dbmanager.getSubCatDownloaded(cat.getSubcatID()), clipArtObject.getString(EXT));
		dbmanager.addSubCatServerDetails(serverDetail);
		
		// effect sub categories belong to category id 1000
		JSONObject effectObject = photoappObject.getJSONObject(EFFECT);
		// Effect subcategories use category id 1000 in the lookups below and share this section's
		// ext value.
		JSONObject effectDataObject = effectObject.getJSONObject(DATA);
		
		
		// Effect subcategories are read in the order fun, ghost, nature, paper; a missing one
		// stops parsing before the later ones are stored.
		ServerListManager.getInstance().setFunEffectList(convertJsonArrayToArrayList(effectDataObject.getJSONArray(EFFECT_FUN)));
		 cat = dbmanager.getSubCategoryByName(context.getResources().getString(SubModules.FUNEFFECT.NAMERESID),1000);
		 serverDetail=new SubCatServerDetail(cat.getSubcatID(), effectDataObject.getJSONArray(EFFECT_FUN).length(),dbmanager.getSubCatDownloaded(cat.getSubcatID()), effectObject.getString(EXT));
		dbmanager.addSubCatServerDetails(serverDetail);
		
		ServerListManager.getInstance().setGhostEffectList(convertJsonArrayToArrayList(effectDataObject.getJSONArray(EFFECT_GHOST)));
		 cat = dbmanager.getSubCategoryByName(context.getResources().getString(SubModules.GHOSTEFFECT.NAMERESID),1000);
		 serverDetail=new SubCatServerDetail(cat.getSubcatID(), effectDataObject.getJSONArray(EFFECT_GHOST).length(),dbmanager.getSubCatDownloaded(cat.getSubcatID()), effectObject.getString(EXT));
		dbmanager.addSubCatServerDetails(serverDetail);
		
		ServerListManager.getInstance().setNatureEffectList(convertJsonArrayToArrayList(effectDataObject.getJSONArray(EFFECT_NATURE)));
		 cat = dbmanager.getSubCategoryByName(context.getResources().getString(SubModules.NATUREEFFECT.NAMERESID),1000);
		 serverDetail=new SubCatServerDetail(cat.getSubcatID(), effectDataObject.getJSONArray(EFFECT_NATURE).length(),dbmanager.getSubCatDownloaded(cat.getSubcatID()), effectObject.getString(EXT));
		dbmanager.addSubCatServerDetails(serverDetail);
		
		ServerListManager.getInstance().setPaparEffectList(convertJsonArrayToArrayList(effectDataObject.getJSONArray(EFFECT_PAPER)));
		 cat = dbmanager.getSubCategoryByName(context.getResources().getString(SubModules.PAPEREFFECT.NAMERESID), 1000);
		 serverDetail=new SubCatServerDetail(cat.getSubcatID(), effectDataObject.getJSONArray(EFFECT_PAPER).length(),dbmanager.getSubCatDownloaded(cat.getSubcatID()), effectObject.getString(EXT));
		dbmanager.addSubCatServerDetails(serverDetail);
		
		// greeting sub categories belong to category id 3000
		JSONObject greetingObject = photoappObject.getJSONObject(GREETING);
		// Greeting subcategories use category id 3000 and share this section's ext value.
		JSONObject greetingDataObject = greetingObject.getJSONObject(DATA);
		
		
		// Each greeting key maps to one SubModules entry whose resource name is used for the
		// lookup; the JSON key and the resource name need not match, only the database name must
		// match the resource string.
		ServerListManager.getInstance().setBirthdayGreetingList(convertJsonArrayToArrayList(greetingDataObject.getJSONArray(GREETING_BIRTHDAY)));
		 cat = dbmanager.getSubCategoryByName(context.getResources().getString(SubModules.BIRTHDAY.NAMERESID),3000);
		 serverDetail=new SubCatServerDetail(cat.getSubcatID(), greetingDataObject.getJSONArray(GREETING_BIRTHDAY).length(),dbmanager.getSubCatDownloaded(cat.getSubcatID()), greetingObject.getString(EXT));
		dbmanager.addSubCatServerDetails(serverDetail);
		
		ServerListManager.getInstance().setCarnivalGreetingList(convertJsonArrayToArrayList(greetingDataObject.getJSONArray(GREETING_CARNIVAL)));
		 cat = dbmanager.getSubCategoryByName(context.getResources().getString(SubModules.CARNIVAL.NAMERESID),3000);
		 serverDetail=new SubCatServerDetail(cat.getSubcatID(), greetingDataObject.getJSONArray(GREETING_CARNIVAL).length(),dbmanager.getSubCatDownloaded(cat.getSubcatID()), greetingObject.getString(EXT));
		dbmanager.addSubCatServerDetails(serverDetail);
		
		ServerListManager.getInstance().setChristmasGreetingList(convertJsonArrayToArrayList(greetingDataObject.getJSONArray(GREETING_CHRISTMAS)));
		 cat = dbmanager.getSubCategoryByName(context.getResources().getString(SubModules.CHRISTMAS.NAMERESID),3000);
		 serverDetail=new SubCatServerDetail(cat.getSubcatID(), greetingDataObject.getJSONArray(GREETING_CHRISTMAS).length(),dbmanager.getSubCatDownloaded(cat.getSubcatID()), greetingObject.getString(EXT));
		dbmanager.addSubCatServerDetails(serverDetail);
		
		ServerListManager.getInstance().setCongratulationGreetingList(convertJsonArrayToArrayList(greetingDataObject.getJSONArray(GREETING_CONGRATULATION)));
		 cat = dbmanager.getSubCategoryByName(context.getResources().getString(SubModules.CONGRATULATION.NAMERESID),3000);
		 serverDetail=new SubCatServerDetail(cat.getSubcatID(), greetingDataObject.getJSONArray(GREETING_CONGRATULATION).length(),dbmanager.getSubCatDownloaded(cat.getSubcatID()), greetingObject.getString(EXT));
		dbmanager.addSubCatServerDetails(serverDetail);
		
		ServerListManager.getInstance().setDiwaliGreetingList(convertJsonArrayToArrayList(greetingDataObject.getJSONArray(GREETING_DIWALI)));
		 cat = dbmanager.getSubCategoryByName(context.getResources().getString(SubModules.DIWALI.NAMERESID),3000);
		 serverDetail=new SubCatServerDetail(cat.getSubcatID(), greetingDataObject.getJSONArray(GREETING_DIWALI).length(),dbmanager.getSubCatDownloaded(cat.getSubcatID()), greetingObject.getString(EXT));
		dbmanager.addSubCatServerDetails(serverDetail);
		
		ServerListManager.getInstance().setEidGreetingList(convertJsonArrayToArrayList(greetingDataObject.getJSONArray(GREETING_EID)));
		 cat = dbmanager.getSubCategoryByName(context.getResources().getString(SubModules.EID.NAMERESID),3000);
		 serverDetail=new SubCatServerDetail(cat.getSubcatID(), greetingDataObject.getJSONArray(GREETING_EID).length(),dbmanager.getSubCatDownloaded(cat.getSubcatID()), greetingObject.getString(EXT));
		dbmanager.addSubCatServerDetails(serverDetail);
		
		ServerListManager.getInstance().setFriendshipGreetingList(convertJsonArrayToArrayList(greetingDataObject.getJSONArray(GREETING_FRIENDSHIP)));
		 cat = dbmanager.getSubCategoryByName(context.getResources().getString(SubModules.FRIENDSHIP.NAMERESID),3000);
		 serverDetail=new SubCatServerDetail(cat.getSubcatID(), greetingDataObject.getJSONArray(GREETING_FRIENDSHIP).length(),dbmanager.getSubCatDownloaded(cat.getSubcatID()), greetingObject.getString(EXT));
		dbmanager.addSubCatServerDetails(serverDetail);
		
		ServerListManager.getInstance().setGetWellGreetingList(convertJsonArrayToArrayList(greetingDataObject.getJSONArray(GREETING_GETWELL)));
		 cat = dbmanager.getSubCategoryByName(context.getResources().getString(SubModules.GETWELL.NAMERESID),3000);
		 serverDetail=new SubCatServerDetail(cat.getSubcatID(), greetingDataObject.getJSONArray(GREETING_GETWELL).length(),dbmanager.getSubCatDownloaded(cat.getSubcatID()), greetingObject.getString(EXT));
		dbmanager.addSubCatServerDetails(serverDetail);
		
		ServerListManager.getInstance().setHelloweenGreetingList(convertJsonArrayToArrayList(greetingDataObject.getJSONArray(GREETING_HALLOWEEN)));
		 cat = dbmanager.getSubCategoryByName(context.getResources().getString(SubModules.HELLOWEENS.NAMERESID),3000);
		 serverDetail=new SubCatServerDetail(cat.getSubcatID(), greetingDataObject.getJSONArray(GREETING_HALLOWEEN).length(),dbmanager.getSubCatDownloaded(cat.getSubcatID()), greetingObject.getString(EXT));
		dbmanager.addSubCatServerDetails(serverDetail);
		
		ServerListManager.getInstance().setHoliGreetingList(convertJsonArrayToArrayList(greetingDataObject.getJSONArray(GREETING_HOLI)));
		 cat = dbmanager.getSubCategoryByName(context.getResources().getString(SubModules.HOLI.NAMERESID),3000);
		 serverDetail=new SubCatServerDetail(cat.getSubcatID(), greetingDataObject.getJSONArray(GREETING_HOLI).length(),dbmanager.getSubCatDownloaded(cat.getSubcatID()), greetingObject.getString(EXT));
		dbmanager.addSubCatServerDetails(serverDetail);
		
		ServerListManager.getInstance().setIlPalioGreetingList(convertJsonArrayToArrayList(greetingDataObject.getJSONArray(GREETING_ILPALIO)));
		 cat = dbmanager.getSubCategoryByName(context.getResources().getString(SubModules.ILPALIO.NAMERESID),3000);
		 serverDetail=new SubCatServerDetail(cat.getSubcatID(), greetingDataObject.getJSONArray(GREETING_ILPALIO).length(),dbmanager.getSubCatDownloaded(cat.getSubcatID()), greetingObject.getString(EXT));
		dbmanager.addSubCatServerDetails(serverDetail);
		
		ServerListManager.getInstance().setIndependenceGreetingList(convertJsonArrayToArrayList(greetingDataObject.getJSONArray(GREETING_INDEPENDENCE)));
		 cat = dbmanager.getSubCategoryByName(context.getResources().getString(SubModules.INDEPENDANCE.NAMERESID),3000);
		 serverDetail=new SubCatServerDetail(cat.getSubcatID(), greetingDataObject.getJSONArray(GREETING_INDEPENDENCE).length(),dbmanager.getSubCatDownloaded(cat.getSubcatID()), greetingObject.getString(EXT));
		dbmanager.addSubCatServerDetails(serverDetail);
		
		ServerListManager.getInstance().setLatomantiaGreetingList(convertJsonArrayToArrayList(greetingDataObject.getJSONArray(GREETING_LATOMANIA)));
		 cat = dbmanager.getSubCategoryByName(context.getResources().getString(SubModules.LATOMANTIA.NAMERESID),3000);
		 serverDetail=new SubCatServerDetail(cat.getSubcatID(), greetingDataObject.getJSONArray(GREETING_LATOMANIA).length(),dbmanager.getSubCatDownloaded(cat.getSubcatID()), greetingObject.getString(EXT));
		dbmanager.addSubCatServerDetails(serverDetail);
		
		ServerListManager.getInstance().setLoveGreetingList(convertJsonArrayToArrayList(greetingDataObject.getJSONArray(GREETING_LOVE)));
		 cat = dbmanager.getSubCategoryByName(context.getResources().getString(SubModules.LOVE.NAMERESID),3000);
		 serverDetail=new SubCatServerDetail(cat.getSubcatID(), greetingDataObject.getJSONArray(GREETING_LOVE).length(),dbmanager.getSubCatDownloaded(cat.getSubcatID()), greetingObject.getString(EXT));
		dbmanager.addSubCatServerDetails(serverDetail);
		
		ServerListManager.getInstance().setMardigrasGreetingList(convertJsonArrayToArrayList(greetingDataObject.getJSONArray(GREETING_MARDIGRAS)));
		 cat = dbmanager.getSubCategoryByName(context.getResources().getString(SubModules.MARDIGRAS.NAMERESID),3000);
		 serverDetail=new SubCatServerDetail(cat.getSubcatID(), greetingDataObject.getJSONArray(GREETING_MARDIGRAS).length(),dbmanager.getSubCatDownloaded(cat.getSubcatID()), greetingObject.getString(EXT));
		dbmanager.addSubCatServerDetails(serverDetail);
		
		ServerListManager.getInstance().setOnamGreetingList(convertJsonArrayToArrayList(greetingDataObject.getJSONArray(GREETING_ONAMCARDS)));
		 cat = dbmanager.getSubCategoryByName(context.getResources().getString(SubModules.ONAM.NAMERESID),3000);
		 serverDetail=new SubCatServerDetail(cat.getSubcatID(), greetingDataObject.getJSONArray(GREETING_ONAMCARDS).length(),dbmanager.getSubCatDownloaded(cat.getSubcatID()), greetingObject.getString(EXT));
		dbmanager.addSubCatServerDetails(serverDetail);
		
		ServerListManager.getInstance().setSorryGreetingList(convertJsonArrayToArrayList(greetingDataObject.getJSONArray(GREETING_SORRY)));
		 cat = dbmanager.getSubCategoryByName(context.getResources().getString(SubModules.SORRY.NAMERESID),3000);
		 serverDetail=new SubCatServerDetail(cat.getSubcatID(), greetingDataObject.getJSONArray(GREETING_SORRY).length(),dbmanager.getSubCatDownloaded(cat.getSubcatID()), greetingObject.getString(EXT));
		dbmanager.addSubCatServerDetails(serverDetail);
		
		ServerListManager.getInstance().setThankyouGreetingList(convertJsonArrayToArrayList(greetingDataObject.getJSONArray(GREETING_THANKYOU)));
		 cat = dbmanager.getSubCategoryByName(context.getResources().getString(SubModules.THANKYOU.NAMERESID),3000);
		 serverDetail=new SubCatServerDetail(cat.getSubcatID(), greetingDataObject.getJSONArray(GREETING_THANKYOU).length(),dbmanager.getSubCatDownloaded(cat.getSubcatID()), greetingObject.getString(EXT));
		dbmanager.addSubCatServerDetails(serverDetail);
		
		ServerListManager.getInstance().setWeddingGreetingList(convertJsonArrayToArrayList(greetingDataObject.getJSONArray(GREETING_WEDDING)));
		 cat = dbmanager.getSubCategoryByName(context.getResources().getString(SubModules.WEDDING.NAMERESID),3000);
		 serverDetail=new SubCatServerDetail(cat.getSubcatID(), greetingDataObject.getJSONArray(GREETING_WEDDING).length(),dbmanager.getSubCatDownloaded(cat.getSubcatID()), greetingObject.getString(EXT));
		dbmanager.addSubCatServerDetails(serverDetail);
		
		ServerListManager.getInstance().setWeddinganniversaryGreetingList(convertJsonArrayToArrayList(greetingDataObject.getJSONArray(GREETING_WEDDINGANNIVERSARY)));
		 cat = dbmanager.getSubCategoryByName(context.getResources().getString(SubModules.WEDDINGANNIVERSARY.NAMERESID),3000);
		 serverDetail=new SubCatServerDetail(cat.getSubcatID(), greetingDataObject.getJSONArray(GREETING_WEDDINGANNIVERSARY).length(),dbmanager.getSubCatDownloaded(cat.getSubcatID()), greetingObject.getString(EXT));
		dbmanager.addSubCatServerDetails(serverDetail);
		
		// border sub categories belong to category id 4000
		JSONObject borderObject = photoappObject.getJSONObject(BORDEDnFRAME);
		// Border subcategories use category id 4000; this section is read last, so it is stored
		// only when every earlier section parsed without error.
		JSONObject borderDataObject = borderObject.getJSONObject(DATA);
		
		// border1 and border2 are the only border subcategories read, each producing one list and
		// one detail row.
		ServerListManager.getInstance().setBorder1BorderArrayList(convertJsonArrayToArrayList(borderDataObject.getJSONArray(BORDERnFRAME_BORDER_1)));
		cat = dbmanager.getSubCategoryByName(context.getResources().getString(SubModules.BORDER_1.NAMERESID),4000);
		serverDetail=new SubCatServerDetail(cat.getSubcatID(), borderDataObject.getJSONArray(BORDERnFRAME_BORDER_1).length(),dbmanager.getSubCatDownloaded(cat.getSubcatID()), borderObject.getString(EXT));
		dbmanager.addSubCatServerDetails(serverDetail);

		ServerListManager.getInstance().setBorder2BorderArrayList(convertJsonArrayToArrayList(borderDataObject.getJSONArray(BORDERnFRAME_BORDER_2)));
		 cat = dbmanager.getSubCategoryByName(context.getResources().getString(SubModules.BORDER_2.NAMERESID),4000);
		 serverDetail=new SubCatServerDetail(cat.getSubcatID(), borderDataObject.getJSONArray(BORDERnFRAME_BORDER_2).length(),dbmanager.getSubCatDownloaded(cat.getSubcatID()), borderObject.getString(EXT));
		dbmanager.addSubCatServerDetails(serverDetail);
	}
	
	/**
	 * Turns each element of the JSON array into its string form, keeping order; numbers and nested
	 * values become their toString text, so an element 12 becomes "12".
	 */
	private ArrayList<String> convertJsonArrayToArrayList(JSONArray jArr) throws JSONException
	{
		ArrayList<String> aList = new ArrayList<String>();
		// A null array yields an empty list instead of an exception; calls from parseJson always
		// pass the result of getJSONArray, which throws rather than returning null for a missing
		// key, so there this guard only covers other callers.
		if(jArr != null)
		{
			int len = jArr.length();
			for(int i=0;i<len;i++)
			{
				// Uses get rather than getString, so non-string elements are accepted and
				// converted instead of causing a JSONException.
				aList.add(jArr.get(i).toString());
			}
			return aList;
		}
		return aList;
	}
	
	/**
	 * Listener supplied to doJsonRequest; onParsingComplete follows a download whose JSON parsed
	 * fully, onParsingFailed follows either a download error or a JSONException during parsing.
	 */
	public interface ServiceParser
	{
		public void onParsingComplete();
		public void onParsingFailed();
		
	}
}
