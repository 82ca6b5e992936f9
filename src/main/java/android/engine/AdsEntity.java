/*
 * Holds the last parsed banner response in one process-wide instance. A parser writes each slot's
 * HTML and id through the setters, and screens read the slots they show through the getters. In
 * this code only the footer HTML and the network id are read back. Every value keeps its last
 * setting until the next parse overwrites it.
 */
package android.engine;

import java.util.ArrayList;

/**
 * The current banner response, split into its ad slots, shared by every screen.
 */
public class AdsEntity
{
	/**
	 * Created lazily by getInstance and never replaced, so every caller shares the same fields.
	 */
	private static AdsEntity self = null;

	private String completeResponse, headerResponse, footerResponse, thirdAdsResponse, fourthAdsResponse, fifthAdsResponse;
	private String headerAdsId, footerAdsId, thirdAdsId, fourthAdsId, fifthAdsId, networkId;
	private String acuLink, acuAdsId;
	private int acuValue, acuMax;
	private ArrayList<String> adsResponse;

	/**
	 * synchronized, so two threads arriving together cannot create two instances.
	 */
	public static synchronized AdsEntity getInstance()
	{
		if (self == null) {
			self = new AdsEntity();
		}
		return self;
	}

	public void setCompleteResponse(String val) { completeResponse = val; }

	public void setHeaderResponse(String val) { headerResponse = val; }
	public String getHeaderResponse() { return headerResponse; }

	public void setFooterResponse(String val) { footerResponse = val; }
	public String getFooterResponse() { return footerResponse; }

	public void setThirdAdsResponse(String val) { thirdAdsResponse = val; }
	public String getThirdAdsResponse() { return thirdAdsResponse; }

	public void setFourthAdsResponse(String val) { fourthAdsResponse = val; }
	public String getFourthAdsResponse() { return fourthAdsResponse; }

	public void setFifthAdsResponse(String val) { fifthAdsResponse = val; }
	public String getFifthAdsResponse() { return fifthAdsResponse; }

	public void setHeaderAdsId(String val) { headerAdsId = val; }

	public void setFooterAdsId(String val) { footerAdsId = val; }

	public void setThirdAdsId(String val) { thirdAdsId = val; }
	public void setFourthAdsId(String val) { fourthAdsId = val; }
	public void setFifthAdsId(String val) { fifthAdsId = val; }

	/**
	 * The caller's list is kept by reference, not copied.
	 */
	public void setAdsResponse(ArrayList<String> val) { adsResponse = val; }

	public void setNetworkId(String val) { networkId = val; }
	public String getNetworkId() { return networkId; }

	public void setAcuValue(int val) { acuValue = val; }

	public void setAcuLink(String val) { acuLink = val; }

	public void setAcuAdsId(String val) { acuAdsId = val; }

	public void setAcuMax(int val) { acuMax = val; }
}
