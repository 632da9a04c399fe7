/*
 * One car offer from the cars array of a search reply, filled by Gson. Scalar fields carry the
 * features and the total price. The value_add, vendor and location keys are nested objects parsed
 * into ValueAdd, Vendor and Location. The getters and setters only store and return fields;
 * nothing is validated or derived.
 */
package aani.com.carhire.Pojo.CarSearchResponsePojo;

import com.google.gson.annotations.SerializedName;

public class CarsItem {

	@SerializedName("sipp")
	private String sipp;

	/**
	 * Primitive booleans and ints cannot be null, so when the JSON omits one of these keys the
	 * field stays false or 0, and an absent key cannot be told apart from an explicit false or
	 * zero.
	 */
	@SerializedName("air_conditioning")
	private boolean airConditioning;

	@SerializedName("bags")
	private int bags;

	@SerializedName("deeplink_url")
	private String deeplinkUrl;

	@SerializedName("manual")
	private boolean manual;

	@SerializedName("seats")
	private int seats;

	@SerializedName("vehicle")
	private String vehicle;

	@SerializedName("doors")
	private int doors;

	@SerializedName("mandatory_chauffeur")
	private boolean mandatoryChauffeur;

	/**
	 * Object fields, unlike the primitives, stay null when their key is absent, so check for null
	 * before going deeper, for example getValueAdd().getFuel().
	 */
	@SerializedName("value_add")
	private ValueAdd valueAdd;

	@SerializedName("car_class_id")
	private int carClassId;

	@SerializedName("vendor")
	private Vendor vendor;

	@SerializedName("location")
	private Location location;

	/**
	 * This id is an int, so with Gson a non-numeric JSON value here makes parsing throw rather
	 * than fall back to a default.
	 */
	@SerializedName("image_id")
	private int imageId;

	/**
	 * Unlike the int ids, this id is a String, so it keeps whatever text the JSON holds, leading
	 * zeros included.
	 */
	@SerializedName("website_id")
	private String websiteId;

	/**
	 * A double keeps a fraction such as 123.45. Being binary floating point, sums of prices can
	 * show rounding, as 0.1 + 0.2 prints 0.30000000000000004.
	 */
	@SerializedName("price_all_days")
	private double priceAllDays;

	public void setSipp(String sipp){
		this.sipp = sipp;
	}

	public String getSipp(){
		return sipp;
	}

	public void setAirConditioning(boolean airConditioning){
		this.airConditioning = airConditioning;
	}

	public boolean isAirConditioning(){
		return airConditioning;
	}

	public void setBags(int bags){
		this.bags = bags;
	}

	public int getBags(){
		return bags;
	}

	public void setDeeplinkUrl(String deeplinkUrl){
		this.deeplinkUrl = deeplinkUrl;
	}

	public String getDeeplinkUrl(){
		return deeplinkUrl;
	}

	public void setManual(boolean manual){
		this.manual = manual;
	}

	public boolean isManual(){
		return manual;
	}

	public void setSeats(int seats){
		this.seats = seats;
	}

	public int getSeats(){
		return seats;
	}

	public void setVehicle(String vehicle){
		this.vehicle = vehicle;
	}

	public String getVehicle(){
		return vehicle;
	}

	public void setDoors(int doors){
		this.doors = doors;
	}

	public int getDoors(){
		return doors;
	}

	public void setMandatoryChauffeur(boolean mandatoryChauffeur){
		this.mandatoryChauffeur = mandatoryChauffeur;
	}

	public boolean isMandatoryChauffeur(){
		return mandatoryChauffeur;
	}

	public void setValueAdd(ValueAdd valueAdd){
		this.valueAdd = valueAdd;
	}

	public ValueAdd getValueAdd(){
		return valueAdd;
	}

	public void setCarClassId(int carClassId){
		this.carClassId = carClassId;
	}

	public int getCarClassId(){
		return carClassId;
	}

	public void setVendor(Vendor vendor){
		this.vendor = vendor;
	}

	public Vendor getVendor(){
		return vendor;
	}

	public void setLocation(Location location){
		this.location = location;
	}

	public Location getLocation(){
		return location;
	}

	public void setImageId(int imageId){
		this.imageId = imageId;
	}

	public int getImageId(){
		return imageId;
	}

	public void setWebsiteId(String websiteId){
		this.websiteId = websiteId;
	}

	public String getWebsiteId(){
		return websiteId;
	}

	public void setPriceAllDays(double priceAllDays){
		this.priceAllDays = priceAllDays;
	}

	public double getPriceAllDays(){
		return priceAllDays;
	}

	/**
	 * Labels use the JSON key names, and nested objects print through their own toString, so one
	 * call dumps the whole offer tree.
	 */
	@Override
 	public String toString(){
		return 
			"CarsItem{" + 
			"sipp = '" + sipp + '\'' + 
			",air_conditioning = '" + airConditioning + '\'' + 
			",bags = '" + bags + '\'' + 
			",deeplink_url = '" + deeplinkUrl + '\'' + 
			",manual = '" + manual + '\'' + 
			",seats = '" + seats + '\'' + 
			",vehicle = '" + vehicle + '\'' + 
			",doors = '" + doors + '\'' + 
			",mandatory_chauffeur = '" + mandatoryChauffeur + '\'' + 
			",value_add = '" + valueAdd + '\'' + 
			",car_class_id = '" + carClassId + '\'' + 
			",vendor = '" + vendor + '\'' + 
			",location = '" + location + '\'' + 
			",image_id = '" + imageId + '\'' + 
			",website_id = '" + websiteId + '\'' + 
			",price_all_days = '" + priceAllDays + '\'' + 
			"}";
		}
}
