package android.engine;

import java.util.ArrayList;

/**
 * The current banner response, split into its ad slots, shared by every screen.
 */
public class AdsEntity
{
	private static AdsEntity self = null;

	private String completeResponse, headerResponse, footerResponse, thirdAdsResponse, fourthAdsResponse, fifthAdsResponse;
	private String headerAdsId, footerAdsId, thirdAdsId, fourthAdsId, fifthAdsId, networkId;
	private String acuLink, acuAdsId;
	private int acuValue, acuMax;
	private ArrayList<String> adsResponse;

	public static synchronized AdsEntity getInstance()
	{
		if (self == null) {
			self = new AdsEntity();
		}
		return self;
	}

	public void setCompleteResponse(String val) { completeResponse = val; }
	public String getCompleteResponse() { return completeResponse; }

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
	public String getHeaderAdsId() { return headerAdsId; }

	public void setFooterAdsId(String val) { footerAdsId = val; }
	public String getFooterAdsId() { return footerAdsId; }

	public void setThirdAdsId(String val) { thirdAdsId = val; }
	public void setFourthAdsId(String val) { fourthAdsId = val; }
	public void setFifthAdsId(String val) { fifthAdsId = val; }

	public void setAdsResponse(ArrayList<String> val) { adsResponse = val; }
	public ArrayList<String> getAdsResponse() { return adsResponse; }

	public void setNetworkId(String val) { networkId = val; }
	public String getNetworkId() { return networkId; }

	public void setAcuValue(int val) { acuValue = val; }
	public int getAcuValue() { return acuValue; }

	public void setAcuLink(String val) { acuLink = val; }
	public String getAcuLink() { return acuLink; }

	public void setAcuAdsId(String val) { acuAdsId = val; }
	public String getAcuAdsId() { return acuAdsId; }

	public void setAcuMax(int val) { acuMax = val; }
	public int getAcuMax() { return acuMax; }
}
