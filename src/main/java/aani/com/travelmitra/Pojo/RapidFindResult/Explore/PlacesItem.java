/*
 * Gson maps one destination: its numeric id, name, code, city id and city name. placeId is an int
 * while cityId is a String, so the two identifiers cannot be compared directly.
 */
package aani.com.travelmitra.Pojo.RapidFindResult.Explore;

import com.google.gson.annotations.SerializedName;

/**
 * A destination named by the routes.
 */
public class PlacesItem {

	@SerializedName("PlaceId")
	private int placeId;

	@SerializedName("Name")
	private String name;

	/**
	 * The JSON key fixes the field name in the reply; the Java field can be renamed without
	 * breaking parsing.
	 */
	@SerializedName("SkyscannerCode")
	private String skyscannerCode;

	@SerializedName("CityId")
	private String cityId;

	@SerializedName("CityName")
	private String cityName;

	public int getPlaceId(){
		return placeId;
	}

	public String getName(){
		return name;
	}

	public String getSkyscannerCode(){
		return skyscannerCode;
	}

	public String getCityId(){
		return cityId;
	}

	public String getCityName(){
		return cityName;
	}
}
