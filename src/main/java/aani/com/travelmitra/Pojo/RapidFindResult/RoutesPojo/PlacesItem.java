/*
 * Gson fills one place per entry of the routes reply. Unlike the suggestion PlacesItem, placeId
 * here is an int, and it is what RoutesItem's origin and destination ids match. Serializable so
 * that the whole RoutesPojo can go in an Intent.
 */
package aani.com.travelmitra.Pojo.RapidFindResult.RoutesPojo;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A place named by the routes: a Station or a Country.
 */
public class PlacesItem implements Serializable {

	@SerializedName("PlaceId")
	private int placeId;

	@SerializedName("Name")
	private String name;

	@SerializedName("CityId")
	private String cityId;

	@SerializedName("CityName")
	private String cityName;

	@SerializedName("SkyscannerCode")
	private String skyscannerCode;

	/**
	 * Compared as text by callers; the reply gives values such as "Station" or "Country", as the
	 * class comment states.
	 */
	@SerializedName("Type")
	private String type;

	public int getPlaceId(){
		return placeId;
	}

	public String getName(){
		return name;
	}

	public String getCityId(){
		return cityId;
	}

	public String getCityName(){
		return cityName;
	}

	public String getSkyscannerCode(){
		return skyscannerCode;
	}

	public String getType(){
		return type;
	}
}
