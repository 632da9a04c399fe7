/*
 * Gson maps a booking website's id, name and image_url. Unlike Vendor and ImagesItem, id here is a
 * String, so it is handled as text.
 */
package aani.com.carhire.Pojo.CarSearchResponsePojo;

import com.google.gson.annotations.SerializedName;

/**
 * A booking website.
 */
public class WebsitesItem {

	@SerializedName("id")
	private String id;

	@SerializedName("name")
	private String name;

	@SerializedName("image_url")
	private String imageUrl;

	public String getId(){
		return id;
	}

	public String getName(){
		return name;
	}

	public String getImageUrl(){
		return imageUrl;
	}
}
