/*
 * Turns an ad-server JSON reply with html, NetworkID and AcuDetail fields into values stored on an
 * AdsEntity. parseJson parses the reply, splits multi-slot fields on the "~#~" separator, passes
 * each piece through AdsWebService.decode and writes the results into the header, footer, third,
 * fourth and fifth slots by position. AcuDetail entries are '#'-separated value/link/id/max
 * groups, and the static acuRandCounter alternates between the first and second entry across
 * calls. Acu values live in instance fields, so a reply that omits them carries the previous or
 * default values forward. Null input or a JSON error resets the network and acu fields on the
 * entity instead.
 */
package android.engine;

import java.util.ArrayList;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parser class to parse the JSON response and set it to the AdsEntity class.
 * */

public class BannerJsonParser {

	/**
	 * Raw trimmed fields read by parseJson. acuLink and acuAdsId keep their last parsed value
	 * between calls, so a reply whose AcuDetail lacks those parts passes the earlier ones to the
	 * entity.
	 */
	String htmlResponse, networkId, acuResponse, acuLink, acuAdsId;
	/**
	 * Defaults for the first and fourth '#' fields of an AcuDetail entry. They are overwritten
	 * only when that field passes isNumeric, so an entry like "NA#lnk#ID7" leaves acuValue at 35,
	 * or at whatever an earlier call stored.
	 */
	int acuValue = 35, acuMax = 70;
	/**
	 * Split results of the html, NetworkID and AcuDetail fields. Each array is replaced only on a
	 * call that finds the separator; otherwise it still holds the array from an earlier call.
	 */
	String[] response, adsId, acuDetail;
	/**
	 * Static, so every parser instance shares them. counter cycles 1 to 5 on each parseJson call
	 * (5 goes to 6, which is reset to 1). acuRandCounter cycles 1 and 2 and is the 1-based index
	 * of the AcuDetail entry to apply.
	 */
	static int counter = 0, acuRandCounter = 1;

