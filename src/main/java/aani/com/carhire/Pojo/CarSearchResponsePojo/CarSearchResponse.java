/*
 * Root object that Gson fills from a car-hire search JSON reply, mapping each top-level key to a
 * field through @SerializedName. The cars list holds the offers. The images, car classes and
 * websites lists sit beside it, and submitted_query echoes the search parameters back. A key
 * missing from the JSON leaves its field null, so a caller reading getCars() must handle null as
 * well as an empty list.
 */
package aani.com.carhire.Pojo.CarSearchResponsePojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CarSearchResponse {

	/**
	 * JSON keys are snake_case and fields are camelCase, so parsing depends on the annotation
	 * string; a field can be renamed freely, but editing the annotation breaks the mapping.
	 */
	@SerializedName("cars")
	private List<CarsItem> cars;

	@SerializedName("images")
	private List<ImagesItem> images;

	@SerializedName("debug_items")
	private List<DebugItemsItem> debugItems;

	@SerializedName("car_classes")
	private List<CarClassesItem> carClasses;

	@SerializedName("submitted_query")
	private SubmittedQuery submittedQuery;

	@SerializedName("websites")
	private List<WebsitesItem> websites;

	public void setCars(List<CarsItem> cars){
		this.cars = cars;
	}

	public List<CarsItem> getCars(){
		return cars;
	}

	public void setImages(List<ImagesItem> images){
		this.images = images;
	}

	public List<ImagesItem> getImages(){
		return images;
	}

	public void setDebugItems(List<DebugItemsItem> debugItems){
		this.debugItems = debugItems;
	}

	public List<DebugItemsItem> getDebugItems(){
		return debugItems;
	}

	public void setCarClasses(List<CarClassesItem> carClasses){
		this.carClasses = carClasses;
	}

	public List<CarClassesItem> getCarClasses(){
		return carClasses;
	}

	public void setSubmittedQuery(SubmittedQuery submittedQuery){
		this.submittedQuery = submittedQuery;
	}

	public SubmittedQuery getSubmittedQuery(){
		return submittedQuery;
	}

	public void setWebsites(List<WebsitesItem> websites){
		this.websites = websites;
	}

	public List<WebsitesItem> getWebsites(){
		return websites;
	}

	/**
	 * Wraps every value in quotes, so a null list prints as 'null', while a filled list prints
	 * each element through that element's own toString.
	 */
	@Override
 	public String toString(){
		return 
			"CarSearchResponse{" + 
			"cars = '" + cars + '\'' + 
			",images = '" + images + '\'' + 
			",debug_items = '" + debugItems + '\'' + 
			",car_classes = '" + carClasses + '\'' + 
			",submitted_query = '" + submittedQuery + '\'' + 
			",websites = '" + websites + '\'' + 
			"}";
		}
}
