/*
 * Gson fills a car picture's id and url from the search reply, and the getters make them read-only
 * afterwards.
 */
package aani.com.carhire.Pojo.CarSearchResponsePojo;

import com.google.gson.annotations.SerializedName;

/**
 * A car picture.
 */
public class ImagesItem {

	@SerializedName("id")
	private int id;

	@SerializedName("url")
	private String url;

	public int getId(){
		return id;
	}

	public String getUrl(){
		return url;
	}
}
