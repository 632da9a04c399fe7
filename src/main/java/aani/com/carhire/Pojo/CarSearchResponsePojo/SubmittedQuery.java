/*
 * Echo of the search parameters inside a car-hire reply, under submitted_query. Every field is a
 * String, including driver age and both date-times. No number or date parsing happens here, so a
 * malformed value is kept as sent, and callers that compare or sort these values must parse them
 * first.
 */
package aani.com.carhire.Pojo.CarSearchResponsePojo;

import com.google.gson.annotations.SerializedName;

public class SubmittedQuery {

	@SerializedName("market")
	private String market;

	@SerializedName("drop_off_date_time")
	private String dropOffDateTime;

	/**
	 * These keys are spelled dropoff_place and pickup_place, while the request keys in Constants
	 * are drop_off_place and pick_up_place, so the request constants cannot be used to read these
	 * fields.
	 */
	@SerializedName("dropoff_place")
	private String dropoffPlace;

	@SerializedName("pickup_place")
	private String pickupPlace;

	/**
	 * Stored as text; Gson reads a JSON number such as 30 into this String field as "30".
	 */
	@SerializedName("driver_age")
	private String driverAge;

	/**
	 * Date and time arrive as one string here, not as the separate date and time keys used in the
	 * request.
	 */
	@SerializedName("pickup_date_time")
	private String pickupDateTime;

	@SerializedName("currency")
	private String currency;

	@SerializedName("locale")
	private String locale;

	public void setMarket(String market){
		this.market = market;
	}

	public String getMarket(){
		return market;
	}

	public void setDropOffDateTime(String dropOffDateTime){
		this.dropOffDateTime = dropOffDateTime;
	}

	public String getDropOffDateTime(){
		return dropOffDateTime;
	}

	public void setDropoffPlace(String dropoffPlace){
		this.dropoffPlace = dropoffPlace;
	}

	public String getDropoffPlace(){
		return dropoffPlace;
	}

	public void setPickupPlace(String pickupPlace){
		this.pickupPlace = pickupPlace;
	}

	public String getPickupPlace(){
		return pickupPlace;
	}

	public void setDriverAge(String driverAge){
		this.driverAge = driverAge;
	}

	public String getDriverAge(){
		return driverAge;
	}

	public void setPickupDateTime(String pickupDateTime){
		this.pickupDateTime = pickupDateTime;
	}

	public String getPickupDateTime(){
		return pickupDateTime;
	}

	public void setCurrency(String currency){
		this.currency = currency;
	}

	public String getCurrency(){
		return currency;
	}

	public void setLocale(String locale){
		this.locale = locale;
	}

	public String getLocale(){
		return locale;
	}

	@Override
 	public String toString(){
		return 
			"SubmittedQuery{" + 
			"market = '" + market + '\'' + 
			",drop_off_date_time = '" + dropOffDateTime + '\'' + 
			",dropoff_place = '" + dropoffPlace + '\'' + 
			",pickup_place = '" + pickupPlace + '\'' + 
			",driver_age = '" + driverAge + '\'' + 
			",pickup_date_time = '" + pickupDateTime + '\'' + 
			",currency = '" + currency + '\'' + 
			",locale = '" + locale + '\'' + 
			"}";
		}
}
