/*
 * Gson fills both lists from the OutboundDates and InboundDates keys. A missing key leaves its
 * list null rather than empty, so callers should check before iterating.
 */
package aani.com.travelmitra.Pojo.RapidFindResult.DatesPojo;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The dated prices of both directions.
 */
public class Dates {

	@SerializedName("OutboundDates")
	private List<OutboundDatesItem> outboundDates;

	@SerializedName("InboundDates")
	private List<InboundDatesItem> inboundDates;

	public List<OutboundDatesItem> getOutboundDates(){
		return outboundDates;
	}

	public List<InboundDatesItem> getInboundDates(){
		return inboundDates;
	}
}
