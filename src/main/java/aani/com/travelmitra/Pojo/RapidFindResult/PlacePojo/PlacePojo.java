/*
 * Gson fills the list from the reply's "Places" array; it is null if the key is missing.
 */
package aani.com.travelmitra.Pojo.RapidFindResult.PlacePojo;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Place suggestions for typed text.
 */
public class PlacePojo {

	@SerializedName("Places")
	private List<PlacesItem> places;

	public List<PlacesItem> getPlaces(){
		return places;
	}
}
