/*
 * Gson maps the supplier's id, name and logo_url. Because the JSON key is fixed by the annotation,
 * the Java field can be renamed without breaking parsing.
 */
package aani.com.carhire.Pojo.CarSearchResponsePojo;

import com.google.gson.annotations.SerializedName;

/**
 * The car's supplier.
 */
public class Vendor {

	@SerializedName("id")
	private int id;

	@SerializedName("logo_url")
	private String logoUrl;

	@SerializedName("name")
	private String name;

	public int getId(){
		return id;
	}

	public String getLogoUrl(){
		return logoUrl;
	}

	public String getName(){
		return name;
	}
}
