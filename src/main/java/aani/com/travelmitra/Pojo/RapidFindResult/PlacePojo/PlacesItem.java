package aani.com.travelmitra.Pojo.RapidFindResult.PlacePojo;

import com.google.gson.annotations.SerializedName;

/**
 * A suggested airport, city or country. placeId equals cityId for a whole city.
 */
public class PlacesItem {

	@SerializedName("PlaceId")
	private String placeId;

	@SerializedName("PlaceName")
	private String placeName;

	@SerializedName("CityId")
	private String cityId;

	@SerializedName("CountryName")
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
