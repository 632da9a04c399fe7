package aani.com.travelmitra.Pojo.RapidFindResult.DatesPojo;

import com.google.gson.annotations.SerializedName;

/**
 * The cheapest return price on one day (yyyy-MM-dd).
 */
public class InboundDatesItem {

	@SerializedName("PartialDate")
	private String partialDate;

	@SerializedName("Price")
	private int price;

	public String getPartialDate(){
		return partialDate;
	}

	public int getPrice(){
		return price;
	}
}
