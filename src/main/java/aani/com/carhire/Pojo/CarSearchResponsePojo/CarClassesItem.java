/*
 * Gson fills a car class's id and name from the search reply; a key missing from the JSON leaves 0
 * or null.
 */
package aani.com.carhire.Pojo.CarSearchResponsePojo;

import com.google.gson.annotations.SerializedName;

/**
 * A car class such as Economy.
 */
public class CarClassesItem {

	@SerializedName("id")
	private int id;

	@SerializedName("name")
	private String name;

	public int getId(){
		return id;
	}

	public String getName(){
		return name;
	}
}