	String customHtml1 = "<html><head><script type=\"text/javascript\"> Android.showToast(\"This is a message from first html\"); </script></head><body><a href=\"http://c.w.inmobi.com/c.asm/B/t/3200/y42/5/2m/ba/u/0/0/1/eyJVTTUiOiI1M2NiNjM5OTg3ZWM3NzEwYzE5OWM3NmY3ZjY3NTZjMiIsIlVJRCI6IjE5ZjJlZWJjNTYxY2Y4OGI1NjIzZmViYzM4NzdlNWM4MWYxNGMyZmMiLCJVRElEIjoiNTNjYjYzOTk4N2VjNzcxMGMxOTljNzZmN2Y2NzU2YzIiLCJPMSI6IjE5ZjJlZWJjNTYxY2Y4OGI1NjIzZmViYzM4NzdlNWM4MWYxNGMyZmMifQ~~/43124484-0140-1000-c741-3f5922e000c4/0/0/6/1/0/x/3182152/1/5f8c7713\" target=\"_top\" style=\"text-decoration:none;\"> <img border=\"0\" src=\"http://r.edge.inmobicdn.net/FileData/440fd081-237f-48dd-8f2f-37298dff30da4.jpg\" alt=\"\" height=\"50\" width=\"300\"/> </a> <style>body{margin:0}</style> <img src=\"http://et.w.inmobi.com/c.asm/B/t/3200/y42/5/2m/ba/u/0/0/1/eyJVTTUiOiI1M2NiNjM5OTg3ZWM3NzEwYzE5OWM3NmY3ZjY3NTZjMiIsIlVJRCI6IjE5ZjJlZWJjNTYxY2Y4OGI1NjIzZmViYzM4NzdlNWM4MWYxNGMyZmMiLCJVRElEIjoiNTNjYjYzOTk4N2VjNzcxMGMxOTljNzZmN2Y2NzU2YzIiLCJPMSI6IjE5ZjJlZWJjNTYxY2Y4OGI1NjIzZmViYzM4NzdlNWM4MWYxNGMyZmMifQ~~/43124484-0140-1000-c741-3f5922e000c4/0/0/6/0/0/x/3182152/1/86796c74?m=18\" width=\"1\" height=\"1\" style=\"display:none;\" /> <iframe src=\"http://r.edge.inmobicdn.net/FileData/blueKai.html?id=68f01f1d-2a14-467d-bcde-21bf599e5356\" width=\"1\" height=\"0\" seamless=\"seamless\" style=\"display:none;\"/></body></html>";
	String customHtml2 = "<html><head><script type=\"text/javascript\"> Android.showToast(\"This is a message from second html\"); </script></head><body><a href=\"http://maps1.adserver.example/setAndroidHeader.php?t_link=http://c.w.inmobi.com/c.asm/B/t/dkmbwnbod1/10bc/5/b/9s/u/0/0/1/eyJVTTUiOiI3ZTJmODgxNWYwMDNjOGZlMjllZDIyMTU4ZTNiNzY4NCIsIlVJRCI6IjJkMDBkNDcxYzFjNjM2NTFlZGNlYTI0Mjg3OGQ3ZmM2YWQzN2IxYjkiLCJVRElEIjoiN2UyZjg4MTVmMDAzYzhmZTI5ZWQyMjE1OGUzYjc2ODQiLCJPMSI6IjJkMDBkNDcxYzFjNjM2NTFlZGNlYTI0Mjg3OGQ3ZmM2YWQzN2IxYjkifQ~~/f8291491-0140-1000-f46a-402722990041/0/0/6/1/0/x/3133614/1/a310b5e6\" target=\"_top\" style=\"text-decoration:none;\"> <img border=\"0\" src=\"http://maps1.adserver.example/house_ads/pab/Android/m_test.jpg\" alt=\"\" height=\"36\" width=\"216\"/> </a> <style>body{margin:0}</style> <img src=\"http://et.w.inmobi.com/c.asm/B/t/dkmbwnbod1/10bc/5/b/9s/u/0/0/1/eyJVTTUiOiI3ZTJmODgxNWYwMDNjOGZlMjllZDIyMTU4ZTNiNzY4NCIsIlVJRCI6IjJkMDBkNDcxYzFjNjM2NTFlZGNlYTI0Mjg3OGQ3ZmM2YWQzN2IxYjkiLCJVRElEIjoiN2UyZjg4MTVmMDAzYzhmZTI5ZWQyMjE1OGUzYjc2ODQiLCJPMSI6IjJkMDBkNDcxYzFjNjM2NTFlZGNlYTI0Mjg3OGQ3ZmM2YWQzN2IxYjkifQ~~/f8291491-0140-1000-f46a-402722990041/0/0/6/0/0/x/3133614/1/256bbc00?m=18\" width=\"1\" height=\"1\" style=\"display:none;\" /></body></html>";
	String dummy = " {\"html\":\"%3Ca+href%3D%22http%3A%2F%2Fmaps1.adserver.example%2FsetAndroidHeader.php%3Ft_link%3Dhttp%3A%2F%2Fc.w.inmobi.com%2Fc.asm%2FB%2Ft%2Fdkmbwnbod1%2F10bc%2F5%2Fb%2F9s%2Fu%2F0%2F0%2F1%2FeyJVTTUiOiI3ZTJmODgxNWYwMDNjOGZlMjllZDIyMTU4ZTNiNzY4NCIsIlVJRCI6IjJkMDBkNDcxYzFjNjM2NTFlZGNlYTI0Mjg3OGQ3ZmM2YWQzN2IxYjkiLCJVRElEIjoiN2UyZjg4MTVmMDAzYzhmZTI5ZWQyMjE1OGUzYjc2ODQiLCJPMSI6IjJkMDBkNDcxYzFjNjM2NTFlZGNlYTI0Mjg3OGQ3ZmM2YWQzN2IxYjkifQ%7E%7E%2Ff8291491-0140-1000-f46a-402722990041%2F0%2F0%2F6%2F1%2F0%2Fx%2F3133614%2F1%2Fa310b5e6%22+target%3D%22_top%22+style%3D%22text-decoration%3Anone%3B%22%3E+%3Cimg+border%3D%220%22+src%3D%22http%3A%2F%2Fmaps1.adserver.example%2Fhouse_ads%2Fpab%2FAndroid%2Fm_test.jpg%22+alt%3D%22%22+height%3D%2236%22+width%3D%22216%22%2F%3E+%3C%2Fa%3E+%3Cstyle%3Ebody%7Bmargin%3A0%7D%3C%2Fstyle%3E+%3Cimg+src%3D%22http%3A%2F%2Fet.w.inmobi.com%2Fc.asm%2FB%2Ft%2Fdkmbwnbod1%2F10bc%2F5%2Fb%2F9s%2Fu%2F0%2F0%2F1%2FeyJVTTUiOiI3ZTJmODgxNWYwMDNjOGZlMjllZDIyMTU4ZTNiNzY4NCIsIlVJRCI6IjJkMDBkNDcxYzFjNjM2NTFlZGNlYTI0Mjg3OGQ3ZmM2YWQzN2IxYjkiLCJVRElEIjoiN2UyZjg4MTVmMDAzYzhmZTI5ZWQyMjE1OGUzYjc2ODQiLCJPMSI6IjJkMDBkNDcxYzFjNjM2NTFlZGNlYTI0Mjg3OGQ3ZmM2YWQzN2IxYjkifQ%7E%7E%2Ff8291491-0140-1000-f46a-402722990041%2F0%2F0%2F6%2F0%2F0%2Fx%2F3133614%2F1%2F256bbc00%3Fm%3D18%22+width%3D%221%22+height%3D%221%22+style%3D%22display%3Anone%3B%22+%2F%3E~#~%3Ca+href%3D%22http%3A%2F%2Fmaps1.adserver.example%2FsetAndroidHeader.php%3Ft_link%3Dhttp%3A%2F%2Fc.w.inmobi.com%2Fc.asm%2FB%2Ft%2Fdkmbwnbod1%2F10bc%2F5%2Fb%2F9s%2Fu%2F0%2F0%2F1%2FeyJVTTUiOiI3ZTJmODgxNWYwMDNjOGZlMjllZDIyMTU4ZTNiNzY4NCIsIlVJRCI6IjJkMDBkNDcxYzFjNjM2NTFlZGNlYTI0Mjg3OGQ3ZmM2YWQzN2IxYjkiLCJVRElEIjoiN2UyZjg4MTVmMDAzYzhmZTI5ZWQyMjE1OGUzYjc2ODQiLCJPMSI6IjJkMDBkNDcxYzFjNjM2NTFlZGNlYTI0Mjg3OGQ3ZmM2YWQzN2IxYjkifQ%7E%7E%2Ff8291491-0140-1000-f46a-402722990041%2F0%2F0%2F6%2F1%2F0%2Fx%2F3133614%2F1%2Fa310b5e6%22+target%3D%22_top%22+style%3D%22text-decoration%3Anone%3B%22%3E+%3Cimg+border%3D%220%22+src%3D%22http%3A%2F%2Fmaps1.adserver.example%2Fhouse_ads%2Fpab%2FAndroid%2Fm_test.jpg%22+alt%3D%22%22+height%3D%2236%22+width%3D%22216%22%2F%3E+%3C%2Fa%3E+%3Cstyle%3Ebody%7Bmargin%3A0%7D%3C%2Fstyle%3E+%3Cimg+src%3D%22http%3A%2F%2Fet.w.inmobi.com%2Fc.asm%2FB%2Ft%2Fdkmbwnbod1%2F10bc%2F5%2Fb%2F9s%2Fu%2F0%2F0%2F1%2FeyJVTTUiOiI3ZTJmODgxNWYwMDNjOGZlMjllZDIyMTU4ZTNiNzY4NCIsIlVJRCI6IjJkMDBkNDcxYzFjNjM2NTFlZGNlYTI0Mjg3OGQ3ZmM2YWQzN2IxYjkiLCJVRElEIjoiN2UyZjg4MTVmMDAzYzhmZTI5ZWQyMjE1OGUzYjc2ODQiLCJPMSI6IjJkMDBkNDcxYzFjNjM2NTFlZGNlYTI0Mjg3OGQ3ZmM2YWQzN2IxYjkifQ%7E%7E%2Ff8291491-0140-1000-f46a-402722990041%2F0%2F0%2F6%2F0%2F0%2Fx%2F3133614%2F1%2F256bbc00%3Fm%3D18%22+width%3D%221%22+height%3D%221%22+style%3D%22display%3Anone%3B%22+%2F%3E\",\"NetworkID\":\"9999Migital\"}\":\"9999Migital\"}";

	/**
	 * Joins two sample documents with the same "~#~" separator that parseJson splits the html
	 * field on. The result has the two-slot shape, with part 0 for the header and part 1 for the
	 * footer.
	 */
	String test = customHtml1 + "~#~" + customHtml2;
	/**
	 * Supplies decode(), which is applied to every html part and every NetworkID part before they
	 * are stored.
	 */
	AdsWebService adsWebService = new AdsWebService();
	/**
	 * One list reused across calls. It is cleared at the start of each non-null call and refilled
	 * with decoded html parts, and this same instance is passed to setAdsResponse every time.
	 */
	ArrayList<String> adsResponse = new ArrayList<String>();
	/**
	 * Receives every result of parseJson. It is obtained once, when the parser is constructed.
	 */
	AdsEntity adsEntity = AdsEntity.getInstance();

