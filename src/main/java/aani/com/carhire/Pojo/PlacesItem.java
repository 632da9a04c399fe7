package aani.com.carhire.Pojo;

import com.google.gson.annotations.SerializedName;

/**
 * A suggested pick-up or drop-off place. placeId equals cityId for a whole city.
 */
public class PlacesItem {

	@SerializedName("place_id")
	private String placeId;

	@SerializedName("place_name")
	private String placeName;

	@SerializedName("city_id")
	private String cityId;

	@SerializedName("country_name")
	private String countryName;

	public String getPlaceId(){
		return placeId;
	}

	public String getPlaceName(){
		return placeName;
	}

	public String getCityId(){
		return cityId;
	}

	public String getCountryName(){
		return countryName;
	}
}
