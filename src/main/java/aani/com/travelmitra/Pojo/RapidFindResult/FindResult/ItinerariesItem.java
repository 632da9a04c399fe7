/*
 * Gson builds one itinerary per entry of the reply, and its two leg ids are strings that match
 * LegsItem.getId of the same reply. The pricing options hold the prices that agents offer for the
 * journey.
 */
package aani.com.travelmitra.Pojo.RapidFindResult.FindResult;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * One bookable journey; inboundLegId is null one-way.
 */
public class ItinerariesItem {

	@SerializedName("OutboundLegId")
	private String outboundLegId;

	@SerializedName("InboundLegId")
	private String inboundLegId;

	/**
	 * Null if the reply has no "PricingOptions" key, and empty if the array is empty.
	 */
	@SerializedName("PricingOptions")
	private List<PricingOptionsItem> pricingOptions;

	public String getOutboundLegId(){
		return outboundLegId;
	}

	public String getInboundLegId(){
		return inboundLegId;
	}

	public List<PricingOptionsItem> getPricingOptions(){
		return pricingOptions;
	}
}
