/*
 * Gson maps the Routes and Places arrays. Places uses this package's PlacesItem, not the car hire
 * class of the same simple name, and a missing array stays null.
 */
package aani.com.travelmitra.Pojo.RapidFindResult.Explore;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Cheapest destinations from one origin.
 */
public class CountryModel {

	@SerializedName("Routes")
	private List<RoutesItem> routes;

	@SerializedName("Places")
	private List<PlacesItem> places;

	public List<RoutesItem> getRoutes(){
		return routes;
	}

	public List<PlacesItem> getPlaces(){
		return places;
	}
}