	/**
	 * Writes everything onto adsEntity and returns nothing. The steps run in a fixed order: store
	 * the raw reply, read the three string fields, apply one AcuDetail entry, distribute the html
	 * parts, distribute the ids, then push the acu values. All three getString calls come before
	 * any slot setter. So a reply missing a key leaves the earlier html slots and slot ids on the
	 * entity, and only the fields reset in the catch block change.
	 */
	void parseJson(String jsonData) {

		try {
			// Advanced on every call, including null input, before any check.
			counter++;
			if (counter > 5) {
				counter = 1;
			}
			if (jsonData != null) {
				if (adsResponse != null) {
					adsResponse.clear();
				}

				// Stored before parsing, so even malformed JSON leaves its raw text on the entity.
				adsEntity.setCompleteResponse(jsonData);

				JSONObject mainObject = new JSONObject(jsonData);

				// getString throws JSONException when a key is absent, which sends control to the
				// catch block. trim removes whitespace around the whole field only, not around
				// each "~#~" part.
				htmlResponse = mainObject.getString("html").trim();
				networkId = mainObject.getString("NetworkID").trim();
				acuResponse = mainObject.getString("AcuDetail").trim(); // AcuDetail

				// An empty AcuDetail skips entry selection and also skips the acuRandCounter step.
				// The alternation therefore advances only on replies that carry acu data.
				if (acuResponse != null && !acuResponse.equals("")) {
					if (acuResponse.contains("~#~")) {
						// String.split drops trailing empty strings, so "A~#~" yields a single
						// entry even though the separator was present.
						acuDetail = acuResponse.split("~#~");
						// acuRandCounter alternates which entry is used on each call
						for (int acuInlCount = 0; acuInlCount < acuDetail.length; acuInlCount++) {
							// Covers that single-entry case by forcing the counter to 1, so index
							// 0 is selected instead of an index that does not exist.
							if (acuDetail.length < 2) {
								acuRandCounter = 1;
							}
							// Only the entry at index acuRandCounter-1 is examined; for example,
							// acuRandCounter 2 with entries [X, Y] selects Y. If the chosen entry
							// is "NA" or blank, no other entry is tried and every acu field keeps
							// its prior value.
							if (acuRandCounter == (acuInlCount + 1)) {
								if (acuDetail[acuInlCount] != null && !acuDetail[acuInlCount].equalsIgnoreCase("NA") && !acuDetail[acuInlCount].trim().equalsIgnoreCase("")) {
									// Entry layout is value#link#adsId#max. For example,
									// "40#lnk#ID7#90" gives acuValue 40, acuLink "lnk", acuAdsId
									// "ID7" and acuMax 90. "30##ID7" gives acuLink "" and leaves
									// acuMax unchanged.
									String[] acuData = acuDetail[acuInlCount].split("#");
									if (acuData.length > 0) {
										// A non-numeric first field leaves acuValue as it was
										// instead of failing. isNumeric also accepts digit strings
										// too long for an int. For those, Integer.parseInt throws
										// NumberFormatException, which the JSONException handler
										// does not catch.
										if (!acuData[0].equalsIgnoreCase("") && !acuData[0].equalsIgnoreCase("NA") && isNumeric(acuData[0])) {
											acuValue = Integer.parseInt(acuData[0].trim());
										}
									}
									if (acuData.length > 1) {
										acuLink = acuData[1].trim();
									}
									if (acuData.length > 2) {
										acuAdsId = acuData[2].trim();
									}
									// The fourth field follows the same guard as the first. An
									// entry with only three fields never changes acuMax.
									if (acuData.length > 3) {
										if (!acuData[3].equalsIgnoreCase("") && !acuData[3].equalsIgnoreCase("NA") && isNumeric(acuData[3])) {
											acuMax = Integer.parseInt(acuData[3].toString().trim());
										}
									}
									// Stops the loop once the selected entry has been applied.
									break;
								}
							}
						}
					} else {
						// Applies the same field layout to the lone entry. This branch ignores
						// acuRandCounter and applies the entry whenever it is not "NA" or blank.
						if (acuResponse != null && !acuResponse.equalsIgnoreCase("NA") && !acuResponse.trim().equalsIgnoreCase("")) {
							String[] acuData = acuResponse.split("#");
							if (acuData.length > 0) {
								if (!acuData[0].equalsIgnoreCase("") && !acuData[0].equalsIgnoreCase("NA") && isNumeric(acuData[0])) {
									acuValue = Integer.parseInt(acuData[0].trim());
								}
							}
							if (acuData.length > 1) {
								acuLink = acuData[1].trim();
							}
							if (acuData.length > 2) {
								acuAdsId = acuData[2].trim();
							}
							if (acuData.length > 3) {
								if (!acuData[3].equalsIgnoreCase("") && !acuData[3].equalsIgnoreCase("NA") && isNumeric(acuData[3])) {
									acuMax = Integer.parseInt(acuData[3].toString().trim());
								}
							}
						}
					}
					// Advanced after every non-empty AcuDetail, including single-entry replies. 1
					// becomes 2, and 2 becomes 3, which wraps to 1, so values above 2 never
					// persist.
					acuRandCounter++;
					if (acuRandCounter > 2) {
						acuRandCounter = 1;
					}
				}

				// Multi-slot html is assigned by position. Three parts fill the header, footer and
				// third slots, while the fourth and fifth slots keep their earlier content.
				if (htmlResponse.contains("~#~")) {
					response = htmlResponse.split("~#~");
					for (int i = 0; i < response.length; i++) {
						// Each part is trimmed before decoding for the slot values. The
						// adsResponse loop below decodes the untrimmed parts instead.
						String val = adsWebService.decode(response[i].trim());

						// Only the multi-part path wraps the html in a transparent, zero-margin
						// body. The single-part branch stores the decoded html unwrapped.
						val = "<body align='center' style=\"background-color:transparent; margin : 0;padding : 0\">" + val + "</body>";
						// Indices above 4 fall to default and reach no slot setter, although they
						// still end up in adsResponse.
						switch (i) {
						case 0:
							adsEntity.setHeaderResponse(val);
							break;
						case 1:
							adsEntity.setFooterResponse(val);
							break;
						case 2:
							adsEntity.setThirdAdsResponse(val);
							break;
						case 3:
							adsEntity.setFourthAdsResponse(val);
							break;
						case 4:
							adsEntity.setFifthAdsResponse(val);
							break;
						default:
							break;
						}
					}

					// adsResponse holds every decoded part in order, unwrapped, and only for
					// multi-part replies. A single-part reply leaves the list empty after the
					// earlier clear.
					for (String s : response) {
						adsResponse.add(adsWebService.decode(s));
					}
				} else {
					// One html value fills both the header and footer slots, and the third to
					// fifth slots are left untouched.
					String val = adsWebService.decode(htmlResponse);
					adsEntity.setHeaderResponse(val);
					adsEntity.setFooterResponse(val);
				}

				// Uses the same positional mapping for ids: part i goes to the i-th slot id and
				// parts past index 4 are ignored. Ids are decoded but not wrapped in a body.
				if (networkId.contains("~#~")) {
					adsId = networkId.split("~#~");
					for (int i = 0; i < adsId.length; i++) {
						String val = adsWebService.decode(adsId[i].trim());
						switch (i) {
						case 0:
							adsEntity.setHeaderAdsId(val);
							break;
						case 1:
							adsEntity.setFooterAdsId(val);
							break;
						case 2:
							adsEntity.setThirdAdsId(val);
							break;
						case 3:
							adsEntity.setFourthAdsId(val);
							break;
						case 4:
							adsEntity.setFifthAdsId(val);
							break;
						default:
							break;
						}
					}
				} else {
					// A single id serves as both the header and footer id.
					String val = adsWebService.decode(networkId);
					adsEntity.setHeaderAdsId(val);
					adsEntity.setFooterAdsId(val);
				}

				// Passes this parser's own list, which the next non-null call clears and refills.
				adsEntity.setAdsResponse(adsResponse);
				// Receives the raw trimmed NetworkID with any "~#~" separators still in it, not
				// the decoded parts.
				adsEntity.setNetworkId(networkId);

				// Pushed on every successful parse, even when this reply supplied no acu data. The
				// entity then gets carried-over values, or 35 and 70 on first use.
				adsEntity.setAcuValue(acuValue);
				adsEntity.setAcuLink(acuLink);
				adsEntity.setAcuAdsId(acuAdsId);
				adsEntity.setAcuMax(acuMax);
				
			} else {
				// Null input clears the list, network id, acu link and acu id, and sets the header
				// and footer ids to empty strings rather than null. The html slots, acu value and
				// acu max on the entity stay as they were, and counter has still advanced.
				adsEntity.setAdsResponse(null);
				adsEntity.setNetworkId(null);
				adsEntity.setAcuLink(null);
				adsEntity.setAcuAdsId(null);
				adsEntity.setHeaderAdsId("");
				adsEntity.setFooterAdsId("");

			}

		} catch (JSONException jsonException) {
			// Applies the same reset as for null input. The complete response on the entity keeps
			// the raw text stored before parsing, and adsResponse was already cleared at the
			// start.
			jsonException.printStackTrace();
			adsEntity.setAdsResponse(null);
			adsEntity.setNetworkId(null);
			adsEntity.setAcuLink(null);
			adsEntity.setAcuAdsId(null);
			adsEntity.setHeaderAdsId("");
			adsEntity.setFooterAdsId("");

			System.err.println("Error is: " + jsonException.getMessage());

		}

	}
	
	

