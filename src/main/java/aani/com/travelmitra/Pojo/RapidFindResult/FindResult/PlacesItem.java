/*
 * Gson fills these fields from the reply; the int id is the key that legs and segments use for
 * their origin and destination stations.
 */
package aani.com.travelmitra.Pojo.RapidFindResult.FindResult;

import com.google.gson.annotations.SerializedName;

/**
 * An airport named by the legs and segments.
 */
public class PlacesItem {

	@SerializedName("Id")
	private int id;

	/**
	 * The short code of the place, shown next to or instead of the name.
	 */
	@SerializedName("Code")
	private String code;

	@SerializedName("Name")
	private String name;

	public int getId(){
		return id;
	}

	public String getCode(){
		return code;
	}

	public String getName(){
		return name;
	}
}
