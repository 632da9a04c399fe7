/*
 * Gson fills both ints from the "DestinationId" and "Price" keys; a key missing from the reply
 * leaves its field at 0.
 */
package aani.com.travelmitra.Pojo.RapidFindResult.Explore;

import com.google.gson.annotations.SerializedName;

/**
 * The cheapest price to one destination.
 */
public class RoutesItem {

	@SerializedName("DestinationId")
	private int destinationId;

	@SerializedName("Price")
	private int price;

	public int getDestinationId(){
		return destinationId;
	}

	public int getPrice(){
		return price;
	}
}
