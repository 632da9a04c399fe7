/*
 * Gson fills one flight per entry. The station ints match PlacesItem ids, and the carrier int
 * matches a CarriersItem id.
 */
package aani.com.travelmitra.Pojo.RapidFindResult.FindResult;

import com.google.gson.annotations.SerializedName;

/**
 * One flight of a leg.
 */
public class SegmentsItem {

	@SerializedName("Id")
	private int id;

	@SerializedName("OriginStation")
	private int originStation;

	@SerializedName("DestinationStation")
	private int destinationStation;

	/**
	 * A text time as the reply sends it; DateUtils helpers parse the API's "yyyy-MM-dd'T'HH:mm:ss"
	 * form.
	 */
	@SerializedName("DepartureDateTime")
	private String departureDateTime;

	@SerializedName("ArrivalDateTime")
	private String arrivalDateTime;

	/**
	 * A single carrier id, unlike LegsItem, which holds a list of them.
	 */
	@SerializedName("Carrier")
	private int carrier;

	public int getId(){
		return id;
	}

	public int getOriginStation(){
		return originStation;
	}

	public int getDestinationStation(){
		return destinationStation;
	}

	public String getDepartureDateTime(){
		return departureDateTime;
	}

	public String getArrivalDateTime(){
		return arrivalDateTime;
	}

	public int getCarrier(){
		return carrier;
	}
}
