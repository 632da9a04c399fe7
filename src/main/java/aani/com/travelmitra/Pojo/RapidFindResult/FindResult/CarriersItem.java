/*
 * Gson fills the id, name and image address from the keys in the annotations; a missing key leaves
 * null, or 0 for the id.
 */
package aani.com.travelmitra.Pojo.RapidFindResult.FindResult;

import com.google.gson.annotations.SerializedName;

/**
 * An airline.
 */
public class CarriersItem {

	@SerializedName("Id")
	private int id;

	@SerializedName("Name")
	private String name;

	@SerializedName("ImageUrl")
	private String imageUrl;

	public int getId(){
		return id;
	}

	public String getName(){
		return name;
	}

	public String getImageUrl(){
		return imageUrl;
	}
}
