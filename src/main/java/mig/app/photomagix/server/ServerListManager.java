/*
 * One map stores each sub-module's item list, keyed by module and sub-module joined with a slash.
 * Each named setter writes one fixed pair of ServerDataHandler keys, and getList reads any pair.
 * The key used comes from the constants in the setter's body, not from the setter's name. Creating
 * the instance, reading and writing all go through synchronized methods.
 */
package mig.app.photomagix.server;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The item names the content catalogue lists for each sub-module, under the catalogue's own
 * module and sub-module keys (the keys URLEncoder and ModuleManager hold).
 */
public class ServerListManager {

	private static ServerListManager instance;
	/**
	 * Key example: module "border" with sub-module "border1" is stored under "border/border1".
	 */
	private final HashMap<String, ArrayList<String>> lists = new HashMap<String, ArrayList<String>>();

	/**
	 * Static and synchronized, so it locks on the class, while getList and put lock on the
	 * instance.
	 */
	public static synchronized ServerListManager getInstance() {
		if (instance == null)
			instance = new ServerListManager();
		return instance;
	}

	/** The items of the sub-module, or an empty list when the catalogue has none for it. */
	public synchronized ArrayList<String> getList(String module, String subModule) {
		// A stored list is returned itself, not copied, so changes made by a caller show in later
		// reads. For a missing key a new empty list is made each time and never stored. A null
		// list passed to a setter also reads back as empty.
		ArrayList<String> list = lists.get(module + "/" + subModule);
		return list != null ? list : new ArrayList<String>();
	}

	/**
	 * Replaces any list already stored for the pair, so a second setter call for the same
	 * sub-module wins.
	 */
	private synchronized void put(String module, String subModule, ArrayList<String> list) {
		lists.put(module + "/" + subModule, list);
	}

	/**
	 * The clip-art setters, down to setTravelClipArtList, all store under the CLIPART module key;
	 * put does the locking, so the setters need none of their own.
	 */
	public void setAccessoriesClipArtList(ArrayList<String> list) {
		put(ServerDataHandler.CLIPART, ServerDataHandler.CLIPART_ACCESSORIES, list);
	}

	public void setBabyClipArtList(ArrayList<String> list) {
		put(ServerDataHandler.CLIPART, ServerDataHandler.CLIPART_BABY, list);
	}

	public void setBirthdayClipArtList(ArrayList<String> list) {
		put(ServerDataHandler.CLIPART, ServerDataHandler.CLIPART_BIRTHDAY, list);
	}

	public void setFlagClipArtList(ArrayList<String> list) {
		put(ServerDataHandler.CLIPART, ServerDataHandler.CLIPART_FLAG, list);
	}

	public void setFunnyClipArtList(ArrayList<String> list) {
		put(ServerDataHandler.CLIPART, ServerDataHandler.CLIPART_FUNNY, list);
	}

	/**
	 * This one stores under CLIPART_MONESTER, so a reader must pass that same constant to getList
	 * to find the list.
	 */
	public void setMonsterClipArtList(ArrayList<String> list) {
		put(ServerDataHandler.CLIPART, ServerDataHandler.CLIPART_MONESTER, list);
	}

	public void setMusicClipArtList(ArrayList<String> list) {
		put(ServerDataHandler.CLIPART, ServerDataHandler.CLIPART_MUSIC, list);
	}

	public void setNatureClipArtList(ArrayList<String> list) {
		put(ServerDataHandler.CLIPART, ServerDataHandler.CLIPART_NATURE, list);
	}

	public void setShapesClipArtList(ArrayList<String> list) {
		put(ServerDataHandler.CLIPART, ServerDataHandler.CLIPART_SHAPES, list);
	}

	public void setSportsClipArtList(ArrayList<String> list) {
		put(ServerDataHandler.CLIPART, ServerDataHandler.CLIPART_SPORTS, list);
	}

	public void setTravelClipArtList(ArrayList<String> list) {
		put(ServerDataHandler.CLIPART, ServerDataHandler.CLIPART_TRAVEL, list);
	}

	/**
	 * The four effect setters share the EFFECT module key.
	 */
	public void setFunEffectList(ArrayList<String> list) {
		put(ServerDataHandler.EFFECT, ServerDataHandler.EFFECT_FUN, list);
	}

	public void setGhostEffectList(ArrayList<String> list) {
		put(ServerDataHandler.EFFECT, ServerDataHandler.EFFECT_GHOST, list);
	}

	public void setNatureEffectList(ArrayList<String> list) {
		put(ServerDataHandler.EFFECT, ServerDataHandler.EFFECT_NATURE, list);
	}

