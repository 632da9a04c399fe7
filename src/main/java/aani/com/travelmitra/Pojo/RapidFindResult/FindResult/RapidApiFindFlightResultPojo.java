/*
 * Gson maps the top-level arrays of a polled session into six lists. Itineraries point to legs by
 * string id, legs point to segments, carriers and places by int id, and pricing options point to
 * agents. A reader joins these lists itself, because nothing here indexes them.
 */
package aani.com.travelmitra.Pojo.RapidFindResult.FindResult;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * A polled live-pricing session: itineraries and the legs, segments, carriers, agents and
 * places they name by id.
 */
public class RapidApiFindFlightResultPojo {

	/**
	 * Null if the key is absent; every other list here behaves the same way.
	 */
	@SerializedName("Itineraries")
	private List<ItinerariesItem> itineraries;

	@SerializedName("Legs")
	private List<LegsItem> legs;

	@SerializedName("Segments")
	private List<SegmentsItem> segments;

	@SerializedName("Carriers")
	private List<CarriersItem> carriers;

	@SerializedName("Agents")
	private List<AgentsItem> agents;

	@SerializedName("Places")
	private List<PlacesItem> places;

	public List<ItinerariesItem> getItineraries(){
		return itineraries;
	}

	public List<LegsItem> getLegs(){
		return legs;
	}

	public List<SegmentsItem> getSegments(){
		return segments;
	}

	public List<CarriersItem> getCarriers(){
		return carriers;
	}

	public List<AgentsItem> getAgents(){
		return agents;
	}

	public List<PlacesItem> getPlaces(){
		return places;
	}
}
