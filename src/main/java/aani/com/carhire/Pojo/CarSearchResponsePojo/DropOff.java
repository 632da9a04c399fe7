/*
 * Drop-off point of an offer, parsed from location.drop_off. It has the same three fields as
 * PickUp: free-text address, a list of numbers in geo_info and a distance as a double.
 */
package aani.com.carhire.Pojo.CarSearchResponsePojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DropOff {

	@SerializedName("address")
	private String address;

	/**
	 * The list has no fixed size, so check its size before reading a coordinate by index; an
	 * absent key leaves it null.
	 */
	@SerializedName("geo_info")
	private List<Double> geoInfo;

	/**
	 * Defaults to 0.0 when the key is absent, the same value as a point right at the search
	 * location.
	 */
	@SerializedName("distance_to_search_location_in_km")
	private double distanceToSearchLocationInKm;

	public void setAddress(String address){
		this.address = address;
	}

	public String getAddress(){
		return address;
	}

	public void setGeoInfo(List<Double> geoInfo){
		this.geoInfo = geoInfo;
	}

	public List<Double> getGeoInfo(){
		return geoInfo;
	}

	public void setDistanceToSearchLocationInKm(double distanceToSearchLocationInKm){
		this.distanceToSearchLocationInKm = distanceToSearchLocationInKm;
	}

	public double getDistanceToSearchLocationInKm(){
		return distanceToSearchLocationInKm;
	}

	@Override
 	public String toString(){
		return 
			"DropOff{" + 
			"address = '" + address + '\'' + 
			",geo_info = '" + geoInfo + '\'' + 
			",distance_to_search_location_in_km = '" + distanceToSearchLocationInKm + '\'' + 
			"}";
		}
}
