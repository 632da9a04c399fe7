/*
 * Gson maps the reply's three arrays here. Each element type implements Serializable and Gson's
 * lists are ArrayLists, so the whole object can be put in an Intent.
 */
package aani.com.travelmitra.Pojo.RapidFindResult.RoutesPojo;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * Cheapest routes between two places; travels whole in an Intent.
 */
public class RoutesPojo implements Serializable {

	@SerializedName("Routes")
	private List<RoutesItem> routes;

	@SerializedName("Places")
	private List<PlacesItem> places;

	/**
	 * Held only so that callers can count the quotes.
	 */
	@SerializedName("Quotes")
	private List<QuotesItem> quotes;

	public List<RoutesItem> getRoutes(){
		return routes;
	}

	public List<PlacesItem> getPlaces(){
		return places;
	}

	public List<QuotesItem> getQuotes(){
		return quotes;
	}
}