	// Canned sample responses for testing
	private String getDummyResponse(int val) {

		String myval;
		// Values 1 to 5 select fixed replies in parseJson's format, and any other value gets the
		// default reply. In each reply html and NetworkID have two "~#~" parts and AcuDetail has
		// two '#'-separated entries. Case 2's second entry "30##CCCC" has an empty link field.
		// Some literals begin with a space, which JSONObject's tokenizer skips.
		switch (val) {
		case 1:
			myval = "{\"html\":\"%3Ca+href%3D%22http%3A%2F%2Fm2m1.inner-active.mobi%2FsimpleM2M%2FClientUpdateStatus%3Fcn%3DStudio_Impossible_Heist_Android%26amp%3Bv%3DSm2m-2_0_1%26amp%3Bci%3D99999%26amp%3Bs%3D3602961710715156473%26amp%3Bcip%3D203-0-113-62%26amp%3Bpo%3D559%26amp%3Bre%3D17%26amp%3Blt%3D0%26amp%3Bcc%3DIN%26amp%3Bacp%3D%26amp%3Bpcp%3D%22%3E%0A+++++++%3Cimg+src%3D%22http%3A%2F%2Fassets.zestadz.com%2Fad%2Fad_picture%2F336730%2Fstaticbanner-320x50_option1-320x50.jpg%22+alt%3D%22%22%2F%3E%3Cbr%2F%3E%3C%2Fa%3E+%0A++++++%3Cimg+id%3D%27iaIImpressionTrackingPixel%27+alt%3D%22%22+style%3D%27width%3A0px%3Bheight%3A0px%3Bborder%3A0px%3Bmargin%3A0px%3Bfloat%3Aleft%3B%27%2F%3E%0A%0A++++++%3Cscript%3E%0A++++++++++document.getElementById%28%27iaIImpressionTrackingPixel%27%29.src+%3D+%22http%3A%2F%2Fevent.inner-active.mobi%2FsimpleM2M%2FimpressionTrackPixel%3Fredirect%3Dfalse%26sessionId%3D3602961710715156473%26cid%3D99999%26aid%3D20269%26v%3DSm2m-2.0.1%26po%3D559%26cip%3D203.0.113.62%26ua%3DMozilla%252F5.0%2B%2528Linux%253B%2BU%253B%2BAndroid%2B2.3.4%253B%2Ben-us%253B%2BGT-I9000%2BBuild%252FGINGERBREAD%2529%2BAppleWebKit%252F533.1%2B%2528KHTML%252C%2Blike%2BGecko%2529%2BVersion%252F4.0%2BMobile%2BSafari%252F533.1%26re%3D17%26l%3D0%26cuid%3D17006432363%22%3B%0A++++++%3C%2Fscript%3E~#~%3Ca+href%3D%22http%3A%2F%2Fm2m1.inner-active.mobi%2FsimpleM2M%2FClientUpdateStatus%3Fcn%3DStudio_Impossible_Heist_Android%26amp%3Bv%3DSm2m-2_0_1%26amp%3Bci%3D99999%26amp%3Bs%3D7623256861017725080%26amp%3Bcip%3D203-0-113-62%26amp%3Bpo%3D559%26amp%3Bre%3D17%26amp%3Blt%3D0%26amp%3Bcc%3DIN%26amp%3Bacp%3D%26amp%3Bpcp%3D%22%3E%0A+++++++%3Cimg+src%3D%22http%3A%2F%2Fassets.zestadz.com%2Fad%2Fad_picture%2F336730%2Fstaticbanner-320x50_option1-320x50.jpg%22+alt%3D%22%22%2F%3E%3Cbr%2F%3E%3C%2Fa%3E+%0A++++++%3Cimg+id%3D%27iaIImpressionTrackingPixel%27+alt%3D%22%22+style%3D%27width%3A0px%3Bheight%3A0px%3Bborder%3A0px%3Bmargin%3A0px%3Bfloat%3Aleft%3B%27%2F%3E%0A%0A++++++%3Cscript%3E%0A++++++++++document.getElementById%28%27iaIImpressionTrackingPixel%27%29.src+%3D+%22http%3A%2F%2Fevent.inner-active.mobi%2FsimpleM2M%2FimpressionTrackPixel%3Fredirect%3Dfalse%26sessionId%3D7623256861017725080%26cid%3D99999%26aid%3D20269%26v%3DSm2m-2.0.1%26po%3D559%26cip%3D203.0.113.62%26ua%3DMozilla%252F5.0%2B%2528Linux%253B%2BU%253B%2BAndroid%2B2.3.4%253B%2Ben-us%253B%2BGT-I9000%2BBuild%252FGINGERBREAD%2529%2BAppleWebKit%252F533.1%2B%2528KHTML%252C%2Blike%2BGecko%2529%2BVersion%252F4.0%2BMobile%2BSafari%252F533.1%26re%3D17%26l%3D0%26cuid%3D17006432363%22%3B%0A++++++%3C%2Fscript%3E\",\"NetworkID\":\"9Inneractive_New~#~9Inneractive_New\",\"AcuDetail\":\"30#http://www.google.com#BBBB~#~30#http://www.google.com#BBBB\"}";
			break;
		case 2:
			myval = "{\"html\":\"%3Ca+href%3D%22http%3A%2F%2Fm2m1.inner-active.mobi%2FsimpleM2M%2FClientUpdateStatus%3Fcn%3DStudio_Impossible_Heist_Android%26amp%3Bv%3DSm2m-2_0_1%26amp%3Bci%3D99999%26amp%3Bs%3D6641109750449361809%26amp%3Bcip%3D203-0-113-62%26amp%3Bpo%3D559%26amp%3Bre%3D17%26amp%3Blt%3D0%26amp%3Bcc%3DIN%26amp%3Bacp%3D%26amp%3Bpcp%3D%22%3E%0A+++++++%3Cimg+src%3D%22http%3A%2F%2Fassets.zestadz.com%2Fad%2Fad_picture%2F336893%2Fmg-ad-300x50-3-320x50.gif%22+alt%3D%22%22%2F%3E%3Cbr%2F%3E%3C%2Fa%3E+%0A++++++%3Cimg+id%3D%27iaIImpressionTrackingPixel%27+alt%3D%22%22+style%3D%27width%3A0px%3Bheight%3A0px%3Bborder%3A0px%3Bmargin%3A0px%3Bfloat%3Aleft%3B%27%2F%3E%0A%0A++++++%3Cscript%3E%0A++++++++++document.getElementById%28%27iaIImpressionTrackingPixel%27%29.src+%3D+%22http%3A%2F%2Fevent.inner-active.mobi%2FsimpleM2M%2FimpressionTrackPixel%3Fredirect%3Dfalse%26sessionId%3D6641109750449361809%26cid%3D99999%26aid%3D20269%26v%3DSm2m-2.0.1%26po%3D559%26cip%3D203.0.113.62%26ua%3DMozilla%252F5.0%2B%2528Linux%253B%2BU%253B%2BAndroid%2B2.3.4%253B%2Ben-us%253B%2BGT-I9000%2BBuild%252FGINGERBREAD%2529%2BAppleWebKit%252F533.1%2B%2528KHTML%252C%2Blike%2BGecko%2529%2BVersion%252F4.0%2BMobile%2BSafari%252F533.1%26re%3D17%26l%3D0%26cuid%3D17006432363%22%3B%0A++++++%3C%2Fscript%3E~#~%3Ca+href%3D%22http%3A%2F%2Fm2m1.inner-active.mobi%2FsimpleM2M%2FClientUpdateStatus%3Fcn%3DStudio_Impossible_Heist_Android%26amp%3Bv%3DSm2m-2_0_1%26amp%3Bci%3D99999%26amp%3Bs%3D4505200960302796805%26amp%3Bcip%3D203-0-113-62%26amp%3Bpo%3D559%26amp%3Bre%3D17%26amp%3Blt%3D0%26amp%3Bcc%3DIN%26amp%3Bacp%3D%26amp%3Bpcp%3D%22%3E%0A+++++++%3Cimg+src%3D%22http%3A%2F%2Fassets.zestadz.com%2Fad%2Fad_picture%2F336730%2Fstaticbanner-320x50_option1-320x50.jpg%22+alt%3D%22%22%2F%3E%3Cbr%2F%3E%3C%2Fa%3E+%0A++++++%3Cimg+id%3D%27iaIImpressionTrackingPixel%27+alt%3D%22%22+style%3D%27width%3A0px%3Bheight%3A0px%3Bborder%3A0px%3Bmargin%3A0px%3Bfloat%3Aleft%3B%27%2F%3E%0A%0A++++++%3Cscript%3E%0A++++++++++document.getElementById%28%27iaIImpressionTrackingPixel%27%29.src+%3D+%22http%3A%2F%2Fevent.inner-active.mobi%2FsimpleM2M%2FimpressionTrackPixel%3Fredirect%3Dfalse%26sessionId%3D4505200960302796805%26cid%3D99999%26aid%3D20269%26v%3DSm2m-2.0.1%26po%3D559%26cip%3D203.0.113.62%26ua%3DMozilla%252F5.0%2B%2528Linux%253B%2BU%253B%2BAndroid%2B2.3.4%253B%2Ben-us%253B%2BGT-I9000%2BBuild%252FGINGERBREAD%2529%2BAppleWebKit%252F533.1%2B%2528KHTML%252C%2Blike%2BGecko%2529%2BVersion%252F4.0%2BMobile%2BSafari%252F533.1%26re%3D17%26l%3D0%26cuid%3D17006432363%22%3B%0A++++++%3C%2Fscript%3E\",\"NetworkID\":\"9Inneractive_New~#~9Inneractive_New\",\"AcuDetail\":\"30#http://www.google.com#CCCC~#~30##CCCC\"}";
			break;
		case 3:
			myval = " {\"html\":\"%3Ca+href%3D%22http%3A%2F%2Fm2m1.inner-active.mobi%2FsimpleM2M%2FClientUpdateStatus%3Fcn%3DStudio_Impossible_Heist_Android%26amp%3Bv%3DSm2m-2_0_1%26amp%3Bci%3D99999%26amp%3Bs%3D5599794871627689716%26amp%3Bcip%3D203-0-113-62%26amp%3Bpo%3D559%26amp%3Bre%3D17%26amp%3Blt%3D0%26amp%3Bcc%3DIN%26amp%3Bacp%3D%26amp%3Bpcp%3D%22%3E%0A+++++++%3Cimg+src%3D%22http%3A%2F%2Fassets.zestadz.com%2Fad%2Fad_picture%2F337287%2F320x52-320x50.gif%22+alt%3D%22%22%2F%3E%3Cbr%2F%3E%3C%2Fa%3E+%0A++++++%3Cimg+id%3D%27iaIImpressionTrackingPixel%27+alt%3D%22%22+style%3D%27width%3A0px%3Bheight%3A0px%3Bborder%3A0px%3Bmargin%3A0px%3Bfloat%3Aleft%3B%27%2F%3E%0A%0A++++++%3Cscript%3E%0A++++++++++document.getElementById%28%27iaIImpressionTrackingPixel%27%29.src+%3D+%22http%3A%2F%2Fevent.inner-active.mobi%2FsimpleM2M%2FimpressionTrackPixel%3Fredirect%3Dfalse%26sessionId%3D5599794871627689716%26cid%3D99999%26aid%3D20269%26v%3DSm2m-2.0.1%26po%3D559%26cip%3D203.0.113.62%26ua%3DMozilla%252F5.0%2B%2528Linux%253B%2BU%253B%2BAndroid%2B2.3.4%253B%2Ben-us%253B%2BGT-I9000%2BBuild%252FGINGERBREAD%2529%2BAppleWebKit%252F533.1%2B%2528KHTML%252C%2Blike%2BGecko%2529%2BVersion%252F4.0%2BMobile%2BSafari%252F533.1%26re%3D17%26l%3D0%26cuid%3D17006432363%22%3B%0A++++++%3C%2Fscript%3E~#~%3Ca+href%3D%22http%3A%2F%2Fm2m1.inner-active.mobi%2FsimpleM2M%2FClientUpdateStatus%3Fcn%3DStudio_Impossible_Heist_Android%26amp%3Bv%3DSm2m-2_0_1%26amp%3Bci%3D99999%26amp%3Bs%3D1357305305961181795%26amp%3Bcip%3D203-0-113-62%26amp%3Bpo%3D559%26amp%3Bre%3D17%26amp%3Blt%3D0%26amp%3Bcc%3DIN%26amp%3Bacp%3D%26amp%3Bpcp%3D%22%3E%0A+++++++%3Cimg+src%3D%22http%3A%2F%2Fassets.zestadz.com%2Fad%2Fad_picture%2F336730%2Fstaticbanner-320x50_option1-320x50.jpg%22+alt%3D%22%22%2F%3E%3Cbr%2F%3E%3C%2Fa%3E+%0A++++++%3Cimg+id%3D%27iaIImpressionTrackingPixel%27+alt%3D%22%22+style%3D%27width%3A0px%3Bheight%3A0px%3Bborder%3A0px%3Bmargin%3A0px%3Bfloat%3Aleft%3B%27%2F%3E%0A%0A++++++%3Cscript%3E%0A++++++++++document.getElementById%28%27iaIImpressionTrackingPixel%27%29.src+%3D+%22http%3A%2F%2Fevent.inner-active.mobi%2FsimpleM2M%2FimpressionTrackPixel%3Fredirect%3Dfalse%26sessionId%3D1357305305961181795%26cid%3D99999%26aid%3D20269%26v%3DSm2m-2.0.1%26po%3D559%26cip%3D203.0.113.62%26ua%3DMozilla%252F5.0%2B%2528Linux%253B%2BU%253B%2BAndroid%2B2.3.4%253B%2Ben-us%253B%2BGT-I9000%2BBuild%252FGINGERBREAD%2529%2BAppleWebKit%252F533.1%2B%2528KHTML%252C%2Blike%2BGecko%2529%2BVersion%252F4.0%2BMobile%2BSafari%252F533.1%26re%3D17%26l%3D0%26cuid%3D17006432363%22%3B%0A++++++%3C%2Fscript%3E\",\"NetworkID\":\"9Inneractive_New~#~9Inneractive_New\",\"AcuDetail\":\"30#http://www.adserver.example#DDDD~#~30#http://www.adserver.example#DDDD\"}";
			break;
		case 4:
			myval = "{\"html\":\"%3Ca+href+%3D+%22http%3A%2F%2Fck.zestadz.com%2Fapphandler%2Fnotify%2F0.2.0%2Fs2s%2Fclick%2F336730%2F49310%2F203.0.113.62%2FMozillaKM_UA5.0%2B%2528Linux%253B%2BU%253B%2BAndroid%2B2.3.4%253B%2Ben-us%253B%2BGT-I9000%2BBuildKM_UAGINGERBREAD%2529%2BAppleWebKitKM_UA533.1%2B%2528KHTML%252C%2Blike%2BGecko%2529%2BVersionKM_UA4.0%2BMobile%2BSafariKM_UA533.1%2F94ba1069e726f239%2FAndroid%2BId%2FbWFuYWdlZCRLTTE5MjE2ODExNCRLTTQ5MzEwJEtNMzM2NzMwJEtNOTYyNiRLTTE2ODAyJEtNMzIweDUwJEtNMzczMDIxNDcxNzY3NDQwOQ%3D%3D%2F1385032989%2F0%22%3E%3Cimg+src+%3D+%22http%3A%2F%2Fassets.zestadz.com%2Fad%2Fad_picture%2F336730%2Fstaticbanner-320x50_option1-320x50.jpg%22%3E%3Cimg+src+%3D+%22http%3A%2F%2Fmaps1test.adserver.example%2FV4%2Fpab%2FAndroid%2F_blank.png%22%3E%3C%2Fa%3E~#~%3Ca+href+%3D+%22http%3A%2F%2Fck.zestadz.com%2Fapphandler%2Fnotify%2F0.2.0%2Fs2s%2Fclick%2F336730%2F49310%2F203.0.113.62%2FMozillaKM_UA5.0%2B%2528Linux%253B%2BU%253B%2BAndroid%2B2.3.4%253B%2Ben-us%253B%2BGT-I9000%2BBuildKM_UAGINGERBREAD%2529%2BAppleWebKitKM_UA533.1%2B%2528KHTML%252C%2Blike%2BGecko%2529%2BVersionKM_UA4.0%2BMobile%2BSafariKM_UA533.1%2F94ba1069e726f239%2FAndroid%2BId%2FbWFuYWdlZCRLTTE5MjE2ODExNCRLTTQ5MzEwJEtNMzM2NzMwJEtNOTYyNiRLTTE2ODAyJEtNMzIweDUwJEtNMzczMDIxNTQwNzg3NTI2NQ%3D%3D%2F1385032990%2F0%22%3E%3Cimg+src+%3D+%22http%3A%2F%2Fassets.zestadz.com%2Fad%2Fad_picture%2F336730%2Fstaticbanner-320x50_option1-320x50.jpg%22%3E%3Cimg+src+%3D+%22http%3A%2F%2Fmaps1test.adserver.example%2FV4%2Fpab%2FAndroid%2F_blank.png%22%3E%3C%2Fa%3E\",\"NetworkID\":\"9Komli~#~9Komli\",\"AcuDetail\":\"40#http%3A%2F%2Fck.zestadz.com%2Fapphandler%2Fnotify%2F0.2.0%2Fs2s%2Fclick%2F336730%2F49310%2F203.0.113.62%2FMozillaKM_UA5.0%2B%2528Linux%253B%2BU%253B%2BAndroid%2B2.3.4%253B%2Ben-us%253B%2BGT-I9000%2BBuildKM_UAGINGERBREAD%2529%2BAppleWebKitKM_UA533.1%2B%2528KHTML%252C%2Blike%2BGecko%2529%2BVersionKM_UA4.0%2BMobile%2BSafariKM_UA533.1%2F94ba1069e726f239%2FAndroid%2BId%2FbWFuYWdlZCRLTTE5MjE2ODExNCRLTTQ5MzEwJEtNMzM2NzMwJEtNOTYyNiRLTTE2ODAyJEtNMzIweDUwJEtNMzczMDIxNDcxNzY3NDQwOQ%3D%3D%2F1385032989%2F0#EEEE~#~40#http%3A%2F%2Fck.zestadz.com%2Fapphandler%2Fnotify%2F0.2.0%2Fs2s%2Fclick%2F336730%2F49310%2F203.0.113.62%2FMozillaKM_UA5.0%2B%2528Linux%253B%2BU%253B%2BAndroid%2B2.3.4%253B%2Ben-us%253B%2BGT-I9000%2BBuildKM_UAGINGERBREAD%2529%2BAppleWebKitKM_UA533.1%2B%2528KHTML%252C%2Blike%2BGecko%2529%2BVersionKM_UA4.0%2BMobile%2BSafariKM_UA533.1%2F94ba1069e726f239%2FAndroid%2BId%2FbWFuYWdlZCRLTTE5MjE2ODExNCRLTTQ5MzEwJEtNMzM2NzMwJEtNOTYyNiRLTTE2ODAyJEtNMzIweDUwJEtNMzczMDIxNTQwNzg3NTI2NQ%3D%3D%2F1385032990%2F0#EEEE\"}";
			break;
		case 5:
			myval = "{\"html\":\"%3Ca+href%3D%22http%3A%2F%2Fm2m1.inner-active.mobi%2FsimpleM2M%2FClientUpdateStatus%3Fcn%3DStudio_Impossible_Heist_Android%26amp%3Bv%3DSm2m-2_0_1%26amp%3Bci%3D99999%26amp%3Bs%3D7678581271150411493%26amp%3Bcip%3D203-0-113-62%26amp%3Bpo%3D559%26amp%3Bre%3D17%26amp%3Blt%3D0%26amp%3Bcc%3DIN%26amp%3Bacp%3D%26amp%3Bpcp%3D%22%3E%0A+++++++%3Cimg+src%3D%22http%3A%2F%2Fassets.zestadz.com%2Fad%2Fad_picture%2F336730%2Fstaticbanner-320x50_option1-320x50.jpg%22+alt%3D%22%22%2F%3E%3Cbr%2F%3E%3C%2Fa%3E+%0A++++++%3Cimg+id%3D%27iaIImpressionTrackingPixel%27+alt%3D%22%22+style%3D%27width%3A0px%3Bheight%3A0px%3Bborder%3A0px%3Bmargin%3A0px%3Bfloat%3Aleft%3B%27%2F%3E%0A%0A++++++%3Cscript%3E%0A++++++++++document.getElementById%28%27iaIImpressionTrackingPixel%27%29.src+%3D+%22http%3A%2F%2Fevent.inner-active.mobi%2FsimpleM2M%2FimpressionTrackPixel%3Fredirect%3Dfalse%26sessionId%3D7678581271150411493%26cid%3D99999%26aid%3D20269%26v%3DSm2m-2.0.1%26po%3D559%26cip%3D203.0.113.62%26ua%3DMozilla%252F5.0%2B%2528Linux%253B%2BU%253B%2BAndroid%2B2.3.4%253B%2Ben-us%253B%2BGT-I9000%2BBuild%252FGINGERBREAD%2529%2BAppleWebKit%252F533.1%2B%2528KHTML%252C%2Blike%2BGecko%2529%2BVersion%252F4.0%2BMobile%2BSafari%252F533.1%26re%3D17%26l%3D0%26cuid%3D17006432363%22%3B%0A++++++%3C%2Fscript%3E~#~%3Ca+href%3D%22http%3A%2F%2Fm2m1.inner-active.mobi%2FsimpleM2M%2FClientUpdateStatus%3Fcn%3DStudio_Impossible_Heist_Android%26amp%3Bv%3DSm2m-2_0_1%26amp%3Bci%3D99999%26amp%3Bs%3D5347002138115541009%26amp%3Bcip%3D203-0-113-62%26amp%3Bpo%3D559%26amp%3Bre%3D17%26amp%3Blt%3D0%26amp%3Bcc%3DIN%26amp%3Bacp%3D%26amp%3Bpcp%3D%22%3E%0A+++++++%3Cimg+src%3D%22http%3A%2F%2Fassets.zestadz.com%2Fad%2Fad_picture%2F336894%2Fmg-ad-300x50-4-320x50.jpg%22+alt%3D%22%22%2F%3E%3Cbr%2F%3E%3C%2Fa%3E+%0A++++++%3Cimg+id%3D%27iaIImpressionTrackingPixel%27+alt%3D%22%22+style%3D%27width%3A0px%3Bheight%3A0px%3Bborder%3A0px%3Bmargin%3A0px%3Bfloat%3Aleft%3B%27%2F%3E%0A%0A++++++%3Cscript%3E%0A++++++++++document.getElementById%28%27iaIImpressionTrackingPixel%27%29.src+%3D+%22http%3A%2F%2Fevent.inner-active.mobi%2FsimpleM2M%2FimpressionTrackPixel%3Fredirect%3Dfalse%26sessionId%3D5347002138115541009%26cid%3D99999%26aid%3D20269%26v%3DSm2m-2.0.1%26po%3D559%26cip%3D203.0.113.62%26ua%3DMozilla%252F5.0%2B%2528Linux%253B%2BU%253B%2BAndroid%2B2.3.4%253B%2Ben-us%253B%2BGT-I9000%2BBuild%252FGINGERBREAD%2529%2BAppleWebKit%252F533.1%2B%2528KHTML%252C%2Blike%2BGecko%2529%2BVersion%252F4.0%2BMobile%2BSafari%252F533.1%26re%3D17%26l%3D0%26cuid%3D17006432363%22%3B%0A++++++%3C%2Fscript%3E\",\"NetworkID\":\"9Inneractive_New~#~9Inneractive_New\",\"AcuDetail\":\"30#http%3A%2F%2Fm2m1.inner-active.mobi%2FsimpleM2M%2FClientUpdateStatus%3Fcn%3DStudio_Impossible_Heist_Android%26v%3DSm2m-2_0_1%26ci%3D99999%26s%3D7678581271150411493%26cip%3D203-0-113-62%26po%3D559%26re%3D17%26lt%3D0%26cc%3DIN%26acp%3D%26pcp%3D#FFFF~#~30#http%3A%2F%2Fm2m1.inner-active.mobi%2FsimpleM2M%2FClientUpdateStatus%3Fcn%3DStudio_Impossible_Heist_Android%26v%3DSm2m-2_0_1%26ci%3D99999%26s%3D5347002138115541009%26cip%3D203-0-113-62%26po%3D559%26re%3D17%26lt%3D0%26cc%3DIN%26acp%3D%26pcp%3D#FFFF\"}";
			break;
		default:
			myval = " {\"html\":\"%3Ca+href%3D%22http%3A%2F%2Fm2m1.inner-active.mobi%2FsimpleM2M%2FClientUpdateStatus%3Fcn%3DStudio_Impossible_Heist_Android%26amp%3Bv%3DSm2m-2_0_1%26amp%3Bci%3D99999%26amp%3Bs%3D5599794871627689716%26amp%3Bcip%3D203-0-113-62%26amp%3Bpo%3D559%26amp%3Bre%3D17%26amp%3Blt%3D0%26amp%3Bcc%3DIN%26amp%3Bacp%3D%26amp%3Bpcp%3D%22%3E%0A+++++++%3Cimg+src%3D%22http%3A%2F%2Fassets.zestadz.com%2Fad%2Fad_picture%2F337287%2F320x52-320x50.gif%22+alt%3D%22%22%2F%3E%3Cbr%2F%3E%3C%2Fa%3E+%0A++++++%3Cimg+id%3D%27iaIImpressionTrackingPixel%27+alt%3D%22%22+style%3D%27width%3A0px%3Bheight%3A0px%3Bborder%3A0px%3Bmargin%3A0px%3Bfloat%3Aleft%3B%27%2F%3E%0A%0A++++++%3Cscript%3E%0A++++++++++document.getElementById%28%27iaIImpressionTrackingPixel%27%29.src+%3D+%22http%3A%2F%2Fevent.inner-active.mobi%2FsimpleM2M%2FimpressionTrackPixel%3Fredirect%3Dfalse%26sessionId%3D5599794871627689716%26cid%3D99999%26aid%3D20269%26v%3DSm2m-2.0.1%26po%3D559%26cip%3D203.0.113.62%26ua%3DMozilla%252F5.0%2B%2528Linux%253B%2BU%253B%2BAndroid%2B2.3.4%253B%2Ben-us%253B%2BGT-I9000%2BBuild%252FGINGERBREAD%2529%2BAppleWebKit%252F533.1%2B%2528KHTML%252C%2Blike%2BGecko%2529%2BVersion%252F4.0%2BMobile%2BSafari%252F533.1%26re%3D17%26l%3D0%26cuid%3D17006432363%22%3B%0A++++++%3C%2Fscript%3E~#~%3Ca+href%3D%22http%3A%2F%2Fm2m1.inner-active.mobi%2FsimpleM2M%2FClientUpdateStatus%3Fcn%3DStudio_Impossible_Heist_Android%26amp%3Bv%3DSm2m-2_0_1%26amp%3Bci%3D99999%26amp%3Bs%3D1357305305961181795%26amp%3Bcip%3D203-0-113-62%26amp%3Bpo%3D559%26amp%3Bre%3D17%26amp%3Blt%3D0%26amp%3Bcc%3DIN%26amp%3Bacp%3D%26amp%3Bpcp%3D%22%3E%0A+++++++%3Cimg+src%3D%22http%3A%2F%2Fassets.zestadz.com%2Fad%2Fad_picture%2F336730%2Fstaticbanner-320x50_option1-320x50.jpg%22+alt%3D%22%22%2F%3E%3Cbr%2F%3E%3C%2Fa%3E+%0A++++++%3Cimg+id%3D%27iaIImpressionTrackingPixel%27+alt%3D%22%22+style%3D%27width%3A0px%3Bheight%3A0px%3Bborder%3A0px%3Bmargin%3A0px%3Bfloat%3Aleft%3B%27%2F%3E%0A%0A++++++%3Cscript%3E%0A++++++++++document.getElementById%28%27iaIImpressionTrackingPixel%27%29.src+%3D+%22http%3A%2F%2Fevent.inner-active.mobi%2FsimpleM2M%2FimpressionTrackPixel%3Fredirect%3Dfalse%26sessionId%3D1357305305961181795%26cid%3D99999%26aid%3D20269%26v%3DSm2m-2.0.1%26po%3D559%26cip%3D203.0.113.62%26ua%3DMozilla%252F5.0%2B%2528Linux%253B%2BU%253B%2BAndroid%2B2.3.4%253B%2Ben-us%253B%2BGT-I9000%2BBuild%252FGINGERBREAD%2529%2BAppleWebKit%252F533.1%2B%2528KHTML%252C%2Blike%2BGecko%2529%2BVersion%252F4.0%2BMobile%2BSafari%252F533.1%26re%3D17%26l%3D0%26cuid%3D17006432363%22%3B%0A++++++%3C%2Fscript%3E\",\"NetworkID\":\"9Inneractive_New~#~9Inneractive_New\",\"AcuDetail\":\"30##9Inneractive_New~#~30##9Inneractive_New\"}";
			break;
		}
		return myval;

	}

	/**
	 * Returns true only for an optional minus sign followed by digits once the string is trimmed.
	 * " 42 " and "-7" pass, while "4.2", "", "NA" and null give false. It does not check whether
	 * the number fits in an int.
	 */
	private boolean isNumeric(String val) {
		boolean b = false;
		if (val != null) {
			try {
				// Pattern.matches compiles the regex on each call and requires the whole trimmed
				// string to match. Any exception from it is turned into false by the catch below.
				b = Pattern.matches("-?\\d+", val.trim());
			} catch (Exception e) {
				b = false;
			}
		}
		return b;
	}
}
