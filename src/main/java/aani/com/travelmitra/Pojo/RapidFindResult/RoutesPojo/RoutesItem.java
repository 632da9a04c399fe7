/*
 * Gson fills one route per entry. Both place ids match RoutesPlacesItem ids of the same reply, and
 * the quote ids refer to its quotes.
 */
package aani.com.travelmitra.Pojo.RapidFindResult.RoutesPojo;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * A route between two places of the reply, with its cheapest price.
 */
public class RoutesItem implements Serializable {

	@SerializedName("OriginId")
	private int originId;

	@SerializedName("DestinationId")
	private int destinationId;

	@SerializedName("QuoteIds")
	private List<Integer> quoteIds;

	/**
	 * An int, so a fractional price in the reply would not fit this field.
	 */
	@SerializedName("Price")
	private int price;

	public int getOriginId(){
		return originId;
	}

	public int getDestinationId(){
		return destinationId;
	}

	public List<Integer> getQuoteIds(){
		return quoteIds;
	}

	public int getPrice(){
		return price;
	}
}