	/**
	 * Stores under EFFECT_PAPER, whatever the setter's own name.
	 */
	public void setPaparEffectList(ArrayList<String> list) {
		put(ServerDataHandler.EFFECT, ServerDataHandler.EFFECT_PAPER, list);
	}

	/**
	 * The greeting setters, down to setWeddinganniversaryGreetingList, all use the GREETING module
	 * key, each with the sub-module constant named in its body.
	 */
	public void setBirthdayGreetingList(ArrayList<String> list) {
		put(ServerDataHandler.GREETING, ServerDataHandler.GREETING_BIRTHDAY, list);
	}

	public void setCarnivalGreetingList(ArrayList<String> list) {
		put(ServerDataHandler.GREETING, ServerDataHandler.GREETING_CARNIVAL, list);
	}

	public void setChristmasGreetingList(ArrayList<String> list) {
		put(ServerDataHandler.GREETING, ServerDataHandler.GREETING_CHRISTMAS, list);
	}

	public void setCongratulationGreetingList(ArrayList<String> list) {
		put(ServerDataHandler.GREETING, ServerDataHandler.GREETING_CONGRATULATION, list);
	}

	public void setDiwaliGreetingList(ArrayList<String> list) {
		put(ServerDataHandler.GREETING, ServerDataHandler.GREETING_DIWALI, list);
	}

	public void setEidGreetingList(ArrayList<String> list) {
		put(ServerDataHandler.GREETING, ServerDataHandler.GREETING_EID, list);
	}

	public void setFriendshipGreetingList(ArrayList<String> list) {
		put(ServerDataHandler.GREETING, ServerDataHandler.GREETING_FRIENDSHIP, list);
	}

	public void setGetWellGreetingList(ArrayList<String> list) {
		put(ServerDataHandler.GREETING, ServerDataHandler.GREETING_GETWELL, list);
	}

	public void setHelloweenGreetingList(ArrayList<String> list) {
		put(ServerDataHandler.GREETING, ServerDataHandler.GREETING_HALLOWEEN, list);
	}

	public void setHoliGreetingList(ArrayList<String> list) {
		put(ServerDataHandler.GREETING, ServerDataHandler.GREETING_HOLI, list);
	}

	public void setIlPalioGreetingList(ArrayList<String> list) {
		put(ServerDataHandler.GREETING, ServerDataHandler.GREETING_ILPALIO, list);
	}

	public void setIndependenceGreetingList(ArrayList<String> list) {
		put(ServerDataHandler.GREETING, ServerDataHandler.GREETING_INDEPENDENCE, list);
	}

	/**
	 * Stores under GREETING_LATOMANIA, so reads must use that constant.
	 */
	public void setLatomantiaGreetingList(ArrayList<String> list) {
		put(ServerDataHandler.GREETING, ServerDataHandler.GREETING_LATOMANIA, list);
	}

	public void setLoveGreetingList(ArrayList<String> list) {
		put(ServerDataHandler.GREETING, ServerDataHandler.GREETING_LOVE, list);
	}

	public void setMardigrasGreetingList(ArrayList<String> list) {
		put(ServerDataHandler.GREETING, ServerDataHandler.GREETING_MARDIGRAS, list);
	}

	/**
	 * Stores under GREETING_ONAMCARDS.
	 */
	public void setOnamGreetingList(ArrayList<String> list) {
		put(ServerDataHandler.GREETING, ServerDataHandler.GREETING_ONAMCARDS, list);
	}

	public void setSorryGreetingList(ArrayList<String> list) {
		put(ServerDataHandler.GREETING, ServerDataHandler.GREETING_SORRY, list);
	}

	public void setThankyouGreetingList(ArrayList<String> list) {
		put(ServerDataHandler.GREETING, ServerDataHandler.GREETING_THANKYOU, list);
	}

	public void setWeddingGreetingList(ArrayList<String> list) {
		put(ServerDataHandler.GREETING, ServerDataHandler.GREETING_WEDDING, list);
	}

	public void setWeddinganniversaryGreetingList(ArrayList<String> list) {
		put(ServerDataHandler.GREETING, ServerDataHandler.GREETING_WEDDINGANNIVERSARY, list);
	}

	/**
	 * The two border setters use the BORDEDnFRAME module key with the two BORDERnFRAME sub-module
	 * keys.
	 */
	public void setBorder1BorderArrayList(ArrayList<String> list) {
		put(ServerDataHandler.BORDEDnFRAME, ServerDataHandler.BORDERnFRAME_BORDER_1, list);
	}

	public void setBorder2BorderArrayList(ArrayList<String> list) {
		put(ServerDataHandler.BORDEDnFRAME, ServerDataHandler.BORDERnFRAME_BORDER_2, list);
	}
}
