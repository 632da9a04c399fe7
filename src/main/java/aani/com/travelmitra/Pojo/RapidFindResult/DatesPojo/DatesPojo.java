package aani.com.travelmitra.Pojo.RapidFindResult.DatesPojo;

import com.google.gson.annotations.SerializedName;

/**
 * Cheapest prices by date for one requested month.
 */
public class DatesPojo {

	@SerializedName("Dates")
	private Dates dates;

	public Dates getDates(){
		return dates;
	}
}
