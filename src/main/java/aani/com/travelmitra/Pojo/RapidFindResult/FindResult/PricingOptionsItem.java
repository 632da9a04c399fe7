/*
 * Gson fills the agent ids, price and deeplink from the reply. The class is Serializable, so a
 * chosen option can travel in an Intent.
 */
package aani.com.travelmitra.Pojo.RapidFindResult.FindResult;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * One agent's price for an itinerary.
 */
public class PricingOptionsItem implements Serializable {

	/**
	 * Ids matched against AgentsItem.getId in the same reply.
	 */
	@SerializedName("Agents")
	private List<Integer> agents;

	@SerializedName("Price")
	private double price;

	@SerializedName("DeeplinkUrl")
	private String deeplinkUrl;

	public List<Integer> getAgents(){
		return agents;
	}

	public double getPrice(){
		return price;
	}

	public String getDeeplinkUrl(){
		return deeplinkUrl;
	}
}
