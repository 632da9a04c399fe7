/*
 * Gson fills one leg per entry of the reply; its string id is what ItinerariesItem's leg ids point
 * to. The two station ints match PlacesItem ids, and the integer lists hold ids of carriers, stop
 * places and SegmentsItem entries of the same reply. Readers must resolve each id against those
 * sibling lists.
 */
package aani.com.travelmitra.Pojo.RapidFindResult.FindResult;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * One direction of an itinerary, from its first departure to its last arrival.
 */
public class LegsItem {

	@SerializedName("Id")
	private String id;

	@SerializedName("OriginStation")
	private int originStation;

	@SerializedName("DestinationStation")
	private int destinationStation;

	@SerializedName("Directionality")
	private String directionality;

	@SerializedName("Departure")
	private String departure;

	@SerializedName("Arrival")
	private String arrival;

	/**
	 * Carrier ids, matched against CarriersItem.getId.
	 */
	@SerializedName("Carriers")
	private List<Integer> carriers;

	@SerializedName("Stops")
	private List<Integer> stops;

	/**
	 * Ordered ids of the flights in this leg, matched against SegmentsItem.getId.
	 */
	@SerializedName("SegmentIds")
	private List<Integer> segmentIds;

	public String getId(){
		return id;
	}

	public int getOriginStation(){
		return originStation;
	}

	public int getDestinationStation(){
		return destinationStation;
	}

	public String getDirectionality(){
		return directionality;
	}

	public String getDeparture(){
		return departure;
	}

	public String getArrival(){
		return arrival;
	}

	public List<Integer> getCarriers(){
		return carriers;
	}

	public List<Integer> getStops(){
		return stops;
	}

	public List<Integer> getSegmentIds(){
		return segmentIds;
	}
}
